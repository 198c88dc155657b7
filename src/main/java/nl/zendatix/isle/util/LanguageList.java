/*
 * Gives prefix completion over a list of Language objects kept in name order. Each lookup first
 * uses recursive binary search to find any element whose upper-cased name starts with the
 * upper-cased text. It then searches below and above that hit for the first and last element of
 * the run of matches. The completion, the run of names and the ID are all read from that run.
 */
package nl.zendatix.isle.util;

import java.io.Serializable;
import java.util.Vector;

import nl.zendatix.isle.app.gui.LookAheadContextSet;

/**
 * LanguageList is a wrapper around the Vector class, adding look-ahead lookup
 * methods on a list of languages sorted by name.
 *
 */
public class LanguageList extends Vector implements LookAheadContextSet,
    SortedList, Serializable {

    /**
     * Returns the name of the first element in the matching run, or the text unchanged when
     * nothing matches.
     */
    public String getContext(String text) {
        int j = getItem(text, 0, size());
        if (j < 0) {
            return text;
        }
        int i = getLowest(text, 0, j + 1);
        return ((Language) elementAt(i)).getName();
    }

    /**
     * Example with English, French, Frisian, German and text "fr": getItem hits Frisian at 2,
     * getLowest finds French at 1 and getHighest finds 2. As 2 - 1 is not above 4 / 2, French and
     * Frisian are returned.
     */
    public Vector getContextSet(String text) {
        Vector v = new Vector();
        int j = getItem(text, 0, size());

        if (j < 0) {
            return v;
        }
        int i = getLowest(text, 0, j + 1);
        // A failed search below or above the hit falls back to the hit itself, so the run holds at
        // least j.
        if (i < 0) {
            i = j;
        }
        int k = getHighest(text, j, size());
        if (k < 0) {
            k = j;
        }

        // too many matches: return nothing
        if ((k - i) > size() / 2) {
            return v;
        }
        for (int n = i; n < k + 1; n++) {
            v.addElement(((Language) elementAt(n)).getName());
        }

        return v;

    }

    /**
     * Finds the last matching index in [low, high) by bisection. A miss means the run ended
     * further left; a hit is returned when it is the range's last slot or its right neighbour no
     * longer matches. Any exception, such as a cast of a non-Language element, is printed and
     * gives -1.
     */
    private int getHighest(String text, int low, int high) {
        int i = (low + high) / 2;
        if (i >= high) {
            return -1;
        }
        String largeText = text.toUpperCase();
        try {
            String value = ((Language) elementAt(i)).getName().toUpperCase();

            if (!value.startsWith(largeText)) {
                return getHighest(largeText, low, i);
            } else if (value.startsWith(largeText) && i == high - 1) {
                return i;
            } else if (!((Language) elementAt(i + 1)).getName().toUpperCase().startsWith(largeText)) {
                return i;
            } else {
                return getHighest(largeText, i + 1, high);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the ID only when the first element of the run has exactly the text as name, compared
     * case-sensitively, and null otherwise.
     */
    public String getID(String text) {
        int j = getItem(text, 0, size());
        if (j >= 0) {
            int i = getLowest(text, 0, j + 1);
            if (i < 0) {
                i = j;
            }
            Language l = (Language) elementAt(i);

            if (l.getName().equals(text)) {
                return l.getID();
            }
        }

        return null;
    }

    /**
     * Bisection over [low, high) for any matching index, not necessarily the first. Names below
     * the text send the search right, others left. The comparison uses upper-cased names, so hits
     * are found only if the list is ordered that way.
     */
    private int getItem(String text, int low, int high) {
        int i = (low + high) / 2;
        if (i >= high) {
            return -1;
        }
        String largeText = text.toUpperCase();

        try {
            String value = ((Language) elementAt(i)).getName().toUpperCase();
            if (value.startsWith(largeText)) {
                return i;
            } else if (i == low) {
                return -1;
            } else if (value.compareTo(largeText) < 0) {
                return getItem(largeText, i + 1, high);
            } else {
                return getItem(largeText, low, i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Mirror of getHighest: a miss means the run starts further right, and a hit is returned at
     * index 0 or when its left neighbour does not match.
     */
    private int getLowest(String text, int low, int high) {
        int i = (low + high) / 2;
        if (i >= high) {
            return -1;
        }
        String largeText = text.toUpperCase();
        try {
            String value = ((Language) elementAt(i)).getName().toUpperCase();
            if (!value.startsWith(largeText)) {
                return getLowest(largeText, i + 1, high);
            } else if (value.startsWith(largeText) && i == 0) {
                return i;
            } else if (!((Language) elementAt(i - 1)).getName().toUpperCase().startsWith(largeText)) {
                return i;
            } else {
                return getLowest(largeText, low, i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Names are compared case-sensitively with String.compareTo, unlike the upper-cased lookups.
     * On equal names max returns o2 and min returns o1.
     */
    @Override
    public Object max(Object o1, Object o2) throws ClassCastException {

        Language lang1 = (Language) o1;
        Language lang2 = (Language) o2;

        String lName1 = lang1.getName();
        String lName2 = lang2.getName();

        if (lName1.compareTo(lName2) > 0) {
            return o1;
        }
        return o2;
    }

    @Override
    public Object min(Object o1, Object o2) throws ClassCastException {

        Language lang1 = (Language) o1;
        Language lang2 = (Language) o2;

        String lName1 = lang1.getName();
        String lName2 = lang2.getName();

        if (lName1.compareTo(lName2) <= 0) {
            return o1;
        }
        return o2;
    }
}
