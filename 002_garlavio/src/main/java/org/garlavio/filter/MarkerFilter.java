/*
 * A TokenFilter that accepts only the codes 6, 9, 21, 48 and 60.
 */
package org.garlavio.filter;

public class MarkerFilter
    extends TokenFilter
{

    public static void main(String[] args)
    {

    }

    protected boolean accepts(int code)
    {
        return code == 6 ||
            code == 9 ||
            code == 21 ||
            code == 48 ||
            code == 60;
    }

}
