// Stand-in for the SPIT show server, a host program that is not rebuilt here: it serves the
// LiveSHOW RXTX client in runs and tests. JDK only: java stubs/SPITServer.java [options]
// Options: --announce ADDRESS (default 127.0.0.1)  --port SESSIONPORT (default 15120)
//          --name SERVERNAME (default SPITServer)  --project FILE (default sample.spit beside this file)
// Announces "#spit#<TAB>port<TAB>serverName<TAB>computerName<TAB>projectName" every second to ADDRESS:15110,
// serves TCP clients on the session port (HELLO -> WELCOME and the project, SYNC -> the project,
// RPLAY is printed, BYE closes). Standard input: play <objectID> <valuePPM> [seconds],
// delobject <id>, deltype <id>, project <name> (open the project under that name), closeproject, quit.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

public class SPITServer
{
	private static final int ANNOUNCE_PORT = 15110;
	private static final int FRAMES_PER_SECOND = 25;

	private static String s_ServerName = "SPITServer";
	private static String s_ComputerName = "localhost";
	private static String s_ProjectName = "";
	private static boolean s_ProjectOpen = false;
	private static final ArrayList<String> s_TypeLines = new ArrayList<String>();
	private static final ArrayList<String> s_ObjectLines = new ArrayList<String>();
	private static final ArrayList<PrintWriter> s_Clients = new ArrayList<PrintWriter>();
	private static final Object s_Sync = new Object();

	public static void main(String[] p_Args) throws Exception
	{
		String stringAnnounce = "127.0.0.1";
		int intPort = 15120;
		String stringProjectFile = "stubs/sample.spit";
		String stringSource = System.getProperty("jdk.launcher.sourcefile");
		if (stringSource != null) stringProjectFile = Path.of(stringSource).resolveSibling("sample.spit").toString();

		if (p_Args.length % 2 != 0) usage();
		for (int intArg = 0; intArg < p_Args.length; intArg += 2)
		{
			switch (p_Args[intArg])
			{
				case "--announce": stringAnnounce = p_Args[intArg + 1]; break;
				case "--port": intPort = Integer.parseInt(p_Args[intArg + 1]); break;
				case "--name": s_ServerName = p_Args[intArg + 1]; break;
				case "--project": stringProjectFile = p_Args[intArg + 1]; break;
				default: usage();
			}
		}

		for (String stringLine : Files.readAllLines(Path.of(stringProjectFile), StandardCharsets.UTF_8))
		{
			if (stringLine.startsWith("PROJECT\t")) { s_ProjectName = stringLine.split("\t", -1)[1]; s_ProjectOpen = true; }
			else if (stringLine.startsWith("TYPE\t")) s_TypeLines.add(stringLine);
			else if (stringLine.startsWith("OBJECT\t")) s_ObjectLines.add(stringLine);
		}
		try
		{
			s_ComputerName = InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e)
		{
		}

		InetAddress o_AnnounceAddress = InetAddress.getByName(stringAnnounce);
		final ServerSocket o_ServerSocket = new ServerSocket(intPort, 50, o_AnnounceAddress.isLoopbackAddress() ? InetAddress.getLoopbackAddress() : null);
		startThread(() -> acceptClients(o_ServerSocket));
		startThread(() -> readCommands());
		System.out.println("SPITServer '" + s_ServerName + "': session port " + intPort + ", announcing to " + stringAnnounce + ":" + ANNOUNCE_PORT + ", project '" + s_ProjectName + "'");

		DatagramSocket o_DatagramSocket = new DatagramSocket();
		while (true)
		{
			String stringAnnouncement;
			synchronized (s_Sync)
			{
				stringAnnouncement = "#spit#\t" + intPort + "\t" + s_ServerName + "\t" + s_ComputerName + "\t" + (s_ProjectOpen ? s_ProjectName : "");
			}
			byte[] bytesMessage = stringAnnouncement.getBytes(StandardCharsets.UTF_8);
			o_DatagramSocket.send(new DatagramPacket(bytesMessage, bytesMessage.length, o_AnnounceAddress, ANNOUNCE_PORT));
			Thread.sleep(1000L);
		}
	}

	private static void usage()
	{
		System.err.println("usage: java stubs/SPITServer.java [--announce ADDRESS] [--port SESSIONPORT] [--name SERVERNAME] [--project FILE]");
		System.exit(2);
	}

	private static void startThread(Runnable p_Runnable)
	{
		Thread o_Thread = new Thread(p_Runnable);
		o_Thread.setDaemon(true);
		o_Thread.start();
	}

	private static void acceptClients(ServerSocket p_ServerSocket)
	{
		while (true)
		{
			try
			{
				final Socket o_Socket = p_ServerSocket.accept();
				startThread(() -> serveClient(o_Socket));
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private static void serveClient(Socket p_Socket)
	{
		PrintWriter o_Writer = null;
		try (Socket o_Socket = p_Socket)
		{
			BufferedReader o_Reader = new BufferedReader(new InputStreamReader(o_Socket.getInputStream(), StandardCharsets.UTF_8));
			o_Writer = new PrintWriter(new OutputStreamWriter(o_Socket.getOutputStream(), StandardCharsets.UTF_8));
			String stringLine;
			while ((stringLine = o_Reader.readLine()) != null)
			{
				String[] stringFields = stringLine.split("\t", -1);
				synchronized (s_Sync)
				{
					switch (stringFields[0])
					{
						case "HELLO":
							send(o_Writer, "WELCOME\t" + s_ServerName + "\t" + s_ComputerName + "\t" + FRAMES_PER_SECOND);
							sendProject(o_Writer);
							if (s_Clients.contains(o_Writer) == false) s_Clients.add(o_Writer);
							break;
						case "SYNC":
							sendProject(o_Writer);
							break;
						case "RPLAY":
							System.out.println("RPLAY " + (stringFields.length > 1 ? stringFields[1] : ""));
							break;
						case "BYE":
							return;
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			synchronized (s_Sync)
			{
				s_Clients.remove(o_Writer);
			}
		}
	}

	/** Sends one line; the caller holds s_Sync. */
	private static void send(PrintWriter p_Writer, String p_Line)
	{
		p_Writer.print(p_Line + "\n");
		p_Writer.flush();
	}

	private static void sendAll(String p_Line)
	{
		synchronized (s_Sync)
		{
			for (PrintWriter o_Writer : s_Clients) send(o_Writer, p_Line);
		}
	}

	/** Sends PROJECT, the TYPEs and the OBJECTs when a project is open; the caller holds s_Sync. */
	private static void sendProject(PrintWriter p_Writer)
	{
		if (s_ProjectOpen == false) return;
		send(p_Writer, "PROJECT\t" + s_ProjectName);
		for (String stringLine : s_TypeLines) send(p_Writer, stringLine);
		for (String stringLine : s_ObjectLines) send(p_Writer, stringLine);
	}

	private static void readCommands()
	{
		BufferedReader o_Reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try
		{
			String stringLine;
			while ((stringLine = o_Reader.readLine()) != null)
			{
				String[] stringWords = stringLine.trim().split("\\s+", 2);
				String stringArgument = (stringWords.length > 1) ? stringWords[1].trim() : "";
				try
				{
					command(stringWords[0], stringArgument);
				}
				catch (RuntimeException e)
				{
					System.out.println("? " + stringLine);
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	private static void command(String p_Command, String p_Argument)
	{
		synchronized (s_Sync)
		{
			switch (p_Command)
			{
				case "play":
					String[] stringArgs = p_Argument.split("\\s+");
					final String stringObjectID = stringArgs[0];
					final long longValue = Long.parseLong(stringArgs[1]);
					final double doubleSeconds = (stringArgs.length > 2) ? Double.parseDouble(stringArgs[2]) : 2.0;
					startThread(() -> play(stringObjectID, longValue, doubleSeconds));
					break;
				case "delobject":
					s_ObjectLines.removeIf(stringLine -> stringLine.split("\t", -1)[1].equals(p_Argument));
					sendAll("DELOBJECT\t" + p_Argument);
					break;
				case "deltype":
					for (String stringLine : new ArrayList<String>(s_ObjectLines))
					{
						String[] stringFields = stringLine.split("\t", -1);
						if (stringFields[2].equals(p_Argument) == false) continue;
						s_ObjectLines.remove(stringLine);
						sendAll("DELOBJECT\t" + stringFields[1]);
					}
					s_TypeLines.removeIf(stringLine -> stringLine.split("\t", -1)[1].equals(p_Argument));
					sendAll("DELTYPE\t" + p_Argument);
					break;
				case "project":
					s_ProjectName = p_Argument;
					s_ProjectOpen = true;
					for (PrintWriter o_Writer : s_Clients) sendProject(o_Writer);
					break;
				case "closeproject":
					s_ProjectOpen = false;
					sendAll("PROJECTCLOSED");
					break;
				case "quit":
					System.exit(0);
					break;
				case "":
					break;
				default:
					throw new IllegalArgumentException(p_Command);
			}
		}
	}

	private static void play(String p_ObjectID, long p_ValuePPM, double p_Seconds)
	{
		long longLength = (long)(p_Seconds * 1000.0);
		long longStart = System.currentTimeMillis();
		String stringHead = p_ObjectID + "\t" + p_ValuePPM + "\t";

		sendAll("PLAYSTART\t" + stringHead + "0");
		try
		{
			for (long longElapsed = 0L; longElapsed < longLength; longElapsed = System.currentTimeMillis() - longStart)
			{
				if (longElapsed > 0L) sendAll("PLAY\t" + stringHead + (longElapsed * FRAMES_PER_SECOND / 1000L));
				Thread.sleep(Math.min(200L, longLength - longElapsed));
			}
		}
		catch (InterruptedException e)
		{
		}
		sendAll("PLAYEND\t" + stringHead + (longLength * FRAMES_PER_SECOND / 1000L));
	}
}
