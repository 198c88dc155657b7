package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import nl.zendatix.isle.xml.IsleAttribute;

/**
 * The PositionNodePanel class uses a PositionTextField in order to
 * restrict the input entered by the user to a given format.
 */
public class PositionNodePanel extends AttributePanel
{
	/** The label name of the field, displayed in a JLabel. */
	private String labelname = "";

	/** The value shown in the text field. */
	private String value = "";

	/** The format restrictions used on the input. */
	private String format;

	/** A reference to the PositionTextField. */
	private PositionTextField valueField;

	/**
	 * Constructor.
	 * @param a - The attribute name of the NodePanel.
	 * @param f - The format used for the text field.
	 */
	public PositionNodePanel(IsleAttribute a, String f)
	{
		super(a);

		//Set the format and label name
		labelname = a.getName();
		format = f;

		// An IsleAttribute whose getValue() throws NullPointerException shows as an empty field.
		try
		{
			value = a.getValue();
		}
		catch(NullPointerException e)
		{
			value = "";
		}

		//Setup this NodePanel
		init();
	}

	/**
	 * Constructor.
	 * @param a - The attribute name of the NodePanel.
	 * @param l - The label shown in a JLabel.
	 * @param f - The format used for the text field.
	 */
	public PositionNodePanel(IsleAttribute a, String l, String f)
	{
		super(a);

		//Set the label name and format
		labelname = l;
		format = f;

		try
		{
			value = a.getValue();
		}
		catch(NullPointerException e)
		{
			value = "";
		}

		//Setup this NodePanel
		init();
	}

	/**
	 * Checks if the data was changed by looking at the text field.
	 * @return true if the data was changed, false otherwise.
	 */
	public boolean checkChanged()
	{
		// Also refreshes the cached value from the field.
		value = valueField.getText();

		// An attribute without a value differs from any text.
		if(value.equals(getAttribute().getValue()))
			return false;
		else
			return true;
	}

	/** Clears the data of the field. */
	public void doClear()
	{
		valueField.setText("");
	}

	/**
	 * Returns an IsleAttribute based on the value set by the field.
	 * @return the IsleAttribute represented by the NodePanel.
	 */
	public IsleAttribute doSave()
	{
		//Get the latest value from the text field
		value = valueField.getText();

		//Add an IsleAttribute with those values
		IsleAttribute a = new IsleAttribute(getAttribute().getName(), value);

		// After saving, the panel compares against the saved attribute, so checkChanged reports
		// false until the text changes again.
		setAttribute(a);

		return a;
	}

	/**
	 * Gets the text value from PositionTextField.
	 * @return the current text value set in the PositionTextField.
	 */
	public String getText()
	{
		return valueField.getText();
	}

	/** Initialise the PositionNodePanel. */
	private void init()
	{
		//Initialise the panel
		setLayout(new BorderLayout());

		//Create the label
		JLabel header = new JLabel(labelname);

		//Set a border and visual details
		header.setBorder(RIGHT_LABEL_BORDER);
		header.setHorizontalAlignment(JLabel.RIGHT);
		header.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
		header.setMaximumSize(ATTRIBUTE_LABEL_SIZE);

		//Add a text field
		int cols = format.length();

		// Built without a column count first; replaced below when the format is not empty, e.g. a
		// format of "NN:NN" gives 5 columns.
		valueField = new PositionTextField(value, format);

		//If the format has a length, use it as the number of columns
		if(cols > 0)
			valueField = new PositionTextField(value, format, cols);

		valueField.setMaximumSize(ATTRIBUTE_FIELD_SIZE);

		setMaximumSize(ATTRIBUTE_FIELD_SIZE);

		add(header, "West");
		add(valueField, "Center");
	}


	/**
	 * Determines whether or not the text field is empty.
	 * @return true if the field is empty.
	 */
	public boolean isEmpty()
	{
		if(valueField.getText().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Sets the PositionTextField editable or not-editable.
	 * @param b - Whether or not the field should be editable.
	 */
	public void setEditable(boolean b)
	{
		valueField.setEditable(b);
	}

	/**
	 * Sets the format of the PositionTextField.
	 * @param f - The format to set the field to.
	 */
	public void setFormat(String f)
	{
		valueField.setFormat(f);
	}

	/**
	 * Sets the text of the PositionTextField.
	 * @param t - The text to set the text field to.
	 */
	public void setText(String t)
	{
		valueField.setText(t);
	}
}
