package nl.zendatix.isle.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and ".xml" files, both in file choosers and in File.listFiles.
 */
public class XmlFileFilter extends FileFilter implements java.io.FileFilter
{
	public boolean accept(File file)
	{
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	public String getDescription()
	{
		return "XML files (*.xml)";
	}
}
