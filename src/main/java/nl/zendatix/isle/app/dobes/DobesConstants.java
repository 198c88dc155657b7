/*
 * Version and format strings; DobesApplication.getName puts EDITOR_VERSION and FORMAT_ID into its
 * title.
 */
package nl.zendatix.isle.app.dobes;

public interface DobesConstants {

  String FORMAT_ID = "BC++2.2.1";
  String EDITOR_GEN = "Dobes Editor";
  String EDITOR_VERSION = "1.2";
}
