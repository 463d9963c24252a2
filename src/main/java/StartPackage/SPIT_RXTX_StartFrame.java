/*
 * Builds and drives the main window of a client that links serial and LAN devices to types and
 * objects published by a remote server, and handles startup, the settings file and project files.
 * The constructor creates a SPIT_Client and a server detection client, registers this frame as
 * listener for their events and for type and object events, reads the settings file, optionally
 * reloads the last project, and finally redirects standard output and error into log files in the
 * settings directory. Detection events can start an automatic connect, connection events stop or
 * restart detection, and type and object events fill the shared static table models shown in the
 * three tabs. A project is one object stream written and read in a fixed order: a version int,
 * then devices, remote objects, type objects and trigger objects, so saving and loading must keep
 * the same order. Many handlers end in refreshGUI, which sets m_IsRefreshingGUI so the checkbox
 * handlers ignore the values it copies in.
 */
package StartPackage;

import FendeTra.LANServer;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import ValdeRel.JDialog_RXTX_Device_Settings;
import ValdeRel.JPanel_RXTXMessageCommands;
import ValdeRel.RXTX_Connection_CommDevice;
import ValdeRel.RXTX_Connection_LANDevice;
import ValdeRel.RXTX_Device;
import ValdeRel.SPITRemote_RXTXObject;
import ValdeRel.SPITTrigger_RXTXObject;
import ValdeRel.SPITType_RXTXObject;

import IxleTo.JLabel_ResizeFrame;
import CalreVia.RXTXClient_Help;

import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_ClientSocket;
import SPITClientPackage.SPIT_Object;
import SPITClientPackage.SPIT_Type;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_ClientListener;
import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;

import ServerAutoDetectPackage.ServerAutoDetect;
import ServerAutoDetectPackage.ServerAutoDetect_Client;

import ServerAutoDetect_Swing_Package.DetectedServer_TableModel;

import SwingFramePackage.JOptionDialog;

import SwingToolTipPackage.PopUpToolTip;

import IxleTo.EventQueueHandler;
import IxleTo.FileSelection;
import IxleTo.FileTools;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * One instance is the listener for every source wired in initMembers, initComponentsFurther and
 * the constructor: the device table's selection, server detection, the client's connection and
 * server project events, type and object additions and removals, and property changes from the
 * trigger position panel and from the selected type object. Each handler runs on whatever thread
 * its source calls it on; the detection and disconnect handlers pass their Swing work to
 * EventQueueHandler.invokeLater.
 */
public class SPIT_RXTX_StartFrame extends JFrame implements ListSelectionListener, ServerAutoDetect.ServerAutoDetect_Listener, SPIT_ClientListener, SPIT_Type_Interface.SPIT_Type_Listener, SPIT_Object_Interface.SPIT_Object_Listener, PropertyChangeListener
{
	 /**
	  * Written as the first int of every project file by saveProject(File); loadProject(File)
	  * reads that int back but does not act on its value, so a file carrying a different number
	  * loads the same way.
	  */
	 public static final int SOFTWAREVERSION = 1;
	/**
	 * Evaluated when the class is loaded, so checkIniDirectory may create the settings directory
	 * before any frame exists. readIniFile and writeIniFile both use this one path, and the log
	 * files the constructor redirects to lie in the same directory.
	 */
	public static final File s_IniFile = new File(checkIniDirectory() + File.separator + "MidiClient.ini");
	/**
	 * Used to join and to split settings lines. Because readIniFile splits on every occurrence and
	 * keeps only the first two fields, a value that itself contains this character is read back
	 * only up to it; a line a=b=c=d yields the value b.
	 */
	public static final String INIFILE_FIELDSEPERATOR = "=";
	 /**
	  * Assigned as the first step of the constructor. The static methods showHelp and
	  * changedIsLearning reach the frame only through this field, so calling them before the frame
	  * is constructed throws a NullPointerException.
	  */
	 public static SPIT_RXTX_StartFrame s_SelfReference; 
	 /**
	  * Loaded from the class path once, when the class is initialised, and set as the frame's
	  * window icon in the constructor.
	  */
	 public static ImageIcon s_ImageIcon = new ImageIcon(SPIT_RXTX_StartFrame.class.getResource("/IconsPackage/LiveShow_Icon_RXTX.png"));

	 /**
	  * Shown in red next to the LAN port field by refreshGUI while LANServer.s_SelfReference
	  * reports that it has not started; the port text turns red at the same time.
	  */
	 @LiveLanguageString	public static String LAN_ERROR_OPENPORT = "Could not open port";
	 /**
	  * Shown in red in place of the server computer name by refreshGUI when the client is not
	  * connected and the last disconnect event reported a lost connection; a plain dash is shown
	  * otherwise.
	  */
	 @LiveLanguageString	public static String SPIT_CLIENT_CONNECTIONLOST = "The connection is lost";
	 /**
	  * Body of the yes/no/cancel question in close(); a yes answer goes through saveProject(), and
	  * a cancelled or failed save there aborts the close.
	  */
	 @LiveLanguageString	public static String PROJECT_SAVE = "<html>Do you want to save the RXTX settings?<br>Please remember that this file belongs to the project of the server.<br>If you copy the server project to another computer,<br>you will also need to copy this file . </html>";
	 /**
	  * Title of the question asked in close() and of the save file dialog opened by saveProject().
	  */
	 @LiveLanguageString	public static String PROJECT_SAVETITEL = "Save RXTX Settings";
	 /**
	  * Title of the open file dialog shown by loadProject().
	  */
	 @LiveLanguageString	public static String PROJECT_LOADTITEL = "Load RXTX Settings";

     /**
      * Appended to the base name from FileTools.getFileNameBase after both the save and the open
      * dialog, and to the remembered server project name when a file is proposed; for server
      * project Show1 the proposed name is Show1.rxtx.
      */
     public static String s_FileSuffix = ".rxtx";
	 /**
	  * Built once from the suffix and passed to both file dialogs, so saving and opening offer the
	  * same filter.
	  */
	 public static FileNameExtensionFilter s_FileNameExtensionFilter = FileSelection.createFileNameExtensionFilter("RXTXClient" + " (*" + s_FileSuffix + ")", s_FileSuffix); 
	/**
	 * Cleared in initMembers, then filled by readIniFile; it is replaced only after a save or load
	 * succeeds, and it is the starting directory of both file dialogs while it names an existing
	 * path, the home directory being used otherwise.
	 */
	public static String s_LastOpenDirectoryName;
	/**
	 * Name, without directory, of the project last saved or loaded successfully; used by the
	 * load-last-project step at startup and as the proposed file name when no server project name
	 * is remembered.
	 */
	public static String s_LastSelectedFileName;
	/**
	 * Asked in saveProject() only when the chosen file already exists and differs from the file
	 * proposed to the user; overwriting the proposed file itself is not confirmed.
	 */
	@LiveLanguageString	public static String CONFIRM_FILEEXISTS = "Do you want to overwrite the existing file?";
	@LiveLanguageString	public static String CONFIRM_FILEEXISTSTITLE = "The file exists";

	/**
	 * Green three-pixel border that refreshGUI puts on the root pane while either message command
	 * panel is learning, so the whole window shows that state.
	 */
	static public Border s_BorderLearning = new LineBorder( Color.GREEN, 3); 
	static public Border s_BorderNormal =   new LineBorder( Color.WHITE, 1); 	


	/**
	 * Absolute path of the project last loaded successfully; loadProject(File) clears it before
	 * reading and sets it only on success, and refreshGUI passes it into the window title. Saving
	 * does not change it.
	 */
	public String m_FileName; 	

	@LiveLanguageString	public static String CHECKMIDIDEVICES_NOTCONNECTED = "<html>Do you want to save the RXTX settings?<br>Please remember that this file belongs to the project of the server.<br>If you copy the server project to another computer,<br>you will also need to copy this file. </ html>";
	@LiveLanguageString	public static String CHECKMIDIDEVICES_NOTCONNECTED_TITLE = "Not Connected RXTX devices";
	
	 /**
	  * One dialog created in initComponentsFurther and reused for every device;
	  * showJDialog_Settings hands it the device before making it visible.
	  */
	 private JDialog_RXTX_Device_Settings      m_JDialog_RXTX_Device_Settings; 	
	/**
	 * Set by close() before the client is closed, so a disconnect event arriving during shutdown
	 * does not restart server detection.
	 */
	private boolean m_Closed;
	/**
	 * Copied from the flag of the last disconnect event and cleared by connect and by
	 * eventConnected; refreshGUI reads it only while not connected, to choose between the
	 * lost-connection message and a dash.
	 */
	private boolean m_ConnectionLost;
	/**
	 * Set by disconnect() and cleared only by eventConnected. While set, eventDetectedServer_Added
	 * does not connect on its own, so a server detected again after a manual disconnect is not
	 * joined until the user connects. initMembers does not assign it, so it starts as false.
	 */
	private boolean m_ManuallyDisconnected;
	/**
	 * Taken from the LoadProjectAtStartup setting and from its checkbox; the constructor reloads
	 * the last project only when it is true, and writeIniFile stores it. It stays false when the
	 * settings file lacks the key.
	 */
	private boolean m_LoadLastProject;
	/**
	 * Lets eventDetectedServer_Added connect to a newly detected server; set from the
	 * ConnectAutomatically setting and from its checkbox, and stored by writeIniFile.
	 */
	private boolean m_ConnectAutomatically;
	/**
	 * True only while refreshGUI runs; both checkbox handlers return at once while it is set, so
	 * selections copied into the checkboxes by refreshGUI are not taken as user input and written
	 * back to the settings file.
	 */
	private boolean m_IsRefreshingGUI;
	 private ServerAutoDetect_Client    m_ServerAutoDetect_Client; 				
	 /**
	  * Registered as a second detection listener in initComponentsFurther and supplies the list
	  * model behind the server combo box, so the combo box follows detected servers without code
	  * in this frame; close() unregisters it.
	  */
	 private DetectedServer_TableModel  m_DetectedServer_TableModel; 
	/**
	 * Project name last reported by the server; set in eventServer_SPITProject, reset to an empty
	 * string when the server closes its project, and shown in the project label and the window
	 * title.
	 */
	private String m_SPITServer_ProjectName;
	/**
	 * Server project name remembered across runs through the settings file.
	 * eventServer_SPITProject replaces it and rewrites the file only when the reported name
	 * differs, and saveProject() and loadProject() prefer it over the last file name when
	 * proposing a file. Closing the server project does not clear it.
	 */
	private String m_LastSPITServer_ProjectName;
	/**
	 * Tab headers are icon labels built in initComponentsFurther; these texts are copied onto them
	 * there and again in the constructor after the language listener is added.
	 */
	@LiveLanguageString public static String TAB_Settings = "Settings ";
	protected JLabel m_JLabel_TabSettings;
	@LiveLanguageString public static String TAB_Trigger = "Trigger ";
	protected JLabel m_JLabel_TabTrigger;
	@LiveLanguageString public static String TAB_Remote = "Remote ";
	protected JLabel m_JLabel_TabRemote;
		 /**
		  * Type object the frame currently listens to. It is kept apart from the table selection
		  * so setSelectedSPITType_RXTXObject can detach from the previous object before attaching
		  * to the next one.
		  */
		 SPITType_RXTXObject m_SelectedSPITType_RXTXObject;
		 /**
		  * Help window created once in initComponentsFurther and shown by showHelp, which does
		  * nothing while it is null.
		  */
		 private RXTXClient_Help m_RXTXClient_Help;
		
	/**
	 * Builds and starts the whole client. The order matters: the self reference and members must
	 * exist before the components are configured, the settings file must be read before detection
	 * starts and before the last project is reloaded, and output is redirected only at the end, so
	 * anything printed during construction still goes to the original streams.
	 */
	public SPIT_RXTX_StartFrame()
	{
		// Set before initComponentsFurther, which registers s_SelfReference as a detection
		// listener and would otherwise pass null.
		s_SelfReference = this; 

		// Creates the detection client and the SPIT client; initComponentsFurther adds listeners
		// to the detection client, so this call must come first.
		initMembers();

		// Creates and lays out the Swing fields; initComponentsFurther then replaces their table
		// models and adds listeners, so the two calls must keep this order.
		initComponents();

		initComponentsFurther();

		LiveLanguage.setDefaultLanguageFileBaseName("SPIT_RXTX");
		LiveLanguage.addLanguageListener(this, null);
		
		this.setIconImage(s_ImageIcon.getImage());
		// The tab texts are copied again after the language listener is registered, taking
		// whatever values the static fields hold at this point.
		m_JLabel_TabSettings.setText(TAB_Settings);
		m_JLabel_TabRemote.setText(TAB_Remote);
		m_JLabel_TabTrigger.setText(TAB_Trigger);
		
		// Reads the settings before detection starts, so m_ConnectAutomatically holds its stored
		// value when the first server is reported, and before the load-last-project check that
		// depends on m_LoadLastProject and the stored file location.
		readIniFile();
		// Type and object listeners are registered here, before the optional project load below,
		// so such events fired from now on reach the type, trigger and remote tables.
		SPIT_Type.addSPIT_Type_Listener(this);
		SPIT_Object.addSPIT_Object_Listener(this);
		m_ServerAutoDetect_Client.startDetection(this);
		// Reloads the file named by the stored directory and file name only when that file exists;
		// a missing file leaves the frame without a project and shows no message.
		if (m_LoadLastProject == true)
		{
			File o_FileLastLoaded = new File(s_LastOpenDirectoryName + File.separator + s_LastSelectedFileName);
			if (o_FileLastLoaded.exists() == true)
			{
				loadProject(o_FileLastLoaded);
			}
		}
		
		// Copies the values read from the settings file into the port field, the checkboxes, the
		// buttons and the title.
		refreshGUI(); 
		// From here on System.out and System.err write into logOut.txt and logErr.txt in the
		// settings directory; files of those names from an earlier run are deleted first. Any
		// exception here is ignored, leaving each stream not yet replaced as it was.
		try
		{
			String stringFileUserDirectory = checkIniDirectory();
			File o_FileOut = new File(stringFileUserDirectory + File.separator + "logOut.txt");
			if (o_FileOut.exists() == true) o_FileOut.delete();
			
			File o_FileErr = new File(stringFileUserDirectory + File.separator + "logErr.txt");
			if (o_FileErr.exists() == true) o_FileErr.delete();
			
			System.setOut(new PrintStream(o_FileOut));
			System.setErr(new PrintStream(o_FileErr));
			
		}
		catch (Exception e)
		{
		}
			}
	
	/**
	 * Resets the shared statics and flags and creates the detection and SPIT clients. It runs
	 * before initComponents, so it must not touch any Swing field.
	 */
	private void initMembers()
	{
		s_LastOpenDirectoryName = "";
		s_LastSelectedFileName = "";
		m_Closed = false;
		m_ConnectionLost = false;
		m_IsRefreshingGUI = false;
		m_ConnectAutomatically = false;
		m_FileName = ""; 
		m_SPITServer_ProjectName = "";
		m_LastSPITServer_ProjectName = "";
		// The detection client is built with a task identifier string and a port number;
		// eventDetectedServer_Added compares each reported server's task identifier with the same
		// string before connecting automatically.
		m_ServerAutoDetect_Client = new ServerAutoDetect_Client("#spit#", 15110);
		m_ServerAutoDetect_Client.addServerAutoDetectListener(this);
		// The new client is not stored in a field; this class reaches it afterwards only through
		// SPIT_Client.s_SelfReference, as the next line does to add this frame as its listener.
		new SPIT_Client("SPIT_RXTXClient");
		SPIT_Client.s_SelfReference.addSPITClientListener(this);
		 
		 m_SelectedSPITType_RXTXObject = null;
	}

	/**
	 * Second stage of building the window, run after initComponents: binds the tables to the
	 * shared static table models, adds the selection, mouse and property listeners that link
	 * tables and panels, and replaces the tab titles with icon labels.
	 */
	private void initComponentsFurther()
	{
		jLabel_ResizeFrame1.setContainer(this);
		m_RXTXClient_Help = new RXTXClient_Help();
		// The device table shows the static model shared with RXTX_Device, so devices added or
		// closed elsewhere change this table without calls from the frame; finishJTable is called
		// after setModel so it works on the final model.
		jTable_RXTX_Devices.setModel(RXTX_Device.s_RXTX_Device_TableModel);
		RXTX_Device.s_RXTX_Device_TableModel.finishJTable(jTable_RXTX_Devices);
		
		m_JDialog_RXTX_Device_Settings = new JDialog_RXTX_Device_Settings(this, true);
		// The frame handles this table's selection changes in valueChanged, which only refreshes
		// the controls so the settings and remove buttons follow whether a device row is selected.
		jTable_RXTX_Devices.getSelectionModel().addListSelectionListener(this);
		 		 m_JLabel_TabSettings = new JLabel(new ImageIcon(getClass().getResource("/IconsPackage/Tab_Settings.png")));
		m_JLabel_TabSettings.setText(TAB_Settings);
		m_JLabel_TabSettings.setBorder(null);
		m_JLabel_TabSettings.setSize(32, 32);
		m_JLabel_TabTrigger = new JLabel(new ImageIcon(getClass().getResource("/IconsPackage/Tab_Trigger.png")));
		m_JLabel_TabTrigger.setText(TAB_Trigger);
		m_JLabel_TabTrigger.setBorder(null); 
		m_JLabel_TabRemote = new JLabel(new ImageIcon(getClass().getResource("/IconsPackage/Tab_RemoteServer.png")));
		m_JLabel_TabRemote.setText(TAB_Remote);
		m_JLabel_TabRemote.setBorder(null); 
				// Indices follow the order in which initComponents added the tabs: settings first,
				// then remote, then trigger; reordering those addTab calls would put these headers
				// on the wrong tabs.
				jTabbedPane1.setTabComponentAt(0, m_JLabel_TabSettings);
		jTabbedPane1.setTabComponentAt(1, m_JLabel_TabRemote);
		jTabbedPane1.setTabComponentAt(2, m_JLabel_TabTrigger);
 		 		 // The detected-server model listens to the detection client directly and provides
 		 		 // the combo box's list model, so detected servers appear there without code in
 		 		 // this frame.
 		 		 m_DetectedServer_TableModel = new DetectedServer_TableModel();
		 m_ServerAutoDetect_Client.addServerAutoDetectListener(m_DetectedServer_TableModel);
		 		 jComboBox_DetectedServer.setModel(m_DetectedServer_TableModel.getListModel());
		 jComboBox_DetectedServer.setRenderer(new DetectedServer_TableModel.DetectedServer_ListCellRenderer(false, false, true, true, true, true,true));
				 m_ServerAutoDetect_Client.addServerAutoDetectListener(s_SelfReference);
		 		 		 				jTable_SPITRemote_RXTXObjects.setModel(SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel);
		 SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.finishJTable(jTable_SPITRemote_RXTXObjects);
		 // When a remote object row is chosen, its message object is handed to the remote command
		 // panel; an empty selection passes null for both arguments and so clears the panel.
		 jTable_SPITRemote_RXTXObjects.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		 {
			 @Override
			public void valueChanged(final ListSelectionEvent e)
			{
				// Intermediate events of a selection still being changed are skipped, so the panel
				// is updated once per final selection.
				if ( e.getValueIsAdjusting() == true) return; 
				SPITRemote_RXTXObject o_SPITRemote_RXTXObject;
				if (jTable_SPITRemote_RXTXObjects.getSelectedRow() < 0)
				{
					o_SPITRemote_RXTXObject = null;
				}
				else
				{
					// The view row is converted to a model row because the view order can differ
					// from the model order; using the view index directly would pick a different
					// object then.
					int intIndexModel = jTable_SPITRemote_RXTXObjects.convertRowIndexToModel(jTable_SPITRemote_RXTXObjects.getSelectedRow());
					o_SPITRemote_RXTXObject = SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.getSPITRemote_RXTXObject(intIndexModel);
				}
				if (o_SPITRemote_RXTXObject == null)
				{
					// The cast selects the setRXTXMessageObject overload that takes a remote
					// object; setSelectedSPITType_RXTXObject clears the trigger panel the same way
					// with a cast to the type object class.
					jPanel_RemoteRXTXMessageCommands.setRXTXMessageObject((SPITRemote_RXTXObject)null, null);
				}
				else
				{
					jPanel_RemoteRXTXMessageCommands.setRXTXMessageObject(o_SPITRemote_RXTXObject, o_SPITRemote_RXTXObject.getRXTXMessageObject());
				}
				refreshGUI();
			}
		});
		 		 jTable_SPITType_RXTXObjects.setModel(SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel);
		 		 SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.finishJTable(jTable_SPITType_RXTXObjects);
		 // A type row selection goes through setSelectedSPITType_RXTXObject, which moves the
		 // property listener and loads the trigger command panel; selecting the same object again
		 // changes nothing there.
		 jTable_SPITType_RXTXObjects.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		 {
			 @Override
			public void valueChanged(final ListSelectionEvent e)
			{
				if ( e.getValueIsAdjusting() == true) return;
				if (e.getFirstIndex() < 0) return;
				setSelectedSPITType_RXTXObject(getSelectedSPITType_RXTXObject());
				refreshGUI();
			}
			
		});
		 jTable_SPITType_RXTX_Devices.setModel(RXTX_Device.s_SPITType_RXTX_Devices_TableModel); 
		 		 RXTX_Device.s_SPITType_RXTX_Devices_TableModel.finishJTable(jTable_SPITType_RXTX_Devices);
		 		 		 jTable_SPITType_RXTX_Devices.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		 {
			 @Override
			public void valueChanged(final ListSelectionEvent e)
			{
				if ( e.getValueIsAdjusting() == true) return; 
				if (e.getFirstIndex() < 0) return; 
			}
		});
		
		
		 // A double click on a device row opens the settings dialog, but only when the clicked
		 // cell lies in the connection column of the model; clicks outside any row or column
		 // return at the checks below, since rowAtPoint and columnAtPoint give -1 there.
		 jTable_RXTX_Devices.addMouseListener(new MouseAdapter()
		 {
			@Override 	public void mouseClicked(MouseEvent e)
			{
				if ( e.getClickCount() > 1 )
				{
					RXTX_Device o_RXTX_Device = null;
					int intRow = jTable_RXTX_Devices.rowAtPoint(e.getPoint());
					if ( intRow < 0) return;
					int intColumn = jTable_RXTX_Devices.columnAtPoint(e.getPoint());
					if ( intColumn < 0) return;
					// The column index is converted to the model index so the check still finds
					// the connection column after the user drags columns into another order.
					intColumn = jTable_RXTX_Devices.convertColumnIndexToModel(intColumn);
					// only a double click on the settings column opens the dialog
					if (intColumn != RXTX_Device.RXTX_Device_TableModel.COLUMNINDEX_DEVICECONNECTION) return;
					intRow = jTable_RXTX_Devices.convertRowIndexToModel(intRow);
					o_RXTX_Device = RXTX_Device.getRXTX_Device(intRow);
					showJDialog_Settings(o_RXTX_Device);
				}
			}
		});
		
		 		 jScrollPane_SPITTrigger_RXTX_Devices.getColumnHeader().setVisible(false);
		 		 // propertyChange tells this source apart from the selected type object by
		 		 // comparing evt.getSource().
		 		 jPanel_RXTXTriggerPosition1.addPropertyChangeListener(this);
		 		 		 jTable_SPITTrigger_RXTXObjects.setModel(SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel);
		 		 SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.finishJTable(jTable_SPITTrigger_RXTXObjects);
		 // Choosing a trigger object selects the row of its type in the type table; that change
		 // then runs the type table's listener above, which loads the type's messages into the
		 // trigger command panel.
		 jTable_SPITTrigger_RXTXObjects.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		 {
			 @Override
			public void valueChanged(final ListSelectionEvent e)
			{
				if ( e.getValueIsAdjusting() == true) return;
				if (e.getFirstIndex() < 0) return;
				SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = (SPITTrigger_RXTXObject)SPITTrigger_RXTXObject.s_SPITTrigger_RXTXObjectTableModel.getSelectedElement(jTable_SPITTrigger_RXTXObjects);
				if (o_SPITTrigger_RXTXObject == null) return;
				// The type object is found by the ID of the trigger object's type, so the two
				// tables are linked by ID rather than by row position.
				SPITType_RXTXObject o_SPITType_RXTXObject = SPITType_RXTXObject.getSPITType_RXTXObject(o_SPITTrigger_RXTXObject.getSPIT_Type().getID());
				SPITType_RXTXObject.s_SPITType_RXTXObjectTableModel.setSelectedElement(jTable_SPITType_RXTXObjects, o_SPITType_RXTXObject);
			}
			
		});
		
		 		 // Each of these controls gets the same PopUpToolTip instance as its context menu.
		 		 jTextField_LANServerPort.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Connect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Disconnect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jCheckBox_AutomaticConnect.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jCheckBox_LoadLastProject.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Load.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Save.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Help.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Add_CommDevice.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_Add_LANDevice.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_RemoveDevice.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		 jButton_ShowSettings.setComponentPopupMenu(PopUpToolTip.getSelfReference());
	}

	
	/**
	 *	get the (maybe) selected element of the jTable_RXTX_Devices
	 * @return the selected device or null
	 */
	public RXTX_Device getSelectedRXTX_Device()
	{
		int intRow = jTable_RXTX_Devices.getSelectedRow();
		if (intRow < 0) return null;
		// The view row is converted before the lookup, as in the selection listeners, since view
		// and model order can differ.
		intRow = jTable_RXTX_Devices.convertRowIndexToModel(intRow);
		return RXTX_Device.getRXTX_Device(intRow);
	}

	/**
	 *	get the (maybe) selected element of the jTable_SPITRemote_RXTXObjects
	 * @return the selected remote object or null
	 */
	public SPITRemote_RXTXObject getSelectedSPITRemote_RXTXObject()
	{
		int intRow = jTable_SPITRemote_RXTXObjects.getSelectedRow();
		if (intRow < 0) return null;
		intRow = jTable_SPITRemote_RXTXObjects.convertRowIndexToModel(intRow);
		return SPITRemote_RXTXObject.getSPITRemote_RXTXObject(intRow);
	}

	/**
	 *	get the (maybe) selected element of the jTable_SPITType_RXTXObjects
	 * @return the selected type object or null
	 */
	public SPITType_RXTXObject getSelectedSPITType_RXTXObject()
	{
		int intRow = jTable_SPITType_RXTXObjects.getSelectedRow();
		if (intRow < 0) return null;
		intRow = jTable_SPITType_RXTXObjects.convertRowIndexToModel(intRow);
		return SPITType_RXTXObject.getSPITType_RXTXObject(intRow);
	}

	/**
	 * Switches which type object the trigger command panel edits and which one the frame listens
	 * to. Passing the object already selected returns at once, and passing null only detaches from
	 * the previous object and clears the panel.
	 */
	public void setSelectedSPITType_RXTXObject(SPITType_RXTXObject p_SPITType_RXTXObject)
	{
		if (m_SelectedSPITType_RXTXObject == p_SPITType_RXTXObject) return;
		// The old object is detached before the field changes, so its later property events no
		// longer reach propertyChange.
		if (m_SelectedSPITType_RXTXObject != null)
		{
			m_SelectedSPITType_RXTXObject.removePropertyChangeListener(this);
			jPanel_TriggerRXTXMessageCommands.setRXTXMessageObject((SPITType_RXTXObject)null, null);
		}
		
		m_SelectedSPITType_RXTXObject = p_SPITType_RXTXObject;
		
		if (m_SelectedSPITType_RXTXObject != null)
		{
			// The position currently chosen in the position panel is applied to the new object
			// before the listener is added, so a property event caused by this call, if there is
			// one, is not received by this frame.
			m_SelectedSPITType_RXTXObject.setRXTXObjectPosition(jPanel_RXTXTriggerPosition1.getSelectedPosition());
			m_SelectedSPITType_RXTXObject.addPropertyChangeListener(this);
			// The panel gets both the type object and its message object, in the same order as for
			// remote objects.
			jPanel_TriggerRXTXMessageCommands.setRXTXMessageObject(m_SelectedSPITType_RXTXObject, m_SelectedSPITType_RXTXObject.getRXTXMessageObject());
		}
		
		jTable_SPITType_RXTX_Devices.repaint();
		refreshGUI();
	}
	
	/** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every Swing component before any is configured or placed; the tables get simple
        // initial models here that initComponentsFurther replaces.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel_Settings = new javax.swing.JPanel();
        jPanel_ProjectSettings = new javax.swing.JPanel();
        jLabel_SelectServer = new javax.swing.JLabel();
        jComboBox_DetectedServer = new javax.swing.JComboBox<>();
        jButton_Connect = new javax.swing.JButton();
        jButton_Disconnect = new javax.swing.JButton();
        jLabel_Server = new javax.swing.JLabel();
        jLabel_ServerName = new javax.swing.JLabel();
        jLabel_ServerComputerName = new javax.swing.JLabel();
        jLabel_ServerProject = new javax.swing.JLabel();
        jLabel_ServerProjectName = new javax.swing.JLabel();
        jCheckBox_AutomaticConnect = new javax.swing.JCheckBox();
        jCheckBox_LoadLastProject = new javax.swing.JCheckBox();
        jPanel_LANSettings = new javax.swing.JPanel();
        jLabel_LANPort = new javax.swing.JLabel();
        jTextField_LANServerPort = new javax.swing.JTextField();
        jLabel_LANIcon = new javax.swing.JLabel();
        jLabel_LANError = new javax.swing.JLabel();
        jPanel_RXTX_Device_Settings = new javax.swing.JPanel();
        jScrollPane_RXTX_Devices = new javax.swing.JScrollPane();
        jTable_RXTX_Devices = new javax.swing.JTable();
        jPanel_RXTX_Device_Buttons = new javax.swing.JPanel();
        jButton_ShowSettings = new javax.swing.JButton();
        jButton_Add_CommDevice = new javax.swing.JButton();
        jButton_RemoveDevice = new javax.swing.JButton();
        jButton_Add_LANDevice = new javax.swing.JButton();
        jPanel_Remote = new javax.swing.JPanel();
        jSplitPane_Remote = new javax.swing.JSplitPane();
        jPanel_RemoteObjects = new javax.swing.JPanel();
        jLabel_SPIT_ObjectHeader1 = new javax.swing.JLabel();
        jTextField_RemoteFilter = new javax.swing.JTextField();
        jLabel_RemoteFilter = new javax.swing.JLabel();
        jScrollPane_RemoteObjects = new javax.swing.JScrollPane();
        jTable_SPITRemote_RXTXObjects = new javax.swing.JTable();
        jPanel_RemoteRXTXMessages = new javax.swing.JPanel();
        jPanel_RemoteRXTXMessageCommands = new JPanel_RXTXMessageCommands();
        jPanel_Trigger = new javax.swing.JPanel();
        jSplitPane_Trigger = new javax.swing.JSplitPane();
        jPanel_SPIT_Type_RXTXObjects = new javax.swing.JPanel();
        jLabel_SPIT_TypeHeader = new javax.swing.JLabel();
        jTextField_RemoteFilter1 = new javax.swing.JTextField();
        jLabel_RemoteFilter1 = new javax.swing.JLabel();
        jScrollPane_SPITType_RXTXObjects = new javax.swing.JScrollPane();
        jTable_SPITType_RXTXObjects = new javax.swing.JTable();
        jPanel_TriggerRXTXMessages = new javax.swing.JPanel();
        jPanel_TriggerRXTXMessageCommands = new JPanel_RXTXMessageCommands();
        jPanel_RXTXTriggerPosition1 = new CalreVia.JPanel_RXTXTriggerPosition();
        jScrollPane_SPITTrigger_RXTX_Devices = new javax.swing.JScrollPane();
        jTable_SPITType_RXTX_Devices = new javax.swing.JTable();
        jPanel_SPITTrigger_RXTXObjects = new javax.swing.JPanel();
        jScrollPane_SPITTrigger_RXTXObjects = new javax.swing.JScrollPane();
        jTable_SPITTrigger_RXTXObjects = new javax.swing.JTable();
        jPanelButtons = new javax.swing.JPanel();
        jButton_Load = new javax.swing.JButton();
        jButton_Save = new javax.swing.JButton();
        jButton_Help = new javax.swing.JButton();
        jLabel_ResizeFrame1 = new JLabel_ResizeFrame();

        // Closing the window does nothing by itself; the window listener below routes the request
        // to close(), which can cancel, so the frame stays open when the user cancels the save
        // question.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(500, 400));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel_Settings.setLayout(new java.awt.GridBagLayout());

        jPanel_ProjectSettings.setLayout(new java.awt.GridBagLayout());

        jLabel_SelectServer.setText("Select Server:");
        jLabel_SelectServer.setToolTipText("");
        jLabel_SelectServer.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_SelectServer, gridBagConstraints);

        jComboBox_DetectedServer.setToolTipText("");
        jComboBox_DetectedServer.setMinimumSize(new java.awt.Dimension(56, 24));
        jComboBox_DetectedServer.setName(""); // NOI18N
        jComboBox_DetectedServer.setPreferredSize(new java.awt.Dimension(56, 24));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jComboBox_DetectedServer, gridBagConstraints);

        jButton_Connect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Connect.png"))); // NOI18N
        jButton_Connect.setToolTipText("");
        jButton_Connect.setContentAreaFilled(false);
        jButton_Connect.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton_Connect.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Connect.setMaximumSize(new java.awt.Dimension(130, 24));
        jButton_Connect.setMinimumSize(new java.awt.Dimension(130, 24));
        jButton_Connect.setPreferredSize(new java.awt.Dimension(130, 24));
        jButton_Connect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/ButtonPressed_Small.png"))); // NOI18N
        jButton_Connect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_ConnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jButton_Connect, gridBagConstraints);

        jButton_Disconnect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Disconnect.png"))); // NOI18N
        jButton_Disconnect.setToolTipText("");
        jButton_Disconnect.setContentAreaFilled(false);
        jButton_Disconnect.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton_Disconnect.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Disconnect.setMaximumSize(new java.awt.Dimension(130, 24));
        jButton_Disconnect.setMinimumSize(new java.awt.Dimension(130, 24));
        jButton_Disconnect.setPreferredSize(new java.awt.Dimension(130, 24));
        jButton_Disconnect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/ButtonPressed_Small.png"))); // NOI18N
        jButton_Disconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_DisconnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jButton_Disconnect, gridBagConstraints);

        jLabel_Server.setText("Server:");
        jLabel_Server.setToolTipText("");
        jLabel_Server.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_Server, gridBagConstraints);

        jLabel_ServerName.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel_ServerName.setText("ServerName");
        jLabel_ServerName.setToolTipText("");
        jLabel_ServerName.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_ServerName, gridBagConstraints);

        jLabel_ServerComputerName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel_ServerComputerName.setText("ServerComputerName");
        jLabel_ServerComputerName.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_ServerComputerName, gridBagConstraints);

        jLabel_ServerProject.setText("Server-Project:");
        jLabel_ServerProject.setToolTipText("");
        jLabel_ServerProject.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_ServerProject, gridBagConstraints);

        jLabel_ServerProjectName.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel_ServerProjectName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel_ServerProjectName.setText("Server's Project");
        jLabel_ServerProjectName.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jLabel_ServerProjectName, gridBagConstraints);

        jCheckBox_AutomaticConnect.setText("connect automatically");
        jCheckBox_AutomaticConnect.setToolTipText("");
        jCheckBox_AutomaticConnect.setMaximumSize(new java.awt.Dimension(250, 24));
        jCheckBox_AutomaticConnect.setMinimumSize(new java.awt.Dimension(250, 24));
        jCheckBox_AutomaticConnect.setPreferredSize(new java.awt.Dimension(250, 24));
        jCheckBox_AutomaticConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox_AutomaticConnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jCheckBox_AutomaticConnect, gridBagConstraints);

        jCheckBox_LoadLastProject.setText("load last project at start");
        jCheckBox_LoadLastProject.setToolTipText("");
        jCheckBox_LoadLastProject.setMaximumSize(new java.awt.Dimension(250, 24));
        jCheckBox_LoadLastProject.setMinimumSize(new java.awt.Dimension(250, 24));
        jCheckBox_LoadLastProject.setPreferredSize(new java.awt.Dimension(250, 24));
        jCheckBox_LoadLastProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox_LoadLastProjectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_ProjectSettings.add(jCheckBox_LoadLastProject, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Settings.add(jPanel_ProjectSettings, gridBagConstraints);

        jPanel_LANSettings.setLayout(new java.awt.GridBagLayout());

        jLabel_LANPort.setText("LAN Port");
        jLabel_LANPort.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 6);
        jPanel_LANSettings.add(jLabel_LANPort, gridBagConstraints);

        jTextField_LANServerPort.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField_LANServerPort.setText("0");
        jTextField_LANServerPort.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextField_LANServerPort.setPreferredSize(new java.awt.Dimension(100, 20));
        jTextField_LANServerPort.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField_LANServerPortFocusLost(evt);
            }
        });
        jTextField_LANServerPort.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextField_LANServerPortKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 6);
        jPanel_LANSettings.add(jTextField_LANServerPort, gridBagConstraints);

        jLabel_LANIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/LANPlug.png"))); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 6);
        jPanel_LANSettings.add(jLabel_LANIcon, gridBagConstraints);

        jLabel_LANError.setForeground(new java.awt.Color(255, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel_LANSettings.add(jLabel_LANError, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Settings.add(jPanel_LANSettings, gridBagConstraints);

        jPanel_RXTX_Device_Settings.setLayout(new java.awt.GridBagLayout());

        // Initial four-by-four model of null cells; initComponentsFurther swaps it for the shared
        // model of RXTX_Device.
        jTable_RXTX_Devices.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection lets the selection helpers and the button handlers rely on
        // getSelectedRow alone.
        jTable_RXTX_Devices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane_RXTX_Devices.setViewportView(jTable_RXTX_Devices);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel_RXTX_Device_Settings.add(jScrollPane_RXTX_Devices, gridBagConstraints);

        jPanel_RXTX_Device_Buttons.setLayout(new java.awt.GridBagLayout());

        jButton_ShowSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Edit.png"))); // NOI18N
        jButton_ShowSettings.setToolTipText("");
        jButton_ShowSettings.setContentAreaFilled(false);
        jButton_ShowSettings.setMaximumSize(new java.awt.Dimension(36, 36));
        jButton_ShowSettings.setMinimumSize(new java.awt.Dimension(36, 36));
        jButton_ShowSettings.setPreferredSize(new java.awt.Dimension(36, 36));
        jButton_ShowSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_ShowSettingsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RXTX_Device_Buttons.add(jButton_ShowSettings, gridBagConstraints);

        jButton_Add_CommDevice.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Button_AddUSBDevice.png"))); // NOI18N
        jButton_Add_CommDevice.setToolTipText("Add serial (USB)  device");
        jButton_Add_CommDevice.setContentAreaFilled(false);
        jButton_Add_CommDevice.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Add_CommDevice.setMaximumSize(new java.awt.Dimension(34, 34));
        jButton_Add_CommDevice.setMinimumSize(new java.awt.Dimension(34, 34));
        jButton_Add_CommDevice.setPreferredSize(new java.awt.Dimension(34, 34));
        jButton_Add_CommDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_Add_CommDeviceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RXTX_Device_Buttons.add(jButton_Add_CommDevice, gridBagConstraints);

        jButton_RemoveDevice.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Delete.png"))); // NOI18N
        jButton_RemoveDevice.setToolTipText("Remove selected device");
        jButton_RemoveDevice.setContentAreaFilled(false);
        jButton_RemoveDevice.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_RemoveDevice.setMaximumSize(new java.awt.Dimension(34, 34));
        jButton_RemoveDevice.setMinimumSize(new java.awt.Dimension(34, 34));
        jButton_RemoveDevice.setPreferredSize(new java.awt.Dimension(34, 34));
        jButton_RemoveDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_RemoveDeviceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 6);
        jPanel_RXTX_Device_Buttons.add(jButton_RemoveDevice, gridBagConstraints);

        jButton_Add_LANDevice.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Button_AddLANDevice.png"))); // NOI18N
        jButton_Add_LANDevice.setToolTipText("Add serial (USB)  device");
        jButton_Add_LANDevice.setContentAreaFilled(false);
        jButton_Add_LANDevice.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Add_LANDevice.setMaximumSize(new java.awt.Dimension(34, 34));
        jButton_Add_LANDevice.setMinimumSize(new java.awt.Dimension(34, 34));
        jButton_Add_LANDevice.setPreferredSize(new java.awt.Dimension(34, 34));
        jButton_Add_LANDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_Add_LANDeviceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RXTX_Device_Buttons.add(jButton_Add_LANDevice, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanel_RXTX_Device_Settings.add(jPanel_RXTX_Device_Buttons, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Settings.add(jPanel_RXTX_Device_Settings, gridBagConstraints);

        // Added first, so it is tab index 0 for setTabComponentAt; the text given here is covered
        // by the icon label header.
        jTabbedPane1.addTab("tab1", jPanel_Settings);

        jPanel_Remote.setLayout(new java.awt.GridBagLayout());

        jPanel_RemoteObjects.setLayout(new java.awt.GridBagLayout());

        jLabel_SPIT_ObjectHeader1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel_SPIT_ObjectHeader1.setText("REMOTE Objects");
        jLabel_SPIT_ObjectHeader1.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 30);
        jPanel_RemoteObjects.add(jLabel_SPIT_ObjectHeader1, gridBagConstraints);

        jTextField_RemoteFilter.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField_RemoteFilter.setToolTipText("");
        jTextField_RemoteFilter.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextField_RemoteFilter.setPreferredSize(new java.awt.Dimension(60, 20));
        jTextField_RemoteFilter.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextField_RemoteFilterKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RemoteObjects.add(jTextField_RemoteFilter, gridBagConstraints);

        jLabel_RemoteFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Search.png"))); // NOI18N
        jLabel_RemoteFilter.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RemoteObjects.add(jLabel_RemoteFilter, gridBagConstraints);

        jScrollPane_RemoteObjects.setMinimumSize(new java.awt.Dimension(100, 200));
        jScrollPane_RemoteObjects.setPreferredSize(new java.awt.Dimension(452, 290));

        jTable_SPITRemote_RXTXObjects.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTable_SPITRemote_RXTXObjects.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTable_SPITRemote_RXTXObjects.setFillsViewportHeight(true);
        jTable_SPITRemote_RXTXObjects.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTable_SPITRemote_RXTXObjects.setRowHeight(20);
        jTable_SPITRemote_RXTXObjects.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane_RemoteObjects.setViewportView(jTable_SPITRemote_RXTXObjects);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RemoteObjects.add(jScrollPane_RemoteObjects, gridBagConstraints);

        jSplitPane_Remote.setLeftComponent(jPanel_RemoteObjects);

        jPanel_RemoteRXTXMessages.setMinimumSize(new java.awt.Dimension(250, 69));
        jPanel_RemoteRXTXMessages.setPreferredSize(new java.awt.Dimension(250, 100));
        jPanel_RemoteRXTXMessages.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_RemoteRXTXMessages.add(jPanel_RemoteRXTXMessageCommands, gridBagConstraints);

        jSplitPane_Remote.setRightComponent(jPanel_RemoteRXTXMessages);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel_Remote.add(jSplitPane_Remote, gridBagConstraints);

        // Tab index 1, the remote objects tab.
        jTabbedPane1.addTab("tab2", jPanel_Remote);

        jPanel_Trigger.setLayout(new java.awt.GridBagLayout());

        jPanel_SPIT_Type_RXTXObjects.setLayout(new java.awt.GridBagLayout());

        jLabel_SPIT_TypeHeader.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel_SPIT_TypeHeader.setText("REMOTE Objects");
        jLabel_SPIT_TypeHeader.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 30);
        jPanel_SPIT_Type_RXTXObjects.add(jLabel_SPIT_TypeHeader, gridBagConstraints);

        jTextField_RemoteFilter1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField_RemoteFilter1.setToolTipText("");
        jTextField_RemoteFilter1.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextField_RemoteFilter1.setPreferredSize(new java.awt.Dimension(60, 20));
        jTextField_RemoteFilter1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextField_RemoteFilter1KeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_SPIT_Type_RXTXObjects.add(jTextField_RemoteFilter1, gridBagConstraints);

        jLabel_RemoteFilter1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Search.png"))); // NOI18N
        jLabel_RemoteFilter1.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_SPIT_Type_RXTXObjects.add(jLabel_RemoteFilter1, gridBagConstraints);

        jScrollPane_SPITType_RXTXObjects.setMinimumSize(new java.awt.Dimension(100, 200));
        jScrollPane_SPITType_RXTXObjects.setPreferredSize(new java.awt.Dimension(452, 290));

        jTable_SPITType_RXTXObjects.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTable_SPITType_RXTXObjects.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTable_SPITType_RXTXObjects.setFillsViewportHeight(true);
        jTable_SPITType_RXTXObjects.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTable_SPITType_RXTXObjects.setRowHeight(20);
        jTable_SPITType_RXTXObjects.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane_SPITType_RXTXObjects.setViewportView(jTable_SPITType_RXTXObjects);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_SPIT_Type_RXTXObjects.add(jScrollPane_SPITType_RXTXObjects, gridBagConstraints);

        jSplitPane_Trigger.setLeftComponent(jPanel_SPIT_Type_RXTXObjects);

        jPanel_TriggerRXTXMessages.setMinimumSize(new java.awt.Dimension(250, 69));
        jPanel_TriggerRXTXMessages.setPreferredSize(new java.awt.Dimension(250, 100));
        jPanel_TriggerRXTXMessages.setLayout(new java.awt.GridBagLayout());

        jPanel_TriggerRXTXMessageCommands.setMinimumSize(new java.awt.Dimension(100, 77));
        jPanel_TriggerRXTXMessageCommands.setPreferredSize(new java.awt.Dimension(100, 100));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.7;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_TriggerRXTXMessages.add(jPanel_TriggerRXTXMessageCommands, gridBagConstraints);

        jPanel_RXTXTriggerPosition1.setMaximumSize(new java.awt.Dimension(300, 55));
        jPanel_RXTXTriggerPosition1.setMinimumSize(new java.awt.Dimension(300, 55));
        jPanel_RXTXTriggerPosition1.setPreferredSize(new java.awt.Dimension(300, 55));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(15, 3, 3, 3);
        jPanel_TriggerRXTXMessages.add(jPanel_RXTXTriggerPosition1, gridBagConstraints);

        jScrollPane_SPITTrigger_RXTX_Devices.setMinimumSize(new java.awt.Dimension(60, 100));
        jScrollPane_SPITTrigger_RXTX_Devices.setPreferredSize(new java.awt.Dimension(100, 100));

        jTable_SPITType_RXTX_Devices.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTable_SPITType_RXTX_Devices.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTable_SPITType_RXTX_Devices.setFillsViewportHeight(true);
        jTable_SPITType_RXTX_Devices.setRowHeight(20);
        jScrollPane_SPITTrigger_RXTX_Devices.setViewportView(jTable_SPITType_RXTX_Devices);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_TriggerRXTXMessages.add(jScrollPane_SPITTrigger_RXTX_Devices, gridBagConstraints);

        jSplitPane_Trigger.setRightComponent(jPanel_TriggerRXTXMessages);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel_Trigger.add(jSplitPane_Trigger, gridBagConstraints);

        jPanel_SPITTrigger_RXTXObjects.setMinimumSize(new java.awt.Dimension(23, 100));
        jPanel_SPITTrigger_RXTXObjects.setPreferredSize(new java.awt.Dimension(100, 100));
        jPanel_SPITTrigger_RXTXObjects.setLayout(new java.awt.GridBagLayout());

        jTable_SPITTrigger_RXTXObjects.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane_SPITTrigger_RXTXObjects.setViewportView(jTable_SPITTrigger_RXTXObjects);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel_SPITTrigger_RXTXObjects.add(jScrollPane_SPITTrigger_RXTXObjects, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel_Trigger.add(jPanel_SPITTrigger_RXTXObjects, gridBagConstraints);

        // Tab index 2, the trigger tab; its title text here repeats the remote tab's, but the icon
        // label set on index 2 covers it.
        jTabbedPane1.addTab("tab2", jPanel_Trigger);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 95;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jTabbedPane1, gridBagConstraints);

        jPanelButtons.setLayout(new java.awt.GridBagLayout());

        jButton_Load.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Menu_ProjectLoad.png"))); // NOI18N
        jButton_Load.setToolTipText("");
        jButton_Load.setContentAreaFilled(false);
        jButton_Load.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton_Load.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Load.setMaximumSize(new java.awt.Dimension(36, 36));
        jButton_Load.setMinimumSize(new java.awt.Dimension(36, 36));
        jButton_Load.setPreferredSize(new java.awt.Dimension(36, 36));
        jButton_Load.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/ButtonPressed.png"))); // NOI18N
        jButton_Load.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_LoadActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanelButtons.add(jButton_Load, gridBagConstraints);

        jButton_Save.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Menu_ProjectSave.png"))); // NOI18N
        jButton_Save.setToolTipText("");
        jButton_Save.setContentAreaFilled(false);
        jButton_Save.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton_Save.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Save.setMaximumSize(new java.awt.Dimension(36, 36));
        jButton_Save.setMinimumSize(new java.awt.Dimension(36, 36));
        jButton_Save.setPreferredSize(new java.awt.Dimension(36, 36));
        jButton_Save.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/ButtonPressed.png"))); // NOI18N
        jButton_Save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_SaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanelButtons.add(jButton_Save, gridBagConstraints);

        jButton_Help.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Help.png"))); // NOI18N
        jButton_Help.setToolTipText("");
        jButton_Help.setContentAreaFilled(false);
        jButton_Help.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton_Help.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton_Help.setMaximumSize(new java.awt.Dimension(36, 36));
        jButton_Help.setMinimumSize(new java.awt.Dimension(36, 36));
        jButton_Help.setPreferredSize(new java.awt.Dimension(36, 36));
        jButton_Help.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/ButtonPressed.png"))); // NOI18N
        jButton_Help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_HelpActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 30);
        jPanelButtons.add(jButton_Help, gridBagConstraints);

        // Shares grid cell 2,0 with the help button and sits in its lower right corner;
        // initComponentsFurther gives it this frame as the container it resizes.
        jLabel_ResizeFrame1.setText("jLabel_ResizeFrame1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        jPanelButtons.add(jLabel_ResizeFrame1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanelButtons, gridBagConstraints);

        // Sizes the frame to the preferred sizes set above, but not below the 500 by 400 minimum.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the settings dialog for the selected device, read from the shared device table model
     * by the converted model row; nothing happens when no row is selected.
     */
    private void jButton_ShowSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_ShowSettingsActionPerformed
    	int intRow = jTable_RXTX_Devices.getSelectedRow();
		if (intRow < 0) return; 
		intRow = jTable_RXTX_Devices.convertRowIndexToModel(intRow);
		RXTX_Device o_RXTX_Device = RXTX_Device.s_RXTX_Device_TableModel.get(intRow);
		showJDialog_Settings(o_RXTX_Device);
    }//GEN-LAST:event_jButton_ShowSettingsActionPerformed

	/**
	 * Filters on key release so the text already contains the key just typed; each keystroke
	 * applies the whole filter text again.
	 */
	private void jTextField_RemoteFilterKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextField_RemoteFilterKeyReleased
        SPITRemote_RXTXObject.s_SPITRemote_RXTX_TableModel.filter(jTextField_RemoteFilter.getText());
    }//GEN-LAST:event_jTextField_RemoteFilterKeyReleased

	
    /**
     * Connects to the server chosen in the combo box with client port 0 and empty login name and
     * password, the same arguments the automatic connection uses; an empty selection or a missing
     * client does nothing.
     */
    private void jButton_ConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_ConnectActionPerformed
        SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
		if (o_SPIT_Client == null) return;
		
		ServerAutoDetect.DetectedServer o_DetectedServer = (ServerAutoDetect.DetectedServer)jComboBox_DetectedServer.getSelectedItem();
		if (o_DetectedServer == null) return;
		
		connect(o_DetectedServer, 0, "", "");
    }//GEN-LAST:event_jButton_ConnectActionPerformed

    private void jButton_DisconnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_DisconnectActionPerformed
    	disconnect();
    }//GEN-LAST:event_jButton_DisconnectActionPerformed

    private void jCheckBox_AutomaticConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox_AutomaticConnectActionPerformed
        // Ignored while refreshGUI is copying m_ConnectAutomatically into the checkbox.
        if (m_IsRefreshingGUI == true) return; 
		m_ConnectAutomatically = jCheckBox_AutomaticConnect.isSelected();
		refreshGUI();
		// The setting is written to the file at once, so it is kept even if the program ends
		// without close().
		writeIniFile();
		
    }//GEN-LAST:event_jCheckBox_AutomaticConnectActionPerformed

    private void jCheckBox_LoadLastProjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox_LoadLastProjectActionPerformed
        if (m_IsRefreshingGUI == true) return; 
		m_LoadLastProject = jCheckBox_LoadLastProject.isSelected();
		refreshGUI();
		writeIniFile();
    }//GEN-LAST:event_jCheckBox_LoadLastProjectActionPerformed

    private void jButton_LoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_LoadActionPerformed
    	repaint(); 
    	loadProject(); 
    	repaint();
    }//GEN-LAST:event_jButton_LoadActionPerformed

	
    private void jButton_SaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_SaveActionPerformed
    	saveProject();
    }//GEN-LAST:event_jButton_SaveActionPerformed

    private void jButton_Add_CommDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_Add_CommDeviceActionPerformed
    	// Creates a device and a serial connection object for it; neither reference is kept here,
    	// so whatever else the new device takes part in comes from these constructors.
    	RXTX_Device o_RXTX_Device = new RXTX_Device();
    	new RXTX_Connection_CommDevice(o_RXTX_Device);
    }//GEN-LAST:event_jButton_Add_CommDeviceActionPerformed

    private void jButton_RemoveDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_RemoveDeviceActionPerformed
    	// Removal is done by closing the device; this handler does not edit the table itself.
    	int intRow = jTable_RXTX_Devices.getSelectedRow();
		if (intRow < 0) return; 
		intRow = jTable_RXTX_Devices.convertRowIndexToModel(intRow);
		if (intRow < 0) return; 
		
		RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(intRow);
		if (o_RXTX_Device == null) return; 
		
		o_RXTX_Device.close();
    }//GEN-LAST:event_jButton_RemoveDeviceActionPerformed

    private void jTextField_RemoteFilter1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextField_RemoteFilter1KeyReleased
        
    }//GEN-LAST:event_jTextField_RemoteFilter1KeyReleased

    private void jButton_Add_LANDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_Add_LANDeviceActionPerformed
    	RXTX_Device o_RXTX_Device = new RXTX_Device();
    	new RXTX_Connection_LANDevice(o_RXTX_Device);
    }//GEN-LAST:event_jButton_Add_LANDeviceActionPerformed

	
    private void jTextField_LANServerPortKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextField_LANServerPortKeyPressed
        // Only Enter applies the port; other keys just edit the text. Text that is not a whole
        // number makes Integer.valueOf throw, the exception is ignored, and port and settings stay
        // unchanged with the typed text left in the field until the next refresh.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			try
			{
		        int intPort = Integer.valueOf(jTextField_LANServerPort.getText());
		        LANServer.setLocalPort(intPort);
		        refreshGUI();
		        // The settings file is rewritten here only when LANServer reports a datagram
		        // socket after the port was applied; typing 4000 and pressing Enter writes
		        // LAN_Port=4000 only if that socket exists then.
		        if (LANServer.s_SelfReference.getDatagramSocket() != null)
		        {
		        	writeIniFile();
		        }
			}
			catch (Exception e)
			{
			}
		}
    }//GEN-LAST:event_jTextField_LANServerPortKeyPressed

	
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        close();
    }//GEN-LAST:event_formWindowClosing

	
    private void jButton_HelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_HelpActionPerformed
    	showHelp();
    }//GEN-LAST:event_jButton_HelpActionPerformed

    private void jTextField_LANServerPortFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextField_LANServerPortFocusLost
        // Leaving the field applies its text the same way as pressing Enter, with the same
        // handling of invalid text and the same condition for writing the settings file.
        try
		{
	        int intPort = Integer.valueOf(jTextField_LANServerPort.getText());
	        LANServer.setLocalPort(intPort);
	        refreshGUI();
	        if (LANServer.s_SelfReference.getDatagramSocket() != null)
	        {
	        	writeIniFile();
	        }
		}
		catch (Exception e)
		{
		}
    }//GEN-LAST:event_jTextField_LANServerPortFocusLost

    	
    
        /**
         * Shuts the program down after asking whether to save. Cancel, or a save that fails or
         * whose file dialog is cancelled, returns false and leaves everything running. Otherwise
         * the project is closed, detection and the client are stopped, and System.exit ends the
         * process, so callers do not get control back on that path.
         */
        public boolean close() {
       	int intOptionAnswer = JOptionDialog.showConfirmDialog(null, PROJECT_SAVE, PROJECT_SAVETITEL, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if (intOptionAnswer == JOptionPane.CANCEL_OPTION) return false;
		if (intOptionAnswer == JOptionPane.YES_OPTION)
		{
			if (saveProject() == false) return false; 
		}
		// Closing the project stops device auto connection and closes all devices before the
		// network client is closed.
		closeProject(); 
		// Set before the client is closed below, so eventDisconnected sees it and does not start
		// detection again during shutdown.
		this.m_Closed = true;
		this.m_ServerAutoDetect_Client.removeServerAutoDetectListener(this);
		this.m_ServerAutoDetect_Client.removeServerAutoDetectListener(m_DetectedServer_TableModel);
		this.m_ServerAutoDetect_Client.stopDetection(this);
		SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
		if (o_SPIT_Client != null) 
		{
			o_SPIT_Client.close();
		}
		System.exit(0);
		return true;
	}
    
    /**
     * Returns the absolute path of the .SPIT_RXTX directory under the user's home, creating it
     * when missing. A false return from File.mkdir keeps the .SPIT_RXTX path as the result; only
     * an exception from mkdir, such as a SecurityException, switches to the home directory itself.
     */
    public static String checkIniDirectory()
		{
			File o_Directory = new File(System.getProperty("user.home") + File.separator + ".SPIT_RXTX");
			if (o_Directory.exists() == false)
			{
				try
				{
					o_Directory.mkdir();
				}
				catch (Exception e)
				{
					o_Directory = new File(System.getProperty("user.home"));
				}	
			}
			return o_Directory.getAbsolutePath();		
		}
	
	/**
	 * True while readIniFile runs; writeIniFile returns at once while it is set, so a write
	 * started during reading cannot replace the file with partly read values.
	 */
	public static boolean s_ReadIni_Active = false;
	/**
	 * Lock for writeIniFile, so two writes cannot delete and recreate the file at the same time.
	 */
	public static final Object s_SyncWriteIni = new Object();
		    
   			/**
   			 * Rewrites the whole settings file from the current values: it deletes the file,
   			 * creates it again and writes six lines of the form name=value=description.
   			 * readIniFile uses only the first two fields, so the description may be changed freely
   			 * but the names must match the keys readIniFile compares.
   			 */
   			public void writeIniFile()
				{
					if (s_ReadIni_Active == true) return;
					synchronized (s_SyncWriteIni)
					{
						File o_FileOutput = null; 
						
						FileWriter o_FileWriter = null; 
						BufferedWriter o_BufferedWriter = null;
						try
						{
							o_FileOutput = s_IniFile;
							if (o_FileOutput.exists() == true) 
							{
								// If the old file cannot be deleted the method returns without
								// writing, and the previous contents stay.
								if (o_FileOutput.delete() == false) return;
							}
							o_FileOutput.createNewFile(); 
							if (o_FileOutput.exists() == false) return;
							o_FileWriter = new FileWriter(o_FileOutput);
							o_BufferedWriter = new BufferedWriter(o_FileWriter);
							
							String stringPropertyName = "LAN_Port";
							String stringPropertyValue = String.valueOf(LANServer.s_LocalPort);
							// For port 4000 this line reads LAN_Port=4000=LAN_Port.
							String stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "LAN_Port";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							stringPropertyName = "LastOpenedDirectory";
							stringPropertyValue = s_LastOpenDirectoryName;
							stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "Last opened MidiClient project directory";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							stringPropertyName = "LastOpenedFile";
							stringPropertyValue = s_LastSelectedFileName;
							stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "Last opened MidiClient project filename";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							stringPropertyName = "LoadProjectAtStartup";
							// A true setting is written as LoadProjectAtStartup=true=load last
							// project filename; readIniFile accepts true in any letter case.
							if (m_LoadLastProject == true)
							{
								stringPropertyValue = "true"; 
							}
							else
							{
								stringPropertyValue = "false"; 
							}
							stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "load last project filename";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							stringPropertyName = "LastServerProjectName";
							// An empty server project name gives a line with an empty value field,
							// which readIniFile skips, so the field keeps its initial empty value
							// on the next start.
							stringPropertyValue = m_LastSPITServer_ProjectName;
							stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "Last opened MidiClient project filername";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							stringPropertyName = "ConnectAutomatically";
							if (m_ConnectAutomatically == true)
							{
								stringPropertyValue = "true"; 
							}
							else
							{
								stringPropertyValue = "false"; 
							}
							stringLine = stringPropertyName + INIFILE_FIELDSEPERATOR + stringPropertyValue + INIFILE_FIELDSEPERATOR + "connect automatically to detected server";
							o_BufferedWriter.write(stringLine);
							o_BufferedWriter.newLine(); 							
							
							
						}
						catch (IOException e)
						{
						}
											
						// Closing the BufferedWriter flushes the buffered lines into the file, so
						// the file holds its contents only after this step; close errors are
						// ignored.
						try
						{
							if (o_BufferedWriter != null ) o_BufferedWriter.close();
							if (o_FileWriter != null ) o_FileWriter.close();
						}
						catch (IOException e)
						{
						}			
					}
				}
			
			/**
			 * Reads the settings file line by line into the stored file location, the LAN port,
			 * the two flags and the remembered server project name. Returns true when at least one
			 * known key with a non-empty value was found, false when the file is missing or holds
			 * none; unknown keys, lines without the separator and empty values are skipped and
			 * leave the current values.
			 */
			public boolean readIniFile()
				{
					File o_FileIni = s_IniFile;
					if (o_FileIni.exists() == false) return false;
					// Makes writeIniFile return at once until reading has ended.
					s_ReadIni_Active = true;
					boolean boolIni = false; 
					
					FileReader o_FileReaderIni = null; 
					BufferedReader o_BufferedReader = null; 
					try
					{
						o_FileReaderIni = new FileReader(o_FileIni);
						o_BufferedReader = new BufferedReader(o_FileReaderIni);
						String stringLine;
						stringLine = o_BufferedReader.readLine();
						while (stringLine != null)
						{
							// String.split takes a regular expression, but = has no special
							// meaning there, so it splits on each literal =.
							// LastOpenedFile=show.rxtx=Last opened MidiClient project filename
							// gives three fields, and only show.rxtx becomes the value.
							String stringValuePair[] = stringLine.split(INIFILE_FIELDSEPERATOR);
							if (stringValuePair == null)
							{
								stringLine = o_BufferedReader.readLine();
								continue;
							}
							// A line without a separator splits into a single field and is
							// skipped.
							if (stringValuePair.length < 2)
							{
								stringLine = o_BufferedReader.readLine();
								continue;
							}
							// Name and value are trimmed, so spaces on either side of the
							// separator are allowed.
							if (stringValuePair[1].trim().length() > 0)
							{
								String stringPropertyName = stringValuePair[0].trim();
								String stringPropertyValue = stringValuePair[1].trim();
								if (stringPropertyName.equals("LAN_Port"))
								{
									try
									{
										// A port that is not a number is ignored, but the key
										// still counts toward a true result.
										int intPort = Integer.valueOf(stringPropertyValue);
										LANServer.setLocalPort(intPort);	
									}
									catch (Exception e)
									{
									}
									boolIni = true;
								}
								else if (stringPropertyName.equals("LastOpenedDirectory"))
								{
									s_LastOpenDirectoryName = stringPropertyValue;
									boolIni = true;
								}
								else if (stringPropertyName.trim().equals("LastOpenedFile"))
								{
									s_LastSelectedFileName = stringPropertyValue;
									boolIni = true;
								}
								else if (stringPropertyName.trim().equals("LoadProjectAtStartup"))
								{
									// TRUE and True turn the option on as well; any other value
									// turns it off.
									if ("true".equals(stringPropertyValue.toLowerCase()) == true)
									{
										m_LoadLastProject = true; 
									}
									else
									{
										m_LoadLastProject = false; 
									}
									boolIni = true;
								}
								else if (stringPropertyName.trim().equals("LastServerProjectName"))
								{
									m_LastSPITServer_ProjectName = stringPropertyValue;
									boolIni = true;
								}
								else if (stringPropertyName.trim().equals("ConnectAutomatically"))
								{
									if ("true".equals(stringPropertyValue.toLowerCase()) == true)
									{
										m_ConnectAutomatically = true; 
									}
									else
									{
										m_ConnectAutomatically = false; 
									}
									boolIni = true;
								}
							}
							stringLine = o_BufferedReader.readLine();
						}
					}
					catch (IOException e)
					{
					}
					
					try
					{
						if (o_BufferedReader != null) o_BufferedReader.close();
						if (o_FileReaderIni != null) o_FileReaderIni.close();
					}
					catch (IOException e)
					{
					}			
					
					// Reached after a caught IOException as well, so writing is allowed again once
					// reading ends.
					s_ReadIni_Active = false; 
					return boolIni;				
				}
			
			 /**
			  * Connects the shared client to a detected server. The server's IP text is resolved
			  * first; if that fails, false is returned with no flag changed. Otherwise the
			  * lost-connection flag is cleared and the result of connectConfirmed is returned,
			  * which also receives the client IP reported by the detected server.
			  */
			 public boolean connect(ServerAutoDetect.DetectedServer p_DetectedServer, int p_ClientPort, String p_LoginName, String p_LoginPassword)
			 {
				if (p_DetectedServer == null) return false;
				
				SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
				if (o_SPIT_Client == null) return false;
				
				String stringServerIP = p_DetectedServer.getServerIP();
				InetAddress o_ServerInetAddress;
				try
				{
					o_ServerInetAddress = InetAddress.getByName(stringServerIP);
				}
				catch (Exception e)
				{
					return false;
				}
					
				int intServerPort = p_DetectedServer.getServerPort();
				m_ConnectionLost = false; 
				return o_SPIT_Client.connectConfirmed(o_ServerInetAddress, intServerPort, p_DetectedServer.getClientIP(), p_ClientPort, p_LoginName, p_LoginPassword);
			}
			 
  			 /**
  			  * Disconnects the shared client and marks the disconnect as manual, which stops
  			  * eventDetectedServer_Added from reconnecting until a later eventConnected clears the
  			  * mark. Returns false only when no client exists.
  			  */
  			 public boolean disconnect()
			 {
				SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
				if (o_SPIT_Client == null) return false;
				
				o_SPIT_Client.disconnect(false);
				m_ManuallyDisconnected = true; 
				refreshGUI();
				return true;
			 }
			  			 
		     /**
		      * Null devices are ignored; otherwise the shared dialog is given the device and
		      * shown.
		      */
		     public void showJDialog_Settings(RXTX_Device p_RXTX_Device)
				{
					if (p_RXTX_Device == null) return; 
					m_JDialog_RXTX_Device_Settings.setRXTX_Device(p_RXTX_Device);
					m_JDialog_RXTX_Device_Settings.setVisible(true);
				}								

		     /**
		      * Works only through s_SelfReference, so it requires the frame to exist; it also
		      * brings the help window to the front.
		      */
		     public static void showHelp()
				{
				if (s_SelfReference.m_RXTXClient_Help == null) return;
				s_SelfReference.m_RXTXClient_Help.setActualFocus(s_SelfReference);
				s_SelfReference.m_RXTXClient_Help.setVisible(true);
				s_SelfReference.m_RXTXClient_Help.toFront();
				}
			
					   	 
			 /**
			  * Builds the window title from the client project and server details. With project P,
			  * computer Stage, IP text addr, port 4000 and server project Show the result is RXTX
			  * P   (Server: Stage (addr 4000 ) Show). The address part appears only when IP and
			  * port are both given, and a null server project shows as ---; with only P given the
			  * title is RXTX P   (Server:  ---).
			  */
			 public void setTitle(String p_ClientProjectName, String p_ServerComputerName,  String p_ServerIP, String p_ServerPort, String p_ServerProjectName)
				 {
					 StringBuilder o_StringBuilder = new StringBuilder();
					 o_StringBuilder.append("RXTX");
					 o_StringBuilder.append(" ");
					 if (p_ClientProjectName != null)
					 {
						 o_StringBuilder.append(p_ClientProjectName);
						 o_StringBuilder.append(" ");
					 }
					 o_StringBuilder.append("  (");
					 o_StringBuilder.append("Server: ");
					 if (p_ServerComputerName != null) o_StringBuilder.append(p_ServerComputerName);
					 if (p_ServerIP != null && p_ServerPort != null)
					 {
						 o_StringBuilder.append(" (");
						 o_StringBuilder.append(p_ServerIP);
						 o_StringBuilder.append(" ");
						 o_StringBuilder.append(p_ServerPort);
						 o_StringBuilder.append(" )");
					 }
					 if (p_ServerProjectName != null)
					 {
						 o_StringBuilder.append(" ");
						 o_StringBuilder.append(p_ServerProjectName);
					 }
					 else
					 {
						 o_StringBuilder.append(" ");
						 o_StringBuilder.append("---");
					 }
					 o_StringBuilder.append(")");
					 
					 setTitle(o_StringBuilder.toString());
				 }
		     
		  			/**
		  			 * Copies the current state into the controls: LAN port and error text, both
		  			 * checkboxes, the device buttons, the connect and disconnect buttons, the
		  			 * server labels and title, the server project label and the learning border.
		  			 * It reads the flags and the shared client but changes no state except
		  			 * m_IsRefreshingGUI.
		  			 */
		  			private void refreshGUI()
				{
					m_IsRefreshingGUI = true; 
					jTextField_LANServerPort.setText(String.valueOf(LANServer.s_LocalPort));
					// A LAN server that has not started shows as a red port field with the error
					// text; the field is set to LANServer.s_LocalPort on every refresh, so invalid
					// text typed earlier is replaced here.
					if (LANServer.s_SelfReference.isStarted() == false)
					{
						jTextField_LANServerPort.setForeground(Color.RED);
						jLabel_LANError.setText(LAN_ERROR_OPENPORT);
					}
					else
					{
						jTextField_LANServerPort.setForeground(Color.WHITE);
						jLabel_LANError.setText("");
					}
					jCheckBox_LoadLastProject.setSelected(m_LoadLastProject);
					jCheckBox_AutomaticConnect.setSelected(m_ConnectAutomatically);

					// The settings and remove buttons are enabled only while a device row is
					// selected, matching the early returns in their handlers.
					if (jTable_RXTX_Devices.getSelectedRow() < 0)
					{
						jButton_ShowSettings.setEnabled(false);
						jButton_RemoveDevice.setEnabled(false);
					}
					else
					{
						jButton_ShowSettings.setEnabled(true);
						jButton_RemoveDevice.setEnabled(true);
					}
					
					String stringServerIP = "";
					String stringServerPort = ""; 
					SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
					if (o_SPIT_Client != null)
					{
						// While connected, connecting is disabled and the labels and title show
						// the server's computer name, address and port; address and port stay
						// empty strings if the client has no socket.
						if (o_SPIT_Client.isConnected() == true)
						{
							jButton_Connect.setEnabled(false);
							jButton_Disconnect.setEnabled(true);
							SPIT_ClientSocket o_SPIT_ClientSocket = o_SPIT_Client.getSPIT_ClientSocket();
							if (o_SPIT_ClientSocket != null)
							{
								InetAddress  o_InetAddress = o_SPIT_ClientSocket.getServerInetAddress();
								if (o_InetAddress != null) stringServerIP = SPIT_Client.cleanIPAddress(o_InetAddress.getHostAddress());
								stringServerPort = String.valueOf(o_SPIT_ClientSocket.getServerPort());
							}
							jLabel_ServerComputerName.setForeground(Color.WHITE);
							jLabel_ServerComputerName.setText(o_SPIT_Client.getServerComputerName() + " (" + stringServerIP + " " + stringServerPort + ")");
							jLabel_ServerName.setText(o_SPIT_Client.getServerName());
							setTitle(m_FileName, o_SPIT_Client.getServerComputerName(), stringServerIP, stringServerPort, m_SPITServer_ProjectName);
						}
						else
						{
							jButton_Connect.setEnabled(true);
							jButton_Disconnect.setEnabled(false);
							// When not connected, the computer name label shows the
							// lost-connection message in red after a lost connection and a dash
							// otherwise.
							if (m_ConnectionLost == true)
							{
								jLabel_ServerComputerName.setForeground(Color.RED);
								jLabel_ServerComputerName.setText(SPIT_CLIENT_CONNECTIONLOST);
							}
							else
							{
								jLabel_ServerComputerName.setForeground(Color.WHITE);
								jLabel_ServerComputerName.setText("-");
							}
							jLabel_ServerName.setText("-");
							setTitle(m_FileName, null, null, null, null);
						}
					}
					else
					{
						// Without a client both buttons are disabled, and the server labels and
						// title keep their previous text.
						jButton_Connect.setEnabled(false);
						jButton_Disconnect.setEnabled(false);
					}
					
					jLabel_ServerProjectName.setText(m_SPITServer_ProjectName);
					
					// Either panel learning puts the green border on the window; changedIsLearning
					// switches the other panel off when one starts learning.
					if (jPanel_RemoteRXTXMessageCommands.getLearning() == true || jPanel_TriggerRXTXMessageCommands.getLearning() == true)
					{
						this.getRootPane().setBorder(s_BorderLearning);
					}
					else
					{
						this.getRootPane().setBorder(null);
					}
					
					m_IsRefreshingGUI = false;
				}
  			
			/**
			 * Keeps learning mode on one panel at a time: when the panel passed in is learning,
			 * the other panel's learning is switched off, while a panel that stopped learning
			 * leaves the other as it is. A panel that is neither of the two changes nothing but
			 * still causes a refresh, which updates the learning border. Requires s_SelfReference
			 * to be set.
			 */
			public static void changedIsLearning(JPanel_RXTXMessageCommands p_JPanel_RXTXMessageCommands)
		 		{
		 			if (p_JPanel_RXTXMessageCommands == s_SelfReference.jPanel_RemoteRXTXMessageCommands)
		 			{
		 				if (s_SelfReference.jPanel_RemoteRXTXMessageCommands.getLearning() == true)
		 				{
		 					s_SelfReference.jPanel_TriggerRXTXMessageCommands.setLearning(false);
		 				}
		 			}
		 			else if (p_JPanel_RXTXMessageCommands == s_SelfReference.jPanel_TriggerRXTXMessageCommands)
		 			{
		 				if (s_SelfReference.jPanel_TriggerRXTXMessageCommands.getLearning() == true)
		 				{
		 					s_SelfReference.jPanel_RemoteRXTXMessageCommands.setLearning(false);
		 				}
		 			}
		 			s_SelfReference.refreshGUI();
		 		}
		
	/**
	 * Selection changes in the device table only refresh the controls, which enables or disables
	 * the settings and remove buttons.
	 */
	@Override 	public void valueChanged(ListSelectionEvent e)
	{
		refreshGUI();		
	}

	/**
	 * Clears the current project: auto connection is stopped before all devices are closed, the
	 * client closes its own project, and the undo and trash stores of the three object kinds are
	 * emptied. loadProject(File) calls this before reading and restarts auto connection only after
	 * a successful read.
	 */
	public void closeProject()
	{
		RXTX_Device.stopAutoConnection();
		RXTX_Device.closeAll();
		SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
		if (o_SPIT_Client != null) o_SPIT_Client.closeProject_Client(o_SPIT_Client.getClientProjectID());
		SPITRemote_RXTXObject.clearUndoTrash();
		SPITType_RXTXObject.clearTrash();
		SPITTrigger_RXTXObject.clearTrash();
	}
	
	
	/**
	 * Passes the end of a load on to SPIT_Client; loadProject(File) calls it with an empty project
	 * ID and the file name.
	 */
	public void loadedProject(String p_ProjectID, String p_ProjectName)
	{
		SPIT_Client.eventLoadedProject_Client(p_ProjectID, p_ProjectName);
	}

	
	/**
	 * Asks for a file and saves the project there. The proposed file lies in the last directory
	 * while it exists, else in the home directory, and is named after the remembered server
	 * project, else after the last file, else nothing is proposed; for server project Show1 and
	 * last directory D the proposal is D/Show1.rxtx. Returns false when the dialog is cancelled,
	 * overwriting is refused or writing fails; on success the location is remembered and the
	 * settings file rewritten.
	 */
	public boolean saveProject()
  	{
  		File o_SelectedFile;
  		String stringDirectoryPath;
  		String stringFilename;
    			o_SelectedFile = new File(s_LastOpenDirectoryName);
  			if (o_SelectedFile.exists() == true)
  			{
  				stringDirectoryPath = s_LastOpenDirectoryName;
  			}
  			else
  			{
  				stringDirectoryPath = System.getProperty("user.home");
  			}	  			
  		
  		if (m_LastSPITServer_ProjectName.length() > 0)
  		{
  			stringFilename = m_LastSPITServer_ProjectName + s_FileSuffix;  			
  		}
  		else if (s_LastSelectedFileName.length() > 0)
  		{
  			stringFilename = s_LastSelectedFileName;
  		}
  		else
  		{
  			stringFilename = ""; 
  		}
  		if (stringFilename.length() > 0)
  		{
  			o_SelectedFile = new File(stringDirectoryPath + File.separator + stringFilename); 
  		}
  		else
  		{
  			o_SelectedFile = null;
  		}
	
		 		// showSave returns null when the user cancels, which ends the save with false.
		 		File o_ChoosedFile = FileSelection.showSave(this, PROJECT_SAVETITEL, o_SelectedFile, s_FileNameExtensionFilter, true, false);
		if (o_ChoosedFile == null) return false;
		
		// The chosen file is rebuilt from its directory and its base name plus the suffix, so the
		// project is written to a file ending in .rxtx.
		stringDirectoryPath = FileTools.getPathName(o_ChoosedFile);
		stringFilename = FileTools.getFileNameBase(o_ChoosedFile);
		 		stringFilename = stringFilename + s_FileSuffix;			
		 		o_ChoosedFile = new File(stringDirectoryPath + File.separator + stringFilename);
		
		// File exist ?
		if (o_ChoosedFile.exists() == true)
		{
			// File.equals compares path names, so the overwrite question is asked only for an
			// existing file other than the proposed one, while the proposed file is deleted
			// without asking. A no answer ends the save with false.
			if (o_ChoosedFile.equals(o_SelectedFile) == false)
			{
				int intAnswer = JOptionDialog.showConfirmDialog(null, CONFIRM_FILEEXISTS, CONFIRM_FILEEXISTSTITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (intAnswer == JOptionPane.NO_OPTION) return false;
				// remove existing file
				o_ChoosedFile.delete();
			}
			else
			{
				o_ChoosedFile.delete();
			}
		}
		// The remembered location and the settings file are updated only after the stream was
		// written without an exception.
		if (saveProject(o_ChoosedFile) == false) return false;
		
		s_LastOpenDirectoryName = o_ChoosedFile.getParentFile().getAbsolutePath();
		s_LastSelectedFileName = o_ChoosedFile.getName();
		writeIniFile();
		
		return true;
  	}
	    
  	/**
  	 * Writes the version int and then the four object kinds into one object stream, in the order
  	 * loadProject(File) reads them back. Any exception makes the result false, the streams are
  	 * closed in every case, and a null file returns false without touching the disk.
  	 */
  	public boolean saveProject(File p_File)
  	{
  		if (p_File == null) return false;
  		
  		java.io.OutputStream o_OutputStream = null;
  		java.io.ObjectOutputStream o_ObjectOutputStream = null;
		boolean boolSuccess = true;
		
  		try
  		{
  			o_OutputStream = new java.io.FileOutputStream(p_File);
  			// Creating the ObjectOutputStream writes the stream header; the saves that follow the
  			// version must keep the order loadProject(File) reads: devices, remote objects, type
  			// objects, trigger objects.
  			o_ObjectOutputStream = new java.io.ObjectOutputStream(o_OutputStream);
  			
  			// write the current version
  			o_ObjectOutputStream.writeInt(SOFTWAREVERSION);
  			
  			// write RXTX_Devices
  			RXTX_Device.save(o_ObjectOutputStream);
  			
  			// write SPITRemote_RXTXObjects
  			SPITRemote_RXTXObject.save(o_ObjectOutputStream);
  			
  			// write SPITType_RXTXObjects
  			SPITType_RXTXObject.save(o_ObjectOutputStream);
  			
  			// write SPITTrigger_RXTXObjects
  			SPITTrigger_RXTXObject.save(o_ObjectOutputStream);
  			
  			o_ObjectOutputStream.flush();
  			o_OutputStream.flush();

  			
  		}
  		catch (Exception e)
  		{
  			boolSuccess = false;
  		}
  		finally
  		{
	  		// Close errors are ignored and do not change the result.
	  		try
	  		{
	  			if (o_ObjectOutputStream != null) o_ObjectOutputStream.close();
	  			if (o_OutputStream != null) o_OutputStream.close();
	  		}
	  		catch (Exception e)
	  		{
	  		}
  		}
  		return boolSuccess;
  	}	 	
    
	// open a project
  	public void loadProject()
    	{
	    	// Asks for a project file and loads it, proposing a file exactly as saveProject()
	    	// does. A cancelled dialog returns without change; after a successful load the
	    	// directory and name are remembered and the settings file rewritten, and the controls
	    	// are refreshed whether or not loading worked.
	    	File o_SelectedFile;
	  		String stringDirectoryPath;
	  		String stringFilename;
    			  		o_SelectedFile = new File(s_LastOpenDirectoryName);
	  		if (o_SelectedFile.exists() == true)
	  		{
	  			stringDirectoryPath = s_LastOpenDirectoryName;
	  		}
	  		else
	  		{
	  			stringDirectoryPath = System.getProperty("user.home");
	  		}	  			
	  		if (m_LastSPITServer_ProjectName.length() > 0)
	  		{
	  			stringFilename = m_LastSPITServer_ProjectName + s_FileSuffix;
	  		}
	  		else if (s_LastSelectedFileName.length() > 0)
	  		{
	  			stringFilename = s_LastSelectedFileName;
	  		}
	  		else
	  		{
	  			stringFilename = ""; 
			}
			if (stringFilename.length() > 0)
			{
				o_SelectedFile = new File(stringDirectoryPath + File.separator + stringFilename); 
			}
			else
			{
				o_SelectedFile = null;
			}
    	
			o_SelectedFile = FileSelection.showOpen(this, PROJECT_LOADTITEL, o_SelectedFile, s_FileNameExtensionFilter, true, false);
    		  
		if (o_SelectedFile == null) return;

    	// As in saveProject(), the name is rebuilt with the .rxtx suffix, so the file opened is
    	// the one with that suffix in the chosen directory.
    	stringDirectoryPath = FileTools.getPathName(o_SelectedFile);
    	stringFilename = FileTools.getFileNameBase(o_SelectedFile);
			stringFilename = stringFilename + s_FileSuffix;
    	o_SelectedFile = new File(stringDirectoryPath + File.separator + stringFilename);
    	
    		if (loadProject(o_SelectedFile) == true)
		{
			s_LastOpenDirectoryName = o_SelectedFile.getParentFile().getAbsolutePath();
			s_LastSelectedFileName = o_SelectedFile.getName();
			writeIniFile();
		}
			refreshGUI();
    }
    
    /**
     * Replaces the current project with the one in the file. The current project is closed before
     * reading starts, so a file that fails to read leaves no project loaded and returns false. On
     * success the file path and title are set, device auto connection is restarted and
     * loadedProject is queued.
     */
    public boolean loadProject(File p_File)
		{
			if (p_File == null) return false;
			
			java.io.InputStream o_InputStream = null;
			java.io.ObjectInputStream o_ObjectInputStream = null;
			boolean boolSuccess = true; 
			
			closeProject();
			// Cleared before reading, so the title built from it shows no project file if reading
			// fails.
			m_FileName = "";
			
			try
			{
				o_InputStream = new java.io.FileInputStream(p_File);
				// Creating the ObjectInputStream reads the stream header, so a file that is not an
				// object stream fails here, before the load start event is sent to the client.
				o_ObjectInputStream = new java.io.ObjectInputStream(o_InputStream);

				// The version int read next is discarded; the reads after it must follow the order
				// saveProject(File) writes.
				SPIT_Client.eventLoadProjectStart_Client();
				
				// read current version
				o_ObjectInputStream.readInt();
				
				// read RXTX_Devices
				RXTX_Device.load(o_ObjectInputStream);
				
				// read SPITRemote_RXTXObjects
	  			SPITRemote_RXTXObject.load(o_ObjectInputStream);
	  			
	  			// read SPITType_RXTXObjects
	  			SPITType_RXTXObject.load(o_ObjectInputStream);
	  			
	  			// read SPITTrigger_RXTXObjects
	  			SPITTrigger_RXTXObject.load(o_ObjectInputStream);
	  			
			
			}
			catch (Exception e)
			{
				// On failure the client is given the load end event here; the success path reports
				// through loadedProject instead.
				boolSuccess = false; 
					SPIT_Client.eventLoadProjectEnd_Client();
			}
			finally
			{
				try
				{
					if (o_ObjectInputStream != null) o_ObjectInputStream.close();
					if (o_InputStream != null) o_InputStream.close();
				}
				catch (Exception e)
				{
				}
			}
			
			 			if (boolSuccess == false) return false; 
				
			if (boolSuccess == true)
			{
				m_FileName = p_File.getAbsolutePath();
			}
			
			// Sets only the file name as title through JFrame.setTitle; the next refreshGUI
			// replaces it with the full title built from m_FileName.
			this.setTitle(p_File.getName());
				
			// Auto connection, stopped by closeProject, is restarted only on this successful path.
			RXTX_Device.startAutoConnection();
			
			// loadedProject is handed to EventQueueHandler.invokeLater rather than called
			// directly, with an empty project ID and the file name.
			EventQueueHandler.invokeLater( new Runnable()
				{
					@Override
					public void run()
					{
						loadedProject("", p_File.getName());
					}
				});
			
			return boolSuccess; 			
		}

  		  	   /**
  		  	    * Updates the combo box selection and may connect automatically. With exactly one
  		  	    * detected server it is selected; with more, the selection is cleared so the user
  		  	    * has to pick one. Separately, the newly added server is joined when its task ID
  		  	    * matches, no manual disconnect is pending, automatic connection is on and the
  		  	    * client exists and is not connected; so with two servers detected the combo box is
  		  	    * cleared, yet the second can still be joined.
  		  	    */
  		  	   @Override 	 	 	public void eventDetectedServer_Added(final ServerAutoDetect.DetectedServer p_DetectedServer)
	 	{
		 		 		// The count and the server to select are read on the calling thread before
		 		 		// the Swing update is queued.
		 		 		if (m_ServerAutoDetect_Client.getDetectedServerCount() == 1)
		 		{
		 			final ServerAutoDetect.DetectedServer o_DetectedServer = m_ServerAutoDetect_Client.getDetectedServer(0); 
		 			EventQueueHandler.invokeLater(new Runnable()
		 			{
		 				@Override
		 				public void run()
						{
							jComboBox_DetectedServer.setSelectedItem(o_DetectedServer);
		 					revalidate();
		 					repaint();
		 				}
		 			});
		 		}
		 		else
		 		{
		 			EventQueueHandler.invokeLater(new Runnable()
		 			{
		 				@Override
		 				public void run()
		 				{
		 					jComboBox_DetectedServer.setSelectedItem(null);
		 					revalidate();
		 					repaint();
		 				}
		 			});
		 			
		 		}
		
		 		if (p_DetectedServer == null) return; 
		 		 		// Same task identifier string that initMembers passed to the detection
		 		 		// client.
		 		 		if ("#spit#".equals(p_DetectedServer.getServerTaskID()) == false) return; 		
				if (m_ManuallyDisconnected == true) return;
				if (m_ConnectAutomatically == false) return;
		 		SPIT_Client o_SPIT_Client = SPIT_Client.s_SelfReference;
		 		if (o_SPIT_Client == null) return; 		
		 				 		if (o_SPIT_Client.isConnected() == true) return; 		       	
            
            // The connection attempt is queued through EventQueueHandler instead of being made on
            // the detection callback's thread.
            EventQueueHandler.invokeLater( new Runnable()
                {
                    @Override 		            public void run()
                    {
                    		connect(p_DetectedServer, 0, "", "");
                    }
                });
            
            		}
	
  	  	/**
  	  	 * Only the combo box is repainted; its list model, fed by the detected-server model, holds
  	  	 * the changed data.
  	  	 */
  	  	@Override 	 	public void eventDetectedServer_Changed(ServerAutoDetect.DetectedServer p_DetectedServer)
	 	{
	 		jComboBox_DetectedServer.repaint();
	 	}
  	
  	 	/**
  	 	 * After a server disappears, a single remaining server is selected and an empty list
  	 	 * clears the selection; with two or more left, the current selection is kept.
  	 	 */
  	 	@Override 	 	public void eventDetectedServer_Removed(ServerAutoDetect.DetectedServer p_DetectedServer)
	 	{
	 		if (m_ServerAutoDetect_Client.getDetectedServerCount() == 1)
	 		{
	 			final ServerAutoDetect.DetectedServer o_DetectedServer = m_ServerAutoDetect_Client.getDetectedServer(0); 
	 			EventQueueHandler.invokeLater(new Runnable()
	 			{
	 				@Override
	 				public void run()
	 				{
	 					jComboBox_DetectedServer.setSelectedItem(o_DetectedServer);
	 					revalidate();
	 					repaint();
	 				}
	 			});
	 			
	 		}
	 		else if (m_ServerAutoDetect_Client.getDetectedServerCount() <= 0)
	 		{
	 			EventQueueHandler.invokeLater(new Runnable()
	 			{
	 				@Override
	 				public void run()
	 				{
	 					jComboBox_DetectedServer.setSelectedItem(null);
	 					revalidate();
	 					repaint();
	 				}
	 			});
	 		}
	 	}
	
	  	 	/**
	  	 	 * Stores the project name reported by the server. When it differs from the remembered
	  	 	 * name, the remembered name is replaced and the settings file rewritten, so the next
	  	 	 * save or load proposes a file named after it; the same name reported again causes no
	  	 	 * write.
	  	 	 */
	  	 	@Override 	 	 	public void eventServer_SPITProject(SPIT_ClientInterface p_SPIT_Client)
	 	{
		 		if (p_SPIT_Client == null) return; 	
		 		m_SPITServer_ProjectName = p_SPIT_Client.getServerProjectName();
		 		 		 		if (m_LastSPITServer_ProjectName != null)
		 		{
		 			if (m_LastSPITServer_ProjectName.equals(m_SPITServer_ProjectName) == false)
		 			{
		 				m_LastSPITServer_ProjectName = m_SPITServer_ProjectName; 				
		 				writeIniFile(); 			
		 			}
		 		}
		 		refreshGUI();
		 	}
	
  	 	@Override 	public void eventServer_SPITProject_Closed(SPIT_ClientInterface p_SPIT_Client)
	 	{
		 		if (p_SPIT_Client == null) return; 	
		 		// Only the current name is cleared; the remembered name stays for file proposals.
		 		m_SPITServer_ProjectName = ""; 		
		 		refreshGUI();
		 	}
	
  	 	@Override 	 	public void eventServer_SPITProject_TransferStart(SPIT_ClientInterface p_SPIT_Client)
	 	{
		 		if (p_SPIT_Client == null) return; 		
		 			 	}
	
  	 	@Override 	 	public void eventServer_SPITProject_TransferEnd(SPIT_ClientInterface p_SPIT_Client)
	 	{
		 		if (p_SPIT_Client == null) return; 		
		 			 	}
	
  	 	@Override 	 	public void eventConnected(SPIT_ClientInterface p_SPIT_Client)
	 	{
		 		refreshGUI();
		
		 		// stop auto detection
		 		m_ServerAutoDetect_Client.stopDetection(this);
				// After connecting, detection stays stopped until a disconnect event restarts it,
				// and both the manual and the lost flag are cleared, which allows automatic
				// connection again later.
				m_ManuallyDisconnected = false;
				m_ConnectionLost = false;
		 }
	
	  	 	/**
	  	 	 * Records whether the connection was lost and queues a refresh, then restarts
	  	 	 * detection unless close() has run. Detected servers then pass through
	  	 	 * eventDetectedServer_Added again, which reconnects automatically unless the
	  	 	 * disconnect was manual or automatic connection is off.
	  	 	 */
	  	 	@Override 	public void eventDisconnected(SPIT_ClientInterface p_SPIT_Client, final boolean p_ConnectionLost)
	 	{
	 		m_ConnectionLost = p_ConnectionLost;
	 		EventQueueHandler.invokeLater( new Runnable()
	 		{
	 			@Override 			public void run()
	 			{
	 				refreshGUI();
	 			}
	 		});
	
		 		if (this.m_Closed == true) return; 		
		 		// automatically start detection again
		 		m_ServerAutoDetect_Client.startDetection(this);
		 	}
	
  	 	@Override 	 	public void eventSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 		// A type added on the client side gets a matching type object in the shared type
		 		// table model.
		 		SPITType_RXTXObject.addSPITType_RXTXObject(SPIT_Client.s_SelfReference, p_SPIT_Type_Interface);
	}
  	  	 	@Override 	 	public void eventSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 		 	}
  	
  	 	@Override 	 	public void eventSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 		// Removes the type object that belongs to the removed type.
		 		SPITType_RXTXObject.removeSPITType_RXTXObject(p_SPIT_Type_Interface);
		 	}

  	 	@Override 	 	public void eventRemoteSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 			 	}
	
  	 	@Override 	public void eventRemoteSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 			 	}
	
  	 	@Override 	public void eventRemoteSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type_Interface)
	 	{
		 		if (p_SPIT_Type_Interface == null) return; 		
		 			 	}
	
  	 	@Override 	public void eventSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		         	// Local objects become trigger objects, while remote objects, handled below,
		         	// become remote objects.
		         	SPITTrigger_RXTXObject.addSPITTrigger_RXTXObject(SPIT_Client.s_SelfReference, p_SPIT_Object_Interface);
		
		 	}
	
  	 	@Override 	public void eventSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		 			 	}
	
  	 	public void eventSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		         	// Removes the trigger object linked to the removed object.
		         	SPITTrigger_RXTXObject.removeSPITTrigger_RXTXObject(p_SPIT_Object_Interface);
		 		
		 	}
	
  	 	@Override 	 	public void eventRemoteSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		         	// Remote objects reported by the client get an entry in the shared remote
		         	// object model.
		         	SPITRemote_RXTXObject.addSPITRemote_RXTXObject(SPIT_Client.s_SelfReference, p_SPIT_Object_Interface);
		
		 	}
	
  	 	@Override 	public void eventRemoteSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		 			 	}
	
  	 	public void eventRemoteSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface)
	 	{
		 		if (p_SPIT_Object_Interface == null) return; 		
		         	// Removes the remote object entry linked to the removed remote object.
		         	SPITRemote_RXTXObject.removeSPITRemote_RXTXObject(p_SPIT_Object_Interface);
		 		
		 	}
	
  	 	/**
  	 	 * Handles two independent checks, so one event could match both. A change from the
  	 	 * position panel applies the new position to the type object selected in the table and
  	 	 * reloads its messages into the trigger command panel; an rxtxDeviceChanged event from the
  	 	 * type object this frame listens to repaints the per-type device table. Events from other
  	 	 * sources are ignored.
  	 	 */
  	 	@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getSource() == jPanel_RXTXTriggerPosition1)
			{
				SPITType_RXTXObject o_SPITType_RXTXObject = getSelectedSPITType_RXTXObject();
				if (o_SPITType_RXTXObject != null)
				{
					o_SPITType_RXTXObject.setRXTXObjectPosition(jPanel_RXTXTriggerPosition1.getSelectedPosition());
					jPanel_TriggerRXTXMessageCommands.setRXTXMessageObject(o_SPITType_RXTXObject, o_SPITType_RXTXObject.getRXTXMessageObject());
				}
				refreshGUI();
			}
			if (evt.getSource() == m_SelectedSPITType_RXTXObject && "rxtxDeviceChanged".equals(evt.getPropertyName()) == true)
			{
				jTable_SPITType_RXTX_Devices.repaint();
				refreshGUI();
			}
			
		}
	
  	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton_Add_CommDevice;
    private javax.swing.JButton jButton_Add_LANDevice;
    private javax.swing.JButton jButton_Connect;
    private javax.swing.JButton jButton_Disconnect;
    private javax.swing.JButton jButton_Help;
    private javax.swing.JButton jButton_Load;
    private javax.swing.JButton jButton_RemoveDevice;
    private javax.swing.JButton jButton_Save;
    private javax.swing.JButton jButton_ShowSettings;
    private javax.swing.JCheckBox jCheckBox_AutomaticConnect;
    private javax.swing.JCheckBox jCheckBox_LoadLastProject;
    /**
     * Its items are detected servers; jButton_ConnectActionPerformed casts the selected item to
     * this type.
     */
    private javax.swing.JComboBox<ServerAutoDetect.DetectedServer> jComboBox_DetectedServer;
    private javax.swing.JLabel jLabel_LANError;
    private javax.swing.JLabel jLabel_LANIcon;
    private javax.swing.JLabel jLabel_LANPort;
    private javax.swing.JLabel jLabel_RemoteFilter;
    private javax.swing.JLabel jLabel_RemoteFilter1;
    private JLabel_ResizeFrame jLabel_ResizeFrame1;
    private javax.swing.JLabel jLabel_SPIT_ObjectHeader1;
    private javax.swing.JLabel jLabel_SPIT_TypeHeader;
    private javax.swing.JLabel jLabel_SelectServer;
    private javax.swing.JLabel jLabel_Server;
    private javax.swing.JLabel jLabel_ServerComputerName;
    private javax.swing.JLabel jLabel_ServerName;
    private javax.swing.JLabel jLabel_ServerProject;
    private javax.swing.JLabel jLabel_ServerProjectName;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanel_LANSettings;
    private javax.swing.JPanel jPanel_ProjectSettings;
    private CalreVia.JPanel_RXTXTriggerPosition jPanel_RXTXTriggerPosition1;
    private javax.swing.JPanel jPanel_RXTX_Device_Buttons;
    private javax.swing.JPanel jPanel_RXTX_Device_Settings;
    private javax.swing.JPanel jPanel_Remote;
    private javax.swing.JPanel jPanel_RemoteObjects;
    /**
     * Command panel for remote objects; changedIsLearning turns its learning off when the trigger
     * panel starts learning.
     */
    private JPanel_RXTXMessageCommands jPanel_RemoteRXTXMessageCommands;
    private javax.swing.JPanel jPanel_RemoteRXTXMessages;
    private javax.swing.JPanel jPanel_SPITTrigger_RXTXObjects;
    private javax.swing.JPanel jPanel_SPIT_Type_RXTXObjects;
    private javax.swing.JPanel jPanel_Settings;
    private javax.swing.JPanel jPanel_Trigger;
    /**
     * Command panel for type objects; changedIsLearning turns its learning off when the remote
     * panel starts learning.
     */
    private JPanel_RXTXMessageCommands jPanel_TriggerRXTXMessageCommands;
    private javax.swing.JPanel jPanel_TriggerRXTXMessages;
    private javax.swing.JScrollPane jScrollPane_RXTX_Devices;
    private javax.swing.JScrollPane jScrollPane_RemoteObjects;
    private javax.swing.JScrollPane jScrollPane_SPITTrigger_RXTXObjects;
    private javax.swing.JScrollPane jScrollPane_SPITTrigger_RXTX_Devices;
    private javax.swing.JScrollPane jScrollPane_SPITType_RXTXObjects;
    private javax.swing.JSplitPane jSplitPane_Remote;
    private javax.swing.JSplitPane jSplitPane_Trigger;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTable jTable_RXTX_Devices;
    private javax.swing.JTable jTable_SPITRemote_RXTXObjects;
    private javax.swing.JTable jTable_SPITTrigger_RXTXObjects;
    private javax.swing.JTable jTable_SPITType_RXTXObjects;
    private javax.swing.JTable jTable_SPITType_RXTX_Devices;
    private javax.swing.JTextField jTextField_LANServerPort;
    private javax.swing.JTextField jTextField_RemoteFilter;
    private javax.swing.JTextField jTextField_RemoteFilter1;
    // End of variables declaration//GEN-END:variables
}
