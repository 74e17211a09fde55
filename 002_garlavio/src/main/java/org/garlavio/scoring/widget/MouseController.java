package org.garlavio.scoring.widget;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import org.garlavio.tree.DocumentSet;

/**
 * Mouse listener of a tree view: hands the clicks, presses, drags and moves of
 * the first button on to the view and repaints it when they changed it.
 */
public class MouseController implements MouseListener, MouseMotionListener {

	protected TreeView view;
	protected DocumentSet model;

	public MouseController(DocumentSet model, TreeView view) {
		this.model = model;
		this.view = view;
		this.view.addMouseListener(this);
		this.view.addMouseMotionListener(this);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && view.selectAt(e.getX(), e.getY())) {
			view.repaint();
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && view.handleMouse(e).getCode() != TreeNode.HIT_NONE) {
			view.repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && view.containsPoint(e.getX(), e.getY())) {
			view.repaint();
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (view.hitItemAt(e.getX(), e.getY())) {
			view.repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (view.containsAny(e.getX(), e.getY())) {
			view.repaint();
		}
	}
}
