/*
 * Keeps a client-side registry of SPIT types keyed by ID. receiveSPIT_Type creates or updates an
 * entry, removeSPIT_Type and closeAll close entries, and unconfirmAll marks all entries
 * unconfirmed until the next update for each ID. Updates, unconfirming and closing each fire a
 * property change on the type and an added, changed or removed event to the static listeners,
 * where the remote flag selects the remote or the plain event methods. SPIT_Object reads this
 * registry to route its own events.
 */
package SPITClientPackage;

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
 * Client side SPIT type: one instance per ID in a static registry, updated from the server's TYPE lines.
 */
public class SPIT_Type implements SPIT_Type_Interface
{
	/**
	 * Written first by writeExternal; readExternal reads it back without checking its value.
	 */
	private static final int VERSION = 1;
	private static final String PROP_PARAMCHANGED = "paramchanged";
	private static final String PROP_CONFIRMED = "confirmed";
	private static final String PROP_CLOSED = "closed";
	private static final int EVENT_ADDED = 0;
	private static final int EVENT_CHANGED = 1;
	private static final int EVENT_REMOVED = 2;

	/**
	 * Guarded by synchronizing on the map itself; iteration outside the lock uses the copy from
	 * getSPIT_Types.
	 */
	private static final LinkedHashMap<String, SPIT_Type> s_SPIT_Types = new LinkedHashMap<String, SPIT_Type>();
	private static final CopyOnWriteArrayList<SPIT_Type_Listener> s_SPIT_Type_Listeners = new CopyOnWriteArrayList<SPIT_Type_Listener>();

	private volatile String m_ID = "";
	private volatile String m_GroupName = "";
	private volatile String m_Name = "";
	/**
	 * Selects the remote or the plain listener methods in fireEvent, both for this type and, in
	 * SPIT_Object, for objects of this type.
	 */
	private volatile boolean m_Remote = false;
	private volatile boolean m_Confirmed = false;
	private final SinglePropertyChangeSupport m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);

	public SPIT_Type()
	{
	}

	/**
	 * Used by SPIT_Object.getSPIT_Type to return an unregistered type that carries only the ID
	 * when no type with that ID is registered.
	 */
	SPIT_Type(String p_ID)
	{
		m_ID = p_ID;
	}

	//Registry and listeners.
	public static void addSPIT_Type_Listener(SPIT_Type_Listener p_SPIT_Type_Listener)
	{
		if (p_SPIT_Type_Listener != null) s_SPIT_Type_Listeners.addIfAbsent(p_SPIT_Type_Listener);
	}

	/**
	 * Collects the remote types into a new list under the lock, so the caller can iterate it
	 * freely.
	 */
	public static ArrayList<SPIT_Type_Interface> getRemoteSPIT_Types()
	{
		ArrayList<SPIT_Type_Interface> o_SPIT_Types = new ArrayList<SPIT_Type_Interface>();
		synchronized (s_SPIT_Types)
		{
			for (SPIT_Type o_SPIT_Type : s_SPIT_Types.values())
			{
				if (o_SPIT_Type.m_Remote == true) o_SPIT_Types.add(o_SPIT_Type);
			}
		}
		return o_SPIT_Types;
	}

	static SPIT_Type getSPIT_Type(String p_ID)
	{
		synchronized (s_SPIT_Types)
		{
			return s_SPIT_Types.get(p_ID);
		}
	}

	private static ArrayList<SPIT_Type> getSPIT_Types()
	{
		synchronized (s_SPIT_Types)
		{
			return new ArrayList<SPIT_Type>(s_SPIT_Types.values());
		}
	}

	private static void fireEvent(int p_Event, SPIT_Type p_SPIT_Type)
	{
		// Read once, so all listeners of one event get the same event family even if an update
		// changes the flag meanwhile.
		boolean boolRemote = p_SPIT_Type.m_Remote;
		for (SPIT_Type_Listener o_SPIT_Type_Listener : s_SPIT_Type_Listeners)
		{
			if (p_Event == EVENT_ADDED)
			{
				if (boolRemote == true) o_SPIT_Type_Listener.eventRemoteSPIT_Type_Added(p_SPIT_Type);
				else o_SPIT_Type_Listener.eventSPIT_Type_Added(p_SPIT_Type);
			}
			else if (p_Event == EVENT_CHANGED)
			{
				if (boolRemote == true) o_SPIT_Type_Listener.eventRemoteSPIT_Type_Changed(p_SPIT_Type);
				else o_SPIT_Type_Listener.eventSPIT_Type_Changed(p_SPIT_Type);
			}
			else
			{
				if (boolRemote == true) o_SPIT_Type_Listener.eventRemoteSPIT_Type_Removed(p_SPIT_Type);
				else o_SPIT_Type_Listener.eventSPIT_Type_Removed(p_SPIT_Type);
			}
		}
	}

	//Server messages.
	static void receiveSPIT_Type(String p_ID, String p_GroupName, String p_Name, boolean p_Remote)
	{
		SPIT_Type o_SPIT_Type;
		boolean boolNew = false;
		// Lookup and insert share one lock, so concurrent updates for a new ID create only one
		// type; the events fire after the lock is released.
		synchronized (s_SPIT_Types)
		{
			o_SPIT_Type = s_SPIT_Types.get(p_ID);
			if (o_SPIT_Type == null)
			{
				o_SPIT_Type = new SPIT_Type(p_ID);
				o_SPIT_Type.m_GroupName = p_GroupName;
				o_SPIT_Type.m_Name = p_Name;
				o_SPIT_Type.m_Remote = p_Remote;
				o_SPIT_Type.m_Confirmed = true;
				s_SPIT_Types.put(p_ID, o_SPIT_Type);
				boolNew = true;
			}
		}
		if (boolNew == true)
		{
			fireEvent(EVENT_ADDED, o_SPIT_Type);
			return;
		}

		// Compared before overwriting. A flip of m_Remote alone returns true, and the following
		// changed event already goes to the methods for the new flag value.
		boolean boolChanged = (o_SPIT_Type.m_GroupName.equals(p_GroupName) == false) || (o_SPIT_Type.m_Name.equals(p_Name) == false) || (o_SPIT_Type.m_Remote != p_Remote);
		o_SPIT_Type.m_GroupName = p_GroupName;
		o_SPIT_Type.m_Name = p_Name;
		o_SPIT_Type.m_Remote = p_Remote;
		if (boolChanged == true) o_SPIT_Type.m_SinglePropertyChangeSupport.firePropertyChange(PROP_PARAMCHANGED, null, o_SPIT_Type);

		// An update after unconfirmAll fires confirmed and one changed event even when no
		// parameter differs.
		boolean boolConfirmed = (o_SPIT_Type.m_Confirmed == false);
		if (boolConfirmed == true)
		{
			o_SPIT_Type.m_Confirmed = true;
			o_SPIT_Type.m_SinglePropertyChangeSupport.firePropertyChange(PROP_CONFIRMED, false, true);
		}
		if (boolChanged == true || boolConfirmed == true) fireEvent(EVENT_CHANGED, o_SPIT_Type);
	}

	static void removeSPIT_Type(String p_ID)
	{
		SPIT_Type o_SPIT_Type = getSPIT_Type(p_ID);
		if (o_SPIT_Type == null) return;
		o_SPIT_Type.close();
	}

	/**
	 * Closes from a snapshot because close removes entries from the map, then clears the map to
	 * drop entries added meanwhile.
	 */
	static void closeAll()
	{
		for (SPIT_Type o_SPIT_Type : getSPIT_Types())
		{
			o_SPIT_Type.close();
		}
		synchronized (s_SPIT_Types)
		{
			s_SPIT_Types.clear();
		}
	}

	static void unconfirmAll()
	{
		for (SPIT_Type o_SPIT_Type : getSPIT_Types())
		{
			if (o_SPIT_Type.m_Confirmed == false) continue;
			o_SPIT_Type.m_Confirmed = false;
			o_SPIT_Type.m_SinglePropertyChangeSupport.firePropertyChange(PROP_CONFIRMED, true, false);
			fireEvent(EVENT_CHANGED, o_SPIT_Type);
		}
	}

	private void close()
	{
		m_SinglePropertyChangeSupport.firePropertyChange(PROP_CLOSED, false, true);
		fireEvent(EVENT_REMOVED, this);
		synchronized (s_SPIT_Types)
		{
			// Removes only the registered instance, so a type that readExternal has replaced under
			// the same ID stays registered.
			if (s_SPIT_Types.get(m_ID) == this) s_SPIT_Types.remove(m_ID);
		}
	}

	//SPIT_Type_Interface.
	@Override
	public String getID()
	{
		return m_ID;
	}

	@Override
	public String getGroupName()
	{
		return m_GroupName;
	}

	@Override
	public String getName()
	{
		return m_Name;
	}

	@Override
	public boolean getConfirmed()
	{
		return m_Confirmed;
	}

	boolean getRemote()
	{
		return m_Remote;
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
		// The field order must match readExternal.
		out.writeInt(VERSION);
		out.writeUTF(m_ID);
		out.writeUTF(m_GroupName);
		out.writeUTF(m_Name);
		out.writeBoolean(m_Remote);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		in.readInt();
		m_ID = in.readUTF();
		m_GroupName = in.readUTF();
		m_Name = in.readUTF();
		m_Remote = in.readBoolean();
		// Starts unconfirmed and replaces any registered type with the same ID; the next update
		// for that ID confirms it.
		m_Confirmed = false;
		synchronized (s_SPIT_Types)
		{
			s_SPIT_Types.put(m_ID, this);
		}
	}
}
