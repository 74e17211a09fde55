/*
 * Carries text read from the tape, a type code and a status. toValue turns status EMPTY_INPUT or
 * TYPE_ERROR into an ErrorValue with a fixed message, and any other status into
 * DataValue.createOfType(text, type). The two-argument constructor sets status 0, which toValue
 * treats as success.
 */
package org.garlavio.tape;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;

public class Token     
{
	private int status;
	private String text;
	private static final int DEFAULT_TYPE = 0;
	private int type;

	public String getText()
	{
		return text;
	}

	public int getStatus()
	{
		return status;
	}

	public void setText(String value)
	{
		text = value;
	}

	public Token(String token, int tokenType, int tokenStatus)
	{
		text = token;
		type = tokenType;
		status = tokenStatus;
	}

	public DataValue toValue()
	{
		DataValue value;
		switch (status)
		{
		case TapeReader.EMPTY_INPUT: 
			String msg =  "Runtime Error: Input stream is empty";
			value = new ErrorValue(msg);
			break;
		case TapeReader.TYPE_ERROR: 
			msg = "Runtime Error: Data type of " +
				"next item in input stream incompatible with " +
				"variable in input statement";
			value = new ErrorValue(msg);
			break;
		default: value = DataValue.createOfType(text, type);
		}
		return value;
	}

	public static void main(String[] args)
	{
	}

	public void prependText(String s)
	{
		text = s + text;
	}

	public Token(String token, int tokenType)
	{
		this(token, tokenType, DEFAULT_TYPE);
	}
}
