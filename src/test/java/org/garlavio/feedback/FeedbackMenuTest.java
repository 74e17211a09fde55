/*
 * Checks that clicking the animation checkbox twice before a problem starts leaves the item and
 * SessionSettings.animationDefault both off once the menu gets the problem-started action.
 */
package org.garlavio.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.junit.Test;

/** Feedback menu changes made between problems are applied when the next problem starts. */
public class FeedbackMenuTest {

	@Test
	public void animationTurnedOnAndOffBetweenProblemsStaysAsTheItemShows() {
		// Both statics are saved first and restored in finally, so later tests see their old
		// values.
		int kind = TokenKinds.currentKind;
		boolean animate = SessionSettings.animationDefault;
		try {
			SessionSettings.animationDefault = false;
			TokenKinds.currentKind = 0;
			FeedbackMenu menu = new FeedbackMenu("", null);
			JCheckBoxMenuItem item = null;
			// Keeps the last checkbox among the menu's components; with none found, item stays
			// null and doClick throws.
			for (Component c : menu.getMenuComponents())
				if (c instanceof JCheckBoxMenuItem)
					item = (JCheckBoxMenuItem) c;
			// Two clicks bring the checkbox back to its starting state, so the started problem
			// must not keep the in-between value.
			item.doClick();
			item.doClick();
			menu.actionPerformed(new ActionEvent(menu, 0, "PROBLEM STARTED"));
			assertFalse(item.isSelected());
			assertEquals(item.isSelected(), SessionSettings.animationDefault);
		} finally {
			TokenKinds.currentKind = kind;
			SessionSettings.animationDefault = animate;
		}
	}
}
