/*
 * Provides a Swing editor window for a session metadata document: a METATRANSCRIPT root whose
 * SESSION node is split across six tabbed panels. Constructors obtain a document (a new empty one,
 * a file loaded through the superclass, or one handed over) and then call init, which builds the
 * panels from SESSION's children and wires the File, View and Window menus to actionPerformed.
 * actionPerformed dispatches on the menu item's action command string to open, create, save, close
 * or exit frames through the shared IsleApplication. doSave goes the other way, collecting each
 * panel's node into a fresh document with a bumped version number. frameAdded, frameRemoved,
 * frameSaved and propertyUpdated keep the Window and Recent Files menus in step with the
 * application's frames and its "editor.recent" property.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.app.gui.IsleFrame;
import nl.zendatix.isle.app.gui.SaveDialog;
import nl.zendatix.isle.app.gui.ValidationErrorDialog;
import nl.zendatix.isle.event.IsleFrameEvent;
import nl.zendatix.isle.event.WarningEvent;
import nl.zendatix.isle.event.WarningEventListener;
import nl.zendatix.isle.util.XmlFileFilter;
import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleDocument;
import nl.zendatix.isle.xml.IsleNode;

import org.xml.sax.SAXException;

public
class SessionEditorFrame
    extends        DobesFrame
    implements     WarningEventListener,
                   ActionListener,
                   DobesConstants,
                   IsleConstants
{
    /**
     * Source document: init reads the SESSION node and VERSION attribute from it; doSave builds a
     * separate document rather than writing back into this one.
     */
    private IsleDocument    document;
    /**
     * The six tab panels are created only in init, so checkChanged, doClear and doSave fail with a
     * NullPointerException if called before init has run.
     */
    private MainPanel       mainpanel;
    private ProjectPanel    project;
    private CreatorPanel    creator;
    private ContentPanel    content;
    private ParticipantsPanel participants;
    private ResourcesPanel  resources;
    
    /**
     * Parsed from the VERSION attribute in init (0 when it is not an integer) and incremented on
     * every doSave call, so a file read with VERSION "3" is written with VERSION "4".
     */
    private int    versionNr   = 0;
    /**
     * Written verbatim as the HISTORY attribute by doSave.
     */
    private String history  = "";
    
    /**
     * Holds one item per other frame; each item's action command is that frame's ID, which
     * frameRemoved and frameSaved use to find it again.
     */
    private JMenu winMenu  = new JMenu("Window");
    /**
     * One item per entry of the "editor.recent" property, each carrying the command "OPEN FILE: "
     * followed by the file's path; filled in init and rebuilt in propertyUpdated.
     */
    private JMenu recentMenu = new JMenu("Recent Files");

    /**
     * Delegates with no parent frame; the three-argument constructor then uses name as given.
     */
    public
    SessionEditorFrame(String name,IsleApplication app)
    {
        this(name,app,null);
    }

    public
    SessionEditorFrame(String name,IsleApplication app,IsleFrame iframe)
    {
        super(name,app,iframe);

        // The frame is announced to the application before init runs, so other frames can add it
        // to their Window menus.
        app.frameAdded(new IsleFrameEvent(name,getFrameID()));

        // A new empty document with only the METATRANSCRIPT root; init then looks up its SESSION
        // node and VERSION attribute.
        document = new IsleDocument("METATRANSCRIPT");
        init();
    }

    public
    SessionEditorFrame(IsleApplication app)
    {
        // The cast picks the IsleApplication, IsleFrame overload rather than the String,
        // IsleApplication one.
        this(app,(IsleFrame)null);
    }

    public
    SessionEditorFrame(IsleApplication app,File file)
        throws FileNotFoundException,
               ParserConfigurationException,
               IOException,
               SAXException
    {
        this(app,file,null);    
    }

    public
    SessionEditorFrame(IsleApplication    app,
                       File               file,
                       IsleFrame iframe)
        throws FileNotFoundException,
               ParserConfigurationException,
               IOException,
               SAXException
    {
        // Loading and parsing happen in the superclass constructor, so any parse or IO exception
        // propagates before the file reaches the recent list.
        super(app,file,iframe);

        // The cast throws ClassCastException when the application is not an Editor.
        Editor edApp = (Editor)getIsleApplication();
        edApp.appendRecent(file);
    }

    public
    SessionEditorFrame(IsleApplication    app,
                       File               file,
                       IsleDocument       document,
                       IsleFrame iframe)
    {
        super(app,file,document,iframe);
        
        // Taken from the superclass after super(...) so that init reads the document the
        // superclass holds.
        this.document = getIsleDocument();

        Editor edApp = (Editor)getIsleApplication();
        // The window is named after the file name only, without its directory, and the same name
        // is announced as the frame title.
        setName(file.getName());

        app.frameAdded(new IsleFrameEvent(file.getName(),getFrameID()));
        init();
        // after init, so the recent menu is rebuilt once rather than filled twice
        edApp.appendRecent(file);
    }
    
    public
    SessionEditorFrame(IsleApplication app,IsleFrame frame)
    {
        super(app,frame);
        
        // With getNumberOfFrames() returning 2 at this point the name becomes "Session 2"; the
        // count is read after super(...) has returned.
        String name = (new StringBuffer()).
          append("Session ").
          append(app.getNumberOfFrames()).
          toString();
        
        setName(name);
        
        app.frameAdded(new IsleFrameEvent(name,getFrameID()));

        document = new IsleDocument("METATRANSCRIPT");
        init();
    }
    
    public
    void actionPerformed(ActionEvent ae)
    {
        // The command is tested against every branch below in turn (plain ifs, not else-if), so
        // each command string must match only one branch.
        String cmd = ae.getActionCommand();
        
        // Window menu items carry frame IDs as commands; only those starting with "IMDIFRAME" are
        // passed to giveFocusTo.
        if(cmd.startsWith("IMDIFRAME"))
        {
            getApplication().giveFocusTo(cmd);
        }
        
        if(cmd.equals("NEW SESSION"))
        {
            new SessionEditorFrame(getIsleApplication(),this);
        }
        
        if(cmd.equals("NEW CORPUS"))
        {
            // Type byte 2 is passed through to CorpusEditorFrame; "NEW SUBCORPUS" differs only in
            // passing 3.
            new CorpusEditorFrame((byte)2,getIsleApplication(),this);
        }

        if(cmd.equals("NEW SUBCORPUS"))
        {
            new CorpusEditorFrame((byte)3,getIsleApplication(),this);
        }
        
        if(cmd.equals("OPEN"))
        {
            JFileChooser jfc = new JFileChooser();
            jfc.addChoosableFileFilter(new XmlFileFilter());
            
            // The chooser starts in the directory remembered from the last successful open, when
            // one is stored.
            File deflt = (File)getIsleApplication().
              getProperty("editor.session.open.directory");
            
            if(deflt != null)
            {
                jfc.setCurrentDirectory(deflt);
            }
            
            int code = jfc.showOpenDialog(this);
            
            // The validation error handler is installed before parsing starts so that errors
            // reported while parsing can be shown in the SAXException branch.
            setErrorHandler(new ValidationErrorDialog(this));
            SessionEditorFrame eframe = null;
            
            if(code == JFileChooser.APPROVE_OPTION)
            {
                try
                {
                    // The new frame loads the file in its constructor; the open directory is
                    // stored only when that completes without an exception.
                    eframe = new SessionEditorFrame(getIsleApplication(),
                                                    jfc.getSelectedFile(),
                                                    this);
                    
                    File dir = jfc.getSelectedFile().getParentFile();
                    getIsleApplication().
                        setProperty("editor.session.open.directory",dir);
                }
                catch(SAXException saxEx)
                {
                    getErrorHandler().show(eframe);
                    
                    if(eframe != null)
                    {
                        eframe.dispose();
                    }

                    saxEx.printStackTrace();
                }
                catch(Exception ex)
                {
                    // Non-parse failures such as a missing file or an IO error are shown only as a
                    // message box with the exception text.
                    JOptionPane.showMessageDialog(this,
                                                  ex.getMessage(),
                                                  "File Error",
                                                  JOptionPane.ERROR_MESSAGE);

                    ex.printStackTrace();
                }
            }
        }
        
        if(cmd.equals("CLOSE"))
        {
            // Only YES_CHOICE and NO_CHOICE are handled below; any other choice leaves the frame
            // open and does nothing.
            SaveDialog dialog = new SaveDialog(this,getName(),SaveDialog.ONE_SAVE_OPTION);
            int choice = dialog.getChoice();
            if(choice == SaveDialog.YES_CHOICE)
            {
                try
                {
                    int stat = save();
                    
                    Editor edApp = (Editor)getIsleApplication();
                    // The recent list is updated before the cancel check, so it runs whether or
                    // not save() was cancelled.
                    edApp.appendRecent(getFile());
                    
                    // When save() returns CANCEL_OPTION the handler returns early and the frame is
                    // not removed.
                    if(stat == CANCEL_OPTION)
                    {
                        return;
                    }
                }
                catch(IOException ex)
                {
                    // a failed save keeps the frame open
                    saveFailed(ex);
                    return;
                }
                // Reached only after a save that returned without CANCEL_OPTION.
                app.removeFrame(this);
            }
            
            if(choice == SaveDialog.NO_CHOICE)
            {
                app.removeFrame(this);
            }
        }
        
        if(cmd.equals("SAVE"))
        {
            try
            {
                // The status returned by save() is not checked here, and the recent list is not
                // updated.
                save();
            }
            catch(IOException ex)
            {
                saveFailed(ex);
            }
        }

        if(cmd.equals("SAVE AS"))
        {
            try
            {
                saveAs();
            
                Editor edApp = (Editor)getIsleApplication();
                edApp.appendRecent(getFile());
            }
            catch(IOException ex)
            {
                saveFailed(ex);
            }
        }
        
        if(cmd.equals("SAVE ALL"))
        {
            try
            {
                // The loop stops at the first IOException, leaving frames with higher indexes
                // unsaved; a save() that returns CANCEL_OPTION does not stop it.
                for(int n=0; n<app.getNumberOfFrames(); n++)
                {
                    app.getFrame(n).save();
                    
                    Editor edApp = (Editor)getIsleApplication();
                    edApp.appendRecent(getIsleApplication().getFrame(n).getFile());
                }
            }
            catch(IOException ex)
            {
                saveFailed(ex);
            }
        }
        
        if(cmd.equals("EXIT"))
        {
            // 1 = save, 2 = save all without asking again, 3 = don't save, 4 = abort
            int mode = 0;
            // Frames are taken from the highest index down, so removing the frame just handled
            // never shifts the index of the next one; with three frames, YES_TO_ALL on the first
            // dialog saves and removes frame 2, then frames 1 and 0 are saved without further
            // dialogs.
            while(app.getNumberOfFrames() > 0)
            {
                IsleFrame frame = app.getFrame(app.getNumberOfFrames()-1);
                frame.requestFocus();
                // Mode 2 persists for the rest of the loop; modes 1 and 3 are replaced by the next
                // frame's dialog choice.
                if(mode != 2)
                {
                    // Only while more than one frame remains is the ALL_SAVE_OPTION dialog used,
                    // the one whose YES_TO_ALL_CHOICE maps to mode 2; the last frame gets the
                    // ONE_SAVE_OPTION dialog, which has no such mapping.
                    if(app.getNumberOfFrames() > 1)
                    {
                        SaveDialog dialog = new SaveDialog(frame,
                                                           frame.getName(),
                                                           SaveDialog.ALL_SAVE_OPTION);
                        
                        int choice = dialog.getChoice();
                        if(choice == SaveDialog.YES_CHOICE)
                        {
                            mode = 1;
                        }
                        
                        if(choice == SaveDialog.YES_TO_ALL_CHOICE)
                        {
                            mode = 2;
                        }
                        
                        if(choice == SaveDialog.NO_CHOICE)
                        {
                            mode = 3;
                        }
                        
                        if(choice == SaveDialog.CANCEL_CHOICE)
                        {
                            mode = 4;
                        }
                    }
                    else
                    {
                        SaveDialog dialog = new SaveDialog(frame,
                                                           frame.getName(),
                                                           SaveDialog.ONE_SAVE_OPTION);

                        int choice = dialog.getChoice();
                        
                        if(choice == SaveDialog.YES_CHOICE)
                        {
                            mode = 1;
                        }
                        
                        if(choice == SaveDialog.NO_CHOICE)
                        {
                            mode = 3;
                        }

                        if(choice == SaveDialog.CANCEL_CHOICE)
                        {
                            mode = 4;
                        }
                    }
                }
                
                // Cancel ends the exit at the current frame and leaves it and every frame still
                // open.
                if(mode == 4)
                {
                    return;
                }

                // Modes 1 and 2 save before removal; mode 3 removes the frame without saving.
                if(mode < 3)
                {
                    try
                    {
                        int stat = frame.save();
                        
                        Editor edApp = (Editor)getIsleApplication();
                        edApp.appendRecent(frame.getFile());
                        
                        // A cancelled save stops the whole exit, leaving this frame and the
                        // remaining ones open.
                        if(stat == CANCEL_OPTION)
                        {
                            return;
                        }
                    }
                    catch(IOException ex)
                    {
                        // like a cancelled save: the exit stops with this frame open
                        saveFailed(ex);
                        return;
                    }
                }
                app.removeFrame(frame);
            }
        }
        
        if(cmd.startsWith("OPEN FILE: "))
        {
            // Strips the 11-character prefix "OPEN FILE: ", so "OPEN FILE: /data/a.xml" yields
            // "/data/a.xml".
            String path = cmd.substring(11);
            
            File file = new File(path);
            
            // Same error handling as the OPEN branch, but the directory property is left
            // unchanged.
            setErrorHandler(new ValidationErrorDialog(this));
            SessionEditorFrame eframe = null;

            try
            {
                eframe = new SessionEditorFrame(getIsleApplication(),
                                                file,
                                                this);
            }
            catch(SAXException saxEx)
            {
                getErrorHandler().show(eframe);

                if(eframe != null)
                {
                    eframe.dispose();
                }

                saxEx.printStackTrace();
            }
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(this,
                                              ex.getMessage(),
                                              "File Error",
                                              JOptionPane.ERROR_MESSAGE);

                ex.printStackTrace();
            }
        }
        
        if(cmd.equals("PREFERENCES"))
        {
            showPreferencesDialog();
        }
    }
    
    private
    void addWindowMenu(String title,String command)
    {
        // The item's title is what the menu shows; the command is the frame ID used for lookup.
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(this);
    	item.setActionCommand(command);
        
        // Field initializers run only after the superclass constructor returns, so a call reaching
        // here during super(...) would find winMenu still null; the item is then not added.
        if(winMenu != null)
        {
            winMenu.add(item);
        }
    }
    
    public
    boolean checkChanged()
    {
        // Panels are checked in tab order and the first one reporting a change ends the search.
        if(mainpanel.checkChanged())
        {
            return true;
        }
        
        if(project.checkChanged())
        {
            return true;
        }
        
        if(creator.checkChanged())
        {
            return true;
        }
        
        if(content.checkChanged())
        {
            return true;
        }

        if(participants.checkChanged())
        {
            return true;
        }

        if(resources.checkChanged())
        {
            return true;
        }
        
        return false;
    }
    
    public
    void doClear()
    {
        // Clears every panel in tab order.
        mainpanel.doClear();
        project.doClear();
        creator.doClear();
        content.doClear();
        participants.doClear();
        resources.doClear();
    }
    
    public
    IsleDocument doSave()
    {
        // Increments before writing, so calling doSave twice without reloading raises the version
        // by two.
        versionNr++;
        
        // The pattern gives eight digits: four-digit year, two-digit month and two-digit day, with
        // no separators.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        
        // A new document is built on each call from the panels' current state rather than by
        // editing the loaded one.
        IsleDocument out = new IsleDocument("METATRANSCRIPT");
        
        out.addIsleAttribute(new IsleAttribute("DATE",date));
        out.addIsleAttribute(new IsleAttribute("VERSION",String.valueOf(versionNr)));
        out.addIsleAttribute(new IsleAttribute("FORMAT-ID","BC++2.2.1"));
        out.addIsleAttribute(new IsleAttribute("GEN","Dobes Editor"));
        out.addIsleAttribute(new IsleAttribute("HISTORY",history));
        
        // The General panel supplies the SESSION node itself; the other five panels' nodes are
        // added beneath it in tab order.
        IsleNode session = mainpanel.doSave();
        session.addIsleNode(project.doSave());
        session.addIsleNode(creator.doSave());
        session.addIsleNode(content.doSave());
        session.addIsleNode(participants.doSave());
        session.addIsleNode(resources.doSave());
        
        out.addIsleNode(session);

        return out;
    }
    
    public
    void frameAdded(IsleFrameEvent ife)
    {
        // Frames whose title equals this frame's name are skipped, so the window does not list
        // itself, nor any other frame with the same name.
        if(!getName().equals(ife.getTitle()))
        {
            addWindowMenu(ife.getTitle(),ife.getID());
        }
    }
    
    public
    void frameRemoved(IsleFrameEvent ife)
    {
        int nr = winMenu.getItemCount();
        // Removes only the first item whose command matches the ID, then stops, which also keeps
        // the loop from reading past the shortened item count.
        for(int i=0; i<nr; i++)
        {
        	JMenuItem item = winMenu.getItem(i);
            
            if(item.getActionCommand().equals(ife.getID()))
            {
                winMenu.remove(item);
                break;
            }
        }
    }
    
    public
    void frameSaved(IsleFrameEvent ife)
    {
        // Unlike frameRemoved this does not stop at the first match; every item with the frame's
        // ID gets the new title.
        int nr = winMenu.getItemCount();
        for(int i=0; i<nr; i++)
        {
        	JMenuItem item = winMenu.getItem(i);
            
            if(item.getActionCommand().equals(ife.getID()))
            {
                item.setText(ife.getTitle());
            }
        }
    }
    
    protected
    IsleFrame getDesiredFrame(byte              type,
                              IsleFrame iframe)
    {
        // Hands the current file and document to a new frame of the requested editor type; types 2
        // and 3 give a CorpusEditorFrame with that type byte, and any other value gives a session
        // editor.
        if(type == 2)
        {
            return new CorpusEditorFrame((byte)2,
                                         getIsleApplication(),
                                         getFile(),
                                         getIsleDocument(),
                                         iframe);
        }
        
        if(type == 3)
        {
            return new CorpusEditorFrame((byte)3,
                                         getIsleApplication(),
                                         getFile(),
                                         getIsleDocument(),
                                         iframe);
        }
        
        return new SessionEditorFrame(getIsleApplication(),
                                      getFile(),
                                      getIsleDocument(),
                                      iframe);
    }
    
    protected
    byte getEditorType()
    {
        // Returns the editor type byte for this frame, alongside the 2 and 3 passed for corpus and
        // subcorpus frames.
        return 4;
    }

    public
    String getSaveType()
    {
        return IsleFrame.SAVE_SESSION;
    }

    private
    void init()
    {
        // Any exception in the setup below is shown in a dialog and the frame is removed from the
        // application.
        try
        {
            IsleNode session = document.getIsleNode("SESSION");
        
            String version = document.getIsleAttribute("VERSION").getValue();
            
            try
            {
                // A VERSION value that is not a valid integer, for example "1.2", sets the count
                // to 0 instead of failing setup.
                versionNr = (new Integer(version)).intValue();
            }
            catch(NumberFormatException nfe)
            {
                versionNr = 0;
            }
            
            Container cont = getContentPane();
            cont.setLayout(new BorderLayout());
            
            JTabbedPane tpane = new JTabbedPane();
            
            // Each panel gets the SESSION child with its own element name, except MainPanel, which
            // gets SESSION itself.
            mainpanel     = new MainPanel(session);
            project       = new ProjectPanel(session.getIsleNode("PROJECT")); 
            creator       = new CreatorPanel(session.getIsleNode("CREATOR"));
            content       = new ContentPanel(session.getIsleNode("CONTENT"));
            participants  = new ParticipantsPanel(session.
              getIsleNode("PARTICIPANTS"));
            resources     = new ResourcesPanel(session.
              getIsleNode("RESOURCES"));
            
            // The frame registers as listener on all six panels; warningThrown has an empty body,
            // so warnings have no effect here.
            mainpanel.addWarningEventListener(this);
            project.addWarningEventListener(this);
            creator.addWarningEventListener(this);
            content.addWarningEventListener(this);
            participants.addWarningEventListener(this);
            resources.addWarningEventListener(this);

            tpane.addTab("General",       mainpanel);
            tpane.addTab("Project",       project);
            tpane.addTab("Collector",     creator);
            tpane.addTab("Content",       content);
            tpane.addTab("Participants",  participants);
            tpane.addTab("Resources",     resources);
            
            cont.add(tpane,BorderLayout.CENTER);
            
            // Kept for the anonymous window listener below, where this refers to the listener, not
            // the frame.
            final SessionEditorFrame self = this;
            
            JMenuBar menubar = new JMenuBar(); 
            setJMenuBar(menubar);
            
            JMenu fileMenu = new JMenu("File");
            fileMenu.setMnemonic(KeyEvent.VK_F);
            menubar.add(fileMenu);
            
            JMenuItem newItem = new JMenuItem("New Session");
            newItem.setMnemonic(KeyEvent.VK_N);
            fileMenu.add(newItem);

            newItem.addActionListener(this);
            newItem.setActionCommand("NEW SESSION");
            
            JMenu newComplexItem = new JMenu("New");
            
            JMenuItem newCorpusItem = new JMenuItem("Corpus");
            newComplexItem.add(newCorpusItem);
            newCorpusItem.addActionListener(this);
            newCorpusItem.setActionCommand("NEW CORPUS");
            
            JMenuItem newSubcorpusItem = new JMenuItem("Subcorpus");
            newComplexItem.add(newSubcorpusItem);
            newSubcorpusItem.addActionListener(this);
            newSubcorpusItem.setActionCommand("NEW SUBCORPUS");
            
            JMenuItem newSessionItem = new JMenuItem("Session");
            newComplexItem.add(newSessionItem);
            newSessionItem.addActionListener(this);
            // The "Session" entry of the New submenu reuses the "NEW SESSION" command of the
            // top-level New Session item.
            newSessionItem.setActionCommand("NEW SESSION");
            
            fileMenu.add(newComplexItem);
            
            JMenuItem openItem = new JMenuItem("Open");
            openItem.setMnemonic(KeyEvent.VK_O);
            fileMenu.add(openItem);

            openItem.addActionListener(this);
            openItem.setActionCommand("OPEN");
            
            JMenuItem closeItem = new JMenuItem("Close");
            closeItem.setMnemonic(KeyEvent.VK_C);
            fileMenu.add(closeItem);

            closeItem.addActionListener(this);
            closeItem.setActionCommand("CLOSE");
            
            fileMenu.addSeparator();
            
            JMenuItem saveItem = new JMenuItem("Save");
            saveItem.setMnemonic(KeyEvent.VK_S);
            fileMenu.add(saveItem);

            saveItem.addActionListener(this);
            saveItem.setActionCommand("SAVE");
            
            JMenuItem saveAsItem = new JMenuItem("Save As");
            fileMenu.add(saveAsItem);

            saveAsItem.addActionListener(this);
            saveAsItem.setActionCommand("SAVE AS");
            
            JMenuItem saveAllItem = new JMenuItem("Save All");
            saveAllItem.setMnemonic(KeyEvent.VK_A);
            fileMenu.add(saveAllItem);

            saveAllItem.addActionListener(this);
            saveAllItem.setActionCommand("SAVE ALL");
            
            fileMenu.addSeparator();
            
            try
            {
                // When the property is absent, files is null and files.size() throws; the empty
                // catch below then leaves the recent menu empty without stopping setup.
                Vector <File>files = (Vector)getIsleApplication().
                  getProperty("editor.recent");
                
                for(int i=0; i<files.size(); i++)
                {
                    File file = files.elementAt(i);
                    
                    JMenuItem item = new JMenuItem(file.getName());
                    recentMenu.add(item);
                    
                    item.addActionListener(this);
                    item.setActionCommand((new StringBuffer()).
                      append("OPEN FILE: ").
                      append(file.getPath()).
                      toString());
                }
            }
            catch(Exception ex)
            {
            }
            
            fileMenu.add(recentMenu);
            
            fileMenu.addSeparator();
            
            JMenuItem exitItem = new JMenuItem("Exit");
            fileMenu.add(exitItem);

            exitItem.addActionListener(this);
            exitItem.setActionCommand("EXIT");
            
            JMenu viewMenu = new JMenu("View");
            viewMenu.setMnemonic(KeyEvent.VK_V);
            menubar.add(viewMenu);
            
            JMenuItem prefsItem = new JMenuItem("Preferences...");
            viewMenu.add(prefsItem);
            
            prefsItem.addActionListener(this);
            prefsItem.setActionCommand("PREFERENCES");
            
            winMenu.setMnemonic(KeyEvent.VK_W);
            
            // Lists the frames already registered with the application, adding them through
            // addWindowMenu.
            for(int i=0; i<getApplication().getNumberOfFrames(); i++)
            {
                IsleFrame frm = getApplication().getFrame(i);
                addWindowMenu(frm.getName(),frm.getFrameID());
            }
            
            menubar.add(winMenu);

            // The system close does nothing by itself, so closing the window always goes through
            // the save dialog in the listener below.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter()
            {
                public
                void windowClosing(WindowEvent we)
                {
                    // YES_CHOICE and NO_CHOICE remove the frame; any other choice keeps it open.
                    SaveDialog dialog = new SaveDialog(self,self.getName(),SaveDialog.ONE_SAVE_OPTION);
                    int choice = dialog.getChoice();
                    
                    if(choice == SaveDialog.YES_CHOICE)
                    {
                        try
                        {
                            // save() here is the frame's own method, called from inside the
                            // anonymous listener.
                            int stat = save();
                            
                            Editor edApp = (Editor)getIsleApplication();
                            edApp.appendRecent(getFile());
                            
                            if(stat == CANCEL_OPTION)
                            {
                                return;
                            }
                        }
                        catch(IOException ex)
                        {
                            saveFailed(ex);
                            return;
                        }
                        app.removeFrame(self);
                    }
                    
                    if(choice == SaveDialog.NO_CHOICE)
                    {
                        app.removeFrame(self);
                    }
                }
            });
            
            // Sizing and showing come last, after every tab and menu has been added, so the window
            // opens at its full preferred size.
            pack();
            
            setVisible(true);
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(this,
                                          ex.getMessage(),
                                          ex.toString(),
                                          JOptionPane.ERROR_MESSAGE);
            
            ex.printStackTrace();
            
            app.removeFrame(this);
        }
    }
    
    /**
     * Only the "editor.recent" property is handled; updates to any other property are ignored.
     */
    public
    void propertyUpdated(String id)
    {
        if(id.equals("editor.recent"))
        {
            try
            {
                // The old items are removed first so the rebuilt list does not duplicate earlier
                // entries; a missing property leaves the menu empty, as in init.
                recentMenu.removeAll();
                
                Vector <File>files = (Vector)getIsleApplication().
                  getProperty("editor.recent");
                
                for(int i=0; i<files.size(); i++)
                {
                    File file = files.elementAt(i);
                    
                    JMenuItem item = new JMenuItem(file.getName());
                    recentMenu.add(item);
                    
                    item.addActionListener(this);
                    item.setActionCommand((new StringBuffer()).
                      append("OPEN FILE: ").
                      append(file.getPath()).
                      toString());
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

    /**
     * Called by the six panels registered in init; the empty body discards each warning.
     */
    public
    void warningThrown(WarningEvent we)
    {
    }
    
}
