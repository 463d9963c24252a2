/*
 * Wraps one TCP socket to a SPIT server with a UTF-8 line reader and writer. The constructor
 * optionally binds a local address and port, connects with a timeout and uses the same timeout for
 * reads; SPIT_Client removes the read timeout after the handshake. Each line is written whole
 * under a lock, so sends from different threads do not interleave.
 */
package SPITClientPackage;

import SPITLibraryPackage.SPIT_Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The TCP connection of the client to a SPIT server: reads and writes SPIT lines.
 */
public class SPIT_ClientSocket
{
	private final Socket m_Socket;
	private final BufferedReader m_BufferedReader;
	private final BufferedWriter m_BufferedWriter;
	private final InetAddress m_ServerInetAddress;
	private final int m_ServerPort;

	SPIT_ClientSocket(InetAddress p_ServerInetAddress, int p_ServerPort, String p_ClientIP, int p_ClientPort, int p_TimeoutMillis) throws IOException
	{
		m_ServerInetAddress = p_ServerInetAddress;
		m_ServerPort = p_ServerPort;
		m_Socket = new Socket();
		try
		{
			// A null or empty client IP leaves the local address and port to the system.
			if (p_ClientIP != null && p_ClientIP.length() > 0)
			{
				m_Socket.bind(new InetSocketAddress(InetAddress.getByName(SPIT_Client.cleanIPAddress(p_ClientIP)), p_ClientPort));
			}
			m_Socket.connect(new InetSocketAddress(p_ServerInetAddress, p_ServerPort), p_TimeoutMillis);
			// The same timeout applies to reads, so a silent server cannot block the handshake.
			m_Socket.setSoTimeout(p_TimeoutMillis);
			m_Socket.setTcpNoDelay(true);
			m_BufferedReader = new BufferedReader(new InputStreamReader(m_Socket.getInputStream(), StandardCharsets.UTF_8));
			m_BufferedWriter = new BufferedWriter(new OutputStreamWriter(m_Socket.getOutputStream(), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			// Any failure after the socket exists closes it before rethrowing.
			m_Socket.close();
			throw e;
		}
	}

	public InetAddress getServerInetAddress()
	{
		return m_ServerInetAddress;
	}

	public int getServerPort()
	{
		return m_ServerPort;
	}

	public boolean send(String... p_Fields)
	{
		try
		{
			synchronized (m_BufferedWriter)
			{
				m_BufferedWriter.write(SPIT_Message.encode(p_Fields));
				m_BufferedWriter.write('\n');
				// Flushed at once so the line goes out now; an IOException makes send return false
				// instead of throwing.
				m_BufferedWriter.flush();
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	String readLine() throws IOException
	{
		return m_BufferedReader.readLine();
	}

	boolean ready()
	{
		try
		{
			// True when buffered data is waiting; an error counts as no data.
			return m_BufferedReader.ready();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	void setTimeout(int p_TimeoutMillis) throws IOException
	{
		m_Socket.setSoTimeout(p_TimeoutMillis);
	}

	void close()
	{
		try
		{
			m_Socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
