package ServerAutoDetectPackage;

/**
 * ServerAutoDetect holds the types of the server discovery:
 * a detected server and the listener of the detected-server list.
 */
public class ServerAutoDetect
{
	/**
	 * One server heard on the network, keyed by its IP and session port.
	 */
	public static class DetectedServer
	{
		private final String m_ServerTaskID;
		private final String m_ServerIP;
		private final int    m_ServerPort;
		private final String m_ClientIP;
		private volatile String m_ServerName;
		private volatile String m_ComputerName;
		private volatile String m_ProjectName;
		private volatile long   m_LastHeard;

		DetectedServer(String p_ServerTaskID, String p_ServerIP, int p_ServerPort, String p_ClientIP)
		{
			m_ServerTaskID = p_ServerTaskID;
			m_ServerIP = p_ServerIP;
			m_ServerPort = p_ServerPort;
			m_ClientIP = p_ClientIP;
			m_ServerName = "";
			m_ComputerName = "";
			m_ProjectName = "";
			m_LastHeard = System.currentTimeMillis();
		}

		public String getServerTaskID()
		{
			return m_ServerTaskID;
		}

		public String getServerIP()
		{
			return m_ServerIP;
		}

		public int getServerPort()
		{
			return m_ServerPort;
		}

		public String getClientIP()
		{
			return m_ClientIP;
		}

		public String getServerName()
		{
			return m_ServerName;
		}

		public String getComputerName()
		{
			return m_ComputerName;
		}

		public String getProjectName()
		{
			return m_ProjectName;
		}

		/** Sets the names and the time heard; returns true when a name changed. */
		boolean setNames(String p_ServerName, String p_ComputerName, String p_ProjectName)
		{
			m_LastHeard = System.currentTimeMillis();

			boolean boolChanged = (m_ServerName.equals(p_ServerName) == false)
				|| (m_ComputerName.equals(p_ComputerName) == false)
				|| (m_ProjectName.equals(p_ProjectName) == false);

			m_ServerName = p_ServerName;
			m_ComputerName = p_ComputerName;
			m_ProjectName = p_ProjectName;
			return boolChanged;
		}

		long getLastHeard()
		{
			return m_LastHeard;
		}
	}

	/**
	 * Changes of the detected-server list.
	 */
	public static interface ServerAutoDetect_Listener
	{
		public void eventDetectedServer_Added(DetectedServer p_DetectedServer);

		public void eventDetectedServer_Changed(DetectedServer p_DetectedServer);

		public void eventDetectedServer_Removed(DetectedServer p_DetectedServer);
	}
}
