package IxleTo;

/**
 * Time formatting.
 */
public class TimeTools
{
	/**
	 * Formats milliseconds as "m:ss.SSS", or "h:mm:ss.SSS" from one hour on.
	 */
	public static String getTimeStringFromMillis(long p_Millis)
	{
		long longHours = p_Millis / 3600000;
		long longMinutes = (p_Millis / 60000) % 60;
		long longSeconds = (p_Millis / 1000) % 60;
		long longMillis = p_Millis % 1000;

		if (longHours > 0)
			return String.format("%d:%02d:%02d.%03d", longHours, longMinutes, longSeconds, longMillis);

		return String.format("%d:%02d.%03d", longMinutes, longSeconds, longMillis);
	}
}
