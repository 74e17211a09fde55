/*
 * Turns a LinkList into drawable segments, each on its own vertical track to the right of the
 * content. update drops broken links, syncs the segment list, refreshes endpoints and reorders
 * tracks. draw then places segment i at a fixed spacing per index.
 */
package org.garlavio.diagram.link;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class LinkRouter {
    private LinkList linkList;
    public static final boolean DEBUG = false;
    public static final int TRACK_GAP = 3;
    private Vector segments;

    private void rebuild() {
        // Works on a copy so that links already covered by a segment can be struck off without
        // touching the shared list.
        Vector new_links = (Vector) (linkList.getLinks()).clone();

        int j = 0;
        int len = segments.size();
        while (j < len) {
            LinkSegment ls = (LinkSegment) segments.elementAt(j);
            Link l = ls.getLink();
            if (!l.isConnected()) {
                segments.removeElementAt(j);
                len--;
            }
            else {
                j++;
            }
            // Runs for kept and dropped segments alike, so only links with no segment yet remain
            // for the loop below.
            new_links.removeElement(l);
        }
        int i = 0;
        int l = new_links.size();
        while (i < l) {
            Link lnk = (Link) new_links.elementAt(i);
            if (lnk.isConnected()) {
                segments.addElement(new LinkSegment(lnk));
            }
            i++;
        }
    }

    public static void main(String [] p) {
    }

    private void sort() {
        int c = segments.size();
        boolean flag;
        do {
            flag = false;
        for (int i = 0; i < c -1; i++) {
            LinkSegment a = (LinkSegment) segments.elementAt(i);
            LinkSegment b = (LinkSegment) segments.elementAt(i+1);
            // A segment whose Y range strictly encloses its neighbour's moves after it, so nested
            // links get inner tracks. Example: spans 10..50 and 20..30 swap.
            if (a.getMinY() < b.getMinY() && a.getMaxY() > b.getMaxY()) {
                segments.removeElementAt(i);
                segments.insertElementAt(b,i);
                segments.removeElementAt(i+1);
                segments.insertElementAt(a,i+1);
                flag = true;
            }
        }
        } while (flag);
    }

    /**
     *
     * @param ll The list of links to render.
     */
    public LinkRouter(LinkList ll) {
        linkList = ll;
        segments = new Vector(2,1);
        rebuild();
    }

    /**
     *
     * @param g Graphics
     */
    public void draw(Graphics g, Font f, FontMetrics fm, int x, int y, int w) {
        int i = 0;
        int l = segments.size();
        while (i < l) {
            LinkSegment ls = (LinkSegment) segments.elementAt(i);
            // Track x grows with index: x 100 and w 200 put segment 0 at 310 and segment 1 at 320.
            int my = x + w + SPACING*(i+1);
            ls.draw(g, my);
            i++;
        }
    }

    public static final int SPACING = 10;

    public void update() {
        linkList.removeInvalid();

        rebuild();

        int i = 0;
        int l = segments.size();
        while (i < l) {
            LinkSegment s = (LinkSegment) segments.elementAt(i);
            s.updateBounds();
            i++;
        }
        // Sorting relies on the bounds refreshed just above.
        sort();
    }
}
