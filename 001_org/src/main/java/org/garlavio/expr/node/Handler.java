/*
 * Contract for expression handlers: report a mode, evaluate to an Outcome, and visit.
 */
package org.garlavio.expr.node;

import java.util.Vector;

import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;

public interface Handler {
	int getMode();

	Outcome evaluate(QuizSession qrunner, TreeState state, boolean decorate);

	void visit(Vector state, QuizSession runner);

}
