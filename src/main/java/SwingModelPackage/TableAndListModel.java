package SwingModelPackage;

import IxleTo.DocumentFilter_Integer;
import IxleTo.TimeTools;

import SwingTextPackage.TextComparator;

import SwingToolTipPackage.JLabel_RightClickToolTip;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * A list of elements shown as a table, one row per element; the cells come from getValue/setValue.
 * The list may be changed from any thread. The table side (getRowCount, getValueAt and get/size called
 * on the event thread) reads a copy of the list that follows the changes on the event thread, together
 * with the table events, so a JTable and its RowSorter always see a list that matches the events.
 * The constructor flag allows an element to be held more than once (every caller passes false).
 */
public abstract class TableAndListModel<E> extends AbstractTableModel
{
	private static final int CHANGE_ADD = 0;
	private static final int CHANGE_REMOVE = 1;
	private static final int CHANGE_CLEAR = 2;
	private static final int CHANGE_ELEMENT = 3;

	private static final Comparator<String> s_StringComparator_Normal = new TextComparator.StringComparator_Normal();

	private final boolean m_AllowDuplicates;
	//the list of all threads, guarded by itself
	private final ArrayList<E> m_Elements = new ArrayList<E>();
	//the copy for the event thread and the table
	private final ArrayList<E> m_ElementsShown = new ArrayList<E>();
	//changes of m_Elements not yet applied to m_ElementsShown, guarded by m_Elements
	private final ArrayDeque<Change<E>> m_Changes = new ArrayDeque<Change<E>>();

	public TableAndListModel(boolean p_AllowDuplicates)
	{
		super();
		m_AllowDuplicates = p_AllowDuplicates;
	}

	public static Comparator<String> getStringComparator_Normal()
	{
		return s_StringComparator_Normal;
	}

	public abstract Object getValue(E p_Element, int p_Column);

	public abstract void setValue(E p_Element, Object p_Value, int p_Column);

	public boolean add(E p_Element)
	{
		synchronized(m_Elements)
		{
			if(m_AllowDuplicates == false && m_Elements.contains(p_Element))
				return false;

			m_Elements.add(p_Element);
			m_Changes.add(new Change<E>(CHANGE_ADD, m_Elements.size() - 1, p_Element));
		}
		applyChanges();
		return true;
	}

	public boolean addElement(E p_Element)
	{
		return add(p_Element);
	}

	public boolean remove(E p_Element)
	{
		synchronized(m_Elements)
		{
			int intIndex = m_Elements.indexOf(p_Element);
			if(intIndex < 0)
				return false;

			m_Elements.remove(intIndex);
			m_Changes.add(new Change<E>(CHANGE_REMOVE, intIndex, p_Element));
		}
		applyChanges();
		return true;
	}

	public boolean removeElement(E p_Element)
	{
		return remove(p_Element);
	}

	public void clear()
	{
		synchronized(m_Elements)
		{
			m_Elements.clear();
			m_Changes.add(new Change<E>(CHANGE_CLEAR, -1, null));
		}
		applyChanges();
	}

	/** Repaints the row of the element. */
	public void changedElement(E p_Element)
	{
		synchronized(m_Elements)
		{
			m_Changes.add(new Change<E>(CHANGE_ELEMENT, -1, p_Element));
		}
		applyChanges();
	}

	public boolean contains(E p_Element)
	{
		synchronized(m_Elements)
		{
			return m_Elements.contains(p_Element);
		}
	}

	/** The element at the index, null when out of range. */
	public E get(int p_Index)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			if(p_Index < 0 || p_Index >= m_ElementsShown.size())
				return null;
			return m_ElementsShown.get(p_Index);
		}
		synchronized(m_Elements)
		{
			if(p_Index < 0 || p_Index >= m_Elements.size())
				return null;
			return m_Elements.get(p_Index);
		}
	}

	public E getElementAt(int p_Index)
	{
		return get(p_Index);
	}

	public int size()
	{
		if(SwingUtilities.isEventDispatchThread())
			return m_ElementsShown.size();

		synchronized(m_Elements)
		{
			return m_Elements.size();
		}
	}

	@Override
	public int getRowCount()
	{
		return size();
	}

	@Override
	public Object getValueAt(int p_Row, int p_Column)
	{
		return getValue(get(p_Row), p_Column);
	}

	@Override
	public void setValueAt(Object p_Value, int p_Row, int p_Column)
	{
		E o_Element = get(p_Row);
		if(o_Element == null)
			return;

		setValue(o_Element, p_Value, p_Column);
		changedElement(o_Element);
	}

	/** Installs the row sorter (with the row filter, when given) on the table, which already shows this model. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void finishJTable(JTable p_JTable, TableRowSorter<?> p_TableRowSorter, RowFilter<?, ?> p_RowFilter)
	{
		if(p_JTable == null)
			return;

		if(p_TableRowSorter != null)
		{
			if(p_RowFilter != null)
				((TableRowSorter)p_TableRowSorter).setRowFilter((RowFilter)p_RowFilter);
			p_JTable.setRowSorter(p_TableRowSorter);
		}
	}

	/** The element of the table's selected row, or null. */
	public E getSelectedElement(JTable p_JTable)
	{
		if(p_JTable == null)
			return null;

		int intRow = p_JTable.getSelectedRow();
		if(intRow < 0)
			return null;

		return get(p_JTable.convertRowIndexToModel(intRow));
	}

	/** Selects only the row of the element and scrolls to it; clears the selection when the element is not shown. */
	public void setSelectedElement(JTable p_JTable, E p_Element)
	{
		if(p_JTable == null)
			return;

		int intRow = getViewRow(p_JTable, p_Element);
		if(intRow < 0)
		{
			p_JTable.clearSelection();
			return;
		}
		p_JTable.setRowSelectionInterval(intRow, intRow);
		p_JTable.scrollRectToVisible(p_JTable.getCellRect(intRow, 0, true));
	}

	public void addSelectedElement(JTable p_JTable, E p_Element)
	{
		int intRow = getViewRow(p_JTable, p_Element);
		if(intRow >= 0)
			p_JTable.addRowSelectionInterval(intRow, intRow);
	}

	public void removeSelectedElement(JTable p_JTable, E p_Element)
	{
		int intRow = getViewRow(p_JTable, p_Element);
		if(intRow >= 0)
			p_JTable.removeRowSelectionInterval(intRow, intRow);
	}

	private int getViewRow(JTable p_JTable, E p_Element)
	{
		if(p_JTable == null || p_Element == null)
			return -1;

		int intIndex = m_ElementsShown.indexOf(p_Element);
		if(intIndex < 0)
			return -1;

		return p_JTable.convertRowIndexToView(intIndex);
	}

	/** Applies the waiting changes to the copy and fires their table events, on the event thread. */
	private void applyChanges()
	{
		if(SwingUtilities.isEventDispatchThread() == false)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					applyChanges();
				}
			});
			return;
		}

		while(true)
		{
			Change<E> o_Change;
			synchronized(m_Elements)
			{
				o_Change = m_Changes.poll();
			}
			if(o_Change == null)
				return;

			switch(o_Change.m_Type)
			{
				case CHANGE_ADD:
					m_ElementsShown.add(o_Change.m_Index, o_Change.m_Element);
					fireTableRowsInserted(o_Change.m_Index, o_Change.m_Index);
					break;
				case CHANGE_REMOVE:
					m_ElementsShown.remove(o_Change.m_Index);
					fireTableRowsDeleted(o_Change.m_Index, o_Change.m_Index);
					break;
				case CHANGE_CLEAR:
					m_ElementsShown.clear();
					fireTableDataChanged();
					break;
				case CHANGE_ELEMENT:
					int intIndex = m_ElementsShown.indexOf(o_Change.m_Element);
					if(intIndex >= 0)
						fireTableRowsUpdated(intIndex, intIndex);
					break;
			}
		}
	}

	private static class Change<E>
	{
		private final int m_Type;
		private final int m_Index;
		private final E m_Element;

		private Change(int p_Type, int p_Index, E p_Element)
		{
			m_Type = p_Type;
			m_Index = p_Index;
			m_Element = p_Element;
		}
	}

	//================================================================================
	/**
	 * Text cell renderer and editor. The renderer component is a JLabel_RightClickToolTip.
	 * setToolTipText_Automatic: 0 = no tool tip from the cell text, 1 = the cell text, 2 = the cell text only when it is cut off.
	 * setToolTipTextAt(hover, right click): where that tool tip is offered.
	 * setIconAutomatic(not 0): the icon is the row element's getIcon(); else the icon set last by setIcon.
	 */
	public static class TableCellEditorRenderer_String extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
		private static final Border s_NoFocusBorder = new EmptyBorder(1, 1, 1, 1);

		private final JLabel_RightClickToolTip m_JLabel = new JLabel_RightClickToolTip();
		protected final JTextField m_JTextField = new JTextField();

		private Icon m_Icon;
		private int m_IconAutomatic;
		private int m_ToolTipText_Automatic;
		private boolean m_ToolTipAt_Hover;
		private boolean m_ToolTipAt_RightClick;

		public TableCellEditorRenderer_String()
		{
			super();
			m_Icon = null;
			m_IconAutomatic = 0;
			m_ToolTipText_Automatic = 0;
			m_ToolTipAt_Hover = false;
			m_ToolTipAt_RightClick = false;

			m_JLabel.setOpaque(true);
			m_JTextField.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					stopCellEditing();
				}
			});
		}

		public void setHorizontalAlignment(int p_Alignment)
		{
			m_JLabel.setHorizontalAlignment(p_Alignment);
			m_JTextField.setHorizontalAlignment(p_Alignment);
		}

		public void setIcon(Icon p_Icon)
		{
			m_Icon = p_Icon;
		}

		public void setIconAutomatic(int p_IconAutomatic)
		{
			m_IconAutomatic = p_IconAutomatic;
		}

		public void setToolTipText_Automatic(int p_ToolTipText_Automatic)
		{
			m_ToolTipText_Automatic = p_ToolTipText_Automatic;
		}

		public void setToolTipTextAt(boolean p_Hover, boolean p_RightClick)
		{
			m_ToolTipAt_Hover = p_Hover;
			m_ToolTipAt_RightClick = p_RightClick;
		}

		@Override
		public Component getTableCellRendererComponent(JTable p_JTable, Object p_Value, boolean p_IsSelected, boolean p_HasFocus, int p_Row, int p_Column)
		{
			String stringText = (p_Value == null) ? "" : p_Value.toString();

			m_JLabel.setText(stringText);
			m_JLabel.setFont(p_JTable.getFont());
			if(p_IsSelected)
			{
				m_JLabel.setBackground(p_JTable.getSelectionBackground());
				m_JLabel.setForeground(p_JTable.getSelectionForeground());
			}
			else
			{
				m_JLabel.setBackground(p_JTable.getBackground());
				m_JLabel.setForeground(p_JTable.getForeground());
			}
			if(p_HasFocus && UIManager.getBorder("Table.focusCellHighlightBorder") != null)
				m_JLabel.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
				m_JLabel.setBorder(s_NoFocusBorder);

			if(m_IconAutomatic != 0)
				m_JLabel.setIcon(getElementIcon(p_JTable, p_Row));
			else
				m_JLabel.setIcon(m_Icon);

			String stringToolTip = null;
			if(stringText.length() > 0)
			{
				if(m_ToolTipText_Automatic == 1)
					stringToolTip = stringText;
				else if(m_ToolTipText_Automatic == 2 && m_JLabel.getPreferredSize().width > p_JTable.getCellRect(p_Row, p_Column, false).width)
					stringToolTip = stringText;
			}
			m_JLabel.setToolTipText(m_ToolTipAt_Hover ? stringToolTip : null);
			m_JLabel.setToolTipText_RightClick(m_ToolTipAt_RightClick ? stringToolTip : null);

			return m_JLabel;
		}

		//the Icon returned by getIcon() of the row's element
		private Icon getElementIcon(JTable p_JTable, int p_Row)
		{
			if((p_JTable.getModel() instanceof TableAndListModel) == false)
				return null;

			Object o_Element = ((TableAndListModel<?>)p_JTable.getModel()).get(p_JTable.convertRowIndexToModel(p_Row));
			if(o_Element == null)
				return null;

			try
			{
				Method o_Method = o_Element.getClass().getMethod("getIcon");
				Object o_Icon = o_Method.invoke(o_Element);
				if(o_Icon instanceof Icon)
					return (Icon)o_Icon;
			}
			catch(Exception e)
			{
			}
			return null;
		}

		@Override
		public Component getTableCellEditorComponent(JTable p_JTable, Object p_Value, boolean p_IsSelected, int p_Row, int p_Column)
		{
			m_JTextField.setFont(p_JTable.getFont());
			m_JTextField.setText((p_Value == null) ? "" : p_Value.toString());
			return m_JTextField;
		}

		@Override
		public Object getCellEditorValue()
		{
			return m_JTextField.getText();
		}

		//a mouse starts editing with a double click
		@Override
		public boolean isCellEditable(EventObject p_EventObject)
		{
			if(p_EventObject instanceof MouseEvent)
				return ((MouseEvent)p_EventObject).getClickCount() >= 2;

			return true;
		}
	}

	//================================================================================
	/** Boolean cell shown and edited as check box; the editor value is a Boolean. */
	public static class TableCellEditorRenderer_CheckBox extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
		private final JCheckBox m_JCheckBox_Renderer = new JCheckBox();
		private final JCheckBox m_JCheckBox_Editor = new JCheckBox();

		private String m_ToolTipText;
		private boolean m_ToolTipAt_Hover;
		private boolean m_ToolTipAt_RightClick;

		public TableCellEditorRenderer_CheckBox()
		{
			super();
			m_ToolTipText = null;
			m_ToolTipAt_Hover = false;
			m_ToolTipAt_RightClick = false;

			m_JCheckBox_Renderer.setHorizontalAlignment(SwingConstants.CENTER);
			m_JCheckBox_Renderer.setOpaque(true);
			m_JCheckBox_Editor.setHorizontalAlignment(SwingConstants.CENTER);
			m_JCheckBox_Editor.setOpaque(true);
			m_JCheckBox_Editor.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					stopCellEditing();
				}
			});
		}

		public void setToolTipText(String p_ToolTipText)
		{
			m_ToolTipText = p_ToolTipText;
		}

		/** A check box has one tool tip: it is shown on hover and, through PopUpToolTip, on right click when either is set. */
		public void setToolTipTextAt(boolean p_Hover, boolean p_RightClick)
		{
			m_ToolTipAt_Hover = p_Hover;
			m_ToolTipAt_RightClick = p_RightClick;
		}

		@Override
		public Component getTableCellRendererComponent(JTable p_JTable, Object p_Value, boolean p_IsSelected, boolean p_HasFocus, int p_Row, int p_Column)
		{
			m_JCheckBox_Renderer.setSelected(Boolean.TRUE.equals(p_Value));
			if(p_IsSelected)
			{
				m_JCheckBox_Renderer.setBackground(p_JTable.getSelectionBackground());
				m_JCheckBox_Renderer.setForeground(p_JTable.getSelectionForeground());
			}
			else
			{
				m_JCheckBox_Renderer.setBackground(p_JTable.getBackground());
				m_JCheckBox_Renderer.setForeground(p_JTable.getForeground());
			}
			m_JCheckBox_Renderer.setToolTipText((m_ToolTipAt_Hover || m_ToolTipAt_RightClick) ? m_ToolTipText : null);
			return m_JCheckBox_Renderer;
		}

		@Override
		public Component getTableCellEditorComponent(JTable p_JTable, Object p_Value, boolean p_IsSelected, int p_Row, int p_Column)
		{
			m_JCheckBox_Editor.setSelected(Boolean.TRUE.equals(p_Value));
			m_JCheckBox_Editor.setBackground(p_JTable.getSelectionBackground());
			return m_JCheckBox_Editor;
		}

		@Override
		public Object getCellEditorValue()
		{
			return Boolean.valueOf(m_JCheckBox_Editor.isSelected());
		}
	}

	//================================================================================
	/** Time cell: a number is shown as time text of its milliseconds, a String as it is. */
	public static class TableCellEditorRenderer_Time extends TableCellEditorRenderer_String
	{
		public TableCellEditorRenderer_Time()
		{
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable p_JTable, Object p_Value, boolean p_IsSelected, boolean p_HasFocus, int p_Row, int p_Column)
		{
			Object o_Value = p_Value;
			if(o_Value instanceof Number)
				o_Value = TimeTools.getTimeStringFromMillis(((Number)o_Value).longValue());

			return super.getTableCellRendererComponent(p_JTable, o_Value, p_IsSelected, p_HasFocus, p_Row, p_Column);
		}
	}

	//================================================================================
	/** Integer text cell; the editor accepts only integers. */
	public static class TableCellEditorRenderer_Integer extends TableCellEditorRenderer_String
	{
		private final DocumentFilter_Integer m_DocumentFilter_Integer;

		public TableCellEditorRenderer_Integer()
		{
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
			m_DocumentFilter_Integer = new DocumentFilter_Integer(m_JTextField);
			m_DocumentFilter_Integer.setAllowEmptyString(true);
		}

		public void setAllowNegativeNumbers(boolean p_AllowNegativeNumbers)
		{
			m_DocumentFilter_Integer.setAllowNegativeNumbers(p_AllowNegativeNumbers);
		}
	}

	//================================================================================
	/**
	 * Growable list as combo-box model, with its own selection. May be changed from any thread;
	 * its ListDataEvents are fired on the event thread, where the views read a copy that follows them.
	 * The flag allows an item to be held more than once.
	 */
	public static class ListModel<T> extends AbstractListModel<T> implements ComboBoxModel<T>
	{
		private final boolean m_AllowDuplicates;
		private final ArrayList<T> m_Items = new ArrayList<T>();
		//the copy for the event thread and the views
		private final ArrayList<T> m_ItemsShown = new ArrayList<T>();
		//changes of m_Items not yet applied to m_ItemsShown, guarded by m_Items
		private final ArrayDeque<Change<T>> m_Changes = new ArrayDeque<Change<T>>();
		private Object m_SelectedItem;

		public ListModel(boolean p_AllowDuplicates)
		{
			super();
			m_AllowDuplicates = p_AllowDuplicates;
			m_SelectedItem = null;
		}

		public boolean add(T p_Item)
		{
			int intIndex;
			synchronized(m_Items)
			{
				if(m_AllowDuplicates == false && m_Items.contains(p_Item))
					return false;

				m_Items.add(p_Item);
				intIndex = m_Items.size() - 1;
				m_Changes.add(new Change<T>(CHANGE_ADD, intIndex, p_Item));
			}
			applyChanges();
			return true;
		}

		public void clear()
		{
			synchronized(m_Items)
			{
				m_Items.clear();
				m_Changes.add(new Change<T>(CHANGE_CLEAR, -1, null));
			}
			applyChanges();
		}

		public boolean contains(Object p_Item)
		{
			synchronized(m_Items)
			{
				return m_Items.contains(p_Item);
			}
		}

		/** The item at the index, null when out of range. */
		public T get(int p_Index)
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				if(p_Index < 0 || p_Index >= m_ItemsShown.size())
					return null;
				return m_ItemsShown.get(p_Index);
			}

			synchronized(m_Items)
			{
				if(p_Index < 0 || p_Index >= m_Items.size())
					return null;
				return m_Items.get(p_Index);
			}
		}

		public int size()
		{
			if(SwingUtilities.isEventDispatchThread())
				return m_ItemsShown.size();

			synchronized(m_Items)
			{
				return m_Items.size();
			}
		}

		@Override
		public T getElementAt(int p_Index)
		{
			return get(p_Index);
		}

		@Override
		public int getSize()
		{
			return size();
		}

		@Override
		public Object getSelectedItem()
		{
			return m_SelectedItem;
		}

		@Override
		public void setSelectedItem(Object p_Item)
		{
			if(m_SelectedItem == p_Item)
				return;

			m_SelectedItem = p_Item;
			fireOnEventThread(ListDataEvent.CONTENTS_CHANGED, -1, -1);
		}

		/** Applies the waiting changes to the copy and fires their events, on the event thread. */
		private void applyChanges()
		{
			if(SwingUtilities.isEventDispatchThread() == false)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						applyChanges();
					}
				});
				return;
			}

			Change<T> o_Change;
			while(true)
			{
				synchronized(m_Items)
				{
					o_Change = m_Changes.poll();
				}
				if(o_Change == null)
					return;

				int intSize = m_ItemsShown.size();
				if(o_Change.m_Type == CHANGE_ADD)
				{
					m_ItemsShown.add(o_Change.m_Index, o_Change.m_Element);
					fireOnEventThread(ListDataEvent.INTERVAL_ADDED, o_Change.m_Index, o_Change.m_Index);
				}
				else if(intSize > 0)
				{
					m_ItemsShown.clear();
					fireOnEventThread(ListDataEvent.INTERVAL_REMOVED, 0, intSize - 1);
				}
			}
		}

		private void fireOnEventThread(final int p_Type, final int p_Index0, final int p_Index1)
		{
			if(SwingUtilities.isEventDispatchThread() == false)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						fireOnEventThread(p_Type, p_Index0, p_Index1);
					}
				});
				return;
			}

			switch(p_Type)
			{
				case ListDataEvent.INTERVAL_ADDED:
					fireIntervalAdded(this, p_Index0, p_Index1);
					break;
				case ListDataEvent.INTERVAL_REMOVED:
					fireIntervalRemoved(this, p_Index0, p_Index1);
					break;
				default:
					fireContentsChanged(this, p_Index0, p_Index1);
					break;
			}
		}
	}

	//================================================================================
	/**
	 * Combo-box model with its own selection over a shared ListModel; passes the shared list's
	 * ListDataEvents on (they come on the event thread). A selected item that leaves the list is unselected.
	 */
	public static class ListModelWrapper<T> extends AbstractListModel<T> implements ComboBoxModel<T>, ListDataListener
	{
		private final ListModel<T> m_ListModel;
		private Object m_SelectedItem;

		public ListModelWrapper(ListModel<T> p_ListModel)
		{
			super();
			m_ListModel = p_ListModel;
			m_SelectedItem = null;
			m_ListModel.addListDataListener(this);
		}

		public T get(int p_Index)
		{
			return m_ListModel.get(p_Index);
		}

		@Override
		public T getElementAt(int p_Index)
		{
			return m_ListModel.get(p_Index);
		}

		@Override
		public int getSize()
		{
			return m_ListModel.size();
		}

		@Override
		public Object getSelectedItem()
		{
			return m_SelectedItem;
		}

		@Override
		public void setSelectedItem(Object p_Item)
		{
			if(m_SelectedItem == p_Item)
				return;

			m_SelectedItem = p_Item;
			fireContentsChanged(this, -1, -1);
		}

		@Override
		public void intervalAdded(ListDataEvent e)
		{
			fireIntervalAdded(this, e.getIndex0(), e.getIndex1());
		}

		@Override
		public void intervalRemoved(ListDataEvent e)
		{
			if(m_SelectedItem != null && m_ListModel.contains(m_SelectedItem) == false)
				m_SelectedItem = null;

			fireIntervalRemoved(this, e.getIndex0(), e.getIndex1());
		}

		@Override
		public void contentsChanged(ListDataEvent e)
		{
			//the shared list's own selection is not this one's
			if(e.getIndex0() >= 0)
				fireContentsChanged(this, e.getIndex0(), e.getIndex1());
		}
	}
}
