package SwingToolTipPackage;

import javax.swing.JLabel;

/**
 * Label that carries, besides its hover tool tip, a text that PopUpToolTip shows on right click.
 */
public class JLabel_RightClickToolTip extends JLabel
{
	private String m_ToolTipText_RightClick;

	public JLabel_RightClickToolTip()
	{
		super();
		m_ToolTipText_RightClick = null;
	}

	public void setToolTipText_RightClick(String p_ToolTipText_RightClick)
	{
		m_ToolTipText_RightClick = p_ToolTipText_RightClick;
	}

	public String getToolTipText_RightClick()
	{
		return m_ToolTipText_RightClick;
	}
}
