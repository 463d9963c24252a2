/*
 * Shows HTML help pages in an always-on-top frame, chooses the page from the window that last
 * reported focus, and keeps a back/forward history of the URLs it has visited. Focus reports
 * arrive through windowGainedFocus, which defers to setActualFocus. refresh then runs
 * refreshContext, which maps the focused object to a file base name, and setFileBase turns that
 * name into a file URL, trying the current language first and then fallbacks. Every page load,
 * whether from focus, a clicked link or the Back and Next buttons, goes through setURL, which owns
 * the history list and its cursor; refreshButtons sets both buttons from that cursor.
 */
package CalreVia;

public class RXTXClient_Help extends javax.swing.JFrame implements javax.swing.event.HyperlinkListener, java.awt.event.WindowFocusListener
{
    // ===================================================================================================
    public static String HELPFILE_PATH = "Help";
    // ===================================================================================================
    private Object m_ActualFocusObject;
    /**
     * m_ActualFocusObject is the object the shown page was last chosen for, and m_NewFocusObject
     * is the latest one reported; refreshContext compares the two to skip reloading when focus has
     * not really moved.
     */
    private Object m_NewFocusObject;
    // ===================================================================================================
    private int m_URLIndex;
    /**
     * m_Urls holds visited pages in order, and m_URLIndex points at the shown entry, with -1
     * meaning the history is still empty.
     */
    private java.util.ArrayList<java.net.URL> m_Urls;
    // ===================================================================================================
    public RXTXClient_Help()
    {
        // Order matters: the history list must exist and the HTML kit must be installed before
        // refresh, which loads the default page here because both focus fields are still null;
        // refreshButtons runs last so both buttons start out disabled on an empty history.
        initMembers();

        initComponents();

        initComponentsFurther();

        refresh();

        refreshButtons();
    }
    // ===================================================================================================
    private void initMembers()
    {
        m_ActualFocusObject = null;
        m_NewFocusObject = null;

        m_HelpFlag = -1;
        m_HelpFlagChanged = true;

        m_Urls = new java.util.ArrayList<java.net.URL>();

        m_URLIndex = -1;
    }
    // ===================================================================================================
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        // The help pane's scroll pane fills row 0 across three columns, and Back, Next and the
        // resize label share row 1; Next takes all the spare width and is anchored east, so it
        // sits at the right while Back stays at the left.
        jPanel_Content = new javax.swing.JPanel();
        jButton_Back = new javax.swing.JButton();
        jButton_Next = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane_Help = new IxleTo.RobustTextPane();
        jLabel_ResizeFrame1 = new IxleTo.JLabel_ResizeFrame();

        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(300, 300));
        setPreferredSize(new java.awt.Dimension(500, 400));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel_Content.setLayout(new java.awt.GridBagLayout());

        jButton_Back.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Document_Back.png"))); // NOI18N
        jButton_Back.setToolTipText("");
        jButton_Back.setContentAreaFilled(false);
        jButton_Back.setMargin(new java.awt.Insets(-1, -1, -1, -1));
        jButton_Back.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_BackActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Content.add(jButton_Back, gridBagConstraints);

        jButton_Next.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IconsPackage/Document_Forward.png"))); // NOI18N
        jButton_Next.setToolTipText("");
        jButton_Next.setContentAreaFilled(false);
        jButton_Next.setMargin(new java.awt.Insets(-1, -1, -1, -1));
        jButton_Next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_NextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Content.add(jButton_Next, gridBagConstraints);

        jEditorPane_Help.setBackground(new java.awt.Color(255, 255, 254));
        jEditorPane_Help.setFont(new java.awt.Font("Times New Roman", 0, 14)); // NOI18N
        jEditorPane_Help.setForeground(new java.awt.Color(0, 0, 1));
        jScrollPane1.setViewportView(jEditorPane_Help);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Content.add(jScrollPane1, gridBagConstraints);

        jLabel_ResizeFrame1.setText("jLabel_ResizeFrame2");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel_Content.add(jLabel_ResizeFrame1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel_Content, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    // ===================================================================================================
    private void initComponentsFurther()
    {
        // The pane is set up for HTML and registers this frame as its hyperlink listener, so
        // clicked links reach hyperlinkUpdate.
        javax.swing.text.html.HTMLEditorKit o_HTMLEditorKit = new javax.swing.text.html.HTMLEditorKit();
        jEditorPane_Help.setEditorKit(o_HTMLEditorKit);
        jEditorPane_Help.setContentType("text/html");
        jEditorPane_Help.addHyperlinkListener(this);

        jLabel_ResizeFrame1.setContainer(this);

        jButton_Back.setComponentPopupMenu(SwingToolTipPackage.PopUpToolTip.getSelfReference());
        jButton_Next.setComponentPopupMenu(SwingToolTipPackage.PopUpToolTip.getSelfReference());
    }
    // ===================================================================================================
    public void setActualFocus(Object p_FocusObject)
    {
        // The new focus is always recorded, but a hidden window does not reload yet;
        // formComponentShown calls refresh once the window is shown.
        m_NewFocusObject = p_FocusObject;

        if(isVisible())
        {
            refresh();
        }
    }
    // ===================================================================================================
    public void windowGainedFocus(java.awt.event.WindowEvent e)
    {
        // The event source, meaning the window that gained focus, becomes the new focus object;
        // the update is wrapped in a Runnable and handed to IxleTo.EventQueueHandler.invokeLater
        // rather than run inline.
        Runnable o_Runnable = new Runnable()
        {
            public void run()
            {
                setActualFocus(e.getSource());
            }
        };

        IxleTo.EventQueueHandler.invokeLater(o_Runnable);
    }

    /**
     * Losing focus changes nothing, so the page stays until another window gains focus.
     */
    public void windowLostFocus(java.awt.event.WindowEvent e)
    {
    }
    // ===================================================================================================
    private void jButton_BackActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_BackActionPerformed
    {//GEN-HEADEREND:event_jButton_BackActionPerformed
        // Back moves the cursor first and then loads with p_New false, so setURL neither trims nor
        // appends history; for example, history [A,B,C] at index 2 moves to index 1 and shows B.
        if(m_URLIndex > 0 && m_URLIndex < m_Urls.size())
        {
            m_URLIndex--;

            java.net.URL o_Url = m_Urls.get(m_URLIndex);
            setURL(o_Url, false);
        }
        // This call is needed because setURL returns early when the URL equals the entry at the
        // cursor, which it does here unless loading fails, and in that case it skips its own
        // refreshButtons.
        refreshButtons();
    }//GEN-LAST:event_jButton_BackActionPerformed

    private void jButton_NextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_NextActionPerformed
    {//GEN-HEADEREND:event_jButton_NextActionPerformed
        // Next is the mirror of Back; the index check also rules out an empty history, where the
        // index is -1.
        if(m_URLIndex < m_Urls.size()-1 && m_URLIndex >= 0)
        {
            m_URLIndex++;

            java.net.URL o_Url = m_Urls.get(m_URLIndex);
            setURL(o_Url, false);
        }
        refreshButtons();
    }//GEN-LAST:event_jButton_NextActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {//GEN-HEADEREND:event_formComponentShown
        refresh();
    }//GEN-LAST:event_formComponentShown
    // ===================================================================================================
    private int m_HelpFlag;
    private boolean m_HelpFlagChanged;

    private void refresh()
    {
        refreshContext();

        m_HelpFlagChanged = false;
    }

    private void refreshContext()
    {
        // When the same non-null object is reported again, the page already matches it; two nulls
        // fall through, so the constructor's first call still loads the default page.
        if(m_ActualFocusObject == m_NewFocusObject)
        {
            if(m_NewFocusObject != null)
            {
                // Update not needed in this case
                return;
            }
        }

        // Focus on the help window returns before m_ActualFocusObject is updated, so returning
        // later to the previously focused window is treated as no change and the page stays.
        if(m_NewFocusObject instanceof RXTXClient_Help)
        {
            return;
        }

        String stringFileBaseName = null;

        if(m_NewFocusObject == null)
        {
            stringFileBaseName = "RXTX_Client";
        }
        else if(m_NewFocusObject instanceof StartPackage.SPIT_RXTX_StartFrame)
        {
            stringFileBaseName = "RXTX_Client";
        }

        // The focus is recorded even when no page name was found, so an unmapped window keeps the
        // current page shown and later reports for it are skipped.
        m_ActualFocusObject = m_NewFocusObject;

        if(stringFileBaseName == null)
        {
            return;
        }

        setFileBase(stringFileBaseName);
    }

    private void refreshButtons()
    {
        // Back needs an earlier entry, and Next needs a later one; with an empty history both
        // compare -1 and so both are disabled, while for size 3 at index 1 both are enabled.
        if(m_URLIndex > 0)
        {
            jButton_Back.setEnabled(true);
        }
        else
        {
            jButton_Back.setEnabled(false);
        }

        if(m_URLIndex < m_Urls.size()-1)
        {
            jButton_Next.setEnabled(true);
        }
        else
        {
            jButton_Next.setEnabled(false);
        }
    }
    // ===================================================================================================
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton_Back;
    private javax.swing.JButton jButton_Next;
    private IxleTo.RobustTextPane jEditorPane_Help;
    private IxleTo.JLabel_ResizeFrame jLabel_ResizeFrame1;
    private javax.swing.JPanel jPanel_Content;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

    public void setFileBase(String p_FileBase)
    {
        // Candidates are tried in order: the language folder, then the default folder with the
        // same base, then the default folder's RXTX_Client page. With base RXTX_Client the first
        // is Help/Help_<language>/RXTX_Client.html. Relative paths resolve against the working
        // directory, and the last candidate is used without an existence check.
        String stringLanguage = LanguageTools.LiveLanguagePackage.LiveLanguage.getLanguage(LanguageTools.LiveLanguagePackage.LiveLanguage.getLocaleActual());

        java.io.File o_File = new java.io.File(HELPFILE_PATH+"/"+HELPFILE_PATH+"_"+stringLanguage+"/"+p_FileBase+".html");
        if(!o_File.exists())
        {
            o_File = new java.io.File(HELPFILE_PATH+"/"+HELPFILE_PATH+"/"+p_FileBase+".html");
            if(!o_File.exists())
            {
                o_File = new java.io.File(HELPFILE_PATH+"/"+HELPFILE_PATH+"/RXTX_Client.html");
            }
        }

        // Any exception during URL conversion or loading is swallowed, leaving the shown page and
        // the history unchanged.
        try
        {
            java.net.URL o_Url = o_File.toURI().toURL();
            
            setURL(o_Url, true);
        }
        catch(Exception e)
        {

        }
    }

    public void setURL(java.net.URL p_Url, boolean p_New)
    {
        java.net.URL o_Url = null;

        // A null URL, which a HyperlinkEvent can carry, is replaced by the default page; this path
        // is a literal and does not follow HELPFILE_PATH.
        if(p_Url == null)
        {
            try
            {
                java.io.File o_File = new java.io.File("Help/Help/RXTX_Client.html");
                o_Url = o_File.toURI().toURL();
            }
            catch(Exception e)
            {
            }
        }
        else
        {
            o_Url = p_Url;
        }

        if(o_Url == null)
        {
            return;
        }

        try
        {
            jEditorPane_Help.setEditable(false);
            // The page is loaded before the history is touched, so if setPage throws, the catch
            // leaves the list and the cursor as they were and only refreshButtons runs.
            jEditorPane_Help.setPage(o_Url);
            if(m_Urls.size() > 0)
            {
                // Loading the entry already at the cursor ends here with the history unchanged;
                // Back and Next rely on this because they move the cursor before calling.
                if(m_Urls.get(m_URLIndex).equals(o_Url))
                {
                    return;
                }

                // Forward entries are removed from the end so the remaining indices do not shift;
                // for example, history [A,B,C] at index 0 followed by clicking link D removes C
                // and B, and the append below gives [A,D] at index 1.
                if(p_New)
                {
                    // Drop the forward history before appending a new page
                    for(int intUrl = m_Urls.size()-1; intUrl > m_URLIndex; intUrl--)
                    {
                        m_Urls.remove(intUrl);
                    }
                }
            }

            // A new page always goes to the end with the cursor following it; with p_New false the
            // caller must already have placed the cursor.
            if(p_New)
            {
                m_Urls.add(o_Url);
                m_URLIndex = m_Urls.size()-1;
            }

        }
        catch(Exception ex)
        {

        }

        refreshButtons();
    }

    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent e)
    {
        // Only a click (ACTIVATED) loads a page, while hovering is ignored; each click becomes a
        // new history entry unless it targets the page already shown.
        if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
        {
            setURL(e.getURL(), true);
        }
    }
}
