/*
 * Immutable pair returned by mouse hit tests: a HIT_* code plus a flag that makes callers stop
 * searching.
 */
package org.garlavio.scoring.widget;

public class ClickResult {
	private int code;
	private boolean stopped;
	public int getCode() {
		return code;
	}
	public static void main(String[] p) {}
	public ClickResult(int code, boolean stopped) {
		this.code = code;
		this.stopped = stopped;
	}
	public boolean isStopped() {
		return stopped;
	}
}
