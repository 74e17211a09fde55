/*
 * Lets the user answer a problem by dragging out pixel ranges under the drawn problem and giving
 * each range a text. A left press records startX, each drag erases and redraws a bracket, and the
 * release clips the range to the drawn problem. It then collects the boxes the range covers from
 * the working copies currentItems and remainingItems, and builds a GroupBox, LeafNode or
 * ChainSolver from them. That solver is wrapped in a Candidate, added to history and labelled
 * through hintFinder. The popup menu either applies the current candidate or restarts the question
 * through actionPerformed, and each accepted change is reported to the listener as a SessionEvent.
 */
package org.garlavio.ui.dialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.flow.LayoutState;
import org.garlavio.ui.render.Candidate;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.box.TextBox;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.bidi.misc.InnerBlockNode;
import org.garlavio.expression.operators.AssignmentOperator2;
import org.garlavio.formula.render.LogicalOperator;
import org.garlavio.tree.chain.ChainSolver;
import org.garlavio.tree.chain.GroupBox;
import org.garlavio.tree.chain.LeafNode;
import org.garlavio.data.ResultsModel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * Panel on which the user answers by dragging out ranges under the problem.
 */

public class RangeSelectPanel extends BasePanel
    implements MouseListener, MouseMotionListener {

    /**
     * x position where the user pressed the mouse to start a range.
     */
    private int startX;

    /**
     * x position of the last drag.
     */
    private int lastX;

    /**
     * x position where the mouse was released.
     */
    private int endX;

    /**
     * dialog asking the user for the text of a new range.
     */
    private InputDialog hintFinder;

    /**
     * dialog gathering further values from the user.
     */
    private ChangeEntryDialog rangeFinder;

    /**
     * cached boxes of the problem, filled on the first paint.
     */
    private Vector renderedItems;

    /**
     * selected group; not assigned in this class.
     */
    GroupBox selection = null;
    
    /**
     * boxes from the owner, as loaded for the problem.
     */
    private Vector originalItems;

    /**
     * working copy of snapshot, updated as the user answers.
     */
    private Vector remainingItems;

    /**
     * working copy of originalItems, updated as the user answers.
     */
    private Vector currentItems;

    /**
     * the ranges entered so far.
     */
    private ResultsModel history;

    /**
     * logs what the user does.
     */
    private EventLogger clickHandler;
    
    /**
     * last text entered by the user.
     */
    private String hint;

    /**
     * ranges from the owner, as loaded for the problem.
     */
    private Vector snapshot;

    /** 
     * popup menu with the submit and reset items.
    */
    private JPopupMenu popupMenu;
    /**
     * Like resetItem, this item is handled by actionPerformed here and also passed to
     * clickHandler, so every menu choice is logged as well as acted on.
     */
    private JMenuItem submitItem;
    private JMenuItem resetItem;

    /**
     * listener notified when the answer changes.
     */
    private ActionListener listener;



    /**
     * Constructs a new panel for letting users answer questions.
     */
    public RangeSelectPanel(LayoutState owner, ResultsModel history, 
                            EventLogger clickHandler, ActionListener listener) {
        // The base class sets up the empty line and item lists and the preferred size of WIDTH by
        // DEFAULT_HEIGHT.
        super(owner, BasePanel.DEFAULT_HEIGHT);
        this.history = history;
        this.clickHandler = clickHandler;
        this.listener = listener;

        // Both ends stay at zero until the first left press sets startX.
        endX = 0;
        startX = 0;
        showGrid = false;

        // The working copies are loaded here, so collectItems has lists to read on the very first
        // release.
        reloadItems();

        addMouseListener(this);
        addMouseMotionListener(this);
        // clickHandler is added as a second mouse listener, so the logger receives the same
        // presses and releases that this panel handles.
        addMouseListener(clickHandler);
        popupMenu = new JPopupMenu();
        submitItem = new JMenuItem(StringDecoder.xorDecode(""));
        submitItem.setActionCommand("");
        submitItem.addActionListener(this);
        submitItem.addActionListener(clickHandler);

        resetItem = new JMenuItem(StringDecoder.xorDecode(""));
        resetItem.setActionCommand("");
        resetItem.addActionListener(this);
        resetItem.addActionListener(clickHandler);

        popupMenu.add(submitItem);
        popupMenu.add(resetItem);

        // The text dialog gets the logger too, so what the user types can be recorded alongside
        // the clicks.
        hintFinder = new InputDialog(clickHandler);
        rangeFinder = new ChangeEntryDialog();
    }


    //******************************
    // Mouse event handlers
    //******************************

    public void mouseClicked(MouseEvent evt) {
        //do nothing
    }

    public void mouseMoved(MouseEvent evt) {
        //do nothing
    }


    public void mouseEntered(MouseEvent evt) {
        //do nothing
    }

    public void mouseExited(MouseEvent evt) {
        //do nothing
    }


    /**
     * draw a bracket between start and end, clipped to [min, max].
     */
    public static void drawRange(Graphics g, Color color,
                                 int start, int end, int y, int min, int max) {
        // The ends are ordered first so a leftward drag works the same as a rightward one: start
        // 300, end 120 becomes 120 to 300.
        if (start > end) {
            int tmp = start;
            start = end;
            end = tmp;
        }

        // Clipping keeps the bracket inside [min, max]; mouseDragged passes 20 and extent, so a
        // drag from 5 past the problem's right edge is drawn from 20 to extent.
        if (start < min) {
            start = min;
        }
        if (end > max) {
            end = max;
        }
        BasePanel.drawBracket(g, color, start, end, y);
    }


    /**
     * erase the previous bracket and draw the one being dragged out.
     */
    public void mouseDragged(MouseEvent evt) {
        // Rubber-band drawing only happens while TokenKinds.currentKind is 1 or 2; in other kinds
        // a drag draws nothing.
        if (1 == TokenKinds.currentKind
        ||  2 == TokenKinds.currentKind) {
            // This draws straight onto the component outside paintComponent, so the Graphics
            // obtained here has to be disposed afterwards.
            Graphics g = getGraphics();
            // The previous bracket is erased by redrawing it in the background colour; then the
            // new one is drawn in black, since a null colour falls back to black in drawBracket. y
            // is the baseline left by the last paint, so the bracket appears under the last drawn
            // candidate.
            drawRange(g, getBackground(), startX, lastX, y, 20, extent);

            lastX = evt.getX();

            drawRange(g, null, startX, lastX, y, 20, extent);
            g.dispose();
        }
    }


    /**
     * get the items from the owner that the user needs to provide answers.
     */
    private void reloadItems() {
        history.initTracker();
        // Clearing the cache makes the next paintComponent fetch the problem's boxes again.
        renderedItems = null;

        originalItems = owner.getPending();
        // Shallow clones let answers shrink the working lists while originalItems and snapshot
        // stay as loaded, which the restart branch of actionPerformed relies on to reclone them.
        currentItems = (Vector) originalItems.clone();
        snapshot = owner.getRanges();

        remainingItems = (Vector)snapshot.clone();
        if (SessionSettings.debugMode) {
            TextUtils.printSection(StringDecoder.xorDecode(""), originalItems);
            TextUtils.printSection(StringDecoder.xorDecode(""), snapshot);
        }

        // Each text row of the problem, and then the parser value's text, is logged with event
        // kind 11.
        Vector vec = owner.getBoxes();
        String msg;

        int cnt = vec.size();
        for (int i=0; i<cnt; i++) {
            msg = (String)vec.elementAt(i);
            clickHandler.addEvent(msg, 11);
        }

        msg = owner.getOwner().getValue().getText();
        clickHandler.addEvent(msg, 11);
    }



    /**
     * Collects the boxes covered by the pixel range [x1, x2].
     * @param matchedGroups receives the covered boxes of currentItems
     * @param otherGroups receives the covered boxes of remainingItems
     *
     * @return false if the range can't be used (a message is shown,
     *         unless the range is too narrow)
     */
    private boolean collectItems(int x1, int x2,
                                 Vector matchedGroups, Vector otherGroups) {
        // Ranges no wider than minWidth are dropped silently. With minWidth 48, a range from 100
        // to 148 is rejected (48 <= 48) and one from 100 to 149 is tested. minWidth stays 0 until
        // the first paint runs initFont.
        if (x2 - x1 <= super.minWidth) {
            return false;
        }

        if (currentItems.size() <= 0) {
            showMessage(this, StringDecoder.xorDecode(""));
            return false;
        }

        if (remainingItems.size() <= 0)  {
            showMessage(this, StringDecoder.xorDecode(""));
            return false;
        }

        // otherGroups receives every box of remainingItems for which containsPoint(x1, x2) holds;
        // if none match, currentItems is never scanned.
        int cnt = remainingItems.size();
        for (int i=0; i<cnt; i++) {
            LayoutBox vb = (LayoutBox)remainingItems.elementAt(i);
            if (vb.containsPoint(x1, x2)) {
                otherGroups.addElement(vb);
            }
        }

        if (otherGroups.size() <= 0) {
            showMessage(this, StringDecoder.xorDecode(""));
            return false;
        }

        // matchedGroups is filled the same way from currentItems.
        cnt = currentItems.size();
        for (int i=0; i<cnt; i++) {
            LayoutBox vb = (LayoutBox)currentItems.elementAt(i);
            if (vb.containsPoint(x1, x2)) {
                matchedGroups.addElement(vb);
            }
        }

        if (matchedGroups.size() < 1) {
            showMessage(this, StringDecoder.xorDecode(""));
            return false;
        }

        //several boxes are only accepted for a logical operator in text
        if (matchedGroups.size() > 1) {
            // Several covered boxes are accepted only when bailoutDefault is set and the first
            // match is a TextBox whose node is a LogicalOperator; only the first element is
            // tested. With or without debugMode the method then returns true.
            if (SessionSettings.bailoutDefault
            && (((LayoutBox) matchedGroups.firstElement()).getNode() 
                    instanceof LogicalOperator)     
            && matchedGroups.firstElement() instanceof TextBox) {
                if (SessionSettings.debugMode) {
                    System.out.println(StringDecoder.xorDecode(""));
                    for (int i=0; i<matchedGroups.size(); i++) {
                        ((LayoutBox)matchedGroups.elementAt(i)).printLabel();
                    }
    
                    System.out.println(StringDecoder.xorDecode(""));
                    for (int i=0; i<otherGroups.size(); i++) {
                        ((LayoutBox)otherGroups.elementAt(i)).printLabel();
                    }
                    return true;
                }
                return true;
            } else {
                showMessage(this, StringDecoder.xorDecode(""));
                return false;
            }
        } else {
            // A single match is always accepted; in debugMode the labels of both match lists are
            // printed first.
            if (SessionSettings.debugMode) {
                System.out.println(StringDecoder.xorDecode(""));
                for (int i=0; i<matchedGroups.size(); i++) {
                    ((LayoutBox)matchedGroups.elementAt(i)).printLabel();
                }

                System.out.println(StringDecoder.xorDecode(""));
                for (int i=0; i<otherGroups.size(); i++) {
                    ((LayoutBox)otherGroups.elementAt(i)).printLabel();
                }
                
            }
            return true;
        }
    }


    /**
     * left button starts a range, right button shows the popup menu.
     */
    public void mousePressed(MouseEvent evt) {
        // A left press starts a range in any token kind, and setting lastX to startX makes the
        // first drag erase a zero-width bracket. The popup opens only for the right button while
        // currentKind is 1 or 2.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            //start drawing out selection
            startX = evt.getX();
            lastX = startX;
        } else if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0
        && (1 == TokenKinds.currentKind 
        || 2 == TokenKinds.currentKind)) {
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }




    /**
     * Handles the submit and reset items of the popup menu.
     */
    public void actionPerformed(ActionEvent evt) {
        evt.getSource();
        String cmd = evt.getActionCommand();
        if (SessionSettings.debugMode) {
            System.out.println(StringDecoder.xorDecode("")
            + cmd);
        }

        // This branch needs at least one candidate in history. The current candidate's changes are
        // applied to both working lists, history is cleared, and the listener hears of the new
        // answer.
        if (cmd.equals("")) {
            if (!(history.getSize() <= 0) 
            && ((1 == TokenKinds.currentKind
            || 2 == TokenKinds.currentKind))) {

                Candidate can = (Candidate)history.getCurrent();
                can.applyChanges(currentItems, remainingItems);
                history.clearAll();

                listener.actionPerformed(
                    new SessionEvent(this, ""));
            }
        } else if (cmd.equals("")
        && (1 == TokenKinds.currentKind
            || 2 == TokenKinds.currentKind)) {

            //restart question
            if (!(history.getSize() <= 0)) {
                // Restarting throws away the entered ranges and reclones both working lists from
                // the lists loaded for the problem, but only if something was entered.
                history.flush();
                currentItems = (Vector)originalItems.clone();
                remainingItems = (Vector)snapshot.clone();

                listener.actionPerformed(
                    new SessionEvent(this, ""));
            }
        } else {
            // Any other command goes to the base class, which empties lines and items on PROBLEM
            // STARTED; one further command also reloads the problem's items from the owner.
            super.actionPerformed(evt);
            if (cmd.equals("")) {
                reloadItems();
            }
        }

        // Every command ends with a full repaint, even when neither branch changed anything.
        repaint();
    }

    
        public void paintComponent(Graphics g) {
            if (SessionSettings.debugMode) {
                System.out.println(StringDecoder.xorDecode("") 
                    + new Date().toString());
            }
            // items is replaced by the candidates in history before the base paint, so the
            // brackets drawn below the problem always match what history holds.
            items = history.getDetails();
    
            super.paintComponent(g);
    
            // The cache is fetched only after a paint, and again after reloadItems sets it to
            // null, so a release before the first paint passes null to matchesPrevious.
            if (renderedItems == null) {
                renderedItems = owner.getCache();
    
                //outside expanded mode nested blocks are removed
                if (!BlockNode.expanded) {
                    renderedItems = InnerBlockNode.removeNestedBlocks(renderedItems);
                }
            }
    }
    




    //******************************
    // Mouse Events
    //******************************

    /**
     * finish drawing out the selected range and ask for its text.
     *
     */
    public void mouseReleased(MouseEvent evt) {
        // Only a left-button release while currentKind is 1 or 2 completes a range. Pressing at
        // 400, releasing at 150 with extent 380 gives startX 150 and endX 380.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0
        && (1 == TokenKinds.currentKind
        || 2 == TokenKinds.currentKind)) {
            endX = evt.getX();
            if (startX > endX) {
                int tmp = startX;
                startX = endX;
                endX = tmp;
            }

            if (startX < BasePanel.MARGIN_LEFT) {
                startX = BasePanel.MARGIN_LEFT;
            }
            if (endX > super.extent) {
                endX = super.extent;
            }

            Vector currentMatches = new Vector(2, 1);
            Vector remainingMatches = new Vector(2, 1);
            boolean success = collectItems(startX, endX, 
                currentMatches, remainingMatches);

            if (success) {
                GroupBox sol;
                // More than one current match, or more than two remaining matches, needs a
                // LogicalOperator TextBox first and then builds a ChainSolver; otherwise sol is
                // null. A single match uses LeafNode for a BlockNode in expanded mode and GroupBox
                // for everything else. The last argument numbers the ranges from 1 upwards, since
                // it is history's size plus one.
                if (currentMatches.size() != 1 || remainingMatches.size() > 2) {
                    if (((LayoutBox)currentMatches.firstElement()).getNode()
                                instanceof LogicalOperator
                    &&  currentMatches.firstElement() instanceof TextBox) {
                        //process multiple items where there are 2 or more
                        //groups
                        sol = new ChainSolver( 
                         currentMatches, remainingMatches, startX, endX, 
                         history.getSize() + 1);
                    } else {
                        System.out.println(StringDecoder.xorDecode(""));
                        sol = null;
                    }
                } else if (BlockNode.expanded 
                        && (((LayoutBox)currentMatches.firstElement()).getNode()
                                instanceof BlockNode)) {
                    sol = new LeafNode((LayoutBox)currentMatches.elementAt(0), 
                         remainingMatches, startX, endX, 
                         history.getSize() + 1);
                } else {
                    sol = new GroupBox((LayoutBox)currentMatches.elementAt(0), 
                         remainingMatches, startX, endX, 
                         history.getSize() + 1);
                }

                Candidate can = new Candidate(sol);
                can.matchesPrevious(renderedItems);
                history.addCandidate(can);
                // Only the vertical strip under the range is repainted, over the panel's full
                // height.
                repaint(startX, 0, endX - startX, getHeight());

                // With feedback type 2 history is cleared right away, and the loop below keeps
                // asking until the candidate is enabled. Each pass blanks the text, asks at an x
                // clamped to at least startX, and stops if notifyIfDone reports the session is
                // over. A non-blank answer is set on the candidate and applied to the working
                // lists; a blank one clears history and asks again.
                if (SessionSettings.feedbackTypeDefault == 2) {
                    history.clearAll();
                    if (SessionSettings.feedbackTypeDefault == 2) {
                        //ask again until the candidate is enabled
                        while (!can.isEnabled()) {
                            can.setText("");
                            repaint(startX, 0, endX - startX, getHeight());

                            int dataX = evt.getX();
                            if (dataX < startX) {
                                dataX = startX;
                            }
                            hint = hintFinder.ask(sol, dataX, evt.getY());
                            if (notifyIfDone(listener)) {
                                return;
                            }

                            if (hint != null 
                            && !hint.trim().equals("")) {
                                can.setText(hint);
                                can.apply(currentItems, remainingItems);
                            } else {
                                //cancel
                                history.clearAll();
                                repaint(startX, 0, endX - startX, getHeight());
                            }
                        }
                        return;
                    }
                } else {
                    // With other feedback types the user is asked once. Leading and trailing
                    // spaces are ignored when deciding whether the answer is blank, so "  "
                    // cancels just like null does.
                    int dataX = evt.getX();
                    if (dataX < startX) {
                        dataX = startX;
                    }
                    hint = hintFinder.ask(sol, dataX, evt.getY());

                    if (notifyIfDone(listener)) {
                        return;
                    }

                    if (hint != null 
                    && !hint.trim().equals("")) {
                        // A non-blank text resets the candidate against the cached boxes and
                        // applies it to the working lists. When the first covered box holds an
                        // AssignmentOperator2, rangeFinder then prompts for values over the
                        // parser's layout items, and the candidate is refreshed with what comes
                        // back.
                        can.resetWith(hint, renderedItems);
                        can.apply(currentItems, remainingItems);

                        ExpressionParser bc = owner.getOwner();
                        if (((LayoutBox)currentMatches.firstElement())
                                .getNode() instanceof AssignmentOperator2) {
                            repaint(startX, 0, endX - startX, getHeight());
                            Vector contexts = bc.getLayoutItems();
                            Vector processed 
                                = rangeFinder.promptValues(contexts, dataX, 
                                                            evt.getY());
                            can.refresh(processed);
                        }

                        listener.actionPerformed(
                            new SessionEvent(this, ""));
                    } else {
                        //cancel
                        history.clearAll();
                        repaint(startX, 0, endX - startX, getHeight());
                    }
                }
            } else { //nothing added

                // A range that was not accepted resets both ends and repaints the whole panel,
                // unless notifyIfDone ends the session first.
                endX = 0;
                startX = 0;
                if (notifyIfDone(listener)) {
                    return;
                }
                repaint();
            }

        }
    }
}
