package nl.zendatix.isle.app.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.event.CountryAndContinentEvent;
import nl.zendatix.isle.event.CountryAndContinentListener;
import nl.zendatix.isle.xml.IsleAttribute;

/* *****************************************************************************
 * ContinentAttributeComboBox.java  : Class to handle IsleAttribute items
 * using a combo box - this is a special combo box linked to a country
 * combo box
 *
 **************************************************************************** */

public class ContinentAttributeComboBox extends AttributeComboBoxPanel implements IsleConstants, ActionListener, CountryAndContinentListener {

    /* ***************************************************************************
     * PRIVATES
     * *************************************************************************** */

    private Vector listeners = new Vector();
    /**
     * Holds a continent selected from code in countrySelected, so that actionPerformed does not
     * send it back out to the country box. The marker stays set until a different item is
     * selected.
     */
    private String nonUserChange = "";


    /* ***************************************************************************
     * CONSTRUCTORS
     * *************************************************************************** */

    public ContinentAttributeComboBox(IsleAttribute attribute, String labelname) {
	super(attribute, labelname, IsleConstants.CONTINENTS);
	// Listens to its own box, so both user and programmatic selections reach actionPerformed.
	valueBox.addActionListener(this);
    }


    public ContinentAttributeComboBox(IsleAttribute attribute, String[] possibleValuesPar) {
	super(attribute, IsleConstants.CONTINENTS);
	valueBox.addActionListener(this);
    }


    /* * ************************************************************************
     * OBSERVERS
     * * ************************************************************************ */

    /**
     * Invoked when an action occurs on this continent combo box
     *
     * @param ae
     */
    public void actionPerformed (ActionEvent ae) {
	String selectedItem = (String)valueBox.getSelectedItem();

	// Suppresses the event caused by countrySelected's own setSelectedItem, which stops the two
	// boxes from notifying each other in a loop.
	if (selectedItem.equals(nonUserChange))
	    return;

	nonUserChange = "";

	CountryAndContinentEvent contEvt = new CountryAndContinentEvent(CountryAndContinentEvent.CONTINENT, selectedItem);

	// Listeners are notified in the order they were added.
	for (int i = 0; i < listeners.size(); i++)
	    ((CountryAndContinentListener)listeners.elementAt(i)).continentSelected(contEvt);
    }


    /**
     * Adds a listener
     *
     * @param cacl the listener to add
     */
    public void addCountryAndContinentListener(CountryAndContinentListener cacl) {
	listeners.addElement(cacl);
    }


    /**
     * Event thrown when a continent is selected
     *
     * @param cacEvt the thrown event
     */
    public void continentSelected(CountryAndContinentEvent cacEvt) { }


    /**
     * Event thrown when a country is selected
     *
     * @param cacEvt the thrown event
     */
    public void countrySelected(CountryAndContinentEvent cacEvt) {
	String selectedItem = (String)valueBox.getSelectedItem();
	String continentChangedTo = cacEvt.getContinentChangedTo();

	// The marker is set before the selection, so the action event that setSelectedItem triggers is
	// recognised in actionPerformed.
	if (!selectedItem.equals(continentChangedTo)) {
	    nonUserChange = continentChangedTo;
	    valueBox.setSelectedItem(continentChangedTo);
	}
    }


    /**
     * Removes a listener
     *
     * @param cacl the listener to remove
     */
    public void removeCountryAndContinentListener(CountryAndContinentListener cacl) {
	listeners.remove(cacl);
    }


}
