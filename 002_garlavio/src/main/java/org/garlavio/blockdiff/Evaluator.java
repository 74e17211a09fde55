/*
 * Runs a problem's rules against two output lists. For each rule, tryApply checks the rule's
 * conditions through the ExpectationChecker, scores the result with computeWeight, ranks it and
 * builds its message, which uses the values set by storeResult. collectStart orders the results,
 * collectEnd drops low scores, and checkEmpty handles output lists that leave nothing to compare.
 * The casts in these methods rely on the constructor installing a TemplateEvaluator and an
 * ExpectationChecker, and on every rule being a BlockNode.
 */
package org.garlavio.blockdiff;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.checker.symbol.Symbol;
import org.garlavio.morph.Applier;
import org.garlavio.morph.PhraseUtils;
import org.garlavio.morph.Record;
import org.garlavio.morph.Rule;

import unnamed.StringDecoder;

/**
 * Applies the rules of a problem to the output of a block: each rule whose
 * conditions hold on the two output lists gives an Evaluation, scored by how
 * well the student's output matches the reference.
 */
public class Evaluator extends Applier {

	public static final double THRESHOLD = 0.01;
	public static final char VAR_PREFIX = '$';

	public Evaluator(String problem, Vector files) {
		lexicon = new IncludeGraph(problem, files);
		System.out.println(StringDecoder.unscramble("") + lexicon.unitCount() + StringDecoder.unscramble(""));
		processor = new TemplateEvaluator();
		matcher = new ExpectationChecker();
	}

	/** sets the values the rules' templates refer to for the next pair of lines */
	public void storeResult(int level, Vector ifValues, Vector elseValues, String mode,
			int line, int elseCount, int ifCount) {
		((TemplateEvaluator) processor).configure(level, ifValues, elseValues, mode, line,
				elseCount, ifCount);
	}

	/** sorts the evaluations by score, equal scores by rank */
	public void collectStart(Vector results) {
		// The first pass is a bubble sort that swaps neighbours when the left score is larger, so
		// scores end up in ascending order.
		for (int last = results.size() - 1; last >= 0; last--) {
			for (int i = 0; i < last; i++) {
				if (((Evaluation) results.elementAt(i)).getScore() > ((Evaluation) results
						.elementAt(i + 1)).getScore()) {
					Record swap = (Record) results.elementAt(i);
					results.setElementAt((Record) results.elementAt(i + 1), i);
					results.setElementAt(swap, i + 1);
				}
			}
		}
		// The second pass looks at neighbours whose left score equals the score at position last,
		// and swaps them when the left rank is lower, so the higher rank moves toward the front.
		for (int last = results.size() - 1; last >= 0; last--) {
			double score = ((Evaluation) results.elementAt(last)).getScore();
			for (int i = 0; i < last; i++) {
				if (score == ((Evaluation) results.elementAt(i)).getScore()) {
					if (((Evaluation) results.elementAt(i)).getRank() < ((Evaluation) results
							.elementAt(i + 1)).getRank()) {
						Record swap = (Record) results.elementAt(i);
						results.setElementAt(results.elementAt(i + 1), i);
						results.setElementAt(swap, i + 1);
					}
				}
			}
		}
	}

	/** drops the evaluations whose score is at most the threshold */
	public void collectEnd(Vector results) {
		// Walking backward lets removeElementAt shift only indexes that have already been visited.
		// A score of exactly 0.01 is dropped.
		for (int i = results.size() - 1; i >= 0; i--) {
			if (((Evaluation) results.elementAt(i)).getScore() <= THRESHOLD) {
				results.removeElementAt(i);
			}
		}
	}

	/**
	 * Where the block's outputs leave nothing to compare, adds the evaluation
	 * for that case and returns true.
	 */
	public boolean checkEmpty(Vector elseValues, Vector ifValues, Vector results) {
		// When the if-side output is empty or starts with Symbol.EMPTY, or when the else side is
		// empty, a fixed evaluation with score 1.0 and rank 500 is added and the method returns
		// true. It returns false only when the if side starts with a real value and the else side
		// has values.
		if (PhraseUtils.sameTokens(ifValues, elseValues)) {
			results.addElement(new Evaluation(1, BlockNode.kindCase, 1.0,
					500, StringDecoder.unscramble("")));
			return true;
		}
		if ((!ifValues.isEmpty() && ifValues
				.elementAt(0) != Symbol.EMPTY)
				|| !elseValues.isEmpty()) {
			if ((!ifValues.isEmpty() && ifValues
					.elementAt(0) != Symbol.EMPTY)
					|| elseValues.isEmpty()) {
				if (elseValues.isEmpty()) {
					results.addElement(new Evaluation(1, BlockNode.kindCase, 1.0,
							500, StringDecoder.unscramble("")));
					return true;
				}
				return false;
			}
			results.addElement(new Evaluation(1, BlockNode.kindCase, 1.0,
					500, StringDecoder.unscramble("")));
			return true;
		}
		results.addElement(new Evaluation(1, BlockNode.kindCase, 1.0,
				500, StringDecoder.unscramble("")));
		return true;
	}

	/** the rule's message with each $name replaced by the value it names */
	private String expandTemplate(String text) {
		String result = "";
		StringTokenizer words;
		text = text.trim();
		words = new StringTokenizer(text, StringDecoder.unscramble(""));
		while (words.hasMoreTokens()) {
			String word = words.nextToken();
			// Each word starting with the prefix is looked up in the processor without the prefix,
			// for example $n is looked up as n. A separator follows every word, and the trim below
			// removes the last one.
			if (word.charAt(0) != VAR_PREFIX) {
				result = result + word + StringDecoder.unscramble("");
			} else {
				result = result
						+ processor.convert(word.substring(1)).toString()
						+ StringDecoder.unscramble("");
			}
		}
		return result.trim();
	}

	/** whether every condition of the rule holds */
	public boolean conditionsHold(Rule rule, Vector start, Vector end, Evaluation evaluation) {
		String text = rule.getPrefix();
		StringTokenizer conditions = new StringTokenizer(text, "");
		while (conditions.hasMoreTokens()) {
			String condition = conditions.nextToken();
			StringTokenizer parts = new StringTokenizer(condition, StringDecoder.unscramble(""));
			// Each condition must split into at least three parts, operand, relation and operand,
			// or nextToken throws NoSuchElementException. A prefix with no conditions counts as
			// holding.
			Object first = processor.convert(parts.nextToken());
			String relation = parts.nextToken();
			Object second = processor.convert(parts.nextToken());
			if (!matcher.matches(first, relation, second, evaluation))
				return false;
		}
		return true;
	}

	public boolean tryApply(Rule rule, Vector start, Vector end, Vector results) {
		Evaluation evaluation = new Evaluation(rule, ((BlockNode) rule).getKind(),
				((BlockNode) rule).getBaseValue());
		// The condition check receives end and start in that order.
		if (!conditionsHold(rule, end, start, evaluation))
			return false;
		// The score comes before the rank because the comparison inside computeWeight may mark the
		// evaluation inactive, and computeScore reads isActive.
		double score = computeWeight(rule, end, start, evaluation);
		evaluation.setScore(score);
		int rank = ((BlockNode) rule).computeScore(evaluation.isActive());
		evaluation.setRank(rank);
		// The expanded rule message goes in front of any comparison note that compare has already
		// appended.
		evaluation.prependText(expandTemplate(((BlockNode) rule).getName()));
		results.addElement(evaluation);
		return true;
	}

	public double computeWeight(Rule rule, Vector start, Vector end, Evaluation evaluation) {
		double score = 0.0;
		if (rule.getSuffix() != null) {
			// The score is the number of matched lines over the size of end, for example 3 matched
			// out of 4 gives 0.75.
			score = ((double) applyComparison(rule.getSuffix(), start, end,
					evaluation) / end.size());
		}
		if (((BlockNode) rule).getMode() != BlockNode.kindDefault
				&& rule.getSuffix() != null) {
			// A rule whose mode is not the default scores 1.0 whenever it has a suffix, even
			// though the comparison still ran and may have changed the evaluation. A rule with no
			// suffix also scores 1.0.
			return 1.0;
		}
		return rule.getSuffix() != null ? score : 1.0;
	}

	private int applyComparison(String ranges, Vector start, Vector end, Evaluation evaluation) {
		StringTokenizer parts = new StringTokenizer(ranges, "");
		// The first range token selects lines from end and the second selects lines from start.
		Vector endSlice = ((TemplateEvaluator) processor).applyRanges(end, parts.nextToken());
		Vector startSlice = ((TemplateEvaluator) processor).applyRanges(start, parts.nextToken());
		if (end.isEmpty()) {
			int count = ((ExpectationChecker) matcher).compare(endSlice, startSlice,
					evaluation);
			return count;
		}
		int count = ((ExpectationChecker) matcher).compare(endSlice, startSlice,
				evaluation);
		((TemplateEvaluator) processor).setLevel(count);
		return count;
	}
}
