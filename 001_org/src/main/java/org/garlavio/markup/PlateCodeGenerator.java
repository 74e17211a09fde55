package org.garlavio.markup;

import java.lang.reflect.Array;
import java.util.Calendar;

import unnamed.StringDecoder;

/**
 * Builds short results codes from the configured labels, the current date and
 * the results model, and decodes such codes back into readable fields.
 */
public class PlateCodeGenerator
{

	private static final int		LEADING_SLOT	= 12;

	// Important position of month in the results codes
	private static final int		MONTH_SLOT		= 6;

	// Important position of day in the results codes
	private static final int		DAY_SLOT		= 5;

	// Important position of hour in the results codes
	private static final int		HOUR_SLOT		= 7;

	private static final int		SECOND_SLOT		= 15;

	private static final int		MODE_ONE		= 1;

	private static final String		ALPHABET		= "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";

	private static final int		INITIAL_SLOT	= 3;

	private static final int		CHECK_SLOT		= 13;

	private static final int		PAIR_SIZE		= 2;

	private static final boolean	DEBUG			= false;

	private static final String[]	LABELS			= {
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														"",
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode(""),
														StringDecoder.xorDecode("")

													};

	private static final int		ZERO_SLOT		= 0;

	private org.garlavio.data.ResultsModel	timeSource;

	private static final int		SPACING			= 8;

	private static final int		FIELD_SLOT		= 10;

	private static final int		BASE			= 24;

	private static final String		SUFFIX			= "";

	/*
	 * Converts a character digit to its numerical counterpart
	 */
	public int digitIndex(char ch)
	{
		return ALPHABET.indexOf(ch);
	}

	/*
	 * Parses a characters string as a number, composed of two digits
	 */
	private int parsePair(String pair, boolean mode)
	{
		int n1 = digitIndex(pair.charAt(0));
		int n2 = digitIndex(pair.charAt(1));
		if (-1 != n1 && -1 != n2)
		{
			if (mode)
				return n2 * BASE + n1;
			else
				return n1 * BASE + n2;
		}
		else
			return -1;
	}

	/*
	 * Converts a number in the preset base to a character
	 */
	public char digitChar(int index)
	{
		if (index >= 0 && index < ALPHABET.length())
			return ALPHABET.charAt(index);
		else
			return '*';
	}

	/*
	 * Extracts the first letter from a string to uniformly represent
	 * session/topic labels
	 */
	public char firstLetter(String str)
	{
		if (null == str)
			return '*';
		str = str.trim();
		if (str.equals(""))
			return '*';
		char initial = str.toUpperCase().charAt(0);
		if (Character.isLetter(initial))
			return initial;
		else
			return '*';
	}

	/*
	 * Computes a mod-9 congruence
	 */
	private int reduceMod9(int n)
	{
		if (n == ZERO_SLOT)
			return n;

		if (n % 9 == ZERO_SLOT)
			return 9;
		else
			return (n % 9);
	}

	/*
	 * Decodes a results code into readable fields, appending a marker for each
	 * check digit that does not match
	 */
	public String completeCode(String code)
	{
		// decode integer values from unique positions
		String s1 = new StringBuffer().append(code.charAt(FIELD_SLOT)).append(code.charAt(FIELD_SLOT + 1)).toString();
		int right = parsePair(s1, false);

		String s2 = new StringBuffer().append(code.charAt(SECOND_SLOT)).append(code.charAt(SECOND_SLOT + 1)).toString();
		int wrong = parsePair(s2, false);

		String s3 = new StringBuffer().append(code.charAt(SECOND_SLOT + 2)).append(code.charAt(SECOND_SLOT + 3))
																															.toString();
		int timed = parsePair(s3, false);

		double time = (double) wrong + (double) timed / 100.0D;

		int day = digitIndex(code.charAt(DAY_SLOT));

		// spell out the decoded fields
		String result = new StringBuffer().append(code.charAt(0)).append(code.charAt(1)).append(StringDecoder.xorDecode("")).append(right)
				.append(StringDecoder.xorDecode("")).append(time).append(StringDecoder.xorDecode("")).append(lookupLabel(code.charAt(LEADING_SLOT)))
				.append(StringDecoder.xorDecode("")).append(digitIndex(code.charAt(MONTH_SLOT))).append("").append(day).append(StringDecoder.xorDecode("")).append(
						digitIndex(code.charAt(HOUR_SLOT))).append("").append(
						2 * digitIndex(code.charAt(HOUR_SLOT + 1))).append(StringDecoder.xorDecode("")).toString();

		// Flag each check digit of the original code that does not match
		if (digitChar(reduceMod9(right)) != code.charAt(INITIAL_SLOT - 1))
		{
			result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
		}

		if (digitChar(reduceMod9(wrong + timed)) != code.charAt(INITIAL_SLOT))
		{
			result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
		}

		if (digitChar(reduceMod9(day)) != code.charAt(CHECK_SLOT))
		{
			result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
		}
		return result;
	}

	/*
	 * Converts a number into a pair of digits, with given order
	 */
	private String encodePair(int val, boolean mode)
	{
		int msd = val / BASE;
		int lsd = val % BASE;
		if (mode)
		{
			return new StringBuffer().append(digitChar(lsd)).append(digitChar(msd)).toString();
		}
		else
			return new StringBuffer().append(digitChar(msd)).append(digitChar(lsd)).toString();
	}

	// Returns the entry before the first label that starts with the given prefix
	public String lookupByPrefix(String pref)
	{
		int len = Array.getLength(LABELS);
		for (int k = 1; k < len; k += 2)
		{
			if (LABELS[k].startsWith(pref))
				return LABELS[k - 1];
		}
		return "";

	}

	// Returns the label that follows the entry equal to the given character
	public String lookupLabel(char ch)
	{
		String s = new StringBuffer().append(ch).toString();
		int len = Array.getLength(LABELS);
		for (int k = 0; k < len; k += 2)
		{
			if (LABELS[k].equals(s))
			{
				return LABELS[k + 1];
			}
		}
		return StringDecoder.xorDecode("");
	}

	public static void main(String[] args)
	{
		org.garlavio.config.ProgramDefaults.authorName = org.garlavio.core.TextUtils.readConsoleLine(StringDecoder
																														.xorDecode(""));
		org.garlavio.frames.Tree tree = new org.garlavio.frames.Tree("", org.garlavio.config.ProgramDefaults.authorName, null);
		PlateCodeGenerator cg = new PlateCodeGenerator(new org.garlavio.data.ResultsModel(tree));
		boolean typed = org.garlavio.core.TextUtils.askYesNo(StringDecoder.xorDecode(""));
		if (typed)
		{
			org.garlavio.config.ProgramDefaults.sessionLabel = org.garlavio.core.TextUtils.readConsoleLine(StringDecoder.xorDecode(""));
			org.garlavio.config.ProgramDefaults.topicLabel = org.garlavio.core.TextUtils.readConsoleLine(StringDecoder.xorDecode(""));
			org.garlavio.config.ProgramDefaults.termLabel = org.garlavio.core.TextUtils.readConsoleLine(StringDecoder.xorDecode(""));
			if (org.garlavio.config.ProgramDefaults.termLabel.equals(StringDecoder.xorDecode("")))
			{
				org.garlavio.config.ProgramDefaults.termLabel = "";
			}
			System.out.println(cg.createCode());
		}
		else
		{
			String md = org.garlavio.core.TextUtils.readConsoleLine(StringDecoder.xorDecode(""));
			System.out.println(cg.completeCode(md));
		}
	}

	public PlateCodeGenerator(org.garlavio.data.ResultsModel s)
	{
		super();
		timeSource = s;
	}

	/*
	 * Produces a results code from the labels, the current date and time, and
	 * the statistics of the results model
	 */
	public String createCode()
	{
		StringBuffer md = new StringBuffer("");

		// Copy session/topic labels into their representative characters
		md.setCharAt(0, firstLetter(org.garlavio.config.ProgramDefaults.sessionLabel));
		md.setCharAt(1, firstLetter(org.garlavio.config.ProgramDefaults.topicLabel));

		String prefix = org.garlavio.config.ProgramDefaults.authorName;
		if ((org.garlavio.config.ProgramDefaults.termLabel != null) && !org.garlavio.config.ProgramDefaults.termLabel.equals(""))
		{
			prefix += SUFFIX + org.garlavio.config.ProgramDefaults.termLabel;
		}
		md.setCharAt(LEADING_SLOT, lookupByPrefix(prefix).charAt(MODE_ONE - MODE_ONE));

		// Set date into the slots (year is not stored)
		Calendar now = Calendar.getInstance();

		// Set day of month
		int value = now.get(Calendar.DATE);
		md.setCharAt(DAY_SLOT, digitChar(value));

		// Check digit for the day
		md.setCharAt(CHECK_SLOT, digitChar(reduceMod9(value)));

		value = now.get(Calendar.MONTH); // Jan=0, so bias by 1
		md.setCharAt(MONTH_SLOT, digitChar(value + 1));

		// Set hour of day
		value = now.get(Calendar.HOUR_OF_DAY);
		md.setCharAt(HOUR_SLOT, digitChar(value));

		// Set minutes, halved
		value = now.get(Calendar.MINUTE);
		md.setCharAt(HOUR_SLOT + 1, digitChar(value / 2));

		// load time data from the model
		int[] med = new int[6];
		double time = timeSource.computeStats(med);

		int right = med[ZERO_SLOT] - med[5];
		String st1 = encodePair(right, false);
		md.setCharAt(FIELD_SLOT, st1.charAt(0));
		md.setCharAt(FIELD_SLOT + 1, st1.charAt(1));

		// check digit for the count
		md.setCharAt(INITIAL_SLOT - 1, digitChar(reduceMod9(right)));

		// Store whole and fractional part of total time
		int wh = (int) time;
		int fr = (int) ((time - (double) wh) * 100.0D);
		String st2 = encodePair(wh, false);
		md.setCharAt(SECOND_SLOT, st2.charAt(0));
		md.setCharAt(SECOND_SLOT + 1, st2.charAt(1));

		String st3 = encodePair(fr, false);
		md.setCharAt(SECOND_SLOT + 2, st3.charAt(0));
		md.setCharAt(SECOND_SLOT + 3, st3.charAt(1));

		// compute and set check digit for time

		md.setCharAt(INITIAL_SLOT, digitChar(reduceMod9(wh + fr)));
		return md.toString();
	}

}
