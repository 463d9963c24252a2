/*
 * Wraps one SPIT type in an object that holds three message objects (start, continuous, end), a
 * list of device IDs and a position that picks the current message object, and keeps every wrapper
 * in one shared static table model keyed by type ID. Each wrapper listens to its type, its message
 * objects and its devices, and turns their events into its own change events for outside
 * listeners. When the type reports "closed", the wrapper removes itself from the model. On close,
 * the wrapper parks its message objects and device IDs in static maps keyed by type ID, and a
 * later wrapper for the same ID takes them back in initRXTXMessageObjects. save and load stream a
 * version int, a count and each wrapper's externalised form, and each wrapper read registers
 * itself at the end of readExternal.
 */
package ValdeRel;

import CalreVia.SPITType_RXTXObject_TableModel;

import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_Type;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_Type_Interface;

import SwingModelPackage.SinglePropertyChangeSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements PropertyChangeListener so that one instance can be registered on its type, on its
 * three message objects and on each device; propertyChange tells these sources apart by their
 * runtime class. Implements Externalizable so the static save and load methods can stream each
 * wrapper in a fixed field order.
 */
public class SPITType_RXTXObject implements PropertyChangeListener, Externalizable
{
    //---------------------------------------------------------------------------------------------------------------------
    //Software Version.
    public final static int SOFTWAREVERSION = 1;
    //---------------------------------------------------------------------------------------------------------------------
  
    //---------------------------------------------------------------------------------------------------------------------
    //Statics.
    public static SPITType_RXTXObject_TableModel s_SPITType_RXTXObjectTableModel = new SPITType_RXTXObject_TableModel();
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Property events.
    public final static String PROP_CHANGED = "rxtxObjectChanged";
    /**
     * Fired through notifyChangedOutside as an indexed change whose index is a message-object
     * position and whose new value is this wrapper.
     */
    public final static String PROP_CHANGEDOUTSIDE = "rxtxObjectChangedOutside";
    /**
     * Fired whenever the device list changes: old value null and new value the device ID on an
     * add, the reverse on a remove, and old value "" with new value null on a clear.
     */
    public final static String PROP_RXTXDEVICELISTCHANGED = "rxtxDeviceChanged";
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Attributes.
    SPIT_ClientInterface m_SPIT_ClientInterface;
    /**
     * Set by the two-argument constructor or by readExternal; while it is null, getID and getName
     * return "" and the tooltip leaves out the group line.
     */
    SPIT_Type_Interface m_SPIT_Type_Interface;
    /**
     * The three message objects are created or reused in initRXTXMessageObjects and set to null in
     * close; getRXTXMessageObject(int) maps a position constant onto one of them.
     */
    protected RXTXMessageObject m_RXTXMessageObject_Start;
    protected RXTXMessageObject m_RXTXMessageObject_Continous;
    protected RXTXMessageObject m_RXTXMessageObject_End;

    /**
     * Starts at 0 in initMembers; setRXTXObjectPosition stores any int without a range check, and
     * getRXTXMessageObject() returns null for values outside START..END.
     */
    protected int m_RXTXObjectPosition;
    /**
     * Holds IDs, not device objects; devices are looked up through RXTX_Device.getRXTX_Device when
     * they are needed, and an ID whose device is not found is skipped in isSet and close.
     */
    protected ArrayList<String> m_RXTXDeviceIDs;
    /**
     * Lock for the check-then-change steps in add, remove, clear, contains and getRXTX_DeviceID;
     * getRXTX_DeviceCount, getRXTX_DeviceIDs and isSet's size reads do not take it.
     */
    protected final Object m_SyncRXTXDevices = new Object();

    /**
     * Carries this wrapper's own events to outside listeners; close clears it as its last step.
     */
    protected SinglePropertyChangeSupport m_SinglePropertyChangeSupport;
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Trash.
    public static HashMap<String, RXTXMessageObject> s_RXTXMessageObjects_Start = new HashMap<String, RXTXMessageObject>();
    public static HashMap<String, RXTXMessageObject> s_RXTXMessageObjects_Continous = new HashMap<String, RXTXMessageObject>();
    public static HashMap<String, RXTXMessageObject> s_RXTXMessageObjects_End = new HashMap<String, RXTXMessageObject>();
    /**
     * Device-ID lists of closed wrappers, keyed by type ID; close fills it and
     * initRXTXMessageObjects reads it, in the same way as the three maps above.
     */
    public static HashMap<String, ArrayList<String>> s_Trash_RXTXDeviceIDs = new HashMap<String, ArrayList<String>>();
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Clear trash.
    public static void clearTrash()
    {
        // Once these maps are emptied, a wrapper created for an ID that was closed earlier starts
        // with new message objects and no devices.
        s_RXTXMessageObjects_Start.clear();
        s_RXTXMessageObjects_Continous.clear();
        s_RXTXMessageObjects_End.clear();
        s_Trash_RXTXDeviceIDs.clear();
    }
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Handling SPITType_RXTXObjects.
    public static void addSPITType_RXTXObject(SPIT_ClientInterface p_SPIT_Client, SPIT_Type_Interface p_SPIT_Type_Interface)
    {
        // A null type is ignored, so the constructor below, which calls getID on it, never
        // receives null from this path.
        if (p_SPIT_Type_Interface == null)
        {
            return;
        }//if (p_SPIT_Type_Interface == null).

        // Allows one wrapper per type ID: when the ID is already registered, the existing wrapper
        // stays and no second one is built.
        if (s_SPITType_RXTXObjectTableModel.contains(p_SPIT_Type_Interface.getID()) == true)
        {
            return;
        }//if (s_SPITType_RXTXObjectTableModel.contains(p_SPIT_Type_Interface.getID()) == true).

        // The constructor registers the new wrapper as a listener on the type, so building it only
        // after the duplicate check leaves no listener on a wrapper that would never be
        // registered.
        SPITType_RXTXObject o_SPITType_RXTXObject = new SPITType_RXTXObject(p_SPIT_Client, p_SPIT_Type_Interface);
        s_SPITType_RXTXObjectTableModel.addSPITType_RXTXObject(o_SPITType_RXTXObject);
    }//public static void addSPITType_RXTXObject(SPIT_ClientInterface p_SPIT_Client, SPIT_Type_Interface p_SPIT_Type_Interface).

    /**
     * Called at the end of readExternal with an object that is already built and listening. The
     * client parameter is not used here.
     */
    public static void addSPITType_RXTXObject_ReadExternal(SPIT_ClientInterface p_SPIT_Client, SPITType_RXTXObject p_SPITType_RXTXObject)
    {
        if (p_SPITType_RXTXObject == null)
        {
            return;
        }//if (p_SPITType_RXTXObject == null).

        // When a wrapper for this ID is already registered, the freshly read one is closed instead
        // of being added. That stops its listeners and stores its loaded message objects and
        // device IDs in the static maps under that ID.
        if (s_SPITType_RXTXObjectTableModel.contains(p_SPITType_RXTXObject.getID()) == true)
        {
            p_SPITType_RXTXObject.close();
            return;
        }//if (s_SPITType_RXTXObjectTableModel.contains(p_SPITType_RXTXObject.getID()) == true).

        s_SPITType_RXTXObjectTableModel.addSPITType_RXTXObject(p_SPITType_RXTXObject);
    }//public static void addSPITType_RXTXObject_ReadExternal(SPIT_ClientInterface p_SPIT_Client, SPITType_RXTXObject p_SPITType_RXTXObject).

    /**
     * Finds the registered wrapper by the type's ID, takes it out of the model and then closes it.
     * close still works after removal because getID reads the type reference, and close does not
     * clear that reference.
     */
    public static void removeSPITType_RXTXObject(SPIT_Type_Interface p_SPIT_Type_Interface)
    {
        if (p_SPIT_Type_Interface == null)
        {
            return;
        }//if (p_SPIT_Type_Interface == null).

        SPITType_RXTXObject o_SPITType_RXTXObject = s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(p_SPIT_Type_Interface.getID());
        
        // Returns quietly when no wrapper is registered for the ID, so removing the same type
        // twice has no effect the second time.
        if (o_SPITType_RXTXObject == null)
        {
            return;
        }//if (o_SPITType_RXTXObject == null).
        
        s_SPITType_RXTXObjectTableModel.removeSPITType_RXTXObject(o_SPITType_RXTXObject);
        o_SPITType_RXTXObject.close();
    }//public static void removeSPITType_RXTXObject(SPIT_Type_Interface p_SPIT_Type_Interface).

    public static int getSPITType_RXTXObjectCount()
    {
        // Counts whatever the table model holds; saveSPITType_RXTXObjects uses this count as the
        // upper bound of its index loop.
        return s_SPITType_RXTXObjectTableModel.size();
    }//public static int getSPITType_RXTXObjectCount().

    public static SPITType_RXTXObject getSPITType_RXTXObject(int p_Index)
    {
        // Index lookup delegated to the table model; how an index out of range is handled is
        // decided there.
        return(s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(p_Index));
    }//public static SPITType_RXTXObject getSPITType_RXTXObject(int p_Index).

    public static SPITType_RXTXObject getSPITType_RXTXObject(String p_SPIT_Type_ID)
    {
        // A null ID returns null without asking the table model.
        if (p_SPIT_Type_ID == null)
        {
            return null;
        }//if (p_SPIT_Type_ID == null).

        return(s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(p_SPIT_Type_ID));
    }//public static SPITType_RXTXObject getSPITType_RXTXObject(String p_SPIT_Type_ID).
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Save and load.
    public static void save(ObjectOutput out) throws IOException
    {
        // Only delegates, so the stream layout is the one defined by saveSPITType_RXTXObjects.
        saveSPITType_RXTXObjects(out);
    }

    public static void load(ObjectInput in) throws IOException, ClassNotFoundException
    {
        loadSPITType_RXTXObjects(in);
    }

     //SPITTypes_RXTX.
    public static void saveSPITType_RXTXObjects(ObjectOutput out) throws IOException
    {
        // Collects the non-null entries first so that the count written matches the number of
        // objects written. For example, a model of size 3 with one null entry writes a count of 2
        // followed by two objects.
        int intSPITTypeCount = s_SPITType_RXTXObjectTableModel.size();
        ArrayList<SPITType_RXTXObject> o_SPITType_RXTXObjects = new ArrayList<SPITType_RXTXObject>(intSPITTypeCount);
        
        for (int intType = 0; intType < intSPITTypeCount; intType++)
        {
            SPITType_RXTXObject o_SPITType_RXTXObject = s_SPITType_RXTXObjectTableModel.getSPITType_RXTXObject(intType);
            if (o_SPITType_RXTXObject != null)
            {
                o_SPITType_RXTXObjects.add(o_SPITType_RXTXObject);
            }
        }//for (int intType = 0; intType < intSPITTypeCount; intType++).
        
        //---------------------------------------------------------------------------------------------------------------------
        //Save software version.
        out.writeInt(SOFTWAREVERSION);
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //Write data count.
        out.writeInt(o_SPITType_RXTXObjects.size());
        //---------------------------------------------------------------------------------------------------------------------

        //Write data.
        for (int intType = 0; intType < o_SPITType_RXTXObjects.size(); intType++)
        {
            SPITType_RXTXObject o_SPITType_RXTXObject = o_SPITType_RXTXObjects.get(intType);
            // Each object writes its own version int, its type, its three message objects and its
            // device IDs, so loadSPITType_RXTXObjects must read exactly this many objects back in
            // the same order.
            o_SPITType_RXTXObject.writeExternal(out);
        }//for (int intType = 0; intType < o_SPITType_RXTXObjects.size(); intType++).
    }//public static void saveSPITType_RXTXObjects(ObjectOutput out) throws IOException.

    /**
     * Reads the layout written by saveSPITType_RXTXObjects: an int version that is discarded, an
     * int count, then count externalised wrappers.
     */
    public static void loadSPITType_RXTXObjects(ObjectInput in) throws IOException, ClassNotFoundException
    {
        //---------------------------------------------------------------------------------------------------------------------
        //Read software version.
        in.readInt();
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //Read data count.
        int intObjectCount = in.readInt();
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //Read data.
        ArrayList<SPITType_RXTXObject> o_SPITType_RXTXObjects = new ArrayList<SPITType_RXTXObject>(intObjectCount);
        
        // A count of 0 reads nothing further; a count larger than the objects actually present
        // ends in an IOException from the stream.
        for (int intType = 0; intType < intObjectCount; intType++)
        {
            // Uses the one-argument constructor, so the object starts with no type and no message
            // objects; readExternal supplies both.
            SPITType_RXTXObject o_SPITType_RXTXObject = new SPITType_RXTXObject(SPIT_Client.s_SelfReference);
            // readExternal ends by registering the object in the table model, or by closing it if
            // its ID is already registered, so no separate registration step follows the read.
            o_SPITType_RXTXObject.readExternal(in);
            o_SPITType_RXTXObjects.add(o_SPITType_RXTXObject);
        }//for (int intType = 0; intType < intObjectCount; intType++).
        //---------------------------------------------------------------------------------------------------------------------
    }//public static void loadSPITType_RXTXObjects(ObjectInput in) throws IOException, ClassNotFoundException.
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Constructors.
    public SPITType_RXTXObject(SPIT_ClientInterface p_SPIT_ClientInterface)
    {
        // initMembers runs first so that the device list and the change support exist before
        // anything can use them.
        initMembers();
        
        m_SPIT_ClientInterface = p_SPIT_ClientInterface;
    }//public SPITType_RXTXObject(SPIT_ClientInterface p_SPIT_ClientInterface).

    public SPITType_RXTXObject(SPIT_ClientInterface p_SPIT_ClientInterface, SPIT_Type_Interface p_SPIT_Type_Interface)
    {
        // Must come before initRXTXMessageObjects, because that method may call addRXTX_Device,
        // which needs the device list and the change support.
        initMembers();
        // Uses the parameter rather than the field, because the field is only assigned two lines
        // below; a null type would fail here, which the static add method prevents by filtering
        // null first.
        initRXTXMessageObjects(p_SPIT_Type_Interface.getID());

        m_SPIT_ClientInterface = p_SPIT_ClientInterface;
        m_SPIT_Type_Interface = p_SPIT_Type_Interface;
        // Registers for the type's events so that "paramchanged" and "closed" reach
        // propertyChange; close undoes this registration.
        m_SPIT_Type_Interface.addPropertyChangeListener(this);
    }//public SPITType_RXTXObject(SPIT_ClientInterface p_SPIT_ClientInterface, SPIT_Type_Interface p_SPIT_Type_Interface).

    /**
     * Resets per-object state: an empty device list, a change support whose source is this
     * wrapper, and position 0.
     */
    private void initMembers()
    {
        m_RXTXDeviceIDs = new ArrayList<String>();
        m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);

        m_RXTXObjectPosition = 0;
    }//private void initMembers().

    /**
     * For each of the three slots, takes the object parked under p_ID or creates a new one, then
     * sets it up and listens to it. Finally, the device IDs parked under p_ID are re-added. Called
     * from the two-argument constructor and from readExternal.
     */
    private void initRXTXMessageObjects(String p_ID)
    {
        //---------------------------------------------------------------------------------------------------------------------
        //Start object.
        m_RXTXMessageObject_Start = s_RXTXMessageObjects_Start.get(p_ID);
        
        if (m_RXTXMessageObject_Start == null)
        {
            m_RXTXMessageObject_Start = new RXTXMessageObject();
        }
        // Applied to reused objects as well as new ones, so a parked object gets the same setting
        // as a freshly created one.
        m_RXTXMessageObject_Start.setVisible_UseValue(true);
        // Listening here lets any event from a message object become notifyChanged in
        // propertyChange; close removes this listener.
        m_RXTXMessageObject_Start.addPropertyChangeListener(this);
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //Continous object.
        m_RXTXMessageObject_Continous = s_RXTXMessageObjects_Continous.get(p_ID);
        
        if (m_RXTXMessageObject_Continous == null)
        {
            m_RXTXMessageObject_Continous = new RXTXMessageObject();
        }
        m_RXTXMessageObject_Continous.setVisible_UseValue(true);
        m_RXTXMessageObject_Continous.addPropertyChangeListener(this);
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //End object.
        m_RXTXMessageObject_End = s_RXTXMessageObjects_End.get(p_ID);
        
        if (m_RXTXMessageObject_End == null)
        {
            m_RXTXMessageObject_End = new RXTXMessageObject();
        }
        m_RXTXMessageObject_End.setVisible_UseValue(true);
        m_RXTXMessageObject_End.addPropertyChangeListener(this);
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //RXTX devices.
        ArrayList<String> o_RXTX_DeviceIDs = s_Trash_RXTXDeviceIDs.get(p_ID);
        // Null when nothing was parked for this ID, for example for the first wrapper ever built
        // for a type.
        if (o_RXTX_DeviceIDs != null)
        {
            for (int intDevice = 0; intDevice < o_RXTX_DeviceIDs.size(); intDevice++)
            {
                String stringDeviceID = o_RXTX_DeviceIDs.get(intDevice);
                // The contains check skips IDs already in the list, so duplicates in the parked
                // list are added only once.
                if ((stringDeviceID != null) && (m_RXTXDeviceIDs.contains(stringDeviceID) == false))
                {
                    // getRXTX_Device may return null for an ID whose device is not found;
                    // addRXTX_Device ignores null, so that ID is dropped. Each ID that is added
                    // also makes this wrapper a listener of its device.
                    addRXTX_Device(RXTX_Device.getRXTX_Device(stringDeviceID));
                }
            }
        }//if (o_RXTX_DeviceIDs != null).
        //---------------------------------------------------------------------------------------------------------------------
    }//private void initRXTXMessageObjects(String p_ID)
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Close.
    public void close()
    {
        //---------------------------------------------------------------------------------------------------------------------
        //SPIT_Type.
        if (m_SPIT_Type_Interface != null)
        {
            // Stops type events first, so that a "closed" or "paramchanged" event cannot reach
            // this wrapper while it is being taken apart.
            m_SPIT_Type_Interface.removePropertyChangeListener(this);
        }//if (m_SPIT_Type_Interface != null).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Start object.
        if (m_RXTXMessageObject_Start != null)
        {
            // Parks the object under this wrapper's ID before closing it. A later wrapper for the
            // same ID receives this same instance from the map and registers itself as its
            // listener again.
            s_RXTXMessageObjects_Start.put(getID(), m_RXTXMessageObject_Start);
            m_RXTXMessageObject_Start.removePropertyChangeListener(this);
            m_RXTXMessageObject_Start.close();
            // Setting the field to null makes a repeated close skip this block; isSet's null
            // checks and getRXTXMessageObject then see null for this slot.
            m_RXTXMessageObject_Start = null;
        }//if (m_RXTXMessageObject_Start != null).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Continous object.
        if (m_RXTXMessageObject_Continous != null)
        {
            s_RXTXMessageObjects_Continous.put(getID(), m_RXTXMessageObject_Continous);
            m_RXTXMessageObject_Continous.removePropertyChangeListener(this);
            m_RXTXMessageObject_Continous.close();
            m_RXTXMessageObject_Continous = null;
        }//if (m_RXTXMessageObject_Continous != null).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //End object.
        if (m_RXTXMessageObject_End != null)
        {
            s_RXTXMessageObjects_End.put(getID(), m_RXTXMessageObject_End);
            m_RXTXMessageObject_End.removePropertyChangeListener(this);
            m_RXTXMessageObject_End.close();
            m_RXTXMessageObject_End = null;
        }//if (m_RXTXMessageObject_End != null).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //RXTX devices.
        ArrayList<String> o_RXTX_DeviceIDs = s_Trash_RXTXDeviceIDs.get(getID());
        // Reuses the list already parked for this ID, or creates a new one, and then replaces its
        // contents with the current IDs. For example, a parked [A, B] with current IDs [C] becomes
        // [C].
        if (o_RXTX_DeviceIDs == null)
        {
            o_RXTX_DeviceIDs = new ArrayList<String>();
        }
        o_RXTX_DeviceIDs.clear();
        o_RXTX_DeviceIDs.addAll(m_RXTXDeviceIDs);
        s_Trash_RXTXDeviceIDs.put(getID(), o_RXTX_DeviceIDs);
        // Stops listening to each device that can still be found; the device IDs themselves stay
        // in m_RXTXDeviceIDs.
        for (int intDevice = 0; intDevice < o_RXTX_DeviceIDs.size(); intDevice++)
        {
            RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(o_RXTX_DeviceIDs.get(intDevice));
            if (o_RXTX_Device != null)
            {
                o_RXTX_Device.removePropertyChangeListener(this);
            }
        }
        //---------------------------------------------------------------------------------------------------------------------
        
        m_SinglePropertyChangeSupport.clear();
    }//public void close().
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Serialisation.
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Stream layout: int version, the type, the start, continuous and end message objects, an
        // int device count, then each device ID as UTF. readExternal reads the same order, so a
        // change to one side must be made on both.
        out.writeInt(SOFTWAREVERSION);
        
        //---------------------------------------------------------------------------------------------------------------------
        //Write SPIT_Type.
        m_SPIT_Type_Interface.writeExternal(out);
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Write RXTX objects.
        m_RXTXMessageObject_Start.writeExternal(out);
        // The order start, continuous, end must match the three readExternal calls in
        // readExternal.
        m_RXTXMessageObject_Continous.writeExternal(out);
        m_RXTXMessageObject_End.writeExternal(out);
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Write RXTX devices.
        out.writeInt(m_RXTXDeviceIDs.size());
        // Writes IDs only, not devices; on reading, each ID is looked up again and is dropped if
        // no device is found for it.
        for (int intID = 0; intID < m_RXTXDeviceIDs.size(); intID++)
        {
            out.writeUTF(m_RXTXDeviceIDs.get(intID));
        }
        //---------------------------------------------------------------------------------------------------------------------
    }//public void writeExternal(ObjectOutput out) throws IOException.

    /**
     * Reads the writeExternal layout in order. It then listens to the new type and registers this
     * wrapper in the table model, so an object read here is live as soon as the method returns.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        //Software version.
        in.readInt();
        
        //---------------------------------------------------------------------------------------------------------------------
        //Read SPIT_Type.
        SPIT_Type o_SPIT_Type = new SPIT_Type();
        // A new SPIT_Type is filled from the stream and becomes the type this wrapper observes and
        // reports its ID from.
        o_SPIT_Type.readExternal(in);
        m_SPIT_Type_Interface = o_SPIT_Type;
        // Registration on the newly read type, so that its events reach propertyChange.
        m_SPIT_Type_Interface.addPropertyChangeListener(this);
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Read RXTX objects.
        initRXTXMessageObjects(o_SPIT_Type.getID());
        
        // The message objects must exist before they are read, which is why initRXTXMessageObjects
        // runs first with the ID just read. Objects parked under that ID are reused, and their
        // state is then overwritten from the stream.
        m_RXTXMessageObject_Start.readExternal(in);
        m_RXTXMessageObject_Continous.readExternal(in);
        m_RXTXMessageObject_End.readExternal(in);
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Read RXTX devices.
        int intRXTX_DeviceIDCount = in.readInt();
        // The count covers every written ID; any ID whose device is not found is read and skipped,
        // so the resulting list can be shorter than the count.
        for (int intID = 0; intID < intRXTX_DeviceIDCount; intID++)
        {
            String stringID = in.readUTF();
            
            RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(stringID);
            
            if (o_RXTX_Device != null)
            {
               // addRXTX_Device ignores an ID already present and registers this wrapper as a
               // listener of the device.
               addRXTX_Device(o_RXTX_Device);
            }
        }//for (int intID = 0; intID < intRXTX_DeviceIDCount; intID++).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //Listen to SPIT_Type.
        m_SPIT_Type_Interface.addPropertyChangeListener(this);
        //---------------------------------------------------------------------------------------------------------------------
        
        //Register in the table model.
        addSPITType_RXTXObject_ReadExternal(SPIT_Client.s_SelfReference, this);
    }//public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException.
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Get properties.
    public String getID()
    {
        // Returns "" when no type is attached, for example on an object made by the one-argument
        // constructor before readExternal has run.
        if (m_SPIT_Type_Interface == null)
        {
            return("");
        }//if (m_SPIT_Type_Interface == null).
        
        return(m_SPIT_Type_Interface.getID());
    }//public String getID().
    
    /**
     * Returns "" when no type is attached, the same fallback as getID, which the tooltip relies
     * on.
     */
    public String getName()
    {
        if (m_SPIT_Type_Interface == null)
        {
            return("");
        }//if (m_SPIT_Type_Interface == null).
        
        return(m_SPIT_Type_Interface.getName());
    }//public String getName().
    
    public SPIT_Type_Interface getSPIT_Type_Interface()
    {
        return(m_SPIT_Type_Interface);
    }//public SPIT_Type_Interface getSPIT_Type_Interface().
    
    /**
     * The contains check and the add share the lock, so two threads adding the same device cannot
     * both add it. The listener is registered only on the first add, and the event is fired after
     * the lock is released.
     */
    public void addRXTX_Device(RXTX_Device p_RXTX_Device)
    {
        if (p_RXTX_Device == null)
        {
            return;
        }//if (p_RXTX_Device == null).

        synchronized (m_SyncRXTXDevices)
        {
            if (m_RXTXDeviceIDs.contains(p_RXTX_Device.getID()) == true)
            {
                return;
            }//if (m_RXTXDeviceIDs.contains(p_RXTX_Device.getID()) == true).

            m_RXTXDeviceIDs.add(p_RXTX_Device.getID());
            
            p_RXTX_Device.addPropertyChangeListener(this);
        }//synchronized (m_SyncRXTXDevices).

        // The event is fired only when the ID was actually added; the early return on an ID
        // already listed skips it.
        m_SinglePropertyChangeSupport.firePropertyChange(PROP_RXTXDEVICELISTCHANGED, null, p_RXTX_Device.getID());
    }//public void addRXTX_Device(RXTX_Device p_RXTX_Device).

    /**
     * Stops listening to the device even when its ID is not listed. The event is fired only when
     * the ID was really removed.
     */
    public void removeRXTX_Device(RXTX_Device p_RXTX_Device)
    {
        if (p_RXTX_Device == null)
        {
            return;
        }//if (p_RXTX_Device == null).

        synchronized (m_SyncRXTXDevices)
        {
            p_RXTX_Device.removePropertyChangeListener(this);

            // The ID is a String, so this calls remove(Object), which returns whether an element
            // was removed, not remove(int).
            if (m_RXTXDeviceIDs.remove(p_RXTX_Device.getID()) != true)
            {
                return;
            }//if (m_RXTXDeviceIDs.remove(p_RXTX_Device.getID()) != true).
        }//synchronized (m_SyncRXTXDevices).

        m_SinglePropertyChangeSupport.firePropertyChange(PROP_RXTXDEVICELISTCHANGED, p_RXTX_Device.getID(), null);
    }//public void removeRXTX_Device(RXTX_Device p_RXTX_Device).

    /**
     * An empty list returns without firing; otherwise the list is emptied under the lock and one
     * event is fired with old value "" and new value null.
     */
    public void clearRXTX_Devices()
    {
        synchronized (m_SyncRXTXDevices)
        {
            if (m_RXTXDeviceIDs.size() <= 0)
            {
                return;
            }//if (m_RXTXDeviceIDs.size() <= 0).

            m_RXTXDeviceIDs.clear();
        }//synchronized (m_SyncRXTXDevices).

        m_SinglePropertyChangeSupport.firePropertyChange(PROP_RXTXDEVICELISTCHANGED, "", null);
    }//public void clearRXTX_Devices().

    /**
     * Membership is tested by the device's ID, so two device objects with equal IDs count as the
     * same device.
     */
    public boolean containsRXTX_Device(RXTX_Device p_RXTX_Device)
    {
        if (p_RXTX_Device == null)
        {
            return(false);
        }//if (p_RXTX_Device == null).

        synchronized (m_SyncRXTXDevices)
        {
            if (m_RXTXDeviceIDs.contains(p_RXTX_Device.getID()) == true)
            {
                return(true);
            }//if (m_RXTXDeviceIDs.contains(p_RXTX_Device.getID()) == true).

            return(false);
        }//synchronized (m_SyncRXTXDevices).
    }//public boolean containsRXTX_Device(RXTX_Device p_RXTX_Device).

    /**
     * Reads the size without the lock, so the value can be stale if another thread is adding or
     * removing at the same time.
     */
    public int getRXTX_DeviceCount()
    {
        return(m_RXTXDeviceIDs.size());
    }//public int getRXTX_DeviceCount()

    /**
     * A negative index, or one at or past the end, returns null instead of throwing; the upper
     * bound is checked under the lock so it matches the list being read.
     */
    public String getRXTX_DeviceID(int p_Index)
    {
        if (p_Index < 0)
        {
            return null;
        }//if (p_Index < 0).

        synchronized (m_SyncRXTXDevices)
        {
            if (p_Index >= m_RXTXDeviceIDs.size())
            {
                return null;
            }//if (p_Index >= m_RXTXDeviceIDs.size()).

            return(m_RXTXDeviceIDs.get(p_Index));
        }//synchronized (m_SyncRXTXDevices).
    }//public String getRXTX_DeviceID(int p_Index).

    /**
     * Returns the internal list itself, not a copy, so callers see later changes and can change it
     * without taking the lock.
     */
    public ArrayList<String> getRXTX_DeviceIDs()
    {
        return(m_RXTXDeviceIDs);
    }//public ArrayList<String> getRXTX_DeviceIDs().

    /**
     * Fires the same event as addRXTX_Device without changing the list or the listeners, for
     * callers that handle the change themselves.
     */
    public void eventRXTX_DeviceAdded(RXTX_Device p_RXTX_Device)
    {
        if (p_RXTX_Device == null)
        {
            return;
        }//if (p_RXTX_Device == null).

        m_SinglePropertyChangeSupport.firePropertyChange(PROP_RXTXDEVICELISTCHANGED, null, p_RXTX_Device.getID());
    }//public void eventRXTX_DeviceAdded(RXTX_Device p_RXTX_Device).

    /**
     * Fires the same event as removeRXTX_Device without changing the list or the listeners.
     */
    public void eventRXTX_DeviceRemoved(RXTX_Device p_RXTX_Device)
    {
        if (p_RXTX_Device == null)
        {
            return;
        }//if (p_RXTX_Device == null).

        m_SinglePropertyChangeSupport.firePropertyChange(PROP_RXTXDEVICELISTCHANGED, p_RXTX_Device.getID(), null);
    }//public void eventRXTX_DeviceRemoved(RXTX_Device p_RXTX_Device).

    /**
     * Stores the value without a range check and then fires PROP_CHANGED, so listeners see the new
     * position at once.
     */
    public void setRXTXObjectPosition(int p_Position)
    {
        m_RXTXObjectPosition = p_Position;
        
        notifyChanged();
    }//public void setRXTXObjectPosition(int p_Position).

    public int getRXTXObjectPosition()
    {
        return(m_RXTXObjectPosition);
    }//public int getRXTXObjectPosition().

    /**
     * Returns null for a position outside START..END; for a position inside that range it
     * delegates to the one-argument lookup.
     */
    public RXTXMessageObject getRXTXMessageObject()
    {
        if ((m_RXTXObjectPosition < SPIT_RXTXObject.RXTXOBJECTPOSITION_START) || (m_RXTXObjectPosition > SPIT_RXTXObject.RXTXOBJECTPOSITION_END))
        {
            return(null);
        }
        return(getRXTXMessageObject(m_RXTXObjectPosition));
    }//public RXTXMessageObject getRXTXMessageObject().

    /**
     * A position that matches none of the three constants falls back to the continuous object;
     * this method never returns null on its own, but it returns whatever the field holds, which is
     * null after close.
     */
    public RXTXMessageObject getRXTXMessageObject(int p_RXTXObjectPosition)
    {
        switch (p_RXTXObjectPosition)
        {
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_START:
                return(m_RXTXMessageObject_Start);
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS:
                return(m_RXTXMessageObject_Continous);
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_END:
                return(m_RXTXMessageObject_End);
        }//switch (p_RXTXObjectPosition).

        return(m_RXTXMessageObject_Continous);
    }//public RXTXMessageObject getRXTXMessageObject(int p_RXTXObjectPosition).
    
    /**
     * True only when three things hold: at least one device ID is listed, at least one listed
     * device is found and connected, and at least one message object exists and reports isSet. For
     * example, with IDs [A, B], where A is not found, B is connected and only the end object is
     * set, the result is true.
     */
    public boolean isSet()
    {
        //---------------------------------------------------------------------------------------------------------------------
        //No RXTX devices?
        if (m_RXTXDeviceIDs.size() <= 0)
        {
            return(false);
        }//if (m_RXTXDeviceIDs.size() <= 0).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //No RXTX device connected?
        boolean boolSomeDevicesConnected = false;
        for (int intID = 0; intID < m_RXTXDeviceIDs.size(); intID++)
        {
            // Reads each ID through the locked getter, which returns null if the list has shrunk
            // in the meantime.
            String stringID = getRXTX_DeviceID(intID);
            RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(stringID);
            if (o_RXTX_Device != null)
            {
                if (o_RXTX_Device.getIsConnected())
                {
                    boolSomeDevicesConnected = true;
                    break;
                }//if (o_RXTX_Device.getIsConnected()).
            }//if (o_RXTX_Device != null).
        }
        
        // Listed devices that are all disconnected or not found make the result false, whatever
        // the message objects hold.
        if (boolSomeDevicesConnected == false)
        {
            return(false);
        }
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //RXTX_Message_Object(s) set?
        if ((m_RXTXMessageObject_Start != null) && (m_RXTXMessageObject_Start.isSet() == true))
        {
            return(true);
        }//if ((m_RXTXMessageObject_Start != null) && (m_RXTXMessageObject_Start.isSet() == true)).
        
        if ((m_RXTXMessageObject_Continous != null) && (m_RXTXMessageObject_Continous.isSet() == true))
        {
            return(true);
        }//if ((m_RXTXMessageObject_Continous != null) && (m_RXTXMessageObject_Continous.isSet() == true)).
        
        if ((m_RXTXMessageObject_End != null) && (m_RXTXMessageObject_End.isSet() == true))
        {
            return(true);
        }//if ((m_RXTXMessageObject_End != null) && (m_RXTXMessageObject_End.isSet() == true)).
        //---------------------------------------------------------------------------------------------------------------------
    
        return(false);
    }//public boolean isSet().
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //Handle listeners.
    public void addPropertyChangeListener (final PropertyChangeListener p_PropertyChangeListener)
    {
        // A null listener is ignored rather than passed on to the change support.
        if (p_PropertyChangeListener == null)
        {
            return;
        }//if (p_PropertyChangeListener == null).
        
        m_SinglePropertyChangeSupport.addPropertyChangeListener(p_PropertyChangeListener);
    }//public void addPropertyChangeListener(final PropertyChangeListener p_PropertyChangeListener).

    public void removePropertyChangeListener (final PropertyChangeListener p_PropertyChangeListener)
    {
        if (p_PropertyChangeListener == null)
        {
            return;
        }//if (p_PropertyChangeListener == null).
        
        m_SinglePropertyChangeSupport.removePropertyChangeListener(p_PropertyChangeListener);
    }//public void removePropertyChangeListener(final PropertyChangeListener p_PropertyChangeListener).

    /**
     * Fires with old value null and new value this wrapper, so every call produces an event
     * carrying the wrapper itself.
     */
    protected void notifyChanged()
    {
        m_SinglePropertyChangeSupport.firePropertyChange(PROP_CHANGED, null, this);
    }//protected void notifyChanged().
    
    /**
     * Fires an indexed event whose index is the given position and whose new value is this
     * wrapper; no method in this class calls it.
     */
    public void notifyChangedOutside(int p_RXTXObjectPosition)
    {
        m_SinglePropertyChangeSupport.fireIndexedPropertyChange(PROP_CHANGEDOUTSIDE, p_RXTXObjectPosition, null, this);
    }//public void notifyChangedOutside(int p_RXTXObjectPosition).
    //---------------------------------------------------------------------------------------------------------------------
    
    //---------------------------------------------------------------------------------------------------------------------
    //PropertyChangeListener.    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        //---------------------------------------------------------------------------------------------------------------------
        //SPIT_Type_Interface.
        if (evt.getSource() instanceof SPIT_Type_Interface)
        {
            // Type events: "paramchanged" becomes notifyChanged, "closed" removes and closes the
            // wrapper, and any other property name is ignored.
            if ("paramchanged".equals(evt.getPropertyName()))
            {
                //---------------------------------------------------------------------------------------------------------------------
                //Notify external that this object has changed.
                notifyChanged();
                //---------------------------------------------------------------------------------------------------------------------
            }
            else if ("closed".equals(evt.getPropertyName()))
            {
                // Removes the wrapper registered under this type's ID from the table model and
                // closes it before the close call below runs.
                removeSPITType_RXTXObject(m_SPIT_Type_Interface);
                close();
            }//else if ("closed".equals(evt.getPropertyName()))
        }//if (evt.getSource() instanceof SPIT_Type_Interface).
        //---------------------------------------------------------------------------------------------------------------------
        
        //---------------------------------------------------------------------------------------------------------------------
        //RXTXMessageObject(s).
        else if (evt.getSource() instanceof RXTXMessageObject)
        {
            //---------------------------------------------------------------------------------------------------------------------
            //Notify external that this object has changed.
            notifyChanged();
            //---------------------------------------------------------------------------------------------------------------------
        }//else if (evt.getSource() instanceof RXTXMessageObject).
        //---------------------------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------------
        //RXTX_Device(s).
        else if (evt.getSource() instanceof RXTX_Device)
        {
            // The instanceof test above guarantees this cast. A close event from the device drops
            // it from the list and stops listening to it. A connection change fires notifyChanged,
            // because isSet depends on whether a device is connected.
            RXTX_Device o_RXTX_Device = (RXTX_Device) evt.getSource();
            
            //---------------------------------------------------------------------------------------------------------------------
            //Device close?
            if (RXTX_Device.PROP_DEVICE_CLOSE.equals(evt.getPropertyName()))
            {
                //---------------------------------------------------------------------------------------------------------------------
                //Remove device from list.
                removeRXTX_Device(o_RXTX_Device);
                //---------------------------------------------------------------------------------------------------------------------
            }//if (RXTX_Device.PROP_DEVICE_CLOSE.equals(evt.getPropertyName())).
            //---------------------------------------------------------------------------------------------------------------------
            //Connection changed?
            else if(RXTX_Device.PROP_DEVICE_CONNECTION.equals(evt.getPropertyName()))
            {
                //---------------------------------------------------------------------------------------------------------------------
                //Notify external that this object has changed.
                notifyChanged();
                //---------------------------------------------------------------------------------------------------------------------
            }//else if(RXTX_Device.PROP_DEVICE_CONNECTION.equals(evt.getPropertyName())).
            //---------------------------------------------------------------------------------------------------------------------
        }//else if (evt.getSource() instanceof RXTX_Device).
        //---------------------------------------------------------------------------------------------------------------------
    }//public void propertyChange(PropertyChangeEvent evt).
    //---------------------------------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------------------------------
    //ToolTip.
    public String getToolTipText()
    {
        // Builds centred HTML: the group name and a line break when a type is attached, then the
        // name in bold. Without a type, the result is only an empty bold name.
        StringBuilder o_StringBuilder = new StringBuilder();
        o_StringBuilder.append("<html>");
        o_StringBuilder.append("<center>");
        
        //Group name
        SPIT_Type_Interface o_SPIT_Type_Interface = getSPIT_Type_Interface();
        if (o_SPIT_Type_Interface != null)
        {
            o_StringBuilder.append(o_SPIT_Type_Interface.getGroupName());
            o_StringBuilder.append("<br>");
        }//if (o_SPIT_Type_Interface != null).
        
        //Name
        o_StringBuilder.append("<b>");
        o_StringBuilder.append(getName());
        o_StringBuilder.append("</b>");
        o_StringBuilder.append("<br>");
        
        o_StringBuilder.append("</center>");
        o_StringBuilder.append("</html>");
        
        return(o_StringBuilder.toString());
    }//public String getToolTipText().
    //---------------------------------------------------------------------------------------------------------------------
}//public class SPITType_RXTXObject implements PropertyChangeListener, Externalizable.
