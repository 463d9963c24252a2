package CommListModelPackage;

import SwingModelPackage.TableAndListModel;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List of the serial ports found; shown in combo boxes through wrappers that each keep their own selection.
 */
public class ListModel_SerialPorts extends TableAndListModel.ListModel<SerialPort>
{
	public ListModel_SerialPorts()
	{
		super(false);
	}

	public TableAndListModel.ListModelWrapper<SerialPort> createListModelWrapper()
	{
		return new TableAndListModel.ListModelWrapper<SerialPort>(this);
	}

	/** Shows a port as "description (system port name)". */
	public ListCellRenderer<SerialPort> getListRenderer()
	{
		return new ListCellRenderer<SerialPort>()
		{
			private final DefaultListCellRenderer m_DefaultListCellRenderer = new DefaultListCellRenderer();

			@Override
			public Component getListCellRendererComponent(JList<? extends SerialPort> p_JList, SerialPort p_SerialPort, int p_Index, boolean p_IsSelected, boolean p_CellHasFocus)
			{
				String stringText = "";
				if(p_SerialPort != null)
					stringText = p_SerialPort.getPortDescription() + " (" + p_SerialPort.getSystemPortName() + ")";

				return m_DefaultListCellRenderer.getListCellRendererComponent(p_JList, stringText, p_Index, p_IsSelected, p_CellHasFocus);
			}
		};
	}
}
