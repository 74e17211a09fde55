package org.garlavio.lookup;

import java.util.Vector;

import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.codegen.OpNode;

/**
* A registry of the OpNodes created by name.
*/
public class NameRegistry
{
	private Vector entries;

	/**
	 * Create a new registry entry using the given name.
	 * Then, add that entry to our registry.
	 * @param name the entry name.
	 * @return an OpNode.
	 */
	public Object createEntry(String name)
	{
		OpNode entry;
		
		entry = new OpNode(name);
		entries.addElement(entry);
		entry.markVisited();
		return entry;
	}

	/**
	 * Get a copy of the registry entries.
	 * @return a Vector object.
	 */
	public Vector copyEntries()
	{
		return (Vector)entries.clone();
	}
	
	/**
	 * Clear a tag object, and free its resources for re-use.
	 * @param tag the tag to clear.
	 */
	public void release(AssemblyEmitter tag)
	{
		Object entry;
		
		entry = tag.getEntry();
		if (entry instanceof OpNode)
			((OpNode)entry).clearVisited();
		tag.clear();
	}
	
	/**
	 * Construct a new NameRegistry
	 */
	public NameRegistry()
	{
		super();
		entries = new Vector(StringTable.INITIAL_SIZE, 2);
	}
}
