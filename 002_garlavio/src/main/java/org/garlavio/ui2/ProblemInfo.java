/*
 * Interface exposing a title, a numeric score and a Vector of sub-results.
 */
package org.garlavio.ui2;

import java.util.Vector;

public interface ProblemInfo {
	
	public String getTitle();
	public double getScore();
	public Vector getSubResults();
		
}
