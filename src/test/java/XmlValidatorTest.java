/*
 * Tests the command-line XmlValidator by capturing what its main method prints for a file or for a
 * folder. A valid file prints nothing, and a folder run reports the invalid file in its subfolder
 * without naming the valid one. DTDPutter is constructed on each folder whose files must find
 * their DTD, and the second test leaves it out on purpose.
 */
import nl.zendatix.isle.app.DTDPutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlValidatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * System.out is swapped for a buffer and put back in finally even if main throws, so later
     * output is not lost.
     */
    static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            XmlValidator.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\">\n";

    @Test
    public void reportsTheBadFileOfAFolderAndNothingForTheGoodOne() throws Exception {
        File dir = tmp.getRoot();
        new DTDPutter(dir);
        write(dir, "good.xml", HEAD + "<METATRANSCRIPT VERSION=\"1\"><SESSION NAME=\"s\"/></METATRANSCRIPT>");
        File sub = tmp.newFolder("sub");
        new DTDPutter(sub);
        write(sub, "bad.xml", HEAD + "<METATRANSCRIPT>\n<BOGUS/></METATRANSCRIPT>");
        assertEquals("", run(new File(dir, "good.xml").getPath()));
        String out = run(dir.getPath());
        assertTrue(out, out.contains("Element type \"BOGUS\" must be declared.") && out.contains("line: 4"));
        // The DTD file placed in the folder must not be reported as a file to check.
        assertTrue(out, out.contains("bad.xml") && !out.contains("good.xml") && !out.contains("metatranscript.dtd"));
    }

    @Test
    public void reportsAFileWhoseDtdIsMissing() throws Exception {
        File f = write(tmp.getRoot(), "nodtd.xml", HEAD + "<METATRANSCRIPT/>");
        String out = run(f.getPath());
        // Without DTDPutter the DTD is absent, and the validator reports this as a fatal error
        // that names the DTD file.
        assertTrue(out, out.startsWith("Fatal Error:") && out.contains("metatranscript.dtd"));
    }
}
