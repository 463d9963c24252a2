/*
 * Shows and edits the list of message commands held by one RXTXMessageObject in a table, with a
 * caption naming the owning object or type, add and delete buttons, a clickable learn indicator
 * and a text/bytes render choice. A caller binds the panel through one of the two public
 * setRXTXMessageObject overloads; each records the owner and hands off to a private overload that
 * moves the device listener registration and the learning flag from the old message object to the
 * new one, then swaps the table model. The table's selection listener keeps m_SelectedCommand in
 * step with the selected row, and the delete handler acts on that field. State changes end in
 * refreshGUI, which recomputes the caption, enabled flags, learn colours, panel border and radio
 * selection from the fields and the shared static render type.
 */
package ValdeRel;

import LanguageTools.LiveLanguagePackage.LiveLanguage;

import ValdeRel.RXTXMessageObject.RXTXMessageCommand;
import ValdeRel.RXTXMessageObject.RXTXMessageCommandTableModel;

import SPITLibraryPackage.SPIT_Type_Interface;

import StartPackage.SPIT_RXTX_StartFrame;

import SwingToolTipPackage.PopUpToolTip;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;


/**
 * Holds either a concrete SPIT_RXTXObject or a SPITType_RXTXObject as the owner of the bound
 * message object; the caption and the add button depend on which of the two is set.
 */
public class JPanel_RXTXMessageCommands extends javax.swing.JPanel 
{

    /**
     * Static, so every panel shares this one placeholder model; it is shown whenever no message
     * object is bound.
     */
    private static RXTXMessageCommandTableModel s_RXTXMessageCommandTableModel_Empty = new RXTXMessageCommandTableModel();
    
    /**
     * Drawn around the whole panel while learning is on; s_BorderNormal being null means no border
     * at all when learning is off.
     */
    public static Border s_BorderLearning = new LineBorder (Color.GREEN, 3);
    public static Border s_BorderNormal = null;

    
    
    private SPIT_RXTXObject m_SPIT_RXTXObject;
    private SPITType_RXTXObject m_SPITType_RXTXObject;
    private RXTXMessageObject m_RXTXMessageObject;

    /**
     * Command behind the currently selected table row, or null; reset on deselection, on delete
     * and whenever a different message object is bound.
     */
    private RXTXMessageCommand m_SelectedCommand;
    
    
    /**
     * Panel-side learning flag; setLearning pushes it to the bound message object and to the
     * global flag on SPIT_RXTXObject.
     */
    private boolean m_IsLearning;
    
    
    
    
    
    
    /**
     * Order matters: the fields must be reset before the components exist, initComponentsFurther
     * needs the components, and refreshGUI runs last so the initial enabled states, colours and
     * radio selection reflect the empty state.
     */
    public JPanel_RXTXMessageCommands () 
    {
        initMembers();
        initComponents();
        initComponentsFurther();
        LiveLanguage.addLanguageListener(this, null);
        refreshGUI();
    }

    
    
    

    private void initMembers ()
    {
        m_SPIT_RXTXObject = null;
        m_SPITType_RXTXObject = null;
        m_RXTXMessageObject = null;
        
        m_IsLearning = false;

        m_SelectedCommand = null;
        
    }




    /**
     * Builds a three-row grid: caption in row 0, the scrolling table in row 1 (the only row with
     * weighty, so it takes all extra height) and the button strip in row 2. In the strip the learn
     * panel, add and delete buttons sit in columns 0 to 2 and the radio buttons in 6 and 7; the
     * empty columns between them get zero width in GridBagLayout.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents ()
    {

        buttonGroup_Render = new ButtonGroup ();
        jLabel_RemoteObject = new JLabel ();
        jScrollPane_RXTXMessageStrings = new JScrollPane ();
        jTable_RXTXMessageCommands = new JTable ();
        jPanel_Buttons = new JPanel ();
        jButton_DeleteCommand = new JButton ();
        jPanel_Learn = new JPanel ();
        jRadioButton_RenderText = new JRadioButton ();
        jRadioButton_RenderBytes = new JRadioButton ();
        jButton_AddCommand = new JButton ();

        setLayout ( new GridBagLayout () );

        jLabel_RemoteObject.setFont ( new Font ( "Tahoma", 0, 14 ) );
        jLabel_RemoteObject.setHorizontalAlignment ( SwingConstants.CENTER );
        jLabel_RemoteObject.setText ( "jLabel1" );
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets ( 3, 3, 3, 3 );
        add ( jLabel_RemoteObject, gridBagConstraints );

        jTable_RXTXMessageCommands.setFont ( new Font ( "Tahoma", 0, 14 ) );
        // Placeholder model only; initComponentsFurther replaces it with the shared empty command
        // model before the panel is shown.
        jTable_RXTXMessageCommands.setModel ( new DefaultTableModel (
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
            ) );
        jScrollPane_RXTXMessageStrings.setViewportView ( jTable_RXTXMessageCommands );

        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets ( 3, 3, 3, 3 );
        add ( jScrollPane_RXTXMessageStrings, gridBagConstraints );

        jPanel_Buttons.setLayout ( new GridBagLayout () );

        jButton_DeleteCommand.setIcon ( new ImageIcon ( getClass ().getResource ( "/IconsPackage/Delete.png" ) ) ); // NOI18N
        jButton_DeleteCommand.setContentAreaFilled ( false );
        jButton_DeleteCommand.setMargin ( new Insets ( 2, 2, 2, 2 ) );
        jButton_DeleteCommand.setMaximumSize ( new Dimension ( 36, 36 ) );
        jButton_DeleteCommand.setMinimumSize ( new Dimension ( 36, 36 ) );
        jButton_DeleteCommand.setPreferredSize ( new Dimension ( 36, 36 ) );
        jButton_DeleteCommand.addActionListener ( new ActionListener ()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                jButton_DeleteCommandActionPerformed ( evt );
            }
        } );
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets ( 3, 3, 3, 3 );
        jPanel_Buttons.add ( jButton_DeleteCommand, gridBagConstraints );

        // The learn indicator is a plain panel used as a button: clicks arrive through the mouse
        // listener below, and refreshGUI switches its background between green and black.
        jPanel_Learn.setBorder ( new LineBorder ( new Color ( 0, 255, 0 ), 1, true ) );
        jPanel_Learn.setMinimumSize ( new Dimension ( 36, 36 ) );
        jPanel_Learn.setPreferredSize ( new Dimension ( 36, 36 ) );
        jPanel_Learn.addMouseListener ( new MouseAdapter ()
        {
            public void mouseClicked ( MouseEvent evt )
            {
                jPanel_LearnMouseClicked ( evt );
            }
        } );
        jPanel_Learn.setLayout ( new GridBagLayout () );
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets ( 3, 3, 3, 3 );
        jPanel_Buttons.add ( jPanel_Learn, gridBagConstraints );

        buttonGroup_Render.add ( jRadioButton_RenderText );
        jRadioButton_RenderText.setFont ( new Font ( "Tahoma", 0, 12 ) );
        jRadioButton_RenderText.setText ( "Text" );
        jRadioButton_RenderText.addActionListener ( new ActionListener ()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                jRadioButton_RenderTextActionPerformed ( evt );
            }
        } );
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        jPanel_Buttons.add ( jRadioButton_RenderText, gridBagConstraints );

        buttonGroup_Render.add ( jRadioButton_RenderBytes );
        jRadioButton_RenderBytes.setFont ( new Font ( "Tahoma", 0, 12 ) );
        jRadioButton_RenderBytes.setText ( "Bytes" );
        jRadioButton_RenderBytes.addActionListener ( new ActionListener ()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                jRadioButton_RenderBytesActionPerformed ( evt );
            }
        } );
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        jPanel_Buttons.add ( jRadioButton_RenderBytes, gridBagConstraints );

        jButton_AddCommand.setIcon ( new ImageIcon ( getClass ().getResource ( "/IconsPackage/Edit_Plus.png" ) ) ); // NOI18N
        jButton_AddCommand.setContentAreaFilled ( false );
        jButton_AddCommand.setMargin ( new Insets ( 2, 2, 2, 2 ) );
        jButton_AddCommand.setMaximumSize ( new Dimension ( 36, 36 ) );
        jButton_AddCommand.setMinimumSize ( new Dimension ( 36, 36 ) );
        jButton_AddCommand.setPreferredSize ( new Dimension ( 36, 36 ) );
        jButton_AddCommand.addActionListener ( new ActionListener ()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                jButton_AddCommandActionPerformed ( evt );
            }
        } );
        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets ( 3, 3, 3, 3 );
        jPanel_Buttons.add ( jButton_AddCommand, gridBagConstraints );

        gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add ( jPanel_Buttons, gridBagConstraints );

    }


// Variables declaration - do not modify

    private ButtonGroup buttonGroup_Render;
    private JButton jButton_AddCommand;
    private JButton jButton_DeleteCommand;
    private JLabel jLabel_RemoteObject;
    private JPanel jPanel_Buttons;
    private JPanel jPanel_Learn;
    private JRadioButton jRadioButton_RenderBytes;
    private JRadioButton jRadioButton_RenderText;
    private JScrollPane jScrollPane_RXTXMessageStrings;
    private JTable jTable_RXTXMessageCommands;
// End of variables declaration

    
    
    
    

    
    private void initComponentsFurther ()
    {
        // Installs the shared empty model and lets it configure the table's columns;
        // setVisible_UseValue is applied to the shared static instance, so it affects every panel
        // using it.
        jTable_RXTXMessageCommands.setModel ( s_RXTXMessageCommandTableModel_Empty );
        s_RXTXMessageCommandTableModel_Empty.finishJTable ( jTable_RXTXMessageCommands );
        s_RXTXMessageCommandTableModel_Empty.setVisible_UseValue ( false );
        
        
        
        jTable_RXTXMessageCommands.getSelectionModel().addListSelectionListener( new ListSelectionListener() 
        {
            
            @Override
            public void valueChanged (ListSelectionEvent e) 
            {
                // Skips the intermediate events fired while the user is still dragging the
                // selection, so the lookup and refresh run once per final selection.
                if ( e.getValueIsAdjusting() )
                {
                    return;
                }
                
                // selected view row is mapped to the model row
                int intIndexModel = jTable_RXTXMessageCommands.getSelectedRow();
                if ( intIndexModel >= 0 )
                {
                  // Needed when the table is sorted or filtered, because the view row then differs
                  // from the row index the message object understands.
                  intIndexModel = jTable_RXTXMessageCommands.convertRowIndexToModel ( intIndexModel );
                }    


                
                if ( intIndexModel < 0 )
                {
                  m_SelectedCommand = null;
                }    
                else
                {
                  // Relies on the model's row order matching the command order of the bound
                  // message object, since the model row index is used directly as the command
                  // index.
                  m_SelectedCommand = m_RXTXMessageObject.getRXTXMessageCommand ( intIndexModel );
                }

               refreshGUI();
            }
        });
        

        
        // Starts disabled; refreshGUI enables it only once a message object is bound.
        jPanel_Learn.setEnabled ( false );
        
        
        
        // Each control gets the menu returned by getSelfReference as its right-click popup.
        jButton_AddCommand.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
        jButton_DeleteCommand.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
        jPanel_Learn.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
        jLabel_RemoteObject.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
        jRadioButton_RenderText.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
        jRadioButton_RenderBytes.setComponentPopupMenu ( PopUpToolTip.getSelfReference() );
    }

    
    
    
    
    
    
    /**
     * Binds to a type-level owner: the concrete object reference is cleared so refreshGUI falls
     * through to the type branch and the caption shows only group and type name.
     */
    public void setRXTXMessageObject ( SPITType_RXTXObject p_SPITType_RXTXObject, RXTXMessageObject p_RXTXMessageObject )
    {
      m_SPITType_RXTXObject = p_SPITType_RXTXObject;
      m_SPIT_RXTXObject = null;
      setRXTXMessageObject ( p_RXTXMessageObject );
    }

    
    
    
    
    
    
    
    /**
     * Binds to a concrete object; m_SPITType_RXTXObject is left as it was, but refreshGUI checks
     * m_SPIT_RXTXObject first, so the caption then names the object.
     */
    public void setRXTXMessageObject ( SPIT_RXTXObject p_SPIT_RXTXObject, RXTXMessageObject p_RXTXMessageObject )
    {
        m_SPIT_RXTXObject = p_SPIT_RXTXObject;
        setRXTXMessageObject ( p_RXTXMessageObject );
    }
 
    
    
    
    
    
    /**
     * Rebinding to the same object returns at once, leaving selection, model and caption
     * untouched; passing null falls back to the empty model and switches learning off.
     */
    private void setRXTXMessageObject ( RXTXMessageObject p_RXTXMessageObject )
    {
        if ( p_RXTXMessageObject == m_RXTXMessageObject )
        {
            return;
        }

        
        // Cleared while the old object is still bound, so the resulting selection event sees row
        // -1 and only nulls m_SelectedCommand instead of looking up a row in the wrong object.
        jTable_RXTXMessageCommands.clearSelection();
    
            
            
            
        if ( m_RXTXMessageObject != null )
        {
            // Unregisters the old object from the device and turns its learning off, so only the
            // newly bound object keeps receiving messages and learning.
            RXTX_Device.removeRXTXMessageListener ( m_RXTXMessageObject );
            
            m_RXTXMessageObject.setLearning ( false );
        }
        
        
        m_RXTXMessageObject = p_RXTXMessageObject;
        
        if ( m_RXTXMessageObject != null )
        {
            RXTX_Device.addRXTXMessageListener ( m_RXTXMessageObject );
            
            // The new object takes over the panel's current learning state, so learning stays on
            // across a switch between objects.
            m_RXTXMessageObject.setLearning ( m_IsLearning );
        }
        
        
        
        
        
        
        
        RXTXMessageCommandTableModel o_RXTXMessageCommandTableModel;
        
        
        if ( p_RXTXMessageObject == null )
        {
          o_RXTXMessageCommandTableModel = s_RXTXMessageCommandTableModel_Empty;
          // Runs after m_RXTXMessageObject is already null, so only the global flag and the start
          // frame are updated; the old object was switched off above.
          setLearning ( false );
        }
        else
        {
          o_RXTXMessageCommandTableModel = m_RXTXMessageObject.getRXTXMessageCommandTableModel();
        }
        
        
        
        jTable_RXTXMessageCommands.setModel ( o_RXTXMessageCommandTableModel );
        
        
        // Called after setModel because the model's column setup must be applied to the table's
        // columns once the model is installed.
        o_RXTXMessageCommandTableModel.finishJTable ( jTable_RXTXMessageCommands );
        
        
        
        m_SelectedCommand = null;
        
        
        
        refreshGUI();
    }
    





    private void jPanel_LearnMouseClicked ( MouseEvent evt )
    {
        // Only the primary button toggles; right clicks are left to the popup menu attached to the
        // learn panel.
        if ( evt.getButton() != MouseEvent.BUTTON1 )
        {
            return;
        }    

        // The learn panel is disabled while no message object is bound, so clicks then do nothing.
        if ( !jPanel_Learn.isEnabled() )
        {
            return;
        }    

        
        
        if ( !m_IsLearning )
        {
          setLearning ( true );
        }
        else
        {
          setLearning ( false );
        }

    }

    
    
    
    

    /**
     * Does nothing unless both a message object and a selected command exist; the root pane is
     * repainted afterwards so the change shows outside this panel as well.
     */
    private void jButton_DeleteCommandActionPerformed ( ActionEvent evt )
    {
        if ( ( m_RXTXMessageObject != null ) && ( m_SelectedCommand != null ) )
        {
          m_RXTXMessageObject.removeRXTXMessageCommand ( m_SelectedCommand );
          m_SelectedCommand = null;
        }

        refreshRootPane();
        refreshGUI();
         
    }

    
    
    
    

    private void jRadioButton_RenderTextActionPerformed ( ActionEvent evt )
    {
      // The render type is static on the table model class, so this choice applies to every panel
      // and table; the repaint makes the rows redraw in the new form.
      RXTXMessageCommandTableModel.setRenderType ( RXTXMessageCommandTableModel.RENDERTYPE_TEXT );
      jTable_RXTXMessageCommands.repaint();
         
        refreshRootPane();
        refreshGUI();
    }

    
    
    
    

    private void jRadioButton_RenderBytesActionPerformed ( ActionEvent evt )
    {
      RXTXMessageCommandTableModel.setRenderType ( RXTXMessageCommandTableModel.RENDERTYPE_BYTES );
      jTable_RXTXMessageCommands.repaint();
              
        refreshRootPane();
        refreshGUI();
    }

    
    
    
    

    /**
     * Appends a command whose text is the NEWCOMMAND value to the bound object; with nothing bound
     * the click is ignored. No refreshGUI call follows here.
     */
    private void jButton_AddCommandActionPerformed ( ActionEvent evt )
    {
        if ( m_RXTXMessageObject == null )
        {
            return;
        }
        
        
        
        RXTXMessageCommand o_RXTXMessageCommand = new RXTXMessageCommand();
        o_RXTXMessageCommand.setString_Text ( RXTXMessageCommand.NEWCOMMAND );
        
        m_RXTXMessageObject.addRXTXMessageCommand ( o_RXTXMessageCommand );
        
    }
    
    
    
    
    
    
    /**
     * getRootPane returns null while the panel is not inside a window, hence the check.
     */
    public void refreshRootPane()
    {
      JRootPane o_JRootPane = getRootPane();
      if ( o_JRootPane != null )
      {
        o_JRootPane.repaint();
      }
    }


    
    // switches learn mode for the current message object and the global learn state
    public void setLearning ( boolean p_IsLearning )
    {
        // Returning early on an unchanged value keeps the global flag and the start frame from
        // being notified repeatedly.
        if ( m_IsLearning == p_IsLearning )
        {
            return;
        }
        
        
        m_IsLearning = p_IsLearning;


        if ( m_RXTXMessageObject != null )
        {
            m_RXTXMessageObject.setLearning ( p_IsLearning );
        }
        
        // Learning state is also kept globally on SPIT_RXTXObject, and the start frame is told
        // which panel changed it.
        SPIT_RXTXObject.setIsLearning ( p_IsLearning );
        
        SPIT_RXTX_StartFrame.changedIsLearning ( this );
        
        refreshGUI();
    }    

    
    
    
    
    
    public boolean getLearning ()
    {
       return m_IsLearning;
    }
    

    



    /**
     * Recomputes the GUI state from the fields alone, so it can be called after any change and in
     * any order.
     */
    private void refreshGUI()
    {
        
        jLabel_RemoteObject.setText ( "" );
        jLabel_RemoteObject.setToolTipText ( null );
        
        
        // Off by default; re-enabled below only when an owner object or owner type is known.
        jButton_AddCommand.setEnabled ( false );
        
        if ( m_RXTXMessageObject == null )
        {
            jPanel_Learn.setEnabled ( false );
        }    
        else
        {
            jPanel_Learn.setEnabled ( true );
        }

        
        
        if ( m_SPIT_RXTXObject != null )
        {
            SPIT_Type_Interface o_SPIT_Type = m_SPIT_RXTXObject.getSPIT_Type();

            StringBuilder o_StringBuilder = new StringBuilder ();

            if ( o_SPIT_Type != null )
            {
                // Caption for an object is group, type and object name. For example group G, type
                // T, name N gives "G T  N" with two spaces, because of the extra space appended
                // after this block; with no type it becomes " N".
                o_StringBuilder.append ( o_SPIT_Type.getGroupName() );
                o_StringBuilder.append ( " " );

                o_StringBuilder.append ( o_SPIT_Type.getName() );
                o_StringBuilder.append ( " " );
            }    

            o_StringBuilder.append ( " " );
            o_StringBuilder.append ( m_SPIT_RXTXObject.getName() );

            
            jLabel_RemoteObject.setText ( o_StringBuilder.toString() );
            jLabel_RemoteObject.setToolTipText ( o_StringBuilder.toString() );
            
            
            jButton_AddCommand.setEnabled ( true );
        }
        else
        if ( m_SPITType_RXTXObject != null )
        {
            SPIT_Type_Interface o_SPIT_Type = m_SPITType_RXTXObject.getSPIT_Type_Interface();

            StringBuilder o_StringBuilder = new StringBuilder ();

            if ( o_SPIT_Type != null )
            {
                o_StringBuilder.append ( o_SPIT_Type.getGroupName() );
                o_StringBuilder.append ( " " );

                o_StringBuilder.append ( o_SPIT_Type.getName() );
                o_StringBuilder.append ( " " );
            }    

            // A type-only caption keeps its trailing space, for example "G T ", and is empty when
            // the type interface is null.
            jLabel_RemoteObject.setText ( o_StringBuilder.toString() );
            jLabel_RemoteObject.setToolTipText ( o_StringBuilder.toString() );
            
            
            jButton_AddCommand.setEnabled ( true );
        }



        // Delete is available only while a command is selected.
        if ( m_SelectedCommand == null )
        {
          jButton_DeleteCommand.setEnabled ( false );
        }
        else
        {
          jButton_DeleteCommand.setEnabled ( true );
        }

        
        
        if ( m_IsLearning )
        {
            jPanel_Learn.setBackground ( Color.GREEN );
            // The whole panel's border signals learn mode, in addition to the indicator's green
            // background.
            setBorder ( s_BorderLearning );
        }
        else
        {
            jPanel_Learn.setBackground ( Color.BLACK );
            setBorder ( s_BorderNormal );
        }




        
        // Syncs the radio buttons with the shared static render type, since another panel may have
        // changed it; any value other than text selects Bytes.
        if ( RXTXMessageCommandTableModel.s_RenderType == RXTXMessageCommandTableModel.RENDERTYPE_TEXT )
        {
          jRadioButton_RenderText.setSelected ( true );
        }
        else
        {
          jRadioButton_RenderBytes.setSelected ( true );
        }    


        jTable_RXTXMessageCommands.repaint();


    }
}
