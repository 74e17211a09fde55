package org.demo;

import java.awt.Container;

import javax.swing.JFrame;

public class WindowFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    private Container createContentPane () {
        return new javax.swing.JPanel();
    }
    public WindowFrame() {
        setTitle(unnamed.w.h(""));
        setContentPane(createContentPane());
        // The frame is shown before main sets the close operation and maximises it, so main calls
        // show again.
        show();
    }
    public static void main(String[] args) {
        // EXIT_ON_CLOSE ends the whole JVM when this window is closed.
        WindowFrame myFrame = new WindowFrame();
        myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        myFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        myFrame.show();
    }
}
