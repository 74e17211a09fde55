package org.garlavio.pagedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.util.Vector;

import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;
import org.garlavio.ui.panels.BasePanel;
import org.junit.After;
import org.junit.Test;

/**
 * The page editor the output list (answer.view.ItemListPanel) opens on a
 * double click: made on the list's pages and the clicked index, it stops
 * adding its OK/Cancel row, whose BorderLayout place is an emptied string.
 * Before that it has read the page's line number for its title and left the
 * pages as they were.
 */
public class PageEditDialogStartTest {

	@After
	public void closeWindows() {
		BasePanel.dialogActive = true;
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void pageEditorStopsAtItsEmptiedLayoutPlace() {
		Vector pages = new Vector();
		Message page = new Progress("line one", 3);
		pages.addElement(page);
		try {
			new PageEditDialog(pages, 0);
			fail("the button row's layout place is an emptied string");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("cannot add to layout"));
			assertEquals("org.garlavio.pagedialog.BaseDialog", firstProjectFrame(e).getClassName());
		}
		assertEquals(1, pages.size());
		assertSame(page, pages.firstElement());
		assertEquals("line one", page.getText());
		assertEquals(3, page.getKind());
	}

	private static StackTraceElement firstProjectFrame(Throwable e) {
		for (StackTraceElement f : e.getStackTrace())
			if (f.getClassName().startsWith("org.garlavio."))
				return f;
		throw new AssertionError("no project frame", e);
	}
}
