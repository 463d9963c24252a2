package SPITActionPackage;

import SPITLibraryPackage.SPIT_Object_Interface;

/**
 * Called by the client, on its session thread and in order, when the SPIT object it is attached to
 * starts, continues and ends playing.
 */
public interface SPIT_Action_Interface
{
	public void playStarted(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject);

	public void play(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject);

	public void playEnd(SPIT_Object_Interface p_SPIT_Object_Interface, SPIT_ActionStatus p_SPIT_ActionStatus, Object p_ActionObject);
}
