package nl.zendatix.isle.event;

import java.util.EventListener;

/**
 * WarningEventListeners listens (potentially) to all WarningEventThrows
 *
 */


public interface WarningEventListener extends EventListener
{

	/**
	 * Receives each thrown warning; its message may be null if created so.
	 */
	public void warningThrown(WarningEvent w);

}
