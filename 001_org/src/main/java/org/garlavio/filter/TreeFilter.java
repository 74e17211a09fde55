/*
 * Maps a filter-type number to a subclass whose acceptsCode decides which nodes pass, then walks
 * the node tree and gathers matches into a fresh Vector. applyFilter returns an empty result for
 * kinds 0 and 1 and sends unlisted kinds to this instance's own accept-all rule. Every other
 * listed kind goes to one lazily cached subclass instance. The subclasses override acceptsCode,
 * and BoundedTokenFilter also overrides filterNodes, so they share the traversal in filterNodes
 * and collectLeaves.
 */
package org.garlavio.filter;

import java.util.Vector;

import org.garlavio.config.TokenKinds;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.nodes.Stage;

/* The TreeFilter Class' filterNodes method takes a Vector of
 * nodes and a result Vector.  It traverses the Vector
 * and copies those nodes that have acceptable
 * codes into the result Vector.
 */

public
class TreeFilter
{
	/**
	 * Builds a new Vector on every call. The default label sits in the middle of the switch, but
	 * it still runs only for values with no case of their own: filterType 3 (KIND_THREE) reaches
	 * it, for example.
	 */
	public Vector applyFilter(Vector v, int filterType) {
		Vector result = new  Vector(2, 1);
		switch(filterType) {
		// Kinds 0 and 1 return the empty result without reading v.
		case TokenKinds.KIND_ZERO:
		case TokenKinds.KIND_ONE:
			break;
		case TokenKinds.KIND_TWO:
			// Each subfilter is created on its first request and then reused for the life of this
			// TreeFilter.
			if (rangeFilter == null) 
				rangeFilter = new RangeTokenFilter();
			rangeFilter.filterNodes(v, result);
			break;
		default:
			filterNodes(v, result);
			break;
		case TokenKinds.KIND_FIVE:
			if (exactFilter == null) 
				exactFilter = new ExactTokenFilter();
			exactFilter.filterNodes(v, result);
			break;
		case TokenKinds.KIND_NINE:
			if (flaggedFilter == null)
				flaggedFilter = new FlaggedTokenFilter();
			flaggedFilter.filterNodes(v, result);
			break;
		case TokenKinds.KIND_EIGHT:
			if (codeSetFilter == null)
				codeSetFilter = new ListedTokenFilter();
			codeSetFilter.filterNodes(v, result);
			break;
		case 6:
			if (thresholdFilter == null)
				thresholdFilter = new BoundedTokenFilter();
			thresholdFilter.filterNodes(v, result);
			break;
		case 7:
			if (pairFilter == null)
				pairFilter = new PairTokenFilter();
			pairFilter.filterNodes(v, result);
			break;
		case 4:
			if (highFilter == null)
				highFilter = new HighTokenFilter();
			highFilter.filterNodes(v, result);
			break;
		case 10:
			if (switchFilter == null) {
				switchFilter = new SwitchTokenFilter();
			}
			switchFilter.filterNodes(v, result);
			break;
		}
		return result;
	}

	// v denotes a Vector of Stage nodes
	// (instructions and containers)
	protected void filterNodes(Vector v, Vector result)
	{
		// Rejected containers are still searched, so accepted nodes deep inside them reach the
		// result. For example, under ExactTokenFilter, a container with code 1 holding a leaf with
		// code 63 yields that leaf. An accepted container adds all its Instruction2 leaves
		// whatever their own codes are, and a rejected leaf is dropped.
		int i = 0; int j = v.size();
		while (i < j)
		{
			Stage n;
			// Every element must be a Stage, or the cast throws ClassCastException.
			int code = (n=((Stage) v.elementAt(i))).getCode();
			if (!acceptsCode(code))
			{
				if (n instanceof ContainerNode)
					filterNodes(((ContainerNode)n).getChildren(), result);
			}
			else 
			{
				if (n instanceof ContainerNode)
					collectLeaves(result,(((ContainerNode)n).getChildren()));
				else
					result.addElement(n);
			}
			++i;
		}
		return;
	}

	/**
	 * Accepting every code makes the default branch of applyFilter flatten the tree: top-level
	 * leaves are added as they are, and containers contribute their Instruction2 leaves.
	 */
	protected boolean acceptsCode(int code) {
		return true;
	}

	public TreeFilter() {
		exactFilter = null; pairFilter = null;
		codeSetFilter = null;
		thresholdFilter = null;
		flaggedFilter = null;
		rangeFilter =  null;
		switchFilter = null;
	}

	public static void main(String arg[])
	{
	}

	// helper method; v denotes a Vector of Stage nodes
	protected void collectLeaves(Vector result, Vector v)
	{
		int i = 0; int j = v.size();
		while (i < j) 
		{	Stage n;
			if ((n=(Stage) v.elementAt(i)) instanceof Instruction2)
				result.addElement(n);
			else
				collectLeaves(result, ((ContainerNode)n).getChildren());
			++i;
		}
		return;
	}

	/**
	 * These cache one subfilter per kind for applyFilter, and each stays null until its kind is
	 * first requested.
	 */
	private ListedTokenFilter codeSetFilter;
	private BoundedTokenFilter thresholdFilter;
	private RangeTokenFilter rangeFilter;
	private PairTokenFilter pairFilter;
	private ExactTokenFilter exactFilter;
	private SwitchTokenFilter switchFilter;

	private HighTokenFilter highFilter = null;
	private FlaggedTokenFilter flaggedFilter;
}
