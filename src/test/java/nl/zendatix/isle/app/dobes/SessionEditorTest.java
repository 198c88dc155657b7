/*
 * Drives the session and corpus editors through their frames as a user would and checks what they
 * write and read back. Helper threads poll the open windows and answer file choosers or press
 * dialog buttons on the event thread, because the test thread stays blocked inside the action that
 * showed a modal dialog. Saved files are compared through canonical, which reduces a document to
 * sorted attributes and non-blank text, so a save can be matched against the file it came from.
 * The tests cover round trips of text and dates, failed saves, files that do not exist, DTD public
 * ids, entity prefix policies and row editing.
 */
package nl.zendatix.isle.app.dobes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.JTextArea;

import nl.zendatix.isle.Gui;
import nl.zendatix.isle.app.SmallValidator;
import nl.zendatix.isle.app.gui.AttributeTextFieldPanel;
import nl.zendatix.isle.app.gui.DateTextField;
import nl.zendatix.isle.app.gui.InformantNodeListPanel;
import nl.zendatix.isle.app.gui.IsleFrame;
import nl.zendatix.isle.app.gui.LanguagesNodeListPanel;
import nl.zendatix.isle.app.gui.ListedNodeDialog;
import nl.zendatix.isle.app.gui.MediaFileNodeListPanel;
import nl.zendatix.isle.app.gui.SimpleKeysNodeListPanel;
import nl.zendatix.isle.xml.DocumentType;
import nl.zendatix.isle.xml.Entities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SessionEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** A failing open shows a modal message, which would hold the test forever. */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    @Test
    public void aSessionSavedOnAFreshStartOpensAgainWithItsText() throws Exception {
        Editor app = Gui.editor();
        IsleFrame frame = Gui.last(app);
        assertTrue(frame instanceof SessionEditorFrame);
        // Non-ASCII text, including a character outside the Basic Multilingual Plane, must survive
        // saving and reopening unchanged.
        Gui.first(frame, AttributeTextFieldPanel.class).setText("Caf\u00e9 \u014bgb\u0259");
        Gui.first(frame, JTextArea.class).setText("D\u00e9scription \u00fc \uD83D\uDE00");
        // the Recording Date typed key by key into the empty field
        final DateTextField date = Gui.first(frame, DateTextField.class);
        // replaceSelection on the event thread acts like typing one key at a time; the field turns
        // "12mar2021" into "20210312", which is year, month and then day.
        SwingUtilities.invokeAndWait(() -> {
            for (char key : "12mar2021".toCharArray()) date.replaceSelection(String.valueOf(key));
        });
        assertEquals("20210312", date.getText());
        // a cancelled Save As lists no file among the recent ones
        answerSaveDialog(null);
        ((SessionEditorFrame) frame).actionPerformed(new ActionEvent(frame, 0, "SAVE AS"));
        // Save As with the name typed without .xml; the next start's "Last File Saved" is the file written
        answerSaveDialog(new File(tmp.getRoot(), "s1"));
        ((SessionEditorFrame) frame).actionPerformed(new ActionEvent(frame, 0, "SAVE AS"));
        // Save As adds ".xml" to the name typed without it, so "s1" becomes s1.xml.
        File file = new File(tmp.getRoot(), "s1.xml");
        assertEquals(file, app.getProperty("editor.startup.last.file"));
        // The cancelled Save As must not have put a null entry into the recent files list.
        assertTrue(!((Vector) app.getProperty("editor.recent")).contains(null));

        // Constructing the frame opens the file in a new frame, which Gui.last then picks up.
        new SessionEditorFrame(app, file);
        IsleFrame reopened = Gui.last(app);
        assertEquals("s1.xml", reopened.getName());
        assertEquals("Caf\u00e9 \u014bgb\u0259", Gui.first(reopened, AttributeTextFieldPanel.class).getText());
        assertEquals("D\u00e9scription \u00fc \uD83D\uDE00", Gui.first(reopened, JTextArea.class).getText());
        assertEquals("20210312", Gui.first(reopened, DateTextField.class).getText());
        // Saving placed metatranscript.dtd beside the file, which is what lets SmallValidator
        // check it below.
        assertTrue(new File(tmp.getRoot(), "metatranscript.dtd").exists());

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            // SmallValidator prints nothing for a valid file; System.out is captured and restored
            // in finally.
            new SmallValidator(file.getPath());
        } finally {
            System.setOut(old);
        }
        assertEquals("", out.toString());
        frame.dispose();
        reopened.dispose();
    }

    /** Answers the save dialog that comes next with the file, or cancels it, as a user does, until it is gone. */
    static void answerSaveDialog(final File file) {
        // Started before the action that shows the dialog, since that action blocks the test
        // thread until the dialog closes.
        new Thread() {
            public void run() {
                JFileChooser answered = null;
                // answered stays null until a chooser appears; after that the loop runs until that
                // chooser stops showing, so one call answers one dialog.
                while (answered == null || answered.isShowing()) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && !Gui.find(w, JFileChooser.class).isEmpty()) {
                            // The answer runs on the event thread through invokeLater, as Swing
                            // components must be touched there.
                            final JFileChooser chooser = answered = Gui.first(w, JFileChooser.class);
                            SwingUtilities.invokeLater(() -> {
                                if (file == null) chooser.cancelSelection();
                                else { chooser.setSelectedFile(file); chooser.approveSelection(); }
                            });
                        }
                    try { Thread.sleep(200); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
    }

    /** Clicks, on the dialogs that come next, the buttons with these texts in turn, as a user does. */
    static List<String> click(final String... buttons) {
        final List<String> clicked = new Vector<String>();
        new Thread() {
            public void run() {
                // Up to 150 rounds of 200 ms, about 30 seconds; only the next expected text can
                // match, so buttons are pressed in the order given.
                for (int tries = 0; clicked.size() < buttons.length && tries < 150; tries++) {
                    for (Window w : Window.getWindows())
                        for (final JButton b : w.isShowing() && w instanceof Dialog ? Gui.find(w, JButton.class) : new Vector<JButton>())
                            if (clicked.size() < buttons.length && b.getText().equals(buttons[clicked.size()])) {
                                // Recorded before the click runs; the caller compares this list
                                // with what it expected.
                                clicked.add(b.getText());
                                SwingUtilities.invokeLater(b::doClick);
                            }
                    try { Thread.sleep(200); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
        // Returned at once and filled by the thread; the caller reads it after the blocking action
        // has returned.
        return clicked;
    }

    @Test
    public void aFailedSaveIsShownAndCancelKeepsTheFrameOpen() throws Exception {
        Editor app = Gui.editor();
        IsleFrame other = Gui.last(app);
        // A session frame and a corpus frame go through the same steps.
        for (IsleFrame frame : new IsleFrame[] {new SessionEditorFrame(app), new CorpusEditorFrame(app)}) {
            int frames = app.getNumberOfFrames();
            // The folders in this path do not exist, so every save to it fails.
            frame.setFile(new File(tmp.getRoot(), "no/such/folder/s.xml"));
            // Closing asks whether to save, answered "Yes", and the failed save is then reported,
            // answered "OK".
            List<String> clicked = click("Yes", "OK");
            ((java.awt.event.ActionListener) frame).actionPerformed(new ActionEvent(frame, 0, "CLOSE"));
            assertEquals(Arrays.asList("Yes", "OK"), clicked);
            // A plain Save shows only the failure message.
            clicked = click("OK");
            ((java.awt.event.ActionListener) frame).actionPerformed(new ActionEvent(frame, 0, "SAVE"));
            assertEquals(Arrays.asList("OK"), clicked);
            clicked = click("Cancel");
            // A window-closing event answered with "Cancel" must keep the frame open and the
            // editor's frame count unchanged.
            frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
            assertEquals(Arrays.asList("Cancel"), clicked);
            assertEquals(frames, app.getNumberOfFrames());
            assertTrue(frame.isVisible());
            frame.dispose();
            app.removeFrame(frame);
        }
        other.dispose();
    }

    @Test
    public void aMissingFileIsReportedAndNothingIsWrittenBesideIt() throws Exception {
        try {
            // Opening a file that does not exist throws FileNotFoundException from the
            // constructor.
            new SessionEditorFrame(Gui.editor(), new File(tmp.getRoot(), "nosuch.xml"));
            fail();
        } catch (FileNotFoundException e) {
        }
        // The folder must still be empty, so nothing, not even a DTD, was written beside the file.
        assertEquals(0, tmp.getRoot().list().length);
    }

    /** Writes the file into a folder without the DTD and opens it as DobesSessionEditor does. */
    IsleFrame open(String name, String text) throws Exception {
        // Nothing puts the DTD in this folder, and the path is handed to the editor as a start
        // argument.
        File file = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
        return Gui.last(Gui.editor(file.getPath()));
    }

    @Test
    public void aPlainValidFileWithoutItsDtdOpensAndSavesWithItsPublicId() throws Exception {
        IsleFrame frame = open("plain.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE METATRANSCRIPT PUBLIC \"-//Example//DTD Meta 2//EN\" \"metatranscript.dtd\">\n"
                + "<METATRANSCRIPT><SESSION NAME=\"Plain\"><DESCRIPTION>x</DESCRIPTION></SESSION></METATRANSCRIPT>\n");
        assertEquals("plain.xml", frame.getName());
        assertEquals("Plain", Gui.first(frame, AttributeTextFieldPanel.class).getText());
        // The frame keeps the system id and the public id of the file's DOCTYPE, and saving writes
        // the public id out again.
        assertEquals("metatranscript.dtd", ((DobesFrame) frame).getDocumentType().getSystemId());
        assertEquals("-//Example//DTD Meta 2//EN", ((DobesFrame) frame).getDocumentType().getPublicId());
        assertTrue(new String(Files.readAllBytes(saveTo(frame, "again.xml").toPath()), "UTF-8").contains("-//Example//DTD Meta 2//EN"));
        frame.dispose();
    }

    @Test
    public void thePrefixPolicyDecidesWhichEntitiesAreWrittenAndRead() throws Exception {
        // The internal subset declares both prefixes itself, and the apostrophe in infofilePrefix
        // must come back unchanged.
        DobesFrame frame = (DobesFrame) open("own.xml", "<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\" [<!ENTITY globalPrefix \"file:/own/\">"
                + "<!ENTITY infofilePrefix \"O'Brien/\">]>\n"
                + "<METATRANSCRIPT><SESSION NAME=\"s\"/></METATRANSCRIPT>\n");
        Editor app = (Editor) frame.getApplication();
        DocumentType old = frame.getDocumentType();
        assertEquals("file:/own/", old.getEntities().get("globalPrefix"));
        assertEquals("O'Brien/", old.getEntities().get("infofilePrefix"));
        // Application-wide prefixes, which the policy below weighs against the document's own
        // entities.
        app.setProperty("prefix.global", new URL("file:/data/"));
        app.setProperty("prefix.media", new URL("file:/data/media/"));

        // no policy set acts as if_undefined
        assertEquals(old, frame.makeDocType(old));
        // With no policy set, the document's own globalPrefix wins over the property.
        assertEquals(new URL("file:/own/"), frame.getPrefix("prefix.global"));
        // Without a DOCTYPE, mediafilePrefix is made relative to the global prefix:
        // file:/data/media/ under file:/data/ gives "media/".
        assertEquals("media/", frame.makeDocType(null).getEntities().get("mediafilePrefix"));
        app.setProperty("prefix.policy", "if_undefined");
        assertEquals(old, frame.makeDocType(old));
        // A DOCTYPE without entities gets globalPrefix from the property under if_undefined.
        assertEquals("file:/data/", frame.makeDocType(new DocumentType("", "m.dtd", new Entities())).getEntities().get("globalPrefix"));
        app.setProperty("prefix.policy", "always");
        // Under always, the property replaces the document's own globalPrefix.
        assertEquals("file:/data/", frame.makeDocType(old).getEntities().get("globalPrefix"));
        assertEquals(new URL("file:/data/"), frame.getPrefix("prefix.global"));
        app.setProperty("prefix.policy", "never");
        // Under never no DOCTYPE is made, and getPrefix falls back to the document's own entity.
        assertEquals(null, frame.makeDocType(null));
        assertEquals(new URL("file:/own/"), frame.getPrefix("prefix.global"));
        frame.dispose();
    }

    /** Elements, attributes and text of a file, its entities expanded; the save date and version left out. */
    static String canonical(File file) throws Exception {
        StringBuilder out = new StringBuilder();
        // The default factory expands entity references, so prefixes declared as entities appear
        // as their text.
        canonical(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), "", out);
        return out.toString();
    }

    static void canonical(Node node, String indent, StringBuilder out) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            // Text that is only whitespace is skipped, so indentation does not count, while other
            // text is kept as it is.
            if (node.getNodeValue().trim().length() > 0) out.append(indent).append('"').append(node.getNodeValue()).append("\"\n");
            return;
        }
        // Comments, processing instructions and other node kinds are left out.
        if (node.getNodeType() != Node.ELEMENT_NODE) return;
        // A TreeMap sorts attributes by name, so their order in the file does not count.
        TreeMap<String, String> attributes = new TreeMap<String, String>();
        NamedNodeMap map = node.getAttributes();
        for (int i = 0; i < map.getLength(); i++) attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
        // DATE and VERSION are dropped only on the root element.
        if (node.getNodeName().equals("METATRANSCRIPT")) {
            attributes.remove("DATE");
            attributes.remove("VERSION");
        }
        out.append(indent).append(node.getNodeName()).append(' ').append(attributes).append('\n');
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) canonical(child, indent + "  ", out);
    }

    /** Copies a file of the test data into the folder. */
    File copy(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Test files are read from the root of the classpath, and Files.copy fails if the target
        // already exists.
        Files.copy(getClass().getResourceAsStream("/" + name), file.toPath());
        return file;
    }

    File saveTo(IsleFrame frame, String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        frame.setFile(file);
        // setFile only changes where the frame saves; save then writes the file, and the test
        // expects 100 back.
        assertEquals(100, frame.save());
        return file;
    }

    @Test
    public void everyValueOfAFullSessionComesBackAfterSaveAndReopen() throws Exception {
        File f1 = copy("full-session.xml");
        Editor app = Gui.editor(f1.getPath());
        IsleFrame frame = Gui.last(app);
        File f2 = saveTo(frame, "f2.xml");
        // opened from the corpus editor's File > Open, it comes up in a session frame
        new CorpusEditorFrame(app, f2);
        IsleFrame again = Gui.last(app);
        assertTrue(again instanceof SessionEditorFrame);
        // Recent Files is the third item from the end of the first menu.
        JMenu file = again.getJMenuBar().getMenu(0), recent = (JMenu) file.getItem(file.getItemCount() - 3);
        assertEquals("Recent Files", recent.getText());
        // The menu holds one item for each entry of the recent list.
        assertEquals(((Vector) again.getApplication().getProperty("editor.recent")).size(), recent.getItemCount());
        File f3 = saveTo(again, "f3.xml");
        // The file must match itself across two rounds of saving and reopening, f1 to f2 and f2 to
        // f3.
        assertEquals(canonical(f1), canonical(f2));
        assertEquals(canonical(f2), canonical(f3));

        // showing an informant's dialog hands its panels the frame again; its languages stay two
        ListedNodeDialog informant = (ListedNodeDialog) Gui.first(again, InformantNodeListPanel.class).getAllRows().get(0);
        LanguagesNodeListPanel languages = Gui.first(informant.getContentPanel(), LanguagesNodeListPanel.class);
        // setParent hands the frame to the languages panel again, and its two languages must not
        // be doubled.
        languages.setParent(again);
        assertEquals(2, languages.getListSize());
        frame.dispose();
        again.dispose();
    }

    static JButton button(java.awt.Container c, String text) {
        // Returns the first button with that text; an AssertionError names the text when none is
        // found.
        for (JButton b : Gui.find(c, JButton.class)) if (b.getText().equals(text)) return b;
        throw new AssertionError(text);
    }

    @Test
    public void rowsAreEditedAndRemovedWhereTheUserPoints() throws Exception {
        IsleFrame frame = Gui.last(Gui.editor(copy("full-session.xml").getPath()));
        // a media file row edited and confirmed keeps its place and values
        final MediaFileNodeListPanel media = Gui.first(frame, MediaFileNodeListPanel.class);
        final JTable files = Gui.first(media, JTable.class);
        Object url = files.getValueAt(0, 0);
        List<String> clicked = click("OK");
        final boolean[] closed = {false};
        // Edit... shows a modal dialog, so doClick returns only after the click thread presses
        // "OK"; closed is set once it has returned.
        SwingUtilities.invokeLater(() -> { files.setRowSelectionInterval(0, 0); button(media, "Edit...").doClick(); closed[0] = true; });
        // Waits up to 100 rounds of 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && !closed[0]; i++) Thread.sleep(100);
        assertTrue("the row dialog stayed open", closed[0]);
        assertEquals(Arrays.asList("OK"), clicked);
        assertEquals(1, files.getRowCount());
        assertEquals(url, files.getValueAt(0, 0));
        // a key added below the highlighted one leaves the highlighted one to Remove
        final SimpleKeysNodeListPanel keys = Gui.first(frame, SimpleKeysNodeListPanel.class);
        final JTable table = Gui.first(keys, JTable.class);
        // Add... puts the new row below row 0, which stays highlighted, so Remove takes row 0;
        // this leaves two rows with "topic" gone and "place" at row 1.
        SwingUtilities.invokeAndWait(() -> { table.setRowSelectionInterval(0, 0); button(keys, "Add...").doClick(); button(keys, "Remove").doClick(); });
        assertEquals(2, table.getRowCount());
        assertTrue(!"topic".equals(table.getValueAt(0, 0)) && "place".equals(table.getValueAt(1, 0)));
        frame.dispose();
    }

    @Test
    public void aCorpusOpensLockedOnItsSessionReferencesAndSavesThemAgain() throws Exception {
        File f1 = copy("corpus.xml");
        IsleFrame frame = Gui.last(Gui.editor(f1.getPath()));
        assertTrue(frame instanceof CorpusEditorFrame);
        // The first combo box of a corpus frame shows its kind: "Session references", disabled, so
        // the kind cannot be changed.
        JComboBox kind = Gui.first(frame, JComboBox.class);
        assertEquals("Session references", kind.getSelectedItem());
        assertTrue(!kind.isEnabled());
        // A corpus must save back to a file equal to the one opened.
        assertEquals(canonical(f1), canonical(saveTo(frame, "f2.xml")));
        frame.dispose();
    }
}
