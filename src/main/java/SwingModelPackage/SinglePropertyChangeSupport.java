/*
 * Keeps the property-change listeners of one source bean and fires events to them. Add, remove and
 * clear lock the instance, and firing copies the list under that lock and then calls the listeners
 * outside it.
 */
package SwingModelPackage;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * PropertyChangeSupport of one source bean: a listener is held once,
 * events go to a snapshot of the listeners (a listener may remove itself while it is called)
 */
public class SinglePropertyChangeSupport
{
	private final Object m_Source;
	private final ArrayList<PropertyChangeListener> m_Listeners = new ArrayList<PropertyChangeListener>();

	public SinglePropertyChangeSupport(Object p_Source)
	{
		m_Source = p_Source;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		// A null listener and one already held are ignored, so each listener gets every event
		// once.
		if(p_PropertyChangeListener != null && m_Listeners.contains(p_PropertyChangeListener) == false)
		{
			m_Listeners.add(p_PropertyChangeListener);
		}
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		m_Listeners.remove(p_PropertyChangeListener);
	}

	public synchronized void clear()
	{
		m_Listeners.clear();
	}

	public void firePropertyChange(String p_PropertyName, Object p_OldValue, Object p_NewValue)
	{
		firePropertyChange(new PropertyChangeEvent(m_Source, p_PropertyName, p_OldValue, p_NewValue));
	}

	public void fireIndexedPropertyChange(String p_PropertyName, int p_Index, Object p_OldValue, Object p_NewValue)
	{
		firePropertyChange(new IndexedPropertyChangeEvent(m_Source, p_PropertyName, p_OldValue, p_NewValue, p_Index));
	}

	public void firePropertyChange(PropertyChangeEvent p_PropertyChangeEvent)
	{
		PropertyChangeListener[] o_Listeners;
		synchronized(this)
		{
			// The listeners are called outside the lock, so a listener may add or remove
			// listeners, itself included, without changing this round's array. A listener removed
			// during the round still gets the current event.
			o_Listeners = m_Listeners.toArray(new PropertyChangeListener[0]);
		}
		for(PropertyChangeListener o_PropertyChangeListener : o_Listeners)
		{
			o_PropertyChangeListener.propertyChange(p_PropertyChangeEvent);
		}
	}
}
