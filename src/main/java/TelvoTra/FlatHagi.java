/*
 * Dark FlatLaf look and feel under its own name: setup makes it the active look and feel, and
 * installLafInfo lists it with Swing.
 */
package TelvoTra;

import com.formdev.flatlaf.FlatDarkLaf;

public class FlatHagi extends FlatDarkLaf
{
    public static final String NAME = "FlatHagi";
    
    public FlatHagi()
    {
    }

    public static boolean setup()
    {
        return setup(new FlatHagi());
    }

    public static void installLafInfo()
    {
        installLafInfo(NAME, FlatHagi.class);
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
