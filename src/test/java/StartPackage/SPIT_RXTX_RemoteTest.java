/*
 * Drives the Remote tab of the real frame, connected through the frame's own Connect button to a
 * StandIns.Server that offers one remote object, and plays the object from a LAN device simulated
 * by a local UDP socket. startFrame builds all shared state once: the frame, the server, the
 * device socket, a LAN device connection aimed at that socket, and the command table. Plays are
 * counted from the "RPLAY R1" lines the server has received. The tests run in name order: job5a
 * ends by deleting its command, so job5b starts from an empty command table and counts its plays
 * from the total job5a left behind.
 */
package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import CalreVia.SPITRemote_RXTX_TableModel;
import FendeTra.LANServer;
import TestSupport.StandIns;
import ValdeRel.JPanel_RXTXMessageCommands;
import ValdeRel.RXTX_Connection_LANDevice;
import ValdeRel.RXTX_Device;
import ValdeRel.SPITRemote_RXTXObject;

/**
 * Job 5 through the real frame connected to the stand-in server: the Remote tab lists and filters
 * the remote objects with their start; commands added, edited (text, bytes), deleted and learned; a LAN device sending one plays the object.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SPIT_RXTX_RemoteTest
{
	/**
	 * UDP port the simulated device sends from; it differs from the ports the other frame tests
	 * use.
	 */
	private static final int LANPORT_DEVICE = 15154;

	private static SPIT_RXTX_StartFrame s_Frame;
	private static StandIns.Server s_Server;
	private static DatagramSocket s_Device;
	private static JTable s_Commands;

	/**
	 * Connect is clicked only after detection has filled and selected the server combo box, and
	 * the test waits until the remote table model holds the server's one object.
	 */
	@BeforeClass
	public static void startFrame() throws Exception
	{
		s_Frame = StandIns.startFrame("LoadProjectAtStartup=false=x\n");
		s_Server = new StandIns.Server();
		JComboBox<?> o_JComboBox = get(s_Frame, "jComboBox_DetectedServer");
		assertTrue(waitFor(() -> o_JComboBox.getSelectedItem() != null, 10000));
		click(s_Frame, "jButton_Connect");
		assertTrue(waitFor(() -> SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.size() == 1, 10000));

		// the LAN device, set as its settings dialog does
		s_Device = new DatagramSocket(LANPORT_DEVICE, InetAddress.getByName("127.0.0.1"));
		RXTX_Connection_LANDevice o_Connection = new RXTX_Connection_LANDevice(new RXTX_Device());
		o_Connection.setInetAddress("127.0.0.1");
		o_Connection.setPort(LANPORT_DEVICE);
		assertTrue(o_Connection.connect());

		s_Commands = get(panel(), "jTable_RXTXMessageCommands");
	}

	/**
	 * Each field is checked for null because startFrame may have failed before setting it.
	 */
	@AfterClass
	public static void stopServer() throws Exception
	{
		if (s_Device != null) s_Device.close();
		if (s_Server != null) s_Server.stop();
	}

	private static JPanel_RXTXMessageCommands panel() throws Exception
	{
		return get(s_Frame, "jPanel_RemoteRXTXMessageCommands");
	}

	private static void send(String p_Text) throws Exception
	{
		// ISO-8859-1 turns each char into one byte, so p_Text.length() is the byte count; "GO"
		// becomes the two bytes 47 4F that bytes mode shows.
		s_Device.send(new DatagramPacket(p_Text.getBytes(StandardCharsets.ISO_8859_1), p_Text.length(), InetAddress.getByName("127.0.0.1"), LANServer.s_LocalPort));
	}

	/**
	 * Counts, under the list's lock, how often the server was told to play R1; the total only
	 * grows across both tests.
	 */
	private static int plays()
	{
		synchronized (s_Server.m_Lines)
		{
			return (int)s_Server.m_Lines.stream().filter(stringLine -> stringLine.equals("RPLAY R1")).count();
		}
	}

	/**
	 * Sets the text, then calls keyReleased on each of the field's key listeners directly, as a
	 * typed key would, all in one event-thread task.
	 */
	private static void filter(JTextField p_JTextField, String p_Text) throws Exception
	{
		onEDT(() ->
		{
			p_JTextField.setText(p_Text);
			for (KeyListener o_KeyListener : p_JTextField.getKeyListeners())
				o_KeyListener.keyReleased(new KeyEvent(p_JTextField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't'));
		});
	}

	/** list, filter, select; NEW command edited as text, then as bytes; a device sending it plays the object; delete */
	@Test
	public void job5a_RemoteCommands() throws Exception
	{
		JTable o_Objects = get(s_Frame, "jTable_SPITRemote_RXTXObjects");
		JTextField o_Filter = get(s_Frame, "jTextField_RemoteFilter");
		filter(o_Filter, "xyz");
		assertEquals(0, o_Objects.getRowCount());
		filter(o_Filter, "start");
		assertEquals(1, o_Objects.getRowCount());
		// the start column: frame 250 at 25 frames per second
		assertEquals("0:10.000", SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.getValueAt(0, SPITRemote_RXTX_TableModel.COLUMNINDEX_SPITOBJECTFRAMESTART));
		// Selecting the object's row makes the commands panel work on that object.
		onEDT(() -> o_Objects.setRowSelectionInterval(0, 0));

		click(panel(), "jButton_AddCommand");
		assertTrue(waitFor(() -> s_Commands.getRowCount() == 1, 5000));
		assertEquals("NEW", s_Commands.getValueAt(0, 0));
		// a second NEW is the same command: refused
		click(panel(), "jButton_AddCommand");
		assertEquals(1, s_Commands.getRowCount());

		// The command becomes "GO"; the device then sending "GO" must play the object once.
		onEDT(() -> s_Commands.setValueAt("GO", 0, 0));
		send("GO");
		assertTrue(waitFor(() -> plays() == 1, 5000));

		click(panel(), "jRadioButton_RenderBytes");
		assertEquals("47 4F", s_Commands.getValueAt(0, 0));
		onEDT(() -> s_Commands.setValueAt("48 49", 0, 0));
		send("HI");
		assertTrue(waitFor(() -> plays() == 2, 5000));
		click(panel(), "jRadioButton_RenderText");

		// Selection and click run in one event-thread task, so the delete sees the selected row.
		AbstractButton o_Delete = get(panel(), "jButton_DeleteCommand");
		onEDT(() ->
		{
			s_Commands.setRowSelectionInterval(0, 0);
			o_Delete.doClick();
		});
		assertTrue(waitFor(() -> s_Commands.getRowCount() == 0, 5000));
	}

	/** learning: the frame border turns green, a device message becomes a command, shown at once in the object's row; it plays nothing while learning, afterwards it plays */
	@Test
	public void job5b_Learn() throws Exception
	{
		// Counts table model events, to show that learning updates the object's row as well as the
		// command table.
		int[] o_RowUpdates = { 0 };
		onEDT(() -> SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.addTableModelListener(e -> o_RowUpdates[0]++));
		JPanel o_Learn = get(panel(), "jPanel_Learn");
		MouseEvent o_Click = new MouseEvent(o_Learn, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
		onEDT(() -> o_Learn.dispatchEvent(o_Click));
		assertSame(SPIT_RXTX_StartFrame.s_BorderLearning, s_Frame.getRootPane().getBorder());

		// Taken after job5a, which left 2 plays.
		int intPlays = plays();
		send("LRN");
		assertTrue(waitFor(() -> s_Commands.getRowCount() == 1, 5000));
		assertEquals("LRN", s_Commands.getValueAt(0, 0));
		assertTrue(waitFor(() -> o_RowUpdates[0] > 0, 5000));
		assertEquals("LRN", SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.getValueAt(0, SPITRemote_RXTX_TableModel.COLUMNINDEX_COMMANDS));
		// A learned message sent again while learning must not play; the absence of a play can't
		// be waited for, so a fixed pause is used.
		send("LRN");
		Thread.sleep(500);
		assertEquals(intPlays, plays());

		// A second click on the same panel ends learning and removes the root pane border.
		MouseEvent o_Click2 = new MouseEvent(o_Learn, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
		onEDT(() -> o_Learn.dispatchEvent(o_Click2));
		assertNull(s_Frame.getRootPane().getBorder());
		send("LRN");
		assertTrue(waitFor(() -> plays() == intPlays + 1, 5000));
	}
}
