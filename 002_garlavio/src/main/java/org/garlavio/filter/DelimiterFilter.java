/*
 * A TokenFilter whose accepts test passes only the six codes 9, 45, 48, 51, 60 and 63.
 */
package org.garlavio.filter;

public class DelimiterFilter
    extends TokenFilter
{
    public DelimiterFilter()
    {
    }

    protected boolean accepts(int code)
    {
        // The loop body runs once: listed cases return true, and any other code falls out of the
        // switch to false.
        for (;;) {
            switch (code) {
                case 9 :
                case 45 :
                case 48 :
                case 51 :
                case 60 :
                case 63 :
                    return true;
            }
            return false;
        }
    }

    public static void main(String[] args)
    {
    }

}
