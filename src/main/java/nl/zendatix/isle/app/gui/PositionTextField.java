package nl.zendatix.isle.app.gui;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The PositionTextField class uses a format string in order to
 * restrict the input entered by the user.
 */
public class PositionTextField extends JTextField
{
	/**
	 * The format defined in the Constructor.
	 * Possible symbols:
	 * - N means only numeric values are allowed.
	 * - any other symbol will be shown at that indexed position
	 * 	 in the input text
	 */
	private String format;

	/**
	 * Constructor.
	 * @param f - The format of the PositionTextField.
	 */
	public PositionTextField(String f)
	{
		super();

		format = f;
	}

	/**
	 * Constructor.
	 * @param f - The format of the PositionTextField.
	 * @param c - The columns to be shown by the field.
	 */
	public PositionTextField(String f, int c)
	{
		super(c);

		format = f;
	}

	/**
	 * Constructor.
	 * @param t - The text to display in the text field.
 	 * @param f - The format to show in the text field.
	 */
	public PositionTextField(String t, String f)
	{
		super(t);

		format = f;
	}

	/**
	 * Constructor
	 * @param t - The text to display in the text field.
	 * @param f - The format to show in the text field.
	 * @param c - The number of columns to show.
	 */
	public PositionTextField(String t, String f, int c)
	{
		super(t, c);

		format = f;
	}

	/**
	 * Build the contents of the current text field based on
	 * the format of this PositionTextField.
	 */
	public String getNewContent(String s)
	{
		// Empty text is returned unchanged, so no padding is added to an empty field.
		if(s.length() < 1)
			return s;

		//Free text for the '>' format, as replaceSelection leaves it
		if(format.equals(">"))
			return s;

		//If the format is a list of digits
		if(format.equals("N>"))
		{
			for(int i=0; i<s.length(); i++)
			{
				char c = s.charAt(i);

				if(c < '0' || c > '9')
				{
					//Cut off the text at the first non-digit
					s = s.substring(0, i);

					// Keeps only the leading digits, e.g. "12a3" gives "12".
					return s;
				}
			}

			return s;
		}

		//Otherwise, compare the new content to the old format one by one
		if(s.length() > format.length())
		{
			// Text longer than the format is truncated, and then checked as any other, e.g.
			// "12:3a5" under "NN:NN" gives "12:30".
			s = s.substring(0, format.length());

			return getNewContent(s);
		}

		//Check replaced and new strings per character, then
		//add them one by one
		for(int i=0; i<format.length(); i++)
		{
			//If i is more than the length, insert the character
			if(i >= s.length())
			{
				// Short text is padded from the format, with '0' in digit positions, e.g. "1"
				// under "NN:NN" gives "10:00".
				if(format.charAt(i) == 'N')
					s += "0";
				else
					s += format.charAt(i);
			}
			else
			{
				//If the format indicates a non-digit value, replace with a formatted value
				if(format.charAt(i) != 'N')
				{
					// A literal position is always overwritten by the format character, e.g.
					// "12345" under "NN:NN" gives "12:45".
					s = s.substring(0,i)+format.charAt(i)+s.substring(i+1, s.length());
				}
				//If the format indicates a digit, check if it is a digit,
				//and replace the value with '0' if it is not a digit (0-9)
				else
				{
					char c = s.charAt(i);

					if(c < '0' || c > '9')
						s = s.substring(0,i)+'0'+s.substring(i+1,s.length());
				}
			}
		}

		return s;
	}

	/**
	 * Replace the current text selection with the content of a string
	 * based on the allowed format of the text field.
	 * @param t - The string of text to replace with.
	 */
	public void replaceSelection(String t)
	{
		// The text is inserted first and the whole document is reformatted afterwards. On a
		// disabled or read-only field, the method returns right after this call.
		super.replaceSelection(t);

		//Check if the component is editable
		if(!isEnabled() || !isEditable())
			return;

		//Leave the text unchanged for the '>' format
		if(format.equals(">"))
			return;

		//Get the current text
		Document doc = getDocument();

		try
		{
			String s = doc.getText(0, doc.getLength());

			//Nothing to format in an empty document
			if(doc.getLength() <= 0)
				return;

			//Format the text
			s = getNewContent(s);

			if(s == null)
				return;

			//Keep original caret offset in case of a shift of the caret
			int caretOffset = getCaretPosition();

			//Get the next allowed caret offset to overwrite the normal offset
			while(caretOffset < s.length() && caretOffset < format.length())
			{
				// Skips literal positions, so the caret lands on a digit slot, e.g. 2 under
				// "NN:NN" moves to 3.
				if(format.charAt(caretOffset) != 'N')
					caretOffset++;
				else
					break;
			}

			//Set the caret to the end of the text
			int pos = s.length();

			// setText does not go through replaceSelection, so this does not recurse.
			setText(s);

			setCaretPosition(pos);
			// Selects from the end back to the caret, so the next keystroke overwrites the rest,
			// e.g. "10:00" with the caret at 1 selects "0:00".
			moveCaretPosition(caretOffset);
		}
		catch(BadLocationException e)
		{

		}
	}

	/**
	 * Sets a new format for the text field.
	 * @param f - The format of the text field.
	 */
	public void setFormat(String f)
	{
		// Existing text is reformatted only when the format actually changes.
		if(!f.equals(format))
		{
			format = f;

			setText(getNewContent(getText()));
		}
	}
}
