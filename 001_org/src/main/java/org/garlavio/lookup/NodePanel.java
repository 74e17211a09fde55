/*
 * Edits one Branch next to the Leaf it is linked to, inside a titled box. refresh rebuilds the
 * content: the leaf's view, the branch's own view compared against the root branch's item, and a
 * button whose presses come back to actionPerformed and also go to the logger. One command marks
 * the branch expanded only when its value differs both from the leaf and from a freshly reset
 * clone; the other clears the mark, restores the value through prepare and rebuilds. Each press is
 * then forwarded to the owning listener as a SessionEvent.
 */
package org.garlavio.lookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionEvent;
import org.garlavio.codegen.AnswerPanel;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.InputPanel;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;
import org.garlavio.grid.GridEditorPanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.Strings;

public class NodePanel extends JPanel implements ActionListener {

    /**
     * Owner told about every button press, after this panel has updated the branch.
     */
    private ActionListener listener;
    /**
     * Root branch given to the constructor; its item is the comparison value for branch views
     * built in createView.
     */
    private Branch branch;
    private EventLogger context;
    private static final String EMPTY = "";
    /**
     * Branch view made by the latest buildContent call; it is replaced on each refresh.
     */
    private InputPanel valueView;
    /**
     * Branch this panel edits; refresh and actionPerformed both work on it.
     */
    private Branch node;
    private static final int DEFAULT_SIZE = 70;

    /**
     * Discards all views so a rebuilt panel reflects the branch's current value, for example after
     * prepare in actionPerformed.
     */
    public void refresh() {
        removeAll();
        setBackground(Color.white);
        String title = new StringBuffer(Strings.decode("")).
                append(node.getItem().getText()).toString();
        setBorder(BorderFactory.createTitledBorder(title));
        add(buildContent(), Strings.decode(""));
        validate();
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(EMPTY)) {
            // The clone has no leaf link, so prepare resets it to a fresh value of the item's
            // type, giving the reset value to compare against.
            Branch snapshot = (Branch) node.clone();
            snapshot.prepare();
            //perform edit flagging
            if (node.sameAs(node.getChild())//not changed from actual or
                    || node.sameAs(snapshot)) {//changed to original
                ((Branch) node).setExpanded(false);
            } else {
                ((Branch) node).setExpanded(true);
            }
        } else if (cmd.startsWith(EMPTY)) {
            // Clears the mark and restores the value from the leaf, or resets it when no leaf is
            // linked, then rebuilds the views so they show the restored value.
            node.setExpanded(false);
            node.prepare();
            refresh();
        }
        // Forwarded for either command and also for any other command, so the owner always hears
        // of the press.
        listener.actionPerformed(new SessionEvent(this, EMPTY));
    }

    /**
     * All fields must be set before refresh, since buildContent reads node, context and root.
     */
    public NodePanel(ActionListener multiAnswerPanel, EventLogger context,
            Branch node, Branch root) {
        setBackground(Color.white);
        listener = multiAnswerPanel;
        this.context = context;
        this.node = node;
        this.branch = root;
        setLayout(new BorderLayout());
        refresh();
    }

    /**
     * Both code and grid items get a view; a branch is compared against the root's item, while a
     * leaf gets no comparison item. Items of other types give null.
     */
    private InputPanel createView(Node node) {
        InputPanel inputPanel = null;

        //get bound or actual child expression
        TreeNode item = node.getItem();

        //divide and set view type according to attempt type
        if (item instanceof CodeEmitter) {
            // The root item is cast to the same kind as this item, so the root must hold the same
            // item type as the nodes shown.
            if (node.isBranch()) {
                inputPanel = new AnswerPanel(this, context, (CodeEmitter) item,
                        (CodeEmitter) branch.getItem(),
                        new StringBuffer(Strings.decode("")).append(node.getTitle())
                                .append(Strings.decode("")).toString());
            } else {
                inputPanel = new AnswerPanel(this, context, (CodeEmitter) item,
                        null, new StringBuffer(Strings.decode("")).
                        append(node.getTitle()).append(Strings.decode("")).toString());
            }
        } else if (item instanceof Container2) {
            if (node.isBranch()) {
                inputPanel = new GridEditorPanel(this, context, (Container2) item,
                        (Container2) branch.getItem(),
                        new StringBuffer(Strings.decode("")).append(node.getTitle())
                                .append(Strings.decode("")).toString());
            } else {
                inputPanel = new GridEditorPanel(this, context, (Container2) item,
                        null, new StringBuffer(Strings.decode("")).
                        append(node.getTitle()).append(Strings.decode("")).toString());
            }
        }
        return inputPanel;
    }

    /**
     * Lays out, left to right, the linked leaf's view when there is one, the branch's view, then a
     * column holding the button.
     */
    private JPanel buildContent() {
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
        panel.setLayout(layout);

        if (node.getChild() != null) {
            //show the linked leaf's view first
            InputPanel view = createView(node.getChild());
            panel.add(view);
        }

        //construct new input view
        valueView = createView(node);

        //position the valueView
        panel.add(valueView);

        //add the button to the same panel
        JButton button = createButton(EMPTY,
                node.getItem().getText());
        // The logger is added as a second listener, so it receives the same press after this
        // panel.
        button.addActionListener(this);
        button.addActionListener(context);
        JPanel controls = new JPanel();
        controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
        controls.setAlignmentY(0.05f);
        controls.add(button);
        panel.add(controls);
        return panel;
    }

    /**
     * The action command is cmd, a fixed separator and name joined; the label splits cmd alone,
     * adding one centered line per piece stacked vertically.
     */
    private JButton createButton(String cmd, String name) {
        JButton button;
        button = new JButton();
        button.setActionCommand(new StringBuffer(String.valueOf(cmd)).append(Strings.decode("")).append(name).toString());
        String[] strs = cmd.split(Strings.decode(""));
        button.setLayout(new BoxLayout(button, BoxLayout.Y_AXIS));

        JLabel label = null;
        for (int i = 0, len = Array.getLength(strs); i < len; i++) {
            label = new JLabel(strs[i]);
            label.setFont(AppFonts.LABEL_FONT);
            label.setAlignmentX(Component.CENTER_ALIGNMENT);
            button.add(label);
        }
        return button;
    }

    public static void main(String args[]) {
    }
}
