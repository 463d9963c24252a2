/*
 * Links SPIT objects to RXTX devices. Each trigger wraps one object interface and looks up its
 * type record by type ID. When that type reports isSet, the trigger installs itself as the
 * object's action, and its playStarted, play and playEnd calls send the type's start, continuous
 * or end message commands to every device the type lists. All triggers share one static table
 * model, filled by addSPITTrigger_RXTXObject or by load and emptied one entry at a time when an
 * object reports "closed". Property-change listeners on both the object and the type keep each
 * trigger in step, and close detaches them.
 */
package ValdeRel;

import SPITActionPackage.SPIT_ActionStatus;
import SPITActionPackage.SPIT_Action_Interface;

import CalreVia.SPITTrigger_RXTXObjectTableModel;

import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_Object;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_Object_Interface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class SPITTrigger_RXTXObject extends SPIT_RXTXObject implements RXTX_Device.RXTXMessageListener, SPIT_Action_Interface, PropertyChangeListener, Externalizable
{
    /**
     * Written as the first int of the registry stream and again at the head of each trigger
     * record.
     */
    public static final int SOFTWAREVERSION = 1;

    /**
     * Registry shared by every trigger; most lookups here go by the wrapped object's ID.
     */
    public static SPITTrigger_RXTXObjectTableModel s_SPITTrigger_RXTXObjectTableModel = new SPITTrigger_RXTXObjectTableModel();

    
    /**
     * A null object is ignored, and a second call for an ID already registered adds nothing, so at
     * most one trigger is built per object ID.
     */
    public static void addSPITTrigger_RXTXObject(SPIT_Client p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object_Interface) {
        if(p_SPIT_Object_Interface == null) return;
        if(s_SPITTrigger_RXTXObjectTableModel.contains(p_SPIT_Object_Interface.getID())) return;
        SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = new SPITTrigger_RXTXObject(p_SPIT_Client, p_SPIT_Object_Interface);
        s_SPITTrigger_RXTXObjectTableModel.addSPIT_RXTXObject(o_SPITTrigger_RXTXObject);
    }
    
    /**
     * Unlike addSPITTrigger_RXTXObject, duplicates are detected by trigger instance rather than by
     * object ID; readExternal calls this after resolving a type.
     */
    public static void addSPITTrigger_RXTXObject_ReadExternal(SPIT_Client p_SPIT_Client, SPITTrigger_RXTXObject p_SPITTrigger_RXTXObject) {
        if(p_SPITTrigger_RXTXObject == null) return;
        if(s_SPITTrigger_RXTXObjectTableModel.contains(p_SPITTrigger_RXTXObject)) return;
        s_SPITTrigger_RXTXObjectTableModel.addSPIT_RXTXObject(p_SPITTrigger_RXTXObject);
    }
    
    /**
     * Finds the entry by the object's ID and removes it from the registry; an unknown ID is
     * ignored, and the trigger itself is not closed here.
     */
    public static void removeSPITTrigger_RXTXObject(SPIT_Object_Interface p_SPIT_Object_Interface) {
        if(p_SPIT_Object_Interface == null) return;
        SPIT_RXTXObject o_SPIT_RXTXObject = s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(p_SPIT_Object_Interface.getID());
        if(o_SPIT_RXTXObject == null) return;
        s_SPITTrigger_RXTXObjectTableModel.removeSPIT_RXTXObject(o_SPIT_RXTXObject);
    }
    
    public static void save(ObjectOutput out) throws IOException {
        saveSPITTrigger_RXTXObjects(out);
    }
    
    public static void load(ObjectInput in) throws IOException, ClassNotFoundException {
        loadSPITTrigger_RXTXObjects(in);
    }
    
    /**
     * Non-null entries are gathered first so the count written matches the number of records that
     * follow. The stream then holds version, count, and one writeExternal record per trigger.
     */
    public static void saveSPITTrigger_RXTXObjects(ObjectOutput out) throws IOException {
        int intSPITTypeCount = s_SPITTrigger_RXTXObjectTableModel.size();
        ArrayList<SPITTrigger_RXTXObject> o_SPITTrigger_RXTXObjects = new ArrayList<SPITTrigger_RXTXObject>(intSPITTypeCount);
        for(int intType = 0; intType < intSPITTypeCount; ++intType) {
            SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = (SPITTrigger_RXTXObject) s_SPITTrigger_RXTXObjectTableModel.getSPIT_RXTXObject(intType);
            if(o_SPITTrigger_RXTXObject != null)
                o_SPITTrigger_RXTXObjects.add(o_SPITTrigger_RXTXObject);
        }
        out.writeInt(SOFTWAREVERSION);
        out.writeInt(o_SPITTrigger_RXTXObjects.size());
        for(int intType = 0; intType < o_SPITTrigger_RXTXObjects.size(); ++intType) {
            SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = o_SPITTrigger_RXTXObjects.get(intType);
            o_SPITTrigger_RXTXObject.writeExternal(out);
        }
    }

    /**
     * The first pass reads every record; readExternal registers triggers whose type resolves and
     * closes the rest, so the list can hold closed triggers. The second pass installs actions only
     * after all records are read, because readExternal does not call assignSPITAction.
     */
    public static void loadSPITTrigger_RXTXObjects(ObjectInput in) throws IOException, ClassNotFoundException {
        int intVersion = in.readInt();
        int intObjectCount = in.readInt();
        ArrayList<SPITTrigger_RXTXObject> o_SPITTrigger_RXTXObjects = new ArrayList<SPITTrigger_RXTXObject>(intObjectCount);
        for(int intObject = 0; intObject < intObjectCount; ++intObject) {
            SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = new SPITTrigger_RXTXObject(SPIT_Client.s_SelfReference);
            o_SPITTrigger_RXTXObject.readExternal(in);
            o_SPITTrigger_RXTXObjects.add(o_SPITTrigger_RXTXObject);
        }
        for(int intObject = 0; intObject < intObjectCount; ++intObject) {
            SPITTrigger_RXTXObject o_SPITTrigger_RXTXObject = o_SPITTrigger_RXTXObjects.get(intObject);
            if(o_SPITTrigger_RXTXObject != null) {
                // Closed triggers have no type (close is only reached when lookup failed), so this
                // check skips them.
                SPITType_RXTXObject o_SPITType_RXTXObject = o_SPITTrigger_RXTXObject.getSPITType_RXTXObject();
                if(o_SPITType_RXTXObject != null)
                    o_SPITTrigger_RXTXObject.assignSPITAction(o_SPITType_RXTXObject.isSet());
            }
        }
    }
    
    public static void clearTrash() {
    }
    
    private boolean m_LastGenerator_UseTimecodeManual;
    private SPITType_RXTXObject m_SPITType_RXTXObject;
    
    /**
     * Bare constructor used by load; it registers no listeners, leaving readExternal to attach the
     * object and type.
     */
    public SPITTrigger_RXTXObject(SPIT_ClientInterface p_SPIT_ClientInterface) {
        super(p_SPIT_ClientInterface);
        initMembers();
    }
    
    /**
     * Listens for device messages and object changes, then resolves the type; the action is
     * installed only when the type exists and reports isSet.
     */
    public SPITTrigger_RXTXObject(SPIT_Client p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object) {
        super(p_SPIT_Client, p_SPIT_Object);
        initMembers();
        RXTX_Device.addRXTXMessageListener(this);
        m_SPIT_Object_Interface.addPropertyChangeListener(this);
        m_SPITType_RXTXObject = SPITType_RXTXObject.getSPITType_RXTXObject(p_SPIT_Object.getSPITTypeID());
        if(m_SPITType_RXTXObject != null) {
            m_SPITType_RXTXObject.addPropertyChangeListener(this);
            assignSPITAction(m_SPITType_RXTXObject.isSet());
        }
    }

    private void initMembers() {
        m_SPITType_RXTXObject = null;
    }
    
    public void setSPIT_ObjectInterface(SPIT_Object_Interface p_SPIT_Object_Interface) {
        // The identity check keeps the same listener from being added twice; otherwise the old
        // object is unsubscribed before the new one is subscribed.
        if (m_SPIT_Object_Interface == p_SPIT_Object_Interface) {
            return;
        }
        if(m_SPIT_Object_Interface != null) {
            m_SPIT_Object_Interface.removePropertyChangeListener(this);
        }
        m_SPIT_Object_Interface = p_SPIT_Object_Interface;
        if(m_SPIT_Object_Interface != null) {
            m_SPIT_Object_Interface.addPropertyChangeListener(this);
        }
    }

    /**
     * When the new type is null the current action is left in place; propertyChange clears it
     * right after calling this.
     */
    public void setSPITType_RXTXObject(SPITType_RXTXObject p_SPITType_RXTXObject) {
        if(m_SPITType_RXTXObject == p_SPITType_RXTXObject) return;
        if(m_SPITType_RXTXObject != null) {
            m_SPITType_RXTXObject.removePropertyChangeListener(this);
        }
        m_SPITType_RXTXObject = p_SPITType_RXTXObject;
        if(m_SPITType_RXTXObject != null) {
            m_SPITType_RXTXObject.addPropertyChangeListener(this);
            assignSPITAction(m_SPITType_RXTXObject.isSet());
        }
    }

    /**
     * Detaches from the device list, the type and the object before the superclass closes, so no
     * further events reach a closed trigger.
     */
    @Override
    public void close()
    {
        RXTX_Device.removeRXTXMessageListener(this);
        if(m_SPITType_RXTXObject != null)
            m_SPITType_RXTXObject.removePropertyChangeListener(this);
        if(m_SPIT_Object_Interface != null)
            m_SPIT_Object_Interface.removePropertyChangeListener(this);
        super.close();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(SOFTWAREVERSION);
        m_SPIT_Object_Interface.writeExternal(out);
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int intVersion = in.readInt();
        SPIT_Object o_SPIT_Object = new SPIT_Object();
        o_SPIT_Object.readExternal(in);
        if(SPIT_Object.getSPIT_Object(o_SPIT_Object.getID()) != null) {
            int i = 0;
        }
        m_SPIT_Object_Interface = o_SPIT_Object;
        m_SPIT_Object_Interface.addPropertyChangeListener(this);
        m_SPITType_RXTXObject = SPITType_RXTXObject.getSPITType_RXTXObject(m_SPIT_Object_Interface.getSPITTypeID());
        if(m_SPITType_RXTXObject != null)
        {
            addSPITTrigger_RXTXObject_ReadExternal(SPIT_Client.s_SelfReference, this);
            m_SPITType_RXTXObject.addPropertyChangeListener(this);
        }
        else
            close();
    }
    
    /**
     * Returns null when no type is resolved; otherwise the position is passed straight to the
     * type.
     */
    public RXTXMessageObject getRXTXMessageObject(int p_RXTXObjectPosition) {
        if(m_SPITType_RXTXObject == null) return null;
        return m_SPITType_RXTXObject.getRXTXMessageObject(p_RXTXObjectPosition);
    }
    
    @Override
    public void eventMessageReceived(RXTX_Device p_RXTX_Device, byte p_RXTXMessageBytes[], int p_DataLength)
    {
        if(p_RXTXMessageBytes == null) return;
        if(s_IsLearning) return;
    }
    
    public SPITType_RXTXObject getSPITType_RXTXObject() {
        return m_SPITType_RXTXObject;
    }
    
    /**
     * Passing true installs this trigger only when the object has no action yet, so an existing
     * action is kept. Passing false clears whatever action the object holds, including one this
     * trigger did not set.
     */
    public void assignSPITAction(boolean p_AssignSPITAction) {
        if(m_SPIT_Object_Interface == null) return;
        if(p_AssignSPITAction)
        {
            if(m_SPIT_Object_Interface.getSPIT_Action_Interface() != null) return;
            m_SPIT_Object_Interface.setSPIT_Action_Interface(this, null);
        }
        else
        {
            if(m_SPIT_Object_Interface.getSPIT_Action_Interface() == null) return;
            m_SPIT_Object_Interface.setSPIT_Action_Interface(null, null);
        }
    }

    @Override
    public void playStarted(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject) {
        if(m_SPITType_RXTXObject == null) return;
        RXTXMessageObject o_RXTXMessageObject = m_SPITType_RXTXObject.getRXTXMessageObject(RXTXOBJECTPOSITION_START);
        if(o_RXTXMessageObject == null) return;
        double doublePlayValueFactor = p_SPIT_ActionStatus.getPlayValue() / 1E06;
        double doubleValueFactor = p_SPIT_Object_Interface.getValueFactor() / 1E06;
        // Works out as playValue × valueFactor / 1E06, both read as parts per million: 500000 and
        // 2000000 give 0.5 × 1E06 × 2.0 = 1000000. The cast truncates fractions toward zero and
        // clamps results beyond int range to Integer.MAX_VALUE or MIN_VALUE.
        int intValuePPM = (int) (doublePlayValueFactor * 1E06 * doubleValueFactor);
        sendMessage(o_RXTXMessageObject, this, intValuePPM);
    }

    @Override
    public void play(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject) {
        if(m_SPITType_RXTXObject == null) return;
        RXTXMessageObject o_RXTXMessageObject = m_SPITType_RXTXObject.getRXTXMessageObject(RXTXOBJECTPOSITION_CONTINOUS);
        if(o_RXTXMessageObject == null) return;
        double doublePlayValueFactor = p_SPIT_ActionStatus.getPlayValue() / 1E06;
        double doubleValueFactor = p_SPIT_Object_Interface.getValueFactor() / 1E06;
        int intValuePPM = (int) (doublePlayValueFactor * 1E06 * doubleValueFactor);
        sendMessage(o_RXTXMessageObject, this, intValuePPM);
    }

    @Override
    public void playEnd(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject) {
        if(m_SPITType_RXTXObject == null) return;
        RXTXMessageObject o_RXTXMessageObject = m_SPITType_RXTXObject.getRXTXMessageObject(RXTXOBJECTPOSITION_END);
        if(o_RXTXMessageObject == null) return;
        double doublePlayValueFactor = p_SPIT_ActionStatus.getPlayValue() / 1E06;
        double doubleValueFactor = p_SPIT_Object_Interface.getValueFactor() / 1E06;
        int intValuePPM = (int) (doublePlayValueFactor * 1E06 * doubleValueFactor);
        sendMessage(o_RXTXMessageObject, this, intValuePPM);
    }
    
    /**
     * Device IDs come from the passed trigger's type, and IDs with no live device are skipped.
     * Every command in the message goes to each found device, and the result is true if at least
     * one send was accepted.
     */
    private boolean sendMessage(RXTXMessageObject p_RXTXMessageObject, SPITTrigger_RXTXObject p_SPITTrigger_RXTXObject, int p_ValuePPM) {
        if(p_RXTXMessageObject == null) return false;
        if(p_SPITTrigger_RXTXObject == null) return false;
        boolean boolSent = false;
        SPITType_RXTXObject o_SPITType_RXTXObject = p_SPITTrigger_RXTXObject.getSPITType_RXTXObject();
        if(o_SPITType_RXTXObject == null) return false;
        int intDeviceCount = o_SPITType_RXTXObject.getRXTX_DeviceCount();
        for(int intDevice = 0; intDevice < intDeviceCount; ++intDevice) {
            String stringRXTX_DeviceID = o_SPITType_RXTXObject.getRXTX_DeviceID(intDevice);
            RXTX_Device o_RXTX_Device = RXTX_Device.getRXTX_Device(stringRXTX_DeviceID);
            if(o_RXTX_Device != null)
            {
                for(int intCommand = 0; intCommand < p_RXTXMessageObject.getRXTXMessageCommandCount(); ++intCommand) {
                    RXTXMessageObject.RXTXMessageCommand o_RXTXMessageCommand = p_RXTXMessageObject.getRXTXMessageCommand(intCommand);
                    if(o_RXTXMessageCommand != null) {
                        // This sets the value on the command object held by the type before its
                        // bytes are fetched, so the bytes sent carry this value and the command
                        // keeps it afterwards.
                        o_RXTXMessageCommand.setValuePPM(p_ValuePPM);
                        if(o_RXTX_Device.sendMessage(o_RXTXMessageCommand.getCommandToSend_Bytes(), o_RXTXMessageCommand.getCommandToSend_Length()))
                            boolSent = true;
                    }
                }
            }
        }

        return boolSent;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getSource() instanceof SPITType_RXTXObject)
        {
            SPITType_RXTXObject o_SPITType_RXTXObject = (SPITType_RXTXObject) evt.getSource();
            // Events from a type other than the current one, such as a type just swapped out, are
            // ignored.
            if (("rxtxObjectChanged".equals(evt.getPropertyName()) || "rxtxDeviceChanged".equals(evt.getPropertyName())) && o_SPITType_RXTXObject == m_SPITType_RXTXObject)
            {
                if(o_SPITType_RXTXObject != null)
                    assignSPITAction(o_SPITType_RXTXObject.isSet());
                else
                    assignSPITAction(false);
            }
        }
        if (evt.getSource() instanceof SPIT_Object_Interface)
        {
            SPIT_Object_Interface o_SPIT_Object_Interface = (SPIT_Object_Interface) evt.getSource();
            if (o_SPIT_Object_Interface == m_SPIT_Object_Interface)
            {
                if ("paramchanged".equals(evt.getPropertyName()))
                {
                    // Changed parameters may carry a new type ID, so the type is looked up again
                    // and its listener swapped. The action is then reset explicitly, because
                    // setSPITType_RXTXObject leaves it alone when no type is found.
                    setSPITType_RXTXObject(SPITType_RXTXObject.getSPITType_RXTXObject(o_SPIT_Object_Interface.getSPITTypeID()));
                    if(m_SPITType_RXTXObject != null)
                        assignSPITAction(m_SPITType_RXTXObject.isSet());
                    else
                        assignSPITAction(false);
                }
                else if ("closed".equals(evt.getPropertyName()))
                {
                    // The entry is dropped from the registry first, then close releases every
                    // listener this trigger holds.
                    removeSPITTrigger_RXTXObject(o_SPIT_Object_Interface);
                    close();
                }
            }
        }
    }
}
