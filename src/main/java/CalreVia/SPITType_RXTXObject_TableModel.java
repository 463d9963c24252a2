/*
 * Backs a Swing table that lists SPIT types with the MIDI message each one sends at start,
 * continuously and at end, one row per SPITType_RXTXObject. Rows enter through
 * addSPITType_RXTXObject, which also registers the model as a property listener on the row and on
 * its type interface. propertyChange then refreshes the changed row and queues a re-sort on the
 * event queue. finishJTable must run before filter has any effect, because it creates the row
 * filter and installs the renderers. A single lock object guards list lookups, additions, removals
 * and cell reads.
 */
package CalreVia;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import ValdeRel.RXTXMessageObject;
import ValdeRel.SPITType_RXTXObject;
import ValdeRel.SPIT_RXTXObject;

import SPITLibraryPackage.SPIT_TypeDescription;
import SPITLibraryPackage.SPIT_Type_Interface;

import SwingModelPackage.TableAndListModel;

import SwingTextPackage.TextComparator;

import SwingToolTipPackage.JLabel_RightClickToolTip;
import SwingToolTipPackage.PopUpToolTip;

import IxleTo.EventQueueHandler;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class SPITType_RXTXObject_TableModel extends TableAndListModel<SPITType_RXTXObject> implements PropertyChangeListener
{
	/**
	 * Column indices and COLUMNCOUNT must agree with the getColumnName and getValue switches and
	 * the columns set up in finishJTable.
	 */
	public static final int COLUMNCOUNT = 5;
	public static final int COLUMNINDEX_SPITTYPEGROUPNAME = 0;
	public static final int COLUMNINDEX_SPITTYPENAME = 1;
	public static final int COLUMNINDEX_POS_0 = 2;
	public static final int COLUMNINDEX_POS_1 = 3;
	public static final int COLUMNINDEX_POS_2 = 4;
	
	/**
	 * Header texts are read from these annotated static strings each time getColumnName is called,
	 * so any update to them shows up in the headers.
	 */
	@LiveLanguageString public static String COLUMN_SPITTYPEGROUPNAME = "Group";
	@LiveLanguageString public static String COLUMN_SPITTYPENAME = SPIT_TypeDescription.DEFAULTNAME;
	@LiveLanguageString public static String COLUMN_POS_0 = "MIDI at start";
	@LiveLanguageString public static String COLUMN_POS_1 = "MIDI continous";
	@LiveLanguageString public static String COLUMN_POS_2 = "MIDI at end";
	
	/**
	 * Created in initMembers, so it exists before finishJTable configures it and before sort can
	 * run.
	 */
	private TableRowSorter m_TableRowSorter;
	private SPITRowFilter m_SPITRowFilter;
	
	private StringBuilder m_StringBuilder;
	
	/**
	 * Guards the element list for lookup, add, remove, clear and getValue; Java monitors are
	 * reentrant, so addSPITType_RXTXObject can call contains while holding it.
	 */
	private final Object m_SyncObject = new Object();

	public SPITType_RXTXObject_TableModel()
	{
		super(false);
		initMembers();
		LiveLanguage.addLanguageListener(this, "SPIT_RXTX");
	}
	
	private void initMembers()
	{
		m_TableRowSorter = new TableRowSorter<SPITType_RXTXObject_TableModel>(this);
		m_StringBuilder = new StringBuilder();
	}

	/**
	 * A null table leaves the sorter without its comparator and leaves m_SPITRowFilter null, so
	 * filter stays a no-op.
	 */
	public void finishJTable(JTable p_JTable)
	{
		if (p_JTable == null)
			return;
		// The comparator is set before the sorter is handed to the base class, so the name column
		// is compared as text from the first sort.
		m_TableRowSorter.setComparator(COLUMNINDEX_SPITTYPENAME, new TextComparator.StringComparator_Normal());
		// The filter is created only here, which is why filter silently returns until this method
		// has run.
		m_SPITRowFilter = new SPITRowFilter(this);
		super.finishJTable(p_JTable, m_TableRowSorter, m_SPITRowFilter);
		
		TableColumnModel o_TableColumnModel = p_JTable.getColumnModel();
		TableColumn o_TableColumn = null;
		
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPEGROUPNAME);
		if (o_TableColumn != null)
		{
			// Only the group and name columns get the renderer that marks unconfirmed types and
			// shows the row's tool tip; the three message columns below use the plain string
			// renderer.
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new SPITType_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPENAME);
		if (o_TableColumn != null)
		{
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new SPITType_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_POS_0);
		if (o_TableColumn != null)
		{
			// Each message column gets a preferred width of 90 pixels.
			o_TableColumn.setPreferredWidth(90);
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_POS_1);
		if (o_TableColumn != null)
		{
			o_TableColumn.setPreferredWidth(90);
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_POS_2);
		if (o_TableColumn != null)
		{
			o_TableColumn.setPreferredWidth(90);
			TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}
		
		// Every table set up here shares the one instance returned by
		// PopUpToolTip.getSelfReference as its popup menu.
		p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());
	}

	@Override
	public void clear()
	{
		synchronized(m_SyncObject)
		{
			// Walks from the last index down so that removing an element does not shift the
			// indices still to be visited. Each element goes through removeSPITType_RXTXObject so
			// its listeners are detached before the base list is cleared.
			for (int intIndex = this.size() - 1; intIndex >= 0; intIndex--)
				this.removeSPITType_RXTXObject(this.get(intIndex));
			super.clear();
		}
	}
	
	/**
	 * sets the filterstring to this table.<br>
	 * tries to filter the "full message" - String and Group- and Nodename
	 * @param p_FilterString
	 */
	public void filter(String p_FilterString)
	{
		// Before finishJTable has created the filter, the string is dropped rather than stored.
		if (m_SPITRowFilter == null)
			return;
		m_SPITRowFilter.setFilterString(p_FilterString);
	}
	
	/**
	 * A null ID is answered here with false, because the lookup below calls equals on the ID it is
	 * given.
	 */
	public boolean contains(String p_ID)
	{
		if (p_ID == null)
			return false;
		SPITType_RXTXObject o_SPITType_RXTXObject = getSPITType_RXTXObject(p_ID);
		if (o_SPITType_RXTXObject == null)
			return false;
		return true;
	}
	
	/**
	 * Linear search in list order, skipping null entries; the first element whose getID equals
	 * p_ID is returned, or null if none matches.
	 */
	public SPITType_RXTXObject getSPITType_RXTXObject(String p_ID)
	{
		synchronized(m_SyncObject)
		{
			for (int intType = 0;intType<this.size();intType++)
			{
				SPITType_RXTXObject o_SPITType_RXTXObject = this.get(intType);
				if (o_SPITType_RXTXObject == null)
					continue;
				if (p_ID.equals(o_SPITType_RXTXObject.getID()))
					return o_SPITType_RXTXObject;
			}
			return null;
		}
	}
	
	public boolean addSPITType_RXTXObject(SPITType_RXTXObject p_SPITType_RXTXObject)
	{
		if (p_SPITType_RXTXObject == null)
			return false;
		if (!(p_SPITType_RXTXObject instanceof SPITType_RXTXObject))
			return false;
		synchronized (m_SyncObject)
		{
			// IDs are kept unique: an object whose ID is already present is rejected with false,
			// and the list is left unchanged.
			if (this.contains(p_SPITType_RXTXObject.getID()))
				return false;
			this.add(p_SPITType_RXTXObject);
			
			// The model listens to both the type interface and the wrapper object, because
			// propertyChange handles events from each source.
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPITType_RXTXObject.getSPIT_Type_Interface();
			if (o_SPIT_Type_Interface != null)
			{
				o_SPIT_Type_Interface.addPropertyChangeListener(this);
			}
			
			p_SPITType_RXTXObject.addPropertyChangeListener(this);
			
			return true;
		}
	}
	
	public boolean removeSPITType_RXTXObject(SPITType_RXTXObject p_SPITType_RXTXObject)
	{
		if (p_SPITType_RXTXObject == null)
			return false;
		synchronized (m_SyncObject)
		{
			// The listeners are detached below even when the object was not in the list; the
			// return value reports only whether the list held it.
			boolean boolRemove = this.remove(p_SPITType_RXTXObject);
			
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPITType_RXTXObject.getSPIT_Type_Interface();
			if (o_SPIT_Type_Interface != null)
			{
				o_SPIT_Type_Interface.removePropertyChangeListener(this);
			}
			
			p_SPITType_RXTXObject.removePropertyChangeListener(this);
			
			return boolRemove;
		}
	}
	
	public void addSelectedSPITType_RXTXObject(JTable p_JTable, SPITType_RXTXObject p_SPITType_RXTXObject)
	{
		if (p_JTable == null)
			return;
		if (p_SPITType_RXTXObject == null)
			return;
		// Null table or object is ignored; otherwise selection handling is left to the base class.
		super.addSelectedElement(p_JTable, p_SPITType_RXTXObject);
	}
	
	public void removeSelectedSPITType_RXTXObject(JTable p_JTable, SPITType_RXTXObject p_SPITType_RXTXObject)
	{
		if (p_JTable == null)
			return;
		if (p_SPITType_RXTXObject == null)
			return;
		super.removeSelectedElement(p_JTable, p_SPITType_RXTXObject);
	}
	
	/**
	 * p_Index is a model index, not a view index; SPITRowFilter passes the model row identifier of
	 * its entry here.
	 */
	public SPITType_RXTXObject getSPITType_RXTXObject(int p_Index)
	{ 
		return this.get(p_Index);
	}
	
	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount()
	{
		return COLUMNCOUNT;
	}

	/**
	 *
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int col)
	{
		// An index outside the five defined columns gets an empty header.
		switch(col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:
				return COLUMN_SPITTYPEGROUPNAME;
			case COLUMNINDEX_SPITTYPENAME:
				return COLUMN_SPITTYPENAME;
			case COLUMNINDEX_POS_0:
				return COLUMN_POS_0;
			case COLUMNINDEX_POS_1:
				return COLUMN_POS_1;
			case COLUMNINDEX_POS_2:
				return COLUMN_POS_2;
			default:
				return "";
		}
	}	

	@Override
	public Object getValue(SPITType_RXTXObject p_SPITType_RXTXObject, int columnIndex)
	{
		// Every path yields a String. Empty text stands for a null row, a missing type interface
		// in the name columns, or a missing or unset message object; an unknown column also leaves
		// the value empty.
		String stringValue = "";
		RXTXMessageObject o_RXTXMessageObject = null;
		synchronized (m_SyncObject)
		{
			if (p_SPITType_RXTXObject == null)
				return stringValue;
			
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPITType_RXTXObject.getSPIT_Type_Interface();
			
			switch (columnIndex)
			{
			case COLUMNINDEX_SPITTYPEGROUPNAME:
				if (o_SPIT_Type_Interface == null)
					return "";
				stringValue = o_SPIT_Type_Interface.getGroupName();
				break;
			case COLUMNINDEX_SPITTYPENAME:
				if (o_SPIT_Type_Interface == null)
					return "";
				stringValue = o_SPIT_Type_Interface.getName();
				break;
			case COLUMNINDEX_POS_0:
				o_RXTXMessageObject = p_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_START);
				if(o_RXTXMessageObject == null)
				{
					stringValue = "";
					break;
				}
				// A message object that exists but reports isSet false is shown as empty rather
				// than through its string representation.
				if(o_RXTXMessageObject.isSet())
				{
					stringValue = o_RXTXMessageObject.getStringRepresentation();
				}
				else
				{
					stringValue = "";
				}
				break;
			case COLUMNINDEX_POS_1:
				o_RXTXMessageObject = p_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS);
				if(o_RXTXMessageObject == null)
				{
					stringValue = "";
					break;
				}
				if(o_RXTXMessageObject.isSet())
				{
					stringValue = o_RXTXMessageObject.getStringRepresentation();
				}
				else
				{
					stringValue = "";
				}
				break;
			case COLUMNINDEX_POS_2:
				o_RXTXMessageObject = p_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_END);
				if(o_RXTXMessageObject == null)
				{
					stringValue = "";
					break;
				}
				if(o_RXTXMessageObject.isSet())
				{
					stringValue = o_RXTXMessageObject.getStringRepresentation();
				}
				else
				{
					stringValue = "";
				}
				break;
			}
		}
		return stringValue;
	}	
	
	/**
	 * retuns true if cell is editable
	 * 
	 * @param row and col from viewer
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		// Every column, known or not, reports itself as not editable.
		switch(col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:
				return false;
			case COLUMNINDEX_SPITTYPENAME:
				return false;
			case COLUMNINDEX_POS_0:
				return false;
			case COLUMNINDEX_POS_1:
				return false;
			case COLUMNINDEX_POS_2:
				return false;
			default:
				return false;
		}
	}	

	@Override
	public void setValue(SPITType_RXTXObject p_SPITType_RXTXObject, Object value, int col)
	{
		// Only String values continue past this check; a null row or a row without a type
		// interface also stops here.
		if (!(value instanceof String))
			return;
			
		synchronized (m_SyncObject)
		{
			if (p_SPITType_RXTXObject == null)
				return;
			
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPITType_RXTXObject.getSPIT_Type_Interface();
			if (o_SPIT_Type_Interface == null)
				return;
			
			switch(col)
			{
			case COLUMNINDEX_POS_0:
				break;
			case COLUMNINDEX_POS_1:
				break;
			case COLUMNINDEX_POS_2:
				break;
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Type interface events carry only the type, so the row is found again by its ID. A type
		// that is no longer listed is ignored.
		if (evt.getSource() instanceof SPIT_Type_Interface)
		{
			SPIT_Type_Interface o_SPIT_Type_Interface = (SPIT_Type_Interface)evt.getSource();
			// A parameter change can alter the group or name shown in the row, so the row is
			// refreshed and re-sorted.
			if ("paramchanged".equals(evt.getPropertyName()))
			{
				SPITType_RXTXObject o_SPITType_RXTXObject = this.getSPITType_RXTXObject(o_SPIT_Type_Interface.getID());
				if (o_SPITType_RXTXObject != null)
				{
					// try to change element !
					changedElement(o_SPITType_RXTXObject);
					sort();
				}
			}
			else if ("confirmed".equals(evt.getPropertyName()))
			{
				SPITType_RXTXObject o_SPITType_RXTXObject = this.getSPITType_RXTXObject(o_SPIT_Type_Interface.getID());
				if (o_SPITType_RXTXObject != null)
				{
					// try to change element !
					changedElement(o_SPITType_RXTXObject);
					sort();
				}
			}
		}
		else if (evt.getSource() instanceof SPITType_RXTXObject)
		{
			SPITType_RXTXObject o_SPITType_RXTXObject = (SPITType_RXTXObject)evt.getSource();
			// The wrapper is the row itself, so no ID lookup is needed before refreshing it.
			if ("rxtxObjectChanged".equals(evt.getPropertyName()))
			{
				// try to change element !
				changedElement(o_SPITType_RXTXObject);
				sort();
				
			}
		}
	}
	
	/**
	 * Re-sorts the table later on the event queue.
	 */
	public void sort()
	{
		// Sorting is deferred to the event queue. An empty table is skipped, and any exception
		// thrown by the sorter is discarded inside the runnable.
		EventQueueHandler.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (SPITType_RXTXObject_TableModel.this.size() > 0)
						m_TableRowSorter.sort();
				}
				catch(Exception e){}
			}
		});
	}
	
	/**
	 * Filters rows by group name, type name and message strings.
	 */
	public static class SPITRowFilter extends RowFilter<SPITType_RXTXObject, Integer>
	{
		/**
		 * The model supplies the row objects the filter tests and is told to fire a data change
		 * when the filter string changes.
		 */
		private SPITType_RXTXObject_TableModel m_SPITType_RXTXObjectTableModel; // zugehöriges
																			// TableModel

		private String m_FilterString;

		public SPITRowFilter(SPITType_RXTXObject_TableModel p_SPITType_RXTXObjectTableModel)
		{
			super();
			initMembers();
			m_SPITType_RXTXObjectTableModel = p_SPITType_RXTXObjectTableModel;
		}

		private void initMembers()
		{
			// A null filter string means nothing is filtered yet, so every row is included until
			// setFilterString is called.
			m_FilterString = null;
		}

		public void setFilterString(String p_FilterString)
		{
			// The string is stored in lower case so include can match case-insensitively. For
			// example, "Note" is stored as "note" and then matches a group named "Notes", because
			// "notes" contains "note". A null argument becomes an empty string, which includes
			// every row.
			if (p_FilterString == null)
				m_FilterString = "";
			else
				m_FilterString = p_FilterString.toLowerCase();
			// Firing a table data change lets the table's sorter apply the new filter string to
			// all rows.
			if (m_SPITType_RXTXObjectTableModel != null)
				m_SPITType_RXTXObjectTableModel.fireTableDataChanged();
		}
		
		/**
		 * @see javax.swing.RowFilter#include(javax.swing.RowFilter.Entry)
		 */
		@Override
		public boolean include(RowFilter.Entry entry)
		{
			// With no model attached, every row is excluded.
			if (m_SPITType_RXTXObjectTableModel == null)
				return false;
			if (m_FilterString == null)
				return true;
			if (m_FilterString.length() <= 0)
				return true;
			
			// The entry identifier is the model row index, which is why the object is fetched by
			// index and not through the view.
			int intRow = (Integer) entry.getIdentifier();
			SPITType_RXTXObject o_SPITType_RXTXObject = m_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(intRow);
			if (o_SPITType_RXTXObject == null)
				return false;
			SPIT_Type_Interface o_SPIT_Type_Interface = o_SPITType_RXTXObject.getSPIT_Type_Interface();
			if (o_SPIT_Type_Interface == null)
				return false;
			// A row is kept if the filter text is found in the group name, the type name, or any
			// of the three message strings. Unlike getValue, the message strings are tested
			// whether or not isSet is true. Rows without an object or a type interface are
			// excluded.
			if (o_SPIT_Type_Interface.getGroupName().toLowerCase().contains(m_FilterString))
				return true;
			if (o_SPIT_Type_Interface.getName().toLowerCase().contains(m_FilterString))
				return true;
			RXTXMessageObject o_RXTXMessageObject = o_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_START);
			if (o_RXTXMessageObject != null && o_RXTXMessageObject.getStringRepresentation().toLowerCase().contains(m_FilterString))
				return true;
			o_RXTXMessageObject = o_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS);
			if (o_RXTXMessageObject != null && o_RXTXMessageObject.getStringRepresentation().toLowerCase().contains(m_FilterString))
				return true;
			o_RXTXMessageObject = o_SPITType_RXTXObject.getRXTXMessageObject(SPIT_RXTXObject.RXTXOBJECTPOSITION_END);
			if (o_RXTXMessageObject != null && o_RXTXMessageObject.getStringRepresentation().toLowerCase().contains(m_FilterString))
				return true;
			return false;
		}
	}

	/**
	 * Renderer and editor that marks rows of unconfirmed SPIT types and shows their tool tips.
	 *
	 */
	public static class SPITType_RXTXObjectRenderer extends TableCellEditorRenderer_String
	{
		/**
		 * Cells that lack focus get a border of 2 pixels on each side.
		 */
		private static final Border DEFAULT_NO_FOCUS_BORDER = new EmptyBorder(2, 2, 2, 2);
		protected Border m_NoFocusBorder = DEFAULT_NO_FOCUS_BORDER;

		/**
		 * Dark red background for rows whose type is missing or not yet confirmed. The field is
		 * public and static, so it is shared by every renderer instance.
		 */
		public static Color s_NotConfirmedColor = new Color(100, 0, 0);

		/**
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel_RightClickToolTip o_JLabel = (JLabel_RightClickToolTip) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (table.getModel() instanceof SPITType_RXTXObject_TableModel)
			{
				SPITType_RXTXObject_TableModel o_TableModel = (SPITType_RXTXObject_TableModel) table.getModel();
				SPITType_RXTXObject o_SPITType_RXTXObject = null;
				try
				{
					// The row passed in is a view index; sorting and filtering reorder rows, so it
					// is converted to the model index before the element is read. Any failure
					// while converting or reading leaves the object null, and the cell is then
					// painted in the unconfirmed colour.
					int intRowModel = table.convertRowIndexToModel(row);
					o_SPITType_RXTXObject = o_TableModel.getElementAt(intRowModel);
				}
				catch (Exception e)
				{
					o_SPITType_RXTXObject = null;
				}

				if (o_SPITType_RXTXObject != null)
				{
					SPIT_Type_Interface o_SPIT_Type_Interface = o_SPITType_RXTXObject.getSPIT_Type_Interface();
					if (o_SPIT_Type_Interface == null || o_SPIT_Type_Interface.getConfirmed() == false)
					{
						o_JLabel.setBackground(s_NotConfirmedColor);
					}
					String stringToolTip = o_SPITType_RXTXObject.getToolTipText();
					// The renderer label is reused for every cell it paints, so an empty tool tip
					// is cleared to null. Otherwise a tip set for an earlier row would remain on
					// this one.
					if (stringToolTip.length() > 0)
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
				else
				{
					o_JLabel.setBackground(s_NotConfirmedColor);
				}
			}
			return o_JLabel;
		}
	}
}
