package org.garlavio.codegen.node;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.Counter;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.Assignment;

import unnamed.StringDecoder;

/**
 * Node whose children are evaluated in order. Plain evaluation stops at the
 * first child whose outcome code is not positive.
 */
public class ContainerBox extends CodeCompiler {


    /**
     * Nested nodes created for grouped children.
     */
    protected Vector childNodes = new Vector(5);


    /**
     * Register a child node. Children whose labels carry the group prefix
     * get their own nested node; all others go to the base class.
     *
     * @param node the child assignment
     * @param scope the enclosing registry
     */
    protected void addChild(Assignment node, NameRegistry scope) {

	String label = node.getLabel();

    	if (label.startsWith(StringDecoder.xorDecode(""))) {

	    CodeCompiler sd = new FlowNode(super.context, scope, label);

	    childNodes.addElement(sd);

	    node.setSheet(sd);

    } else {

    	super.addChild(node, scope);

    }

    }


    /**
     * Builds the node and registers every child.
     *
     * @param global   the context node
     * @param scope    name registry
     * @param label    source label
     */
    public ContainerBox(ContextNode global, NameRegistry scope, String label) {

    	super(global, scope, label);

    	int children2 = children.size();

    	for (int i = 0; i < children2; i++) {

	    Assignment item = (Assignment) children.elementAt(i);

	    addChild(item, scope);

	}

    }

public static void main (String args[]) {
    }

    /**
     * Emits the instructions of all children into target.
     *
     * @param target   receives emitted instructions
     * @param context  the session
     */
    public void visit(Vector target, QuizSession context) {

	depth = target.size() + 1;

	int sum = depth;

	int children2 = children.size();

	for (int i = 0; i < children2; i++) {

	    Assignment item = (Assignment) children.elementAt(i);

	    sum = emitToken(item, sum, target, context);

	}

	mode = target.size() - depth + 1;

    }

    /**
     * Evaluates the children.
     *
     * <p>When resuming, only the next pending child runs; progress is kept
     * by a {@link Counter} on the session stack. Otherwise the children run
     * in order until one returns a code that is not positive.</p>
     *
     * @param context  the session
     * @param Info     tree state
     * @param resume   whether to continue step by step
     * @return an outcome
     */
    public Outcome evaluate(QuizSession context, TreeState Info, boolean resume) {

    	Stack stack = context.getStack();

    	Outcome mark = new Outcome(5);

    	int children5 = children.size();

    	if (resume) {

    		Counter x = null;

    		if (stack.empty() || ((x = (Counter) stack.peek()).getOwner() != this)) {

    			x = new Counter(this);

    			stack.push(x);

    		}

    		Outcome cardinality = new Outcome(x.getLimit());

    		if (cardinality.getCode() <= 0) {

    			stack.pop();

    			if (!stack.empty())

    				((Counter) stack.peek()).setLimit(cardinality.getCode());

    			return cardinality;

    		}

    		int sum;

    		if ((sum = x.getCount()) >= children5) {

    			stack.pop();

    			if (!stack.empty())

    				return ((Counter) stack.peek()).getOwner().evaluate(context, Info, true);

    			return new Outcome(0);

    		}

    		Assignment calc = (Assignment) children.elementAt(sum);

    		x.increment();

    		mark = resolveToken(calc, context, Info, resume);

    		if (mark.getCode() <= 0) {

    			stack.pop();

    			if (!stack.empty())

    				((Counter) stack.peek()).setLimit(mark.getCode());

    			return mark;

    		}

    	} else {

    for (int i = 0; i < children5 && mark.getCode() > 0; i++) {

	    Assignment sd = (Assignment) children.elementAt(i);

	    mark = resolveToken(sd, context, Info, resume);

	    if (SessionSettings.debugMode) {

	        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(sd.getLabel()).append(StringDecoder.xorDecode("")).append(mark).append(StringDecoder.xorDecode("")).append(getClass().getName()).toString());

	    }

	}

    	}

	return mark;

    }

    /**
     * Protected constructor.
     * @param label source label
     */
    protected ContainerBox(String label) {

	super(label);

    }
    /**
     * Dispatch evaluation to a nested node or delegate to the superclass.
     *
     * @param item     child to evaluate
     * @param context  the session
     * @param info     tree state
     * @param resume   whether to continue step by step
     * @return outcome
     */
    protected Outcome resolveToken(Assignment item, QuizSession context, TreeState info, boolean resume) {

	if (item.getLabel().startsWith(StringDecoder.xorDecode(""))) {

	    CodeCompiler sd = (CodeCompiler) item.getSheet();

	    return sd.evaluate(context, info, resume);

	}

	return super.resolveToken(item, context, info, resume);

    }

    /**
     * Emit code for a nested node or delegate to the superclass.
     *
     * @param item      child to emit
     * @param position  running offset
     * @param target    receives instructions
     * @param context   the session
     * @return updated offset
     */
    protected int emitToken(Assignment item, int position, Vector target, QuizSession context) {

	String label = item.getLabel();

	item.setIndex(position);

	if (label.startsWith(StringDecoder.xorDecode(""))) {

	    CodeCompiler sd = (CodeCompiler) item.getSheet();

		sd.visit(target, context);   

	    return position + sd.getMode();

	}

	return super.emitToken(item,position, target,  context);

    }

    /**
     * Returns the title of this node.
     *
     * @return the title
     */
    public String title() {

	return  StringDecoder.xorDecode("")  ;

    }




}
