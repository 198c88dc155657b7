/*
 * Keeps a Vector of Vectors in which a set's index is its priority. Inserting at a priority shifts
 * later sets up one place.
 */
package nl.zendatix.isle.util;

import java.util.Vector;

public class PrioritySet extends Vector {

    public PrioritySet() {
    }

    public void addSet(int priority, Vector v) {
        insertElementAt(v, priority);
    }

    public void addSet(Vector v) {
        addElement(v);
    }

    public Vector getSet(int index) {
        return (Vector) elementAt(index);
    }

    public void removeSet(int index) {
        removeElementAt(index);
    }
}
