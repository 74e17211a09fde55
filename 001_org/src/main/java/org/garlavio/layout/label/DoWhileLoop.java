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
 * Do-while loop node.
 *
 */
public class DoWhileLoop extends DoWhileBase {


	/** 
     * Create a new DoWhileLoop instance.
     *
     * @param parent        The parent node.
     * @param context            The name registry.
     * @param name     The node name.
     * @param sid            The local id for this node.
     *
     */
    public DoWhileLoop(ContextNode parent, NameRegistry context, String name,
                   int sid) {
        super(parent, context, name, sid);
		// use the short iteration limit

		state2=3;
	}

	public void visit(Vector v, QuizSession q) {
        super.visit(v,q);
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
        NameRegistry context=new NameRegistry();

        Vector temp2=new Vector();
        new Vector();
        new Vector();
    }

    
	public Outcome evaluate(QuizSession q, TreeState s,
							boolean propagate) {
        super.evaluate(q,s,propagate);

        Vector c;

        if((c=LabelLayout.buildLabels(entries, pending, filter, context, this)).size()==2) {
            s.peekState().addElement(new Instruction2(this, 51, 
													  (String)c.firstElement(),depth));
            s.getOpen().addElement(new Diagnostic
								   (title(),"do-while loop",(String)c.lastElement(),depth));
        }

		return new Outcome(-10,depth);
    }

}
