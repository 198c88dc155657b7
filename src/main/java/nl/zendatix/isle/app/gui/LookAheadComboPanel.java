/*
 * Edits one attribute in an editable combo box whose editor is a LookAheadTextField tied to a
 * LookAheadContextSet. When the editor reports changed text, the list is refilled with the first
 * matches for that text and the popup reopened. Focus on the box or editor shows the popup; losing
 * it hides the popup and is passed to listeners added with addIsleFocusListener. checkChanged and
 * doSave read the current selection, and doSave replaces the held attribute.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import nl.zendatix.isle.xml.IsleAttribute;

public class LookAheadComboPanel extends AttributePanel implements FocusListener,
		ActionListener {

	private String labelname = "";

	/**
	 * Last selection read by checkChanged or doSave; starts as the attribute's value.
	 */
	private String value = "";

	protected JComboBox valueBox;

	private LookAheadContextSet set;

	private LookAheadTextField editor;

	private Vector foclist = new Vector();

	public LookAheadComboPanel(IsleAttribute attr, String labelname,
							   LookAheadContextSet l) {
		super(attr);
		this.labelname = labelname;
		// A null attribute is caught here and leaves the starting value empty.
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.set = l;
		init();
	}

	public LookAheadComboPanel(IsleAttribute attr, LookAheadContextSet l) {
		super(attr);
		this.labelname = attr.getName();
		try {
			this.value = attr.getValue();
		} catch (NullPointerException npe) {
			value = "";
		}
		this.set = l;
		init();
	}

	public void actionPerformed(ActionEvent e) {
		// id sent by the look-ahead editor when its text changes
		if (e.getID() == 9209) {
			valueBox.hidePopup();
			if (valueBox.getItemCount() > 0)
				valueBox.removeAllItems();
			Vector matches = set.getContextSet(e.getActionCommand());
			int size = matches.size();
			// At most ten matches are listed: 25 matches show the first 10, 3 show all 3, none
			// leaves the list empty.
			if (matches.size() > 10)
				size = 10;
			for (int i = 0; i < size; i++) {
				valueBox.addItem(matches.elementAt(i));
			}
			valueBox.showPopup();
			// Adding items can make the box select the first one and overwrite the editor, so the
			// typed text is put back.
			editor.setText(e.getActionCommand());
		}
	}

	public void addIsleFocusListener(FocusListener fl) {
		foclist.addElement(fl);
	}

	public void addItem(Object object) {
		valueBox.addItem(object);
	}

	public boolean checkChanged() {
		// A null selection never equals the attribute value, so it counts as changed.
		this.value = (String) valueBox.getSelectedItem();
		if (getAttribute().getValue().equals(value))
			return false;
		return true;
	}

	public void comboBoxUpdateUI() {
		valueBox.updateUI();
	}

	public void doClear() {
		// a box with no matches listed yet is cleared to the empty text
		if (valueBox.getItemCount() > 0)
			valueBox.setSelectedIndex(0);
		else
			valueBox.setSelectedItem("");
	}

	public IsleAttribute doSave() {
		value = (String) valueBox.getSelectedItem();
		// An empty match list leaves no selection, which is saved as an empty value.
		if (value == null)
			value = "";
		IsleAttribute attr = new IsleAttribute(getAttribute().getName(), value);
		// Holding the saved attribute makes a later checkChanged compare against what was just
		// saved.
		setAttribute(attr);
		return attr;
	}

	/**
	 * @param e FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		valueBox.showPopup();
	}

	/**
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		valueBox.hidePopup();
		System.out.println("Lang ValueBox: " + valueBox.getSelectedItem());
		// Only focus loss is forwarded to the added listeners; focus gain is not.
		for (int i = 0; i < foclist.size(); i++)
			( (FocusListener) foclist.elementAt(i)).focusLost(e);
	}

	public int getSelectedIndex() {
		return valueBox.getSelectedIndex();
	}

	public Object getSelectedItem() {
		return valueBox.getSelectedItem();
	}

	private void init() {
		setLayout(new BorderLayout());
		JLabel label = new JLabel(labelname);
		label.setBorder(GUIConstants.RIGHT_LABEL_BORDER);
		label.setHorizontalAlignment(JLabel.RIGHT);
		label.setPreferredSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);
		label.setMaximumSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);
		setMaximumSize(GUIConstants.ATTRIBUTE_FIELD_SIZE);

		valueBox = new JComboBox();
		// Both the box and its editor report focus here, so either one opens and closes the popup.
		valueBox.addFocusListener(this);
		valueBox.setEditable(true);
		editor = new LookAheadTextField(set);
		editor.addActionListener(this);
		editor.addFocusListener(this);
		valueBox.setEditor(editor);
		valueBox.setMaximumSize(GUIConstants.ATTRIBUTE_FIELD_SIZE);
		// An editable box shows this starting value even though it is not among the items.
		valueBox.setSelectedItem(value);
		add(label, BorderLayout.WEST);
		add(valueBox, BorderLayout.CENTER);
	}

	public boolean isEditable() {
		return valueBox.isEditable();
	}

	public boolean isEmpty() {
		// A null selection, as the rebuilt list leaves it, is empty, as doSave saves it.
		if (valueBox.getSelectedItem() == null || ( (String) valueBox.getSelectedItem()).equals(""))
			return true;
		return false;
	}

	public void removeAllItems() {
		valueBox.removeAllItems();
	}

	/**
	 * The list the matches come from, for a panel built before its list was known.
	 */
	public void setContextSet(LookAheadContextSet l) {
		this.set = l;
	}

	public void setSelectedIndex(int i) {
		valueBox.setSelectedIndex(i);
	}

	public void setSelectedItem(Object anObject) {
		valueBox.setSelectedItem(anObject);
	}

	public void showPopup() {
		valueBox.showPopup();
	}

}
