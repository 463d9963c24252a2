/*
 * Backs a seven-column Swing table of SPIT_RXTXObject rows, showing each row's type group, type
 * name, object name, start, length, time inside and a scaled play value. Rows enter through
 * addSPIT_RXTXObject, which rejects duplicate IDs and subscribes the model to property changes on
 * both the row and its object interface; removeSPIT_RXTXObject and clear undo those subscriptions.
 * finishJTable must be called once a JTable exists: it installs comparators, the SPITRowFilter,
 * renderers and fixed column widths, and until then filter() does nothing. Property events mark
 * the matching row changed and queue a row sort through EventQueueHandler. List access is
 * serialized on m_SyncObject.
 */
package CalreVia;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import ValdeRel.RXTXMessageObject;
import ValdeRel.SPITTrigger_RXTXObject;
import ValdeRel.SPIT_RXTXObject;

import SPITActionPackage.SPIT_ActionStatus;

import SPITClientPackage.SPIT_Client;

import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_TypeDescription;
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

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * The Class SPITTrigger_RXTXObjectTableModel.
 */
public class SPITTrigger_RXTXObjectTableModel extends TableAndListModel<SPIT_RXTXObject> implements PropertyChangeListener
{

	/**
	 * The Class SPIT_RXTXObjectRenderer.
	 */
	public static class SPIT_RXTXObjectRenderer extends TableAndListModel.TableCellEditorRenderer_String
	{
		
		/** The name of the SPIT_Object is reddish, when not confirmed.. */
		public static Color	s_NotConfirmedColor = new Color(100, 0, 0);
		
		/** The fixed color. */
		public static Color	s_FIXEDColor = new Color(0,100,0);
		
		/* (non-Javadoc)
		 * @see SwingModelPackage.TableAndListModel.TableCellEditorRenderer_String#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		                                               boolean hasFocus, int row, int column)
		{
			// Lets the base string renderer build the label first; this method only changes its
			// background and tooltips afterwards.
			JLabel_RightClickToolTip o_JLabel = (JLabel_RightClickToolTip)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The row lookup below needs this model's getElementAt, so a table backed by any other
			// model gets the base label unchanged.
			if ((table.getModel() instanceof SPITTrigger_RXTXObjectTableModel) == false) return o_JLabel;
			SPITTrigger_RXTXObjectTableModel o_TableModel = (SPITTrigger_RXTXObjectTableModel)table.getModel();
			SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject;
			try
			{
				// The view row differs from the model row once sorting or SPITRowFilter are
				// active, so it is converted before the element is fetched; after a sort, view row
				// 0 can be model row 4.
				int intRowModel = table.convertRowIndexToModel(row);
				o_SPITTrigger_RXTXObject = (SPITTrigger_RXTXObject)o_TableModel.getElementAt(intRowModel);
			} catch (Exception e)
			{
				// Any failure, including a ClassCastException when the row is a SPIT_RXTXObject
				// that is not a SPITTrigger_RXTXObject, falls back to returning the plain label
				// below.
				o_SPITTrigger_RXTXObject = null;
			}
			if (o_SPITTrigger_RXTXObject == null) return o_JLabel;
			SPIT_Object_Interface o_SPIT_Object_Interface = o_SPITTrigger_RXTXObject.getSPIT_Object_Interface();
			// A row without an object interface is treated like an unconfirmed one and gets
			// s_NotConfirmedColor as background; confirmed rows keep whatever background the base
			// renderer set.
			if ((o_SPIT_Object_Interface == null) || (o_SPIT_Object_Interface.getConfirmed() == false))
			{
				o_JLabel.setBackground(s_NotConfirmedColor);
			}

			// build ToolTipText
			String stringToolTip = o_SPITTrigger_RXTXObject.getToolTipText();

			// An empty tooltip text sets both the hover and the right-click tooltip to null, so
			// the label then carries no tooltip at all.
			if (stringToolTip.length() > 0)
			{
				o_JLabel.setToolTipText(stringToolTip);
				o_JLabel.setToolTipText_RightClick(stringToolTip);
			} else
			{
				o_JLabel.setToolTipText(null);
				o_JLabel.setToolTipText_RightClick(null);
			}
			return o_JLabel;
		}
	}

	/**
	 * The Class SPITRowFilter.
	 */
	public static class SPITRowFilter extends RowFilter<SPITTrigger_RXTXObject, Integer>
	{
		
		/** The spit trigger_ rxti object table model. */
		private SPITTrigger_RXTXObjectTableModel	m_SPITTrigger_RXTXObjectTableModel;

		/**
		 * Instantiates a new sPIT row filter.
		 *
		 * @param p_SPITTrigger_RXTXObjectTableModel the table model to filter
		 */
		public SPITRowFilter(SPITTrigger_RXTXObjectTableModel p_SPITTrigger_RXTXObjectTableModel)
		{
			// The filter string starts as null, which include() treats as accepting every row
			// until setFilterString is called.
			this.initMembers();
			this.m_SPITTrigger_RXTXObjectTableModel = p_SPITTrigger_RXTXObjectTableModel;
		}

		/** The filter string. */
		private String	m_FilterString;

		/**
		 * Inits the members.
		 */
		private void initMembers()
		{
			this.m_FilterString = null;
		}

		/**
		 * Sets the filter string.
		 *
		 * @param p_FilterString the new filter string
		 */
		public void setFilterString(String p_FilterString)
		{
			// Null is stored as the empty string, which likewise accepts every row; any other text
			// is lowercased once here so include() can compare it against lowercased names.
			if (p_FilterString == null)
			{
				this.m_FilterString = "";
			} else
			{
				// For example 'Lamp' is stored as 'lamp' and later matches an object named 'Desk
				// LAMP'.
				this.m_FilterString = p_FilterString.toLowerCase();
			}
			if (this.m_SPITTrigger_RXTXObjectTableModel != null)
			{
				// Firing a data change makes the table's sorter run include() again for the rows,
				// so a new filter takes effect without waiting for another model event.
				this.m_SPITTrigger_RXTXObjectTableModel.fireTableDataChanged();
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.RowFilter#include(javax.swing.RowFilter.Entry)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public boolean include(RowFilter.Entry entry)
		{
			// Without a model no row can be looked up, so every row is hidden.
			if (this.m_SPITTrigger_RXTXObjectTableModel == null) return false;
			if (this.m_FilterString == null) return true;
			if (this.m_FilterString.length() <= 0) return true;

			// For a TableRowSorter the entry identifier is the model row index, which is what
			// getSPIT_RXTXObject(int) expects.
			int intRow = (Integer)entry.getIdentifier();

			SPIT_RXTXObject o_SPIT_RXTXObject = (SPITTrigger_RXTXObject)this.m_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(intRow);
			if (o_SPIT_RXTXObject == null) return false;
			// Matching order is object name, then type group name, then type name; the first
			// substring hit includes the row, and a row whose name misses and that has no type is
			// excluded.
			if (o_SPIT_RXTXObject.getName().toLowerCase().contains(this.m_FilterString)) return true;

			SPIT_Type_Interface o_SPIT_Type_Interface = o_SPIT_RXTXObject.getSPIT_Type();
			if (o_SPIT_Type_Interface == null) return false;
			if (o_SPIT_Type_Interface.getGroupName().toLowerCase().contains(this.m_FilterString)) return true;
			if (o_SPIT_Type_Interface.getName().toLowerCase().contains(this.m_FilterString)) return true;
			return false;
		}

	}

	/** The Constant COLUMNCOUNT. */
	public final static int	COLUMNCOUNT					= 7;

	/** The Constant COLUMNINDEX_SPITTYPEGROUPNAME. */
	public final static int	COLUMNINDEX_SPITTYPEGROUPNAME	= 0;

	/** The Constant COLUMNINDEX_SPITTYPENAME. */
	public final static int	COLUMNINDEX_SPITTYPENAME	= 1;

	/** The Constant COLUMNINDEX_OBJECTNAME. */
	public final static int	COLUMNINDEX_OBJECTNAME		= 2;

	/** The Constant COLUMNINDEX_OBJECTSTART. */
	public final static int	COLUMNINDEX_OBJECTSTART		= 3;

	/** The Constant COLUMNINDEX_OBJECTLENGTH. */
	public final static int	COLUMNINDEX_OBJECTLENGTH	= 4;

	/** The Constant COLUMNINDEX_OBJECTTIMEINSIDE. */
	public final static int	COLUMNINDEX_OBJECTTIMEINSIDE	= 5;

	/** The Constant COLUMNINDEX_OBJECTPLAYVALUE. */
	public final static int	COLUMNINDEX_OBJECTPLAYVALUE	= 6;

	/** The column name COLUMN_SPITTYPEGROUPNAME. */
	@LiveLanguageString
	public static String	COLUMN_SPITTYPEGROUPNAME	= "Group";

	/** The column name COLUMN_SPITTYPENAME. */
	@LiveLanguageString
	public static String	COLUMN_SPITTYPENAME			= SPIT_TypeDescription.DEFAULTNAME;

	/** The column name COLUMN_OBJECTNAME. */
	@LiveLanguageString
	public static String	COLUMN_OBJECTNAME			= "Name";

	/** The column name COLUMN_OBJECTSTART. */
	@LiveLanguageString
	public static String	COLUMN_OBJECTSTART			= "Start";

	/** The column name COLUMN_OBJECTLENGTH. */
	@LiveLanguageString
	public static String	COLUMN_OBJECTLENGTH			= "Length";

	/** The column name COLUMN_OBJECTPLAYVALUE. */
	@LiveLanguageString
	public static String	COLUMN_OBJECTPLAYVALUE		= "Value %";

	/** The column name COLUMN_OBJECTTIMEINSIDE. */
	@LiveLanguageString
	public static String	COLUMN_OBJECTTIMEINSIDE		= "Time Inside";

	/** The s_ language loaded. */
	static public boolean	s_LanguageLoaded			= false;

	/** The m_ table row sorter. */
	private TableRowSorter	m_TableRowSorter;

	/** The m_ spi t_ row filter. */
	private SPITRowFilter	m_SPITRowFilter;

	/** The m_ sync object. */
	private final Object	m_SyncObject				= new Object();

	/* (non-Javadoc)
	 * @see SwingModelPackage.TableAndListModel#clear()
	 */
	@Override
	public void clear()
	{
		// The lock is held for the whole loop, so no row can be added between detaching listeners
		// and emptying the list.
		synchronized (this.m_SyncObject)
		{
			// Walks backwards because removeSPIT_RXTXObject shrinks the list; each call also
			// detaches this model as listener from the row and its object interface, which
			// super.clear() alone would not do.
			for (int intIndex = this.size() - 1; intIndex >= 0; intIndex--) this.removeSPIT_RXTXObject(this.get(intIndex));
			super.clear();
		}
	}

	/**
	 * Sets the filter string of the row filter.
	 *
	 * @param p_FilterString the filter string
	 */
	public void filter(String p_FilterString)
	{
		// The row filter exists only after finishJTable has run, so calling this earlier ignores
		// the text.
		if (this.m_SPITRowFilter == null) return;
		this.m_SPITRowFilter.setFilterString(p_FilterString);
	}

	/**
	 * Checks whether an object with the given ID is in the model.
	 *
	 * @param p_ID the ID
	 * @return true, if found
	 */
	public boolean contains(String p_ID)
	{
		// Guards getSPIT_RXTXObject(String), which calls equals on the ID and would throw on null.
		if (p_ID == null) return false;
		SPIT_RXTXObject o_SPIT_RXTXObject = this.getSPIT_RXTXObject(p_ID);
		if (o_SPIT_RXTXObject == null) return false;
		return true;
	}

	/**
	 * Gets the object with the given ID.
	 *
	 * @param p_ID the ID
	 * @return the object, or null if not found
	 */
	public SPIT_RXTXObject getSPIT_RXTXObject(String p_ID)
	{
		// Linear scan under the lock; null entries are skipped and the first row whose getID()
		// equals p_ID is returned, while addSPIT_RXTXObject refuses a second row with an ID
		// already present.
		synchronized (this.m_SyncObject)
		{
			for (int intIndex = 0; intIndex < this.size(); intIndex++)
			{
				SPIT_RXTXObject o_SPIT_RXTXObject = this.get(intIndex);
				if (o_SPIT_RXTXObject == null) continue;
				if (p_ID.equals(o_SPIT_RXTXObject.getID())) return o_SPIT_RXTXObject;
			}
			return null;
		}
	}

	/**
	 * Adds the object and registers this model as its listener.
	 *
	 * @param p_SPIT_RXTXObject the object
	 * @return true, if added
	 */
	public boolean addSPIT_RXTXObject(SPIT_RXTXObject p_SPIT_RXTXObject)
	{
		if (p_SPIT_RXTXObject == null) return false;
		if ((p_SPIT_RXTXObject instanceof SPIT_RXTXObject) == false) return false;
		synchronized (this.m_SyncObject)
		{
			// Duplicate check and insertion share one lock hold, so two threads cannot both add
			// the same ID; the nested synchronized block reached through contains is allowed
			// because Java monitors are reentrant.
			if (this.contains(p_SPIT_RXTXObject.getID())) return false;
			this.add(p_SPIT_RXTXObject);
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPIT_RXTXObject.getSPIT_Object_Interface();
			if (o_SPIT_Object_Interface != null)
			{
				// Subscribing to both the object interface and the row itself is what routes
				// 'paramchanged', 'confirmed' and 'rxtxObjectChanged' events into propertyChange.
				o_SPIT_Object_Interface.addPropertyChangeListener(this);
			}
			p_SPIT_RXTXObject.addPropertyChangeListener(this);
			return true;
		}
	}

	/**
	 * Removes the object and unregisters this model as its listener.
	 *
	 * @param p_SPIT_RXTXObject the object
	 * @return true, if removed
	 */
	public boolean removeSPIT_RXTXObject(SPIT_RXTXObject p_SPIT_RXTXObject)
	{
		if (p_SPIT_RXTXObject == null) return false;
		boolean boolRemoved;
		synchronized (this.m_SyncObject)
		{
			// Listeners are detached even when remove returns false, so calling this for a row not
			// in the list still unsubscribes the model and then returns false.
			boolRemoved = this.remove(p_SPIT_RXTXObject);
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPIT_RXTXObject.getSPIT_Object_Interface();
			if (o_SPIT_Object_Interface != null)
			{
				o_SPIT_Object_Interface.removePropertyChangeListener(this);
			}
			p_SPIT_RXTXObject.removePropertyChangeListener(this);
		}
		return boolRemoved;
	}

	/**
	 * Instantiates a new sPIT trigger_ rxti object table model.
	 */
	public SPITTrigger_RXTXObjectTableModel()
	{
		super(false);

		this.initMembers();

		// Registers the model with LiveLanguage under the key SPIT_RXTX; the annotated column-name
		// fields are non-final statics, so their texts can be replaced at runtime while
		// getColumnName reads them on each call.
		LiveLanguage.addLanguageListener(this, "SPIT_RXTX");

	}

	/**
	 * Inits the members.
	 */
	private void initMembers()
	{
		// The sorter is built here and bound to this model, so finishJTable and sort() have an
		// instance to configure and use.
		this.m_TableRowSorter = new TableRowSorter<SPITTrigger_RXTXObjectTableModel>(this);
	}

	/**
	 * Sets comparators, row filter, renderers and editors of the table.
	 *
	 * @param p_JTable the table
	 */
	public void finishJTable(JTable p_JTable)
	{
		if (p_JTable == null) return;

		// Comparators are keyed by model column index: three text columns, three time-string
		// columns and the value column.
		this.m_TableRowSorter.setComparator(COLUMNINDEX_SPITTYPEGROUPNAME, new TextComparator.StringComparator_Normal());
		this.m_TableRowSorter.setComparator(COLUMNINDEX_SPITTYPENAME, new TextComparator.StringComparator_Normal());
		this.m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTNAME, new TextComparator.StringComparator_Normal());
		this.m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTSTART, new TextComparator.StringComparator_Time());
		this.m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTLENGTH, new TextComparator.StringComparator_Time());
		this.m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTTIMEINSIDE, new TextComparator.StringComparator_Time());
		// The value column holds integer text, and plain string order would put '100' before '20',
		// so an integer comparator is used there.
		this.m_TableRowSorter.setComparator(COLUMNINDEX_OBJECTPLAYVALUE, new SPITRemote_RXTX_TableModel.StringComparator_NumericInteger());

		// The filter is created here rather than in the constructor, which is why filter() has no
		// effect before this method runs.
		this.m_SPITRowFilter = new SPITRowFilter(this);
		super.finishJTable(p_JTable, this.m_TableRowSorter, this.m_SPITRowFilter);

		TableColumnModel o_TableColumnModel = p_JTable.getColumnModel();
		// TableColumnModel.getColumn takes a view position, so these lookups match the model
		// indices only while the columns are still in their initial order.
		TableColumn o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPEGROUPNAME);
		if (o_TableColumn != null)
		{
			// Each text column gets its own SPIT_RXTXObjectRenderer instance, used as both editor
			// and renderer, so unconfirmed rows are tinted in all three text columns.
			TableAndListModel.TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new SPIT_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_SPITTYPENAME);
		if (o_TableColumn != null)
		{
			TableAndListModel.TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new SPIT_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTNAME);
		if (o_TableColumn != null)
		{
			TableAndListModel.TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new SPIT_RXTXObjectRenderer();
			o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTSTART);
		if (o_TableColumn != null)
		{
			// Minimum, maximum and preferred widths are all 110 and resizing is off, which pins
			// each time column to one width.
			o_TableColumn.setMinWidth(110);
			o_TableColumn.setMaxWidth(110);
			o_TableColumn.setPreferredWidth(110);
			o_TableColumn.setResizable(false);
			TableAndListModel.TableCellEditorRenderer_Time o_TableCellEditorRenderer_Time = new TableCellEditorRenderer_Time();
			o_TableCellEditorRenderer_Time.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Time.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Time);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Time);
		}

		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTLENGTH);
		if (o_TableColumn != null)
		{
			o_TableColumn.setMinWidth(110);
			o_TableColumn.setMaxWidth(110);
			o_TableColumn.setPreferredWidth(110);
			o_TableColumn.setResizable(false);
			TableAndListModel.TableCellEditorRenderer_Time o_TableCellEditorRenderer_Time = new TableCellEditorRenderer_Time();
			o_TableCellEditorRenderer_Time.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Time.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Time);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Time);
		}
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTTIMEINSIDE);
		if (o_TableColumn != null)
		{
			o_TableColumn.setMinWidth(110);
			o_TableColumn.setMaxWidth(110);
			o_TableColumn.setPreferredWidth(110);
			o_TableColumn.setResizable(false);
			TableAndListModel.TableCellEditorRenderer_Time o_TableCellEditorRenderer_Time = new TableCellEditorRenderer_Time();
			o_TableCellEditorRenderer_Time.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Time.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Time);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Time);
		}
		o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_OBJECTPLAYVALUE);
		if (o_TableColumn != null)
		{
			// The value column is pinned the same way, at 80.
			o_TableColumn.setMinWidth(80);
			o_TableColumn.setMaxWidth(80);
			o_TableColumn.setPreferredWidth(80);
			o_TableColumn.setResizable(false);
			TableAndListModel.TableCellEditorRenderer_Integer o_TableCellEditorRenderer_Integer = new TableCellEditorRenderer_Integer();
			o_TableCellEditorRenderer_Integer.setAllowNegativeNumbers(false);
			o_TableCellEditorRenderer_Integer.setToolTipText_Automatic(1);
			o_TableCellEditorRenderer_Integer.setToolTipTextAt(false, true);
			o_TableColumn.setCellEditor(o_TableCellEditorRenderer_Integer);
			o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_Integer);
		}
		// Installs the shared PopUpToolTip instance as the table's popup menu, alongside the
		// right-click tooltips set by the renderers.
		p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());

	}

	/**
	 * Adds the object to the selection of the table.
	 *
	 * @param p_JTable the table
	 * @param p_SPIT_RXTXObject the object
	 */
	public void addSelectedSPIT_RXTXObject(JTable p_JTable, SPIT_RXTXObject p_SPIT_RXTXObject)
	{
		if (p_JTable == null) return;
		if (p_SPIT_RXTXObject == null) return;
		// A null table or object is ignored before delegating to the base selection helper.
		super.addSelectedElement(p_JTable, p_SPIT_RXTXObject);
	}

	/**
	 * Gets the object at the given index.
	 *
	 * @param p_Index the index
	 * @return the object
	 */
	public SPIT_RXTXObject getSPIT_RXTXObject(int p_Index)
	{
		// No bounds check or lock here; callers pass a model index, as the row filter does with
		// its entry identifier.
		return this.get(p_Index);
	}

	/* (non-Javadoc)
	 * @see SwingModelPackage.TableAndListModel#getColumnCount()
	 */
	@Override
	public int getColumnCount()
	{
		// Must stay equal to the seven index constants 0 to 6 used by getColumnName, getValue and
		// finishJTable.
		return COLUMNCOUNT;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int col)
	{
		// Returns the current value of the language fields, and the empty string for any index
		// outside 0 to 6.
		switch (col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:
				return COLUMN_SPITTYPEGROUPNAME;
			case COLUMNINDEX_SPITTYPENAME:
				return COLUMN_SPITTYPENAME;
			case COLUMNINDEX_OBJECTNAME:
				return COLUMN_OBJECTNAME;
			case COLUMNINDEX_OBJECTSTART:
				return COLUMN_OBJECTSTART;
			case COLUMNINDEX_OBJECTLENGTH:
				return COLUMN_OBJECTLENGTH;
			case COLUMNINDEX_OBJECTTIMEINSIDE:
				return COLUMN_OBJECTTIMEINSIDE;
			case COLUMNINDEX_OBJECTPLAYVALUE:
				return COLUMN_OBJECTPLAYVALUE;
			default:
				return "";
		}
	}

	/* (non-Javadoc)
	 * @see SwingModelPackage.TableAndListModel#getValue(java.lang.Object, int)
	 */
	@Override
	public Object getValue(SPIT_RXTXObject p_SPIT_RXTXObject, int columnIndex)
	{
		// stringValue starts empty, so an unknown column index falls through the switch and
		// returns the empty string.
		String stringValue = "";
		RXTXMessageObject o_RXTXMessageObject = null;
		// The row's type, object interface and action status are read in the same lock hold that
		// guards list changes.
		synchronized (this.m_SyncObject)
		{
			if (p_SPIT_RXTXObject == null) return stringValue;
			SPIT_ActionStatus o_SPIT_ActionStatus = p_SPIT_RXTXObject.getSPIT_ActionStatus();
			SPIT_Type_Interface o_SPIT_Type_Interface = p_SPIT_RXTXObject.getSPIT_Type();
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPIT_RXTXObject.getSPIT_Object_Interface();
			switch (columnIndex)
			{
				case COLUMNINDEX_SPITTYPEGROUPNAME:
					if (o_SPIT_Type_Interface == null) return "";
					stringValue = o_SPIT_Type_Interface.getGroupName();
					break;
				case COLUMNINDEX_SPITTYPENAME:
					if (o_SPIT_Type_Interface == null) return "";
					stringValue = o_SPIT_Type_Interface.getName();
					break;
				case COLUMNINDEX_OBJECTNAME:
					stringValue = p_SPIT_RXTXObject.getName();
					break;
				case COLUMNINDEX_OBJECTSTART:
					if (o_SPIT_Object_Interface == null) return "";
					// A frame rate of zero would leave the division below without a meaningful
					// result, and a frame start of zero or less is shown blank instead of as a
					// time.
					if ((SPIT_Client.s_SelfReference.getServerFramesPerSecond() > 0) && (o_SPIT_Object_Interface.getFrameStart() > 0))
					{
						// Frames become milliseconds as 1000 * frames / fps in double arithmetic,
						// truncated to long; frame 250 at 25 fps gives 10000 ms before TimeTools
						// formats it.
						long longMilliSeconds = (long)((1000 * (double)o_SPIT_Object_Interface.getFrameStart()) / ((double)SPIT_Client.s_SelfReference.getServerFramesPerSecond()));
						stringValue = TimeTools.getTimeStringFromMillis(longMilliSeconds);
					} else
					{
						return "";
					}
					break;
				case COLUMNINDEX_OBJECTLENGTH:
					if (o_SPIT_Object_Interface == null) return "";
					// Length uses the same guard and formula, so 50 frames at 25 fps become 2000
					// ms.
					if ((SPIT_Client.s_SelfReference.getServerFramesPerSecond() > 0) && (o_SPIT_Object_Interface.getFrameLength() > 0))
					{
						long longMilliSeconds = (long)((1000 * (double)o_SPIT_Object_Interface.getFrameLength()) / ((double)SPIT_Client.s_SelfReference.getServerFramesPerSecond()));
						stringValue = TimeTools.getTimeStringFromMillis(longMilliSeconds);
					} else
					{
						return "";
					}
					break;
				case COLUMNINDEX_OBJECTTIMEINSIDE:
					if (o_SPIT_ActionStatus == null) return "";
					// Time inside comes from the action status rather than the object interface,
					// with the same frame-to-millisecond conversion and the same blank result for
					// zero.
					if ((SPIT_Client.s_SelfReference.getServerFramesPerSecond() > 0) && (o_SPIT_ActionStatus.getPlayFrameInside() > 0))
					{
						long longMilliSeconds = (long)((1000 * (double)o_SPIT_ActionStatus.getPlayFrameInside()) / ((double)SPIT_Client.s_SelfReference.getServerFramesPerSecond()));
						stringValue = TimeTools.getTimeStringFromMillis(longMilliSeconds);
					} else
					{
						return "";
					}
					break;
				case COLUMNINDEX_OBJECTPLAYVALUE:
					if (o_SPIT_ActionStatus == null) return "";
					// A play value of exactly zero is shown blank rather than as 0.
					if (o_SPIT_ActionStatus.getPlayValue() == 0)
					{
						stringValue = "";
					} else
					{
						// The value is scaled by getValueFactor() / 1000000 in float, divided by
						// 10000 and truncated to int: play value 500000 with factor 2000000 gives
						// 500000 * 2.0 / 10000 = 100.
						stringValue = String.valueOf((int)(o_SPIT_ActionStatus.getPlayValue() * (p_SPIT_RXTXObject.getValueFactor() / 1000000f) / 10000));
					}
					break;
			}
			return stringValue;
		}
	}

	/* (non-Javadoc)
	 * @see SwingModelPackage.TableAndListModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		switch (col)
		{
			// All not editable ATM.
			default:
				// Every column reports non-editable, so the table never starts the editors
				// installed by finishJTable.
				return false;
		}
	}

	/* (non-Javadoc)
	 * @see SwingModelPackage.TableAndListModel#setValue(java.lang.Object, java.lang.Object, int)
	 */
	@Override
	public void setValue(SPIT_RXTXObject p_SPIT_RXTXObject, Object value, int col)
	{
		if (value instanceof String == false) return;
		synchronized (this.m_SyncObject)
		{
			if (p_SPIT_RXTXObject == null) return;
			SPIT_Object_Interface o_SPIT_Object_Interface = p_SPIT_RXTXObject.getSPIT_Object_Interface();
			if (o_SPIT_Object_Interface == null) return;
		}
		switch (col)
		{
			case COLUMNINDEX_SPITTYPEGROUPNAME:
			case COLUMNINDEX_SPITTYPENAME:
			case COLUMNINDEX_OBJECTNAME:
			case COLUMNINDEX_OBJECTSTART:
			case COLUMNINDEX_OBJECTLENGTH:
			case COLUMNINDEX_OBJECTTIMEINSIDE:
			case COLUMNINDEX_OBJECTPLAYVALUE:
			default:
		}
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Events from an object interface are matched back to their row by ID, while events from
		// the row itself name that row directly as their source.
		if (evt.getSource() instanceof SPIT_Object_Interface)
		{
			SPIT_Object_Interface o_SPIT_Object_Interface = (SPIT_Object_Interface)evt.getSource();
			if ("paramchanged".equals(evt.getPropertyName()))
			{
				// Finds the row whose getID() equals the interface's ID; if none matches, only the
				// queued sort below runs.
				SPIT_RXTXObject o_SPIT_RXTXObject = this.getSPIT_RXTXObject(o_SPIT_Object_Interface.getID());
				if (o_SPIT_RXTXObject != null)
				{
					this.changedElement(o_SPIT_RXTXObject);
					this.sort();
				}
			} else if ("confirmed".equals(evt.getPropertyName()))
			{
				o_SPIT_Object_Interface = (SPIT_Object_Interface)evt.getSource();
				SPIT_RXTXObject o_SPIT_RXTXObject = this.getSPIT_RXTXObject(o_SPIT_Object_Interface.getID());
				if (o_SPIT_RXTXObject != null)
				{
					this.changedElement(o_SPIT_RXTXObject);
					this.sort();
				}
			}
			// Runs for every event from an object interface, whatever its property name, queuing
			// one more sort.
			EventQueueHandler.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					SPITTrigger_RXTXObjectTableModel.this.sort();
				}
			});
		} else if (evt.getSource() instanceof SPIT_RXTXObject)
		{
			SPIT_RXTXObject o_SPIT_RXTXObject = (SPIT_RXTXObject)evt.getSource();
			// Only 'rxtxObjectChanged' refreshes the row; any other property name from the row is
			// ignored.
			if ("rxtxObjectChanged".equals(evt.getPropertyName()))
			{
				if (o_SPIT_RXTXObject != null)
				{
					this.changedElement(o_SPIT_RXTXObject);
					this.sort();
				}
			}
		}
	}

	/**
	 * Sort.
	 */
	public void sort()
	{
		// Sorting is queued through EventQueueHandler.invokeLater instead of running inline, and
		// each queued call sorts again.
		EventQueueHandler.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// An empty model is skipped, and any exception from the sorter is swallowed so
					// a failed sort does not escape the queued task.
					if (SPITTrigger_RXTXObjectTableModel.this.size() > 0)
					{
						SPITTrigger_RXTXObjectTableModel.this.m_TableRowSorter.sort();
					}
				} catch (Exception e)
				{
				}
			}
		});
	}
}
