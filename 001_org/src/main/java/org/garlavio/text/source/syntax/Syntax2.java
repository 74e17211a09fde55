package org.garlavio.text.source.syntax;

import org.garlavio.document.Symbols;

/**
 * A directive line of a program: its keyword and the target named after it.
 * The listing shows the line with the directive as its owner.
 */
public class Syntax2 extends Symbols
{
    private static final String[] NO_NAMES = new String[0];

    private String keyword;
    private String target;

    public Syntax2(String keyword, String target)
    {
        this.keyword = keyword;
        this.target = target;
    }

    /** Splits a directive line into its first word and the rest, without a closing ';'. */
    public static Syntax2 parse(String line)
    {
        String text = line.trim();
        if (text.endsWith(";"))
            text = text.substring(0, text.length() - 1).trim();
        int end = 0;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end)))
            end++;
        return new Syntax2(text.substring(0, end), text.substring(end).trim());
    }

    public String getTarget()
    {
        return target;
    }

    public String title()
    {
        return keyword;
    }

    public String[] getBoundX()
    {
        return NO_NAMES;
    }
}
