package org.garlavio.ui2;

import static org.junit.Assert.assertThrows;

import org.garlavio.concepttree.ConceptTree;
import org.garlavio.config.Settings;
import org.garlavio.exam.ExamModel;
import org.garlavio.net.ProbletDispatcher;
import org.garlavio.services.AppletMain;
import org.junit.Test;

public class TreeFrameJobTest {

	/* ConceptTree main: loading the tree reads its resource through a hidden class name and stops there */
	@Test(timeout = 20000)
	public void conceptTreeStopsOnTheHiddenResourceClass() {
		assertThrows(NoClassDefFoundError.class, () -> ConceptTree.main(new String[0]));
	}

	/* ProblemFrame built the way AppletMain builds it: dispatcher, concept tree, exam model, frame;
	   it stops at the concept tree, before the frame, on the same hidden resource class */
	@Test(timeout = 20000)
	public void problemFrameStopsBuildingItsConceptTree() {
		assertThrows(NoClassDefFoundError.class, () -> {
			ProbletDispatcher engine = new ProbletDispatcher();
			ConceptTree store = new ConceptTree("", Settings.typeName, Settings.termName);
			new ProblemFrame(store, new ExamModel(store), engine, new AppletMain());
		});
	}
}
