/*
 * Answers which operating system runs the JVM by substring checks on the lowercased os.name
 * property, read once when the class loads.
 */
package IxleTo;

/**
 * Operating-system detection from the system property "os.name".
 */
public class OSChecker
{
	private static final String s_OSName = System.getProperty("os.name", "").toLowerCase();

	public static boolean getIsLinux()
	{
		return s_OSName.contains("linux");
	}

	public static boolean getIsMac()
	{
		return s_OSName.contains("mac");
	}

	public static boolean getIsWindows()
	{
		return s_OSName.contains("windows");
	}
}
