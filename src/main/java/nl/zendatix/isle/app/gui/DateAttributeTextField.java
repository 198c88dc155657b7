package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import nl.zendatix.isle.event.WarningEvent;
import nl.zendatix.isle.event.WarningEventListener;
import nl.zendatix.isle.xml.IsleAttribute;

/**
 * Attribute panel around a DateTextField. It reads values through getDateString and passes the
 * field's warnings on as its own.
 */
public class DateAttributeTextField extends AttributePanel implements WarningEventListener {

    /* ***************************************************************************
     * PRIVATES
     * *************************************************************************** */

    private String labelname = "";
    private String value = "";
    private DateTextField valueField;
    private int cols = 0;


    /**
     *  Creates an IsleAttribute panel with the given attribute.
     *
     *  @param attribute
     */
    public DateAttributeTextField(IsleAttribute attribute) {
	super(attribute);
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
    public DateAttributeTextField(IsleAttribute attribute, int cols) {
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
    public DateAttributeTextField(IsleAttribute attribute, String labelname) {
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
    public DateAttributeTextField(IsleAttribute attribute, String labelname, int cols) {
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


    /**
     *  Returns true if the user has changed the value in the field.
     *
     *  @return boolean
     */
    public boolean checkChanged() {
	// checkChanged, doSave, getText and isEmpty all read getDateString rather than the raw text,
	// so all four see the same value.
	value = valueField.getDateString();

	if (getAttribute().getValue().equals(value))
	    return false;

	return true;
    }


    /**
     *  Clears the text from the text box.
     */
    public void doClear() {
	// Clears through setText, while reads go through getDateString; the stored attribute is
	// unchanged.
	valueField.setText("");
    }


    /**
     *  Returns an IsleAttribute representing the contents of this panel.
     *
     *  @return  attribute The attribute containing the current field data.
     */
    public IsleAttribute doSave() {
	value = valueField.getDateString();

	IsleAttribute attribute = new IsleAttribute(getAttribute().getName(), value);
	setAttribute(attribute);

	return attribute;
    }


    /**
     * Returns the text in the internal text field
     *
     * @return the text
     */
    public String getText() {
	return valueField.getDateString();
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

	// The listener registration below must stay after this choice, or it would be attached to a
	// field that is then discarded.
	valueField = new DateTextField();
	if ( cols > 0 )
	    valueField = new DateTextField(cols);

	// add the warning event listener to this panel
	// which then bubbles the event up to the whole dialog
	// when it occurs on the text field
 	valueField.addWarningEventListener(this);

	// The initial text is set only after the listener is registered on the final field.
	valueField.setText(value);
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
	if ( valueField.getDateString().equals("") ) {
	    return true;
	}

	return false;
    }


    /**
     * Event thrown when a constraint is confirmed as broken
     *
     * @param evt the event thrown
     */
    public void warningThrown(WarningEvent evt) {
	// Re-raises the field's warning from this panel, so listeners on the panel receive it.
	throwWarningEvent(evt);
    }


}
