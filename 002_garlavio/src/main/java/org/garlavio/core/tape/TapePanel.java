package org.garlavio.core.tape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import org.garlavio.config.TutorSettings;
import unnamed.StringDecoder;

/**
 * A panel for the display of a tape object
 */
public class TapePanel extends JPanel {

    public static final String EMPTY = "";

    // CLASS VARIABLES

    protected final Color background = Color.white;
    protected final Color cellColor = Color.black;
    protected final Color visitedColor = Color.gray;
    protected final Color markColor = Color.blue.darker();

    protected final int padding = 20;

    private static final int PANEL_HEIGHT = 250;
    private static final int PANEL_WIDTH = 400;

    protected final int cellSize = 20;
    protected final int baseline = 0;
    protected final int offset = 0;
    protected final int spacing = 2;

    protected Font plainFont;
    protected Font boldFont;
    protected FontMetrics metrics;

    protected Tape tape;

    public void ensureFonts(Graphics g) {
        if (plainFont == null) {
            plainFont = new Font(TutorSettings.fontName, Font.PLAIN, 14);
            metrics = g.getFontMetrics(plainFont);
            boldFont = new Font(TutorSettings.fontName, Font.BOLD, 14);
        }

        g.setFont(plainFont);
    }


    // Overrides


    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Redraw self
        setBackground(background);

        // Draw the tape
        drawTape(g, 0, 0);
    }

    public Object cellAt(int position) {
        Object result;

        result = tape.nextToken(position);

        // Repaint the tape panel
        repaint();

        return result;
    }

    /**
     * Used as the default constructor for a TapePanel.
     * @param t The Tape that this TapePanel is graphically representing
     */
    public TapePanel(Tape t) {
        setTape(t);
        setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
    }

    /**
     * Renders the display of the tape
     * @param g The graphics object with which to draw
     * @param left The x-coordinate of the top left corner of the tape
     * @param top The y-coordinate of the top left corner of the tape
     * @return The y-coordinate below the drawn tape
     */
    public int drawTape(Graphics g, int left, int top) {

        ensureFonts(g);
        g.setColor(cellColor);
        int cellY = top + padding;

        g.setFont(boldFont);
        g.drawString(StringDecoder.decode(""), left + spacing, cellY);

        cellY += 6;

        int containerTop = cellY;

        Dimension size = tape.measure();

        int input = 0,
                height = (int) size.getHeight(), width = (int) size.getWidth(),
                cellLeft;


        // Draw the containers

        g.setFont(plainFont);

        for (int i = 0; i < height; i++) {
            cellLeft = left + spacing;

            for (int j = 0; j < width; j++) {
                g.drawRoundRect(cellLeft, cellY, cellSize, cellSize, 3, 3);

                cellLeft += (cellSize + spacing);

            }

            cellY += (cellSize + spacing);
        }

        // Draw the data

        input = 0;
        char currentSymbol;
        Cell currentCell;
        cellY = containerTop + cellSize - 5;
        int currentLineStart;

        for (int i = 0; i < height; i++) {
            currentLineStart = left + spacing + 6;

            for (int j = 0; j < width; j++) {
                currentCell = tape.charAt(input);

                currentSymbol = currentCell.getSymbol();

                input++;

                if (currentCell.isVisited()) {
                    g.setColor(visitedColor);
                } else {
                    g.setColor(markColor);
                }

                if ('\n' != currentSymbol) {
                    if (Tape.EOT != currentSymbol) {
                        g.drawString("" + currentSymbol, currentLineStart, cellY);

                        currentLineStart += (cellSize + spacing);
                    } else {
                        break;
                    }
                } else {
                    g.drawString("", currentLineStart, cellY + 2);
                    break;
                }
            }

            cellY += (cellSize + spacing);
        }


        // Draw the footer
        g.setColor(cellColor);
        g.drawString(StringDecoder.decode(""), left + spacing, cellY);
        cellY += (cellSize + spacing);

        return cellY;
    }


    // ACCESSORS

    public void setTape(Tape t) {
        tape = t;
    }



}
