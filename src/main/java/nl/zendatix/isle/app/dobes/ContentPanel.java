/*
 * Edits one content node. It builds sub-panels for a description, a genre, keys and an info file,
 * plus a languages section with its own description, info file and main-language box. It reports
 * change or emptiness by asking those sub-panels in turn. Saving builds a new node with the same
 * name from each panel's output. The main-language choices come from the rows of the languages
 * list and are refilled when that list fires an OK or REMOVE action, and again once the frame is
 * set.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AttributeComboBoxPanel;
import nl.zendatix.isle.app.gui.DescriptionNodePanel;
import nl.zendatix.isle.app.gui.GUIConstants;
import nl.zendatix.isle.app.gui.InfoFilePanel;
import nl.zendatix.isle.app.gui.LanguagesNodeListPanel;
import nl.zendatix.isle.app.gui.ListedNodeDialog;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.app.gui.SimpleKeysNodeListPanel;
import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class ContentPanel extends NodePanel implements IsleConstants, ActionListener {

    private AttributeComboBoxPanel GenreCB;
    private DescriptionNodePanel description;
    private SimpleKeysNodeListPanel keysList;
    private LanguagesNodeListPanel languagesList;
    private DescriptionNodePanel languagesDescription;
    private AttributeComboBoxPanel mainLanguageCB;
    private InfoFilePanel infofileP, languagesInfofileP;
    /**
     * Starting choices for the main-language box: a single empty entry, which mlUpdater replaces
     * with the language rows.
     */
    private String[] languages = {""};

    public ContentPanel(IsleNode node) {
        super(node);
        init();
    }

    /**
     * Listens to the languages list. An event whose ID matches the dialog's OK button, or whose
     * command is "REMOVE", refills the main-language box so it follows added, edited or removed
     * languages.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getID() == ListedNodeDialog.OK_BUTTON || ae.getActionCommand().equals("REMOVE"))
            mlUpdater();
    }

    /**
     * Returns true as soon as any sub-panel reports a change; the order only decides how many
     * panels are asked.
     */
    public boolean checkChanged() {
        if (GenreCB.checkChanged())
            return true;
        if (description.checkChanged())
            return true;
        if (keysList.checkChanged())
            return true;
        if (languagesList.checkChanged())
            return true;
        if (languagesDescription.checkChanged())
            return true;
        if (mainLanguageCB.checkChanged())
            return true;
        if (infofileP.checkChanged())
            return true;
        if (languagesInfofileP.checkChanged())
            return true;
        return false;
    }

    public void doClear() {
        GenreCB.doClear();
        description.doClear();
        keysList.doClear();
        languagesList.doClear();
        languagesDescription.doClear();
        mainLanguageCB.doClear();
        infofileP.doClear();
        languagesInfofileP.doClear();
    }

    /**
     * Genre and main language become attributes of the outer node, while the languages description
     * and info file are added to the node returned by the languages list.
     */
    public IsleNode doSave() {
        IsleNode isleNode = new IsleNode(getNode().getName());
        isleNode.addIsleAttribute(GenreCB.doSave());
        isleNode.addIsleNode(description.doSave());
        isleNode.addIsleNode(infofileP.doSave());
        isleNode.addIsleNode(keysList.doSave());

        IsleNode languages = languagesList.doSave();
        languages.addIsleNode(languagesDescription.doSave());
        isleNode.addIsleNode(languages);

        isleNode.addIsleAttribute(mainLanguageCB.doSave());
        languages.addIsleNode(languagesInfofileP.doSave());

        return isleNode;
    }

    private void init() {
        // The LANGUAGES child must be present, because its DESCRIPTION and INFOFILE children are
        // read from it below.
        IsleNode languagesNode = node.getIsleNode("LANGUAGES");
        IsleNode keysNode = node.getIsleNode("KEYS");

        description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 4, 4);
        GenreCB = new AttributeComboBoxPanel(node.getIsleAttribute("GENRE"), "Genre:", CONTENT_GENRE);
        GenreCB.setEditable(true);

        languagesDescription = new DescriptionNodePanel(languagesNode.getIsleNode("DESCRIPTION"), 4, 4);

        IsleAttribute mainLanguage = node.getIsleAttribute("MAIN_LANGUAGE");

        URL infoURL = null;

        // If the "prefix.info" property is absent or not a File, the exception is printed and
        // infoURL stays null for both info panels.
        try {
            infoURL = ((File)this.getIsleApplication().getProperty("prefix.info")).toURL();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"), "Information File:", infoURL);
        languagesInfofileP = new InfoFilePanel(languagesNode.getIsleNode("INFOFILE"), "Information File:", infoURL);

        mainLanguageCB = new AttributeComboBoxPanel(mainLanguage, "Main Language:", languages);

        keysList = new SimpleKeysNodeListPanel(keysNode);
        languagesList = new LanguagesNodeListPanel(languagesNode);
        languagesList.addActionListener(this);

        // GridLayout stacks p above lp in one column of equal-height cells; it ignores the
        // BorderLayout constraints in the two add calls, so only the order of adding sets the
        // position.
        setLayout(new GridLayout(0, 1));

        Container p = new JPanel();
        p.setLayout(new BorderLayout());
        Container dp = new JPanel(new BorderLayout());
        dp.add(description, BorderLayout.CENTER);
        dp.add(GenreCB, BorderLayout.SOUTH);
        p.add(dp, BorderLayout.NORTH);
        p.add(keysList, BorderLayout.CENTER);
        p.add(infofileP, BorderLayout.SOUTH);

        JPanel lp = new JPanel(new BorderLayout());
        Container ddp = new JPanel(new BorderLayout());
        ddp.add(languagesDescription, BorderLayout.CENTER);
        ddp.add(mainLanguageCB, BorderLayout.SOUTH);
        lp.setBorder(BorderFactory.createTitledBorder(GUIConstants.ETCHED_BORDER, "Languages Used:"));
        lp.add(ddp, BorderLayout.NORTH);
        lp.add(languagesList, BorderLayout.CENTER);
        lp.add(languagesInfofileP, BorderLayout.SOUTH);
        add(p, BorderLayout.NORTH);
        add(lp, BorderLayout.CENTER);

        // At this point the box's selection is the empty starting entry, which mlUpdater does not
        // restore. The stored main-language value is therefore selected explicitly afterwards.
        mlUpdater();
        mainLanguageCB.setSelectedItem(mainLanguage.getValue());
    }

    /**
     * The language rows are loaded once the frame is set, so the choices are filled and the stored
     * main language is selected again then, on the event thread: the frame may be shown and laid out
     * while mlUpdater renews the box's UI.
     */
    protected void parentSet() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mlUpdater();
                mainLanguageCB.setSelectedItem(mainLanguageCB.getAttribute().getValue());
            }
        });
    }

    /**
     * Genre and main language are not consulted, so a panel with only those set still counts as
     * empty.
     */
    public boolean isEmpty() {
        if (!description.isEmpty())
            return false;
        if (!keysList.isEmpty())
            return false;
        if (!languagesList.isEmpty())
            return false;
        if (!languagesDescription.isEmpty())
            return false;
        if (!infofileP.isEmpty())
            return false;
        if (!languagesInfofileP.isEmpty())
            return false;
        return true;
    }

    // Refills the main language choices from the current list of languages, keeping the selection
    private void mlUpdater() {
        // The selection is read before removeAllItems clears it. It is restored only if it is a
        // non-empty String. For example, with "nld" selected and rows "eng" and "nld", "nld" is
        // selected again.
        Object current = mainLanguageCB.getSelectedItem();
        mainLanguageCB.removeAllItems();
        Vector v = languagesList.getAllRows();
        for (int i = 0; i < v.size(); i++) {
            // The first value of each row dialog is the entry shown as a language choice.
            Object[] s = ((ListedNodeDialog)v.elementAt(i)).getNewValues();
            mainLanguageCB.addItem(s[0]);
        }
        if ((current != null) && (((String)current).length() > 0))
            mainLanguageCB.setSelectedItem(current);
        mainLanguageCB.comboBoxUpdateUI();
    }
}
