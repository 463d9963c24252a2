/*
 * Runs jobs 1 to 3 against one real frame started with its own ini text, and a StandIns.Server
 * named "StandIn" that detection has to find. A list data listener records every server added to
 * "Select Server", because job2 expects the combo box to empty itself once connected. Name order
 * matters: job1 checks the start state from the ini, job2 connects, disconnects, loses and regains
 * the server, and flips two check boxes, and job3 moves the LAN port and then points it at a busy
 * port. Afterwards the server is stopped and the ini file is deleted, since job2 and job3 write
 * it.
 */
package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import FendeTra.LANServer;
import SPITClientPackage.SPIT_Type;
import SPITLibraryPackage.SPIT_Type_Interface;
import ServerAutoDetectPackage.ServerAutoDetect;
import TelvoTra.iconCheckbox_Selected;
import TestSupport.StandIns;

/**
 * Jobs 1-3 through the real frame: start, servers, LAN port.
 * One frame per JVM (the program keeps its state in statics), so the jobs run in order on it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SPIT_RXTX_StartFrameTest
{
	/**
	 * LANPORT_INI is read from the ini at start, LANPORT_NEW is entered in job3, and LANPORT_BUSY
	 * is held by a socket in job3 so that opening it fails.
	 */
	private static final int LANPORT_INI = 15141;
	private static final int LANPORT_NEW = 15142;
	private static final int LANPORT_BUSY = 15143;

	private static SPIT_RXTX_StartFrame s_Frame;
	private static StandIns.Server s_Server;
	/** the servers that appeared in "Select Server" */
	private static final ArrayList<ServerAutoDetect.DetectedServer> s_ServersShown = new ArrayList<ServerAutoDetect.DetectedServer>();

	@BeforeClass
	public static void startFrame() throws Exception
	{
		// The ini lines set the LAN port to 15141, turn off loading the last project and turn on
		// connecting automatically; job1 and job2 check these.
		s_Frame = StandIns.startFrame("LAN_Port=" + LANPORT_INI + "=LAN_Port\nLoadProjectAtStartup=false=x\nConnectAutomatically=true=x\n");
		JComboBox<?> o_JComboBox = get(s_Frame, "jComboBox_DetectedServer");
		o_JComboBox.getModel().addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e)
			{
				// The added item is read back from the model at e.getIndex0() as soon as the event
				// fires, before a later removal can take it out of the model.
				synchronized (s_ServersShown) { s_ServersShown.add((ServerAutoDetect.DetectedServer)o_JComboBox.getModel().getElementAt(e.getIndex0())); }
			}
			public void intervalRemoved(ListDataEvent e) {}
			public void contentsChanged(ListDataEvent e) {}
		});
		// Started after the listener is added, so its first appearance in the combo box is
		// recorded.
		s_Server = new StandIns.Server("--name", "StandIn");
	}

	@AfterClass
	public static void stopServerAndRemoveIni() throws Exception
	{
		// The null check covers a server that failed to start; job2 may have replaced s_Server
		// with a new instance.
		if (s_Server != null) s_Server.stop();
		Files.deleteIfExists(SPIT_RXTX_StartFrame.s_IniFile.toPath());
	}

	private static String text(String p_LabelName) throws Exception
	{
		return ((JLabel)get(s_Frame, p_LabelName)).getText();
	}

	private static String ini() throws Exception
	{
		return Files.readString(SPIT_RXTX_StartFrame.s_IniFile.toPath());
	}

	/**
	 * True when the most recently shown server is named "StandIn", so an earlier entry with
	 * another name does not count.
	 */
	private static boolean serverShown()
	{
		synchronized (s_ServersShown)
		{
			return s_ServersShown.size() > 0 && "StandIn".equals(s_ServersShown.get(s_ServersShown.size() - 1).getServerName());
		}
	}

	/** job 1: the tabs with their icons, the ini read (LAN port, check box), the LAN port open, detection finds the server */
	@Test
	public void job1_Start() throws Exception
	{
		JTabbedPane o_JTabbedPane = get(s_Frame, "jTabbedPane1");
		String[] stringTabs = {"Settings", "Remote", "Trigger"};
		assertEquals(3, o_JTabbedPane.getTabCount());
		for (int intTab = 0; intTab < 3; intTab++)
		{
			JLabel o_JLabel = (JLabel)o_JTabbedPane.getTabComponentAt(intTab);
			assertEquals(stringTabs[intTab], o_JLabel.getText().trim());
			assertNotNull(o_JLabel.getIcon());
		}
		// The check box icon draws at 16 pixels wide.
		assertEquals(16, new iconCheckbox_Selected().getIconWidth());

		assertEquals(String.valueOf(LANPORT_INI), ((JTextField)get(s_Frame, "jTextField_LANServerPort")).getText());
		// The LAN server's socket is already open on the ini port when the frame has started.
		assertEquals(LANPORT_INI, LANServer.s_SelfReference.getDatagramSocket().getLocalPort());
		assertTrue(((AbstractButton)get(s_Frame, "jCheckBox_AutomaticConnect")).isSelected());

		assertTrue("the server appears in Select Server", waitFor(() -> serverShown(), 10000));
	}

	/** job 2: connected by itself (ini), Connect/Disconnect show and clear the server (its types unconfirmed, told to the type listeners), a stopped server is a lost connection, reconnect by itself, check boxes in the ini */
	@Test
	public void job2_Servers() throws Exception
	{
		JLabel o_JLabel_Computer = get(s_Frame, "jLabel_ServerComputerName");
		JLabel o_JLabel_Project = get(s_Frame, "jLabel_ServerProjectName");
		JComboBox<?> o_JComboBox = get(s_Frame, "jComboBox_DetectedServer");
		// Expected computer label: the detected computer name followed by address and port in
		// parentheses; the title at 826 spaces the port differently.
		String stringComputer = s_ServersShown.get(0).getComputerName() + " (127.0.0.1 15120)";

		// "connect automatically" from the ini at start
		assertTrue(waitFor(() -> "Sample Show".equals(o_JLabel_Project.getText()), 10000));
		assertEquals("StandIn", text("jLabel_ServerName"));
		assertEquals(stringComputer, o_JLabel_Computer.getText());
		assertTrue(s_Frame.getTitle(), s_Frame.getTitle().contains(s_ServersShown.get(0).getComputerName() + " (127.0.0.1 15120 ) Sample Show)"));
		// connected: detection stopped by its last owner, the server is removed from the list
		assertTrue(waitFor(() -> o_JComboBox.getModel().getSize() == 0, 5000));

		// The type listener may run on another thread while the test polls, hence a list that is
		// safe to read during writes; it collects the IDs of every local or remote type reported
		// as changed and unconfirmed.
		CopyOnWriteArrayList<String> o_Unconfirmed = new CopyOnWriteArrayList<String>();
		SPIT_Type.addSPIT_Type_Listener(new SPIT_Type_Interface.SPIT_Type_Listener()
		{
			public void eventSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type) {}
			public void eventSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type) { if (p_SPIT_Type.getConfirmed() == false) o_Unconfirmed.add(p_SPIT_Type.getID()); }
			public void eventSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type) {}
			public void eventRemoteSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type) {}
			public void eventRemoteSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type) { eventSPIT_Type_Changed(p_SPIT_Type); }
			public void eventRemoteSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type) {}
		});
		click(s_Frame, "jButton_Disconnect");
		assertEquals("-", text("jLabel_ServerName"));
		assertEquals("-", o_JLabel_Computer.getText());
		assertTrue(s_Frame.getTitle().endsWith("---)"));
		assertTrue(waitFor(() -> "".equals(o_JLabel_Project.getText()), 5000));
		assertTrue(waitFor(() -> o_Unconfirmed.contains("T1") && o_Unconfirmed.contains("T2"), 5000));
		// detection started again: the server is added again and selected
		assertTrue(waitFor(() -> o_JComboBox.getSelectedItem() != null, 10000));

		click(s_Frame, "jButton_Connect");
		assertEquals("StandIn", text("jLabel_ServerName"));
		assertEquals(stringComputer, o_JLabel_Computer.getText());
		assertTrue(waitFor(() -> s_Frame.getTitle().endsWith("Sample Show)"), 5000));

		// Stopping the server must show the connection-lost text in red instead of the computer
		// name.
		s_Server.stop();
		assertTrue(waitFor(() -> SPIT_RXTX_StartFrame.SPIT_CLIENT_CONNECTIONLOST.equals(o_JLabel_Computer.getText()), 5000));
		assertEquals(Color.RED, o_JLabel_Computer.getForeground());

		// the server back: "connect automatically" connects by itself
		s_Server = new StandIns.Server("--name", "StandIn");
		assertTrue(waitFor(() -> stringComputer.equals(o_JLabel_Computer.getText()), 10000));

		// Each click writes the ini at once: LoadProjectAtStartup changes from false to true, and
		// ConnectAutomatically from true to false.
		click(s_Frame, "jCheckBox_LoadLastProject");
		assertTrue(ini().contains("LoadProjectAtStartup=true="));
		click(s_Frame, "jCheckBox_AutomaticConnect");
		assertTrue(ini().contains("ConnectAutomatically=false="));
	}

	/** job 3: Enter on the LAN port field re-opens the LAN server there and keeps it in the ini; a busy port shows red */
	@Test
	public void job3_LANPort() throws Exception
	{
		JTextField o_JTextField = get(s_Frame, "jTextField_LANServerPort");
		onEDT(() ->
		{
			o_JTextField.setText(String.valueOf(LANPORT_NEW));
			// The asserts after this step do not wait, so the port change, the ini write and the
			// error label must all be done by the time this event-thread task returns.
			o_JTextField.dispatchEvent(new KeyEvent(o_JTextField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals(LANPORT_NEW, LANServer.s_SelfReference.getDatagramSocket().getLocalPort());
		assertTrue(ini().contains("LAN_Port=" + LANPORT_NEW + "="));
		assertEquals("", text("jLabel_LANError"));

		// Holding LANPORT_BUSY makes the reopen fail: the LAN server ends up stopped, the field
		// turns red and the error label is set, while the ini keeps LANPORT_NEW;
		// try-with-resources frees the port afterwards.
		try (DatagramSocket o_DatagramSocket = new DatagramSocket(LANPORT_BUSY))
		{
			onEDT(() ->
			{
				o_JTextField.setText(String.valueOf(LANPORT_BUSY));
				o_JTextField.dispatchEvent(new KeyEvent(o_JTextField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			});
			assertFalse(LANServer.s_SelfReference.isStarted());
			assertEquals(Color.RED, o_JTextField.getForeground());
			assertEquals(SPIT_RXTX_StartFrame.LAN_ERROR_OPENPORT, text("jLabel_LANError"));
			assertTrue(ini().contains("LAN_Port=" + LANPORT_NEW + "="));
		}
	}
}
