/*
 * Links remote SPIT objects to learned RXTX messages, so that a matching incoming message plays
 * its object on the client. Each instance wraps one SPIT object plus an RXTXMessageObject holding
 * its learned commands. It registers with the RXTX_Device and SPIT_Object listener lists when
 * built and unregisters in close(). All instances live in one static table model with at most one
 * row per object ID, and closed instances leave their message object in a static undo trash keyed
 * by ID. save/load stream the remote types first and then the objects, each section starting with
 * a version int and a count.
 */
package ValdeRel;

import CalreVia.SPITRemote_RXTX_TableModel;

import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_Object;
import SPITClientPackage.SPIT_Type;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;

import SPITRemotePackage.SPITRemote;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;

public class SPITRemote_RXTXObject
extends SPIT_RXTXObject
implements RXTX_Device.RXTXMessageListener
         , SPIT_Object_Interface.SPIT_Object_Listener
         , PropertyChangeListener
         , Externalizable
{
    //---------------------------------------------------------------------------------------------------------------------------
    public  final static int SOFTWAREVERSION  = 1;

    //GUI------------------------------------------------------------------------------------------------------------------------
    public  static SPITRemote_RXTX_TableModel    s_SPITRemote_RXTX_TableModel = new SPITRemote_RXTX_TableModel();

    //VALUES---------------------------------------------------------------------------------------------------------------------
    private         RXTX_Device                  m_LastDeviceReceived;
    /**
     * Message objects of closed instances, keyed by SPIT object ID. init_RXTXMessageObject reads
     * from here without removing, so reopening an ID keeps its learned commands until
     * clearUndoTrash runs.
     */
    private static HashMap<String, RXTXMessageObject> s_UndoTrash_RXTXMessageObjects = new HashMap<String, RXTXMessageObject>();

    //SPITRemote_RXTXObject------------------------------------------------------------------------------------------------------
    //Table Funtions-------------------------------------------------------------------------------------------------------------
    public static void addSPITRemote_RXTXObject(SPIT_Client p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object_Interface)
    {
        if(p_SPIT_Object_Interface == null) { return; }

        // An ID already in the table is not wrapped again, and because the check comes before
        // construction, no second set of listeners is registered.
        if(s_SPITRemote_RXTX_TableModel.contains(p_SPIT_Object_Interface.getID()))
        {
            return;
        }

        SPITRemote_RXTXObject o_SPITRemote_RXTXObject = new SPITRemote_RXTXObject(p_SPIT_Client, p_SPIT_Object_Interface);
        s_SPITRemote_RXTX_TableModel.addSPITRemote_RXTXObject(o_SPITRemote_RXTXObject);
    }

    public static void addSPITRemote_RXTXObject_ReadExternal(SPIT_Client p_SPIT_Client, SPITRemote_RXTXObject p_SPITRemote_RXTXObject)
    {
        if(p_SPITRemote_RXTXObject == null) { return; }

        // A duplicate read from a stream has already registered listeners in its constructor and
        // readExternal. Closing it unregisters them and also puts its message object in the undo
        // trash under that ID, replacing any earlier entry.
        if(s_SPITRemote_RXTX_TableModel.contains(p_SPITRemote_RXTXObject.getID()))
        {
            p_SPITRemote_RXTXObject.close();
            return;
        }

        s_SPITRemote_RXTX_TableModel.addSPITRemote_RXTXObject(p_SPITRemote_RXTXObject);
    }

    public static void removeSPITRemote_RXTXObject(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
        if(p_SPIT_Object_Interface == null) { return; }

        // Lookup by ID; an ID with no row is ignored. Removing the row does not close the object,
        // so callers such as propertyChange close it separately.
        SPITRemote_RXTXObject o_SPITRemote_RXTXObject = s_SPITRemote_RXTX_TableModel.getSPITRemote_RXTXObject(p_SPIT_Object_Interface.getID());
        if(o_SPITRemote_RXTXObject == null) { return; }

        s_SPITRemote_RXTX_TableModel.removeSPITRemote_RXTXObject(o_SPITRemote_RXTXObject);
    }

    public static SPITRemote_RXTXObject getSPITRemote_RXTXObject(int p_Index)
    {
        // The index follows the table model's row order.
        return s_SPITRemote_RXTX_TableModel.get(p_Index);
    }

    //Save Funtions--------------------------------------------------------------------------------------------------------------
    public static void saveRemoteSPITTypes(ObjectOutput out) throws IOException
    {
        // Collects distinct non-null types; contains compares with equals, so for remote types A,
        // null, A only one type is written and the count is 1.
        int intSPITRemoteTypeCount = SPITRemote.getRemoteSPIT_TypeCount();

        ArrayList<SPIT_Type_Interface> o_SPITTypes = new ArrayList<SPIT_Type_Interface>(intSPITRemoteTypeCount);
        for(int intType = 0; intType < intSPITRemoteTypeCount; intType++)
        {
            SPIT_Type_Interface o_SPIT_Type_Interface = SPITRemote.getRemoteSPIT_Type(intType);
            if(o_SPIT_Type_Interface == null)           { continue; }
            if(o_SPITTypes.contains(o_SPIT_Type_Interface) == true) { continue; }

            o_SPITTypes.add(o_SPIT_Type_Interface);
        }

        // Section layout is version, type count, then each type's own external form, which
        // loadRemoteSPITTypes reads back in the same order.
        out.writeInt(SOFTWAREVERSION);//SoftwareVersion

        //write Types
        out.writeInt(o_SPITTypes.size());
        for(int intType = 0; intType < o_SPITTypes.size(); intType++)
        {
            SPIT_Type_Interface o_SPIT_Type_Interface = o_SPITTypes.get(intType);
            o_SPIT_Type_Interface.writeExternal(out);
        }
    }

    public static void loadRemoteSPITTypes(ObjectInput in) throws IOException, ClassNotFoundException
    {
        int intSoftwareVersion = in.readInt();       //Software Version

        int intTypeCount = in.readInt();             //Type Count
        for(int intType = 0; intType < intTypeCount; intType++)
        {
            // Each type is read in full so that the stream ends up positioned at the objects
            // section that load reads next.
            SPIT_Type o_SPIT_Type = new SPIT_Type();
            o_SPIT_Type.readExternal(in);
        }
    }

    public static void saveSPITRemote_RXTXObjects(ObjectOutput out) throws IOException
    {
        int intObjectCount = s_SPITRemote_RXTX_TableModel.size();

        ArrayList<SPITRemote_RXTXObject> o_SPITRemote_RXTXObjects = new ArrayList<SPITRemote_RXTXObject>(intObjectCount);
        for(int intObject = 0; intObject < intObjectCount; intObject++)
        {
            SPITRemote_RXTXObject o_SPITRemote_RXTXObject = s_SPITRemote_RXTX_TableModel.getSPITRemote_RXTXObject(intObject);
            // Null rows are skipped, so the count written below covers only the objects actually
            // serialized.
            if(o_SPITRemote_RXTXObject == null) { continue; }
            o_SPITRemote_RXTXObjects.add(o_SPITRemote_RXTXObject);
        }

        // Same layout as the types section: version, object count, then each object's
        // writeExternal data.
        out.writeInt(SOFTWAREVERSION);//SoftwareVersion

        //write Objects
        out.writeInt(o_SPITRemote_RXTXObjects.size());
        for(int intType = 0; intType < o_SPITRemote_RXTXObjects.size(); intType++)
        {
            SPITRemote_RXTXObject o_SPITRemote_RXTXObject = o_SPITRemote_RXTXObjects.get(intType);
            o_SPITRemote_RXTXObject.writeExternal(out);
        }
    }

    public static void loadSPITRemote_RXTXObjects(ObjectInput in) throws IOException, ClassNotFoundException
    {
        int intSoftwareVersion = in.readInt();       //Software Version

        int intObjectCount = in.readInt();           //Objects Count
        for(int intType = 0; intType < intObjectCount; intType++)
        {
            // Built with the client's self reference; its readExternal adds it to the table
            // itself, so this loop stores nothing.
            SPITRemote_RXTXObject o_SPITRemote_RXTXObject = new SPITRemote_RXTXObject(SPIT_Client.s_SelfReference);
            o_SPITRemote_RXTXObject.readExternal(in);
        }
    }

    public static void save(ObjectOutput out) throws IOException
    {
        // Types must be written before objects because load reads the two sections in this fixed
        // order.
        saveRemoteSPITTypes(out);
        saveSPITRemote_RXTXObjects(out);
    }

    public static void load(ObjectInput in) throws IOException, ClassNotFoundException
    {
        loadRemoteSPITTypes(in);
        loadSPITRemote_RXTXObjects(in);
    }

    //Undo-----------------------------------------------------------------------------------------------------------------------
    public static void clearUndoTrash()
    {
        // After clearing, a new instance for a previously closed ID starts with an empty
        // RXTXMessageObject.
        s_UndoTrash_RXTXMessageObjects.clear();
    }

    //SPITRemote_RXTXObject------------------------------------------------------------------------------------------------------
    //Constructor----------------------------------------------------------------------------------------------------------------
    public SPITRemote_RXTXObject(SPIT_Client p_SPIT_Client)
    {
        // Used when loading; the SPIT object and message object are filled in later by
        // readExternal, yet the listeners are registered at once.
        super(p_SPIT_Client);

        initMembers();
        RXTX_Device.addRXTXMessageListener(this);
        SPIT_Object.addSPIT_Object_Listener(this);
    }

    public SPITRemote_RXTXObject(SPIT_Client p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object)
    {
        super(p_SPIT_Client, p_SPIT_Object);

        initMembers();
        // Restores a trashed message object for this ID, or creates a new one, before the
        // listeners are registered.
        init_RXTXMessageObject(p_SPIT_Object.getID());
        if(m_SPIT_Object_Interface != null)
        {
            m_SPIT_Object_Interface.addPropertyChangeListener(this);
        }

        RXTX_Device.addRXTXMessageListener(this);
        SPIT_Object.addSPIT_Object_Listener(this);
    }

    //InitMembers----------------------------------------------------------------------------------------------------------------
    private void initMembers()
    {
        m_LastDeviceReceived = null;
    }

    private void init_RXTXMessageObject(String p_ID)
    {
        m_RXTXMessageObject = s_UndoTrash_RXTXMessageObjects.get(p_ID);
        if(m_RXTXMessageObject == null)
        {
            m_RXTXMessageObject = new RXTXMessageObject();
        }

        m_RXTXMessageObject.setVisible_UseValue(false);
        // Listening here routes command changes to propertyChange, which calls notifyChanged.
        m_RXTXMessageObject.addPropertyChangeListener(this);
    }

    //Close----------------------------------------------------------------------------------------------------------------------
    public void close()
    {
        // Unregisters from every source it joined, so a closed instance no longer reacts to
        // messages or object events.
        SPIT_Object.removeSPIT_Object_Listener(this);
        RXTX_Device.removeRXTXMessageListener(this);
        if(m_SPIT_Object_Interface != null)
        {
            m_SPIT_Object_Interface.removePropertyChangeListener(this);
        }

        RXTXMessageObject o_RXTXMessageObject = m_RXTXMessageObject;
        if(o_RXTXMessageObject != null)
        {
            o_RXTXMessageObject.removePropertyChangeListener(this);
            // The message object is parked under this object's ID so that a later instance for the
            // same ID can take it back.
            s_UndoTrash_RXTXMessageObjects.put(getID(), o_RXTXMessageObject);
        }

        super.close();
    }

    //Externalizable-------------------------------------------------------------------------------------------------------------
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Layout is version, SPIT object, then message object, which readExternal mirrors; both
        // fields must be set before writing.
        out.writeInt(SOFTWAREVERSION);//SoftwareVersion

        m_SPIT_Object_Interface.writeExternal(out);
        m_RXTXMessageObject.writeExternal(out);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        int intSoftwareVersion = in.readInt();       //Software Version

        // Rebuilds the SPIT object from the stream and listens to it so that a "closed" event can
        // remove this wrapper.
        SPIT_Object o_SPIT_Object = new SPIT_Object();
        o_SPIT_Object.readExternal(in);
        m_SPIT_Object_Interface = o_SPIT_Object;
        m_SPIT_Object_Interface.addPropertyChangeListener(this);

        // Must run before the message data is read; if the trash holds an object for this ID, the
        // stream data is read into that object.
        init_RXTXMessageObject(o_SPIT_Object.getID());
        m_RXTXMessageObject.readExternal(in);

        // Registers itself in the table, or closes itself if that ID is already present.
        addSPITRemote_RXTXObject_ReadExternal(SPIT_Client.s_SelfReference, this);
    }

    //SPITRemote_RXTXObject------------------------------------------------------------------------------------------------------
    //Analyse--------------------------------------------------------------------------------------------------------------------
    public void eventMessageReceived(RXTX_Device p_RXTX_Device, byte[] p_CommandBytes, int p_DataLength)
    {
        // Empty messages are ignored, and so is everything during learning mode, so that messages
        // being learned do not trigger playback.
        if((p_CommandBytes == null) || (p_DataLength <= 0)) { return; }
        if(s_IsLearning == true)          { return; }          //if Learing, return

        SPIT_Object_Interface o_SPIT_Object_Interface = m_SPIT_Object_Interface;
        // Only commands this object has learned trigger playback.
        if(m_RXTXMessageObject.containsRXTXMessageCommand(p_CommandBytes, p_DataLength) == false) { return; }

        if(o_SPIT_Object_Interface != null)
        {
            // Asks SPITRemote to play the wrapped object on this instance's client.
            SPITRemote.playClientRemoteSPIT_Object(m_SPIT_Client, o_SPIT_Object_Interface);

            o_SPIT_Object_Interface.getSPITTypeID();
            SPIT_Type_Interface o_SPIT_Type = getSPIT_Type();
            o_SPIT_Type.getName();
        }
    }

    //PropertyChangeListener-----------------------------------------------------------------------------------------------------
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events come from two sources: the wrapped SPIT object and this instance's message
        // object.
        if(evt.getSource() instanceof SPIT_Object_Interface)
        {
            SPIT_Object_Interface o_SPIT_Object_Interface = (SPIT_Object_Interface)evt.getSource();

            if("paramchanged".equals(evt.getPropertyName()) == true)
            {
            }
            else if("closed".equals(evt.getPropertyName()) == true)
            {
                // On "closed", the row is removed and the wrapper is closed, which also parks its
                // learned commands in the undo trash.
                removeSPITRemote_RXTXObject(o_SPIT_Object_Interface);
                close();
            }
        }
        else if(evt.getSource() instanceof RXTXMessageObject)
        {
            // Any change to the learned commands refreshes this object through notifyChanged.
            notifyChanged();
        }
    }

    //SPIT_Object_Listener-------------------------------------------------------------------------------------------------------
    public void eventSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
    }

    public void eventSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
    }

    public void eventSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
    }

    public void eventRemoteSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
    }

    public void eventRemoteSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
        if(p_SPIT_Object_Interface == null)            { return; }
        // Reacts only to the exact instance it wraps, since the check compares references rather
        // than IDs.
        if(p_SPIT_Object_Interface != m_SPIT_Object_Interface) { return; }

        RXTXMessageObject o_RXTXMessageObject = m_RXTXMessageObject;
        if(o_RXTXMessageObject == null)          { return; }

        SPIT_Object_Interface o_SPIT_Object_Interface = m_SPIT_Object_Interface;
        if(o_SPIT_Object_Interface == null)             { return; }

        SPIT_ClientInterface o_SPIT_Client = m_SPIT_Client;
        if(o_SPIT_Client == null)      { return; }

        // Reached only when the message object, the wrapped object and the client are all present.
        notifyChanged();
    }

    public void eventRemoteSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface)
    {
    }

    //Puplic---------------------------------------------------------------------------------------------------------------------
    public boolean isSet()
    {
        // The object counts as set once it holds at least one learned command; without a message
        // object it returns false.
        RXTXMessageObject o_RXTXMessageObject = m_RXTXMessageObject;
        if(o_RXTXMessageObject == null)                            { return(false); }
        if(o_RXTXMessageObject.getRXTXMessageCommandCount  () > 0) { return(true); }

        return(false);
    }
}
