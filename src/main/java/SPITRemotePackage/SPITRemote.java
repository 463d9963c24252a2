/*
 * Reads the remote SPIT types from the client's type registry by index and asks the server to play
 * a remote object. Playing sends one RPLAY line with the object's ID, only when the client is a
 * connected SPIT_Client with a socket; otherwise the call does nothing.
 */
package SPITRemotePackage;

import SPITClientPackage.SPIT_Client;
import SPITClientPackage.SPIT_ClientSocket;
import SPITClientPackage.SPIT_Type;
import SPITLibraryPackage.SPIT_ClientInterface;
import SPITLibraryPackage.SPIT_Object_Interface;
import SPITLibraryPackage.SPIT_Type_Interface;

import java.util.ArrayList;

/**
 * The server project's remote SPIT types, and playing a remote object on the server.
 */
public class SPITRemote
{
	public static int getRemoteSPIT_TypeCount()
	{
		return SPIT_Type.getRemoteSPIT_Types().size();
	}

	public static SPIT_Type_Interface getRemoteSPIT_Type(int p_Index)
	{
		ArrayList<SPIT_Type_Interface> o_SPIT_Types = SPIT_Type.getRemoteSPIT_Types();
		// An index outside the list gives null rather than an exception.
		if (p_Index < 0 || p_Index >= o_SPIT_Types.size()) return null;
		return o_SPIT_Types.get(p_Index);
	}

	public static void playClientRemoteSPIT_Object(SPIT_ClientInterface p_SPIT_Client, SPIT_Object_Interface p_SPIT_Object_Interface)
	{
		if ((p_SPIT_Client instanceof SPIT_Client) == false || p_SPIT_Object_Interface == null) return;
		SPIT_Client o_SPIT_Client = (SPIT_Client)p_SPIT_Client;
		SPIT_ClientSocket o_SPIT_ClientSocket = o_SPIT_Client.getSPIT_ClientSocket();
		if (o_SPIT_Client.isConnected() == false || o_SPIT_ClientSocket == null) return;
		o_SPIT_ClientSocket.send("RPLAY", p_SPIT_Object_Interface.getID());
	}
}
