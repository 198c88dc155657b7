/*
 * Checks that LookAheadComboPanel narrows its combo box to the languages whose names start with
 * the typed text. It also checks that a language added to the priority list is offered first. Keys
 * are sent as key events through type, and the offered entries are read back with items while the
 * panel sits in a visible frame. The language data comes from the EthnologueList files, loaded by
 * name.
 */
package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import nl.zendatix.isle.Gui;

import nl.zendatix.isle.util.EthnologueList;
import nl.zendatix.isle.util.LanguageList;
import nl.zendatix.isle.util.LanguagePriorityList;
import nl.zendatix.isle.xml.IsleAttribute;

import org.junit.Test;

public class LookAheadTest {
    /** Key events as the user's keys give them, on the event dispatch thread. */
    static void type(final java.awt.Component field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (char c : text.toCharArray()) {
                    int code = KeyEvent.getExtendedKeyCodeForChar(c);
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, c));
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, c));
                }
            }
        });
    }

    /**
     * Copies the box's entries in order, so they can be compared with an Arrays.asList of the
     * expected names.
     */
    static List<Object> items(JComboBox box) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < box.getItemCount(); i++) items.add(box.getItemAt(i));
        return items;
    }

    @Test
    public void typingTheFirstLettersOffersTheMatchingLanguages() throws Exception {
        LanguagePriorityList languages = new LanguagePriorityList(new EthnologueList("languages.obj"),
            new EthnologueList("alternatives.obj"), new LanguageList());
        LookAheadComboPanel name = new LookAheadComboPanel(new IsleAttribute("NAME", ""), "Name:", languages);
        JFrame frame = new JFrame();
        frame.add(name);
        frame.pack();
        frame.setVisible(true);
        JComboBox box = Gui.first(name, JComboBox.class);
        // The box's editor must be the LookAheadTextField for typed keys to reach it, or the cast
        // fails.
        LookAheadTextField field = (LookAheadTextField) box.getEditor();

        // Typing "du" leaves only Dutch. A backspace followed by "a" gives "da" and only Danish,
        // so the offer is rebuilt after every key, deletions included.
        type(field, "du");
        assertEquals("du", field.getText());
        assertEquals(java.util.Arrays.asList("Dutch"), items(box));
        type(field, "\b");
        type(field, "a");
        assertEquals("da", field.getText());
        assertEquals(java.util.Arrays.asList("Danish"), items(box));
        // Choosing the only offered entry becomes the panel's selected item.
        box.setSelectedIndex(0);
        assertEquals("Danish", name.getSelectedItem());

        // a name the user chose before comes first, as it was stored, and its ID is found
        languages.addLanguage("Dutch");
        // The field is cleared so the next "du" is typed from an empty start.
        field.setText("");
        type(field, "du");
        assertEquals("Dutch", items(box).get(0));
        // The first offered name, looked up in languages.obj, gives the ID "nld".
        assertEquals("nld", new EthnologueList("languages.obj").getID((String) items(box).get(0)));
        // a list that is not shipped is empty
        assertEquals(0, new EthnologueList("dialects.obj").size());
        frame.dispose();
    }
}
