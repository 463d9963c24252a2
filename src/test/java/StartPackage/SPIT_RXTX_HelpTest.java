package StartPackage;

import static TestSupport.StandIns.click;
import static TestSupport.StandIns.get;
import static TestSupport.StandIns.onEDT;
import static TestSupport.StandIns.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import CalreVia.RXTXClient_Help;
import TestSupport.StandIns;

/**
 * Job 8 through the real frame: the Help button opens the help window on Help/Help/RXTX_Client.html
 * (relative to the working dir); a contents link, back and forward move through the page.
 */
public class SPIT_RXTX_HelpTest
{
	/**
	 * Shared by the test, which clicks Help on the frame started once for this class.
	 */
	private static SPIT_RXTX_StartFrame s_Frame;

	@BeforeClass
	public static void startFrame() throws Exception
	{
		s_Frame = StandIns.startFrame(null);
	}

	/** the pane's text, read on the event thread (the page loads in the background) */
	private static String text(JEditorPane p_JEditorPane)
	{
		// A one-element array, because the lambda can only change a local through an effectively
		// final reference.
		String[] o_Text = { "" };
		try
		{
			// On failure the result stays "", so contains() fails and waitFor keeps polling
			// instead of the test ending early.
			onEDT(() -> o_Text[0] = p_JEditorPane.getText());
		}
		catch (Exception e)
		{
		}
		return o_Text[0];
	}

	private static void follow(JEditorPane p_JEditorPane, URL p_URL) throws Exception
	{
		// An ACTIVATED event is what a click on the link delivers to the pane's listeners, so the
		// help window handles it as a user click.
		onEDT(() -> p_JEditorPane.fireHyperlinkUpdate(new HyperlinkEvent(p_JEditorPane, HyperlinkEvent.EventType.ACTIVATED, p_URL)));
	}

	/** job 8: Help opens the help page; a contents link, back and forward */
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
		// On the first page there is no history either way.
		assertFalse(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());

		// a contents link to the page's own section, back to the top, forward again
		URL o_Remote = new URL(o_HelpPage, "#Remote");
		// Checks that the page itself has this link, so following it is a step a user could take.
		assertTrue(text(o_JEditorPane).contains("href=\"#Remote\""));
		follow(o_JEditorPane, o_Remote);
		assertTrue(waitFor(() -> o_Remote.equals(o_JEditorPane.getPage()), 5000));
		assertTrue(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());

		click(o_Help, "jButton_Back");
		// Back returns to the first page, so only forward history remains.
		assertFalse(o_Back.isEnabled());
		assertTrue(o_Next.isEnabled());
		click(o_Help, "jButton_Next");
		assertTrue(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());

		// after Back, the same link again is a new step from the page shown
		click(o_Help, "jButton_Back");
		// A new link after Back drops the forward history, so Next turns off again.
		follow(o_JEditorPane, o_Remote);
		assertTrue(o_Back.isEnabled());
		assertFalse(o_Next.isEnabled());
	}
}
