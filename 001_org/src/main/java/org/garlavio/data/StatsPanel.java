/*
 * Draws a panel of session statistics read from a ResultsModel. Each paint picks a layout from
 * SessionSettings.statisticsDefault: a row of six counts for 1, the catalog roster for 2, and
 * nothing otherwise. actionPerformed sets visibility again from SessionSettings.showStatsDefault,
 * writes the roster to the EventLogger when a stage ends, and repaints.
 */
package org.garlavio.data;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.frames.Row;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class StatsPanel extends BasePanel {
    private Font labelFont;
    private EventLogger logger;

    public static final String TITLE = "Student View";

    private FontMetrics metrics;
    private ResultsModel model;
    private static final long serialVersionUID = 1;

    /**
     * Visibility is set again on every action, so a change to showStatsDefault takes effect at the
     * next event.
     */
    public void actionPerformed(ActionEvent e) {
        if (!SessionSettings.showStatsDefault)
            setVisible(false);
        else
            setVisible(true);

        String command = e.getActionCommand();
        // Compares the command exactly and with case counted; any other command only sets
        // visibility and repaints.
        if (command.equals("STAGE ENDED"))
            logDetails();

        this.repaint();
    }

    /**
     * Puts the heading at y and each roster row 15 pixels lower than the one before, passing 40 as
     * the column spacing to Row.draw.
     */
    private void drawItems(Graphics g, int x, int y) {
        Vector items = model.getRoster();
        Row elem;
        g.drawString(StringDecoder.xorDecode(""), x, y);
        int dx = 40;
        int dy = 15;
        int N = items.size();
        for (int i = 0; i < N; i++) {
            elem = (Row) items.elementAt(i);
            // For x=10 and y=15, the first row is drawn at y 30 and the third at y 60.
            elem.draw(g, x, y + dy * (i + 1), dx);
        }

    }

    /**
     * The font is created once and metrics are taken from the first Graphics passed in; later
     * calls do nothing.
     */
    public void initFont(Graphics g) {
        if (labelFont == null) {
            labelFont = new Font("SansSerif", Font.PLAIN, 12);
            metrics = g.getFontMetrics(labelFont);
        }
    }

    public StatsPanel(ResultsModel m, EventLogger logger) {
        model = m;
        this.logger = logger;
        this.setPreferredSize(new Dimension(400, 2000));
    }

    public void paintComponent(Graphics g) {
        initFont(g);
        g.setFont(labelFont);
        this.setBackground(Color.white);
        super.paintComponent(g);
        switch (SessionSettings.statisticsDefault) {
        case 1:
            drawStatsRow(g, 10, 15);
            break;

        case 2:
            drawItems(g, 10, 15);
            break;

        default:
            break;
        }
    }

    /**
     * Reads the first six entries of the array from getCounts, so that array must have at least
     * six entries. The values sit 30 pixels below the header.
     */
    private void drawStatsRow(Graphics g, int x, int y) {
        int stats[] = model.getCounts();
        int N = 6;
        g.drawString("Generated Correct Partial Wrong Missed Not Attempted", x, y);

        y += 30;
        int dx = 40; // column spacing
        for (int i = 0; i < N; i++) {
            // Columns start one spacing in from x, so with x=10 the first value is at 50 and the
            // sixth at 250.
            g.drawString(new StringBuffer().append(stats[i]).toString(), x + dx * (i + 1), y);
        }
    }

    /**
     * Logs each roster row's toString at level 4, after two heading lines.
     */
    private void logDetails() {
        Vector stats = model.getRoster();
        logger.addEvent("Detailed Statistics:", 4);
        logger.addEvent(StringDecoder.xorDecode(""), 4);
        int N = stats.size();
        for (int i = 0; i < N; i++) {
            logger.addEvent(stats.elementAt(i).toString(), 4);
        }

    }

}
