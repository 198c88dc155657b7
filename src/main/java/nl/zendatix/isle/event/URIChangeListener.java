package nl.zendatix.isle.event;

import java.util.EventListener;

/**
 * Listener that is notified of URI changes.
 *
 */

public interface URIChangeListener extends EventListener
{

	/**
	 * Receives the new URL together with the command for changing to it.
	 */
	public void URIChanged(URIChangeEvent e);

}
