package nl.zendatix.isle.event;

import java.util.EventListener;

/**
 * NodeListListener is invoked when a node list has changed.
 *
 */

public interface NodeListListener extends EventListener
{

	/**
	 * Use getEventType on the event to tell additions from removals.
	 */
	public void nodeListChanged(NodeListEvent e);

}
