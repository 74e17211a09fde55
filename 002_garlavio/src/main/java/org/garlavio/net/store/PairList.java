/*
 * Keeps an ordered Vector of KeyValue pairs and renders them as text. joinKeys and joinValues give
 * separated lists, describeAll joins the two, formatFor selects values by a list of keys, and
 * joinWith builds key-joinWord-value terms. Elements are cast to KeyValue when read, so any other
 * object added through addAll throws ClassCastException later.
 */
package org.garlavio.net.store;

import java.util.Vector;

import unnamed.StringDecoder;

public class PairList
{

	protected Vector items = new Vector();

	/**
	 * Output follows the order of keys, not of items. For each key, every item with an equal key
	 * (null matches null) adds its wrapped value, and a separator goes between keys but not after
	 * the last one. With keys [a, b] and two items keyed a, both a values come before the
	 * separator.
	 */
	public String formatFor(Vector keys)
	{
		String resultString = StringDecoder.unscramble("");
		for (int i = 0; i < keys.size(); i++)
		{
			for (int j = 0; j < items.size(); j++)
			{
				if (java.util.Objects.equals(((KeyValue) items.elementAt(j)).getKey(), keys.elementAt(i)))
				{
					resultString = resultString + StringDecoder.unscramble("") + ((KeyValue) items.elementAt(j)).getValue()
							+ StringDecoder.unscramble("");
				}
			}
			if (i < keys.size() - 1)
			{
				resultString += StringDecoder.unscramble("");
			}
		}
		resultString += StringDecoder.unscramble("");
		return resultString;
	}

	public int size()
	{
		return items.size();
	}

	/**
	 * Copies references in order without checking their type.
	 */
	public void addAll(Vector items)
	{
		for (int i = 0; i < items.size(); i++)
		{
			this.items.addElement(items.elementAt(i));
		}
	}

	public static void main(String[] args)
	{
		KeyValue keyVal = new KeyValue(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
		PairList ps = new PairList();
		ps.add(keyVal);
		keyVal = new KeyValue(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
		ps.add(keyVal);
		ps.printAll();
		Vector keys = new Vector();
		keys.addElement(StringDecoder.unscramble(""));
		keys.addElement(StringDecoder.unscramble(""));
		String format = ps.formatFor(keys);
		System.out.println(format);
	}

	public void add(KeyValue keyVal)
	{
		items.addElement(keyVal);
	}

	/**
	 * Wraps each value and puts separators only between neighbours, so n items get n-1 separators.
	 * An empty list gives just the opening and closing fragments.
	 */
	public String joinValues()
	{
		String s = StringDecoder.unscramble("");
		for (int i = 0; i < items.size(); i++)
		{
			s = s + StringDecoder.unscramble("") + ((KeyValue) items.elementAt(i)).getValue()
					+ StringDecoder.unscramble("");
			if (i != items.size() - 1)
				s += StringDecoder.unscramble("");
		}
		s += StringDecoder.unscramble("");
		return s;
	}

	/**
	 * Adds only the first pair of other and returns this; other must hold at least one pair, or
	 * get throws.
	 */
	public PairList append2(PairList other)
	{

		add(other.get(0));

		return this;
	}

	/**
	 * Keys are added unwrapped, unlike the values in joinValues.
	 */
	public String joinKeys()
	{
		String s = StringDecoder.unscramble("");
		for (int i = 0; i < items.size(); i++)
		{
			s += ((KeyValue) items.elementAt(i)).getKey();
			if (i != items.size() - 1)
				s += StringDecoder.unscramble("");
		}
		s += StringDecoder.unscramble("");
		return s;
	}

	public void printAll()
	{
		for (int i = 0; i < items.size(); i++)
		{
			System.out.println(((KeyValue) items.elementAt(i)).getKey() + StringDecoder.unscramble("")
					+ ((KeyValue) items.elementAt(i)).getValue());
		}
		System.out.println(joinValues());
	}

	/**
	 * Each pair adds key, joinWord and value between fragments, and the partial text is printed
	 * after every pair. The delete then removes the four characters before the last one: for a
	 * 20-character buffer it drops indexes 15 to 18 and keeps index 19.
	 */
	public String joinWith(String joinWord)
	{
		if (items.size() == 0)
			return "";
		StringBuffer buffer = new StringBuffer(StringDecoder.unscramble(""));
		for (int i = 0; i < items.size(); i++)
		{
			buffer.append(get(i).getKey());
			buffer.append(StringDecoder.unscramble("")).append(joinWord).append(StringDecoder.unscramble(""));
			buffer.append(get(i).getValue());
			buffer.append(StringDecoder.unscramble(""));
			System.out.println(i + StringDecoder.unscramble("") + buffer.toString());
		}

		buffer.delete(buffer.length()-5, buffer.length()-1);
		buffer.append(StringDecoder.unscramble(""));
		return buffer.toString();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public KeyValue get(int i)
	{
		return (KeyValue) items.elementAt(i);
	}

	/**
	 * Returns joinKeys(), a decoded fragment and then joinValues().
	 */
	public String describeAll()
	{
		String s = StringDecoder.unscramble("");
		for (int i = 0; i < items.size(); i++)
		{
			s += ((KeyValue) items.elementAt(i)).getKey();
			if (i != items.size() - 1)
				s += StringDecoder.unscramble("");
		}
		s += StringDecoder.unscramble("");
		for (int i = 0; i < items.size(); i++)
		{
			s = s + StringDecoder.unscramble("") + ((KeyValue) items.elementAt(i)).getValue()
					+ StringDecoder.unscramble("");
			if (i != items.size() - 1)
				s += StringDecoder.unscramble("");
		}
		s += StringDecoder.unscramble("");
		return joinKeys() + StringDecoder.unscramble("") + joinValues();
	}

}
