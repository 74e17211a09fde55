package org.garlavio.markup;

/**
 *  Holds a count together with an array of lines
 */
class PageData {
   private 		int       count;           // how many pages
   private 		String[]  lines;           // lines of text

   /**
    * Constructor
    * 
    * @param numPages how many pages
    * @param navLinks the lines to hold
    */
	public PageData(int numPages, String[] navLinks) {
		this.count = numPages;
		this.lines = navLinks;
	}

  /**
   * Serve the held lines
   * 
   * @return the lines
   */
	public String[] getLines() {
		return lines;
	}

  /**
   * Serve number of pages
   * 
   * @return the count
   */
	public int getCount() {
		return count;
	}
}
