package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import nl.zendatix.isle.xml.IsleAttribute;

/* *****************************************************************************
 * AttributeComboBoxPanel.java  : Class to handle IsleAttribute items
 * using a combo box
 *
 **************************************************************************** */

public class AttributeComboBoxPanel extends AttributePanel {

    /* ***********************************************************************
     * PRIVATES
     * *********************************************************************** */

    private String labelname = "";
    /**
     * Updated to the current selection each time checkChanged or doSave runs.
     */
    private String value = "";
    /**
     * Protected so subclasses can attach their own listeners to the box.
     */
    protected JComboBox valueBox;
    private String[] possibleValues;


    /* ***************************************************************************
     * CONSTRUCTORS
     * *************************************************************************** */

    /**
     *  Creates an IsleAttribute panel with the given attribute and label element names.
     *
     *  @param attribute
     *  @param labelname
     *  @param possibleValuesPar the values offered by the combo box
     */
    public AttributeComboBoxPanel(IsleAttribute attribute, String labelname, String[] possibleValuesPar) {
	super(attribute);
	this.labelname = labelname;
	// If getValue() throws NullPointerException, for example on a null attribute, the panel starts
	// with an empty value.
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	possibleValues = possibleValuesPar;
	init();
    }


    public AttributeComboBoxPanel(IsleAttribute attribute, String[] possibleValuesPar) {
	super(attribute);
	// Unlike the other constructor, this one needs a non-null attribute, because getName() runs
	// before the guarded getValue().
	this.labelname = attribute.getName();
	try {
	    value = attribute.getValue();
	}
	catch(NullPointerException npe) {
	    value = "";
	}
	possibleValues = possibleValuesPar;
	init();
    }


    /* * ************************************************************************
     * OBSERVERS
     * * ************************************************************************ */

    /**
     * Method to add an ActionListener to the internal combo box.
     *
     * @param al the listener
     */
    public void addActionListener(ActionListener al) {
	valueBox.addActionListener(al);
    }


    /**
     * Method to add an item to the internal combo box.
     *
     * @param o the item
     */
    public void addItem(Object o) {
	valueBox.addItem(o);
    }


    /**
     *  Returns true if the user has changed the value in the field.
     *
     *  @return boolean
     */
    public boolean checkChanged() {
	// Also updates value as a side effect. A null selection counts as changed, since equals(null)
	// is false.
	value = (String)valueBox.getSelectedItem();

	if (getAttribute().getValue().equals(value))
	    return false;

	return true;
    }


    /**
     * Calls updateUI() on the internal combo box component.
     */
    public void comboBoxUpdateUI() {
	valueBox.updateUI();
    }


    /**
     *  Selects the first item of the combo box.
     */
    public void doClear() {
	// Clearing selects the first offered value rather than blanking the box, so the box must hold
	// at least one item.
	valueBox.setSelectedIndex(0);
    }


    /**
     *  Returns an IsleAttribute representing the contents of this panel.
     *  If nothing is selected an attribute with the correct name and an empty value is returned.
     *
     *  @return  attribute The attribute containing the current field data.
     */
    public IsleAttribute doSave() {
	value = (String)valueBox.getSelectedItem();
	// Nothing is selected, for example after removeAllItems; this is saved as an empty value.
	if (value == null) value = "";

	IsleAttribute attribute = new IsleAttribute(getAttribute().getName(), value);
	// The saved attribute becomes the baseline for later checkChanged calls.
	setAttribute(attribute);

	return attribute;
    }


    /**
     * Returns the selected index in the internal valueBox.
     *
     * @return int the index
     */
    public int getSelectedIndex() {
	return valueBox.getSelectedIndex();
    }


    /**
     * Returns the selected item in the internal valueBox.
     *
     * @return Object the item
     */
    public Object getSelectedItem() {
	return valueBox.getSelectedItem();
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

	setMaximumSize(ATTRIBUTE_FIELD_SIZE);

	valueBox = new JComboBox(possibleValues);
	valueBox.setMaximumSize(ATTRIBUTE_FIELD_SIZE);

 	// On a non-editable box, a value not in the list leaves the default first item selected, and
 	// checkChanged then reports a change.
 	valueBox.setSelectedItem(value);

	add(attributeNameLabel, "West");
	add(valueBox, "Center");
    }


    /**
     * Returns whether the internal combo box is editable.
     *
     * @return bool is the internal combo box is editable
     */
    public boolean isEditable() {
	return valueBox.isEditable();
    }


    /**
     *  Returns true if this panel is empty.
     *
     *  @return boolean
     */
    public boolean isEmpty() {
	// Empty means the selected item is the empty string, not that nothing is selected.
	if ( ((String)valueBox.getSelectedItem()).equals("") ) {
	    return true;
	}

	return false;
    }


    /**
     * Removes all items from the combo box without throwing an exception
     */
    public void removeAllItems() {
	// Exceptions are printed and swallowed, so callers never see a failure here.
	try {
	    valueBox.removeAllItems();
	}
	catch (Exception e) {
	    System.out.println("***** JAVA EXCEPTION ---> bug in Java");
	    e.printStackTrace();
	}
    }


    /**
     * Sets the combo box editable state.
     *
     * @param bool the boolean indicating whether the combo box is editable
     */
    public void setEditable(boolean bool) {
	valueBox.setEditable(bool);
    }


    /**
     * Method to set a value in the combo box at a specified index.
     *
     * @param sel the index
     */
    public void setSelectedIndex(int sel) {
	valueBox.setSelectedIndex(sel);
    }


    /**
     * Method to set a new selected item in the combo box based on an Object.
     *
     * @param selObj the object
     */
    public void setSelectedItem(Object selObj) {
	valueBox.setSelectedItem(selObj);
    }


}
