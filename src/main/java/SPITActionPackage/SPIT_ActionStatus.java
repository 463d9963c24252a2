package SPITActionPackage;

/**
 * Play state of a SPIT object while the server plays it: play value in ppm (1,000,000 = 100 %)
 * and the frames played since the object started.
 */
public class SPIT_ActionStatus
{
	private final int m_PlayValue;
	private final long m_PlayFrameInside;

	public SPIT_ActionStatus(int p_PlayValue, long p_PlayFrameInside)
	{
		m_PlayValue = p_PlayValue;
		m_PlayFrameInside = p_PlayFrameInside;
	}

	public int getPlayValue()
	{
		return m_PlayValue;
	}

	public long getPlayFrameInside()
	{
		return m_PlayFrameInside;
	}
}
