package IxleTo;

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

/**
 * Description: JLabel to display the resize frame icon and to handle resize
 * mouse events.
 *
 */
public class JLabel_ResizeFrame 
       extends JLabel 
       implements ComponentListener, MouseInputListener
{

  /**
   * Constants
   * ***************************************************************************
   */
  public static Dimension SIZE = new Dimension(32, 32);

  /**
   * Members
   * ***************************************************************************
   */
  private Container m_Container;
  /**
   * These are the cached container bounds: listeners keep them current, and each drag step starts
   * from them.
   */
  private Rectangle m_ContainerBounds;
  /**
   * The press position is in label coordinates.
   */
  private Point m_MouseClickPoint;

  /**
   * Initializes a new instance of the JLabel_ResizeFrame class.
   * ***************************************************************************
   */
  public JLabel_ResizeFrame() 
  {
    //Init
    initMembers();
    //Init components
    initComponents();
  } 
  
  /**
   * Initializes a new instance of the JLabel_ResizeFrame class.
   * @param p_Container container to resize
   * ***************************************************************************
   */
  public JLabel_ResizeFrame(Container p_Container) 
  {
    // this() runs first so that m_ContainerBounds exists before setContainer writes into it.
    this();
    //Set Container
    setContainer(p_Container);
  } 

  /**
   * Methods
   * ***************************************************************************
   */
  
  /**
   * Initializes members.
   */
  private void initMembers()
  {
    //Create object
    m_ContainerBounds = new Rectangle();
    m_MouseClickPoint = new Point();
  }
   
  /**
   * Initializes components.
   */
  private void initComponents()
  {
    //Add Mouse Listeners
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
    //Add resize icon to label
    this.setIcon(new ImageIcon(getClass().getResource("/IconsPackage/ResizeFrame.png")));
    this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    //Set label size
    this.setMinimumSize(SIZE);
    this.setMaximumSize(SIZE);
    this.setPreferredSize(SIZE);
  }
  
  /**
   * Set the container to resize.
   * @param p_Container container
   */
  public void setContainer(Container p_Container)
  {
    //Remove listener from old container
    if(m_Container != null) {
      // The listener is taken off the old container so that it no longer overwrites the cached
      // bounds.
      m_Container.removeComponentListener(this);
    }
    //Set new container
    m_Container = p_Container;
    //Initialize container bounds
    if(m_Container != null)
    {
      m_ContainerBounds.height = m_Container.getHeight();
      m_ContainerBounds.width = m_Container.getWidth();
      m_ContainerBounds.x = m_Container.getX();
      m_ContainerBounds.y = m_Container.getY();
      //Add listener
      m_Container.addComponentListener(this);
    }          
  }
  
  /**
   * Component resized.
   * @param e component event
   */
  @Override
  public void componentResized(ComponentEvent e)
  {
    // The label listens only to m_Container, so the event component is the container.
    Component o_Component = e.getComponent();
    //save new size
    m_ContainerBounds.height = o_Component.getHeight();
    m_ContainerBounds.width = o_Component.getWidth();
    m_ContainerBounds.x = o_Component.getX();
    m_ContainerBounds.y = o_Component.getY();
  }
  
  /**
   * Component moved.
   * @param e component event
   */
  @Override
  public void componentMoved(ComponentEvent e)
  {
    Component o_Component = e.getComponent();
    //save new bounds
    m_ContainerBounds.x = o_Component.getX();
    m_ContainerBounds.y = o_Component.getY();
  }     
  
  /**
   * Component shown.
   * @param e component event
   */
  @Override
  public void componentShown(ComponentEvent e){;}
  
  /**
   * Component hidden.
   * @param e component event
   */
  @Override
  public void componentHidden(ComponentEvent e){;}
  
  /**
   * Mouse clicked.
   * @param e mouse event
   */
  @Override
  public void mouseClicked(MouseEvent e){;}

  /**
   * Mouse pressed.
   * @param e mouse event
   */
  @Override
  public void mousePressed(MouseEvent e) 
  {
    if(m_Container == null) {
      return;
    }
    // The press point is taken and the bounds are read again so that the drag is measured from
    // this moment.
    m_MouseClickPoint.x = e.getX(); 
    m_MouseClickPoint.y = e.getY();
    //Save actual rectangle
    m_ContainerBounds.height = m_Container.getHeight();
    m_ContainerBounds.width = m_Container.getWidth();
    m_ContainerBounds.x = m_Container.getX();
    m_ContainerBounds.y = m_Container.getY();   
  }  
  
  /**
   * Mouse released.
   * @param e mouse event
   */
  @Override
  public void mouseReleased(MouseEvent e){;}
  
  /**
   * Mouse entered.
   * @param e mouse event
   */
  @Override
  public void mouseEntered(MouseEvent e){
    setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
  }

  /**
   * Mouse exited.
   * @param e mouse event
   */
  @Override
  public void mouseExited(MouseEvent e){;}


  /**
   * Mouse dragged.
   * @param e mouse event
   */
  @Override
  public void mouseDragged(MouseEvent e) 
  {
    if(m_Container == null) {
      return;
    }
    // Each drag event blocks the calling thread for 30 ms before resizing.
    try {Thread.sleep(30);} catch (Exception ex){;}
    
    //Get mouse position
    int intX = e.getX();
    int intY = e.getY();
    //Get min size of the container
    Dimension o_MinDimension = m_Container.getMinimumSize();
    //New size
    int intNewHeight = m_ContainerBounds.height + intY - m_MouseClickPoint.y;
    int intNewWidth = m_ContainerBounds.width + intX - m_MouseClickPoint.x;
    // Size is clamped to the container minimum; no maximum applies.
    if(intNewHeight < o_MinDimension.height) { intNewHeight = o_MinDimension.height; }
    if(intNewWidth < o_MinDimension.width) { intNewWidth = o_MinDimension.width; }    
    //Save actual rectangle
    m_ContainerBounds.height = intNewHeight;
    m_ContainerBounds.width = intNewWidth;
    //Resize
    m_Container.setBounds(m_ContainerBounds);
    m_Container.revalidate();
    m_Container.repaint();

  }     
  
  /**
   * Mouse moved.
   * @param e mouse event
   */
  @Override
  public void mouseMoved(MouseEvent e){;}

 
  
}
