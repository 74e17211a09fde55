/*
 * Scores rule nodes against groups of messages and keeps the resulting candidates. The constructor
 * loads rules through a ReferenceScanner and creates the resolver and filter, which the other
 * methods cast back to ValueResolver and ExpectationChecker. recordStep must feed the resolver the
 * current groups before evaluate checks a node's conditions, weighs it and builds its Candidate.
 * load then orders the results and cleanup drops weak ones.
 */
package org.garlavio.parsing;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.report.message.Message;
import org.garlavio.parse.Item;
import org.garlavio.parse.Node;
import org.garlavio.parse.Processor;
import org.garlavio.parse.TextUtil;
import unnamed.StringDecoder;

public class Matcher extends Processor {

	public static final double THRESHOLD = 0.01;
	public static final char VAR_PREFIX = '$';

	/**
	 * Walks backwards so that removals do not shift elements not yet checked. A score of exactly
	 * 0.01 is removed as well.
	 */
	public void cleanup(Vector vect) {
		for (int bx = vect.size() - 1; bx >= 0; bx--) {
			if (((Candidate) vect.elementAt(bx)).getScore() <= THRESHOLD) {
				vect.removeElementAt(bx);
			}
		}
	}

	public void recordStep(int depth, Vector vect, Vector sect, String prefix,
			int step, int countvect, int countsect) {
		((ValueResolver) resolver).configure(depth, vect, sect, prefix, step,
				countvect, countsect);
	}

	/**
	 * A bubble sort first puts the candidates in ascending score order. A second pass swaps a
	 * neighbouring pair when the left one's score equals the score at position px and its rank is
	 * lower, which moves higher ranks earlier.
	 */
	public void load(Vector result) {
		for (int px = result.size() - 1; px >= 0; px--) {
			for (int ix = 0; ix < px; ix++) {
				if (((Candidate) result.elementAt(ix)).getScore() > ((Candidate) result
						.elementAt(ix + 1)).getScore()) {
					Item tmp = (Item) result.elementAt(ix);
					result.setElementAt((Item) result.elementAt(ix + 1), ix);
					result.setElementAt(tmp, ix + 1);
				}
			}
		}
		for (int px = result.size() - 1; px >= 0; px--) {
			double thresh = ((Candidate) result.elementAt(px)).getScore();
			for (int ix = 0; ix < px; ix++) {
				if (thresh == ((Candidate) result.elementAt(ix)).getScore()) {
					if (((Candidate) result.elementAt(ix)).getRank() < ((Candidate) result
							.elementAt(ix + 1)).getRank()) {
						Item tmp = (Item) result.elementAt(ix);
						result.setElementAt(result.elementAt(ix + 1), ix);
						result.setElementAt(tmp, ix + 1);
					}
				}
			}
		}
	}

	public static void main(String[] args) {

	}

	public Matcher(String fname, Vector rules) {
		registry = new ReferenceScanner(fname, rules);
		System.out.println(StringDecoder.xorDecode("") + registry.size() + StringDecoder.xorDecode(""));
		resolver = new ValueResolver();
		filter = new ExpectationChecker();
	}

	/**
	 * Returns false only when matchesAll fails, locals starts with a message other than
	 * Message.NONE, and localf is not empty. Every other case appends one fixed candidate (index
	 * 1, column KIND_TOP, score 1.0, rank 500) and returns true.
	 */
	public boolean expandChoices(Vector localf, Vector locals, Vector accum) {
		if (TextUtil.matchesAll(locals, localf)) {
			accum.addElement(new Candidate(1, Settings.KIND_TOP, 1.0,
					500, StringDecoder.xorDecode("")));
			return true;
		}
		if ((!locals.isEmpty() && locals
				.elementAt(0) != Message.NONE)
				|| !localf.isEmpty()) {
			if ((!locals.isEmpty() && locals
					.elementAt(0) != Message.NONE)
					|| localf.isEmpty()) {
				if (localf.isEmpty()) {
					accum.addElement(new Candidate(1, Settings.KIND_TOP, 1.0,
							500, StringDecoder.xorDecode("")));
					return true;
				}
				return false;
			}
			accum.addElement(new Candidate(1, Settings.KIND_TOP, 1.0,
					500, StringDecoder.xorDecode("")));
			return true;
		}
		accum.addElement(new Candidate(1, Settings.KIND_TOP, 1.0,
				500, StringDecoder.xorDecode("")));
		return true;
	}

	private String expandTemplate(String text) {
		String result = "";
		StringTokenizer st;
		text = text.trim();
		st = new StringTokenizer(text, StringDecoder.xorDecode(""));
		while (st.hasMoreTokens()) {
			String tmp = st.nextToken();
			// tokens starting with the variable prefix are replaced by their resolved value
			if (tmp.charAt(0) != VAR_PREFIX) {
				result = result + tmp + StringDecoder.xorDecode("");
			} else {
				result = result
						+ resolver.resolve(tmp.substring(1)).toString()
						+ StringDecoder.xorDecode("");
			}
		}
		return result.trim();
	}

	/**
	 * Each clause of the node's prefix must read left operand, relation, right operand. Both
	 * operands go through the resolver, and the first clause the filter rejects makes the result
	 * false. A prefix with no clauses passes.
	 */
	public boolean matchesAll(Node node, Vector vect, Vector sect, Item item) {
		String text = node.getPrefix();
		StringTokenizer st = new StringTokenizer(text, "");
		while (st.hasMoreTokens()) {
			String tmp = st.nextToken();
			StringTokenizer st2 = new StringTokenizer(tmp, StringDecoder.xorDecode(""));
			Object lop = ((ValueResolver) resolver).resolve(st2.nextToken());
			String rel = st2.nextToken();
			Object rop = ((ValueResolver) resolver).resolve(st2.nextToken());
			if (!((ExpectationChecker) filter).accept(lop, rel, rop, item))
				return false;
		}
		return true;
	}

	/**
	 * Nothing is added when a condition fails. Otherwise the candidate gets its weight as its
	 * score, a rank from Settings.computeScore based on its selected flag, and its text prefixed
	 * with the node's expanded name2 template.
	 */
	public boolean evaluate(Node node, Vector vect, Vector sect,
			Vector accum) {
		Candidate item = new Candidate(node, ((Settings) node).getLevel(),
				((Settings) node).getCount());
		if (!matchesAll(node, sect, vect, item))
			return false;
		double score = computeWeight(node, sect, vect, item);
		item.setScore(score);
		int rank = ((Settings) node).computeScore(item.isSelected());
		item.setRank(rank);
		item.prependText(expandTemplate(((Settings) node).getName2()));
		accum.addElement(item);
		return true;
	}

	/**
	 * Without a remainder the weight is 1.0. With one, the rule is always evaluated, but only mode
	 * KIND_FIRST turns its count into a share of sect (3 of 4 gives 0.75); any other mode returns
	 * 1.0.
	 */
	public double computeWeight(Node node, Vector vect, Vector sect,
			Candidate item) {
		double score = 0.0;
		if (node.getRemainder() != null) {
			score = ((double) evaluateRule(node.getRemainder(), vect, sect,
					item) / sect.size());
		}
		if (((Settings) node).getMode() != Settings.KIND_FIRST
				&& node.getRemainder() != null) {
			return 1.0;
		}
		return node.getRemainder() != null ? score : 1.0;
	}

	/**
	 * The remainder's first token slices sect and its second token slices vect. The compared count
	 * is stored in the resolver only when sect is not empty.
	 */
	private int evaluateRule(String rem, Vector vect, Vector sect, Candidate item) {
		StringTokenizer st = new StringTokenizer(rem, "");
		Vector sectSlice = ((ValueResolver) resolver).applySlices(sect, st.nextToken());
		Vector vectSlice = ((ValueResolver) resolver).applySlices(vect, st.nextToken());
		if (sect.isEmpty()) {
			int count = ((ExpectationChecker) filter).compare(sectSlice, vectSlice,
					item);
			return count;
		}
		int count = ((ExpectationChecker) filter).compare(sectSlice, vectSlice,
				item);
		((ValueResolver) resolver).setCount(count);
		return count;
	}

}
