/*
 * Holds one language entry: a name, an identifier and, optionally, a link to the language it is a
 * dialect of or an alternative name for. The parsing constructor splits a line at its first marker
 * and parses the rest recursively into the linked Language, copying that language's id. toString
 * prints the resulting chain as an indented tree.
 */
package nl.zendatix.isle.util;

import java.io.Serializable;

/**
 * The Language class is used as an element in the language book vector.
 * Dialects, languages and alternatives are stored in different files.
 *
 */

public class Language implements Serializable
{

	private String name = "";
	private String id = "";
	private Language dialectOf;
	private Language altFor;

	public Language() {}

	Language(String str)
	{
		parseString(str);
	}

	public Language(String n, String i)
	{
		name = n;
		id = i;
	}

	public Language getAlternativeFor()
	{
		return altFor;
	}

	public Language getDialectOf()
	{
		return dialectOf;
	}

	public String getID()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	private void parseString(String str)
	{
		try
		{
			int altIndex = str.indexOf(" alt for ");
			int dialIndex = str.indexOf(" dial of ");
			// Whichever marker comes first decides the link. The missing one is set to a large
			// sentinel so it never wins, and a marker at index 1000 or beyond sets no name. For
			// example, "Foo dial of Bar alt for Baz [X]" has dial at 3 and alt at 15, so it
			// becomes a dialect whose parent is parsed from "Bar alt for Baz [X]".
			if (altIndex >= 0 || dialIndex >= 0)
			{
				if (altIndex < 0)
					altIndex = 10000000;
				if (dialIndex < 0)
					dialIndex = 10000000;
				if (altIndex < dialIndex && altIndex < 1000)
				{
					name = str.substring(0, altIndex);
					// The 9 skips the marker " alt for " itself.
					String temp = str.substring(altIndex + 9, str.length());
					altFor = new Language(temp);
					id = altFor.getID();
				} else if (dialIndex < 1000)
				{
					name = str.substring(0, dialIndex);
					String temp = str.substring(dialIndex + 9, str.length()); // strip of " dial of "
					dialectOf = new Language(temp);
					id = dialectOf.getID();
				}
			} else
			{
				// With no marker, "Bar [ABC]" gives the id "ABC" and the name "Bar". Without a
				// closing bracket the id stays empty.
				int openBracket = str.indexOf("[");
				int closeBracket = str.indexOf("]");
				if (openBracket >= 0 && closeBracket >= 0)
				{
					id = str.substring(openBracket + 1, closeBracket);
				}
				if (openBracket >= 0)
					name = str.substring(0, openBracket);
				else
					name = str;
			}
			name = name.trim();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setName(String n)
	{
		name = n;
	}

	public String toString()
	{
		return toString(0);
	}

	private String toString(int t)
	{
		String str = "";
		String lines = "";
		String spaces = "";
		// Depth t draws t-1 "\t." guides and then a branch. For t=2 this gives "\t.+---+-", with
		// two "\t." guides before the following label.
		for (int i=0; i < t-1; i++)
			lines = lines + "\t.";
		if (t > 0)
			lines = lines + "+---+-";
		for (int i=0; i < t; i++)
			spaces = spaces + "\t.";

		str = str + lines + name;
		if (dialectOf != null)
			str = str + "\n" + spaces + "+-DIALECT OF: \n" + dialectOf.toString(t+1);
		else if (altFor != null)
			str = str + "\n" + spaces + "+-ALTERNATIVE FOR: \n" + altFor.toString(t+1);
		else
			str = str + "  <" + id + ">\n";
		return str;
	}
}
