/*
 * Cuts rule-like declaration text into pieces with hand-written position scanners.
 * findMatchingBrace, reached through findBlockEnd, finds the closer that balances an opening
 * bracket. readSelectorToken and readKeyword read words, and readStatement reads up to a ';'.
 * parseDeclarations drives the work: at each position it picks a case from the text found there,
 * cuts one piece with these helpers, wraps it in an Assignment and moves past it. Every marker
 * string comes from StringDecoder.xorDecode, so the text each case matches is decided there; the
 * only shared state is the static KEYWORDS table read by readKeyword and isSpecialToken.
 */
package org.garlavio.parser;

import java.lang.reflect.Array;
import java.util.Locale;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

public class RuleParser {
	public static final String EMPTY = "";
	
	/**
	 * Finds two decoded markers and lets the earlier one choose how the value is read; either way
	 * the value is the trimmed text inside a bracketed block, ending at the closer that
	 * findBlockEnd reports.
	 */
	public static String extractValue(String block) {
		int startRef, startFrom;
		int startB, endB;
		String value = EMPTY;
		
		startRef   = block.indexOf(StringDecoder.xorDecode(EMPTY));
		startFrom  = block.indexOf(StringDecoder.xorDecode(EMPTY));
		// When the second marker comes first, its own block holds the value; otherwise the block
		// at the first marker is skipped and the next block after its end supplies the value.
		if (startFrom < startRef) {
			endB = findBlockEnd(block, startFrom);
			value = block.substring(startFrom+1, endB);
			value = value.trim();
			// A value that is blank after trimming becomes null, so callers must test for null as
			// well as for text.
			if (value.length() < 1) value = null;
		} else {
			endB = findBlockEnd(block, startRef);
			startB = block.indexOf(StringDecoder.xorDecode(EMPTY), endB);
			endB = findBlockEnd(block,startB);
			value = block.substring(startB+1, endB);
			value = value.trim();
			if (value.length() < 1) value = null;
		}
		
		return value;
	}
	
	/**
	 * Builds a normalized header by joining the leading word to the trimmed text between two
	 * separators found after it.
	 */
	public static String normalizeHeader(final String text) {
		String decl = readKeyword(text,0).toUpperCase();
		int pos = 0;
		String dev = null;
		String expr = null;
		// The leading word is stepped over only when it starts with one of the two decoded
		// prefixes; otherwise the word read at position 0 is the one kept.
		if (decl.startsWith(StringDecoder.xorDecode(EMPTY)) || decl.startsWith(StringDecoder.xorDecode(EMPTY))) {
			pos = text.indexOf(decl) + decl.length();
		}
		dev = readKeyword(text,pos);
		pos = text.indexOf(dev,pos) + dev.length();
		pos = text.indexOf(EMPTY, pos);
		int pe = text.lastIndexOf(EMPTY);
		expr = text.substring(pos+1,pe).trim();
		expr = dev+EMPTY+expr;
		return expr;
	}
	
	/**
	 * Reads keywords from the front of decls one at a time, shortening the string after each one,
	 * until the string or the next keyword is empty.
	 */
	public static String[] splitTokens(final String decls) {
		Vector<String> v = new Vector<String>(5,2);
		String tok, d;
		d = decls;
		while ( ! d.equals(EMPTY) ) {
			tok = readKeyword(d,0);
			if (tok.equals(EMPTY)) break;
			v.addElement(tok);
			// The cut is made after the first occurrence of tok in the current string, so every
			// round reads again from index 0 of the shortened text.
			d = d.substring(d.indexOf(tok)+tok.length());
		}
		String[] devs = TextUtils.toStringArray(v);
		return devs;
	}
	
	/**
	 * Returns the index in block of an assignment '=' that follows the leading token, or -1 when
	 * there is none.
	 */
	public static int findAssignment(final String block) {
		int pos, length;
		String tok;
		String remainder;
		int p2;
		
		if (block.trim().length() == 0) return -1;
		
		length = block.length();
		tok = readToken(block);
		pos = block.indexOf(tok)+tok.length();
		length = block.trim().length();
		// pos is counted in the untrimmed block but compared with the trimmed length, so trailing
		// spaces never count as text after the token.
		if ( pos >= length ) {
			return -1;
		}
		remainder = block.substring(pos).trim();
		// A bracketed group after the token is skipped with readBracketed before the '=' test.
		if (remainder.charAt(0) == '[') {
			tok = readBracketed(remainder,0);
			pos = block.indexOf(tok, pos)+tok.length();
			length = block.trim().length();
			if ( pos >= length )
				return -1;
			remainder = block.substring(pos).trim();
		} else if (remainder.charAt(0) == '.') {
			//try findAssignment recursively
			p2 = findAssignment(remainder.substring(1));
			if ( p2 != -1 ) {
				// The inner result is an index into the text after the dot; adding pos and 1 for
				// the dropped dot maps it back into block, so pos 3 and p2 2 give 6.
				pos = 1 + pos + p2;
				return pos;
			} else {
				return -1;
			}
		}
		// The second-character test rejects a '==' comparison and also a lone '=' at the very end
		// of the remainder.
		if (remainder.charAt(0) == '=' && 
			remainder.length() > 1 &&
			remainder.charAt(1) != '=') {
				pos = block.indexOf(EMPTY, pos);
				return pos;
			}
		return -1;
	}
	
	/**
	 * Reports whether the searched text is preceded, past any spaces, by nothing or by one of ')',
	 * '{', '}' or ';'. Null input and text that is not found both give false.
	 */
	public static boolean endsStatement(final String block) {
		int pos;
		
		if (block == null) return false;
		
		if ((pos = block.indexOf(EMPTY)) == -1) return false;
		
		pos--;
		/* skip the spaces before the match */
		while (pos >= 0 && block.charAt(pos) == ' ') pos--;
		if (pos < 0) return true;
		switch (block.charAt(pos)) {
			case ')':
			case '{':
			case '}':
			case ';':
				return true;
			default:
				break;
		}
		
		return false;
	}
	
	/**
	 * Returns the trimmed text from start through the first ';' that lies outside '#' pairs, with
	 * that ';' included. If no such ';' exists, the rest of the string is returned; a start at or
	 * past the end gives the empty constant.
	 */
	public static String readStatement(String commands, final int start) {
		int pos;
		int length;
		char ch;
		
		pos = start;
		length = commands.length();
		if (pos >= length) return EMPTY;
		int distance = 0;
		while (pos < length) {
			ch = commands.charAt(pos);
			// The '#' count decides by parity: in "a#;#b;c" from 0 the ';' at index 2 follows one
			// '#' and is kept, while the ';' at 5 follows two and ends the statement as "a#;#b;".
			if (';' == ch) {
				// a ';' between '#' marks does not end the statement
				if ( distance % 2 == 0) {
					pos++;
					break;
				}
			} else if ('#' == ch) {
				distance++;
			}
			pos++;
		}
		String cmd = commands.substring(start,pos).trim();
        return cmd;
	}
	
	/**
	 * Reads the bracketed group at start. With no '=' in the text, the result runs from the first
	 * block to the last ']'; otherwise successive blocks are joined while the current block begins
	 * before the '='.
	 */
	public static String readBracketed(String block, int start) {
		String value;
		String tok, tok2;
		
		block = block.substring(start);
		tok = readNextBlock(block, 0);
		if (tok.equals(EMPTY)) {
			return EMPTY;
		}
		start = block.indexOf(tok);
		int p2; //pos of equal sign
		p2 = block.indexOf('=');
		if (p2 == -1) {
			value = block.substring(start, block.lastIndexOf(']')+1);
			return value;
		} 
		tok2 = EMPTY;
		block = block.substring(start);
		while (start < p2) {
			tok2+= tok;
			block = block.substring(tok.length());
			tok = readNextBlock(block, 0);
			if (tok.equals(EMPTY)) break;
			start = block.indexOf(tok);
			// block is shortened each round, so p2 and start are both positions in the shortened
			// text and stay comparable.
			p2 = block.indexOf('=');
			if (p2 == -1) {//still no equal sign
				tok2+= block.substring(start, block.lastIndexOf(']')+1);
			}
		} 
		
	
		return tok2;
	}
	
	/**
	 * Does the same split as splitTokens but keeps the original string and a moving position,
	 * returning the raw Vector.
	 */
	public static Vector splitWords(String block) {
		
		String tok;
		Vector v = new Vector(5,2);
		int pos = 0;
		
		tok = readKeyword(block,pos);
		while ( ! tok.equals(EMPTY) ) {
			v.addElement(tok);
			pos = block.indexOf(tok,pos) + tok.length();
			tok = readKeyword(block,pos);
		}
		return v;
	}
	
	/**
	 * Gives the trimmed text before the first occurrence of subst; when subst is absent the whole
	 * block comes back untrimmed.
	 */
	public static String substringBefore(final String block, String subst) {
		int i = -1;
		
		i = block.indexOf(subst);
		if (-1 == i) return block;
		return block.substring(0,i).trim();
	}
	
	/**
	 * Reports whether the text from start opens an at-rule block. The first word, lowercased, must
	 * start with a decoded keyword, and the word after it must equal another decoded marker or be
	 * empty.
	 */
	public static boolean isAtRuleStart(final String decl, final int start) {
		String tok, dev;
		dev = decl.substring(start);
		dev = dev.trim();
		tok = readKeyword(dev,0);
		String keyw = StringDecoder.xorDecode(EMPTY);
		if ( ! tok.toLowerCase().startsWith(keyw) ) return false;
		// The second word is read from tok.length() in the trimmed text, that is, right after the
		// first word.
		tok = readKeyword(dev, tok.length());
		
		if ( tok.equals(StringDecoder.xorDecode(EMPTY)) ) return true;
		if (tok.equals(EMPTY)) return true;
		return false;
	}
	
	/**
	 * Splits each decoded sample into words and prints the sample with its words.
	 */
	public static void runSamples() {
		String[] samples = {StringDecoder.xorDecode(EMPTY), 
		StringDecoder.xorDecode(EMPTY), 
		StringDecoder.xorDecode(EMPTY)};
		Vector dev;
		
		for (int i = i = 0, ln =  Array.getLength(samples); i < ln;i++) {
			dev = splitWords(samples[i]);
			TextUtils.printSection(samples[i], dev);
		}

	}
	
	/**
	 * Reads one selector token from the start of def.
	 */
	public static String readToken(String def) {
		return readSelectorToken(def, 0);
	}
	
	/**
	 * Returns decls from the first occurrence of iDecl through the '}' that balances the first '{'
	 * found after it, that brace included.
	 */
	private static String extractBlock(String decls, String iDecl) {
			int begin;
			int end;
			int start;
			begin = decls.indexOf(iDecl);
			start = decls.indexOf('{', begin+1);
			end = findBlockEnd(decls, start);
			return decls.substring(begin, end+1);
	}
	
	/**
	 * Extracts the block that begins at a decoded keyword, searching only from start onward.
	 */
	public static String extractBlockAt(final String decls, final int start) {
		String iDecl;
		iDecl = decls.substring(start);
		String cssSoulStain = 
		StringDecoder.xorDecode(EMPTY);
		iDecl = extractBlock(iDecl, cssSoulStain);
		return iDecl;
	}
	
	/**
	 * Prints a fixed set of decoded sample rules through printAligned.
	 */
	public static void main(String[] args) {
		StringDecoder.xorDecode(EMPTY);
        printAligned(new String[] {
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),				
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY), 
				StringDecoder.xorDecode(EMPTY),
				StringDecoder.xorDecode(EMPTY),	
				StringDecoder.xorDecode(EMPTY),	
				StringDecoder.xorDecode(EMPTY),	
				StringDecoder.xorDecode(EMPTY),	
				StringDecoder.xorDecode(EMPTY),	
				StringDecoder.xorDecode(EMPTY)});
	}

	/**
	 * For each string, prints the part after the end that findRuleEnd reports, a decoded
	 * separator, then the whole string.
	 */
	public static void printAligned(String[] a) {
		int tmp;
		for (int i = i = 0, ln = a.length; i < ln; i++) {
			tmp = findRuleEnd(a[i], 0);
			System.out.println(a[i].substring(tmp)+StringDecoder.xorDecode(EMPTY)+a[i]);
		}
	}
	
	/**
	 * Extracts the block that begins at a decoded marker, searching only from start onward.
	 */
	public static String extractBlockFrom(final String decls, final int start) {
		String iDecl;
		iDecl = decls.substring(start);
		iDecl = extractBlock(iDecl, StringDecoder.xorDecode(EMPTY));
		return iDecl;
	}
	
	/**
	 * Returns the trimmed block from the first opener at or after start through its matching
	 * closer, or the empty constant when no opener is found.
	 */
	public static String readNextBlock(final String text, final int start) {
		int start1;
		int end1;
		if ((start1 = text.indexOf(EMPTY, start)) == -1) {
			return EMPTY;
		}
		if ((end1 = findBlockEnd(text, start1)) == -1) {
			return EMPTY;
		}
		return text.substring(start1, end1+1).trim();
	}
	
	/**
	 * Splits decls into a Vector of Assignment pieces. Each pass skips whitespace and tests the
	 * text at start against the branches in order, so the first branch that matches wins. Each
	 * piece is then added and start moves past it. decls must be non-empty after trimming, since
	 * charAt(start) at 351 throws StringIndexOutOfBoundsException on empty text.
	 */
	public static Vector parseDeclarations(String decls) {
		String block;
		String decl = EMPTY;
		Vector<Assignment> vDecls;
		int length, start;
		int end;
		String tok;
		
		decls = decls.trim();
		vDecls = new Vector<Assignment>(2, 1);
		start = 0;
		length = decls.length();
		// A leading import rule is cut off by findRuleEnd before any other test, and the
		// whitespace after it is skipped.
		if (isImportRule(decls, start)) {
			end = findRuleEnd(decls, start);
			block = decls.substring(start, end);
			vDecls.addElement(new Assignment(block));
			start = start + block.length();
			while (start < length && Character.isWhitespace(decls.charAt(start))) start++;
		}
		// A leading '{' is recorded as its own decoded marker entry and consumed, so the loop
		// starts inside the braces.
		if ('{' == decls.charAt(start)) {
			vDecls.addElement(new Assignment(StringDecoder.xorDecode(EMPTY)));
			start++;
		}
		while (true) {
			while (start < length && Character.isWhitespace(decls.charAt(start))) start++;
			if (start >= length) {
				if (SessionSettings.debugMode)
					TextUtils.printSection(StringDecoder.xorDecode(EMPTY),vDecls);
				return vDecls;
			}
			if(isAtRuleStart(decls,start)) {
				decl = extractBlockFrom(decls,start);
			} 
			else if(isBareKeyword(decls,start)) {
				decl = extractBlockAt(decls,start);
			}						
			else if (isImportRule(decls, start) || decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				end = findRuleEnd(decls, start);
				while (end < length && Character.isWhitespace(decls.charAt(end))) 
					end++;
				// After the rule end, a ';' closes the piece and is kept in it; otherwise the
				// piece runs through the next bracketed block.
				if (';' == decls.charAt(end)) {
					end++;
				} else {
					end = findBlockEnd(decls, end)+1;
				}
				decl = decls.substring(start, end);
			} else if ('{' == decls.charAt(start)) {
				end = findBlockEnd(decls, start);
				decl = decls.substring(start, end+1);
			} else if ('}' == decls.charAt(start)) {
				decl = StringDecoder.xorDecode(EMPTY);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				// The piece ends two characters past the start of the closing marker found after
				// start+1, so a two-character closer is kept in decl.
				decl = decls.substring(start,decls.indexOf(StringDecoder.xorDecode(EMPTY),start+1)+2);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				// These three branches take exactly one fixed decoded token, whose length sets
				// end.
				end = start + StringDecoder.xorDecode(EMPTY).length();
				decl = decls.substring(start, end);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				end = start + StringDecoder.xorDecode(EMPTY).length();
				decl = decls.substring(start, end);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				end = start + StringDecoder.xorDecode(EMPTY).length();
				decl = decls.substring(start, end);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start) ||
						decls.startsWith(StringDecoder.xorDecode(EMPTY), start) ||
						decls.startsWith(StringDecoder.xorDecode(EMPTY), start) ||
						decls.startsWith(StringDecoder.xorDecode(EMPTY), start) ||
					 	decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				// header block followed by a body in braces or a single statement
				int of = decls.indexOf(StringDecoder.xorDecode(EMPTY), start);
				// of2 is the closer of the header block; after whitespace, the body is either a
				// braced block or one statement read by readStatement.
				int of2 = findBlockEnd(decls, of);
				of = of2 + 1;
				while (of < length && Character.isWhitespace(decls.charAt(of))) { 
					of++;
				}
				if ('{' == decls.charAt(of)) {
					of2 = findBlockEnd(decls, of);
				} else {
					tok = readStatement(decls, of);
					// Whitespace before of was already skipped, so of + length - 1 is the
					// statement's last character: a statement "x;" at of 10 gives of2 11.
					of2 = of + tok.length() - 1;
				}
				decl = decls.substring(start, of2+1);
			} else if (decls.startsWith(EMPTY, start) ||
						decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				// Takes two bracketed blocks in a row and ends the piece just past the text found
				// after the second block's closer.
				int of = decls.indexOf(StringDecoder.xorDecode(EMPTY), start);
				int of2 = findBlockEnd(decls, of);
				of = decls.indexOf(StringDecoder.xorDecode(EMPTY), of2 + 1);
				of2 = findBlockEnd(decls, of);
				int of3 = decls.indexOf(EMPTY, of2 + 1);
				decl = decls.substring(start, of3+1);
			} else if (decls.startsWith(StringDecoder.xorDecode(EMPTY), start)) {
				// header block, body, and an optional trailing branch
				int of = decls.indexOf(StringDecoder.xorDecode(EMPTY), start);
				int of2 = findBlockEnd(decls, of);
				of = of2 + 1;
				while (of < length && Character.isWhitespace(decls.charAt(of))) { 
					of++;
				}
				if ('{' == decls.charAt(of)) {
					of2 = findBlockEnd(decls, of);
				} else {
					tok = readStatement(decls, of);
					of2 = of + tok.length() - 1;
				}
				// of2 moves past the body and any whitespace to look for a trailing branch.
				of2++;
				while (of2 < length && Character.isWhitespace(decls.charAt(of2))) { 
					of2++;
				}
				if (of2 < length) {
					if (decls.startsWith(EMPTY, of2)) {
						// When the text at of2 passes the branch test, four characters are skipped
						// and a second body or statement is taken; decl then gets a decoded prefix
						// that does not come from decls.
						int of3 = of2 + 4;
						while (of3 < length && Character.isWhitespace(decls.charAt(of3))) { 
							of3++;
						} 
						if ('{' == decls.charAt(of3)) {
							of = findBlockEnd(decls, of3);
						} else {
							tok = readStatement(decls, of3);
							of = of3 + tok.length() - 1;
						}
						decl = new StringBuffer(StringDecoder.xorDecode(EMPTY)).append(decls.substring(start, of+1)).toString();
					} else {
						// Without a trailing branch the piece stops just before of2, so the
						// whitespace after the body is left for the next pass.
						decl = decls.substring(start, of2);
					}
				} else {
					decl = decls.substring(start);
				}
			}
			else {
				tok = readStatement(decls, start);
				decl = tok;
			}
			vDecls.addElement(new Assignment(decl));
			// A decl starting with the decoded marker moves start 4 less than its length, treating
			// 4 of its characters as not taken from decls.
			if (decl.startsWith(StringDecoder.xorDecode(EMPTY))) {
				start += decl.length() - 4;
			} else {
				start += decl.length();
			}
		}
	}
	
	/**
	 * Keeps the text before the first decoded marker as the first Assignment, at index 0, and
	 * parses the rest with parseDeclarations.
	 */
	public static Vector parseLeadingDeclarations(final String decls) {
		int start;
		start = decls.indexOf(StringDecoder.xorDecode(EMPTY));
		Vector d = parseDeclarations(decls.substring(start));
		d.insertElementAt(new Assignment(decls.substring(0, start)), 0);
		return d;
	}
	
	/**
	 * Reads three numeric parts and tests only the second and third: "5.0.1" gives [5,0,1] and
	 * true, while a missing part stays -1 and gives false.
	 */
	public static boolean isVersionOneOne(final String prologue) {
		int[] ver = parseVersionParts(prologue, 3);
		if (ver[1] == 0 && ver[2] == 1) return true;
		return false;
	}
	
	/**
	 * Tests the same three parts as isVersionOneOne but needs the second and third to be 0.
	 */
	public static boolean isVersionZeroZero(final String prologue) {
		int[] ver = parseVersionParts(prologue, 3);
		if (ver[1] == 0 && ver[2] == 0) return true;
		return false;
	}
	
	/**
	 * Returns the text before the decoded separator followed by the block that begins at that
	 * separator.
	 */
	public static String extractPrefixBlock(final String def, final int start) {
		String iDecl;
		int end1;
		iDecl = def.substring(start);
		String cssPrefSep = StringDecoder.xorDecode(EMPTY);
		end1 = iDecl.indexOf(cssPrefSep);
		iDecl = iDecl.substring(0,end1) +
			    extractBlock(iDecl, cssPrefSep);
		return iDecl;
	}

	/**
	 * Returns the index of the closer that balances the opener at start. The char at start picks
	 * the pair among {}, (), [] and <>; any other char stays the opener with '}' as its closer.
	 * For "{a{b}c}" from 0, the count goes 1, 2, 1, 0 and the result is 6.
	 */
	public static int findMatchingBrace(final String block, int start, boolean ignoreEscaped) {
		int pairs = 1;
		int nB;
		char ch, oB, cB;
		oB = '{';
		cB = '}';
		nB = block.length();
		oB = block.charAt(start);
		if ('{' == oB) {
			cB = '}';
		} else if ('(' == oB) {
			cB = ')';
		} else if ('[' == oB) {
			cB = ']';
		} else if ('<' == oB) {
			cB = '>';
		}
		// Running off the end while unbalanced makes charAt throw; the catch prints a decoded
		// message and returns nB-1, the last index.
		try {
			while (true) {
				start++;
				ch = block.charAt(start);
				if (oB == ch) {
					pairs++;
				} else if (cB == ch) {
					pairs--;
				} else if (ignoreEscaped) {
					// skip the text between '#' marks
					if ('#' == ch) {
						start++;
						for (int i = start ; i < nB && (ch = block.charAt(start)) != '#'; i++)
							start++;
					}
				}
				if (! (start < nB && pairs != 0) ) break;
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
			System.out.println(StringDecoder.xorDecode(EMPTY));
			start = nB - 1; //end of block
		}
		return start;
	}
	/**
	 * Parses the first run of digits found anywhere in v, so "v12.3" gives 12 and text with no
	 * digit gives -1. A very long run overflows int silently.
	 */
	public static int parseLeadingInt(String v) {
		int val = 0;
		int i = 0;
		int length;
		length = v.length();
		while (i < length && ! Character.isDigit(v.charAt(i))) i++;
		if (i >= length) return -1; //no digits found
		while (i < length && Character.isDigit(v.charAt(i))) {
			val = val * 10 + Character.digit(v.charAt(i), 10);
			i++;
		}
		return val;
	}
	
	/**
	 * Matches brackets with no '#' skipping.
	 */
	public static int findBlockEnd(final String def, final int start) {
		return findMatchingBrace(def, start, false);
	}
	
	/**
	 * Prints, for each string, whether isImportRule accepts it from position 0, then the string.
	 */
	public static void printLines(String[] a) {
		for (int i = i = 0, ln = a.length; i < ln ; i++) {
			System.out.println(isImportRule(a[i], 0)+StringDecoder.xorDecode(EMPTY)+a[i]);
		}
	}
	
	/**
	 * Returns the first block that opens with a decoded marker, through its matching closer.
	 */
	public static String extractFirstBlock(String decls) {
		int startPos;
		int endPos;
		String styles = EMPTY;
		String open = StringDecoder.xorDecode(EMPTY);
		startPos = decls.indexOf(open);
		endPos = findBlockEnd(decls, startPos);
		styles = decls.substring(startPos, endPos+1);
		return styles;
	}
	
	/**
	 * Returns the index just past an import-style rule that begins at start. It skips optional
	 * decoded prefixes and any leading marked groups, then two more bracketed groups whose openers
	 * are the chars found at those positions.
	 */
	protected static int findRuleEnd(final String declaration, int start) {
		int end;
		int end32;
		String ending;
		end = start;
		int length = declaration.length();
		while (end < length && Character.isWhitespace(declaration.charAt(end))) { 
			end++;
		}
		if (declaration.substring(end).startsWith(StringDecoder.xorDecode(EMPTY))){
			end+= StringDecoder.xorDecode(EMPTY).length();
		}
		if (declaration.substring(end).startsWith(StringDecoder.xorDecode(EMPTY))) {
			end = end + StringDecoder.xorDecode(EMPTY).length();
		}
		while (end < length && Character.isWhitespace(declaration.charAt(end))) { 
			end++;
		}
		ending = declaration.substring(end).toUpperCase();
		if (ending.startsWith(StringDecoder.xorDecode(EMPTY))
			|| ending.startsWith(StringDecoder.xorDecode(EMPTY))
			|| ending.startsWith(StringDecoder.xorDecode(EMPTY)) ) {
				end32 = findBlockEnd(declaration, end);
				end = end32 + 1;
				while (end < length && Character.isWhitespace(declaration.charAt(end))) { 
					end++;
				}
		}
		
		ending = declaration.substring(end).toUpperCase();
		// Chained groups may be joined by '.'; a group not followed by '.' prints a decoded
		// message with the rest of the text, and the loop still goes on while the next text
		// matches.
		while (ending.startsWith(StringDecoder.xorDecode(EMPTY))
			|| ending.startsWith(StringDecoder.xorDecode(EMPTY))
			|| ending.startsWith(StringDecoder.xorDecode(EMPTY)) ) {
				end32 = findBlockEnd(declaration, end);
				end = end32 + 1;
				while (end < length && Character.isWhitespace(declaration.charAt(end))) { 
					end++;
				}
				if ('.' == declaration.charAt(end)) {
					end++;
					while (end < length &&
						   Character.isWhitespace(declaration.charAt(end))) { 
						end++;
					}
				} else {
					System.out.println(new StringBuffer(StringDecoder.xorDecode(EMPTY)).
							   		   append(declaration.substring(start)).toString());
				}
				ending = declaration.substring(end).toUpperCase();
			}
		end32 = findBlockEnd(declaration, end);
		end = end32 + 1;
		while (end < length && Character.isWhitespace(declaration.charAt(end))) { 
			end++;
		}
		end32 = findBlockEnd(declaration, end);
		end = end32 + 1;
		return end;
	}
	
	
	/**
	 * Tests whether the text from start reads as an import-style rule. After optional decoded
	 * prefixes, the first token must start with one of three markers, and the last token read must
	 * start with a final marker.
	 */
	public static boolean isImportRule(final String def, int start) {
		String tok;
		String def2;
		String keywLC;
		int start1;
		def2 = def.substring(start).trim();
		if (def2.startsWith(StringDecoder.xorDecode(EMPTY))) {
			// Adding 7 or 8 to the found index steps start past that many characters from the
			// start of the prefix.
			start = def.indexOf(StringDecoder.xorDecode(EMPTY),start)+7;
		}
		if (def2.startsWith(StringDecoder.xorDecode(EMPTY))) {
			start = def.indexOf(StringDecoder.xorDecode(EMPTY),start)+8;
		}
		tok = readSelectorToken(def,start);
		if (tok.equals(EMPTY)) return false;
		// Locale.ENGLISH keeps the uppercase match from changing with the default locale, as with
		// the Turkish dotted i.
		keywLC = tok.toUpperCase(Locale.ENGLISH);
		if ( ! keywLC.startsWith(StringDecoder.xorDecode(EMPTY)) && 
			 ! keywLC.startsWith(StringDecoder.xorDecode(EMPTY)) &&
			 ! keywLC.startsWith(StringDecoder.xorDecode(EMPTY))) return false;
		start1 = def.indexOf(tok, start)+tok.length();
		tok = readSelectorToken(def, start1);
		keywLC = tok.toUpperCase(Locale.ENGLISH);
        while (keywLC.startsWith(StringDecoder.xorDecode(EMPTY)) || 
        	   keywLC.startsWith(StringDecoder.xorDecode(EMPTY))) {
        	start1 = def.indexOf(tok, start1)+tok.length();
			tok = readSelectorToken(def, start1);
			if ( ! tok.equals(EMPTY) ) return false;
			start1 = def.indexOf(tok, start1)+tok.length();
			tok = readSelectorToken(def, start1);
			keywLC = tok.toUpperCase(Locale.ENGLISH);
        }
        if ( tok.equals(EMPTY) ) return false;
		if ( ! keywLC.startsWith(StringDecoder.xorDecode(EMPTY)) ) {
			return false;
		}
		return true;
	}

	/**
	 * Reads one token from start after skipping spaces: from '<' through '>' inclusive, or up to
	 * but not including the next '<' or ';'. The buffer holds at most 1000 chars.
	 */
	public static String readSelectorToken(String def, int start) {
		char[] buf;
		int l;
		int end;
		buf = new char[1000];
		l = def.length();
		if (start >= l) return EMPTY;
		char ch;
		end = 0;
		
		while ( start < l && def.charAt(start) == ' ' ) start++;
		ch = def.charAt(start);
		if (ch == '<') {
			do {
				buf[end] = ch;
				end++;
				start++;
			} while (start < l && (ch = def.charAt(start)) != '>');
			if (ch == '>') buf[end] = ch;
		} else {
			do {
				buf[end] = ch;
				end++;
				start++;
			} while (start < l && (ch = def.charAt(start)) != '<' && (ch = def.charAt(start)) != ';');
		}
        // trim removes the unused zero chars left at the end of the buffer, as well as surrounding
        // spaces.
        return new String(buf).trim();
	}
	
	/* the keywords a word read by readKeyword stops at */
	private static final String[] KEYWORDS = {StringDecoder.xorDecode(EMPTY),
							 StringDecoder.xorDecode(EMPTY),
							 StringDecoder.xorDecode(EMPTY),
							 StringDecoder.xorDecode(EMPTY),
							 EMPTY,
							 EMPTY,
							 EMPTY,
							 StringDecoder.xorDecode(EMPTY),
							 StringDecoder.xorDecode(EMPTY),
					 StringDecoder.xorDecode(EMPTY)};

	/* whether the word is one of those keywords */
	public static boolean isSpecialToken(String word) {
		// Empty slots of KEYWORDS are skipped, so they never match a word.
		for (int i = 0; i < KEYWORDS.length; i++)
			if (KEYWORDS[i].length() > 0 && KEYWORDS[i].equals(word)) return true;
		return false;
	}

	/**
	 * Reads one keyword from start.
	 */
	public static String extractWord(String def, int start) { return readKeyword(def, start); }

	/**
	 * Reads the bracketed group at start.
	 */
	public static String readGroup(String block, int start) { return readBracketed(block, start); }

	/**
	 * Normalizes a header.
	 */
	public static String normalize(String text) { return normalizeHeader(text); }

	/**
	 * Reads a selector token and narrows it to a keyword. In the first branch, the part before a
	 * decoded separator is kept, then the first entry of KEYWORDS that it starts with is returned,
	 * so the order of the table decides ties.
	 */
	public static String readKeyword(String def, final int start) {
		String tok;
		tok = readSelectorToken(def, start);
		if (tok.length() < 4 || ! tok.startsWith("")) {
			
			tok = tok.split(StringDecoder.xorDecode(EMPTY))[0];
			String[] keAr = KEYWORDS;
			for (int i = i = 0, ln = Array.getLength(keAr); i < ln; i++) {
				if (tok.startsWith(keAr[i])) {
					return keAr[i];
				}
			}
			// When no keyword starts tok, each keyword found inside it cuts tok at that point, and
			// later keywords search the already shortened text.
			for (int i1 = i1 = 0, ln1 = Array.getLength(keAr); i1 < ln1; i1++) {
				int k = tok.indexOf(keAr[i1]);
				if (k != -1) {
					tok = tok.substring(0, k);
				}
			}
			return tok;
		}
		// In the other branch, a second char of space, '<' or '=' turns the result into the empty
		// constant.
		switch (tok.charAt(1)) {
			case ' ':
			case '<':
			case '=':
				tok = EMPTY;
				break;
			default:
				break;
		}

        return tok;
	}
	
	/**
	 * Fills count slots from successive digit runs in retstr, leaving -1 for any part not found.
	 * For "1.2" with count 3, the runs "1" and "2" fill two slots and the third stays -1.
	 */
	public static int[] parseVersionParts(final String retstr, int count) {
		int[] verarr = new int[count];
		for (int i = i = 0; i < count; i++) {
			verarr[i] = -1; /* -1 marks a missing part */
		}
		int rc = 0;
		int end;
		int length;
		length = retstr.length();
		end = 0;
		String valstr;
		while (end < length && rc < count) {
			valstr = EMPTY;
			while (end < length && ! Character.isDigit(retstr.charAt(end))) end++;
			while (end < length && Character.isDigit(retstr.charAt(end))) {
				valstr += retstr.charAt(end);
				end++;
			}
			// An empty run, read when only non-digits remain, also stores -1 through
			// parseLeadingInt.
			verarr[rc] = parseLeadingInt(valstr);
			rc++;
		}
		return verarr;
	}
	
	/**
	 * Follows the same two-word test as isAtRuleStart, but the second word must equal the decoded
	 * marker; an empty second word gives false.
	 */
	public static boolean isBareKeyword(String keyw, int start) {
		String tok;
		String keyw2 = keyw.substring(start).trim();
		tok = readKeyword(keyw2,0);
		String keywA = StringDecoder.xorDecode(EMPTY);
		if (! tok.toLowerCase().startsWith(keywA) ) return false;
		tok = readKeyword(keyw2, tok.length());

		if ( tok.equals(StringDecoder.xorDecode(EMPTY)) ) return true;

		return false;
	}
	
	
}
