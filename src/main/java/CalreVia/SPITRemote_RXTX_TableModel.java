/*
 * Shows remote RXTX objects as rows of a six-column, read-only Swing table and keeps those rows
 * current by listening for property changes on the objects. addSPITRemote_RXTXObject stores a row
 * and registers this model as listener on the row object, on its SPIT object and on that object's
 * type; removeSPITRemote_RXTXObject and clear undo those registrations. propertyChange turns
 * incoming events into row refreshes and then calls sort, which re-sorts later on the event queue.
 * finishJTable has to run once per table before filter has any effect, because it creates the row
 * filter and installs the sorter, comparators and renderers. List access is serialized on
 * m_SyncObject.
 */
package CalreVia;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import ValdeRel.RXTXMessageObject;
import ValdeRel.SPITRemote_RXTXObject;
import ValdeRel.SPIT_RXTXObject;

import SPITActionPackage.SPIT_ActionStatus;

import SPITClientPackage.SPIT_Client;

import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;

import SwingModelPackage.TableAndListModel;

import SwingTextPackage.TextComparator;

import SwingToolTipPackage.JLabel_RightClickToolTip;
import SwingToolTipPackage.PopUpToolTip;

import IxleTo.EventQueueHandler;
import IxleTo.TimeTools;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class SPITRemote_RXTX_TableModel extends TableAndListModel<SPITRemote_RXTXObject>
												implements PropertyChangeListener
{
	/**
	 * Has to equal the number of COLUMNINDEX_ constants below, which run from 0 to 5;
	 * getColumnName and getValue switch over exactly those indices.
	 */
	public final static int COLUMNCOUNT = 6;
	
	//column indices
	public final static int COLUMNINDEX_SPITTYPEGROUPNAME = 0;			//group name
	public final static int COLUMNINDEX_SPITTYPENAME = 1;				//type name
	public final static int COLUMNINDEX_OBJECTNAME = 2;					//object name
	public final static int COLUMNINDEX_SPITOBJECTFRAMESTART = 3;		//time stamp start
	public final static int COLUMNINDEX_OBJECTPLAYVALUE = 4;			//value
	public final static int COLUMNINDEX_COMMANDS = 5;					//commands
	
	//column names
	@LiveLanguageString
	public static String COLUMN_SPITTYPEGROUPNAME = "Group";
	
	/**
	 * getColumnName returns whatever these static fields hold when it is called, so assigning new
	 * text to them changes the headers the table shows.
	 */
	@LiveLanguageString
	public static String COLUMN_SPITTYPENAME = "Type";

	@LiveLanguageString
	public static String COLUMN_OBJECTNAME = "Name";

	@LiveLanguageString
	public static String COLUMN_SPITOBJECTFRAMESTART = "Start";

	@LiveLanguageString
	public static String COLUMN_OBJECTPLAYVALUE = "Value %";
	
	@LiveLanguageString
	public static String COLUMN_COMMANDS = "Commands";

	public static boolean s_LanguageLoaded = false;
	
	/**
	 * Bound to this model in initMembers; finishJTable adds the column comparators and hands it to
	 * the table, and sort triggers it.
	 */
	private TableRowSorter m_TableRowSorter;
	/**
	 * Stays null until finishJTable runs; filter checks for null so that calls made before then
	 * are ignored.
	 */
	private SPITRowFilter m_SPITRowFilter;
	
	/**
	 * Objekt zur Synchronisierung bei Thread-Sicherheit.
	 */
	private final Object m_SyncObject = new Object();
	
	/**
	 * Public reference to the instance itself, fixed when the object is constructed.
	 */
	public SPITRemote_RXTX_TableModel m_SelfReference = this;
	
	public SPITRemote_RXTX_TableModel()
	{
		super(false);
		
		// The row sorter has to exist before finishJTable, which sets comparators on it.
		initMembers();
		
		LiveLanguage.addLanguageListener(this, "SPIT_RXTX");
	}
	
	private void initMembers()
	{
		m_TableRowSorter = new TableRowSorter<>(this);
	}

	/**
	 * Sets comparators, row filter, editors and renderers of the given table.
	 */
	public void finishJTable(JTable p_JTable)
	{
		// With no table there is nothing to configure, so the sorter and the row filter stay as
		// they are.
		if(p_JTable == null)
			return;

		//define comparator
		m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTNAME, new StringComparator_Normal());
		// Column 2 sorts names without regard to case; column 3 sorts the formatted start times
		// through a time-aware comparator.
		m_TableRowSorter.setComparator(COLUMNINDEX_SPITOBJECTFRAMESTART, new TextComparator.StringComparator_Time());
		m_SPITRowFilter = new SPITRowFilter(this);

		// The base class receives the sorter and the filter together so that the table sorts and
		// filters through the same sorter.
		super.finishJTable(p_JTable, m_TableRowSorter, m_SPITRowFilter);

		TableColumnModel o_TableColumnModel = p_JTable.getColumnModel();	
		TableColumn o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTNAME);
		if(o_TableColumn != null)
		{
			// The three text columns (object name, group name, type name) each get their own
			// instance of the confirmation-aware renderer, so unconfirmed objects are highlighted
			// in all three.
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String =
					new SPITRemote_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(0);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPEGROUPNAME);
		if(o_TableColumn != null)
		{
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String =
					new SPITRemote_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(0);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPENAME);
		if(o_TableColumn != null)
		{
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String =
					new SPITRemote_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(0);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITOBJECTFRAMESTART);
		if(o_TableColumn != null)
		{
			//adjust width
			o_TableColumn.setMaxWidth(110);
			o_TableColumn.setPreferredWidth(110);

			TableAndListModel.TableCellEditorRenderer_Time o_TableCellEditorRenderer_Time =
					new TableAndListModel.TableCellEditorRenderer_Time();
			o_TableCellEditorRenderer_Time.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Time.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Time);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Time);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTPLAYVALUE);
		if(o_TableColumn != null)
		{
			//adjust width
			o_TableColumn.setMaxWidth(80);
			o_TableColumn.setPreferredWidth(80);

			TableAndListModel.TableCellEditorRenderer_Integer o_TableCellEditorRenderer_Integer =
					new TableAndListModel.TableCellEditorRenderer_Integer();
			// Negative play values are not allowed in this column's integer editor and renderer.
			o_TableCellEditorRenderer_Integer.setAllowNegativeNumbers(false);

			o_TableCellEditorRenderer_Integer.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Integer.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Integer);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Integer);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_COMMANDS);
		if(o_TableColumn != null)
		{
			o_TableColumn.setPreferredWidth(80);	//no maxwidth
			o_TableColumn.setResizable(true);
			
			TableAndListModel.TableCellEditorRenderer_String o_TableCellEditorRenderer_String =
					new TableAndListModel.TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);

			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		// Every table finished here gets the same shared popup from PopUpToolTip.
		p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());
	}

	/**
	 * Löscht die Einträge
	 */
	@Override
	public void clear()
	{
		synchronized(m_SyncObject)
		{
			// Runs from the last index down to 0. Each removal only shifts entries above the
			// current index, so no entry is skipped; each removal also detaches this model's
			// listeners before super.clear empties the list.
			for(int intIndex = size() - 1;intIndex >= 0;intIndex --)
				removeSPITRemote_RXTXObject(get(intIndex));

			super.clear();
		}
	}
	
	/**
	 * A null string is stored as empty, and an empty string shows every row. The filter lowercases
	 * the text, so matching ignores case.
	 */
	public void filter(String p_FilterString)
	{
		if(m_SPITRowFilter == null)
			return;
		
		m_SPITRowFilter.setFilterString(p_FilterString);
	}

	/**
	 * Orders text without regard to case, for example "abc" before "ABD". If either side is null
	 * the two values count as equal.
	 */
	public static class StringComparator_Normal implements Comparator<String>
	{
		/**
		 * Method comparing the strings o1 and o2.
		 */
		public int compare(String o1, String o2)
		{
			if((o1 == null) || (o2 == null))
				return 0;

			return o1.compareToIgnoreCase(o2);
		}

	}
	
	/**
	 * Parses both trimmed strings as integers, so " 12" sorts after "9", not before it as plain
	 * text order would put it. A null value or one that cannot be parsed makes the pair count as
	 * equal.
	 */
	public static class StringComparator_NumericInteger implements Comparator<String>
	{
		/**
		 * Method comparing the strings o1 and o2.
		 */
		public int compare(String o1, String o2)
		{
			if((o1 == null) || (o2 == null))
				return 0;

			Integer intValue1, intValue2;
			try
			{
				intValue1 = Integer.valueOf(o1.trim());
				intValue2 = Integer.valueOf(o2.trim());
			}
			catch(Exception e)
			{
				return 0;
			}

			return intValue1.compareTo(intValue2);
		}

	}

	
	/**
	 * Prüft, ob das übergebene SPITRemote_RXTX-Objekt bereits enthalten ist.
	 * @param p_ID ID des SPITRemote_RXTX-Objektes
	 * @return true, wenn das Element bereits eingetragen ist.
	 */
	public boolean contains(String p_ID)
	{
		// A null ID is rejected here, before the lookup, which calls equals on the ID it is given.
		if(p_ID == null)
			return false;
		
		SPITRemote_RXTXObject o_SPITRemote_RXTXObject =
				getSPITRemote_RXTXObject(p_ID);
		if(o_SPITRemote_RXTXObject == null)
			return false;
		else
			return true;
	}

	
	/**
	 * Scans the rows linearly and compares each row's getID with p_ID, returning the first match
	 * or null. p_ID must not be null. The lock is re-entrant, so contains can call this from
	 * inside addSPITRemote_RXTXObject's synchronized block.
	 */
	public SPITRemote_RXTXObject getSPITRemote_RXTXObject(String p_ID)
	{
		synchronized(m_SyncObject)
		{
			//returns null if no SPITRemote_RXTXObject with the given id exists
			SPITRemote_RXTXObject o_SPITRemote_RXTXObject = null;
			for(int intIndex = 0;intIndex < super.size();intIndex ++)
			{
				o_SPITRemote_RXTXObject = super.get(intIndex);
				if(o_SPITRemote_RXTXObject == null)
					continue;

				//check object id
				if(p_ID.equals(o_SPITRemote_RXTXObject.getID()))
					return o_SPITRemote_RXTXObject;
			}

			return null;
		}
	}

	/**
	 * IDs are unique within the model. If an object with the same ID is already stored, the new
	 * one is not added; the table is told the passed object changed, and the method returns false.
	 * On true, the model is registered as listener on up to three sources, and propertyChange
	 * handles events from all of them.
	 */
	public boolean addSPITRemote_RXTXObject(SPITRemote_RXTXObject p_SPITRemote_RXTXObject)
	{
		if(p_SPITRemote_RXTXObject == null)
			return false;

		synchronized(m_SyncObject)
		{
			if(this.contains(p_SPITRemote_RXTXObject.getID()))
			{
				this.changedElement(p_SPITRemote_RXTXObject);
				return false;
			}

			//forward to table model
			super.add(p_SPITRemote_RXTXObject);
			
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPITRemote_RXTXObject.getSPIT_Object_Interface();
			if(o_SPIT_Object_Interface != null)
			{
				o_SPIT_Object_Interface.addPropertyChangeListener(this);

				SPIT_Type_Interface o_SPIT_Type_Interface = o_SPIT_Object_Interface.getSPIT_Type();
				if(o_SPIT_Type_Interface != null)
				{
					o_SPIT_Type_Interface.addPropertyChangeListener(this);
				}
			}

			p_SPITRemote_RXTXObject.addPropertyChangeListener(this);

			return true;
		}
	}

	/**
	 * Listeners are detached even when super.remove reports that the object was not in the list;
	 * the return value only says whether a row was removed.
	 */
	public boolean removeSPITRemote_RXTXObject(SPITRemote_RXTXObject p_SPITRemote_RXTXObject)
	{
		if(p_SPITRemote_RXTXObject == null)
			return false;

		synchronized(m_SyncObject)
		{
			//forward to table model
			
			boolean boolRemoved = super.remove(p_SPITRemote_RXTXObject);
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPITRemote_RXTXObject.getSPIT_Object_Interface();
			if(o_SPIT_Object_Interface != null)
			{
				o_SPIT_Object_Interface.removePropertyChangeListener(this);
		
				SPIT_Type_Interface o_SPIT_Type_Interface = o_SPIT_Object_Interface.getSPIT_Type();
				if(o_SPIT_Type_Interface != null)
				{
					o_SPIT_Type_Interface.removePropertyChangeListener(this);
				}
			}

			p_SPITRemote_RXTXObject.removePropertyChangeListener(this);

			return boolRemoved;
		}
	}

	public void addSelectedSPITRemote_RXTXObject(JTable p_JTable, SPITRemote_RXTXObject p_SPITRemote_RXTXObject)
	{
		if(p_JTable == null)
			return;
		
		if(p_SPITRemote_RXTXObject == null)
			return;

		super.addSelectedElement(p_JTable, p_SPITRemote_RXTXObject);
	}

	public void removeSelectedSPITRemote_RXTXObject(JTable p_JTable, SPITRemote_RXTXObject p_SPITRemote_RXTXObject)
	{
		if(p_JTable == null)
			return;
		
		if(p_SPITRemote_RXTXObject == null)
			return;

		super.removeSelectedElement(p_JTable, p_SPITRemote_RXTXObject);
	}

	/**
	 * A negative index returns null. Any other index goes straight to super.get, and
	 * SPITRowFilter.include depends on this lookup by model index.
	 */
	public SPITRemote_RXTXObject getSPITRemote_RXTXObject(int p_Index)
	{
		if(p_Index < 0)
			return null;

		return super.get(p_Index);
	}	

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return COLUMNCOUNT;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int col)
	{
		switch(col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:return COLUMN_SPITTYPEGROUPNAME;
			case COLUMNINDEX_SPITTYPENAME:return COLUMN_SPITTYPENAME;
			case COLUMNINDEX_OBJECTNAME:return COLUMN_OBJECTNAME;
			case COLUMNINDEX_SPITOBJECTFRAMESTART:return COLUMN_SPITOBJECTFRAMESTART;
			case COLUMNINDEX_OBJECTPLAYVALUE:return COLUMN_OBJECTPLAYVALUE;
			case COLUMNINDEX_COMMANDS:return COLUMN_COMMANDS;
		}

		return "";
	}
	
	/**
	 * Returns the value shown for the given object in the given column.
	 */
	public Object getValue(SPITRemote_RXTXObject p_SPITRemote_RXTXObject ,int columnIndex)
	{
		// Every branch produces a String. Null objects, missing types or missing values give an
		// empty string, not null.
		String stringValue = "";
		RXTXMessageObject o_RXTXMessageObject = null;

		synchronized(m_SyncObject)
		{
			if(p_SPITRemote_RXTXObject == null)
				return stringValue;

			SPIT_ActionStatus o_SPIT_ActionStatus = p_SPITRemote_RXTXObject.getSPIT_ActionStatus();
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPITRemote_RXTXObject.getSPIT_Type();
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPITRemote_RXTXObject.getSPIT_Object_Interface();

			switch(columnIndex)
			{
				case COLUMNINDEX_SPITTYPEGROUPNAME:
					if(o_SPIT_Type_Interface == null)
						return "";

					stringValue = o_SPIT_Type_Interface.getGroupName();
					break;
		
				case COLUMNINDEX_SPITTYPENAME:
					if(o_SPIT_Type_Interface == null)
						return "";
	
					stringValue = o_SPIT_Type_Interface.getName();
					break;
					
				case COLUMNINDEX_OBJECTNAME:
					stringValue = p_SPITRemote_RXTXObject.getName();
					break;

				case COLUMNINDEX_SPITOBJECTFRAMESTART:
					if(o_SPIT_Object_Interface == null)
						return "";

					// Frame numbers are converted to milliseconds with the server frame rate. For
					// example, frame 250 at 25 frames per second gives 1000*250/25 = 10000 ms,
					// which TimeTools formats. If the rate or the frame start is zero or negative,
					// the cell stays empty.
					if((SPIT_Client.s_SelfReference.getServerFramesPerSecond() > 0) && (o_SPIT_Object_Interface.getFrameStart() > 0))
					{
						long longMilliSeconds = (long)((1000 * (double)o_SPIT_Object_Interface.getFrameStart()) / ((double)SPIT_Client.s_SelfReference.getServerFramesPerSecond()));
						stringValue = TimeTools.getTimeStringFromMillis(longMilliSeconds);
					}
					break;
					
				case COLUMNINDEX_OBJECTPLAYVALUE:
					//liefere aktuellen Wert, wenn Abspielzustand gefunden
					if(o_SPIT_ActionStatus == null)
						stringValue = "";
					else
					{
						// A play value of zero shows as an empty cell, not as 0.
						if(o_SPIT_ActionStatus.getPlayValue() == 0)
						{
							stringValue = "";
						}
						else
						{
							// The play value is scaled by getValueFactor/1000000 and then divided
							// by 10000, and the result is truncated toward zero. For example, a
							// play value of 500000 with a factor of 1000000 gives 500000*1/10000 =
							// 50. The float literals make the scaling use floating point.
							stringValue =
									String.valueOf((int)(o_SPIT_ActionStatus.getPlayValue()
													   * (p_SPITRemote_RXTXObject.getValueFactor() / 1000000f)
													   / 10000f));
						}
					}
					break;
					
				case COLUMNINDEX_COMMANDS:
					if(p_SPITRemote_RXTXObject instanceof SPITRemote_RXTXObject)
						o_RXTXMessageObject =
									p_SPITRemote_RXTXObject.getRXTXMessageObject();
					else
						o_RXTXMessageObject = null;

					// The message text is shown only when the message object reports isSet; if it
					// is missing or unset, the cell is empty.
					if(o_RXTXMessageObject == null)
						stringValue = "";
					else
						if(o_RXTXMessageObject.isSet())
							stringValue = o_RXTXMessageObject.getStringRepresentation();
						else
							stringValue = "";
					break;
			}

			return stringValue;
		}
	}

	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Every column returns false, so the table does not start its own editors even though
		// finishJTable installs editors on the columns.
		switch(col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:return false;
			case COLUMNINDEX_SPITTYPENAME:return false;
			case COLUMNINDEX_OBJECTNAME: return false;
			case COLUMNINDEX_SPITOBJECTFRAMESTART: return false;
			case COLUMNINDEX_OBJECTPLAYVALUE: return false;
			case COLUMNINDEX_COMMANDS: return false;
			default: return false;
		}
	}

	/**
	 * Applies an edited value to the given object.
	 */
	public void setValue(SPITRemote_RXTXObject p_SPITRemote_RXTXObject , Object value, int col)
	{
		// Checks happen under the lock, but the change itself is applied after the lock is
		// released. Anything other than a String, a null row, or a row without a SPIT object
		// leaves everything unchanged.
		String   string = null;
		
		SPIT_Object_Interface o_SPIT_Object_Interface;
		synchronized(m_SyncObject)
		{
			if(value instanceof String)
				string = (String)value;
			else
				return;
			
			if(p_SPITRemote_RXTXObject == null)
				return;

			o_SPIT_Object_Interface = p_SPITRemote_RXTXObject.getSPIT_Object_Interface();
			if(o_SPIT_Object_Interface == null)
				return;
		}

		RXTXMessageObject o_RXTXMessageObject;
		switch(col)
		{
			// A name edit is written to the SPIT object, not to the row object. The row itself is
			// refreshed later, when that object fires "paramchanged" or "confirmed".
			case COLUMNINDEX_OBJECTNAME:
				o_SPIT_Object_Interface.setName(string);

				break;
			case COLUMNINDEX_COMMANDS:
				//delete spaces
				string = string.trim();

				if(p_SPITRemote_RXTXObject instanceof SPITRemote_RXTXObject)
					o_RXTXMessageObject = p_SPITRemote_RXTXObject.getRXTXMessageObject();
				else
					o_RXTXMessageObject = null;

				if(o_RXTXMessageObject == null)
					return;
				
				// For the commands column, the row object is notified only when it has a message
				// object.
				p_SPITRemote_RXTXObject.notifyChangedOutside(0);
				break;
			default:
				return;
		}
	}

	/**
	 * Events arrive from the three kinds of source registered in addSPITRemote_RXTXObject. Each
	 * recognised event refreshes the affected rows and then schedules a re-sort, because the
	 * changed values can move rows in sorted order.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if(evt.getSource() instanceof SPIT_Object_Interface)
		{
			SPIT_Object_Interface o_SPIT_Object_Interface = (SPIT_Object_Interface)evt.getSource();

			// The row is looked up by the SPIT object's ID. This assumes the row object and its
			// SPIT object share an ID. If no row has that ID, nothing is refreshed.
			if("paramchanged".equals(evt.getPropertyName()))
			{
				//refresh the row of the changed object
				SPITRemote_RXTXObject o_SPITRemote_RXTXObject =
						getSPITRemote_RXTXObject(o_SPIT_Object_Interface.getID());
				if(o_SPITRemote_RXTXObject != null)
				{
					changedElement(o_SPITRemote_RXTXObject);
					sort();
				}
			}
			else if("confirmed".equals(evt.getPropertyName()))
			{
				//refresh the row of the confirmed object
				SPITRemote_RXTXObject o_SPITRemote_RXTXObject =
						getSPITRemote_RXTXObject(o_SPIT_Object_Interface.getID());
				if(o_SPITRemote_RXTXObject != null)
				{
					changedElement(o_SPITRemote_RXTXObject);
					sort();
				}
			}
		}
		else if(evt.getSource() instanceof SPIT_Type_Interface)
		{
			SPIT_Type_Interface o_SPIT_Type_Interface = (SPIT_Type_Interface)evt.getSource();
			// A type change refreshes every row whose type is that same instance (compared by
			// reference, not by equals), then sorts once for all of them.
			synchronized(m_SyncObject)
			{
				//refresh all rows of the changed type
				SPITRemote_RXTXObject o_SPITRemote_RXTXObject = null;
				for(int intIndex = 0;intIndex < size();intIndex ++)
				{
					o_SPITRemote_RXTXObject = super.get(intIndex);
					if(o_SPITRemote_RXTXObject == null)
						continue;

					//check type
					if(o_SPITRemote_RXTXObject.getSPIT_Type() == o_SPIT_Type_Interface)
						changedElement(o_SPITRemote_RXTXObject);
				}

				sort();
			}
		}
		else if(evt.getSource() instanceof SPITRemote_RXTXObject)
		{
			SPITRemote_RXTXObject o_SPITRemote_RXTXObject =
					(SPITRemote_RXTXObject)evt.getSource();
			
			// From the row object itself, only "rxtxObjectChanged" causes a refresh; other
			// property names are ignored.
			if("rxtxObjectChanged".equals(evt.getPropertyName()))
			{
				changedElement(o_SPITRemote_RXTXObject);
				sort();
			}
		}
	}
	
	public void sort()
	{
		// Sorting is deferred to the event queue, so a property change from any thread does not
		// sort the table directly. An empty model is skipped, and any exception during sorting is
		// discarded.
		EventQueueHandler.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					if(size() > 0)
						m_TableRowSorter.sort();
				}
				catch(Exception e){}
			}
		});
	}
	
	public static class SPITRemote_RXTXObjectRenderer extends TableAndListModel.TableCellEditorRenderer_String
	{
		/**
		 * Background used for objects whose SPIT object is missing or not confirmed.
		 */
		public static Color s_NotConfirmedColor = new Color(100,0,0);

	    public SPITRemote_RXTXObjectRenderer()
		{
	        super();
	    }

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	    {
			JLabel_RightClickToolTip o_JLabel =
								(JLabel_RightClickToolTip)super.getTableCellRendererComponent
												(table, value, isSelected, hasFocus, row, column);
			
			// The renderer has to map the view row back to the model row, because sorting and
			// filtering make the two differ. If that mapping fails, the cell is drawn without any
			// object-specific styling.
			if(table.getModel() instanceof SPITRemote_RXTX_TableModel)
			{
				SPITRemote_RXTX_TableModel o_TableModel = (SPITRemote_RXTX_TableModel)table.getModel();
				SPITRemote_RXTXObject o_SPITRemote_RXTXObject;
				try
				{
					int intRowModel = table.convertRowIndexToModel(row);
					o_SPITRemote_RXTXObject =
							o_TableModel.getElementAt(intRowModel);
				}
				catch(Exception e){o_SPITRemote_RXTXObject = null;}
							
				if(o_SPITRemote_RXTXObject != null)
				{
					SPIT_Object_Interface o_SPIT_Object_Interface = o_SPITRemote_RXTXObject.getSPIT_Object_Interface();
					// Only the unconfirmed case changes the background; confirmed rows keep the
					// background the base renderer chose.
					if((o_SPIT_Object_Interface == null) || (!o_SPIT_Object_Interface.getConfirmed()))
						o_JLabel.setBackground(s_NotConfirmedColor);

					String stringToolTip = o_SPITRemote_RXTXObject.getToolTipText();
					// An empty tooltip text clears both the hover tooltip and the right-click
					// tooltip, so text left from a previously rendered row does not remain.
					if(stringToolTip.length() > 0)
					{
						o_JLabel.setToolTipText(stringToolTip);
						o_JLabel.setToolTipText_RightClick(stringToolTip);
					}
					else
					{
						o_JLabel.setToolTipText(null);
						o_JLabel.setToolTipText_RightClick(null);
					}
				}
			}
			
	    	return o_JLabel;
	    }
	}
	
	/**
	 * Keeps a row when any of four texts contains the filter string, ignoring case: the group
	 * name, the type name, the object name or the message string. The filter string starts as
	 * null, which lets every row through.
	 */
	public static class SPITRowFilter extends RowFilter<SPITRemote_RXTXObject, Integer>
	{
		private SPITRemote_RXTX_TableModel m_SPITRemote_RXTXObjectTableModel;
		private String m_FilterString;
		
		public SPITRowFilter(SPITRemote_RXTX_TableModel p_SPITRemote_RXTXObjectTableModel)
		{
			initMembers();
			
			m_SPITRemote_RXTXObjectTableModel = p_SPITRemote_RXTXObjectTableModel;
		}
		
		private void initMembers()
		{
			m_FilterString = null;
		}

		public void setFilterString(String p_FilterString)
		{
			if(p_FilterString == null)
				m_FilterString = "";
			else
				m_FilterString = p_FilterString.toLowerCase();
			
			// Firing a full data change makes the sorter apply the filter again, so the new text
			// takes effect at once.
			if(m_SPITRemote_RXTXObjectTableModel != null)
				m_SPITRemote_RXTXObjectTableModel.fireTableDataChanged();
		}

		@Override
		public boolean include(javax.swing.RowFilter.Entry entry)
		{
			// Without a model, every row is hidden.
			if(m_SPITRemote_RXTXObjectTableModel == null)
				return false;
			
			if(m_FilterString == null)
				return true;
			if(m_FilterString.length() <= 0)
				return true;

			// The entry identifier is the model row index, so the row can be fetched directly by
			// that index.
			int intRow = (Integer)entry.getIdentifier();
			SPIT_RXTXObject o_SPIT_RXTXObject =
					m_SPITRemote_RXTXObjectTableModel.getSPITRemote_RXTXObject(intRow);
			if(o_SPIT_RXTXObject == null)
				return false;
			
			SPIT_Type_Interface o_SPIT_Type_Interface = o_SPIT_RXTXObject.getSPIT_Type();
			// Whenever a filter text is set, rows without a type are hidden, even if their name or
			// message would match.
			if(o_SPIT_Type_Interface == null)
				return false;
			
			if(o_SPIT_Type_Interface.getGroupName().toLowerCase().contains(m_FilterString))
				return true;
			if(o_SPIT_Type_Interface.getName().toLowerCase().contains(m_FilterString))
				return true;
			if(o_SPIT_RXTXObject.getName().toLowerCase().contains(m_FilterString))
				return true;
			RXTXMessageObject o_RXTXMessageObject = o_SPIT_RXTXObject.getRXTXMessageObject();
			if((o_RXTXMessageObject != null)
					&& o_RXTXMessageObject.getStringRepresentation().toLowerCase().contains(m_FilterString))
				return true;
			
			return false;
		}
	}
}
