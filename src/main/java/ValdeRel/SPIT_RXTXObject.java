/*
 * Wraps an SPIT_Object_Interface and passes its getters through, returning fixed defaults when no
 * object is wrapped or after close. Each instance owns an RXTXMessageObject and a property-change
 * support. The support fires either a plain change event or an outside-change event indexed by one
 * of the three position constants declared here; the trigger-position panel uses the same
 * constants. A static learning flag is shared by all instances.
 */
package ValdeRel;

import SPITActionPackage.SPIT_ActionStatus;

import SPITClientPackage.SPIT_Client;

import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;

import SwingModelPackage.SinglePropertyChangeSupport;

import java.beans.PropertyChangeListener;

public class SPIT_RXTXObject
{

    //<editor-fold defaultstate="collapsed" desc="Konstanten">
    public static final int RXTXOBJECTPOSITION_START = 0;
    public static final int RXTXOBJECTPOSITION_CONTINOUS = 1;
    public static final int RXTXOBJECTPOSITION_END = 2;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Felder">
    public static boolean s_IsLearning = false;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Felder">
    public static final String PROP_CHANGED = "rxtxObjectChanged";
    public static final String PROP_CHANGEDOUTSIDE = "rxtxObjectChangedOutside";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="membervariables">
    protected SPIT_ClientInterface m_SPIT_Client;
    protected SPIT_Object_Interface m_SPIT_Object_Interface;
    protected RXTXMessageObject m_RXTXMessageObject;
    protected SinglePropertyChangeSupport m_SinglePropertyChangeSupport;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="set/get">
    public static void setIsLearning(boolean p_IsLearning) {s_IsLearning = p_IsLearning;}
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Kostruktoren">
    public SPIT_RXTXObject(SPIT_ClientInterface p_SPIT_Client)
    {
        // initMembers runs first, so the support and message object exist before any reference is
        // stored. With this constructor the object reference stays null and the getters below
        // return their defaults.
        initMembers();
        m_SPIT_Client = p_SPIT_Client;
    }

    public SPIT_RXTXObject(SPIT_Client p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object)
    {
        initMembers();
        m_SPIT_Client = p_SPIT_Client;
        m_SPIT_Object_Interface = p_SPIT_Object;
    }

    private void initMembers()
    {
        // The support is created with this instance as its event source.
        m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);
        m_RXTXMessageObject = new RXTXMessageObject();
        m_RXTXMessageObject.setVisible_UseValue(false);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="close()">
    public void close()
    {
        // After close the getters return their defaults and getRXTXMessageObject returns null; the
        // listener support is kept.
        m_SPIT_Object_Interface = null;
        m_SPIT_Client = null;
        if (m_RXTXMessageObject != null) ;
        m_RXTXMessageObject = null;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="get">
    public SPIT_Object_Interface getSPIT_Object_Interface() {return m_SPIT_Object_Interface;}

    public String getID()
    {
        if (m_SPIT_Object_Interface == null) {return "";}
        return m_SPIT_Object_Interface.getID();
    }

    public String getName()
    {
        if (m_SPIT_Object_Interface == null) {return "";}
        return m_SPIT_Object_Interface.getName();
    }

    public String getToolTipText()
    {
        // The field is read once into a local, so the null check and every later use see the same
        // reference.
        SPIT_Object_Interface o_SPIT_Object_Interface = m_SPIT_Object_Interface;
        if (o_SPIT_Object_Interface == null) {return "";}
        StringBuilder o_StringBuilder = new StringBuilder();
       
        // The result is centered HTML: the name in bold, a blank line, then the type's group name
        // and name on separate lines when a type exists, another blank line and the remark.
        o_StringBuilder.append("<html>");
        o_StringBuilder.append("<center>");
        o_StringBuilder.append("<b>");
        o_StringBuilder.append(o_SPIT_Object_Interface.getName());
        o_StringBuilder.append("</b>");
        o_StringBuilder.append("<br>");
        o_StringBuilder.append("<br>");
        SPIT_Type_Interface o_SPIT_Type_Interface;
        o_SPIT_Type_Interface = getSPIT_Type();
        if (o_SPIT_Type_Interface != null)
          {
            o_StringBuilder.append(o_SPIT_Type_Interface.getGroupName());
            o_StringBuilder.append("<br>");
            o_StringBuilder.append(o_SPIT_Type_Interface.getName());
            o_StringBuilder.append("<br>");
          }
        o_StringBuilder.append("<br>");
        o_StringBuilder.append(o_SPIT_Object_Interface.getRemark());        
        o_StringBuilder.append("<br>");
        o_StringBuilder.append("</center>");
        o_StringBuilder.append("</html>");
        return o_StringBuilder.toString();
    }
    
    public SPIT_Type_Interface getSPIT_Type()
    {
        if (m_SPIT_Object_Interface == null) {return null;}
        return m_SPIT_Object_Interface.getSPIT_Type();
    }

    public byte getValueUse()
    {
        // Without a wrapped object these getters return 0, null or 1000000, and the caller gets no
        // other sign that nothing is wrapped.
        if (m_SPIT_Object_Interface == null) {return 0;}
        return m_SPIT_Object_Interface.getValueUse();
    }

    public SPIT_ActionStatus getSPIT_ActionStatus()
    {
        if (m_SPIT_Object_Interface == null) {return null;}
        return m_SPIT_Object_Interface.getSPIT_ActionStatus();
    }

    public int getValueFactor()
    {
        if (m_SPIT_Object_Interface == null) {return 1000000;}
        return m_SPIT_Object_Interface.getValueFactor();
    }

    public RXTXMessageObject getRXTXMessageObject() {return m_RXTXMessageObject;}
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PropertyChange">

    public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
    {
        // Both methods ignore a null listener.
        if (p_PropertyChangeListener == null) {return;}
        m_SinglePropertyChangeSupport.addPropertyChangeListener(p_PropertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
    {
        if (p_PropertyChangeListener == null) {return;}
        m_SinglePropertyChangeSupport.removePropertyChangeListener(p_PropertyChangeListener);
    }

    /**
     * The old value is null and the new value is this object; subclasses fire it through this
     * protected method.
     */
    protected void notifyChanged() {m_SinglePropertyChangeSupport.firePropertyChange(PROP_CHANGED, null, this);}

    /**
     * The position code is sent as the index of an indexed property change, so a listener can read
     * it from the event; the old value is null and the new value is this object.
     */
    public void notifyChangedOutside(int p_RXTXObjectPosition) {m_SinglePropertyChangeSupport.fireIndexedPropertyChange(PROP_CHANGEDOUTSIDE, p_RXTXObjectPosition, null, this);}
    //</editor-fold>

    public boolean isSet() {return false;}
}
