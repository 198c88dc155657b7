/*
 * Edits an interviewer node's NAME, FULL_NAME and CODE attributes as three text fields stacked in
 * one column. init builds and lays out the fields after the superclass constructor has set the
 * node. checkChanged, doClear, isEmpty and doSave delegate to those three fields, and getNewValues
 * gives the owning list its full name and name for the row.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;

import nl.zendatix.isle.xml.IsleNode;

/**
 * Dialog for editing an interviewer node.
 */
public class InterviewerNodeDialog
  extends ListedNodeDialog {

  private AttributeTextFieldPanel nameTF;
  private AttributeTextFieldPanel fullnameTF;
  private AttributeTextFieldPanel codeTF;

  /**
   * Four constructors cover a frame or a parent dialog as owner, with or without a modality flag;
   * each runs init once super has set the node.
   */
  public InterviewerNodeDialog(IsleNode node, IsleFrame pw, String title,
                               NodeListPanel nodeList) {
    super(node, pw, title, nodeList);
    init();
  }

  public InterviewerNodeDialog(IsleNode node, IsleFrame pw, String title,
                               boolean modal, NodeListPanel nodeList) {
    super(node, pw, title, modal, nodeList);
    init();
  }

  public InterviewerNodeDialog(IsleNode node, ListedNodeDialog pw,
                               String title, NodeListPanel nodeList) {
    super(node, pw, title, nodeList);
    init();
  }

  public InterviewerNodeDialog(IsleNode node, ListedNodeDialog pw,
                               String title, boolean modal, NodeListPanel nodeList) {
    super(node, pw, title, modal, nodeList);
    init();
  }

  /**
   * True as soon as any one of the three fields reports a change.
   */
  public boolean checkChanged() {
    if (fullnameTF.checkChanged()) {
      return true;
    }
    if (codeTF.checkChanged()) {
      return true;
    }
    if (nameTF.checkChanged()) {
      return true;
    }
    return false;
  }

  public void doClear() {
    nameTF.doClear();
    fullnameTF.doClear();
    codeTF.doClear();
  }

  public IsleNode doSave() {
    // The saved node keeps the edited node's element name and holds only the three attributes, in
    // the order NAME, FULL_NAME, CODE.
    IsleNode n = new IsleNode(getNode().getName());
    n.addIsleAttribute(nameTF.doSave());
    n.addIsleAttribute(fullnameTF.doSave());
    n.addIsleAttribute(codeTF.doSave());
    return n;
  }

  public Object[] getNewValues() {
    // Two values, full name then name, one for each column of the owning list's row; the code is
    // not shown there.
    Object[] o = new Object[2];
    o[0] = fullnameTF.getText();
    o[1] = nameTF.getText();
    return o;
  }

  private void init() {
    Container contentPanel = getContentPanel();
    nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Name:",
                                         20);
    fullnameTF = new AttributeTextFieldPanel(node.getIsleAttribute("FULL_NAME"),
                                             "Full Name:", 20);
    codeTF = new AttributeTextFieldPanel(node.getIsleAttribute("CODE"),
                                         "Code:", 20);
    // One column with one row per field, in the order name, full name, code.
    contentPanel.setLayout(new GridLayout(0, 1));
    contentPanel.add(nameTF);
    contentPanel.add(fullnameTF);
    contentPanel.add(codeTF);
    pack();
  }

  /**
   * True only when all three text fields are empty.
   */
  public boolean isEmpty() {
    if (!fullnameTF.isEmpty()) {
      return false;
    }
    if (!codeTF.isEmpty()) {
      return false;
    }
    if (!nameTF.isEmpty()) {
      return false;
    }
    return true;
  }
}
