/*
 * Handles a do-while loop statement: construction sets an inherited loop counter, and createResult
 * adds loop-specific output after the superclass step. The inherited pending, items, target and
 * context fields go to LoopHelper.splitLoop. When that call yields exactly two parts, the first
 * becomes an instruction in the current runtime scope and the last becomes an error message in the
 * runtime properties. The returned result always carries code -10, whatever the split produced.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.compile.Result;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class DoWhileStatement extends BoardView {

    public DoWhileStatement(Scope outer, ValuePool pool,
            String processedText, int compileMode) {
        super(outer, pool, processedText, compileMode);
        // The inherited loopCount is set to DEFAULT_DEPTH, which is 3, instead of keeping its
        // default of 0.
        loopCount = DEFAULT_DEPTH;
    }

    public static void main(String[] args) {
        ValuePool valuePool = new ValuePool();

        java.util.Vector items = new Vector();
        Vector dialog = new Vector();
        Vector continuations = new Vector();
    }

    public Result createResult(InterpreterContext ctx, NodeTree runtime,
            boolean runFlag) {
        // The superclass step runs first, so the fields passed to splitLoop below hold whatever
        // state it leaves.
        super.createResult(ctx, runtime, runFlag);

        Vector dialog;
        // Only an exact two-element split adds output; a split of any other size adds nothing, yet
        // the method still returns the same result.
        if ((dialog = LoopHelper.splitLoop(pending, items, target, context,
                this)).size() == 2) {

            // The first part becomes instruction code 51 at the current phase, in the scope on top
            // of the runtime's scope stack.
            runtime.peekScope()
                    .addElement(new Instruction(this,
                            51,
                            (String) dialog.firstElement(), phase));

            // The last part is reported as an error message tagged "do-while loop" together with
            // this statement's label.
            runtime.getProperties().addElement(new ErrorMessage(
                    getLabel(), "do-while loop", (String) dialog.lastElement(),
                    phase));
        }
        // The result code is fixed at -10 and does not depend on the split.
        return new Result(-10, phase);
    }

    public void process(Vector vector, InterpreterContext ctx) {
        super.process(vector, ctx);
    }
    
    public String getLabel() {
        return StringDecoder.unscramble("");
    }

}//end class DoWhileStatement
