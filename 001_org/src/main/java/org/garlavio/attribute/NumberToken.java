package org.garlavio.attribute;

/**
 * <code>NumberToken</code> is a number literal; it can take in the unary sign
 * read just before it.<p>
 */
public class NumberToken extends Base
{
	protected boolean signed;

	public NumberToken(String digits)
	{
		super(digits);
	}

	public boolean isSigned()
	{
		return signed;
	}

	/** takes the minus sign before the digits into the literal */
	public void absorbSign()
	{
		if (!signed) {
			name = "-" + name;
			signed = true;
		}
	}

	public boolean isLiteral()
	{
		return true;
	}

	/** a signed literal after an operator must be set apart from it */
	public boolean needsSeparator()
	{
		return signed;
	}
}
