/*
 * Wraps a serial COM port as a device connection: it keeps the port settings, opens and closes the
 * port through a CommSerialPortConnection, and forwards that connection's callbacks to the owning
 * RXTX_Device. Settings come from the individual setters, from a ";"-separated parameter string,
 * or from readExternal, and connect() passes them to the port connection as they stand at that
 * moment. connect() registers this object as event listener before opening and removes it again on
 * failure or disconnect, so status changes and received bytes reach the device only while a
 * connection exists. A static list model of available ports is shared by all instances and rebuilt
 * on each connect.
 */
package ValdeRel;

import CommListModelPackage.ListModel_SerialPorts;

import LiveCommSerial.CommSerialPortConnection;
import LiveCommSerial.CommSerialPortEvent;
import LiveCommSerial.CommSerialPortEventListener;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

//Klasse für eine COM Schnittstelle
//wird von RXTX_Device als Connectiontyp verwendet
public class RXTX_Connection_CommDevice extends RXTX_Connection implements CommSerialPortEventListener
{
    //DEFINES
    public static final int SOFTWAREVERSION = 1;
    /**
     * Shared by every instance and by any UI bound to it; refreshCommPorts() clears and refills
     * it, so its contents reflect the last refresh from any instance.
     */
    public static ListModel_SerialPorts s_ListModel_SerialPorts = new ListModel_SerialPorts();
    private static final String PARAM_DIVIDER=";";
    private int COMM_BAUDRATE = 9600;
    public static int CONNECTION_NONE = 0;
    public static int CONNECTION_CONNECTED = 1;
    
    //VARIABLEN
    private CommSerialPortConnection m_CommSerialPortConnection;
    private int m_ConnectionStatus;
    
    //Config Params
    private String m_CommPortName;
    private int m_CommBaudrate;
    private int m_CommDataBits;
    private int m_CommParity;
    private int m_CommStopBits;
    
    //SYNCHRONIZER
    private final Object m_SyncConnection = new Object();
    
    //KONSTRUKTOR
    public RXTX_Connection_CommDevice(RXTX_Device p_RXTX_Device)
    {
        // The constructor accepts a null device; in that case nothing is registered and the event
        // methods below skip forwarding.
        super(p_RXTX_Device);
        initMembers();
        if(p_RXTX_Device!=null)
            p_RXTX_Device.setRXTX_Connection(this);
    }
    
    //INIT MEMBERS
    private void initMembers()
    {
        // Defaults give 9600 baud, 8 data bits, no parity and one stop bit, with an empty port
        // name until one is set.
        m_CommPortName = "";
        m_CommBaudrate = COMM_BAUDRATE;     
        m_CommDataBits = 8;
        m_CommParity = SerialPort.NO_PARITY;
        m_CommStopBits = SerialPort.ONE_STOP_BIT;
        m_ConnectionStatus = CONNECTION_NONE;
        // Created once per instance and never replaced in this class, so connect, disconnect and
        // send all work on the same port connection.
        m_CommSerialPortConnection = new CommSerialPortConnection();
    }

//-------------------------------------------------------------------------------------------
// SET
//-------------------------------------------------------------------------------------------
    //Setzt den COM Port
    public void setComm_Port(String p_CommPortName)
    {
         m_CommPortName = p_CommPortName;
    }
    
    //Gibt den Port-Namen zurück
    public String getComm_Port()
    {
        return m_CommPortName;
    }
        
    //Setzt die Baudrate
    public void setComm_BaudRate(int p_BaudRate)
    {
         m_CommBaudrate = p_BaudRate;
    }
    
    //Gibt die Baudrate zurück
    public int getComm_BaudRate()
    {
        return m_CommBaudrate;
    }
        
    //Setzt die Anzahl der Datenbits
    public boolean setComm_DataBits(int p_DataBits)
    {
        // Setting the current value again returns false, the same as an invalid value, so false
        // does not by itself mean rejection; with 8 data bits set, 8 returns false, 7 returns true
        // and 9 returns false leaving 8 in place.
        if(p_DataBits == m_CommDataBits)
            return false;
        
        switch(p_DataBits)
        {
            case 5: case 6: case 7: case 8:
                m_CommDataBits = p_DataBits;
                return true;
        }
        return false;
    }
    
    //Gibt die Anzahl der Datenbits zurück
    public int getComm_DataBits()
    {
        return m_CommDataBits;
    }

    public boolean setComm_StopBits(int p_StopBits)
    {
        if(p_StopBits == m_CommStopBits)
            return false;
        
        // Only the library's stop-bit constants are accepted; any other number leaves the previous
        // value and returns false.
        switch(p_StopBits)
        {
            case SerialPort.ONE_STOP_BIT:
            case SerialPort.ONE_POINT_FIVE_STOP_BITS:
            case SerialPort.TWO_STOP_BITS:
                m_CommStopBits = p_StopBits;
                return true;

        }
        return false;
    }
    
    public int getComm_StopBits()
    {
        return m_CommStopBits;
    }
        
    public boolean setComm_Parity(int p_Parity)
    {
        if(p_Parity == m_CommParity)
                return false;
        
        // Accepts the five parity constants of the serial library; anything else keeps the current
        // parity.
        switch(p_Parity)
        {
            case SerialPort.NO_PARITY:
            case SerialPort.ODD_PARITY:
            case SerialPort.EVEN_PARITY:
            case SerialPort.MARK_PARITY:
            case SerialPort.SPACE_PARITY:
                m_CommParity = p_Parity;
                return true;
        }
        return false;
    }
        
    public int getComm_Parity()
    {
        return m_CommParity;
    }
//-------------------------------------------------------------------------------------------
// CONNECTION PARAMETER
//-------------------------------------------------------------------------------------------
    //------------------------------------Generics----------------------------------------------   
    //ConnectionParameters           
    public boolean setConnectionParameters(String p_ConnectionParameters)
    {
        // The string is split into port;baud[;databits[;parity[;stopbits]]]; for example
        // "COM3;115200" sets only port and baud, while "COM3" alone has one field and returns
        // false with nothing changed.
        String[] arrayParams = p_ConnectionParameters.split(PARAM_DIVIDER);
        if(arrayParams.length<2)
        {
            return false;
        }
        // The port name is stored before the numbers are parsed, so a string such as "COM3;fast"
        // changes the port name and then returns false through the caught NumberFormatException.
        m_CommPortName = arrayParams[0];           
        try
        {
            m_CommBaudrate = Integer.valueOf(arrayParams[1]);
            // Results of the setters are ignored: an out-of-range or repeated value keeps the
            // previous setting but the method still returns true.
            if(arrayParams.length>2)
                setComm_DataBits(Integer.valueOf(arrayParams[2]));
            if(arrayParams.length>3)
                setComm_Parity(Integer.valueOf(arrayParams[3]));
            if(arrayParams.length>4)
                setComm_StopBits(Integer.valueOf(arrayParams[4]));
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    
    //Liefert den Connection-String
    @Override
    public String getConnectionString()
    {
        // When the port connection reports a port, the text is its description followed by the
        // system name in parentheses; otherwise it falls back to the configured port name.
        SerialPort o_SerialPort = null;
        if(m_CommSerialPortConnection!=null)
            o_SerialPort = m_CommSerialPortConnection.getCommPort();
        if(o_SerialPort==null)
            return m_CommPortName;
        else
        {
            StringBuilder o_StringBuilder = new StringBuilder();
            o_StringBuilder.append(o_SerialPort.getPortDescription());
            o_StringBuilder.append(" (");
            o_StringBuilder.append(o_SerialPort.getSystemPortName());
            o_StringBuilder.append(")");
            return o_StringBuilder.toString();
        }
    }
    
    
//-------------------------------------------------------------------------------------------
// CONNECT / DISCONNECT
//-------------------------------------------------------------------------------------------
    //CONNECT    
    @Override
    public boolean connect()
    {
        // The shared port list is rebuilt on every connect attempt, even when the connect later
        // fails.
        refreshCommPorts();
        CommSerialPortConnection o_CommSerialPortConnection = m_CommSerialPortConnection;
        if(o_CommSerialPortConnection == null)
        {
            return false;
        }
        //Print Connect Params            
        System.out.println(getClass().getSimpleName() + " connect() Param: Port " + m_CommPortName + "Baud " + m_CommBaudrate);
        // The listener is attached before opening so that events raised while the port opens
        // already reach this object.
        o_CommSerialPortConnection.addCommSerialPortEventListener(this);
        boolean boolConnected = o_CommSerialPortConnection.connect(m_CommPortName, m_CommBaudrate, getComm_DataBits(),getComm_StopBits(),getComm_Parity());
        if(!boolConnected)
            o_CommSerialPortConnection.removeCommSerialPortEventListener(this);
        return boolConnected;
    }    
    
    //DISCONNECT
    @Override
    public boolean disconnect()
    {
        // A missing port connection is treated as already disconnected and still reports success;
        // the method returns true in every path.
        synchronized(m_SyncConnection)  
        {   
            CommSerialPortConnection o_CommSerialPortConnection = m_CommSerialPortConnection;
            if(o_CommSerialPortConnection== null)
                return true;
            
            //Print Disconnect
            System.out.println(getClass().getSimpleName() + " disconnect");
            
            o_CommSerialPortConnection.disconnect();
            // Removing the listener after closing means status events raised by the close itself
            // can still be forwarded to the device.
            o_CommSerialPortConnection.removeCommSerialPortEventListener(this);
            return true;
        }
    }
    
//-------------------------------------------------------------------------------------------
// CONNECTION STATUS
//-------------------------------------------------------------------------------------------        
    //GET IS CONNECTED
    @Override
    public boolean getIsConnected()
    {
        if(m_CommSerialPortConnection==null)
            return false;
        return m_CommSerialPortConnection.isConnected();
    }

    //Getter
    public CommSerialPortConnection getCommSerialPortConnection()
    {
        return m_CommSerialPortConnection;
    }

//-------------------------------------------------------------------------------------------
// EVENT LISTENER
//-------------------------------------------------------------------------------------------        
    @Override
    public void eventCommSerialPortConnection(int p_ConnectionStatus)
    {
        // Status codes from the port connection are passed to the device unchanged.
        if(m_RXTX_Device!=null)
            m_RXTX_Device.eventConnectionStatus(p_ConnectionStatus);
        //Print
        System.out.println("eventCommSerialPortConnection " + p_ConnectionStatus);
    }
    @Override
    public void eventCommSerialPortComm(CommSerialPortEvent p_CommSerialPortEvent)
    {
    }
    @Override
    public void eventCommSerialPortDataReceived(byte[] p_BytesRead, int p_DataLength)
    {
        // The buffer and its valid length are handed on as received; the device must read only the
        // first p_DataLength bytes.
        if(m_RXTX_Device!=null)
            m_RXTX_Device.eventDataReceived(p_BytesRead, p_DataLength);
    }
    
	@Override
    public void eventCommSerialPortException(Exception p_Exception)
    {
        // Port errors are only logged here; they do not change state or reach the device.
        System.out.println("eventCommSerialPortException");
        System.out.println(p_Exception.getMessage());
    }
        
//-------------------------------------------------------------------------------------------
// STATIC
//-------------------------------------------------------------------------------------------    
    //REFRESH COM-PORTS - Static
    public static void refreshCommPorts()
    {
        //Bestimmt die Comm Port und aktualisiert die Variablen
        ArrayList<SerialPort> o_SerialPorts = CommSerialPortConnection.getSerialPorts();
        s_ListModel_SerialPorts.clear();
        for(int intPort=0; intPort<o_SerialPorts.size(); intPort++)
        {
            SerialPort o_SerialPort = o_SerialPorts.get(intPort);
            if(o_SerialPort!=null)
            {
                // Null entries from the port enumeration are skipped, so the list model holds only
                // real ports.
                s_ListModel_SerialPorts.add(o_SerialPorts.get(intPort));
            }
        }
    }

//-------------------------------------------------------------------------------------------
// SEND
//------------------------------------------------------------------------------------------- 
    @Override
    public boolean sendMessage(byte[] p_MessageBytes, int p_DataLength) 
    {
        if(m_CommSerialPortConnection==null)
            return false;
        // True means the write was issued on a connected port; the write call's own result is not
        // checked.
        if(m_CommSerialPortConnection.isConnected())
        {
            m_CommSerialPortConnection.write(p_MessageBytes, p_DataLength);
            return true;
        }
        else
            return false;
    }

    
//-------------------------------------------------------------------------------------------
// SAVE
//-------------------------------------------------------------------------------------------  
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Field order here must match readExternal exactly, since the stream carries no field
        // names; the leading version number is read back and discarded.
        out.writeInt(SOFTWAREVERSION);
        out.writeUTF(m_CommPortName);
        out.writeInt(m_CommBaudrate);
        out.writeInt(m_CommDataBits);
        out.writeInt(m_CommParity);
        out.writeInt(m_CommStopBits);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        in.readInt();   //Version
        // Values are assigned directly without going through the validating setters, so stored
        // settings are restored as written.
        m_CommPortName = in.readUTF();
        m_CommBaudrate = in.readInt();
        m_CommDataBits = in.readInt();
        m_CommParity = in.readInt();
        m_CommStopBits = in.readInt();
    }

}
