/*
 * Paints a collapsible tree of sections taken from a SectionLoader and turns clicks on it into
 * expand and collapse toggles. Each paint clears the panel and creates fonts on first use. The
 * root SectionView then draws the tree from topY, and the y where drawing stopped is recorded.
 * Clicks between topY and that bottom go to the root view, which finds the section hit, and the
 * panel is then repainted.
 */
package org.garlavio.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;

import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;
import org.garlavio.markup.MarkupRenderer;

public class ContentPanel extends JPanel implements MouseListener {



    private static final long serialVersionUID = 1L;
    protected SectionView rootView;
    protected Font boldFont;
    protected Font plainFont;
    protected FontMetrics boldMetrics;
    protected FontMetrics plainMetrics;
    protected int margin;
    protected int topY;
    protected int bottomY;
    private SectionLoader owner;
    protected MarkupRenderer document;
    private static final int WIDTH = 800;
    private static final int HEIGHT = 5000;
    public static final int ARROW_WIDTH = 20;
    public static final int ARROW_HEIGHT = 15;
    protected boolean expanded;
    private static final Color PALETTE[] = {Color.black,
            Color.blue,
            Color.green,
            Color.yellow,
            Color.orange,
            Color.red};

    public static void main(String argv[]) {}

    public boolean isExpanded(){
        return expanded;
    }

    public void expandToLevel(int maxDepth) {
        rootView.expandTo(maxDepth);
    }

    public void mouseClicked(MouseEvent e){
        if (e.getSource()==this){
            int y = e.getY();

            // Until the first paint, bottomY is 10, which is above topY of 20, so no click can
            // match.
            if ((y>=topY) && (y<bottomY)){
                rootView.handleClick(y);
                repaint();
            }
        }
    }


    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}

    public void initFonts(Graphics g){
        // Fonts and metrics are built once, on the first paint, because metrics need a Graphics.
        if (plainFont==null){
            plainFont = new Font(SessionSettings.fontName, Font.PLAIN, 14);
            plainMetrics = g.getFontMetrics(plainFont);
            boldFont = new Font(SessionSettings.fontName, Font.BOLD, 14);
            boldMetrics = g.getFontMetrics(boldFont);
            g.setFont(plainFont);
        }
    }

    public static Color colorFor(int depth){

        // Depth cycles through the six palette colors: depth 7 gives 7 % 6 = 1, which is blue.
        return PALETTE[depth%Array.getLength(PALETTE)];

    }

    protected void paintSelf(Graphics g){

        super.paintComponent(g);
        setBackground(Color.white);

        initFonts(g);

    }

    public void paintComponent(Graphics g){

        // paintSelf must run first to clear the panel and set fonts. The bottom returned by the
        // tree then bounds later clicks.
        paintSelf(g);
        //paint the section tree
        bottomY = rootView.paint(g, document, margin, topY);

    }

    public ContentPanel(SectionLoader owner){
        this.owner = owner;
        this.rootView = new SectionView(this.owner.getRoot(), this);
        margin = 10;
        topY = 20;
        bottomY = 10;
        document = new MarkupRenderer();
        this.addMouseListener(this);
        expanded = true;

        // The fixed 800 by 5000 preferred size gives an enclosing scroll pane room to scroll. The
        // tree itself is not measured.
        this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    }



}
