/*
 * Lists INTERVIEWER child nodes in a table with Full Name and Name columns, and opens an
 * InterviewerNodeDialog either to show an existing node or to fill in a new one. Each dialog
 * factory makes the enclosing ListedNodeDialog the owner when one was passed in, and otherwise the
 * panel's parent frame.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class InterviewerNodeListPanel extends NodeListPanel {
    public InterviewerNodeListPanel(IsleNode node) {
        super("Interviewers:", node, "INTERVIEWER");

        addColumn("Full Name");
        addColumn("Name");
    }
    
    public InterviewerNodeListPanel(IsleNode node, ListedNodeDialog dialog) {
        super("Interviewers:", node, "INTERVIEWER", dialog);
        
        addColumn("Full Name");
        addColumn("Name");
    }
    
    /**
     * Wraps an existing interviewer node in a modal dialog. Without a parent dialog the owner
     * comes from getParentFrame, which stays null until a frame has been set on this panel.
     */
    protected ListedNodeDialog addNode(IsleNode node) {
        InterviewerNodeDialog ind;
        if (parentDialog != null)
            ind = new InterviewerNodeDialog (node, parentDialog, "Interviewer",
                                             true, this);
        else
            ind = new InterviewerNodeDialog (node, getParentFrame(),
                                             "Interviewer", true, this);
        return ind;            
    }

    /**
     * Builds a fresh INTERVIEWER node with no children and three empty attributes, NAME, FULL_NAME
     * and CODE, then opens it in a modal dialog. CODE is carried along even though no column shows
     * it.
     */
    protected ListedNodeDialog addRow() {
        Vector attrs = new Vector();
        attrs.addElement(new IsleAttribute("NAME", ""));
        attrs.addElement(new IsleAttribute("FULL_NAME", ""));
        attrs.addElement(new IsleAttribute("CODE", ""));
        InterviewerNodeDialog ind;
    if (parentDialog != null)
            ind = new InterviewerNodeDialog (new IsleNode("INTERVIEWER", new Vector(), attrs),
                                             parentDialog, "Interviewer", true,
                                             this);
    else
            ind = new InterviewerNodeDialog (new IsleNode("INTERVIEWER", new Vector(), attrs),
                                             getParentFrame(), "Interviewer",
                                             true, this);
    return ind;
    }

    protected void editRow(ListedNodeDialog d) {
    }

    /**
     * Adds the same three empty attributes in the same order as addRow, so a blank node made here
     * matches the one addRow builds.
     */
    protected IsleNode createEmptyNode() {
        IsleNode node = new IsleNode("INTERVIEWER");
        node.addIsleAttribute(new IsleAttribute("NAME", ""));
        node.addIsleAttribute(new IsleAttribute("FULL_NAME", ""));
        node.addIsleAttribute(new IsleAttribute("CODE", ""));
        
        return node;
    }
}
