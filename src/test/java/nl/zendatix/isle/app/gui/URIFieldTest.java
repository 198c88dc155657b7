/*
 * Tests how URIField treats a file against its base URL, and which folder its Browse button opens
 * in. The first test puts makeText's text for a file outside the base back into the text field,
 * then reads the URL and path. The second test clicks the button on the event thread and polls the
 * open windows for the file chooser.
 */
package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nl.zendatix.isle.Gui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class URIFieldTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browsingToAFileOutsideTheBaseGivesTheFileItsOwnUrl() throws Exception {
        // built as TestApp builds it
        URIField field = new URIField(new URL("file:/U:/JavaDocs/file.xml"), "[Global]/", new URL("file:/U:/JavaDocs/"));
        File chosen = new File("/tmp/t1/s1.xml");
        // what Browse does with the chosen file
        Gui.first(field, JTextField.class).setText(field.makeText(chosen));
        assertEquals("file:/tmp/t1/s1.xml", field.getURL().toString());
        assertEquals("tmp/t1/s1.xml", field.getPath());
    }

    @Test
    public void browseOpensInTheFolderOfTheField() throws Exception {
        // a prefix folder, as the Prefixes preferences show it
        File folder = tmp.newFolder("media");
        final URIField field = new URIField(folder.toURI().toURL(), "", null, true);
        field.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The click goes through invokeLater, so the test thread stays free to look for the
        // chooser while it is open.
        SwingUtilities.invokeLater(() -> Gui.first(field, JButton.class).doClick());
        JFileChooser chooser = null;
        // Polls every 100 ms for about ten seconds. If no chooser shows, chooser stays null and
        // the next line fails.
        for (int i = 0; chooser == null && i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && !Gui.find(w, JFileChooser.class).isEmpty()) chooser = Gui.first(w, JFileChooser.class);
        }
        File shown = chooser.getCurrentDirectory();
        // The chooser is closed before the assertion, so a failing check does not leave it open.
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
        // Canonical files are compared so that different spellings of the same folder count as
        // equal.
        assertEquals(folder.getCanonicalFile(), shown.getCanonicalFile());
    }
}
