/*
 * Emits program lines for language 3 by intercepting two statement labels before the superclass
 * sees them. One label produces a five-line opening sequence and then calls CodeNode.openBlock.
 * The other calls CodeNode.closeBlock and then emits a single closing line. Every other statement
 * goes to ProgramCompiler.emitStatement. Each emitted node takes the next id, and the returned id
 * is where the following statement's lines start.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * Program node of language 3 (see syntax.TokenFormatter): emits opening and
 * closing code sequences for two special labels.
 */
public class Translator extends ProgramCompiler {

    public Translator(Scope scope, ValuePool values, String macro) {
        super(scope, values, macro);
    }

    protected String getEntryPoint() {
        return StringDecoder.decode("");
    }

    protected int emitStatement(Attempt attempt, int id, Vector nodes, InterpreterContext context) {
        String label = attempt.getName();
        // The score is set before the branches, so statements handled here and those handed to the
        // superclass both record the id of their first line.
        attempt.setScore(id);
        // Five nodes are added, so the id advances by five; for example, an id of 7 comes in and
        // 12 is returned.
        if (label.equals(StringDecoder.decode(""))) {
            // Opening sequence: the labelled line followed by four more.
            nodes.addElement(new CodeNode(StringDecoder.decode(""), label, id++, this));
            nodes.addElement(new CodeNode(StringDecoder.decode(""), "", id++, this));
            nodes.addElement(new CodeNode("", "", id++, this));
            nodes.addElement(new CodeNode(StringDecoder.decode(""), "", id++, this));
            nodes.addElement(new CodeNode(StringDecoder.decode(""), "", id++, this));
            // The block is opened only after all five opening nodes are added, so they sit outside
            // it.
            CodeNode.openBlock();
            return id;
        }
        if (label.equals(StringDecoder.decode(""))) {
            // Closing line.
            CodeNode.closeBlock();
            nodes.addElement(new CodeNode(StringDecoder.decode(""), label, id++, this));
            return id;
        }
        return super.emitStatement(attempt, id, nodes, context);
    }
}
