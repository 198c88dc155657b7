package nl.zendatix.isle.app.gui;

import javax.swing.ImageIcon;

/**
 * Default PreferencesPanel. Doesn't do anything.
 */
public class DefaultPreferencesPanel extends PreferencesPanel {

    /**
     * Constructor
     */
    public DefaultPreferencesPanel(ImageIcon icon) {
        // Only the icon is passed on; saving and cancelling do nothing here.
        super(icon);
    }

    // No action taken
    public void doCancel() {
    }

    // No action taken
    public void doSave() {
    }
}
