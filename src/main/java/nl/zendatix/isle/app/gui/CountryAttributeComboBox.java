package nl.zendatix.isle.app.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.event.CountryAndContinentEvent;
import nl.zendatix.isle.event.CountryAndContinentListener;
import nl.zendatix.isle.xml.IsleAttribute;

/* *****************************************************************************
 * CountryAttributeComboBox.java  : Class to handle IsleAttribute items
 * using a combo box - this is a special combo box linked to a continent
 * combo box
 *
 **************************************************************************** */

public class CountryAttributeComboBox extends AttributeComboBoxPanel implements IsleConstants, ActionListener, CountryAndContinentListener {

    /* ***************************************************************************
     * PRIVATES
     * *************************************************************************** */

    private Vector listeners = new Vector();
    /**
     * Holds a country selected from code in continentSelected, so actionPerformed does not
     * broadcast it. The marker stays set until a different item is selected.
     */
    private String nonUserChange = "";


    /* ***************************************************************************
     * CONSTRUCTORS
     * *************************************************************************** */

    public CountryAttributeComboBox(IsleAttribute attribute, String labelname) {
	super(attribute, labelname, IsleConstants.ALL_COUNTRIES);
	valueBox.addActionListener(this);
    }


    public CountryAttributeComboBox(IsleAttribute attribute, String[] possibleValuesPar) {
	super(attribute, possibleValuesPar);
	valueBox.addActionListener(this);
    }


    /* * ************************************************************************
     * OBSERVERS
     * * ************************************************************************ */

    /**
     * Invoked when an action occurs on this country combo box
     *
     * @param ae
     */
    public void actionPerformed(ActionEvent ae) {
	String selectedItem = (String)valueBox.getSelectedItem();
	// Selection is null only while continentSelected rebuilds the list: no user's choice.
	if (selectedItem == null) return;

	if (selectedItem.equals(nonUserChange))
	    return;

	nonUserChange = "";

	// "Unknown" and "Undefined" are never broadcast, so picking them leaves the continent box as
	// it is.
	if (selectedItem.equals("Unknown"))
	    return;

	if (selectedItem.equals("Undefined"))
	    return;

	CountryAndContinentEvent contEvt = new CountryAndContinentEvent(CountryAndContinentEvent.COUNTRY, selectedItem);

	for (int i = 0; i < listeners.size(); i++)
	    ((CountryAndContinentListener)listeners.elementAt(i)).countrySelected(contEvt);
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
    public void continentSelected(CountryAndContinentEvent cacEvt) {
	int found = 0;
	String selectedItem = (String)valueBox.getSelectedItem();
	// Read before the list is rebuilt, because removeAllItems drops the current selection.
	if (selectedItem == null) selectedItem = "";

	String[] countries = cacEvt.getCountriesChangedTo();

	valueBox.removeAllItems();

	// countries must be non-empty; otherwise setSelectedIndex(0) below has no item to select.
	for (int i = 0; i < countries.length; i++) {
	    valueBox.addItem(countries[i]);
	    if (selectedItem.equals(countries[i]))
		found = 1;
	}

	// keep the current country if it belongs to the new continent
	if (found == 1) {
	    // Keeping the old country sets the marker to it, so the resulting event is not sent back
	    // to the continent box.
	    nonUserChange = selectedItem;
	    valueBox.setSelectedItem(selectedItem);
	}
	else {
	    // The marker "Unknown" suppresses the resulting event only when the first country in the
	    // list is "Unknown".
	    nonUserChange = "Unknown";
	    valueBox.setSelectedIndex(0);
	}

	// Repaints the box after its items have been replaced.
	valueBox.updateUI();
    }


    /**
     * Event thrown when a country is selected
     *
     * @param cacEvt the thrown event
     */
    public void countrySelected(CountryAndContinentEvent cacEvt) { }


    /**
     * Removes a listener
     *
     * @param cacl the listener to remove
     */
    public void removeCountryAndContinentListener(CountryAndContinentListener cacl) {
	listeners.remove(cacl);
    }


}
