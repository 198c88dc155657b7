package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;

import javax.swing.JTextField;

import nl.zendatix.isle.Gui;

import org.junit.Test;

public class URIFieldTest {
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
}
