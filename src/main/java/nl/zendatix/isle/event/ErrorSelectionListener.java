package nl.zendatix.isle.event;

/**
 * If a class wants to listen to a user's selection of an error in a list, it has to 
 * implement this interface.
 *
 */

public interface ErrorSelectionListener
{

	/**
	 * Receives the ListedError entry the user picked from the list.
	 */
	public void errorSelected(ListedError error);

}
