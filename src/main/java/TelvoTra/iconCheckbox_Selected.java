/*
 * Icon whose image is loaded from the classpath resource /IconsPackage/ButtonPressed.png.
 */
package TelvoTra;

import javax.swing.ImageIcon;

public class iconCheckbox_Selected extends ImageIcon
{
    public iconCheckbox_Selected()
    {
        super((new javax.swing.ImageIcon(iconCheckbox_Selected.class.getResource("/IconsPackage/ButtonPressed.png"))).getImage());
    }
}
