/*
 * Represents a network device as a connection whose state lives in the shared LANServer instance:
 * connect resolves the configured address and registers this object there, disconnect removes it,
 * and getIsConnected asks the server whether it is registered. Outgoing bytes are handed to
 * LANServer.sendMessage and incoming datagrams arrive through eventLANDataReceived, which passes
 * them to the owning device. The address is set by name through setInetAddress and resolved
 * immediately, and only its numeric form and the port are persisted.
 */
package ValdeRel;

import CommListModelPackage.ListModel_SerialPorts;

import FendeTra.LANServer;

import SwingModelPackage.SinglePropertyChangeSupport;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.DatagramPacket;
import java.net.InetAddress;

public class RXTX_Connection_LANDevice extends RXTX_Connection
{
    //---------------------------------------------------------------------------------------------------
    // Variable
    //---------------------------------------------------------------------------------------------------
    //DEFINES
    public static final int SOFTWAREVERSION = 1;
    /**
     * A timeout in milliseconds for reachability checks.
     */
    public static final int REACHABLE_TIMEOUT = 3000;   //3000ms    
    public static ListModel_SerialPorts s_ListModel_SerialPorts = new ListModel_SerialPorts();
    private static final String PARAM_DIVIDER=";";
    private int COMM_BAUDRATE = 9600;
    public static int CONNECTION_NONE = 0;
    public static int CONNECTION_CONNECTED = 1;
    
    //VARIABLEN
    private InetAddress m_InetAddress;
    private int m_Port;
    /**
     * Holds the resolved host name only while connected; connect fills it and disconnect clears
     * it.
     */
    private String m_HostName;

    //SOCKET
    private int m_MessageNumber_Send;          //Message Number
    private int m_MessageNumber_Received;
    
    //SYNCHRONIZER
    private final Object m_SyncMessageNumber = new Object();
    private final Object m_SyncConnection = new Object();
    
    //---------------------------------------------------------------------------------------------------
    // CONSTRUKTOR
    //---------------------------------------------------------------------------------------------------

    public RXTX_Connection_LANDevice(RXTX_Device p_RXTX_Device)
    {
        super(p_RXTX_Device);
        initMembers();
        // As with the serial connection, a null device is accepted here, but connect and
        // disconnect call the device without a null check, so they need one.
        if(p_RXTX_Device!=null)
            p_RXTX_Device.setRXTX_Connection(this);
    }
    
    //INIT MEMBERS
    private void initMembers()
    {
        m_InetAddress = null;
        m_HostName = "";
        m_Port = 0;
        // Property-change support is created per instance with this connection as its source.
        m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);
        m_MessageNumber_Send=1;
        m_MessageNumber_Received=-1;
    }
    
    //---------------------------------------------------------------------------------------------------
    // SETTER / GETTER
    //---------------------------------------------------------------------------------------------------
    //Port
    public void setPort(int p_Port)
    {
        m_Port = p_Port;
    }
    public int getPort()
    {
        return m_Port;
    }
    
    //InetAddress
    public boolean setInetAddress(String p_Name)
    {
        // Null or empty input clears the address and returns false, so an empty saved address is
        // restored as "no address".
        if (p_Name==null || p_Name.length()<=0)
        {
            m_InetAddress = null;
            return false;
        }
        try
        {
            // Lookup failure is caught and treated the same as no address; a successful call
            // stores the resolved address and returns true.
            m_InetAddress = InetAddress.getByName(p_Name);
        }
        catch(Exception e)
        {
            m_InetAddress = null;
        }
        if(m_InetAddress == null)
            return false;
        else
            return true;
    }
    
    public InetAddress getInetAddress()
    {
        return m_InetAddress;
    }
    
//-------------------------------------------------------------------------------------------
// CONNECT / DISCONNECT
//-------------------------------------------------------------------------------------------
    //CONNECT
    @Override
    public boolean connect()
    {
        //Remove
        LANServer.s_SelfReference.removeRXTX_Connection_LANDevice(this);
        // Any earlier registration is dropped and the device told it is disconnected before the
        // new attempt, so a failed attempt leaves the device reported as not connected.
        m_RXTX_Device.eventConnectionStatus(CONNECTION_NONE);

        //Connect Begin            
        if(m_InetAddress == null)
            return false;
        // The port is passed along, but the check succeeds whenever the host address resolves.
        if(!isReachable(m_InetAddress.getHostAddress(), m_Port))
            return false;
        
        //reachable
        m_HostName = m_InetAddress.getHostName(); 
        // Registration with the server is what makes getIsConnected return true and lets the
        // server route datagrams and sends for this connection.
        LANServer.s_SelfReference.addRXTX_Connection_LANDevice(this);

        m_RXTX_Device.eventConnectionStatus(CONNECTION_CONNECTED);
        
        return true;
    }
    
    //DISCONNECT
    @Override
    public boolean disconnect()
    {
        // Disconnect always succeeds; it clears the cached host name so the connection string no
        // longer shows it.
        m_HostName="";
        LANServer.s_SelfReference.removeRXTX_Connection_LANDevice(this);
        m_RXTX_Device.eventConnectionStatus(CONNECTION_NONE);

        return true;
    }

//-------------------------------------------------------------------------------------------
// CONNECTION STATUS
//-------------------------------------------------------------------------------------------        
    //GET IS CONNECTED
    @Override
    public boolean getIsConnected()
    {
        // Connection state is kept only in the server's registry, so it reflects whatever connect
        // and disconnect last did there.
        if(LANServer.s_SelfReference.containsRXTX_Connection_LANDevice(this))
            return true;
        return false;
    }


    
//-------------------------------------------------------------------------------------------
// CONNECTION METHODS
//-------------------------------------------------------------------------------------------        

    //Prüft nur, ob die Adresse aufgelöst werden kann
    public static boolean isReachable(String p_Address, int p_ClientPort)
    {
        InetAddress o_InetAddress;

        try
        {
            o_InetAddress = InetAddress.getByName(p_Address);
        }
        catch(Exception e)
        {
            return false;
        }
        // The host name is looked up but not used; the result is true for every address that
        // getByName resolves.
        o_InetAddress.getHostName();
        return true;
    }
    
     //---------------------------------------------------------------------------------------------------
    // EVENT METHODS
    //---------------------------------------------------------------------------------------------------
    //Datagram Paket empfangen
    public void eventLANDataReceived(DatagramPacket p_DatagramPacket)
    {
        // A null packet is ignored; otherwise the packet's data array and its length go to the
        // device, which must use only the first getLength() bytes.
        if(p_DatagramPacket == null)
            return;
        if(m_RXTX_Device!=null)
            m_RXTX_Device.eventDataReceived(p_DatagramPacket.getData(), p_DatagramPacket.getLength());
    }
    

    //---------------------------------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------------------------------
   
    @Override
    public String getConnectionString()
    {
        // Without an address the text is "-"; otherwise it is host name, numeric address and port,
        // for example "<host> <address> (4000)", with an empty host name before connect giving a
        // leading space.
        if(m_InetAddress==null)
            return "-";
        StringBuilder o_StringBuilder = new StringBuilder();
        o_StringBuilder.append(m_HostName);
        o_StringBuilder.append(" ");
        o_StringBuilder.append(m_InetAddress.getHostAddress());
        o_StringBuilder.append(" (");
        o_StringBuilder.append(m_Port);
        o_StringBuilder.append(")");
        return o_StringBuilder.toString();
    }

    //---------------------------------------------------------------------------------------------------
    // SEND MESSAGE
    //---------------------------------------------------------------------------------------------------    
    @Override
    public boolean sendMessage(byte[] p_MessageBytes, int p_DataLength)
    {
        // Delivery is left entirely to LANServer, which receives this connection to know where to
        // send.
        return LANServer.sendMessage(this, p_MessageBytes, p_DataLength);
    }
    
        
    //---------------------------------------------------------------------------------------------------
    // SAVE/LOAD
    //---------------------------------------------------------------------------------------------------
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(SOFTWAREVERSION);
        // A missing address is written as an empty string so readExternal can map it back to null.
        if(m_InetAddress==null)
            out.writeUTF("");
        else
            out.writeUTF(m_InetAddress.getHostAddress());
        out.writeInt(m_Port);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        in.readInt();   //Version
        // The port is read before the address is resolved; an address that no longer resolves
        // leaves m_InetAddress null while the port is still restored.
        String stringInetAddress = in.readUTF();
        m_Port = in.readInt();
        setInetAddress(stringInetAddress);
    }
}
