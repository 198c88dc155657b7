/*
 * Edits a corpus or subcorpus node through five sub-panels: a NAME attribute field, a description,
 * an information file, and two reference lists that share one card area switched by a combo box.
 * Each of checkChanged, doClear, isEmpty and doSave hands the call to the five sub-panels, and
 * doSave builds a new node from their results. testKindOfReferences locks the combo box onto
 * whichever list holds entries. It runs at the end of init, when the parent frame is set, and
 * whenever either list reports a change.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AttributeTextFieldPanel;
import nl.zendatix.isle.app.gui.DescriptionNodePanel;
import nl.zendatix.isle.app.gui.GUIConstants;
import nl.zendatix.isle.app.gui.InfoFilePanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.app.gui.SessionRefNodeListPanel;
import nl.zendatix.isle.app.gui.SubcorpusRefNodeListPanel;
import nl.zendatix.isle.event.NodeListEvent;
import nl.zendatix.isle.event.NodeListListener;
import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Provides a GUI that can edit a corpus node. The CorpusMainPanel has 5
 * components that handle Name, Description, Information file,
 * SubcorpusReferences, SessionReferences
 */
public class CorpusMainPanel extends NodePanel
        implements IsleConstants, ItemListener, NodeListListener {

    private AttributeTextFieldPanel nameTF;
    private DescriptionNodePanel description;
    private InfoFilePanel infofileP;
    private SubcorpusRefNodeListPanel subcorpora;
    private SessionRefNodeListPanel sessions;
    /**
     * A value of 2 gives the Corpus Name label and starts on the subcorpus card; any other value
     * gives the Subcorpus Name label and starts on the session card.
     */
    private byte filetype;
    private JPanel cardPanel;
    /**
     * Its two item strings are also the CardLayout names of the two list panels, so
     * itemStateChanged can pass the selected item straight to show.
     */
    private JComboBox cb;

    /**
     * The sub-panels exist only after init has run, and every other method dereferences them; init
     * declares NumberFormatException, which the constructor passes on.
     */
    public CorpusMainPanel(byte fileType, IsleNode node) throws NumberFormatException {
        super(node);
        this.filetype = fileType;
        init();
    }

    /*
     * Checks if any component has changed, if so- true, false otherwise
     */
    @Override
    public boolean checkChanged() {

        // Short-circuits: the first sub-panel that reports a change ends the check, and later
        // sub-panels are not asked.
        if (nameTF.checkChanged()) {
            return true;
        }
        if (description.checkChanged()) {
            return true;
        }
        if (infofileP.checkChanged()) {
            return true;
        }
        if (sessions.checkChanged()) {
            return true;
        }
        if (subcorpora.checkChanged()) {
            return true;
        }

        return false;
    }

    /*
     * Calls the do Clear method for each component.
     */
    @Override
    public void doClear() {
        nameTF.doClear();
        description.doClear();
        infofileP.doClear();
        sessions.doClear();
        subcorpora.doClear();
    }

    /*
     * Calls the do Save method for each component and adds them to a IsleNode.
     */
    @Override
    public IsleNode doSave() {

        // The counts are read before doSaveList runs and decide which lists are written; for
        // example, 0 subcorpora and 3 sessions append only the three session nodes.
        int SubcorpusCount = subcorpora.getListSize();
        int SessionCount = sessions.getListSize();

        // A fresh node with the same element name is built instead of editing the held node;
        // children go in as name attribute, LEVEL, description, info file, then references.
        IsleNode node = new IsleNode(getNode().getName());
        node.addIsleAttribute(nameTF.doSave());

        // LEVEL is written as -1 whatever the loaded node held.
        node.addIsleAttribute(new IsleAttribute("LEVEL", "-1"));
        node.addIsleNode(description.doSave());
        node.addIsleNode(infofileP.doSave());
        Vector nodelist = sessions.doSaveList();
        Vector subcorpuslist = subcorpora.doSaveList();
        Enumeration e = nodelist.elements();
        Enumeration s = subcorpuslist.elements();
        if (SessionCount > 0) {
            while (e.hasMoreElements()) {
                IsleNode n = (IsleNode) e.nextElement();
                node.addIsleNode(n);
            }
        }
        // Subcorpus nodes are also appended when both lists are empty, so whatever
        // subcorpora.doSaveList returns for an empty list still lands in the node; when both lists
        // have entries, sessions come first and subcorpora follow.
        if ((SubcorpusCount > 0) || ((SubcorpusCount == 0) && (SessionCount == 0))) {
            while (s.hasMoreElements()) {
                IsleNode n = (IsleNode) s.nextElement();
                node.addIsleNode(n);
            }
        }

        return node;
    }

    private void init() throws NumberFormatException {

        // create components
        if (filetype == 2) {
            nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Corpus Name:");
        } else {
            nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Subcorpus Name:");
        }
        description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 10, 10);

        URL info_file = null;

        // The information file prefix is read from the application property prefix.info as a File;
        // if it is missing or of another type, the exception message is printed and a null URL
        // goes to InfoFilePanel.
        try {
            info_file = ((File) getIsleApplication().getProperty("prefix.info")).toURL();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //informationfile
        infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"),
                "Information File:",
                info_file);

        subcorpora = new SubcorpusRefNodeListPanel(node);
        sessions = new SessionRefNodeListPanel(node);

        // organize all panels
        setLayout(new BorderLayout());
        // The name sits above the description in the north area, the info file takes the south,
        // and the references box fills the centre.
        Container sub0Panel = new JPanel();
        sub0Panel.setLayout(new BorderLayout());
        sub0Panel.add(nameTF, BorderLayout.NORTH);
        sub0Panel.add(description, BorderLayout.CENTER);
        add(infofileP, BorderLayout.SOUTH);
        add(sub0Panel, BorderLayout.NORTH);

        JPanel referencesPanel = new JPanel(new BorderLayout());
        referencesPanel.setBorder(
                BorderFactory.createTitledBorder(GUIConstants.ETCHED_BORDER, "References:"));
        cardPanel = new JPanel(new CardLayout());

        // These card names must match comboBoxItems exactly; a name with no matching card leaves
        // the current card showing.
        cardPanel.add(subcorpora, "Subcorpus references");
        cardPanel.add(sessions, "Session references");

        referencesPanel.add(cardPanel, BorderLayout.CENTER);

        String[] comboBoxItems = {"Subcorpus references", "Session references"};
        cb = new JComboBox(comboBoxItems);
        cb.setMaximumSize(GUIConstants.ATTRIBUTE_FIELD_SIZE);

        JPanel cbPanel = new JPanel(new BorderLayout());
        cbPanel.add(cb, BorderLayout.CENTER);
        // Registered before the initial setSelectedItem at the end of init, so that call already
        // switches the card.
        cb.addItemListener(this);
        JLabel label = new JLabel("Content:");
        label.setBorder(GUIConstants.RIGHT_LABEL_BORDER);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setPreferredSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);
        label.setMaximumSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);

        cbPanel.add(label, BorderLayout.WEST);
        cbPanel.setBorder(GUIConstants.ATTRIBUTE_PANEL_BORDER);
        referencesPanel.add(cbPanel, BorderLayout.NORTH);

        add(referencesPanel, BorderLayout.CENTER);
        // A change in either list re-runs testKindOfReferences through nodeListChanged.
        subcorpora.addNodeListListener(this);
        sessions.addNodeListListener(this);

        // The starting card follows filetype, but testKindOfReferences runs right after and
        // overrides it when a list already holds entries.
        if (filetype == 2) {
            cb.setSelectedItem("Subcorpus references");
        } else {
            cb.setSelectedItem("Session references");
        }
        testKindOfReferences();
    }

    @Override
    public boolean isEmpty() {

        // The node counts as empty only if all five sub-panels do; the first non-empty one returns
        // false.
        if (!nameTF.isEmpty()) {
            return false;
        }
        if (!description.isEmpty()) {
            return false;
        }
        if (!infofileP.isEmpty()) {
            return false;
        }
        if (!sessions.isEmpty()) {
            return false;
        }
        if (!subcorpora.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * JComboBox fires a deselection event for the old item and then a selection event for the new
     * one, and each event shows its own item, so the newly selected card is shown last.
     */
    public void itemStateChanged(ItemEvent e) {
        ((CardLayout) cardPanel.getLayout()).show(cardPanel, (String) e.getItem());
    }

    /**
     * The reference rows are loaded once the frame is set, so the lock is tested again then.
     */
    protected void parentSet() {
        testKindOfReferences();
    }

    /**
     * For example, removing the last session leaves both counts at zero, and the combo box is
     * enabled again.
     */
    public void nodeListChanged(NodeListEvent e) {
        testKindOfReferences();
    }

    private void testKindOfReferences() {
        int SubcorpusCount = subcorpora.getListSize();
        int SessionCount = sessions.getListSize();

        // A non-empty list locks the combo box onto its own card; setSelectedItem also switches
        // the card through itemStateChanged.
        if (SubcorpusCount > 0) {
            cb.setSelectedItem("Subcorpus references");
            cb.setEnabled(false);
        }
        // When both lists have entries this check runs second, so the session card ends up shown.
        if (SessionCount > 0) {
            cb.setSelectedItem("Session references");
            cb.setEnabled(false);
        }

        // This is the only place that enables the combo box again, and only when both lists are
        // empty.
        if (SubcorpusCount == 0 && SessionCount == 0) {
            cb.setEnabled(true);
        }

    }
}
