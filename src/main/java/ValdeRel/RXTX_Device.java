/*
 * Keeps a process-wide registry of serial (USB) and network (LAN) devices in a static table model,
 * where every constructed RXTX_Device registers itself, and drives Swing tables that show each
 * device's type, name and connection. Each device hands connect, disconnect and sending to its
 * RXTX_Connection, and reports changes as property events that the table model turns into row
 * refreshes or, on close, into removal. A background thread can call connectAll every
 * s_AutoConnection_Pause milliseconds until stopAutoConnection clears the flag and wakes it. save
 * writes a count and then each device, and load reads them back by constructing devices. Received
 * bytes are passed to the static RXTXMessageListener list.
 */
package ValdeRel;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import CalreVia.SPITType_RXTX_Devices_TableModel;

import SwingModelPackage.SinglePropertyChangeSupport;
import SwingModelPackage.TableAndListModel;

import SwingToolTipPackage.PopUpToolTip;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class RXTX_Device implements Externalizable
{
	/**
	 * Written first by writeExternal; readExternal reads it and discards it.
	 */
	public static final int SOFTWAREVERSION = 1;//Serializer

	/**
	 * Set by setRXTX_Connection from the connection's class, and used by getIcon and by
	 * readExternal to pick which connection class to build.
	 */
	public static final String RXTX_DEVICETYPE_USB = "USB";
	public static final String RXTX_DEVICETYPE_LAN = "Lan";

	/**
	 * Property names fired through each device's m_PropertyChangeSupport: RXTX_Device_TableModel
	 * refreshes the row for name and connection events and removes the device on the close event.
	 */
	public static String PROP_DEVICE_NAME = "rxtx_device_name";	
	public static String PROP_DEVICE_CONNECTION = "rxtx_device_connection";	
	public static String PROP_DEVICE_CLOSE = "rxtx_device_close";	

	//for all views in the client
	public static RXTX_Device_TableModel s_RXTX_Device_TableModel = new RXTX_Device_TableModel();
	//Helper
	public static SPITType_RXTX_Devices_TableModel s_SPITType_RXTX_Devices_TableModel = new SPITType_RXTX_Devices_TableModel();

	public static ImageIcon s_Icon = new ImageIcon(RXTX_Device.class.getResource("/IconsPackage/icon.png"));
	public static ImageIcon s_Icon_USB = new ImageIcon(RXTX_Device.class.getResource("/IconsPackage/USBPlug_White.png"));
	public static ImageIcon s_Icon_LAN = new ImageIcon(RXTX_Device.class.getResource("/IconsPackage/LANPlug.png"));
	public static ImageIcon s_Icon_Connected = new ImageIcon(RXTX_Device.class.getResource("/IconsPackage/Icon_Connected.png"));
	public static ImageIcon s_Icon_Disconnected = new ImageIcon(RXTX_Device.class.getResource("/IconsPackage/Icon_Disconnected.png"));

	/**
	 * The count is the size of the shared static table model, so it includes every constructed
	 * device that has not been closed.
	 */
	public static int getRXTX_DeviceCount()
	{
		return s_RXTX_Device_TableModel.size();
	}
	/**
	 * Only negative indexes are caught here; the upper bound is left to the model's get.
	 */
	public static RXTX_Device getRXTX_Device(int p_Index)
	{
		if(p_Index < 0)
			return null;

		return s_RXTX_Device_TableModel.get(p_Index);
	}

	/**
	 * Linear search by ID in the static model; null returns null before the model's search, which
	 * needs a non-null ID.
	 */
	public static RXTX_Device getRXTX_Device(String p_ID)
	{
		if(p_ID == null)
			return null;

		return s_RXTX_Device_TableModel.getRXTX_Device(p_ID);
	}
	/**
	 * Walks backwards because close fires PROP_DEVICE_CLOSE, which makes the table model remove
	 * that device; going from the end keeps the indexes not yet visited valid while the list
	 * shrinks.
	 */
	public static void closeAll()
	{
		for(int intDevice=s_RXTX_Device_TableModel.size()-1;intDevice>= 0;intDevice--)
		{
			RXTX_Device o_RXTX_Device = s_RXTX_Device_TableModel.getRXTX_Device(intDevice);
			if(o_RXTX_Device != null)
				o_RXTX_Device.close();
		}
	}

	/**
	 * Stream layout is an int count followed by each device's writeExternal record, in model
	 * order; load mirrors this exactly.
	 */
	public static void save(ObjectOutputStream out) throws IOException
	{
		int intDeviceCount = s_RXTX_Device_TableModel.size();
		out.writeInt(intDeviceCount);

		for(int intDevice=0;intDevice< intDeviceCount;intDevice++)
		{
			RXTX_Device o_RXTX_Device = s_RXTX_Device_TableModel.getRXTX_Device(intDevice);
			o_RXTX_Device.writeExternal(out);
		}
	}

	/**
	 * Each new RXTX_Device registers itself in its constructor, so building it is enough to add
	 * it; readExternal then overwrites its random ID and default name. Devices already registered
	 * stay, and loaded ones are appended after them.
	 */
	public static void load(ObjectInputStream in) throws IOException,ClassNotFoundException
	{
		int intDeviceCount = in.readInt();
		for(int intDevice=0;intDevice< intDeviceCount;intDevice++)
		{
			RXTX_Device o_RXTX_Device = new RXTX_Device();
			o_RXTX_Device.readExternal(in);
		}
	}
	//Reconnect to all RXTX_Devices
	public static void connectAll()
	{
		int intDeviceCount = getRXTX_DeviceCount();

		// The comm port list is refreshed once before the pass rather than once per device.
		RXTX_Connection_CommDevice.refreshCommPorts();

		for(int intDevice=0;intDevice<intDeviceCount;intDevice++)
		{
			RXTX_Device o_RXTX_Device = getRXTX_Device(intDevice);
			// Devices that are already connected, or were flagged as manually disconnected, are
			// skipped.
			if(o_RXTX_Device != null && o_RXTX_Device.getIsConnected() == false && o_RXTX_Device.getManuallyDisconnected() == false)
				o_RXTX_Device.connect();
		}
	}
	/**
	 * Leaves m_ManuallyDisconnected unchanged, so a running auto-connection reconnects these
	 * devices on its next pass.
	 */
	public static void disconnectAll()
	{
		int intDeviceCount = getRXTX_DeviceCount();

		for(int intDevice=0;intDevice<intDeviceCount;intDevice++)
		{
			RXTX_Device o_RXTX_Device = getRXTX_Device(intDevice);
			o_RXTX_Device.disconnect();
		}
	}

	/**
	 * Milliseconds, since it is passed to Object.wait: 15000 means one pass every 15 seconds.
	 */
	public static int s_AutoConnection_Pause = 15000;
	public static boolean s_AutoConnection = false;
	public static Thread s_Thread_AutoConnection;
	public static final Object s_SyncAutoConnection = new Object();

	/**
	 * Returns at once if the flag is already set, so a second call starts no second thread.
	 */
	public static void startAutoConnection()
	{
		if(s_AutoConnection == true)
			return;

		if(s_Thread_AutoConnection != null)
		{

		}

		s_AutoConnection = true;

		Runnable o_RunnableAutoConnection = new Runnable()
		{
			public void run()
			{
				// One pass runs straight away, so devices do not wait a full pause before their
				// first connect.
				connectAll();

				// The identity check lets a thread that has been replaced exit: after stop and
				// then start, the static field points to the new thread and the old loop ends.
				while(s_AutoConnection == true && s_Thread_AutoConnection == Thread.currentThread())
				{
					synchronized(s_SyncAutoConnection)
					{
						try
						{
							// wait releases the monitor, and stopAutoConnection's notifyAll ends
							// the pause early; any exception, including interruption, is swallowed
							// and the loop simply checks again.
							s_SyncAutoConnection.wait(s_AutoConnection_Pause); 
						}
						catch(Exception e2){};

						// Checked again after waking so that a stop during the pause does not
						// cause one more connectAll.
						if(s_AutoConnection == true && s_Thread_AutoConnection == Thread.currentThread())
							connectAll();
					}
				}

				// The static reference is cleared only if this thread still owns it, so a newer
				// thread's reference is left alone.
				if(s_Thread_AutoConnection == Thread.currentThread())
					s_Thread_AutoConnection = null;
			}
		};

		s_Thread_AutoConnection = new Thread(o_RunnableAutoConnection);
		s_Thread_AutoConnection.start();

	}
	/**
	 * The flag is cleared before notifyAll under the same lock, so the woken thread sees false on
	 * its recheck and leaves its loop; this method does not wait for the thread to finish.
	 */
	public static void stopAutoConnection()
	{
		s_AutoConnection = false;
		synchronized(s_SyncAutoConnection)
		{
			s_SyncAutoConnection.notifyAll();
		}
	}
	
	
	
	
	//================================================================================
	// RXTX_Device

	protected String m_DeviceType;
	/**
	 * A random UUID by default, replaced by readExternal or setID.
	 */
	protected String m_ID;
	protected String m_Name;
	protected RXTX_Connection m_RXTX_Connection;
	//Let your AutoConnection go. This means you don't want to connect this device.
	protected boolean m_ManuallyDisconnected;
	protected Charset m_Charset;
	protected SinglePropertyChangeSupport m_PropertyChangeSupport ;

	/**
	 * initMembers must run before registration, because the table model's addRXTX_Device attaches
	 * itself through m_PropertyChangeSupport, which initMembers creates.
	 */
	public RXTX_Device()
	{
		initMembers();

		s_RXTX_Device_TableModel.addRXTX_Device(this);
		s_SPITType_RXTX_Devices_TableModel.addRXTX_Device(this);
	}

	private void initMembers()
	{
		m_DeviceType = "";
		m_ID = UUID.randomUUID().toString();
		m_Name = "RXTX_Device";

		m_ManuallyDisconnected = false;

		m_PropertyChangeSupport = new SinglePropertyChangeSupport(this);
	}
	//Free Device
	public void close()
	{
		disconnect();

		if(m_PropertyChangeSupport != null)
		{
			m_PropertyChangeSupport.firePropertyChange(PROP_DEVICE_CLOSE, this, null);
			m_PropertyChangeSupport.clear();
		}

	}
	/**
	 * Returns false when no connection is attached; otherwise returns the connection's own result.
	 */
	public boolean connect()
	{
		if(m_RXTX_Connection == null)
			return false;

		return m_RXTX_Connection.connect();
	}
	public void disconnect()
	{
		if(m_RXTX_Connection == null)
			return;

		m_RXTX_Connection.disconnect();
	}
	public String getDeviceType(){return m_DeviceType;}
	/**
	 * Returns false and changes nothing for null or an unchanged ID; unlike setName it fires no
	 * event, so tables are not refreshed.
	 */
	public boolean setID(String p_ID)
	{
		if(p_ID == null)
			return false;

		if(p_ID.equals(m_ID) == true)
			return false;

		this.m_ID = p_ID;

		return true;
	}
	public String getID(){return m_ID;}
	/**
	 * Null or unchanged names return false without firing; otherwise PROP_DEVICE_NAME carries the
	 * old and new names so the table model refreshes the row.
	 */
	boolean setName(String p_Name)
	{
		if(p_Name == null)
			return false;

		if(p_Name.equals(m_Name) == true)
			return false;

		String stringOldName = m_Name;
		this.m_Name = p_Name;
		m_PropertyChangeSupport.firePropertyChange(PROP_DEVICE_NAME, stringOldName, m_Name);

		return true;
	}
	public String getName(){return m_Name;}

	/**
	 * An empty type, as set by initMembers, matches neither case and gives no icon.
	 */
	public Icon getIcon()
	{
		switch(m_DeviceType)
		{
			case RXTX_DEVICETYPE_USB:
				return s_Icon_USB;
			case RXTX_DEVICETYPE_LAN:
				return s_Icon_LAN;
		}
		return null;
	}
	/**
	 * Compares by identity, so attaching the same connection again returns false. A connection of
	 * neither known class keeps the previous device type.
	 */
	public boolean setRXTX_Connection(RXTX_Connection p_RXTX_Connection)
	{
		if(p_RXTX_Connection == m_RXTX_Connection)
			return false;

		this.m_RXTX_Connection = p_RXTX_Connection;

		if(p_RXTX_Connection instanceof RXTX_Connection_CommDevice)
			m_DeviceType = RXTX_DEVICETYPE_USB;
		else if(p_RXTX_Connection instanceof RXTX_Connection_LANDevice)
			m_DeviceType = RXTX_DEVICETYPE_LAN;

		m_PropertyChangeSupport.firePropertyChange(PROP_DEVICE_CONNECTION, false, true);

		return true;
	}
	public RXTX_Connection getRXTX_Connection(){return m_RXTX_Connection;}

	/**
	 * The old value is derived from the new one: status 1 fires 0 to 1, status 0 fires 1 to 0, so
	 * old and new always differ.
	 */
	public boolean eventConnectionStatus(int p_ConnectionStatus)
	{
		m_PropertyChangeSupport.firePropertyChange(PROP_DEVICE_CONNECTION, 1- p_ConnectionStatus, p_ConnectionStatus);
		return true;
	}

	public boolean getIsConnected()
	{
		if(m_RXTX_Connection == null)
			return false;
		return m_RXTX_Connection.getIsConnected();
	}
	//Let your AutoConnection go. This means you don't want to connect this device.
	public void setManuallyDisconnected(boolean p_ManuallyDisconnected){m_ManuallyDisconnected = p_ManuallyDisconnected;}
	public boolean getManuallyDisconnected(){return m_ManuallyDisconnected;}

	/**
	 * The decoded string is used only for the console line; listeners get the raw array and
	 * length. A length larger than the array makes the String constructor throw before listeners
	 * are called.
	 */
	public void eventDataReceived(byte[] p_BytesRead,int p_DataLength)
	{
		String stringRead = new String(p_BytesRead,0,p_DataLength,RXTXMessageObject.s_Charset);

		System.out.println("RXTX_Device eventDataReceived BytesLength: "+stringRead.length()+" Message: "+stringRead);

		notifyRXTXMessageReceived(this,p_BytesRead,p_DataLength);
	}
	/**
	 * Refuses to send when no connection is attached or it reports itself not connected.
	 */
	public boolean sendMessage(byte[] p_MessageBytes,int p_DataLength)
	{
		if(m_RXTX_Connection == null)
			return false;

		if(m_RXTX_Connection.getIsConnected() == false)
			return false;

		return m_RXTX_Connection.sendMessage(p_MessageBytes , p_DataLength);
	}

	public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		if(p_PropertyChangeListener == null)
			return;
		
		if(m_PropertyChangeSupport != null)
			m_PropertyChangeSupport.addPropertyChangeListener(p_PropertyChangeListener);
	}
	public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		if(m_PropertyChangeSupport != null)
			m_PropertyChangeSupport.removePropertyChangeListener(p_PropertyChangeListener);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(SOFTWAREVERSION);

		out.writeUTF(m_DeviceType);
		out.writeUTF(m_ID);
		out.writeUTF(m_Name);

		if(m_RXTX_Connection != null)
			m_RXTX_Connection.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException
	{
		in.readInt();//SOFTWAREVERSION

		String stringDeviceType = in.readUTF();
		this.m_ID = in.readUTF();
		this.m_Name = in.readUTF();

		switch(stringDeviceType)
		{
			case RXTX_Device.RXTX_DEVICETYPE_USB:
				RXTX_Connection o_RXTX_Connection = new RXTX_Connection_CommDevice(this);
				setRXTX_Connection(o_RXTX_Connection);
				o_RXTX_Connection.readExternal(in);
				break;
			case RXTX_Device.RXTX_DEVICETYPE_LAN:
				o_RXTX_Connection = new RXTX_Connection_LANDevice(this);
				setRXTX_Connection(o_RXTX_Connection);
				o_RXTX_Connection.readExternal(in);
				break;
		}
	}
	

	//================================================================================
	private static ArrayList<RXTX_Device.RXTXMessageListener> s_MessageListeners = new ArrayList<RXTX_Device.RXTXMessageListener>();
	private static final Object s_SyncMessageListener = new Object();

	public static interface RXTXMessageListener
	{
		public void eventMessageReceived(RXTX_Device p_RXTX_Device, byte[] p_BytesRead,int p_DataLength);
	}

	/**
	 * Null listeners and listeners already in the list are ignored, so each is called at most once
	 * per message.
	 */
	public static void addRXTXMessageListener(RXTXMessageListener p_RXTXMessageListener)
	{
		if(p_RXTXMessageListener == null)
			return;

		synchronized(s_SyncMessageListener)
		{
			if(s_MessageListeners.contains(p_RXTXMessageListener) == true)
				return;

			s_MessageListeners.add(p_RXTXMessageListener);
		}
	}
	public static void removeRXTXMessageListener(RXTXMessageListener p_RXTXMessageListener)
	{
		if(p_RXTXMessageListener == null)
			return;

		synchronized(s_SyncMessageListener)
		{
			s_MessageListeners.remove(p_RXTXMessageListener);
		}
	}

	/**
	 * Null data or a length of zero or less is dropped. The list is copied under the lock and
	 * listeners are called outside it, so a listener may add or remove listeners during the call
	 * without changing this loop. All listeners receive the same byte array.
	 */
	public static void notifyRXTXMessageReceived(RXTX_Device p_RXTX_Device,byte[] p_BytesRead,int p_DataLength)
	{
		if(p_BytesRead == null)
			return;
		if(p_DataLength <= 0)
			return;

		ArrayList<RXTXMessageListener> o_MessageListeners;
		synchronized(s_SyncMessageListener)
		{
			if(s_MessageListeners.size() <= 0)
				return;

			o_MessageListeners = new  ArrayList<RXTX_Device.RXTXMessageListener>(s_MessageListeners.size());
			o_MessageListeners.addAll(s_MessageListeners);
		}

		for(int intListener=0;intListener< o_MessageListeners.size();intListener++)
		{
			RXTXMessageListener o_RXTXMessageListener = o_MessageListeners.get(intListener);
			if(o_RXTXMessageListener != null)
				o_RXTXMessageListener.eventMessageReceived(p_RXTX_Device,p_BytesRead,p_DataLength);
		}
	}
	
	
	//================================================================================
	public static class RXTX_Device_TableModel extends TableAndListModel<RXTX_Device> implements PropertyChangeListener
	{
		public static final int COLUMNCOUNT = 3;

		public static final int COLUMNINDEX_DEVICETYPE = 0;
		public static final int COLUMNINDEX_DEVICENAME = 1;
		public static final int COLUMNINDEX_DEVICECONNECTION = 2;

		/**
		 * Annotated as LiveLanguageString, and the model registers with LiveLanguage under
		 * "SPIT_RXTX" in its constructor.
		 */
		@LiveLanguageString
		public static String COLUMN_DEVICETYPE = "";//RXTX_DeviceType
		@LiveLanguageString
		public static String COLUMN_DEVICENAME = "Name";
		@LiveLanguageString
		public static String COLUMN_DEVICECONNECTION = "Connection";

		/**
		 * Set only by finishJTable; getValue changes this renderer's icon when it reads the
		 * connection column.
		 */
		private TableCellEditorRenderer_String m_TableCellRenderer_Connection;

		private final Object m_SyncObject = new Object();

		public RXTX_Device_TableModel()
		{
			super(false);

			initMembers();

			LiveLanguage.addLanguageListener(this, "SPIT_RXTX");
		}

		private void initMembers()
		{

		}
		/**
		 * Sets string comparators for all three columns, then gives each column a combined editor
		 * and renderer; the type column is at most 80 pixels wide, and the table gets the
		 * PopUpToolTip menu.
		 */
		public void finishJTable(JTable p_JTable)
		{
			if(p_JTable == null)
				return;

			TableRowSorter o_TableRowSorter = new TableRowSorter(this);
			o_TableRowSorter.setComparator(COLUMNINDEX_DEVICETYPE, TableAndListModel.getStringComparator_Normal());
			o_TableRowSorter.setComparator(COLUMNINDEX_DEVICENAME, TableAndListModel.getStringComparator_Normal());
			o_TableRowSorter.setComparator(COLUMNINDEX_DEVICECONNECTION, TableAndListModel.getStringComparator_Normal());

			super.finishJTable(p_JTable, o_TableRowSorter, null);

			TableColumnModel o_TableColumnModel = p_JTable.getColumnModel();

			TableColumn o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICETYPE);
			if(o_TableColumn  != null)
			{
				o_TableColumn.setMaxWidth(80);

				TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
				o_TableCellEditorRenderer_String.setIconAutomatic(1);
				o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.LEADING);
				o_TableCellEditorRenderer_String.setToolTipText_Automatic (2);

				o_TableCellEditorRenderer_String.setToolTipTextAt(false, false);//Disable Full_Text,Button
				
				o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
				o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
			}

			o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICENAME);
			if (o_TableColumn != null)
			{
				TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
				o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.CENTER);
				o_TableCellEditorRenderer_String.setToolTipText_Automatic (2);
				o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);//Enable Full_Text,Button

				o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
				o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
			}

			o_TableColumn = o_TableColumnModel.getColumn(COLUMNINDEX_DEVICECONNECTION);
			if(o_TableColumn  != null)
			{
				TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
				o_TableCellEditorRenderer_String.setToolTipText_Automatic (2);
				o_TableCellEditorRenderer_String.setHorizontalAlignment(SwingConstants.CENTER);
				o_TableCellEditorRenderer_String.setToolTipTextAt(false, true);//Enable Full_Text,Button

				o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
				o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
				m_TableCellRenderer_Connection = o_TableCellEditorRenderer_String;
			}

			p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		}
		public boolean contains(String p_ID)
		{
			if(p_ID == null)
				return false;

			RXTX_Device o_RXTX_Device = getRXTX_Device(p_ID);
			if(o_RXTX_Device == null)
				return false;

			return true;
		}
		/**
		 * Linear scan under m_SyncObject that skips null rows; p_ID must not be null, since it is
		 * the receiver of equals.
		 */
		public RXTX_Device getRXTX_Device(String p_ID )
		{
			synchronized(m_SyncObject)
			{
				for(int intDevice=0;intDevice< size();intDevice++)
				{
					RXTX_Device o_RXTX_Device = get(intDevice);
					if(o_RXTX_Device == null)
						continue;
					if(p_ID.equals(o_RXTX_Device.getID()) == true)
						return o_RXTX_Device;
				}
			}
			return null;
		}
		/**
		 * The model listens to the device only when add reports success, so a failed add attaches
		 * no listener.
		 */
		public void addRXTX_Device(RXTX_Device p_RXTX_Device)
		{
			if(p_RXTX_Device == null)
				return;

			if(add(p_RXTX_Device) == true)
			{
				p_RXTX_Device.addPropertyChangeListener(this);
			}
		}
		/**
		 * The listener is detached only when remove reports success.
		 */
		public void removeRXTX_Device(RXTX_Device p_RXTX_Device)
		{
			if(p_RXTX_Device == null)
				return;

			if(remove(p_RXTX_Device) == true)
				p_RXTX_Device.removePropertyChangeListener(this);
		}

		public void addSelectedRXTX_Device(JTable p_JTable,RXTX_Device p_RXTX_Device)
		{
			if(p_JTable == null)
				return;
			
			if(p_RXTX_Device == null)
				return;
	
			super.addSelectedElement(p_JTable, p_RXTX_Device);
		}
		public void removeSelectedRXTX_Device(JTable p_JTable,RXTX_Device p_RXTX_Device)
		{
			if(p_JTable == null)
				return;
			
			if(p_RXTX_Device == null)
				return;
			
			super.removeSelectedElement(p_JTable, p_RXTX_Device);
		}
		public RXTX_Device getRXTX_Device(int p_Index)
		{
			if(p_Index < 0)
				return null;

			return super.get(p_Index);
		}
		//================================================================================
		@Override
		public int getColumnCount()
		{
			return COLUMNCOUNT;
		}
		@Override
		public String getColumnName(int col)
		{
			switch(col)
			{
				case COLUMNINDEX_DEVICETYPE:
					return COLUMN_DEVICETYPE;
				case COLUMNINDEX_DEVICENAME:
					return COLUMN_DEVICENAME;
				case COLUMNINDEX_DEVICECONNECTION:
					return COLUMN_DEVICECONNECTION;
			}
			return "";
		}

		@Override
		public Object getValue(RXTX_Device p_RXTX_Device,int columnIndex)
		{
			String stringValue = "";

			RXTX_Device o_RXTX_Device = p_RXTX_Device;
			synchronized(m_SyncObject)
			{
				if(o_RXTX_Device == null)
					return stringValue;

				RXTX_Connection o_RXTX_Connection = o_RXTX_Device.getRXTX_Connection();

				switch(columnIndex)
				{
					case COLUMNINDEX_DEVICETYPE:
						stringValue = p_RXTX_Device.getDeviceType();
						break;
					case COLUMNINDEX_DEVICENAME:
						stringValue = p_RXTX_Device.getName();
						break;
					case COLUMNINDEX_DEVICECONNECTION:
						if(o_RXTX_Connection == null)
							return "";
						stringValue = o_RXTX_Connection.getConnectionString();

						if(o_RXTX_Connection.getIsConnected() == true)
							m_TableCellRenderer_Connection.setIcon(RXTX_Device.s_Icon_Connected );
						else
							m_TableCellRenderer_Connection.setIcon(RXTX_Device.s_Icon_Disconnected);
						break;
				}
			}

			return stringValue;
		}
		//================================================================================
		@Override
		public boolean isCellEditable(int row, int col)//Editable
		{
			switch(col)
			{
				case COLUMNINDEX_DEVICETYPE:
					return false;
				case COLUMNINDEX_DEVICENAME:
					return true;
				case COLUMNINDEX_DEVICECONNECTION:
					return false;
			}
			return false;
		}
		//================================================================================
		@Override
		public void setValue(RXTX_Device p_RXTX_Device,Object value, int col)
		{
			synchronized(m_SyncObject)
			{
				if(p_RXTX_Device == null)
					return;
			}

			switch(col)
			{
				case COLUMNINDEX_DEVICENAME:
					String stringValue = (String)value;
					p_RXTX_Device.setName(stringValue);
					break;
			}
		}
		//================================================================================
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if(evt.getSource() instanceof RXTX_Device)
			{
				RXTX_Device o_RXTX_Device = (RXTX_Device)evt.getSource();
				if(PROP_DEVICE_NAME.equals(evt.getPropertyName()) )
					changedElement(o_RXTX_Device);
				else if(PROP_DEVICE_CONNECTION.equals(evt.getPropertyName()) )
					changedElement(o_RXTX_Device);
				else if(PROP_DEVICE_CLOSE.equals(evt.getPropertyName()) )
					removeRXTX_Device(o_RXTX_Device);
			}
		}
	}
	public static RXTX_Device_Comparator s_RXTX_Device_Comparator = new RXTX_Device_Comparator();
	/**
	 * Orders devices by name, ignoring case, for example "usb" and "USB" compare equal; if either
	 * side is null the comparison returns 0.
	 */
	public static class RXTX_Device_Comparator implements Comparator<RXTX_Device>
	{
		@Override
		public int compare(RXTX_Device o1, RXTX_Device o2)
		{
			if(o1 == null || o2 == null)
			{
				//Comparision makes no sense here
				return 0;
			}
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	}
}
