/*
 * Adds getContextSet, returning all candidate matches for typed text.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

public interface LookAheadContextSet extends LookAheadContext {
	public Vector getContextSet(String s);
}
