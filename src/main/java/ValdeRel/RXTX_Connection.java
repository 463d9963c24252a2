/*
 * Base for a device's link. Subclasses open and close the link, report its state, send byte
 * messages and serialize their settings. The manual-disconnect flag is not kept here; it is stored
 * on the owning RXTX_Device.
 */
package ValdeRel;

import SwingModelPackage.SinglePropertyChangeSupport;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class RXTX_Connection implements Externalizable
{
	// ChangePropertySupport
	SinglePropertyChangeSupport m_SinglePropertyChangeSupport;
	RXTX_Device					m_RXTX_Device;

	public RXTX_Connection(RXTX_Device p_RXTX_Device)
	{
		m_RXTX_Device = p_RXTX_Device;
	}

	public RXTX_Device getRXTX_Device()
	{
		return m_RXTX_Device;
	}

	public abstract boolean connect();

	public abstract boolean disconnect();

	public abstract boolean getIsConnected();

	public abstract String getConnectionString();

	public abstract boolean sendMessage(byte[] p_CommandBytes, int p_DataLength);

	@Override
	public abstract void writeExternal(ObjectOutput out) throws IOException;

	@Override
	public abstract void readExternal(ObjectInput in) throws IOException, ClassNotFoundException;

	/**
	 * With no device set, the flag is dropped and getManuallyDisconnected reports false.
	 */
	public void setManuallyDisconnected(boolean p_ManuallyDisconnected)
	{
		if(m_RXTX_Device != null)
		{
			m_RXTX_Device.setManuallyDisconnected(p_ManuallyDisconnected);
		}
	}

	public boolean getManuallyDisconnected()
	{
		if(m_RXTX_Device != null)
		{
			return m_RXTX_Device.getManuallyDisconnected();
		}
		return false;
	}
}
