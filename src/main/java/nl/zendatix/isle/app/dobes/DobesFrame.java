/*
 * Abstract editor frame whose constructors all forward to IsleFrame, and which adds handling of
 * location prefixes. getPrefix resolves a prefix property name either from the entities of the
 * held document type, oldDocType, or from the application properties, as the prefix.policy
 * property decides. makeDocType applies the same policy to choose the document type to write, and
 * when it rebuilds one it stores each prefix relative to the global prefix. Both read the
 * inherited app and oldDocType fields. The frame also reports failed saves in a dialog and opens
 * the application's preferences dialog.
 */
package nl.zendatix.isle.app.dobes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.app.gui.IsleFrame;
import nl.zendatix.isle.app.gui.PreferencesDialog;
import nl.zendatix.isle.app.gui.ValidationErrorDialog;
import nl.zendatix.isle.app.gui.WithPrefixes;
import nl.zendatix.isle.xml.DocumentType;
import nl.zendatix.isle.xml.Entities;
import nl.zendatix.isle.xml.IsleDocument;

import org.xml.sax.SAXException;

public abstract class
  DobesFrame extends IsleFrame implements WithPrefixes {

  private static PreferencesDialog pref = new PreferencesDialog("Preferences");


  /**
   * Each constructor only forwards its arguments to the matching IsleFrame constructor, and the
   * file-based ones pass the loading exceptions on unchanged.
   */
  public DobesFrame(String name, IsleApplication app) {
    super(name, app);

  }

  public DobesFrame(String name, IsleApplication app, IsleFrame owner) {
    super(name, app, owner);
  }

  public DobesFrame(String name, IsleApplication app, ValidationErrorDialog val) {
    super(name, app, val);
  }

  public DobesFrame(String name, IsleApplication app, ValidationErrorDialog val, IsleFrame owner) {
    super(name, app, val, owner);
  }
  public DobesFrame(IsleApplication app)  {
    super(app);
  }

  public DobesFrame(IsleApplication app, File file) throws FileNotFoundException,
                                                           ParserConfigurationException,
                                                           IOException,
                                                           SAXException {
    super(app, file);

  }

  public DobesFrame(IsleApplication app, File file, IsleFrame owner) throws FileNotFoundException,
                                                                            ParserConfigurationException,
                                                                            IOException,
                                                                            SAXException{
    super(app, file, owner);

  }

  public DobesFrame(IsleApplication app, File file, ValidationErrorDialog val) throws FileNotFoundException,
                                                                                      ParserConfigurationException,
                                                                                      IOException,
                                                                                      SAXException {
    super(app, file, val);
  }

  public DobesFrame(IsleApplication app, File file, ValidationErrorDialog val, IsleFrame owner) throws FileNotFoundException,
                                                                                                       ParserConfigurationException,
                                                                                                       IOException,
                                                                                                       SAXException {
    super(app, file, val, owner);
  }

  public DobesFrame(IsleApplication app, File file, ValidationErrorDialog val, IsleDocument doc) {
    super(app, file, val, doc);
  }

  public DobesFrame(IsleApplication app, File file, ValidationErrorDialog val, IsleDocument doc, IsleFrame owner) {
    super(app, file, val, doc, owner);
  }

  protected DobesFrame(IsleApplication app, File file, IsleDocument doc, IsleFrame owner) {
    super(app, file, doc, owner);
  }

  public DobesFrame(IsleApplication app, IsleFrame owner) {
    super(app, owner);
  }

  public DobesFrame(IsleApplication app, ValidationErrorDialog val) {
    super(app, val);
  }

  public DobesFrame(IsleApplication app, ValidationErrorDialog val, IsleFrame owner) {
    super(app, val, owner);
  }
 
  /**
   * Returns the inherited oldDocType as held; it may be null, as the null checks below allow.
   */
  public DocumentType getDocumentType() {
    return oldDocType;
  }

  /**
   * Policy "never" takes prefixes only from the document type's entities. Policy "if_undefined",
   * also when no policy is set, does so only when the document type declares globalPrefix, and
   * otherwise falls through to the application property. Any other policy uses the property. Any
   * exception yields null.
   */
  public URL getPrefix(String name) {
    try {
      // A policy value that is not a String throws ClassCastException, which the catch below turns
      // into a null result.
      String prefixPolicy = (String)app.getProperty("prefix.policy");

      // Calling equals on the constant keeps a null policy out of this branch without an
      // exception.
      if("never".equals(prefixPolicy))
        return getPrefixFromDocType(name);
      if(prefixPolicy == null || prefixPolicy.equals("if_undefined"))
        if(oldDocType != null && oldDocType.getEntities().containsKey("globalPrefix"))
          return getPrefixFromDocType(name);

      // Reached for any other policy, and for if_undefined when the document type has no
      // globalPrefix; an unset property gives null, and a value that is not a URL gives null
      // through the catch.
      return (URL)app.getProperty(name);

    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Non-global entity values are appended to the globalPrefix entity; for example "G/" plus
   * "media/" gives "G/media/". globalPrefix itself is used alone. An undeclared entity other than
   * globalPrefix counts as empty, as the DTD declares it. A missing globalPrefix or any failure to
   * build the URL yields null.
   */
  private URL getPrefixFDT(String entityName) {
    try {
      Hashtable entities = oldDocType.getEntities();
      // Entered when either the entity or globalPrefix is declared; with neither, or with
      // oldDocType null (the NullPointerException is swallowed), the result is null.
      if(entities.containsKey(entityName) || entities.containsKey("globalPrefix")) {
        String p1 = entities.containsKey(entityName) ? (String)entities.get(entityName) : "";
        String p2= "";
        if(!entityName.equals("globalPrefix"))
           p2 = (String)entities.get("globalPrefix");
        // The parts are joined with no separator; makeDocType ends each stored non-empty prefix
        // with a slash, so they join as a path.
        return new URL(p2 + p1);
      }
    } catch(Exception e) { }

    return null;
  }
  /**
   * Maps the seven prefix property names onto their DTD entity names; any other name yields null.
   */
  private URL getPrefixFromDocType(String type) {
    if(type.equals("prefix.global"))
      return getPrefixFDT("globalPrefix");
    if(type.equals("prefix.media"))
      return getPrefixFDT("mediafilePrefix");
    if(type.equals("prefix.annotation"))
      return getPrefixFDT("annotationfilePrefix");
    if(type.equals("prefix.transcription"))
      return getPrefixFDT("transcriptionfilePrefix");
    if(type.equals("prefix.info"))
      return getPrefixFDT("infofilePrefix");
    if(type.equals("prefix.corpus"))
      return getPrefixFDT("subcorpusPrefix");
    if(type.equals("prefix.session"))
      return getPrefixFDT("sessionPrefix");
    return null;
  }

  protected DocumentType makeDocType() {
    return makeDocType(oldDocType);
  }

  /**
   * Keeps the old document type under policy "never", or under "if_undefined" (also when no policy
   * is set) when it already has globalPrefix. Otherwise it rebuilds all prefix entities from the
   * application properties.
   */
  protected DocumentType makeDocType(DocumentType oldDocType) {
    // This default only stands if getProperty throws; an unset property gives null, which the
    // if_undefined test below treats the same way.
    String prefixPolicy = "if_undefined";
    try {
      prefixPolicy = (String)app.getProperty("prefix.policy");
    } catch(NullPointerException e) { 
    }

    // Under never the old document type is returned unchanged, even when it is null.
    if("never".equals(prefixPolicy)) 
        return oldDocType;

    if(prefixPolicy == null || prefixPolicy.equals("if_undefined"))
        if(oldDocType != null && oldDocType.getEntities().containsKey("globalPrefix"))
           return oldDocType;
    // Only prefixes whose property is set become entities; a missing property makes toString throw
    // NullPointerException, so that entity is left out instead of stored as empty.
    Entities ent = new Entities();
	String p, gp = "";
	// Backslashes become forward slashes, and a non-empty global prefix gets a trailing slash; for
	// example file:/d:\corpus becomes file:/d:/corpus/. Without prefix.global, gp stays empty and
	// no globalPrefix entity is written.
	try {
        gp = ((URL) app.getProperty("prefix.global")).toString().replace('\\', '/');
        if (!gp.endsWith("/") && gp.length() > 0) {
          gp += "/";
        }
        ent.put("globalPrefix", gp);
      
    } catch (NullPointerException ex) {}
    // Each other prefix is normalised the same way and, when it starts with gp, stored relative to
    // it; for example, gp file:/d/ and media file:/d/media give media/. A prefix outside gp is
    // kept whole, and with gp empty nothing is stripped. The same steps repeat below for the
    // annotation, transcription, info, corpus and session prefixes.
    try {
        p = ((URL) app.getProperty("prefix.media")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("mediafilePrefix", p);
     
    } catch (NullPointerException ex) {}
    try {
        p = ((URL) app.getProperty("prefix.annotation")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("annotationfilePrefix", p);
     
    } catch (NullPointerException ex) {}
    try {
        p = ((URL) app.getProperty("prefix.transcription")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("transcriptionfilePrefix", p);
      
    } catch (NullPointerException ex) {}
    try {
        p = ((URL) app.getProperty("prefix.info")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("infofilePrefix", p);
     
    } catch (NullPointerException ex) {}
    try {
        p = ((URL) app.getProperty("prefix.corpus")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("subcorpusPrefix", p);
    
    } catch (NullPointerException ex) {}
    try {
        p = ((URL) app.getProperty("prefix.session")).toString().replace('\\', '/');
        if (p.startsWith(gp)) {
          p = p.substring(gp.length());
        }
        if (!p.endsWith("/") && p.length() > 0) {
          p += "/";
        }
        ent.put("sessionPrefix", p);
     
    } catch (NullPointerException ex) {}

   
    // With no old document type, the public ID is empty and the system ID is metatranscript.dtd;
    // otherwise both are copied from the old one.
    String pubID = "";
	String sysID = "metatranscript.dtd";
    if(oldDocType != null) {
      pubID = oldDocType.getPublicId();
	  sysID = oldDocType.getSystemId();
	}
    // Now create the output
    return new DocumentType(pubID, sysID, ent);
                  
  }

  /**
   * Tells the user that a save failed; the caller keeps the frame open, as after a cancelled save.
   */
  protected void saveFailed(IOException ex) {
    // The message dialog is modal and parented to this frame; the stack trace also goes to
    // standard error.
    JOptionPane.showMessageDialog(this, ex.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
    ex.printStackTrace();
  }

  public void showPreferencesDialog() {
    
    // Only a DobesApplication supplies a preferences dialog; for any other application the cast
    // fails, and the method returns without showing anything.
    DobesApplication c = null;
    try{
      c = (DobesApplication)getIsleApplication();
    } catch (ClassCastException ex) {
      return;
    }
  
    PreferencesDialog dlg = c.getPreferencesDialog();
    dlg.show();
    dlg.setLocationRelativeTo(this);
  
   
  }
}
