/*
 * Swing table model that lists RXTX_Device entries in four columns (open flag, type, name,
 * connection) on top of TableAndListModel. The check-box column shows and toggles whether each
 * device belongs to the SPITType_RXTXObject currently selected in SPIT_RXTX_StartFrame.
 * addRXTX_Device and removeRXTX_Device change the list under m_SyncObject and attach or detach
 * this model as the device's property listener. After releasing the lock they tell every object in
 * SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel about the change. finishJTable stores the
 * connection-column renderer that getValue later changes icons on, so it has to run before
 * connection cells are rendered.
 */
package CalreVia;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import ValdeRel.RXTX_Connection;
import ValdeRel.RXTX_Device;
import ValdeRel.SPITType_RXTXObject;

import StartPackage.SPIT_RXTX_StartFrame;

import SwingModelPackage.TableAndListModel;

import SwingToolTipPackage.PopUpToolTip;

import IxleTo.EventQueueHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SPITType_RXTX_Devices_TableModel extends TableAndListModel<RXTX_Device> implements PropertyChangeListener
{
	/**
	 * Returned by getColumnCount and must stay in step with the four COLUMNINDEX constants below.
	 */
	public static final int		COLUMNCOUNT							= 4;

	public static final int		COLUMNINDEX_SELECTED				= 0;
	public static final int		COLUMNINDEX_DEVICETYPE				= 1;
	public static final int		COLUMNINDEX_DEVICENAME				= 2;
	public static final int		COLUMNINDEX_DEVICECONNECTION		= 3;

	/**
	 * Header texts are marked for the live-language mechanism, and getColumnName reads them on
	 * every call, so headers follow whatever values they currently hold.
	 */
	@LiveLanguageString
	public static String		COLUMN_SELECTED						= "Open";
	@LiveLanguageString
	public static String		COLUMN_DEVICETYPE					= "Type";
	@LiveLanguageString
	public static String		COLUMN_DEVICENAME					= "Name";
	@LiveLanguageString
	public static String		COLUMN_CONNECTION					= "Vendor";

	public static double		FRAMESPERSECOND						= 44100.0;

	/**
	 * Lock for list reads and changes; the loops that notify SPITType_RXTXObject instances run
	 * after it is released.
	 */
	private final Object		m_SyncObject						= new Object();

	/**
	 * Connection-column renderer, null until finishJTable has configured that column; getValue
	 * switches its icon for every connection cell fetched.
	 */
	private TableCellEditorRenderer_String m_TableCellRenderer_Connection;

	public SPITType_RXTX_Devices_TableModel()
	{
		super(false);

		// initialize this object
		initMembers();

		// add this object to the language synchronization
		LiveLanguage.addLanguageListener(this, "SPIT_RXTX");
	}

	/* Initialize this object */
	private void initMembers()
	{}

	/**
	 * A null table is ignored. Columns are looked up by their fixed indices in the table's column
	 * model, so this expects the view columns to still be in model order when called.
	 */
	public void finishJTable(JTable p_JTable)
	{
		if(p_JTable == null)
		{
			return;
		}

		// create a TableRowSorter for the JTable to allow custom sorting
		TableRowSorter<TableModel> o_TableRowSorter = new TableRowSorter<TableModel>(this);

		super.finishJTable(p_JTable, o_TableRowSorter, null);

		// format TableColumns in the JTable
		TableColumnModel o_TableColumnModel = p_JTable.getColumnModel();

		// COLUMNINDEX_SELECTED
		TableColumn o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SELECTED);
		if(o_TableColumn != null)
		{
			// Equal min, max and preferred widths plus no resizing pin the check-box column at 40
			// pixels.
			o_TableColumn.setMinWidth(40);
			o_TableColumn.setMaxWidth(40);
			o_TableColumn.setPreferredWidth(40);
			o_TableColumn.setResizable(false);

			// One instance serves as both editor and renderer, so editing and display use the same
			// component type.
			TableCellEditorRenderer_CheckBox o_TableCellEditorRenderer_CheckBox = new TableCellEditorRenderer_CheckBox();
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_CheckBox);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_CheckBox);
		}

		// COLUMNINDEX_DEVICETYPE
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICETYPE);
		if(o_TableColumn != null)
		{
			o_TableColumn.setMaxWidth(80);

			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setIconAutomatic(1);
			o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.LEADING);
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(true, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		// COLUMNINDEX_DEVICENAME
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICENAME);
		if(o_TableColumn != null)
		{
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.CENTER);
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(true, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		// COLUMNINDEX_DEVICECONNECTION
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICECONNECTION);
		if(o_TableColumn != null)
		{
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.CENTER);
			o_TableCellEditorRenderer_String.setToolTipTextAt(true, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);

			// store the CellRenderer for later usage
			m_TableCellRenderer_Connection = o_TableCellEditorRenderer_String;
		}

		// The table uses the shared PopUpToolTip instance as its popup menu.
		p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());
	}

	// clears the RXTX_Device List
	@Override
	@SuppressWarnings("synthetic-access")
	public void clear()
	{
		synchronized (m_SyncObject)
		{
			// Walks backwards and detaches this listener from each device before the list is
			// emptied, so cleared devices stop triggering row refreshes; unlike removeRXTX_Device,
			// no SPITType_RXTXObject is notified here.
			for (int intIndex = size() - 1; intIndex >= 0; intIndex--)
			{
				get(intIndex).removePropertyChangeListener(this);
			}
			super.clear();
		}
	}

	// A comparator for normal String values
	public static class StringComparator_Normal implements Comparator<String>
	{
		@Override
		public int compare(String o1, String o2)
		{
			// A null on either side compares as equal, so nulls are left unordered rather than
			// throwing.
			if((o1 == null) || (o2 == null))
			{
				return 0;
			}
			// Case is ignored, so "com3" and "COM3" compare as 0.
			return o1.compareToIgnoreCase(o2);
		}
	}

	// A comparator for integer String values
	public static class StringComparator_NumericInteger implements Comparator<String>
	{
		@Override
		public int compare(String o1, String o2)
		{
			if((o1 == null) || (o2 == null))
			{
				return 0;
			}
			Integer intValue1;
			Integer intValue2;
			try
			{
				// Values are trimmed and parsed before comparing, so " 12" versus "9" gives a
				// positive result, where plain string order would put "12" first. If either fails
				// to parse, the pair counts as equal.
				intValue1 = Integer.valueOf(o1.trim());
				intValue2 = Integer.valueOf(o2.trim());
			}
			catch (Exception e)
			{
				return 0;
			}
			return intValue1.compareTo(intValue2);
		}
	}

	/**
	 * Returns false for null or for a device the list already contains, so the listener is never
	 * registered twice for one entry.
	 */
	public boolean addRXTX_Device(RXTX_Device p_RXTX_Device)
	{
		if(p_RXTX_Device == null)
		{
			return false;
		}

		synchronized (m_SyncObject)
		{
			if(contains(p_RXTX_Device))
			{
				return false;
			}
			add(p_RXTX_Device);
			p_RXTX_Device.addPropertyChangeListener(this);
		}

		// Each registered SPITType_RXTXObject learns of the new device, and this happens outside
		// the lock.
		for(int intObject = 0; intObject < SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.size(); intObject++)
		{
			SPITType_RXTXObject o_SPITType_RXTXObject = SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(intObject);
			if(o_SPITType_RXTXObject != null)
			{
				o_SPITType_RXTXObject.eventRXTX_DeviceAdded(p_RXTX_Device);
			}
		}

		return true;
	}

	/**
	 * Returns true for any non-null device, even one not in the list, and still notifies every
	 * SPITType_RXTXObject.
	 */
	public boolean removeRXTX_Device(RXTX_Device p_RXTX_Device)
	{
		if(p_RXTX_Device == null)
		{
			return false;
		}

		synchronized (m_SyncObject)
		{
			remove(p_RXTX_Device);

			p_RXTX_Device.removePropertyChangeListener(this);
		}

		for(int intObject = 0; intObject < SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.size(); intObject++)
		{
			SPITType_RXTXObject o_SPITType_RXTXObject = SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(intObject);
			if(o_SPITType_RXTXObject != null)
			{
				o_SPITType_RXTXObject.eventRXTX_DeviceRemoved(p_RXTX_Device);
			}
		}
		return true;
	}

	// returns the first RXTX_Device instance with the provided ID
	public RXTX_Device getRXTX_Device(String p_DeviceID)
	{
		if(p_DeviceID == null)
		{
			return null;
		}

		synchronized (m_SyncObject)
		{
			// Linear scan that returns the first device whose ID equals the argument, or null if
			// none matches.
			for(int intRXTXDevice = 0; intRXTXDevice < size(); intRXTXDevice++)
			{
				RXTX_Device o_RXTX_Device = get(intRXTXDevice);
				if(o_RXTX_Device != null)
				{
					if(p_DeviceID.equals(o_RXTX_Device.getID()))
					{
						return o_RXTX_Device;
					}
				}
			}
		}
		return null;
	}

	// returns the entry at the given index
	public RXTX_Device getRXTX_Device(int p_Index)
	{
		return get(p_Index);
	}

	@Override
	public int getColumnCount()
	{
		return COLUMNCOUNT;
	}

	@Override
	public String getColumnName(int col)
	{
		// Any index outside the four columns gets an empty header.
		switch (col)
		{
			case COLUMNINDEX_SELECTED:
				return COLUMN_SELECTED;
			case COLUMNINDEX_DEVICETYPE:
				return COLUMN_DEVICETYPE;
			case COLUMNINDEX_DEVICENAME:
				return COLUMN_DEVICENAME;
			case COLUMNINDEX_DEVICECONNECTION:
				return COLUMN_CONNECTION;
			default:
				return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Column 0 reports Boolean so its values match the check-box editor installed in
		// finishJTable; all other columns are text.
		if(columnIndex == COLUMNINDEX_SELECTED)
		{
			return Boolean.class;
		}
		else
		{
			return String.class;
		}
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public Object getValue(RXTX_Device p_RXTX_Device, int columnIndex)
	{
		// Default result, returned unchanged for unknown column indices.
		Object o_Ret = "";

		RXTX_Connection o_RXTX_Connection = null;
		if(p_RXTX_Device != null)
		{
			o_RXTX_Connection = p_RXTX_Device.getRXTX_Connection();
		}

		synchronized (m_SyncObject)
		{
			switch (columnIndex)
			{
				// COLUMNINDEX_SELECTED
				case COLUMNINDEX_SELECTED:
				{
					if(p_RXTX_Device == null)
					{
						return false;
					}

					// A row counts as checked only if a device is given, an object is selected in
					// the start frame, and that object contains the device.
					SPITType_RXTXObject o_SPITType_RXTXObject = SPIT_RXTX_StartFrame.s_SelfReference.getSelectedSPITType_RXTXObject();
					if(o_SPITType_RXTXObject == null)
					{
						return false;
					}

					if(o_SPITType_RXTXObject.containsRXTX_Device(p_RXTX_Device) == false)
					{
						return false;
					}
					return true;
				}

				// COLUMNINDEX_DEVICETYPE
				case COLUMNINDEX_DEVICETYPE:
					if(p_RXTX_Device == null)
					{
						o_Ret = "";
						break;
					}
					o_Ret = p_RXTX_Device.getDeviceType();
					break;

				// COLUMNINDEX_DEVICENAME
				case COLUMNINDEX_DEVICENAME:
					if(p_RXTX_Device == null)
					{
						o_Ret = "";
						break;
					}
					o_Ret = p_RXTX_Device.getName();
					break;

				// COLUMNINDEX_DEVICECONNECTION
				case COLUMNINDEX_DEVICECONNECTION:
					// With a null device the connection is also null, so the check below returns
					// "" anyway.
					if(p_RXTX_Device == null)
					{
						o_Ret = "";
					}

					// if there is no connection return an empty string
					if(o_RXTX_Connection == null)
					{
						return "";
					}

					o_Ret = o_RXTX_Connection.getConnectionString();

					// set the representing icon

					if(o_RXTX_Connection.getIsConnected())
					{
						// The shared renderer's icon is switched on each fetch, so the icon shown
						// follows the connection state of the row fetched last.
						m_TableCellRenderer_Connection.setIcon(RXTX_Device.s_Icon_Connected);
					}
					else
					{
						m_TableCellRenderer_Connection.setIcon(RXTX_Device.s_Icon_Disconnected);
					}
					break;
			}

			return o_Ret;
		}
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		// Only the check-box column accepts edits; every other cell is read-only.
		switch (col)
		{
			case COLUMNINDEX_SELECTED:
				return true;
			default:
				return false;
		}
	}

	@Override
	public void setValue(RXTX_Device p_RXTX_Device, Object value, int col)
	{
		// Without a selected object there is nothing to toggle membership in, so the edit is
		// dropped.
		SPITType_RXTXObject o_SPITType_RXTXObject = SPIT_RXTX_StartFrame.s_SelfReference.getSelectedSPITType_RXTXObject();
		if(o_SPITType_RXTXObject == null)
		{
			return;
		}

		synchronized (m_SyncObject)
		{
			if(p_RXTX_Device == null)
			{
				return;
			}
		}

		switch (col)
		{
			// COLUMNINDEX_SELECTED
			case COLUMNINDEX_SELECTED:
				// Values that are not Boolean are ignored. true adds the device to the selected
				// object and false removes it, so the check-box column then reflects the new
				// state.
				if((value instanceof Boolean) == false)
				{
					return;
				}
				boolean boolSelected = (Boolean) value;

				if(boolSelected)
				{
					o_SPITType_RXTXObject.addRXTX_Device(p_RXTX_Device);
				}
				else
				{
					o_SPITType_RXTXObject.removeRXTX_Device(p_RXTX_Device);
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only events raised by RXTX_Device instances are handled.
		if((evt.getSource() instanceof RXTX_Device) == false)
		{
			return;
		}

		RXTX_Device o_RXTX_Device = (RXTX_Device) evt.getSource();

		if(RXTX_Device.PROP_DEVICE_NAME.equals(evt.getPropertyName()))
		{
			// A name change refreshes that device's row.
			changedElement(o_RXTX_Device);
		}
		else if(RXTX_Device.PROP_DEVICE_CLOSE.equals(evt.getPropertyName()))
		{
			// Removal is queued through EventQueueHandler, so the list change and
			// removePropertyChangeListener(this) run after this handler returns, not during the
			// device's own event dispatch.
			EventQueueHandler.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					removeRXTX_Device((RXTX_Device) evt.getSource());
				}
			});
		}
		else if(RXTX_Device.PROP_DEVICE_CONNECTION.equals(evt.getPropertyName()))
		{
			// A connection change refreshes the row so the connection text and icon are fetched
			// again.
			changedElement(o_RXTX_Device);
		}
	}
}
