package SwingFramePackage;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Option dialogs as those of JOptionPane, with the application icon in the title pane.
 */
public class JOptionDialog
{
	private static ImageIcon s_TitlePaneIcon = null;

	/**
	 * Sets the icon shown in the title pane of the dialogs.
	 */
	public static void setTitlePaneIcon(ImageIcon p_Icon)
	{
		s_TitlePaneIcon = p_Icon;
	}

	/**
	 * Shows a modal confirm dialog as JOptionPane.showConfirmDialog does and returns the chosen option
	 * (JOptionPane.YES_OPTION, NO_OPTION, CANCEL_OPTION, OK_OPTION or CLOSED_OPTION).
	 */
	public static int showConfirmDialog(Component p_Parent, Object p_Message, String p_Title, int p_OptionType, int p_MessageType)
	{
		JOptionPane o_JOptionPane = new JOptionPane(p_Message, p_MessageType, p_OptionType);
		JDialog o_JDialog = o_JOptionPane.createDialog(p_Parent, p_Title);
		if (s_TitlePaneIcon != null)
			o_JDialog.setIconImage(s_TitlePaneIcon.getImage());

		o_JOptionPane.selectInitialValue();
		o_JDialog.setVisible(true);
		o_JDialog.dispose();

		Object o_Value = o_JOptionPane.getValue();
		if (o_Value instanceof Integer)
			return (Integer) o_Value;

		return JOptionPane.CLOSED_OPTION;
	}
}
