package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleNode;

/* *****************************************************************************
 * AnnotationFileNodeDialog.java  : Class to handle ANNOTATION_FILE nodes
 *
 **************************************************************************** */

public class AnnotationFileNodeDialog extends ListedNodeDialog implements IsleConstants {


    /* *************************************************************************
     * PRIVATES
     * ************************************************************************* */

    private FileTextFieldPanel URLTF;
    private AttributeComboBoxPanel typeCB, formatCB;


    /* *************************************************************************
     * CONSTRUCTORS
     * ************************************************************************* */

    public AnnotationFileNodeDialog(IsleNode nodePar, IsleFrame parentFrame,
				String title, NodeListPanel listPanelPar) {
	super(nodePar, parentFrame, title, listPanelPar);
	// init() reads the node field, so it must run after the superclass constructor has set it;
	// every constructor ends this way.
	init();
    }


    public AnnotationFileNodeDialog(IsleNode nodePar, IsleFrame parentFrame,
				String title, boolean modal,
				NodeListPanel listPanelPar) {
	super(nodePar, parentFrame, title, modal, listPanelPar);
	init();
    }


    public AnnotationFileNodeDialog(IsleNode node, ListedNodeDialog parentDialog,
				String title, NodeListPanel listPanelPar) {
	super(node, parentDialog, title, listPanelPar);
	init();
    }


    public AnnotationFileNodeDialog(IsleNode node, ListedNodeDialog parentDialog,
				String title, boolean modal,
				NodeListPanel listPanelPar) {
	super(node, parentDialog, title, modal, listPanelPar);
	init();
    }


    /* *************************************************************************
     * OBSERVERs
     * ************************************************************************* */

    /**
     * Returns boolean flag indicating that changes have been made to this dialog's objects.
     *
     * @return boolean flag
     */
    public boolean checkChanged() {
	// Stops at the first changed panel, so checkChanged is not called on the panels after it.
	if ( URLTF.checkChanged() )
	    return true;

	if ( typeCB.checkChanged() )
	    return true;

	if ( formatCB.checkChanged() )
	    return true;

	// if we get to here then nothing's changed
	return false;
    }


    /**
     * Clears the contents of the dialog.
     */
    public void doClear() {
	URLTF.doClear();
	typeCB.doClear();
	formatCB.doClear();
    }


    /**
     * Returns an IsleNode representing the state of the Dialog's fields.
     * The node is represented by an IsleNode object.
     *
     * @return node a node containing the field data in the IsleNode format.
     */
    public IsleNode doSave() {
	// Only the name is taken from the edited node; child nodes are not copied. Each doSave also
	// replaces the panel's stored attribute, so a later checkChanged compares against what was
	// saved here.
	IsleNode node = new IsleNode(getNode().getName());
	node.addIsleAttribute(URLTF.doSave());
	node.addIsleAttribute(typeCB.doSave());
	node.addIsleAttribute(formatCB.doSave());

	return node;
    }


    /**
     * Get the new values from the panel.
     *
     * @return the values Object[]
     */
    public Object[] getNewValues() {
	// Same order as the columns added in AnnotationFileNodeListPanel: URI, Type, Format.
	Object[] newValues = new Object[3];

	newValues[0] = URLTF.getText();
	// The casts hold because both boxes are built from String arrays; a box with nothing selected
	// gives null.
	newValues[1] = (String)typeCB.getSelectedItem();
	newValues[2] = (String)formatCB.getSelectedItem();

	return newValues;
    }


    /* *************************************************************************
     * MUTATORs
     * ************************************************************************* */

    /**
     * Returns true if the dialog is empty.
     *
     * @return true if this dialog is empty.
     */
    public boolean isEmpty() {
	// Only the URI decides emptiness; Type and Format are ignored.
	if ( !URLTF.isEmpty() ) return false;

	return true;
    }


    /**
     * Method used to initialise the dialog
     */
    private void init() {
	Container contentPanel = getContentPanel();

	// The base label "[Annotation]/" is passed again in setPrefix, so keep the two in step.
	URLTF = new FileTextFieldPanel(node.getIsleAttribute("URL"), "URI:", "[Annotation]/", null,
					"^globalPrefix;^annotationfilePrefix;");
	typeCB = new AttributeComboBoxPanel(node.getIsleAttribute("TYPE"), "Type:", IsleConstants.ANNOTATION_FILE_TYPE);
	formatCB = new AttributeComboBoxPanel(node.getIsleAttribute("FORMAT"), "Format:", IsleConstants.ANNOTATION_FILE_FORMAT);

	// Zero rows and one column means a single column with as many rows as needed, so the fields
	// stack in the order they are added.
	contentPanel.setLayout(new GridLayout(0, 1));
	contentPanel.add(URLTF);
	contentPanel.add(typeCB);
	contentPanel.add(formatCB);

	// Runs after all fields are added, so the dialog is sized to fit them.
	pack();
    }


    /**
     * Called by the list panel after construction, so the prefix can change the base after init()
     * has built the field.
     */
    public void setPrefix(URL prefPar) {
	URLTF.setBase(prefPar, "[Annotation]/");
    }


}
