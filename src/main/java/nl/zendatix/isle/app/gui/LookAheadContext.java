/*
 * Declares one lookup turning typed text into a context string.
 */
package nl.zendatix.isle.app.gui;

public interface LookAheadContext {
	public String getContext(String s);
}
