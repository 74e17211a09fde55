/*
 * Accepts codes 30 and 63 and every code from 90 up, so it passes everything HighCodeFilter
 * passes.
 */
package org.garlavio.filter;

public class NumberFilter
    extends TokenFilter
{
    public NumberFilter()
    {
    }

    protected boolean accepts(int code)
    {
        return code == 63 ||
            code == 30 ||
            code >= 90;
    }

    public static void main(String[] args) { }
}
