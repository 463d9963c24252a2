package SPITLibraryPackage;

import java.beans.PropertyChangeListener;
import java.io.Externalizable;

/**
 * A SPIT type of the server project. Source of the property events "paramchanged", "confirmed" and "closed".
 */
public interface SPIT_Type_Interface extends Externalizable
{
	public String getID();

	public String getGroupName();

	public String getName();

	public boolean getConfirmed();

	public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener);

	public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener);

	/**
	 * Added, changed and removed types; remote types have their own events.
	 */
	public static interface SPIT_Type_Listener
	{
		public void eventSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type_Interface);

		public void eventSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type_Interface);

		public void eventSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type_Interface);

		public void eventRemoteSPIT_Type_Added(SPIT_Type_Interface p_SPIT_Type_Interface);

		public void eventRemoteSPIT_Type_Changed(SPIT_Type_Interface p_SPIT_Type_Interface);

		public void eventRemoteSPIT_Type_Removed(SPIT_Type_Interface p_SPIT_Type_Interface);
	}
}
