package org.garlavio.grid;

/**
 * Section:  a type with its lines.
 * 
 */

class Section
{

  /**
   * Constructor Section
   * 
   * @param type int
   * @param lines String[]
   */
  public Section(int type, String[] lines)
  {
    this.type = type;
    this.lines = lines;
  }

  /**
   * getLines()
   * 
   * @return String[]
   */
  public String[] getLines()
  {
    return lines;
  }

  /**
   * getType
   * 
   * @return int
   */
  public int getType()
  {
    return type;
  }

  private String[] lines;
  private int type;
}
