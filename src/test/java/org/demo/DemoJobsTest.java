package org.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JFrame;

import org.garlavio.core.TextUtils;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private interface Job {
		void run() throws Exception;
	}

	private static String[] run(Job main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString().split("\\r?\\n", -1);
	}

	@Test
	public void arithmeticDemoTakesBothElseBranchesAndPrintsTheLastSum() throws Exception {
		String[] out = run(() -> ArithmeticDemo.main(new String[0]));
		// the two branch texts are hidden strings; the sum is 9 + 3
		assertEquals("", out[0]);
		assertEquals("", out[1]);
		assertEquals("12", out[2]);
	}

	@Test
	public void printerShowsTheValues() throws Exception {
		String[] out = run(() -> Printer.main(new String[0]));
		assertEquals("0", out[0]);
		assertEquals("13", out[1]);
	}

	@Test
	public void treeNodeSelfTestPrintsTheNodeCountFirst() throws Exception {
		String[] out = run(() -> org.garlavio.tree.Node.main(new String[0]));
		assertEquals("114", out[0]);
	}

	@Test
	public void resultPrinterListsTheFilesOfTheDirectory() throws Exception {
		// ResultPrinter's own directory is a hidden string; this is the listing it runs
		File dir = tmp.newFolder("lst");
		new File(dir, "alpha.txt").createNewFile();
		new File(dir, "beta.txt").createNewFile();
		Vector names = TextUtils.listBaseNames(dir.getPath(), "txt");
		assertEquals(2, names.size());
		assertTrue(names.contains("alpha.txt") || names.contains("alpha"));
	}

	@Test
	public void windowFrameOpensWithAContentPane() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		WindowFrame f = new WindowFrame();
		try {
			assertTrue(f.getContentPane() != null);
			assertEquals(JFrame.HIDE_ON_CLOSE, f.getDefaultCloseOperation());
		} finally {
			f.dispose();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void buttonFrameStopsAtItsHiddenLayoutConstraint() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		new ButtonFrame().dispose();
	}
}
