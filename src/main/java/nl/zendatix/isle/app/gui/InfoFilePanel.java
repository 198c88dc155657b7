/*
 * Shows one INFOFILE node as a single row: a right-aligned label, a button showing the current
 * NAME value, and an Edit button, where both buttons send the "EDIT" command. init builds the
 * NAME, SRC and FORMAT field panels and the DESCRIPTION panel once, then places them inside a
 * modal InfoFileDialog, so this panel and its dialog work on the same field objects. checkChanged,
 * doClear, isEmpty and doSave all delegate to those four panels. Before the dialog is shown, the
 * SRC field's base is reset from the parent frame's "prefix.info" prefix. On OK the button text is
 * copied from the name field; Cancel or closing the window only hides the dialog.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Panel showing the name of an information file, with a button that opens
 * a dialog for editing the file's attributes and description.
 */
public class InfoFilePanel extends NodePanel
  implements ActionListener, GUIConstants, IsleConstants {

  /*Label for self*/
  private String label;
  /*Button for edit dialog*/

  private JButton nameButton;
  /*Name Text Field*/
  private AttributeTextFieldPanel nameTF;
  /*SRC Text Field*/

  private FileTextFieldPanel SRCTF;
  /*Format combo box*/

  private AttributeComboBoxPanel formatCB;
  /*Description panel*/

  private DescriptionNodePanel description;
  /*Edit Dialog*/

  private InfoFileDialog dialog;

  /**
   * Base URL given to the SRC field at construction; setPrefix later replaces the field's base but
   * leaves this value unchanged.
   */
  private URL infoPrefix;

  private File infoPrefixF;

  /**
   * Builds no components, so on an instance made this way only methods that touch no field, such
   * as createEmptyNode, can be used; InformantNodeListPanel uses it exactly that way.
   */
  protected InfoFilePanel() {}

  /**
   * Creates a new InfoFilePanel object.
   */
  public InfoFilePanel(IsleNode node, String label, URL infoPrefix) {
    // init reads getNode(), label and infoPrefix, so both fields must be assigned after
    // super(node) and before init runs.
    super(node);
    this.infoPrefix = infoPrefix;
    this.label = label;
    init();
  }

  /**
   * Creates a new InfoFilePanel object.
   */
  public InfoFilePanel(IsleNode node, URL infoPrefix) {
    super(node);
    this.infoPrefix = infoPrefix;
    this.label = label;
    init();
  }

  /**
   * Handles the row buttons ("EDIT") and the dialog's OK and CANCEL buttons; each command is
   * tested separately and is matched by its action command only.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("EDIT")) {
		
		try {
			// Refreshes the SRC base on every opening, so a prefix changed in the frame since
			// construction takes effect; if the frame is not WithPrefixes the exception is printed
			// and the dialog still opens with the previous base.
			setPrefix(((WithPrefixes)getParentFrame()).getPrefix("prefix.info"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		dialog.setLocationRelativeTo(this);
    	// The dialog is modal, so this call blocks until OK, Cancel or closing the window hides it
    	// again.
    	dialog.setVisible(true);
    }
    if (e.getActionCommand().equals("OK")) {
      dialog.setVisible(false);
      // Only the name is mirrored onto the row button; source, format and description are visible
      // only inside the dialog.
      nameButton.setText(nameTF.getText());
    }
    if (e.getActionCommand().equals("CANCEL")) {
      dialog.setVisible(false);
    }
  }

  /**
   * Reports a change as soon as any of the four child panels does, checking name, source, format,
   * description in that order.
   */
  public boolean checkChanged() {
    if (nameTF.checkChanged()) {
      return true;
    }
    if (SRCTF.checkChanged()) {
      return true;
    }
    if (formatCB.checkChanged()) {
      return true;
    }
    if (description.checkChanged()) {
      return true;
    }
    return false;
  }

  /**
   * Touches no instance field, so it also works on an instance built with the no-argument
   * constructor.
   */
  protected IsleNode createEmptyNode() {
    IsleNode node = new IsleNode("INFOFILE");
    node.addIsleAttribute(new IsleAttribute("NAME", ""));
    node.addIsleAttribute(new IsleAttribute("SRC", ""));
    node.addIsleAttribute(new IsleAttribute("FORMAT", ""));
    node.addIsleNode(new DescriptionNodePanel().createEmptyNode());
    return node;
  }

  public void doClear() {
    nameTF.doClear();
    SRCTF.doClear();
    formatCB.doClear();
    description.doClear();
  }

  public IsleNode doSave() {
    // Builds a new node carrying the edited node's element name, rather than changing the original
    // in place; attributes come out as NAME, SRC, FORMAT, followed by the DESCRIPTION child.
    IsleNode node = new IsleNode(getNode().getName());
    node.addIsleAttribute(nameTF.doSave());
    node.addIsleAttribute(SRCTF.doSave());
    node.addIsleAttribute(formatCB.doSave());
    node.addIsleNode(description.doSave());
    return node;
  }

  private void init() {
    setLayout(new BorderLayout());

    JLabel lab = new JLabel(label);
    lab.setBorder(RIGHT_LABEL_BORDER);
    lab.setHorizontalAlignment(SwingConstants.RIGHT);
    lab.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
    lab.setMaximumSize(ATTRIBUTE_LABEL_SIZE);
    add(lab, BorderLayout.WEST);

    IsleNode node = getNode();
    // The same "[InfoFile]/" text is passed again by setPrefix, so the shown prefix stays the same
    // when only the base URL changes.
    SRCTF = new FileTextFieldPanel(node.getIsleAttribute("SRC"),
                                   "Source Path:", "[InfoFile]/",infoPrefix, "^globalPrefix;^infofilePrefix;");
    formatCB = new AttributeComboBoxPanel(node.getIsleAttribute("FORMAT"),
                                          "Format:",
                                          INFO_FILE_FORMAT);
    description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 5,
                                           25);
    IsleAttribute attrib = node.getIsleAttribute("NAME");
    nameTF = new AttributeTextFieldPanel(attrib, "Name:");
    // nameTF must already exist here, because the row button takes its initial text from it.
    nameButton = new JButton(nameTF.getText());
    nameButton.addActionListener(this);
    nameButton.setActionCommand("EDIT");
    nameButton.setHorizontalAlignment(SwingConstants.LEFT);
    add(nameButton, BorderLayout.CENTER);
    JButton editButton = new JButton("Edit");
    editButton.addActionListener(this);
    editButton.setActionCommand("EDIT");
    editButton.setPreferredSize(BUTTON_SIZE);
    add(editButton, BorderLayout.EAST);
    // Created last because the dialog's constructor moves nameTF, SRCTF, formatCB and description
    // into its own layout; a Swing component has one parent, so they never appear in this row
    // itself.
    dialog = new InfoFileDialog(this, node, this, getParentFrame());
  }

  /**
   * True only when name, source and description are all empty.
   */
  public boolean isEmpty() {
    if (!nameTF.isEmpty()) {
      return false;
    }
    if (!SRCTF.isEmpty()) {
      return false;
    }
    // format is not checked
    if (!description.isEmpty()) {
      return false;
    }
    return true;
  }

  public void setPrefix(URL url){
  	SRCTF.setBase(url,"[InfoFile]/");
  }

  /**
   * The base is taken as soon as the frame is known, as the other file panels take theirs when
   * their rows are built, so the saved path is relative to the prefix it is written behind.
   */
  protected void parentSet() {
    // Failures are ignored here; the SRC base then stays as passed to the constructor until the
    // next EDIT action tries again.
    try {
      setPrefix(((WithPrefixes)getParentFrame()).getPrefix("prefix.info"));
    } catch (Exception ex) {
    }
  }

  /**
   * Modal dialog that lays out the owning panel's field panels and sends OK and CANCEL events to
   * the given listener, which InfoFilePanel passes as itself.
   */
  public static class InfoFileDialog
    extends JDialog {

    private final InfoFilePanel infoFilePanel;

    /**
     * Creates a new InfoFileDialog object.
     */
    InfoFileDialog(InfoFilePanel infoFilePanel, IsleNode infofielNode,
                   final ActionListener ls, IsleFrame pw) {
      super(pw, "Information File", true);
      this.infoFilePanel = infoFilePanel;

      // closing the window acts like pressing Cancel
      addWindowListener(new WindowAdapter() {
        // Sends a synthetic CANCEL event to the listener so that closing the window follows the
        // same path as the Cancel button; the receiving handler looks only at the command string.
        public void windowClosing(WindowEvent we) {
          ActionEvent event = new ActionEvent(this,
                                              345543,
                                              "CANCEL");
          ls.actionPerformed(event);
        }
      });

      JPanel panel = new JPanel(new BorderLayout());
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      // One column with as many rows as components: name, source, format.
      JPanel fields = new JPanel(new GridLayout(0, 1));
      fields.add(infoFilePanel.nameTF);
      fields.add(infoFilePanel.SRCTF);
      fields.add(infoFilePanel.formatCB);
      panel.add(fields, BorderLayout.NORTH);

      panel.add(infoFilePanel.description, BorderLayout.CENTER);

      JButton okButton = new JButton("OK");
      JButton cancelButton = new JButton("Cancel");
      okButton.addActionListener(ls);
      okButton.setActionCommand("OK");
      // Pressing Enter in the dialog triggers OK.
      getRootPane().setDefaultButton(okButton);
      cancelButton.addActionListener(ls);
      cancelButton.setActionCommand("CANCEL");
      okButton.setPreferredSize(BUTTON_SIZE);
      cancelButton.setPreferredSize(BUTTON_SIZE);

      panel.setBorder(ATTRIBUTE_PANEL_BORDER);
      buttonPanel.setBorder(ATTRIBUTE_PANEL_BORDER);

      Container container = getContentPane();
      container.setLayout(new BorderLayout());
      container.add(panel, BorderLayout.CENTER);

      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);

      container.add(buttonPanel, BorderLayout.SOUTH);
      // Sizes the dialog to the shared field panels' preferred sizes as they are at construction
      // time.
      pack();
    }
  }
}
