package nl.zendatix.isle.xml;

/**
 * Common Exception for general xml parsing.
 */
public class XmlParserException extends XmlException {

	/**
	 * Constructor.
	 */
    public XmlParserException() {
    }

    /**
     * Constructor.
     * @param string The message supplied.
     */
    public XmlParserException(String string) {
        // Passes the message on to XmlException.
        super(string);
    }
}
