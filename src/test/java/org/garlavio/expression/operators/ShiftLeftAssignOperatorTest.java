package org.garlavio.expression.operators;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/** The ShiftLeftAssignOperator job of part 001 and its twin in part 002 (expression.operator). */
public class ShiftLeftAssignOperatorTest {

	@Test
	public void mainPrintsTheShiftPartOfTheSymbol() throws Exception {
		assertEquals("<<", OutputCapture.run(() -> ShiftLeftAssignOperator.main(new String[0]))[0]);
		assertEquals("<<", OutputCapture.run(
				() -> org.garlavio.expression.operator.ShiftLeftAssignOperator.main(new String[0]))[0]);
	}
}
