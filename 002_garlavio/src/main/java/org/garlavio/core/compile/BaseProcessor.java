package org.garlavio.core.compile;

import java.util.Vector;

import org.garlavio.model.AbstractCodedItem;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.layout.ExpressionNode;

import unnamed.StringDecoder;

/**
 * <code>BaseProcessor</code> implements the minimal support shared by all
 * processors: a label, a state, a count and the default result and
 * processing behaviour, which subclasses may override.<p>
 */

public abstract class BaseProcessor extends AbstractCodedItem implements Processor
{

    public static final int RESULT_EOF = -2;
    public static final int RESULT_BAD_INPUT = -5;
    public static final int RESULT_SKIP = -4;
    public static final int RESULT_RETRY = -3;
    public static final int RESULT_LIMIT = -15;
    public static final int RESULT_SYNTAX = -10;
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_DEFAULT = 5;
    
    protected String label;
    
    protected int phase;
    
    protected int count;
    
    protected int state;
    
    protected Vector entries;

    public int getState() {
        return state;
    }

    public static void main(String[] args) {
    }

    public BaseProcessor(String label) {
        super();
        this.label = label;
        phase = 0;
    }

    /**
     * The <code>formatTag</code> method builds a tag from the text of the node's
     * expression value, depending on the format string and the node's kind.
     * Qualified and switch nodes get an empty tag.
     */

    protected String formatTag( String fmt, ExpressionNode node) {

        String tag = "";
        String result;
        Value val;

        if (!node.isQualified() && !node.isSwitch()) {
            val = node.getExpression().getLabelObject();
            result = val.getText();
	        if (fmt.startsWith(StringDecoder.unscramble("")))
                tag += StringDecoder.unscramble("") + result + StringDecoder.unscramble("");
            else if (node.isCall()) {
                tag += StringDecoder.unscramble("") + result + StringDecoder.unscramble("");
	        }
            else if (node.isLiteralNode()) {
	        }
            else if (node.isExpressionNode()) {
                tag += StringDecoder.unscramble("") + result + StringDecoder.unscramble("");
	        }
            else if (node.isCompound() || node.isSimple()) {
                tag += StringDecoder.unscramble("") + result + StringDecoder.unscramble("");
            }

            if (!(val instanceof BooleanValue)) {
                if (val.isBoolean())
                    tag += StringDecoder.unscramble("");
                else
                    tag += StringDecoder.unscramble("");
            }
        }
	    return (tag);
    }

    public int getCount() {
        return count;
    }

    /**
     * <code>getLabel</code> gets the processor's label text.<p>
     */
    
    public String getLabel()
    {
	    return StringDecoder.unscramble("");
    }

    /**
     * <code>createResult</code> creates the <code>Result</code> object for the
     * processor. The base class always returns a result with status
     * <code>RESULT_DEFAULT</code>.<p>
     *
     * @return the new <code>Result</code> object.
     */

    public Result createResult(InterpreterContext intercomp, NodeTree tree, boolean paren) {
        return (new Result(RESULT_DEFAULT));
    }

    /**
     * <code>getSuffix</code> gets the suffix for the processor. The base
     * class returns a blank string.<p>
     *
	 * @return the suffix.
	 */

    public String getSuffix() {
        return "";
    }

    /**
     * The base <code>process</code> implementation does nothing. <p>
     */

    public void process(Vector input, InterpreterContext context)
    {
    }
}
