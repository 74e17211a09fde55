/*
 * Accepts every code from 90 upward, so 89 fails while 90 and 500 pass.
 */
package org.garlavio.filter;

public class HighCodeFilter
    extends TokenFilter
{
    public HighCodeFilter()
    {
    }

    protected boolean accepts(int code)
    {
        return code >= 90;
    }

    public static void main(String[] args)
    {
    }

}
