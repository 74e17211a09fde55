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
        loopCount = DEFAULT_DEPTH;
    }

    public static void main(String[] args) {
        ValuePool valuePool = new ValuePool();

        java.util.Vector items = new Vector();
        Vector dialog = new Vector();
        Vector continuations = new Vector();
    }

    public Result generateLoop(InterpreterContext ctx, NodeTree runtime,
            boolean runFlag) {
        super.generateLoop(ctx, runtime, runFlag);

        Vector dialog;
        if ((dialog = LoopHelper.collect(pending, items, target, context,
                this)).size() == 2) {

            runtime.peekScope()
                    .addElement(new Instruction(this,
                            51,
                            (String) dialog.firstElement(), count));

            runtime.getProperties().addElement(new ErrorMessage(
                    getLabel(), "do-while loop", (String) dialog.lastElement(),
                    count));
        }
        return new Result(-10, count);
    }

    public void emitStatements(Vector vector, InterpreterContext ctx) {
        super.emitStatements(vector, ctx);
    }
    
    public String getLabel() {
        return StringDecoder.unscramble("");
    }

}//end class DoWhileStatement
