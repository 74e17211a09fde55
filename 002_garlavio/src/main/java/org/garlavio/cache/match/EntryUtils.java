/*
 * Aligns a learner's answer text against a sequence of CodeNode entries. Each entry that does not
 * match by label becomes a RichTextLine, which records the text it absorbed and the Pattern or
 * Context it ends on. gatherCandidates runs an ExpressionProcessor to collect entries, passes them
 * with the stripped original text to matchEntries, and flattens the answers of the resulting
 * lines. diffPrefix aligns the words of an entry's content with pieces of the answer. The index
 * helpers pick the next unfilled RichTextLine, and refreshText rewrites the model input's
 * instruction from the joined labels.
 */
package org.garlavio.cache.match;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.ui.WordLists;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.lang.text.term.Pattern;

import unnamed.StringDecoder;

public class EntryUtils {
	/**
	 * Only RichTextLine elements count and other nodes are skipped, so an empty vector, or one
	 * with no RichTextLine, yields true.
	 */
	public static boolean allResolved(Vector items) {
		for (int i1 = 0, i$ = items.size(); i1 < i$; i1++) {
			CodeNode item;
			if (!((item = (CodeNode) items.elementAt(i1)) instanceof RichTextLine)
					|| ((RichTextLine) item).allFilled())
				continue;
			return false;
		}

		return true;
	}

	public static int findFirstPendingIndex(Vector results) {
		for (int i = 0, count = results.size(); i < count; i++) {
			CodeNode result;
			if ((result = (CodeNode) results.elementAt(i)) instanceof RichTextLine
					&& !((RichTextLine) result).allFilled())
				return result.getIndex();
		}

		return -1;
	}

	public static int findIndex(Vector results) {
		int index;
		if (-1 == (index = findSmallestPendingIndex(results)))
			index = findFirstPendingIndex(results);
		return index;
	}

	/**
	 * Only RichTextLines contribute, so entries matched by label add no answers.
	 */
	public static Vector gatherCandidates(ExpressionProcessor model) {
		Vector results = new Vector(5, 2);
		Vector entries = new Vector(5, 2);
		model.runWithEntries(entries);
		String raw = model.getOriginal().stripPrefix();

		Vector matched = matchEntries(entries, raw);
		for (int i = 0, count = matched.size(); i < count; i++) {
			if (matched.elementAt(i) instanceof RichTextLine) {
				RichTextLine rtl = (RichTextLine) matched.elementAt(i);
				results.addAll(rtl.getAnswers());
			}
		}

		return results;
	}

	/**
	 * Among the unfilled lines, picks the one whose shortestAnswer sorts first by
	 * String.compareTo. The order is therefore lexicographic, not by length, and a tie keeps the
	 * earlier line because the comparison is strict. Returns -1 when no line is pending.
	 */
	public static int findSmallestPendingIndex(Vector results) {
		String buffer = null;
		int index = -1;
		for (int i = 0, count = results.size(); i < count; i++) {
			CodeNode result;
			if ((result = (CodeNode) results.elementAt(i)) instanceof RichTextLine
					&& !((RichTextLine) result).allFilled()) {
				String blank = ((RichTextLine) result).shortestAnswer();
				if (buffer == null || buffer.compareTo(blank) > 0) {
					buffer = blank;
					index = result.getIndex();
				}
			}
		}

		return index;
	}

	public static void main(String argv[]) {
		String filler = "";
		filler = StringDecoder.unscramble(filler);
		Vector data = new Vector(5, 2);
		data.addElement(StringDecoder.unscramble(""));
		data.addElement("");
		data.addElement("");
		data.addElement(StringDecoder.unscramble(""));
		data.addElement(filler);
		data.addElement("");
		data.addElement(StringDecoder.unscramble(""));
		data.addElement(StringDecoder.unscramble(""));
		Item item = new Item(data);
		ExpressionProcessor model = new ExpressionProcessor(item);
		Vector entries = new Vector(2, 2);
		model.runWithEntries(entries);
		String raw = model.getOriginal().stripPrefix();

		Vector matched = matchEntries(entries, raw);
		refreshText(model);
		for (int i = 0; i < matched.size(); i++) {
			CodeNode element = (CodeNode) matched.elementAt(i);
			element.dump();
		}
	}

	/**
	 * Yields exactly one node per entry, in entry order. An entry becomes a clone when the
	 * remaining answer starts with its label; otherwise it becomes a clone or a RichTextLine built
	 * from its raw text. answer shrinks from the front as each entry consumes its part. ctx keeps
	 * the context of the latest label-matched entry whose label has a fixed prefix, and it serves
	 * as the ending of later lines that have no pattern.
	 */
	public static Vector matchEntries(Vector results, String raw) {
		Vector tokens = new Vector(results.size());
		raw = raw.trim();
		String answer = raw;
		Context ctx = null;
		// kept across entries: an entry whose loop is skipped reuses the last one
		Context terminal = null;
		for (int i = 0, tag = results.size(); i < tag; i++) {
			CodeNode result = (CodeNode) results.elementAt(i);
			String label = result.getLabel().trim();
			if (answer.startsWith(label)) {
				answer = answer.substring(label.length()).trim();
				tokens.addElement(result.clone());
				if (label.startsWith(StringDecoder.unscramble("")))
					ctx = (Context) result.getContext();
			} else {
				String rawText = result.getRawText();
				String content = rawText.trim();
				// matched starts as the raw text's leading whitespace, which is the part before
				// its trimmed content.
				String matched = rawText.substring(0,
						rawText.indexOf(content));
				String consumed = "";
				int index;
				if (-1 == (index = answer.indexOf("", 0))) {
					System.out.println(new StringBuffer(StringDecoder
							.unscramble(""))
							.append(label)
							.append(StringDecoder.unscramble("")).append(
									answer).toString());
					// With no marked span, label-length characters are still cut from the front of
					// the answer, and the entry is kept as a plain clone.
					answer = answer.substring(label.length()).trim();
					tokens.addElement(result.clone());
				} else {
					// Each pass handles one marked span. index is where it starts, end closes the
					// part compiled as a Pattern, and close ends the text that follows, which
					// stands for words of the label.
					while (index < label.length()) {
						terminal = null;
						int end = answer.indexOf("", index + 1);
						if (-1 == end) {
							System.out.println(new StringBuffer(StringDecoder
									.unscramble("")).append(label).append(
									StringDecoder.unscramble("")).append(answer)
									.toString());
							break;
						}
						int close = answer.indexOf("", end + 1);
						if (-1 == close) {
							System.out.println(new StringBuffer(StringDecoder
									.unscramble("")).append(label).append(
									StringDecoder.unscramble("")).append(answer)
									.toString());
							break;
						}
						String appendix = answer.substring(end + 1, close)
								.trim();
						// When the text after the span is the whole remaining label, this span
						// ends the entry: its pattern becomes terminal, and content and label are
						// cleared at once.
						if (appendix.equals(label)) {
							String surrogate = answer.substring(index,
									end + 1).trim();
							terminal = Pattern.compile(surrogate);
							matched = matched + terminal.getText() + content
									+ "" + answer.substring(end + 1, close + 1);
							content = "";
							label = "";
							consumed += answer.substring(0, close + 1);
							answer = answer.substring(close + 1).trim();
							break;
						}
						// Text before the span is aligned word by word with content through
						// diffPrefix and moved into matched, and the label is cut past the same
						// index.
						if (index > 0) {
							String s = answer.substring(0, index);
							String space = diffPrefix(content, s);
							matched += space;
							content = content.substring(space.length());
							label = label.substring(index).trim();
						}
						String match = answer.substring(index, end + 1).trim();
						terminal = Pattern.compile(match);
						matched = matched + terminal.getText();
						String s = answer.substring(end + 1, close);
						String space = diffPrefix(content, s);
						matched = matched + space + "";
						matched += answer.substring(end + 1, close + 1);
						content = content.substring(space.length());
						// The label loses as many characters as lie between end and close, that is
						// close - end - 1; for end 4 and close 9 that is 4.
						label = label.substring(close - end - 1).trim();
						consumed += answer.substring(0, close + 1);
						answer = answer.substring(close + 1).trim();
						if (label.equals(""))
							break;
						if (-1 == (index = answer.indexOf("", 0)))
							break;
					}

					// Content that was not aligned is appended unchanged, and any label left over
					// counts as consumed and is cut from the answer.
					matched += content;
					consumed += label;
					answer = answer.substring(label.length()).trim();
					// If there is no span pattern, or its text is blank once the first and last
					// characters are removed, the line ends on ctx instead.
					if (null == terminal)
						terminal = ctx;
					else {
						String text = terminal.getText();
						if (text.startsWith("") && text.endsWith("")) {
							text = text.substring(1, text.length() - 1).trim();
							if (text.equals(""))
								terminal = ctx;
						}
					}
					tokens.addElement(new RichTextLine(matched, consumed,
							result.getIndex(), result.getContext(), result
									.getKey(), terminal));
				}
			}
		}

		return tokens;
	}

	/**
	 * With an empty instruction, one is set only when the title matches a fixed word ignoring
	 * case, and the method returns without normalizing.
	 */
	public static void refreshText(ExpressionProcessor model) {
		String text = model.getInput().getInstruction();

		String result = "";

		if (text.equals("")) {
			if (model.getInput().getTitle()
					.equalsIgnoreCase(StringDecoder.unscramble(""))) {
				result = new StringBuffer(StringDecoder.unscramble(""))
						.append(model.joinLabels()).toString();
				model.getInput().setInstruction(result);
			}
			return;
		}
		int pos;
		// The three characters at the marker are replaced by the joined labels set between two
		// fixed strings.
		if (-1 != (pos = text.indexOf(StringDecoder.unscramble("")))) {
			result = new StringBuffer(String.valueOf(text.substring(0,
					pos))).append(StringDecoder.unscramble("")).append(
					model.joinLabels()).append(StringDecoder.unscramble("")).append(
					text.substring(pos + 3)).toString();
		}
		result = Context.normalize(result.trim());
		model.getInput().setInstruction(result);
	}

	// Returns the leading part of text that corresponds to the words of input.
	private static String diffPrefix(String text, String input) {
		input = input.trim();
		if (input.equals(""))
			return "";
		String rest = text.trim();
		if (rest.equals(""))
			return "";
		// Empty pieces from the split are dropped, so the words are packed at the front of bits
		// and filled counts them.
		String s[] = rest.split(StringDecoder.unscramble(""));
		int count = Array.getLength(s);
		String bits[] = new String[count];
		int filled = 0;
		for (int i = 0; i < count; i++)
			if (!s[i].equals("")) {
				bits[filled] = s[i];
				filled++;
			}

		count = filled;
		if (filled == 0)
			return "";
		int index = 0;
		// Walks the words while input remains. For words the, big, dog, runs and input "the big",
		// both words are consumed, rest becomes "dog runs", and the method returns "the big ".
		for (; input.length() > 0 && index < count; index++) {
			String atom = bits[index];
			skip: {
				if (!input.startsWith(atom)) {
					String target = StringUtils.firstToken(input);
					input = input.substring(target.length()).trim();
					if (!input.startsWith(""))
						input.startsWith("");
					if (target.startsWith("") && target.endsWith(""))
						target = WordLists.resolveToken(target);
					// A word equal to the token matches outright, while a mismatch in both
					// directions prints a message and yields an empty prefix.
					if (!atom.equals(target)) {
						if (!atom.startsWith(target)) {
							if (!target.startsWith(atom)) {
								System.out.println(new StringBuffer(StringDecoder
										.unscramble("")).append(target).append(
										StringDecoder.unscramble("")).append(atom)
										.toString());
								return "";
							}
							// the token spans several words: consume them in turn
							String left = target = target.substring(atom.length()).trim();
							while (true) {
								if (left.equals(""))
									break skip;
								index++;
								atom = bits[index];
								if (!target.startsWith(atom))
									break;
								target = target.substring(atom.length()).trim();
								left = target;
							}
							// The loop stopped at a word the token does not start with, so it
							// steps back to the last word consumed. rest is then moved past that
							// word, which also passes the earlier ones.
							index--;
							atom = bits[index];
						} else {
							// the token covers only the start of the word: retry with the rest
							String tail = atom.substring(target.length());
							atom = atom.substring(0, target.length());
							bits[index] = tail;
							// For the word football and the token foot, atom becomes foot and bits
							// keeps ball at this index. Stepping back makes the next pass revisit
							// ball.
							index--;
						}
					}
				} else {
					input = input.substring(atom.length()).trim();
				}
			}
			// rest is cut just past the first occurrence of the current word, so it holds the text
			// not yet aligned.
			rest = rest.substring(rest.indexOf(atom) + atom.length()).trim();
		}

		// If every word was aligned, the whole text is returned; otherwise the part before the
		// first occurrence of the unaligned remainder is returned.
		if (rest.equals(""))
			return text;
		return text.substring(0, text.indexOf(rest));
	}
}
