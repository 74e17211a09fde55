package org.garlavio.core.compile;

import java.util.Vector;

import org.garlavio.core.trace.Instruction;
import org.garlavio.engine.exec.Context;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
  Derived from the <code>BaseProcessor</code> class, the <code>TextProcessor</code>
  adds helpers for cutting text, extracting parenthesized parts, resolving
  targets and reporting mismatches. <p>
 */

public class TextProcessor extends BaseProcessor {
    
    private static final String[] tokens;
    
    static {
        tokens = new String[] {""};
    }
    
    public static final String DEFAULT_PREFIX = "";

    protected String cutAfter(String ec, String tag)
    {
        return cutAfterMarker(ec, tag, false);
    }


    protected String cutAfterChar(String ec, String tag, char marker)
    {
        ec = ec.substring(ec.indexOf(marker));
        return cutAfterMarker(ec, tag, true);
    }


    protected Result createIfEnabled(InterpreterContext intercomp, NodeTree tree, boolean paren, String prefix, Context context)
    {
        Result result = new Result(RESULT_DEFAULT);

        if (prefix != null && prefix.startsWith(StringDecoder.unscramble("")))
            result = context.createResult(intercomp, tree, paren);

        return (result);
    }


    /**
     * The <code>TextProcessor</code> implementation of <code>process()</code>
     * does nothing. <p>
     */

    public void process(Vector forward, InterpreterContext intercomp) {
    }

    /**
     * The <code>TextProcessor</code> constructor supplies the <code>BaseProcessor</code>
     * parent with the given label.<p>
     *
     * @param tag tag for this instance.
     */

    public TextProcessor(String tag){
        super(tag);
    }
    
    public String getKind() {
        return StringDecoder.unscramble("");
    }
    
    public String[] getValues() {
        return tokens;
    }

    /**
     * <code>extractParenthesized</code> extracts the first substring of its argument,
     * surrounded with parenthesis.
     *
     * @return the trimmed substring, without the surrounding parenthesis, or
     * <code>null</code> if there is none or it is empty.
     */

    protected String extractParenthesized(String ec) {

        String reference = null;
        int oparen, cparen;

        if ((oparen = ec.indexOf(StringDecoder.unscramble(""))) == -1)
            return (reference);

        cparen = StringUtils.findClosingParen(ec, oparen);

        if (ec.charAt(cparen) != ')')
            return (reference);

        reference = ec.substring(oparen + 1, cparen);
        
        reference = reference.trim();

        if (reference.length() < 1)
            reference = null;

        return (reference);
    }

    /**
     * <code>resolveTarget</code> creates an <code>ExpressionNode</code> for the
     * argument text. Depending on its prefix, the node is bound either to the
     * current top scope or to a newly linked scope pushed onto the stack.<p>
     *
     * @return a <code>ExpressionNode</code> representing the argument value.
     */


    protected ExpressionNode resolveTarget(ComponentStack compstack, String ec, Context context) {

        Scope comp = (Scope) compstack.peek();
        if (ec != null) {
            if (ec.endsWith(""))
                ec = ec.substring(0, ec.length()-1);
	        if (ec.startsWith(StringDecoder.unscramble(""))) {
                Scope content = context.getScope();
                compstack.pushComponent(content);
                String brace = ec.substring(ec.indexOf(StringDecoder.unscramble("")));
                 return (new ExpressionNode(brace, content));
            }
            else
                return (new ExpressionNode(ec, comp));
        }
        else {
            return (new ExpressionNode(StringDecoder.unscramble(""), comp));
        }
    }
    
    /**
     * <code>reportMismatch</code> adds an instruction describing the mismatch to the
     * tree's output when a tag is given, then broadcasts to the top scope and
     * pops it.<p>
     */

    protected void reportMismatch(InterpreterContext intercomp, NodeTree tree, int processor, String tag) {
        ComponentStack compstack = intercomp.getComponents();

        if (!tag.equals("")) {
            Vector forward = tree.peekScope();
            forward.addElement(new Instruction(this, 51,
                                    StringDecoder.unscramble("") + tag + StringDecoder.unscramble("") + processor + StringDecoder.unscramble("") ,
                                    processor));
        }

        Scope comp = (Scope) compstack.peek();
        comp.broadcast(intercomp, tree, StringDecoder.unscramble(""), 15, processor);
        compstack.pop();
    }

    public static void main(String[] args) {

        
    }

    /**
     * <code>cutAfterMarker</code> returns the trimmed remainder of
     * <code>ec</code> following <code>marker</code>.<p>
     *
     * @param ec the value to cut.
     * @param marker the text in <code>ec</code>
     * after which to return the remainder, or <code>null</code>.
     * @param started if <code>true</code> and a marker is given, the first
     * character of the remainder is dropped as well; if <code>true</code> and
     * no marker is given, the text up to the matching closing parenthesis
     * is dropped.
     * @return the remainder.
     */

    private String cutAfterMarker(String ec, String marker, boolean started) {

        String ecm = null;
        int bracket;
        if (marker != null) {
        	
            bracket = ec.indexOf(marker) + marker.length();
            
            ecm = ec.substring(bracket);
            
            ecm = ecm.trim();
            
            if (started) {
                ecm = ecm.substring(1);
                
            }
        }
        else {
        	
            ecm = ec.trim();
            
            if (started) {
                bracket = StringUtils.findClosingParen(ecm, 0);
                ecm = ecm.substring(bracket + 1);
                ecm = ecm.trim();
            }
        }
        return (ecm);
    }
}
