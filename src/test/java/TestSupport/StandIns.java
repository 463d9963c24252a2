package TestSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import StartPackage.SPIT_RXTX_StartFrame;

/**
 * Starts the stand-ins of stubs/ for the tests (127.0.0.1 only) and waits for conditions
 */
public class StandIns
{
	/** the stand-in SPIT server: java stubs/SPITServer.java, its printed lines kept */
	public static class Server
	{
		public final Process m_Process;
		public final ArrayList<String> m_Lines = new ArrayList<String>();
		private final PrintWriter m_PrintWriter;

		public Server(String... p_Args) throws Exception
		{
			ArrayList<String> o_Command = new ArrayList<String>();
			// Runs the stub with the same Java as the tests, so no other JDK on the path is picked
			// up.
			o_Command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			o_Command.add("stubs/SPITServer.java");
			for (String stringArg : p_Args) o_Command.add(stringArg);
			// Error output is merged in, so usage text and stack traces also land in m_Lines.
			m_Process = new ProcessBuilder(o_Command).redirectErrorStream(true).start();
			// Autoflush sends each command to the server's standard input at once.
			m_PrintWriter = new PrintWriter(m_Process.getOutputStream(), true, StandardCharsets.UTF_8);
			// Keeps draining the output so the child never blocks on a full pipe; as a daemon it
			// does not hold the test JVM open.
			Thread o_Thread = new Thread(() ->
			{
				try (BufferedReader o_BufferedReader = new BufferedReader(new InputStreamReader(m_Process.getInputStream(), StandardCharsets.UTF_8)))
				{
					String stringLine;
					while ((stringLine = o_BufferedReader.readLine()) != null)
					{
						// m_Lines is guarded by itself here and in hasLine.
						synchronized (m_Lines) { m_Lines.add(stringLine); }
					}
				}
				catch (Exception e)
				{
				}
			});
			o_Thread.setDaemon(true);
			o_Thread.start();
			// The server prints this line only after its session port is bound. A timeout is not
			// reported: the constructor just returns after 20 s.
			waitFor(() -> hasLine("announcing"), 20000);
		}

		public void command(String p_Command)
		{
			m_PrintWriter.println(p_Command);
		}

		public boolean hasLine(String p_Text)
		{
			synchronized (m_Lines)
			{
				for (String stringLine : m_Lines) if (stringLine.contains(p_Text)) return true;
			}
			return false;
		}

		public void stop() throws Exception
		{
			m_Process.destroy();
			m_Process.waitFor();
		}
	}

	/** the serial device stand-in: stubs/serial-device.sh with its own link names */
	public static Process startSerialDevice(String p_PortLink, String p_DeviceLink) throws Exception
	{
		Process o_Process = new ProcessBuilder("bash", "stubs/serial-device.sh", p_PortLink, p_DeviceLink).inheritIO().start();
		// Both links must exist before a test opens them; after 10 s the start returns anyway.
		waitFor(() -> new File(p_PortLink).exists() && new File(p_DeviceLink).exists(), 10000);
		return o_Process;
	}

	/** waits until the condition holds; false after p_Millis */
	public static boolean waitFor(BooleanSupplier p_Condition, long p_Millis) throws Exception
	{
		long longEnd = System.currentTimeMillis() + p_Millis;
		while (System.currentTimeMillis() < longEnd)
		{
			if (p_Condition.getAsBoolean() == true) return true;
			Thread.sleep(50);
		}
		// One last check, so a condition met during the final sleep still counts.
		return p_Condition.getAsBoolean();
	}

	/** runs on the event thread and waits for it */
	public static void onEDT(Runnable p_Runnable) throws Exception
	{
		SwingUtilities.invokeAndWait(p_Runnable);
	}

	/** the private field of p_Object */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object p_Object, String p_FieldName) throws Exception
	{
		// Only fields declared in the object's own class are found, not inherited ones.
		Field o_Field = p_Object.getClass().getDeclaredField(p_FieldName);
		o_Field.setAccessible(true);
		// An unexpected T fails with ClassCastException at the caller's assignment.
		return (T)o_Field.get(p_Object);
	}

	/** clicks the button of p_Object's private field on the event thread */
	public static void click(Object p_Object, String p_ButtonName) throws Exception
	{
		AbstractButton o_Button = get(p_Object, p_ButtonName);
		onEDT(() -> o_Button.doClick());
	}

	/** the ini file written with p_Ini (deleted when null), then the frame built and shown on the event thread */
	public static SPIT_RXTX_StartFrame startFrame(String p_Ini) throws Exception
	{
		if (p_Ini == null)
		{
			Files.deleteIfExists(SPIT_RXTX_StartFrame.s_IniFile.toPath());
		}
		else
		{
			Files.createDirectories(SPIT_RXTX_StartFrame.s_IniFile.getParentFile().toPath());
			Files.writeString(SPIT_RXTX_StartFrame.s_IniFile.toPath(), p_Ini);
		}
		// An array, so the lambda can hand the frame out; invokeAndWait returns only after it is
		// set.
		SPIT_RXTX_StartFrame[] o_Frame = new SPIT_RXTX_StartFrame[1];
		onEDT(() ->
		{
			o_Frame[0] = new SPIT_RXTX_StartFrame();
			o_Frame[0].setVisible(true);
		});
		return o_Frame[0];
	}
}
