/*
 * Callback interface through which a chosen file is passed to its listener.
 */
package nl.zendatix.isle.app.gui;

import java.io.File;

public interface FileSelectionListener {
	
	abstract public void fileSelected(File file);
	
}
