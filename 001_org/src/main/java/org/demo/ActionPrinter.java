package org.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that prints the action command and the source
 * of the event to the console.
 */
class ActionPrinter implements ActionListener {
        public void actionPerformed( ActionEvent event) {
                System.out.println(new StringBuffer(unnamed.w.h("")).append(event.getActionCommand()).append(unnamed.w.h("")).append(event.getSource()).toString());
        }
}
