package TelvoTra;

import javax.swing.ImageIcon;

public class iconCheckbox_Selected extends ImageIcon
{
    public iconCheckbox_Selected()
    {
        super((new javax.swing.ImageIcon(ImageIcon.class.getResource("/IconsPackage/ButtonPressed.png"))).getImage());
    }
}
