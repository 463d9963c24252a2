package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import CalreVia.JPanel_RXTXTriggerPosition;
import CalreVia.SPITTrigger_RXTXObjectTableModel;
import CalreVia.SPITType_RXTX_Devices_TableModel;
import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_Object;
import SPITLibraryPackage.SPIT_Object_Interface;
import TestSupport.StandIns;
import ValdeRel.JPanel_RXTXMessageCommands;
import ValdeRel.RXTXMessageObject;
import ValdeRel.RXTX_Connection_CommDevice;
import ValdeRel.RXTX_Connection_LANDevice;
import ValdeRel.RXTX_Device;
import ValdeRel.SPITTrigger_RXTXObject;
import ValdeRel.SPITType_RXTXObject;
import ValdeRel.SPIT_RXTXObject;

/**
 * Jobs 6 and 7 through the real frame: the Trigger tab sends a played object's commands to the
 * ticked LAN device, and a saved project loaded back does so again. One frame per JVM (statics).
 * Set up as the Trigger tab is used: type T1 chosen, start "S" (value ticked), continuous "C", end "E", the device ticked.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SPIT_RXTX_TriggerProjectTest
{
	private static final int DEVICEPORT = 15140;

	private static SPIT_RXTX_StartFrame s_Frame;
	private static StandIns.Server s_Server;
	/** the LAN device: one UDP socket on 127.0.0.1 */
	private static DatagramSocket s_Device;

	@BeforeClass
	public static void startFrame() throws Exception
	{
		// no ini of an earlier run: no project loaded at start, the LAN port as built in
		Files.deleteIfExists(SPIT_RXTX_StartFrame.s_IniFile.toPath());
		// A 5 s receive timeout makes a missing datagram fail the test instead of hanging it.
		s_Device = new DatagramSocket(new InetSocketAddress("127.0.0.1", DEVICEPORT));
		s_Device.setSoTimeout(5000);
		// Started before the frame, so detection finds it.
		s_Server = new StandIns.Server();
		s_Frame = StandIns.startFrame(null);
		JComboBox<?> o_JComboBox = get(s_Frame, "jComboBox_DetectedServer");
		assertTrue(waitFor(() -> o_JComboBox.getSelectedItem() != null, 10000));
		click(s_Frame, "jButton_Connect");
		JTable o_JTable_Types = get(s_Frame, "jTable_SPITType_RXTXObjects");
		// The server gives one type (T1) and two objects, O1 and O2.
		assertTrue(waitFor(() -> o_JTable_Types.getRowCount() == 1 && SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.size() == 2, 5000));

		// a LAN device as "add LAN device" and its settings make it
		click(s_Frame, "jButton_Add_LANDevice");
		// Index 0 is the device just added, since no ini or project loaded others.
		RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(0);
		RXTX_Connection_LANDevice o_Connection = (RXTX_Connection_LANDevice)o_RXTX_Device.getRXTX_Connection();
		o_Connection.setInetAddress("127.0.0.1");
		o_Connection.setPort(DEVICEPORT);
		assertTrue(o_RXTX_Device.connect());

		// T1 selected, so the commands and device tick below apply to it.
		onEDT(() -> o_JTable_Types.setRowSelectionInterval(0, 0));
		// Only the start command sends the value: S followed by 7 digits, as "S0750000" shows.
		addCommand(SPIT_RXTXObject.RXTXOBJECTPOSITION_START, "S", true);
		addCommand(SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS, "C", false);
		addCommand(SPIT_RXTXObject.RXTXOBJECTPOSITION_END, "E", false);
		JTable o_JTable_Devices = get(s_Frame, "jTable_SPITType_RXTX_Devices");
		// Ticks the device for T1. Without it T1's plays send nothing.
		onEDT(() -> o_JTable_Devices.getModel().setValueAt(true, 0, SPITType_RXTX_Devices_TableModel.COLUMNINDEX_SELECTED));
	}

	@AfterClass
	public static void stop() throws Exception
	{
		if (s_Server != null) s_Server.stop();
		if (s_Device != null) s_Device.close();
	}

	/** start / continuous / end chosen, "add command", the command typed and "value" ticked in its table */
	private static void addCommand(int p_Position, String p_Command, boolean p_UseValue) throws Exception
	{
		JPanel_RXTXTriggerPosition o_Position = get(s_Frame, "jPanel_RXTXTriggerPosition1");
		JPanel_RXTXMessageCommands o_Commands = get(s_Frame, "jPanel_TriggerRXTXMessageCommands");
		// Each position has its own command list, so the new command is always row 0 and the only
		// row.
		onEDT(() -> o_Position.setSelectedPosition(p_Position));
		click(o_Commands, "jButton_AddCommand");
		JTable o_JTable = get(o_Commands, "jTable_RXTXMessageCommands");
		onEDT(() ->
		{
			o_JTable.getModel().setValueAt(p_Command, 0, RXTXMessageObject.RXTXMessageCommandTableModel.COLUMN_COMMAND);
			o_JTable.getModel().setValueAt(p_UseValue, 0, RXTXMessageObject.RXTXMessageCommandTableModel.COLUMN_USEVALUE);
		});
		assertEquals(1, o_JTable.getRowCount());
	}

	/** the datagrams the device receives up to the end command "E" */
	private static ArrayList<String> receivePlay() throws Exception
	{
		ArrayList<String> o_Messages = new ArrayList<String>();
		// One buffer for every receive. Each message is copied into a String before the next
		// receive overwrites it.
		byte[] o_Bytes = new byte[512];
		do
		{
			DatagramPacket o_DatagramPacket = new DatagramPacket(o_Bytes, o_Bytes.length);
			s_Device.receive(o_DatagramPacket);
			o_Messages.add(new String(o_Bytes, 0, o_DatagramPacket.getLength(), StandardCharsets.ISO_8859_1));
		}
		while (o_Messages.get(o_Messages.size() - 1).equals("E") == false);
		return o_Messages;
	}

	/** start (value: 7 digits, ppm times the object's value factor), continuous while it plays, end; no value where not ticked */
	private static void assertPlay(ArrayList<String> p_Messages, String p_Start)
	{
		assertEquals(p_Messages.toString(), p_Start, p_Messages.get(0));
		// Start, at least one continuous command, then end. The last message is "E", as
		// receivePlay guarantees.
		assertTrue(p_Messages.toString(), p_Messages.size() >= 3);
		for (String stringMessage : p_Messages.subList(1, p_Messages.size() - 1)) assertEquals(p_Messages.toString(), "C", stringMessage);
	}

	private static int triggerRow(String p_ObjectID)
	{
		SPITTrigger_RXTXObjectTableModel o_Model = SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel;
		for (int intRow = 0; intRow < o_Model.size(); intRow++) if (p_ObjectID.equals(o_Model.getSPIT_RXTXObject(intRow).getID())) return intRow;
		// -1 when the object has no trigger row.
		return -1;
	}

	/** job 6: a play of O1 reaches the ticked device; value % and time inside shown while it plays; O2's value factor 50 % halves the value */
	@Test
	public void job6_Trigger() throws Exception
	{
		SPITTrigger_RXTXObjectTableModel o_Model = SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel;
		assertEquals("T1", SPITType_RXTXObject.getSPITType_RXTXObject(0).getID());
		// O2 starts at 2 s and lasts 2 s.
		assertEquals("0:02.000", o_Model.getValueAt(triggerRow("O2"), SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTSTART));
		assertEquals("0:02.000", o_Model.getValueAt(triggerRow("O2"), SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTLENGTH));

		// Value 750000 ppm is 75 %, sent as the 7 digits "0750000" after "S".
		s_Server.command("play O1 750000 1");
		ArrayList<String> o_Messages = new ArrayList<String>();
		byte[] o_Bytes = new byte[512];
		DatagramPacket o_DatagramPacket = new DatagramPacket(o_Bytes, o_Bytes.length);
		// Only the first datagram is read here, so the play value column can be checked while the
		// object still plays.
		s_Device.receive(o_DatagramPacket);
		o_Messages.add(new String(o_Bytes, 0, o_DatagramPacket.getLength(), StandardCharsets.ISO_8859_1));
		// the start sent: the object plays
		assertEquals("75", o_Model.getValueAt(triggerRow("O1"), SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTPLAYVALUE));
		// Reads the rest up to the end unless the first datagram was already "E".
		if (o_Messages.get(0).equals("E") == false) o_Messages.addAll(receivePlay());
		assertPlay(o_Messages, "S0750000");

		// O2's value factor is 50 %: 750000 × 0.5 = 375000, sent as "0375000".
		s_Server.command("play O2 750000 1");
		assertPlay(receivePlay(), "S0375000");
	}

	/** job 7: save, close, load: device, commands and tick back; after the SYNC the server's O1 is the loaded object and its play reaches the device */
	@Test
	public void job7_Project() throws Exception
	{
		File o_File = new File("target/jc-trigger-project.rxtx");
		Files.deleteIfExists(o_File.toPath());
		String stringDeviceID = RXTX_Device.getRXTX_Device(0).getID();
		// After saving, closing empties devices, types and triggers, so everything checked below
		// comes from the file.
		assertTrue(s_Frame.saveProject(o_File));
		onEDT(() -> s_Frame.closeProject());
		assertEquals(0, RXTX_Device.getRXTX_DeviceCount());
		assertEquals(0, SPITType_RXTXObject.getSPITType_RXTXObjectCount());
		assertEquals(0, SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.size());

		onEDT(() -> assertTrue(s_Frame.loadProject(o_File)));
		RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(0);
		// The device keeps its ID through save and load, and that ID links it to T1 again.
		assertEquals(stringDeviceID, o_RXTX_Device.getID());
		SPITType_RXTXObject o_Type = SPITType_RXTXObject.getSPITType_RXTXObject("T1");
		assertTrue(o_Type.containsRXTX_Device(o_RXTX_Device));
		RXTXMessageObject.RXTXMessageCommand o_Start = o_Type.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_START).getRXTXMessageCommand(0);
		assertEquals("S", o_Start.getString_Text());
		assertTrue(o_Start.getUseValue());
		assertEquals("E", o_Type.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_END).getRXTXMessageCommand(0).getString_Text());
		assertEquals(2, SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.size());

		SPITTrigger_RXTXObject o_Trigger = (SPITTrigger_RXTXObject)SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(triggerRow("O1"));
		// Loaded objects stay unconfirmed until the server's SYNC matches them.
		assertTrue("confirmed by the server's SYNC", waitFor(() -> o_Trigger.getSPIT_Object_Interface().getConfirmed() && o_Type.getSPIT_Type_Interface().getConfirmed(), 5000));
		// The trigger now points at the client's own O1, so the server's play reaches it.
		assertSame(SPIT_Object.getSPIT_Object("O1"), o_Trigger.getSPIT_Object_Interface());
		assertTrue("connected again", waitFor(() -> o_RXTX_Device.getIsConnected(), 5000));

		s_Server.command("play O1 750000 1");
		assertPlay(receivePlay(), "S0750000");
	}

	/** job 7, a saved trigger (O1) loaded while the table holds another (O2): the loaded trigger gets its action */
	@Test
	public void job7a_TriggerLoadedBesideOthers() throws Exception
	{
		SPITTrigger_RXTXObject o_Old = (SPITTrigger_RXTXObject)SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(triggerRow("O1"));
		ByteArrayOutputStream o_Bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream o_Out = new ObjectOutputStream(o_Bytes))
		{
			// The same header load() reads: version, then the count of triggers (1), then each
			// trigger.
			o_Out.writeInt(SPITTrigger_RXTXObject.SOFTWAREVERSION);
			o_Out.writeInt(1);
			o_Old.writeExternal(o_Out);
		}
		// O1's trigger is removed and closed first, so the loaded one sits beside O2's only.
		SPITTrigger_RXTXObject.removeSPITTrigger_RXTXObject(o_Old.getSPIT_Object_Interface());
		o_Old.close();

		SPITTrigger_RXTXObject.load(new ObjectInputStream(new ByteArrayInputStream(o_Bytes.toByteArray())));
		SPITTrigger_RXTXObject o_Loaded = (SPITTrigger_RXTXObject)SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(triggerRow("O1"));
		// The loaded trigger is the object's action, so O1's plays reach it.
		assertSame(o_Loaded, o_Loaded.getSPIT_Object_Interface().getSPIT_Action_Interface());
	}

	/** job 7, a ticked serial device whose port comes only after a load over the same devices: once connected, it receives the plays */
	@Test
	public void job7b_DeviceConnectedAfterLoad() throws Exception
	{
		File o_File = new File("target/jc-trigger-serial.rxtx");
		// The serial device becomes index 1, after the LAN device from setUp.
		click(s_Frame, "jButton_Add_CommDevice");
		RXTX_Device o_LANDevice = RXTX_Device.getRXTX_Device(0);
		RXTX_Device o_SerialDevice = RXTX_Device.getRXTX_Device(1);
		RXTX_Connection_CommDevice o_Connection = (RXTX_Connection_CommDevice)o_SerialDevice.getRXTX_Connection();
		o_Connection.setComm_Port("ttyUSB8");
		o_Connection.setComm_BaudRate(19200);
		SPITType_RXTXObject o_Type = SPITType_RXTXObject.getSPITType_RXTXObject("T1");
		// T1 moves from the LAN device to the serial one, which has no port yet.
		o_Type.removeRXTX_Device(o_LANDevice);
		o_Type.addRXTX_Device(o_SerialDevice);
		assertTrue(s_Frame.saveProject(o_File));

		// Loaded over the same devices still open in memory.
		onEDT(() -> assertTrue(s_Frame.loadProject(o_File)));
		RXTX_Device o_Loaded = RXTX_Device.getRXTX_Device(1);
		assertEquals(o_SerialDevice.getID(), o_Loaded.getID());
		SPITType_RXTXObject o_LoadedType = SPITType_RXTXObject.getSPITType_RXTXObject("T1");
		assertTrue(o_LoadedType.containsRXTX_Device(o_Loaded));
		assertTrue("confirmed by the server's SYNC", waitFor(() -> o_LoadedType.getSPIT_Type_Interface().getConfirmed(), 5000));

		Process o_Socat = StandIns.startSerialDevice("/dev/ttyUSB8", "/tmp/rxtx-serial-trigger");
		try (FileInputStream o_DeviceIn = new FileInputStream("/tmp/rxtx-serial-trigger"))
		{
			// as the settings dialog's Connect button
			o_Loaded.getRXTX_Connection().setManuallyDisconnected(false);
			assertTrue(o_Loaded.connect());
			s_Server.command("play O1 750000 1");
			StringBuilder o_Received = new StringBuilder();
			// Read in the background so a read that blocks is cut off by the 5 s get.
			CompletableFuture<String> o_Read = CompletableFuture.supplyAsync(() ->
			{
				try { while (o_Received.indexOf("E") < 0) o_Received.append((char)o_DeviceIn.read()); } catch (Exception e) { }
				return o_Received.toString();
			});
			// A serial stream has no datagram boundaries, so start, continuous and end arrive
			// joined: "S0750000", one or more "C", "E".
			assertTrue(o_Read.get(5, TimeUnit.SECONDS).matches("S0750000C+E"));
		}
		finally
		{
			// In finally, so the process also ends when an assertion fails.
			o_Socat.destroy();
		}
	}

	/** the server removes type T1 and adds it again: its ticked devices come back and are heard; O1's changed parameters lead its trigger to the new type, whose device changes it follows */
	@Test
	public void job8_TypeAddedAgain() throws Exception
	{
		RXTX_Device o_LANDevice = RXTX_Device.getRXTX_Device(0);
		RXTX_Device o_SerialDevice = RXTX_Device.getRXTX_Device(1);
		SPITType_RXTXObject o_Old = SPITType_RXTXObject.getSPITType_RXTXObject("T1");
		// The LAN device ticked again (job7b removed it), so T1 has both devices when it is added
		// again.
		o_Old.addRXTX_Device(o_LANDevice);
		// as the frame does on the server's type events
		SPITType_RXTXObject.removeSPITType_RXTXObject(o_Old.getSPIT_Type_Interface());
		SPITType_RXTXObject.addSPITType_RXTXObject(SPIT_Client.s_SelfReference, o_Old.getSPIT_Type_Interface());
		SPITType_RXTXObject o_Type = SPITType_RXTXObject.getSPITType_RXTXObject("T1");
		// The new T1 instance gets back the devices ticked on the old one.
		assertTrue(o_Type.containsRXTX_Device(o_LANDevice) && o_Type.containsRXTX_Device(o_SerialDevice));
		// Closing a device removes it from the type.
		o_SerialDevice.close();
		assertFalse(o_Type.containsRXTX_Device(o_SerialDevice));

		SPITTrigger_RXTXObject o_Trigger = (SPITTrigger_RXTXObject)SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(triggerRow("O1"));
		SPIT_Object_Interface o_Object = o_Trigger.getSPIT_Object_Interface();
		assertTrue("connected", waitFor(() -> o_LANDevice.getIsConnected(), 5000));
		// Changing O1's parameters makes its trigger look up its type again, now the new instance.
		o_Object.setName("Spot left 2");
		assertSame(o_Type, o_Trigger.getSPITType_RXTXObject());
		assertSame(o_Trigger, o_Object.getSPIT_Action_Interface());
		// With no device left on its type, the trigger is no longer O1's action.
		o_Type.removeRXTX_Device(o_LANDevice);
		assertNull(o_Object.getSPIT_Action_Interface());
	}
}
