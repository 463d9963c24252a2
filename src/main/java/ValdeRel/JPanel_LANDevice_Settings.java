/*
 * A Swing panel for viewing, checking and editing the network address and port of a device whose
 * connection is a LAN connection, and for connecting or disconnecting it. setRXTX_Device binds a
 * device, loads its address and port into the fields m_Address, m_Port and m_HostName, registers
 * the panel as a property listener and starts an address check. refreshGUI then paints the widgets
 * from those fields and from the connection state. Text edits flow back into the same fields on
 * Enter or on focus loss, and Connect pushes the field text into the connection before connecting.
 * Address checks queue their work on the AWT event queue and report through one shared label,
 * white for remarks and red for errors.
 */
package ValdeRel;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import LiveCommSerial.CommSerialPortEvent;
import LiveCommSerial.CommSerialPortEventListener;

import IxleTo.DocumentFilter_Integer;

import SwingToolTipPackage.PopUpToolTip;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Both listener roles are served by this panel. Property changes refresh the form, and of the
 * serial port events only exceptions are acted on.
 */
public class JPanel_LANDevice_Settings extends JPanel implements PropertyChangeListener, CommSerialPortEventListener
{

	/**
	 * The message strings are public, static and non-final, and each is read where it is used
	 * rather than copied at construction, so any reassignment shows up in the next message.
	 */
	@LiveLanguageString
	public static String ERROR_INETADDRESSNOTREACHABLE = "Address is not reachable";

	@LiveLanguageString
	public static String REMARK_CHECK_INETADDRESS = "<html>Check Address<br>please wait..</html";

	@LiveLanguageString
	public static String REMARK_INETADDRESS_REACHABLE = "<html>adress is ok and reachable</html";

	/**
	 * The enclosing container, which may be null. A successful Connect hides it, and Disconnect
	 * repaints its parent.
	 */
	private Container m_JDialog;
	/**
	 * This is non-null only while the bound device's connection is a LAN connection. refreshGUI
	 * treats null as no device and blanks the form.
	 */
	private RXTX_Connection_LANDevice m_RXTX_Connection_LANDevice;
	private RXTX_Device m_RXTX_Device;

	/**
	 * Working copies of the address, host name and port. Every rebind resets them, and text edits
	 * and checks change them. refreshGUI writes them back into the widgets, with "---" marking an
	 * unknown host name.
	 */
	private String m_Address;
	private String m_HostName;
	private int m_Port;

	private JButton jButton_CheckAddress;
	private JButton jButton_Connect;
	private JButton jButton_Disconnect;
	private JLabel jLabel_Error;
	private JLabel jLabel_HostName;
	private JLabel jLabel_InetAddress;
	private JLabel jLabel_Port;
	private JLabel jLabel_RXTX_Device;
	private JPanel jPanel_Buttons;
	private JTextField jTextField_InetAddress;
	private JTextField jTextField_Port;

	/**
	 * Creates new form JPanel_LANDevice_Settings
	 */
	public JPanel_LANDevice_Settings(Container p_JDialog)
	{
		// The order matters. initMembers sets the fields that refreshGUI reads, and initComponents
		// must create the widgets before initComponentsFurther attaches the filter and popups.
		// refreshGUI runs last, so the form starts empty with no device bound.
		m_JDialog = p_JDialog;
		this.initMembers();
		this.initComponents();
		this.initComponentsFurther();
		LiveLanguage.addLanguageListener(this, null);
		this.refreshGUI();
	}

	private void initMembers()
	{
		m_RXTX_Connection_LANDevice = null;
		m_RXTX_Device = null;
		m_Address = "";
		m_Port = 0;
		m_HostName = "---";
	}

	private void initComponentsFurther()
	{
		// Only numeric values allowed
		DocumentFilter_Integer o_DocumentFilter_Integer = new DocumentFilter_Integer(jTextField_Port);
		o_DocumentFilter_Integer.setAllowNegativeNumbers(false);

		// PopUp
		jButton_Connect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		// Each editable control gets the same popup menu instance returned by PopUpToolTip.
		jButton_Disconnect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		jTextField_InetAddress.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		jTextField_Port.setComponentPopupMenu(PopUpToolTip.getSelfReference());

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jPanel_Buttons = new javax.swing.JPanel();
		jButton_Connect = new javax.swing.JButton();
		jButton_Disconnect = new javax.swing.JButton();
		jLabel_InetAddress = new javax.swing.JLabel();
		jTextField_InetAddress = new javax.swing.JTextField();
		jLabel_RXTX_Device = new javax.swing.JLabel();
		jLabel_Error = new javax.swing.JLabel();
		jLabel_Port = new javax.swing.JLabel();
		jTextField_Port = new javax.swing.JTextField();
		jLabel_HostName = new javax.swing.JLabel();
		jButton_CheckAddress = new javax.swing.JButton();

		setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
		setLayout(new java.awt.GridBagLayout());

		jPanel_Buttons.setLayout(new java.awt.GridBagLayout());

		jButton_Connect.setText("Connect");
		jButton_Connect.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton_ConnectActionPerformed(evt);
			}
		});
		// Connect and Disconnect share one row of the button panel, and refreshGUI shows at most
		// one of them at a time.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		jPanel_Buttons.add(jButton_Connect, gridBagConstraints);

		jButton_Disconnect.setText("Disconnect");
		jButton_Disconnect.setToolTipText("");
		jButton_Disconnect.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton_DisconnectActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		jPanel_Buttons.add(jButton_Disconnect, gridBagConstraints);

		// The button panel sits in row 4 across four columns, under the port row (3) and above the
		// message label (7).
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 3, 3, 3);
		add(jPanel_Buttons, gridBagConstraints);

		jLabel_InetAddress.setText("Address");
		jLabel_InetAddress.setToolTipText("");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jLabel_InetAddress, gridBagConstraints);

		jTextField_InetAddress.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		// refreshGUI replaces this placeholder text, and the constructor calls it right after
		// building the form.
		jTextField_InetAddress.setText("jTextField1");
		// Focus loss and Enter both copy the text into m_Address, so a later check uses what the
		// user typed even if Enter was never pressed.
		jTextField_InetAddress.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				jTextField_InetAddressFocusLost(evt);
			}
		});
		jTextField_InetAddress.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				jTextField_InetAddressKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jTextField_InetAddress, gridBagConstraints);

		jLabel_RXTX_Device.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel_RXTX_Device.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel_RXTX_Device.setText("jLabel1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jLabel_RXTX_Device, gridBagConstraints);

		jLabel_Error.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel_Error.setForeground(new java.awt.Color(255, 102, 102));
		jLabel_Error.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The message label takes all spare space (weighty 1.0), and row 7 keeps it beneath every
		// other component.
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jLabel_Error, gridBagConstraints);

		jLabel_Port.setText("Port");
		gridBagConstraints = new java.awt.GridBagConstraints();
		// gridx stays RELATIVE here. Row 3 holds no component yet, so the label lands in the first
		// column, like the address label above it.
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jLabel_Port, gridBagConstraints);

		jTextField_Port.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		jTextField_Port.setText("jTextField1");
		jTextField_Port.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				jTextField_PortFocusLost(evt);
			}
		});
		jTextField_Port.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				jTextField_PortKeyPressed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
		add(jTextField_Port, gridBagConstraints);

		jLabel_HostName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel_HostName.setText("-");
		jLabel_HostName.setToolTipText("");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		add(jLabel_HostName, gridBagConstraints);

		jButton_CheckAddress.setText("Check Address");
		jButton_CheckAddress.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton_CheckAddressActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		add(jButton_CheckAddress, gridBagConstraints);

	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Binds the panel to a device, or unbinds it when given null. Rebinding the same object
	 * returns early and keeps the current message. The old device loses this listener before the
	 * new one gains it, so a device no longer shown cannot trigger refreshes. A non-LAN connection
	 * leaves the fields reset and the form empty; otherwise the stored address and port are loaded
	 * and a check is queued.
	 */
	public void setRXTX_Device(RXTX_Device p_RXTX_Device)
	{
		if (m_RXTX_Device == p_RXTX_Device)
		{
			return;
		}

		jLabel_Error.setText("");

		if (m_RXTX_Device != null)
		{
			if (m_RXTX_Connection_LANDevice != null)
			{
			}
			m_RXTX_Device.removePropertyChangeListener(this);
			m_RXTX_Connection_LANDevice = null;
		}

		m_RXTX_Device = p_RXTX_Device;
		// These are reset before the new device is read, so a null or non-LAN device does not
		// inherit the previous address.
		m_Address = "";
		m_Port = 0;
		m_HostName = "---";

		if (m_RXTX_Device != null)
		{
			RXTX_Connection o_RXTX_Connection = m_RXTX_Device.getRXTX_Connection();
			if (o_RXTX_Connection instanceof RXTX_Connection_LANDevice)
			{
				RXTX_Connection_LANDevice o_RXTX_Connection_LANDevice = (RXTX_Connection_LANDevice) o_RXTX_Connection;
				m_RXTX_Connection_LANDevice = o_RXTX_Connection_LANDevice;
				InetAddress o_InetAddress = m_RXTX_Connection_LANDevice.getInetAddress();

				if (o_InetAddress == null)
				{
					m_Address = "";
				}
				else
				{
					m_Address = o_InetAddress.getHostAddress();
				}

				m_Port = m_RXTX_Connection_LANDevice.getPort();

				// The check writes its "please wait" remark now. refreshGUI below leaves the
				// message label alone while a LAN connection is bound, so the remark stays until
				// the queued result replaces it.
				this.checkInetAddress(m_Address, m_Port);
			}
			else
			{
				m_RXTX_Connection_LANDevice = null;
			}
			// The listener is added for non-LAN devices too, which matches the unconditional
			// removal on the next rebind.
			m_RXTX_Device.addPropertyChangeListener(this);
		}
		this.refreshGUI();
	}

	/**
	 * This overload takes an already resolved address and checks a null address as an empty
	 * string.
	 */
	private void checkInetAddress(InetAddress p_InetAddress, int p_Port)
	{
		m_Port = p_Port;

		if (p_InetAddress == null)
		{
			this.checkInetAddress("", p_Port);
			return;
		}

		this.checkInetAddress(p_InetAddress.getHostAddress(), p_Port);
	}

	// Resolves and probes the address later on the event queue, showing the result in the error label
	private void checkInetAddress(String p_Address, final int p_Port)
	{
		// The fields are updated before the runnable is queued, so a refreshGUI that runs in
		// between already shows the new address and the placeholder host name.
		m_Address = p_Address;
		m_HostName = "---";
		m_Port = p_Port;

		this.setRemark(REMARK_CHECK_INETADDRESS);

		// The runnable is queued behind the events already pending on the AWT event dispatch
		// thread, and the lookup and reachability probe then run on that thread.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{

				try
				{
					InetAddress o_InetAddress = InetAddress.getByName(p_Address);
					m_Address = o_InetAddress.getHostAddress();
					m_HostName = "---";

					// Reachability is tested with the original text rather than the resolved
					// address, using the port passed in.
					boolean boolReachable = RXTX_Connection_LANDevice.isReachable(p_Address, p_Port);

					if (!boolReachable)
					{
						setError(ERROR_INETADDRESSNOTREACHABLE);
					}
					else
					{
						// The host name is looked up only for a reachable address; otherwise it
						// stays "---".
						m_HostName = o_InetAddress.getHostName();
						setRemark(REMARK_INETADDRESS_REACHABLE);
					}

				}
				catch (Exception e)
				{
					// Any failure, including an unknown host, shows the not-reachable text with
					// the exception message two lines below it, wrapped as centered HTML in the
					// red label.
					StringBuilder o_StringBuilder = new StringBuilder();
					o_StringBuilder.append("<html>");
					o_StringBuilder.append("<center>");
					o_StringBuilder.append(ERROR_INETADDRESSNOTREACHABLE);
					o_StringBuilder.append("<br>");
					o_StringBuilder.append("<br>");
					o_StringBuilder.append(e.getMessage());
					o_StringBuilder.append("</center>");
					o_StringBuilder.append("</html>");
					setError(o_StringBuilder.toString());
				}
				// This runs on every path, so the address field shows the resolved text and the
				// host name label shows the new name.
				refreshGUI();
			}
		});
	}

	/**
	 * Remarks are white and errors red on the same label. A null argument leaves the label
	 * unchanged, whereas an empty string clears it.
	 */
	private void setRemark(String p_Remark)
	{
		if (p_Remark == null)
		{
			return;
		}
		jLabel_Error.setForeground(Color.WHITE);
		jLabel_Error.setText(p_Remark);

	}

	/**
	 * This shares the label with setRemark, so whichever is called last decides both the text and
	 * the colour.
	 */
	private void setError(String p_Error)
	{
		if (p_Error == null)
		{
			return;
		}
		jLabel_Error.setForeground(Color.RED);
		jLabel_Error.setText(p_Error);
	}

	/**
	 * Disables the address, port and check controls first, then re-enables them only for a bound
	 * LAN device that is not connected, so a connected device's settings stay read-only. With
	 * nothing bound it shows port 0, hides both buttons and clears the message. The bound branch
	 * never touches the message label.
	 */
	public void refreshGUI()
	{
		jTextField_InetAddress.setEnabled(false);
		jButton_CheckAddress.setEnabled(false);
		jTextField_Port.setEnabled(false);

		if (m_RXTX_Connection_LANDevice != null)
		{
			if (m_RXTX_Device != null)
			{
				jLabel_RXTX_Device.setText(m_RXTX_Device.getName());
				jTextField_InetAddress.setText(m_Address);
				jTextField_Port.setText(String.valueOf(m_Port));
				jLabel_HostName.setText(m_HostName);

				// getIsConnected decides the layout. Connected shows only Disconnect; disconnected
				// shows only Connect, with editable fields.
				if (m_RXTX_Connection_LANDevice.getIsConnected())
				{
					jButton_Connect.setVisible(false);
					jButton_Disconnect.setVisible(true);
				}
				else
				{
					jTextField_InetAddress.setEnabled(true);
					jButton_CheckAddress.setEnabled(true);
					jTextField_Port.setEnabled(true);

					jButton_Connect.setVisible(true);
					jButton_Disconnect.setVisible(false);
				}
				return;
			}
		}

		jTextField_InetAddress.setText("");
		jTextField_Port.setText("0");
		jButton_Connect.setVisible(false);
		jButton_Disconnect.setVisible(false);
		jLabel_RXTX_Device.setText("");
		this.setRemark("");
	}

	/**
	 * Clears the manual-disconnect flag, then pushes the typed address and port into the
	 * connection. On success with a container present, it hides the container and unbinds the
	 * panel, which also removes the property listener. On failure it rechecks the stored address
	 * and port, so the label reports the cause.
	 */
	private void jButton_ConnectActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jButton_ConnectActionPerformed
	{// GEN-HEADEREND:event_jButton_ConnectActionPerformed
		if (m_RXTX_Connection_LANDevice != null)
		{
			m_RXTX_Connection_LANDevice.setManuallyDisconnected(false);
			m_RXTX_Connection_LANDevice.setInetAddress(jTextField_InetAddress.getText());
			// Parses the port text, so "502" becomes 502.
			m_RXTX_Connection_LANDevice.setPort(Integer.valueOf(jTextField_Port.getText()));

			if (m_RXTX_Connection_LANDevice.connect())
			{
				if (m_JDialog != null)
				{
					m_JDialog.repaint();
					m_JDialog.setVisible(false);
					this.setRXTX_Device(null);
				}
			}
			else
			{
				this.checkInetAddress(m_Address, m_Port);
			}
		}
	}// GEN-LAST:event_jButton_ConnectActionPerformed

	/**
	 * Disconnects, then sets the manual-disconnect flag that Connect clears. It repaints the
	 * container's parent and refreshes, which re-enables editing once getIsConnected reports
	 * false.
	 */
	private void jButton_DisconnectActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jButton_DisconnectActionPerformed
	{// GEN-HEADEREND:event_jButton_DisconnectActionPerformed
		if (m_RXTX_Connection_LANDevice != null)
		{
			m_RXTX_Connection_LANDevice.disconnect();
			m_RXTX_Connection_LANDevice.setManuallyDisconnected(true);
		}

		if (m_JDialog != null)
		{
			Container o_Container = m_JDialog.getParent();
			if (o_Container != null)
			{
				o_Container.repaint();
			}
		}
		this.refreshGUI();
	}// GEN-LAST:event_jButton_DisconnectActionPerformed

	private void jTextField_InetAddressKeyPressed(java.awt.event.KeyEvent evt)// GEN-FIRST:event_jTextField_InetAddressKeyPressed
	{// GEN-HEADEREND:event_jTextField_InetAddressKeyPressed
		// Enter only stores the text and starts no lookup; the check button does that.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			m_Address = jTextField_InetAddress.getText();
		}
	}// GEN-LAST:event_jTextField_InetAddressKeyPressed

	private void jTextField_InetAddressFocusLost(java.awt.event.FocusEvent evt)// GEN-FIRST:event_jTextField_InetAddressFocusLost
	{// GEN-HEADEREND:event_jTextField_InetAddressFocusLost
		m_Address = jTextField_InetAddress.getText();
	}// GEN-LAST:event_jTextField_InetAddressFocusLost

	private void jTextField_PortKeyPressed(java.awt.event.KeyEvent evt)// GEN-FIRST:event_jTextField_PortKeyPressed
	{// GEN-HEADEREND:event_jTextField_PortKeyPressed
		// The port follows the same pattern: its text is parsed into m_Port on Enter and on focus
		// loss.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			m_Port = Integer.valueOf(jTextField_Port.getText());
		}
	}// GEN-LAST:event_jTextField_PortKeyPressed

	private void jTextField_PortFocusLost(java.awt.event.FocusEvent evt)// GEN-FIRST:event_jTextField_PortFocusLost
	{// GEN-HEADEREND:event_jTextField_PortFocusLost
		m_Port = Integer.valueOf(jTextField_Port.getText());
	}// GEN-LAST:event_jTextField_PortFocusLost

	private void jButton_CheckAddressActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jButton_CheckAddressActionPerformed
	{// GEN-HEADEREND:event_jButton_CheckAddressActionPerformed
		// Checks the stored values, which the focus-loss handlers keep in step with the text
		// fields.
		this.checkInetAddress(m_Address, m_Port);
	}// GEN-LAST:event_jButton_CheckAddressActionPerformed

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any property change on the bound device triggers a full refresh, whatever the property
		// name.
		this.refreshGUI();
	}

	/**
	 * Connection status, comm and data events are ignored; only exceptions reach the form.
	 */
	@Override
	public void eventCommSerialPortConnection(int p_ConnectionStatus)
	{
	}

	@Override
	public void eventCommSerialPortComm(CommSerialPortEvent p_CommSerialPortEvent)
	{
	}

	@Override
	public void eventCommSerialPortDataReceived(byte[] p_BytesRead, int p_DataLength)
	{
	}

	@Override
	public void eventCommSerialPortException(Exception p_Exception)
	{
		// The message keeps whatever colour the label last had, because it bypasses setError.
		jLabel_Error.setText(p_Exception.getMessage());
	}
}
