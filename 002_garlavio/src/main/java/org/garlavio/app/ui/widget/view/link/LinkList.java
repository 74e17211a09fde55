/*
 * Holds the shared list of connections; prune drops in place every connection that is no longer
 * valid.
 */
package org.garlavio.app.ui.widget.view.link;

import java.util.Vector;

public class LinkList {

  private Vector links = new Vector(2, 1);

  public void add(Connection2 conn) {
    links.addElement(conn);
  }

  public Vector getLinks() {
    return links;
  }

  /**
   * removes the connections that are no longer valid
   */
  public void prune() {
    int numLinks = links.size();
    int posy;
    int i;
    Connection2 conn;

    for (posy = i = 0;
         i < numLinks;
         i = posy) {
      conn = (Connection2) links.elementAt(posy);
      // The index moves on only when an element is kept, so after a removal the element that
      // shifted into the same slot is checked next.
      if (conn.isValid() == false) {
        links.removeElementAt(posy);
        numLinks--;
      } else {
        posy++;
      }
    }
  }

  public void remove(Connection2 conn) {
    links.removeElement(conn);
  }
}
