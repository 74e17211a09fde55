package org.garlavio.ui.panels;

import javax.swing.JPanel;

/**
 * Panel with a refresh() method that does nothing; subclasses may override it.
 */

public class RefreshablePanel extends JPanel {

    private static final long SERIAL_VERSION = 1L;

    /**
     * Refreshes the panel; does nothing here.
     */
    public void refresh() {
        return;
    }
}
