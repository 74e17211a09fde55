/*
 * A TokenFilter that accepts only the six codes 3, 6, 15, 18, 21 and 24.
 */
package org.garlavio.filter;

public class KeywordFilter
    extends TokenFilter
{

    public static void main(String[] args)
    {
    }

    protected boolean accepts(int code)
    {
        return code == 3 ||
            code == 15 ||
            code == 18 ||
            code == 21 ||
            code == 24 ||
            code == 6;
    }
}
