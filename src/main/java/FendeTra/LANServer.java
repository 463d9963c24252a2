/*
 * Runs one UDP socket shared by all registered LAN device connections. A receive thread routes
 * each datagram to the connection whose address and port match the sender, and a send thread
 * drains a queue of outgoing packets. The static instance s_SelfReference is built when the class
 * loads and opens the socket on s_LocalPort at once; the static sendMessage goes through that
 * instance. Producers and the send thread meet on s_SyncServer: addDatagramPacketToSend appends
 * and notifies, and the send thread waits up to 2 s while the queue is empty. Stopping sets
 * m_StopServer, lets the send thread flush the queue, then closes the socket, which ends the
 * blocking receive.
 */
package FendeTra;

import ValdeRel.RXTX_Connection_LANDevice;

import SPITLibraryPackage.SPIT_Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class LANServer
{
    /**
     * Filled from the local host name in initMembers, and reset to empty if that lookup throws.
     */
    public static String s_ServerComputerName = "";
    /**
     * UDP port the socket binds to in startServer; change it through setLocalPort so that a
     * running socket is rebound.
     */
    public static int s_LocalPort = 15130;
    
    /**
     * Null whenever no server runs; created in startServer and set back to null by
     * closeDatagramSocket or by the receive thread after a receive error.
     */
    private DatagramSocket m_DatagramSocket;
    
    private final Object m_SyncSendMessage = new Object();
    
    /**
     * True while no server runs; it starts true so that the constructor's startServer call
     * proceeds, and both worker loops end once they see it true.
     */
    private boolean m_StopServer;
    
    /**
     * Registered connections, guarded by m_SyncConnections; each incoming datagram is matched
     * against these by sender address and port, and sendMessage accepts a connection only if it is
     * in this list.
     */
    private ArrayList<RXTX_Connection_LANDevice> m_RXTX_Connection_LANDevices;
    private final Object m_SyncConnections = new Object();
    
    /**
     * Outgoing queue in arrival order, guarded by s_SyncServer; the send thread always takes from
     * index 0.
     */
    private ArrayList<DatagramPacket> m_Send_DatagramPackets;
    private Runnable  m_Send_Runnable;
    private Thread    m_SendThread;
    private Thread    m_ReceiveThread;
    private Runnable  m_RunnableReceive;
    
    /**
     * Must stay declared above s_SelfReference: static fields initialise top to bottom, and the
     * constructor already locks on this object, so a null monitor there would throw
     * NullPointerException.
     */
    private static final Object s_SyncServer = new Object();

    /**
     * Created when the class loads, so the first use of LANServer opens the socket on port 15130
     * unless setLocalPort later rebinds it.
     */
    public static LANServer s_SelfReference = new LANServer();

    /**
     * Both runnables must exist before startServer, which wraps them in new threads.
     */
    public LANServer()
    {
        initMembers();
        
        initRunnableSend();
        initRunnableReceive();

        startServer();
    }

    private void initMembers()
    {
        m_Send_DatagramPackets = new ArrayList<DatagramPacket>();
        m_StopServer = true;
        try
        {
            s_ServerComputerName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
            s_ServerComputerName = "";
        }
        m_RXTX_Connection_LANDevices = new ArrayList<RXTX_Connection_LANDevice>();
    }
    
    /**
     * Stops the shared instance but keeps it, so startServer or setLocalPort can open it again.
     */
    public static void close()
    {
        if (s_SelfReference != null)
            s_SelfReference.closeInstance();
    }

    public void closeInstance()
    {
        stopServer();
    }

    /**
     * Stops first so the old socket is released and both threads end (each join waits at most 2
     * s), then binds a fresh socket on the new port; if that bind fails, startServer leaves the
     * server stopped.
     */
    public static void setLocalPort(int p_LocalPort)
    {
        if (s_SelfReference == null)
            return;
        
        s_SelfReference.stopServer();

        s_LocalPort = p_LocalPort;
        s_SelfReference.startServer();
    }
    
    /**
     * Duplicates, as judged by equals through contains, are ignored, so a connection is listed at
     * most once.
     */
    public void addRXTX_Connection_LANDevice(RXTX_Connection_LANDevice p_RXTX_Connection_LANDevice)
    {
        if (p_RXTX_Connection_LANDevice == null)
            return;
        
        synchronized (m_SyncConnections)
        {
            if (m_RXTX_Connection_LANDevices.contains(p_RXTX_Connection_LANDevice) == true)
                return;
            
            m_RXTX_Connection_LANDevices.add(p_RXTX_Connection_LANDevice);
        }
    }

    public void removeRXTX_Connection_LANDevice(RXTX_Connection_LANDevice p_RXTX_Connection_LANDevice)
    {
        if (p_RXTX_Connection_LANDevice == null)
            return;
        
        synchronized (m_SyncConnections)
        {
            m_RXTX_Connection_LANDevices.remove(p_RXTX_Connection_LANDevice);
        }
    }
    
    public boolean containsRXTX_Connection_LANDevice(RXTX_Connection_LANDevice p_RXTX_Connection_LANDevice)
    {
        if (p_RXTX_Connection_LANDevice == null)
            return false;

        boolean boolContains;
        
        synchronized (m_SyncConnections)
        {
            boolContains = m_RXTX_Connection_LANDevices.contains(p_RXTX_Connection_LANDevice);
        }
        
        return boolContains;
    }
    
    /**
     * Linear scan that returns the first connection whose address equals the sender's and whose
     * port matches exactly; a datagram from port 4000 on a host does not match a connection
     * registered for port 4001 on the same host, and null comes back when nothing matches.
     */
    public RXTX_Connection_LANDevice getRXTX_Connection_LANDevice(InetAddress p_ClientInetAddress, int p_ClientPort)
    {
        if (p_ClientInetAddress == null)
            return null;

        synchronized (m_SyncConnections)
        {
            RXTX_Connection_LANDevice o_RXTX_Connection_LANDevice;
            
            for (int intConnection = 0; intConnection < m_RXTX_Connection_LANDevices.size(); intConnection++)
            {
                o_RXTX_Connection_LANDevice = m_RXTX_Connection_LANDevices.get(intConnection);
                if ((o_RXTX_Connection_LANDevice != null) &&
                    (p_ClientInetAddress.equals(o_RXTX_Connection_LANDevice.getInetAddress())) &&
                    (p_ClientPort == o_RXTX_Connection_LANDevice.getPort()))
                    return o_RXTX_Connection_LANDevice;
            }

            return null;
        }
    }

    private void initRunnableReceive()
    {
        m_RunnableReceive = new Runnable()
        {
            @Override
            public void run()
            {
                DatagramPacket o_DatagramPacket;
                // One 512-byte buffer backs every packet this thread receives, so a longer
                // datagram is cut to 512 bytes, and a device that keeps the packet's data sees it
                // overwritten by the next datagram.
                byte []o_BytesReceived = new byte[512];
                InetAddress o_ClientInetAddress;
                RXTX_Connection_LANDevice o_RXTX_Connection_LANDevice;
                int     intClientPort;

                while (m_StopServer == false)
                {
                    synchronized (s_SyncServer)
                    {
                        // A missing or closed socket ends the loop: setting the flag makes the
                        // while condition fail after continue.
                        if ((m_DatagramSocket == null) || (m_DatagramSocket.isClosed() == true))
                        {
                            m_StopServer = true;
                            continue;
                        }
                    }

                    o_DatagramPacket = new DatagramPacket(o_BytesReceived, o_BytesReceived.length);

                    try
                    {
                        // Blocks until a datagram arrives; the close in closeDatagramSocket makes
                        // this throw, which is how a stop reaches this thread.
                        m_DatagramSocket.receive(o_DatagramPacket);
                    }
                    catch (SocketTimeoutException e_SocketTimeoutException)
                    {
                        // A timeout carries no data and only loops back to recheck the stop flag.
                        o_DatagramPacket = null;
                    }
                    catch (Exception e)
                    {
                        // Any other failure, including the close done by stopServer, ends this
                        // thread.
                        m_StopServer = true;
                        o_DatagramPacket = null;
                        //the socket of a stopped server is released
                        synchronized (s_SyncServer)
                        {
                            if (m_DatagramSocket != null)
                                m_DatagramSocket.close();
                            m_DatagramSocket = null;
                        }
                    }
                    if (o_DatagramPacket == null)
                        continue;

                    o_ClientInetAddress = o_DatagramPacket.getAddress();
                    intClientPort = o_DatagramPacket.getPort();
                    
                    // Datagrams from senders with no registered connection are dropped.
                    o_RXTX_Connection_LANDevice = getRXTX_Connection_LANDevice(o_ClientInetAddress, intClientPort);
                    if (o_RXTX_Connection_LANDevice != null)
                        o_RXTX_Connection_LANDevice.eventLANDataReceived(o_DatagramPacket);
                }
            }
        };
    }
    
    /**
     * Returns true once the packet is queued, not when it is sent. Only the first p_MessageLength
     * bytes are copied: with a 10-byte array and length 4, a 4-byte datagram goes out, and later
     * changes to the caller's array do not affect it.
     */
    public static boolean sendMessage(RXTX_Connection_LANDevice p_RXTX_Connection_LANDevice, byte[] p_MessageBytes, int p_MessageLength)
    {
        if (p_RXTX_Connection_LANDevice == null)
            return false;
        
        // Checks against the class-level instance, so only connections registered there can send.
        if (s_SelfReference.containsRXTX_Connection_LANDevice(p_RXTX_Connection_LANDevice) == false)
            return false;
        
        if (p_MessageBytes == null)
            return false;
        
        if (p_MessageLength <= 0)
            return false;
        
        if (p_MessageBytes.length < p_MessageLength)
            return false;
        
        InetAddress o_InetAddress = p_RXTX_Connection_LANDevice.getInetAddress();
        int intPort = p_RXTX_Connection_LANDevice.getPort();

        if (o_InetAddress == null)
            return false;

        DatagramSocket o_DatagramSocket = s_SelfReference.getDatagramSocket();
        if (o_DatagramSocket == null)
            return false;

        if (o_DatagramSocket.isClosed())
            return false;

        byte [] o_DataBytes = new byte[p_MessageLength];
        System.arraycopy(p_MessageBytes, 0, o_DataBytes, 0, o_DataBytes.length);
        DatagramPacket o_DatagramPacket = new DatagramPacket(o_DataBytes, o_DataBytes.length, o_InetAddress, intPort);
        
        return s_SelfReference.addDatagramPacketToSend(o_DatagramPacket);
    }
    
    private boolean addDatagramPacketToSend(DatagramPacket p_DatagramPacket)
    {
        if (p_DatagramPacket == null)
            return false;

        synchronized (s_SyncServer)
        {
            // Checked again under the lock because the socket may have been closed since
            // sendMessage looked at it.
            if ((m_StopServer == true) ||
                (m_DatagramSocket == null) ||
                (m_DatagramSocket.isClosed()))
                return false;

            m_Send_DatagramPackets.add(p_DatagramPacket);
            // Wakes the send thread if it is waiting on an empty queue.
            s_SyncServer.notifyAll();
        }
        
        return true;        
    }
    
    private void initRunnableSend()
    {
        m_Send_Runnable = new Runnable()
        {
            @Override
            public void run()
            {
                DatagramPacket o_DatagramPacket;
                
                while (m_StopServer == false)
                {
                    //warten auf neue Nachrichten zum Senden
                    synchronized (s_SyncServer)
                    {
                        if (m_Send_DatagramPackets.size() <= 0)
                        {
                            try
                            {
                                // Returns on a new packet, on a stop request, or after 2 s so the
                                // flags are rechecked.
                                s_SyncServer.wait(2000);
                            }
                            catch (Exception e)
                            {
                            }
                            // With the socket gone nothing can be sent, so the loop exits and the
                            // queue is discarded after it.
                            if ((m_DatagramSocket == null) ||
                                (m_DatagramSocket.isClosed()))
                                break;
                        }
                        
                        // Reached when a stop is requested while the socket is still open;
                        // closeDatagramSocket joins this thread before closing the socket so that
                        // this flush can run.
                        if (m_StopServer == true)
                        {
                            try
                            {
                                //alle Nachrichten müssen noch vor Stop gesendet werden
                                for (int intMessage = 0; intMessage < m_Send_DatagramPackets.size(); intMessage++)
                                {
                                    o_DatagramPacket = m_Send_DatagramPackets.get(intMessage);
                                    //a packet that fails does not stop the others
                                    try
                                    {
                                        m_DatagramSocket.send(o_DatagramPacket);
                                    }
                                    catch (Exception e_Send)
                                    {
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                            }
                            m_Send_DatagramPackets.clear();
                            // The flag is true, so continue ends the loop.
                            continue;
                        }
                        
                        // A timed wake-up with nothing queued goes back to waiting.
                        if (m_Send_DatagramPackets.size() <= 0)
                            continue;
                    }
                    
                    o_DatagramPacket = null;
                    // One packet per pass; the lock is released between passes so sendMessage
                    // callers can enqueue, but it is held during the send itself.
                    synchronized (s_SyncServer)
                    {
                        if (m_Send_DatagramPackets.size() > 0)
                        {
                            //Paket versenden
                            o_DatagramPacket = m_Send_DatagramPackets.get(0);
                            try
                            {
                                m_DatagramSocket.send(o_DatagramPacket);
                            }
                            catch (Exception e)
                            {
                                System.out.println("SPITServer " +
                                                   "m_Send_Runnable " +
                                                   "sendDatagramm to: " +
                                                   o_DatagramPacket.getAddress() +
                                                   " Error:");
                                System.out.println("     " + e.getMessage());
                            }
                            
                            //entferne Datagramm
                            m_Send_DatagramPackets.remove(0);
                            
                            // The removed packet's byte array is handed to SPIT_Message.addEmpty
                            // whether or not the send succeeded.
                            SPIT_Message.addEmpty(o_DatagramPacket.getData());
                        }
                    }
                }
                
                //Alle Nachrichten stumpf entfernen
                synchronized (s_SyncServer)
                {
                    // Reached after the socket disappeared or after a flush; anything still queued
                    // is dropped.
                    m_Send_DatagramPackets.clear();
                }
            }
        };
    }
    
    public void startServer()
    {
        // Returns at once when the server is already running.
        if (m_StopServer == false)
            return;

        // Cleared before the threads start so that their loops do not exit immediately.
        m_StopServer = false;
        
        //neue Sockets erstellen
        synchronized (s_SyncServer)
        {
            try
            {
                m_DatagramSocket = new DatagramSocket(s_LocalPort);
                try
                {
                    // Buffer sizes are only requested; a failure here is ignored and the socket
                    // keeps its defaults.
                    m_DatagramSocket.setSendBufferSize(65024);
                    m_DatagramSocket.setReceiveBufferSize(65024);
                }
                catch (Exception e)
                {
                }
            }
            catch (Exception e)
            {
                // Binding failed, for example because the port is in use: the server stays stopped
                // and no threads are started.
                m_DatagramSocket = null;
                m_StopServer = true;
                return;
            }
        }
        
        //Thread m_SendThread starten
        m_SendThread = new Thread(m_Send_Runnable);
        m_SendThread.start();
        
        //Thread starten
        m_ReceiveThread = new Thread(m_RunnableReceive);
        m_ReceiveThread.start();
    }
    
    public void stopServer()
    {
        // Set before the send thread is woken so that it takes the flush branch instead of waiting
        // again.
        m_StopServer = true;
        synchronized (s_SyncServer)
        {
            s_SyncServer.notifyAll();
        }
        closeDatagramSocket();
    }
    
    private void closeDatagramSocket()
    {
        //alle Threads wecken
        synchronized (s_SyncServer)
        {
            m_StopServer = true;
            s_SyncServer.notifyAll();
        }

        //warten bis Threads beendet sind
        
        try
        {
            // Joined before the socket is closed so that the send thread can flush the queue
            // through the open socket; after 2 s the close goes ahead anyway.
            if (m_SendThread != null)
                m_SendThread.join(2000);
        }
        catch (Exception e)
        {
        }
        m_SendThread = null;

        //Sockets freigeben
        synchronized (s_SyncServer)
        {
            try
            {
                // Closing unblocks the receive thread's pending receive.
                if (m_DatagramSocket != null)
                    m_DatagramSocket.close();
            }
            catch (Exception e)
            {
            }
            m_DatagramSocket = null;
        }

        //the receive thread must end before a new socket is opened
        try
        {
            if (m_ReceiveThread != null)
                m_ReceiveThread.join(2000);
        }
        catch (Exception e)
        {
        }
    }
    
    public boolean isStarted()
    {
        // Based on the socket alone, which is null after a stop, a receive error or a failed bind.
        if (m_DatagramSocket == null)
            return false;
        return true;
    }
    
    public String getComputerName()
    {
        return s_ServerComputerName;
    }

    //getter DatagramSocket
    public DatagramSocket getDatagramSocket() {
        // Read without s_SyncServer; sendMessage checks the result for null and closed, and
        // addDatagramPacketToSend checks again under the lock.
        return m_DatagramSocket;
    }

    //getter
    public Object getSyncSendMessage() {
        return m_SyncSendMessage;
    }
    
}
