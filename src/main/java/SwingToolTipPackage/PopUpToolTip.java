package SwingToolTipPackage;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * The one popup shared by all components that set it as their component popup menu:
 * on right click it shows the invoker's tool tip; on a table, the right-click tool tip of the
 * cell when its renderer is a JLabel_RightClickToolTip, else the cell's tool tip.
 * Nothing is shown when there is no text.
 */
public class PopUpToolTip extends JPopupMenu
{
	private static PopUpToolTip s_SelfReference = null;

	private final JLabel m_JLabel;

	public static synchronized PopUpToolTip getSelfReference()
	{
		if(s_SelfReference == null)
			s_SelfReference = new PopUpToolTip();

		return s_SelfReference;
	}

	private PopUpToolTip()
	{
		super();
		m_JLabel = new JLabel();
		m_JLabel.setBorder(new EmptyBorder(4, 6, 4, 6));
		add(m_JLabel);
	}

	@Override
	public void show(Component p_Invoker, int p_X, int p_Y)
	{
		String stringText = null;

		if(p_Invoker instanceof JTable)
		{
			JTable o_JTable = (JTable)p_Invoker;
			Point o_Point = new Point(p_X, p_Y);
			int intRow = o_JTable.rowAtPoint(o_Point);
			int intColumn = o_JTable.columnAtPoint(o_Point);
			if(intRow >= 0 && intColumn >= 0)
			{
				Component o_Component = o_JTable.prepareRenderer(o_JTable.getCellRenderer(intRow, intColumn), intRow, intColumn);
				if(o_Component instanceof JLabel_RightClickToolTip)
					stringText = ((JLabel_RightClickToolTip)o_Component).getToolTipText_RightClick();
				else if(o_Component instanceof JComponent)
					stringText = ((JComponent)o_Component).getToolTipText();
			}
		}
		else if(p_Invoker instanceof JComponent)
		{
			stringText = ((JComponent)p_Invoker).getToolTipText();
		}

		if(stringText == null || stringText.length() <= 0)
			return;

		m_JLabel.setText(stringText);
		pack();
		super.show(p_Invoker, p_X, p_Y);
	}
}
