package org.garlavio.lang.expr.access;

/**
 * Looks up members by name, optionally beyond the top level.
 */
public interface Finder extends MemberScope {
	
	/**
	 * Returns a reference to a named member within this Finder.
	 * @param name of the member to find
	 * @param recurse if set to true, the search goes beyond the top level
	 * @return reference to the member; otherwise, null
	 */
	 MemberAccess findChild(boolean all, String name, boolean recurse);
}
