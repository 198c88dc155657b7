/*
 * Ties a node tree, inherited from IsleNode, to an XmlFile and an error handler. Loading parses
 * the file's DOM into this tree, starting at its first METATRANSCRIPT element. Saving goes the
 * other way: it builds a new DOM from the tree and hands it to the file. The handler is kept here
 * and copied to each file that is attached later.
 */
package nl.zendatix.isle.xml;

import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.event.ApplicationErrorHandler;

import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public class IsleDocument extends IsleNode implements IsleConstants {

    private IsleNode rootNode = new IsleNode();
    private XmlFile file = new XmlFile();
    private ErrorHandler handler = new ApplicationErrorHandler();

    public IsleDocument() {
    }

    public IsleDocument(String aName) {
        super();
        setName(aName);
    }

    public IsleDocument(XmlFile aFile) throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        file = aFile;
        // The file's own handler replaces the default one created by the field initializer.
        handler = aFile.getErrorHandler();

        parseDocument();
    }

    private void generateDocument() throws IOException {
        XmlDocument doc = new XmlDocument();
        doc.setDoctype("metatranscript.dtd", "metatranscript.dtd", "");
        doc.appendChild(generateNode(doc));
        file.setDocument(doc);
    }

    public DocumentType getDocType() {
        return file.getDocType();
    }

    public ErrorHandler getErrorHandler() {
        return handler;
    }

    public XmlFile getFile() {
        return file;
    }

    private void parseDocument() throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        // getElementsByTagName searches the whole document in document order, so only the first
        // METATRANSCRIPT element is parsed. Without one, a SAXException is thrown.
        NodeList rootNodes = file.getDocument().getElementsByTagName("METATRANSCRIPT");

        if (rootNodes.getLength() > 0) {
            parseNode(rootNodes.item(0));
        } else {
            throw new SAXException("The document doesn't contain root node\nMETATRANSCRIPT");
        }
    }

    public void saveFile() throws IOException {
        generateDocument();
    }

    public void saveFile(File newFile) throws IOException {
        file.setFile(newFile);
        file.setErrorHandler(handler);
        generateDocument();
    }

    public void setDocType(DocumentType type) {
        file.setDocType(type);
    }

    public void setErrorHandler(ErrorHandler aHandler) {
        handler = aHandler;
        if (file != null) {
            file.setErrorHandler(aHandler);
        }
    }

    public void setFile(XmlFile aFile) throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        file = aFile;
        // Unlike the XmlFile constructor, this pushes the document's handler onto the new file
        // instead of adopting the file's handler.
        file.setErrorHandler(handler);
        // the tree of the previous file goes, so the new one is not merged into it
        setIsleAttributes(new java.util.Vector());
        setIsleNodes(new java.util.Vector());
        setText("");

        // The tree is cleared before parsing, so if parsing fails the document stays empty with
        // the new file attached.
        parseDocument();
    }
}
