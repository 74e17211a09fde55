package org.demo;

/**
 * A class with an empty entry point.
 */
public class Placeholder {

	public static void main(String[] args) {
	}
}
