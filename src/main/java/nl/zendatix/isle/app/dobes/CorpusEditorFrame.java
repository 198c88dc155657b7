/*
 * Provides a Swing editor window for corpus or subcorpus metadata kept in an IsleDocument with a
 * METATRANSCRIPT root. The constructors that call init first settle the document: a new empty one,
 * one parsed from a file by the superclass, or one passed in. They then register the frame with
 * the application before init reads the VERSION attribute, places a CorpusMainPanel on the CORPUS
 * or SUB-CORPUS node, and builds the File, View and Window menus. Every menu item is routed to
 * actionPerformed by its action command string. Frame events from the application keep the Window
 * menu in step with the open frames, and doSave assembles a fresh document from header attributes
 * and the panel's node.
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
import javax.xml.parsers.ParserConfigurationException;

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

/**
 *  The dobes corpus metadata editor
 */
public class CorpusEditorFrame extends DobesFrame implements WarningEventListener, ActionListener, DobesConstants {
    /**
     * The tree init reads VERSION and the corpus node from; doSave never writes into it but builds
     * a separate document.
     */
    private IsleDocument document;
    private CorpusMainPanel mainpanel;
    // 2 = corpus, 3 = subcorpus
    private byte filetype=2;
    /**
     * Parsed from VERSION in init and raised by one in each doSave, so a file read with VERSION 5
     * is written as 6, then 7 on the next save.
     */
    private int versionNr=0;
    /**
     * Written unchanged as the HISTORY attribute by doSave; nothing in this class assigns it after
     * construction.
     */
    private String history="";
    /**
     * Holds one item per known frame, with that frame's ID as the action command; frameAdded,
     * frameSaved and frameRemoved find items by that command. It is created at declaration, so it
     * exists before init fills it.
     */
    private JMenu winMenu=new JMenu("Window"); 
    /**
     * Filled in init and rebuilt from scratch by propertyUpdated whenever editor.recent changes.
     */
    private JMenu recentMenu=new JMenu("Recent Files"); 

    /**
     * The cast picks the (IsleApplication, IsleFrame) overload; a bare null would be ambiguous
     * with the (IsleApplication, File) constructor.
     */
    public CorpusEditorFrame(IsleApplication app) {
	this(app,(IsleFrame) null);
    }

    /**
     * The cast chooses the desktop overload over the (byte, IsleApplication, File) one.
     */
    public CorpusEditorFrame(byte filetype, IsleApplication app) {
	this(filetype,app,(IsleFrame) null);
    }

    public CorpusEditorFrame(byte filetype, String newName, IsleApplication app) {
	this(filetype,newName,app,null);
    }

    /**
     * The frame is announced to the application before init runs, and init then reads its nodes
     * from a freshly created METATRANSCRIPT document.
     */
    public CorpusEditorFrame(byte filetype, String newName, IsleApplication app, IsleFrame frame) {
	super(newName,app,frame);
	this.filetype=filetype;
	app.frameAdded(new IsleFrameEvent(newName,getFrameID()));
	document = new IsleDocument("METATRANSCRIPT");
	init();
    }

    /**
     * The name comes from the current frame count, so with two frames open it becomes "Corpus 2";
     * filetype keeps its default of 2.
     */
    public CorpusEditorFrame(IsleApplication app, IsleFrame desktop) {
	super(app,desktop);
	String frameName="Corpus "+app.getNumberOfFrames();
	setName(frameName);
	app.frameAdded(new IsleFrameEvent(frameName,this.getFrameID()));
	document = new IsleDocument("METATRANSCRIPT");
	init();
    }

    /**
     * Only the name prefix depends on filetype: 2 gives "Corpus n", and any other value gives
     * "Subcorpus n".
     */
    public CorpusEditorFrame(byte filetype, IsleApplication app, IsleFrame desktop) {
	super(app,desktop);
	this.filetype=filetype;
	String frameName;
	if (this.filetype==2) frameName="Corpus "+app.getNumberOfFrames();
	else frameName="Subcorpus "+app.getNumberOfFrames();
	setName(frameName);
	app.frameAdded(new IsleFrameEvent(frameName,getFrameID()));
	document = new IsleDocument("METATRANSCRIPT");
	init();
    }

    public CorpusEditorFrame(IsleApplication app, File xmlFile) 
	throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
	this(app, xmlFile,null);
    }

    public CorpusEditorFrame(IsleApplication app, File xmlFile, IsleFrame desktop) 
	throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
	super(app, xmlFile,desktop);
    }

    public CorpusEditorFrame(byte filetype, IsleApplication app, File xmlFile) 
	throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
	this(filetype,app,xmlFile,null);
    }

    /**
     * Uses the document the superclass parsed from xmlFile and names the frame after the file,
     * without its directory.
     */
    public CorpusEditorFrame(byte filetype, IsleApplication app, File xmlFile, IsleFrame desktop) 
	throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
	super(app, xmlFile,desktop);
	this.filetype=filetype;
	document=getIsleDocument();
	setName(xmlFile.getName());
	app.frameAdded(new IsleFrameEvent(xmlFile.getName(),getFrameID()));
	init();
    }

    /**
     * Wraps an already parsed document without reading the file again; getDesiredFrame uses this
     * to reopen the same file and document in a corpus editor.
     */
    public CorpusEditorFrame(byte filetype, IsleApplication app, File xmlFile, IsleDocument doc, IsleFrame desktop) {
	super(app, xmlFile, doc,desktop);
	this.filetype=filetype;
	document=doc;
	setName(xmlFile.getName());
	app.frameAdded(new IsleFrameEvent(xmlFile.getName(),getFrameID()));
	init();
    }

    public CorpusEditorFrame(String newName, IsleApplication app) {
	this(newName,app,null);
    }

    /**
     * filetype stays at its default, so this frame edits a corpus node.
     */
    public CorpusEditorFrame(String newName, IsleApplication app, IsleFrame frame) {
	super(newName,app,frame);
	app.frameAdded(new IsleFrameEvent(newName,getFrameID()));
	document = new IsleDocument("METATRANSCRIPT");
	init();
    }

    private void init() {
	try {
	    IsleNode corpusNode;
	    if (filetype==2) corpusNode=document.getIsleNode("CORPUS");
	    else corpusNode=document.getIsleNode("SUB-CORPUS");
	    // A VERSION value that is not a number drops versionNr to 0, so the next save writes
	    // version 1.
	    IsleAttribute a=document.getIsleAttribute("VERSION");
	    String Vstr=a.getValue();
	    try { versionNr=(new Integer(Vstr)).intValue();} 
	    catch (NumberFormatException ex) { versionNr=0;}

	    Container contentPane = getContentPane();
	    contentPane.setLayout(new BorderLayout());

	    // The panel owns all editing of the chosen node; this frame only listens to its warnings
	    // and calls its checkChanged, doClear and doSave.
	    mainpanel = new CorpusMainPanel(filetype,corpusNode);
	    mainpanel.addWarningEventListener(this);
	    contentPane.add(mainpanel, "Center");
	    // Final copy of this, needed because the anonymous window listener below has to refer to
	    // the frame.
	    final CorpusEditorFrame frame=this;

	    JMenuBar menubar = new JMenuBar();
	    setJMenuBar(menubar);

	    // FILE menu
	    JMenu fileMenu = new JMenu("File");
	    fileMenu.setMnemonic(KeyEvent.VK_F);
	    menubar.add(fileMenu);
	    JMenuItem item;

	    if (filetype==2) item = new JMenuItem("New Corpus");
	    else item = new JMenuItem("New Subcorpus");
	    item.setMnemonic(KeyEvent.VK_N);
	    fileMenu.add(item);
	    item.addActionListener(this);
	    // In a corpus frame this item and New > Corpus share the NEW CORPUS command, so both open
	    // a new corpus frame.
	    if (filetype==2) item.setActionCommand("NEW CORPUS");
	    else item.setActionCommand("NEW SUBCORPUS");

	    JMenu newMenu=new JMenu("New");
	    item = new JMenuItem("Session");
	    newMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("NEW SESSION");

	    item = new JMenuItem("Corpus");
	    newMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("NEW CORPUS");

	    item = new JMenuItem("Subcorpus");
	    newMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("NEW SUBCORPUS");
	    fileMenu.add(newMenu);

	    item = new JMenuItem("Open");
	    item.setMnemonic(KeyEvent.VK_O);
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("OPEN");

	    item = new JMenuItem("Close");
	    item.setMnemonic(KeyEvent.VK_C);
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("CLOSE");
	    fileMenu.addSeparator();

	    item = new JMenuItem("Save");
	    item.setMnemonic(KeyEvent.VK_S);
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("SAVE");

	    item = new JMenuItem("Save As");
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("SAVE AS");

	    item = new JMenuItem("Save All");
	    item.setMnemonic(KeyEvent.VK_A);
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("SAVE ALL");
	    fileMenu.addSeparator();

	    // Recent Menu
	    try {
		// editor.recent must be a Vector of File. Any exception, for example a missing or
		// differently typed property, is swallowed and leaves Recent Files empty or partly filled.
		// Each command is "OPEN FILE: " followed by the path, and actionPerformed parses it back
		// out.
		Vector recent=(Vector) getIsleApplication().getProperty("editor.recent");
		for (int i=0;i<recent.size();i++) {
		    File rec=(File) recent.elementAt(i);
		    item = new JMenuItem(rec.getName());
		    recentMenu.add(item);
		    item.addActionListener(this);
		    item.setActionCommand("OPEN FILE: "+rec.getPath());
		}
	    } catch (Exception ex) { }
	    fileMenu.add(recentMenu);
	    fileMenu.addSeparator();

	    item = new JMenuItem("Exit");
	    fileMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("EXIT");

	    // VIEW menu
	    JMenu viewMenu = new JMenu("View");
	    viewMenu.setMnemonic(KeyEvent.VK_V);
	    menubar.add(viewMenu);

	    item = new JMenuItem("Preferences...");
	    viewMenu.add(item);
	    item.addActionListener(this);
	    item.setActionCommand("PREFERENCES");

	    // WINDOW menu
	    winMenu.setMnemonic(KeyEvent.VK_W);
	    // Lists the frames the application reports while init runs; frames added later reach the
	    // menu through frameAdded.
	    for (int i=0;i<getApplication().getNumberOfFrames();i++) {
		IsleFrame dkp=getApplication().getFrame(i);
		addWindowMenu(dkp.getName(),dkp.getFrameID());
	    }
	    menubar.add(winMenu);

	    // A save result of CANCEL_OPTION, or a failed save, returns before removeFrame, so the frame
	    // stays open.
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			// Ask whether to save before closing
			SaveDialog dlg=new SaveDialog(frame,frame.getName(),SaveDialog.ONE_SAVE_OPTION);
			int opt=dlg.getChoice();						
			if (opt==SaveDialog.YES_CHOICE) {
			    try { if (save()==CANCEL_OPTION) return; } catch (IOException ex) { saveFailed(ex); return; }
			    app.removeFrame(frame);
			}
			if (opt==SaveDialog.NO_CHOICE) app.removeFrame(frame);
		    }
		});
	    pack();
	    setVisible(true);
	} catch (Exception err) {
	    // Any failure while building the window, including a missing corpus node or VERSION
	    // attribute, is reported and the frame is removed from the application.
	    JOptionPane.showMessageDialog(this,err.getMessage(), err.toString(), JOptionPane.ERROR_MESSAGE);
	    err.printStackTrace();
	    app.removeFrame(this);
	}
    }

    /**
     * Types 2 and 3 first set this frame's filetype and then return a corpus editor on the same
     * file and document. Type 4 returns a session editor instead. Any other type yields a corpus
     * editor with the current filetype.
     */
    protected IsleFrame getDesiredFrame(byte type, IsleFrame desktop) {
	if (type==2) filetype=2;
	if (type==3) filetype=3;
	if (type==4) return new SessionEditorFrame(getApplication(), getFile(), getIsleDocument(),desktop);
	return new CorpusEditorFrame(filetype,getIsleApplication(), getFile(),getIsleDocument(),desktop);
    }

    protected byte getEditorType() {
	return filetype;
    }

    /**
     * Gives the type of item the Editor is saving
     */
    public String getSaveType() {
	return IsleFrame.SAVE_CORPUS;
    }
	
    /**
     * Each command is tested by its own if rather than else-if. The command strings are distinct,
     * so at most one branch does work; "OPEN" is matched with equals and "OPEN FILE: " with
     * startsWith, so the two never overlap.
     */
    public void actionPerformed(ActionEvent e) {       
	String cmd=e.getActionCommand();
	if (cmd.startsWith("IMDIFRAME")) getApplication().giveFocusTo(cmd);
	if (cmd.equals("NEW SESSION")) new SessionEditorFrame(getIsleApplication(),this);
	if (cmd.equals("NEW CORPUS")) new CorpusEditorFrame((byte) 2,getIsleApplication(),this);
	if (cmd.equals("NEW SUBCORPUS")) new CorpusEditorFrame((byte) 3,getIsleApplication(),this);
	if (cmd.equals("OPEN")) {
	    JFileChooser fc = new JFileChooser();
	    fc.addChoosableFileFilter(new XmlFileFilter());
	    // The remembered directory is stored only after the new frame has been built, so a file
	    // that fails to open leaves the old directory in place.
	    File oldFile=(File)getIsleApplication().getProperty("editor.corpus.open.directory");
	    if (oldFile!=null) fc.setCurrentDirectory(oldFile);
	    int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
		try { 
		    new CorpusEditorFrame(getIsleApplication(),fc.getSelectedFile(),this);
		    File selFile=fc.getSelectedFile();
		    File dir=selFile.getParentFile();
		    getIsleApplication().setProperty("editor.corpus.open.directory",dir);
		}
		catch (Exception err) {
		    JOptionPane.showMessageDialog(this,err.getMessage(), "File Error", JOptionPane.ERROR_MESSAGE);
		    err.printStackTrace();
		}
	    }
	}

	// Close
	if (cmd.equals("CLOSE")) {
	    // Only YES_CHOICE and NO_CHOICE remove the frame. Any other choice leaves it open.
	    SaveDialog dlg=new SaveDialog(this,this.getName(),SaveDialog.ONE_SAVE_OPTION);
	    int opt=dlg.getChoice();						
	    if (opt==SaveDialog.YES_CHOICE) {
		try { if (save()==CANCEL_OPTION) return; } catch (IOException ex) { saveFailed(ex); return; }
		app.removeFrame(this);
	    }
	    if (opt==SaveDialog.NO_CHOICE) app.removeFrame(this);
	}

	if (cmd.equals("SAVE")) {
	    try { save();
	    } catch (IOException ex) {saveFailed(ex);}
	}
	if (cmd.equals("SAVE AS")) {
	    try { saveAs();
	    } catch (IOException ex) {saveFailed(ex);}
	}
	// The first IOException ends the loop, and frames after the failing one are not saved.
	if (cmd.equals("SAVE ALL")) {
	    try {
		for (int i=0;i<app.getNumberOfFrames();i++) {
		    IsleFrame frame = app.getFrame(i);
		    frame.save();
		} 
	    } catch (IOException ex) {saveFailed(ex);}
	}
	if (cmd.equals("EXIT")) {
	    // opt: 1 = save, 2 = save all without asking again, 3 = close, 4 = cancel
	    int opt=0;
	    // The loop always takes the last frame, so it relies on removeFrame lowering
	    // getNumberOfFrames to finish. For example, with three frames open, YES_TO_ALL on the
	    // first dialog sets opt to 2; the two remaining frames are then saved and removed with no
	    // further dialogs.
	    while (app.getNumberOfFrames()>0) {
		IsleFrame frame=app.getFrame(app.getNumberOfFrames()-1);
		frame.requestFocus();
		if (opt!=2) {
		    // Only the dialog used when more than one frame is left has a mapping for
		    // YES_TO_ALL_CHOICE. A choice that maps to nothing keeps the previous opt, which starts
		    // at 0.
		    if (app.getNumberOfFrames()>1) {
			SaveDialog dlg=new SaveDialog(frame,frame.getName(),SaveDialog.ALL_SAVE_OPTION);
			int choice=dlg.getChoice();
			if (choice==SaveDialog.YES_CHOICE) opt=1;
			if (choice==SaveDialog.YES_TO_ALL_CHOICE) opt=2;
			if (choice==SaveDialog.NO_CHOICE) opt=3;
			if (choice==SaveDialog.CANCEL_CHOICE) opt=4;
		    } else {
			SaveDialog dlg=new SaveDialog(frame,frame.getName(),SaveDialog.ONE_SAVE_OPTION);
			int choice=dlg.getChoice();
			if (choice==SaveDialog.YES_CHOICE) opt=1;
			if (choice==SaveDialog.NO_CHOICE) opt=3;
			if (choice==SaveDialog.CANCEL_CHOICE) opt=4;
		    }
		}
		if (opt==4) return;
		// opt below 3 covers 0, 1 and 2, which all save. A save result of CANCEL_OPTION, or a failed
		// save, stops the whole exit and leaves the remaining frames open.
		if (opt<3) { try { if (frame.save()==CANCEL_OPTION) return; } catch (IOException ex) { saveFailed(ex); return; } }
		app.removeFrame(frame);
	    }
	}
	if (cmd.startsWith("OPEN FILE: ")) {
	    // 11 is the length of the "OPEN FILE: " prefix, so the rest of the string is the path set
	    // when the recent menu was built.
	    String filePath=cmd.substring(11);
	    File file = new File(filePath);
	    // The validation dialog is installed before parsing so that SAX errors are gathered there.
	    // If the constructor throws, frame is never assigned and stays null.
	    setErrorHandler(new ValidationErrorDialog(this));
	    CorpusEditorFrame frame=null;
	    try {	
		frame = new CorpusEditorFrame(getIsleApplication(),file,this);
	    } catch (SAXException ex) {
		getErrorHandler().show(frame);
		if (frame!=null) frame.dispose(); 
		ex.printStackTrace();
	    } catch (Exception err) {
		JOptionPane.showMessageDialog(this,err.getMessage(), "File Error", JOptionPane.ERROR_MESSAGE);
		err.printStackTrace();
	    } 
	}
	if (cmd.equals("PREFERENCES")) showPreferencesDialog();
    }

    /**
     * Every Window item sends its frame ID back through actionPerformed.
     */
    private void addWindowMenu(String title, String cmd) {
	JMenuItem item = new JMenuItem(title);
	item.addActionListener(this);
	item.setActionCommand(cmd);
	if (winMenu!=null) winMenu.add(item);
    }

    public void frameAdded(IsleFrameEvent ev) {
	// Events whose title matches this frame's name add no item, so a different frame with the same
	// name is left out too.
	if (getName().equals(ev.getTitle())==false) addWindowMenu(ev.getTitle(),ev.getID());
    }

    /**
     * Renames the item whose command matches the event ID to the event title, keeping the menu in
     * step after a save under a new name.
     */
    public void frameSaved(IsleFrameEvent ev) {
	int nr=winMenu.getItemCount();
	for (int i=0;i<nr;i++) {
	    JMenuItem item=winMenu.getItem(i);
	    if (item.getActionCommand().equals(ev.getID())) item.setText(ev.getTitle());
	}
    }

    public void frameRemoved(IsleFrameEvent ev) {
	int nr=winMenu.getItemCount();
	for (int i=0;i<nr;i++) {
	    JMenuItem item=winMenu.getItem(i);
	    // Only the first matching item is removed. Returning at once avoids reading past the end
	    // of the menu, which has just shrunk while nr still holds the old count.
	    if (item.getActionCommand().equals(ev.getID())) { winMenu.remove(item); return;}
	}
    }

    public boolean checkChanged() {
	if (mainpanel.checkChanged()) return true;
	return false;
    }

    public void doClear() {
	mainpanel.doClear();
    }

    /**
     * Each call raises versionNr before writing it, so calling it twice without saving skips a
     * number. The date pattern gives eight digits: year, month, day. Only the panel's node becomes
     * a child; the header values are set as attributes of the new root.
     */
    public IsleDocument doSave() {
	versionNr++;
	SimpleDateFormat dateF = new SimpleDateFormat("yyyyMMdd");
	String date=dateF.format(new Date());
	IsleDocument doc = new IsleDocument("METATRANSCRIPT");
	doc.addIsleAttribute(new IsleAttribute("DATE",date));
	doc.addIsleAttribute(new IsleAttribute("VERSION",String.valueOf(versionNr)));
	doc.addIsleAttribute(new IsleAttribute("FORMAT-ID","BC++2.2.1"));
	doc.addIsleAttribute(new IsleAttribute("GEN","Dobes Editor"));
	doc.addIsleAttribute(new IsleAttribute("HISTORY",history));
	IsleNode isleNode=mainpanel.doSave();
	doc.addIsleNode(isleNode);
	return doc;
    }
	
    /**
     * Warnings from the main panel are accepted and ignored.
     */
    public void warningThrown(WarningEvent ev) { }

    /**
     * Only the editor.recent property triggers anything. removeAll runs first so a rebuild never
     * duplicates entries, and a missing or badly typed property leaves the menu empty.
     */
    public void propertyUpdated(String title) {
	if (title.equals("editor.recent")) {
	    try {
		recentMenu.removeAll();
		Vector recent=(Vector) getIsleApplication().getProperty("editor.recent");
		for (int i=0;i<recent.size();i++) {
		    File rec=(File) recent.elementAt(i);
		    JMenuItem item = new JMenuItem(rec.getName());
		    recentMenu.add(item);
		    item.addActionListener(this);
		    item.setActionCommand("OPEN FILE: "+rec.getPath());
		}
	    } catch (Exception ex) { }
	}
    }

}
