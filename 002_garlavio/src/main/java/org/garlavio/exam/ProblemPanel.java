package org.garlavio.exam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.SessionEvent;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.tape.Tape;
import org.garlavio.core.tape.TapePanel;
import org.garlavio.core.ui.EditableItem;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.QuestionListPanel;
import org.garlavio.core.ui.Node;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * This class contains the user interface elements for a problem.
 * It shows the list of items the student works on.
 */

public class ProblemPanel extends BasePanel {
  private static final long serialVersionUID = 1L;
/**
 * Underlying data model
 */

 private ExamModel model;
/**
 * Event logger
 */

 private EventLogger settings;

 private static final String INSTRUCTIONS = "Please follow the instructions below.";

 private  static final String SUBMIT_HINT  = "When finished, click the 'Submit' button "+

   "in the bottom left panel.";

 /**
  * Source of the problem data.
  */

 private ExpressionProcessor source;

 /**
  * Currently available items.
  */

 private Vector items;

 private boolean submitted;

 /**
  * List of selectable items. 
  */
 private QuestionListPanel itemList;
 private ActionListener listener;

 /**
  * Construct user interface for the problem.
  * @param problem Problem model
  * @param source Problem source
  * @param listener <code>ActionListener</code> to be notified .
  * @param settings Event logger
  */

 public ProblemPanel(ActionListener listener, ExamModel problem,  EventLogger settings, 
		     ExpressionProcessor source) {
   setBackground(Color.white);
   this.listener = listener;
   this.model = problem;
   this.settings = settings;
   this.source = source;
   submitted = false;
   new JLabel(INSTRUCTIONS);
   JLabel hint = new JLabel(SUBMIT_HINT);
   setLayout(new BorderLayout());
 }
 /**
  * Handle commands from lower panels. When an answer is attempted,
  * passes the selection to the model before invoking <code>listener</code>.
  * @param a Event to handle
  */
 
 public void actionPerformed(ActionEvent a) {
   Object source = a.getSource();
   String command;
   if ((command = a.getActionCommand()) == "ANSWER ATTEMPTED") {
     if (hasAnsweredItem())  {
       if (!submitted) {
         // Transfer selections to nodes for checking
	  model.setSelection(NodeTree.keepBranches(items));
	  submitted = true;
       }
     } else {
       // Discard previous answers
       model.resetState();
       submitted = false;
     }
     listener.actionPerformed(new SessionEvent(this, command));
   }
 }
 /**
  * Return true if at least one branch item has been answered.
  */
 private boolean hasAnsweredItem() {
   int n = items.size();
   for (int i=0; i < n; i++) {
     Node node;
     if (!(node = (Node) items.elementAt(i)).isBranch()) { continue; }
     if (((EditableItem) node).isAnswered()) { return true; }
   }
   return false;
 }

public static void main(String[] args) {
}


 /**
  * Load or reload a new problem.
  */
 
 public void refresh() {
   // Read the items of the next step from the source

   Vector nodes = source.getCollector().getNodes();

   // Build the item tree from the collected nodes
   items = NodeTree.buildTree(nodes);
   Vector leafNodes = nodes;
   itemList = new QuestionListPanel(this, settings, items, leafNodes, 1);
   submitted = false;
   JPanel panel = itemList;
   /*
    * Show the standard input tape above the list when input is given
    */

   String s = source.getInput().getText();
   if (s != null && !s.trim().equals("")) {
     Tape tape = new Tape("stdin", s);
     TapePanel tapePanel = new TapePanel(tape);
     JPanel boxPanel = new JPanel();
     boxPanel.setLayout(new GridLayout(2, 1));
     boxPanel.add(tapePanel);
     boxPanel.add(itemList);
     panel = boxPanel;
   }
   removeAll();
   add(panel, StringDecoder.unscramble(""));
   validate(); repaint();
 }
}
