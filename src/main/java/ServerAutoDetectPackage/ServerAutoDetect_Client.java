/*
 * Listens on a UDP port for server announcements while at least one owner has started detection,
 * and keeps a list of detected servers. A daemon thread receives datagrams, keeps those whose
 * first field matches the task ID, and adds or updates entries; after each receive or timeout it
 * drops servers not heard from recently. The lists and socket are guarded by m_Sync, and list
 * changes plus their listener events run under m_SyncEvents, which is always taken before m_Sync.
 * When the last owner stops, the socket is closed, which ends the thread, and every entry is
 * reported removed.
 */
package ServerAutoDetectPackage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * ServerAutoDetect_Client listens on a UDP port for server announcements
 * "taskID TAB sessionPort TAB serverName TAB computerName TAB projectName"
 * while at least one owner has started the detection, and keeps the list of detected servers.
 * A server unheard for 3 seconds is removed; when the last owner stops, the list is cleared.
 */
public class ServerAutoDetect_Client
{
	public static boolean DEBUGON = false;

	/**
	 * Age in milliseconds, measured against getLastHeard(), beyond which a server is dropped; an
	 * age of exactly 3000 is kept.
	 */
	private static final long SERVER_TIMEOUT = 3000L;
	/**
	 * The receive timeout wakes the loop at least once a second, so stale servers are removed even
	 * when no datagrams arrive.
	 */
	private static final int  RECEIVE_TIMEOUT = 1000;

	private final String m_ServerTaskID;
	private final int    m_Port;

	private final ArrayList<ServerAutoDetect.ServerAutoDetect_Listener> m_Listeners;
	private final ArrayList<ServerAutoDetect.DetectedServer> m_DetectedServers;
	/**
	 * Detection runs while this holds any owner; an owner is recorded once, so a single
	 * stopDetection by it removes it.
	 */
	private final ArrayList<Object> m_Owners;
	/**
	 * Null while not listening; each receive thread compares its own socket with this field to
	 * learn whether it is still current.
	 */
	private DatagramSocket m_DatagramSocket;

	/** guards the lists and the socket */
	private final Object m_Sync = new Object();
	/** keeps each list change and its events together, in order */
	private final Object m_SyncEvents = new Object();

	public ServerAutoDetect_Client(String p_ServerTaskID, int p_Port)
	{
		m_ServerTaskID = p_ServerTaskID;
		m_Port = p_Port;
		m_Listeners = new ArrayList<ServerAutoDetect.ServerAutoDetect_Listener>();
		m_DetectedServers = new ArrayList<ServerAutoDetect.DetectedServer>();
		m_Owners = new ArrayList<Object>();
		m_DatagramSocket = null;
	}

	public void addServerAutoDetectListener(ServerAutoDetect.ServerAutoDetect_Listener p_Listener)
	{
		if (p_Listener == null) return;

		synchronized (m_Sync)
		{
			if (m_Listeners.contains(p_Listener) == true) return;
			m_Listeners.add(p_Listener);
		}
	}

	public void removeServerAutoDetectListener(ServerAutoDetect.ServerAutoDetect_Listener p_Listener)
	{
		synchronized (m_Sync)
		{
			m_Listeners.remove(p_Listener);
		}
	}

	public int getDetectedServerCount()
	{
		synchronized (m_Sync)
		{
			return m_DetectedServers.size();
		}
	}

	public ServerAutoDetect.DetectedServer getDetectedServer(int p_Index)
	{
		synchronized (m_Sync)
		{
			if ((p_Index < 0) || (p_Index >= m_DetectedServers.size())) return null;
			return m_DetectedServers.get(p_Index);
		}
	}

	public void startDetection(Object p_Owner)
	{
		synchronized (m_Sync)
		{
			// The owner is kept even if binding fails below, and a later startDetection retries
			// the bind because the socket is still null; an open socket means one thread already
			// serves all owners.
			if (m_Owners.contains(p_Owner) == false) m_Owners.add(p_Owner);
			if (m_DatagramSocket != null) return;

			try
			{
				m_DatagramSocket = new DatagramSocket(m_Port);
				m_DatagramSocket.setSoTimeout(RECEIVE_TIMEOUT);
			}
			catch (IOException e)
			{
				if (DEBUGON) System.out.println("ServerAutoDetect_Client: cannot listen on UDP port " + m_Port + ": " + e.getMessage());
				if (m_DatagramSocket != null) m_DatagramSocket.close();
				m_DatagramSocket = null;
				return;
			}

			// The thread keeps this socket even after the field is cleared or replaced by a later
			// start.
			final DatagramSocket o_DatagramSocket = m_DatagramSocket;
			Thread o_Thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					receive(o_DatagramSocket);
				}
			}, "ServerAutoDetect_Client");
			// A daemon thread does not keep the JVM alive.
			o_Thread.setDaemon(true);
			o_Thread.start();
		}
		if (DEBUGON) System.out.println("ServerAutoDetect_Client: detection started by " + p_Owner);
	}

	public void stopDetection(Object p_Owner)
	{
		synchronized (m_SyncEvents)
		{
			ArrayList<ServerAutoDetect.DetectedServer> o_RemovedServers;
			synchronized (m_Sync)
			{
				m_Owners.remove(p_Owner);
				// While other owners remain, the socket and the list stay as they are.
				if (m_Owners.size() > 0) return;

				// Closing makes the blocked receive throw, which ends that thread's loop.
				if (m_DatagramSocket != null) m_DatagramSocket.close();
				m_DatagramSocket = null;

				// The copy lets the removal events fire after m_Sync is released, while
				// m_SyncEvents still keeps them in order.
				o_RemovedServers = new ArrayList<ServerAutoDetect.DetectedServer>(m_DetectedServers);
				m_DetectedServers.clear();
			}
			if (DEBUGON) System.out.println("ServerAutoDetect_Client: detection stopped");

			for (ServerAutoDetect.DetectedServer o_DetectedServer : o_RemovedServers)
			{
				fireRemoved(o_DetectedServer);
			}
		}
	}

	private void receive(DatagramSocket p_DatagramSocket)
	{
		byte[] o_BytesReceived = new byte[2048];

		// Only a non-timeout IOException or a closed socket ends the loop; a timeout falls through
		// to the stale check.
		while (p_DatagramSocket.isClosed() == false)
		{
			DatagramPacket o_DatagramPacket = new DatagramPacket(o_BytesReceived, o_BytesReceived.length);
			try
			{
				p_DatagramSocket.receive(o_DatagramPacket);
				handleDatagram(p_DatagramSocket, o_DatagramPacket);
			}
			catch (SocketTimeoutException e)
			{
			}
			catch (IOException e)
			{
				if ((DEBUGON) && (p_DatagramSocket.isClosed() == false)) System.out.println("ServerAutoDetect_Client: " + e.getMessage());
				break;
			}

			removeUnheardServers(p_DatagramSocket);
		}
	}

	private void handleDatagram(DatagramSocket p_DatagramSocket, DatagramPacket p_DatagramPacket)
	{
		// The 2048-byte buffer is reused, so only offset and length delimit this datagram; longer
		// datagrams are cut to the buffer size.
		String stringMessage = new String(p_DatagramPacket.getData(), p_DatagramPacket.getOffset(), p_DatagramPacket.getLength(), StandardCharsets.UTF_8);
		// Removing CR/LF keeps a trailing newline out of the last field.
		stringMessage = stringMessage.replace("\r", "").replace("\n", "");

		// Limit -1 keeps trailing empty fields: "id\t5000\tname\t\t" gives 5 fields, the last two
		// empty. Fields after the fifth are ignored.
		String[] stringFields = stringMessage.split("\t", -1);
		if ((stringFields.length < 5) || (m_ServerTaskID.equals(stringFields[0]) == false)) return;

		int intServerPort;
		try
		{
			intServerPort = Integer.parseInt(stringFields[1].trim());
		}
		catch (NumberFormatException e)
		{
			return;
		}

		InetAddress o_ServerInetAddress = p_DatagramPacket.getAddress();
		String stringServerIP = o_ServerInetAddress.getHostAddress();

		synchronized (m_SyncEvents)
		{
			ServerAutoDetect.DetectedServer o_DetectedServer = null;
			boolean boolAdded = false;
			boolean boolChanged = false;

			synchronized (m_Sync)
			{
				// A datagram read by a thread whose socket was closed or replaced is discarded, so
				// a stopped detection cannot re-add a server.
				if (p_DatagramSocket != m_DatagramSocket) return;

				for (ServerAutoDetect.DetectedServer o_Server : m_DetectedServers)
				{
					// A server is keyed by sender IP plus announced port, so one host announcing
					// two ports yields two entries.
					if ((o_Server.getServerIP().equals(stringServerIP)) && (o_Server.getServerPort() == intServerPort))
					{
						o_DetectedServer = o_Server;
						break;
					}
				}

				if (o_DetectedServer == null)
				{
					o_DetectedServer = new ServerAutoDetect.DetectedServer(m_ServerTaskID, stringServerIP, intServerPort, getClientIP(o_ServerInetAddress, intServerPort));
					o_DetectedServer.setNames(stringFields[2], stringFields[3], stringFields[4]);
					m_DetectedServers.add(o_DetectedServer);
					boolAdded = true;
				}
				else
				{
					// Only a setNames result of true fires a change event.
					boolChanged = o_DetectedServer.setNames(stringFields[2], stringFields[3], stringFields[4]);
				}
			}

			if (boolAdded == true)
			{
				if (DEBUGON) System.out.println("ServerAutoDetect_Client: added " + stringServerIP + ":" + intServerPort + " " + stringFields[2]);
				fireAdded(o_DetectedServer);
			}
			else if (boolChanged == true)
			{
				fireChanged(o_DetectedServer);
			}
		}
	}

	private void removeUnheardServers(DatagramSocket p_DatagramSocket)
	{
		synchronized (m_SyncEvents)
		{
			ArrayList<ServerAutoDetect.DetectedServer> o_RemovedServers = new ArrayList<ServerAutoDetect.DetectedServer>();
			long longNow = System.currentTimeMillis();

			synchronized (m_Sync)
			{
				if (p_DatagramSocket != m_DatagramSocket) return;

				for (ServerAutoDetect.DetectedServer o_Server : m_DetectedServers)
				{
					// Example: lastHeard 10000, now 13001, age 3001 > 3000, removed.
					if (longNow - o_Server.getLastHeard() > SERVER_TIMEOUT) o_RemovedServers.add(o_Server);
				}
				m_DetectedServers.removeAll(o_RemovedServers);
			}

			for (ServerAutoDetect.DetectedServer o_DetectedServer : o_RemovedServers)
			{
				if (DEBUGON) System.out.println("ServerAutoDetect_Client: removed " + o_DetectedServer.getServerIP() + ":" + o_DetectedServer.getServerPort());
				fireRemoved(o_DetectedServer);
			}
		}
	}

	/** The local address that reaches the server (a UDP connect sends nothing). */
	private static String getClientIP(InetAddress p_ServerInetAddress, int p_ServerPort)
	{
		// The temporary socket is closed by try-with-resources; any failure yields an empty
		// string.
		try (DatagramSocket o_DatagramSocket = new DatagramSocket())
		{
			o_DatagramSocket.connect(p_ServerInetAddress, p_ServerPort);
			return o_DatagramSocket.getLocalAddress().getHostAddress();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private ArrayList<ServerAutoDetect.ServerAutoDetect_Listener> getListeners()
	{
		synchronized (m_Sync)
		{
			// Listeners receive a copy, so they may add or remove listeners during an event
			// without disturbing the loop in fireAdded and the other fire methods.
			return new ArrayList<ServerAutoDetect.ServerAutoDetect_Listener>(m_Listeners);
		}
	}

	private void fireAdded(ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		for (ServerAutoDetect.ServerAutoDetect_Listener o_Listener : getListeners())
		{
			o_Listener.eventDetectedServer_Added(p_DetectedServer);
		}
	}

	private void fireChanged(ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		for (ServerAutoDetect.ServerAutoDetect_Listener o_Listener : getListeners())
		{
			o_Listener.eventDetectedServer_Changed(p_DetectedServer);
		}
	}

	private void fireRemoved(ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		for (ServerAutoDetect.ServerAutoDetect_Listener o_Listener : getListeners())
		{
			o_Listener.eventDetectedServer_Removed(p_DetectedServer);
		}
	}
}
