package org.garlavio.frames;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.parser.Exercise;
import org.garlavio.core.TextUtils;

import unnamed.StringDecoder;

/**
 * The concept tree of a subject: read from a data file, positioned at the
 * concept named by a path, and filtered to the concepts a session studies.
 */
public class Tree {
	protected ConceptNode currentNode;
	protected ConceptNode rootNode;

	private String conceptPath;
	private String pathFilter;
	private String dataFolder;

	/**
	 * Reads the tree from the concept file.
	 *
	 * @param dataFolder the concept file
	 * @param conceptPath the dotted path of the concept studied
	 * @param pathFilter the concepts to study, or null for all below the path
	 */
	public Tree(String dataFolder, String conceptPath, String pathFilter) {
		this(TextUtils.readResourceLines("", dataFolder, StringDecoder.xorDecode("")), conceptPath, pathFilter);
		this.dataFolder = dataFolder;
	}

	/**
	 * Builds the tree from the lines of a concept file.
	 */
	public Tree(Vector lines, String conceptPath, String pathFilter) {
		this.conceptPath = conceptPath;
		this.pathFilter = pathFilter;
		if (lines.size() == 0) {
			System.out.println(StringDecoder.xorDecode("") + conceptPath);
			lines.addElement(conceptPath);
		}
		try {
			rootNode = new ConceptNode(null, lines);
		} catch (RuntimeException e) {
			// the file does not hold a tree: keep the concept alone
			rootNode = new ConceptNode(null, conceptPath);
		}
		if (SessionSettings.debugMode)
			rootNode.printTree("");
		Vector concepts = new Vector(2, 1);
		int start = 0;
		int dot;
		while (-1 != (dot = conceptPath.indexOf('.', start))) {
			concepts.addElement(conceptPath.substring(start, dot));
			start = dot + 1;
		}
		concepts.addElement(conceptPath.substring(start));
		currentNode = findNodeUnder(rootNode, (String) concepts.elementAt(0));
		if (currentNode != null && concepts.size() > 1)
			currentNode = findNodeUnder(currentNode, (String) concepts.lastElement());
		if (currentNode == null)
			currentNode = rootNode;
		currentNode.setParent((ConceptNode) null);
	}

	/**
	 * Copies both trees with their scores cleared.
	 */
	public Tree(Tree other) {
		dataFolder = other.dataFolder;
		conceptPath = other.conceptPath;
		pathFilter = other.pathFilter;
		rootNode = other.rootNode.copy();
		currentNode = other.currentNode.copy();
	}

	/**
	 * Breadth-first search for a concept by name among the nodes and their
	 * descendants.
	 */
	public ConceptNode findNodeByName(Vector partialPaths, String key) {
		for (int i = 0; i < partialPaths.size(); i++) {
			ConceptNode current = (ConceptNode) partialPaths.elementAt(i);
			if (current.getLabel().equalsIgnoreCase(key))
				return current;
			partialPaths.addAll(current.getItems());
		}
		return null;
	}

	public ConceptNode findNodeUnder(ConceptNode parent, String name) {
		Vector parentList = new Vector(5, 2);
		parentList.addElement(parent);
		return findNodeByName(parentList, name);
	}

	/**
	 * Finds the node at a dotted path below a node.
	 *
	 * @param fail whether a path not found to its end gives null rather than
	 *             the deepest node found
	 */
	protected ConceptNode findNodeFrom(ConceptNode cur, String path, boolean fail) {
		int dot = path.indexOf('.');
		String head = dot == -1 ? path : path.substring(0, dot);
		path = dot == -1 ? null : path.substring(dot + 1);
		ConceptNode found = findNodeUnder(cur, head);
		while (found != null && path != null) {
			dot = path.indexOf('.');
			head = dot == -1 ? path : path.substring(0, dot);
			path = dot == -1 ? null : path.substring(dot + 1);
			Vector children = found.getItems();
			int i;
			for (i = 0; i < children.size(); i++) {
				if (((ConceptNode) children.elementAt(i)).getLabel().equalsIgnoreCase(head)) {
					found = (ConceptNode) children.elementAt(i);
					break;
				}
			}
			if (i >= children.size())
				return fail ? null : found;
		}
		return found;
	}

	/**
	 * The leaves of the concepts the filter names, or of the current concept.
	 */
	public Vector getConceptList() {
		Vector paths;
		if (pathFilter == null || pathFilter.equals("")) {
			paths = new Vector(1);
			paths.addElement(conceptPath);
		} else {
			paths = Exercise.expandList(pathFilter);
		}
		Vector filter = new Vector(paths.size());
		for (int i = 0; i < paths.size(); i++)
			filter.addElement(((String) paths.elementAt(i)).toLowerCase().trim());
		Vector found = new Vector(2, 1);
		currentNode.collectMatching(found, "", filter);
		return found;
	}

	/**
	 * All leaves below the current concept.
	 */
	public Vector listAll() {
		Vector leaves = new Vector(2, 1);
		currentNode.collectLeaves(leaves);
		return leaves;
	}

	public ConceptNode getRoot() {
		return currentNode;
	}

	public void printTree() {
		currentNode.printTree("");
	}
}
