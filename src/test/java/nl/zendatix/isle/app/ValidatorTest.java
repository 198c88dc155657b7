/*
 * Checks that Validator's window fills its directory tree from a folder and, once a file is
 * chosen, shows its text and counts its errors. Listeners on the tree model and on the editor's
 * document record, for every insertion, whether it ran on the event dispatch thread. The tree and
 * text fill in after the calls that start them return, so the test polls through await instead of
 * asserting at once.
 */
package nl.zendatix.isle.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import nl.zendatix.isle.Gui;
import nl.zendatix.isle.app.gui.DirectoryView;
import nl.zendatix.isle.app.gui.ValidatorErrorPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class ValidatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    static void write(File file, String text) throws Exception {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /** Waits until the condition, read on the event thread, holds. */
    static void await(final java.util.function.BooleanSupplier condition) throws Exception {
        // A one-element array lets the lambda, which runs on the event thread, hand its result
        // back to this loop; invokeAndWait returns only after the write.
        final boolean[] done = {false};
        while (!done[0]) {
            Thread.sleep(100);
            // The condition is read on the event thread so it sees Swing state between updates;
            // this loop has no bound of its own, and the Timeout rule ends a wait that never
            // succeeds.
            SwingUtilities.invokeAndWait(() -> done[0] = condition.getAsBoolean());
        }
    }

    @Test
    public void aFolderFillsTheTreeAndAChosenFileItsTextAndErrorsOnTheEventThread() throws Exception {
        File dir = tmp.newFolder("d");
        new DTDPutter(dir);
        String head = "<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\">\n";
        write(new File(dir, "bad.xml"), head + "<METATRANSCRIPT>\n<BOGUS/></METATRANSCRIPT>\n");
        write(new File(dir, "good.xml"), head + "<METATRANSCRIPT><SESSION NAME=\"s\"/></METATRANSCRIPT>\n");

        Validator validator = new Validator();
        // A Vector, because it is written by listeners on the event thread and read by the test
        // thread.
        final List<Boolean> onEventThread = new Vector<Boolean>();
        final JTree tree = Gui.first(Gui.first(validator, DirectoryView.class), JTree.class);
        tree.getModel().addTreeModelListener(new TreeModelListener() {
            public void treeNodesInserted(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { }
        });
        validator.xmlEd.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
            public void removeUpdate(DocumentEvent e) { }
            public void changedUpdate(DocumentEvent e) { }
        });
        // what Validator(folder) and Browse do with a folder
        Gui.first(validator, DirectoryView.class).addFile(dir);
        // Row 0 is the folder and rows 1 and 2 are its two XML files, in an order the test does
        // not rely on.
        await(() -> tree.getRowCount() == 3);
        // Picks whichever of rows 1 and 2 shows bad.xml.
        final TreePath bad = tree.getPathForRow(tree.getPathForRow(1).getLastPathComponent().toString().equals("bad.xml") ? 1 : 2);
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(bad));
        await(() -> validator.xmlEd.getText().contains("BOGUS"));
        // Choosing bad.xml must leave two errors in the validator's error panel.
        assertEquals(2, Gui.first(validator, ValidatorErrorPanel.class).getNrErrors());
        // Four insertion events in all, counting both the tree's and the document's, and every one
        // must have come from the event dispatch thread.
        assertEquals(4, onEventThread.size());
        assertTrue(onEventThread.toString(), !onEventThread.contains(false));
        validator.dispose();
    }
}
