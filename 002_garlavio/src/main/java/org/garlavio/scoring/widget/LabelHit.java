/*
 * Pairs a hit flag with the label found at a point; TreeView.selectAt forwards the label only when
 * the flag is set.
 */
package org.garlavio.scoring.widget;

public class LabelHit {
	private String label;
	private boolean hit;
	public boolean isHit() {
		return hit;
	}
	public String getLabel() {
		return label;
	}
	public LabelHit(boolean hit, String label) {
		this.hit = hit;
		this.label = label;
	}
	public static void main(String[] p) {}
}
