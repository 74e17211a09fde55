/*
 * Paged navigation panel that keeps each constructor form of the base paged panel. After base
 * construction it gives the back, submit and next buttons their action commands and registers the
 * event logger on each.
 */
package org.garlavio.session.ui;

import java.awt.event.ActionListener;
import java.util.Vector;

public class NavigationPanel extends org.garlavio.ui.panels.PagedPanel {

    private org.garlavio.ui.log.EventLogger logger;

    public NavigationPanel(Vector pages, ActionListener listener, org.garlavio.ui.log.EventLogger logger) {
        super(pages, listener);
        attachListeners(logger);
    }

    public NavigationPanel(ActionListener listener, org.garlavio.ui.log.EventLogger logger) {
        super(listener);
        attachListeners(logger);
    }

    public NavigationPanel(ActionListener listener, boolean recycled, boolean recordable, org.garlavio.ui.log.EventLogger logger) {
        super(listener, recycled, recordable);
        attachListeners(logger);
    }

    public static void main(String[] args) {
    }

    /**
     * Called only after the superclass constructor, because it configures the inherited back,
     * submit and next buttons; the logger is added alongside any existing listeners.
     */
    private void attachListeners(org.garlavio.ui.log.EventLogger logger) {
        this.logger = logger;
        backButton.setActionCommand(unnamed.StringDecoder.xorDecode(""));
        backButton.addActionListener(this.logger);
        submitButton.setActionCommand(unnamed.StringDecoder.xorDecode(""));
        submitButton.addActionListener(this.logger);
        nextButton.setActionCommand(unnamed.StringDecoder.xorDecode(""));
        nextButton.addActionListener(this.logger);
    }

    public NavigationPanel(Vector pages, ActionListener listener, boolean allowRepeat, boolean recordable, org.garlavio.ui.log.EventLogger logger) {
        super(pages, listener, allowRepeat, recordable);
        attachListeners(logger);
    }
}
