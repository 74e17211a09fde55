package org.garlavio.layout.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.Report;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.source.TagChecker;
import org.junit.Test;

/** The steps the logical operator reports for its operands. */
public class BinaryOperatorTest {

	/* a variable operand that reports its own step, as the variables of part 001 do */
	private static ComparisonOperator variable(String name, String value) {
		TagChecker variable = new TagChecker(name, "");
		variable.setData(new DoubleValue(value));
		return new ComparisonOperator(variable) {
			public void collectEmpty(Vector reports, Vector errors) {
				reports.addElement(new Report(getName(), 0));
			}
		};
	}

	/* x && y over two variables: the steps of both stay inside the operator's one batch */
	@Test
	public void theRightVariablesStepStaysInTheOperatorsBatch() {
		BinaryOperator and = new BinaryOperator();
		and.setLeft(variable("x", "1.5"));
		and.setRight(variable("y", "2.5"));
		and.getLabelObject();
		Vector reports = new Vector(), errors = new Vector();
		and.collectEmpty(reports, errors);
		assertEquals(1, reports.size());
		assertTrue(reports.elementAt(0) instanceof Batch);
	}
}
