/*
 * Supplies a TokenizerBase subclass with its word tables, its type-code names, its
 * assignment-compatibility rules and the text templates for one language variant. The constructor
 * hands the two static tables to the base class. Every other method is a stand-alone lookup or
 * string builder, and the class keeps no instance fields of its own. convertType, classify and
 * getTokenName share one set of integer type codes (1, 5, 11–13, 15–17, 21–23), and classify
 * returns 25 for a name it does not know. quote goes through formatFull, while formatSequence
 * picks a template by its integer kind.
 */
package org.garlavio.syntax;

import java.util.Vector;

import org.garlavio.calc.operators.IntegerOperation;
import org.garlavio.calc.operators.ModuloOperator;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
 * Language 5 (see ModelFactory): its keywords, type codes, conversions and
 * code forms.
 */
public class ReadModel extends TokenizerBase
{
/**
 * Second table passed to TokenizerBase by the constructor. It holds nine entries, and the last one
 * is a plain literal rather than a decoded string.
 */
private static final String[] tags = {StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), "" };
/**
 * First table passed to TokenizerBase. It is static and not final, so every instance shares it and
 * any reassignment would affect instances built afterwards.
 */
private static String[] labels =
{
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), "",
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble("")
};

public ReadModel()
{
	// Both tables are String arrays, so swapping the two arguments would still compile; the order
	// must follow TokenizerBase's constructor.
	super( labels, tags );
}

/**
 * Display name of this language. getTokenName also falls back to it for any code it does not list.
 */
public String getLabel()
{
	return StringDecoder.unscramble("");
}

/**
 * Maps a type code to its display name. Codes not listed fall back to getLabel(): getTokenName(23)
 * returns the label even though convertType accepts 23. Codes 1 and 25 return literals rather than
 * decoded text.
 */
public String getTokenName( int index )
{
	String stdText = getLabel();
        switch ( index )
        {
                case 1:
			stdText = "";
			break;
                case 5:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 11:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 12:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 13:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 15:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 16:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 17:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 21:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 22:
                        stdText = StringDecoder.unscramble("");
                        break;
                case 25:
			stdText = "";
			break;
                
                default:
			break;
        }
        return stdText;
}

/**
 * Appends three fixed keywords to the caller's vector without clearing it, so calling it twice on
 * one vector duplicates them.
 */
public void addKeywords( Vector dest )
{
	dest.addElement( StringDecoder.unscramble("") );
	dest.addElement( StringDecoder.unscramble("") );
	dest.addElement( StringDecoder.unscramble("") );
}

/**
 * Appends two fixed punctuation entries to dest; existing contents are kept.
 */
public void addPunctuation( Vector dest )
{
	dest.addElement( StringDecoder.unscramble("") );
	dest.addElement( StringDecoder.unscramble("") );
}

/**
 * Appends three fixed delimiter entries to dest; existing contents are kept.
 */
public void addDelimiters( Vector dest )
{
	dest.addElement( StringDecoder.unscramble("") );
	dest.addElement( StringDecoder.unscramble("") );
	dest.addElement( StringDecoder.unscramble("") );
}

/**
 * Prefixes a fixed string to the name. StringBuffer.append turns a null original into the text
 * "null" rather than throwing.
 */
public String wrapName( String original )
{
	return new StringBuffer(StringDecoder.unscramble("")).append(original).toString();
}

/**
 * Builds a prefix followed by token, a regex-stripped copy of tail, and type. When optFlag is set,
 * it then adds type again, the unstripped tail, and either option or a fixed default when option
 * is empty. The substitutions on tail run before both uses, so both copies see them, but only the
 * first copy loses the regex matches.
 */
private String formatFull( String type, String token, String tail, String option, boolean optFlag )
{
	String fluff = new StringBuffer(StringDecoder.unscramble("")).append(token).toString();
        
	// String.replace treats its arguments literally, unlike replaceAll below, which treats its
	// first argument as a regex. The first substitution puts getName() in place of a fixed marker.
	tail = tail.replace( StringDecoder.unscramble(""), getName() );
	tail = tail.replace( "", StringDecoder.unscramble("") );
	tail = tail.replace( "", StringDecoder.unscramble("") );
	String stringNo4Regex = tail.replaceAll( StringDecoder.unscramble(""), "" );

	fluff = new StringBuffer(String.valueOf(fluff)).append(StringDecoder.unscramble("")).append(stringNo4Regex).append(StringDecoder.unscramble("")).append(type).toString();
	if ( optFlag )
        {
		fluff = new StringBuffer(String.valueOf(fluff)).append(StringDecoder.unscramble("")).append(type).append(StringDecoder.unscramble("")).append(tail).toString();
		if ( !option.equals( "" ) )
			fluff = new StringBuffer(String.valueOf(fluff)).append(option).toString();
                else
                        fluff = new StringBuffer(String.valueOf(fluff)).append(StringDecoder.unscramble("")).toString();
        }

	fluff = new StringBuffer(String.valueOf(fluff)).append("").toString();

	return fluff;
}

/**
 * Rebuilds the text word by word. A word starting with one of four markers is replaced by
 * WordLists.getWordAt(list, parseIndex(word)); the first two markers choose one list and the other
 * two choose the other. Every other word is copied, and each output word gets a trailing
 * separator. Blank input returns an empty result.
 */
public String normalize( String temp )
{
        String strTitle = "";
	boolean listOpen = false;

	temp = temp.trim();
	while( temp.length() > 0 )
	{
		String strToken = StringUtils.wordAt( temp, 0 );
		// The loop advances only by the length of the word that wordAt returns, so it relies on
		// wordAt giving a non-empty word for non-empty text.
		temp = temp.substring( strToken.length() ).trim();

		if ( strToken.startsWith( StringDecoder.unscramble("") ) ||
			strToken.startsWith( StringDecoder.unscramble("") ) ||
			strToken.startsWith( StringDecoder.unscramble("") ) ||
			strToken.startsWith( StringDecoder.unscramble("") ) )
		{
			String strList;

			if ( strToken.startsWith( StringDecoder.unscramble("") ) || strToken.startsWith( StringDecoder.unscramble("") ) )
				strList = StringDecoder.unscramble("");
			else
				strList = StringDecoder.unscramble("");

			// listOpen is never reset, so only the first marker word in a call emits a header.
			// Later marker words add no header, even when they use the other list.
			if ( !listOpen )
			{
				if ( strList.equalsIgnoreCase( StringDecoder.unscramble("") ) )
					strTitle = new StringBuffer(String.valueOf(strTitle)).append(StringDecoder.unscramble("")).toString();
				else
					strTitle = new StringBuffer(String.valueOf(strTitle)).append(StringDecoder.unscramble("")).toString();
				listOpen = true;
			}

			// The parsed index goes straight to getWordAt; the range handling for the index
			// belongs to those two helpers.
			int iIndex = StringUtils.parseIndex( strToken );
			strTitle = new StringBuffer(String.valueOf(strTitle)).append(WordLists.getWordAt( strList, iIndex )).append(StringDecoder.unscramble("")).toString();
		}
		else
			strTitle = new StringBuffer(String.valueOf(strTitle)).append(strToken).append(StringDecoder.unscramble("")).toString();
	}

	return strTitle;
}

/**
 * Appends three fixed entries to src. Nothing is removed first.
 */
public void reset( Vector src )
{
	src.addElement( StringDecoder.unscramble("") );
	src.addElement( StringDecoder.unscramble("") );
	src.addElement( StringDecoder.unscramble("") );
}

/**
 * The value returned here is what formatFull substitutes for its marker in tail.
 */
public String getName()
{
	String component = "";
	return component;
}

/**
 * Exact, case-sensitive match against six fixed strings. A null temp throws NullPointerException
 * at the first equals call.
 */
public boolean isSpecial( String temp )
{

	if ( temp.equals( StringDecoder.unscramble("") ) || temp.equals( StringDecoder.unscramble("") ) ||
		temp.equals( StringDecoder.unscramble("") ) || temp.equals( StringDecoder.unscramble("") ) ||
		temp.equals( StringDecoder.unscramble("") ) || temp.equals( StringDecoder.unscramble("") ) )
                return true;
        else return false;
}

/**
 * Looks up the destination code from the variable and the source code from the value, then decides
 * from the nested tables below whether the assignment is allowed. Code 5 accepts only 5, and only
 * 5 can go into it. A destination in 11–13 rejects a source in 15–17 whose toInt() is negative.
 * Allowed values are re-parsed from their text into the destination type; anything else becomes an
 * ErrorValue.
 */
public Value convertType( Assignable var, Value value, boolean blnExpFromInput )
{
	// Both codes must come from the same numbering that classify returns, or the switches below
	// fall through to rejection.
	int iDestType = var.getVariable().lookupDetails();
	int iSrcType = value.getTypeId();
	boolean blnAllowed = false;
	String message = "";

	switch ( iDestType )
    	{
	case 1:
		switch( iSrcType )
		{
		case 1:
			blnAllowed = true;
			break;
		case 5:
			blnAllowed = false;
			message = "";
			break;
		case 11:
		case 12:
		case 13:
			blnAllowed = true;
			break;
		case 15:
		case 16:
		case 17:
			blnAllowed = true;
			break;
		case 21:
		case 22:
		case 23:
			blnAllowed = true;
			break;
		default:
			blnAllowed = false;
		}
		break;
    	case 5:
		switch( iSrcType )
		{
		case 1:
			blnAllowed = false;
			message = "";
			break;
		case 5:
			blnAllowed = true;
			break;
		case 11:
		case 12:
		case 13:
			blnAllowed = false;
			message = "";
			break;
		case 15:
		case 16:
		case 17:
			blnAllowed = false;
			message = "";
			break;
		case 21:
		case 22:
		case 23:
			blnAllowed = false;
			message = "";
			break;
		default:
			blnAllowed = false;
		}
		break;
    	case 11:
    	case 12:
    	case 13:
		switch( iSrcType )
		{
		case 1:
			blnAllowed = true;
			break;
		case 5:
			blnAllowed = false;
			message = "";
			break;
		case 11:
		case 12:
		case 13:
			blnAllowed = true;
			break;
		case 15:
		case 16:
		case 17:
			// Example: destination 12 with source 16 and toInt() of -3 gives an error, while a
			// toInt() of 4 goes on to parseTyped.
			if ( value.toInt() < 0 )
			{
				blnAllowed = false;
				message = "";
			}
			else
				blnAllowed = true;
			break;
		case 21:
		case 22:
		case 23:
			blnAllowed = true;
			break;
		default:
			blnAllowed = false;
		}
		break;
	case 15:
	case 16:
	case 17:
		switch( iSrcType )
		{
		case 1:
			blnAllowed = true;
			break;
		case 5:
			blnAllowed = false;
			message = "";
			break;
		case 11:
		case 12:
		case 13:
			blnAllowed = true;
			break;
		case 15:
		case 16:
		case 17:
			blnAllowed = true;
			break;
		case 21:
		case 22:
		case 23:
			blnAllowed = true;
			break;
		default:
			blnAllowed = false;
		}
		break;
	case 21:
	case 22:
	case 23:
		switch( iSrcType )
		{
		case 1:
			blnAllowed = true;
			break;
		case 5:
			blnAllowed = false;
			message = "";
			break;
		case 11:
		case 12:
		case 13:
			blnAllowed = true;
			break;
		case 15:
		case 16:
		case 17:
			blnAllowed = true;
			break;
		case 21:
		case 22:
		case 23:
			blnAllowed = true;
			break;
		default:
			blnAllowed = false;
		}
		break;
	// An unknown destination code, such as 25 from classify, leaves blnAllowed false, so the
	// result is an ErrorValue carrying message's initial value.
	default:
		break;
    	}

	// Do actual conversion of type, if allowed.
	if ( blnAllowed )
	{
		// The conversion goes through the value's text rather than its numeric form, so reading
		// that text in the destination type is left to Value.parseTyped.
		String strTypeDest = var.getVariable().getKey();

		return Value.parseTyped( value.getText(), strTypeDest ); 
	}
	else
		return new ErrorValue( message );	// Return an error instead
}

// Maps a type name to its type code; unknown names give 25.
public int classify( String token )
{
	// Comparisons are exact and case-sensitive and run in this order, so a duplicate name would
	// make the later code unreachable. No name maps to 23, even though convertType handles it.
	if ( token.equals( StringDecoder.unscramble("") ) )
		return 15;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 16;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 17;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 11;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 12;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 13;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 21;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 22;
	else if ( token.equals( "" ) )
		return 1;
	else if ( token.equals( StringDecoder.unscramble("") ) )
		return 5;
	else
		return 25;
}


public boolean isValidName( String word )
{
	// True only for two fixed words, compared exactly and case-sensitively.
	if (word.equals(StringDecoder.unscramble("")) || word.equals(StringDecoder.unscramble("")))
		return true;
	else
		return false;
}

public ProgramCompiler createSource( Scope scope, ValuePool pool, Item item )
{
	// Passes the item's text with its prefix stripped, together with the scope and pool, to a new
	// ProgramCompiler.
	return new ProgramCompiler( scope, pool, item.stripPrefix() );
}

public IntegerOperation getTokenizer()
{
	// Each call returns a fresh ModuloOperator, typed as an IntegerOperation, so callers share no
	// operator state.
	return new ModuloOperator();
}

public boolean supportsNumbers()
{
	return true;
}

/**
 * Chooses a template by iType. Kind 0 uses no header. Kinds 2 and 3 join header and temp with
 * different fixed joiners. Kinds 4 and 5 put header, two fixed parts and end before temp. Every
 * other kind, including 1, takes the default branch, which puts end before temp with no header. In
 * kinds 0, 4, 5 and the default, optSection2 is appended with a separator only when it is not
 * empty.
 */
protected String formatSequence( String header, String unit, String optSection2, String end, String temp, int iType )
{
        switch( iType )
        {
		case 0:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(StringDecoder.unscramble("")).append(temp).toString();
			else
				temp = new StringBuffer(StringDecoder.unscramble("")).append(temp).append(StringDecoder.unscramble("")).append(optSection2).toString();
			break;
		case 2:
			temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(temp).toString();
			break;
		case 3:
			temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(temp).toString();
			break;
		case 4:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(end).append(temp).append(StringDecoder.unscramble("")).append(optSection2).toString();
			break;
		case 5:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(String.valueOf(header)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(end).append(temp).append(StringDecoder.unscramble("")).append(optSection2).toString();
			break;
		default:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(StringDecoder.unscramble("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(StringDecoder.unscramble("")).append(end).append(temp).append(StringDecoder.unscramble("")).append(optSection2).toString();
			break;
	}

	return temp;
}

public boolean isEnabled()
{
	// Always returns false for this language.
	return false;
}

public String quote( String prefix, String token, String section, String doc )
{
	// Always passes true as optFlag, so formatFull always appends the option part, or its fixed
	// default when doc is empty.
	return formatFull( prefix, token, section, doc, true );
}

}
