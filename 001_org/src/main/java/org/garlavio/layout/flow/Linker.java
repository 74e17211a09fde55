/*
 * Compares a list of candidate terms (the pool) with the detail entries held by the ResultsModel
 * and grades each term, each pair of terms and each block with Diagnostic entries whose column
 * codes are 0, 1, 3, 4 or 5. resolve drives the work: it maps pool positions to detail positions,
 * fills the counts and index arrays, and emits per-term, per-pair and per-kind diagnostics through
 * addEntries and addPairs. It then removes repeats, announces the rest to the store and records an
 * Attempt. Last, it appends summary messages to diags. describe, addNodes and addWords call one
 * another recursively to turn an ExpressionParser's levels and nested blocks into lines of text.
 */
package org.garlavio.layout.flow;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.render.Candidate;
import org.garlavio.ui.render.Diagnostic;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expression.operator.BinaryOperator;
import org.garlavio.formula.render.LogicalExpression;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.expression.operators.AssignmentOperator;
import org.garlavio.expression.operators.AssignmentOperator2;
import org.garlavio.data.Attempt;
import org.garlavio.data.ResultsModel;
import org.garlavio.feedback.StageConstants;
import org.garlavio.ui.log.EventLogger;

public class Linker implements StageConstants {
	/**
	 * Supplies the reference details that resolve reads, and receives the announced diagnostics,
	 * the stats reset and the recorded attempt.
	 */
	private ResultsModel store;
	/**
	 * Logs the pool, the cloned details and the final summary messages under the codes 13, 12 and
	 * 3.
	 */
	private EventLogger scorer;
		
	public Linker(ResultsModel store, EventLogger scorer) {
		this.store = store;
		this.scorer = scorer;
	}
	
	// Grades a block by comparing its answer position with the mapped positions before and after it.
	private int classify(int[] refs, int source) {
		// An unmapped block (-1) is graded 4 at once, before any neighbour is examined.
		if (-1 == refs[source])
			return 4;
		// has_before stays true only while every earlier entry is mapped, and last_before ends as
		// the largest earlier mapped value.
		boolean has_before = true;
		int last_before = -1;	
		for (int i = 0; i < source; i++) {
			if (-1 == refs[i])
				has_before = false;
			else
			if (last_before < refs[i])
				last_before = refs[i];
		}
		// A larger answer position before this block means it is out of order: with refs {4, 2}
		// and source 1, last_before is 4, which exceeds 2, so the result is 3.
		if (last_before > refs[source])
			return 3;
		// first_after ends as the smallest later mapped value, and has_after stays true only when
		// no later entry is mapped, because any mapped entry clears it.
		int first_after = -1;
		boolean has_after = true;
		for (int i = source + 1, len = Array.getLength(refs); i < len; i++) {
			if (-1 != refs[i]) {
				has_after = false;
				if (-1 == first_after || first_after > refs[i])
					first_after = refs[i];
			}
		}
		// Past the check above, last_before <= refs[source] <= first_after, so the inner
		// comparison always holds; {0,1,1,3} at source 2 gives 1, and {-1,2,5} at source 1 gives
		// 3.
		if (has_after || first_after >= refs[source]) {
			if (has_before) {
				if (has_after)
					return 1;
				else
				if (last_before <= first_after)
					return 1;
				else
					return 3;
			} else {
				if (has_after)
					return 4;
				else
					return 3;
			}
		}
		return 3;
	}
	
	/**
	 * Each node is preceded by two spaces, so nodes a and b give "  a  b".
	 */
	private static String joinLabels(Vector tobe) {
		String retval = "";
		for (int i = 0, len = tobe.size(); i < len; i++)
			retval += "  " + ((TreeNode) tobe.elementAt(i)).getNode();
		return retval;
	}
	
	/**
	 * Adds per-kind diagnostics to diags: keys are candidates, clear is the length of the valid
	 * prefix, and total is the number of reference nodes, where zero or less yields column 5.
	 */
	public void addPairs(Vector keys, int clear, int total, Vector diags) {
		int len = keys.size();
		if (len <= 1)
			return;
		int[] counts = new int[18];
		int[] pre = new int[18];
		int pos; 
		for (int i = pos = 0; i < len; i = pos) {
			pre[pos] = counts[pos] = 0;
			pos++;
		}
		for (int i = pos = 0; i < len; i = pos) {
			// The bucket is getKind() - 1, so kind 7 counts in counts[6], and pre counts only the
			// positions before clear.
			int kind = ((DelimitedTerm) ((Candidate) keys.elementAt(pos)).getTarget()).getKind() - 1;
			++counts[kind];
			if (pos < clear)
				++pre[kind];
			pos++;
		}
		String from = unnamed.w.h("");
		String to = unnamed.w.h("");
		// Bucket 6 takes precedence over bucket 5, and within either one bucket 9 takes precedence
		// over bucket 8 when choosing the target text.
		if (counts[6] > 0) {
			if (counts[9] > 0)
				to = unnamed.w.h("");
			else
			if (counts[8] > 0)
				to = unnamed.w.h("");
		} else {
			if (counts[5] > 0) {
				if (counts[9] > 0)
					to = unnamed.w.h("");
				else
				if (counts[8] > 0)
					to = unnamed.w.h("");
			}
		}
		// Nothing is added when no bucket combination changed the target from the fixed text it is
		// compared with.
		if (to.equals(unnamed.w.h("")))
			return;			
		diags.addElement(new Diagnostic(from, to, 0));
		if (total <= 0)
			diags.addElement(new Diagnostic(from, to, 5));
		else {
			// Grade 3 when any term of bucket 6 or 5 lies outside the valid prefix, otherwise 1.
			if (counts[6] != pre[6] || counts[5] != pre[5])
				diags.addElement(new Diagnostic(from, to, 3));
			else
				diags.addElement(new Diagnostic(from, to, 1));
		}	
	}
	
	/**
	 * Describes the block's inner parser into scratch, replaces a known leading prefix with the
	 * ordinal given in index, and appends the lines to diag with the tag in front.
	 */
	private void addWords(BlockNode tobe, Vector diag, String index) {
		Vector scratch = new Vector(2, 1);
		ExpressionParser kids = tobe.getNext();
		describe(kids, scratch);
		String tag = unnamed.w.h("");
		int len;
		if ((len = scratch.size()) <= 0)
			return;
		String first = (String) scratch.firstElement();
		if (first.startsWith(unnamed.w.h("")))
			scratch.setElementAt(first.replaceFirst(unnamed.w.h(""), index + unnamed.w.h("")), 0);
		// Stops before the last entry, which is the closing entry that describe always appends.
		for (int i = 0, last = len - 1; i < last; i++)
			diag.addElement(tag + (String) scratch.elementAt(i));
	}
		
	/**
	 * Adds one Diagnostic per key string, all with the same source label and column.
	 */
	private void addEntries(Vector diags, Vector keys, String src, int under) {
		for (int i = 0, len = keys.size(); i < len; i++)
			diags.addElement(new Diagnostic(src, (String) keys.elementAt(i), under));	
	}

	/**
	 * Pool holds Candidate entries that wrap DelimitedTerm targets; diags receives only the
	 * summary message strings, while detailed grades go to the store.
	 */
	public void resolve(Vector pool, Vector diags) {		
		Attempt attempt = new Attempt();
		Vector details = new Vector(2, 1);
		Vector scratch;
		int total = pool.size();
		// Each term is worth 2 points; AssignmentOperator2 terms add one more each further down.
		attempt.setTotal(2 * total);
		scratch = (Vector)store.getDetails().clone();
		int nodes = scratch.size();
		attempt.setAttempted(2 * nodes);
		scorer.appendEvents(pool, 13);
		scorer.appendEvents(scratch, 12);
		int cursor = 0;
		int sources = 0, loc;
		int counts[] = new int[total];
		int[] index = new int[total];
		int blockTerms;
		// -1 in both arrays marks a position as not yet graded and not yet mapped.
		for (int i = blockTerms = 0; i < total; i = blockTerms) {
			counts[blockTerms] = -1;
			index[blockTerms] = -1;
			blockTerms++;
		}
		// The leading run of valid detail entries is graded 1 and maps one to one; cursor ends as
		// the length of that run.
		for (loc = 0; loc < nodes; cursor = ++loc) {
			if (((Candidate) scratch.elementAt(loc)).isValid()) {
				counts[loc] = 1;
				index[loc] = loc;
			} else
				break;
		}
		blockTerms = cursor;
		// With blocks collapsed, each block inside the prefix shifts later entries right by one
		// and takes the previous index; for example, a block at position 1 copies index[0] and
		// lengthens the prefix and nodes by one.
		if (!BlockNode.expanded) {
			int pos;
			for (pos = 0; pos < blockTerms; pos++) {
				if (((Candidate) pool.elementAt(pos)).getTarget() instanceof BlockNode) {
					// blocks are not part of the answer, so make room for them in the valid prefix
					for (int back = total - 2; back >= pos; back--) {
						counts[back + 1] = counts[back];
						index[back + 1] = index[back];
					}
					counts[pos] = 1;
					index[pos] = pos > 0 ? index[pos - 1] : -1;
					blockTerms++;
					nodes++;
				}
			}
			// Blocks directly after the prefix also join it, so the prefix ends at the first
			// non-block past it.
			for (; pos < total && ((Candidate) pool.elementAt(pos)).getTarget() instanceof BlockNode; pos++) {
				counts[pos] = 1;
				index[pos] = pos > 0 ? index[pos - 1] : -1;
				blockTerms++;
				nodes++;
			}
			attempt.setAttempted(2 * nodes);
		}
		if (total > blockTerms) {
			// Terms past the prefix are graded 3 when indexIn finds them in the details and 4 when
			// it returns -1.
			for (int i = loc = blockTerms; i < total; i = loc) {
				index[loc] = ((Candidate) pool.elementAt(loc)).indexIn(scratch);
				if (-1 == index[loc])
					counts[loc] = 4;
				else
					counts[loc] = 3;
				loc++;
			}
		}
		// Blocks take their predecessor's index in a full pass first, so every index is set before
		// classify reads its neighbours.
		if (!BlockNode.expanded) {
			for (loc = blockTerms; loc < total; loc++) {
				if (((Candidate) pool.elementAt(loc)).getTarget() instanceof BlockNode)
					index[loc] = index[loc - 1];
			}
			for (loc = blockTerms; loc < total; loc++) {
				if (((Candidate) pool.elementAt(loc)).getTarget() instanceof BlockNode)
					counts[loc] = classify(index, loc);
			}
		}
		if (SessionSettings.debugMode) {
			for (int i = loc = 0; i < total; i = loc) {
				System.out.println(unnamed.w.h("") + loc + unnamed.w.h("") + index[loc] + unnamed.w.h("") + LABELS[counts[loc]]);
				loc++;
			}
			System.out.println(unnamed.w.h("") + nodes + unnamed.w.h("") + blockTerms);
		}
		// correct counts enabled or correctly placed terms, plural counts AssignmentOperator2
		// terms, and down counts those that are also complete.
		int correct = 0, plural = 0, down = 0;
		for (loc = 0; loc < total; loc++) {
			DelimitedTerm term = (DelimitedTerm) ((Candidate) pool.elementAt(loc)).getTarget();
			String seek = term.getLabel3();
			if (term instanceof BlockNode) {
				if (nodes > 0 && 1 == counts[loc])
					++correct;
				// sources counts the blocks seen so far, so loc - sources maps a pool position
				// back to its detail entry, which has no block entries.
				if (!BlockNode.expanded)
					sources++;
			} else {
				if (term instanceof AssignmentOperator2) 
					++plural;
				Vector delims = new Vector(2, 1);
				term.collectMetrics(delims);
				addEntries(details, delims, seek, 0);
				if ((nodes) > 0) {
					switch (counts[loc]) {
					case 1:
						// Grade 1 becomes 1 only if the detail entry is enabled; an
						// AssignmentOperator2 must also be complete, otherwise it falls to 3.
						boolean has_links = ((Candidate) scratch.elementAt(loc - sources)).isEnabled();
						boolean is_correct = ((Candidate) scratch.elementAt(loc - sources)).isComplete();
						if (has_links)
							++correct;
						if (term instanceof AssignmentOperator2) {
							if (is_correct)
								++down;
						}
						if (has_links) {
							if (term instanceof AssignmentOperator2) {
								if (is_correct)
									addEntries(details, delims, seek, 1);
								else
									addEntries(details, delims, seek, 3);
							} else
								addEntries(details, delims, seek, 1);
						} else
							addEntries(details, delims, seek, 3);
						break;
					case 3:
						addEntries(details, delims, seek, 3);
						break;
					case 4:
						addEntries(details, delims, seek, 4);
						break;
					} 
				} else
					addEntries(details, delims, seek, 5);
			}
		}
		// Every unordered pair of non-block terms is graded, and blocks are graded against the
		// previous block, which anchor tracks.
		int anchor = -1;
		int acdm = 0, dcdm = 0;
		for (loc = 0; loc < total; loc++) {
			DelimitedTerm term_a, term_b;
			String seek = (term_a = (DelimitedTerm) ((Candidate) pool.elementAt(loc)).getTarget()).getLabel3();
			if (!(term_a instanceof BlockNode)) {
				for (int cmp = loc + 1; cmp < total; cmp++) {
					String cmp_seek = (term_b = (DelimitedTerm) ((Candidate) pool.elementAt(cmp)).getTarget()).getLabel3();
					if (!(term_b instanceof BlockNode)) {
						String term_a_gate;
						String term_b_gate;
						// The gate texts depend on whether the kinds match and on the
						// LogicalExpression or BinaryOperator types of the two terms.
						if (term_a.getKind() == term_b.getKind()) {
							term_a_gate = term_b_gate = unnamed.w.h("");
							if (term_a instanceof AssignmentOperator) {
								seek = seek.substring(0, seek.lastIndexOf(""));
								cmp_seek = cmp_seek.substring(0, cmp_seek.lastIndexOf(""));
							}
						} else {
							term_a_gate = term_b_gate = unnamed.w.h("");
							if (term_a instanceof LogicalExpression) {
								if (term_b instanceof LogicalExpression) {
									term_a_gate += unnamed.w.h("");
									term_b_gate += unnamed.w.h("");
								} else
									term_a_gate += unnamed.w.h("");
							} else
							if (term_a instanceof BinaryOperator) {
								if (term_b instanceof BinaryOperator) {
									term_a_gate += unnamed.w.h("");
									term_b_gate += unnamed.w.h("");
								} else
									term_a_gate += unnamed.w.h("");
							} else
							if (term_b instanceof LogicalExpression)
								term_b_gate += unnamed.w.h("");
							else
							if (term_b instanceof BinaryOperator)
								term_b_gate += unnamed.w.h("");
						}
						diags.getClass();
						details.addElement(new Diagnostic(seek, term_a_gate, 0));
						if (!seek.equals(cmp_seek))
							details.addElement(new Diagnostic(cmp_seek, term_b_gate, 0));
						if (nodes <= 0) {
							details.addElement(new Diagnostic(seek, term_a_gate, 5));
							if (!seek.equals(cmp_seek))
								details.addElement(new Diagnostic(cmp_seek, term_b_gate, 5));
						} else {
							// dcdm grades the first term and acdm the second; cases that only
							// print a message keep the values from the last pair that set them.
							switch (counts[loc]) {
							case 1:
								switch (counts[cmp]) {
								case 1:
									dcdm = 1;
									acdm = 1;
									break;
								case 3:
									dcdm = 1;
									acdm = 1;
									break;
								case 4:
									dcdm = 1;
									acdm = 4;
									break;
								}
								break;
							case 3:
								switch (counts[cmp]) {
								case 1:
									System.out.println(unnamed.w.h(""));
									break;
								case 3:
									// Two found terms count as ordered when the first maps
									// earlier; index 2 before index 5 gives 1 for both terms.
									if (index[loc] < index[cmp]) {
										dcdm = 1;
										acdm = 1;
									} else {
										dcdm = 3;
										acdm = 3;
									}
									break;
								case 4:
									dcdm = 1;
									acdm = 4;
									break;
								}
								break;	
							case 4:
								switch (counts[cmp]) {
								case 1:
									System.out.println(unnamed.w.h(""));
									break;
								case 3:
									dcdm = 4;
									acdm = 3;
									break;
								case 4:
									dcdm = 4;
									acdm = 4;
									break;
								}
								break;
							}
							details.addElement(new Diagnostic(seek, term_a_gate, dcdm));
							if (!seek.equals(cmp_seek))
								details.addElement(new Diagnostic(cmp_seek, term_b_gate, acdm));
						}
					}
				}
			} else {
				details.addElement(new Diagnostic(seek, unnamed.w.h(""), 0));				
				if (nodes <= 0)
					details.addElement(new Diagnostic(seek, unnamed.w.h(""), 5));
				else
					details.addElement(new Diagnostic(seek, unnamed.w.h(""), counts[loc]));
				// From the second block on, the order is graded against the previous block: an
				// unmapped block gives 4, and otherwise an increasing index gives 1 and anything
				// else gives 3.
				if (anchor != -1) {
					details.addElement(new Diagnostic(seek, unnamed.w.h(""), 0));
					if (nodes <= 0)
						details.addElement(new Diagnostic(seek, unnamed.w.h(""), 5));
					else
					if (4 == counts[anchor]) {
						if (4 == counts[loc])
							details.addElement(new Diagnostic(seek, unnamed.w.h(""), 4));
						else
							details.addElement(new Diagnostic(seek, unnamed.w.h(""), 3));
					} else {
						if (4 == counts[loc])
							details.addElement(new Diagnostic(seek, unnamed.w.h(""), 4));
						else
						if (index[anchor] < index[loc])
							details.addElement(new Diagnostic(seek, unnamed.w.h(""), 1));
						else
							details.addElement(new Diagnostic(seek, unnamed.w.h(""), 3));
					}
				}
				anchor = loc;
			}
		}
		// blockTerms acts as the prefix length and nodes as the reference size for the per-kind
		// grades.
		addPairs(pool, blockTerms, nodes, details);
		if (SessionSettings.debugMode) {
			for (int pos = 0, len = details.size(); pos < len; pos++) {
				Diagnostic key = (Diagnostic) details.elementAt(pos);
				System.out.println(key.toKey() + unnamed.w.h("") + LABELS[key.getColumn()]);				 
			}
		}
		// drop repeated diagnostics, keeping the first of each
		for (int len = details.size(), pos = 0; pos < len; pos++) {
			Diagnostic key = (Diagnostic)details.elementAt(pos);
			if (null == key)
				continue;
			for (int cmp = pos + 1; cmp < len; cmp++) {
				Diagnostic comp = (Diagnostic)details.elementAt(cmp);
				if (null == comp)
					continue;
				// Later matches are set to null rather than removed, so the size and positions
				// stay fixed during the scan, and the announce loop skips them.
				if (key.matches(comp))
					details.setElementAt(null, cmp);
			}
		}
		for (int len = details.size(), pos = 0; pos < len; pos++) {
			Diagnostic key = (Diagnostic)details.elementAt(pos);
			if (null != key) {
				// Each surviving diagnostic reaches the store once, keyed by toKey with its
				// column.
				store.announce(key.toKey(), key.getColumn());
				if (SessionSettings.debugMode) {
					System.out.println(unnamed.w.h("") + key.toKey() + unnamed.w.h("") + LABELS[key.getColumn()]);
				}
			}
		}
		store.resetStats();
		// Each summary picks a message for all, none, exactly one or several, and inserts the
		// count in the several case.
		if (blockTerms == total) {
			if (1 == blockTerms)
				diags.addElement(unnamed.w.h(""));
			else
				diags.addElement(unnamed.w.h("") + blockTerms + unnamed.w.h(""));
		} else {
			if (0 == blockTerms)
				diags.addElement(unnamed.w.h(""));
			else {
				if (1 == blockTerms)
					diags.addElement(unnamed.w.h(""));
				else
					diags.addElement(unnamed.w.h("") + blockTerms + unnamed.w.h(""));
			}
		}
		if (correct == total) {
			if (1 == correct)
				diags.addElement(unnamed.w.h(""));
			else
				diags.addElement(unnamed.w.h("") + correct + unnamed.w.h(""));
		} else {
			if (0 == correct)
				diags.addElement(unnamed.w.h(""));
			else {
				if (1 == correct)
					diags.addElement(unnamed.w.h(""));
				else
					diags.addElement(unnamed.w.h("") + correct + unnamed.w.h(""));
			}
		}
		if (plural > 0) {
			if (down == plural) {
				if (1 == down)
					diags.addElement(unnamed.w.h(""));
				else 
					diags.addElement(unnamed.w.h("") + down + unnamed.w.h(""));
			} else {
				if (0 == down)
					diags.addElement(unnamed.w.h(""));
				else {
					if (1 == down)
						diags.addElement(unnamed.w.h(""));
					else
						diags.addElement(unnamed.w.h("") + down + unnamed.w.h(""));
				}
			}
			// Each AssignmentOperator2 term adds one extra point to the total.
			attempt.setTotal(2 * total + plural);
		}
		// Expected is the prefix length plus the correct and complete counts.
		attempt.setExpected(blockTerms + correct + down);
		store.addAttempt(attempt);
		scorer.appendEvents(diags, 3);
	}
	
	/**
	 * Appends to text a header, direction and level lines for the parser, plus lines for any
	 * blocks it contains, which recurse through addNodes.
	 */
	public void describe(ExpressionParser ltxt, Vector text) {
		boolean found = false;
		boolean has_paren = ltxt.containsName("");
		boolean has_fn = ltxt.containsName("");
		String text_src = "";
		if (has_paren) {
			if (has_fn)
				text_src = unnamed.w.h("");
			else			
				text_src = "";
		} else
		if (has_fn)
			text_src = "";
		Vector lists;
		int len = (lists = ltxt.getLevelLists()).size();
		String special = unnamed.w.h("") + ltxt.joinText();
		// A single level gives the direction of its first term only when the parser has more than
		// one node.
		if (1 == len) {
			text.addElement(special);
			Vector tobe = (Vector) lists.firstElement();
			if (ltxt.getNodeCount() > 1) {
				DelimitedTerm first = (DelimitedTerm) tobe.firstElement();
				text.addElement(unnamed.w.h("") + first.getDirection());
				if (has_paren || has_fn) {
					text.addElement(unnamed.w.h("") + text_src + unnamed.w.h(""));
				}
			} else {
				if (has_paren || has_fn)
					text.addElement(unnamed.w.h("") + text_src + unnamed.w.h(""));
			}
			found = addNodes(tobe, text);
		} else
		if (len > 1) {
			text.addElement(special);
			if (!has_paren && !has_fn)
				text.addElement(special = unnamed.w.h(""));
			else
				text.addElement(special = unnamed.w.h(""));
			for (int i = 0, last = len - 1; i < len; i++) {
				Vector next = (Vector) lists.elementAt(i);
				String before = "";
				if (i == 0)
					before += unnamed.w.h("");
				else
				if (last  == i)
					before += unnamed.w.h("");
				if (next.size() > 1) {
					before += unnamed.w.h("");
					before += ((DelimitedTerm) next.firstElement()).getDirection();
					before += unnamed.w.h("");
				}
				special = joinLabels(next);
				text.addElement(special + before);
				// Blocks are described only for the first level that contains any.
				if (!found)
					found = addNodes(next, text);
			}
			if (has_paren || has_fn) {
				special = unnamed.w.h("") + text_src + unnamed.w.h("");
				text.addElement(special);
			} 
		}
		// The closing entry is always appended, including when there are no levels.
		text.addElement("");
	}
	
	/**
	 * Returns whether the level holds any BlockNode; a single block gets no ordinal, and several
	 * get ordinals from TextUtils.wordForNumber(i + 1), starting at 1.
	 */
	private boolean addNodes(Vector lists, Vector text) {
		int len = lists.size();
		Vector tobe = new Vector(2, 1);
		int terms = 0;
		for (int i = 0; i < len; i++) {
			if (lists.elementAt(i) instanceof BlockNode) {
				tobe.addElement(lists.elementAt(i));
				terms++;
			}
		}
		if (0 == terms)
			return false;
		if (1 != terms) {
			for (int i = 0; i < terms; i++)
				addWords((BlockNode) tobe.elementAt(i), text, TextUtils.wordForNumber(i + 1));
		} else
			addWords((BlockNode)tobe.firstElement(), text, "");
		return true;
	}
}
