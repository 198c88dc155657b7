/*
 * Runs EthnologueListParser on two small input files in a temporary folder, then checks the object
 * files it writes: languages.obj, alternatives.obj and dialects.obj. Input lines give a language
 * with its ID in brackets, an alternative name for a language, or a dialect of one. The parser
 * works on background threads, so the test waits for them before reading. read turns each written
 * file back into a LanguageList.
 */
package nl.zendatix.isle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EthnologueListParserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads objects until the EOFException that marks the end of the stream, adding each to the
     * list in file order.
     */
    static LanguageList read(File file) throws Exception {
        LanguageList list = new LanguageList();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            while (true) list.addElement(in.readObject());
        } catch (EOFException end) {
            in.close();
        }
        return list;
    }

    @Test
    public void theWrittenListsFindEveryLanguageWhateverTheInputOrder() throws Exception {
        File in = tmp.newFolder("in");
        FileWriter w = new FileWriter(new File(in, "D.txt"));
        w.write("Zulu [zul] lang, South Africa\nNederlands alt for Dutch [nld]\nTurkish [tur] lang, Turkey\n"
            + "Flemish dial of Dutch [nld]\nDutch [nld] lang, Netherlands\nDeutsch alt for German [deu]\n");
        w.close();
        w = new FileWriter(new File(in, "AAAM.txt"));
        w.write("Swahili [swh] lang, Tanzania\nGerman [deu] lang, Germany\nAmharic [amh] lang, Ethiopia\n"
            + "Kiswahili alt for Swahili [swh]\nBasque [eus] lang, Spain\n");
        w.close();
        File out = tmp.newFolder("out");
        // The arguments are the input folder and the output folder, each ending in a slash.
        new EthnologueListParser(new String[] {in.getPath() + "/", out.getPath() + "/"});
        // each file is read on a thread of its own, which starts the next; the last one writes
        File last = new File(out, "dialects.obj");
        // Waits up to 30 seconds, checking every 50 ms, until dialects.obj exists and no thread
        // named "filethread" is alive.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            boolean reading = false;
            for (Thread t : Thread.getAllStackTraces().keySet())
                reading |= t.getName().equals("filethread") && t.isAlive();
            if (last.exists() && !reading) break;
        }
        LanguageList languages = read(new File(out, "languages.obj"));
        // Ten is the seven lang lines plus the three alternative names, spread over both files;
        // the dialect Flemish is not among them.
        assertEquals(10, languages.size());
        for (int i = 0; i < languages.size(); i++) {
            Language l = (Language) languages.elementAt(i);
            // Each name's ID is found again by its name, and its first two letters give a context
            // set that contains it, whatever file or line order it came from.
            assertEquals(l.getName(), l.getID(), languages.getID(l.getName()));
            assertTrue(l.getName(), languages.getContextSet(l.getName().substring(0, 2)).contains(l.getName()));
        }
        // The alternative name Deutsch is among the languages too, and it is what the prefix "de"
        // gives.
        assertEquals("Deutsch", languages.getContext("de"));
        LanguageList alternatives = read(new File(out, "alternatives.obj"));
        assertEquals("nld", alternatives.getID("Nederlands"));
        assertEquals("swh", alternatives.getID("Kiswahili"));
        // Flemish goes to dialects.obj with Dutch's ID.
        assertEquals("nld", read(new File(out, "dialects.obj")).getID("Flemish"));
    }
}
