/*
 * Reports SAX parse problems by printing the message, line, column, system id and public id to
 * standard output, with one method each for errors, fatal errors and warnings. No method throws,
 * so any further handling is left to the parser that calls it.
 */
package nl.zendatix.isle.event;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML error handler class
 *
 */

public class ApplicationErrorHandler implements ErrorHandler
{

	/**
	 * Recoverable errors are only printed; returning normally leaves the decision to go on parsing
	 * to the parser.
	 */
	public  void error(SAXParseException e) throws SAXException
	{
		System.out.println("Error: " + e.getMessage());
		System.out.println("       line: " + e.getLineNumber() +
							 "  column: " + e.getColumnNumber());
		System.out.println("       System ID: " + e.getSystemId());
		System.out.println("       Public ID: " + e.getPublicId());
	}

	public  void fatalError(SAXParseException e) throws SAXException
	{
		System.out.println("Fatal Error: " + e.getMessage());
		System.out.println("             line: " + e.getLineNumber() +
							 "  column: " + e.getColumnNumber());
		System.out.println("             System ID: " + e.getSystemId());
		System.out.println("             Public ID: " + e.getPublicId());
	}

	public  void warning(SAXParseException e) throws SAXException
	{
		System.out.println("Warning: " + e.getMessage());
		System.out.println("         line: " + e.getLineNumber() +
							 "  column: " + e.getColumnNumber());
		System.out.println("         System ID: " + e.getSystemId());
		System.out.println("         Public ID: " + e.getPublicId());
	}

}
