/*
 * Keeps one Link for each valid connection of a LinkList and paints each link in its own vertical
 * lane. refresh prunes the list, brings the Link objects in line with it, recomputes their
 * coordinates and then sorts them. The order matters, since sorting reads the refreshed spans.
 */
package org.garlavio.app.ui.widget.view.link;

import java.util.Vector;

public class LinkPanel {

  public static final int INDENT = 3;

  public static final int SPACING = 10;

  public LinkPanel(LinkList ll) {
    super();
    this.linkList = ll;
    links = new Vector(2, 1);
    syncLinks();
  }

  private LinkList linkList;

  private Vector links;

  public void paint(
    java.awt.Graphics g,
    java.awt.Font font,
    java.awt.FontMetrics fm,
    int ypos,
    int height,
    int width) {
    int numLinks = links.size();
    int posy;
    int i;
    Link link;

    for (i = posy = 0;
         i < numLinks;
         posy++,
         i++) {
      link = (Link) links.elementAt(posy);
      // The lane x grows by SPACING per index: with ypos 100 and width 200 the first link's lane
      // is at 310 and the second's at 320.
      int yCoord = ypos + width + (SPACING * (posy + 1));
      link.draw(g, yCoord);
    }
  }

  public void refresh() {
    linkList.prune();
    syncLinks();
    int numLinks = links.size();
    int i;
    int posy;
    Link link;

    for (posy = i = 0;
         i < numLinks;
         posy++,
         i++) {
      link = (Link) links.elementAt(posy);
      link.refresh();
    }
    sortLinks();
  }

  /**
   * moves each link behind the adjacent link it encloses
   */
  private void sortLinks() {
    int numLinks = links.size();
    boolean swapped;
    do {
      int i;
      int posy;
      Link a;
      Link b;

      swapped = false;
      for (posy = i = 0;
           i < (numLinks - 1);
           posy++,
           i++) {
        a = (Link) links.elementAt(posy);
        b = (Link) links.elementAt((posy + 1));
        // A link whose span strictly encloses the next one's is swapped behind it, so an enclosed
        // link gets the smaller index and the nearer lane. Each swap removes one
        // enclosing-before-enclosed pair, so the loop ends.
        if (((a.getTop() < b.getTop()) && (a.getBottom() > b.getBottom()))) {
          links.removeElementAt(posy);
          links.insertElementAt(b, posy);
          links.removeElementAt((posy + 1));
          links.insertElementAt(a, (posy + 1));
          swapped = true;
        }
      }
    } while (swapped == true);
  }

  public static final boolean DEBUG = false;

  /**
   * drops links whose connection is no longer valid and adds links for new valid connections
   */
  private void syncLinks() {
    Vector linkCopy = (Vector) linkList.getLinks().clone();
    int numLinks = links.size();
    int i;
    int posy;
    Link link;
    Connection2 conn;

    for (i = posy = 0;
         i < numLinks;
         i = posy) {
      link = (Link) links.elementAt(posy);
      conn = link.getConnection();
      if (conn.isValid() == false) {
        links.removeElementAt(posy);
        numLinks--;
      } else {
        posy++;
      }
      // Each visited connection, kept or dropped, is removed from the copy, so only connections
      // without a Link remain; the match is by reference, as Connection2 does not override equals.
      linkCopy.removeElement(conn);
    }

    numLinks = linkCopy.size();
    for (i = posy = 0;
         i < numLinks;
         posy++,
         i++) {
      conn = (Connection2) linkCopy.elementAt(posy);
      if (conn.isValid() == true) {
        link = new Link(conn);
        links.addElement(link);
      }
    }
  }

  public static void main(String[] args) {
  }
}
