package nl.zendatix.isle.xml;

import nl.zendatix.isle.IsleException;

/**
 * Common exception for xml parsing.
 */
public class XmlException extends IsleException {

	/**
	 * Constructor.
	 */
    public XmlException() {
    }

    /**
     * Constructor.
     * @param string The message supplied.
     */
    public XmlException(String string) {
        // Passes the message on to IsleException.
        super(string);
    }
}
