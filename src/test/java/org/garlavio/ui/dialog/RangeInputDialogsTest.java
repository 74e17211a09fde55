package org.garlavio.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.garlavio.datatype.IntegerValue;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.tree.chain.GroupBox;
import org.garlavio.ui.log.EventLogger;
import org.junit.After;
import org.junit.Test;

/**
 * The dialogs of the range panel: the input dialog it asks a range's value
 * with (and, through its help button, the toggle evaluator), and the change
 * dialog it makes for assignments.
 */
public class RangeInputDialogsTest {

	private final EventLogger log = new EventLogger(new ProbletDispatcher());

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	private static List<Component> all(Container c, List<Component> into) {
		for (Component k : c.getComponents()) {
			into.add(k);
			if (k instanceof Container)
				all((Container) k, into);
		}
		return into;
	}

	private static JTextField field(InputDialog d) {
		for (Component c : all(d.getContentPane(), new ArrayList<>()))
			if (c instanceof JTextField)
				return (JTextField) c;
		throw new AssertionError("no input field");
	}

	/** the help button: the one button that also tells the event log */
	private static JButton help(InputDialog d) {
		for (Component c : all(d.getContentPane(), new ArrayList<>()))
			if (c instanceof JButton && ((JButton) c).getActionListeners().length == 2)
				return (JButton) c;
		throw new AssertionError("no help button");
	}

	private static void key(InputDialog d, int code) {
		d.keyPressed(new KeyEvent(field(d), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** asks on its own thread, plays the user once the dialog shows */
	private static String ask(InputDialog d, GroupBox box, Runnable user) throws Exception {
		AtomicReference<String> answer = new AtomicReference<>();
		Thread t = new Thread(() -> answer.set(d.ask(box, 10, 10)));
		t.start();
		for (int i = 0; i < 200 && !d.isShowing(); i++)
			Thread.sleep(50);
		assertTrue("the input dialog did not show", d.isShowing());
		SwingUtilities.invokeAndWait(user);
		t.join(10000);
		assertFalse("the input dialog still blocks", t.isAlive());
		return answer.get();
	}

	private static GroupBox shift(int value, int by) {
		LeftShift term = new LeftShift();
		term.wrapNode(new Marker2(new IntegerValue(value)));
		term.setRight(new Marker2(new IntegerValue(by)));
		return new GroupBox(new LayoutBox(term));
	}

	@Test
	public void inputDialogGivesTheTypedValueOrNothing() throws Exception {
		InputDialog dialog = new InputDialog(log);
		TreeNode name = new TreeNode();
		name.setText("x");
		GroupBox box = new GroupBox(new LayoutBox(name));

		String typed = ask(dialog, box, () -> {
			assertFalse(help(dialog).isVisible());
			field(dialog).setText("  12 ");
			key(dialog, KeyEvent.VK_ENTER);
		});
		assertEquals("12", typed);

		assertNull(ask(dialog, box, () -> {
			field(dialog).setText("12");
			key(dialog, KeyEvent.VK_ESCAPE);
		}));
		assertNull(ask(dialog, box, () -> key(dialog, KeyEvent.VK_ENTER)));
	}

	/* For an operator term the help button shows; pressed, it hands the term to
	 * the toggle evaluator, which makes its solution dialog; that stops loading
	 * the digit cells' icons, whose resource names are emptied strings. */
	@Test
	public void helpForAnOperatorGoesToTheEvaluator() throws Exception {
		InputDialog dialog = new InputDialog(log);
		AtomicReference<Throwable> stop = new AtomicReference<>();

		String typed = ask(dialog, shift(3, 1), () -> {
			assertTrue(help(dialog).isVisible());
			try {
				help(dialog).doClick();
			} catch (RuntimeException e) {
				stop.set(e);
			}
			key(dialog, KeyEvent.VK_ESCAPE);
		});

		assertNull(typed);
		assertTrue(String.valueOf(stop.get()), stop.get() instanceof IllegalArgumentException);
		List<String> path = new ArrayList<>();
		for (StackTraceElement f : stop.get().getStackTrace())
			path.add(f.getClassName() + "." + f.getMethodName());
		int icons = path.indexOf("org.garlavio.session.ui.ImageLabel.<init>");
		int solution = path.indexOf("org.garlavio.toggle.ui.SolutionDialog.<init>");
		int evaluator = path.indexOf("org.garlavio.toggle.ui.ResultEvaluator.evaluateState");
		assertTrue(path.toString(), 0 <= icons && icons < solution && solution < evaluator);
		assertTrue(path.contains("org.garlavio.ui.dialog.InputDialog.actionPerformed"));
	}

	/* The range panel makes this dialog in its constructor; it stops adding its
	 * button row, whose BorderLayout place is an emptied string. */
	@Test
	public void changeDialogStopsAtItsEmptiedLayoutPlace() {
		try {
			new ChangeEntryDialog();
			fail("the layout place is an emptied string");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("cannot add to layout"));
		}
	}
}
