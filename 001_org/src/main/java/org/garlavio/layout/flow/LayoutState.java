/*
 * Holds the layout state derived from one ExpressionParser: its collected messages, a LayoutBox
 * wrapping its root, and the pending and range boxes that the wrapper reports. initialize fills
 * all of these and clears the metric cache and the measured width, so every constructor and setup
 * call resets the object. getCache and measure then compute their results lazily and keep them
 * until the next initialize. collectItems reads the owner's tree state and may prepend one
 * navigation instruction, chosen by which of two names the owner contains.
 */
package org.garlavio.layout.flow;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.lookup.TreeState;
import org.garlavio.core.instruction.Instruction2;

import unnamed.StringDecoder;

public class LayoutState {

	private Vector boxes;
	private Vector pending;
	private LayoutBox sizer;
	/**
	 * Sentinel telling measure that no width has been computed yet.
	 */
	private static final int UNSET = -100;
	private Vector cache;
	private ExpressionParser owner;
	private int cachedWidth = UNSET;
	private Vector ranges;

	public Vector getRanges() {
		return ranges;
	}
	
	/**
	 * Passes true, so the owner's buildValue runs before its root is read.
	 */
	public void setup(ExpressionParser stub) {
		initialize(stub, true);
	}

	public LayoutState(ExpressionParser source, boolean questiononly) {
		initialize(source, questiononly);
	}

	public Vector getBoxes() {
		return boxes;
	}

	/**
	 * Built once from the sizer's metrics and then sorted. The same Vector is returned until
	 * initialize sets it back to null.
	 */
	public Vector getCache() {
		if (cache != null) {
			return cache;
		}

		cache = new Vector(2, 1);
		sizer.collectMetrics(cache);
		ExpressionParser.sortNodes(cache);

		return cache;
	}

	public LayoutState(ExpressionParser contextOnly) {
		
		setup(contextOnly);
	}

	public ExpressionParser getOwner() {
		return owner;
	}

	private void initialize(ExpressionParser source, boolean questiononly) {

		this.owner = source;
		// Gather messages
		boxes = source.collectMessages();

		// When the flag is set, buildValue runs before getRoot, so the wrapped root is read only
		// after the value is built.
		if (questiononly) {
			source.buildValue();
		}

		TreeNode element = source.getRoot();

		sizer = LayoutBox.wrapNode(element);
		pending = new Vector(2, 1);
		ranges = new Vector(2, 1);
		sizer.collectTyped(pending, ranges);
		cachedWidth = UNSET;

		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode(""));
			for (int k = 0; k < pending.size(); k++) {
				((LayoutBox) pending.elementAt(k)).printLabel();
			}
			System.out.println(StringDecoder.xorDecode(""));
			for (int l = 0; l < ranges.size(); l++) {
				((LayoutBox) ranges.elementAt(l)).printLabel();
			}
		}
		cache = null;
	}

	public void collectItems(Vector vector) {
		TreeState ts = new TreeState();
		owner.collectState(ts, 0);
		Vector result = ts.peekState();
		// Requires the collected state to hold at least one entry. The first entry is dropped
		// before an optional navigation entry takes index 0.
		result.removeElementAt(0);

		boolean answer = owner.containsName("");
		boolean distractor = owner.containsName("");
		// nav becomes false only when neither name is present. With only the answer name present,
		// the suffix stays empty but is still wrapped and inserted.
		boolean nav = true;
		String suffix = "";

		if (answer) {
			if (distractor) {
				suffix = StringDecoder.xorDecode("");
			} else {
				suffix = "";
			}
		} else {
			if (distractor) {
				suffix = "";
			} else {
				nav = false;
			}
		}

		if (nav) {
			suffix = new StringBuffer(StringDecoder.xorDecode("")).append(suffix).append(StringDecoder.xorDecode("")).toString();
			Instruction2 entry = new Instruction2(null, 75, suffix, 0);
			result.insertElementAt(entry, 0);
		}

		vector.addAll(result);
	}

	public static void main(String argx[]) {
	}

	public LayoutBox getSizer() {
		return sizer;
	}

	public int measure(Graphics g, FontMetrics fm, int x, int y, int width) {
		// Layout runs on the first call only. Later calls return the stored width even when the
		// graphics, position or width arguments differ, until initialize resets it.
		if (UNSET == cachedWidth) {
			cachedWidth = sizer.layoutAt(g, fm, x, y, width);
		}

		return cachedWidth;
	}

	public Vector getPending() {
		return pending;
	}

}
