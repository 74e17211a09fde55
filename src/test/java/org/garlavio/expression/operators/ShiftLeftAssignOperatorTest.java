package org.garlavio.expression.operators;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ShiftLeftAssignOperatorTest {

	@Test
	public void mainPrintsTheShiftPartOfTheSymbol() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ShiftLeftAssignOperator.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("<<", buf.toString().trim());
	}

	@Test
	public void compoundAssignmentsApplyTheirBinaryOperator() {
		assertEquals("<<", new ShiftLeftAssignOperator().operatorSymbol);
		assertEquals("Bitwise", new ShiftLeftAssignOperator().getSuffix());
		assertEquals(">>", new ShiftRightAssignment().operatorSymbol);
		assertEquals(">>>", new UnsignedShiftRightAssignment().operatorSymbol);
		assertEquals("+", new AddAssignOperator().operatorSymbol);
		assertEquals("&", new AndAssignOperator().operatorSymbol);
		assertEquals("Arithmetic", new AddAssignOperator().getSuffix());
	}
}
