/*
 * Dialog for one node with NAME and VALUE attributes, each edited in an AttributeTextFieldPanel.
 * Every constructor lets ListedNodeDialog take the node and owner, then init builds the two fields
 * from the node's attributes. checkChanged, isEmpty, doClear, doSave and getNewValues work only
 * through those two fields.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;

import nl.zendatix.isle.xml.IsleNode;

public class KeyNodeDialog extends ListedNodeDialog {
    /**
     * Assigned in init, which each constructor calls after super returns; any code reaching them
     * during the superclass constructor would see null.
     */
    private AttributeTextFieldPanel nameTF, valueTF;

    public KeyNodeDialog(IsleNode node, IsleFrame parent, String title,
                         NodeListPanel parentPane) {
        super(node, parent, title, parentPane);
        this.init();
    }

    public KeyNodeDialog(IsleNode node, IsleFrame parent, String title,
                         boolean modal, NodeListPanel parentPane) {
        super(node, parent, title, modal, parentPane);
        this.init();
    }

    public KeyNodeDialog(IsleNode node, ListedNodeDialog parent, String title,
                         NodeListPanel parentPane) {
        super(node, parent, title, parentPane);
        this.init();
    }

    public KeyNodeDialog(IsleNode node, ListedNodeDialog parent, String title,
                         boolean modal, NodeListPanel parentPane) {
        super(node, parent, title, modal, parentPane);
        this.init();
    }

    /**
     * Returns true as soon as either field reports a change, checking the value before the name.
     */
    public boolean checkChanged() {
        if (this.valueTF.checkChanged())
            return true;
        if (this.nameTF.checkChanged()){
            return true;
        }
        return false;    
    }

    public void doClear() {
        this.nameTF.doClear();
        this.valueTF.doClear();
    }

    /**
     * Builds a new node with the original node's name and gives it the NAME and then the VALUE
     * attribute returned by the fields; the node being edited is not modified here.
     */
    public IsleNode doSave() {
        IsleNode node = new IsleNode(this.getNode().getName());
        node.addIsleAttribute(this.nameTF.doSave());
        node.addIsleAttribute(this.valueTF.doSave());
        return node;
    }

    /**
     * Returns the name and then the value, the same order as the Name and Value columns of
     * KeysNodeListPanel.
     */
    public Object[] getNewValues() {
        Object[] ret = new Object[2];
        ret[0] = this.nameTF.getText();
        ret[1] = this.valueTF.getText();
        return ret;
    }

    private void init() {
        Container cp = this.getContentPanel();
        // Reads NAME and VALUE from the node given to the constructor; the blank nodes made by
        // KeysNodeListPanel carry both.
        this.nameTF = new AttributeTextFieldPanel(this.node.getIsleAttribute("NAME"), "Name:", 20);
        this.valueTF = new AttributeTextFieldPanel(this.node.getIsleAttribute("VALUE"), "Value:", 20);
        // One column with as many rows as needed, so the name field sits above the value field;
        // pack then sizes the dialog to fit them.
        cp.setLayout(new GridLayout(0, 1));
        cp.add(this.nameTF);
        cp.add(this.valueTF);

        this.pack();
    }

    /**
     * The dialog counts as empty only when both fields are empty.
     */
    public boolean isEmpty() {
        if (!this.nameTF.isEmpty())
            return false;
        if (!this.valueTF.isEmpty())
            return false;
        else
            return true;
    }
}
