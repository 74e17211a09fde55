/*
 * Holds one group of parsed Instruction lines together with the kind it was tagged with, as built
 * by StatementParser.groupStatements, plus a list of Candidate children attached separately. The
 * lines vector is kept by reference and read through getLine and lineCount. setChildren must be
 * called before appendText or print, because both walk the children list.
 */
package org.garlavio.parsing;

import java.util.Vector;
import org.garlavio.core.instruction.Instruction;
import unnamed.StringDecoder;

public class CodeBlock {

	private int level;

	private Vector lines;

	private Vector children;

	public Vector getLines() {
		return lines;
	}

	public CodeBlock(Vector vec, int level) {
		lines = vec;
		this.level = level;
	}

	public static void main(String[] args) {
	}

	/**
	 * Adds a decoded header line to the caller's vector, then one string per child Candidate, in
	 * list order.
	 */
	public void appendText(Vector commands) {
		commands.addElement(StringDecoder.xorDecode(""));
		for (int i = 0; i < children.size(); i++) {
			commands.addElement(((Candidate) children.elementAt(i)).toString());
		}
	}

	public void setChildren(Vector list) {
		children = list;
	}

	public int getLevel() {
		return level;
	}

	public Instruction getLine(int index) {
		return (Instruction) lines.elementAt(index);
	}

	public int lineCount() {
		return lines.size();
	}

	/**
	 * Prints a decoded header, then each line as its number, a decoded separator and its text,
	 * then a second header, then a summary of each child.
	 */
	public void print() {
		System.out.println(StringDecoder.xorDecode(""));
		for (int i = 0; i < lines.size(); i++) {
			System.out.println(((Instruction) lines.elementAt(i)).getNumber()
					+ StringDecoder.xorDecode("")
					+ ((Instruction) lines.elementAt(i)).getText());
		}
		System.out.println(StringDecoder.xorDecode(""));
		for (int i = 0; i < children.size(); i++) {
			((Candidate) children.elementAt(i)).printSummary();
		}
	}

}
