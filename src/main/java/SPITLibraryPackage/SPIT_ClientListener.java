/*
 * Callbacks that each receive the client itself: connect, disconnect with a connection-lost flag,
 * and the server project being set and closed, and its transfer starting and ending.
 */
package SPITLibraryPackage;

/**
 * Connection and server project events of the SPIT client.
 */
public interface SPIT_ClientListener
{
	public void eventConnected(SPIT_ClientInterface p_SPIT_Client);

	public void eventDisconnected(SPIT_ClientInterface p_SPIT_Client, boolean p_ConnectionLost);

	public void eventServer_SPITProject(SPIT_ClientInterface p_SPIT_Client);

	public void eventServer_SPITProject_Closed(SPIT_ClientInterface p_SPIT_Client);

	public void eventServer_SPITProject_TransferStart(SPIT_ClientInterface p_SPIT_Client);

	public void eventServer_SPITProject_TransferEnd(SPIT_ClientInterface p_SPIT_Client);
}
