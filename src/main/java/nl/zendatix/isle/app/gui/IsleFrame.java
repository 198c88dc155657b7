/*
 * Base window for editing one parsed XML document. Every constructor sets the window icon, a
 * time-based frame ID and the owning application, and some also load a file, take a ready document
 * or cascade the window from an originating frame. Loading goes through open, which parses with
 * the shared validation handler and records the doctype read. Saving asks the subclass for a
 * document through doSave, rebuilds the doctype with makeDocType, writes the file, retitles the
 * window and reports to the application through frameSaved, keeping directory and last-file
 * choices as application properties. addImpl and setVisible hand this frame to the IslePanels
 * inside it so they can reach the application.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.event.IsleFrameEvent;
import nl.zendatix.isle.util.XmlFileFilter;
import nl.zendatix.isle.xml.DocumentType;
import nl.zendatix.isle.xml.IsleDocument;
import nl.zendatix.isle.xml.IsleNode;
import nl.zendatix.isle.xml.XmlFile;

import org.xml.sax.SAXException;

public abstract class IsleFrame extends JFrame implements GUIConstants,
                                                          IsleConstants {
    /**
     * setName reads this field for the window title, so it must be set before setName runs; the
     * constructors that name the frame assign it first.
     */
    public IsleApplication app;
    private IsleDocument doc;
    private String ID;
    private File file;
    private String name;
    /**
     * This field is static, so one handler is shared by every frame. Any constructor or
     * setErrorHandler call that stores a handler replaces it for all frames, and open passes this
     * shared handler to the parser.
     */
    private static ValidationErrorDialog handler;
    private IsleFrame originator;
    /**
     * makeDocType starts from this doctype on each save, and afterwards it is replaced by the
     * rebuilt one. The file-loading constructors set it on the frame returned by getDesiredFrame.
     */
    protected DocumentType oldDocType;
    /**
     * Doctype of the last document read by open. The file-loading constructors copy it into the
     * oldDocType of the frame chosen by getDesiredFrame.
     */
    private DocumentType newDocType;
    private ImageIcon SMALL_XML_FILE_ICON =
        new ImageIcon(getClass()
                          .getResource("/resources/xmlfilesmall.gif"));
    /**
     * These strings are save-type names that save and saveAs splice into property keys, for
     * example "editor.corpus.save.directory".
     */
    public static String SAVE_SESSION = "session";
    public static String SAVE_CORPUS = "corpus";
    public static String SAVE_UNKNOWN = "unknown";

    public IsleFrame(String name, IsleApplication app) {
        this(name, app, (IsleFrame) null);
    }

    /**
     * Registers the frame with the application right after naming it. With an originator, the
     * window is cascaded from that frame, which getOriginator then returns.
     */
    public IsleFrame(String name, IsleApplication app, IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.app = app;
        this.setName(name);
        this.setID();
        this.app.addFrame(this);
        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;
    }

    public IsleFrame(String name, IsleApplication app,
                     ValidationErrorDialog handler) {
        this(name, app, handler, null);
    }

    /**
     * Stores the given handler in the shared static field, so it becomes the handler of every
     * frame, then names and registers the frame as the name-only constructor does.
     */
    public IsleFrame(String name, IsleApplication app,
                     ValidationErrorDialog handler, IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.handler = handler;
        this.app = app;
        this.setName(name);
        this.setID();
        this.app.addFrame(this);
        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;
    }

    public IsleFrame(IsleApplication app) {
        this(app, (IsleFrame) null);
    }

    public IsleFrame(IsleApplication app, File file)
    throws FileNotFoundException, ParserConfigurationException, IOException,
           SAXException {
        this(app, file, (IsleFrame) null);
    }

    /**
     * Makes a new ValidationErrorDialog the shared handler before open, so parse problems are
     * collected in it, and shows the dialog only if it gathered errors. The type of the document's
     * node then selects a frame through getDesiredFrame, and that frame receives the doctype just
     * read as its oldDocType.
     */
    public IsleFrame(IsleApplication app, File file, IsleFrame originator)
    throws FileNotFoundException, ParserConfigurationException, IOException,
           SAXException {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.setID();
        this.file = file;
        this.app = app;

        ValidationErrorDialog handler = new ValidationErrorDialog(this);
        this.setErrorHandler(handler);
        this.open(file);
        if (handler.hasErrors())
            handler.show(this);
        this.determineFileType();
        // determineFileType reads this.doc, so this step can only follow open.
        getDesiredFrame(determineFileType(), originator).oldDocType = this.newDocType;

        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;
    }

    public IsleFrame(IsleApplication app, File file,
                     ValidationErrorDialog handler)
    throws FileNotFoundException, ParserConfigurationException, IOException,
           SAXException {
        this(app, file, handler, (IsleFrame) null);
    }

    /**
     * Same loading path as the previous constructor, but it parses with the handler passed in and
     * does not show any error dialog itself.
     */
    public IsleFrame(IsleApplication app, File file,
                     ValidationErrorDialog handler, IsleFrame originator)
    throws FileNotFoundException, ParserConfigurationException, IOException,
           SAXException {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.handler = handler;
        this.setID();
        this.file = file;
        this.app = app;

        this.open(file);
        getDesiredFrame(determineFileType(), originator).oldDocType = this.newDocType;

        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;
    }

    public IsleFrame(IsleApplication app, File file,
                     ValidationErrorDialog handler, IsleDocument doc) {
        this(app, file, handler, doc, null);
    }

    /**
     * Takes a document already in memory, so nothing is parsed and newDocType is not set. The
     * frame is registered with the application only after all its fields are filled in.
     */
    public IsleFrame(IsleApplication app, File file,
                     ValidationErrorDialog handler, IsleDocument doc,
                     IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.handler = handler;
        this.setID();
        this.file = file;
        this.app = app;
        this.doc = doc;

        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;

        app.addFrame(this);
    }

    /**
     * Reads doc's doctype at once, so doc must not be null.
     */
    protected IsleFrame(IsleApplication app, File file, IsleDocument doc,
                        IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.setID();
        this.file = file;
        this.app = app;
        this.doc = doc;
        // The doctype as read, so the panels built before the opening frame sets it see it too
        this.oldDocType = doc.getDocType();

        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;

        app.addFrame(this);
    }

    /**
     * Leaves the shared handler as it is. Without an originator, getOriginator returns null.
     */
    public IsleFrame(IsleApplication app, IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.setID();
        this.app = app;
        this.app.addFrame(this);
        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        }
    }

    public IsleFrame(IsleApplication app, ValidationErrorDialog handler) {
        this(app, handler, null);
    }

    public IsleFrame(IsleApplication app, ValidationErrorDialog handler, IsleFrame originator) {
        this.setIconImage(this.SMALL_XML_FILE_ICON.getImage());
        this.handler = handler;
        this.setID();
        this.app = app;
        this.app.addFrame(this);
        if (originator != null) {
            this.setLocation(originator);
            this.originator = originator;
        } else
            originator = this;
    }

    /**
     * Every component added to the frame passes through here. An IslePanel gets this frame as its
     * parent before it is attached; for any other component the failed cast is caught and ignored.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        try {
            ((IslePanel) comp).setParent(this);
        } catch (ClassCastException e) {}
        super.addImpl(comp, constraints, index);
    }

    /**
     * Deriving classes shall override this method with their specific
     * implementation.
     */
    public abstract boolean checkChanged();

    /**
     * Keeps the chosen file when its path ends in ".xml" or when its last path element contains
     * any dot; otherwise it appends ".xml". For example, "notes" becomes "notes.xml", "notes.txt"
     * stays as is, and in "v1.0/notes" the dot in the directory name does not count, so the result
     * is "v1.0/notes.xml".
     */
    private File checkXMLExtension(File selectedFile) {
        String fileName = selectedFile.getPath();

        if (fileName.endsWith(".xml")) {
            return selectedFile;
        }

        if (selectedFile.getName().lastIndexOf('.') >= 0) {
            return selectedFile;
        }

        fileName = fileName + ".xml";
        selectedFile = new File(fileName);

        return selectedFile;
    }

    // File type codes: 4 session, 2 corpus, 3 sub-corpus, 1 anything else
    private byte determineFileType() {
        IsleNode node;
        // Checks the nodes in list order, and the first one named SESSION, CORPUS or SUB-CORPUS
        // decides the result. Nodes [A, CORPUS, SESSION] therefore give 2, while an empty list or
        // one without these names gives 1.
        Vector nodes = doc.getIsleNodes();
        for (int i = 0; i < nodes.size(); i++) {
            node = (IsleNode) nodes.elementAt(i);
            if (node.getName().equals("SESSION"))
                return 4;
            else if (node.getName().equals("CORPUS"))
                return 2;
            else if (node.getName().equals("SUB-CORPUS"))
                return 3;
        }

        return 1;
    }

    public abstract void doClear();

    public abstract IsleDocument doSave();

    /**
     * The frame event callbacks and propertyUpdated do nothing here; a subclass overrides the ones
     * it needs.
     */
    public void frameAdded(IsleFrameEvent event) {}

    public void frameRemoved(IsleFrameEvent event) {}

    public void frameSaved(IsleFrameEvent event) {}

    public IsleApplication getApplication() {
        return this.app;
    }

    /**
     * Called from the file-loading constructors with the code from determineFileType. It runs
     * while the superclass constructor is still executing, so fields set in a subclass constructor
     * body are not yet assigned.
     */
    protected abstract IsleFrame getDesiredFrame(byte type,
                                                 IsleFrame originator);

    protected abstract byte getEditorType();

    public ValidationErrorDialog getErrorHandler() {
        return handler;
    }

    public File getFile() {
        return this.file;
    }

    public String getFrameID() {
        return this.ID;
    }

    public IsleApplication getIsleApplication() {
        return this.app;
    }

    public IsleDocument getIsleDocument() {
        return this.doc;
    }

    public String getName() {
        return this.name;
    }

    public IsleFrame getOriginator() {
        return this.originator;
    }

    /**
     * With this default, save() and saveAs() read the "editor.unknown.save.directory" property
     * unless a subclass returns another type.
     */
    public String getSaveType() {
        return IsleFrame.SAVE_UNKNOWN;
    }

    /**
     * Walks the container tree depth-first. Each child that is a Container is searched first and
     * then, if it is an IslePanel, given this frame as parent. Every Swing JComponent is a
     * Container, so only plain AWT components end the descent.
     */
    private void getSubComponents(Container cont, int tab) {
        Component[] components = cont.getComponents();
        for (int i = 0; i < components.length; i++) {
            try {
                this.getSubComponents((Container) components[i], (tab + 1));
            } catch (ClassCastException e) {}
            try {
                ((IslePanel) components[i]).setParent(this);
            } catch (ClassCastException e) {}
        }
    }

    /**
     * Builds the doctype written on save from the previous one. save and saveAs pass oldDocType,
     * which can still be null for a frame that was not built from a document.
     */
    protected abstract DocumentType makeDocType(DocumentType doctype);

    /**
     * Parses the file into a new IsleDocument with the shared handler attached, replacing the
     * current document. It leaves the file field, the title and oldDocType unchanged.
     */
    public void open(File file)
    throws FileNotFoundException, ParserConfigurationException, IOException,
           SAXException {
        XmlFile xmlfile = new XmlFile(file);
        xmlfile.setErrorHandler(this.handler);
        this.doc = new IsleDocument(xmlfile);
        this.newDocType = this.doc.getDocType();
    }

    public void propertyUpdated(String propertyName) {}

    public int save() throws IOException {
        return save(getSaveType());
    }

    /**
     * Writes to the given file as is. Unlike the other save paths, it does not rebuild the doctype
     * and fires no frameSaved event. Returns SAVED.
     */
    public int save(File file) throws IOException {
        IsleDocument doc = doSave();
        doc.saveFile(file);
        setName(file.getName());
        this.file = file;

        // Stores the written file under the last-file property, as the chooser-driven save paths
        // also do.
        getApplication().setProperty("editor.startup.last.file", file);

        return SAVED;
    }

    /**
     * Returns SAVED when saved and CANCEL_OPTION when the dialog is cancelled. A chooser appears
     * only if the frame has no file yet. The start directory comes from a key such as
     * "editor.session.save.directory".
     */
    public int save(String saveType) throws IOException {
        // The document is built before any chooser appears, so doSave runs even if the user then
        // cancels.
        IsleDocument doc = doSave();

        if (this.file == null) {
            JFileChooser chooser = new JFileChooser();
            chooser.addChoosableFileFilter(new XmlFileFilter());
            File parentDir = (File) getIsleApplication()
                                .getProperty("editor." + saveType + ".save." +
                                             "directory");
            // If the directory property is missing, the chooser opens at its default location.
            if (parentDir != null)
                chooser.setCurrentDirectory(parentDir);

            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return CANCEL_OPTION;
            }

            this.file = chooser.getSelectedFile();
            this.file = this.checkXMLExtension(this.file);
            // The directory comes from the file as chosen; adding the extension does not change
            // it.
            parentDir = chooser.getSelectedFile().getParentFile();
            getIsleApplication().setProperty("editor." + saveType + ".save." +
                                             "directory",
                                             parentDir);
            getApplication().setProperty("editor.startup.last.file",
                                         this.file);
        }

        // The rebuilt doctype becomes the base for the next save before the file is written, so
        // oldDocType has already moved on even if saveFile throws.
        doc.setDocType(makeDocType(this.oldDocType));
        this.oldDocType = doc.getDocType();
        doc.saveFile(this.file);

        this.setName(this.file.getName());

        // frameSaved receives the new file name together with this frame's ID.
        IsleFrameEvent event = new IsleFrameEvent(this.file.getName(),
                                                  this.getFrameID());
        getApplication().frameSaved(event);

        return SAVED;
    }

    public int saveAs() throws IOException {
        return saveAs(getSaveType());
    }

    /**
     * Always asks for a file and returns SAVED or CANCEL_OPTION like save. The last-file property
     * stores the file as written, with the added ".xml".
     */
    public int saveAs(String saveType) throws IOException {
        // Unlike save, the chooser opens even when a file is already set. Cancelling leaves the
        // file, the properties and oldDocType untouched, but doSave has still run.
        IsleDocument doc = doSave();

        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new XmlFileFilter());
        File parentDir = (File) getIsleApplication()
                            .getProperty("editor." + saveType + ".save." +
                                         "directory");
        if (parentDir != null)
            chooser.setCurrentDirectory(parentDir);

        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.file = chooser.getSelectedFile();
            parentDir = chooser.getSelectedFile().getParentFile();
            getIsleApplication().setProperty("editor." + saveType + ".save." +
                                             "directory",
                                             parentDir);
            // The directory property is recorded before the extension check, from the file as
            // chosen.
            this.file = this.checkXMLExtension(this.file);
            doc.setDocType(makeDocType(this.oldDocType));
            this.oldDocType = doc.getDocType();
            doc.saveFile(this.file);

            this.setName(this.file.getName());

            IsleFrameEvent event = new IsleFrameEvent(this.file.getName(),
                                                      this.getFrameID());
            getApplication().frameSaved(event);

            getApplication().setProperty("editor.startup.last.file",
                                         this.file);
            return SAVED;
        } else
            return CANCEL_OPTION;
    }

    /**
     * Replaces the shared handler for all frames and, when a document is loaded, attaches it to
     * that document as well. The loading constructor that creates its own dialog calls this before
     * open, while doc is still null, so only the field is set then.
     */
    public void setErrorHandler(ValidationErrorDialog handler) {
        this.handler = handler;
        if (this.doc != null)
            this.doc.setErrorHandler(this.handler);
    }

    public void setFile(File file) {
        this.file = file;
        this.setName(file.getName());
    }

    private void setID() {
        // The ID is "IMDIFRAME" followed by the current time in milliseconds; save and saveAs send
        // it in the frameSaved event.
        this.ID = "IMDIFRAME" + System.currentTimeMillis();
    }

    public void setIsleApplication(IsleApplication app) {
        this.app = app;
    }

    /**
     * Places this window 15 pixels to the right of and below the given frame, using the given
     * frame's size to test the screen edge. Each axis that would run off the screen snaps to 0 on
     * its own. Example: on a screen 1280 pixels wide, a frame 300 wide at x 1000 gives 1015, which
     * exceeds 980, so x becomes 0 while y can still move down.
     */
    public void setLocation(IsleFrame frame) {

        Dimension ourSize = frame.getSize();
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        Point framePos = frame.getLocation();
        int newX = (int) framePos.getX() + 15;
        int newY = (int) framePos.getY() + 15;

        if (newX > size.getWidth() - ourSize.getWidth()) {
            newX = 0;
        }
        if (newY > size.getHeight() - ourSize.getHeight()) {
            newY = 0;
        }

        this.setLocation(new Point(newX, newY));
    }

    /**
     * Overrides Component.setName, so the name kept here is the document name. It also sets the
     * title to the application name followed by the name in brackets, which needs app to be set.
     */
    public void setName(String name) {
        this.name = name;
        this.setTitle(this.app.getName() + " [" + name + "]");
    }

    /**
     * After showing the window, walks down from the frame's own children, which in Swing is the
     * root pane, through the layered and content panes. This way IslePanels nested in other
     * containers, which addImpl never saw, also get this frame as parent.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {
            try {
                this.getSubComponents((Container) components[i], 1);
            } catch (ClassCastException e) {}
            try {
                ((IslePanel) components[i]).setParent(this);
            } catch (ClassCastException e) {}
        }
    }
}
