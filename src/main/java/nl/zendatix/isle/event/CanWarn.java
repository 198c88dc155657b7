package nl.zendatix.isle.event;

import java.util.Enumeration;

/**
 * Interface to a warning class.
 *
 */

public interface CanWarn
{

	/** Adds a WarningEventListener object */
	public void addWarningEventListener(WarningEventListener l);

	/** Gets an enumeration of the WarningEventListener objects */
	public Enumeration getWarningEventListeners();

	/** Removes a WarningEventListener object */
	public void removeWarningEventListener(WarningEventListener l);

	/** Throws a WarningEvent to all registered listeners */
	public void throwWarningEvent(WarningEvent e);

}
