/*
 * Edits one INFORMANT node: seven text attributes, SEX and FIRST_LANGUAGE combo boxes, a KEYS
 * list, DESCRIPTION and INFOFILE children, and a LANGUAGES child with its own list, description
 * and info file. init builds every panel from the node, lays them out, and fills the
 * first-language combo from the rows of the languages list; mlUpdater repeats that refill after an
 * OK or REMOVE event. checkChanged, doClear, isEmpty and doSave delegate to the child panels, and
 * doSave nests the languages description and info file inside the saved LANGUAGES node.
 * getNewValues supplies full name, name and role for the owning list's row.
 */
package nl.zendatix.isle.app.gui;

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

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Dialog for editing an informant node.
 */
public class InformantNodeDialog
  extends ListedNodeDialog
  implements IsleConstants, GUIConstants, ActionListener {

  private AttributeTextFieldPanel nameTF;
  private AttributeTextFieldPanel fullnameTF;
  private AttributeTextFieldPanel codeTF;
  private AttributeTextFieldPanel roleTF;
  private AttributeTextFieldPanel ethnicTF;
  private AttributeTextFieldPanel ageTF;
  private AttributeTextFieldPanel educationTF;
  private AttributeComboBoxPanel sexCB;
  private AttributeComboBoxPanel firstLanguageCB;
  /**
   * Single blank entry, so the first-language combo starts with one empty item until mlUpdater
   * refills it from the languages list.
   */
  private String[] languages = {""};
  private SimpleKeysNodeListPanel keysList;
  private LanguagesNodeListPanel languagesList;
  private DescriptionNodePanel description;
  private DescriptionNodePanel languagesDescription;
  private InfoFilePanel infofileP;
  private InfoFilePanel languagesInfofileP;

  /**
   * Four constructors cover a frame or a parent dialog as owner, with or without a modality flag;
   * each calls init after super so the inherited node is already set.
   */
  public InformantNodeDialog(IsleNode node, IsleFrame pw, String title,
                             NodeListPanel nodeList) {
    super(node, pw, title, nodeList);
    init();
  }

  public InformantNodeDialog(IsleNode node, IsleFrame pw, String title,
                             boolean modal, NodeListPanel nodeList) {
    super(node, pw, title, modal, nodeList);
    init();
  }

  public InformantNodeDialog(IsleNode node, ListedNodeDialog pw, String title,
                             NodeListPanel nodeList) {
    super(node, pw, title, nodeList);
    init();
  }

  public InformantNodeDialog(IsleNode node, ListedNodeDialog pw,
                             String title, boolean modal, NodeListPanel nodeList) {
    super(node, pw, title, modal, nodeList);
    init();
  }

  public void actionPerformed(ActionEvent ae) {
    // "LIST" events come from the languages list, whose command init sets to that value; they are
    // kept from the superclass handler, which receives every other command.
    if (!ae.getActionCommand().equals("LIST")) {
      super.actionPerformed(ae);
    }
    // After OK or a row removal the first-language choices are rebuilt, so edited or deleted
    // languages show up in the combo box.
    if ((ae.getID() == OK_BUTTON) ||
        (ae.getActionCommand().equals("REMOVE"))) {
      mlUpdater();
    }
  }

  /**
   * Reports a change at the first child panel that has one; every attribute field, both combos,
   * both lists, both descriptions and both info files take part.
   */
  public boolean checkChanged() {
    if (roleTF.checkChanged()) {
      return true;
    }
    if (nameTF.checkChanged()) {
      return true;
    }
    if (fullnameTF.checkChanged()) {
      return true;
    }
    if (codeTF.checkChanged()) {
      return true;
    }
    if (ethnicTF.checkChanged()) {
      return true;
    }
    if (ageTF.checkChanged()) {
      return true;
    }
    if (educationTF.checkChanged()) {
      return true;
    }
    if (sexCB.checkChanged()) {
      return true;
    }
    if (firstLanguageCB.checkChanged()) {
      return true;
    }
    if (keysList.checkChanged()) {
      return true;
    }
    if (languagesList.checkChanged()) {
      return true;
    }
    if (description.checkChanged()) {
      return true;
    }
    if (infofileP.checkChanged()) {
      return true;
    }
    if (languagesDescription.checkChanged()) {
      return true;
    }
    if (languagesInfofileP.checkChanged()) {
      return true;
    }
    return false;
  }

  public void doClear() {
    roleTF.doClear();
    nameTF.doClear();
    fullnameTF.doClear();
    codeTF.doClear();
    ethnicTF.doClear();
    ageTF.doClear();
    educationTF.doClear();
    sexCB.doClear();
    firstLanguageCB.doClear();
    keysList.doClear();
    languagesList.doClear();
    description.doClear();
    infofileP.doClear();
    languagesDescription.doClear();
    languagesInfofileP.doClear();
  }

  public IsleNode doSave() {
    IsleNode node = new IsleNode(getNode().getName());
    node.addIsleAttribute(roleTF.doSave());
    node.addIsleAttribute(nameTF.doSave());
    node.addIsleAttribute(fullnameTF.doSave());
    node.addIsleAttribute(codeTF.doSave());
    node.addIsleAttribute(ethnicTF.doSave());
    node.addIsleAttribute(ageTF.doSave());
    node.addIsleAttribute(educationTF.doSave());
    node.addIsleAttribute(sexCB.doSave());
    node.addIsleAttribute(firstLanguageCB.doSave());
    // The list's saved LANGUAGES node receives the languages description and info file after
    // whatever the list wrote; the result is added last, so children come out as DESCRIPTION,
    // INFOFILE, KEYS, LANGUAGES.
    IsleNode n = languagesList.doSave();
    n.addIsleNode(languagesDescription.doSave());
    n.addIsleNode(languagesInfofileP.doSave());
    node.addIsleNode(description.doSave());
    node.addIsleNode(infofileP.doSave());
    node.addIsleNode(keysList.doSave());
    node.addIsleNode(n);
    return node;
  }

  /**
   * Order full name, name, role matches the "Full Name", "Name", "Role" columns that
   * InformantNodeListPanel adds.
   */
  public Object[] getNewValues() {
    Object[] o = new Object[3];
    o[0] = fullnameTF.getText();
    o[1] = nameTF.getText();
    o[2] = roleTF.getText();
    return o;
  }

  private void init() {
    description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 4,
                                           4);
    URL infoFilePrefix = null;
	try {
		// Reads the application's "prefix.info" property as a File and converts it to a URL; any
		// exception, such as a missing property or a value that is not a File, leaves the prefix
		// null for both info file panels.
		infoFilePrefix = ((File)this.getParentFrame().getApplication().getProperty("prefix.info")).toURL();
	} catch (Exception ex) {
	}
    infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"),
                                  "Information File:", infoFilePrefix);
    // init expects the node to hold LANGUAGES and KEYS children, as both templates in
    // InformantNodeListPanel provide; l is dereferenced directly below.
    IsleNode l = node.getIsleNode("LANGUAGES");
    IsleNode k = node.getIsleNode("KEYS");
    Container contentPanel = getContentPanel();

    // Initialize attribute components
    nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Name:",
                                         20);
    fullnameTF = new AttributeTextFieldPanel(node.getIsleAttribute("FULL_NAME"),
                                             "Full Name:", 20);
    codeTF = new AttributeTextFieldPanel(node.getIsleAttribute("CODE"),
                                         "Code:", 20);
    roleTF = new AttributeTextFieldPanel(node.getIsleAttribute("ROLE"),
                                         "Role:", 20);
    ethnicTF = new AttributeTextFieldPanel(node.getIsleAttribute("ETHNIC_GROUP"),
                                           "Ethnic Group:", 20);
    ageTF = new AttributeTextFieldPanel(node.getIsleAttribute("AGE"),
                                        "Age/Born:", 20);
    educationTF = new AttributeTextFieldPanel(node.getIsleAttribute("EDUCATION"),
                                              "Education:", 20);
    sexCB = new AttributeComboBoxPanel(node.getIsleAttribute("SEX"), "Sex:",
                                       SEXES);
    IsleAttribute ia = node.getIsleAttribute("FIRST_LANGUAGE");
    // The combo is filled from the one-blank languages array; its real items come from mlUpdater
    // at the end of init.
    firstLanguageCB = new AttributeComboBoxPanel(ia, "First Language:",
                                                 languages);

    // Initialize components for storing other elements
    keysList = new SimpleKeysNodeListPanel(k);
    languagesList = new LanguagesNodeListPanel(l, this);
    languagesDescription = new DescriptionNodePanel(l.getIsleNode("DESCRIPTION"),
                                                    4, 4);
    languagesInfofileP = new InfoFilePanel(l.getIsleNode("INFOFILE"),
                                           "Information File:",
                                           infoFilePrefix);
    // The distinct command lets actionPerformed tell list events apart from the dialog's own
    // buttons.
    languagesList.setActionCommand("LIST");
    languagesList.addActionListener(this);

    // Setup panel layout
    contentPanel.setLayout(new BorderLayout());
    // Two columns, filled row by row: name and code, full name and role, age and sex, ethnic group
    // and education.
    Container usedPanel = new JPanel(new GridLayout(0, 2));
    Container complexField = new JPanel(new BorderLayout());
    Container metaPanel = new JPanel(new BorderLayout());
    usedPanel.add(nameTF);
    usedPanel.add(codeTF);
    usedPanel.add(fullnameTF);
    usedPanel.add(roleTF);
    usedPanel.add(ageTF);
    usedPanel.add(sexCB);
    usedPanel.add(ethnicTF);
    usedPanel.add(educationTF);
    metaPanel.add(description, BorderLayout.CENTER);
    metaPanel.add(infofileP, BorderLayout.SOUTH);
    complexField.add(usedPanel, BorderLayout.NORTH);
    complexField.add(keysList, BorderLayout.CENTER);
    complexField.add(metaPanel, BorderLayout.SOUTH);
    contentPanel.add(complexField, BorderLayout.NORTH);
    // The variable is reused for the languages section: first-language combo above the list.
    usedPanel = new JPanel(new BorderLayout());
    usedPanel.add(firstLanguageCB, BorderLayout.NORTH);
    usedPanel.add(languagesList, BorderLayout.CENTER);
    JPanel languagesPanel = new JPanel(new BorderLayout());
    languagesPanel.setBorder(BorderFactory.createTitledBorder(ETCHED_BORDER,
        "Languages:"));
    languagesPanel.add(usedPanel, BorderLayout.NORTH);
    languagesPanel.add(languagesDescription, BorderLayout.CENTER);
    languagesPanel.add(languagesInfofileP, BorderLayout.SOUTH);
    contentPanel.add(languagesPanel, BorderLayout.CENTER);

    // The panels get their frame now that they are built, so the languages list loads its rows.
    getAllIsleComponents();
    // The combo's initial selection is the blank item, whose length is 0, so mlUpdater restores
    // nothing; the next line therefore re-selects the stored FIRST_LANGUAGE value explicitly.
    mlUpdater();
    firstLanguageCB.setSelectedItem(ia.getValue());
    pack();
  }

  /**
   * The sex and first-language combos are skipped, so an informant with only those two set counts
   * as empty.
   */
  public boolean isEmpty() {
    if (!roleTF.isEmpty()) {
      return false;
    }
    if (!nameTF.isEmpty()) {
      return false;
    }
    if (!fullnameTF.isEmpty()) {
      return false;
    }
    if (!codeTF.isEmpty()) {
      return false;
    }
    if (!ethnicTF.isEmpty()) {
      return false;
    }
    if (!ageTF.isEmpty()) {
      return false;
    }
    if (!educationTF.isEmpty()) {
      return false;
    }
    // the sex and first language combo boxes are not checked
    if (!keysList.isEmpty()) {
      return false;
    }
    if (!languagesList.isEmpty()) {
      return false;
    }
    if (!description.isEmpty()) {
      return false;
    }
    if (!infofileP.isEmpty()) {
      return false;
    }
    if (!languagesDescription.isEmpty()) {
      return false;
    }
    if (!languagesInfofileP.isEmpty()) {
      return false;
    }
    return true;
  }

  /**
   * Refills the first language combo box from the rows of the languages
   * list, keeping the current selection if there is one.
   */
  private void mlUpdater() {
    // Saved before removeAllItems so the user's choice survives the refill.
    Object selectedItem = firstLanguageCB.getSelectedItem();
    firstLanguageCB.removeAllItems();
    Vector v = languagesList.getAllRows();
    for (int i = 0; i < v.size(); i++) {
      // Each row dialog's first new value becomes one combo item; for rows "Dutch" and "English"
      // with "English" selected before, the combo holds Dutch and English and English is selected
      // again.
      Object[] o = ( (ListedNodeDialog) v.elementAt(i)).getNewValues();
      firstLanguageCB.addItem(o[0]);
    }
    // A null or empty previous selection is not restored, leaving whatever the combo selects after
    // the refill; the value is cast to String, matching the item type this method adds.
    if ( (selectedItem != null) && (((String) selectedItem).length() > 0)) {
      firstLanguageCB.setSelectedItem(selectedItem);
    }
    firstLanguageCB.comboBoxUpdateUI();
  }
}
