package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/* *****************************************************************************
 * AnnotationFileNodeListPanel.java  : Class managing a list of ANNOTATION_FILE nodes
 *
 **************************************************************************** */

public class AnnotationFileNodeListPanel extends NodeListPanel {


    /* *************************************************************************
     * CONSTRUCTORS
     * ************************************************************************* */

    public AnnotationFileNodeListPanel(IsleNode listNodePar) {
	// "ANNOTATION_FILE" must match the node name used in addRow and createEmptyNode.
	super("Annotation Files:", listNodePar, "ANNOTATION_FILE");

	// Column order matches the order of getNewValues in AnnotationFileNodeDialog.
	addColumn("URI");
	addColumn("Type");
	addColumn("Format");
    }


    public AnnotationFileNodeListPanel(IsleNode listNodePar, ListedNodeDialog parentDialog) {
	super("Annotation Files:", listNodePar, "ANNOTATION_FILE", parentDialog);

	addColumn("URI");
	addColumn("Type");
	addColumn("Format");
    }


    /* *************************************************************************
     * OBSERVERs
     * ************************************************************************* */

    /**
     * Creates an AnnotationFileNodeDialog allowing editing of the node in question.
     *
     * @param currentNode the node to be edited.
     * @return the dialog created
     */
    protected  ListedNodeDialog addNode(IsleNode currentNode) {
	AnnotationFileNodeDialog addNodeDialog;

	// With a parent dialog the editor belongs to that dialog; otherwise it belongs to the frame.
	// Both are modal.
	if (parentDialog != null)
	    addNodeDialog = new AnnotationFileNodeDialog(currentNode, parentDialog, "Annotation File", true, this);
	else
	    addNodeDialog = new AnnotationFileNodeDialog(currentNode, getParentFrame(), "Annotation File", true, this);
 	// Any exception is ignored, including a ClassCastException when the frame is not WithPrefixes.
 	// The dialog is then returned without a prefix.
 	try {
	    addNodeDialog.setPrefix(((WithPrefixes)getParentFrame()).getPrefix("prefix.annotation"));
	}
	catch (Exception e) {}

	return addNodeDialog;
    }


    /**
     * Opens a dialog allowing creation of an ANNOTATION_FILE node
     * with no data
     *
     * @return the dialog created
     */
    protected ListedNodeDialog addRow() {
	// No child nodes. The three empty attributes give the dialog a named attribute to find for
	// each of its fields.
	Vector xmlNodes = new Vector();
	Vector xmlAttrs = new Vector();

	xmlAttrs.addElement(new IsleAttribute("URL", ""));
	xmlAttrs.addElement(new IsleAttribute("TYPE", ""));
	xmlAttrs.addElement(new IsleAttribute("FORMAT", ""));

	AnnotationFileNodeDialog addNodeDialog;
	if (parentDialog != null)
	    addNodeDialog = new AnnotationFileNodeDialog(new IsleNode("ANNOTATION_FILE", xmlNodes, xmlAttrs), parentDialog, "Annotation File", true, this);
	else
	    addNodeDialog = new AnnotationFileNodeDialog(new IsleNode("ANNOTATION_FILE", xmlNodes, xmlAttrs), getParentFrame(), "Annotation File", true, this);
	try {
	    addNodeDialog.setPrefix(((WithPrefixes)getParentFrame()).getPrefix("prefix.annotation"));
	}
	catch (Exception e) {}

	return addNodeDialog;
    }


    /**
     * Returns an empty ANNOTATION_FILE IsleNode.
     *
     * @return ANNOTATION_FILE node
     */
    protected IsleNode createEmptyNode() {
	// Same three attribute names as addRow and as the keys the dialog looks up; keep all three
	// places in step.
	IsleNode filelinkNode = new IsleNode("ANNOTATION_FILE");
	filelinkNode.addIsleAttribute(new IsleAttribute("URL", ""));
	filelinkNode.addIsleAttribute(new IsleAttribute("TYPE", ""));
	filelinkNode.addIsleAttribute(new IsleAttribute("FORMAT", ""));

	return filelinkNode;
    }


    /**
     * Sets the annotation prefix on the dialog used to edit a row.
     *
     * @param dialog the edit dialog
     */
    protected void editRow(ListedNodeDialog dialog) {
	// Assumes every dialog passed here is an AnnotationFileNodeDialog. A failed cast or prefix
	// lookup is ignored and the dialog keeps its current base.
	try {
	    ((AnnotationFileNodeDialog)dialog).setPrefix(((WithPrefixes)getParentFrame()).getPrefix("prefix.annotation"));
	}
	catch (Exception e) {}
    }


}
