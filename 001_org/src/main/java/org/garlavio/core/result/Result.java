/*
 * Collects what one check of an input found: the input and checked text, an error, a message and
 * warning, hint and note lists, a matched value and the parts found. Success depends only on the
 * error string being empty. setError also records the error among the hints. Most setters just
 * store their argument.
 */
package org.garlavio.core.result;

import java.util.Vector;

/**
 * <code>Result</code> is the result of checking an input against what is
 * expected: the input and the text checked, an error (which makes the check
 * fail), a message and warning, hints and notes, the value matched and the
 * parts found on the way.<p>
 */
public class Result
{
	protected String input;
	protected String text;
	/**
	 * Empty means success. isSuccess and its aliases test only this length, so setting it to ""
	 * makes the result succeed again.
	 */
	protected String error = "";
	protected String message = "";
	protected String warning = "";
	protected String value = "";
	protected String delimited = "";
	protected String left = "";
	protected String right = "";
	protected String suffix = "";
	protected String line = "";
	protected String match = "";
	protected String correct = "";
	protected String answer = "";
	protected String source = "";
	protected String title = "";
	protected String returnType = "";
	/**
	 * Holds errors and hints together in call order. For example, addHint("a") then setError("b")
	 * gives [a, b].
	 */
	protected Vector hints = new Vector(2, 1);
	protected Vector notes = new Vector(2, 1);
	protected Vector parts = new Vector(2, 1);
	protected Vector diagnostics = new Vector(2, 1);

	public Result(String input, String text)
	{
		this.input = input;
		this.text = text;
	}

	/* outcome */

	/** no error was set */
	public boolean isSuccess()
	{
		// A new result succeeds because error starts as "" (length 0). After setError("x") the
		// length is 1, so this returns false.
		return error.length() == 0;
	}

	public boolean isOk() { return isSuccess(); }
	public boolean isValid() { return isSuccess(); }
	public boolean isCorrect() { return isSuccess(); }
	public boolean isComplete() { return isSuccess(); }
	/**
	 * hasMore is only another name for success here; it does not test for remaining input.
	 */
	public boolean hasMore() { return isSuccess(); }

	public boolean isError()
	{
		return !isSuccess();
	}

	public void setError(String error)
	{
		this.error = error;
		// Each call appends, so two setError calls leave both errors in hints while error keeps
		// only the last one.
		hints.addElement(error);
	}

	public void reportError(String error) { setError(error); }

	public void setWarning(String warning)
	{
		this.warning = warning;
	}

	/* message */

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setFeedback(String message) { setMessage(message); }

	public void appendMessage(String more)
	{
		// Concatenates with no separator, so message "a" plus "b" gives "ab".
		message = message + more;
	}

	/* hints and notes */

	public void addHint(String hint)
	{
		hints.addElement(hint);
	}

	public void setHint(String hint) { addHint(hint); }

	/** the error and the hints, in the order given */
	public Vector getHints()
	{
		return hints;
	}

	public void addNote(String note)
	{
		notes.addElement(note);
	}

	public void addDetail(String note) { addNote(note); }
	public void setDetail(String note) { addNote(note); }

	/* texts */

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getResponse()
	{
		return input;
	}

	public void setInput(String input)
	{
		this.input = input;
	}

	public String getDelimited()
	{
		return delimited;
	}

	public void setDelimited(String delimited)
	{
		this.delimited = delimited;
	}

	/** the part of the line left to check */
	public String getRemainder()
	{
		return line;
	}

	public void setLine(String line)
	{
		this.line = line;
	}

	public void setLeft(String left) { this.left = left; }
	public void setRight(String right) { this.right = right; }
	public void setSuffix(String suffix) { this.suffix = suffix; }
	public void setMatch(String match) { this.match = match; }
	public void setCorrect(String correct) { this.correct = correct; }
	public void setAnswer(String answer) { this.answer = answer; }
	public void setSource(String source) { this.source = source; }
	public void setTitle(String title) { this.title = title; }
	public void setReturnType(String returnType) { this.returnType = returnType; }

	/* parts */

	public void setParts(Vector parts)
	{
		// Stores the caller's Vector reference, so later changes the caller makes to it show up
		// here.
		this.parts = parts;
	}

	public void setItems(Vector parts) { setParts(parts); }

	public void setDiagnostics(Vector diagnostics)
	{
		this.diagnostics = diagnostics;
	}

	public String toString()
	{
		// Shows the message on success and the error otherwise, so a failed check prints only its
		// last error.
		return isSuccess() ? message : error;
	}
}
