/*
 * Swing panel that edits the serial settings of one RXTX_Device (port, baud rate, data bits, stop
 * bits, parity) and connects or disconnects its RXTX_Connection_CommDevice. setRXTX_Device binds a
 * device: it unhooks listeners from the previous one, copies the connection's stored settings into
 * the m_Selected_* fields and the combo boxes, and registers for property and serial port events.
 * The combo box handlers keep the m_Selected_* fields in step with the user's picks, and Connect
 * parses the baud text field and writes every selected value to the connection before calling
 * connect. refreshGUI locks the editors and toggles Connect/Disconnect from the bound state. The
 * port list is a static model on RXTX_Connection_CommDevice, refreshed on a background thread.
 */
package ValdeRel;

import LanguageTools.LiveLanguagePackage.LiveLanguage;

import LiveCommSerial.CommSerialPortConnection;
import LiveCommSerial.CommSerialPortEvent;
import LiveCommSerial.CommSerialPortEventListener;

import SwingModelPackage.TableAndListModel;

import IxleTo.DocumentFilter_Integer;

import SwingToolTipPackage.PopUpToolTip;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class JPanel_CommDevice_Settings extends javax.swing.JPanel implements PropertyChangeListener, CommSerialPortEventListener {
	
	/**
	 * Labels for the stop bit combo box; their order gives indexes 0, 1 and 2, which
	 * setSelectedStopBits and jComboBox_StopBitsActionPerformed map to and from the jSerialComm
	 * codes 1, 2 and 3.
	 */
	public static String STOP_BITS_1 = "StopBits 1";
	public static String STOP_BITS_1_5 = "StopBits 1.5";
	public static String STOP_BITS_2 = "StopBits 2";
	
	/**
	 * Labels for the parity combo box, added in this order so that each index equals the
	 * jSerialComm parity code (NO_PARITY 0 through SPACE_PARITY 4); setSelectedParity and
	 * jComboBox_ParityActionPerformed use the index and the code interchangeably.
	 */
	public static String PARITY_NONE  = "NO_PARITY";
	public static String PARITY_ODD   = "ODD_PARITY";
	public static String PARITY_EVEN  = "EVEN_PARITY";
	public static String PARITY_MARK  = "MARK_PARITY";
	public static String PARITY_SPACE = "SPACE_PARITY";
	
	/**
	 * Container that is hidden after a successful connect and whose parent is repainted after a
	 * disconnect; when it is null, neither happens and the panel stays bound after connecting.
	 */
	private Container m_JDialog;
	/**
	 * Per-panel wrapper around the shared static port list; it backs the port combo box and is
	 * searched by setSelectedSerialPort.
	 */
	private TableAndListModel.ListModelWrapper<SerialPort> m_ListModelWrapper_SerialPorts;
	private TableAndListModel.ListModel<Integer> m_ListModel_DataBits;
	private TableAndListModel.ListModel<String> m_ListModel_StopBits;
	private TableAndListModel.ListModel<String> m_ListModel_Parity;
	
	/**
	 * Connection of the bound device, set only when that connection is an
	 * RXTX_Connection_CommDevice; null otherwise, which makes refreshGUI hide both buttons.
	 */
	private RXTX_Connection_CommDevice m_RXTX_Connection_CommDevice;
	private RXTX_Device m_RXTX_Device;
	
	// Merkt sich aktuel ausgewählte Werte
	private String m_Selected_SerialPort;
	/**
	 * These hold jSerialComm codes, not combo indexes, and reach the connection only when Connect
	 * is pressed; the defaults give 8 data bits, no parity and one stop bit.
	 */
	private int    m_Selected_Baudrate;
	private int    m_Selected_DataBits;
	private int    m_Selected_Parity;
	private int    m_Selected_StopBits;
	
	private JButton jButton_Connect;
	private JButton jButton_Disconnect;
	private JButton jButton_RefreshPortList;
	private JComboBox<String> jComboBox_Baudrate;
	private JComboBox jComboBox_CommPort;
	private JComboBox jComboBox_DataBits;
	private JComboBox jComboBox_Parity;
	private JComboBox jComboBox_StopBits;
	private JLabel jLabel_RXTX_Device;
	private JLabel jLabel_Baudrate;
	private JLabel jLabel_CommPort;
	private JLabel jLabel_DataBits;
	private JLabel jLabel_Error;
	private JLabel jLabel_Parity;
	private JLabel jLabel_StopBits;
	private JPanel jPanel_Buttons;
	private JTextField jTextField_Baudrate;

	/**
	 * Order matters: the list models must exist before initComponentsFurther installs them, and
	 * the components must exist before refreshGUI, which, with no device bound yet, leaves every
	 * editor disabled and both buttons hidden.
	 */
	public JPanel_CommDevice_Settings(Container p_JDialog) {
		super();
		m_JDialog = p_JDialog;
		initMembers();
		initComponents();
		initComponentsFurther();
		LiveLanguage.addLanguageListener(this, null);
		refreshGUI();
	}
	
	/**
	 * Resets the bound device to none and fills the fixed option lists; the baud rate starts at 0
	 * until a device supplies one.
	 */
	private void initMembers() {
		m_RXTX_Connection_CommDevice = null;
		m_RXTX_Device = null;
		
		m_Selected_SerialPort = null;
		m_Selected_Baudrate= 0;
		m_Selected_DataBits = 8;
		m_Selected_Parity = SerialPort.NO_PARITY;
		m_Selected_StopBits = SerialPort.ONE_STOP_BIT;
		
		// Data bit choices 5 to 8; setSelectedDataBits finds the index by value, so a device value
		// outside this range leaves the selection unchanged.
		m_ListModel_DataBits = new TableAndListModel.ListModel<Integer>(false);
		m_ListModel_DataBits.add(5);
		m_ListModel_DataBits.add(6);
		m_ListModel_DataBits.add(7);
		m_ListModel_DataBits.add(8);
		
		m_ListModel_StopBits = new TableAndListModel.ListModel<String>(false);
		m_ListModel_StopBits.add(STOP_BITS_1);
		m_ListModel_StopBits.add(STOP_BITS_1_5);
		m_ListModel_StopBits.add(STOP_BITS_2);
		
		m_ListModel_Parity = new TableAndListModel.ListModel<String>(false);
		m_ListModel_Parity.add(PARITY_NONE);
		m_ListModel_Parity.add(PARITY_ODD);
		m_ListModel_Parity.add(PARITY_EVEN);
		m_ListModel_Parity.add(PARITY_MARK);
		m_ListModel_Parity.add(PARITY_SPACE);
	}
	
	/**
	 * Replaces the placeholder models that initComponents sets, so it must run after
	 * initComponents.
	 */
	private void initComponentsFurther() {
		// Attaches an integer filter to the baud text field with negative numbers disallowed.
		DocumentFilter_Integer o_DocumentFilter_Integer = new DocumentFilter_Integer(jTextField_Baudrate);
		o_DocumentFilter_Integer.setAllowNegativeNumbers(false);
		
		// The combo shows the shared port list through this wrapper and draws it with that list's
		// own renderer.
		m_ListModelWrapper_SerialPorts = RXTX_Connection_CommDevice.s_ListModel_SerialPorts.createListModelWrapper();
		jComboBox_CommPort.setModel(m_ListModelWrapper_SerialPorts);
		jComboBox_CommPort.setRenderer(RXTX_Connection_CommDevice.s_ListModel_SerialPorts.getListRenderer());
		
		// Ports being added or removed reruns refreshGUI; changes to existing entries are ignored.
		m_ListModelWrapper_SerialPorts.addListDataListener(new ListDataListener() {
			@Override
			public void intervalAdded(ListDataEvent e) {
				refreshGUI();
			}
			@Override
			public void intervalRemoved(ListDataEvent e) {
				refreshGUI();
			}
			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		
		jComboBox_DataBits.setModel(m_ListModel_DataBits);
		jComboBox_StopBits.setModel(m_ListModel_StopBits);
		jComboBox_Parity.setModel(m_ListModel_Parity);
		// The same popup instance is attached to the refresh button, both connect buttons and the
		// baud field.
		jButton_RefreshPortList.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		jButton_Connect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		jButton_Disconnect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		jTextField_Baudrate.setComponentPopupMenu(PopUpToolTip.getSelfReference());
	}
	
	/**
	 * Builds the grid: row 0 is the device name across four columns, row 1 the port with its
	 * refresh button, row 2 the baud field with a preset combo, rows 3 to 5 data bits, stop bits
	 * and parity, row 6 the buttons, and row 7 the error label, which takes the spare space.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {

        jComboBox_CommPort = new javax.swing.JComboBox<String>();
        jButton_RefreshPortList = new javax.swing.JButton();
        jLabel_CommPort = new javax.swing.JLabel();
        jLabel_DataBits = new javax.swing.JLabel();
        jComboBox_DataBits = new javax.swing.JComboBox<String>();
        jPanel_Buttons = new javax.swing.JPanel();
        jButton_Connect = new javax.swing.JButton();
        jButton_Disconnect = new javax.swing.JButton();
        jLabel_StopBits = new javax.swing.JLabel();
        jComboBox_StopBits = new javax.swing.JComboBox<String>();
        jLabel_Parity = new javax.swing.JLabel();
        jComboBox_Parity = new javax.swing.JComboBox<String>();
        jLabel_Baudrate = new javax.swing.JLabel();
        jTextField_Baudrate = new javax.swing.JTextField();
        jLabel_RXTX_Device = new javax.swing.JLabel();
        jLabel_Error = new javax.swing.JLabel();
        jComboBox_Baudrate = new javax.swing.JComboBox<String>();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        setLayout(new java.awt.GridBagLayout());

        // Placeholder items; initComponentsFurther replaces this model with the port list wrapper.
        jComboBox_CommPort.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox_CommPort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox_CommPortActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jComboBox_CommPort, gridBagConstraints);

        jButton_RefreshPortList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Edit_Refresh.png"))); 
        jButton_RefreshPortList.setToolTipText("Refresh the list of Commports");
        jButton_RefreshPortList.setContentAreaFilled(false);
        jButton_RefreshPortList.setIconTextGap(0);
        jButton_RefreshPortList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_RefreshPortListActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jButton_RefreshPortList, gridBagConstraints);

        jLabel_CommPort.setText("CommPort");
        jLabel_CommPort.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_CommPort, gridBagConstraints);

        jLabel_DataBits.setText("DataBits");
        jLabel_DataBits.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_DataBits, gridBagConstraints);

        jComboBox_DataBits.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox_DataBits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox_DataBitsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jComboBox_DataBits, gridBagConstraints);

        jPanel_Buttons.setLayout(new java.awt.GridBagLayout());

        jButton_Connect.setText("Connect");
        jButton_Connect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_ConnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Buttons.add(jButton_Connect, gridBagConstraints);

        jButton_Disconnect.setText("Disconnect");
        jButton_Disconnect.setToolTipText("");
        jButton_Disconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_DisconnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Buttons.add(jButton_Disconnect, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jPanel_Buttons, gridBagConstraints);

        jLabel_StopBits.setText("StopBits");
        jLabel_StopBits.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_StopBits, gridBagConstraints);

        jComboBox_StopBits.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox_StopBits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox_StopBitsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jComboBox_StopBits, gridBagConstraints);

        jLabel_Parity.setText("Parity");
        jLabel_Parity.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_Parity, gridBagConstraints);

        jComboBox_Parity.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox_Parity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox_ParityActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jComboBox_Parity, gridBagConstraints);

        jLabel_Baudrate.setText("Baudrate");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_Baudrate, gridBagConstraints);

        jTextField_Baudrate.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField_Baudrate.setText("jTextField1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        add(jTextField_Baudrate, gridBagConstraints);

        jLabel_RXTX_Device.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_RXTX_Device.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel_RXTX_Device.setText("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_RXTX_Device, gridBagConstraints);

        jLabel_Error.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_Error.setForeground(new java.awt.Color(255, 102, 102));
        jLabel_Error.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel_Error, gridBagConstraints);

        // Preset rates; choosing one only copies it into the text field, and Connect parses the
        // text field, so a rate typed by hand outside this list is used as well.
        jComboBox_Baudrate.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "9600", "19200", "38400", "57600", "74880", "115200", "230400" }));
        jComboBox_Baudrate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox_BaudrateActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        add(jComboBox_Baudrate, gridBagConstraints);
		
	}
	
	/**
	 * Rebinding to the same device returns at once, so listeners are never registered twice on it.
	 */
	public void setRXTX_Device(RXTX_Device p_RXTX_Device) {
		if (m_RXTX_Device == p_RXTX_Device) return;
		
		jLabel_Error.setText("");

		// Removes this panel as a listener from the previous device and its serial connection
		// before replacing them, so events from a device no longer shown do not reach this panel.
		if (m_RXTX_Device!=null) {
			if (m_RXTX_Connection_CommDevice != null) {
				CommSerialPortConnection o_CommSerialPortConnection = m_RXTX_Connection_CommDevice.getCommSerialPortConnection();
				if (o_CommSerialPortConnection != null) {
					o_CommSerialPortConnection.removeCommSerialPortEventListener(this);
				}
			}
			
			m_RXTX_Device.removePropertyChangeListener(this);
			m_RXTX_Connection_CommDevice = null;
		}
		

		m_RXTX_Device = p_RXTX_Device;
		if (m_RXTX_Device!=null) {
			RXTX_Connection o_RXTX_Connection = m_RXTX_Device.getRXTX_Connection();
			if (o_RXTX_Connection instanceof RXTX_Connection_CommDevice) {
				RXTX_Connection_CommDevice o_RXTX_Connection_CommDevice = (RXTX_Connection_CommDevice) o_RXTX_Connection;
				// A null port on the new connection keeps the previously selected port name
				// instead of clearing it.
				if (o_RXTX_Connection_CommDevice.getComm_Port()!=null) m_Selected_SerialPort = o_RXTX_Connection_CommDevice.getComm_Port();
				m_Selected_Baudrate  = o_RXTX_Connection_CommDevice.getComm_BaudRate();
				m_Selected_DataBits  = o_RXTX_Connection_CommDevice.getComm_DataBits();
				m_Selected_Parity    = o_RXTX_Connection_CommDevice.getComm_Parity();
				m_Selected_StopBits  = o_RXTX_Connection_CommDevice.getComm_StopBits();
				
				m_RXTX_Connection_CommDevice = o_RXTX_Connection_CommDevice;
				CommSerialPortConnection o_CommSerialPortConnection = m_RXTX_Connection_CommDevice.getCommSerialPortConnection();
				if (o_CommSerialPortConnection != null) {
					o_CommSerialPortConnection.addCommSerialPortEventListener(this);
				}
				
				// Starts the asynchronous port refresh, which selects the stored port name once
				// the list is updated.
				refreshCommPorts();
				
				String stringBaudrate = "9600";
				try {
					stringBaudrate = String.valueOf(m_Selected_Baudrate);
				} catch (Exception e) {
					stringBaudrate = "9600";
				}
				// The text field always gets the stored rate; the preset combo changes only if the
				// rate is one of its items, so for example a stored rate of 0 shows "0" in the
				// field while the combo keeps its old choice.
				jTextField_Baudrate.setText(stringBaudrate);
				jComboBox_Baudrate.setSelectedItem(stringBaudrate);
				// Each of these selects the matching combo entry for the stored code, so the combo
				// handlers later read back the same values.
				setSelectedDataBits(m_Selected_DataBits);
				setSelectedStopBits(m_Selected_StopBits);
				setSelectedParity(m_Selected_Parity);
			} else {
				// A device with another kind of connection is still bound and listened to, but no
				// editing is possible.
				m_RXTX_Connection_CommDevice = null;
			}
			m_RXTX_Device.addPropertyChangeListener(this);
		}
		refreshGUI();
	}
	
	/**
	 * Runs the static port detection on a new thread named after this class, then hands the
	 * selection step to the event dispatch thread through invokeLater, because Swing components
	 * are touched there.
	 */
	public void refreshCommPorts() {
		Runnable o_RunnableDetectCommports = new Runnable() {
			@Override
			public void run() {
				RXTX_Connection_CommDevice.refreshCommPorts();
				Runnable o_Runnable = new Runnable() {
					@Override
					public void run() {
						// An empty list leaves the combo alone; with ports present, the stored
						// name is selected if set, otherwise the first port is chosen.
						if (jComboBox_CommPort.getModel().getSize() > 0) {
							if (m_Selected_SerialPort!=null && m_Selected_SerialPort.length() > 0) {
								setSelectedSerialPort(m_Selected_SerialPort);
							} else {
								jComboBox_CommPort.setSelectedIndex(0);
							}
						}
					}
				};
				EventQueue.invokeLater(o_Runnable);
			}
		};
		Thread o_Thread = new Thread(o_RunnableDetectCommports, this.getClass().getSimpleName());
		o_Thread.start();
	}

	/**
	 * Linear search of the port list by system port name; with no match the current combo
	 * selection is kept.
	 */
	private void setSelectedSerialPort(String p_SerialPortName) {
		int intPortCount = m_ListModelWrapper_SerialPorts.getSize();
		if (intPortCount<=0) return;
		for(int intPort=0;intPort<intPortCount;intPort++) {
			SerialPort o_SerialPort = m_ListModelWrapper_SerialPorts.get(intPort);
			if (o_SerialPort != null) {
				if (o_SerialPort.getSystemPortName().equals(p_SerialPortName)) {
					jComboBox_CommPort.setSelectedItem(o_SerialPort);
					return;
				}
			}
		}
	}
	
	/**
	 * Matches by value rather than by index, since the list starts at 5: for 8 data bits the loop
	 * stops at index 3.
	 */
	private void setSelectedDataBits(int p_DataBits) {
		for(int intIndex=0;intIndex<m_ListModel_DataBits.size();intIndex++) {
			int intDataBits = m_ListModel_DataBits.get(intIndex);
			if (intDataBits==p_DataBits) {
				jComboBox_DataBits.setSelectedIndex(intIndex);
				break;
			}
		}		
	}
	
	/**
	 * Maps jSerialComm codes to indexes, ONE_STOP_BIT 1 to index 0 up to TWO_STOP_BITS 3 to index
	 * 2; any other code leaves the selection unchanged.
	 */
	private void setSelectedStopBits(int p_StopBits) {
		switch (p_StopBits) {
		case SerialPort.ONE_STOP_BIT:
			jComboBox_StopBits.setSelectedIndex(0);
			break;
		case SerialPort.ONE_POINT_FIVE_STOP_BITS:
			jComboBox_StopBits.setSelectedIndex(1);
			break;
		case SerialPort.TWO_STOP_BITS:
			jComboBox_StopBits.setSelectedIndex(2);
			break;
		default:
			break;
		}		
	}

	/**
	 * The code is used directly as the index because the parity list follows the jSerialComm
	 * order; for example EVEN_PARITY 2 selects index 2, "EVEN_PARITY". Codes outside 0 to 4 are
	 * ignored.
	 */
	private void setSelectedParity(int p_Parity) {
		if (p_Parity >= SerialPort.NO_PARITY && p_Parity <= SerialPort.SPACE_PARITY) {
			jComboBox_Parity.setSelectedIndex(p_Parity);
		}
	}

	/**
	 * Disables every editor first and re-enables them only for a bound comm device that is not
	 * connected, so settings cannot change under an open connection.
	 */
	public void refreshGUI() {
		jButton_RefreshPortList.setEnabled(false);
		jTextField_Baudrate.setEnabled(false);
		jComboBox_Baudrate.setEnabled(false);
		jComboBox_CommPort.setEnabled(false);
		jComboBox_DataBits.setEnabled(false);
		jComboBox_StopBits.setEnabled(false);
		jComboBox_Parity.setEnabled(false);
		jButton_RefreshPortList.setEnabled(false);

		if (m_RXTX_Connection_CommDevice != null && m_RXTX_Device != null) {
			jLabel_RXTX_Device.setText(m_RXTX_Device.getName());
			
			// While connected only Disconnect is visible and stale error text is cleared.
			if (m_RXTX_Connection_CommDevice.getIsConnected()) {
				jButton_Connect.setVisible(false);
				jButton_Disconnect.setVisible(true);
				jLabel_Error.setText("");
			} else {
				jButton_RefreshPortList.setEnabled(true);
				jTextField_Baudrate.setEnabled(true);
				jComboBox_Baudrate.setEnabled(true);
				jComboBox_CommPort.setEnabled(true);
				jComboBox_DataBits.setEnabled(true);
				jComboBox_StopBits.setEnabled(true);
				jComboBox_Parity.setEnabled(true);
				jButton_RefreshPortList.setEnabled(true);
				
				jButton_Connect.setVisible(true);
				jButton_Disconnect.setVisible(false);
			}
		} else {
			// Without a bound comm device both buttons are hidden and the labels are emptied.
			jButton_Connect.setVisible(false);
			jButton_Disconnect.setVisible(false);
			jLabel_RXTX_Device.setText("");
			jLabel_Error.setText("");
		}
	}

	/**
	 * Stores the port's system name rather than the object, so setSelectedSerialPort can match it
	 * again after a list refresh.
	 */
	private void jComboBox_CommPortActionPerformed(ActionEvent evt) {
		SerialPort o_SerialPort = (SerialPort) m_ListModelWrapper_SerialPorts.getSelectedItem();
		if (o_SerialPort!=null) {
			m_Selected_SerialPort = o_SerialPort.getSystemPortName();
		}
	}

	private void jButton_RefreshPortListActionPerformed(ActionEvent evt) {
		refreshCommPorts();
	}

	/**
	 * The combo model holds Integer values, so the selection is unboxed straight into the stored
	 * data bits.
	 */
	private void jComboBox_DataBitsActionPerformed(ActionEvent evt) {
		m_Selected_DataBits = (Integer) jComboBox_DataBits.getSelectedItem();
		refreshGUI();
	}

	/**
	 * Does nothing without a bound comm device; the manual disconnect flag is cleared before
	 * anything else, even when parsing then fails.
	 */
	private void jButton_ConnectActionPerformed(ActionEvent evt) {
		jLabel_Error.setText("");
		if (m_RXTX_Connection_CommDevice!=null) {
			m_RXTX_Connection_CommDevice.setManuallyDisconnected(false);
			try {
				// A non-numeric or empty baud field shows the exception message and returns before
				// any setting is written to the connection.
				m_Selected_Baudrate = Integer.valueOf(jTextField_Baudrate.getText());
			} catch (Exception e) {
				jLabel_Error.setText(e.getMessage());
				return;
			}
			m_RXTX_Connection_CommDevice.setComm_Port(m_Selected_SerialPort);
			m_RXTX_Connection_CommDevice.setComm_BaudRate(m_Selected_Baudrate);
			m_RXTX_Connection_CommDevice.setComm_DataBits(m_Selected_DataBits);
			m_RXTX_Connection_CommDevice.setComm_Parity(m_Selected_Parity);
			m_RXTX_Connection_CommDevice.setComm_StopBits(m_Selected_StopBits);
			// On success the container is hidden and the panel unbinds through
			// setRXTX_Device(null), which removes its listeners; on failure the panel stays bound
			// for another try.
			if (m_RXTX_Connection_CommDevice.connect()) {
				if (m_JDialog!=null) {
					m_JDialog.repaint();
					m_JDialog.setVisible(false);
					setRXTX_Device(null);
				}
			}
		}
	}

	/**
	 * The manual disconnect flag is set after disconnecting; the parent of the container is
	 * repainted rather than the container itself.
	 */
	private void jButton_DisconnectActionPerformed(ActionEvent evt) {
		if (m_RXTX_Connection_CommDevice != null) {
			m_RXTX_Connection_CommDevice.disconnect();
			m_RXTX_Connection_CommDevice.setManuallyDisconnected(true);
		}
		if (m_JDialog!=null) {
			Container o_Container = m_JDialog.getParent();
			if (o_Container!=null) o_Container.repaint();
		}
	}

	/**
	 * Index 0 to 2 plus one gives the jSerialComm stop bit code 1 to 3, the inverse of
	 * setSelectedStopBits.
	 */
	private void jComboBox_StopBitsActionPerformed(ActionEvent evt) {
		m_Selected_StopBits = jComboBox_StopBits.getSelectedIndex()+1;
	}

	/**
	 * The index is the parity code because the list order matches the jSerialComm constants.
	 */
	private void jComboBox_ParityActionPerformed(ActionEvent evt) {
		m_Selected_Parity = jComboBox_Parity.getSelectedIndex();
	}

	/**
	 * Copies the preset into the text field, which stays the only source read by Connect.
	 */
	private void jComboBox_BaudrateActionPerformed(ActionEvent evt) {
		String stringBaudrate = (String) jComboBox_Baudrate.getSelectedItem();
		jTextField_Baudrate.setText(stringBaudrate);
	}

	/**
	 * Any property change of the bound device reruns refreshGUI, which switches the buttons
	 * between connected and disconnected states.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		refreshGUI();
	}

	/**
	 * Connection status, comm and data events are ignored by this panel; only exceptions are
	 * shown.
	 */
	@Override
	public void eventCommSerialPortConnection(int p_ConnectionStatus) {
	}

	@Override
	public void eventCommSerialPortComm(CommSerialPortEvent p_CommSerialPortEvent) {
	}

	@Override
	public void eventCommSerialPortDataReceived(byte[] p_BytesRead, int p_DataLength) {
	}

	/**
	 * Shows the exception message in the error label; the label is cleared on rebinding, on
	 * Connect and while connected.
	 */
	@Override
	public void eventCommSerialPortException(Exception p_Exception) {
		jLabel_Error.setText(p_Exception.getMessage());
	}


}
