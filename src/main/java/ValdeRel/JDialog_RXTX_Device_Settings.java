/*
 * Dialog that shows the settings panel matching a device's connection type: one panel for comm
 * device connections, another for LAN device connections. Both panels are built once after the
 * GridBag layout is set. setRXTX_Device swaps in the matching panel, and closing the window
 * detaches the device from both panels. The dialog stays on top of other windows.
 */
package ValdeRel;

import javax.swing.JPanel;

public class JDialog_RXTX_Device_Settings extends javax.swing.JDialog
{
    private RXTX_Device m_RXTX_Device;
	private JPanel_CommDevice_Settings m_JPanel_CommDevice_Settings;
	private JPanel_LANDevice_Settings m_JPanel_LANDevice_Settings;
	private JPanel m_ActualJPanel;

    public JDialog_RXTX_Device_Settings(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        
        initMembers();
        initComponents();
        initComponentsFurther();

        setAlwaysOnTop(true);
    }
    
    private void initMembers()
    {
    }
    
    private void initComponentsFurther()
    {
        // Built only after initComponents has set the layout, then reused for every device passed
        // to setRXTX_Device.
        m_JPanel_CommDevice_Settings = new JPanel_CommDevice_Settings(this);
        m_JPanel_LANDevice_Settings = new JPanel_LANDevice_Settings(this);
    }
    
    private void initComponents()
    {
        setMinimumSize(new java.awt.Dimension(300, 400));
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });
        
        getContentPane().setLayout(new java.awt.GridBagLayout());
        
        pack();
    }
    
    /**
     * Clears the device from both panels when the user closes the window, so neither keeps a
     * reference to it.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        if (m_JPanel_CommDevice_Settings != null)
            m_JPanel_CommDevice_Settings.setRXTX_Device(null);
        if (m_JPanel_LANDevice_Settings != null)
            m_JPanel_LANDevice_Settings.setRXTX_Device(null);
    }
    
    //full rebuild the contents
    public void setRXTX_Device(RXTX_Device p_RXTX_Device)
    {
        // Both panels are removed first, so a null device, or a connection of neither type, leaves
        // the dialog without a panel.
        remove(m_JPanel_CommDevice_Settings);
        remove(m_JPanel_LANDevice_Settings);
        m_RXTX_Device = p_RXTX_Device;
        if (m_RXTX_Device == null)
            return;
        java.awt.GridBagConstraints o_GridBagConstraints = new java.awt.GridBagConstraints();
        o_GridBagConstraints.gridx = 0;
        o_GridBagConstraints.gridy = 1;
        o_GridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        o_GridBagConstraints.weightx = 1.0;
        o_GridBagConstraints.weighty = 1.0;
        // The panel is chosen by the runtime class of the device's connection and placed in column
        // 0, row 1, stretched to fill the free space in both directions.
        if (m_RXTX_Device.getRXTX_Connection() instanceof RXTX_Connection_CommDevice)
        {
            m_JPanel_CommDevice_Settings.setRXTX_Device(m_RXTX_Device);
            add(m_JPanel_CommDevice_Settings, o_GridBagConstraints);
        }
        else if (m_RXTX_Device.getRXTX_Connection() instanceof RXTX_Connection_LANDevice)
        {
			m_JPanel_LANDevice_Settings.setRXTX_Device(p_RXTX_Device);
        	add(m_JPanel_LANDevice_Settings, o_GridBagConstraints);
        }
    }
    
}
