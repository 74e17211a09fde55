/*
 * Records one user attempt as an expected and an actual value, with a text prefix and a kind code,
 * and can print it or compare it with another attempt.
 */
package org.garlavio.codegen;

/**
 * data structure for tracking attempts
 * by the user 
 */
public class Attempt extends org.garlavio.core.items.ExerciseItem {

	private org.garlavio.datatype.DataValue expected;
	private String prefix;
	private org.garlavio.datatype.DataValue actual;
	public Attempt (org.garlavio.datatype.DataValue expected, org.garlavio.datatype.DataValue actual, String prefix, int oon) {
		this.expected = expected;
		this.actual = actual;
		this.prefix = prefix;
		this.kind = oon;
	}
	
	public void print () {
		System.out.println(this.toString());
	}
	
	/**
	 * Builds the prefix, then either the actual value alone when expected is missing or has empty
	 * text, or both expected and actual, each joined by decoded literals.
	 */
	public String toString(){
		String output = prefix;
		if(this.expected == null || this.expected.getText().equals("")){
			output += unnamed.StringDecoder.xorDecode("")+this.actual;
		} else if(this.expected.getText().equals("")){
			output += unnamed.StringDecoder.xorDecode("")+this.actual;
		} else {
			output += unnamed.StringDecoder.xorDecode("")+this.expected+unnamed.StringDecoder.xorDecode("")+this.actual;
		}
		return output;
	}

	public static void main(String[] args) {
	}

	/**
	 * Compares only the actual values: two nulls count as equal and a single null as different;
	 * the compared attempt itself must not be null.
	 */
	public boolean sameAs(Attempt compared){
		if(this.actual == null){
			if(compared.actual == null){
				return true;
			} else {
				return false;
			}
		} else {
			if(compared.actual == null){
				return false;
			} else {
				return this.actual.matchesValue(compared.actual);
			}
		}
	}
	
	/**
	 * @return true when the actual value differs from the expected one
	 */
	public boolean isChanged(){
		// Two nulls mean unchanged, exactly one null means changed, otherwise the values are
		// compared.
		if(this.expected == null) {
			if(this.actual == null){
				return false;
			} else {
				return true;
			}
		} else {
			if(this.actual == null){
				return true;
			} else {
				return !this.expected.matchesValue(this.actual);
			}
		}
	}
}
