package org.garlavio.blockdiff;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.morph.Lexicon;
import org.garlavio.morph.Rule;

/**
 * Builds the dependency graph of the block files of a problem.
 */
public class IncludeGraph extends Lexicon {

    // Block file names and the reference marker
    public static final String WHILE_FILE = "RBWhile.txt";
    public static final String FOR_FILE = "RBForLoop.txt";
    public static final String DO_WHILE_FILE = "RBDoWhile.txt";
    public static final String OUTPUT_FILE = "RBOutput.txt";
    public static final String REFERENCE_PREFIX = "reference to:";
    public static final String IF_ELSE_FILE = "RBIfElse.txt";
    public static final String EMPTY = "";

    /**
     * Index the blocks that belong to a file and its dependents
     */
    private void indexDependents(Vector dependents, String knownFile) {
	// Add the known file itself to the dependent list for search
	dependents.addElement(knownFile);

	// Generate a list of dependent block indexes
	int[] indexes = filledIndexes(30, -1);
	int index = 0;

	for (int i = 0; i < units.size(); i++) {
	    Rule uu = (Rule) units.elementAt(i);
	    if (containsString(dependents, uu.getRoot()))
		indexes[index++] = i;
	}

	// Persist the index under the type code of the file
	super.indexes.setElementAt(indexes, typeCode(knownFile));
    }

    public IncludeGraph(Vector units) {
	super.units = units;
    }

    /**
     * Create a file dependency graph for the block files of the problem.
     * 
     * @param problem
     *            - the name of the problem
     * @param intermediateSolution
     *            - vector of the block file names to start from
     */
    public IncludeGraph(String problem, Vector intermediateSolution) {
	units = new Vector();
	indexes = new Vector(BlockSplitter.keywordCount);
	for (int i = 0; i < BlockSplitter.keywordCount; i++)
	    indexes.addElement(null);
	stems = new Vector();
	for (int i = 0; i < intermediateSolution.size(); i++)
	    if (!containsString(stems, (String) intermediateSolution
		    .elementAt(i))) {
		Vector dependents = parse(problem, (String) intermediateSolution
			.elementAt(i));
		indexDependents(dependents, (String) intermediateSolution
			.elementAt(i));
	    }
    }

    /**
     * Parse the block file <problem>/<blockFile>
     * 
     * @param problem
     *            the name of the problem
     * @param blockFile
     *            the block file of the problem
     * @return the files referenced directly or indirectly, or null if the
     *         file was parsed before
     */
    public Vector parse(String problem, String blockFile) {
	// Prevent infinite recursion by terminating recursion if file
	// previously scanned
	if (containsString(stems, blockFile))
	    return null;

	Vector dependents = new Vector();

	stems.addElement(blockFile);
	Vector lines = ConsoleUtils.readResourceLines(problem, blockFile,
		"//");

	// Collect the references at the top of the file
	while (!lines.isEmpty()) {
	    int referenced = ((String) lines.firstElement())
		    .indexOf(REFERENCE_PREFIX);

	    if (referenced == -1)
		break;

	    // Collect referenced file
	    String reference = ((String) lines.firstElement())
		    .substring(referenced + REFERENCE_PREFIX.length())
		    .trim();
	    dependents.addElement(reference);

	    // Remove the reference line
	    lines.removeElementAt(0);
	}

	// Split the remaining lines into blocks
	while (!lines.isEmpty()) {
	    Vector newBlock = new Vector();

	    do {
		newBlock.addElement(lines.firstElement());
		lines.removeElementAt(0); // Remove the consumed line
	    } while (!lines.isEmpty()
		    && ((String) lines.firstElement())
			    .indexOf(unnamed.StringDecoder
				    .unscramble("")) == -1);

	    units.addElement(new BlockNode(newBlock, blockFile));
	}

	// Parse the dependent files
	for (int i = 0; i < dependents.size(); i++) {
	    // If the dependent file is not visited yet
	    if (!stems.contains(dependents.elementAt(i))) {
		Vector childDependents = parse(problem, (String) dependents
			.elementAt(i));
		// Add the index for the dependent file to the main index
		indexDependents(childDependents, (String) dependents
			.elementAt(i));
		// Add children of child dependencies to keep track of indirect
		// file inclusions
		dependents.addAll(childDependents);
	    }
	}

	// Return the files referenced directly or indirectly
	return dependents;
    }

    // Decode the file name into an integer code
    private int typeCode(String type) {
	if (type.equals(FOR_FILE)) {
	    return 2;
	} else if (type.equals(OUTPUT_FILE)) {
	    return 1;
	} else if (type.equals(EMPTY)) {
	    return 0;
	} else if (type.equals(WHILE_FILE)) {
	    return 4;
	} else if (type.equals(DO_WHILE_FILE)) {
	    return 5;
	} else if (type.equals(IF_ELSE_FILE)) {
	    return 3;
	} else {
	    // Unknown type
	    return -1;
	}
    }

}
