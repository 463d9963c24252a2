package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import CalreVia.RXTXClient_Help;
import TestSupport.StandIns;

/**
 * Issue 6, job 8 through the real frame: the Help button opens the help window on Help/Help/RXTX_Client.html
 * (relative to the working dir); a followed link, back and forward move between the pages.
 */
public class SPIT_RXTX_HelpTest
{
	private static SPIT_RXTX_StartFrame s_Frame;

	@BeforeClass
	public static void startFrame() throws Exception
	{
		s_Frame = StandIns.startFrame(null);
	}

	/** the pane's text, read on the event thread (the page loads in the background) */
	private static String text(JEditorPane p_JEditorPane)
	{
		String[] o_Text = { "" };
		try
		{
			onEDT(() -> o_Text[0] = p_JEditorPane.getText());
		}
		catch (Exception e)
		{
		}
		return o_Text[0];
	}

	/** job 8: Help opens the help page; a link, back and forward */
	@Test
	public void job8_Help() throws Exception
	{
		click(s_Frame, "jButton_Help");
		RXTXClient_Help o_Help = get(s_Frame, "m_RXTXClient_Help");
		JEditorPane o_JEditorPane = get(o_Help, "jEditorPane_Help");
		AbstractButton o_Back = get(o_Help, "jButton_Back");
		AbstractButton o_Next = get(o_Help, "jButton_Next");
		URL o_HelpPage = new File("Help/Help/RXTX_Client.html").toURI().toURL();
		assertTrue(o_Help.isVisible());
		assertTrue(waitFor(() -> o_HelpPage.equals(o_JEditorPane.getPage()), 5000));
		assertTrue(waitFor(() -> text(o_JEditorPane).contains("LiveSHOW RXTX Client"), 5000));
		assertFalse(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());

		File o_File = new File("target/jc-help-second.html");
		Files.writeString(o_File.toPath(), "<html><body>second page</body></html>");
		URL o_SecondPage = o_File.toURI().toURL();
		onEDT(() -> o_JEditorPane.fireHyperlinkUpdate(new HyperlinkEvent(o_JEditorPane, HyperlinkEvent.EventType.ACTIVATED, o_SecondPage)));
		assertTrue(waitFor(() -> o_SecondPage.equals(o_JEditorPane.getPage()), 5000));
		assertTrue(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());

		click(o_Help, "jButton_Back");
		assertTrue(waitFor(() -> o_HelpPage.equals(o_JEditorPane.getPage()), 5000));
		assertFalse(o_Back.isEnabled());
		assertTrue(o_Next.isEnabled());

		click(o_Help, "jButton_Next");
		assertTrue(waitFor(() -> o_SecondPage.equals(o_JEditorPane.getPage()) && text(o_JEditorPane).contains("second page"), 5000));
	}
}
