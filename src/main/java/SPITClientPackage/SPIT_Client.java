/*
 * Connects to a SPIT server over TCP and keeps the local type and object registries in step with
 * what the server sends. connectConfirmed does the HELLO/WELCOME handshake with a 3-second
 * timeout, then starts one session thread. That thread reads lines until the socket ends and
 * dispatches each by keyword in handleLine. A run of TYPE and OBJECT lines after PROJECT is
 * treated as a transfer, bracketed by start and end events. disconnect and the session's own end
 * meet in endSession, which clears the server project and tells listeners whether the connection
 * was lost.
 */
package SPITClientPackage;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_ClientListener;
import SPITLibraryPackage.SPIT_Message;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client of a SPIT server: a TCP session (HELLO / WELCOME, then the server's project, its changes and plays)
 * that mirrors the server project into the SPIT_Type / SPIT_Object registries and reports to SPIT_ClientListeners.
 * Everything the server sends is handled on the one session thread, in order.
 */
public class SPIT_Client implements SPIT_ClientInterface
{
	/**
	 * Set by each constructor, so it points to the most recently created client; the static
	 * project-load hooks reach the client through it.
	 */
	public static SPIT_Client s_SelfReference;

	/**
	 * Used for the connect, the wait for WELCOME and the join in disconnect.
	 */
	private static final int TIMEOUT_MILLIS = 3000;

	private final String m_ClientName;
	private final CopyOnWriteArrayList<SPIT_ClientListener> m_SPIT_ClientListeners = new CopyOnWriteArrayList<SPIT_ClientListener>();
	/**
	 * Serializes connectConfirmed calls; the connection state itself is guarded by this object's
	 * monitor.
	 */
	private final Object m_SyncConnect = new Object();

	private volatile SPIT_ClientSocket m_SPIT_ClientSocket = null;
	private volatile boolean m_Connected = false;
	private Thread m_SessionThread = null;
	private boolean m_DisconnectRequested = false;
	private boolean m_DisconnectConnectionLost = false;
	/**
	 * True from PROJECT until the first line that is neither TYPE nor OBJECT, or until no more
	 * input is buffered.
	 */
	private boolean m_Transfer = false;

	private volatile String m_ServerName = "";
	private volatile String m_ServerComputerName = "";
	private volatile int m_ServerFramesPerSecond = 0;
	private volatile String m_ServerProjectName = "";
	private volatile String m_ClientProjectID = "";

	public SPIT_Client(String p_ClientName)
	{
		m_ClientName = p_ClientName;
		s_SelfReference = this;
	}

	public static String cleanIPAddress(String p_IPAddress)
	{
		if (p_IPAddress == null) return "";
		// Keeps the text after the last slash and before any percent sign, e.g.
		// "host/fe80::1%eth0" gives "fe80::1"; null gives an empty string.
		String stringIPAddress = p_IPAddress.substring(p_IPAddress.lastIndexOf('/') + 1);
		int intIndex = stringIPAddress.indexOf('%');
		if (intIndex >= 0) stringIPAddress = stringIPAddress.substring(0, intIndex);
		return stringIPAddress;
	}

	public void addSPITClientListener(SPIT_ClientListener p_SPIT_ClientListener)
	{
		if (p_SPIT_ClientListener != null) m_SPIT_ClientListeners.addIfAbsent(p_SPIT_ClientListener);
	}

	//Connection.
	public boolean connectConfirmed(InetAddress p_ServerInetAddress, int p_ServerPort, String p_ClientIP, int p_ClientPort, String p_Login, String p_Password)
	{
		synchronized (m_SyncConnect)
		{
			// A second connect while a socket is held fails without touching the running session.
			if (m_SPIT_ClientSocket != null) return false;

			SPIT_ClientSocket o_SPIT_ClientSocket = null;
			String[] stringFields;
			int intFramesPerSecond;
			try
			{
				o_SPIT_ClientSocket = new SPIT_ClientSocket(p_ServerInetAddress, p_ServerPort, p_ClientIP, p_ClientPort, TIMEOUT_MILLIS);
				o_SPIT_ClientSocket.send("HELLO", m_ClientName, p_Login, p_Password);
				String stringLine = o_SPIT_ClientSocket.readLine();
				if (stringLine == null) throw new IOException("no WELCOME");
				stringFields = SPIT_Message.decode(stringLine);
				// WELCOME needs at least four fields: keyword, server name, computer name and
				// frames per second; a non-numeric rate also fails the connect.
				if (stringFields.length < 4 || "WELCOME".equals(stringFields[0]) == false) throw new IOException("no WELCOME");
				intFramesPerSecond = Integer.parseInt(stringFields[3]);
				// The read timeout is removed after the handshake, so the session thread can wait
				// for server lines without limit.
				o_SPIT_ClientSocket.setTimeout(0);
			}
			catch (Exception e)
			{
				// Any failure closes the socket and returns false without notifying listeners.
				if (o_SPIT_ClientSocket != null) o_SPIT_ClientSocket.close();
				return false;
			}

			m_ServerName = stringFields[1];
			m_ServerComputerName = stringFields[2];
			m_ServerFramesPerSecond = intFramesPerSecond;
			final SPIT_ClientSocket o_SessionSocket = o_SPIT_ClientSocket;
			Thread o_SessionThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					runSession(o_SessionSocket);
				}
			}, "SPIT_Client session");
			// State is published under this object's monitor, which disconnect and endSession also
			// take.
			synchronized (this)
			{
				m_DisconnectRequested = false;
				m_SPIT_ClientSocket = o_SPIT_ClientSocket;
				m_SessionThread = o_SessionThread;
				m_Connected = true;
			}

			// Listeners hear eventConnected before the session thread starts, so no server event
			// reaches them before it.
			for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
			{
				o_SPIT_ClientListener.eventConnected(this);
			}
			o_SessionThread.start();
			return true;
		}
	}

	public void disconnect(boolean p_ConnectionLost)
	{
		SPIT_ClientSocket o_SPIT_ClientSocket;
		Thread o_SessionThread;
		synchronized (this)
		{
			// Only the first call after a connect acts; later calls, and calls while disconnected,
			// return here.
			if (m_Connected == false) return;
			m_Connected = false;
			m_DisconnectRequested = true;
			m_DisconnectConnectionLost = p_ConnectionLost;
			o_SPIT_ClientSocket = m_SPIT_ClientSocket;
			o_SessionThread = m_SessionThread;
		}
		// Closing the socket ends the session thread's readLine, and that thread then runs
		// endSession.
		o_SPIT_ClientSocket.send("BYE");
		o_SPIT_ClientSocket.close();
		// Waits up to 3 seconds for the session to finish, but not on the session thread itself,
		// which would wait for itself.
		if (o_SessionThread != null && o_SessionThread != Thread.currentThread())
		{
			try
			{
				o_SessionThread.join(TIMEOUT_MILLIS);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	public void close()
	{
		disconnect(false);
	}

	public boolean isConnected()
	{
		return m_Connected;
	}

	public SPIT_ClientSocket getSPIT_ClientSocket()
	{
		return m_SPIT_ClientSocket;
	}

	public String getServerName()
	{
		return m_ServerName;
	}

	public String getServerComputerName()
	{
		return m_ServerComputerName;
	}

	public int getServerFramesPerSecond()
	{
		return m_ServerFramesPerSecond;
	}

	@Override
	public String getServerProjectName()
	{
		return m_ServerProjectName;
	}

	//Client project.
	public String getClientProjectID()
	{
		return m_ClientProjectID;
	}

	public void closeProject_Client(String p_ProjectID)
	{
		// Empties both client registries, objects before types.
		SPIT_Object.closeAll();
		SPIT_Type.closeAll();
		m_ClientProjectID = "";
	}

	public static void eventLoadProjectStart_Client()
	{
		//Nothing to do: closeProject_Client has emptied the client project, readExternal fills it.
	}

	public static void eventLoadProjectEnd_Client()
	{
		// Asks the server for SYNC after a project load ends, only while connected.
		SPIT_Client o_SPIT_Client = s_SelfReference;
		if (o_SPIT_Client != null) o_SPIT_Client.sync();
	}

	public static void eventLoadedProject_Client(String p_ProjectID, String p_ProjectName)
	{
		SPIT_Client o_SPIT_Client = s_SelfReference;
		if (o_SPIT_Client == null) return;
		// Records the loaded project's ID before asking the server to sync.
		o_SPIT_Client.m_ClientProjectID = p_ProjectID;
		o_SPIT_Client.sync();
	}

	private void sync()
	{
		SPIT_ClientSocket o_SPIT_ClientSocket = m_SPIT_ClientSocket;
		if (m_Connected == true && o_SPIT_ClientSocket != null) o_SPIT_ClientSocket.send("SYNC");
	}

	//Session thread.
	private void runSession(SPIT_ClientSocket p_SPIT_ClientSocket)
	{
		try
		{
			String stringLine;
			// Runs until the server closes the stream or the socket is closed; an IOException also
			// ends the loop, and endSession runs either way.
			while ((stringLine = p_SPIT_ClientSocket.readLine()) != null)
			{
				try
				{
					handleLine(SPIT_Message.decode(stringLine), p_SPIT_ClientSocket);
				}
				catch (RuntimeException e)
				{
					// A malformed line, such as one with missing fields or a bad number, is
					// printed and skipped so the session goes on.
					e.printStackTrace();
				}
			}
		}
		catch (IOException e)
		{
		}
		endSession(p_SPIT_ClientSocket);
	}

	private void handleLine(String[] p_Fields, SPIT_ClientSocket p_SPIT_ClientSocket)
	{
		String stringKeyword = p_Fields[0];
		// Any line other than TYPE or OBJECT ends a running transfer before it is handled.
		if (m_Transfer == true && "TYPE".equals(stringKeyword) == false && "OBJECT".equals(stringKeyword) == false) endTransfer();

		switch (stringKeyword)
		{
			case "PROJECT":
				m_ServerProjectName = p_Fields[1];
				for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
				{
					o_SPIT_ClientListener.eventServer_SPITProject(this);
				}
				m_Transfer = true;
				for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
				{
					o_SPIT_ClientListener.eventServer_SPITProject_TransferStart(this);
				}
				break;
			case "TYPE":
				// The fifth field is a flag; only "1" counts as true.
				SPIT_Type.receiveSPIT_Type(p_Fields[1], p_Fields[2], p_Fields[3], "1".equals(p_Fields[4]));
				break;
			case "OBJECT":
				SPIT_Object.receiveSPIT_Object(p_Fields[1], p_Fields[2], p_Fields[3], p_Fields[4], Integer.parseInt(p_Fields[5]), Byte.parseByte(p_Fields[6]), Long.parseLong(p_Fields[7]), Long.parseLong(p_Fields[8]));
				break;
			case "DELOBJECT":
				SPIT_Object.removeSPIT_Object(p_Fields[1]);
				break;
			case "DELTYPE":
				SPIT_Type.removeSPIT_Type(p_Fields[1]);
				break;
			case "PROJECTCLOSED":
				closeServerProject();
				break;
			case "PLAYSTART":
				SPIT_Object.receivePlay(SPIT_Object.PLAY_START, p_Fields[1], Integer.parseInt(p_Fields[2]), Long.parseLong(p_Fields[3]));
				break;
			case "PLAY":
				SPIT_Object.receivePlay(SPIT_Object.PLAY, p_Fields[1], Integer.parseInt(p_Fields[2]), Long.parseLong(p_Fields[3]));
				break;
			case "PLAYEND":
				SPIT_Object.receivePlay(SPIT_Object.PLAY_END, p_Fields[1], Integer.parseInt(p_Fields[2]), Long.parseLong(p_Fields[3]));
				break;
			default:
				break;
		}

		// A transfer also ends when no more input is buffered, e.g. after the last OBJECT line of
		// a project that arrived in one burst.
		if (m_Transfer == true && p_SPIT_ClientSocket.ready() == false) endTransfer();
	}

	private void endTransfer()
	{
		m_Transfer = false;
		for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
		{
			o_SPIT_ClientListener.eventServer_SPITProject_TransferEnd(this);
		}
	}

	private void closeServerProject()
	{
		m_ServerProjectName = "";
		// Registered types and objects are unconfirmed, not removed.
		SPIT_Object.unconfirmAll();
		SPIT_Type.unconfirmAll();
		for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
		{
			o_SPIT_ClientListener.eventServer_SPITProject_Closed(this);
		}
	}

	private void endSession(SPIT_ClientSocket p_SPIT_ClientSocket)
	{
		boolean boolConnectionLost;
		synchronized (this)
		{
			// Without a disconnect call, the end counts as a lost connection; otherwise the flag
			// given to disconnect is used.
			boolConnectionLost = (m_DisconnectRequested == true) ? m_DisconnectConnectionLost : true;
			m_Connected = false;
		}
		p_SPIT_ClientSocket.close();
		// A transfer cut off by the end of the session still gets its end event.
		if (m_Transfer == true) endTransfer();
		closeServerProject();
		synchronized (this)
		{
			// Cleared only after the cleanup, so a new connect, which checks this socket, cannot
			// start while the old session is still ending.
			m_SPIT_ClientSocket = null;
			m_SessionThread = null;
			m_DisconnectRequested = false;
		}
		for (SPIT_ClientListener o_SPIT_ClientListener : m_SPIT_ClientListeners)
		{
			o_SPIT_ClientListener.eventDisconnected(this, boolConnectionLost);
		}
	}
}
