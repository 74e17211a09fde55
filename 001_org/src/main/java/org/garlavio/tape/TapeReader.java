/*
 * Turns an input string into a vector of Cell objects and reads typed values from it through one
 * cursor, pos, marking cells consumed as the readers pass them. load unescapes backslash sequences
 * into cells. readByType dispatches a numeric type code to a reader for words, single characters,
 * unsigned or signed integers, or signed decimals. Each reader returns a Token that toValue turns
 * into a DataValue or an ErrorValue. validateInput runs a read for a tree node, stores the value
 * on it, queues an Instruction2 message in the current state and returns an Outcome code.
 */
package org.garlavio.tape;

import java.awt.Dimension;
import java.util.Vector;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.document.Symbols;
import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.ReferenceValue;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringCodec;

public class TapeReader extends Symbols
{
	/**
	 * Raw Vector of Cell, replaced on each load, so every read casts.
	 */
	protected Vector cells;
	private String name;
	/**
	 * Token status codes shared with Token.toValue; EMPTY_INPUT is also firstUnmarkedIndex's
	 * not-found result.
	 */
	public static final int TYPE_ERROR = -2;
	public static final String PREFIX = "";
	public static final String SUFFIX = "";
	public static final String[] ALIASES = {PREFIX, SUFFIX};
	/**
	 * The character cellAt returns past the end; TapePanel ends a row on it.
	 */
	public static final char END_CHAR = (char)4;
	public static final int EMPTY_INPUT = -1;
	/**
	 * Index of the next cell to read; readers start here and leave it just after the last cell
	 * they took.
	 */
	private int pos;
    public static final String DEFAULT_TEXT = "";

	/**
	 * A statement that fails the PREFIX test gets a Result holding only a message; any other is
	 * handed to the default SymbolFactory lexer, whose span is returned.
	 */
	public Result compile(String stmt, String stmtFormat, Context bindings)
	{
		System.out.println(StringCodec.decode(""));
		Result results = new Result(stmt, stmtFormat);
		Vector attempts = new Vector(2, 1);
		stmt = stmt.trim();
		if (stmt.startsWith(PREFIX) == false) 
		{
            results.setMessage(DEFAULT_TEXT);
			return results;
		}
		BaseLexer factory = SymbolFactory.getDefault();
		return factory.createSpan(stmt, stmtFormat, bindings);
	}

	/**
	* Skip signs and whitespace; true when an odd number of
	* minus signs was found.
	*/
	private boolean consumeSigns()
	{
		skipSpaces(true);
		boolean negated = false;
		int len = length();
		// Stops on the first cell that is neither a sign nor whitespace and leaves pos on it.
		// Example: " - -+7" returns false with pos on the 7, because the two minus signs cancel.
		while (pos < len)
		{
			Cell cell = cellAt(pos);
			char ch = cell.getValue();
			if (ch == '-') negated = !negated;
			else if ((ch != '+') && (!Character.isWhitespace(ch)))
                return negated;
			cell.consume();
			pos++;
		}
		return negated;
	}

	public String[] getBoundX()
	{
		return ALIASES;
	}

	public static void main(String[] args)
	{
		printSize();
	}

	/**
	 * load sets both cells and pos, so the readers work right after construction.
	 */
	public TapeReader(String fileName, String contents)
	{
		name = fileName;
		load(contents);
	}

	/**
	 * Collects characters up to the next whitespace. With consume false, skipped and read cells
	 * stay unmarked and pos is put back once a word was collected. An exhausted tape gives
	 * EMPTY_INPUT, and a word that trims to DEFAULT_TEXT gives TYPE_ERROR.
	 */
	private Token readWordToken(int type, boolean consume)
	{
		int startPos = pos;
		skipSpaces(consume);
		int len = length();
		if (pos >= len)
            return new Token(null, type, EMPTY_INPUT);
		String word = DEFAULT_TEXT;
		while (pos < len)
		{
			Cell cell = cellAt(pos);
			char ch = cell.getValue(); 
			if (Character.isWhitespace(ch)) break;
			word += ch;
			if (consume) cell.consume();
			pos++;
		}
		if (! consume) pos = startPos;
		if (word.trim().equals(DEFAULT_TEXT))
            return new Token(null, type, TYPE_ERROR);
		return new Token(word, type);
	}

	/**
	 * Looks ahead at the next word as type 7 without consuming it; validateInput uses this to
	 * quote the input.
	 */
	public Token readWord() 
	{
		return readWordToken(7, false);
	}

	/**
	* Read value from the input stream in the indicated format.
	**/
	public DataValue readValue(String pattern)
	{
		BaseLexer factory = SymbolFactory.getDefault();
		// classify maps the format pattern to the numeric type code that readByType switches on.
		int type = factory.classify(pattern);
		return readByType(type);
	}

	/**
	 * Reads an integer part, an optional point and a fraction part. Example: "3.25" gives the
	 * integer token "3", consumes the point, reads "25", and joins the two texts with DEFAULT_TEXT
	 * between them. If no digits follow the point, the integer token is returned, but the point
	 * stays consumed.
	 */
	private Token readDecimal(int type)
	{
		skipSpaces(true);
		Token intToken = readDigits(type);
		switch (intToken.getStatus())
		{
		case EMPTY_INPUT: return intToken;
		// Without integer digits, the read goes on only when the current cell is a point; the
		// token's text is then cleared so the fraction can be joined to it.
		case TYPE_ERROR: 
			{
				Cell cell = cellAt(pos);
				if (cell.getValue() != '.')
                    return intToken;
				else intToken.setText(DEFAULT_TEXT);
			}
		}

		int len = length();
		Cell cell;
		if (pos < len)
		{
			cell = cellAt(pos);
			if (cell.getValue() != '.')
                return intToken;
			cell.consume();
			pos++;
		}

		Token decToken = readDigits(type);
		switch (decToken.getStatus())
		{
		case EMPTY_INPUT: 
		case TYPE_ERROR: return intToken;
		}
		return new Token(intToken.getText() +
            DEFAULT_TEXT + decToken.getText(), type);
	}

	/**
	 * Builds a reader from a decoded string and prints its height, width and contents; main exists
	 * only to run this.
	 */
	private static void printSize()
	{
		String contents = StringCodec.decode("");
		TapeReader reader = new TapeReader("", contents);
		Dimension size = reader.getSize();
		String msg = StringCodec.decode("");
		msg += (int)size.getHeight();
		msg += StringCodec.decode("");
		msg += (int) size.getWidth();
		msg += StringCodec.decode("");
		msg += contents;
		System.out.println(msg);
	}

	public String toString()
	{
		String txt = "";
		for (int i = 0; i < length(); i++)
		{
			Cell cell = cellAt(i);
			char ch = cell.getValue();
			txt += ch;
		}
		return txt;
	}

	public String getRightEdge()
	{
		return name;
	}

	/**
	 * Counts every cell, consumed or not.
	 */
	public int length()
	{
		return cells.size();
	}

	public String getSource()
	{
		return name;
	}

	public String title()
	{
		return StringCodec.decode("");
	}

	/**
	 * Codes 1 and 11 to 13 read unsigned integers, 5 reads one character, 15 to 17 read signed
	 * integers, and 21 to 23 read signed decimals. Code 7 and every other code read a word and
	 * consume it. The Token's status decides whether toValue yields a value or an ErrorValue.
	 */
	public DataValue readByType(int type)
	{
		Token token = null;
		switch (type)
		{
		case 1:
			token = readIntegerToken(type);
			break;
		case 5:
			token = readChar(type);
			break;
		case 7:
			token = readWordToken(type, true);
			break;
		case 11:
		case 12:
		case 13:
			token = readIntegerToken(type);
			break;
		case 15:
		case 16:
		case 17:
			token = readSignedInt(type);
			break;
		case 21:
		case 22:
		case 23:
			token = readSignedDecimal(type);
			break;
		default: 
		    token = readWordToken(type, true);
		}
		return token.toValue();
	}

	private Token readSignedDecimal(int type) 
	{
		boolean negative = consumeSigns(); 
		Token numToken = readDecimal(type);
		switch (numToken.getStatus())
		{
		case EMPTY_INPUT: 
		case TYPE_ERROR: return numToken;
		}
		// The sign text is prepended only after a number was read, so a bare sign returns the
		// digit reader's error status unchanged.
		if (negative)
			numToken.prependText("");
		return numToken;
	}

	/**
	 * Takes exactly one cell, whitespace included, without skipping spaces first.
	 */
	private Token readChar(int type) 
	{
		int len = length();
		if (pos >= len) return new Token(null, type, EMPTY_INPUT);
		Cell cell = cellAt(pos);
		cell.consume();
		pos++;
        String charToken = cell.getValue() + DEFAULT_TEXT;
		return new Token(charToken, type);
	}

	/**
	* Create and fill the vector of Cell instances.  If
	* input string has any escaped characters, replace
	* these with the appropriate ASCII character code.
	*/
	public void load(String txt)
	{
		cells = new Vector();
		if ((txt == null) || (txt.equals(DEFAULT_TEXT)))
		{
			pos = 0;
			return;
		}
		int len = txt.length();
		char[] buffer = new char[len];
		txt.getChars(0, len, buffer, 0);
		for (int i = 0; i < len; i++)
		{
			char ch = buffer[i];
			if (ch != '\\')
			{
				cells.add(new Cell(ch)); 
				continue;
			}
			// A backslash as the last character is kept as it is.
			if (i + 1 >= len)
			{
				cells.add(new Cell(ch)); 
				continue;
			}
			boolean replace = true;
			char nextCh = buffer[i+1];
			switch (nextCh)
			{
			case '"': ch = '"'; break;
			case '\\': ch = '\\'; break;
			case 'b': ch = (char)8; break;
			case 'f': ch = (char)12; break;
			case 'n': ch = (char)10; break;
			case 'r': ch = (char)13; break;
			case 't': ch = (char)9; break;
			// An unknown escape keeps the backslash as its own cell, and the next character
			// becomes a normal cell on the next pass. Example: backslash then q stays two cells,
			// while backslash then n becomes one newline cell (code 10).
			default: replace = false;
			}
			if (replace)
			{
				cells.add(new Cell(ch)); 
				// Skips the escape letter, which is already folded into ch.
				i++;
			}
			else cells.add(new Cell(buffer[i]));
		}
		// No cell of a freshly built vector is consumed, so this sets pos to 0.
		pos = firstUnmarkedIndex();
	}

	/**
	 * Consumes up to and including the next newline, or to the end of the tape, then checks the
	 * collected line's ending before wrapping it in a ReferenceValue. An exhausted tape yields an
	 * ErrorValue.
	 */
	public DataValue readLine()
	{
		int len = length();
		if (pos >= len)
		{
			String msg = "";
			return new ErrorValue(msg);
		}
		String line = DEFAULT_TEXT;
		while (pos < len)
		{
			Cell cell = cellAt(pos);
			char ch = cell.getValue(); 
			line += ch;
			cell.consume();
			pos++;
			if (ch == '\n')
                break;
		}
		if (! line.endsWith(StringCodec.decode("")))
		{
			String msg = "";
			return new ErrorValue(msg);
		}
		return new ReferenceValue(line);
	}



	/**
	 * A newline counts toward its row's width. Example: "ab", newline, "cde" gives rows of 3 and
	 * 3, so the width is 3 and the height 2. A trailing newline adds no empty row.
	 */
	public Dimension getSize()
	{
		int width = 0;
		int height = 0;
		int currentWidth = 0;
		int len = cells.size();
		for (int i = 0; i < len; i++)
		{
			currentWidth++;
			Cell cell = (Cell) cells.get(i);
			if (cell.getValue() == '\n')
			{
				height++;
				if (currentWidth > width) 
				{
					width = currentWidth;
				}
				currentWidth = 0;
			}
		}
		if (currentWidth > 0)
		{
			height++;
			if (currentWidth > width) 
			{
				width = currentWidth;
			}
		}
		return new Dimension(width, height);
	}

	/**
	 * Returns EMPTY_INPUT when the tape is empty or every cell is consumed.
	 */
	private int firstUnmarkedIndex()
	{
		int len = length();
		for (int i = 0; i < len; i++) 
		{
			Cell cell = (Cell) cells.get(i);
			if (!cell.isConsumed()) return i;
		}
		return EMPTY_INPUT;
	}

	/**
	 * Leaves pos on the first non-whitespace cell or at the end.
	 */
	private void skipSpaces(boolean consume)
	{
		int len = length();
		while (pos < len)
		{
			Cell cell = cellAt(pos);
			char ch = cell.getValue(); 
			if (!Character.isWhitespace(ch)) break;
			if (consume) cell.consume();
			pos++;
		}
	}

	private Token readSignedInt(int type)
	{
		boolean negative = consumeSigns(); 
		Token numToken = readDigits(type);
		switch (numToken.getStatus())
		{
		case EMPTY_INPUT: 
		case TYPE_ERROR: return numToken;
		}
		if (negative) 
			numToken.prependText("");
		return numToken;
	}

	private Token readIntegerToken(int type)
	{
		skipSpaces(true);
		return readDigits(type);
	}

	/**
	 * Takes a flat index. At or past the end it returns a new END_CHAR cell instead of throwing,
	 * which lets the display loop run over full rows.
	 */
	public Cell cellAt(int row)
	{
		if (row < cells.size())
            return (Cell) cells.get(row);
		return new Cell((char)4);
	}

	/**
	 * Reads the longest run of digits from pos without skipping spaces, so callers skip first. An
	 * exhausted tape gives EMPTY_INPUT, and digits that trim to DEFAULT_TEXT give TYPE_ERROR with
	 * nothing consumed. Example: "42x" gives "42" with pos left on x.
	 */
	private Token readDigits(int type)
	{
		int len = length();
		if (pos >= len)
            return new Token(null, type, EMPTY_INPUT);
		String digits = DEFAULT_TEXT;
		while (pos < len)
		{
			Cell cell = cellAt(pos);
			char ch = cell.getValue(); 
			if (!Character.isDigit(ch)) break;
			digits += ch;
			cell.consume();
			pos++;
		}
		if (digits.trim().equals(DEFAULT_TEXT))
            return new Token(null, type, TYPE_ERROR);
		return new Token(digits, type);
	}

    /**
    * Attempt to read a value using the given format
    */
    public Outcome validateInput(
        TreeNode tapeCell,
        TreeState results,
        int cursor,
        boolean processNext) 
    {
        // Messages built below are appended to the vector at the top of the state.
        Vector instructions = results.peekState();   
        // The node's symbol index serves as readByType's type code.
        DataValue value = readByType(tapeCell.getSymbolIndex());
        String cellContent = tapeCell.getSymbol();
        String varName = tapeCell.getText();
        // On failure, a Diagnostic goes on the open list first, then one Instruction2 is queued
        // and a negative Outcome returned: -4 when the error text equals DEFAULT_TEXT, otherwise
        // -5.
        if (value instanceof ErrorValue)
        {
            results.getOpen().addElement(
            new Diagnostic(this.title(), name, 
                value.getText(), cursor));
            if (value.getText().equals(TapeReader.DEFAULT_TEXT))
            {
                String msg = StringCodec.decode("") + 
                cellContent + StringCodec.decode("") + cursor +
                StringCodec.decode("");
                Instruction2 instr = new Instruction2(
                this, 60, msg, cursor);
                instructions.addElement(instr);
                return new Outcome(-4, cursor);
            }
            String msg;
            if (value.getText().equals(
                TapeReader.DEFAULT_TEXT))
            {
                msg = StringCodec.decode("") + varName +
                StringCodec.decode("") + cellContent +
                StringCodec.decode("") + cellContent +
                StringCodec.decode("") + 
                StringCodec.decode("") + readWord().toValue() + 
                StringCodec.decode("") + cellContent +
                StringCodec.decode("") + StringCodec.decode(""); 
            }
            else
            {
                msg = StringCodec.decode("");
            }
            Instruction2 instr = new Instruction2(
                this, 99, msg, cursor);
            instructions.addElement(instr);
            return new Outcome(-5, cursor);
        }
        // On success the value is stored on the node before the message is built, and Outcome 5 is
        // returned.
        tapeCell.setValue(value);
        String msg = StringCodec.decode("") + varName + 
            StringCodec.decode("") + cellContent + 
            StringCodec.decode("") + cellContent +
            StringCodec.decode("") + value.getText() +
            StringCodec.decode("") + varName +
            StringCodec.decode("") + cursor +
            StringCodec.decode(""); 
        Instruction2 instr = new Instruction2(
            this, 60, msg, cursor);
        instructions.addElement(instr);
        return new Outcome(5);
    }
}
