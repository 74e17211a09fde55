package org.garlavio.markup;

/**
 * A painted list whose visible items are scrolled by clicks on its arrows.
 */
public interface ScrollableList {
}
