package nl.zendatix.isle.event;

import java.util.EventObject;

/**
 * WarningEvents are thrown with a message to warn the user or programmer for some critical error.
 *
 */

public class WarningEvent extends EventObject
{
	private String message = "";

	public WarningEvent(Object source, String str)
	{
		super(source);
		message = str;
	}

	public String getMessage()
	{
		return message;
	}

	public String toString()
	{
		// Calls toString on the source; EventObject already rejects a null source at construction.
		return "WarningEvent message=" + message + "  source=" + getSource().toString();
	}

}
