/*
 * Keeps a client-side registry of SPIT objects keyed by ID. receiveSPIT_Object creates or updates
 * an entry, removeSPIT_Object and closeAll close entries, and receivePlay forwards play steps to
 * the action attached to an object. Each change is reported twice: as property changes on the
 * object itself and as added, changed or removed events to the static listeners, where objects of
 * a remote type go to the remote event methods. unconfirmAll marks every object unconfirmed, and
 * the next update for an ID confirms it again; readExternal also registers entries as unconfirmed.
 */
package SPITClientPackage;

import SPITActionPackage.SPIT_ActionStatus;
import SPITActionPackage.SPIT_Action_Interface;
import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;
import SwingModelPackage.SinglePropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client side SPIT object: one instance per ID in a static registry, updated from the server's OBJECT lines
 * and played by its PLAYSTART / PLAY / PLAYEND lines.
 */
public class SPIT_Object implements SPIT_Object_Interface
{
	/**
	 * Written first by writeExternal; readExternal reads it back but does not check its value.
	 */
	private static final int VERSION = 1;
	private static final String PROP_PARAMCHANGED = "paramchanged";
	private static final String PROP_CONFIRMED = "confirmed";
	private static final String PROP_CLOSED = "closed";
	private static final String PROP_PLAYSTATUS = "playstatus";
	private static final int EVENT_ADDED = 0;
	private static final int EVENT_CHANGED = 1;
	private static final int EVENT_REMOVED = 2;
	/**
	 * Values of p_Play in receivePlay: PLAY_START calls playStarted, PLAY calls play, and any
	 * other value, including PLAY_END, calls playEnd and clears the stored play status.
	 */
	static final int PLAY_START = 0;
	static final int PLAY = 1;
	static final int PLAY_END = 2;

	/**
	 * Insertion-ordered registry; every access synchronizes on the map itself, and callers that
	 * iterate work on the copy from getSPIT_Objects.
	 */
	private static final LinkedHashMap<String, SPIT_Object> s_SPIT_Objects = new LinkedHashMap<String, SPIT_Object>();
	/**
	 * Copy-on-write, so fireEvent iterates a snapshot and a listener may add or remove listeners
	 * during a callback.
	 */
	private static final CopyOnWriteArrayList<SPIT_Object_Listener> s_SPIT_Object_Listeners = new CopyOnWriteArrayList<SPIT_Object_Listener>();

	private volatile String m_ID = "";
	private volatile String m_SPITTypeID = "";
	private volatile String m_Name = "";
	private volatile String m_Remark = "";
	/**
	 * Defaults to 1,000,000, which is 100 % on the ppm scale.
	 */
	private volatile int m_ValueFactor = 1000000;
	private volatile byte m_ValueUse = 0;
	private volatile long m_FrameStart = 0;
	private volatile long m_FrameLength = 0;
	private volatile boolean m_Confirmed = false;
	/**
	 * Null when the object is not playing: initially, after PLAY_END and after unconfirmAll.
	 */
	private volatile SPIT_ActionStatus m_SPIT_ActionStatus = null;
	/**
	 * Read and written only under this object's lock, together with m_ActionObject, so play always
	 * sees a matching pair.
	 */
	private SPIT_Action_Interface m_SPIT_Action_Interface = null;
	private Object m_ActionObject = null;
	private final SinglePropertyChangeSupport m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);

	public SPIT_Object()
	{
	}

	//Registry and listeners.
	public static void addSPIT_Object_Listener(SPIT_Object_Listener p_SPIT_Object_Listener)
	{
		if (p_SPIT_Object_Listener != null) s_SPIT_Object_Listeners.addIfAbsent(p_SPIT_Object_Listener);
	}

	public static void removeSPIT_Object_Listener(SPIT_Object_Listener p_SPIT_Object_Listener)
	{
		s_SPIT_Object_Listeners.remove(p_SPIT_Object_Listener);
	}

	public static SPIT_Object getSPIT_Object(String p_ID)
	{
		synchronized (s_SPIT_Objects)
		{
			return s_SPIT_Objects.get(p_ID);
		}
	}

	private static ArrayList<SPIT_Object> getSPIT_Objects()
	{
		synchronized (s_SPIT_Objects)
		{
			return new ArrayList<SPIT_Object>(s_SPIT_Objects.values());
		}
	}

	private static void fireEvent(int p_Event, SPIT_Object p_SPIT_Object)
	{
		// The type is looked up when the event fires. An object whose type ID is not registered
		// counts as non-remote, so an object added before its type goes to the plain event
		// methods.
		SPIT_Type o_SPIT_Type = SPIT_Type.getSPIT_Type(p_SPIT_Object.m_SPITTypeID);
		boolean boolRemote = (o_SPIT_Type != null) && o_SPIT_Type.getRemote();
		for (SPIT_Object_Listener o_SPIT_Object_Listener : s_SPIT_Object_Listeners)
		{
			if (p_Event == EVENT_ADDED)
			{
				if (boolRemote == true) o_SPIT_Object_Listener.eventRemoteSPIT_Object_Added(p_SPIT_Object);
				else o_SPIT_Object_Listener.eventSPIT_Object_Added(p_SPIT_Object);
			}
			else if (p_Event == EVENT_CHANGED)
			{
				if (boolRemote == true) o_SPIT_Object_Listener.eventRemoteSPIT_Object_Changed(p_SPIT_Object);
				else o_SPIT_Object_Listener.eventSPIT_Object_Changed(p_SPIT_Object);
			}
			else
			{
				if (boolRemote == true) o_SPIT_Object_Listener.eventRemoteSPIT_Object_Removed(p_SPIT_Object);
				else o_SPIT_Object_Listener.eventSPIT_Object_Removed(p_SPIT_Object);
			}
		}
	}

	//Server messages.
	static void receiveSPIT_Object(String p_ID, String p_SPITTypeID, String p_Name, String p_Remark, int p_ValueFactor, byte p_ValueUse, long p_FrameStart, long p_FrameLength)
	{
		SPIT_Object o_SPIT_Object;
		boolean boolNew = false;
		// Lookup and insert run under one lock, so two updates for a new ID cannot both create an
		// object; the events fire after the lock is released.
		synchronized (s_SPIT_Objects)
		{
			o_SPIT_Object = s_SPIT_Objects.get(p_ID);
			if (o_SPIT_Object == null)
			{
				o_SPIT_Object = new SPIT_Object();
				o_SPIT_Object.m_ID = p_ID;
				o_SPIT_Object.setParams(p_SPITTypeID, p_Name, p_Remark, p_ValueFactor, p_ValueUse, p_FrameStart, p_FrameLength);
				o_SPIT_Object.m_Confirmed = true;
				s_SPIT_Objects.put(p_ID, o_SPIT_Object);
				boolNew = true;
			}
		}
		// A new object gets only the added event; it starts confirmed and fires no property
		// change.
		if (boolNew == true)
		{
			fireEvent(EVENT_ADDED, o_SPIT_Object);
			return;
		}

		// For an existing object, a change of the name alone, e.g. from A to B, returns true,
		// fires paramchanged and then one changed event.
		boolean boolChanged = o_SPIT_Object.setParams(p_SPITTypeID, p_Name, p_Remark, p_ValueFactor, p_ValueUse, p_FrameStart, p_FrameLength);
		if (boolChanged == true) o_SPIT_Object.m_SinglePropertyChangeSupport.firePropertyChange(PROP_PARAMCHANGED, null, o_SPIT_Object);

		// After unconfirmAll, even an unchanged update counts: confirmed goes from false to true
		// and the changed event fires, once in all, even when parameters also changed.
		boolean boolConfirmed = (o_SPIT_Object.m_Confirmed == false);
		if (boolConfirmed == true)
		{
			o_SPIT_Object.m_Confirmed = true;
			o_SPIT_Object.m_SinglePropertyChangeSupport.firePropertyChange(PROP_CONFIRMED, false, true);
		}
		if (boolChanged == true || boolConfirmed == true) fireEvent(EVENT_CHANGED, o_SPIT_Object);
	}

	static void removeSPIT_Object(String p_ID)
	{
		SPIT_Object o_SPIT_Object = getSPIT_Object(p_ID);
		if (o_SPIT_Object == null) return;
		o_SPIT_Object.close();
	}

	static void receivePlay(int p_Play, String p_ID, int p_PlayValue, long p_PlayFrameInside)
	{
		SPIT_Object o_SPIT_Object = getSPIT_Object(p_ID);
		if (o_SPIT_Object == null) return;
		o_SPIT_Object.play(p_Play, p_PlayValue, p_PlayFrameInside);
	}

	/**
	 * Closes from a snapshot because close removes entries from the map, then clears the map to
	 * drop entries added while the loop ran.
	 */
	static void closeAll()
	{
		for (SPIT_Object o_SPIT_Object : getSPIT_Objects())
		{
			o_SPIT_Object.close();
		}
		synchronized (s_SPIT_Objects)
		{
			s_SPIT_Objects.clear();
		}
	}

	static void unconfirmAll()
	{
		for (SPIT_Object o_SPIT_Object : getSPIT_Objects())
		{
			// The play status is cleared for every object, including ones already unconfirmed,
			// before the skip below.
			o_SPIT_Object.m_SPIT_ActionStatus = null;
			if (o_SPIT_Object.m_Confirmed == false) continue;
			o_SPIT_Object.m_Confirmed = false;
			o_SPIT_Object.m_SinglePropertyChangeSupport.firePropertyChange(PROP_CONFIRMED, true, false);
			fireEvent(EVENT_CHANGED, o_SPIT_Object);
		}
	}

	private boolean setParams(String p_SPITTypeID, String p_Name, String p_Remark, int p_ValueFactor, byte p_ValueUse, long p_FrameStart, long p_FrameLength)
	{
		// All seven fields are compared first and then overwritten regardless, so the result tells
		// only whether any value differed.
		boolean boolChanged = (m_SPITTypeID.equals(p_SPITTypeID) == false)
				|| (m_Name.equals(p_Name) == false)
				|| (m_Remark.equals(p_Remark) == false)
				|| (m_ValueFactor != p_ValueFactor)
				|| (m_ValueUse != p_ValueUse)
				|| (m_FrameStart != p_FrameStart)
				|| (m_FrameLength != p_FrameLength);
		m_SPITTypeID = p_SPITTypeID;
		m_Name = p_Name;
		m_Remark = p_Remark;
		m_ValueFactor = p_ValueFactor;
		m_ValueUse = p_ValueUse;
		m_FrameStart = p_FrameStart;
		m_FrameLength = p_FrameLength;
		return boolChanged;
	}

	/**
	 * Listeners are told before the removal, so they can still find the object by ID during their
	 * callbacks.
	 */
	private void close()
	{
		m_SinglePropertyChangeSupport.firePropertyChange(PROP_CLOSED, false, true);
		fireEvent(EVENT_REMOVED, this);
		synchronized (s_SPIT_Objects)
		{
			// Removes only when the map still holds this instance, so closing an object that
			// readExternal has since replaced under the same ID leaves the new entry in place.
			if (s_SPIT_Objects.get(m_ID) == this) s_SPIT_Objects.remove(m_ID);
		}
	}

	private void play(int p_Play, int p_PlayValue, long p_PlayFrameInside)
	{
		SPIT_ActionStatus o_SPIT_ActionStatus = new SPIT_ActionStatus(p_PlayValue, p_PlayFrameInside);
		// On PLAY_END the callbacks still get the new status; only the stored status becomes null.
		m_SPIT_ActionStatus = (p_Play == PLAY_END) ? null : o_SPIT_ActionStatus;

		SPIT_Action_Interface o_SPIT_Action_Interface;
		Object o_ActionObject;
		// The action and its object are copied under the lock and called outside it, so callbacks
		// run without holding this object's lock.
		synchronized (this)
		{
			o_SPIT_Action_Interface = m_SPIT_Action_Interface;
			o_ActionObject = m_ActionObject;
		}
		if (o_SPIT_Action_Interface != null)
		{
			if (p_Play == PLAY_START) o_SPIT_Action_Interface.playStarted(this, o_SPIT_ActionStatus, o_ActionObject);
			else if (p_Play == PLAY) o_SPIT_Action_Interface.play(this, o_SPIT_ActionStatus, o_ActionObject);
			else o_SPIT_Action_Interface.playEnd(this, o_SPIT_ActionStatus, o_ActionObject);
		}
		m_SinglePropertyChangeSupport.firePropertyChange(PROP_PLAYSTATUS, null, o_SPIT_ActionStatus);
	}

	//SPIT_Object_Interface.
	@Override
	public String getID()
	{
		return m_ID;
	}

	@Override
	public String getSPITTypeID()
	{
		return m_SPITTypeID;
	}

	@Override
	public SPIT_Type_Interface getSPIT_Type()
	{
		// The ID is read once, so the lookup and the fallback use the same value. An unknown type
		// yields a new, unregistered SPIT_Type that carries only the ID, so the result is never
		// null.
		String stringSPITTypeID = m_SPITTypeID;
		SPIT_Type o_SPIT_Type = SPIT_Type.getSPIT_Type(stringSPITTypeID);
		if (o_SPIT_Type == null) o_SPIT_Type = new SPIT_Type(stringSPITTypeID);
		return o_SPIT_Type;
	}

	@Override
	public String getName()
	{
		return m_Name;
	}

	@Override
	public void setName(String p_Name)
	{
		m_Name = p_Name;
		// Fires only the property change, without comparing the old name and without a changed
		// event to the static listeners.
		m_SinglePropertyChangeSupport.firePropertyChange(PROP_PARAMCHANGED, null, this);
	}

	@Override
	public String getRemark()
	{
		return m_Remark;
	}

	@Override
	public int getValueFactor()
	{
		return m_ValueFactor;
	}

	@Override
	public byte getValueUse()
	{
		return m_ValueUse;
	}

	@Override
	public long getFrameStart()
	{
		return m_FrameStart;
	}

	@Override
	public long getFrameLength()
	{
		return m_FrameLength;
	}

	@Override
	public boolean getConfirmed()
	{
		return m_Confirmed;
	}

	@Override
	public SPIT_ActionStatus getSPIT_ActionStatus()
	{
		return m_SPIT_ActionStatus;
	}

	@Override
	public synchronized SPIT_Action_Interface getSPIT_Action_Interface()
	{
		return m_SPIT_Action_Interface;
	}

	@Override
	public synchronized void setSPIT_Action_Interface(SPIT_Action_Interface p_SPIT_Action_Interface, Object p_ActionObject)
	{
		m_SPIT_Action_Interface = p_SPIT_Action_Interface;
		m_ActionObject = p_ActionObject;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		m_SinglePropertyChangeSupport.addPropertyChangeListener(p_PropertyChangeListener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		m_SinglePropertyChangeSupport.removePropertyChangeListener(p_PropertyChangeListener);
	}

	//Externalizable.
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The field order here must match readExternal exactly.
		out.writeInt(VERSION);
		out.writeUTF(m_ID);
		out.writeUTF(m_SPITTypeID);
		out.writeUTF(m_Name);
		out.writeUTF(m_Remark);
		out.writeInt(m_ValueFactor);
		out.writeByte(m_ValueUse);
		out.writeLong(m_FrameStart);
		out.writeLong(m_FrameLength);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		in.readInt();
		m_ID = in.readUTF();
		m_SPITTypeID = in.readUTF();
		m_Name = in.readUTF();
		m_Remark = in.readUTF();
		m_ValueFactor = in.readInt();
		m_ValueUse = in.readByte();
		m_FrameStart = in.readLong();
		m_FrameLength = in.readLong();
		// A deserialized object starts unconfirmed and replaces any registered object with the
		// same ID; the next update for that ID confirms it.
		m_Confirmed = false;
		synchronized (s_SPIT_Objects)
		{
			s_SPIT_Objects.put(m_ID, this);
		}
	}
}
