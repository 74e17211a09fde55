package org.garlavio.quiz;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.garlavio.config.Settings;
import org.garlavio.quiz.model.Question;
import org.garlavio.quiz.ui.ChoiceBuilder;
import org.garlavio.testutil.OutputCapture;
import org.garlavio.testutil.TypedInput;
import org.junit.After;
import org.junit.Test;

public class QuizItemsJobTest {
	private final InputStream in = System.in;

	@After
	public void restoreStdin() {
		System.setIn(in);
	}

	private static String answer(String choices, String answer) throws Exception {
		System.setIn(new TypedInput(choices, answer));
		String[] out = OutputCapture.run(() -> Item.main(new String[0]));
		return out[out.length - 2];
	}

	/* Item main: reads the allowed choices, then an answer, and prints whether the answer is one of them */
	@Test(timeout = 20000)
	public void itemChecksTheTypedAnswerAgainstTheTypedChoices() throws Exception {
		assertEquals("true", answer("a, b, c", "b"));
		assertEquals("false", answer("a, b, c", "d"));
		assertEquals("false", answer("ab", "b"));
		assertEquals("true", answer("ba, b", "b"));
	}

	/* Question main: prints four blocks, one answer option built per call */
	@Test(timeout = 20000)
	public void questionPrintsOneOptionPerBlock() throws Exception {
		String out = String.join("\n", OutputCapture.run(() -> Question.main(new String[0])));
		assertEquals(4, out.split("org\\.garlavio\\.quiz\\.model\\.Answer@", -1).length - 1);
	}

	/* ChoiceBuilder main: without arguments prints its three usage lines; with a type it sets the type,
	   then stops loading the concept tree, whose resource class name is a hidden string */
	@Test(timeout = 20000)
	public void choiceBuilderStopsOnTheHiddenResourceClass() throws Exception {
		assertEquals(3 + 1, OutputCapture.run(() -> ChoiceBuilder.main(new String[0])).length);
		OutputCapture.runUntilStop(() -> ChoiceBuilder.main(new String[] { "fractions" }), NoClassDefFoundError.class);
		assertEquals("fractions", Settings.typeName);
	}
}
