package org.garlavio.app.model;

import org.garlavio.core.items.ExerciseItem;
import org.garlavio.document.Symbols;

/**
 * <code>AnswerView</code> is the record of one answered blank: its index and
 * key, the expected pattern, the answer text, the last response and whether
 * it was correct, and the item the blank belongs to.<p>
 */
public class AnswerView extends ExerciseItem
{
	protected String key;
	protected String expected;
	protected String answerText;
	protected String lastResponse;
	protected boolean lastCorrect;
	protected Symbols symbols;

	public AnswerView(int index, String key, String expected, String answerText,
			String lastResponse, boolean lastCorrect, Symbols symbols)
	{
		this.kind = index;
		this.key = key;
		this.expected = expected;
		this.answerText = answerText;
		this.lastResponse = lastResponse;
		this.lastCorrect = lastCorrect;
		this.symbols = symbols;
	}

	public String getLabel()
	{
		return key;
	}

	public String getAnswerText()
	{
		return answerText;
	}

	public String getPattern()
	{
		return expected;
	}

	public Symbols getSymbols()
	{
		return symbols;
	}

	/** the same blank (index and key) of the same item */
	public boolean covers(AnswerView other)
	{
		return other != null && kind == other.kind && symbols == other.symbols
			&& key.equals(other.key);
	}

	public String toString()
	{
		return key + " " + answerText + " " + lastResponse + " " + lastCorrect;
	}
}
