/*
 * Turns a released mouse click on a strip of icons, three per row, into a row and column and
 * passes them to onCellSelected, which subclasses override to act on the choice.
 */
package org.garlavio.markup;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JApplet;

import unnamed.StringDecoder;

/*
 * Grid of icons, three per row, that reports the row and column of a click
 */
public class SelectableBoard extends ImageStrip implements MouseListener {

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public SelectableBoard(JApplet applet, String base, Vector files) {
		super(applet, base, files);
		addMouseListener(this);
	}

	public static void main(String[] args) {
	}

	public void mouseReleased(MouseEvent ev) {
		int mx = ev.getX();
		int my = ev.getY();

		int rn = -1;

		int len = Array.getLength(rowOffsets);
		// Row k-1 is picked when y lies above rowOffsets[k] plus a 2-pixel gap per row passed;
		// with rowOffsets {0,50,100}, y=60 fails k=1 (limit 52) and picks row 1 at k=2 (limit
		// 104).
		for (int k = 1; k < len; k += 1) {
			if (my < rowOffsets[k] + 2 * k) {
				rn = k - 1;
				break;
			}
		}
		// A click below every tested limit falls into the last row.
		if (rn == -1) {
			rn = len - 1;
		}
		int cn = -1;
		int xpos = 0;
		int cs = images.size();
		// Adds each icon's width plus a 2-pixel gap across the row; a click past the last icon
		// leaves cn at -1, so nothing is selected.
		for (int k = 0; k < 3; k += 1) {
			int path = rn * 3 + k;
			// Skips cells past the last image, as on a short final row.
			if (path < cs) {
				xpos += ((Image) images.elementAt(path))
						.getWidth(SelectableBoard.this);
				if (mx < xpos) {
					cn = k;
					break;
				}
				xpos += 2;
			}
		}

		System.out.println(new StringBuffer(StringDecoder.xorDecode(""))
				.append(rn).append(StringDecoder.xorDecode("")).append(cn)
				.toString());
		if ((rn != -1) && (cn != -1)) {
			onCellSelected(rn, cn);
		}
	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	// Called with the row and column of a released click; subclasses override
	public void onCellSelected(int rn, int cn) {
	}

	public void onMouseHit(MouseEvent ev) {
	}
}
