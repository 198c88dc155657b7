/*
 * Records a user's choice of a continent or a country and derives the other side from the country
 * arrays in IsleConstants. A continent choice picks that continent's country list. A country
 * choice looks up which continent's list contains it.
 */
package nl.zendatix.isle.event;

import nl.zendatix.isle.IsleConstants;

public class CountryAndContinentEvent implements IsleConstants
{

	public static final byte CONTINENT = 0;
	public static final byte COUNTRY   = 1;

	private byte changed;
	private String to;
	private String country;
	private String continent;
	/**
	 * Starts as the full list and is only narrowed when a continent is chosen, so a country choice
	 * always reports all countries.
	 */
	private String[] countries = ALL_COUNTRIES;

	public CountryAndContinentEvent(byte type, String toType)
	{
		changed = type;
		// A null choice becomes an empty string so the equals calls below never see null.
		if (toType == null)
			toType = "";
		to = toType;
		// Any type other than CONTINENT is handled as a country choice. A continent name that
		// matches none of the branches keeps ALL_COUNTRIES; the country field stays null here.
		if (type == CONTINENT)
		{
			continent = toType;
			if (continent.equals("Africa"))
				countries = AFRICA_COUNTRIES;
			else if (continent.equals("America"))
				countries = AMERICA_COUNTRIES;
			else if (continent.equals("Antarctica"))
				countries = ANTARCTICA_COUNTRIES;
			else if (continent.equals("Australia"))
				countries = AUSTRALIA_COUNTRIES;
			else if (continent.equals("Asia"))
				countries = ASIA_COUNTRIES;
			else if (continent.equals("Europe"))
				countries = EUROPE_COUNTRIES;
			else if (continent.equals("Oceania"))
				countries = OCEANIA_COUNTRIES;
			else if (continent.equals("Unknown"))
				countries = ALL_COUNTRIES;
			else if (continent.equals("Undefined"))
				countries = ALL_COUNTRIES;
		} else
		{
			// found stops the later searches, so the first list that holds the country decides its
			// continent. The order is Africa, Antarctica, Australia, Asia, Europe, America,
			// Oceania.
			boolean found = false;
			country = toType;
			if (country.equals("Unknown"))
			{
				found = true;
				continent = "Unknown";
			}
			if (!found)
			if (country.equals("Undefined"))
			{
				found = true;
				continent = "Undefined";
			}
			if (!found)
			{
				for (int i=0; i < AFRICA_COUNTRIES.length; ++i)
				{
					if  (AFRICA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Africa";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < ANTARCTICA_COUNTRIES.length; ++i)
				{
					if  (ANTARCTICA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Antarctica";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < AUSTRALIA_COUNTRIES.length; ++i)
				{
					if  (AUSTRALIA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Australia";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < ASIA_COUNTRIES.length; ++i)
				{
					if  (ASIA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Asia";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < EUROPE_COUNTRIES.length; ++i)
				{
					if  (EUROPE_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Europe";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < AMERICA_COUNTRIES.length; ++i)
				{
					if  (AMERICA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "America";
						break;
					}
				}
			}
			if (!found)
			{
				for (int i=0; i < OCEANIA_COUNTRIES.length; ++i)
				{
					if (OCEANIA_COUNTRIES[i].equals(country))
					{
						found = true;
						continent = "Oceania";
						break;
					}
				}
			}
			// A country in none of the lists, and not "Unknown" itself, is reported with the
			// continent "Undefined".
			if (!found)
			{
				continent = "Undefined";
			}
		}
	}

	public String getContinentChangedTo()
	{
		return continent;
	}

	/**
	 * Returns the constant array itself, not a copy, so callers share it with every other event.
	 */
	public String[] getCountriesChangedTo()
	{
		return countries;
	}

	public byte getTypeChange()
	{
		return changed;
	}

}
