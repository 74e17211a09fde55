package org.garlavio.core.answer;

import org.garlavio.model.AbstractCodedItem;

/**
 * <code>Snapshot</code> is the record of one answered blank: its order and
 * label, the expected answer (marker) and hint, the value last entered and
 * whether it was complete, and the item the blank belongs to.<p>
 */
public class Snapshot extends Answer
{
	protected String label;
	protected String marker;
	protected String hint;
	protected String value;
	protected boolean complete;
	protected AbstractCodedItem item;

	public Snapshot(int order, String label, String marker, String hint, String value,
			boolean complete, AbstractCodedItem item)
	{
		index = order;
		this.label = label;
		this.marker = marker;
		this.hint = hint;
		this.value = value;
		this.complete = complete;
		this.item = item;
	}

	/** the label of the blank, the name it is checked under */
	public String getConfig()
	{
		return label;
	}

	/** the expected answer */
	public String getGiven()
	{
		return marker;
	}

	/** the value last entered */
	public String getValue()
	{
		return value;
	}

	public AbstractCodedItem getItem()
	{
		return item;
	}

	/** the same blank (order and label) of the same item */
	public boolean sameItem(Snapshot other)
	{
		return other != null && index == other.index && item == other.item
			&& label.equals(other.label);
	}

	public String toString()
	{
		return label + " " + value + " " + complete;
	}
}
