/*
 * Lays out a set of CellView trees on a grid inside a Swing panel and routes painting and mouse
 * queries to them. The constructor builds the overlay and the cell list, moves cells to random
 * grid spots until none overlap, then shrinks the grid to the cells' bounding box and shifts the
 * cells so that box starts at zero. Each paint derives slot and item sizes from the panel size and
 * the grid, pushes positions, bounds and a font into every cell, and then draws them. Mouse
 * queries walk the cells in list order and stop at the first one that reports a hit.
 */
package org.garlavio.board.view;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.history.Log;
import org.garlavio.model.graph.DependencyMatrix;
import org.garlavio.theme.Palette;
import org.garlavio.tree.SectionList;

import unnamed.StringDecoder;

public abstract class BoardPanel extends JPanel
{
    /**
     * Starting grid size; scattering draws random positions within it before normalizeLayout
     * replaces rows and columns with the extent the cells actually occupy.
     */
    public static final int DEFAULT_ROWS = 10;
    public static final int DEFAULT_COLUMNS = 10;
    protected TreeMouseListener m_overlay;
    /**
     * Holds the CellView objects; list order decides which cell wins a mouse query and whose
     * selected node gets its extras drawn.
     */
    protected Vector cells;
    private int m_columns;
    protected SectionList model;
    protected Log recorder;
    /**
     * Passed as the depth to each cell's setPadding, which expands that cell's tree to that depth.
     */
    protected int spacing;
    private int m_rows;
    protected DependencyMatrix selector;

    /**
     * Pushes each cell's grid position into its tree; paintComponent calls this before
     * setCellBounds on every repaint.
     */
    private void updateCells()
    {
        int size = this.cells.size();
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            cell.updatePosition();
        }
    }

    /**
     * Gives every cell the same item size and slot size; paintComponent derives all four values
     * from the panel size and the grid.
     */
    public void setCellBounds(int cellWidth, int cellHeight, int width, int height)
    {
        int size = this.getCellCount();
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            cell.setBounds(cellWidth, cellHeight, width, height);
        }
    }

    private void setCellFont(Font font)
    {
        int size = this.cells.size();
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            cell.setFont(font);
        }
    }

    protected void applySpacing()
    {
        int size = this.model.size();

        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            cell.setPadding(this.spacing);
        }
    }

    /**
     * Measures the bounding box of all cells in grid units, where a cell covers x to x+width-1,
     * then sets the grid size to that box and shifts every cell so the box starts at 0,0. Example:
     * a cell at x=2 of width 3 and one at x=5 of width 1 give min_x 2 and max_x 5, so columns
     * becomes 4 and the cells move to x=0 and x=3.
     */
    protected void normalizeLayout()
    {
        int size = this.cells.size();
        int min_x = this.m_columns;
        int max_x = 0;
        int min_y = this.m_rows;
        int max_y = 0;
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            
            int b = cell.getX() + cell.getWidth() - 1;
            if (b >= max_x)
            {
                max_x = b;
            }
            
            b = cell.getX();
            if (b < min_x)
            {
                min_x = b;
            }
            
            b = cell.getY() + cell.getHeight() - 1;
            if (b >= max_y)
            {
                max_y = b;
            }
            
            b = cell.getY();
            if (b < min_y)
            {
                min_y = b;
            }
        }
        
        this.m_rows = max_y - min_y + 1;
        this.m_columns = max_x - min_x + 1;

        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            cell.setY(cell.getY() - min_y);
            cell.setX(cell.getX() - min_x);
        }
    }

    /**
     * The constructor replaces its list with what this returns, and every later loop casts the
     * elements to CellView, so the result must be a non-null Vector of CellView.
     */
    protected Vector createCells(int size)
    {
        return null;
    }

    /**
     * Keeps cell 0 where it is and moves each later cell to random spots within the current rows
     * and columns until it overlaps none of the cells before it. A move can create an overlap with
     * a cell already checked in the same pass, so the pass over earlier cells repeats until it
     * finishes without a move.
     */
    private void scatterCells()
    {
        boolean failed;
        boolean moved = true;
        int size = this.cells.size();
        Random rnd = new Random();

        for (int a = 1 ; a < size ; ++a)
        {
            moved = true;
            CellView cell1 = (CellView) this.cells.elementAt(a);
            // repeat until the cell no longer overlaps any earlier cell
            for (failed=moved ; failed ; moved=failed)
            {
                failed = false;
                for (int b = 0 ; b < a ; ++b)
                {
                    CellView cell2 = (CellView) this.cells.elementAt(b);
                    while (this.overlaps(cell1, cell2))
                    {
                        // nextInt needs a positive bound, so a grid size of zero or less throws
                        // IllegalArgumentException here.
                        int x = rnd.nextInt(this.getColumns());
                        int y = rnd.nextInt(this.getRows());
                        cell1.setX(x);
                        cell1.setY(y);
                        failed = true;
                    }
                }
            }
        }
    }

    public int getColumns()
    {
        return this.m_columns;
    }

    /**
     * Leaves the given cell in place and moves each other cell that overlaps it (compared by
     * reference) to a random spot, then runs scatterCells so the moved cells are separated from
     * the rest.
     */
    protected void placeCell(CellView cell)
    {
        Random rnd = new Random();
        int size = this.getCellCount();

        for (int a = 0 ; a < size ; ++a)
        {
            CellView view = (CellView) this.cells.elementAt(a);
            if (view != cell)
            {
                while (this.overlaps(cell, view))
                {
                    int x = rnd.nextInt(this.getColumns());
                    int y = rnd.nextInt(this.getRows());
                    view.setX(x);
                    view.setY(y);
                }
            }
        }
        this.scatterCells();
    }

    /**
     * Returns true at the first cell whose label at the point is expandable, and appends that
     * label's text to the recorder; locateAt's result is dereferenced, so it must not be null.
     */
    public boolean handleClick(int mouseX, int mouseY)
    {
        boolean hit = false;
        int size = this.cells.size();

        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            LabelResult label = cell.locateAt(mouseX, mouseY);
            if (label.isExpandable())
            {
                hit = true;
                
                String match = label.getText();
                this.recorder.addLine(match);
                break;
            }
        }
        return hit;
    }

    /**
     * Stops at the first cell whose hover update reports a nonzero value, so cells after it do not
     * have updateHover called for this point.
     */
    public boolean isOverCell(int x, int y)
    {
        boolean over = false;
        int size = this.cells.size();
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            over = cell.isOver(x, y);
            if (over)
            {
                break;
            }
        }
        return over;
    }

    public int getRows()
    {
        return this.m_rows;
    }

    /**
     * createOverlay and createCells are overridable and run during construction, before any
     * subclass field initializers. Scattering uses the default 10x10 grid, and normalizeLayout
     * must come after it so the grid shrinks to where the cells ended up.
     */
    public BoardPanel(SectionList model, Log recorderTest)
    {
        this.model = model;
        this.recorder = recorderTest;
        this.cells = new Vector(5, 5);
        this.m_rows = BoardPanel.DEFAULT_ROWS;
        this.m_columns = BoardPanel.DEFAULT_COLUMNS;
        this.m_overlay = this.createOverlay(this.model, this);
        this.cells = this.createCells(this.model.size());
        this.scatterCells();
        this.normalizeLayout();
        this.applySpacing();
    }

    public static void main(String[] args)
    {
    }

    protected TreeMouseListener createOverlay(SectionList model, BoardPanel parent)
    {
        return new TreeMouseListener(model, parent);
    }

    public int getCellCount()
    {
        return this.cells.size();
    }

    /**
     * Widest cell in grid columns, which refreshSize sets to the tree depth; 0 when there are no
     * cells.
     */
    public int getMaxCellExtent()
    {
        int max = 0;
        int extent = 0;
        int size = this.cells.size();

        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            extent = cell.getWidth();
            if (extent > max)
            {
                max = extent;
            }
        }
        return max;
    }

    /**
     * Starts from a type-0, unhandled result, so an empty list returns that. Stops at the first
     * cell whose result has a nonzero type or is handled; otherwise the last cell's result is
     * returned.
     */
    public HitResult handleMouse(MouseEvent e)
    {
        HitResult result = new HitResult(0, false);
        int size = this.cells.size();

        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            result = cell.handleMouse(e);

            if (result.getType() != 0 || result.isHandled())
            {
                break;
            }
        }
        return result;
    }

    /**
     * True at the first cell whose tree selects the point; later cells are not asked.
     */
    public boolean hitsAnyCell(int x, int y)
    {
        boolean hit = false;
        int size = this.cells.size();
        
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            hit = cell.containsPoint(x, y);
            if (hit)
            {
                break;
            }
        }
        return hit;
    }

    /**
     * Cells cover inclusive ranges x..x+width-1 and y..y+height-1. A product (a-b)*(a-c) <= 0
     * means a lies between b and c inclusive, so the first flag tests whether a corner of e1 lies
     * inside e2 and the second whether a corner of e2 lies inside e1. Example: two 2-wide cells at
     * x=0 and x=2 give products 6 and 2 for e1's edges, so touching cells do not overlap.
     */
    private boolean overlaps(CellView e1, CellView e2)
    {
        int c1_x1 = e1.getX();
        int c1_x2 = e1.getX() + e1.getWidth() - 1;
        int c1_y1 = e1.getY();
        int c1_y2 = e1.getY() + e1.getHeight() - 1;
        
        int c2_x1 = e2.getX();
        int c2_x2 = e2.getX() + e2.getWidth() - 1;
        int c2_y1 = e2.getY();
        int c2_y2 = e2.getY() + e2.getHeight() - 1;

        boolean xOverlap = ((c1_x1-c2_x1)*(c1_x1-c2_x2) <= 0 || (c1_x2-c2_x1)*(c1_x2-c2_x2) <= 0)
                && ((c1_y1-c2_y1)*(c1_y1-c2_y2) <= 0 || (c1_y2-c2_y1)*(c1_y2-c2_y2) <= 0);
        
        boolean yOverlap = ((c2_x1-c1_x1)*(c2_x1-c1_x2) <= 0 || (c2_x2-c1_x1)*(c2_x2-c1_x2) <= 0)
                && ((c2_y1-c1_y1)*(c2_y1-c1_y2) <= 0 || (c2_y2-c1_y1)*(c2_y2-c1_y2) <= 0);

        if (!xOverlap && !yOverlap)
        {
            return false;
        }
        return true;
    }
    
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Reserves 1/50 of the height as a margin, then divides the rest by rows and the width by
        // columns into slots; a zero grid size throws ArithmeticException. The item takes 10/15 of
        // the slot width and 10/14 of its height, capped so height is at most 5/6 of width.
        // Example: a 600x500 panel on a 10x10 grid gives slot 60x49 and item 40x35, capped to
        // 40x33 because 35*6=210 exceeds 40*5=200.
        int height = this.getSize().height - this.getSize().height / 50;
        int width = this.getSize().width / this.m_columns;
        int cellHeight = height / this.m_rows;
        int cellWidth = width * 10 / 15;
        int cellHeight1 = cellHeight * 10 / 14;
        if (cellHeight1 * 6 > cellWidth * 5)
        {
            cellHeight1 = cellWidth * 5 / 6;
        }

        this.updateCells();
        this.setCellBounds(cellWidth, cellHeight1, width, cellHeight);

        // Chooses 14, 15 or 16 point from the item height; the 33-pixel example above falls in the
        // 16-point case.
        int fontSize = 0;
        if (cellHeight1 < 20)
        {
            fontSize = 14;
        }
        else if (cellHeight1 < 30)
        {
            fontSize = 15;
        }
        else
        {
            fontSize = 16;
        }
        Font font = new Font(StringDecoder.xorDecode(""), Font.BOLD, fontSize);

        // The same bold font goes to the Graphics and to every cell's tree.
        g.setFont(font);
        this.setCellFont(font);
        this.setBackground(Palette.whiteSoft);

        // Keeps the selected node of the last cell that has one, and draws its extras only after
        // every cell is painted so they sit on top.
        TreeNode info = null;
        int size = this.getCellCount();
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            TreeNode tmp = cell.getNode();
            if (tmp != null)
            {
                info = tmp;
            }
            cell.paint(g);
        }
        if (info != null)
        {
            info.drawExtras(g);
        }
    }

    /**
     * True at the first cell whose tree's toggleAt reports the point; later cells are not asked.
     */
    public boolean hasHitAt(int x, int y)
    {
        boolean hit = false;
        int size = this.cells.size();
        for (int a = 0 ; a < size ; ++a)
        {
            CellView cell = (CellView) this.cells.elementAt(a);
            if (cell.isHit(x, y))
            {
                hit = true;
                break;
            }
        }
        return hit;
    }
}
