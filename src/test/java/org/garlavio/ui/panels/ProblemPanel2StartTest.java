package org.garlavio.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JApplet;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.data.ResultsModel;
import org.garlavio.frames.Tree;
import org.garlavio.model.ProbletDispatcher;
import org.junit.After;
import org.junit.Test;

/**
 * The tutor's problem page, made the way the applet (services.Audio) makes
 * it for a problem page: dispatcher, concept tree (here from no lines, as the
 * applet's own read of the concept file stops at the hidden resource class),
 * results model, the page's settings committed, attempts reset, then the
 * panel with the applet as its listener. It stops when its help page loads
 * its resources through the same hidden class name.
 */
public class ProblemPanel2StartTest {

	static class Host extends JApplet implements ActionListener {
		final List<String> heard = new ArrayList<>();

		public void actionPerformed(ActionEvent e) {
			heard.add(e.getActionCommand());
		}
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void problemPageStopsWhereItsHelpPageReadsResources() {
		Host host = new Host();
		ProbletDispatcher bridge = new ProbletDispatcher();
		Tree context = new Tree(new Vector(), ProgramDefaults.authorName, null);
		ResultsModel model = new ResultsModel(context);
		SessionSettings settings = new SessionSettings(false);
		settings.commitDefaults();
		model.resetAttempts();

		try {
			new ProblemPanel2(context, model, bridge, host);
			fail("the help page's resource class name is an emptied string");
		} catch (NoClassDefFoundError e) {
			List<String> path = new ArrayList<>();
			for (StackTraceElement f : e.getStackTrace())
				if (f.getClassName().startsWith("org.garlavio."))
					path.add(f.getClassName() + "." + f.getMethodName());
			assertEquals("org.garlavio.core.TextUtils.readResourceLines", path.get(0));
			assertTrue(path.toString(), path.contains("org.garlavio.ui.panels.HelpPanel.<init>"));
			assertTrue(path.toString(), path.contains("org.garlavio.ui.panels.ProblemPanel2.<init>"));
		}
		assertTrue(host.heard.isEmpty());
	}
}
