/*
 * Drives an RXTX_Device through its serial and LAN connection classes against local endpoints: a
 * linked pty pair from StandIns.startSerialDevice, and UDP sockets on 127.0.0.1. Each test builds
 * one device and registers m_Listener on the static listener list. The listener keeps only that
 * device's bytes in m_Received, which the test polls with waitFor. closeDevice runs after each
 * test and undoes both steps. The serial test covers send, receive, the device vanishing and a
 * failing reconnect. The LAN test checks that only datagrams from the configured device port reach
 * listeners.
 */
package ValdeRel;

import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import FendeTra.LANServer;
import LiveCommSerial.CommSerialPortEvent;
import LiveCommSerial.CommSerialPortEventListener;
import TestSupport.StandIns;

/**
 * A serial device (socat pty) and a LAN device (UDP on 127.0.0.1), joined to an RXTX_Device
 * the way the settings dialog joins them: send, receive through the message listeners, device gone.
 */
public class RXTX_ConnectionTest
{
	/**
	 * The device socket's port, which the connection is set to; the second port must differ so its
	 * datagram can be told apart.
	 */
	private static final int LANPORT_DEVICE = 15151;
	private static final int LANPORT_OTHER = 15152;

	/**
	 * A StringBuffer because its methods are synchronized: listener calls append while the test
	 * thread reads it in waitFor.
	 */
	private final StringBuffer m_Received = new StringBuffer();
	private RXTX_Device m_RXTX_Device;
	private final RXTX_Device.RXTXMessageListener m_Listener = (p_RXTX_Device, p_Bytes, p_Length) ->
	{
		// The listener list is static and shared by every RXTX_Device, so the identity check drops
		// messages of other devices. ISO_8859_1 maps each byte to one char, and p_Length limits
		// decoding to the filled part of p_Bytes.
		if (p_RXTX_Device == m_RXTX_Device) m_Received.append(new String(p_Bytes, 0, p_Length, StandardCharsets.ISO_8859_1));
	};

	@After
	public void closeDevice()
	{
		// Without removal the static list would keep this listener into later tests.
		RXTX_Device.removeRXTXMessageListener(m_Listener);
		if (m_RXTX_Device != null) m_RXTX_Device.close();
	}

	@Test
	public void serialDeviceSendsReceivesAndGoesAway() throws Exception
	{
		// /dev/ttyUSB7 is the end the connection opens by the name "ttyUSB7"; /tmp/rxtx-serial is
		// the end the test reads and writes as the device.
		Process o_Socat = StandIns.startSerialDevice("/dev/ttyUSB7", "/tmp/rxtx-serial");
		try
		{
			m_RXTX_Device = new RXTX_Device();
			RXTX_Connection_CommDevice o_Connection = new RXTX_Connection_CommDevice(m_RXTX_Device);
			RXTX_Device.addRXTXMessageListener(m_Listener);
			// as JPanel_CommDevice_Settings' Connect button
			o_Connection.setManuallyDisconnected(false);
			o_Connection.setComm_Port("ttyUSB7");
			o_Connection.setComm_BaudRate(19200);
			o_Connection.setComm_DataBits(8);
			o_Connection.setComm_Parity(0);
			o_Connection.setComm_StopBits(1);
			assertTrue(o_Connection.connect());
			assertTrue(m_RXTX_Device.getIsConnected());
			assertEquals("USB", m_RXTX_Device.getDeviceType());

			// program -> device
			FileInputStream o_DeviceIn = new FileInputStream("/tmp/rxtx-serial");
			// Started before sendMessage, so a reader is already waiting. The loop repeats because
			// one read may return fewer than the 4 bytes; exceptions end it and return what was
			// read.
			CompletableFuture<byte[]> o_Read = CompletableFuture.supplyAsync(() ->
			{
				byte[] o_Bytes = new byte[4];
				int intRead = 0;
				try { while (intRead < 4) intRead += o_DeviceIn.read(o_Bytes, intRead, 4 - intRead); } catch (Exception e) { }
				return o_Bytes;
			});
			assertTrue(m_RXTX_Device.sendMessage("CMD1".getBytes(StandardCharsets.ISO_8859_1), 4));
			// get waits at most 5 s, so a lost message fails the test instead of hanging it.
			assertEquals("CMD1", new String(o_Read.get(5, TimeUnit.SECONDS), StandardCharsets.ISO_8859_1));

			// device -> message listeners
			try (FileOutputStream o_DeviceOut = new FileOutputStream("/tmp/rxtx-serial"))
			{
				o_DeviceOut.write("KEY7".getBytes(StandardCharsets.ISO_8859_1));
			}
			// The bytes arrive asynchronously, hence the wait. equals rather than contains also
			// proves nothing else reached the listener.
			assertTrue(waitFor(() -> m_Received.toString().equals("KEY7"), 5000));

			// the device goes away
			o_Socat.destroy();
			// Waiting for socat's exit ensures the pty is gone before checking that the connection
			// noticed and dropped its connected state.
			o_Socat.waitFor();
			assertTrue(waitFor(() -> m_RXTX_Device.getIsConnected() == false, 5000));

			// connecting again reports the error the dialog shows
			StringBuffer o_Error = new StringBuffer();
			// Only the exception callback records anything. Its message is what the reconnect
			// attempt below must produce.
			o_Connection.getCommSerialPortConnection().addCommSerialPortEventListener(new CommSerialPortEventListener()
			{
				public void eventCommSerialPortConnection(int p_ConnectionStatus) {}
				public void eventCommSerialPortComm(CommSerialPortEvent p_CommSerialPortEvent) {}
				public void eventCommSerialPortDataReceived(byte[] p_Bytes, int p_Length) {}
				public void eventCommSerialPortException(Exception p_Exception) { o_Error.append(p_Exception.getMessage()); }
			});
			assertFalse(o_Connection.connect());
			assertTrue(o_Error.toString(), o_Error.toString().contains("ttyUSB7"));
			o_DeviceIn.close();
		}
		finally
		{
			// Runs even when an assertion fails, so the pty process does not outlive the test;
			// destroying an already ended process has no effect.
			o_Socat.destroy();
		}
	}

	@Test
	public void lanDeviceSendsReceivesOnlyFromItsPort() throws Exception
	{
		try (DatagramSocket o_Device = new DatagramSocket(LANPORT_DEVICE, InetAddress.getByName("127.0.0.1"));
			 DatagramSocket o_Other = new DatagramSocket(LANPORT_OTHER, InetAddress.getByName("127.0.0.1")))
		{
			// Without the timeout, receive below would block forever if no datagram came.
			o_Device.setSoTimeout(5000);
			m_RXTX_Device = new RXTX_Device();
			RXTX_Connection_LANDevice o_Connection = new RXTX_Connection_LANDevice(m_RXTX_Device);
			RXTX_Device.addRXTXMessageListener(m_Listener);
			// as JPanel_LANDevice_Settings' Connect button
			o_Connection.setManuallyDisconnected(false);
			o_Connection.setInetAddress("127.0.0.1");
			o_Connection.setPort(LANPORT_DEVICE);
			assertTrue(o_Connection.connect());
			assertTrue(m_RXTX_Device.getIsConnected());
			// the start re-opens the LAN server at the ini's port, often the one already open
			LANServer.setLocalPort(LANServer.s_LocalPort);

			// program -> device
			assertTrue(m_RXTX_Device.sendMessage("CMD2".getBytes(StandardCharsets.ISO_8859_1), 4));
			DatagramPacket o_Packet = new DatagramPacket(new byte[64], 64);
			o_Device.receive(o_Packet);
			assertEquals("CMD2", new String(o_Packet.getData(), 0, o_Packet.getLength(), StandardCharsets.ISO_8859_1));

			// another port first, then the device: only the device's datagram reaches the listeners
			InetAddress o_Program = InetAddress.getByName("127.0.0.1");
			// Both datagrams go to the program's receiving port. "XXXX" is sent first, so if it
			// were not filtered by source port it would show up in m_Received.
			o_Other.send(new DatagramPacket("XXXX".getBytes(StandardCharsets.ISO_8859_1), 4, o_Program, LANServer.s_LocalPort));
			o_Device.send(new DatagramPacket("KEY8".getBytes(StandardCharsets.ISO_8859_1), 4, o_Program, LANServer.s_LocalPort));
			assertTrue(waitFor(() -> m_Received.toString().contains("KEY8"), 5000));
			// After KEY8 has arrived, exact equality shows the "XXXX" datagram was dropped.
			assertEquals("KEY8", m_Received.toString());
		}
	}
}
