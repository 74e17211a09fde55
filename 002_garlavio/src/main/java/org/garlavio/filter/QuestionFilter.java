/*
 * A TokenFilter that accepts only code 63, which DelimiterFilter and NumberFilter also accept.
 */
package org.garlavio.filter;

public class QuestionFilter
    extends TokenFilter
{
    public QuestionFilter()
    {
    }

    protected boolean accepts(int code)
    {
        return code == 63;
    }

    public static void main(String[] args)
    {
    }

}
