/*
 * Wraps a section tree in a scroll pane inside a BasePanel. The constructor reads the sections
 * through a SectionLoader and then picks the panel type. If reopenable, it uses an
 * InstructionsPanel, which adds a close and reopen toggle; otherwise it uses a plain ContentPanel.
 */
package org.garlavio.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.ui.panels.BasePanel;

public class InstructionsApplet extends BasePanel {

	SectionLoader loader;


	JScrollPane scrollPane;

        private static final long serialVersionUID = 1L;

        ContentPanel panel;

	public boolean isPanelExpanded(){
        return panel.isExpanded();
    }

	public static void main(String argv[]) {
	}

	public InstructionsApplet(JApplet applet, String docBase, String transBase) {
		// The shorter constructors reuse docBase as the root path for image lookup, and this one
		// is always reopenable.
		this(applet, docBase, docBase, transBase, true);
	}

    public InstructionsApplet(JApplet applet,
                              String docBase, String transBase, boolean reopenable){
        
        this(applet, docBase, docBase, transBase, reopenable);
    }
        
	public InstructionsApplet(JApplet applet,
				  String docBase, String rootPath, String transBase,
				  boolean reopenable){


		loader = new SectionLoader(applet, docBase, rootPath, transBase);

		if (reopenable){
			panel = new InstructionsPanel(loader);
		}
		else{
			panel = new ContentPanel(loader);
		}

		scrollPane = new JScrollPane(panel);
		setLayout(new BorderLayout());
		add(scrollPane, unnamed.w.h(""));


	}

	public void expandAll(){

		// A depth of 100 opens every section whose depth is 100 or less.
		panel.expandToLevel(100);
	}

	public void actionPerformed(ActionEvent e){
	}

}
