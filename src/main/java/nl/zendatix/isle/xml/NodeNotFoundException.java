package nl.zendatix.isle.xml;

/**
 * Exception that can be thrown when a(n) (sub)node is not found.
 */
public class NodeNotFoundException extends XmlParserException {

	/**
	 * Constructor.
	 */
    public NodeNotFoundException() {
    }

    /**
     * Constructor.
     * @param string The message supplied.
     */
    public NodeNotFoundException(String string) {
        // Passes the message up to XmlParserException.
        super(string);
    }
}
