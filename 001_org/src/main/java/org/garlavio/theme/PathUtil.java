package org.garlavio.theme;

import java.util.Vector;

import org.garlavio.markup.MarkupRenderer;

import unnamed.StringDecoder;

/**
 * Collection of static methods for dealing with dot-separated node paths
 * that may contain '+' wildcards.
 * 
 * 
 */
public class PathUtil
{
    public static final MarkupRenderer instance = new MarkupRenderer();

    public static Vector splitPath(String s)
    {
	Vector v = new Vector(10);
	int size = 0;
	
	String temp = new String();
	
	int l = s.length();
	    for(int i = 0; i < l; i++) 
	    {
	    char c = s.charAt(i);
	    // Anything other than the separator (.) and the
	    // wildcard (+) is treated as part of a node name.
	        if (c == '.') 
	        {
	    	    v.addElement(temp);
	    	    temp = "";
	        } 
	        else if (c == '+') 
	        {
	            if (s.length() == i+1) 
	            {
	                // a wildcard at the end of the string is kept
	                // as part of the current node
	                temp = temp + c;
	            } 
	            else if (s.charAt(i+1) == '.') 
	            { 
	                // a wildcard right before a separator is kept
	                // as part of the current node; any other + is dropped
	                temp = temp + c;
	            }
	        } 
	        else 
	        {
	            temp = temp + c;
	        }
	    }
	    v.addElement(temp);
	    return v;
    }

    public static Vector tail(Vector vec_)
    {
	Vector vec = new Vector(vec_.size() - 1);
	int l = vec_.size();
	    for(int i = 1; i < l; i++) 
	    {
	    vec.addElement(vec_.elementAt(i));
	    }
	    return vec;
    }

    /**
	 * Replaces each '<' with a fixed replacement text and copies all other
	 * characters unchanged.
	 */
    public static String unescape(String s)
    {
	String ret = new String();
	char c = 0;
	int l = s.length();
	    for(int i = 0; i < l; i++) 
	    {
	    switch (s.charAt(i)) {
	        case '<':
	            ret = ret.concat(StringDecoder.xorDecode(""));
	        break;
	        default:
	            ret = ret + s.charAt(i);
	        break;
	    }
	    }
	    return ret;
    }

    public static Vector initial(Vector vec_)
    {
	Vector vec = new Vector(vec_.size() - 1);
	int l = vec_.size();
	    for(int i = 0; i < l-1; i++) 
	    {
    	    vec.addElement(vec_.elementAt(i));
	    }
	    return vec;
    }

    public static String join(Vector v)
    {
    	String temp = "";
    	int l = v.size();
    	    for(int i = 0; i < l; i++) 
    	    {
        	    temp = temp + (String)v.elementAt(i);
        	    if (i != l-1) temp = temp + ".";
    	    }
    	    return temp;
    }

    public static boolean hasWildcard(String s )
    {
	boolean ret = false;
	int l = s.length();
	for(int i = 0; i < l; i++) 
	{
	    char c = s.charAt(i);
	    if (c == '.') ret = false;
	    else if (c == '+') ret = true;
	}
	return ret;
    }

    public static void main(String[] args)
    {
    }

}
