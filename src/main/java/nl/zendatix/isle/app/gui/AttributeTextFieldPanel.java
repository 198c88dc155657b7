package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import nl.zendatix.isle.xml.IsleAttribute;

/* *****************************************************************************
 * AttributeTextFieldPanel.java  : Class to handle IsleAttribute items
 * using a text field
 *
 **************************************************************************** */

public class AttributeTextFieldPanel extends AttributePanel {

    /* ***************************************************************************
     * PRIVATES
     * *************************************************************************** */

    private String labelname = "";
    private String value = "";
    private JTextField valueField;
    /**
     * Zero or less means no explicit width; init() then sizes the field from its initial text.
     */
    private int cols = 0;


    /* ***************************************************************************
     * CONSTRUCTORS
     * *************************************************************************** */

    /**
     *  Creates an IsleAttribute panel with the given attribute.
     *
     *  @param attribute
     */
    public AttributeTextFieldPanel(IsleAttribute attribute) {
	super(attribute);
	// getName() runs before the guarded getValue(), so this constructor and the one taking cols
	// need a non-null attribute. The labelled ones tolerate null.
	labelname = attribute.getName();
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	init();
    }


    /**
     * Creates an IsleAttribute panel with the given attribute and with a given number of columns
     *
     * @param attribute
     * @param cols the number of columns
     */
    public AttributeTextFieldPanel(IsleAttribute attribute, int cols) {
	super(attribute);
	labelname = attribute.getName();
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	this.cols = cols;
	init();
    }


    /**
     *  Creates an IsleAttribute panel with the given attribute and label element names.
     *
     *  @param attribute
     *  @param labelname
     */
    public AttributeTextFieldPanel(IsleAttribute attribute, String labelname) {
	super(attribute);
	this.labelname = labelname;
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	init();
    }


    /**
     *  Creates an IsleAttribute panel with the given attribute and label element names.
     *  With a given number of columns
     *
     *  @param attribute
     *  @param labelname
     *  @param cols the number of columns
     */
    public AttributeTextFieldPanel(IsleAttribute attribute, String labelname, int cols) {
	super(attribute);
	this.labelname = labelname;
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	this.cols = cols;
	init();
    }


    /* ***************************************************************************
     * OBSERVERS
     * *************************************************************************** */

    /**
     *  Returns true if the user has changed the value in the field.
     *
     *  @return boolean
     */
    public boolean checkChanged() {
	// Also updates value as a side effect, as doSave does.
	value = valueField.getText();

	// A panel built without an attribute compares against "", the value it started with.
	String saved = getAttribute() == null ? "" : getAttribute().getValue();
	if (value.equals(saved))
	    return false;

	return true;
    }


    /**
     *  Clears the text from the text box.
     */
    public void doClear() {
	// Only the text is cleared; the stored attribute stays, so checkChanged reports a change when
	// the attribute was not empty.
	valueField.setText("");
    }


    /**
     *  Returns an IsleAttribute representing the contents of this panel.
     *
     *  @return  attribute The attribute containing the current field data.
     */
    public IsleAttribute doSave() {
	value = valueField.getText();

	IsleAttribute attribute = new IsleAttribute(getAttribute().getName(), value);
	// The saved attribute becomes the baseline for later checkChanged calls.
	setAttribute(attribute);

	return attribute;
    }


    /**
     * Returns the text in the internal text field
     *
     * @return the text
     */
    public String getText() {
	return valueField.getText();
    }


    /**
     * Returns the internal text field
     *
     * @return the text field
     */
    public JTextField getTextField() {
	return valueField;
    }


    /**
     * Initialises the panel
     */
    private void init() {
	setLayout(new BorderLayout());

	JLabel attributeNameLabel = new JLabel(labelname);
	attributeNameLabel.setBorder(RIGHT_LABEL_BORDER);
	attributeNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	attributeNameLabel.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
	attributeNameLabel.setMaximumSize(ATTRIBUTE_LABEL_SIZE);

	valueField = new JTextField(value);
	// A positive cols replaces the field just built with one of that width; nothing has been added
	// yet, so only the second field is used.
	if ( cols > 0 ) { valueField = new JTextField(value, cols); }
	valueField.setMaximumSize(ATTRIBUTE_FIELD_SIZE);

	setMaximumSize(ATTRIBUTE_FIELD_SIZE);

	add(attributeNameLabel, "West");
	add(valueField, "Center");
    }


    /**
     *  Returns true if this panel is empty.
     *
     *  @return boolean
     */
    public boolean isEmpty() {
	// Empty means exactly the empty string; whitespace counts as content.
	if ( valueField.getText().equals("") ) {
	    return true;
	}

	return false;
    }


    /**
     * Method to set the internal text field editable.
     *
     * @param bol
     */
    public void setEditable(boolean bol) {
	valueField.setEditable(bol);
    }


    /**
     * Method to set the internal text field text to a String argument.
     *
     * @param text
     */
    public void setText(String text) {
	// Does not touch the stored attribute, so checkChanged sees the new text as a change.
	valueField.setText(text);
    }



}
