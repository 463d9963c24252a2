/*
 * Manages one serial port at a time. connect looks the port up among jSerialComm's ports by system
 * name, sets its parameters, opens it and registers a data listener whose events arrive in
 * eventSerialPort. That method forwards each raw event, reads the available bytes and hands them
 * to the listeners, or closes the port when the device disconnects. The current port lives in
 * m_SerialPort, guarded by m_SyncConnection. closePort clears it before closing, so a user
 * disconnect and a port-disconnect event cannot both close or report the same port. Status values
 * 0 and 1 reach listeners as connection events.
 */
package LiveCommSerial;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One serial port connection over jSerialComm: opens a port by its system port name,
 * receives with a data listener and reports status, data and errors to its listeners.
 */
public class CommSerialPortConnection
{
	/**
	 * Connection status values passed to eventCommSerialPortConnection: 0 after a close, 1 after a
	 * successful open.
	 */
	private static final int CONNECTION_NONE = 0;
	private static final int CONNECTION_CONNECTED = 1;

	private SerialPort m_SerialPort;
	/**
	 * Copy-on-write, so events fired on the port's event thread can iterate while listeners are
	 * added or removed from another thread.
	 */
	private final CopyOnWriteArrayList<CommSerialPortEventListener> m_Listeners = new CopyOnWriteArrayList<CommSerialPortEventListener>();

	//SYNCHRONIZER
	private final Object m_SyncConnection = new Object();

	public CommSerialPortConnection()
	{
	}

//-------------------------------------------------------------------------------------------
// CONNECT / DISCONNECT
//-------------------------------------------------------------------------------------------
	//stopBits and parity are the jSerialComm constants (ONE_STOP_BIT.., NO_PARITY..)
	public boolean connect(String p_PortName, int p_BaudRate, int p_DataBits, int p_StopBits, int p_Parity)
	{
		// Any port already held is closed first, with a status-0 event, so one instance never
		// holds two open ports.
		disconnect();

		SerialPort o_SerialPort = null;
		// Matches the exact system port name, e.g. "COM3" or "ttyUSB0"; with no match, listeners
		// get an IOException and connect returns false.
		for(SerialPort o_Port : SerialPort.getCommPorts())
		{
			if(o_Port.getSystemPortName().equals(p_PortName))
			{
				o_SerialPort = o_Port;
				break;
			}
		}
		if(o_SerialPort == null)
		{
			fireException(new IOException("Serial port not found: " + p_PortName));
			return false;
		}

		// Parameters are set before opening; if opening fails, the port is never stored, so
		// nothing needs closing.
		o_SerialPort.setComPortParameters(p_BaudRate, p_DataBits, p_StopBits, p_Parity);
		if(!o_SerialPort.openPort())
		{
			fireException(new IOException("Serial port " + p_PortName + " could not be opened (error " + o_SerialPort.getLastErrorCode() + ")"));
			return false;
		}

		// The port is stored before the data listener is added, because eventSerialPort drops
		// events from any port that is not the current one.
		synchronized(m_SyncConnection)
		{
			m_SerialPort = o_SerialPort;
		}
		o_SerialPort.addDataListener(new SerialPortDataListener()
		{
			@Override
			public int getListeningEvents()
			{
				// Only data-available and port-disconnected events are delivered, combined as bit
				// flags.
				return SerialPort.LISTENING_EVENT_DATA_AVAILABLE | SerialPort.LISTENING_EVENT_PORT_DISCONNECTED;
			}

			@Override
			public void serialEvent(SerialPortEvent p_SerialPortEvent)
			{
				eventSerialPort(p_SerialPortEvent);
			}
		});
		fireConnection(CONNECTION_CONNECTED);
		return true;
	}

	public void disconnect()
	{
		// Hands the current port to closePort; with no port, nothing happens and no event fires.
		closePort(m_SerialPort);
	}

	//Closes the port once, also when called again for the same port
	private void closePort(SerialPort p_SerialPort)
	{
		synchronized(m_SyncConnection)
		{
			// Only a caller that still finds this port current clears it. A second call for the
			// same port, or a call for a port already replaced, returns here without closing or
			// firing.
			if(p_SerialPort == null || p_SerialPort != m_SerialPort)
				return;
			m_SerialPort = null;
		}
		// The field is already cleared here, so isConnected reports false to listeners of the
		// status-0 event.
		p_SerialPort.closePort();
		fireConnection(CONNECTION_NONE);
	}

	public boolean isConnected()
	{
		// Local copy, because another thread can clear the field between the null check and
		// isOpen.
		SerialPort o_SerialPort = m_SerialPort;
		return o_SerialPort != null && o_SerialPort.isOpen();
	}

	public SerialPort getCommPort()
	{
		return m_SerialPort;
	}

//-------------------------------------------------------------------------------------------
// RECEIVE / SEND
//-------------------------------------------------------------------------------------------
	private void eventSerialPort(SerialPortEvent p_SerialPortEvent)
	{
		SerialPort o_SerialPort = p_SerialPortEvent.getSerialPort();
		// Events from a port that was closed or replaced are ignored.
		if(o_SerialPort != m_SerialPort)
			return;

		// Every event, a disconnect included, first goes raw to each listener.
		for(CommSerialPortEventListener o_Listener : m_Listeners)
			o_Listener.eventCommSerialPortComm(new CommSerialPortEvent(p_SerialPortEvent));

		// A disconnect closes the port and reports status 0; no read is tried.
		if(p_SerialPortEvent.getEventType() == SerialPort.LISTENING_EVENT_PORT_DISCONNECTED)
		{
			closePort(o_SerialPort);
			return;
		}

		// Sizes the buffer to what is available now, e.g. 12 bytes gives a 12-byte buffer; zero or
		// a negative count reads nothing.
		int intAvailable = o_SerialPort.bytesAvailable();
		if(intAvailable <= 0)
			return;
		byte[] o_Bytes = new byte[intAvailable];
		int intRead = o_SerialPort.readBytes(o_Bytes, intAvailable);
		// A negative count is reported as an IOException. Otherwise listeners get the buffer and
		// the count actually read, which can be less than its length.
		if(intRead < 0)
		{
			fireException(new IOException("Serial port " + o_SerialPort.getSystemPortName() + " read error (error " + o_SerialPort.getLastErrorCode() + ")"));
			return;
		}
		if(intRead > 0)
		{
			for(CommSerialPortEventListener o_Listener : m_Listeners)
				o_Listener.eventCommSerialPortDataReceived(o_Bytes, intRead);
		}
	}

	public void write(byte[] p_Bytes, int p_Length)
	{
		// Without a connection the bytes are dropped silently; a negative return from writeBytes
		// reaches listeners as an IOException.
		SerialPort o_SerialPort = m_SerialPort;
		if(o_SerialPort == null)
			return;
		if(o_SerialPort.writeBytes(p_Bytes, p_Length) < 0)
			fireException(new IOException("Serial port " + o_SerialPort.getSystemPortName() + " write error (error " + o_SerialPort.getLastErrorCode() + ")"));
	}

//-------------------------------------------------------------------------------------------
// LISTENER
//-------------------------------------------------------------------------------------------
	public void addCommSerialPortEventListener(CommSerialPortEventListener p_Listener)
	{
		// A listener added twice is kept once.
		m_Listeners.addIfAbsent(p_Listener);
	}

	public void removeCommSerialPortEventListener(CommSerialPortEventListener p_Listener)
	{
		m_Listeners.remove(p_Listener);
	}

	private void fireConnection(int p_ConnectionStatus)
	{
		for(CommSerialPortEventListener o_Listener : m_Listeners)
			o_Listener.eventCommSerialPortConnection(p_ConnectionStatus);
	}

	private void fireException(Exception p_Exception)
	{
		for(CommSerialPortEventListener o_Listener : m_Listeners)
			o_Listener.eventCommSerialPortException(p_Exception);
	}

//-------------------------------------------------------------------------------------------
// STATIC
//-------------------------------------------------------------------------------------------
	public static ArrayList<SerialPort> getSerialPorts()
	{
		// A new mutable list of the ports present at the time of the call.
		return new ArrayList<SerialPort>(Arrays.asList(SerialPort.getCommPorts()));
	}

	//jSerialComm unpacks its native library from its jar into a folder named by this id
	public static void loadLibrary(String p_AppName)
	{
		System.setProperty("fazecast.jSerialComm.appid", p_AppName);
	}
}
