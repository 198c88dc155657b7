/*
 * Edits the prefix policy and seven prefix URLs (global, media, annotation, transcription, info,
 * corpus, session) that the application keeps as "prefix.*" properties. The constructor reads
 * these properties once through init, doSave writes the controls back, and doCancel reloads them,
 * so the properties are the only state shared with the rest of the program. Each URIField reports
 * its changes to this panel. The panel re-bases the six other fields when the global one changes
 * and passes every event on to its own registered listeners. The "use" checkbox decides, through
 * actionPerformed, whether the radio buttons and all prefix fields can be edited.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.event.URIChangeEvent;
import nl.zendatix.isle.event.URIChangeListener;

public class PrefixesPreferencesPanel extends PreferencesPanel implements GUIConstants, URIChangeListener, ActionListener {

    private ImageIcon PREFIXES_ICON = new ImageIcon(getClass().getResource("/resources/prefixesLarge.gif"), "Prefixes");
    private IsleApplication app;
    private URIField global, info, media, annotation, transcription, corpus, session;
    /**
     * Global prefix as read in init. It is only the starting base given to the six dependent
     * fields; later global changes reach them through URIChanged instead.
     */
    private URL glob;
    /**
     * Listeners registered through addURIChangeListener. URIChanged forwards every field's event
     * to them in registration order.
     */
    private Vector uriChangeListeners = new Vector();
    /**
     * Returned by getURIChangeCommand and replaceable through setURIChangeCommand. The events this
     * panel forwards keep the command of the field that raised them, not this one.
     */
    private String uriChangeCommand = "PreferrencesPanel";
    private JCheckBox use;
    private JRadioButton always, sometimes;

    public PrefixesPreferencesPanel(IsleApplication app) {
        super(null);
        setIcon(PREFIXES_ICON);
        this.app = app;
        // init reads every property through app, so app must be assigned before this call.
        init();
    }

    /**
     * Called by each of the seven fields. An event keeps the command set on its field in init, so
     * only the global field's events take the re-basing branch, which hands the new URL to the six
     * other fields as their base under the label "[Global]/".
     */
    public void URIChanged(URIChangeEvent e) {
        // a new global prefix becomes the base of all other prefix fields
        if (e.getURIChangeCommand().equals("global")) {
            URL url = e.getURI();
            media.setBaseURL(url, "[Global]/");
            annotation.setBaseURL(url, "[Global]/");
            transcription.setBaseURL(url, "[Global]/");
            info.setBaseURL(url, "[Global]/");
            corpus.setBaseURL(url, "[Global]/");
            session.setBaseURL(url, "[Global]/");
        }
        // Forwarding happens for every field's event, global or not, after any re-basing.
        for (int i = 0; i < uriChangeListeners.size(); i++) {
            ((URIChangeListener) uriChangeListeners.elementAt(i)).URIChanged(e);
        }
    }

    /**
     * Ignores its event, so init and doCancel call it with null to bring the enabled state of the
     * two radio buttons and seven fields into line with the checkbox. When the box is checked all
     * nine controls are enabled; when it is unchecked they are disabled. The two tests are
     * complementary, so exactly one branch runs.
     */
    public void actionPerformed(ActionEvent ev) {
        if (use.isSelected()) {
            always.setEnabled(true);
            sometimes.setEnabled(true);
            global.setEnabled(true);
            media.setEnabled(true);
            annotation.setEnabled(true);
            transcription.setEnabled(true);
            info.setEnabled(true);
            corpus.setEnabled(true);
            session.setEnabled(true);
        }
        if (!use.isSelected()) {
            always.setEnabled(false);
            sometimes.setEnabled(false);
            global.setEnabled(false);
            media.setEnabled(false);
            annotation.setEnabled(false);
            transcription.setEnabled(false);
            info.setEnabled(false);
            corpus.setEnabled(false);
            session.setEnabled(false);
        }
    }

    public void addURIChangeListener(URIChangeListener uril) {
        uriChangeListeners.addElement(uril);
    }

    /**
     * Discards unsaved edits. parsePolicy resets the checkbox and radio buttons from
     * "prefix.policy", but it touches only the radio buttons' enabled state, not the fields'. Then
     * the seven fields get their stored URLs back.
     */
    public void doCancel() {
        parsePolicy();
        // the prefix fields follow the checkbox again
        actionPerformed(null);
        global.setURL((URL) app.getProperty("prefix.global"));
        media.setURL((URL) app.getProperty("prefix.media"));
        annotation.setURL((URL) app.getProperty("prefix.annotation"));
        transcription.setURL((URL) app.getProperty("prefix.transcription"));
        info.setURL((URL) app.getProperty("prefix.info"));
        corpus.setURL((URL) app.getProperty("prefix.corpus"));
        session.setURL((URL) app.getProperty("prefix.session"));
    }

    /**
     * Maps the controls to the policy string that parsePolicy reads. Unchecked gives "never",
     * checked with the first radio button gives "always", and checked otherwise gives
     * "if_undefined". For example, checkbox on with "Only use when..." selected stores
     * "if_undefined".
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
        // The seven URLs are written whatever the policy, so prefixes edited before the checkbox
        // was turned off are still stored.
        app.setProperty("prefix.global", global.getURL());
        app.setProperty("prefix.media", media.getURL());
        app.setProperty("prefix.annotation", annotation.getURL());
        app.setProperty("prefix.transcription", transcription.getURL());
        app.setProperty("prefix.info", info.getURL());
        app.setProperty("prefix.corpus", corpus.getURL());
        app.setProperty("prefix.session", session.getURL());
    }

    public String getURIChangeCommand() {
        return uriChangeCommand;
    }

    /**
     * Builds the two parts of the panel: the policy rows go NORTH and the prefix fields go CENTER
     * of a BorderLayout.
     */
    private void init() {
        JPanel rules = new JPanel();
        Border spaceBorder1 = BorderFactory.createEmptyBorder(12, 0, 0, 0);
        Border spaceBorder2 = BorderFactory.createEmptyBorder(12, 36, 0, 0);
        // Zero rows and one column, so every added component gets its own row of equal height.
        rules.setLayout(new GridLayout(0, 1));
        use = new JCheckBox("Use the custom Prefixes");
        always = new JRadioButton("Override all Prefixes defined in the xml file");
        sometimes = new JRadioButton("Only use when the Prefix is not defined in the xml file");
        // Must run after the three controls above exist, because it sets their selection and
        // enabled state.
        parsePolicy();
        use.setAlignmentX(Component.LEFT_ALIGNMENT);
        use.setBorder(spaceBorder1);
        use.setMaximumSize(new Dimension(600, 20));
        always.setAlignmentX(Component.LEFT_ALIGNMENT);
        always.setBorder(spaceBorder2);
        sometimes.setAlignmentX(Component.LEFT_ALIGNMENT);
        sometimes.setBorder(spaceBorder2);
        // The group keeps the two radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(always);
        group.add(sometimes);
        rules.add(use);
        // Each radio button sits CENTER in its own BorderLayout panel with a 20 by 20 empty panel
        // WEST of it. That spacer adds to the 36 pixel left inset from spaceBorder2 to indent the
        // button under the checkbox.
        JPanel ppa = new JPanel(new BorderLayout());
        ppa.add(always, BorderLayout.CENTER);
        JComponent comp1 = new JPanel();
        comp1.setPreferredSize(new Dimension(20, 20));
        ppa.add(comp1, BorderLayout.WEST);
        JPanel pps = new JPanel(new BorderLayout());
        pps.add(sometimes, BorderLayout.CENTER);
        JComponent comp2 = new JPanel();
        comp2.setPreferredSize(new Dimension(20, 20));
        pps.add(comp2, BorderLayout.WEST);
        ppa.setMaximumSize(new Dimension(600, 20));
        pps.setMaximumSize(new Dimension(600, 20));
        rules.add(ppa);
        rules.add(pps);

        // Only the checkbox drives actionPerformed. The radio buttons need no listener because
        // their choice is read only in doSave.
        use.addActionListener(this);

        rules.add(Box.createVerticalGlue());

        JPanel prefixes = new JPanel();

        TitledBorder titledBorder = BorderFactory.createTitledBorder(ETCHED_BORDER, "Prefixes");

        Border inset1 = BorderFactory.createEmptyBorder(3, 3, 2, 2);
        Border inset2 = BorderFactory.createEmptyBorder(6, 6, 5, 5);
        // Nested borders: a 3,3,2,2 empty border outside the etched title, then 6,6,5,5 padding
        // inside it.
        prefixes.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(inset1, titledBorder), inset2));

        glob = (URL) app.getProperty("prefix.global");
        URL med = (URL) app.getProperty("prefix.media");
        URL annot = (URL) app.getProperty("prefix.annotation");
        URL tra = (URL) app.getProperty("prefix.transcription");
        URL inf = (URL) app.getProperty("prefix.info");
        URL ses = (URL) app.getProperty("prefix.session");
        URL cor = (URL) app.getProperty("prefix.corpus");
        prefixes.setLayout(new BoxLayout(prefixes, BoxLayout.Y_AXIS));

        // The global field has no base and no label. The six others start with the stored global
        // URL as their base, shown as "[Global]/".
        global = new URIField(glob, "", null, true);
        media = new URIField(med, "[Global]/", glob, true);
        annotation = new URIField(annot, "[Global]/", glob, true);
        transcription = new URIField(tra, "[Global]/", glob, true);
        info = new URIField(inf, "[Global]/", glob, true);
        corpus = new URIField(cor, "[Global]/", glob, true);
        session = new URIField(ses, "[Global]/", glob, true);

        // The panel listens to every field so URIChanged can re-base on global changes and forward
        // all changes.
        global.addURIChangeListener(this);
        media.addURIChangeListener(this);
        annotation.addURIChangeListener(this);
        transcription.addURIChangeListener(this);
        info.addURIChangeListener(this);
        corpus.addURIChangeListener(this);
        session.addURIChangeListener(this);

        // These commands are how URIChanged tells the global field's events apart, so "global"
        // must match the string tested there.
        global.setURIChangeCommand("global");
        media.setURIChangeCommand("media");
        annotation.setURIChangeCommand("annotation");
        transcription.setURIChangeCommand("transcription");
        info.setURIChangeCommand("info");
        corpus.setURIChangeCommand("corpus");
        session.setURIChangeCommand("session");

        global.setMaximumSize(new Dimension(600, 17));
        media.setMaximumSize(new Dimension(600, 17));
        annotation.setMaximumSize(new Dimension(600, 17));
        transcription.setMaximumSize(new Dimension(600, 17));
        info.setMaximumSize(new Dimension(600, 20));
        corpus.setMaximumSize(new Dimension(600, 17));
        session.setMaximumSize(new Dimension(600, 20));

        global.setDisplayOption(true, "Global");
        media.setDisplayOption(true, "Media Files");
        annotation.setDisplayOption(true, "Annotations");
        transcription.setDisplayOption(true, "Transcriptions");
        info.setDisplayOption(true, "Info Files");
        corpus.setDisplayOption(true, "Corpus Files");
        session.setDisplayOption(true, "Session Files");

        // Alignment 0 lines the fields up on the left edge inside the vertical BoxLayout.
        global.setAlignmentX(0);
        media.setAlignmentX(0);
        annotation.setAlignmentX(0);
        transcription.setAlignmentX(0);
        info.setAlignmentX(0);
        corpus.setAlignmentX(0);
        session.setAlignmentX(0);

        // Each field's file chooser offers only directories.
        global.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        media.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        annotation.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        transcription.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        info.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        corpus.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        session.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        prefixes.add(global);
        prefixes.add(media);
        prefixes.add(annotation);
        prefixes.add(transcription);
        prefixes.add(info);
        prefixes.add(corpus);
        prefixes.add(session);

        // The glue takes up leftover height so the fields stay packed at the top.
        prefixes.add(Box.createVerticalGlue());

        setLayout(new BorderLayout());

        rules.setBorder(inset2);

        add(rules, BorderLayout.NORTH);
        add(prefixes, BorderLayout.CENTER);
        // the prefix fields follow the stored policy's checkbox
        actionPerformed(null);
    }

    /**
     * Sets the policy controls from "prefix.policy", using "if_undefined" when the property is
     * missing. "never" unchecks the box and disables both radio buttons, leaving the second one
     * selected. "always" and "if_undefined" check the box, enable both buttons and select the
     * first or second. Any other string leaves the controls as they were, which in init means
     * unchecked with no radio button selected.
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

    /**
     * Vector.removeElement drops only the first matching entry, so a listener added twice still
     * receives events from the remaining entry.
     */
    public void removeURIChangeListener(URIChangeListener uril) {
        uriChangeListeners.removeElement(uril);
    }

    public void setURIChangeCommand(String command) {
        uriChangeCommand = command;
    }
}
