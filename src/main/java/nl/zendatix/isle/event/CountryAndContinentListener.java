package nl.zendatix.isle.event;

/** 
 * If a class wants to listen to the user's choice of country or continent, it has to implement
 * this interface. 
 *  
 */

public interface CountryAndContinentListener 
{

	/**
	 * One callback per kind of selection; the event also carries the derived counterpart.
	 */
	public void countrySelected(CountryAndContinentEvent e);
	public void continentSelected(CountryAndContinentEvent e);
	
}
