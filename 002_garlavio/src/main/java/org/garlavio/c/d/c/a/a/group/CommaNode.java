package org.garlavio.c.d.c.a.a.group;

import org.garlavio.core.result.Value;
import org.garlavio.layout.node.OperatorNode;

/**
 * Comma operator node: evaluates its left operand, then yields the
 * value of its right operand.
 */
public class CommaNode extends OperatorNode {
	private static final int ARITY=18;

	/**
	* Default precedence for a sequential operator node: 2
	*/
	private static final int PRECEDENCE=2;

	/**
	* Separator symbol for this node: ","
	*/
	public static final String SEPARATOR=",";

	/**
	* Default associativity for a sequential operator node: "Left to Right"
	*/
	private static final String ASSOCIATIVITY="Left to Right";

	public CommaNode() {
		super("Misc", CommaNode.SEPARATOR,
				CommaNode.ARITY, CommaNode.ASSOCIATIVITY, 
				CommaNode.PRECEDENCE);
	}
	
	public Value getLabelObject() {
		super.left.getLabelObject();
		return super.right.getLabelObject();
	}


}
