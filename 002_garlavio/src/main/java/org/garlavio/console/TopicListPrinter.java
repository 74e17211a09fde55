/*
 * Prints each entry of the Vector that ConsoleUtils.listFileNames returns, one per line, followed
 * by the number of entries. The constructor does all the work, and main only creates one instance.
 */
package org.garlavio.console;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.Decoder;

public class TopicListPrinter {

    public TopicListPrinter() 
    {
        Vector topics = 
            ConsoleUtils.listFileNames(Decoder.decode(""), 
                                       "");
        Enumeration enumer = topics.elements();
        for (; enumer.hasMoreElements(); )
            System.out.println(enumer.nextElement());
        System.out.println(topics.size());
    }

    public static void main(String[] args) 
    {
        new TopicListPrinter();
    }
}
