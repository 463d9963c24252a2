/*
 * A small panel lets the user pick one of three trigger positions, start, continuous or end, using
 * three radio buttons in one group beneath an icon label. The chosen value is held in
 * m_SelectedPosition as one of the position constants from SPIT_RXTXObject. A click reaches
 * setSelectedPosition through the button's item listener. That method stores the value, brings the
 * buttons in line through refreshGUI and fires a "selection" property change. Direct calls to
 * setSelectedPosition follow the same path. The constructor builds the components, registers the
 * language listener, and selects the start button last.
 */
package CalreVia;

import LanguageTools.LiveLanguagePackage.LiveLanguage;

import ValdeRel.SPIT_RXTXObject;

import java.awt.event.ItemEvent;

import javax.swing.JPanel;

public class JPanel_RXTXTriggerPosition extends JPanel
{
    //<editor-fold defaultstate="collapsed" desc="Felder">
    public static final String PROP_SELECTION = "selection";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Mitglieder">
    public int m_SelectedPosition;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Konstruktoren">
    public JPanel_RXTXTriggerPosition()
    {
        initMembers();
        initComponents();

        // Called after initComponents, so all components already exist at registration.
        LiveLanguage.addLanguageListener(this, null);

        initComponentsFurther();
        // Selecting the start button here triggers its item listener, which calls
        // setSelectedPosition with the value already stored; the int firePropertyChange sends
        // nothing when the old and new values are equal.
        refreshGUI();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initMembers()">
    private void initMembers()
    {
        m_SelectedPosition = SPIT_RXTXObject.RXTXOBJECTPOSITION_START;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initComponents()">
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup_Position = new javax.swing.ButtonGroup();
        jLabel_RXTXTriggerObject = new javax.swing.JLabel();
        jRadioButton_Start = new javax.swing.JRadioButton();
        jRadioButton_Middle = new javax.swing.JRadioButton();
        jRadioButton_End = new javax.swing.JRadioButton();

        setMaximumSize(new java.awt.Dimension(131, 51));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(131, 51));
        setLayout(new java.awt.GridBagLayout());

        jLabel_RXTXTriggerObject.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel_RXTXTriggerObject.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/MidiTriggerObject.png"))); // NOI18N
        jLabel_RXTXTriggerObject.setIconTextGap(0);
        // The icon label spans all three columns of row 0 and fills them horizontally.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jLabel_RXTXTriggerObject, gridBagConstraints);

        buttonGroup_Position.add(jRadioButton_Start);
        jRadioButton_Start.setToolTipText("");
        jRadioButton_Start.setContentAreaFilled(false);
        jRadioButton_Start.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButton_StartItemStateChanged(evt);
            }
        });

        // Each button sits in row 1 in its own column, and all three have the same weightx, so
        // extra width is shared evenly between the columns.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jRadioButton_Start, gridBagConstraints);

        buttonGroup_Position.add(jRadioButton_Middle);
        jRadioButton_Middle.setToolTipText("");
        jRadioButton_Middle.setContentAreaFilled(false);
        jRadioButton_Middle.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButton_MiddleItemStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jRadioButton_Middle, gridBagConstraints);

        buttonGroup_Position.add(jRadioButton_End);
        jRadioButton_End.setToolTipText("");
        jRadioButton_End.setContentAreaFilled(false);
        // End places its text to the left of the radio button and is anchored EAST, so it lines up
        // with the right edge, while start and middle are anchored NORTHWEST.
        jRadioButton_End.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jRadioButton_End.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButton_EndItemStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jRadioButton_End, gridBagConstraints);
    }//GEN-END:initComponents
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initComponentsFurther()">
    private void initComponentsFurther()
    {
        // Not used
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="jRadioButton_StartItemStateChanged(...)">
    private void jRadioButton_StartItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jRadioButton_StartItemStateChanged
        // The group also fires a deselection event on the button that loses selection. This guard
        // ignores that event, so each click produces one setSelectedPosition call, from the newly
        // selected button.
        if(!jRadioButton_Start.isSelected()) {return;}
        setSelectedPosition(SPIT_RXTXObject.RXTXOBJECTPOSITION_START);
    }//GEN-LAST:event_jRadioButton_StartItemStateChanged
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="jRadioButton_MiddleItemStateChanged(...)">
    private void jRadioButton_MiddleItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jRadioButton_MiddleItemStateChanged
        if(!jRadioButton_Middle.isSelected()) {return;}
        // The middle button maps to the CONTINOUS constant.
        setSelectedPosition(SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS);
    }//GEN-LAST:event_jRadioButton_MiddleItemStateChanged
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="jRadioButton_EndItemStateChanged(...)">
    private void jRadioButton_EndItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jRadioButton_EndItemStateChanged
        if(!jRadioButton_End.isSelected()) {return;}
        setSelectedPosition(SPIT_RXTXObject.RXTXOBJECTPOSITION_END);
    }//GEN-LAST:event_jRadioButton_EndItemStateChanged
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="refreshGUI()">
    private void refreshGUI()
    {
        // A value other than the three constants matches no case and leaves the buttons unchanged.
        // Setting a button that is already selected fires no item event.
        switch(m_SelectedPosition)
        {   
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_START:
                jRadioButton_Start.setSelected(true);
                break;

            case SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS:
                jRadioButton_Middle.setSelected(true);
                break;

            case SPIT_RXTXObject.RXTXOBJECTPOSITION_END:
                jRadioButton_End.setSelected(true);
                break;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="setSelectedPosition(...)">
    public void setSelectedPosition(int p_SelectedPosition)
    {
        // An unknown value is dropped without any message: the field does not change and no event
        // is fired. Example: the user clicks End while START is stored. The field becomes 2, End
        // is already selected so refreshGUI changes nothing, and listeners receive "selection"
        // going from 0 to 2.
        switch(p_SelectedPosition)
        {
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_START:
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_CONTINOUS:
            case SPIT_RXTXObject.RXTXOBJECTPOSITION_END:
                int oldValue = m_SelectedPosition;
                m_SelectedPosition = p_SelectedPosition;
                // On a direct call, the setSelected inside refreshGUI fires the new button's item
                // listener, which calls this method again with the same value. That nested call
                // finds old and new equal and fires nothing, so listeners still get only the one
                // event from the outer call.
                refreshGUI();
                firePropertyChange(PROP_SELECTION, oldValue, m_SelectedPosition);
                break;

        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getSelectedPosition(...)">
    public int getSelectedPosition()
    {
        return m_SelectedPosition;
    }
    //</editor-fold>

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup_Position;
    private javax.swing.JLabel jLabel_RXTXTriggerObject;
    private javax.swing.JRadioButton jRadioButton_End;
    private javax.swing.JRadioButton jRadioButton_Middle;
    private javax.swing.JRadioButton jRadioButton_Start;
    // End of variables declaration//GEN-END:variables
}
