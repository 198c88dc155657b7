package nl.zendatix.isle.app.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Text field that looks ahead while the user types. With a LookAheadContext it completes the
 * typed text and leaves the completed tail selected, so the next key replaces it. With a
 * LookAheadContextSet it serves as the editor of a combo box and tells its action listeners,
 * with an ActionEvent of id 9209 whose command is the typed text, that the matches should be
 * shown.
 */
public class LookAheadTextField extends JTextField implements ComboBoxEditor {
	private LookAheadContext context;
	private boolean showSet = false;

	public LookAheadTextField(LookAheadContextSet set) {
		context = set;
		showSet = true;
		init();
	}

	public LookAheadTextField(String text, LookAheadContext ctx) {
		this(text, 0, ctx);
	}

	public LookAheadTextField(String text, int columns, LookAheadContext ctx) {
		super(text, columns);
		context = ctx;
		init();
	}

	/**
	 * The look-ahead follows the keys the user types, not every change of the text.
	 */
	private void init() {
		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				char c = e.getKeyChar();
				if (c == KeyEvent.CHAR_UNDEFINED || c == '\n' || c == KeyEvent.VK_ESCAPE)
					return;
				if (showSet)
					fireLookAhead();
				else if (c != '\b' && c != KeyEvent.VK_DELETE)
					complete();
			}
		});
	}

	private void complete() {
		String typed = getText();
		String found = context.getContext(typed);
		if (typed.length() > 0 && found.length() > typed.length()
				&& found.toUpperCase().startsWith(typed.toUpperCase())) {
			setText(found);
			select(typed.length(), found.length());
		}
	}

	/**
	 * The combo box that holds this editor listens too; it is left out, since it would take the
	 * typed text as its selection.
	 */
	private void fireLookAhead() {
		ActionEvent event = new ActionEvent(this, 9209, getText());
		ActionListener[] listeners = getActionListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (!(listeners[i] instanceof JComboBox))
				listeners[i].actionPerformed(event);
		}
	}

	public Component getEditorComponent() {
		return this;
	}

	public Object getItem() {
		return getText();
	}

	public void setItem(Object item) {
		setText(item == null ? "" : item.toString());
	}
}
