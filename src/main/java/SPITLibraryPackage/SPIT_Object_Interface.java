package SPITLibraryPackage;

import SPITActionPackage.SPIT_ActionStatus;
import SPITActionPackage.SPIT_Action_Interface;

import java.beans.PropertyChangeListener;
import java.io.Externalizable;

/**
 * A SPIT object of the server project (start and length in frames, value factor in ppm, play state).
 * Source of the property events "paramchanged", "confirmed", "closed" and of a play status event.
 */
public interface SPIT_Object_Interface extends Externalizable
{
	public String getID();

	public String getSPITTypeID();

	public SPIT_Type_Interface getSPIT_Type();

	public String getName();

	public void setName(String p_Name);

	public String getRemark();

	public int getValueFactor();

	public byte getValueUse();

	public long getFrameStart();

	public long getFrameLength();

	public boolean getConfirmed();

	public SPIT_ActionStatus getSPIT_ActionStatus();

	public SPIT_Action_Interface getSPIT_Action_Interface();

	public void setSPIT_Action_Interface(SPIT_Action_Interface p_SPIT_Action_Interface, Object p_ActionObject);

	public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener);

	public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener);

	/**
	 * Added, changed and removed objects; objects of a remote type have their own events.
	 */
	public static interface SPIT_Object_Listener
	{
		public void eventSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface);

		public void eventSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface);

		public void eventSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface);

		public void eventRemoteSPIT_Object_Added(SPIT_Object_Interface p_SPIT_Object_Interface);

		public void eventRemoteSPIT_Object_Changed(SPIT_Object_Interface p_SPIT_Object_Interface);

		public void eventRemoteSPIT_Object_Removed(SPIT_Object_Interface p_SPIT_Object_Interface);
	}
}
