/*
 * Lists KEY child nodes in a Name/Value table and opens one KeyNodeDialog per row. The dialog's
 * owner is the enclosing ListedNodeDialog when one was given, and the panel's parent frame
 * otherwise. New rows and empty nodes both carry empty NAME and VALUE attributes.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class KeysNodeListPanel extends NodeListPanel {
    /**
     * Protected, so only subclasses and classes in this package can use it; it adds no columns.
     */
    protected KeysNodeListPanel() {

    }

    public KeysNodeListPanel(IsleNode node) {
        super("Keys:", node, "KEY");

        addColumn("Name");
        addColumn("Value");
    }
    
    public KeysNodeListPanel(IsleNode node, ListedNodeDialog dialog) {
        super("Keys:", node, "KEY", dialog);
        
        addColumn("Name");
        addColumn("Value");
    }
    
    /**
     * Wraps an existing key node in a modal dialog.
     */
    protected ListedNodeDialog addNode(IsleNode node) {
        KeyNodeDialog knd;
        if (parentDialog != null)
            knd = new KeyNodeDialog (node, parentDialog, "Key", true, this);
        else
            knd = new KeyNodeDialog (node, getParentFrame(), "Key", true, this);
        return knd;
    }

    /**
     * Builds a fresh KEY node with no children and empty NAME and VALUE attributes, then opens it
     * in a modal dialog.
     */
    protected ListedNodeDialog addRow() {
        Vector attrs = new Vector();
        attrs.addElement(new IsleAttribute("NAME", ""));
        attrs.addElement(new IsleAttribute("VALUE", ""));
        KeyNodeDialog knd ;
        if (parentDialog != null)
            knd = new KeyNodeDialog (new IsleNode("KEY", new Vector(), attrs),
                                     parentDialog, "Key", true, this);
        else
            knd = new KeyNodeDialog (new IsleNode("KEY", new Vector(), attrs),
                                     getParentFrame(), "Key", true, this);
        return knd;
    }

    protected void editRow(ListedNodeDialog d) {
    }

    /**
     * Uses the same two empty attributes in the same order as addRow.
     */
    protected IsleNode createEmptyNode() {
        IsleNode node = new IsleNode("KEY");
        node.addIsleAttribute(new IsleAttribute("NAME", ""));
        node.addIsleAttribute(new IsleAttribute("VALUE", ""));
        
        return node;
    }
}
