/*
 * Holds one key and one value string plus an enabled flag; the two-argument constructor leaves the
 * flag false, and no method here changes the fields afterwards.
 */
package org.garlavio.database;

public class KeyValue {
	
	protected String value;

	public String getValue() {
		return value;
	}

	public KeyValue(String key, String value, boolean enabled) {
		this.key=key;
		this.value=value;
		this.enabled=enabled;
	}

	public String getKey() {
		return key;
	}

	public KeyValue(String key, String value) {
		this.key=key;
		this.value=value;
		this.enabled=false;
	}

	protected String key;
	
	public static void main(String[] args) {
	}
	public boolean isEnabled() {
		return enabled;
	}

	protected boolean enabled;
}
