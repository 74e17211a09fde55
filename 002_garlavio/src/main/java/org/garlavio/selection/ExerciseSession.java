package org.garlavio.selection;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.playlist.Playlist;
import org.garlavio.quiz.Item;
import unnamed.StringDecoder;

/**
 * A playlist over some number of concepts: the items are grouped by the
 * concept their name matches, and the session alternates between picking a
 * concept (with a Sequencer) and an item of that concept (with a Selector).
 * A concept whose label starts with the skip mark is done.
 */
public class ExerciseSession extends Playlist {
	/** the items of each concept */
	private Vector groups;
	/** picks the concept */
	protected Sequencer sequencer;
	/** one item picker per concept */
	private Selector[] selectors;
	private int selected;

	/**
	 * @param major the subject
	 * @param concepts the concepts the items are grouped by (also the filter of the items read)
	 * @param labels the labels of the concepts studied, one per concept
	 */
	public ExerciseSession(String major, Vector concepts, Vector labels) {
		super(major, concepts, labels);
		if (TutorSettings.debugMode) {
			ConsoleUtils.printBlock(StringDecoder.unscramble(""), super.filters);
			ConsoleUtils.printBlock(StringDecoder.unscramble(""), concepts);
		}
		groups = new Vector(2, 1);
		if (concepts.size() != super.filters.size()) {
			System.out.println(StringDecoder.unscramble(""));
		}
		int n = concepts.size();
		int m = super.tracks.size();
		for (int i = 0; i < n; i++) {
			Vector group = new Vector(2, 1);
			String concept = (String) concepts.elementAt(i);
			for (int j = 0; j < m; j++) {
				if (Item.matchesIgnoreCase(((Item) super.tracks.elementAt(j)).getName(), concept)) {
					group.addElement(super.tracks.elementAt(j));
				}
			}
			if (group.size() <= 0) {
				super.filters.setElementAt(StringDecoder.unscramble(""), i);
			}
			groups.addElement(group);
		}
		sequencer = Sequencer.create(super.filters);
		selectors = new Selector[groups.size()];
		for (int i = 0; i < selectors.length; i++) {
			selectors[i] = Selector.create((Vector) groups.elementAt(i));
		}
	}

	public String getStatus() {
		int count = 0;
		for (int i = 0; i < super.filters.size(); i++) {
			if (!((String) super.filters.elementAt(i)).startsWith(StringDecoder.unscramble(""))) {
				count++;
			}
		}
		return new StringBuffer(StringDecoder.unscramble("")).append(count)
				.append(StringDecoder.unscramble("")).append(count * Sequencer.maxRepeats)
				.append(StringDecoder.unscramble("")).toString();
	}

	public boolean isDone() {
		for (int i = 0; i < super.filters.size(); i++) {
			if (!((String) super.filters.elementAt(i)).startsWith(StringDecoder.unscramble(""))) {
				return false;
			}
		}
		return true;
	}

	public Item nextTrack() {
		selected = sequencer.next();
		if (Selector.NONE == selected) {
			System.out.println(StringDecoder.unscramble(""));
			selected = 0;
		}
		super.index = selectors[selected].next();
		if (Selector.NONE == super.index) {
			System.out.println(StringDecoder.unscramble("") + super.filters.elementAt(selected));
			super.index = 0;
		}
		Item item = cloneTrack((Item) ((Vector) groups.elementAt(selected)).elementAt(super.index));
		System.out.println(StringDecoder.unscramble("") + item.getNumber()
				+ StringDecoder.unscramble("") + super.filters.elementAt(selected));
		return item;
	}
}
