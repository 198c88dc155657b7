/*
 * Lists a node's SESSION-REF children in Name and SRC columns and opens a modal
 * SessionRefNodeDialog to add or edit one. Each dialog is owned by the enclosing dialog when this
 * list sits inside one, and by the frame otherwise. When the frame supplies it, the frame's
 * "prefix.session" prefix becomes the dialog's source base.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class SessionRefNodeListPanel extends NodeListPanel {

    protected SessionRefNodeListPanel() {
        super();
    }

    public SessionRefNodeListPanel(IsleNode node) {
        super("Sessions:", node, "SESSION-REF");
        addColumn("Name");
        addColumn("SRC");
    }

    public SessionRefNodeListPanel(IsleNode node, ListedNodeDialog parent) {
        super("Sessions:", node, "SESSION-REF", parent);
        addColumn("Name");
        addColumn("SRC");
    }

    /**
     * Any failure to get the prefix, such as a frame that is not a WithPrefixes, is ignored, and
     * the dialog keeps the base it set up itself.
     */
    protected ListedNodeDialog addNode(IsleNode node) {
        SessionRefNodeDialog result = null;
        if (parentDialog != null) {
            result = new SessionRefNodeDialog(node, parentDialog, "Session reference", true, this);
        } else {
            result = new SessionRefNodeDialog(node, getParentFrame(), "Session reference", true, this);
        }
        try {
            result.setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.session"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A new row starts from a SESSION-REF node with empty NAME and SRC attributes.
     */
    protected ListedNodeDialog addRow() {
        Vector v = new Vector();
        v.addElement(new IsleAttribute("NAME", ""));
        v.addElement(new IsleAttribute("SRC", ""));

        SessionRefNodeDialog result = null;
        if (parentDialog != null) {
            result = new SessionRefNodeDialog(new IsleNode("SESSION-REF", new Vector(), v), parentDialog, "Session reference", true, this);
        } else {
            result = new SessionRefNodeDialog(new IsleNode("SESSION-REF", new Vector(), v), getParentFrame(), "Session reference", true, this);
        }
        try {
            result.setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.session"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Carries the same two empty attributes as a new row.
     */
    protected IsleNode createEmptyNode() {
        IsleNode result = new IsleNode("SESSION-REF");
        result.addIsleAttribute(new IsleAttribute("NAME", ""));
        result.addIsleAttribute(new IsleAttribute("SRC", ""));

        return result;
    }

    /**
     * The prefix is set again before each edit so the dialog sees the frame's current session
     * prefix; failures are ignored.
     */
    protected void editRow(ListedNodeDialog dialog) {
        try {
            ((SessionRefNodeDialog) dialog).setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.session"));
        } catch (Exception e) {
        }
    }
}
