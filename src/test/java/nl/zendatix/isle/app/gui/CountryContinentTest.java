/*
 * Checks that the country and continent combo boxes in an editor frame keep each other in step,
 * and that the continent constants agree with the country lists. The first test selects in one box
 * and reads the other back. The second walks each continent's country array and asks a COUNTRY
 * CountryAndContinentEvent which continent each country leads to. Both use the IsleConstants
 * arrays, which the test expects to start with "Unknown".
 */
package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import nl.zendatix.isle.Gui;
import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.dobes.Editor;
import nl.zendatix.isle.event.CountryAndContinentEvent;

import org.junit.Test;

public class CountryContinentTest implements IsleConstants {
    @Test
    public void choosingACountrySetsItsContinentAndAContinentNarrowsTheCountries() throws Exception {
        Editor app = Gui.editor();
        IsleFrame frame = Gui.last(app);
        CountryAttributeComboBox country = Gui.first(frame, CountryAttributeComboBox.class);
        ContinentAttributeComboBox continent = Gui.first(frame, ContinentAttributeComboBox.class);

        country.setSelectedItem("Peru");
        // Choosing Peru must switch the continent box to America, so a country choice drives the
        // continent.
        assertEquals("America", continent.getSelectedItem());
        continent.setSelectedItem("Africa");
        // The count is read from the country box's inner JComboBox, which holds the rebuilt list.
        JComboBox countries = Gui.first(country, JComboBox.class);
        // After Africa is chosen, the list holds exactly the Africa array, including its leading
        // "Unknown", and the country falls back to "Unknown".
        assertEquals(AFRICA_COUNTRIES.length, countries.getItemCount());
        assertEquals("Unknown", country.getSelectedItem());
        // the rebuild's own empty selection is sent to no one
        continent.setSelectedItem("Europe");
        assertEquals("Europe", continent.getSelectedItem());
        assertEquals(EUROPE_COUNTRIES.length, countries.getItemCount());
        // Kenya is not in the Europe list, so selecting it leaves the country at "Unknown".
        country.setSelectedItem("Kenya");
        assertEquals("Unknown", country.getSelectedItem());
        country.setSelectedItem("Netherlands");
        assertEquals("Europe", continent.getSelectedItem());
        frame.dispose();
    }

    @Test
    public void everyCountryIsListedOnceAndLeadsToItsOwnContinent() {
        String[][] lists = {AFRICA_COUNTRIES, AMERICA_COUNTRIES, ANTARCTICA_COUNTRIES, ASIA_COUNTRIES,
            AUSTRALIA_COUNTRIES, EUROPE_COUNTRIES, OCEANIA_COUNTRIES};
        String[] names = {"Africa", "America", "Antarctica", "Asia", "Australia", "Europe", "Oceania"};
        List<String> all = Arrays.asList(ALL_COUNTRIES);
        int countries = 0;
        for (int i = 0; i < lists.length; i++) {
            assertEquals("Unknown", lists[i][0]);
            assertTrue(Arrays.asList(CONTINENTS).contains(names[i]));
            // j starts at 1 to skip each list's "Unknown" entry, and countries counts the named
            // countries across all seven lists.
            for (int j = 1; j < lists[i].length; j++, countries++) {
                assertTrue(lists[i][j], all.contains(lists[i][j]));
                assertEquals(lists[i][j], names[i],
                    new CountryAndContinentEvent(CountryAndContinentEvent.COUNTRY, lists[i][j]).getContinentChangedTo());
            }
        }
        // ALL_COUNTRIES must be exactly two entries longer than the named countries counted. A
        // country dropped from a continent list, or added only to ALL_COUNTRIES, breaks this.
        assertEquals(countries + 2, ALL_COUNTRIES.length);
    }
}
