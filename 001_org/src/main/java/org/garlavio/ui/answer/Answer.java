/*
 * Holds one blank of an exercise: it parses a delimited entry string into a key, answer text and
 * expected value, and records each submitted response as a Result built by LineResolver. Responses
 * pile up in order in a Vector, and the display, correctness, text and history accessors all read
 * the most recent one. The Context given to the constructor supplies the source text that is
 * trimmed, normalized with collapseTokens and put in front of the key.
 */
package org.garlavio.ui.answer;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.codegen.node.LineResolver;
import org.garlavio.app.model.AnswerView;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class Answer {

    private String normalized;
    private Symbols format;
    private String key;
    private String expected;
    private String answerText;
    private Context source;
    private int index;
    private String rawText;
    public static final String EMPTY = "";
    /**
     * Every Result submitted so far, oldest first; nothing removes entries, so the last element is
     * always the current answer.
     */
    private Vector responses;

    public void addResponse(String response) {
	// Grades the response against the expected value in this answer's own context and format; the
	// Result is appended, so earlier attempts stay in the history.
	LineResolver resolver =
	    new LineResolver(source, expected, response, format, null);
	Result result = resolver.getResult();
	responses.addElement(result);
    }

    public String getNormalized() {
	return normalized;
    }

    private static String collapseTokens(String text) {
	if (text.equals("")) return text;
	String tokens[] = text.split(StringDecoder.xorDecode(""));
	String ret = "";
	int len=Array.getLength(tokens);
	for (int i=0; i<len; i++) {
	    String t=tokens[i];
	    if (1==t.length()) {
		ret=new StringBuffer(String.valueOf(ret)).append("").append(t).append("").toString();
	    } else {
		ret=new StringBuffer(String.valueOf(ret)).append(t).append("").toString();
	    }
	}
	// Drops the final character of the joined tokens before returning.
	int endIdx=ret.length()-1;
	ret=ret.substring(0,endIdx);
	return ret;
    }

    public Answer(String entry, int n, Symbols rep, Context con) {
	index = n; //answer no
	format = rep;
	source = con;
	rawText = source.getSourceText().trim();
	normalized = collapseTokens(rawText);

	// Positions of four successive delimiters; the three fields between them are key, answer text
	// and expected value, in that order. Each search starts just after the previous hit, so the
	// delimiters must appear in that sequence.
	int q1=entry.indexOf("",0);
	int q2=entry.indexOf("",q1+1);
	int q3=entry.indexOf("",q2+1);
	int q4=entry.indexOf("",q3+1);

	key = entry.substring(q1+1,q2);
	if (key.equals("")) {
	    key = "";
	}
	// The key shown to the user is the trimmed source text, a decoded separator, then the parsed
	// key.
	key = new StringBuffer(String.valueOf(rawText)).append(StringDecoder.xorDecode("")).append(key).toString();
	answerText = entry.substring(q2+1,q3);

	expected = entry.substring(q3+1,q4);
	// Starts with room for two responses and grows one slot at a time.
	responses = new Vector(2,1);
    }

    public String toString() {
	return new StringBuffer(StringDecoder.xorDecode("")).append(key).append(StringDecoder.xorDecode("")).append(answerText).append(StringDecoder.xorDecode("")).append(expected).append(StringDecoder.xorDecode("")).append(responses.size()).append(StringDecoder.xorDecode("")).append(getLastResponseText()).append(StringDecoder.xorDecode("")).append(isLastCorrect()).toString();
    }

    public AnswerView toDisplay() {
	AnswerView ans = new AnswerView(index,
					key, expected,
					answerText,
					getLastResponseText(),
					isLastCorrect(),
					format);
	return ans;
    }

    public boolean hasResponses() {
	if (responses.size()==0) {
	    return false;
	}
	return true;
    }

    public boolean isLastCorrect() {
	// With no responses the answer counts as not correct, instead of lastElement() throwing on an
	// empty Vector.
	if (responses.size()==0) {
	    return false;
	}
	return ((Result)responses.lastElement()).isCorrect();
    }

    public void printSummary() {
	System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(key).toString());
	System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(answerText).toString());
	System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(expected).toString());
	System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(responses.size()).toString());
    }

    public String getLastResponseText() {
	if (responses.size()==0) {
	    return "";
	}
	return ((Result)responses.lastElement()).getResponse();
    }

    public final Result lastResponse() {
	// Returns null, not an exception, while nothing has been submitted; callers must check.
	if (0 == responses.size()) {
	    return null;
	}
	return (Result)responses.lastElement();
    }


    public static void main(String[] args) {
	String s[] = {
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode(""),
	    StringDecoder.xorDecode("")
	};
	for (int i = 0; i < s.length; i++) {
	    System.out.println(new StringBuffer(String.valueOf(s[i])).append(StringDecoder.xorDecode("")).append(collapseTokens(s[i])).toString());
	}
    }

    public Vector getHistory() {
	// The clone is a separate Vector sharing the same Result objects, so inserting the header
	// leaves responses unchanged. Element 0 is a String built from index and expected; every later
	// element is a Result.
	Vector history = (Vector)responses.clone();
	String header = new StringBuffer(StringDecoder.xorDecode("")).append(index).append(StringDecoder.xorDecode("")).append(expected).toString();
	history.insertElementAt(header, 0);
	return history;
    }

    public String getKey() {
	return key;
    }

}
