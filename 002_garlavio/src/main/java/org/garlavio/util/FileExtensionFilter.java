package org.garlavio.util;

import java.io.File;
import java.io.FileFilter;

/*
 * Filters a directory for all files with the given extension.
 */
public class FileExtensionFilter implements FileFilter {

  /**
   * Stores the extension.
   */
  private String extension;

  /**
   * Constructs the filter with the specified extension.
   * @param extension the extension, without the leading dot
   */
  public FileExtensionFilter(String extension) {
    this.extension = new StringBuffer(".").append(extension).toString();
  }

  /**
   * Returns true if the file extension matches the extension stored with 
   * this filter.
   *
   * @param file the file being considered
   * @return true if the file is accepted, false otherwise
   */
  public boolean accept(File file) {
    if (file.getName().toLowerCase().endsWith(extension)) {
      return true;
    } else {
      return false;
    }
  }

}
