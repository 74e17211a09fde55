package org.garlavio.core.lang.engine.exec;

import java.util.Vector;

import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.quiz.Attempt;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * Program node of language 0 (see syntax.CodeLexer): emits extra code lines
 * for two special labels.
 */
public class CodeCompiler extends ProgramCompiler {

    public CodeCompiler(Scope scope, ValuePool values, String macro) {
        super(scope, values, macro);
    }

    /**
     * Emits the code lines for one statement into the program being built.
     */
    protected int emitStatement(Attempt attempt, int id, Vector nodes, InterpreterContext context) {
        String label = attempt.getName();
        attempt.setScore(id);
        if (label.equals(StringDecoder.decode(""))) {
            // Two lines; the offset also skips one more slot.
            nodes.addElement(new CodeNode(StringDecoder.decode(""), label, id++, this));
            nodes.addElement(new CodeNode(StringDecoder.decode(""), "", id++, this));
            return id + 1;
        }
        if (label.equals(StringDecoder.decode(""))) {
            return id + 1;
        }
        return super.emitStatement(attempt, id, nodes, context);
    }
}
