package LiveCommSerial;

/**
 * Callbacks of a CommSerialPortConnection: connection status (0 = not connected, 1 = connected),
 * raw port events, received data and errors.
 */
public interface CommSerialPortEventListener
{
	public void eventCommSerialPortConnection(int p_ConnectionStatus);

	public void eventCommSerialPortComm(CommSerialPortEvent p_CommSerialPortEvent);

	/**
	 * p_DataLength tells how many of the bytes in p_BytesRead were read for this event.
	 */
	public void eventCommSerialPortDataReceived(byte[] p_BytesRead, int p_DataLength);

	public void eventCommSerialPortException(Exception p_Exception);
}
