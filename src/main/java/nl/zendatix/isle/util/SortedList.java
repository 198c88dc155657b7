/*
 * Picks the larger or smaller of two elements by the implementer's ordering.
 */
package nl.zendatix.isle.util;

public interface SortedList {

    public Object max(Object o1, Object o2) throws ClassCastException;

    public Object min(Object o1, Object o2) throws ClassCastException;
}
