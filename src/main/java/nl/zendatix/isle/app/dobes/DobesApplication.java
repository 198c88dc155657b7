/*
 * Abstract application base that builds one preferences dialog holding start-up, prefix and
 * validation panels, in that order, and hands out that dialog and a properties loader; when no
 * frames remain, it saves the properties and ends the JVM.
 */
package nl.zendatix.isle.app.dobes;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.app.PropertiesLoader;
import nl.zendatix.isle.app.gui.PreferencesDialog;
import nl.zendatix.isle.app.gui.PrefixesPreferencesPanel;
import nl.zendatix.isle.app.gui.StartUpPreferrencesPanel;
import nl.zendatix.isle.app.gui.ValidationPreferrencesPanel;

public abstract class
  DobesApplication extends IsleApplication
    implements IsleConstants, DobesConstants {

  /**
   * Static, so each new instance replaces the dialog that an earlier instance built.
   */
  private static PreferencesDialog pref = null;
  private PropertiesLoader        loader = new PropertiesLoader();

  public DobesApplication() {
    super();
    pref = new PreferencesDialog("Preferences");
    addPreferrencePanels();
  }

  private void addPreferrencePanels() {
    ValidationPreferrencesPanel vpp = new ValidationPreferrencesPanel(this);
    PrefixesPreferencesPanel     ppp = new PrefixesPreferencesPanel(this);
    StartUpPreferrencesPanel     spp = new StartUpPreferrencesPanel(this);

    pref.addPreferencesPanel(spp);
    pref.addPreferencesPanel(ppp);
    pref.addPreferencesPanel(vpp);
  }

  public String getName() {
    return "Browsable Corpus Editor v" + EDITOR_VERSION + " (DTD v" + FORMAT_ID + ") - ";
  }

  public PreferencesDialog getPreferencesDialog() {
    return pref;
  }

  public PropertiesLoader getPropertiesLoader() {
    return loader;
  }

  protected void noFrames() {
    // Properties are saved first, since System.exit ends the JVM.
    loader.saveProperties();
    System.exit(0);
  }
}
