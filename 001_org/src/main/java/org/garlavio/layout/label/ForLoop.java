package org.garlavio.layout.label;

import static unnamed.StringCodec.xorDecode;

import java.util.Vector;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;

/** 
 *  Logical block of For loop-based template constructs.
 *
 */
public class ForLoop extends Statement2 {

    /** 
     * Create a new ForLoop instance.
     *
     * @param parent        The parent node.
     * @param context       The name registry.
     * @param name     The node name.
     * @param sid            The local id for this node.
     *
     */
    public ForLoop(ContextNode parent, NameRegistry context, String name,
                   int sid) {
        super(parent, context, name, sid);
        // use the short iteration limit

        iterationLimit=3;
    }
    
    public String title() {
        return xorDecode("");
    }

    /**
     * Testing code.
     *
     * @param args Command-line arguments.
     */
    public static void main(String [] args) {
    }

    public void visit(Vector store, QuizSession quiz) {
        super.visit(store,quiz);
    }
    

	/**
     *  Evaluate the loop, then record the labels built
     * for it
     *
     * @param  q            quiz context
     * @param  s            tree context
     * @param  propagate    evaluation flag
     * @return              the outcome
     */
    public Outcome evaluate(QuizSession q, TreeState s,
							boolean propagate) {

        super.evaluate(q,s,propagate);

        Vector c;

        if((c=LabelLayout.buildLabels(entries, pending, filter, context, this)).size()==2) {
            s.peekState().addElement(new Instruction2(this, 51, 
													  (String)c.firstElement(),depth));
            s.getOpen().addElement(new Diagnostic
								   (title(),"for loop",(String)c.lastElement(),depth));
        }
		return new Outcome(-10,depth);
    }
    
 
}
