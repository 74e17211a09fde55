package org.garlavio.filter;

public class SymbolFilter
    extends TokenFilter
{
    public static void main(String[] args)
    {

    }

    protected boolean accepts(int code)
    {
        return code == 45 ||
            code == 51;
    }

}
