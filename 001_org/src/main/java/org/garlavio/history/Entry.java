package org.garlavio.history;

import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * <p>
 * Represents one log entry. Main properties include concept label, answer
 * value, and feedback type. Also indicates whether log entry has been flagged.
 * </p>
 * 
 */
public class Entry
{
    private String name;
    private int kind;
    public static final int KIND_SINGLE = 1, KIND_INCREMENTAL = 2;
    private String value;
    private boolean flagged;
    private long timestamp;

    public boolean isFlagged()
    {
	return flagged;
    }

    /**
	 * Returns concept label associated with current entry.
	 * 
	 * @return concept label associated with current entry
	 */
	public String getName()
    {
	return name;
    }

    /**
	 * Returns feedback type associated with current entry
	 * 
	 * @return feedback type associated with current entry
	 */
	public int getKind()
    {
	return kind;
    }

    /**
	 * Returns answer string value associated with current entry.
	 * 
	 * @return answer string value associated with current entry
	 */
	public String getValue()
    {
	return value;
    }

    /**
	 * Returns string representation of entry, joining value, label and
	 * timestamp.
	 * 
	 * @return string representation of entry
	 */
	public String toString()
    {
	String s = "";
	if( SessionSettings.feedbackTypeDefault == 2 )
	{
	    if( flagged )
		s = value + StringDecoder.xorDecode("") + name;
	    else
		s = value + StringDecoder.xorDecode("") + name
			+ StringDecoder.xorDecode("");
	}
	else if( kind == 1 )
	{
	    if( flagged )
		s = value + StringDecoder.xorDecode("") + name;
	    else
		s = value + StringDecoder.xorDecode("") + name;
	}
	else
	{
	    s = value + StringDecoder.xorDecode("") + name;
	}

	s += StringDecoder.xorDecode("") + timestamp;
	return s;
    }

    /**
	 * Sole constructor taking five arguments, including concept label, answer
	 * value, feedback type, flag, and timestamp.
	 * 
	 * @param ussname
	 *            concept label
	 * @param initial
	 *            answer value
	 * @param kind
	 *            type of feedback
	 * @param flag
	 *            true if flagged
	 * @param timestamp
	 *            creation time in milliseconds
	 */
	public Entry(String ussname, String initial, int kind, boolean flag,
	    long timestamp)
    {
	this.name = ussname;
	this.value = initial;
	this.kind = kind;
	this.flagged = flag;
	this.timestamp = timestamp;
    }

    public static void main(String[] args)
    {
    }
}
