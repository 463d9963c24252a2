package UserJVMOptionsPackage;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.management.OperatingSystemMXBean;

/**
 * Checks at start-up whether the JVM runs with the wanted options.
 */
public class UserJVMOptionsChecker
{
	/**
	 * The given fraction (e.g. 0.1f) of the machine's physical memory in MB.
	 */
	public static long calculateMemorySizeMBOfPercent(float p_Fraction)
	{
		OperatingSystemMXBean o_OperatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long longTotalMemorySize = o_OperatingSystemMXBean.getTotalMemorySize();

		return (long) (longTotalMemorySize * (double) p_Fraction) / (1024 * 1024);
	}

	/**
	 * Reports on standard error each wanted option (prefix -> value, e.g. "-Xmx" -> "512m")
	 * the running JVM was not started with.
	 *
	 * @param p_Options the wanted options
	 * @param p_Object not used (the only caller passes null)
	 */
	public static void checkOptions(HashMap<String, String> p_Options, Object p_Object)
	{
		List<String> o_InputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();

		for (Map.Entry<String, String> o_Entry : p_Options.entrySet())
		{
			String stringOption = o_Entry.getKey() + o_Entry.getValue();
			String stringActual = null;
			for (String stringArgument : o_InputArguments)
			{
				if (stringArgument.startsWith(o_Entry.getKey()))
					stringActual = stringArgument;
			}

			if (stringOption.equals(stringActual))
				continue;

			if (stringActual == null)
				System.err.println("UserJVMOptionsChecker: the JVM was not started with " + stringOption);
			else
				System.err.println("UserJVMOptionsChecker: the JVM was not started with " + stringOption + " (but with " + stringActual + ")");
		}
	}
}
