/*
 * Holds the logical-operator kind and the isMatch rule. That rule decides, from a node's left
 * value, the bailout flag and the language code, whether the node's right-hand reports are shown.
 */
package org.garlavio.layout.operator;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.layout.node.OperatorNode;

import unnamed.StringDecoder;

public class LogicalOperator extends OperatorNode
{
  	public		static	final int		PRECEDENCE = 3;

  					private static final String KIND = "Logical";

  	public		String getEmptyText ()
  	{
		return new StringBuffer ( StringDecoder.unscramble ("") ).append ( operatorText ).toString();
  	}

	protected LogicalOperator ( String t, int p, String o, int a )
	{
		super ( KIND, t, p, o, a );
	}

	/**
	 * Returns false only when left is absent, or when bailout is on and the left value does not
	 * pass. A boolean value passes when isBoolean() equals match, and so does any value under
	 * codes other than 2 and 3. Under codes 2 and 3 a non-boolean value never passes.
	 */
	public boolean isMatch ( boolean match )
	{
		boolean rc = false;

		if ( left != null )
		{
			if ( left.getLabelValue () instanceof BooleanValue )
			{
				if ( left.getLabelValue ().isBoolean () == match )
					rc = true;
				else
				if ( !(TutorSettings.defaultBailout) )
					rc = true;
			}
			else
			{
				if ( TutorSettings.defaultProgrammingLanguage == 3 ||
						   TutorSettings.defaultProgrammingLanguage == 2 )

				{
					if ( !(TutorSettings.defaultBailout) )
						rc = true;
				}
				else
				if ( left.getLabelValue ().isBoolean () == match )
					rc = true;
				else
				if ( !(TutorSettings.defaultBailout) )
					rc = true;
			}
		}

		return rc;
	}
}
