/*
 * Edits only the "prefix.policy" application property, the same key that PrefixesPreferencesPanel
 * reads and writes, through a checkbox and two mutually exclusive radio buttons worded around
 * access paths. parsePolicy loads the controls in init and doCancel, and doSave writes the mapped
 * string back. actionPerformed keeps the radio buttons enabled only while the checkbox is checked.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import nl.zendatix.isle.app.IsleApplication;

public class PrefixesSavePreferrences extends PreferencesPanel implements ActionListener {

    private ImageIcon PREFIXES_ICON = new ImageIcon(getClass().getResource("/resources/prefixesSaveLarge.gif"), "Access Path Use");
    private IsleApplication app;
    private JCheckBox use;
    private JRadioButton always, sometimes;

    public PrefixesSavePreferrences(IsleApplication app) {
        super(null);
        setIcon(PREFIXES_ICON);
        this.app = app;
        init();
    }

    /**
     * Ignores the event. Checked enables both radio buttons and unchecked disables them, with no
     * effect on which one is selected.
     */
    public void actionPerformed(ActionEvent ev) {
        if (use.isSelected()) {
            always.setEnabled(true);
            sometimes.setEnabled(true);
        }
        if (!use.isSelected()) {
            always.setEnabled(false);
            sometimes.setEnabled(false);
        }
    }

    /**
     * parsePolicy sets the enabled state itself, so no call to actionPerformed is needed here.
     */
    public void doCancel() {
        parsePolicy();
    }

    /**
     * Unchecked stores "never"; checked stores "always" or "if_undefined" depending on the
     * selected radio button. Because PrefixesPreferencesPanel writes the same key, saving either
     * panel replaces the other's policy choice.
     */
    public void doSave() {
        String result = "";
        if (use.isSelected()) {
            if (always.isSelected()) {
                result = "always";
            } else {
                result = "if_undefined";
            }
        } else {
            result = "never";
        }
        app.setProperty("prefix.policy", result);
    }

    private void init() {

        Border spaceBorder1 = BorderFactory.createEmptyBorder(12, 0, 0, 0);
        Border spaceBorder2 = BorderFactory.createEmptyBorder(12, 36, 0, 0);

        // The vertical BoxLayout stacks the checkbox, the two radio buttons and the glue in the
        // order they are added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        use = new JCheckBox("Use all access paths defined in Access Paths");
        always = new JRadioButton("Override all access paths defined in the xml file");
        sometimes = new JRadioButton("Only use when the path is not defined in the xml file");
        // Has to follow the creation of the three controls, because it dereferences them.
        parsePolicy();
        use.setAlignmentX(Component.LEFT_ALIGNMENT);
        use.setBorder(spaceBorder1);
        use.setMaximumSize(new Dimension(600, 20));

        // 564 is the checkbox's 600 minus the 36 pixel left inset that the radio buttons get from
        // spaceBorder2.
        always.setMaximumSize(new Dimension(564, 20));
        sometimes.setMaximumSize(new Dimension(564, 20));
        always.setAlignmentX(Component.LEFT_ALIGNMENT);
        always.setBorder(spaceBorder2);

        sometimes.setAlignmentX(Component.LEFT_ALIGNMENT);
        sometimes.setBorder(spaceBorder2);
        ButtonGroup group = new ButtonGroup();
        group.add(always);
        group.add(sometimes);

        add(use);
        add(always);
        add(sometimes);

        use.addActionListener(this);
        // The glue absorbs leftover height so the three controls stay at the top.
        add(Box.createVerticalGlue());
    }

    /**
     * Same mapping as in PrefixesPreferencesPanel. A missing value means "if_undefined". "never"
     * unchecks the box and disables both buttons. "always" and "if_undefined" check it, enable
     * both buttons and select the first or second. Other strings change nothing.
     */
    private void parsePolicy() {
        String rule = (String) app.getProperty("prefix.policy");
        if (rule == null) {
            rule = "if_undefined";
        }
        if (rule.equals("never")) {
            use.setSelected(false);
            always.setSelected(false);
            sometimes.setSelected(true);
            always.setEnabled(false);
            sometimes.setEnabled(false);
        } else if (rule.equals("always")) {
            use.setSelected(true);
            always.setSelected(true);
            sometimes.setSelected(false);
            always.setEnabled(true);
            sometimes.setEnabled(true);
        } else if (rule.equals("if_undefined")) {
            use.setSelected(true);
            always.setSelected(false);
            sometimes.setSelected(true);
            always.setEnabled(true);
            sometimes.setEnabled(true);
        }
    }
}
