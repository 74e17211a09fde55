package org.garlavio.layout.label;

import static unnamed.StringCodec.xorDecode;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;

/**
 *  Loop-based class from which the while loop class
 * is derived.
 *
 */
public class LoopBase extends AbstractFormatter {
    private ContextNode graph;

    protected int adjustIndex(int a) {
        return a;
    }

    protected int computeWidth(int a) {
        return a+1;
    }

    public static final int MAX_ITERATIONS=1500;

    
    /**
     *  re-evaluate the condition and the body until the condition
     * has no further values, or until the iteration limit for the
     * loop type is exceeded
     *  
     *
     * @param  q  quiz context
     * @param  s  execution tree state
     * @param  f  evaluation flag
     * @return           Outcome
     */
    public Outcome evaluate(QuizSession q, TreeState s, boolean f) {

        Outcome o=null;
       
        // establish the open state
        
        Vector v=s.pushState();
        int transferdst=depth;
        String labelname="";

        labelname=xorDecode("");
        labelname+=xorDecode("")+transferdst+xorDecode("");
        // upon failure during the process, invoke the pop
        // state passing in ownership of the current vector

        v.addElement(new Instruction2(this, 29, labelname,transferdst));

        width=0;

        context=buildTarget(q.getOptions(),filter,previousHandler);

        if((o=resolveNode(q,s,f,filter,previousHandler)).getCode()<=0) {
            s.popState().addElement(new ContainerNode(this,75,v,depth));
            return o;
        }

        if((o=emitMarkup(s,width,transferdst)).getCode()<=0) {
            s.popState().addElement(new ContainerNode(this,75,v,depth));
            return o;
        }

        while(context.getValue().isTrue() &&
                  width<=state2 ){

			collectFieldEntries(entries, pending);
            o=resolveBody(q,s,f,width,computeWidth(transferdst));

            if(o.getCode()<=0) {

                if(-2==o.getCode()) {

                    // add the update instruction into the state
                    
                    labelname=xorDecode("");
                    labelname+=depth+xorDecode("");
                    v.addElement(new Instruction2(this, 51, 
												  labelname, transferdst));

                    return buildIteration(q,s,true,transferdst);
                }
                else if(o.getCode()!=-3) {
                    s.popState().addElement(new ContainerNode(this,75,v,depth));
                    return o;
                } else {

                    // add the update instruction into the state
                    
                    labelname=xorDecode("");
                    labelname+=depth+xorDecode("");
                    v.addElement(new Instruction2(this, 51, 
												  labelname, transferdst));
                }
            }

            width++;

            // quietly reset the context, then repeat the evaluation

            context=buildTarget(q.getOptions(),filter,previousHandler);

            if((o=resolveNode(q,s,f,filter,previousHandler)).getCode()<=0) {
                s.popState().addElement(new ContainerNode(this,75,v,depth));
                return o;
            }

            if((o=emitMarkup(s,width,transferdst)).getCode()<=0) {
                s.popState().addElement(new ContainerNode(this,75,v,depth));
                return o;
            }
        }

        // flush the collected entries, then build the final iteration;
        // the iteration is deferred only if the loop ran at least once

        collectFieldEntries(entries, pending);
		boolean invoke=false;

		if(width>0) {
			invoke=true;
		}

        return buildIteration(q,s,invoke,transferdst);
    }

    /**
     *  Construct and seed a new two-element buffer vector.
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
     *  visit the expressions in order to generate the
     * sequence of instructions for this loop: the condition
     * instruction followed by the body, with extra instructions
     * around the body for some languages and block bodies
     *
     * @param  v    instruction vector
     * @param  q    quiz context
     */
    public void visit(Vector v,QuizSession q) {
 
        // remember the instruction index
       
        Instruction i;
        String label="";
        BaseLexer sf=SymbolFactory.getDefault();
        mode=v.size();
                
        depth=mode+1;

        // generate an instruction carrying the condition expression

        int transferdst=depth;

        if(filter!=null) {
			if(filter.startsWith(xorDecode(""))) {
                Vector dv=new Vector(2,1);
                RootFunction tn=
                    (RootFunction)previousHandler;
                tn.collectLinesAt(dv,q,transferdst);
                label=((Instruction)dv.firstElement()).getText();
                if(!label.equals("")) {
                    label=label.substring(0,label.length()-1);
                }
                label=sf.wrapOptional(label);
                i=new Instruction(label,filter,transferdst, this);
                i.setNodes(context.getAllNodes());
                v.addElement(i);
			} else {
                label=sf.wrapOptional(context.getText());
                i=new Instruction(label,filter,transferdst, this);
                i.setExpression(context);
                i.setNodes(context.getAllNodes());
                emitChecks(i,transferdst);
                v.addElement(i);
            }
            i.setOwner(this);
        } else {
            // there's no condition
            label=sf.wrapOptional("");
            i=new Instruction(label,"",transferdst, this);
            v.addElement(i);
            Attribute a=new Attribute(title(),getRightEdge(),"",depth);
            i.setAttribute(a);
            String temp=xorDecode("");
            a.addInstruction(new Instruction2(this, 93,temp,depth));
            i.setOwner(this);
        }
        if(5==SessionSettings.defaultLanguage) {
            Instruction.enterScope();
            delegate.visit(v,q);
            Instruction.exitScope();
            v.addElement(new Instruction(xorDecode("")+depth,xorDecode(""),v.size()+1,this));
		} else if(delegate instanceof ContainerBox) {

            v.addElement(new Instruction(xorDecode(""),xorDecode(""),transferdst+1,this));

            Instruction.enterScope();
            delegate.visit(v,q);
            Instruction.exitScope();
            v.addElement(new Instruction(xorDecode("")+depth,xorDecode(""),v.size()+1,this));

        }
		else {
			Instruction.enterScope();
			delegate.visit(v,q);
			Instruction.exitScope();
		}

        mode=v.size()-mode;
    }

    /**
     * Create a new LoopBase instance.
     *
     * @param parent The parent node.
     * @param registry The name registry.
     * @param name The node name.
	 * @param index The node index.
     */
    public LoopBase(ContextNode parent, NameRegistry registry,
					String name, int index) {
        super(name);

		currentName="";

        state2=100;
        // extract the filter expression
        filter=extractParenthesized(this.name);

        graph=null;

        if(filter!=null) {

            if(!filter.startsWith(xorDecode(""))) { 

            context=new ExpressionParser(filter,parent);
            } else {
                previousHandler=new RootFunction(parent,registry,filter+"");

                graph=previousHandler.getContext();

                String nodename=filter.substring(filter.indexOf(xorDecode("")));

                context=new ExpressionParser(nodename,graph);
            }
        } else {

            context=new ExpressionParser(xorDecode(""),parent);
        }

        alias=extractAfterChar(this.name,filter,'(');
        alias=alias.replace(xorDecode(""),xorDecode(""));
        alias=alias.replace(xorDecode(""),xorDecode(""));

        // delegate the processing to a new handler node

        ContextNode t;

        if(graph!=null) {
            t=graph;
        } else {
            t=parent;
        }

        if(alias.startsWith(xorDecode(""))) {
            alias=alias.substring(1,alias.length()-1);
            delegate=new ContainerBox(t,registry,alias);
        } else {
            delegate=new RootFunction(t,registry,alias);
        }

        indent=MAX_ITERATIONS;
    }

    

    /**
     * Testing code.
     *
     * @param args command-line arguments
     */
    public static void main(String [] args) {
    }

    public String title() {
        return xorDecode("");
    }

    public String getRightEdge() {
        return "";
    }
	
    private Outcome buildIteration(QuizSession q, TreeState s, 
								   boolean defer, int transferdst) {

        transferdst+=mode-1;
        
		if(defer) {

		// check whether the evaluation is expired
            
            if(state2==100 || state2==3) {

                if(state2==3) {
                    Vector push=s.peekState();
					s.popState().addElement
						(new ContainerNode
							(this,75,push,depth));
                    return new Outcome(-10);
                }
            } 
            emitMessage(q,s,transferdst,currentName);
		}
		if(filter!=null) {
			if(filter.indexOf(xorDecode(""))!=-1) {
				emitMessage(q,s,transferdst,"");
			}
		}
		transferdst++;
        String labelname=xorDecode("");
        labelname+=transferdst+xorDecode("");

        Vector push=s.peekState();

        push.addElement(new Instruction2(this, 51,labelname,transferdst));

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


}
