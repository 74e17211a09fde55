package org.garlavio.content;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;

import javax.swing.JPanel;

import org.garlavio.config.TutorSettings;
import org.garlavio.grid.MarkupRenderer;

public class BasePanel extends JPanel implements MouseListener
{
  private static final long serialVersionUID = 1L;
  protected int left;
  protected int top;
  protected NodeView rootView;
  protected int bottom;
  protected MarkupRenderer textRenderer;
  public static final int DEFAULT_TOP = 20;
  private static final int WIDTH = 800;
  public static final int ROW_HEIGHT = 15;
  protected boolean expanded;
  private static final Color[] PALETTE = {
    Color.black, Color.blue, Color.green, Color.yellow,
    Color.orange, Color.red};
  protected Font plainFont;
  protected Font boldFont;
  protected FontMetrics plainMetrics;
  protected FontMetrics boldMetrics;
  private ContentLoader loader;
  private static final int PREFERRED_HEIGHT = 5000;

  /** Expand every node whose level is equal or lower than {@code maxLevel}. */
  public void expandToLevel(int maxLevel)
  {
    rootView.expandToLevel(maxLevel);
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  protected void paintBackground(Graphics g)
  {
    super.paintComponent(g);
    setBackground(Color.white);
    initFonts(g);
  }

  /**
   * Built-in palette used to colour hierarchy levels.
   *
   * @param level zero-based nesting depth
   * @return a {@link Color} cycling through six preset hues
   */
  public static Color colorFor(int level)
  {
    int usableIndex = level % Array.getLength(PALETTE);
    return PALETTE[usableIndex];
  }

  /**
   * Create a panel bound to the given {@link ContentLoader}.
   *
   * @param loader supplies the root {@link Section}
   */
  public BasePanel(ContentLoader loader)
  {
    this.loader = loader;
    rootView = new NodeView(this.loader.getRoot(), this);
    left = 10;
    top = DEFAULT_TOP;
    this.bottom = 10;
    textRenderer = new MarkupRenderer();
    addMouseListener(this);
    this.expanded = true;
    setPreferredSize(new Dimension(WIDTH, PREFERRED_HEIGHT));
  }

  /** Forward mouse clicks to the root view for expand/collapse handling. */
  public void mouseClicked(MouseEvent e)
  {
    Object source = e.getSource();
    if (source == this)
    {
      int clickY = e.getY();
      if ((clickY >= top) && (clickY < bottom))
      {
        rootView.handleClick(clickY);
        repaint();
      }
    }
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  /** Paint the tree by delegating to {@link #rootView}. */
  public void paintComponent(Graphics g)
  {
    paintBackground(g);
    bottom = rootView.draw(g, textRenderer, left, top);
  }

  public static void main(String[] args)
  {
  }

  /** Load fonts lazily on first paint. */
  public void initFonts(Graphics g)
  {
    if (plainFont == null)
    {
      plainFont = new Font(TutorSettings.fontName, Font.PLAIN, 14);
      plainMetrics = g.getFontMetrics(plainFont);
      boldFont = new Font(TutorSettings.fontName, Font.BOLD, 14);
      boldMetrics = g.getFontMetrics(boldFont);
      g.setFont(plainFont);
    }
  }
}
