package nl.zendatix.isle.app;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.zendatix.isle.util.XmlFileFilter;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
*  This class enables the user to check the validity of a Xml file or a Dir with Xml files.
*/
public class SmallValidator implements ErrorHandler{

	/** Validates the file or directory at the given path. */
	public SmallValidator(String path){
		// A directory is validated entry by entry; anything else is parsed as a single file.
		File file = new File(path);
		validateFile(file);
	}
	
	/** Catches an error occured when validating a file */
	public void error(SAXParseException e) throws SAXException {
		// Errors, fatal errors and warnings are printed in the same layout and never rethrown, so
		// parsing goes on after errors that are not fatal.
		String message = "Error:      "+e.getMessage()+"\n";
		message += "            line: "+e.getLineNumber()+"  column: "+e.getColumnNumber()+"\n";
		message += "            System ID: "+e.getSystemId()+"\n";
		message += "            Public ID: "+e.getPublicId()+"\n";
		System.out.println(message);
	}
	
	/** Catches an fatal error occured when validating a file */
	public void fatalError(SAXParseException e) throws SAXException {
		String message = "Fatal Error: "+e.getMessage()+"\n";
		message += "            line: "+e.getLineNumber()+"  column: "+e.getColumnNumber()+"\n";
		message += "            System ID: "+e.getSystemId()+"\n";
		message += "            Public ID: "+e.getPublicId()+"\n";
		System.out.println(message);
	}
	
	/** Catches an warning occured when validating a file */
	public void warning(SAXParseException e) throws SAXException {
		String message = "Warning:    "+e.getMessage()+"\n";
		message += "            line: "+e.getLineNumber()+"  column: "+e.getColumnNumber()+"\n";
		message += "            System ID: "+e.getSystemId()+"\n";
		message += "            Public ID: "+e.getPublicId()+"\n";
		System.out.println(message);
	}
	
	/** A method to validate a directory
	* @param dir A directory, whose entries accepted by the XmlFileFilter are to be validated.
	*/
	private void validateDirectory(File dir){
		// Only entries accepted by XmlFileFilter are checked; accepted entries that are
		// directories are validated in turn.
		File[] elem = dir.listFiles(new XmlFileFilter());
		if (elem == null){
			// a directory that cannot be listed is reported as a file that cannot be read is
			System.out.println("Fatal Error: the directory cannot be read\n            System ID: "+dir.toURI()+"\n");
			return;
		}
		for( int i = 0; i < elem.length; i++ ){
			validateFile(elem[i]);
		}
	}
	
	/** A method to parse a Xml file, or to validate a directory.
	*  @param file The file that is to be checked.
	*/
	private void validateFile(File file){
		if(file.isDirectory()){
			validateDirectory(file);
		}
		else {
			try {
				DocumentBuilderFactory parserFactory= DocumentBuilderFactory.newInstance();
				// Validation against the document's DTD is on, with reports going to the handler
				// methods of this class.
				parserFactory.setValidating( true );
				// External entities are not read, XInclude is off and entity references are not
				// expanded.
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setXIncludeAware(false);
				parserFactory.setExpandEntityReferences(false);
				DocumentBuilder parser= parserFactory.newDocumentBuilder();
				parser.setErrorHandler(this);
				parser.parse(file);
			} 
			catch (SAXParseException e){
				// thrown after a fatal error, which the handler has already printed
			}
			catch (Exception e){
				// a file that cannot be read, or whose DTD cannot be found, is reported here
				System.out.println("Fatal Error: "+e+"\n            System ID: "+file.toURI()+"\n");
			}
		}
	}	
}
