/*
 * Directed link between two nodes whose endpoints are set once by the constructor and have no
 * setters.
 */
package org.garlavio.tree;

public class Edge {
    private Node from = null;
    private Node to = null;

    public Node getFrom() {
        return from;
    }

    public Edge(Node from, Node to) {
        this.from = from;
        this.to = to;
    }

    public Node getTo() {
        return to;
    }

    public static void main(String[] args) {

    }
}
