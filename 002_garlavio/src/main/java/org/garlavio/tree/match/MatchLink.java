package org.garlavio.tree.match;

import org.garlavio.tree.Link;

/**
 * Connects two match sections.
 * Also holds whether the connection is active.
 *
 */
public class MatchLink extends Link {
	private boolean active;

	public MatchLink(MatchSection from, MatchSection to) {
		super(from, to);
		active=true;
	}

	public boolean isActive() {
		return(active);
	}

	public static void main(String[] args) {
	}

	public void setActive(boolean state) {
		active = state;
	}
}
