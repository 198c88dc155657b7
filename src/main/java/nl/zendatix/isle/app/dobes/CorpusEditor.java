/*
 * Starts the corpus editor. main passes the arguments to Editor, and the constructor opens a
 * CorpusEditorFrame tied to this application. When no frames remain, the properties are saved and
 * the process exits.
 */
package nl.zendatix.isle.app.dobes;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.PropertiesLoader;

public class CorpusEditor extends DobesApplication implements IsleConstants, DobesConstants {

    private PropertiesLoader loader = new PropertiesLoader();

    public CorpusEditor() {
        new CorpusEditorFrame(this);
    }

    public String getName() {
        return "Browsable Corpus Editor v1.2 (DTD vBC++2.2.1) - ";
    }

    public PropertiesLoader getPropertiesLoader() {
        return loader;
    }

    public static void main(String[] args) {
        new Editor(args);
    }

    protected void noFrames() {
        this.loader.saveProperties();
        System.exit(0);
    }
}
