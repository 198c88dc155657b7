/*
 * Checks that cancelling an editor's preferences dialog puts back the stored preferences. This
 * covers the start-up editor radio buttons and the custom-prefixes check box, along with the URI
 * field that the check box enables. The radio helper finds a button by its exact text.
 */
package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import nl.zendatix.isle.Gui;
import nl.zendatix.isle.app.dobes.Editor;

import org.junit.Test;

public class PreferencesTest {
    static JRadioButton radio(PreferencesDialog dialog, String text) {
        // A missing button fails with its text, so the label that was not found is named.
        for (JRadioButton b : Gui.find(dialog.getContentPane(), JRadioButton.class)) if (b.getText().equals(text)) return b;
        throw new AssertionError(text);
    }

    @Test
    public void cancelPutsBackWhatIsStored() throws Exception {
        Editor app = Gui.editor();
        PreferencesDialog dialog = app.getPreferencesDialog();
        // nothing stored: the start-up choice asks, and the custom prefixes are used
        radio(dialog, "Open a Corpus Editor.").doClick();
        PrefixesPreferencesPanel prefixes = Gui.first(dialog.getContentPane(), PrefixesPreferencesPanel.class);
        Gui.first(prefixes, JCheckBox.class).doClick();
        // Both changes must be undone: the "Ask the User" choice comes back and the check box is
        // ticked again.
        dialog.doCancel();
        assertTrue(radio(dialog, "Ask the User which Editor to Open.").isSelected());
        assertTrue(Gui.first(prefixes, JCheckBox.class).isSelected());
        // The second URIField follows the check box and is enabled again.
        assertTrue(Gui.find(prefixes, URIField.class).get(1).isEnabled());
        Gui.last(app).dispose();
    }
}
