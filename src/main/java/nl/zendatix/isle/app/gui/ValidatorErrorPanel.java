package nl.zendatix.isle.app.gui;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ValidatorErrorPanel is derived from ErrorPanel and adds
 * org.xml.sax.ErrorHandler methods to make the component
 * usable as a SAX error handler.
 */
public class ValidatorErrorPanel extends ErrorPanel implements ErrorHandler
{
  /**
   * Start error method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the error
   * @throws SAXException - needed by interface, can be thrown by implementation
   */
  public void error(SAXParseException e) throws SAXException
  {
      // Same message layout as ValidationErrorDialog, but no counts are kept. Line and column are
      // -1 when the parser does not know them.
      String msg = "Error:      " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      // Returning without throwing lets the parser go on and report later problems.
      this.addError(msg, e.getLineNumber(), e.getColumnNumber());
  }

  /**
   * Start error method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the new fatal error
   * @throws SAXException - needed by interface can be thrown by implementation
   */
  public void fatalError(SAXParseException e) throws SAXException
  {
      // Recorded with the same layout; whether parsing stops is left to the parser.
      String msg = "Fatal Error: " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      this.addFatalError(msg, e.getLineNumber(), e.getColumnNumber());
  }

  /**
   * start warning method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the warning
   * @throws SAXException - needed by interface can be thrown by implementation
   */
  public void warning(SAXParseException e) throws SAXException
  {
      String msg = "Warning:    " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      this.addWarning(msg, e.getLineNumber(), e.getColumnNumber());
  }
}
