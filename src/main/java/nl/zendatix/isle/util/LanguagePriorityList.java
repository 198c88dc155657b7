/*
 * Merges a list of recently entered language names with one or two further language lists into one
 * completion source, asked in a fixed order. The constructors put the user list at index 0, the
 * first list at 1 and the second, if given, at 2. A null user list or second list is replaced by
 * an empty one.
 */
package nl.zendatix.isle.util;

import java.util.Vector;

import nl.zendatix.isle.app.gui.LookAheadContextSet;

public class LanguagePriorityList extends PrioritySet implements LookAheadContextSet {

    public LanguagePriorityList(EthnologueList el0, EthnologueList el1, LanguageList ul) {
        if (ul != null) {
            addSet(ul);
        } else {
            addSet(new LanguageList());
        }

        addSet(el0);

        if (el1 != null) {
            addSet(el1);
        } else {
            addSet(new LanguageList());
        }
    }

    public LanguagePriorityList(EthnologueList el0, LanguageList ul) {
        if (ul != null) {
            addSet(ul);
        } else {
            addSet(new LanguageList());
        }

        addSet(el0);
    }

    public void addLanguage(String lan) {
        // The user list holds plain Strings, not Language objects. A name already present stays
        // where it is, and a new one is appended. Once more than 10 are held, the oldest at index
        // 0 is dropped.
        LanguageList ul = (LanguageList) elementAt(0);

        if (!ul.contains(lan)) {
            ul.removeElement(lan);
            ul.addElement(lan);
        }
        // keep at most 10 user entries
        if (ul.size() > 10) {
            ul.removeElementAt(0);
        }
    }

    @Override
    public String getContext(String text) {
        // The first entry is the newest matching user entry if there is one, else the first match
        // from the lists.
        Vector v = getContextSet(text);

        if (v.size() < 1) {
            return text;
        } else {
            return (String) v.elementAt(0);
        }
    }

    @Override
    public Vector getContextSet(String text) {
        Vector v = new Vector();

        String largeText = text.toUpperCase();

        LanguageList ul = (LanguageList) elementAt(0);
        LanguageList el0 = (LanguageList) elementAt(1);
        // Lists built by the two-argument constructor have no index 2, and an empty list adds no
        // matches.
        LanguageList el1 = size() > 2 ? (LanguageList) elementAt(2) : new LanguageList();

        // user entries first, most recent first
        for (int i = ul.size() - 1; i >= 0; i--) {
            // Matched upper-cased and added as stored, like list matches. Duplicates across sets
            // are kept.
            String next = (String) ul.elementAt(i);

            // Scanned one by one because the user list holds Strings, which LanguageList's own
            // lookups would cast to Language.
            if (next.toUpperCase().startsWith(largeText)) {
                v.addElement(next);
            }
        }

        Vector v1 = el0.getContextSet(text);
        for (int i = 0; i < v1.size(); i++) {
            v.addElement(v1.elementAt(i));
        }
        Vector v2 = el1.getContextSet(text);
        for (int i = 0; i < v2.size(); i++) {
            v.addElement(v2.elementAt(i));
        }
        return v;
    }

    public LanguageList getUserList() {
        return (LanguageList) elementAt(0);
    }
}
