package org.garlavio.core.compile;

import java.util.Vector;

import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;

/**
 * The <code>Processor</code> interface is implemented by the processors that
 * report a state, create a <code>Result</code> and process an output vector. <p>
 */


public interface Processor
{
    int getState();

    public Result createResult(InterpreterContext context, NodeTree tree, boolean eval_rhs);

    public void process(Vector out, InterpreterContext intercomp);
}
