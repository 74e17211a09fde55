/*
 * Lets the user select a horizontal range of a laid-out problem with the mouse, turns the nodes
 * under that range into an expression block and asks for its text. mousePressed records the start
 * x, mouseDragged redraws a bracket from there, and mouseReleased normalises the range and
 * collects nodes through collectSelection. It then builds the block, registers it with the
 * ExamModel, and prompts through InputDialog, plus ChangeDialog for assignments. The working node
 * lists start as copies of the saved lists made in reloadState; they are passed to Node calls and
 * restored by a menu command. Completed steps are reported to the ActionListener as SessionEvents,
 * and mouse selection and the menu only act when LevelCodes.counter is 1 or 2.
 */
package org.garlavio.ui.selection;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.exam.ExamModel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.LevelCodes;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.NodeLayout;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.expr.tree.ExpressionBlock;
import org.garlavio.expr.tree.GroupBlock;
import org.garlavio.expr.tree.SequenceBlock;
import org.garlavio.layout.node.LabeledNode;
import org.garlavio.expression.operator.AssignmentExpression;
import org.garlavio.c.d.c.a.a.group.Group;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.layout.operator.BinaryLogicalOperator;
import org.garlavio.checker.report.Node;

import unnamed.StringDecoder;

public class SelectionPanel extends ProblemPainter implements MouseListener, MouseMotionListener {

	private String inputText;
	private int selectionEnd;
	private int selectionStart;

	private ExamModel controller;
	private InputDialog inputDialog;
	private ActionListener actionListener;
	private EventLogger editorContext;
	private JMenuItem firstMenuItem, secondMenuItem;
	private JPopupMenu contextMenu;
	private ChangeDialog hitTester;

	/**
	 * All model nodes, filled lazily in paintComponent and cleared by reloadState so the next
	 * paint rebuilds it; operand nodes are removed when Operand is disabled.
	 */
	private Vector cachedItems;
	/**
	 * The saved lists hold the model's leaf nodes (A) and flat nodes (B); the working lists are
	 * clones used for selection, so a restore only needs a fresh clone.
	 */
	private Vector savedItemsA;
	private Vector savedItemsB;
	private Vector workingItemsA;
	private Vector workingItemsB;
	ExpressionBlock pendingSelection = null;
	/**
	 * Right end of the bracket last drawn while dragging, kept so the next drag event can erase it
	 * first.
	 */
	private int lastDragX;

	public SelectionPanel(NodeLayout model, ExamModel controller, EventLogger editor, ActionListener listener) {
		super(model, 400);
		this.controller = controller;
		editorContext = editor;
		actionListener = listener;
		selectionEnd = 0;
		selectionStart = 0;
		showGrid = false;
		reloadState();

		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseListener(editorContext);

		// create a popup menu
		contextMenu = new JPopupMenu();
		firstMenuItem = new JMenuItem(StringDecoder.unscramble(""));
		firstMenuItem.setActionCommand("");
		firstMenuItem.addActionListener(this); 
		// Each menu item notifies both this panel, which performs the command, and the editor.
		firstMenuItem.addActionListener(editorContext);
		secondMenuItem = new JMenuItem(StringDecoder.unscramble(""));
		secondMenuItem.setActionCommand("");
		secondMenuItem.addActionListener(this);
		secondMenuItem.addActionListener(editorContext);

		contextMenu.add(firstMenuItem); 	
		contextMenu.add(secondMenuItem); 

		inputDialog = new InputDialog(editorContext);
		hitTester = new ChangeDialog();
	}


	public void mouseEntered(MouseEvent mouseevent) {}

	public void mouseReleased(MouseEvent event) {
		// left button?
		if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
			return;

		// Only left-button releases are handled, and only when LevelCodes.counter is 1 or 2.
		if (LevelCodes.counter != 1 && LevelCodes.counter != 2)
			return;

		// The range is normalised and clamped: pressing at 300 and releasing at 10 gives start 10
		// and end 300, then the start is raised to the left margin 20 and the end is capped at
		// contentBottom.
		selectionEnd = event.getX();

		// swap end x points
		if (selectionStart > selectionEnd) {
			int i = selectionStart;
			selectionStart = selectionEnd;
			selectionEnd = i;
		}

		if (selectionStart < 20)
			selectionStart = 20;

		if (selectionEnd > super.contentBottom)
			selectionEnd = super.contentBottom;					

		Vector nodesA = new Vector(2, 1);
		Vector nodesB = new Vector(2, 1);
		ExpressionBlock expr = null;

		// On failure the selection is reset and the panel is repainted to erase the bracket,
		// unless fireAnswerAttempted reports true, which ends handling at once.
		if (!collectSelection(selectionStart, selectionEnd, nodesA, nodesB)) { // note: also displays error
			selectionEnd = 0;
			selectionStart = 0;
			if (fireAnswerAttempted(actionListener))
				return;
			repaint();
			return;
		}

		// Create the ExpressionBlock
		if (nodesA.size() == 1 && (nodesB.size() <= 2)) {
			// One primary node with at most two secondary nodes gives a GroupBlock for operand
			// content when Operand is enabled, otherwise an ExpressionBlock. Several primary nodes
			// give a SequenceBlock only for a labelled binary logical node; otherwise the block
			// stays null. Block numbers are the controller's current index plus one.
			if (Operand.enabled && (((LayoutNode) nodesA.firstElement()).getContent() instanceof Operand)) {
				expr = new GroupBlock((LayoutNode) nodesA.elementAt(0), nodesB, selectionStart, selectionEnd, controller.getCurrentIndex() + 1);
			} else {
				expr = new ExpressionBlock((LayoutNode) nodesA.elementAt(0), nodesB, selectionStart, selectionEnd, controller.getCurrentIndex() + 1);
			}
		} else if ((((LayoutNode) nodesA.firstElement()).getContent() instanceof BinaryLogicalOperator) && (nodesA.firstElement() instanceof LabeledNode)) {
			expr = new SequenceBlock(nodesA, nodesB, selectionStart, selectionEnd, controller.getCurrentIndex() + 1);
		} else {
			System.out.println(StringDecoder.unscramble(""));
			expr = null;
		}
		// The wrapped block is checked against the cached node list and becomes the controller's
		// current node before any text is asked for.
		Node curItem = new Node(expr);
		curItem.checkAt(cachedItems);
		controller.setCurrentNode(curItem);
		repaint(selectionStart, 0, selectionEnd - selectionStart, getHeight());

		// get the text for the expression block
		if (TutorSettings.defaultFeedbackType == 2) {
			// With feedback type 2 the dialog is shown again and again until the node reports
			// itself complete; an empty entry restarts the controller and asks again, while a
			// non-empty one is stored and the working lists are passed to the node.
			controller.start();

			if (TutorSettings.defaultFeedbackType == 2) {

				Node curNode = curItem;
				while (!curNode.isComplete()) {
					curNode.setText("");
					repaint(selectionStart, 0, selectionEnd - selectionStart, getHeight());
					int inputX2 = event.getX();
					if (inputX2 < selectionStart) {
						inputX2 = selectionStart;
					}
					inputText = inputDialog.promptText(expr, inputX2, event.getY());

					if (fireAnswerAttempted(actionListener))
						return;

					if (inputText == null || inputText.trim().equals("")) {
						controller.start();
						repaint(selectionStart, 0, selectionEnd - selectionStart, getHeight());
					} else {
						curNode.setText(inputText);
						curNode.addAll(workingItemsA, workingItemsB);
					} 
				}										
			}
		} else {
			int inputX = event.getX();
			if (inputX < selectionStart) {
				inputX = selectionStart;
			}
			inputText = inputDialog.promptText(expr, inputX, event.getY());

			if (fireAnswerAttempted(actionListener))
				return;

			if (inputText == null || inputText.trim().equals("")) {
				controller.start();
				repaint(selectionStart, 0, selectionEnd - selectionStart, getHeight());
			} else {
				// A non-empty entry names the node and hands it the cached and working lists.
				curItem.setNameAndItems(inputText, cachedItems);
				curItem.addAll(workingItemsA, workingItemsB); // nodes
				ExpressionNode expressionNode = super.model.getRootNode();

				// For assignment content the user is also asked for values of the root
				// expression's operands, which the node then validates.
				if (((LayoutNode) nodesA.firstElement()).getContent() instanceof AssignmentExpression) {
					repaint(selectionStart, 0, selectionEnd - selectionStart, getHeight());
					// get the variable values
					Vector operands = expressionNode.collectOperands();
					Vector values = hitTester.promptValues(operands, inputX, event.getY());
					curItem.validate(values);					
				}

				// The listener is only notified after a named entry; an empty or cancelled entry
				// just restarts the controller.
				actionListener.actionPerformed(new SessionEvent(this, StringDecoder.unscramble("")));
			}
		}
	}

	public void mouseDragged(MouseEvent event) {
		if (LevelCodes.counter != 1 && LevelCodes.counter != 2)
			return;

		// The previous bracket is painted over in the background colour before the new one is
		// drawn, so only one bracket shows; the Graphics from getGraphics is disposed at the end.
		Graphics g = getGraphics();
		paintRange(g, getBackground(), selectionStart, lastDragX, cursorY, 20, super.contentBottom);

		lastDragX = event.getX();
		paintRange(g, null, selectionStart, lastDragX, cursorY, 20, super.contentBottom);
		g.dispose();
	}

	public void mousePressed(MouseEvent event) {
		// A left press starts a selection and resets the drag end; a right press opens the popup
		// menu, again only when LevelCodes.counter is 1 or 2.
		if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// left button: start a selection
			selectionStart = event.getX();
			lastDragX = selectionStart;
		} else if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			// right button: show the context menu
			if(LevelCodes.counter == 1 || LevelCodes.counter == 2)
				contextMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	/** Handle the button click. */
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String command = event.getActionCommand();
		if (TutorSettings.debugMode) {
			System.out.println(StringDecoder.unscramble("") + command);
		}

		if (command.equals("")) {
			// For one menu command with an index above zero, the current item takes the working
			// lists through replaceAll2, then the controller restarts through start and the change
			// is reported.
			if (controller.getCurrentIndex() > 0 && (LevelCodes.counter == 1 || LevelCodes.counter == 2) ) {
				Node currentItem = (Node) controller.getCurrentItem();
				currentItem.replaceAll2(workingItemsA, workingItemsB);	

				controller.start();

				actionListener.actionPerformed(new SessionEvent(this, StringDecoder.unscramble("")));

			}       	
		} else  {
			if (command.equals("") && (LevelCodes.counter == 1 || LevelCodes.counter == 2)) {
				if (controller.getCurrentIndex() > 0 ) {
					// Another command restarts the controller and restores both working lists from
					// fresh clones of the saved lists.
					controller.restart();
					workingItemsA = (Vector) savedItemsA.clone();
					workingItemsB = (Vector) savedItemsB.clone();

					actionListener.actionPerformed(new SessionEvent(this, StringDecoder.unscramble("")));
				}				
			} else {
				// Other commands go to ProblemPainter, and one of them also reloads all state from
				// the model.
				super.actionPerformed(event);
				if (command.equals("")) {
					reloadState();
				} 
			}						
		}
		repaint();
	}

	/** Paint the panel. */
	public void paintComponent(Graphics g) {
		if (TutorSettings.debugMode) {	        
			System.out.println(StringDecoder.unscramble("")+new Date().toString());
		}	
		
		// The selection is read from the controller before the superclass paints, so each paint
		// shows the controller's current items.
		items = controller.getSelection(); 
		super.paintComponent(g);


		if (cachedItems == null) {
			cachedItems = super.model.getAllNodes();
			if (!Operand.enabled) {
				cachedItems = Group.removeOperands(cachedItems);
			}
		} 
	}

	/**
	 * Orders and clamps the two x values before drawing: i = 500 and j = 100 with margins 20 and
	 * 480 draw from 100 to 480.
	 */
	public static void paintRange(Graphics g, Color color, int i, int j, int y, int leftMargin, int rightMargin) {
		if (i > j) {
			int temp = i;
			i = j;
			j = temp;
		}
		if (i < leftMargin) {
			i = leftMargin;
		}    
		if (j > rightMargin) {
			j = rightMargin;
		}        
		drawBracket(g, color, i, j, y);
	}

	public void mouseMoved(MouseEvent mouseevent) {}
	public void mouseExited(MouseEvent mouseevent) {}

	/**
	 * Fills nodesB with working flat nodes and nodesA with working leaf nodes inside x1..x2, and
	 * returns whether the selection is usable. A range no wider than labelWidth fails without a
	 * message. Empty working lists, no matching node in either list, or several primary nodes fail
	 * with a message. Several primary nodes are accepted only when defaultBailout is set and the
	 * first is a labelled binary logical node.
	 */
	private boolean collectSelection(int x1, int x2, Vector nodesA, Vector nodesB){
		// make sure the selection is at least 1 node
		boolean toContinue = x2 - x1 > labelWidth;  // make sure the selected range is at least as large as the width for one node
		if (!toContinue) {
			return false;
		}

		if (toContinue && workingItemsA.size() <= 0) {
			showMessage(this, StringDecoder.unscramble(""));
			return false;
		}

		if (toContinue && workingItemsB.size() <= 0) {
			showMessage(this, StringDecoder.unscramble(""));
			return false;
		}


		// find the selected nodes among workingItemsB
		for (int i = 0, size = workingItemsB.size(); i < size && toContinue; i++) {
			LayoutNode node = (LayoutNode) workingItemsB.elementAt(i);

			if (node.containsPoint(x1, x2)) {
				nodesB.addElement(node);
			}
		}

		if (nodesB.size() <= 0) {
			showMessage(this, StringDecoder.unscramble(""));
			return false;
		}


		// find the selected nodes among workingItemsA
		Iterator allResults = workingItemsA.iterator();
		while (allResults.hasNext()) {
			LayoutNode node = (LayoutNode) allResults.next();

			if (node.containsPoint(x1, x2)) {
				nodesA.addElement(node);
			}
		}

		if (nodesA.size() < 1) {
			showMessage(this, StringDecoder.unscramble(""));
			return false;
		}

		if (nodesA.size() > 1) {
			if (TutorSettings.defaultBailout && ((LayoutNode) nodesA.firstElement()).getContent() instanceof BinaryLogicalOperator && (nodesA.firstElement() instanceof LabeledNode)) {
				if (TutorSettings.debugMode) {	
					int i=0, size=0;
					System.out.println(StringDecoder.unscramble(""));					
					for (i = 0, size = nodesA.size(); i < size; i++) {
						((LayoutNode) nodesA.elementAt(i)).printText();
					}	
					System.out.println(StringDecoder.unscramble(""));   
					for (i = 0, size = nodesB.size(); i < size; i++) {
						((LayoutNode) nodesB.elementAt(i)).printText();
					}
				}	

				return true;
			} else {
				showMessage(this, StringDecoder.unscramble(""));
				return false;			
			}
		} else {
			if (TutorSettings.debugMode) {	
				int i=0, size=0;
				System.out.println(StringDecoder.unscramble(""));
				for (i = 0, size = nodesA.size(); i < size; i++) {
					((LayoutNode) nodesA.elementAt(i)).printText();
				}   
				System.out.println(StringDecoder.unscramble(""));
				for (i = 0, size = nodesB.size(); i < size; i++) {
					((LayoutNode) nodesB.elementAt(i)).printText();
				}
			}	

			return true;
		}
	}

	public void mouseClicked(MouseEvent mouseevent) {}

	/**
	 * Resets the controller and drops the cached node list. It takes fresh saved lists from the
	 * model and clones them into the working lists, so selection work leaves the saved lists as
	 * they are. Each child node string and the root text are then logged to the editor with code
	 * 11.
	 */
	private void reloadState(){

		this.controller.resetState();
		cachedItems = null;
		savedItemsA = super.model.getLeafNodes();
		workingItemsA = (Vector) savedItemsA.clone();
		savedItemsB = super.model.getFlatNodes();
		workingItemsB = (Vector) savedItemsB.clone();


		if (TutorSettings.debugMode) {	       	
			ConsoleUtils.printBlock(StringDecoder.unscramble(""),savedItemsA);
			ConsoleUtils.printBlock(StringDecoder.unscramble(""),savedItemsB);
		}


		Vector childNodes = super.model.getChildNodes();       	
		for (int i = 0, size = childNodes.size(); i < size; i++) {
			editorContext.addEvent((String) childNodes.elementAt(i), 11);
		}				

		editorContext.addEvent(super.model.getRootNode().getText(), 11);

	}

}
