package org.garlavio.cache.match;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.tutor.node.CodeNode;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.model.AbstractCodedItem;

import unnamed.StringDecoder;

public class RichTextLine extends CodeNode
{
    private Vector segments;

    private Context source;

    private String text;

    private Vector blanks;

    /**
     * Finds the blank that was clicked on.
     *
     * @param x the x coordinate of the click
     * @return the SourceEntry of the blank if the click fell within its
     * boundaries, otherwise null
     */
    public SourceEntry segmentAt(int x)
    {
        int nsegs = segments.size();

        for (int i = 0; i < nsegs; ++i)
        {
            Object segment = segments.elementAt(i);

            if (segment instanceof String)
                continue;

            ClickTarget jLabel = (ClickTarget)segment;
            if (jLabel.containsX(x))
                return jLabel.getItem();
        }
        return null;
    }

    /**
     * Splits the line text into plain text segments and clickable blanks.
     *
     * @param text line of text
     * @param label passed to the superclass
     * @param lineNumber location of line in block
     * @param parent item the blanks belong to
     * @param n block width of the line
     * @param source source of the template text
     */
    public RichTextLine(String text, String label, int lineNumber, AbstractCodedItem parent, int n, Context source)
    {
        super(text, label, lineNumber, parent);
        blockWidth = n;

        this.source = source;
        this.text = this.source.getTemplate();
        segments = new Vector(3, 2);
        blanks = new Vector(3, 1);

        int start = 0;

        for (int nlen = text.length(), end; start < nlen; start = end + 1){
            end = text.indexOf("", start);

            // The rest of the line is plain text.

            if(-1 == end){
                segments.addElement(text.substring(start));
                break;
            }

            if (start < end){ // Plain text before the blank
                segments.addElement(text.substring(start, end));
                start = end;
            }

            end = text.indexOf("", start + 1);
            end = text.indexOf("", end + 1);
            end = text.indexOf("", end + 1);

            ClickTarget jLabel = new ClickTarget(new SourceEntry(
                text.substring(start, end + 1),
                header, parent, source));

            // Need to keep segment and item correspondence to properly
            // render the result.

            blanks.addElement(jLabel.getItem());
            segments.addElement(jLabel);
        }
    }

    /**
     * Compares the keys of the unanswered blanks, keeping the one that
     * sorts lowest; the empty string when every blank has an answer.
     */
    public String shortestAnswer()
    {
        int nb = blanks.size();
        String answer = null;

        for (int i = 0; i < nb; ++i)
        {
            SourceEntry se = (SourceEntry) blanks.elementAt(i);

            if (se.hasResult()){
                continue;
            }

            String k = se.getKey();

            if (answer == null || answer.compareTo(k) > 0)
                answer = k;
        }

        return answer == null ? "" : answer;
    }

    /**
     * Debugging routine.
     */
    public void dump()
    {
        super.dump();
        System.out.println(StringDecoder.unscramble("") +
            segments.size());
    }

    public Vector getAnswers()
    {
        Vector v = new Vector(2, 2);
        int k = blanks.size();

        for (int i = 0; i < k; ++i){
            v.addElement(((SourceEntry) blanks.elementAt(i)).toRecord());
        }

        return v;
    }

    public void paintSegments(Graphics g, int left, int n, int y)
    {
        FontMetrics fm = g.getFontMetrics();

        // Indent by n times the block width.

        int x = left + n * blockWidth;
        int nsegs = segments.size();

        for (int i = 0; i < nsegs; ++i)
        {
            Object segment = segments.elementAt(i);

            if (segment instanceof ClickTarget)
            {
                x = ((ClickTarget) segment).drawItem(g, x, y);
            }
            else
            {
                String s = (String) segment;
                g.drawString(s, x, y);
                x += fm.stringWidth(s);
            }
        }
    }

    /**
     * Checks whether every blank on this line has an answer.
     *
     * @return true if all blanks have an answer, otherwise false
     */
    public boolean allFilled()
    {
        int i = blanks.size();
        for (int j = 0; j < i; ++j)
        {
            if (!((SourceEntry) blanks.elementAt(j)).hasResult())
                return false;
        }
        return true;
    }

    public static void main(String[] args)
    {
    }

}
