package nl.zendatix.isle.util;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import nl.zendatix.isle.IsleConstants;

/**
 * The EthnologueList class is a LanguageList that contains 
 * all known languages. The languages are loaded from a serialized file, which is part of the
 * application.
 *
 */

public class EthnologueList extends LanguageList implements IsleConstants
{


	/**
	 * Loads serialized Language objects from the named resource file.
	 */
	public EthnologueList(String listName)
	{
		loadList(listName);
	}

	/**
	 * This method starts the process of loading the array with languages
	 * from the language file.
	 *
	 */
	private void loadList(String listName)
	{
		ObjectInputStream objIn = null;
		try
		{

			try
			{
				InputStream input = getClass().getResourceAsStream("/resources/" + listName);
				if (input == null)
					throw new FileNotFoundException("/resources/" + listName);
				objIn = new ObjectInputStream(input);
			} catch(FileNotFoundException e)
			{
				File file = new File("U:/IsleMetaDataProject/resources/" + listName);
				FileInputStream in = new FileInputStream(file);
				objIn = new ObjectInputStream(in);
			}

			// No count is stored, so the loop only ends when EOFException reaches the outer catch.
			while (true)                          // get all Language objects and add them to our Language Vector
			{
				try
				{
					// Objects of the wrong type or of unknown classes are skipped.
					Language l = (Language) objIn.readObject();
					this.addElement(l);
				}
				catch (ClassCastException e)
				{}
				catch (ClassNotFoundException cee) {}
			}
		} catch (EOFException e)
		{}
		catch (IOException e)
		{
			// Other I/O failures keep the languages read so far.
			System.out.println("LANGUAGE LIST NOT LOADED: " + e.toString());
		}
		finally
		{
			try
			{
				if (objIn != null)
					objIn.close();
			} catch (IOException e) {}
		}

	}
}
