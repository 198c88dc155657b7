package nl.zendatix.isle.app.gui;

import java.net.URL;

/** 
 * The WithPrefixes interface ensures that the objects using it
 * have a means/method of returning prefix associated with them.
 */
public interface WithPrefixes
{
  /**
   * Returns the URL associated with the given prefix name.
   */
  public abstract URL getPrefix(String prefixName);
}
