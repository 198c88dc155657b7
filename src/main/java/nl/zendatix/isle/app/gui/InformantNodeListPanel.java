/*
 * Lists the INFORMANT children of a node with the columns Full Name, Name and Role, in the order
 * InformantNodeDialog.getNewValues returns them. Existing nodes and new rows are both edited in a
 * modal InformantNodeDialog, owned by the parent dialog when one was given and otherwise by the
 * frame. addRow and createEmptyNode each build an informant template with the same nine empty
 * attributes; addRow gives bare child nodes, while createEmptyNode fills KEYS and LANGUAGES with
 * list templates.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * List panel of informant nodes.
 */
public class InformantNodeListPanel
  extends NodeListPanel{

  public InformantNodeListPanel(IsleNode node) {
    super("Informants:", node, "INFORMANT");
    // Column order must match the order of getNewValues in InformantNodeDialog: full name, name,
    // role.
    this.addColumn("Full Name");
    this.addColumn("Name");
    this.addColumn("Role");
  }

  public InformantNodeListPanel(IsleNode node, ListedNodeDialog pDialog) {
    super("Informants:", node, "INFORMANT", pDialog);
    this.addColumn("Full Name");
    this.addColumn("Name");
    this.addColumn("Role");
  }

  /**
   * Adds no behaviour of its own for editing a row.
   */
  protected void editRow(ListedNodeDialog dialog) {}

  protected ListedNodeDialog addNode(IsleNode node) {
    InformantNodeDialog infoD;
    // parentDialog is set only through the second constructor; when it is null the dialog is owned
    // by the frame instead.
    if (parentDialog != null) {
      infoD = new InformantNodeDialog(node,
                                      parentDialog,
                                      "Informant",
                                      true,
                                      this);
    }
    else {
      infoD = new InformantNodeDialog(node,
                                      getParentFrame(),
                                      "Informant",
                                      true,
                                      this);
    }
    return infoD;
  }

  /**
   * InformantNodeDialog.init reads the LANGUAGES and KEYS children, so they are created here even
   * though they start empty.
   */
  protected ListedNodeDialog addRow() {
    Vector cNodes = new Vector();
    cNodes.addElement(new IsleNode("DESCRIPTION"));
    cNodes.addElement(new IsleNode("INFOFILE"));
    cNodes.addElement(new IsleNode("KEYS"));
    cNodes.addElement(new IsleNode("LANGUAGES"));
    Vector iAtts = new Vector();
    iAtts.addElement(new IsleAttribute("NAME", ""));
    iAtts.addElement(new IsleAttribute("FULL_NAME", ""));
    iAtts.addElement(new IsleAttribute("CODE", ""));
    iAtts.addElement(new IsleAttribute("ROLE", ""));
    iAtts.addElement(new IsleAttribute("FIRST_LANGUAGE", ""));
    iAtts.addElement(new IsleAttribute("ETHNIC_GROUP", ""));
    iAtts.addElement(new IsleAttribute("SEX", ""));
    iAtts.addElement(new IsleAttribute("AGE", ""));
    iAtts.addElement(new IsleAttribute("EDUCATION", ""));
    InformantNodeDialog infoD;
    if (parentDialog != null) {
      infoD = new InformantNodeDialog(new IsleNode("INFORMANT", cNodes, iAtts),
                                      parentDialog,
                                      "Informant",
                                      true,
                                      this);
    }
    else {
      infoD = new InformantNodeDialog(new IsleNode("INFORMANT", cNodes, iAtts),
                                      getParentFrame(),
                                      "Informant",
                                      true,
                                      this);
    }
    return infoD;
  }

  /**
   * Uses the no-argument panel constructors only to obtain their empty templates, since those
   * instances build no components.
   */
  protected IsleNode createEmptyNode() {
    IsleNode node = new IsleNode("INFORMANT");
    IsleNode keysNode = new IsleNode("KEYS");
    IsleNode languagesNode = new IsleNode("LANGUAGES");
    node.addIsleAttribute(new IsleAttribute("NAME", ""));
    node.addIsleAttribute(new IsleAttribute("FULL_NAME", ""));
    node.addIsleAttribute(new IsleAttribute("CODE", ""));
    node.addIsleAttribute(new IsleAttribute("ROLE", ""));
    node.addIsleAttribute(new IsleAttribute("FIRST_LANGUAGE", ""));
    node.addIsleAttribute(new IsleAttribute("ETHNIC_GROUP", ""));
    node.addIsleAttribute(new IsleAttribute("SEX", ""));
    node.addIsleAttribute(new IsleAttribute("AGE", ""));
    node.addIsleAttribute(new IsleAttribute("EDUCATION", ""));
    node.addIsleNode(new DescriptionNodePanel().createEmptyNode());
    node.addIsleNode(new InfoFilePanel().createEmptyNode());
    // Unlike addRow, KEYS and LANGUAGES each receive an empty list template, and DESCRIPTION and
    // INFOFILE come from their panels' templates.
    keysNode.addIsleNode(new KeysNodeListPanel().createEmptyNode());
    languagesNode.addIsleNode(new LanguagesNodeListPanel().createEmptyNode());
    node.addIsleNode(keysNode);
    node.addIsleNode(languagesNode);
    return node;
  }
}
