package SPITLibraryPackage;

import java.util.ArrayDeque;

/**
 * The SPIT line codec (one message per line, fields separated by TAB, keyword first)
 * and a small bounded pool of message byte buffers that are no longer needed.
 */
public class SPIT_Message
{
	private static final int EMPTYBUFFERS_MAX = 32;
	private static final ArrayDeque<byte[]> s_EmptyBuffers = new ArrayDeque<byte[]>();

	public static String encode(String... p_Fields)
	{
		return String.join("\t", p_Fields);
	}

	public static String[] decode(String p_Line)
	{
		return p_Line.split("\t", -1);
	}

	public static void addEmpty(byte[] p_Buffer)
	{
		if (p_Buffer == null) return;
		synchronized (s_EmptyBuffers)
		{
			if (s_EmptyBuffers.size() < EMPTYBUFFERS_MAX)
			{
				s_EmptyBuffers.push(p_Buffer);
			}
		}
	}
}
