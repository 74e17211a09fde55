/*
 * Base Swing panel that holds a tree node model, the expected answer node, a caption and a
 * listener. Subclasses such as AnswerPanel build their widgets on it and call fireAnswer when
 * input changes. Editability comes from whether an answer exists, and subclasses read it in their
 * constructors.
 */
package org.garlavio.codegen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.SessionEvent;

public abstract class InputPanel extends JPanel{

    protected TreeNode model;
    public TreeNode getModel2()
    {
        return model;
    }

    public void setText2(String text)
    {
        this.text = text;
    }

    protected ActionListener listener;
    protected org.garlavio.ui.log.EventLogger eventBus;

    protected boolean editable;
    public boolean isEditable()
    {
        return editable;
    }

    protected JLabel label;
    protected static final int LABEL_HEIGHT = 17;
    protected static final int PANEL_WIDTH = 150;
    
    protected String text;
    public String getText2()
    {
        return this.text;
    }

    /**
     * Only changes the flag; widgets a subclass built in its constructor keep the state they read
     * then.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    protected TreeNode answer;
    protected static final int PANEL_HEIGHT = 17;

    public static void main(String[] args) {
    }

    public InputPanel(ActionListener el, org.garlavio.ui.log.EventLogger log, TreeNode model, TreeNode answer, String text) {
        this.listener = el;
        this.eventBus = log;
        this.model = model;
        this.answer = answer;
        this.text = text;
        //if there is no answer then the question has to be 
        //non-editable as well!
        if(answer == null){
            editable = false;
        } else {
            editable = true;
        }
        setFocusable(true);
        setBackground(Color.white);
    }

    public Dimension defaultSize() {
        // Two rows of 17 pixels, so the size is 150 by 34.
        return new Dimension(PANEL_WIDTH, PANEL_HEIGHT*2);    
    }

    public void setModel2(TreeNode model)
    {
        this.model = model;
    }

    /**
     * Sends a SessionEvent with this panel as its source to the listener given at construction,
     * which must not be null by then.
     */
    protected void fireAnswer(){
        //notify the listener that an answer was attempted
        listener.actionPerformed(new SessionEvent(this, "ANSWER ATTEMPTED"));
    }

}
