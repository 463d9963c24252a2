/*
 * Keeps a list of byte-sequence commands for a serial device. Commands are learned from received
 * messages while learning is switched on, or added directly, and are stored in a Swing table model
 * that also serves as the list. Before each add, the outer class checks the model for a command
 * with the same length and bytes; it fires a change event after each successful add or remove, and
 * it joins all commands into one string using the model's shared render type. Each
 * RXTXMessageCommand keeps its bytes, cached text and hex forms, and builds the bytes to send,
 * optionally followed by a zero-padded value. Both classes serialize as a version int, then a
 * count or length, then their contents.
 */
package ValdeRel;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import SwingModelPackage.SinglePropertyChangeSupport;
import SwingModelPackage.TableAndListModel;

import SwingTextPackage.TextComparator;

import SwingToolTipPackage.PopUpToolTip;

import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Implementing the listener lets a device hand received messages to eventMessageReceived;
 * Externalizable relies on the public no-argument constructor below.
 */
public class RXTXMessageObject implements RXTX_Device.RXTXMessageListener, Externalizable
{
	// Version
	public static final int SOFTWAREVERSION = 1;

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Members
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	// Changelistener support
	public static final String PROP_CHANGED = "propChanged";

	// Static String
	public static Charset s_Charset = Charset.forName("ISO-8859-15");
	/**
	 * Placed between commands in getStringRepresentation, never after the last one.
	 */
	public static String RXTXMESSAGECOMMAND_STRINGDIVIDER = " - ";

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Members
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	private RXTXMessageCommandTableModel	m_RXTXMessageCommandTableModel;
	/**
	 * While false, eventMessageReceived drops every incoming message.
	 */
	private boolean							m_IsLearning;
	// Synchronisieren von getStringRepresentation
	private final Object					m_SyncMessageStrings			= new Object();

	// Membern für ChangeListener
	private SinglePropertyChangeSupport m_SinglePropertyChangeSupport;

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Constructor
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	public RXTXMessageObject()
	{
		LiveLanguage.addLanguageListener(this, null);
		initMembers();
	}

	/**
	 * Learning starts off, so nothing is recorded until setLearning(true) is called.
	 */
	private void initMembers()
	{

		m_SinglePropertyChangeSupport = new SinglePropertyChangeSupport(this);

		m_RXTXMessageCommandTableModel = new RXTXMessageCommandTableModel();
		m_IsLearning = false;
	}

	public void close()
	{
		if(m_RXTXMessageCommandTableModel != null)
		{
		}
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// public methods
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	public RXTXMessageCommandTableModel getRXTXMessageCommandTableModel()
	{
		return m_RXTXMessageCommandTableModel;
	}

	/**
	 * The model stores the flag even before a JTable is attached and applies it once finishJTable
	 * has run.
	 */
	public void setVisible_UseValue(boolean p_Visible_UseValue)
	{
		m_RXTXMessageCommandTableModel.setVisible_UseValue(p_Visible_UseValue);
	}

	/**
	 * Returns false for a null array, a length of zero or less, or a byte sequence already stored;
	 * otherwise the bytes are copied into a new command, so the caller may reuse its buffer.
	 */
	public boolean addRXTXMessageCommand(byte[] p_CommandBytes, int p_DataLength, boolean p_UseValue)
	{
		if(p_CommandBytes == null)
		{
			return false;
		}
		if(p_DataLength <= 0)
		{
			return false;
		}
		if(m_RXTXMessageCommandTableModel.getCommand(p_CommandBytes, p_DataLength) != null)
		{
			// Command already in list
			return false;
		}
		RXTXMessageCommand o_RXTXMessageCommand = new RXTXMessageCommand();
		o_RXTXMessageCommand.setCommand(p_CommandBytes, p_DataLength);
		o_RXTXMessageCommand.setUseValue(p_UseValue);
		return addRXTXMessageCommand(o_RXTXMessageCommand);
	}

	/**
	 * The argument must not be null. The duplicate check compares only the first getCommandLength
	 * bytes of the command's buffer, and listeners hear of the change only when the model reports
	 * that the add succeeded.
	 */
	public boolean addRXTXMessageCommand(RXTXMessageCommand p_RXTXMessageCommand)
	{
		boolean boolAdded = false;
		if(m_RXTXMessageCommandTableModel.getCommand(p_RXTXMessageCommand.getCommandBytes(), p_RXTXMessageCommand.getCommandLength()) != null)
		{
			// Command already in list
			return false;
		}
		boolAdded = m_RXTXMessageCommandTableModel.addCommand(p_RXTXMessageCommand);
		if(boolAdded)
		{
			notifyChanged();
		}
		return boolAdded;
	}

	/**
	 * Listeners are notified only when the model actually removed the element.
	 */
	public boolean removeRXTXMessageCommand(RXTXMessageCommand p_RXTXMessageCommand)
	{
		if(p_RXTXMessageCommand == null)
		{
			return false;
		}
		boolean boolRemoved = m_RXTXMessageCommandTableModel.removeCommand(p_RXTXMessageCommand);
		if(boolRemoved)
		{
			notifyChanged();
		}
		return boolRemoved;
	}

	public int getRXTXMessageCommandCount()
	{
		return m_RXTXMessageCommandTableModel.size();
	}

	/**
	 * Negative indexes give null here; indexes that are too large are left to the model's get.
	 */
	public RXTXMessageCommand getRXTXMessageCommand(int p_Index)
	{
		if(p_Index < 0)
		{
			return null;
		}
		return m_RXTXMessageCommandTableModel.get(p_Index);
	}

	/**
	 * A null array or a length of zero or less always gives false, because getCommand returns null
	 * for both.
	 */
	public boolean containsRXTXMessageCommand(byte[] p_CommandBytes, int p_DataLength)
	{
		RXTXMessageCommand o_RXTXMessageCommand = m_RXTXMessageCommandTableModel.getCommand(p_CommandBytes, p_DataLength);
		if(o_RXTXMessageCommand != null)
		{
			return true;
		}
		return false;
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Interface methods
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	private StringBuilder m_StringBuilder = new StringBuilder();

	/**
	 * With two commands whose text forms are "AB" and "CD" in text mode, the result is "AB - CD";
	 * an empty list returns "" without taking the lock.
	 */
	public String getStringRepresentation()
	{
		if(m_RXTXMessageCommandTableModel.size() <= 0)
		{
			return "";
		}
		// The shared m_StringBuilder is cleared and refilled on each call, so the lock stops
		// concurrent callers from mixing their output.
		synchronized(m_SyncMessageStrings)
		{
			m_StringBuilder.delete(0, m_StringBuilder.length());
			RXTXMessageCommand o_RXTXMessageCommand;
			for(int intMessageCommand = 0;intMessageCommand < m_RXTXMessageCommandTableModel.size();intMessageCommand++)
			{
				o_RXTXMessageCommand = m_RXTXMessageCommandTableModel.get(intMessageCommand);
				if(o_RXTXMessageCommand != null)
				{
					// The render type is static and shared by every model; any unknown value falls
					// through to the hex byte form.
					switch(RXTXMessageCommandTableModel.s_RenderType)
					{
					default:
					case RXTXMessageCommandTableModel.RENDERTYPE_BYTES:
						m_StringBuilder.append(o_RXTXMessageCommand.getString_Bytes());
						break;
					case RXTXMessageCommandTableModel.RENDERTYPE_TEXT:
						m_StringBuilder.append(o_RXTXMessageCommand.getString_Text());
						break;
					}
					// The divider is added only when another index follows, so the string has no
					// trailing divider.
					if(intMessageCommand < m_RXTXMessageCommandTableModel.size() - 1)
					{
						m_StringBuilder.append(RXTXMESSAGECOMMAND_STRINGDIVIDER);
					}
				}
			}
			return m_StringBuilder.toString();
		}
	}

	public String getToolTipText()
	{
		return getStringRepresentation();
	}

	/**
	 * True as soon as at least one command is stored.
	 */
	public boolean isSet()
	{
		if(m_RXTXMessageCommandTableModel.size() <= 0)
		{
			return false;
		}
		return true;
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Externalizable
	//
	/*-----------------------------------------------------------------------------------------------------------------*/
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// A null stream writes nothing at all.
		if(out == null)
		{
			return;
		}
		// Record layout: version int, command count int, then each command's own record in list
		// order.
		out.writeInt(SOFTWAREVERSION);

		int intCommandCount = getRXTXMessageCommandCount();
		out.writeInt(intCommandCount);
		RXTXMessageCommand o_RXTXMessageCommand;
		for(int intCommand = 0;intCommand < intCommandCount;intCommand++)
		{
			o_RXTXMessageCommand = getRXTXMessageCommand(intCommand);
			if(o_RXTXMessageCommand != null)
			{
				o_RXTXMessageCommand.writeExternal(out);
			}
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Softwareversion
		in.readInt();
		// The version int is read and discarded, so it must still be consumed to keep the stream
		// aligned.
		int intCommandCount = in.readInt();
		RXTXMessageCommand o_Command;
		for(int intCommand = 0;intCommand < intCommandCount;intCommand++)
		{
			o_Command = new RXTXMessageCommand();
			o_Command.readExternal(in);
			// Going through addRXTXMessageCommand drops duplicates in the stream and fires one
			// change event per added command.
			addRXTXMessageCommand(o_Command);
		}
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// Learning
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	public void setLearning(boolean p_IsLearning)
	{
		m_IsLearning = p_IsLearning;
	}

	public boolean getLearning()
	{
		return m_IsLearning;
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// RXTXMessageListener stuff
	//
	/*-----------------------------------------------------------------------------------------------------------------*/

	@Override
	public void eventMessageReceived(RXTX_Device p_RXTX_Device, byte[] p_CommandBytes, int p_DataLength)
	{
		if(m_IsLearning == false)
		{
			return;
		}
		// Learned commands start with useValue false; a message already in the list is ignored.
		addRXTXMessageCommand(p_CommandBytes, p_DataLength, false);
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// PropertyChangeSupport stuff
	//
	/*-----------------------------------------------------------------------------------------------------------------*/
	public void addPropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		// Null listeners are ignored rather than passed on.
		if(p_PropertyChangeListener == null)
		{
			return;
		}
		m_SinglePropertyChangeSupport.addPropertyChangeListener(p_PropertyChangeListener);
	}

	public void removePropertyChangeListener(PropertyChangeListener p_PropertyChangeListener)
	{
		if(p_PropertyChangeListener == null)
		{
			return;
		}
		m_SinglePropertyChangeSupport.removePropertyChangeListener(p_PropertyChangeListener);
	}

	protected void notifyChanged()
	{
		// The old value is null and the new value is the whole object, so listeners learn only
		// that something changed, not what changed.
		m_SinglePropertyChangeSupport.firePropertyChange(PROP_CHANGED, null, this);
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// RXTXMessageCommand class
	//
	/*-----------------------------------------------------------------------------------------------------------------*/
	public static class RXTXMessageCommand implements Externalizable
	{
		// Version
		public static final int		SOFTWAREVERSION	= 1;

		/**
		 * Padding source: a value shorter than this string is left-padded with its leading
		 * characters up to its length.
		 */
		public static String		s_ValueString	= "0000000";
		public static final String	NEWCOMMAND		= "NEW";

		/**
		 * Buffer may be longer than the command; only the first m_CommandLength bytes are valid.
		 */
		private byte[]				m_CommandBytes;
		private int					m_CommandLength;
		/**
		 * Holds the command followed by the optional value text, so it is kept 512 bytes longer
		 * than the command buffer.
		 */
		private byte[]				m_CommandToSend_Bytes;
		private int					m_CommandToSend_Length;
		private boolean				m_UseValue;
		/**
		 * Appended to the sent bytes only while m_UseValue is true; it is not serialized.
		 */
		private int					m_ValuePPM;
		/**
		 * Cached hex and text forms, rebuilt by every successful setCommand.
		 */
		private String				m_String_Bytes;
		private String				m_String_Text;
		private StringBuilder		m_StringBuilder;

		public RXTXMessageCommand()
		{
			initMembers();
		}

		private void initMembers()
		{
			m_String_Bytes = "";
			m_String_Text = "";
			m_UseValue = false;
			m_ValuePPM = 0;
			m_CommandLength = 0;
			// A 512-byte starting buffer; setCommand replaces it only when a longer command
			// arrives, and never shrinks it.
			m_CommandBytes = new byte[512];

			m_CommandToSend_Length = 0;
			m_CommandToSend_Bytes = new byte[512 + 512];

			m_StringBuilder = new StringBuilder();
		}

		/**
		 * A null array or a length of zero or less leaves the command unchanged.
		 */
		public void setCommand(byte[] p_CommandBytes, int p_CommandLength)
		{
			if(p_CommandBytes == null)
			{
				return;
			}
			if(p_CommandLength <= 0)
			{
				return;
			}
			// Both buffers grow together; a 600-byte command gives a 600-byte command buffer and a
			// 1112-byte send buffer.
			if(p_CommandLength > m_CommandBytes.length)
			{
				m_CommandBytes = new byte[p_CommandLength];
				m_CommandToSend_Bytes = new byte[p_CommandLength + 512];
			}
			m_CommandLength = p_CommandLength;
			for(int intByte = 0;intByte < p_CommandLength;intByte++)
			{
				m_CommandBytes[intByte] = p_CommandBytes[intByte];
			}
			// Both cached forms are built from the caller's array; the bytes 0x41 0x0A give the
			// hex form "41 0A".
			m_String_Text = new String(p_CommandBytes, 0, p_CommandLength, s_Charset);
			m_String_Bytes = getStringFromByteArray(p_CommandBytes, p_CommandLength, true);
		}

		/**
		 * Returns the internal buffer rather than a copy; bytes past getCommandLength are
		 * leftovers and must be ignored.
		 */
		public byte[] getCommandBytes()
		{
			return m_CommandBytes;
		}

		public int getCommandLength()
		{
			return m_CommandLength;
		}

		/**
		 * Example: command "SET" with useValue on and value 42 turns "42" into "0000042", giving
		 * the ten bytes "SET0000042". Values of seven or more characters are appended without
		 * padding.
		 */
		public byte[] getCommandToSend_Bytes()
		{
			// The send length is updated only here, so call this method before
			// getCommandToSend_Length.
			m_CommandToSend_Length = m_CommandLength;
			System.arraycopy(m_CommandBytes, 0, m_CommandToSend_Bytes, 0, m_CommandLength);
			if(m_UseValue)
			{
				String stringValue = String.valueOf(m_ValuePPM);
				m_StringBuilder.delete(0, m_StringBuilder.length());
				if(stringValue.length() < s_ValueString.length())
				{
					m_StringBuilder.append(s_ValueString.substring(0, s_ValueString.length() - stringValue.length()));
					m_StringBuilder.append(stringValue);
					stringValue = m_StringBuilder.toString();
				}
				byte[] arrayValue = stringValue.getBytes(s_Charset);
				for(int intByte = 0;intByte < arrayValue.length;intByte++)
				{
					m_CommandToSend_Bytes[m_CommandToSend_Length] = arrayValue[intByte];
					m_CommandToSend_Length++;
				}
			}
			return m_CommandToSend_Bytes;
		}

		/**
		 * Returns the length computed by the last getCommandToSend_Bytes call, which is 0 before
		 * the first call.
		 */
		public int getCommandToSend_Length()
		{
			return m_CommandToSend_Length;
		}

		/**
		 * The text is encoded with s_Charset; null or empty text is ignored.
		 */
		public void setString_Text(String p_Command_Text)
		{
			if(p_Command_Text == null)
			{
				return;
			}
			if(p_Command_Text.length() <= 0)
			{
				return;
			}
			byte[] arrayCommandBytes = p_Command_Text.getBytes(s_Charset);
			setCommand(arrayCommandBytes, arrayCommandBytes.length);
		}

		/**
		 * Expects space-separated hex pairs. If any token fails to parse, the exception is
		 * swallowed and the command stays as it was; an all-space string yields no bytes, which
		 * setCommand also ignores.
		 */
		public void setString_Bytes(String p_Command_Bytes)
		{
			if(p_Command_Bytes == null)
			{
				return;
			}
			if(p_Command_Bytes.length() <= 0)
			{
				return;
			}
			byte[] arrayCommandBytes;
			try
			{
				arrayCommandBytes = getBytesFromString(p_Command_Bytes, true);
			}
			catch(Exception e)
			{
				return;
			}
			setCommand(arrayCommandBytes, arrayCommandBytes.length);
		}

		public String getString_Text()
		{
			return m_String_Text;
		}

		public String getString_Bytes()
		{
			return m_String_Bytes;
		}

		public void setUseValue(boolean p_UseValue)
		{
			if(m_UseValue == p_UseValue)
			{
				return;
			}
			m_UseValue = p_UseValue;
		}

		public boolean getUseValue()
		{
			return m_UseValue;
		}

		/**
		 * Only used by getCommandToSend_Bytes, and only while useValue is on.
		 */
		public void setValuePPM(int p_ValuePPM)
		{
			m_ValuePPM = p_ValuePPM;
		}

		/*----------------------------------------------------------------------------------------------------------------*/
		//
		// Externalizable
		//
		/*----------------------------------------------------------------------------------------------------------------*/
		@Override
		public void writeExternal(ObjectOutput out) throws IOException
		{
			// Record layout: version, length, that many bytes, then the useValue flag.
			out.writeInt(SOFTWAREVERSION);
			out.writeInt(m_CommandLength);
			for(int intByte = 0;intByte < m_CommandLength;intByte++)
			{
				out.writeByte(m_CommandBytes[intByte]);
			}
			out.writeBoolean(m_UseValue);
		}

		@Override
		public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
		{
			// Softwareversion
			in.readInt();
			// A length of zero leaves the command empty because setCommand ignores it, and a
			// negative length makes the array allocation throw NegativeArraySizeException.
			int intCommandLength = in.readInt();
			byte[] arrayCommandBytes = new byte[intCommandLength];
			for(int intByte = 0;intByte < intCommandLength;intByte++)
			{
				arrayCommandBytes[intByte] = in.readByte();
			}
			// The flag is read before setCommand because the stream stores it after the bytes.
			m_UseValue = in.readBoolean();
			setCommand(arrayCommandBytes, intCommandLength);
		}

	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// tool methodes
	//
	/*-----------------------------------------------------------------------------------------------------------------*/
	public static byte[] getBytesFromString(String p_ByteString, boolean p_ShowBytes) throws NumberFormatException
	{
		// A null or empty input gives an empty array.
		if(p_ByteString == null)
		{
			return new byte[0];
		}
		if(p_ByteString.length() <= 0)
		{
			return new byte[0];
		}
		// Splitting on single spaces leaves empty tokens between repeated spaces; those are
		// skipped, so "41  0a" gives {0x41, 0x0A}.
		p_ByteString = p_ByteString.trim();
		String[] o_StringArray = p_ByteString.split(" ");
		if(o_StringArray.length <= 0)
		{
			return new byte[0];
		}

		ArrayList<Byte> o_Bytes = new ArrayList<Byte>(o_StringArray.length);
		String stringElement;
		Byte o_Byte;
		for(int intElement = 0;intElement < o_StringArray.length;intElement++)
		{
			stringElement = o_StringArray[intElement];
			if(stringElement.length() <= 0)
			{
				continue;
			}
			// In hex mode a bad token aborts the whole parse with NumberFormatException. In
			// decimal mode, bad tokens become 0 and values keep only their low 8 bits, so "300"
			// becomes 44.
			if(p_ShowBytes)
			{
				try
				{
					o_Byte = getByteFromString(stringElement);
				}
				catch(Exception e)
				{
					throw e;
				}
			}
			else
			{
				try
				{
					o_Byte = (byte)(Integer.parseInt(stringElement) & 0xFF);
				}
				catch(Exception e)
				{
					o_Byte = 0;
				}
			}
			o_Bytes.add(o_Byte);
		}
		byte[] o_ResultBytes = new byte[o_Bytes.size()];
		for(int intByte = 0;intByte < o_Bytes.size();intByte++)
		{
			o_ResultBytes[intByte] = o_Bytes.get(intByte);
		}
		return o_ResultBytes;
	}

	/**
	 * Parses base 16 and keeps the low 8 bits, so "1FF" and "-1" both give 0xFF; any parse failure
	 * is rethrown as NumberFormatException naming the input.
	 */
	public static byte getByteFromString(String p_ByteString) throws NumberFormatException
	{
		int intResult;
		try
		{
			intResult = Integer.parseInt(p_ByteString, 16);
		}
		catch(Exception e)
		{
			throw new NumberFormatException("Not a byte: " + p_ByteString);
		}
		return (byte)(intResult & 0xFF);
	}

	/**
	 * A null array, an empty array or a length of zero or less gives ""; a length longer than the
	 * array is cut to the array size.
	 */
	public static String getStringFromByteArray(byte[] p_Bytes, int p_Length, boolean p_ShowBytes)
	{
		if(p_Bytes == null)
		{
			return "";
		}
		if(p_Bytes.length <= 0)
		{
			return "";
		}
		if(p_Length <= 0)
		{
			return "";
		}
		StringBuilder o_StringBuilder = new StringBuilder();
		if(p_Length > p_Bytes.length)
		{
			p_Length = p_Bytes.length;
		}
		byte o_Byte;
		for(int intByte = 0;intByte < p_Length;intByte++)
		{
			o_Byte = p_Bytes[intByte];
			if(p_ShowBytes)
			{
				try
				{
					// %X on a negative Byte prints its unsigned form, so (byte)-1 gives "FF";
					// {0x0A, (byte)0xFF} gives "0A FF", or "10 255" in decimal mode.
					o_StringBuilder.append(String.format("%02X", o_Byte));
				}
				catch(Exception e)
				{
					o_StringBuilder.append("00");
				}
			}
			else
			{
				try
				{
					o_StringBuilder.append(String.valueOf(o_Byte & 0xff));
				}
				catch(Exception e)
				{
					o_StringBuilder.append("00");
				}
			}
			if(intByte < p_Length - 1)
			{
				o_StringBuilder.append(" ");
			}
		}
		return o_StringBuilder.toString();
	}

	/*-----------------------------------------------------------------------------------------------------------------*/
	//
	// TableModel
	//
	/*-----------------------------------------------------------------------------------------------------------------*/
	public static class RXTXMessageCommandTableModel extends TableAndListModel<RXTXMessageCommand>
	{
		/**
		 * The column indexes here must match the cases in getColumnName, getValue and setValue.
		 */
		public static final int		COLUMNCOUNT				= 2;
		public static final int		COLUMN_COMMAND			= 0;
		public static final int		COLUMN_USEVALUE			= 1;
		public static final int		COLUMN_USEVALUE_WIDTH	= 64;

		@LiveLanguageString
		public static String		COLUMN_COMMAND_NAME		= "Commands";
		@LiveLanguageString
		public static String		COLUMN_USEVALUE_NAME	= "value";

		@LiveLanguageString
		public static String		TOOLTIP_COLUMN_USEVALUE	= "append actual value of trigger to command";

		public static final int	RENDERTYPE_TEXT		= 0;
		public static final int	RENDERTYPE_BYTES	= 1;

		/**
		 * Static, so a change affects every model's cells and every getStringRepresentation call;
		 * it starts as text.
		 */
		public static int s_RenderType = RENDERTYPE_TEXT;

		/**
		 * Values other than the two render types are ignored.
		 */
		public static void setRenderType(int p_RenderType)
		{
			if((p_RenderType != RENDERTYPE_TEXT) && (p_RenderType != RENDERTYPE_BYTES))
			{
				return;
			}
			s_RenderType = p_RenderType;
		}

		private TableColumnModel	m_TableColumnModel;
		private boolean				m_Visible_UseValue;
		private TableRowSorter		m_TableRowSorter;

		public RXTXMessageCommandTableModel()
		{
			super(false);
			initMembers();

			LiveLanguage.addLanguageListener(this, "SPIT_RXTX");
		}

		private void initMembers()
		{
			m_TableColumnModel = null;
			m_TableRowSorter = new TableRowSorter(this);
			m_Visible_UseValue = false;
		}

		/**
		 * Must be called once a JTable uses this model, because it captures the column model that
		 * setVisible_UseValue needs and then reapplies the stored visibility.
		 */
		public void finishJTable(final JTable p_JTable)
		{
			if(p_JTable == null)
			{
				return;
			}
			// The comparator is set before the sorter is handed to the superclass.
			m_TableRowSorter.setComparator(COLUMN_COMMAND, new TextComparator.StringComparator_Normal());
			super.finishJTable(p_JTable, m_TableRowSorter, null);
			m_TableColumnModel = p_JTable.getColumnModel();
			TableColumn o_TableColumn = m_TableColumnModel.getColumn(COLUMN_COMMAND);
			if(o_TableColumn != null)
			{
				TableCellEditorRenderer_String o_TableCellEditorRenderer_String = new TableCellEditorRenderer_String();
				o_TableCellEditorRenderer_String.setToolTipText_Automatic(1);
				o_TableCellEditorRenderer_String.setToolTipTextAt(true, true);
				o_TableColumn.setCellEditor(o_TableCellEditorRenderer_String);
				o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_String);
			}
			o_TableColumn = m_TableColumnModel.getColumn(COLUMN_USEVALUE);
			if(o_TableColumn != null)
			{
				TableCellEditorRenderer_CheckBox o_TableCellEditorRenderer_CheckBox = new TableCellEditorRenderer_CheckBox();
				o_TableCellEditorRenderer_CheckBox.setToolTipText(TOOLTIP_COLUMN_USEVALUE);
				o_TableCellEditorRenderer_CheckBox.setToolTipTextAt(true, true);
				o_TableColumn.setCellEditor(o_TableCellEditorRenderer_CheckBox);
				o_TableColumn.setCellRenderer(o_TableCellEditorRenderer_CheckBox);
				setVisible_UseValue(m_Visible_UseValue);
			}
			p_JTable.setComponentPopupMenu(PopUpToolTip.getSelfReference());
		}

		/*-----------------------------------------------------------------------------------------------------------------*/
		//
		// puplic methods
		//
		/*-----------------------------------------------------------------------------------------------------------------*/

		public void setVisible_UseValue(boolean p_Visible_UseValue)
		{
			// The flag is stored first, so a call made before finishJTable still takes effect
			// later.
			m_Visible_UseValue = p_Visible_UseValue;
			if(m_TableColumnModel == null)
			{
				return;
			}
			// The column is hidden by fixing its width at 0 instead of removing it, so the column
			// indexes stay valid. Width is set last because TableColumn keeps it within the min
			// and max range.
			TableColumn o_TableColumn = m_TableColumnModel.getColumn(COLUMN_USEVALUE);
			if(o_TableColumn != null)
			{
				if(m_Visible_UseValue)
				{
					o_TableColumn.setMinWidth(COLUMN_USEVALUE_WIDTH);
					o_TableColumn.setMaxWidth(COLUMN_USEVALUE_WIDTH);
					o_TableColumn.setWidth(COLUMN_USEVALUE_WIDTH);
				}
				else
				{
					o_TableColumn.setMinWidth(0);
					o_TableColumn.setMaxWidth(0);
					o_TableColumn.setWidth(0);
				}
			}
		}

		/**
		 * Null commands are rejected before reaching the superclass.
		 */
		public boolean addCommand(RXTXMessageCommand p_RXTXMessageCommand)
		{
			if(p_RXTXMessageCommand == null)
			{
				return false;
			}
			return super.addElement(p_RXTXMessageCommand);
		}

		public boolean removeCommand(RXTXMessageCommand p_RXTXMessageCommand)
		{
			if(p_RXTXMessageCommand == null)
			{
				return false;
			}
			return super.removeElement(p_RXTXMessageCommand);
		}

		/**
		 * Linear scan that compares lengths first and then bytes, returning the first match. The
		 * caller's array must hold at least p_DataLength bytes.
		 */
		public RXTXMessageCommand getCommand(byte[] p_CommandBytes, int p_DataLength)
		{
			if(p_CommandBytes == null)
			{
				return null;
			}
			if(p_DataLength <= 0)
			{
				return null;
			}
			RXTXMessageCommand o_RXTXMessageCommand;
			int intCommandLength;
			for(int intCommand = 0;intCommand < size();intCommand++)
			{
				o_RXTXMessageCommand = getElementAt(intCommand);
				if(o_RXTXMessageCommand == null)
				{
					continue;
				}
				intCommandLength = o_RXTXMessageCommand.getCommandLength();
				if(p_DataLength != intCommandLength)
				{
					continue;
				}
				byte[] arrayCommandBytes = o_RXTXMessageCommand.getCommandBytes();
				boolean boolEquals = true;
				for(int intByte = 0;intByte < p_DataLength;intByte++)
				{
					if(p_CommandBytes[intByte] != arrayCommandBytes[intByte])
					{
						boolEquals = false;
						break;
					}
				}
				if(boolEquals)
				{
					return o_RXTXMessageCommand;
				}
			}
			return null;
		}

		/*-----------------------------------------------------------------------------------------------------------------*/
		//
		// methods for extending TableAndListModel
		//
		/*-----------------------------------------------------------------------------------------------------------------*/
		@Override
		public int getColumnCount()
		{
			return COLUMNCOUNT;
		}

		@Override
		public String getColumnName(int p_ColumnModel)
		{
			switch(p_ColumnModel)
			{
				default:
				return "";

				case COLUMN_COMMAND:
				return COLUMN_COMMAND_NAME;

				case COLUMN_USEVALUE:
				return COLUMN_USEVALUE_NAME;
			}
		}

		@Override
		public boolean isCellEditable(int p_RowModel, int p_ColumnModel)
		{
			// Every cell can be edited, including the checkbox column.
			return true;
		}

		@Override
		public Object getValue(RXTXMessageCommand p_Element, int p_ColumnIndex)
		{
			if(p_Element == null)
			{
				return "";
			}
			switch(p_ColumnIndex)
			{
				default:
				return "";
				// The inner switch returns on every path, so control never falls into the next
				// case.
				case COLUMN_COMMAND:
				switch(s_RenderType)
				{
					default:
						return "";
					case RENDERTYPE_TEXT:
						return p_Element.getString_Text();
					case RENDERTYPE_BYTES:
						return p_Element.getString_Bytes();
				}
				case COLUMN_USEVALUE:
				return p_Element.getUseValue();
			}
		}

		@Override
		public void setValue(RXTXMessageCommand p_Element, Object value, int p_ColumnIndex)
		{
			// The value is cast to String or Boolean by column. An edited command goes through
			// setString_Text or setString_Bytes, so hex that fails to parse leaves the command
			// unchanged.
			switch(p_ColumnIndex)
			{
				default:
				break;
				case COLUMN_COMMAND:
				switch(s_RenderType)
				{
					default:
					break;
					case RENDERTYPE_TEXT:
						p_Element.setString_Text((String)value);
						break;
					case RENDERTYPE_BYTES:
						p_Element.setString_Bytes((String)value);
						break;
				}
				// Without this break, an edit to the command column would fall through and cast
				// the String to Boolean.
				break;
				case COLUMN_USEVALUE:
				p_Element.setUseValue((Boolean)value);
			}
		}
	}
}
