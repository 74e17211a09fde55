/*
 * Loads statement-pattern resource files into the Registry and follows "reference to:" lines so
 * that the referenced files load as well. The two-argument constructor sets up nodes, groups and
 * labels, then calls tokenize and recordDependencies for each listed file. tokenize appends a
 * Settings node for each group of lines and returns the file names the file reaches.
 * recordDependencies then stores the indexes of the nodes owned by those names in the groups slot
 * that fileKind picks for the file.
 */
package org.garlavio.parsing;

import java.util.Vector;
import org.garlavio.core.TextUtils;
import org.garlavio.parse.Node;
import org.garlavio.parse.Registry;
import unnamed.StringDecoder;

public class ReferenceScanner extends Registry {

	public static final String WHILE_FILE = "RBWhile.txt";

	public static final String FOR_FILE = "RBForLoop.txt";

	public static final String IF_FILE = "RBIfElse.txt";

	public static final String BLANK = "";

	public static final String REFERENCE_PREFIX = "reference to:";

	public static final String DO_WHILE_FILE = "RBDoWhile.txt";

	public static final String OUTPUT_FILE = "RBOutput.txt";

	public Vector tokenize(String text, String file) {
		// labels records the files already read, so each file is parsed once and a repeat returns
		// null. This also stops cycles of references.
		if (contains(labels, file)) {
			return null;
		}
		Vector injectList = new Vector();
		labels.addElement(file);
		Vector injected = TextUtils
				.readResourceLines(text, file, "//");
		String name;
		Vector batch;
		do {
			// Leading reference lines are collected as names. The rest is cut into groups, and
			// each new group starts at a line that contains the decoded marker.
			while ((!injected.isEmpty())
					&& (((String) injected.firstElement()).indexOf(REFERENCE_PREFIX) != -1)) {
				name = ((String) injected.firstElement()).substring(
						((String) injected.firstElement())
								.indexOf(REFERENCE_PREFIX)
								+ REFERENCE_PREFIX.length()).trim();
				injectList.addElement(name);
				injected.removeElementAt(0);
			}
			for (batch = injected; !batch.isEmpty();) {
				Vector group = new Vector();
				do {
					group.addElement(batch.firstElement());
					batch.removeElementAt(0);
				} while ((!batch.isEmpty())
						&& (((String) batch.firstElement())
								.indexOf(StringDecoder.xorDecode("")) == -1));
				nodes.addElement(new Settings(group, file));
			}
		} while (!injected.isEmpty());
		// injectList grows while it is walked, so references found in nested files are visited
		// too. Names that are already loaded are skipped.
		for (int i = 0; i < injectList.size(); i++) {
			if (!labels.contains(injectList.elementAt(i))) {
				Vector result = tokenize(text,
						(String) injectList.elementAt(i));
				recordDependencies(result, (String) injectList.elementAt(i));
				injectList.addAll(result);
			}
		}
		return injectList;
	}

	public ReferenceScanner(Vector files) {
		nodes = files;
	}

	public ReferenceScanner(String source, Vector files) {
		nodes = new Vector();
		groups = new Vector(StatementParser.KIND_COUNT);
		for (int i = 0; i < StatementParser.KIND_COUNT; i++) {
			groups.addElement(null);
		}
		labels = new Vector();
		for (int i = 0; i < files.size(); i++) {
			if (!contains(labels, (String) files.elementAt(i))) {
				Vector result = tokenize(source, (String) files.elementAt(i));
				recordDependencies(result, (String) files.elementAt(i));
			}
		}
	}

	private void recordDependencies(Vector list, String label) {
		// The label is added to its own list, so the file's own nodes are included. Node indexes
		// fill a 30-slot array in node order, and unused slots stay -1.
		list.addElement(label);
		int index = 0;
		int[] group = filledArray(30, -1);
		for (int i = 0; i < nodes.size(); i++) {
			if (!contains(list, ((Node) nodes.elementAt(i)).getName())) {
				continue;
			}
			group[(index++)] = i;
		}
		groups.setElementAt(group, fileKind(label));
	}

	/**
	 * Maps each known resource file name to a StatementParser kind slot. Any other name gives -1.
	 */
	private int fileKind(String label) {
		if (label.equals(FOR_FILE)) {
			return StatementParser.KIND_FOR;
		}
		if (label.equals(OUTPUT_FILE)) {
			return StatementParser.KIND_MAIN;
		}
		if (label.equals(BLANK)) {
			return StatementParser.KIND_PLAIN;
		}
		if (label.equals(WHILE_FILE)) {
			return StatementParser.KIND_WHILE;
		}
		if (label.equals(DO_WHILE_FILE)) {
			return StatementParser.KIND_BLANK;
		}
		if (label.equals(IF_FILE)) {
			return StatementParser.KIND_ELSE_IF;
		}
		return -1;
	}

}
