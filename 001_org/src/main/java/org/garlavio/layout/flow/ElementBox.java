package org.garlavio.layout.flow;

import java.util.Vector;

import org.garlavio.codegen.node.FlowNode;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * Expression whose text may be preceded by code that is run to set up its
 * context.
 */
public class ElementBox extends ExpressionParser {

    /** Compiled code tree,
     *  or {@code null} if the text carries no code. */
    protected FlowNode contentRoot;

    /**
     * Strip a leading block, if present.
     *
     * @param raw the raw text
     * @return the text with any leading block removed
     */
    private String stripLeadingTag(String raw) {

    	raw = raw.trim();

    	if (raw.startsWith("")) {

    	int match = RuleParser.findBlockEnd(raw, 0);

    	String deadToken = raw.substring(1, match);

    	new ExpressionParser(deadToken);

    	raw = raw.substring(match + 1);

    	}

    	return raw;

    	}

    /**
     * Parses the given exercise.
     *
     * @param data the exercise
     */
    public void parse(Exercise data) {

	parseSource(data);

    }

    private void parseSource(Exercise data) {

	String text = data.resolvePath().trim();

	WordList.restoreState(text, data.getScore());

	context = null;

	contentRoot = null;

	stripLeadingTag(data.getPath());

	this.text = text;

	if (this.text.startsWith(StringDecoder.xorDecode(""))) {

	Vector content = RuleParser.parseDeclarations(text);

	// The entry before the last one holds the text;
	// all earlier entries form the code.
	int entries = content.size() - 2;

	Assignment main = (Assignment) content.elementAt(entries);

	this.text = main.getLabel();

	this.text = this.text.substring(0, this.text.lastIndexOf(""));

	String source = "";

	for (int k = 0; k < entries; k++) {

	    Assignment item = (Assignment) content.elementAt(k);

	    source = new StringBuffer(String.valueOf(source)).append(item.getLabel()).toString();

	}

	if (!source.equals("")) {

	    source = new StringBuffer(String.valueOf(source)).append("").toString();

	    source = new StringBuffer(StringDecoder.xorDecode("")).append(source).append(StringDecoder.xorDecode("")).toString();

	    contentRoot = new ProgramParser(null,new NameRegistry(),source);

	    context = contentRoot.getContext();

	}

	if (SessionSettings.debugMode) {

	    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(this.text).toString());

	    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(source).toString());

	}

	}

	// Re-parse the content components for this state.
	setup(this.text, context);

    }

    /**
     * Run the code if present, taking the resulting context, then delegate
     * to the superclass for the value.
     */
    public DataValue buildValue() {

	if (contentRoot != null) {

	TreeState Info = new TreeState();

	QuizSession loadup = new QuizSession("");

	contentRoot.evaluate(loadup, Info, false);

	context = (ContextNode) loadup.getOptions().peek();

	}

	// Re-parse the content components for this state.
	setup(text, context);

	return super.buildValue();

    }


    /**
     * Builds the expression from the given exercise.
     */
    public ElementBox(Exercise data) {

	parseSource(data);

    }

    /**
     * Prints the value of a sample expression.
     * @param argv command-line arguments (unused)
     */
    public static void main(String[] argv) {

    	String text = StringDecoder.xorDecode("");

    	int score = 100;

    	Exercise data = new Exercise(score,StringDecoder.xorDecode(""),"","",

    	     "", text, "" , StringDecoder.xorDecode(""), "", 20, null);

    	ElementBox ei = new ElementBox(data);

    	System.out.println(new StringBuffer(String.valueOf(ei.getValue())).append(StringDecoder.xorDecode("")).append(ei.buildValue().getText()).toString());

        }


}
