package SPITLibraryPackage;

/**
 * Texts describing SPIT types.
 */
public class SPIT_TypeDescription
{
	public static final String DEFAULTNAME = "Type";
}
