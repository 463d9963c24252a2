package IxleTo;

import java.io.IOException;
import java.net.URL;

import javax.swing.JTextPane;

/**
 * Text pane for HTML pages whose setPage does not throw when a page cannot be loaded;
 * it shows a short notice instead.
 */
public class RobustTextPane extends JTextPane
{
	public RobustTextPane()
	{
		super();
	}

	@Override
	public void setPage(URL p_URL)
	{
		try
		{
			super.setPage(p_URL);
		}
		catch (IOException e)
		{
			setContentType("text/html");
			setText("<html><body>The page could not be loaded: " + p_URL + "</body></html>");
		}
	}
}
