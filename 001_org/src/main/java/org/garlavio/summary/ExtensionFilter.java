package org.garlavio.summary;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters files by their extension
 */
public class ExtensionFilter implements FileFilter {
	private String extension;

	/**
	 * Constructor
	 * 
	 * @param suffix the extension without its leading dot
	 */
	public ExtensionFilter(String suffix) {
		extension = new StringBuffer(".").append(suffix).toString();
	}
	
	/**
	 * Filtering method
	 * 
	 * @param file the file to check
	 * @return true iff a file ends with the sought extension
	 */
	public boolean accept(File file) {
		return file.getName().toLowerCase().endsWith(extension);
    }
}
