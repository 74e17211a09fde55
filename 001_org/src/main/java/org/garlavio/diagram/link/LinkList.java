package org.garlavio.diagram.link;

import java.util.Vector;

public class LinkList {
    private Vector links;

    /**
     *
     * @param l link to be added
     */
    public void add (Link l) {
        links.addElement(l);
    }

    /**
     * @see Link#isConnected
     */
    public void removeInvalid() {
        int i = 0;
        int count = links.size();
        while (i < count) {
            Link l = (Link) links.elementAt(i);
            if (!l.isConnected()) {
                links.removeElementAt(i);
                count--;
            }
            else {
                i++;
            }
        }
    }

    /**
     *
     * @param l link to be removed
     */
    public void remove(Link l) {
        links.removeElement(l);
    }

    /**
     *
     * @return vector of links
     */
    public Vector getLinks() {
        return links;
    }


    public LinkList() {
        links = new Vector(2,1);
    }

}
