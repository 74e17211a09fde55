package org.garlavio.codegen;

import static org.junit.Assert.assertTrue;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.junit.Test;

/** Rules of the code generator's nodes and the attempts they record. */
public class CodegenRulesTest {

	/* Container2 makes the expected value with DataValue.createOfType, which gives null for a type it has no class for */
	@Test
	public void anAttemptWithNoExpectedValuePrintsTheActualOne() {
		Attempt attempt = new Attempt(DataValue.createOfType("x", 0), new DoubleValue2("2.5"), "a", 3);
		assertTrue(attempt.isChanged());
		assertTrue(attempt.toString(), attempt.toString().endsWith("2.5"));
	}

	@Test
	public void anOperatorWithNoUnfinishedChildHasAllChildrenFinished() {
		assertTrue(new OpNode("+").allChildrenFinished());
	}
}
