/*
 * Wraps one jSerialComm event unchanged, so listeners of the connection get the raw event, for
 * example data available or port disconnected.
 */
package LiveCommSerial;

import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * A raw jSerialComm port event, passed to CommSerialPortEventListener.eventCommSerialPortComm.
 */
public class CommSerialPortEvent
{
	private final SerialPortEvent m_SerialPortEvent;

	public CommSerialPortEvent(SerialPortEvent p_SerialPortEvent)
	{
		m_SerialPortEvent = p_SerialPortEvent;
	}

	public SerialPortEvent getSerialPortEvent()
	{
		return m_SerialPortEvent;
	}
}
