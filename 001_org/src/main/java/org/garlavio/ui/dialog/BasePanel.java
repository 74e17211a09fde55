package org.garlavio.ui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.layout.flow.LayoutState;
import org.garlavio.ui.render.Candidate;
import org.garlavio.ui.render.CellRenderer;

import unnamed.StringDecoder;

/**
 * Everything needed for the panels that show questions or solutions.
 */

public class BasePanel extends org.garlavio.ui.panels.BasePanel 
    implements AppFonts {

    /**
     * available width for the panel.
     */
    protected static final int WIDTH = 1200;

    /**
     * margin between the top of the panel and the first item.
     */
    protected static final int MARGIN_TOP = 30;

    /**
     * default height to use in the drawing area
     */
    protected static final int DEFAULT_HEIGHT = 400;

    /**
     * left margin of the drawn text.
     */
    protected static final int MARGIN_LEFT = 20;

    /**
     * baseline for where drawing is happening.
     */
    protected int y;

    /**
     * distance between two lines of text.
     */
    public static final int LINE_HEIGHT = 25;
    
    /**
     * Flag on whether the background grid is drawn.
     */
    protected boolean showGrid = false;

    /**
     * metrics of the panel font.
     */
    protected FontMetrics metrics;

    /**
     * background grid color.
     */
    protected static final Color GRID_COLOR = new Color(25, 25, 25, 20);

    /**
     * flag signifying whether the items are drawn out.
     */
    protected boolean showItems = true;

    /**
     * size of the arcs of a bracket.
     */
    private static final int BRACE_RADIUS = 6;

    /**
     * the problem layout drawn on this panel.
     */
    protected LayoutState owner;

    /**
     * candidates drawn below the problem.
     */
    protected Vector items;

    /**
     * shortest range, in pixels, that a user can draw.
     */
    protected int minWidth;

    /**
     * lines drawn at the top of the panel.
     */
    protected Vector lines;

    /**
     * font of the panel, created on the first paint.
     */
    private Font font;

    /**
     * right edge of the drawn problem.
     */
    protected int extent;
    

    /**
     * helper function to draw a bracket under a range.
     */
    public static void drawBracket(Graphics g, Color color,
                                   int x1, int x2, int y) {

        if (color == null) {
            g.setColor(Color.black);
        } else {
            g.setColor(color);
        }

        int halfRadius = BRACE_RADIUS;
        //start brace
        g.drawArc(x1, y, halfRadius, halfRadius, 180, 90);
        //middle
        g.drawArc((x1 + x2) / 2 - halfRadius, y + halfRadius, 
                  halfRadius, halfRadius, 90, -90);

        g.drawArc((x1 + x2) / 2, y + halfRadius, halfRadius, halfRadius, 90, 90);
        //close bracket
        g.drawArc(x2 - halfRadius, y, halfRadius, halfRadius, 0, -90);

        //straight parts only when there is room for them
        if (x2 - x1 > 12) {
            g.drawLine(x1 + 3, y + halfRadius, (x1 + x2 - halfRadius) / 2, y + halfRadius);
            g.drawLine((x1 + x2 + halfRadius) / 2, y + halfRadius, x2 - 3, y + halfRadius);
        }

        g.setColor(Color.black);
    }

    /**
     * helper to draw a bracket in the normal color.
     */
    public static void drawBracketNormal(Graphics g,
                                               int x1, int x2, int y) {
        drawBracket(g, AppFonts.BRACKET_COLOR, x1, x2, y);
    }

    /**
     * helper to draw a bracket in the accent color.
     */
    public static void drawBracketAccent(Graphics g,
                                         int x1, int x2, int y) {
        drawBracket(g, AppFonts.ACCENT_COLOR, x1, x2, y);
    }

    protected int itemCount() {
        return items.size();
    }

    /**
     * constructor for a panel drawing out the problem.
     */
    protected BasePanel(LayoutState owner, int height) {
        this.owner = owner;
        resetLists();


        setPreferredSize(new Dimension(WIDTH, height));
    }


    /**
     * reset the lines and items.
     */
    private void resetLists() {
        lines = new Vector(2, 1);
        items = new Vector(2, 1);
    }


    /**
     * draw out the current state for the user.
     */
    public void paintComponent(Graphics g) {

        initFont(g);
        super.paintComponent(g);

        if (showGrid) {
            int maxX = 1000;
            int maxY = 1000;

            Color original = g.getColor();
            g.setColor(GRID_COLOR);
            for (int x = 0; x < maxX; x += 10) {
                g.drawLine(x, 0, x, maxY);
            }
            g.setColor(original);
        }

        y = BasePanel.MARGIN_TOP;

        int cnt = lines.size();
        for (int i = 0; i < cnt; i++) {
            g.drawString((String) lines.elementAt(i),
                BasePanel.MARGIN_LEFT, y);
            y += BasePanel.LINE_HEIGHT;
        }

        extent = owner.measure(g, metrics, 
            BasePanel.MARGIN_LEFT, y, minWidth);

        if (!showItems) {
            return;
        }

        Vector rows = owner.getBoxes();
        cnt = rows.size();
        for (int i = 0; i < cnt; i++) {
            g.drawString((String) rows.elementAt(i),
                BasePanel.MARGIN_LEFT, y);
            y += BasePanel.LINE_HEIGHT;
        }

        owner.getSizer().drawAt(g, y);

        //draw the candidates and their feedback
        boolean isCorrect = true;
        cnt = itemCount();
        for (int i = 0; i < cnt; i++) {
            Candidate can = (Candidate) items.elementAt(i);
            y += 12;

            int a = can.getCount();
            int b = can.getIndex();
            if (SessionSettings.feedbackTypeDefault == 0) {
                drawBracket(g, null, a, b, y);
            } else {
                isCorrect = isCorrect && can.isValid();
                if (isCorrect) {
                    drawBracketAccent(g, a, b, y);
                } else {
                    drawBracketNormal(g, a, b, y);
                }
            }

            y += BasePanel.LINE_HEIGHT;
            String text = can.getText();
            if (SessionSettings.feedbackTypeDefault == 0) {
                g.drawString(text,
                    (a + b - metrics.stringWidth(text)) / 2, y);
            } else {
                Color original = g.getColor();

                if (can.isEnabled()) {
                    g.setColor(AppFonts.ACCENT_COLOR);
                } else {
                    g.setColor(AppFonts.BRACKET_COLOR);
                }

                g.drawString(text,
                    (a + b - metrics.stringWidth(text)) / 2, y);

                g.setColor(original);
            }

            //show the items of the candidate underneath
            if (can.hasItems()) {
                y += BasePanel.LINE_HEIGHT;
                Vector rItems = can.getWrapped().getItems();
                int rCnt = rItems.size();

                int midX = (a + b - metrics.stringWidth(text))/2;
                for (int j = 0; j < rCnt; j++) {
                    ((CellRenderer) rItems.elementAt(j)).paint(g, 
                        metrics, midX, y, BasePanel.LINE_HEIGHT);
                    y += BasePanel.LINE_HEIGHT;
                }
                //undo the step after the last item
                y -= BasePanel.LINE_HEIGHT;
            }
        }

        y += BasePanel.LINE_HEIGHT;
    }


    public void actionPerformed(ActionEvent evt) {
        evt.getSource();
        String cmd = evt.getActionCommand();

        if (cmd.equals("PROBLEM STARTED")) {
            resetLists();
        }
    }


    public void initFont(Graphics g) {
        if (font == null) {
            font = new Font(SessionSettings.fontName, Font.PLAIN, 14);

            metrics = g.getFontMetrics(font);
            setBackground(Color.white);
            g.setColor(Color.black);
            minWidth = metrics.stringWidth(
                    StringDecoder.xorDecode("")) * 6;
        }

        g.setFont(font);
    }
    
}
