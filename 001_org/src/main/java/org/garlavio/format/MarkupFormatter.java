/*
 * Supplies one output dialect's language-specific pieces to BaseLexer. It passes its two static
 * string tables to the superclass constructor and answers fixed-text queries. It builds output
 * strings by joining fixed fragments around the parts a caller supplies, and it creates the
 * relational, modulo and node objects other code asks for. Type handling works on integer codes:
 * classify turns a name into a code, nameOf turns a code back into text, and convertType checks a
 * source code against a destination code before converting. formatDefault and buildTerm both go
 * through formatFull and differ only in the flag they pass.
 */
package org.garlavio.format;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;

public class MarkupFormatter extends BaseLexer
{
/**
 * Fixed table of nine entries, the last one a plain literal; the constructor passes it as the
 * second superclass argument.
 */
private static final String[] tags = {unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), "" };
/**
 * Passed as the first superclass argument; it is static and not final, so every instance is
 * constructed with this same array object.
 */
private static String[] labels =
{
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), "", unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), "", unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), "",
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""),
    unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode("")
};

/**
 * Returns a new LessGreater on each call, typed as its NotEqual supertype.
 */
public org.garlavio.relational.NotEqual createBuilder()
{
	return new org.garlavio.relational.LessGreater();
}

public String formatDefault( String maker, String token, String tail, String option )
{
	// Passes false as the flag, so formatFull never reads option on this path and option may even
	// be null here.
	return formatFull( maker, token, tail, option, false );
}

public Vector getReservedList()
{
    // Starts from the superclass list, drops one entry and appends two, one of them "mod";
    // removeElement removes only the first matching occurrence and does nothing if the entry is
    // absent.
    Vector tempV = super.getReservedList();
    tempV.removeElement( "" );
    
    tempV.addElement( "" );
    tempV.addElement("mod");
    
    return tempV;
}

public String joinParts( String n1, String n2, String n3 )
{
        // The parts go in reverse order, n2 before n1; for n1 "a", n2 "b" and n3 null the result
        // is fragment + "b" + fragment + "a". A null n1 or n2 is appended as the text "null", and
        // n3 is added only when it is non-null.
        String strTerm = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(n2).append(unnamed.StringDecoder.xorDecode("")).append(n1).toString();
        
        if ( n3!=null )
	    strTerm = new StringBuffer(String.valueOf(strTerm)).append(unnamed.StringDecoder.xorDecode("")).append(n3).toString();

	return strTerm;
}

public String getOpening()
{
	// Fixed text that nameOf also returns for any code it has no case for.
	return unnamed.StringDecoder.xorDecode("");
}

public String nameOf( int index )
{
	// Starts from the opening text, so an unlisted code falls through unchanged; nameOf(23)
	// returns the same as getOpening(), even though convertType accepts 23.
	String stdText = getOpening();
        switch ( index )
        {
                // Codes 1 and 25 get a plain literal; the other listed codes each get their own
                // fixed text.
                case 1:
			stdText = "";
			break;
                case 5:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 11:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 12:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 13:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 15:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 16:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 17:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 21:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 22:
                        stdText = unnamed.StringDecoder.xorDecode("");
                        break;
                case 25:
			stdText = "";
			break;
                
                default:
			break;
        }
        return stdText;
}

public void addDefaults( Vector dest )
{
	// Appends three entries to the end of the caller's vector without clearing it, so calling it
	// twice adds them twice.
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
}

public String wrapName( String original )
{
	// Prepends a fixed fragment; a null argument becomes the text "null".
	return new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(original).toString();
}

private String formatFull( String type, String token, String tail, String option, boolean optFlag )
{
	// Builds the result in order: fragment and token, then the cleaned tail, then type, and when
	// optFlag is set, type again followed by the tail and the option. tail must be non-null, and
	// option must be non-null whenever optFlag is true.
	String fluff = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(token).toString();
        
	// The three replace calls substitute literal text, the first one inserting getTerminator();
	// they run before the regex pass, so the pattern matches the already-substituted text.
	tail = tail.replace( unnamed.StringDecoder.xorDecode(""), getTerminator() );
	tail = tail.replace( "", unnamed.StringDecoder.xorDecode("") );
	tail = tail.replace( "", unnamed.StringDecoder.xorDecode("") );
	// replaceAll treats its first argument as a regular expression; its result is used only in the
	// first segment.
	String stringNo4Regex = tail.replaceAll( unnamed.StringDecoder.xorDecode(""), "" );

	fluff = new StringBuffer(String.valueOf(fluff)).append(unnamed.StringDecoder.xorDecode("")).append(stringNo4Regex).append(unnamed.StringDecoder.xorDecode("")).append(type).toString();
	if ( optFlag )
        {
		// This segment uses tail as it stands after the three literal replacements, so it keeps
		// whatever the regex pass removed from the first segment.
		fluff = new StringBuffer(String.valueOf(fluff)).append(unnamed.StringDecoder.xorDecode("")).append(type).append(unnamed.StringDecoder.xorDecode("")).append(tail).toString();
		// A non-empty option is appended as given; otherwise a fixed fragment takes its place.
		if ( !option.equals( "" ) )
			fluff = new StringBuffer(String.valueOf(fluff)).append(option).toString();
                else
                        fluff = new StringBuffer(String.valueOf(fluff)).append(unnamed.StringDecoder.xorDecode("")).toString();
        }

	fluff = new StringBuffer(String.valueOf(fluff)).append("").toString();

	return fluff;
}

public String describeItem( org.garlavio.tape.TapeReader src, org.garlavio.codegen.TreeNode p )
{
        // The result is the node's text followed by a fixed suffix.
        String temp = p.getText();
        temp = new StringBuffer(String.valueOf(temp)).append(unnamed.StringDecoder.xorDecode("")).toString();
        return temp;
}

public String parseLiteral( String temp )
{
        // Reads the input one keyword at a time from its start, trimming after each cut; empty or
        // all-blank input returns the initial title without looping.
        String strTitle = "";
	boolean listOpen = false;

	temp = temp.trim();
	while( temp.length() > 0 )
	{
		String strToken = org.garlavio.parser.RuleParser.readKeyword( temp, 0 );
		// The loop advances by the token's length, so it makes progress only if readKeyword
		// returns at least one character for non-empty input.
		temp = temp.substring( strToken.length() ).trim();

		// Four prefixes mark tokens that carry an index into a word list; the first two prefixes
		// pick one list and the other two pick the other.
		if ( strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) ||
			strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) ||
			strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) ||
			strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) )
		{
			String strList;

			if ( strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) || strToken.startsWith( unnamed.StringDecoder.xorDecode("") ) )
				strList = unnamed.StringDecoder.xorDecode("");
			else
				strList = unnamed.StringDecoder.xorDecode("");

			// The header fragment is added once, before the first index token only; which header
			// is used depends on a case-insensitive comparison of the chosen list.
			if ( !listOpen )
			{
				if ( strList.equalsIgnoreCase( unnamed.StringDecoder.xorDecode("") ) )
					strTitle = new StringBuffer(String.valueOf(strTitle)).append(unnamed.StringDecoder.xorDecode("")).toString();
				else
					strTitle = new StringBuffer(String.valueOf(strTitle)).append(unnamed.StringDecoder.xorDecode("")).toString();
				listOpen = true;
			}

			// The token's leading integer selects the word taken from the chosen list, and a
			// separator follows each word.
			int iIndex = org.garlavio.parser.RuleParser.parseLeadingInt( strToken );
			strTitle = new StringBuffer(String.valueOf(strTitle)).append(org.garlavio.lookup.WordList.getWordAt( strList, iIndex )).append(unnamed.StringDecoder.xorDecode("")).toString();
		}
		else
			strTitle = new StringBuffer(String.valueOf(strTitle)).append(strToken).append(unnamed.StringDecoder.xorDecode("")).toString();
	}

	return strTitle;
}

public void reset( Vector src )
{
        // Appends three entries to the given vector; nothing is removed or cleared.
        src.addElement( unnamed.StringDecoder.xorDecode("") );
	src.addElement( unnamed.StringDecoder.xorDecode("") );
        src.addElement( unnamed.StringDecoder.xorDecode("") );
}

public String wrapValue( String componentName )
{
	// Prepends a fixed fragment to the component name.
	return new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(componentName).toString();
}

public String getTerminator()
{
	// Returns a literal; formatFull uses it as the replacement text in its first tail
	// substitution.
	String component = "";
	return component;
}

public String wrapInQuotes( String temp )
{
	// Places a fixed fragment before and after the argument.
	return new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(temp).append(unnamed.StringDecoder.xorDecode("")).toString();
}


public boolean isKeyword( String temp )
{

	// Uses exact, case-sensitive equality against six fixed words; a null argument throws
	// NullPointerException.
	if ( temp.equals( unnamed.StringDecoder.xorDecode("") ) || temp.equals( unnamed.StringDecoder.xorDecode("") ) ||
		temp.equals( unnamed.StringDecoder.xorDecode("") ) || temp.equals( unnamed.StringDecoder.xorDecode("") ) ||
		temp.equals( unnamed.StringDecoder.xorDecode("") ) || temp.equals( unnamed.StringDecoder.xorDecode("") ) )
                return true;
        else return false;
}

// Checks whether a value of the source type may be assigned to the variable's type.
public org.garlavio.datatype.DataValue convertType( org.garlavio.expression.operators.VariableOperand var, org.garlavio.datatype.DataValue value, boolean blnExpFromInput )
{
	// The destination code comes from the variable's value operand and the source code from
	// value.getPrecision(). An unlisted destination or source leaves blnAllowed false and message
	// at its initial value, so the method returns an error value.
	int iDestType = var.getValueOperand().getSymbolIndex();
	int iSrcType = value.getPrecision();
	boolean blnAllowed = false;
	String message = "";

	switch ( iDestType )
    	{
	// Destination 1 accepts sources 1, 11–13, 15–17 and 21–23 and rejects 5; destinations 15–17
	// and 21–23 follow the same rule.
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
    	// Destination 5 accepts only source 5, and source 5 is rejected by every other
    	// destination, so that code never mixes with the rest.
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
    	// Destinations 11–13 accept the same sources as destination 1, except that sources 15–17
    	// also need a non-negative value.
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
			// For example, destination 12 with source 16 is rejected when value.toInt() is -3 and
			// accepted when it is 0.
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
	default:
		break;
    	}

	// Do actual conversion of type, if allowed.
	if ( blnAllowed )
	{
		// The conversion is text-based: the value's text is re-created under the destination's
		// symbol name.
		String strTypeDest = var.getValueOperand().getSymbol();

		return org.garlavio.datatype.DataValue.createLocalized( value.getText(), strTypeDest ); 
	}
	else
		return new org.garlavio.datatype.ErrorValue( message );	// Return an error instead
}

public void addTwoDefaults( Vector dest )
{
	// Appends two entries to the end of the caller's vector.
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
}

public org.garlavio.layout.label.Statement2 createNode( ContextNode stdNode, NameRegistry ptrABC, String strLine, int iPos )
{
	// Passes all four arguments unchanged to a new Section.
	return new org.garlavio.layout.label.Section( stdNode, ptrABC, strLine, iPos );
}

// Maps a type name to its type code; unknown names give 25.
public int classify( String token )
{
	// The first exact, case-sensitive match wins and a null token throws NullPointerException; no
	// name maps to 23, although convertType and the other switches handle that code.
	if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 15;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 16;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 17;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 11;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 12;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 13;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 21;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 22;
	else if ( token.equals( "" ) )
		return 1;
	else if ( token.equals( unnamed.StringDecoder.xorDecode("") ) )
		return 5;
	else
		return 25;
}


public String prefixWith( String component, String noun )
{
	// Places the component between two fixed fragments.
	return new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(component).append(unnamed.StringDecoder.xorDecode("")).toString();
}

public MarkupFormatter()
{
	// labels goes first and tags second, matching the order BaseLexer's constructor takes.
	super( labels, tags );
}

public String wrapOptional( String value )
{
	// Prepends a fixed fragment to the value.
	return new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(value).toString();
}

public boolean isValid( String word )
{
	// Accepts exactly two fixed words, compared case-sensitively.
	if (word.equals(unnamed.StringDecoder.xorDecode("")) || word.equals(unnamed.StringDecoder.xorDecode("")))
		return true;
	else
		return false;
}

public String getLabel()
{
	return unnamed.StringDecoder.xorDecode("");
}

public org.garlavio.codegen.node.ProgramParser createEmpty( ContextNode stdRoot, NameRegistry ptrABC, org.garlavio.parser.Exercise test )
{
	// The parser receives the path the exercise resolves to, not the exercise object itself.
	return new org.garlavio.codegen.node.ProgramParser( stdRoot, ptrABC, test.resolvePath() );
}

public String getDescription()
{
	// Returns a literal on every call.
	String component = "";
	return component;
}

public org.garlavio.tree.format.ModuloOperatorBase createState()
{
	// Returns a new ModKeywordOperator on each call, typed as its base class.
	return new org.garlavio.tree.format.ModKeywordOperator();
}

public String getDescription2()
{
	return unnamed.StringDecoder.xorDecode("");
}

public String getName()
{
	return unnamed.StringDecoder.xorDecode("");
}

public org.garlavio.relational.Equal createIndex()
{
	// Returns a new SingleEquals on each call, typed as Equal.
	return new org.garlavio.relational.SingleEquals();
}


public boolean isComplete()
{
	// Always reports true.
	return true;
}

public String formatToken( String header, String unit, String optSection2, String end, String temp, int iType )
{
        // iType selects the layout: cases 0 and default ignore header, cases 2 and 3 ignore end
        // and optSection2, and cases 4, 5 and default put end before temp. For example, iType 3
        // with header "h" and temp "t" gives "h" + fragment + "t".
        switch( iType )
        {
		case 0:
			// An empty optSection2 omits the trailing separator and section; optSection2 must be
			// non-null for cases 0, 4, 5 and the default.
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(temp).toString();
			else
				temp = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(temp).append(unnamed.StringDecoder.xorDecode("")).append(optSection2).toString();
			break;
		case 2:
			temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(temp).toString();
			break;
		case 3:
			temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(temp).toString();
			break;
		case 4:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).append(unnamed.StringDecoder.xorDecode("")).append(optSection2).toString();
			break;
		case 5:
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(String.valueOf(header)).append(unnamed.StringDecoder.xorDecode("")).append(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).append(unnamed.StringDecoder.xorDecode("")).append(optSection2).toString();
			break;
		default:
			// Codes 1 and any value not listed, including negatives, use this layout.
			if ( optSection2.equals( "" ) )
				temp = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).toString();
			else
				temp = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(end).append(temp).append(unnamed.StringDecoder.xorDecode("")).append(optSection2).toString();
			break;
	}

	return temp;
}

public static void main( String[] args )
{
}


public boolean isEnabled()
{
	// Always reports false.
	return false;
}

public String buildTerm( String prefix, String token, String section, String doc )
{
	// Same path as formatDefault but with the flag set, so doc becomes the option that formatFull
	// appends after the repeated type and tail.
	return formatFull( prefix, token, section, doc, true );
}

public void addStandardNames( Vector dest )
{
	// Appends three entries to the end of the caller's vector without clearing it.
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
	dest.addElement( unnamed.StringDecoder.xorDecode("") );
}

}
