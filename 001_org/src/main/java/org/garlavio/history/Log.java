package org.garlavio.history;

import java.util.Date;
import java.util.Vector;

/**
 * Container for log entries and lines.
 * 
 */
public class Log
{
    private Vector lines;
    private int flaggedCount, singleCount;
    private Vector entries;

    /**
	 * Returns total count of single entries.
	 * 
	 * @return total count of single entries
	 */
	public int getSingleCount()
    {
	return singleCount;
    }

    /**
	 * Returns all entries (associated with log) as vector.
	 * 
	 * @return all entries (associated with log) as vector
	 */
	public Vector getEntries()
    {
	return entries;
    }

    public static void main(String[] args)
    {
    }

    /**
	 * Returns all lines in log.
	 * 
	 * @return all lines in log
	 */
	public Vector getLines()
    {
	return lines;
    }

    /**
	 * Gets total cumulative count of flagged results.
	 * 
	 * @return total count of flagged results
	 */
	public int getFlaggedCount()
    {
	return flaggedCount;
    }

    /**
	 * Constructor taking no arguments, calls <code>reset()</code>.
	 */
	public Log()
    {
	reset();
    }
    
    /**
	 * Adds entry stamped with the current time.
	 * 
	 * @param start
	 *            name of the entry
	 * @param value
	 *            entry value
	 * @param kind
	 *            entry kind, 1 counts as single
	 * @param flag
	 *            true if flagged
	 */
	public void addEntry(String start, String value, int kind, boolean flag)
    {
	entries.addElement(new Entry(start, value, kind, flag, new Date().getTime()));
	if( kind == 1 )
	{
	    ++singleCount;
	}
	if( flag )
	{
	    ++flaggedCount;
	}
    }

    /**
	 * Adds line to log vector.
	 * 
	 * @param s
	 *            line to add to log vector
	 */
	public void addLine(String s)
    {
	lines.addElement(s);
    }

    /**
	 * Gets total count of lines in log.
	 * 
	 * @return total count of lines in log
	 */
	public int getLineCount()
    {
	return lines.size();
    }

    /**
	 * Resets both counters and creates new vectors for lines and entries.
	 */
	public void reset()
    {
	flaggedCount = 0;
	singleCount = 0;
	lines = new Vector();
	entries = new Vector();
    }
}
