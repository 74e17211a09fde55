package org.garlavio.blockdiff;

import java.util.Vector;

/**
 * One block of source lines cut out by BlockSplitter: its lines, the kind of
 * block it is (a BlockSplitter type), and the changes found in it.
 */
public class Section {
  private Vector entries;
  private int index;
  private Vector results = new Vector();

  public Section(Vector entries, int index) {
    this.entries = entries;
    this.index = index;
  }

  public Vector getEntries() {
    return entries;
  }

  public int getIndex() {
    return index;
  }

  public void setResults(Vector results) {
    this.results = results;
  }

  public void printEntries() {
    for (int i = 0; i < entries.size(); i++)
      System.out.println(entries.elementAt(i));
  }
}
