package org.garlavio.layout.label;

import static unnamed.StringCodec.xorDecode;

import java.util.Vector;

import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.Outcome;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;

/**
 *  DoWhile loop class.  Distinction of the loop form is that
 * the body of the loop is instantiated in advance of the condition.
 *
 */
public class DoWhileBase extends AbstractFormatter {

    public String getRightEdge() {
        return "";
    }
	protected String extractCondition(String source) {
        String parms=null;
        int startpt,
		endpt;

        // extract the trimmed segment between the two markers

        if((startpt=source.indexOf(""))==-1) {
            return parms;
        }

		if((endpt=source.lastIndexOf(xorDecode("")))==-1) {
            return parms;
        }

        parms=source.substring(startpt+2,endpt);
        parms=parms.trim();

        if(parms.length()<1) {
            parms=null;
        }

        return parms;
    }

    /**
     * Create a new DoWhileBase instance.
     *
     * @param parent        The parent node.
     * @param registry      The name registry.
     * @param name     The node name.
     * @param sid            The local id for this node.
     *
     */

    public DoWhileBase(ContextNode parent, NameRegistry registry,
					   String name, int sid) {
        super(name);
		
		state2=100;

		currentName="";

        alias=extractCondition(this.name);
        alias=alias.replace(xorDecode(""),xorDecode(""));
        alias=alias.replace(xorDecode(""),xorDecode(""));

		filter=extractParenthesized(this.name);

        // emit the code block as a subcomponent
        
        if(alias.startsWith(xorDecode(""))) {
            alias=alias.substring(1,alias.length()-1);
            delegate=new ContainerBox(parent,registry,alias);
        } else {
            delegate=new RootFunction(parent,registry,alias);
        }

        target=delegate.getContext();

        if(filter!=null) {
            if(!filter.startsWith(xorDecode(""))) {

				// now set up an expression for the condition that
				// will be evaluated in accord with the contents
				// of the body evaluation
            
				context=new ExpressionParser(filter,target);
            }
        } else {

            context=new ExpressionParser(xorDecode(""),target);
        }

        indent=MAX_ITERATIONS;
        
    }

	/**
     * The step limit for a DoWhile statement.
     */
    public static final int MAX_ITERATIONS=1600;


    protected int adjustIndex(int index) {
		return index+mode-1;
    }
	
    protected String extractParenthesized(String source) {
        // locate the start of the parameter string
        int srcpt;

        if((srcpt=source.lastIndexOf(xorDecode("")))==-1) {
            return null;
        }
        source=source.substring(srcpt);

        return super.extractParenthesized(source);
        
    }

    /**
     * Testing code.
     *
     * @param args Command-line arguments.
     */
    public static void main(String [] args) {

    }

    public void visit(Vector v, QuizSession q) {


        // emit an opening instruction, then the body, then
        // the condition instruction
 
        Instruction i;
        String label="";
        mode=v.size();

        depth=mode+1;
        int transferdst=depth;

        // open the loop with an unlabelled instruction

        label="";
        i=new Instruction(label,"",transferdst,this);
        v.addElement(i);
        i.setOwner(this);

        if(filter==null) {
            Attribute a=new Attribute(title(),getRightEdge(),"",depth);
            i.setAttribute(a);
            String temp=xorDecode("");
            a.addInstruction(new Instruction2(this, 93,temp,transferdst));
        }

        if(delegate instanceof ContainerBox) {
            v.addElement(new Instruction(xorDecode(""),xorDecode(""),transferdst+1,this));

            Instruction.enterScope();
            delegate.visit(v,q);
            Instruction.exitScope();
            v.addElement(new Instruction(xorDecode(""),xorDecode(""),v.size()+1,this));

        }
		else {
			Instruction.enterScope();
			delegate.visit(v,q);
			Instruction.exitScope();
		}

        transferdst=v.size()+1;

        if(filter!=null) {
            label=context.getText()+xorDecode("")+depth;
            i=new Instruction(label,filter,transferdst,this);
            i.setExpression(context);
            i.setNodes(context.getAllNodes());
            emitChecks(i,depth);
            v.addElement(i);
        } else {
            label=xorDecode("");
            i=new Instruction(label,"",transferdst,this);
            v.addElement(i);
        }

        mode=v.size()-mode;
    }

    


	/**
     *  Return a new two-element buffer vector.
     *
     * @return            Vector
     */
    public Vector newBuffer() {
        Vector v=new Vector(2);
        v.addElement(xorDecode(""));
        v.addElement("");
        return v;
    }
    
	
    /**
     *  Evaluate the body, then the condition, until the
     * condition has no further values or the iteration limit
     * is exceeded
     *
     * @param  q            quiz context
     * @param  s            tree context
     * @param  propagate    evaluation flag
     * @return              the outcome
     */
    public Outcome evaluate(QuizSession q, TreeState s,
							boolean propagate) {

        Outcome o;
        int transferdst=depth;
        String labelname="";


        // put the update instruction into the state

        Vector v=s.pushState();
		labelname=xorDecode("");
        labelname+=xorDecode("")+transferdst+xorDecode("");


		// upon failure during the process, invoke the pop
		// state passing in ownership of the current vector

		v.addElement(new Instruction2(this, 29, labelname,transferdst));

        width=0;

        // a loop keeps iterating until the condition is exhausted;
        // we start with the body

		transferdst+=1;	
		int conditiondst=adjustIndex(transferdst)-1;

        do {

            if((o=resolveBody(q,s,propagate,width,transferdst)).getCode()<=0) {    
                if(-2==o.getCode()) {

                // add the update instruction into the state
                
                    labelname=xorDecode("");
                    labelname+=depth+xorDecode("");
                    v.addElement(new Instruction2(this, 51, labelname,transferdst));

                    return buildSingleIteration(q,s,transferdst);
                }
                else if(o.getCode()!=-3) {
                    s.popState().addElement(new ContainerNode(this,75,v,depth));
                    return o;
                } else {

                    // add the update instruction into the state

                    labelname=xorDecode("");
                    labelname+=depth+xorDecode("");
                    v.addElement(new Instruction2(this, 51, labelname,transferdst));
                }
            }

            width++;

			// re-instantiate the context

            context=buildTarget(q.getOptions(),filter,previousHandler);

            if((o=emitMarkup(s,width,conditiondst)).getCode()<=0) {
                s.popState().addElement(new ContainerNode(this,75,v,depth));
                return o;
            }

            collectFieldEntries(entries,pending);

        } while(context.getValue().isTrue() && width<=state2);

        return buildSingleIteration(q,s,transferdst);
    }


	/**
	 * This is similar to the buildIteration in loopbase.
     *
     */
    private Outcome buildSingleIteration(QuizSession q, TreeState s, int n) {

        n=adjustIndex(n)-1;

        // check whether the evaluation is expired
            
        if(state2==100 || state2==3) {
            if(state2==3) {
                Vector push=s.peekState();

                s.popState().addElement(new ContainerNode(this,75,push,depth));
                return new Outcome(-10);
            }
        } 
        emitMessage(q,s,n,currentName);

        n++;

		String labelname=xorDecode("");
		labelname+=n+xorDecode("");

        Vector push=s.peekState();

		push.addElement(new Instruction2(this, 51,labelname,n));

		// do the pop at this point since all the instructions are now
		// present on the stack
                    
        s.popState().addElement(new ContainerNode(this,75,push,depth));
        return new Outcome(5);
    }

    public Result createNode(String refID, String name, Context ctx) {
        Result n=null;

        System.out.println(xorDecode(""));

        n=new Result(refID,name);
        n.setTitle(name);
        return n;
    }

    /**
     * Return the title of this node.
     *
     * @return The title.
     */
    public String title() {
        return xorDecode("");
    }

}
