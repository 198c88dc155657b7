package nl.zendatix.isle.event;

import java.net.URL;

/**
 * Event carrying a URL and the command for changing to it.
 *
 */

public class URIChangeEvent
{

	private URL url;
	private String com;

	/**
	 * The URL and command are stored as given, without null checks.
	 */
	public URIChangeEvent(URL u, String command)
	{
		url = u;
		com = command;
	}

	public URL getURI()
	{
		return url;
	}

	public String getURIChangeCommand()
	{
		return com;
	}

}
