package org.garlavio.core.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.parsing.CodeBlock;
import org.garlavio.parsing.GroupList;
import org.garlavio.report.message.Message;
import org.garlavio.ui.answer.AnswerUtils;
import org.garlavio.ui.answer.BlankLine;
import org.junit.Test;

/**
 * The lines of the program listing as their callers read them: by the line a
 * message was printed from, by the items they refer to and by their source.
 */
public class InstructionLineTest {

	/* A message carries the line of the statement that printed it (the
	 * line the compiler made the statement's listing line with). */
	@Test
	public void groupListCollectsTheMessagesPrintedByTheBlocksLines() {
		Vector lines = new Vector();
		lines.addElement(new Instruction("print(x)", "print(x);", 3, null));
		Vector out = new Vector();
		out.addElement(new Message("1", 3));
		out.addElement(new Message("2", 5));
		GroupList list = new GroupList(0, new Vector(), out, new Vector());

		Vector first = new Vector();
		list.collectMatches(new CodeBlock(lines, 0), first, new Vector());

		assertEquals(1, first.size());
		assertEquals(3, ((Message) first.firstElement()).getKind());
	}

	/* Statement2 adds the expression, the nodes of the expression and
	 * itself as parts; the popup menu offers the items among them. */
	@Test
	public void symbolsAreTheItemsAmongTheLinesParts() {
		ExpressionParser statement = new ExpressionParser("y = x");
		ExpressionParser expr = new ExpressionParser("x");
		Instruction line = new Instruction("y = x", "y = x;", 1, statement);
		line.addPart(expr.getAllNodes());
		line.addPart(expr);
		line.addPart(statement);

		Vector symbols = line.getSymbols();
		assertEquals(2, symbols.size());
		assertEquals(expr, symbols.elementAt(0));
		assertEquals(statement, symbols.elementAt(1));
	}

	/* The exercise code is matched against the source each line was made
	 * from, not against the text the listing shows for it. */
	@Test
	public void splitByAnswersMatchesTheLinesSourceNotItsShownText() {
		Instruction.reset();
		Vector items = new Vector();
		items.addElement(new Instruction("declare x", "int x;", 1, null));
		items.addElement(new Instruction("x gets 2", "x = 2;", 2, null));

		Vector parts = AnswerUtils.splitByAnswers(items, "int x;\nx = 2;\n");

		assertEquals(2, parts.size());
		assertFalse(parts.elementAt(0) instanceof BlankLine);
		assertFalse(parts.elementAt(1) instanceof BlankLine);
	}
}
