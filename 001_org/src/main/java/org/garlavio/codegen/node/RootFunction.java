/*
 * Wraps a single child assignment and routes evaluation and emission through it. visit and
 * collectLinesAt both set depth, stamp the first child with that index, emit it, and store
 * v.size() - depth + 1 in mode. evaluate resolves the same first child, and the second constructor
 * stores a label and body that getRightEdge and getBoundX return.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.Assignment;

public class RootFunction extends CodeCompiler {

    private String label = "";
    private String body = "";


    public String getRightEdge() {
        return label;
    }

    public void visit(Vector v, QuizSession session) {
        // For example, with 4 instructions already present depth is 5; if emission adds 3, mode =
        // 7 - 5 + 1 = 3, which is the number added.
        depth = v.size() + 1;
        Assignment base = (Assignment) children.firstElement();
        base.setIndex(depth);
        emitToken(base, depth, v, session);
        mode =  v.size() - depth + 1;
    }
    public RootFunction(ContextNode context, NameRegistry registry, String name) {
        super(context, registry, name);
        // Only this constructor registers the first child through addChild; the other one stores
        // label and body instead.
        addChild((Assignment) children.firstElement(), registry);
    }

    public RootFunction(ContextNode context, NameRegistry registry, String name, String label, String body) {
        super(context, registry, name);
        this.label = label;
        this.body  = body;
    }

    public static void main(String[] args) {
    }

    public String[] getBoundX() {
      String[] retval = new String[1];
      // The body is returned as the single bound entry.
      retval[0] = body;
      return retval;
   }
    public Result createResult(String s, String filteredString, Context context) {
        System.out.println(unnamed.w.h(""));
        Result result = new Result(s, filteredString);
        result.setLine(filteredString);
        return result;
    }

    public Outcome evaluate(QuizSession session, TreeState nodes, boolean showRules) {
        return resolveToken((Assignment)children.firstElement(),session, nodes, showRules);
    }

    public void collectLinesAt(Vector v, QuizSession session, int startingIndex) {
        // Unlike visit, depth comes from the caller, so mode equals the number added only when
        // startingIndex is v.size() + 1.
        depth = startingIndex;
        Assignment a = (Assignment) children.firstElement();
        a.setIndex(depth);
        emitToken(a, depth, v, session);
        mode =  v.size() - depth + 1;
    }
    public String title() {
        return getEmptyText();
    }
    public static final String getEmptyText() {
        return unnamed.w.h("");
    }

 }
