/*
 * Shows modal open and save dialogs and returns the chosen File, or null when the user cancels or
 * the dialog cannot be built. The public showOpen entry uses a native AWT FileDialog when
 * thumbnails are requested on Windows or Mac, and a customized JFileChooser otherwise. showSave
 * and showSaveDirectory always use a JFileChooser. The open and save Swing paths switch to the
 * system look and feel before building their chooser and restore the previous one afterwards.
 * Every dialog built here starts at a shared static size and position, and its component listeners
 * write each resize or move back into those statics, so the next dialog reopens where the last one
 * was left.
 */
package IxleTo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.FileChooserUI;

/**
 * Utility holder whose instance does no work; every dialog method is static and shares the static
 * size, position and view fields below.
 */
public class FileSelection
{
	/** Icon */
	public static final ImageIcon s_ImageIcon						= new ImageIcon ( FileSelection.class.getResource ( "/IconsPackage/LiveShow_Icon_RXTX.png" ) );
	
	/** PrefferedSize for Selection window */
	public static Dimension s_PrefferedSize							= new Dimension ( 600, 450 );
	
	/** Last displayed position for Selection window */
	public static Point s_Position									= new Point ( -1, -1 );
	
	/**
	 * Shared instance created during class initialization; its constructor runs the empty
	 * initMembers.
	 */
	public static FileSelection s_FileSelection						= new FileSelection ();
	
	
	
	
	
	
	/** Job Dialog FileSystemView save */
	private static FileSystemViewJFileChooser_Save s_FileSystemView_Save			= null;
	
	/** Job Dialog FileSystemView open */
	private static FileSystemViewJFileChooser_Open s_FileSystemView_Open			= null;
	
	public FileSelection ()
		{
		initMembers ();
		}
	
	private void initMembers ()
		{
		
		}

	

	/**
	 * Builds an extension filter from loose input by lowercasing each entry and keeping only the
	 * text after its first dot. For example "*.PNG" becomes "png", ".Jpg" becomes "jpg" and
	 * "tar.gz" becomes "gz", while "bmp" stays as it is. Returns null when no entries are given or
	 * when any entry is null or empty, rather than building a partial filter.
	 */
	public static FileNameExtensionFilter createFileNameExtensionFilter ( String p_Description, String ... p_Extensions )
		{
		if ( p_Extensions==null || p_Extensions.length == 0 )
			{
			return null;
			}
		String stringExtension;
		String[] extensions				= new String[p_Extensions.length];
		int intPosPoint					= 0; 
		for ( int intExtension = 0; intExtension < p_Extensions.length; intExtension++ )
			{
			if ( p_Extensions[intExtension] == null || p_Extensions[intExtension].length () == 0 )
				{
				return null;
				}
			// Locale.ENGLISH keeps lowercasing independent of the default locale, so letters such
			// as "I" do not map to a locale-specific lowercase form.
			stringExtension				= p_Extensions[intExtension].toLowerCase ( Locale.ENGLISH );
			intPosPoint					= stringExtension.indexOf ( "." );
			if ( intPosPoint<0 )
				{
				extensions[intExtension]= stringExtension;
				}
				else
				{
				// An entry ending in a dot, such as "png.", leaves an empty extension, which the
				// FileNameExtensionFilter constructor rejects with an IllegalArgumentException.
				extensions[intExtension]= stringExtension.substring ( intPosPoint + 1, stringExtension.length () );
				}
			}
		return new FileNameExtensionFilter ( p_Description, extensions );
		}
	
	/**
	 * Called from the dialogs' component listeners. It overwrites the fields of the shared
	 * Dimension rather than replacing the object, so later dialogs read the new width and height
	 * from the same instance.
	 */
	public static void eventChooserResized ( Component p_Component )
		{
		s_PrefferedSize.width				= p_Component.getWidth ();
		s_PrefferedSize.height				= p_Component.getHeight ();
		}
	
	/**
	 * Records the dialog's top-left corner in the shared point after each move, ready for the next
	 * dialog to reuse.
	 */
	public static void eventChooserMoved ( Component p_Component )
		{
		s_Position.x						= p_Component.getX ();
		s_Position.y						= p_Component.getY ();
		}
	
	/**
	 * Convenience overload that passes no preview filters, so the Swing path adds no preview
	 * accessory.
	 */
	public static File showOpen ( Component    p_Parent
								, String       p_Titel
								, File         p_InitialFile
								, FileNameExtensionFilter p_Filter
								, boolean      p_AllowChangeDirectory
								, boolean      p_ShowThumbnails
								
								)
		{
		return showOpen ( p_Parent, p_Titel, p_InitialFile, p_Filter, p_AllowChangeDirectory, p_ShowThumbnails, null, null, null, null );
		}
	
	/**
	 * Chooses the backend. The native FileDialog is used only when p_ShowThumbnails is true and
	 * OSChecker reports Windows or Mac. Every other case, including thumbnails on Linux, goes to
	 * the JFileChooser. The remaining arguments are passed through to whichever path is taken.
	 */
	public static File showOpen ( Component    p_Parent
	    						, String       p_Titel
	    						, File         p_InitialFile
	    						
	    						, FileNameExtensionFilter p_Filter
	    						, boolean      p_AllowChangeDirectory
	    						, boolean      p_ShowThumbnails
	    						
	    						, FileNameExtensionFilter p_ImageFilter
	    						, FileNameExtensionFilter p_SoundFilter
	    						, FileNameExtensionFilter p_VideoFilter
	    						, FileNameExtensionFilter p_TextFilter
	    						
	    						)
		{
		boolean boolUseFileDialog		= false;
		
		if ( p_ShowThumbnails )
			{
			if ( OSChecker.getIsWindows () || OSChecker.getIsMac () )
				{
				boolUseFileDialog		= true;
				}
				else
				{
				boolUseFileDialog		= false;
				}
			}
			else
			{
			boolUseFileDialog			= false;
			}
		
		if ( boolUseFileDialog )
			{
			return showOpen_FileDialog ( p_Parent, p_Titel, p_InitialFile, p_Filter, p_AllowChangeDirectory, p_ShowThumbnails, p_ImageFilter, p_SoundFilter, p_VideoFilter, p_TextFilter );
			}
		return showOpen_JFileChooser ( p_Parent, p_Titel, p_InitialFile, p_Filter, p_AllowChangeDirectory, p_ShowThumbnails, p_ImageFilter, p_SoundFilter, p_VideoFilter, p_TextFilter );
		}

	
	/**
	 * Builds a FileDialog, applies the extension filter in a platform-specific way, shows the
	 * dialog and returns the chosen file. Any exception turns into a null result. This covers
	 * failures while creating the dialog, such as a HeadlessException when no display is
	 * available, and failures while filtering or showing it.
	 */
	private static File showOpen_FileDialog ( Component    p_Parent
			                                , String       p_Titel
			                                , File         p_InitialFile
			                                , FileNameExtensionFilter p_Filter
			                                , boolean      p_AllowChangeDirectory
			                                , boolean      p_ShowThumbnails
			                                
			                                , FileNameExtensionFilter p_ImageFilter
			    							, FileNameExtensionFilter p_SoundFilter
			    							, FileNameExtensionFilter p_VideoFilter
			    							, FileNameExtensionFilter p_TextFilter
			                                
			                                )
		{
		FileDialog o_FileDialog_Open;
		try { o_FileDialog_Open	= createFileDialog_Open ( p_Parent ); } catch ( Exception e ) { return null; } 

		File o_SelectedFile				= null;
		
		// The current look and feel is saved before switching to the system one. It is restored
		// after the catch block, so the restore runs whether showing the dialog succeeded or
		// threw.
		LookAndFeel o_LookAndFeel_Actual = UIManager.getLookAndFeel ();
		// If the system look and feel cannot be installed, the exception is ignored and the dialog
		// keeps the current one.
		try { UIManager.setLookAndFeel ( UIManager.getSystemLookAndFeelClassName () ); } catch ( Exception exception ) { }
		
		try
			{
			if ( p_Filter != null )
				{
				// On Mac and Linux the extensions are installed as a FilenameFilter on the dialog.
				if ( OSChecker.getIsMac () || OSChecker.getIsLinux () )
					{
					setFilterOpen_FileDialog ( o_FileDialog_Open, p_Filter );
					}
					else
					{
					// On other platforms, such as Windows, the extensions are joined into a
					// wildcard pattern placed in the file-name field. For example, extensions
					// {"png", "jpg"} give "*.png;*.jpg", with a semicolon only between entries and
					// none after the last.
					StringBuilder o_StringBuilder	= new StringBuilder ();
					String stringExtension;
					for ( int intExtension = 0; intExtension < p_Filter.getExtensions ().length; intExtension++ )
						{
						stringExtension			= p_Filter.getExtensions () [intExtension];
						o_StringBuilder.append ( "*." );
						o_StringBuilder.append ( stringExtension );
						if ( intExtension < p_Filter.getExtensions ().length-1 )
							{
							o_StringBuilder.append ( ";" );
							}
						}
					o_FileDialog_Open.setFile ( o_StringBuilder.toString () );
					}
				}
				else
				{
				// Without a filter, any FilenameFilter set earlier is cleared so every file is
				// listed.
				o_FileDialog_Open.setFilenameFilter ( null );
				}
			o_SelectedFile				= showOpen_FileDialog ( o_FileDialog_Open, p_Titel, p_InitialFile );
			}
		catch ( Exception e )
			{
			o_SelectedFile				= null;
			}
		
		try { UIManager.setLookAndFeel ( o_LookAndFeel_Actual ); } catch ( Exception exception ) { }
		return o_SelectedFile;
		}
	
	/**
	 * Configures an already built dialog for loading, shows it and turns the result into a File. A
	 * null title becomes empty and a null start file becomes the user's home directory. An
	 * existing directory opens directly, and an existing file opens its parent folder. A start
	 * path that does not exist leaves the dialog's directory unset.
	 */
	private static File showOpen_FileDialog ( FileDialog p_FileDialog_Open
											, String p_Titel
            								, File p_InitialFile
											)
		{
		if ( p_FileDialog_Open == null ) { return null; }
		String stringFilename;
		
		try
			{
			p_FileDialog_Open.setMode ( FileDialog.LOAD );
			if ( p_Titel == null )
				{
				p_Titel					= "";
				}
			p_FileDialog_Open.setTitle ( p_Titel );
			
			if ( p_InitialFile == null )
				{
				p_InitialFile			= new File ( System.getProperty ( "user.home" ) );
				}
			if ( p_InitialFile.isDirectory () )
				{
				if ( p_InitialFile.exists () )
					{
					p_FileDialog_Open.setDirectory ( p_InitialFile.getAbsolutePath () );
					}
				}
				else
				{
				if ( p_InitialFile.exists () )
					{
					p_FileDialog_Open.setDirectory ( p_InitialFile.getParent () );
					}
				}

			p_FileDialog_Open.requestFocusInWindow ();
			// FileDialog is modal, so setVisible blocks here until the user closes it. getFile
			// then returns null if the user cancelled.
			p_FileDialog_Open.setVisible ( true );
			stringFilename				= p_FileDialog_Open.getFile ();
			if ( stringFilename == null )
				{
				return null;
				}
			
			// The path is built by plain string concatenation of getDirectory and getFile, with no
			// separator inserted between them.
			stringFilename				= p_FileDialog_Open.getDirectory () + p_FileDialog_Open.getFile ();
			return new File ( stringFilename );
			}
		catch ( Exception e )
			{
			return null;
			}
		}
	
	/**
	 * Creates the FileDialog owned by the parent only when the parent itself is a Frame or Dialog.
	 * A null parent, or a component that merely sits inside a window, gives an unowned dialog.
	 * Single selection and always-on-top are then set, and the listeners feed size and position
	 * back into the statics. The stored size, and the stored position if one has been recorded,
	 * are applied before the dialog is returned.
	 */
	private static FileDialog createFileDialog_Open ( Component p_Parent )
		{
		FileDialog o_FileDialog_Open;
		if ( p_Parent instanceof Frame )
			{
			o_FileDialog_Open					= new FileDialog ( (Frame)p_Parent );
			}
		else if ( p_Parent instanceof Dialog )
			{
			o_FileDialog_Open					= new FileDialog ( (Dialog)p_Parent );
			}
		else
			{
			o_FileDialog_Open					= new FileDialog ( (Frame)null );
			}
		
		o_FileDialog_Open.setIconImage ( s_ImageIcon.getImage () );
		o_FileDialog_Open.setMultipleMode ( false );
		o_FileDialog_Open.setAlwaysOnTop ( true );
		o_FileDialog_Open.addComponentListener ( new ComponentListener ()
													{
													@Override
													public void componentResized ( ComponentEvent e )
														{
														eventChooserResized ( (Component)e.getSource () );
														}
														
													@Override
													public void componentMoved ( ComponentEvent e )
														{
														eventChooserMoved ( (Component)e.getSource () );
														}
													@Override
													public void componentShown ( ComponentEvent e )
														{
														}
													@Override
													public void componentHidden ( ComponentEvent e )
														{
														}
													} );
		o_FileDialog_Open.setPreferredSize ( s_PrefferedSize );
		o_FileDialog_Open.setSize ( s_PrefferedSize );
		if ( s_Position.x >= 0
		  && s_Position.y >= 0 )
			{
			o_FileDialog_Open.setLocation ( s_Position );
			}
		
		return o_FileDialog_Open;
		
		}
	
	
	/**
	 * Copies the filter's extensions into a list and wraps them in a FilenameFilter for the AWT
	 * dialog. Each candidate name is lowercased and tested with endsWith against every extension,
	 * with no dot added. For example, "png" accepts "Photo.PNG". An empty extension list accepts
	 * every name.
	 */
	private static void setFilterOpen_FileDialog ( FileDialog p_FileDialog_Open, FileNameExtensionFilter p_Filter )
		{
		if ( p_FileDialog_Open == null ) { return; }
		if ( p_Filter == null ) { return; }
		
		ArrayList<String> o_ArrayListExtensions		= new ArrayList<> ();
		
		String[] o_Extensions						= p_Filter.getExtensions ();
		for ( int intExtension = 0; intExtension < o_Extensions.length; intExtension++ )
			{
			o_ArrayListExtensions.add ( o_Extensions[intExtension] );
			}
		
		FilenameFilter o_ExtensionFilter			= new FilenameFilter ()
														{
														String m_Description		= p_Filter.getDescription ();
														ArrayList<String> m_Extensions = o_ArrayListExtensions;
														
														@Override
														public boolean accept ( File dir, String name )
															{
															if ( m_Extensions == null || m_Extensions.size () <= 0 )
																{
																return true;
																}
															String stringExtension;
															for ( int intExtension = 0; intExtension < m_Extensions.size (); intExtension++ )
																{
																stringExtension	= m_Extensions.get ( intExtension );
																if ( name.toLowerCase ().endsWith ( stringExtension ) )
																	{
																	return true;
																	}
																}
															return false;
															}
														
														// Holds the filter's description. FilenameFilter
														// declares only accept, so this method cannot be
														// called through the interface type the dialog
														// receives.
														public String getDescription ()
															{
															return m_Description;
															}
														};
		
		p_FileDialog_Open.setFilenameFilter ( o_ExtensionFilter );
		}
	
	
	
	
	
	
	/**
	 * Swing open path. It switches to the system look and feel first because a Swing component
	 * installs its UI delegate when constructed, so the chooser built next takes on the system
	 * look. It then installs the single filter and adds a FileImagePreview accessory when at least
	 * one of the four preview filters is set. Finally it shows the dialog and restores the earlier
	 * look and feel.
	 */
	public static File showOpen_JFileChooser ( Component    p_Parent
	    									   , String       p_Titel
	    									   , File         p_InitialFile
	    									   
	    									   , FileNameExtensionFilter p_FileNameExtensionFilter
	    									   , boolean p_AllowChangeDirectory
	    									   , boolean      p_ShowThumbnails
	    									   
	    									   , FileNameExtensionFilter p_ImageFilter
	    									   , FileNameExtensionFilter p_SoundFilter
	    									   , FileNameExtensionFilter p_VideoFilter
	    									   , FileNameExtensionFilter p_TextFilter
	    									   )
		{
		LookAndFeel o_LookAndFeel_Actual = UIManager.getLookAndFeel ();
		try { UIManager.setLookAndFeel ( UIManager.getSystemLookAndFeelClassName () ); } catch ( Exception exception ) { }
		
		JFileChooser o_JFileChooser_Open;
		try { o_JFileChooser_Open	= createJFileChooserOpen (); } catch ( Exception e ) { return null; } 

		setFilterOpen_JFileChooser ( o_JFileChooser_Open, p_FileNameExtensionFilter );
		
		
		if ( p_ImageFilter != null || p_SoundFilter != null || p_VideoFilter != null || p_TextFilter != null )
			{
			o_JFileChooser_Open.setAccessory ( new FileImagePreview ( o_JFileChooser_Open, p_ImageFilter, p_SoundFilter, p_VideoFilter, p_TextFilter ) );
			}
		
		File o_SelectedFile = showOpen_JFileChooser ( o_JFileChooser_Open, p_Parent, p_Titel, p_InitialFile );
	
		try { UIManager.setLookAndFeel ( o_LookAndFeel_Actual ); } catch ( Exception exception ) { }
		return o_SelectedFile;
		}
	
	/**
	 * Builds an open chooser whose createDialog is overridden. The dialog is owned by
	 * JOptionPane.getRootFrame() instead of the caller's window, is modal and always on top, and
	 * reuses the stored size and position. The caller's component is used only to centre the
	 * dialog before a stored position overrides it. The chooser lists files only, hides no files,
	 * allows a single selection and has no accept-all filter.
	 */
	private static JFileChooser createJFileChooserOpen ()
		{
		JFileChooser o_JFileChooser_Open		= new JFileChooser ()
				                                	{
				                                	@Override
											        protected JDialog createDialog ( Component parent ) throws HeadlessException
											        	{
											            FileChooserUI ui = getUI ();
											            String title = ui.getDialogTitle ( this );
											            // Publishes the dialog title as the chooser's
											            // accessible description for assistive technology.
											            putClientProperty ( AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, title );

											            // The owner comes from JOptionPane's
											            // application-wide root frame, not from the parent
											            // argument. The third constructor argument, true,
											            // makes the dialog modal.
											            Window window = JOptionPane.getRootFrame ();
											            JDialog o_JDialog;
											            if ( window instanceof Frame )
											            	{
											                o_JDialog = new JDialog ( (Frame)window, title, true );
											            	}
											                else if ( window instanceof Dialog )
												            	{
												                o_JDialog = new JDialog ( (Dialog)window, title, true );
												            	}
												            else
												            	{
												                o_JDialog = new JDialog ( (Dialog)null, title, true );
												            	}
											            o_JDialog.setAlwaysOnTop ( true );
											            
											            // Gives the dialog the chooser's component
											            // orientation so right-to-left layouts carry over.
											            o_JDialog.setComponentOrientation ( getComponentOrientation () );

											            Container contentPane = o_JDialog.getContentPane ();
											            contentPane.setLayout ( new BorderLayout () );
											            contentPane.add ( this, BorderLayout.CENTER );

											            // Look-and-feel window decorations are applied only
											            // when default decoration is switched on and the
											            // current look and feel supports it.
											            if ( JDialog.isDefaultLookAndFeelDecorated () )
											            	{
											                boolean supportsWindowDecorations = UIManager.getLookAndFeel ().getSupportsWindowDecorations ();
											                if ( supportsWindowDecorations )
												                {
											                    o_JDialog.getRootPane ().setWindowDecorationStyle ( JRootPane.FILE_CHOOSER_DIALOG );
												                }
											            	}
											            // pack sizes the dialog to the chooser before it is
											            // centred on the parent. The stored size set below
											            // then replaces the packed size, and the stored
											            // position, when present, replaces the centred one.
											            o_JDialog.pack ();
											            o_JDialog.setLocationRelativeTo ( parent );
											            o_JDialog.setIconImage ( s_ImageIcon.getImage () );
											            o_JDialog.addComponentListener ( new ComponentListener ()
																					            		{
																					            		@Override
																					            		public void componentResized ( ComponentEvent e )
																					            			{
																					            			eventChooserResized ( (Component)e.getSource () );
																					            			}
																					            		
																					            		@Override
																					            		public void componentMoved ( ComponentEvent e )
																					            			{
																					            			eventChooserMoved ( (Component)e.getSource () );
																					            			}
																					            		
																					            		@Override
																					            		public void componentShown ( ComponentEvent e )
																					            			{
																					            			}
																					            		
																					            		@Override
																					            		public void componentHidden ( ComponentEvent e )
																					            			{
																					            			}
																					            		} 
											            										);
											            o_JDialog.setPreferredSize ( s_PrefferedSize );
											            o_JDialog.setSize ( s_PrefferedSize );
											            if ( s_Position.x >= 0
											              && s_Position.y >= 0 )
											            	{
											            	o_JDialog.setLocation ( s_Position );
											            	}
											            
											            return o_JDialog;
											        	}
				                                	};
		
		o_JFileChooser_Open.setFileSelectionMode ( JFileChooser.FILES_ONLY );
		
		// The view is shared across choosers; rebinding it here points its filtering at this
		// chooser's filter list.
		if ( s_FileSystemView_Open == null )
			{
			s_FileSystemView_Open = new FileSystemViewJFileChooser_Open ();
			}
		s_FileSystemView_Open.setFileChooser ( o_JFileChooser_Open );

		o_JFileChooser_Open.setFileSystemView ( s_FileSystemView_Open );
		
		// With the accept-all filter off, getChoosableFileFilters holds only what
		// setFilterOpen_JFileChooser adds. The view's getFiles therefore filters by that single
		// filter, or lists everything when none was given.
		o_JFileChooser_Open.setAcceptAllFileFilterUsed ( false );
		o_JFileChooser_Open.setFileHidingEnabled ( false );
		o_JFileChooser_Open.setMultiSelectionEnabled ( false );
		
		return o_JFileChooser_Open;
		}
	
	/**
	 * Clears every choosable filter first, so none left from construction remains, and then adds
	 * the given filter. addChoosableFileFilter also makes the added filter the current one. A null
	 * filter leaves the list empty.
	 */
	private static void setFilterOpen_JFileChooser ( JFileChooser p_JFileChooser_Open, FileNameExtensionFilter p_FileNameExtensionFilter )
		{
		if ( p_JFileChooser_Open == null ) { return; }
		p_JFileChooser_Open.resetChoosableFileFilters ();
		
		if ( p_FileNameExtensionFilter == null ) { return; }
		p_JFileChooser_Open.addChoosableFileFilter ( p_FileNameExtensionFilter );
		}
	
	/**
	 * Positions and shows the open chooser. Unlike the FileDialog path, a start file that does not
	 * exist is replaced by the user's home directory. A directory opens directly and a file opens
	 * its parent folder; in both cases any earlier selection is cleared. Returns the selected file
	 * on approve, and null on cancel or close.
	 */
	private static File showOpen_JFileChooser ( JFileChooser p_JFileChooser_Open, Component p_Parent, String p_Titel, File p_InitialFile )
		{
		if ( p_JFileChooser_Open == null ) { return null; }
		p_JFileChooser_Open.setFileSelectionMode ( JFileChooser.FILES_ONLY );
		if ( p_InitialFile == null || p_InitialFile.exists () == false )
			{
			p_InitialFile			= new File ( System.getProperty ( "user.home" ) );
			}
		
		if ( p_InitialFile.isDirectory () )
			{
			p_JFileChooser_Open.setSelectedFiles ( null );
			p_JFileChooser_Open.setCurrentDirectory ( p_InitialFile );
			}
			else
			{
			p_JFileChooser_Open.setSelectedFiles ( null );
			p_JFileChooser_Open.setCurrentDirectory ( p_InitialFile.getParentFile () );
			}
		
		if ( p_Titel == null )
			{
			p_Titel					= "";
			}
		p_JFileChooser_Open.setDialogTitle ( p_Titel );
		
		// showOpenDialog calls the overridden createDialog and blocks until the modal dialog is
		// closed.
		if ( p_JFileChooser_Open.showOpenDialog ( p_Parent ) == JFileChooser.APPROVE_OPTION )
			{
			return p_JFileChooser_Open.getSelectedFile ();
			}
		
		return null;
		}
	
	/**
	 * FileSystemView that narrows directory listings to the bound chooser's filters. Directories
	 * are always listed, and a plain file is listed once any choosable filter accepts it. With no
	 * bound chooser or no filters, the platform listing is returned unchanged.
	 */
	public static class FileSystemViewJFileChooser_Open extends FileSystemView
		{
		private JFileChooser m_JFileChooser	= null;
		
		public void setFileChooser ( JFileChooser p_JFileChooser )
			{
			m_JFileChooser					= p_JFileChooser;
			}
		
		@Override
		public File[] getFiles ( File dir, boolean useFileHiding )
			{
			ArrayList<File> o_Files_Return	= new ArrayList<> ();
			
			File[] o_Files					= super.getFiles ( dir, useFileHiding );
			
			FileFilter[] o_FileFilters;
			if ( m_JFileChooser != null )
				{
				o_FileFilters				= m_JFileChooser.getChoosableFileFilters ();
				}
				else
				{
				o_FileFilters				= null;
				}
			
			if ( o_FileFilters == null || o_FileFilters.length <= 0 )
				{
				return o_Files;
				}
			
			File o_File;
			FileFilter o_FileFilter;
			
			for ( int intFile = 0; intFile < o_Files.length; intFile ++ )
				{
				o_File						= o_Files[intFile];
				
				// Directories skip the filters so they stay in the listing for navigation.
				if ( o_File.isDirectory () == false )
					{
					for ( int intFileFilter = 0; intFileFilter < o_FileFilters.length; intFileFilter++ )
						{
						o_FileFilter		= o_FileFilters[intFileFilter];
						if ( o_FileFilter.accept ( o_File ) )
							{
							o_Files_Return.add ( o_File );
							// The break stops at the first accepting filter, so a file is added
							// once even when several filters match it.
							break;
							}
						}
					}
					else
					{
					o_Files_Return.add ( o_File );
					}
				}
			
			return o_Files_Return.toArray ( new File[o_Files_Return.size ()] );
			}

		/**
		 * FileSystemView declares createNewFolder abstract, so this subclass hands folder creation
		 * to the platform's default view.
		 */
		@Override
		public File createNewFolder ( final File containingDir ) throws IOException
			{
			return FileSystemView.getFileSystemView().createNewFolder ( containingDir );
			}
		}
	
	
	
	
	
	
	
	/**
	 * Builds the chooser for picking a save folder. It keeps the standard dialog from
	 * super.createDialog and adds only the icon, the listeners that record size and position, and
	 * the stored size and position. It installs no custom file system view, so its listing is not
	 * filtered by this class.
	 */
	private static JFileChooser createJFileChooserDirectory_Save ()
		{
		JFileChooser o_JFileChooser = new JFileChooser ()
		                            	{
		                            	@Override
									    protected JDialog createDialog ( Component parent ) throws HeadlessException
									    	{
									    	JDialog o_JDialog = super.createDialog ( parent );
									    	o_JDialog.setIconImage ( s_ImageIcon.getImage () );
											o_JDialog.addComponentListener ( new ComponentListener ()
													{
													@Override
													public void componentResized ( ComponentEvent e )
														{
														eventChooserResized ( (Component)e.getSource () );
														}
														
													@Override
													public void componentMoved ( ComponentEvent e )
														{
														eventChooserMoved ( (Component)e.getSource () );
														}
													@Override
													public void componentShown ( ComponentEvent e )
														{
														}
													@Override
													public void componentHidden ( ComponentEvent e )
														{
														}
													} 
												);
											o_JDialog.setPreferredSize ( s_PrefferedSize );
											o_JDialog.setSize ( s_PrefferedSize );
											if ( s_Position.x >= 0
											  && s_Position.y >= 0 )
												{
												o_JDialog.setLocation ( s_Position );
												}
									    	return o_JDialog;
									    	}
		                            	};
		
		return o_JFileChooser;
		}
	
	/**
	 * Lets the user pick a folder in DIRECTORIES_ONLY mode, without any look-and-feel switch and
	 * with no parent component. A null start file becomes the home directory. A start path that is
	 * not a directory opens its parent folder; if getParentFile returns null, JFileChooser falls
	 * back to its default directory. Returns the approved folder, or null.
	 */
	public static File showSaveDirectory ( String p_Titel, File p_InitialFile )
		{
		JFileChooser o_JFileChooser_Save;
		try { o_JFileChooser_Save = createJFileChooserDirectory_Save (); } catch ( Exception e ) { return null; } 
		o_JFileChooser_Save.setFileSelectionMode ( JFileChooser.DIRECTORIES_ONLY );
		
		if ( p_InitialFile == null )
			{
			p_InitialFile		= new File ( System.getProperty ( "user.home" ) );
			}
		
		if ( p_InitialFile.isDirectory () )
			{
			o_JFileChooser_Save.setCurrentDirectory ( p_InitialFile );
			}
			else
			{
			o_JFileChooser_Save.setCurrentDirectory ( p_InitialFile.getParentFile () );
			}
		
		if ( p_Titel == null )
			{
			p_Titel				= "";
			}
		o_JFileChooser_Save.setDialogTitle ( p_Titel );
		
		if ( o_JFileChooser_Save.showSaveDialog ( null ) == JFileChooser.APPROVE_OPTION )
			{
			return o_JFileChooser_Save.getSelectedFile ();
			}
		return null;
		}
	
	/**
	 * Convenience overload that passes no preview filters, so no preview accessory is added.
	 */
	public static File showSave ( Component    p_Parent
								, String       p_Titel
								, File         p_InitialFile 
	                            , FileNameExtensionFilter p_FileNameExtensionFilter
								, boolean p_AllowChangeDir
								, boolean      p_ShowThumbnails
								)
		{
		return showSave ( p_Parent, p_Titel, p_InitialFile, p_FileNameExtensionFilter, p_AllowChangeDir, p_ShowThumbnails, null, null, null, null );
		}
	
	/**
	 * Swing save path. It switches to the system look and feel before the chooser is built so the
	 * chooser takes the system UI. It then installs a filter that also decides whether folders
	 * pass, and adds a FileImagePreview accessory when any preview filter is set. Finally it shows
	 * the dialog and restores the earlier look and feel.
	 */
	public static File showSave ( Component    p_Parent
								, String       p_Titel
								, File         p_InitialFile 
	                            , FileNameExtensionFilter p_FileNameExtensionFilter
								, boolean p_AllowChangeDir
								, boolean      p_ShowThumbnails
								
								, FileNameExtensionFilter p_ImageFilter
							    , FileNameExtensionFilter p_SoundFilter
							    , FileNameExtensionFilter p_VideoFilter
							    , FileNameExtensionFilter p_TextFilter
								)
		{
		File o_SelectedFile					= null;

		LookAndFeel o_LookAndFeel_Actual = UIManager.getLookAndFeel ();
		try { UIManager.setLookAndFeel ( UIManager.getSystemLookAndFeelClassName () ); } catch ( Exception exception ) { }
		
		JFileChooser o_JFileChooser_Save;
		
		try { o_JFileChooser_Save = createJFileChooserSave (); } catch ( Exception e ) { return null; } 

		setFilter_Save ( o_JFileChooser_Save, p_AllowChangeDir, p_FileNameExtensionFilter );
		
		
		if ( p_ImageFilter != null || p_SoundFilter != null || p_VideoFilter != null || p_TextFilter != null )
			{
			o_JFileChooser_Save.setAccessory ( new FileImagePreview ( o_JFileChooser_Save, p_ImageFilter, p_SoundFilter, p_VideoFilter, p_TextFilter ) );
			}
		 
		o_SelectedFile = showSave ( o_JFileChooser_Save, p_Parent, p_Titel, p_InitialFile );

		try { UIManager.setLookAndFeel ( o_LookAndFeel_Actual ); } catch ( Exception exception ) { }
		return o_SelectedFile;
		}
	
	/**
	 * Uses the same custom dialog as the open chooser: owned by the JOptionPane root frame, modal,
	 * always on top, and reusing the stored size and position. It binds the shared save view to
	 * itself, lists files only, shows hidden files and allows one selection. Dropping the
	 * accept-all filter leaves only the filter from setFilter_Save.
	 */
	private static JFileChooser createJFileChooserSave ()
		{
		JFileChooser o_JFileChooser_Save		= new JFileChooser ()
				                                	{
				                                	@Override
											        protected JDialog createDialog ( Component parent ) throws HeadlessException
											        	{
											        	FileChooserUI ui			= getUI ();
											            String title				= ui.getDialogTitle ( this );
											            putClientProperty ( AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, title );

											            Window window				= JOptionPane.getRootFrame ();
											            JDialog o_JDialog;
											            if ( window instanceof Frame )
											            	{
											                o_JDialog				= new JDialog ( (Frame)window, title, true );
											            	}
											                else if ( window instanceof Dialog )
												            	{
												                o_JDialog				= new JDialog ( (Dialog)window, title, true );
												            	}
												            else
												            	{
												                o_JDialog				= new JDialog ( (Dialog)null, title, true );
												            	}
											            o_JDialog.setAlwaysOnTop ( true );
											            
											            o_JDialog.setComponentOrientation ( getComponentOrientation () );

											            Container contentPane		= o_JDialog.getContentPane ();
											            contentPane.setLayout ( new BorderLayout () );
											            contentPane.add ( this, BorderLayout.CENTER );

											            if ( JDialog.isDefaultLookAndFeelDecorated () )
											            	{
											                boolean supportsWindowDecorations	= UIManager.getLookAndFeel ().getSupportsWindowDecorations ();
											                if ( supportsWindowDecorations )
												                {
											                    o_JDialog.getRootPane ().setWindowDecorationStyle ( JRootPane.FILE_CHOOSER_DIALOG );
												                }
											            	}
											            o_JDialog.pack ();
											            o_JDialog.setLocationRelativeTo ( parent );
											            o_JDialog.setIconImage ( s_ImageIcon.getImage () );
											            o_JDialog.addComponentListener ( new ComponentListener ()
																					            		{
																					            		@Override
																					            		public void componentResized ( ComponentEvent e )
																					            			{
																					            			eventChooserResized ( (Component)e.getSource () );
																					            			}
																					            		
																					            		@Override
																					            		public void componentMoved ( ComponentEvent e )
																					            			{
																					            			eventChooserMoved ( (Component)e.getSource () );
																					            			}
																					            		
																					            		@Override
																					            		public void componentShown ( ComponentEvent e )
																					            			{
																					            			}
																					            		
																					            		@Override
																					            		public void componentHidden ( ComponentEvent e )
																					            			{
																					            			}
																					            		} 
											            										);
											            o_JDialog.setPreferredSize ( s_PrefferedSize );
											            o_JDialog.setSize ( s_PrefferedSize );
											            if ( s_Position.x >= 0
											              && s_Position.y >= 0 )
											            	{
											            	o_JDialog.setLocation ( s_Position );
											            	}
											            
											            return o_JDialog;
											        	}
				                                	};
		
		o_JFileChooser_Save.setFileSelectionMode ( JFileChooser.FILES_ONLY );
		if ( s_FileSystemView_Save == null )
			{
			s_FileSystemView_Save = new FileSystemViewJFileChooser_Save ();
			}
		s_FileSystemView_Save.setFileChooser ( o_JFileChooser_Save );

		o_JFileChooser_Save.setFileSystemView ( s_FileSystemView_Save );
		o_JFileChooser_Save.setAcceptAllFileFilterUsed ( false );
		o_JFileChooser_Save.setFileHidingEnabled ( false );
		o_JFileChooser_Save.setMultiSelectionEnabled ( false );
		
		return o_JFileChooser_Save;
		}
	
	/**
	 * Replaces the chooser's filters with one FileFilter built from the extension filter.
	 * Directories pass only when p_AllowChangeDir is true. A file passes when its lowercased name
	 * ends with one of the extensions after a leading "*" is removed. For example, "*.png" becomes
	 * ".png" and matches "Photo.PNG", while "png" is tested as a bare suffix. A null filter leaves
	 * the chooser with no filters, so the view lists every file.
	 */
	private static void setFilter_Save ( JFileChooser p_JFileChooser_Save
									   , boolean p_AllowChangeDir
									   , FileNameExtensionFilter p_FileNameExtensionFilter
									   )
		{
		if ( p_JFileChooser_Save == null ) { return; }
		p_JFileChooser_Save.resetChoosableFileFilters ();
		if ( p_FileNameExtensionFilter == null ) { return; }
		
		FileFilter o_FileFilter			= new FileFilter ()
				                            	{
				                            	private String m_Description		= p_FileNameExtensionFilter.getDescription ();
				                            	
				                            	@Override
				                            	public boolean accept ( File p_File )
				                            		{
				                            		if ( p_File.isDirectory () )
				                            			{
				                            			if ( p_AllowChangeDir )
				                            				{
				                            				return true;
				                            				}
				                            			return false;
				                            			}

				                            		if ( p_FileNameExtensionFilter == null )
				                            			{
				                            			return true;
				                            			}
				                            		
				                            		String stringExtension;
				            								String[] o_FilterExtension	= p_FileNameExtensionFilter.getExtensions ();
				            								for ( int intExtension = 0; intExtension < o_FilterExtension.length; intExtension ++ )
				            									{
				            									stringExtension		= o_FilterExtension[intExtension];
				            									if ( stringExtension.startsWith ( "*" ) )
				            										{
				            										stringExtension	= stringExtension.substring ( 1, stringExtension.length () );
				            										}
				            									if ( p_File.getName ().toLowerCase ().endsWith ( stringExtension ) )
				            										{
				            										return true;
				            										}
				            									}

															return false;
															}

														@Override
														public String getDescription ()
															{
				                                            return m_Description;
				                                            }
														};
		
		p_JFileChooser_Save.addChoosableFileFilter ( o_FileFilter );
		}
	
	/**
	 * Positions and shows the save chooser. A directory start path opens that folder with no name
	 * filled in. Any other path, whether it exists or not, goes to setSelectedFile, which fills in
	 * its name and moves the chooser to its parent folder. Returns the approved file, which need
	 * not exist yet, or null when the user cancels.
	 */
	private static File showSave ( JFileChooser p_JFileChooser_Save, Component p_Parent, String p_Titel, File p_InitialFile )
		{
		if ( p_JFileChooser_Save == null ) { return null; }
		p_JFileChooser_Save.setFileSelectionMode ( JFileChooser.FILES_ONLY );
		if ( p_InitialFile == null )
			{
			p_InitialFile					= new File ( System.getProperty ( "user.home" ) );
			}
		
		if ( p_InitialFile.isDirectory () )
			{
			p_JFileChooser_Save.setSelectedFiles ( null );
			p_JFileChooser_Save.setCurrentDirectory ( p_InitialFile );
			}
			else
			{
			p_JFileChooser_Save.setSelectedFile ( p_InitialFile );
			}
		
		if ( p_Titel == null )
			{
			p_Titel							= "";
			}
		p_JFileChooser_Save.setDialogTitle ( p_Titel );

		if ( p_JFileChooser_Save.showSaveDialog ( p_Parent ) == JFileChooser.APPROVE_OPTION )
			{
			return p_JFileChooser_Save.getSelectedFile ();
			}
		
		return null;
		}
	
	/**
	 * Applies the same listing rule as the open view, bound to a save chooser. Folders are always
	 * listed, and files are listed when any choosable filter accepts them. The unfiltered platform
	 * listing is returned when no chooser is bound or the chooser has no filters.
	 */
	public static class FileSystemViewJFileChooser_Save extends FileSystemView
		{
		private JFileChooser m_JFileChooser	= null;
		
		public void setFileChooser ( JFileChooser p_JFileChooser )
			{
			m_JFileChooser					= p_JFileChooser;
			}
		
		@Override
		public File[] getFiles ( File dir, boolean useFileHiding )
			{
			ArrayList<File> o_Files_Return	= new ArrayList<> ();
			
			File[] o_Files					= super.getFiles ( dir, useFileHiding );
			
			FileFilter[] o_FileFilters;
			if ( m_JFileChooser != null )
				{
				o_FileFilters				= m_JFileChooser.getChoosableFileFilters ();
				}
				else
				{
				o_FileFilters				= null;
				}
			
			if ( o_FileFilters == null || o_FileFilters.length <= 0 )
				{
				return o_Files;
				}
			
			File o_File;
			FileFilter o_FileFilter;
			
			for ( int intFile = 0; intFile < o_Files.length; intFile ++ )
				{
				o_File						= o_Files[intFile];
				
				if ( o_File.isDirectory () == false )
					{
					for ( int intFileFilter = 0; intFileFilter < o_FileFilters.length; intFileFilter++ )
						{
						o_FileFilter		= o_FileFilters[intFileFilter];
						if ( o_FileFilter.accept ( o_File ) )
							{
							o_Files_Return.add ( o_File );
							break;
							}
						}
					}
					else
					{
					o_Files_Return.add ( o_File );
					}
				}
			
			return o_Files_Return.toArray ( new File[o_Files_Return.size ()] );
			}

		/**
		 * Hands folder creation to the platform default view, because FileSystemView leaves
		 * createNewFolder abstract.
		 */
		@Override
		public File createNewFolder ( final File containingDir ) throws IOException
			{
			return FileSystemView.getFileSystemView().createNewFolder ( containingDir );
			}
		}
	}
