/*
 * Holds one answer slot of a coded item: a label, hint and marker cut from a delimited sequence, a
 * key derived from the context's raw text, and the history of attempts. addResult checks each
 * typed value by building a CheckResult from the slot's Context, marker and settings, then appends
 * it. currentValue, isLastComplete, lastResult and toRecord read the latest attempt, while
 * historyView exposes all of them.
 */
package org.garlavio.cache.match;

import java.util.Vector;

import org.garlavio.model.AbstractCodedItem;
import org.garlavio.engine.exec.Builder;
import org.garlavio.core.check.CheckResult;
import org.garlavio.core.answer.Snapshot;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class SourceEntry {
	private String key;
	private String label;
	private String rawText;
	public static final String EMPTY = "";
	private String marker;
	private int order;
	private AbstractCodedItem settings;
	/**
	 * Attempts are kept in the order they were added, and the last one is the current value.
	 */
	private Vector results;
	private Context translator;
	private String hint;

	public String toString() {
		return new StringBuffer(StringDecoder.unscramble("")).append(label)
				.append(StringDecoder.unscramble("")).append(hint).append(
						StringDecoder.unscramble("")).append(marker).append(
						StringDecoder.unscramble("")).append(results.size()).append(
						StringDecoder.unscramble("")).append(currentValue()).append(
						StringDecoder.unscramble("")).append(isLastComplete())
				.toString();
	}

	/**
	 * False when nothing has been entered yet; otherwise, whether the latest attempt was judged
	 * correct.
	 */
	public boolean isLastComplete() {
		if (results.size() == 0)
			return false;
		CheckResult last = (CheckResult) results.lastElement();
		return last.isCorrect();
	}

	public String currentValue() {
		if (results.size() == 0)
			return EMPTY;
		CheckResult last = (CheckResult) results.lastElement();
		return last.getInput();
	}

	public void addResult(String valueText) {
		Builder builder = new Builder(translator, marker, valueText, settings,
				null);
		CheckResult result = builder.build();
		results.addElement(result);
	}

	public boolean hasResult() {
		if (results.size() == 0)
			return false;
		else
			return true;
	}

	public String getKey() {
		return key;
	}

	public Snapshot toRecord() {
		return new Snapshot(order, label, marker, hint, currentValue(),
				isLastComplete(), settings);
	}

	public void printDebug() {
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(label)
				.toString());
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(hint)
				.toString());
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(marker)
				.toString());
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(
				results.size()).toString());
	}

	public final CheckResult lastResult() {
		if (results.size() == 0)
			return null;
		else
			return (CheckResult) results.lastElement();
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Prints each sample string next to its spaceOut form.
	 */
	public static void main(String argv[]) {
		String t[] = { StringDecoder.unscramble(""), StringDecoder.unscramble(""),
				StringDecoder.unscramble(""), StringDecoder.unscramble(""),
				StringDecoder.unscramble(""), StringDecoder.unscramble(""),
				StringDecoder.unscramble("") };
		for (int i = 0, count = t.length; i < count; i++)
			System.out.println(new StringBuffer(String.valueOf(t[i])).append(
					StringDecoder.unscramble("")).append(spaceOut(t[i])).toString());

	}

	/**
	 * A shallow copy is made so that the header built from order and marker, inserted at index 0,
	 * leaves the stored history unchanged. The CheckResult objects themselves are shared.
	 */
	public Vector historyView() {
		Vector result = (Vector) results.clone();
		result.insertElementAt(new StringBuffer(
				StringDecoder.unscramble("")).append(order).append(
				StringDecoder.unscramble("")).append(marker).toString(), 0);
		return result;
	}

	/**
	 * Single-character pieces of the split are wrapped in fixed strings, other pieces are followed
	 * by one, and the joined text's final character is dropped. An empty original is returned
	 * unchanged.
	 */
	private static String spaceOut(String original) {
		if (original.equals(""))
			return original;
		String atoms[] = original.split(StringDecoder.unscramble(""));
		String result = "";
		int i = 0;
		for (int count = atoms.length; i < count; i++) {
			String atom = atoms[i];
			if (1 == atom.length()) {
				result = result + "" + atom + "";
				continue;
			}
			result = result + atom + "";
		}

		result = result.substring(0, result.length() - 1);
		return result;
	}

	public SourceEntry(String sequence, int code,
			AbstractCodedItem codedSentence, Context pt) {
		order = code;
		settings = codedSentence;
		translator = pt;
		// pt must not be null, because its trimmed raw text supplies both rawText and the key.
		rawText = pt.getRaw().trim();
		key = spaceOut(rawText);
		int quote1 = -1;
		// Each delimiter is searched for after the previous one. label, hint and marker are the
		// texts between the first and second, second and third, and third and fourth delimiters.
		quote1 = sequence.indexOf("", quote1 + 1);
		int quote2 = -1;
		quote2 = sequence.indexOf("", quote1 + 1);
		int quote3 = -1;
		quote3 = sequence.indexOf("", quote2 + 1);
		int quote4 = -1;
		quote4 = sequence.indexOf("", quote3 + 1);
		label = sequence.substring(quote1 + 1, quote2);
		if (label.equals(""))
			label = "";
		// The stored label is the raw text, a fixed separator and the extracted label.
		label = rawText + StringDecoder.unscramble("") + label;
		hint = sequence.substring(quote2 + 1, quote3);
		marker = sequence.substring(quote3 + 1, quote4);
		results = new Vector(2, 1);
	}
}
