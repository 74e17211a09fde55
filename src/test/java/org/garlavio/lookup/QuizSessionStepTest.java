/*
 * Checks that QuizSession.step returns null on an empty stack and otherwise the Counter on top of
 * the stack.
 */
package org.garlavio.lookup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** A session's step, which CodeCompiler.resolveToken takes before each statement. */
public class QuizSessionStepTest {
	@Test
	public void theStepIsTheCounterOfTheBlockRunStepByStep() {
		QuizSession session = new QuizSession("");
		assertNull(session.step());
		Counter outer = new Counter(null), inner = new Counter(null);
		session.getStack().push(outer);
		session.getStack().push(inner);
		// The Counter pushed last is the step until it is popped.
		assertSame(inner, session.step());
		session.getStack().pop();
		assertSame(outer, session.step());
	}
}
