package SPITLibraryPackage;

/**
 * The SPIT client as handed to listeners and RXTX objects.
 */
public interface SPIT_ClientInterface
{
	/**
	 * The only member that listeners and RXTX objects can call on the client.
	 */
	public String getServerProjectName();
}
