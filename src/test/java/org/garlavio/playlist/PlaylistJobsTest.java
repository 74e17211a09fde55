package org.garlavio.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.quiz.Item;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * playlist.LoopPlaylist / SequentialPlaylist: their resource paths and item markers
 * are hidden strings (the run stops in ConsoleUtils.readResourceLines at Class.forName("")),
 * so past that stop this checks the rules the playlists apply to the items they read.
 */
public class PlaylistJobsTest {

	@Test
	public void bothPlaylistMainsStopReadingTheirItems() throws Exception {
		String type = Settings.typeName;
		boolean debug = TutorSettings.debugMode;
		try {
			OutputCapture.runUntilStop(() -> SequentialPlaylist.main(new String[0]), NoClassDefFoundError.class);
			OutputCapture.runUntilStop(() -> LoopPlaylist.main(new String[] { "loops", "list" }), NoClassDefFoundError.class);
		} finally {
			Settings.typeName = type;
			TutorSettings.debugMode = debug;
		}
	}

	@Test
	public void clonedTrackIsACopyOfTheItem() {
		Item item = new Item(7, "loops", "", "", "", "text", null, " output ", "", 0, null);
		Playlist p = new SequentialPlaylistProbe();
		Item copy = p.cloneTrack(item);
		assertTrue(copy != item);
		assertEquals(7, copy.getNumber());
		assertEquals("output", copy.getTitle());
	}

	@Test
	public void repeatCountAddsUnitsToEveryItem() {
		Vector v = new Vector();
		v.addElement(new Item(1, "a", "", "", "", "", null, "", "", 0, null));
		new SequentialPlaylistProbe().setRepeatCount(v, 2);
		assertEquals(2 * Item.POINTS_PER_UNIT + 1, ((Item) v.elementAt(0)).getNumber());
	}

	/* a playlist built without reading a file */
	private static class SequentialPlaylistProbe extends Playlist {
		SequentialPlaylistProbe() { super("x", null, null); }
		public Item nextTrack() { return null; }
		public boolean isDone() { return true; }
		public String getStatus() { return ""; }
		public Vector loadTracks(String majorName, Vector filters) { return new Vector(); }
	}
}
