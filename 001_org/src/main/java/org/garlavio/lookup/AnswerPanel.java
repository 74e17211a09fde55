/*
 * Shows question and response nodes as a scrollable column of NodePanel rows and passes answer
 * attempts on to the ActionListener it was built with. The constructor and setMode may first
 * replace both vectors with deduplicated copies from removeDuplicates. They then call refresh,
 * which throws away the current view and rebuilds it from createItems. Questions and responses are
 * paired by position, and each vector is deduplicated on its own.
 */
package org.garlavio.lookup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.panels.BasePanel;

public class AnswerPanel extends BasePanel {
    public static final int MODE_DEFAULT = 1;
    private static final int MODE_PLAIN = 1;
    /**
     * Only mode 0 deduplicates; any other value, MODE_DEFAULT included, keeps the vectors as
     * given.
     */
    private static final int MODE_DEDUP = 0;
    private JPanel panel;
    private ActionListener listener;
    private EventLogger settings;
    private Vector questions;
    private Vector responses;
    private int mode;

    /**
     * Deduplication replaces the stored vectors, so setting another mode afterwards does not bring
     * dropped nodes back.
     */
    public void setMode(int newMode) {
        mode = newMode;
        // deduplicate
        if (mode == MODE_DEDUP) {
            questions = removeDuplicates(questions);
            responses = removeDuplicates(responses);
        }
        refresh();
    }

    /**
     * Builds a row only for branch questions, so the result can be shorter than questions;
     * responses must hold at least as many entries as questions or elementAt throws.
     */
    private Vector createItems() {
        Node response;
        Node question;
        Vector items;
        int itemCount;
        int count;

        items = new Vector(itemCount = questions.size());
        count = 0;
        while (count < itemCount) {
            question = (Node) questions.elementAt(count);
            response = (Node) responses.elementAt(count);
            if (question.isBranch())
                items.add(new NodePanel(this, settings, 
                                        (Branch)question, (Branch)response));
            count++;
        }
        return items;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Works on a clone so the caller's vector keeps its nodes. Each pass keeps the head of
     * remaining, then removes every node with the same item text, the head included, so remaining
     * always shrinks; texts a, b, a, c give a, b, c.
     */
    private Vector removeDuplicates(Vector items) {
        String plainText;
        org.garlavio.codegen.TreeNode firstItem;
        org.garlavio.codegen.TreeNode item;
        Node first;
        Node current;
        Vector remaining;
        Vector deduped;
        int index;

        remaining = (Vector) items.clone();
        deduped = new Vector(items.size());
        first = null;
        current = null;
        item = firstItem = null;
        plainText = "";
        plainText = "";
        while (!remaining.isEmpty()) {
            // find first element
            index = 0;
            first = (Node) remaining.elementAt(index);
            firstItem = first.getItem();
            deduped.add(first);
            // compare it with others, dropping every match
            plainText = firstItem.getText();
            do {
                current = (Node) remaining.elementAt(index);
                item = current.getItem();
                if (plainText.equals(item.getText())) {
                    remaining.remove(index);
                } else
                    index++;
            } while (index < remaining.size() && !remaining.isEmpty());
        }
        return deduped;
    }

    public Vector getQuestions() {
        return questions;
    }

    /**
     * Any other action command is dropped here.
     */
    public void actionPerformed(ActionEvent e) {

        // forward answer attempts to the listener
        if (e.getActionCommand().equals("ANSWER ATTEMPTED")) {
            listener.actionPerformed(e);
        }
    }

    public AnswerPanel(ActionListener l, EventLogger settings, Vector questions,
                       Vector responses, int mode) {
        setBackground(Color.white);
        this.listener = l;
        this.settings = settings;
        this.questions = questions;
        this.responses = responses;

        // deduplicate if mode is set so
        this.mode = mode;
        if (this.mode == MODE_DEDUP) {
            this.questions = removeDuplicates(questions);
            this.responses = removeDuplicates(responses);
        }
        // A single grid cell lets the scroll pane added by refresh fill the whole panel.
        setLayout(new GridLayout(1, 1));
        refresh();
    }

    public static void main(String args[]) {
    }

    /**
     * Rebuilds on every call: with useSpringLayout false the rows go into a grid of itemCount rows
     * and one column.
     */
    void refresh() {
        JPanel item;
        Vector items;
        SpringLayout layout;
        boolean useSpringLayout;

        removeAll();

        // debug
        useSpringLayout = false;

        // peek at the size
        items = createItems();
        int itemCount = items.size();

        // construct the container panel for rendering
        panel = new JPanel();
        panel.setBackground(Color.white);
        layout = null;
        if (useSpringLayout) {
            layout = new SpringLayout();
            panel.setLayout(layout);
        } else
            panel.setLayout(new GridLayout(itemCount, 1));

        // fill the container panel
        int count = 0;
        while (count < itemCount) {
            item = (JPanel) items.elementAt(count);
            panel.add(item);
            count++;
        }
        if (useSpringLayout) {
            layoutVertically(items, panel, layout, 0, 5);
            panel.setPreferredSize(new Dimension(450, 800));
        }
        add(new JScrollPane(panel));
        // Lays out the children added after removeAll so the new rows appear.
        validate();
    }
}
