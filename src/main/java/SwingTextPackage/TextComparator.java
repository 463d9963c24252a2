package SwingTextPackage;

import java.util.Comparator;

/**
 * Comparators for the String values of table cells (used by TableRowSorter).
 */
public class TextComparator
{
	/**
	 * Case-insensitive order of strings.
	 */
	public static class StringComparator_Normal implements Comparator<String>
	{
		public int compare(String p_String1, String p_String2)
		{
			if ((p_String1 == null) || (p_String2 == null))
				return 0;

			return p_String1.compareToIgnoreCase(p_String2);
		}
	}

	/**
	 * Time order of the strings made by IxleTo.TimeTools.getTimeStringFromMillis ("[h:]m:ss[.SSS]").
	 * Empty or unreadable strings come first.
	 */
	public static class StringComparator_Time implements Comparator<String>
	{
		public int compare(String p_String1, String p_String2)
		{
			return Long.compare(getMillis(p_String1), getMillis(p_String2));
		}

		private static long getMillis(String p_TimeString)
		{
			if (p_TimeString == null)
				return -1;

			String[] stringParts = p_TimeString.trim().split(":");
			long longSeconds = 0;
			try
			{
				for (int intPart = 0; intPart < stringParts.length - 1; intPart++)
				{
					longSeconds = (longSeconds + Long.parseLong(stringParts[intPart])) * 60;
				}
				return (longSeconds * 1000) + Math.round(Double.parseDouble(stringParts[stringParts.length - 1]) * 1000);
			}
			catch (NumberFormatException e)
			{
				return -1;
			}
		}
	}
}
