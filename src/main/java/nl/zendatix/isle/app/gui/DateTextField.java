package nl.zendatix.isle.app.gui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import nl.zendatix.isle.event.CanWarn;
import nl.zendatix.isle.event.WarningEvent;
import nl.zendatix.isle.event.WarningEventListener;

/**
 * Textfield for entering dates. The text must have the following format: <p>
 * day - month - year<p>
 * where day is numeric, month is a string and year is numeric.
 *
 */
public class DateTextField extends JTextField implements KeyListener,
        MouseListener, FocusListener, CanWarn {

    /**
     * Indexed by Calendar.MONTH, so 0 is Jan. getDate and getDateForm rely on these exact
     * three-letter forms, and getMonthStr matches typed prefixes against them in this order.
     */
    private String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private Component nextfocus;
    /**
     * Set to 1 by toInt or getMonthStr when a typed character is rejected; correctContent clears
     * getMonthStr's note while the text has no dash. replaceSelection uses it to pull the selection
     * back one place and beep, then resets it to 0.
     */
    private int wrongKeysPressed = 0;
    private int defMonth = 0;
    private int defYear = 1999;
    /**
     * The displayed text keeps the layout "dd - Mon - yyyy", e.g. " 5 - Mar - 2024": day at 0-1,
     * month at 5-7, year from 11, 15 characters in all. Today is held here until a constructor or
     * getDateForm replaces it, and init takes defMonth and defYear from it.
     */
    private GregorianCalendar date = new GregorianCalendar();
    private Vector listeners = new Vector();

    /**
     * Constructor sets the date to today and registers the listeners.
     */
    public DateTextField() {
        Date ddate = new Date();
        date.setTime(ddate);
        init();
    }

    /**
     * Constructor. Calls the superclass with given number of columns. Sets the
     * date to today and registers the listeners.
     */
    public DateTextField(int columns) {
        super(columns);
        Date ddate = new Date();
        date.setTime(ddate);
        init();
    }

    /**
     * Constructor. Sets the given string as initial text; if it is too short a
     * warning event is thrown.
     */
    public DateTextField(String s) {

        // getDateForm expects "yyyymmdd" and also sets the date field, so init takes its defaults
        // from the parsed date. The listener list is still empty here, so a short-input warning
        // reaches no listener.
        super.setText(getDateForm(s));

        init();
    }

    /**
     * Constructor. Calls the superclass with given number of columns. Sets the
     * given string as initial text; if it is too short a warning event is
     * thrown.
     */
    public DateTextField(String s, int columns) {

        super(columns);
        super.setText(getDateForm(s));

        init();
    }

    /**
     * Constructor. Sets the given GregorianCalendar as date.
     */
    public DateTextField(GregorianCalendar date) {
        super.setText(getDateForm(date));
        this.date = date;

        init();
    }

    /**
     * Constructor. Calls the superclass with the given number of columns. Sets
     * the given Gregorian Calendar as date.
     */
    public DateTextField(GregorianCalendar date, int columns) {
        super(columns);
        super.setText(this.getDateForm(date));
        this.date = date;

        init();
    }

    /**
     * Adds a WarningEventListener.
     */
    public void addWarningEventListener(WarningEventListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Takes the given String s and tries to get a correctly formatted date out
     * of it. Returns a string in the format described above; if the day grows
     * beyond 31 it is set to the highest value, 31.
     */
    private String correctContent(String s) {

        String dS = "";
        String mS = "";
        String yS = "";

        // Dash positions come from the untrimmed text. With no dash both are -1, so the month part
        // runs from the start of the text.
        int i1 = s.indexOf("-");
        int i2 = s.indexOf("-", i1 + 1);
        // The caret decides how a one-digit day is padded below.
        int cp = this.getCaretPosition();

        // Anything past the 15-character layout, such as the year padding added below, is cut off.
        if (s.length() > 15) {
            s = s.substring(0, 15);
        }

        int l = s.length();

        if (l > 0) {
            dS = s.substring(0, 1);
        }
        if (l > 1) {
            dS = s.substring(0, 2);
        }


        if (l > i1) {
            if (i2 == -1) {
                mS = s.substring(i1 + 1, l);
            } else {
                mS = s.substring(i1 + 1, i2);
            }
            mS = mS.trim();
        }

        // i2 + 2 skips the "- " after the second dash, e.g. 9 + 2 = 11 in the standard layout.
        if (l > i2 + 2) {
            yS = s.substring(i2 + 2, l);
        }

        // With no dash yet the month part is the typed day itself, so finding no month in it is no
        // wrong key.
        String m = getMonthStr(mS);
        if (i1 < 0) {
            wrongKeysPressed = 0;
        }

        // The day is clamped to at most 31 whatever the month; negative becomes 1, and a blank day
        // stays 0.
        int d = toInt(dS);
        if (d < 0) {
            d = 1;
        }
        if (d > 31) {
            d = 31;
        }
        // A blank or non-numeric year falls back to defYear.
        int y = toInt(yS);
        if (y == 0) {
            y = defYear;
        }

        String mm = String.valueOf(d);
        // Trailing spaces keep a short year from shifting the layout; the 15-character cut and
        // toInt's trim remove them again.
        String yy = y + "    ";

        // Caret past the day gives a right-aligned digit (" 5"). Caret inside the day pads after
        // it ("5 "), so the next digit typed lands in the second place.
        // A rejected key stays noted, for replaceSelection to beep and pull the selection back.
        if (d < 10 && cp > 1) {
            mm = " " + d;
        }
        if (!(d >= 10) & !(cp > 1)) {
            mm = d + " ";
        }

        s = mm + " - " + m + " - " + yy;

        return s;
    }

    /**
     * Implemented for interface FocusListener.
     */
    public void focusGained(FocusEvent e) {
    }

    /**
     * Implemented for interface FocusListener. Takes the current content of the
     * DateTextField and sets it again as text, this is only to format it
     * correctly.
     */
    public void focusLost(FocusEvent e) {
        // The round trip through getDate normalises the text. GregorianCalendar is lenient by
        // default, so "31 - Feb - 2023" comes back as " 3 - Mar - 2023".
        if (super.getText().length() > 0) {
            super.setText(this.getDateForm(getDate()));
        } else {
            super.setText("");
        }
    }

    /**
     * Returns the current date in the text field.
     */
    public GregorianCalendar getDate() {
        // Returns null for an empty field, so callers must check the text first.
        if (super.getText().length() <= 0) {
            return null;
        }

        String date = super.getText();
        String dS = "";
        String mS = "";
        String yS = "";

        if (date.length() > 15) {
            date = date.substring(0, 15);
        }

        int l = date.length();

        if (l > 0) {
            dS = date.substring(0, 1);
        }
        if (l > 1) {
            dS = date.substring(0, 2);
        }
        // Fixed offsets of the layout: month at 5-7, year from 11 to the end.
        if (l > 7) {
            mS = date.substring(5, 8);
        }
        if (l > 11) {
            yS = date.substring(11, l);
        }

        int d = toInt(dS);
        int y = toInt(yS);

        // An unknown month abbreviation yields January.
        int m = 0;
        for (int i = 0; i < 12; i++) {
            if (months[i].equals(mS)) {
                m = i;
                break;
            }
        }

        return new GregorianCalendar(y, m, d);
    }

    /**
     * Returns a formatted String from the given String s (assumed as digits in
     * the format yyyymmdd).
     */
    private String getDateForm(String s) {
        // An empty string gives an empty field with no warning. Fewer than 8 characters warns and
        // also gives an empty field. Beyond 8, only the first 8 are read, e.g. "20240305" becomes
        // " 5 - Mar - 2024".
        if (s.length() < 1) {
            return "";
        }

        if (s.length() < 8) {
            throwWarningEvent(new WarningEvent(this,
                    "The date was in the wrong format."));
            return "";
        }

        String yS = s.substring(0, 4);
        String mS = s.substring(4, 6);
        String dS = s.substring(6, 8);

        int y = new Integer(yS).intValue();
        // Input months count from 1; the array and Calendar count from 0.
        int m = new Integer(mS).intValue() - 1;
        int d = new Integer(dS).intValue();

        String prefix = "";

        if (d < 10) {
            prefix = prefix + " ";
        }

        s = prefix + d + " - ";
        s = s + months[m] + " - ";
        s = s + y;

        // Side effect: the stored date is replaced.
        date = new GregorianCalendar(y, m, d);

        return s;
    }

    /**
     * Returns the String corresponding to the given Gregorian Calendar
     */
    private String getDateForm(GregorianCalendar g) {
        int d = g.get(Calendar.DAY_OF_MONTH);
        int m = g.get(Calendar.MONTH);
        int y = g.get(Calendar.YEAR);

        String prefix = "";

        // A one-digit day gets a leading space so the month always starts at offset 5.
        if (d < 10) {
            prefix = prefix + " ";
        }

        String s = prefix + d + " - ";
        s = s + months[m] + " - ";
        s = s + y;

        return s;
    }

    /**
     * Returns the corresponding String for the date
     */
    public String getDateString() {

        // An empty field returns "" here, so getDate never returns null below.
        if (super.getText().length() <= 0) {
            return "";
        }

        Calendar g = getDate();
        int d = g.get(Calendar.DAY_OF_MONTH);
        int m = g.get(Calendar.MONTH);
        int y = g.get(Calendar.YEAR);


        String s = "";

        // The year is zero-padded to four digits, month and day to two: 5 Mar 2024 gives
        // "20240305", year 99 gives "0099".
        if (y < 1000) {
            s = s + "0";
        }
        if (y < 100) {
            s = s + "0";
        }
        if (y < 10) {
            s = s + "0";
        }

        s = s + y;

        // m counts from 0, so m < 9 means the printed m + 1 has one digit.
        if (m < 9) {
            s = s + "0";
        }

        s = s + (m + 1);

        if (d < 10) {
            s = s + "0";
        }

        s = s + d;

        return s;
    }

    /**
     * Takes a String (the initial letters of a month) and returns the
     * corresponding month. For example if "ju" is given it would return
     * "Jun". If no month matches, a wrong key is noted and the last letter is
     * dropped until a month matches or the default month is returned.
     */
    private String getMonthStr(String prev) {
        String m = "";

        // The recursion ends here at the latest. Each miss drops one character, so "xq" falls back
        // to defMonth after two steps.
        if (prev.length() <= 0) {
            return months[defMonth];
        }
        boolean found = false;
        prev = prev.toLowerCase();

        // The first match in calendar order wins: "ju" gives "Jun", "ma" gives "Mar", "a" gives
        // "Apr".
        for (int i = 0; i < 12; i++) {

            String curr = months[i].toLowerCase();

            if (curr.startsWith(prev)) {
                found = true;
                m = months[i];
                break;
            }
        }


        if (!found) {
            wrongKeysPressed = 1;
            return getMonthStr(prev.substring(0, prev.length() - 1));
        }

        return m;
    }

    /**
     * Returns the content of the DateTextField, delegates to getDateString.
     */
    public String getText() {
        // getText and setText both use "yyyymmdd", not the displayed text; this class reads the
        // display through super.getText().
        return getDateString();
    }

    /**
     * Returns an Enumeration of the listeners of this object
     */
    public Enumeration getWarningEventListeners() {
        return listeners.elements();
    }

    /**
     * Initialises the object
     */
    private void init() {
        addKeyListener(this);
        addMouseListener(this);
        addFocusListener(this);
        nextfocus = getNextFocusableComponent();
        defMonth = date.get(Calendar.MONTH);
        defYear = date.get(Calendar.YEAR);
    }

    /**
     * Overriding this allows TAB to be used inside this TextField therefore
     * changing content for now only the assumption is made that after the date
     * there is a new line, to a next field or comments, and furthermore we
     * assume that there is no content after the date
     */
    public boolean isManagingFocus() {
        // Returning true lets TAB reach keyPressed instead of moving focus to the next component.
        return true;
    }

    /**
     * Implemented for interface KeyListener
     */
    public void keyPressed(KeyEvent kE) {
        if (kE.getKeyCode() == KeyEvent.VK_TAB
                || kE.getKeyChar() == KeyEvent.VK_TAB) {

            String s = super.getText();
            int sp = getCaretPosition();
            super.setText(correctContent(s));
            setCaretPosition(sp);

            // These offsets come from the text as it was before reformatting.
            int i1 = s.indexOf("-");
            int i2 = s.indexOf("-", i1 + 1);
            int lastPos = getCaretPosition();
            int pos = lastPos;

            // With dashes at 3 and 9, a caret in the day selects 5-8 (the month), and a caret in
            // the month selects 11-15 (the year). The caret ends at the start of the selection. In
            // the year the key is left unconsumed.
            if (pos < i1) {
                lastPos = i1 + 2;
                pos = i2 - 1;
            } else if (pos < i2 && pos >= i1) {
                lastPos = i2 + 2;
                pos = 15;
            } else {
                return;
            }

            kE.consume();
            setCaretPosition(pos);
            moveCaretPosition(lastPos);

        }

        // Any exception from transferFocus is ignored.
        if (kE.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                transferFocus();
            } catch (Exception e) {
            }
        }
    }

    public void keyReleased(KeyEvent kE) {
    }

    public void keyTyped(KeyEvent kE) {
    }

    /**
     * On a click the String in the textfield is reformatted and the clicked
     * part (day, month or year) is selected.
     */
    public void mouseClicked(MouseEvent e) {
        // The caret is read before reformatting, so the click position refers to the old text.
        int cp = this.getCaretPosition();
        String s = super.getText();

        if (s.length() <= 0) {
            return;
        }

        s = this.correctContent(s);
        super.setText(s);

        int i1 = s.indexOf("-");
        int i2 = s.indexOf("-", i1 + 1);

        // With dashes at 3 and 9 this selects the day 0-2, the month 5-8 or the year 11-15. A
        // click exactly on a dash selects nothing.
        if (cp < i1) {
            this.setCaretPosition(i1 - 1);
            this.moveCaretPosition(0);
        }
        if (cp > i1 & cp < i2) {
            this.setCaretPosition(i2 - 1);
            this.moveCaretPosition(i1 + 2);
        }
        if (cp > i2) {
            this.setCaretPosition(i2 + 6);
            this.moveCaretPosition(i2 + 2);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Removes a WarningEventListener.
     */
    public void removeWarningEventListener(WarningEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Overrides standard of JTextField - replaces the selection and then
     * reformats the whole content as a date.
     */
    public void replaceSelection(String content) {
        // Every typed character comes through here, and correctContent then rebuilds the whole
        // text so the layout holds. Read-only or disabled fields are not rebuilt.
        super.replaceSelection(content);


        if (!isEditable() || !isEnabled()) {
            return;
        }

        int cp = getCaretPosition();
        Document doc = getDocument();
        if (doc != null) {
            try {
                int len = doc.getLength();
                String s = doc.getText(0, len);
                s = correctContent(s);
                int n = 1;
                if (s.length() <= 0) {
                    super.setText("");
                } else {
                    super.setText(s);
                    // the following is not general enough
                    if (cp < 2) {
                        n = 2;
                    }
                    if (cp >= 2 && cp < 8) {
                        n = 8;
                    }
                    if (cp >= 8) {
                        n = 15;
                    }
                    if (cp > 15) {
                        cp = 15;
                    }
                    if (cp >= 2 && cp < 5) {
                        cp = 5;
                    }
                    if (cp >= 8 && cp < 11) {
                        cp = 11;
                    }

                    // Selects from cp to the end of the current part, so the next key types over
                    // the rest of it. A rejected key moves the start back one place so that key
                    // gets overwritten; the check below keeps it from going negative at 0.
                    super.setCaretPosition(n);
                    if (cp - wrongKeysPressed < 0) {
                        super.moveCaretPosition(cp);
                    } else {
                        super.moveCaretPosition(cp - wrongKeysPressed);
                    }
                    if (wrongKeysPressed > 0) {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    wrongKeysPressed = 0;
                }
            } catch (BadLocationException ble) {
            }
        }
    }

    /**
     * Parses and sets the given String as content.
     */
    public void setText(String s) {
        super.setText(getDateForm(s));
    }

    /**
     * Throws the given WarningEvent.
     */
    public void throwWarningEvent(WarningEvent event) {
        // Listeners are called in the order they were added; an exception from one stops the rest.
        for (int i = 0; i < listeners.size(); i++) {
            WarningEventListener currListener = (WarningEventListener) listeners.elementAt(i);
            currListener.warningThrown(event);
        }
    }

    /**
     * Takes a String as parameter and tries to convert it to an int. If this is
     * not possible, a wrong key is noted and 0 is returned.
     */
    private int toInt(String s) {
        // Blank input gives 0 without counting as a wrong key; only non-numeric text sets
        // wrongKeysPressed.
        int r = 0;
        String ss = s.trim();
        if (ss.length() <= 0) {
            return r;
        }

        try {
            r = new Integer(ss).intValue();
        } catch (NumberFormatException ne) {
            r = 0;
            wrongKeysPressed = 1;
        }

        return r;
    }
}
