package org.garlavio.lookup;

import java.util.Vector;

import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.codegen.OpNode;
import org.garlavio.codegen.TagNode;
import org.garlavio.codegen.TreeNode;
import org.garlavio.model.classdef.ClassMember;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.GroupNode;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.FunctionDefinition;
import org.garlavio.format.SymbolFactory;

import unnamed.StringDecoder;

/**
 * A context node within the environment tree.
 * Each context node holds ports, links and slots,
 * indexed by register.
 * Context nodes contain references to their children and parent,
 * and to the code compiler bound to them.
 */
public class ContextNode implements Cloneable
{
	/**
	 * The initial size of the port, link and slot vectors.
	 */
	private static final int INITIAL_CAPACITY = 10;
    
	/**
	 * The links attached to this node.
	 */
    protected Vector links;
	
	/**
	 * The ports attached to this node.
	 */
    protected Vector ports;
	
	/**
	 * The slots attached to this node.
	 */
	protected Vector slots;
	
	/**
	 * The parent node.
	 */
	protected ContextNode parent;
	
	/**
	 * The code compiler bound to this node.
	 */
	protected CodeCompiler binding;
	
	/**
	 * The children of this node.
	 */
	protected Vector children;
	
	/**
	 * Every port, link and slot added to this node.
	 */
	protected Vector seen;
	
	/**
	 * Whether this node has child nodes.
	 * @return a boolean value.
	 */
	public boolean hasChildren()
	{
		return (children.size() > 0) ? true : false;
	}
	
	/**
	 * Hand the given node to the tag node held in the slot
	 * at the given index.
	 * If that slot does not hold a tag node, print an error.
	 * @param node the value to set.
	 * @param dim the index of the slot.
	 * @return a boolean value.
	 */
	public boolean applyToSlot(CompositeNode node, int dim)
	{
		Object reg;
		
		if ((reg = slots.elementAt(dim)) instanceof TagNode) {
			((TagNode)reg).setDelegate(node);
			return true;
		}
		else System.out.println(StringDecoder.xorDecode("")+dim+
							StringDecoder.xorDecode("")+node.getText());
		return false;
	}
	
	/**
	 * Get the code compiler associated with this node.
	 * @return a CodeCompiler object.
	 */
	public CodeCompiler getBinding()
	{
		return binding;
	}
	
	/**
	 * Add the given node as a child.
	 * If a node with the same binding as this one
	 * already exists, replace the existing node.
	 * @param child the child to add or replace.
	 */
	public void addOrReplaceChild(ContextNode child)
	{
		int			adsj, dim;
		CodeCompiler	binding;
		
		adsj = children.size();
		binding = child.binding;
		for (dim = 0; dim < adsj; dim++) {
			if (((ContextNode)children.elementAt(dim)).binding == binding) {
				children.setElementAt(child, dim);
				return;
			}
		}
		children.add(child);
	}
	
	/**
	 * Starting with this node, proceed up the tree
	 * until a function-definition node is encountered.
	 * Return this node.
	 * @return a ContextNode object.
	 */
	public ContextNode findScopeRoot()
	{
		ContextNode curr;
		
		curr = this;
		while (!(curr.getBinding() instanceof FunctionDefinition))
			curr = curr.getParent();
		return curr;
	}
	
	/**
	 * Get a slot value via its register.
	 * @param register the register index.
	 * @param immediate whether to search the parent nodes.
	 * @param recursive whether to search the slots' entries and the children.
	 * @return an GroupNode object.
	 */
	public GroupNode lookupSlot(int register, boolean immediate,
							 boolean recursive)
	{
		ContextNode child;
		boolean imm, rec, childImm, childRec;
		GroupNode node;
		ClassMember entry;
		TreeNode node2 = null;
		
		// Searching both ways: parents are searched only upward,
		// children only downward.
		if (immediate && recursive) {
			imm = true;
			rec = false;
			childImm = false;
			childRec = true;
		}
		else {
			imm = childImm = immediate;
			rec = childRec = recursive;
		}
		
		if (register < slots.size() && slots.elementAt(register) != null)
				return (GroupNode)slots.elementAt(register);
		else {
			for (int adsj = 0; adsj < slots.size(); adsj++) {
				if (recursive == false) break;
				if ((node = (CompositeNode)
					slots.elementAt(adsj)) != null) {
					if ((entry = node.findEntryAt(
					StringDecoder.xorDecode(""),
						register, false)) != null)
						node2 = entry.getExpression();
					if (node2 != null)
						return (GroupNode)node2;
				}
			}
		}
		if (immediate == true)
			if (parent != null)
				if ((node = parent.lookupSlot(register,
										imm, rec)) != null)
					return node;
		if (recursive == true) {
			for (int adsj = 0; adsj < children.size(); adsj++) {
				child = (ContextNode)
					children.elementAt(adsj);
				if ((node = child.lookupSlot(register,
									   childImm, childRec)) != null)
					return node;
			}
		}
		System.out.println(StringDecoder.xorDecode(""));
		return null;
	}
	
	/**
	 * The line number of the closing line of this node's block.
	 */
	protected int returnAddress;

	public void setReturnAddress(int address)
	{
		returnAddress = address;
	}

	/**
	 * Set this node's parent.
	 * @param parent the parent node.
	 */
	public void setParent(ContextNode parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Switch execution context from this node
	 * to the given node.
	 * For each port and link attached locally, deactivate it
	 * and clear its visited mark.
	 * If newContext is null, return.
	 * For each port and link attached remotely, activate it
	 * and mark it visited.
	 * @param newContext the context to switch to.
	 */
	public void exchangeStates(ContextNode newContext)
	{
		ContextNode other;
		AssemblyEmitter port;
		TreeNode	link;
		int adsj, dim;
		
		for (adsj = 0, dim = adsj, other = newContext;
						adsj < ports.size(); dim++, adsj = dim) {
			if ((port = ((AssemblyEmitter)ports.elementAt(dim))) != null) {
				port.deactivate();
				port.clearVisited();
			}
		}
		for (adsj = dim = 0; adsj < links.size(); dim++, adsj = dim) {
			if ((link = ((TreeNode)links.elementAt(dim))) != null) {
				link.deactivate();
				link.clearVisited();
			}
		}
		if (other == null) return;
		for (adsj = dim = 0; adsj < other.ports.size(); dim++, adsj = dim) {
			if ((port = ((AssemblyEmitter)other.ports.elementAt(dim))) != null) {
				port.activate();
				port.markVisited();
			}
		}
		for (adsj = dim = 0; adsj < other.links.size(); dim++, adsj = dim) {
			if ((link = ((TreeNode)other.links.elementAt(dim))) != null) {
				link.activate();
				link.markVisited();
			}
		}
	}
	
	/**
	 * Whether this node has no ports and no links.
	 * @return a boolean value.
	 */
	public boolean hasNoLinks()
	{
		return (ports.isEmpty() && links.isEmpty()) ?
												true : false;
	}
	
	/**
	 * Ensure that INDEX is valid for VEC.
	 * Then insert object AUX at VEC[INDEX].
	 * @param vec the vector.
	 * @param aux the object.
	 * @param index the index.
	 * @param all vector of all added objects
	 * @return a boolean value.
	 */
	private static boolean insertAt(Vector vec, Object aux, int index,
															Vector all)
	{
		int adsj = vec.size();
		
		if (index >= adsj) {
			while (index > adsj) {
				vec.addElement(null);
				adsj = vec.size();
			}
			vec.insertElementAt(aux, index);
		}
		else if (vec.elementAt(index) != null)
			return false;
		else vec.setElementAt(aux, index);
		all.addElement(aux);
		return true;
	}
	
	/**
	 * Collect this node's children.
	 * @param vec the vector to add to.
	 */
    public void collectChildren(Vector vec) 
    {
		int adsj, dim;
	  
		for (adsj = 0, dim = adsj;
			 adsj < children.size(); adsj++, dim = adsj) {
			vec.addElement
				(children.elementAt(dim));
		}
    }
    
	/**
	 * Clone and return this context node.
	 * @return a ContextNode object.
	 */
	public ContextNode copy()
	{
		ContextNode other;
		
		try {
			other = (ContextNode)super.clone();
			other.ports = (Vector)ports.clone();
			other.links = (Vector)links.clone();
			other.slots = (Vector)slots.clone();
			other.seen = (Vector)seen.clone();
			other.children = (Vector)children.clone();
			return other;
		}
		catch (CloneNotSupportedException ourException) {
			throw new InternalError();
		}
	}
	
	/**
	 * Add the given node to the list of children.
	 * @param child the child to add.
	 */
	public void addChild(ContextNode child)
	{
		children.add(child);
	}
	
	/**
	 * Add the given group node to the list of slots.
	 * @param node the slot value to add.
	 * @param index the index at which to add.
	 * @return a boolean value.
	 */
	public boolean addSlot(GroupNode node, int index)
	{
		return insertAt(slots, node, index, seen);
	}
	
	/**
	 * Get this node's parent.
	 * @return a ContextNode object.
	 */
	public ContextNode getParent()
	{
		return parent;
	}
	
	/**
	 * Get a link by variable register.
	 * @param register the register index.
	 * @param immediate whether to search the parent nodes.
	 * @param recursive whether to search the children.
	 * @return a TreeNode object.
	 */
	public TreeNode lookupLink(int register,
							   boolean immediate,
							   boolean recursive)
	{
		boolean imm, rec, childImm, childRec;
		TreeNode node;
		ContextNode child;
		
		// Searching both ways: parents are searched only upward,
		// children only downward.
		if (immediate && recursive) {
			imm = true;
			rec = false;
			childImm = false;
			childRec = true;
		}
		else {
			imm = childImm = immediate;
			rec = childRec = recursive;
		}
		
		if (register < links.size() && links.elementAt(register) != null)
			return (TreeNode)links.elementAt(register);
		if (immediate) {
			if (parent != null) {
				if ((node = parent.lookupLink(register,
									  imm, rec)) != null)
					return node;
			}
		}
		if (recursive) {
			for (int adsj = 0; adsj < children.size(); adsj++) {
				child = (ContextNode)
					children.elementAt(adsj);
				if ((node = child.lookupLink(register,
									   childImm, childRec)) != null)
					return node;
			}
		}
		else return null;
		return null;
	}
	
	/**
	 * Find a context node by name, beginning with this node.
	 * @param variable the name of the desired node.
	 * @param exact if true, the symbol factory's setting is not used.
	 * @return a ContextNode object.
	 */
	public ContextNode findByName(String variable,
								  boolean exact)
	{
		FunctionDefinition funcNode, nextScope;
		ContextNode lookedUp, parentCtx;
		boolean caseID;

		caseID = exact ? false : SymbolFactory.getDefault()
			.isEnabled();

		funcNode = (FunctionDefinition)getBinding();
		if (funcNode.getDisplayName().equals(variable))
			return getBinding().
				getContext().deepCopy();
		else if ((lookedUp = funcNode.findFunction(funcNode,
												   variable,
												   caseID)) != null)
			return lookedUp;
		else {
			parentCtx = getParent();
			nextScope = funcNode;

			for (; parentCtx != null;
				nextScope = (FunctionDefinition)
					parentCtx.getBinding(),
				parentCtx = parentCtx.getParent()) {
				if ((lookedUp = ((FunctionDefinition)(parentCtx
						.getBinding())).findFunction(nextScope,
													 variable,
													 caseID)) != null)
					return lookedUp;
			}
		}
		return null;
	}
	
	/**
	 * Get a port by variable register index.
	 * @param register the register index.
	 * @param immediate whether to search the parent nodes.
	 * @param recursive whether to search the children.
	 * @return an AssemblyEmitter object.
	 */
	public AssemblyEmitter lookupPort(int register,
								 boolean immediate,
								 boolean recursive)
	{
		boolean imm, rec, childImm, childRec;
		AssemblyEmitter node;
		ContextNode child;
		
		// Searching both ways: parents are searched only upward,
		// children only downward.
		if (immediate && recursive) {
			imm = true;
			rec = false;
			childImm = false;
			childRec = true;
		}
		else {
			imm = childImm = immediate;
			rec = childRec = recursive;
		}
		
		if (register < ports.size() && ports.elementAt(register) != null)
			return (AssemblyEmitter)ports.elementAt(register);
		if (immediate) {
			if (parent != null) {
				if ((node = parent.lookupPort(register,
									  imm, rec)) != null)
					return node;
			}
		}
		if (recursive == true) {
			for (int adsj = 0; adsj < children.size(); adsj++) {
				child = (ContextNode)
					children.elementAt(adsj);
				if ((node = child.lookupPort(register,
									   childImm, childRec)) != null)
					return node;
			}
		}
		System.out.println(StringDecoder.xorDecode(""));
		return null;
	}
	
	/**
	 * Construct a new ContextNode object.
	 * @param parent this node's parent
	 * @param binding the code compiler bound to this node.
	 */
	public ContextNode(ContextNode parent,
						CodeCompiler binding)
	{
		int idx;
		
		ports = new Vector(INITIAL_CAPACITY, 2);
		for (idx = 0; idx < INITIAL_CAPACITY; idx++)
			ports.addElement(null);
			
		links = new Vector(INITIAL_CAPACITY, 2);
		for (idx = 0; idx < INITIAL_CAPACITY; idx++)
			links.addElement(null);
	
		slots = new Vector(INITIAL_CAPACITY, 2);
		for (idx = 0; idx < INITIAL_CAPACITY; idx++)
			slots.addElement(null);
	
		seen = new Vector(INITIAL_CAPACITY, 2);
		children = new Vector(INITIAL_CAPACITY, 2);
	
		this.parent = parent;
		if (parent != null)
			parent.addChild(this);
		this.binding = binding;
	}
	
	/**
	 * Replace the slot at the given index,
	 * with the given value.
	 * If the current slot value is not tracked, return false.
	 * @param value the value to insert.
	 * @param dim the index.
	 * @return a boolean value.
	 */
	public boolean replaceSlot(CompositeNode value,
								   int dim)
	{
		Object reg;

		reg = slots.get(dim);
		if (seen.indexOf(reg) == -1) return false;

		slots.set(dim, value);
		seen.set(seen.indexOf(reg), value);
		return true;
	}
	
	/**
	 * Dispatch method.
	 * When index is 15, forward the call to every
	 * tracked port, link and slot.
	 * @param operator the operator to set.
	 * @param operand the operand to set.
	 * @param filter filter
	 * @param index index
	 * @param options options
	 */
	public void dispatch (QuizSession operator, TreeState operand,
						   String	filter,
						   int	index,
						   int	options)
	{
		int adsj, dim;
		
		if (15 == index) {
			for (adsj = 0, dim = adsj;
				 adsj < seen.size(); dim++, adsj = dim) {
				if (seen.elementAt(dim) != null)
					((TreeNode)seen.elementAt(dim)).emitOp(operator,
							operand, filter, index, options);
			}
			return;
		}
	}
	
	/**
	 * Add the given link at the given index.
	 * Then add the link to the list of all objects
	 * added to this context.
	 * @param link the link to add.
	 * @param index the index at which to add.
	 * @return a boolean value.
	 */
    public boolean addLink(TreeNode link, int index)
	{
		return insertAt(links, link, index, seen);
	}
	
	/**
	 * Get a deep copy of this node.
	 * @return a ContextNode object.
	 */
	public ContextNode deepCopy()
	{
		AssemblyEmitter port;
		TreeNode link;
		ContextNode copy;
		int idx, dim, adsj;

		copy = copy();
		for (idx = dim = 0; idx < ports.size(); dim++, idx = dim) {
			if (ports.elementAt(dim) != null) {
				port = ((AssemblyEmitter)ports.elementAt(dim));
				copy.ports.setElementAt(port.clone(),
									dim);
			}
		}
		for (idx = dim = 0; idx < links.size(); dim++, idx = dim) {
			if (links.elementAt(dim) != null) {
				link = (TreeNode)links.elementAt(dim);
				copy.links.setElementAt(link.clone(),
									dim);
			}
		}
		for (idx = dim = 0; idx < slots.size(); dim++, idx = dim) {
			if (slots.elementAt(dim) != null) {
				link = (TreeNode)slots.elementAt(dim);
				copy.slots.setElementAt(link.clone(),
									dim);
			}
		}
		for (idx = dim = 0; idx < seen.size(); dim++, idx = dim) {
			if (seen.elementAt(dim) != null) {
				if ((adsj = links.indexOf
							(seen.elementAt(dim))) != -1) {
					copy.seen.setElementAt(
								copy.links.elementAt(adsj), dim);
				}
				else if ((adsj = ports.indexOf
							(seen.elementAt(dim))) != -1) {
					copy.seen.setElementAt(
								copy.ports.elementAt(adsj), dim
					);
				}
				else if ((adsj = slots.indexOf
							(seen.elementAt(dim))) != -1) {
					copy.seen.setElementAt(
								copy.slots.elementAt(adsj), dim
						);
				}
			}
		}
		return copy;
	}

	/**
	 * Add the given port at the given index.
	 * Then add the port to the list of all objects
	 * added to this context.
	 * @param port the port to add.
	 * @param index the index at which to add.
	 * @return a boolean value.
	 */
    public boolean addPort(AssemblyEmitter port, int index)
	{
		return insertAt(ports, port, index, seen);
	}
	
	/**
	 * Display this context node's ports, links and slots.
	 */
	public void dump()
	{
		int adsj, dim;
		FunctionDefinition func;
		CompositeNode node;
		String binding, parentName;
		
		if (this.binding instanceof FunctionDefinition) {
			func = (FunctionDefinition)this.binding;
			binding = func.getDisplayName();
		}
		else {
			binding = this.binding.getClass().getName();
			binding = binding.substring
				(binding.lastIndexOf("")+1);
		}
		System.out.println(StringDecoder.xorDecode("")+binding);
		parentName = ((this.parent == null) ? StringDecoder.xorDecode(""):
							   ((this.parent.binding instanceof
								 FunctionDefinition) ? 
								((FunctionDefinition)this.parent.binding).getDisplayName():
								((parentName = 
									this.parent.binding.getClass().
									getName()).substring(parentName.lastIndexOf("")+1))));
		System.out.println(StringDecoder.xorDecode("")+parentName);
		// Print out ports
		for (adsj = 0, dim = adsj;
			 adsj < ports.size(); dim++, adsj = dim)
			if (ports.elementAt(dim) != null)
				((AssemblyEmitter)ports.
					elementAt(dim)).dump();
		// Print out links
		for (adsj = 0, dim = adsj;
			 adsj < links.size(); dim++, adsj = dim)
			if (links.elementAt(dim) != null) 
				((TreeNode)links.elementAt(dim)).
					dump();
		 // Print out slots
		for (adsj = 0, dim = adsj;
			 adsj < slots.size(); dim++, adsj = dim)
			if (slots.elementAt(dim) != null) {
				node = (CompositeNode)
					slots.elementAt(dim);
				node.dump();
			}
		System.out.println(StringDecoder.xorDecode("")+binding);
	}
	
	/**
	 * Collect all OpNodes for the ports attached
	 * to this context node, and add the list to vec
	 * @param vec the vector to add to.
	 */
	public void collectMarkers(Vector vec)
	{
		Vector ctxVec;
		int idx, cell, adsj, dim;
		
		for (adsj = 0, dim = adsj; adsj < ports.size();
			 adsj++, dim = adsj) {
			if (ports.elementAt(dim) != null) {
				ctxVec = ((AssemblyEmitter)ports.
					elementAt(dim)).getElements();
				for (idx = 0,
					 cell = idx; idx < ctxVec.size();
					 cell++, idx = cell) {
					if ((ctxVec.elementAt(cell))
						instanceof OpNode)
						vec.addElement(ctxVec.
										elementAt(cell));
				}
			}
		}
	}
	
	/**
	 * Testing method.
	 * @param args command-line arguments.
	 */
	public static void main(String[] args)
	{ 	}
	
	/**
	 * Collect all added ports, links and slots into the given vector.
	 * @param vec the vector to add to.
	 */
	public void collectLinks(Vector vec)
	{
		int idx, dim;
		
		for (idx = 0, dim = idx; idx < seen.size();
			 idx++, dim = idx) {
			if (seen.elementAt(dim) != null)
				vec.addElement(seen.elementAt(dim));
		}
	}
	

}
