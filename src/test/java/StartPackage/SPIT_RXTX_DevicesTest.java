package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import TestSupport.StandIns;
import ValdeRel.JPanel_LANDevice_Settings;
import ValdeRel.RXTX_Connection_LANDevice;
import ValdeRel.RXTX_Device;

/**
 * Job 4 through the real frame: add a serial and a LAN device, rename in the table,
 * the connection column, a saved project's devices connecting by themselves after a load, remove.
 */
public class SPIT_RXTX_DevicesTest
{
	private static final int LANPORT_DEVICE = 15153;

	private static SPIT_RXTX_StartFrame s_Frame;

	@BeforeClass
	public static void startFrame() throws Exception
	{
		s_Frame = StandIns.startFrame("LoadProjectAtStartup=false=x\n");
	}

	@AfterClass
	public static void stopAutoConnection()
	{
		// Otherwise the auto connection keeps running after these cases.
		RXTX_Device.stopAutoConnection();
	}

	private static RXTX_Device device(String p_Type)
	{
		// Returns the first device of that type, or null if there is none.
		for (int intDevice = 0; intDevice < RXTX_Device.getRXTX_DeviceCount(); intDevice++)
			if (RXTX_Device.getRXTX_Device(intDevice).getDeviceType().equals(p_Type)) return RXTX_Device.getRXTX_Device(intDevice);
		return null;
	}

	/** the project saved to a file and loaded from it, as Save and Load do */
	private static void saveAndLoad() throws Exception
	{
		File o_File = File.createTempFile("devices", ".rxtx");
		o_File.deleteOnExit();
		assertTrue(s_Frame.saveProject(o_File));
		boolean[] boolLoaded = new boolean[1];
		// Loading runs on the event thread; the array carries the result out of the lambda.
		onEDT(() -> boolLoaded[0] = s_Frame.loadProject(o_File));
		assertTrue(boolLoaded[0]);
	}

	/** the connection column as the table shows it: text and icon */
	private static JLabel connectionCell(JTable p_JTable, RXTX_Device p_RXTX_Device) throws Exception
	{
		JLabel[] o_JLabel = new JLabel[1];
		onEDT(() ->
		{
			int intRow = -1;
			for (int intIndex = 0; intIndex < RXTX_Device.getRXTX_DeviceCount(); intIndex++)
				if (RXTX_Device.getRXTX_Device(intIndex) == p_RXTX_Device) intRow = p_JTable.convertRowIndexToView(intIndex);
			o_JLabel[0] = (JLabel)p_JTable.prepareRenderer(p_JTable.getCellRenderer(intRow, 2), intRow, 2);
		});
		return o_JLabel[0];
	}

	/** the port field of a LAN device's settings: backspaces leave its last digit */
	@Test
	public void job4_LANPortField() throws Exception
	{
		JPanel_LANDevice_Settings[] o_Panel = new JPanel_LANDevice_Settings[1];
		onEDT(() -> o_Panel[0] = new JPanel_LANDevice_Settings(null));
		JTextField o_JTextField = get(o_Panel[0], "jTextField_Port");
		Action o_Backspace = o_JTextField.getActionMap().get(DefaultEditorKit.deletePrevCharAction);
		onEDT(() ->
		{
			o_JTextField.setText("15140");
			// Five backspaces on "15140" would empty it, yet "1" is expected: the field keeps its
			// last digit.
			for (int intKey = 0; intKey < 5; intKey++) o_Backspace.actionPerformed(new ActionEvent(o_JTextField, ActionEvent.ACTION_PERFORMED, ""));
		});
		assertEquals("1", o_JTextField.getText());
	}

	@Test
	public void job4_Devices() throws Exception
	{
		JTable o_JTable = get(s_Frame, "jTable_RXTX_Devices");
		click(s_Frame, "jButton_Add_CommDevice");
		click(s_Frame, "jButton_Add_LANDevice");
		// Adding happens asynchronously, so wait up to 5 s for both rows.
		assertTrue(waitFor(() -> o_JTable.getRowCount() == 2, 5000));
		RXTX_Device o_Serial = device("USB");
		RXTX_Device o_LAN = device("Lan");
		assertNotNull(o_Serial);
		assertNotNull(o_LAN);

		// rename in the table
		onEDT(() -> o_JTable.setValueAt("Desk", o_JTable.convertRowIndexToView(1), 1));
		assertEquals("Desk", o_LAN.getName());
		assertEquals("Desk", o_JTable.getValueAt(o_JTable.convertRowIndexToView(1), 1));

		// the LAN device set and connected as its settings dialog does; the column shows it with the connected icon
		RXTX_Connection_LANDevice o_Connection = (RXTX_Connection_LANDevice)o_LAN.getRXTX_Connection();
		o_Connection.setInetAddress("127.0.0.1");
		o_Connection.setPort(LANPORT_DEVICE);
		assertTrue(o_Connection.connect());
		JLabel o_JLabel = connectionCell(o_JTable, o_LAN);
		assertTrue(o_JLabel.getText(), o_JLabel.getText().endsWith("127.0.0.1 (" + LANPORT_DEVICE + ")"));
		assertSame(RXTX_Device.s_Icon_Connected, o_JLabel.getIcon());
		assertSame(RXTX_Device.s_Icon_Disconnected, connectionCell(o_JTable, o_Serial).getIcon());

		// a saved project's devices connect by themselves after loading it
		saveAndLoad();
		// Loading replaces the devices: the old instance is closed, and a new one carries the
		// saved name.
		assertFalse("the old device is closed", o_LAN.getIsConnected());
		RXTX_Device o_Loaded = device("Lan");
		assertTrue(o_Loaded != o_LAN && "Desk".equals(o_Loaded.getName()));
		// Reconnection after loading is asynchronous.
		assertTrue("connected by the auto connection", waitFor(() -> o_Loaded.getIsConnected(), 5000));
		assertTrue(waitFor(() -> o_JTable.getRowCount() == 2, 5000));

		// remove the selected device
		onEDT(() ->
		{
			for (int intIndex = 0; intIndex < RXTX_Device.getRXTX_DeviceCount(); intIndex++)
				if (RXTX_Device.getRXTX_Device(intIndex) == o_Loaded) o_JTable.setRowSelectionInterval(o_JTable.convertRowIndexToView(intIndex), o_JTable.convertRowIndexToView(intIndex));
		});
		click(s_Frame, "jButton_RemoveDevice");
		assertTrue(waitFor(() -> o_JTable.getRowCount() == 1, 5000));
		assertEquals(null, device("Lan"));
		assertFalse(o_Loaded.getIsConnected());

		// a double click on the settings column opens the device of that row, also right after another device was removed
		click(s_Frame, "jButton_Add_LANDevice");
		assertTrue(waitFor(() -> o_JTable.getRowCount() == 2, 5000));
		RXTX_Device o_Serial2 = device("USB");
		RXTX_Device o_LAN2 = device("Lan");
		JDialog o_JDialog = get(s_Frame, "m_JDialog_RXTX_Device_Settings");
		// invokeLater runs the close and the double click in one event-thread task, so the click
		// lands on model row 0 right after the serial device is gone, and that row now holds
		// o_LAN2.
		EventQueue.invokeLater(() ->
		{
			o_Serial2.close();
			int intRow = o_JTable.convertRowIndexToView(0);
			Rectangle o_Rectangle = o_JTable.getCellRect(intRow, o_JTable.convertColumnIndexToView(2), true);
			o_JTable.dispatchEvent(new MouseEvent(o_JTable, MouseEvent.MOUSE_CLICKED, 0, 0, (int)o_Rectangle.getCenterX(), (int)o_Rectangle.getCenterY(), 2, false, MouseEvent.BUTTON1));
		});
		assertTrue(waitFor(() -> o_JDialog.isVisible(), 5000));
		onEDT(() -> o_JDialog.setVisible(false));
		assertSame(o_LAN2, get(o_JDialog, "m_RXTX_Device"));
	}

	/** a device that has no connection yet, as every new device starts, is saved and loaded with the project */
	@Test
	public void job4b_DeviceWithoutConnection() throws Exception
	{
		// A device created directly, never connected, still belongs to the project that is saved.
		RXTX_Device o_RXTX_Device = new RXTX_Device();
		saveAndLoad();
		RXTX_Device o_Loaded = RXTX_Device.getRXTX_Device(o_RXTX_Device.getID());
		assertNotNull(o_Loaded);
		// Closed so it is not left over for the other cases.
		o_Loaded.close();
	}
}
