/*
 * Turns mouse events on a BoardPanel into calls on that panel and repaints it only when the panel
 * reports a change. Click, press and release ignore every button except the primary one. Motion
 * events are not filtered by button. Each handler reads the event coordinates and asks the view a
 * yes-or-no question: handleClick, isOverCell, hitsAnyCell or hasHitAt. Press instead uses
 * handleMouse and checks the result type.
 */
package org.garlavio.board.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import org.garlavio.tree.SectionList;

/**
 *<p>Mouse listener for the tree structure</p>
 */
public class TreeMouseListener implements MouseListener, MouseMotionListener {


    protected BoardPanel view;
    protected SectionList controller;
    /**
     * The constructor registers this object on the view as both mouse and motion listener, so
     * building one is enough to attach it. Building a second one for the same view would deliver
     * every event twice.
     */
    public TreeMouseListener(SectionList controller, BoardPanel view) {
        this.controller = controller;
        this.view = view;
        this.view.addMouseListener(this);
        this.view.addMouseMotionListener(this);
    }


    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        int button = e.getButton();
        // Right and middle button events end here without reaching the view.
        if (!(button == MouseEvent.BUTTON1)) {
            return;
        }

        if (view.handleClick(x, y)) {
            view.repaint();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        int x, y;

        x = e.getX();
        y = e.getY();

        int button = e.getButton();
        if (!(button == MouseEvent.BUTTON1)) {
            return;
        }

        // Repaints for any result type other than RESULT_NONE; the handled flag of the HitResult
        // is not consulted.
        if (view.handleMouse(e).getType() != TreeNode.RESULT_NONE) {
            view.repaint();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        int button = e.getButton();
        if (!(button == MouseEvent.BUTTON1)) {
            return;
        }

        if (view.isOverCell(x, y)) {
            view.repaint();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent
     * )
     */
    public void mouseDragged(MouseEvent e) {
        // No button check here, so a drag with any button reaches hitsAnyCell.
        int x = e.getX();
        int y = e.getY();

        if (view.hitsAnyCell(x, y)) {
            view.repaint();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        if (view.hasHitAt(x, y)) {
            view.repaint();
        }
    }

    public static void main(String[] args) {
    }

}
