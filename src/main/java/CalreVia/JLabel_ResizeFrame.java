/*
 * A fixed-size label with a diagonal-resize cursor works as a drag grip that resizes the container
 * it is bound to. setContainer registers the label as a component listener on that container and
 * copies the container's bounds into a shared rectangle. The component callbacks keep that copy
 * current when the container is moved or resized by other code. A mouse press records the pointer
 * position and refreshes the copy. Each drag then changes the copy's width and height by the
 * pointer's offset from the press point, clamps them to the container's minimum size and applies
 * them. Without a container the mouse handlers do nothing.
 */
package CalreVia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.MouseInputListener;

public class JLabel_ResizeFrame extends JLabel implements ComponentListener, MouseInputListener
{

    //<editor-fold defaultstate="collapsed" desc="Felder">
    public static Dimension SIZE = new Dimension(32, 32);
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Mitglieder">
    private Container m_Container;
    /**
     * Working copy of the container's bounds. It is updated from container events and also passed
     * to setBounds during a drag, so its x and y follow the container while only width and height
     * are changed here.
     */
    private Rectangle m_ContainerBounds;
    /**
     * Pointer position at the last press, in this label's own coordinates as MouseEvent reports
     * them.
     */
    private Point m_MouseClickPoint;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Konstruktoren">
    public JLabel_ResizeFrame()
    {
        initMembers();
        initComponents();
    }

    public JLabel_ResizeFrame(Container p_Container)
    {
        this();
        setContainer(p_Container);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initMembers()">
    private void initMembers()
    {
        m_ContainerBounds = new Rectangle();
        m_MouseClickPoint = new Point();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initComponents()">
    private void initComponents()
    {
        addMouseListener(this);
        addMouseMotionListener(this);
        setIcon(new ImageIcon(getClass().getResource("/IconsPackage/ResizeFrame.png")));
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        setMinimumSize(SIZE);
        setMaximumSize(SIZE);
        setPreferredSize(SIZE);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="setContainer(...)">
    public void setContainer(Container p_Container)
    {
        // Detaching from the previous container stops its later events from overwriting the copy
        // meant for the new one; passing null simply unbinds the label.
        if(m_Container != null)
        {
           m_Container.removeComponentListener(this);
        }        
        m_Container = p_Container;
        if(m_Container != null)
        {
            m_ContainerBounds.height = m_Container.getHeight();
            m_ContainerBounds.width = m_Container.getWidth();
            m_ContainerBounds.x = m_Container.getX();
            m_ContainerBounds.y = m_Container.getY();
            m_Container.addComponentListener(this);
        }
       
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="componentResized(...)">
    @Override
    public void componentResized(ComponentEvent e)
    {
        // Keeps the copy in line with a container resized by the layout or by other code, so the
        // next drag starts from its real size.
        Component o_Component = e.getComponent();
        m_ContainerBounds.height = o_Component.getHeight();
        m_ContainerBounds.width = o_Component.getWidth();
        m_ContainerBounds.x = o_Component.getX();
        m_ContainerBounds.y = o_Component.getY();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="componentMoved(...)">
    @Override
    public void componentMoved(ComponentEvent e)
    {
        // A move changes only the location, so width and height in the copy stay as they are.
        Component o_Component = e.getComponent();
        m_ContainerBounds.x = o_Component.getX();
        m_ContainerBounds.y = o_Component.getY();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="componentShown(...)">
    @Override
    public void componentShown(ComponentEvent e)
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="componentHidden(...)">
    @Override
    public void componentHidden(ComponentEvent e)
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseClicked(...)">
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mousePressed(...)">
    @Override
    public void mousePressed(MouseEvent e)
    {
        if(m_Container == null) {return;}
        m_MouseClickPoint.x = e.getX();
        m_MouseClickPoint.y = e.getY();
        // Re-reading the bounds here lets a drag start from the container's current geometry even
        // if no component event reached this listener.
        m_ContainerBounds.height = m_Container.getHeight();
        m_ContainerBounds.width = m_Container.getWidth();
        m_ContainerBounds.x = m_Container.getX();
        m_ContainerBounds.y = m_Container.getY();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseReleased(...)">
    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseEntered(...)">
    @Override
    public void mouseEntered(MouseEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseExited(...)">
    @Override
    public void mouseExited(MouseEvent e)
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseDragged(...)">
    @Override
    public void mouseDragged(MouseEvent e)
    {
        if(m_Container == null) {return;}
        // Blocks the handling thread for 20 ms on every drag event; any exception from the sleep
        // is ignored and the step continues.
        try { Thread.sleep(20); } catch(Exception e1){}
        int intX = e.getX();
        int intY = e.getY();

        Dimension o_MinDimension = m_Container.getMinimumSize();
        // The offset is added to the last stored size, not to the size at press time, and the
        // stored size is overwritten below. Example: stored width 200, press at x=10, event at
        // x=25 gives 215; with a minimum width of 250, 250 is used instead.
        int intNewHeight = m_ContainerBounds.height + intY - m_MouseClickPoint.y;
        int intNewWidth = m_ContainerBounds.width + intX - m_MouseClickPoint.x;
        if(intNewHeight < o_MinDimension.height) {intNewHeight = o_MinDimension.height;}
        if(intNewWidth < o_MinDimension.width) {intNewWidth = o_MinDimension.width;}
        m_ContainerBounds.height = intNewHeight;
        m_ContainerBounds.width = intNewWidth;        
        
        // setBounds with the whole rectangle also reapplies the stored x and y; revalidate then
        // lays out the children again and repaint redraws the container.
        m_Container.setBounds(m_ContainerBounds);
        m_Container.revalidate();
        m_Container.repaint();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="mouseMoved(...)">
    @Override
    public void mouseMoved(MouseEvent e)
    {
        // Not used
    }
    //</editor-fold>
}
