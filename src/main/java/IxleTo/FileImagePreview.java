/*
 * Shows a preview of the file currently selected in a JFileChooser. It listens to the chooser's
 * property changes: a new directory clears the file, and a new selection stores it. Either change
 * drops the cached thumbnail. loadImage chooses what to show by testing the file against four
 * extension filters in the order image, video, sound, text. Images are loaded from the file, the
 * other types get a bundled icon, and anything larger than SIZE is scaled down with its aspect
 * ratio kept. paintComponent loads lazily whenever no thumbnail is cached and draws it centered.
 */
package IxleTo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileImagePreview extends JComponent implements PropertyChangeListener
{
    private ImageIcon m_Thumbnail = null;
    private File m_File = null;
    private FileNameExtensionFilter m_ImageFilter, m_SoundFilter, m_VideoFilter, m_TextFilter;
    /**
     * This field is public and mutable. The constructor reads it for the preferred size, and
     * loadImage reads it on each call as the scaling bound.
     */
    public static java.awt.Dimension SIZE = new java.awt.Dimension(150, 150);


    public FileImagePreview(JFileChooser fc, FileNameExtensionFilter p_ImageFilter, FileNameExtensionFilter p_SoundFilter, FileNameExtensionFilter p_VideoFilter, FileNameExtensionFilter p_TextFilter)
    {
        m_ImageFilter = p_ImageFilter;
        m_SoundFilter = p_SoundFilter;
        m_VideoFilter = p_VideoFilter;
        m_TextFilter = p_TextFilter;
        setPreferredSize(SIZE);
        // The preview registers itself, so it follows the chooser from construction on.
        fc.addPropertyChangeListener(this);
    }


    /**
     * Each getIsAccepted method is false when there is no file or its filter was passed as null,
     * so a null filter just turns that type off.
     */
    private boolean getIsAcceptedImage()
    {
        if (m_File == null)
            return false;
        if (m_ImageFilter == null)
            return false;
        return m_ImageFilter.accept(m_File);
    }

    private boolean getIsAcceptedSound()
    {
        if (m_File == null)
            return false;
        if (m_SoundFilter == null)
            return false;
        return m_SoundFilter.accept(m_File);
    }

    private boolean getIsAcceptedVideo()
    {
        if (m_File == null)
            return false;
        if (m_VideoFilter == null)
            return false;
        return m_VideoFilter.accept(m_File);
    }

    private boolean getIsAcceptedText()
    {
        if (m_File == null)
            return false;
        if (m_TextFilter == null)
            return false;
        return m_TextFilter.accept(m_File);
    }


    public void loadImage()
    {
        // When nothing is selected or a directory is selected, nothing is shown.
        if ((m_File == null) || (m_File.isDirectory()))
        {
            m_Thumbnail = null;
            return;
        }

        ImageIcon tmpIcon = null;
        if (getIsAcceptedImage())
        {
            try
            {
                tmpIcon = new ImageIcon(m_File.getPath());
            }
            catch (Exception f_Exc)
            {
                // The bundled image icon is used only as a fallback when building the icon from
                // the file throws.
                tmpIcon = new ImageIcon(FileImagePreview.class.getResource("Icon_Image_128.png"));
            }
        }
        else if (getIsAcceptedVideo())
        {
            tmpIcon = new ImageIcon(FileImagePreview.class.getResource("Icon_Video_128.png"));
        }
        else if (getIsAcceptedSound())
        {
            tmpIcon = new ImageIcon(FileImagePreview.class.getResource("Icon_Sound_128.png"));
        }
        else if (getIsAcceptedText())
        {
            tmpIcon = new ImageIcon(FileImagePreview.class.getResource("Icon_Text_128.png"));
        }
        else
        {
            tmpIcon = null;
        }

        if (tmpIcon != null)
        {
            // A zero or negative size, as reported for an image that could not be loaded, leaves
            // no thumbnail.
            if ((tmpIcon.getIconWidth() > 0) && (tmpIcon.getIconHeight() > 0))
            {
                // Example: a 600x300 picture has a ratio of 2 and is scaled to 150 wide, and the
                // -1 lets the height follow, giving 150x75. A square has a ratio of 1, not above
                // 1, so it takes the portrait branch; a 300x900 picture becomes 50x150.
                double doubleRatio = (double) tmpIcon.getIconWidth() / (double) tmpIcon.getIconHeight();
                if (doubleRatio > 1)
                {    //it's a landscape picture
                    if (tmpIcon.getIconWidth() > SIZE.width)
                    {
                        m_Thumbnail = new ImageIcon(tmpIcon.getImage().getScaledInstance(SIZE.width, -1, Image.SCALE_DEFAULT));
                    }
                    else
                    {
                        m_Thumbnail = tmpIcon;
                    }
                }
                else            //it's a portrait picture
                {
                    if (tmpIcon.getIconHeight() > SIZE.height)
                    {
                        m_Thumbnail = new ImageIcon(tmpIcon.getImage().getScaledInstance(-1, SIZE.height, Image.SCALE_DEFAULT));
                    }
                    else
                    {
                        m_Thumbnail = tmpIcon;
                    }
                }
            }
            else
            {
                m_Thumbnail = null;
            }
        }
        else
        {
            m_Thumbnail = null;
        }
    }


    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        boolean update = false;
        String prop = e.getPropertyName();

        //If the directory changed, don't show an image.
        if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop))
        {
            m_File = null;
            update = true;

            //If a file became selected, find out which one.
        }
        else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop))
        {
            m_File = (File) e.getNewValue();
            update = true;
        }

        //Update the preview accordingly.
        if (update)
        {
            // The cache is cleared even while the preview is hidden, so paintComponent reloads the
            // thumbnail the next time it is painted.
            m_Thumbnail = null;
            // While the preview is not on screen, no file is read here; loading is left to the
            // next paint.
            if (isShowing())
            {
                loadImage();
                repaint();
            }
        }
    }


    @Override
    protected void paintComponent(Graphics g)
    {
        if (m_Thumbnail == null)
        {
            // When loadImage yields null, as for a directory or a file no filter matches, this
            // runs again on every paint.
            loadImage();
        }
        if (m_Thumbnail != null)
        {
            // Centers the icon. y is clamped at 0 and x at 5, so an icon wider than the component
            // starts 5 pixels from the left edge.
            int x = getWidth() / 2 - m_Thumbnail.getIconWidth() / 2;
            int y = getHeight() / 2 - m_Thumbnail.getIconHeight() / 2;

            if (y < 0)
            {
                y = 0;
            }
            if (x < 5)
            {
                x = 5;
            }
            m_Thumbnail.paintIcon(this, g, x, y);
        }
    }
}
