/*
 * Loads an XML file into a DOM document with a validating parser, keeping the raw text and a
 * DocumentType parsed from that text, and writes a document back to the same file. getDocument
 * parses only when nothing is loaded yet, and setFile clears that flag so the next call reparses.
 * Loading also records the encoding named in the file's XML declaration, which saving reuses.
 * Saving needs a crimson XmlDocument, reapplies the stored doctype, and passes the output through
 * CharacterReferenceWriter and then EntityCheckOutputStream.
 */
package nl.zendatix.isle.xml;

import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilterOutputStream;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.DTDPutter;
import nl.zendatix.isle.event.ApplicationErrorHandler;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * Represents an xml file.
 */
public class XmlFile implements IsleConstants{
    
    /**
     * Null until load or setDocument fills it; save casts it to XmlDocument.
     */
    private org.w3c.dom.Document xmldoc;
    /**
     * Raw text of the file, rebuilt on each load and null before the first one.
     */
    private StringBuffer buf;
    private File file;
    private boolean loaded = false;
    private ErrorHandler handler = new ApplicationErrorHandler();
    /**
     * Load replaces this default with whatever getEncoding(File) finds, which may be null when the
     * file has no encoding declaration.
     */
    private String encoding="ISO-8859-1";
    private Entities entities;
    /**
     * Null means save leaves the written document's doctype untouched.
     */
    private DocumentType doctype;
    
    public XmlFile() {
    }
    
    /**
     * Creates a new XmlFile.
     * @param file The file this XmlFile represents.
     */
    public XmlFile(File file) {
       this.file = file;
    }
    
    /**
     * Creates a new XmlFile.
     * @param file The file this XmlFile represents.
     * @param encoding The character encoding of the xml file.
     */
    public XmlFile(File file, String encoding) {
       this.file = file;
       this.encoding = encoding;
    }
    
    /**
     * Creates a new XmlFile.
     * @param encoding The character encoding of the xml file.
     */
    public XmlFile(String encoding) {
        this.encoding = encoding;
    }
    
    public StringBuffer getContent() {
        return buf;
    }
    
    public DocumentType getDocType() {
        return doctype;
    }
    
    /**
     * A failed load leaves loaded false, so the next call tries to parse again.
     */
    public Document getDocument() throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        if(!loaded) {
            load();
        }
        return xmldoc;
    }
    
    public String getEncoding() {
        return encoding;
    }
    
    /**
     * Extracts the character encoding from the specified xml file.
     * @param f The xml file to extract the character encoding from.
     * @return The character encoding of the xml file.
     */
    private String getEncoding(File f) {
        // Reads with the platform default charset and checks a line only once the character after
        // its end arrives: the one following an LF, or following a CR that is not part of CRLF.
        // For the line <?xml version="1.0" encoding="UTF-8"?>, i points at "encoding", j at the
        // next quote and k at the quote after it, giving UTF-8. The first line holding the word
        // ends the scan even if no quotes follow. Returns null when no line matches or reading
        // fails.
        String enc = null;
        try (FileReader r = new FileReader(f)) {
            int c=0;
            int prevc = 0;
            int i = 0;
            String s = "";
            while((c=r.read())!=-1) {
                if(prevc==13 && c!=10 || prevc == 10) {
                    i=s.indexOf("encoding");
                    if(i<0) {
                       i=s.indexOf("ENCODING");
                    }
                    if(i<0) {
                       i=s.indexOf("Encoding");
                    }
                    if(i>=0) {
                       int j=s.indexOf("\"",i);
                       if(j<0) {
                           j=s.indexOf("'",i);
                       }
                       int k=s.indexOf("\"",j+1);
                       if(k<0) {
                           k=s.indexOf("'",j+1);
                       }
                       // Both quotes must be found, otherwise enc stays null.
                       if(j>0 && k>0) {
                           enc = s.substring(j+1,k);
                       }
                       break;
                    }
                    s = "";
                } else {
                    s+=(char)c;
                }
                prevc = c;
            }
        } catch (Exception e) {}
        return enc;
    }
    
    public ErrorHandler getErrorHandler() {
        return handler;
    }
    
    public File getFile() {
        return file;
    }
    
    private void load() throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        buf = new StringBuffer();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Validation runs against the document's DTD while external general and parameter entities
        // are turned off.
        dbf.setValidating(true);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setXIncludeAware(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Parse errors go to the handler, which defaults to ApplicationErrorHandler and can be
        // replaced with setErrorHandler before loading.
        db.setErrorHandler(handler);
        try {
            xmldoc = db.parse(file);
            encoding = getEncoding(file);
        } catch (SAXException | FileNotFoundException e) {
            // the JDK's parser reports a missing DTD as FileNotFoundException; a missing file is
            // passed on
            if (!file.isFile()) throw e;
            // DTDPutter works on the file itself, and the second parse sees the result; if that
            // parse also fails, its exception reaches the caller.
            new DTDPutter(file);
            xmldoc = db.parse(file);
            encoding = getEncoding(file);
        }
        // Reads the whole file in chunks of at most 1024 characters; read returns -1 at the end,
        // and only counts above zero are appended.
        FileReader reader = new FileReader(file);
        char[] c = new char[1024];
        int i = 0;
        while(i!=-1) {
            i = reader.read(c, 0, 1024);
            if (i > 0) {
                buf = buf.append(c, 0, i);
            }
        }
        reader.close();
        // Set only after parsing and reading have both succeeded.
        loaded=true;
        // Built from the full raw text, so the doctype reflects what is on disk, not the parsed
        // DOM.
        doctype = new DocumentType(new String(buf));
    }
    
    private void save() throws IOException {
        // Requires a org.apache.crimson.tree XmlDocument; any other Document implementation throws
        // ClassCastException.
        XmlDocument xmlDoc = (XmlDocument) xmldoc;
        if(doctype != null) {
            // The stored doctype, whether loaded or set with setDocType, replaces the document's
            // own doctype on every save.
            xmlDoc.setDoctype(doctype.getPublicId(), doctype.getSystemId(), doctype.getEntities().getInternalSubset());
        }
        // The bytes are written in the encoding the XML declaration names (UTF-8 when none is known)
        String charset = encoding == null ? "UTF-8" : encoding;
        // Characters pass through CharacterReferenceWriter, which tests each one against charset,
        // then OutputStreamWriter encodes them in that same charset, and the resulting bytes go
        // through EntityCheckOutputStream into the file.
        xmlDoc.write(new CharacterReferenceWriter(new OutputStreamWriter(new EntityCheckOutputStream(this, new FileOutputStream(file)), charset), charset), encoding);
    }
    
    public void setDocType(DocumentType doctype) {
        this.doctype = doctype;
    }
    
    /**
     * Writes to the file at once, so a file must already be set.
     */
    public void setDocument(Document doc) throws IOException {
        this.xmldoc = doc;
        save();
    }
    
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.handler = errorHandler;
    }
    
    public void setFile(File f) {
        // Makes the next getDocument parse the new file instead of returning the old document.
        file = f;
        loaded=false;
    }

    
    /**
     * Output stream that writes every '^' byte as '&amp;'.
     */
    static class EntityCheckOutputStream extends FilterOutputStream {

        private final XmlFile xmlFile;

        public EntityCheckOutputStream(XmlFile xmlFile, OutputStream out) {
            super(out);

            this.xmlFile = xmlFile;

        }

        @Override
        public void write(int b) throws IOException {
            // Only the low bits of b are compared; the stream passes every other value on as it
            // is.
            if ((char) b == '^') {
                b = '&';
            }
            out.write(b);
        }

        @Override
        public void write(byte[] b) throws IOException {
            // Rewrites the caller's array in place before passing it on.
            for (int i = 0; i < b.length; i++) {
                if ((char) b[i] == '^') {
                    b[i] = (byte) '&';
                }
            }
            out.write(b);
        }
         @Override
        public void write(byte[] b, int o, int l) throws IOException {
            // Only bytes from o up to o + l - 1 are checked and rewritten in the caller's array.
            for (int i = o; i < o + l; i++) {
                if ((char) b[i] == '^') {
                    b[i] = (byte)'&';
                }
            }
            out.write(b, o, l);
        }
    }

    /**
     * Writer that writes each character its encoding cannot hold as a character reference, such
     * as "&#331;" for an eng in an ISO-8859-1 file.
     */
    static class CharacterReferenceWriter extends FilterWriter {

        private final CharsetEncoder encoder;
        /**
         * Holds a high surrogate until the next character arrives; zero means none is waiting.
         */
        private char highSurrogate = 0;

        public CharacterReferenceWriter(OutputStreamWriter out, String charset) {
            super(out);
            encoder = Charset.forName(charset).newEncoder();
        }

        @Override
        public void write(int c) throws IOException {
            char ch = (char) c;
            // A high surrogate is not written yet, because whether it can be encoded depends on
            // the character that follows.
            if (Character.isHighSurrogate(ch)) {
                highSurrogate = ch;
            } else if (highSurrogate != 0) {
                String pair = new String(new char[] {highSurrogate, ch});
                highSurrogate = 0;
                if (encoder.canEncode(pair)) {
                    out.write(pair);
                } else {
                    // For an emoji such as U+1F600 arriving as two surrogate chars in an
                    // ISO-8859-1 file, the pair cannot be encoded, so it becomes "&#128512;".
                    out.write("&#" + pair.codePointAt(0) + ";");
                }
            } else if (encoder.canEncode(ch)) {
                out.write(c);
            } else {
                // For example, a euro sign in an ISO-8859-1 file is written as "&#8364;".
                out.write("&#" + c + ";");
            }
        }

        @Override
        public void write(char[] b, int o, int l) throws IOException {
            // Each char goes through write(int), so a surrogate pair split across two write calls
            // is still joined.
            for (int i = o; i < o + l; i++) {
                write(b[i]);
            }
        }

        @Override
        public void write(String s, int o, int l) throws IOException {
            // Same per-character path as the array overload, sharing the pending surrogate state.
            for (int i = o; i < o + l; i++) {
                write(s.charAt(i));
            }
        }
    }
}
