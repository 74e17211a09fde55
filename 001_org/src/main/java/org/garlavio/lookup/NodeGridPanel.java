/*
 * Shows one input view per node in a scrollable two-column grid. The constructor stores the node
 * list and the logger and then calls buildLayout, which gets the views from createPanels in list
 * order and places them row by row. Code items get an AnswerPanel and grid items a
 * GridEditorPanel, each owned by this panel, with no comparison item and a label built from the
 * item text and the node's level.
 */
package org.garlavio.lookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.ui.panels.BasePanel;
import org.garlavio.codegen.AnswerPanel;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.InputPanel;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;
import org.garlavio.grid.GridEditorPanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.Strings;

public class NodeGridPanel extends BasePanel {

    /**
     * Node objects read through getItem; their order sets the order of the grid cells.
     */
    private Vector items;
    private static final int COLUMNS = 2;
    private EventLogger context;

    private void buildLayout() {
        // Clearing first means a repeated call replaces the old views instead of adding beside
        // them.
        removeAll();
        //create input views vector and a panels to hold them in sequence
        Vector panels = createPanels(items);

        int n = panels.size();

        //lay the views out in a two-column grid
        JPanel content = new JPanel();
        content.setBackground(Color.white);
        // Rows are the view count halved and rounded up, so 5 views make 3 rows of 2 with the last
        // cell empty, and 4 views make 2 full rows.
        content.setLayout(new GridLayout(n % 2 == 0 ? n / 2 : (n / 2) + 1, COLUMNS));

        // Add panels to the content panel.
        for (int i = 0; i < n; i++) {
            content.add((JPanel) panels.elementAt(i));
        }
        setLayout(new BorderLayout());
        add(new JScrollPane(content), Strings.decode(""));
        validate();
    }

    private Vector createPanels(Vector nodes) {

        //get nodes in order
        int n = nodes.size();

        Vector panels = new Vector(n);
        for (int i = 0; i < n; i++) {
            Node node = ((Node) nodes.elementAt(i));
            TreeNode item = node.getItem();
            //InputPanel can be one of AnswerPanel and GridEditorPanel
            InputPanel inputPanel = null;

            //divide and set view type according to attempt type
            if (item instanceof CodeEmitter) {
                inputPanel = new AnswerPanel(this, context, (CodeEmitter) item,
                        null, new StringBuffer(Strings.decode("")).
                        append(item.getText()).append(Strings.decode("")).
                        append(node.getTitle()).append(Strings.decode("")).toString());
            } else if (item instanceof Container2) {
                inputPanel = new GridEditorPanel(this, context, (Container2) item,
                        null, new StringBuffer(Strings.decode("")).
                        append(item.getText()).append(Strings.decode("")).
                        append(node.getTitle()).append(Strings.decode("")).toString());
            }
            panels.add(inputPanel);
        }
        return panels;
    }

    /**
     * items and context must be assigned before buildLayout, because createPanels reads both.
     */
    public NodeGridPanel(Vector items, EventLogger context) {
        setBackground(Color.white);
        this.items = items;
        this.context = context;
        buildLayout();
    }

    public void actionPerformed(ActionEvent e) {
    }

    public static void main(String args[]) {
    }
}
