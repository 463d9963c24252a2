package ValdeRel;

import static TestSupport.StandIns.onEDT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

import CalreVia.SPITTrigger_RXTXObjectTableModel;
import IxleTo.TimeTools;
import LanguageTools.LiveLanguagePackage.LiveLanguage;

/**
 * The issue-3 rules as the first commit's classes use them: the device table model (no duplicates,
 * table events on the event thread), a listener held once, the time order of the trigger table,
 * the language file.
 */
public class TableRulesTest
{
	/** RXTX_Device rows: a device is held once; its table events come on the event thread, also when changed from another thread; a listener is held once */
	@Test
	public void deviceRowsAndListeners() throws Exception
	{
		// The static model is shared with other tests, so rows are counted from intRows.
		RXTX_Device.RXTX_Device_TableModel o_TableModel = RXTX_Device.s_RXTX_Device_TableModel;
		ArrayList<Integer> o_EventTypes = new ArrayList<Integer>();
		ArrayList<Boolean> o_OnEventThread = new ArrayList<Boolean>();
		TableModelListener o_TableModelListener = (TableModelEvent e) ->
		{
			o_EventTypes.add(e.getType());
			o_OnEventThread.add(SwingUtilities.isEventDispatchThread());
		};
		o_TableModel.addTableModelListener(o_TableModelListener);

		int intRows = o_TableModel.size();
		RXTX_Device o_RXTX_Device = new RXTX_Device();	// adds itself, here from the test thread
		// The device is already in the model; neither this add nor the next may add a second row.
		o_TableModel.addRXTX_Device(o_RXTX_Device);
		assertFalse(o_TableModel.add(o_RXTX_Device));
		assertEquals(intRows + 1, o_TableModel.size());

		ArrayList<Object> o_Heard = new ArrayList<Object>();
		PropertyChangeListener o_PropertyChangeListener = e -> o_Heard.add(e.getNewValue());
		o_RXTX_Device.addPropertyChangeListener(o_PropertyChangeListener);
		// Added twice; a single entry in o_Heard shows it is held once.
		o_RXTX_Device.addPropertyChangeListener(o_PropertyChangeListener);
		assertTrue(o_RXTX_Device.setName("Desk"));
		// An empty task on the event thread waits for the table events queued before it.
		onEDT(() -> {});

		assertEquals(1, o_Heard.size());
		// One INSERT from the constructor and one UPDATE from setName; the repeated adds give
		// none.
		assertEquals(2, o_EventTypes.size());
		assertEquals(TableModelEvent.INSERT, (int)o_EventTypes.get(0));
		assertEquals(TableModelEvent.UPDATE, (int)o_EventTypes.get(1));
		assertFalse(o_OnEventThread.contains(false));
		// The new device is appended, so its row index is the old row count.
		assertEquals("Desk", o_TableModel.getValueAt(intRows, RXTX_Device.RXTX_Device_TableModel.COLUMNINDEX_DEVICENAME));
		o_TableModel.removeTableModelListener(o_TableModelListener);
	}

	/** the time columns of the trigger table sort the TimeTools strings in time order */
	@Test
	public void triggerTimeColumnsSortInTimeOrder() throws Exception
	{
		SPITTrigger_RXTXObjectTableModel o_TableModel = new SPITTrigger_RXTXObjectTableModel();
		JTable o_JTable = new JTable();
		onEDT(() ->
		{
			o_JTable.setModel(o_TableModel);
			o_TableModel.finishJTable(o_JTable);
		});
		// For example, 599000 ms is 9 min 59 s and 3600000 ms is 1 h. As plain strings "9:59.000"
		// sorts after "1:00:00.000", so the comparator must compare times.
		String stringMinutes = TimeTools.getTimeStringFromMillis(599000);
		String stringHour = TimeTools.getTimeStringFromMillis(3600000);
		String stringHalfSecond = TimeTools.getTimeStringFromMillis(500);
		assertEquals("9:59.000", stringMinutes);
		assertEquals("1:00:00.000", stringHour);
		for (int intColumn : new int[] {SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTSTART, SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTLENGTH, SPITTrigger_RXTXObjectTableModel.COLUMNINDEX_OBJECTTIMEINSIDE})
		{
			@SuppressWarnings("unchecked")
			Comparator<Object> o_Comparator = (Comparator<Object>)((TableRowSorter<?>)o_JTable.getRowSorter()).getComparator(intColumn);
			assertTrue(o_Comparator.compare(stringMinutes, stringHour) < 0);
			assertTrue(o_Comparator.compare(stringMinutes, stringHalfSecond) > 0);
		}
	}

	/** Language/SPIT_RXTX_<language>.properties in the working directory sets the texts of a table model when it registers */
	@Test
	public void languageFileSetsTexts() throws Exception
	{
		File o_Directory = new File(LiveLanguage.LANGUAGE_PATH);
		File o_File = new File(o_Directory, "SPIT_RXTX_" + LiveLanguage.getLanguage(LiveLanguage.getLocaleActual()) + ".properties");
		// The test will not overwrite a language file that already exists.
		assertFalse(o_File.exists());
		// mkdir gives false when the folder exists; only a folder made here is removed.
		boolean boolNewDirectory = o_Directory.mkdir();
		// The model sets this static text when it registers, so it is restored for later tests.
		String stringOld = RXTX_Device.RXTX_Device_TableModel.COLUMN_DEVICENAME;
		try
		{
			// Files.writeString writes UTF-8, so the ä checks that the file is read in that
			// encoding.
			Files.writeString(o_File.toPath(), "RXTX_Device_TableModel.COLUMN_DEVICENAME=Gerätename\n");
			RXTX_Device.RXTX_Device_TableModel o_TableModel = new RXTX_Device.RXTX_Device_TableModel();
			assertEquals("Gerätename", o_TableModel.getColumnName(RXTX_Device.RXTX_Device_TableModel.COLUMNINDEX_DEVICENAME));
		}
		finally
		{
			RXTX_Device.RXTX_Device_TableModel.COLUMN_DEVICENAME = stringOld;
			o_File.delete();
			if (boolNewDirectory) o_Directory.delete();
		}
	}
}
