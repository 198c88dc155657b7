/*
 * Edits one attribute as a labelled LookAheadTextField fed by a LookAheadContext, like the
 * combo-box panel but on plain field text. checkChanged and doSave read the field, and doSave
 * replaces the held attribute so later checks compare against the saved value.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import nl.zendatix.isle.xml.IsleAttribute;

public class LookAheadPanel extends AttributePanel {

	private String labelname = "";

	private String value = "";

	private LookAheadTextField valueField;

	/**
	 * Column width for the field; 0, as the constructors without cols leave it, keeps the field's
	 * default width.
	 */
	private int cols = 0;

	private LookAheadContext ctx;

	public LookAheadPanel(IsleAttribute attr, int cols, LookAheadContext ctx) {
		super(attr);
		this.labelname = attr.getName();
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.ctx = ctx;
		this.cols = cols;
		init();
	}

	public LookAheadPanel(IsleAttribute attr, String name, int cols, LookAheadContext ctx) {
		super(attr);
		this.labelname = name;
		// A null attribute is caught here and leaves the starting value empty.
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.ctx = ctx;
		this.cols = cols;
		init();
	}

	public LookAheadPanel(IsleAttribute attr, String name, LookAheadContext ctx) {
		super(attr);
		this.labelname = name;
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.ctx = ctx;
		init();
	}

	public LookAheadPanel(IsleAttribute attr, LookAheadContext ctx) {
		super(attr);
		this.labelname = attr.getName();
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.ctx = ctx;
		init();
	}

	public boolean checkChanged() {
		value = valueField.getText();
		// Any difference in the text, even only in spaces, counts as changed.
		if (getAttribute().getValue().equals(value))
			return false;
		return true;
	}

	public void doClear() {
		valueField.setText("");
	}

	public IsleAttribute doSave() {
		value = valueField.getText();
		IsleAttribute attr = new IsleAttribute(getAttribute().getName(), value);
		setAttribute(attr);
		return attr;
	}

	public String getText() {
		return valueField.getText();
	}

	private void init() {
		setLayout(new BorderLayout());
		JLabel label = new JLabel(labelname);
		label.setBorder(GUIConstants.RIGHT_LABEL_BORDER);
		label.setHorizontalAlignment(JLabel.RIGHT);
		label.setPreferredSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);
		label.setMaximumSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);

		valueField = new LookAheadTextField(value, ctx);
		// Given a width, the first field is replaced, e.g. cols 20 rebuilds it with 20 columns;
		// only the last one is added.
		if (cols > 0)
			valueField = new LookAheadTextField(value, cols, ctx);
		valueField.setMaximumSize(GUIConstants.ATTRIBUTE_FIELD_SIZE);
		this.setMaximumSize(GUIConstants.ATTRIBUTE_FIELD_SIZE);
		add(label, BorderLayout.WEST);
		add(valueField, BorderLayout.CENTER);
	}

	public boolean isEmpty() {
		// Only the exact empty text counts as empty; a field holding only spaces does not.
		if (valueField.getText().equals(""))
			return true;
		return false;
	}
}
