/*
 * Static helpers that align an exercise's rendered lines with its solution text, turning lines
 * that hold blanks into BlankLine objects, and that query those lines for completeness and for the
 * next blank to answer. splitByAnswers walks the items and the solution text together, consuming
 * text as it goes, compiling each delimited piece with Pattern.compile and using matchPrefix to
 * line up template words with solution words. refreshAnswerText rewrites the working document's
 * tags around the template text. collectChoices renders the pages and gathers the values of every
 * blank.
 */
package org.garlavio.ui.answer;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.document.Document;
import org.garlavio.lookup.WordList;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.lang.text.term.Pattern;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class AnswerUtils {

    public static boolean isComplete(Vector items) {
	// An empty vector, or one without any BlankLine, counts as complete; every item must be an
	// Instruction or the cast fails.
	int count=items.size();
	for (int i = 0; i < count; i++) {
	    Instruction inst = (Instruction)items.elementAt(i);
	    if (inst instanceof BlankLine)
		if (!((BlankLine)inst).isComplete()) {
		    return false;
		}
	}
	return true;
    }

    public static int findTargetIndex(Vector items) {
	// Returns a line number, not a vector index, and -1 when no incomplete blank is found.
	int index = findSmallestIndex(items);
	if (-1 == index)  {
	    index = findFirstIndex(items); //  fall back to first incomplete question
	}
	return index;
    }

    public static Vector collectChoices(Document template) {
	Vector choices = new Vector(5,2);
	Vector pages = new Vector(5,2);
	template.renderPages(pages);

	// Blank values are gathered in line order across all rendered pages.
	Vector x = splitByAnswers(pages, template.getSource().resolvePath());
	int count = x.size();
	for (int i = 0; i < count; i++) {
	    if (x.elementAt(i) instanceof BlankLine) {
		BlankLine line = (BlankLine)x.elementAt(i);
		choices.addAll(line.getBlankValues());
	    }
	}
	return choices;
    }

    public static void main(String[] args) {
	// Builds a small exercise from decoded lines, splits it and dumps each resulting instruction
	// for inspection.
	String key=StringDecoder.xorDecode("");
	Vector v=new Vector(5,2);
	v.addElement(StringDecoder.xorDecode(""));
	v.addElement("");
	v.addElement("");
	v.addElement(StringDecoder.xorDecode(""));
	v.addElement(key);
	v.addElement("");
	v.addElement(StringDecoder.xorDecode(""));
	v.addElement(StringDecoder.xorDecode(""));
	Exercise exercise=new Exercise(v);
	Document template=new Document(exercise);
	Vector items=new Vector(2,2);
	template.renderPages(items);
	String text=template.getSource().resolvePath();
	Vector x=splitByAnswers(items, text);
	refreshAnswerText(template);
	for (int i = 0; i < x.size(); i++) {
	    Instruction it=(Instruction)x.elementAt(i);
	    it.dump();
	}
    }

    private static String matchPrefix(String original, String remain) {
	// Returns the leading part of original that corresponds to the solution fragment remain. The
	// result is empty when either string is blank or the two cannot be aligned, and it is the
	// whole original once every piece of it is consumed.
	remain=remain.trim();
	if (remain.equals("")) {
	    return "";
	}
	String rest=original.trim();
	if (rest.equals("")) {
	    return "";
	}
	// Splits original into pieces and packs the non-empty ones at the front of works; cnt counts
	// the valid entries.
	String macros[]=rest.split(StringDecoder.xorDecode(""));
	String works[]=new String[Array.getLength(macros)];
	int cnt=0;
	for (int i = 0; i<works.length; i++) {
	    if (!macros[i].equals("")) {
		works[cnt]=macros[i];
		cnt++;
	    }
	}
	int numPlus=cnt;
	if (0 == cnt) {
	    return "";
	}
	for (int i = 0; remain.length() > 0 && i < numPlus; i++) {
	    String work = works[i];
	    matched: {
		// When the exact piece sits at the front of remain, it is consumed without tokenizing.
		if (remain.startsWith(work)) {
		    remain=remain.substring(work.length()).trim();
		    break matched;
		}
		// Otherwise one token is taken from remain, expanded if it is a macro, and compared with
		// the piece.
		String nextTok=RuleParser.readToken(remain);
		remain=remain.substring(nextTok.length()).trim();
		if (!remain.startsWith("")) {
		    remain.startsWith("");
		}
		if (nextTok.startsWith("") && 
		    nextTok.endsWith("")) {
		    nextTok=WordList.expandMacro(nextTok);
		}
		if (work.equals(nextTok)) {
		    break matched;
		}
		// When the token is shorter than the piece, the head is matched now and the tail is
		// retried. For example, with piece "ab" and token "a", "a" matches, works[i] becomes "b",
		// and i-- makes the next round retry the same slot.
		if (work.startsWith(nextTok)) {
		    // consume the matched head now, retry the tail in the next round
		    String tail=work.substring(nextTok.length());
		    work=work.substring(0, nextTok.length());
		    works[i]=tail;
		    i--;
		    break matched;
		}
		// When neither string is a prefix of the other, alignment fails and the whole result is
		// empty.
		if (!nextTok.startsWith(work)) {
		    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(nextTok).append(StringDecoder.xorDecode("")).append(work).toString());
		    return "";
		}
		// When the token is longer than the piece, its leftover is matched against the following
		// pieces. The loop steps one past the last piece that fits and then backs off by one.
		nextTok=nextTok.substring(work.length()).trim();
		String ttok=nextTok;
		while (!ttok.equals("")) {
		    i++;
		    work=works[i];
		    if (!nextTok.startsWith(work)) {
			i--;
			work=works[i];
			break;
		    }
		    nextTok=nextTok.substring(work.length()).trim();
		    ttok=nextTok;
		}
	    }
	    // rest loses everything up to the end of the first occurrence of the matched piece.
	    rest=rest.substring(rest.indexOf(work)+work.length()).trim();
	}
	if (rest.equals("")) {
	    return original;
	}
	// Cuts original where the unmatched remainder starts.
	int endIdx=original.indexOf(rest);
	return original.substring(0,endIdx);
    }

    public static void refreshAnswerText(Document template) {
	// Tags of the working copy are rewritten around the template text.
	String text=template.getWorking().getTags();
	String newText="";
	// Empty tags are filled only in one mode; in every other mode nothing changes.
	if (text.equals("")) {
	    if (template.getWorking().getMode().equalsIgnoreCase(StringDecoder.xorDecode(""))) {
		newText=new StringBuffer(StringDecoder.xorDecode("")).append(template.getText()).toString();
		template.getWorking().setTags(newText);
	    }
	    return;
	}
	// The three characters starting at the marker are replaced by decoded text wrapped around the
	// template text.
	int idx=text.indexOf(StringDecoder.xorDecode(""));
	if (idx!=-1) {
	    newText=new StringBuffer(String.valueOf(text.substring(0,idx))).append(StringDecoder.xorDecode("")).append(template.getText()).append(StringDecoder.xorDecode("")).append(text.substring(idx+3)).toString();
	}
	newText=Context.normalize(newText.trim());
	template.getWorking().setTags(newText);
    }

    public static int findSmallestIndex(Vector items) {
	int count=items.size();
	String smallLabel=null;
	int targetIndex = -1;
	for (int i = 0; i < count; i++) {
	    Instruction inst = (Instruction)items.elementAt(i);
	    if (inst instanceof BlankLine) {
		if (!((BlankLine)inst).isComplete()) {
		    String label = ((BlankLine)inst).smallestLabel();
		    // Strict greater-than keeps the earliest line on equal labels; for example, labels b,
		    // a, a pick the line of the first a.
		    if (smallLabel == null || smallLabel.compareTo(label) > 0) {
			smallLabel = label;
			targetIndex = inst.getLineNumber();
		    }
		}
	    }
	}
	return targetIndex;
    }

    public static int findFirstIndex(Vector items) {
	int count=items.size();
	for (int i = 0; i < count; i++) {
	    Instruction inst = (Instruction)items.elementAt(i);
	    if (inst instanceof BlankLine) {
		if (!((BlankLine)inst).isComplete()) {
		    // Returns the first incomplete blank in vector order.
		    return inst.getLineNumber();
		}
	    }
	}
	return -1;
    }

    public static Vector splitByAnswers(Vector items, String text) {
	// Produces one output element per input item, in order. An item whose plain text sits verbatim
	// at the front of the remaining solution text is kept as a clone; any other item becomes a
	// BlankLine. text is consumed from the front, so items must come in solution order.
	Vector parts=new Vector(items.size());
	text=text.trim();
	int cnt = items.size();
	Context defaultContext = null;
	Context currentContext = null;
	for (int i = 0; i < cnt; i++) {
	    Instruction inst = (Instruction)items.elementAt(i);
	    String plainText = inst.getPlainText().trim();
	    if ((text.startsWith(plainText))) {
		text = text.substring(plainText.length()).trim();
		parts.addElement(inst.clone());
		// A matched line with this prefix sets the default context used by later blanks that
		// compile no context of their own.
		if (plainText.startsWith(StringDecoder.xorDecode(""))) {
		    defaultContext = (Context)inst.getContext();
		}
	    } else {
		// first collects the template line: its leading whitespace, then pattern names and aligned
		// template words. mix collects the solution text consumed for this line.
		String exitText=inst.getFullText();
		String theRest=exitText.trim();
		String first=exitText.substring(0, exitText.indexOf(theRest));
		String mix="";
		// idx, endIdx and zeroIdx are three successive delimiter positions: idx..endIdx is a
		// pattern, and endIdx+1..zeroIdx is the solution text that follows it.
		int idx=text.indexOf("",0);
		if (idx!=-1) {
		    while (idx<plainText.length()) {
			currentContext=null;
			int endIdx=text.indexOf("",idx+1);
			// A missing delimiter prints a diagnostic and stops splitting this line.
			if (-1==endIdx) {
			    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(plainText).append(StringDecoder.xorDecode("")).append(text).toString());
			    break;
			}
			int zeroIdx=text.indexOf("",endIdx+1);
			if (-1==zeroIdx) {
			    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(plainText).append(StringDecoder.xorDecode("")).append(text).toString());
			    break;
			}
			// When the text after the pattern equals all of the remaining plain text, the whole
			// line is taken at once and the loop ends.
			if (text.substring(endIdx+1, zeroIdx).trim().equals(plainText)) { // extreme case
			    String piece=text.substring(idx,endIdx+1).trim();
			    currentContext = Pattern.compile(piece);
			    String contName=currentContext.getName();
			    first=new StringBuffer(String.valueOf(first)).append(contName).append(theRest).append("").append(text.substring(endIdx+1, zeroIdx+1)).toString();
			    theRest="";
			    plainText="";
			    mix=new StringBuffer(String.valueOf(mix)).append(text.substring(0, zeroIdx+1)).toString();
			    text=text.substring(zeroIdx+1).trim();
			    break;
			}
			// Solution text before the pattern is aligned with template words first, shortening
			// theRest and plainText.
			if (idx>0) {
			    String pref=text.substring(0,idx);
			    pref=matchPrefix(theRest, pref);
			    first=new StringBuffer(String.valueOf(first)).append(pref).toString();
			    theRest=theRest.substring(pref.length());
			    plainText=plainText.substring(idx).trim();
			}
			String piece=text.substring(idx,endIdx+1).trim();
			currentContext = Pattern.compile(piece);
			String contName=currentContext.getName();
			first=new StringBuffer(String.valueOf(first)).append(contName).toString();
			String pref=text.substring(endIdx+1, zeroIdx);
			pref=matchPrefix(theRest, pref);
			first=new StringBuffer(String.valueOf(first)).append(pref).append("").toString();
			first=new StringBuffer(String.valueOf(first)).append(text.substring(endIdx+1, zeroIdx+1)).toString();
			theRest=theRest.substring(pref.length());
			// plainText drops as many characters as the segment between endIdx and zeroIdx holds.
			plainText=plainText.substring(zeroIdx-endIdx-1).trim();
			mix=new StringBuffer(String.valueOf(mix)).append(text.substring(0, zeroIdx+1)).toString();
			text=text.substring(zeroIdx+1).trim();
			// Loops again only while plain text remains and another pattern follows.
			if (!plainText.equals("")) {
			    idx=text.indexOf("",0);
			    if (idx!=-1) {
				continue;
			    }
			}
			break;
		    }
		    // Whatever template text and plain text is left is appended unchanged.
		    first=new StringBuffer(String.valueOf(first)).append(theRest).toString();
		    mix=new StringBuffer(String.valueOf(mix)).append(plainText).toString();
		    text=text.substring(plainText.length()).trim();
		    // With no compiled pattern, or a pattern whose name is blank once its first and last
		    // characters are stripped, the blank falls back to the default context.
		    if (null==currentContext) {
			currentContext=defaultContext;
		    } else {
			String conName=currentContext.getName();
			if (conName.startsWith("") &&
			    conName.endsWith("")) {
			    conName=conName.substring(1,conName.length()-1).trim();
			    if (conName.equals("")) {
				currentContext=defaultContext;
			    }
			}
		    }
		    parts.addElement(new BlankLine(first, mix, inst.getLineNumber(), inst.getContext(), inst.getKind(), currentContext));
		} else {
		    // With no delimiter in the text, prints a diagnostic, skips the line's length of text
		    // and keeps the item as a clone.
		    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(plainText).append(StringDecoder.xorDecode("")).append(text).toString());
		    text = text.substring(plainText.length()).trim();
		    parts.addElement(inst.clone());
		}
	    }
	}
	return parts;
    }
}
