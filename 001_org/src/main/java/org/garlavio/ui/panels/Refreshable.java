package org.garlavio.ui.panels;

/**
 * An interface which refreshes the screen representation of an object.
 */

public interface Refreshable {

    public void refresh();
}
