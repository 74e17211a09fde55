/*
 * Immutable holder of one feedback entry: an owner, a key and a text, set once in the constructor
 * and read back through getters.
 */
package org.garlavio.tree;

public class Feedback {

	private String owner;
	private String text;
	private String key;

	public Feedback(String aOwner, String aKey, String aText) {
		owner = aOwner;
		key = aKey;
		text = aText;
	}

	public static void main(String[] args) {
	}

	public String getText() {
    	return(text);
	}

	public String getKey() {
		return(key);
	}

	public String getOwner() {
		return(owner);
	}
}
