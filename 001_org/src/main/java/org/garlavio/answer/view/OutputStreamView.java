package org.garlavio.answer.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;

import unnamed.StringDecoder;

/** Panel on which lines of text are displayed.  Lines of text can
 * be reordered using a mouse.
 * 
 *
 */
public class OutputStreamView extends JPanel implements Scrollable,
	MouseListener, AppFonts {
	
	/** Associates horizontal and vertical screen coordinates
	 * with a line of text.
	 */
	protected Vector lines;
	
	/** Items to be displayed on this panel. */
	protected Vector entries;
	
	private FontMetrics fontMetrics;

	/** Color of the entries at odd positions. */
	private static final Color darkColor = Color.DARK_GRAY;

	/** Color of the entries at even positions. */
	private static final Color blueColor = Color.BLUE;
	
	/** Serial number. */
	private static final long serialVersionUID = 1L;
	
	private Font font;
	
	/** Number of pixels to skip before displaying
	 * a new line.
	 */
	private static final int ENTRY_GAP = 10;

	/** Position following the last laid-out line.  Y parameter of
	 * this position is the bottom of the lowest line.
	 */
	protected Point cursor = new Point(-1, -1);
	
	private ActionListener listener;
	
	/** Item being moved, if any. */
	protected int selectedIndex = -1;
	
	/** Action command included in events when this panel
	 * is modified.
	 */
	public static final String MODIFIED_MESSAGE =
		"OutputStreamView modified output";

	/** When true, the lines are laid out again the next time this
	 * panel is painted.  Cleared when the panel had to grow, so that
	 * the following paint skips the layout.
	 */
	protected boolean layoutValid = true;
	

	/** Finds the graphical text item that contains the specified position.
	 * 
	 * @param x horizontal position.
	 * @param y vertical position.
	 * @return if position is valid, the index of a line; otherwise,
	 * -1 is returned.
	 */
	private int lineIndexAt(int x, int y) {
		int i = 0;
		TextItem item;
		int originY = -1;
		Graphics g;

		if (y > cursor.y) {
			return -1;
		}
		for (i = 0; (i < lines.size()) &&
			(originY = ((TextItem) lines.elementAt(i)).getOriginY()) < y;
			++i);
		
		if (i == 0) {
			i = 0;
		} else {
			--i;
		}
		g = getGraphics();
		for (i = i; i < lines.size(); ++i) {
			if ((item = (TextItem) lines.elementAt(i)).getOriginY() > originY) {
				return -1;
			} else if (item.contains(x, y, g)) {
				return i;
			}
		}
		return -1;
	}
	
	/** Creates a panel that displays the specified entries.
	 * 
	 * @param listener callback informed when the order of the
	 * entries is changed.
	 * @param entries items to be associated with this panel.
	 */
	public OutputStreamView(ActionListener listener, Vector entries) {
		this.listener = listener;
		this.entries = entries;
		lines = new Vector(this.entries.size());
		
		setPreferredSize(new Dimension(800, 600));
		setBackground(Color.white);
		
		addMouseListener(this);
		setAutoscrolls(true);
	}
	
	/** Invoked when the mouse exits an item displayed within this panel.
	 */
	public void mouseExited(MouseEvent a) {
	}
	
	/** Supplies selected index.
	 * 
	 * @return index of the selected index if a line has been highlighted;
	 * otherwise, -1 is returned.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Generate the dimensions of the area consumed
	 * by the new line.
	 * 
	 * @param a new line to be presented on the output
	 * stream panel.
	 * @return dimensions of the new line.
	 */
	private Dimension appendLine(TextItem a) {
		int height;
		int increment;
		String text;
		Dimension result = new Dimension();
		Graphics graphics;
		
		a.setPosition(cursor.x, cursor.y);
		lines.addElement(a);
		text = a.getText();
		graphics = getGraphics();
		if (text.indexOf('\n') < 0) {
			cursor.x += (int) fontMetrics.getStringBounds(text, graphics).
				getWidth();
			result.width = cursor.x;
			result.height = cursor.y;
		} else {
			StringTokenizer tokens = new StringTokenizer(text,
				StringDecoder.xorDecode(""), true);

			height = fontMetrics.getHeight();
			result.width = -1;
			result.height = -1;
			while (tokens.hasMoreTokens()) {
				text = tokens.nextToken();
				if (!text.equals(StringDecoder.xorDecode(""))) {
					increment = (int) fontMetrics.getStringBounds(text,
						graphics).getWidth();
					cursor.x += increment;
					if (cursor.x > result.width) {
						result.width = cursor.x;
					}
				} else {
					cursor.x = 0;
					cursor.y += height;
				}
			}
			result.height = cursor.y;
		}
		return result;
	}
	
	/** Removes a graphical text item from the screen and
	 * repositions subsequent lines to make room.
	 * 
	 * @param index identifies a line entry previously
	 * displayed on this panel.
	 */
	public void removeLine(int index) {
		Dimension dim = layoutAfterRemove(index);
		
		growToFit(dim);
	}
	
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	
	/** Associates this panel with a new list of items to place
	 * on a panel that maintains an output stream.
	 * 
	 * @param entries list of items to associate with this panel.
	 */
	public void setEntries(Vector entries) {
		this.entries = entries;
		lines = new Vector(this.entries.size());
		repaint();
	}
	
	/* Set up the lines to be presented on this panel
	 * so that they represent the current list of
	 * entries.  This method is invoked when an invocation
	 * to paintComponent is called and the value of layoutValid
	 * is true.
	 * 
	 */
	private void relayout() {
		TextItem item;
		Message message;
		Dimension result;
		int i;
		int j;
		Dimension size;
		
		size = getSize();
		i = j = 0;
		for (i = 0; i < entries.size(); ++i) {
			if (!(entries.elementAt(i) instanceof Message)) {
				;
			} else {
				message = (Message) entries.elementAt(i);
				if (i >= lines.size()) {
					result = appendLine(new TextItem(message, font,
						fontMetrics));
					if (result.width > size.width) {
						size.width = result.width;
					}
					if (result.height > size.height) {
						size.height = result.height;
					}
				} else {
					item = ((TextItem) lines.elementAt(i));
					if (message != item.getItem()) {
						int k;
						
						for (k = i + 1; k < lines.size(); ++k) {
							item = ((TextItem) lines.elementAt(k));
							if (message == item.getItem()) {
								result = layoutAfterRemove(k);
								if (result.width > size.width) {
									size.width = result.width;
								}
								if (result.height > size.height) {
									size.height = result.height;
								}
								break;
							}
						}
						if (k >= lines.size()) {
							item = new TextItem(message, font, fontMetrics);
						}
						result = layoutInsert(item, i);
						if (result.width > size.width) {
							size.width = result.width;
						}
						if (result.height > size.height) {
							size.height = result.height;
						}
					}
				}
			}
		}
		for (j = lines.size(); j > i; --j) {
			layoutAfterRemove(j - 1);
		}
		if (size.width > getWidth() || size.height > getHeight()) {
			layoutValid = false;
			growToFit(size);
		}
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public static void main(String[] args) {
	}
	
	/** Allows a caller to append an entry to this object
	 * after this panel has been constructed.
	 * 
	 * @param entry identifies a new entry to be added to a vector
	 * being presented on this panel.
	 */
	public void addEntry(Message entry) {
		Dimension result;
		
		if (entry == null) {
			return;
		}
		result = appendLine(new TextItem(entry, font, fontMetrics));
		
		growToFit(result);
	}
	
	/** Method invoked when the mouse pointer enters a visbile item.
	 * 
	 */
	public void mouseEntered(MouseEvent a) {
	}
	
	/* Removes the line at the specified index and moves the
	 * following lines to fill its place.
	 * 
	 * @param index index of the line to be removed.
	 * @return dimensions covered by the moved lines.
	 */
	private Dimension layoutAfterRemove(int index) {
		TextItem a;
		TextItem b;
		int height;
		int increment;
		String text = null;
		Dimension result;
		Graphics g;
		int newline;
		
		a = (TextItem) lines.remove(index);
		if (index == lines.size()) {
			cursor.x = a.getOriginX();
			cursor.y = a.getOriginY();
			return getSize();
		}
		b = (TextItem) lines.elementAt(index);
		increment = a.getOriginX() - b.getOriginX();
		height = a.getOriginY() - b.getOriginY();
		for (newline = -1; index < lines.size(); ++ index) {
			b = (TextItem) lines.elementAt(index);
			b.move(increment, height);
			text = b.getText();
			if ((newline = text.indexOf('\n')) > -1) {
				text = text.substring(0, newline);
				break;
			}
		}
		
		result = new Dimension();
		g = getGraphics();
		cursor.y += height;
		if (newline < 0) {
			cursor.x += increment;
		}
		result.width = -1;
		result.height = cursor.y;
		result.width = b.getOriginX() + (int) fontMetrics.
			getStringBounds(text, g).getWidth();
		return result;
	}
	
	/** Invoked when the mouse button has been clicked on a visible item.
	 * 
	 * @param a event describing the component that generated this event.
	 */
	public void mouseClicked(MouseEvent a) {
	}
	
	/** Highlight (or remove highlighting) from an item displayed
	 * on this panel.
	 * 
	 * @param index index of an item on this panel.
	 * @param status true if a line is to be highlighted; otherwise,
	 * a line is removed from higlighting if it is already highlighted.
	 */
	public void setLineSelected(int index, boolean status) {
		if ((index < 0) || (index >= lines.size())) {
			return;
		}
		((TextItem) lines.elementAt(index)).setHighlighted(status);
		repaint();
	}
	
	/** Invoked when the need arises to repaint a portion of
	 * this panel.
	 * 
	 * @param g destination of graphical operations.
	 */
	public void paintComponent(Graphics g) {
		int i;
		boolean inBlue = true;
		TextItem line = null;
		Message message;
		
		initFont(g);
		if (layoutValid) {
			relayout();
		}
		super.paintComponent(g);
		
		layoutValid = true;

		inBlue = true;
		cursor.x = 0;
		cursor.y = g.getFontMetrics().getHeight();
		line = null;
		for (i = 0; i < lines.size(); ++i) {
			g.setColor((inBlue ? blueColor : darkColor));
			line = (TextItem) lines.elementAt(i);
			if (1 == SessionSettings.feedbackTypeDefault &&
					(message = line.getItem()) instanceof Progress) {
				if (((Progress) message).isDone()) {
					g.setColor(STATUS_COLOR_1);
				} else {
					g.setColor(STATUS_COLOR_3);
				}
			}
			line.draw(cursor, g);
			cursor.x += ENTRY_GAP;
			inBlue = !inBlue;
		}
	}
	
	/** Invoked when the mouse button is released.  If a
	 * line is being moved, then the new location of that
	 * line is determined and a display recalculation is
	 * initiated.
	 * 
	 * @param a source of the action causing the call to this
	 * method.
	 */
	public void mouseReleased(MouseEvent a) {
		int index;
		TextItem selectedLine;
		Message selectedEntry;
		Dimension removeSize;
		Dimension insertSize;
		
		if (selectedIndex == -1) {
			return;
		}
		index = lineIndexAt(a.getX(), a.getY());
		if ((selectedIndex != index) && (index >= 0)) {
			selectedLine = (TextItem) lines.elementAt(selectedIndex);
			selectedLine.setHighlighted(false);
			
			
			selectedEntry = (Message) entries.remove(selectedIndex);
			entries.insertElementAt(selectedEntry, index);
			removeSize = layoutAfterRemove(selectedIndex);
			insertSize = layoutInsert(selectedLine, index);
			removeSize.width = removeSize.width > insertSize.width ?
				removeSize.width : insertSize.width;
			removeSize.height = removeSize.height > insertSize.height ?
				removeSize.height : insertSize.height;
			growToFit(removeSize);
			
			
			listener.actionPerformed(new ActionEvent(this, 0,
				MODIFIED_MESSAGE));
		}
	}
	
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
	
	/** Invoked when a mouse button has been pushed down over a displayed line.
	 * 
	 * @param a source of the action causing the call to this method.
	 */
	public void mousePressed(MouseEvent a) {
		if ((selectedIndex != -1) && (selectedIndex < lines.size())) {
			TextItem line = (TextItem) lines.elementAt(selectedIndex);

			line.setHighlighted(false);
		}
		selectedIndex = lineIndexAt(a.getX(), a.getY());
		if (selectedIndex != -1) {
			TextItem line = (TextItem) lines.elementAt(selectedIndex);

			line.setHighlighted(true);
		}
		repaint();
	}
	
	/** Removes the specified message from this display.
	 * 
	 * @param entry message to remove.
	 */
	public void removeEntry(Message entry) {
		Message message;
		int index;
		Dimension result;
		
		for (index = 0; index < lines.size(); ++index) {
			message = ((TextItem) lines.elementAt(index)).getItem();
			if (entry == message) {
				break;
			}
		}
		if (index >= lines.size()) {
			return;
		}
		result = layoutAfterRemove(index);
		growToFit(result);
	}
	
	/* Increase the preferred size of this panel if the specified
	 * dimension is greater in either dimension.
	 */
	private void growToFit(Dimension dim) {
		Dimension size = getSize();
		boolean grew = false;
		
		if (dim.width > size.width) {
			grew = true;
			size.width = dim.width;
		}
		if (dim.height > size.height) {
			grew = true;
			size.height = dim.height;
		}
		if (grew) {
			setPreferredSize(size);
			revalidate();
		} else {
			repaint();
		}
	}
	
	public int getScrollableBlockIncrement(Rectangle a,
			int b, int c) {
		if (b == SwingConstants.VERTICAL) {
			return getGraphics().getFontMetrics().getHeight();
		}
		return 8;
	}
	
	/** Used to clear the text from this panel.
	 */
	public void clearLines() {
		lines.removeAllElements();
		cursor.x = cursor.y = selectedIndex = -1;
		repaint();
	}
	
	/* Allocates line structures as necessary to accomodate
	 * the insertion of a new line.
	 * 
	 * @param a line of text to be inserted.
	 * @param index index of position to be occupied by a.
	 * @return dimensions covered by the inserted and moved lines.
	 */
	private Dimension layoutInsert(TextItem a, int index) {
		TextItem b;
		int lineCount;
		StringTokenizer tokens;
		String token = null;
		int height;
		int increment;
		String text = null;
		Dimension result;
		Graphics g;
		
		if (index == lines.size()) {
			return appendLine(a);
		}
		b = (TextItem) lines.elementAt(index);
		a.setPosition(b.getOriginX(), b.getOriginY());
		lines.insertElementAt(a, index);
		g = getGraphics();
		result = new Dimension();
		result.width = result.height = -1;
		lineCount = a.getLineCount();
		increment = 0;
		height = lineCount * fontMetrics.getHeight();
		if (lineCount != 0) {
			tokens = new StringTokenizer(a.getText(),
				StringDecoder.xorDecode(""), true);
			increment = a.getOriginX();
			while (tokens.hasMoreTokens()) {
				token = tokens.nextToken();
				if (token.equals(StringDecoder.xorDecode(""))) {
					increment = 0;
				} else {
					increment += (int) fontMetrics.
						getStringBounds(token, g).getWidth();
					if (increment > result.width) {
						result.width = increment;
					}
				}
			}
			increment -= b.getOriginX();
		} else {
			increment = (int) fontMetrics.getStringBounds(a.getText(),
				g).getWidth();
		}
		for (index = index + 1; index < lines.size(); ++index) {
			b = (TextItem) lines.elementAt(index);
			b.move(increment, height);
			text = b.getText();
			if ((lineCount = text.indexOf('\n')) > -1) {
				text = text.substring(0, lineCount);
				break;
			}
		}
		increment = b.getOriginX() + (int) fontMetrics.getStringBounds(text,
			g).getWidth();
		if (increment > result.width) {
			result.width = increment;
		}
		if (lineCount < 0) {
			cursor.x = result.width;
		}
		cursor.y += height;
		result.height = cursor.y;
		return result;
	}
	
	private void initFont(Graphics g) {
		if (font == null) {
			Font nullFont = new Font(SessionSettings.fontName, Font.PLAIN,
				16);
			font = nullFont;
			fontMetrics = g.getFontMetrics(font);
		}
		g.setFont(font);
	}

	/** Permits the insertion of a new entry at a specified position
	 * on this panel.
	 * 
	 * @param item to add to the text.
	 * @param index position of an existing line on this panel.
	 */
	public void addEntry(Message item, int index) {
		Dimension size;
		TextItem line;
		
		if ((index < 0) || (index >= lines.size()) ||
				(item == null)) {
			return;
		}
		line = new TextItem(item, font, fontMetrics);
		size = layoutInsert(line, index);
		growToFit(size);
	}
	
	public int getScrollableUnitIncrement(Rectangle a, int b, int c) {
		if (b == SwingConstants.VERTICAL) {
			int result =
				getGraphics().getFontMetrics().getHeight();
		
			return result;
		}
		return 8;
	}
}
