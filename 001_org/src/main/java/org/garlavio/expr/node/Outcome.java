/*
 * Holds an evaluation result as a status code, a level and an optional DataValue target. The
 * shorter constructors default level to -1 and target to null. There are no setters, so the values
 * are fixed at construction. toString joins code, level and target with decoded separators.
 */
package org.garlavio.expr.node;

import org.garlavio.datatype.DataValue;

import unnamed.StringDecoder;

public class Outcome {
	
	private int code;
	private DataValue target;
	private int level;
	
	public Outcome(int value)
	{
		this(value,-1,null);
	}
	public int getCode() {
		return code;
	}
	public Outcome(int value, int level, DataValue target) 
	{
		this.code = value;
		this.level = level;
		this.target = target;
	}
	public Outcome(int value, int level)
	{
		this(value,level,null);
	}
	public static void main(String[] args) 
	{

	}
	public DataValue getTarget() {
		return target;
	}
	public String toString()
	{
		StringBuffer buff;
		buff = new StringBuffer(StringDecoder.xorDecode(""));
		buff.append(code);
		buff.append(StringDecoder.xorDecode(""));
		buff.append(level);
		buff.append(StringDecoder.xorDecode(""));
		// A null target is appended as the text "null" by StringBuffer.
		buff.append(target);
		return buff.toString();
	}
	public int getLevel() {
		return level;
	}
	

}
