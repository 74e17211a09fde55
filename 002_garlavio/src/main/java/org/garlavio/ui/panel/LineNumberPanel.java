package org.garlavio.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import org.garlavio.config.TutorSettings;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * Panel that draws each line with an optional line-number bar before it.
 *
 */
public class LineNumberPanel extends ClickablePanel
{
    protected static final int BAR_WIDTH = 25;

    protected void paintItem(Graphics g, CodeNode item, int Y)
    {
        Color colorSaved = foregroundColor;
        int lineNumber = item.getLineNumber();

        if (TutorSettings.defaultFeedbackAnimation &&
            (lineNumber == selectedIndex))
        {
            colorSaved = selectedColor;
        }

        if (TutorSettings.defaultCodeLineNumbered)
        {
            g.setColor(colorSaved);

            g.fillRoundRect(0, Y - 15 + 1, BAR_WIDTH, 14, 5, 5);

            String lineString = Integer.toString(lineNumber);
            String pfx = "";

            if (lineNumber < 10)
                pfx = "  ";
            else if (lineNumber < 100)
                pfx = StringDecoder.unscramble("");

            g.setColor(backgroundColor);
            g.drawString( pfx + lineString, 0, Y);
        }

        g.setColor(colorSaved);

        item.paintSegments( g, BAR_WIDTH, 20, Y) ;
    }

    public LineNumberPanel(ExpressionProcessor c, ExamModel s, TutorSession sl, EventLogger tl, ActionListener l)
    {
        super(c, s, sl, tl, l);
    }

    public static void main(String[] args)
    {
    }

}
