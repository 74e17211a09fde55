/*
 * While-loop variant of LoopNode that limits the parent's condition passes and then adds
 * split-loop feedback. createResult runs the parent's simulation, which pops its own scope, and
 * then reports any two-entry split from LoopHelper.splitLoop as an instruction and a while-loop
 * ErrorMessage. process only delegates.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class WhileLoopNode extends LoopNode
{
    public WhileLoopNode(final Scope scope, final ValuePool valuePool, final String s, final int n) {
        super(scope, valuePool, s, n);
        // loopCount 3 limits the parent's loop to depth 0 through 3, four passes, and makes
        // retryFrom end with Result(-10) without its closing instruction whenever b is true.
        this.loopCount = 3;
    }
    
    public String getKind() {
        return StringDecoder.decrypt("");
    }
    
    public static void main(final String[] array) {
    }
    
    public Result createResult(final InterpreterContext interpreterContext, final NodeTree nodeTree, final boolean b) {
        // The parent's result is ignored and every call returns Result(-10, phase); peekScope runs
        // after the parent has popped the scope it pushed.
        super.createResult(interpreterContext, nodeTree, b);
        final Vector splitLoop = LoopHelper.splitLoop(this.pending, ((LoopStatement)this).items, this.target, this.context, this);
        // Only a two-entry answer adds instruction 51 with the first entry and an ErrorMessage
        // with the last.
        if (splitLoop.size() == 2) {
            nodeTree.peekScope().addElement(new Instruction(this, 51, (String)splitLoop.firstElement(), this.phase));
            nodeTree.getProperties().addElement(new ErrorMessage(this.getKind(), "while loop", (String)splitLoop.lastElement(), this.phase));
        }
        return new Result(-10, this.phase);
    }
    
    public void process(final Vector vector, final InterpreterContext interpreterContext) {
        super.process(vector, interpreterContext);
    }
}
