/*
 * Mirrors a server discovery's added, changed and removed callbacks into a combo-box model of
 * detected servers, and renders each server as one line of text. A callback may arrive on any
 * thread, so it only queues a Runnable with EventQueue.invokeLater. The callbacks therefore change
 * the model only on the event thread, in the order they were queued. The renderer joins the fields
 * chosen at construction, so one model can be shown differently by different combo boxes.
 */
package ServerAutoDetect_Swing_Package;

import ServerAutoDetectPackage.ServerAutoDetect;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * DetectedServer_TableModel listens to the server discovery and keeps
 * a combo-box model of the detected servers (changed on the event thread).
 */
public class DetectedServer_TableModel implements ServerAutoDetect.ServerAutoDetect_Listener
{
	private final DetectedServer_ListModel m_ListModel;

	public DetectedServer_TableModel()
	{
		m_ListModel = new DetectedServer_ListModel();
	}

	public ComboBoxModel<ServerAutoDetect.DetectedServer> getListModel()
	{
		return m_ListModel;
	}

	@Override
	public void eventDetectedServer_Added(final ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// getIndexOf compares with equals, so a second Added for an equal server is
				// ignored instead of adding a second row.
				if (m_ListModel.getIndexOf(p_DetectedServer) < 0) m_ListModel.addElement(p_DetectedServer);
			}
		});
	}

	@Override
	public void eventDetectedServer_Changed(final ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// The entry itself stays the same and only its shown fields differ, so the model
				// just reports the row as changed to make views repaint it.
				m_ListModel.changed(p_DetectedServer);
			}
		});
	}

	@Override
	public void eventDetectedServer_Removed(final ServerAutoDetect.DetectedServer p_DetectedServer)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				m_ListModel.removeElement(p_DetectedServer);
			}
		});
	}

	private static class DetectedServer_ListModel extends DefaultComboBoxModel<ServerAutoDetect.DetectedServer>
	{
		private static final long serialVersionUID = 1L;

		void changed(ServerAutoDetect.DetectedServer p_DetectedServer)
		{
			int intIndex = getIndexOf(p_DetectedServer);
			// A server that is not in the list (index -1) fires no event, so a Changed that
			// arrives after its Removed does nothing.
			if (intIndex >= 0) fireContentsChanged(this, intIndex, intIndex);
		}
	}

	/**
	 * Shows the chosen fields of a detected server in one line.
	 */
	public static class DetectedServer_ListCellRenderer extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 1L;

		private final boolean m_ShowTaskID;
		private final boolean m_ShowClientIP;
		private final boolean m_ShowServerName;
		private final boolean m_ShowComputerName;
		private final boolean m_ShowServerIP;
		private final boolean m_ShowServerPort;
		private final boolean m_ShowProjectName;

		public DetectedServer_ListCellRenderer(boolean p_ShowTaskID, boolean p_ShowClientIP, boolean p_ShowServerName, boolean p_ShowComputerName, boolean p_ShowServerIP, boolean p_ShowServerPort, boolean p_ShowProjectName)
		{
			m_ShowTaskID = p_ShowTaskID;
			m_ShowClientIP = p_ShowClientIP;
			m_ShowServerName = p_ShowServerName;
			m_ShowComputerName = p_ShowComputerName;
			m_ShowServerIP = p_ShowServerIP;
			m_ShowServerPort = p_ShowServerPort;
			m_ShowProjectName = p_ShowProjectName;
		}

		@Override
		public Component getListCellRendererComponent(JList<?> p_JList, Object p_Value, int p_Index, boolean p_IsSelected, boolean p_CellHasFocus)
		{
			String stringText = "";

			// Anything else, such as the null a combo box renders when nothing is selected, is
			// shown as empty text.
			if (p_Value instanceof ServerAutoDetect.DetectedServer)
			{
				ServerAutoDetect.DetectedServer o_DetectedServer = (ServerAutoDetect.DetectedServer)p_Value;
				ArrayList<String> o_Parts = new ArrayList<String>();

				if (m_ShowTaskID) o_Parts.add(o_DetectedServer.getServerTaskID());
				if (m_ShowClientIP) o_Parts.add(o_DetectedServer.getClientIP());
				if (m_ShowServerName) o_Parts.add(o_DetectedServer.getServerName());
				if (m_ShowComputerName) o_Parts.add(o_DetectedServer.getComputerName());
				// IP and port share one part as "ip:port" when both are chosen; otherwise
				// whichever one is chosen stands alone.
				if ((m_ShowServerIP) && (m_ShowServerPort)) o_Parts.add(o_DetectedServer.getServerIP() + ":" + o_DetectedServer.getServerPort());
				else if (m_ShowServerIP) o_Parts.add(o_DetectedServer.getServerIP());
				else if (m_ShowServerPort) o_Parts.add(String.valueOf(o_DetectedServer.getServerPort()));
				if (m_ShowProjectName) o_Parts.add(o_DetectedServer.getProjectName());

				// Empty fields are dropped before joining, so no separator is left dangling; for
				// example the parts "", "Alpha" and "host:8080" give "Alpha - host:8080".
				o_Parts.removeIf(String::isEmpty);
				stringText = String.join(" - ", o_Parts);
			}

			// The joined text, not the server, goes to the default renderer, which then applies
			// the list's selection and focus colours.
			return super.getListCellRendererComponent(p_JList, stringText, p_Index, p_IsSelected, p_CellHasFocus);
		}
	}
}
