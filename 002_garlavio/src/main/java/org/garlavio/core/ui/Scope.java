/*
 * Models one scope in a tree of scopes tied to Contexts. Each scope holds slots of properties,
 * values and commands addressed by index, plus a selected list of everything inserted. The
 * constructor pre-fills the slot lists with nulls and registers the scope with its parent.
 * insertAt refuses a slot that is already occupied. Lookups try the local slot, then parents, then
 * children. attach moves selection from this scope's elements to another scope's, copy clones the
 * elements, and resolve climbs FunctionDefinition contexts to find a function by name.
 */
package org.garlavio.core.ui;

import java.util.Vector;

import org.garlavio.engine.exec.Context;
import org.garlavio.engine.exec.FunctionDefinition;
import org.garlavio.core.source.ChoiceQuestion;
import org.garlavio.core.source.MarkupElement;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.WrapperNode;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.MemberAccess;
import org.garlavio.lang.expr.access.MemberNode;
import org.garlavio.syntax.ModelFactory;

import unnamed.StringDecoder;

public class Scope implements Cloneable {
	protected Scope parent;
	protected Context context;
	
	/**
	 * Slot list addressed by index. After construction it holds INITIAL_CAPACITY null
	 * placeholders.
	 */
	protected Vector commands;
	
	/**
	 * Receives every element that insertAt stores, in insertion order, whichever slot list it went
	 * into.
	 */
	protected Vector selected;

	/** @associates Question*/
	protected Vector values;
	
	/** @associates Scope*/
	protected Vector children;
	
	/**
	 * Number of null placeholder slots the constructor puts into properties, values and commands.
	 */
	private static final int INITIAL_CAPACITY = 10;
	
	/** @associates MarkupElement*/
	protected Vector properties = new Vector(10, 2);
	
	/**
	 * Forwards the call to every selected element; only kind 15 is handled
	 */
	public void broadcast(InterpreterContext ic, NodeTree nt, String stack, int kind, int phase) {
		// Any other kind falls through to default and does nothing. stack and phase are passed to
		// each element unchanged.
		switch(kind) {
			case 15: {
				int idx = 0;
				int size = selected.size();
				for (idx=0;idx<size;idx++) {
					if (selected.elementAt(idx) != null) {
						Question q = (Question)selected.elementAt(idx);
						q.generateShort(ic, nt, stack, kind, phase);
					}
				}
				
				break;
			}
			
			default: {
				break;
			}
		}
	}
	
	public boolean hasChildren() {		
		if (children.size() > 0)
			return true;
		
		return false;
	}
	
	public Scope getParent() {
		return parent;
	}
	
	/**
	 * A child counts as already present when its context is the same object (==). It is then
	 * replaced in the same position, so the list never holds two children for one context.
	 */
	public void attachChild(Scope sch) {
		Scope csch;
		int size = children.size();
		int i = 0;
		for (i=0;i<size;i++) {
			csch = (Scope)children.elementAt(i);
			
			//replace if such child exists already
			if (csch.context == sch.context) {
				children.setElementAt(sch, i);
				return;
			}
		}

		children.add(sch);
	}
	
	/**
	 * The loop stops at the first scope whose context is a FunctionDefinition, starting with this
	 * scope itself.
	 */
	public Scope findRoot() {
		Scope retVal = this;
		for ( ; ; ) {			
			if (retVal.getContext() instanceof FunctionDefinition)
				break;
			
			retVal = retVal.getParent();
		}
		
		return retVal;
	}
	
	/**
	 * Searches this scope, then its parents, then its children. If both directions are requested,
	 * the parent is told to search only upwards and the children only downwards. For example, a
	 * search from S with both flags true makes S's parent climb without revisiting S, while S's
	 * children only descend.
	 */
	public MemberNode findCommand(int idx, boolean findUpscope, boolean findDownscope) {
		//opUpPass/opDownPass are passed to the parent, upScopePass/downScopePass to the children
		boolean upScopePass, downScopePass, opDownPass, opUpPass;
		
		if (findUpscope && findDownscope) {
			//parent is searched upwards only, children downwards only
			opUpPass = true;
			opDownPass = false;
			upScopePass = false;
			downScopePass = true;
		}
		else {
			//pass the flags on unchanged
			upScopePass = findUpscope;
			downScopePass = findDownscope;
			opDownPass = findDownscope;
			opUpPass = findUpscope;
		}
		
		// A filled local slot wins before any member lookup or other scope is tried.
		if (idx < commands.size() && commands.elementAt(idx) != null)
			return (MemberNode)commands.elementAt(idx);
		
		int i = 0;
		// Runs only when downward search is on. Each non-null command is asked for a member
		// matching idx, and the first one found is returned.
		for (i=0;i<commands.size() && findDownscope;i++) {
			ContainerNode cn = (ContainerNode)commands.elementAt(i);
			if (cn != null) {
				Question memAcc = null;
				MemberAccess ma = cn.findMember(StringDecoder.unscramble(""), idx, false);
				if (ma != null)
					memAcc = ma.getOperand();
				if (memAcc != null) {
					return (MemberNode)memAcc;
				}
			}
		}
		
		//look at parent only if bounds permit
		if (findUpscope && parent != null) {
			MemberNode qr = parent.findCommand(idx, opUpPass, opDownPass);
			if (qr != null)
				return qr;
		}
		
		//check all child scopes if not found here
		if (findDownscope) {
			Scope sc;
			i = 0;
			for (i=0,sc=null;i<children.size();i++) {
				sc = (Scope)children.elementAt(i);
				
				MemberNode fnd = sc.findCommand(idx, upScopePass, downScopePass);
				if (fnd != null)
					return fnd;
			}				
		}
		
		System.out.println(StringDecoder.unscramble(""));
		return null;
	}
	
	/**
	 * Vector.isEmpty looks at size, so null placeholder slots count as content.
	 */
	public boolean isEmpty() {
		if (properties.isEmpty() && values.isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * Uses the same search order and flag hand-off as findCommand, but without the member lookup
	 * inside commands.
	 */
	public MarkupElement findProperty(int index, boolean findUpscope, boolean findDownscope) {
		//opUpPass/opDownPass are passed to the parent, upScopePass/downScopePass to the children
		boolean upScopePass, downScopePass, opDownPass, opUpPass;
		
		if (findUpscope && findDownscope) {
			//parent is searched upwards only, children downwards only
			opUpPass = true;
			opDownPass = false;
			upScopePass = false;
			downScopePass = true;
		}
		else {
			//pass the flags on unchanged
			upScopePass = findUpscope;
			downScopePass = findDownscope;
			opDownPass = findDownscope;
			opUpPass = findUpscope;
		}
		
		if (index < properties.size() && properties.elementAt(index) != null)
			return (MarkupElement)properties.elementAt(index);
		
		//look at parent only if bounds permit
		if (findUpscope && parent != null) {
			MarkupElement qr = parent.findProperty(index, opUpPass, opDownPass);
			if (qr != null)
				return qr;
		}
		
		//check all child scopes if not found here
		if (findDownscope) {
			Scope sc;
			int i = 0;
			for (i=0,sc=null;i<children.size();i++) {
				sc = (Scope)children.elementAt(i);
				
				MarkupElement fnd = sc.findProperty(index, upScopePass, downScopePass);
				if (fnd != null)
					return fnd;
			}				
		}
		
		System.out.println(StringDecoder.unscramble(""));
		return null;
	}
	

	/**
	 * Binds the given block to the wrapper command at the specified index
	 * @param index
	 */
	public boolean runCommand(ContainerNode cn, int index) {
		// elementAt throws ArrayIndexOutOfBoundsException when index is not below commands.size().
		// A null slot fails the instanceof test and takes the message path.
		Object wn = commands.elementAt(index);
		if (wn instanceof WrapperNode) {
			((WrapperNode)wn).setTarget(cn);
			return true;
		} else {
			System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(index).append(StringDecoder.unscramble("")).append(cn.getText()).toString());
			return false;
		}
	}
	
	public void dump() {
		//prints context, parent, properties, values and commands
		Vector valuesR = values, propertiesR = properties, commandsR = commands;
		
		int i = 0, size = 0;
		
		String contextS;
		// The label is the function name for a FunctionDefinition context, and otherwise a trimmed
		// form of the context's class name.
		if (context instanceof FunctionDefinition)
			contextS = ((FunctionDefinition)context).getFunctionName();
		else {
			contextS = context.getClass().getName();
			contextS = contextS.substring(contextS.lastIndexOf("") + 1);
		}
		
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(contextS).toString());
		
		String parentS;
		if (parent == null)
			parentS = StringDecoder.unscramble("");
		else {
			Context parContext = parent.context;
			if (parContext instanceof FunctionDefinition)
				parentS = ((FunctionDefinition)parContext).getFunctionName();
			else {
				parentS = parContext.getClass().getName();
				parentS = parentS.substring(parentS.lastIndexOf("") + 1);
			}
		}
		
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(parentS).toString());
		
		size = propertiesR.size();
		for (i=0; i<size; i++) {
			if (propertiesR.elementAt(i) != null) {
				((MarkupElement)propertiesR.elementAt(i)).printState();
			}
		}
		
		size = valuesR.size();
		for (i=0;i<size;i++) {
			if (valuesR.elementAt(i) != null) {
				((Question)valuesR.elementAt(i)).printState();
			}
		}
		
		size = commandsR.size();
		for (i=0;i<size;i++) {
			if (commandsR.elementAt(i) != null) {
				((ContainerNode)commandsR.elementAt(i)).printState();
			}
		}
		
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(contextS).toString());
	}
	
	public void setParent(Scope parent) {
		this.parent = parent;
	}
	
	/** line number of the scope's closing line */
	protected int end;

	public void setEnd(int end) {
		this.end = end;
	}
	
	/**
	 * Every non-null element of this scope is deselected and unflagged first. Then, if another is
	 * given, its non-null properties and values are selected and flagged; commands are not
	 * touched.
	 */
	public void attach(Scope another) {
		//deselects this scope's elements and selects those of another scope
		int size, i = 0;
		
		//clear first
		MarkupElement me;
		size = properties.size();
		for (i=0;i<size;i++) {
			if ((me = (MarkupElement)properties.elementAt(i)) != null) {
				me.deselect();
				me.unflag();
			}
		}

		Question q;
		size = values.size();
		for (i=0;i<size;i++) {
			if ((q = (Question)values.elementAt(i)) != null) {
				q.deselect();
				q.unflag();
			}
		}
		
		// With null, the call only clears this scope's selection.
		if (another == null)
			return;
		
		//go through and bind all elements that are non-null
		MarkupElement ue;
		size = another.properties.size();
		for (i=0;i<size;i++) {
			if ((ue = (MarkupElement)another.properties.elementAt(i)) != null) {
				ue.select();
				ue.flag();
			}
		}

		Question uq;
		size = another.values.size();
		for (i=0;i<size;i++) {
			if ((uq = (Question)another.values.elementAt(i)) != null) {
				uq.select();
				uq.flag();
			}
		}
	}
	
	public void collectChildren(Vector col) {
		int size = children.size(), i = 0;
		for (i=0;i<size;i++) {
			col.addElement(children.elementAt(i));
		}
	}
	
	/**
	 * Appends only those items of each non-null property that are ChoiceQuestions, in slot order.
	 */
	public void collectTokens(Vector col) {
		int size = properties.size(), i = 0;
		//check and collect their tokens
		Vector tokList;

		for (i=0;i<size;i++) {
			MarkupElement me = (MarkupElement)properties.elementAt(i);
			if (me == null)
				continue;
			
			tokList = me.getItems();
			int j, innSize = tokList.size();
			for (j=0;j<innSize;j++) {
				if (tokList.elementAt(j) instanceof ChoiceQuestion)
					col.addElement(tokList.elementAt(j));
			}
		}
	}
	
	public Context getContext() {
		return context;
	}
	
	
	//Clones properties, values and commands; selected entries are
	//remapped to the corresponding clones
	public Scope copy() {
		// cloneShallow gives the copy its own Vectors, and the loops below swap each non-null
		// entry for a clone. The parent link and children stay shared with the original.
		Scope sc = cloneShallow();
		
		int i = 0, size;
		size = properties.size();
		for (i=0;i<size;i++) {
			if (properties.elementAt(i) != null)
				sc.properties.setElementAt(((MarkupElement)properties.elementAt(i)).clone(), i);
		}

		size = values.size();
		for (i=0;i<size;i++) {
			if (values.elementAt(i) != null)
				sc.values.setElementAt(((Question)values.elementAt(i)).clone(), i);
		}

		size = commands.size();
		for (i=0;i<size;i++) {
			if (commands.elementAt(i) != null)
				sc.commands.setElementAt(((Question)commands.elementAt(i)).clone(), i);
		}
		
		// Each selected entry is located in values, then properties, then commands with indexOf,
		// which compares with equals. The entry is then pointed at the clone in the same slot. An
		// entry not found in any list keeps referring to the original object.
		size = selected.size();
		for (i=0;i<size;i++) {
			if (selected.elementAt(i) != null) {
				int idx = -1;
				if ((idx = values.indexOf(selected.elementAt(i))) != -1) {
					sc.selected.setElementAt(sc.values.elementAt(idx), i);
				} else if ((idx = properties.indexOf(selected.elementAt(i))) != -1) {
					sc.selected.setElementAt(sc.properties.elementAt(idx), i);
				} else if ((idx = commands.indexOf(selected.elementAt(i))) != -1) {
					sc.selected.setElementAt(sc.commands.elementAt(idx), i);
				}
			}
		}
		
		return sc;
	}
		
	/**
	 * Uses the same search order and flag hand-off as findProperty.
	 */
	public Question findValue(int index, boolean findUpscope, boolean findDownscope) {
		//opUpPass/opDownPass are passed to the parent, upScopePass/downScopePass to the children
		boolean upScopePass, downScopePass, opDownPass, opUpPass;
		
		if (findUpscope && findDownscope) {
			//parent is searched upwards only, children downwards only
			opUpPass = true;
			opDownPass = false;
			upScopePass = false;
			downScopePass = true;
		}
		else {
			//pass the flags on unchanged
			upScopePass = findUpscope;
			downScopePass = findDownscope;
			opDownPass = findDownscope;
			opUpPass = findUpscope;
		}
		
		if (index < values.size() && values.elementAt(index) != null)
			return (Question)values.elementAt(index);
		
		//look at parent only if bounds permit
		if (findUpscope && parent != null) {
			Question qr = parent.findValue(index, opUpPass, opDownPass);
			if (qr != null)
				return qr;
		}
		
		//check all child scopes if not found here
		if (findDownscope) {
			Scope sc;
			int i = 0;
			for (i=0,sc=null;i<children.size();i++) {
				sc = (Scope)children.elementAt(i);
				
				Question fnd = sc.findValue(index, upScopePass, downScopePass);
				if (fnd != null)
					return fnd;
			}				
		}
		
		else {
			return null;
		}
		
		return null;
	}
	
	public void collectSelected(Vector dest) {
		int i = 0, size = selected.size();
		for (i=0;i<size;i++) {
			if (selected.elementAt(i) != null)
				dest.addElement(selected.elementAt(i));
		}
	}
	
	public void addChild(Scope sc) {
		children.add(sc);
	}
	
	/**
	 * Only the Vectors are duplicated; the elements inside them are shared with the original until
	 * copy replaces them. Scope implements Cloneable, so the InternalError branch is reached only
	 * if super.clone refuses.
	 */
	public Scope cloneShallow() {
		Scope vt;
		
		try {
			vt = (Scope)super.clone();
			vt.properties = (Vector)properties.clone();
			vt.values = (Vector)values.clone();
			vt.commands = (Vector)commands.clone();
			vt.selected = (Vector)selected.clone();
			vt.children = (Vector)children.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
		
		return vt;
	}
	
	/**
	 * Function names are matched case-insensitively when lcFunctions is true. Otherwise the
	 * default model's isEnabled setting decides.
	 */
	public Scope resolve(String name, boolean lcFunctions) {
		boolean wantCaseSensitive;
		if (lcFunctions)
			wantCaseSensitive = false;
		else {
			if (ModelFactory.defaultModel().isEnabled())
				wantCaseSensitive = true;
			else
				wantCaseSensitive = false;
		}
		
		FunctionDefinition def;

		Scope root;
		Scope toret;
		
		Scope sg;
		Context sgContext;
		toret = null;
		
		root = this;
		
		//first check the function of this scope itself
		def = (FunctionDefinition)root.getContext();
		// A call to the scope's own function returns a fresh copy of that function's scope rather
		// than the shared one.
		if (((FunctionDefinition)def).getFunctionName().equals(name)) {
			return root.getContext().getScope().copy();
		}
		
		if ((toret = def.findFunction(def, name, wantCaseSensitive)) != null)
			return toret;
		
		//now go through the parents' functions
		for (toret=null, sg=root.getParent(); sg!=null; sg=root.getParent()) {
			sgContext = sg.getContext();
			if ((toret = (((FunctionDefinition)sgContext).findFunction(def, name, wantCaseSensitive))) != null)
				return toret;
			
			def = (FunctionDefinition)sgContext;
			root = sg;
		}
	
		return null;
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Stores comm in the values slot at index and records it in selected, using the same rules as
	 * the other insertAt callers.
	 */
	public boolean addCommand(Question comm, int index) {
		return insertAt(values, comm, index, selected);
	}
	
	/**
	 * For where >= size, nulls are appended until size equals where, and then what is appended.
	 * For example, with size 10 and where 12, slots 10 and 11 become null and what lands at 12,
	 * giving size 13. For where < size, an occupied slot returns false and bindCol is left
	 * unchanged.
	 */
	private static boolean insertAt(Vector dest, Object what, int where, Vector bindCol) {
		int size = dest.size();
		
		if (where >= size) {
			while (where > size) {
				dest.addElement(null);
				size = dest.size();
			}
			
			dest.insertElementAt(what, where);

		} else {
			if (dest.elementAt(where) != null)
				return false;
			else
				dest.setElementAt(what, where);
		}
		
		bindCol.addElement(what);
		return true;
	}
	
	public boolean addMember(MemberNode mn, int index) {
		return insertAt(commands, mn, index, selected);
	}
	
	/**
	 * Returns false when the old command is not in selected. Otherwise both lists are updated so
	 * selected keeps pointing at the entry stored in the slot.
	 */
	public boolean replaceCommand(ContainerNode cn, int idx) {
		Object old = commands.get(idx);
		int saIdx = selected.indexOf(old);
		if (saIdx == -1)
			return false;
		
		commands.set(idx, cn);
		selected.set(saIdx, cn);
		return true;
	}
	
	public boolean addProperty(MarkupElement me, int index) {
		//we only add to a property, if it's not already set
		return insertAt(properties, me, index, selected);
	}
	
	/**
	 * The field initializer has already created properties, so only values, commands, selected and
	 * children are allocated here. Each slot list gets INITIAL_CAPACITY null entries so that
	 * indices 0 to 9 can be set without padding.
	 */
	public Scope(Scope parent, Context context) {
		int i = 0;
		for (i=0;i<INITIAL_CAPACITY;i++) {
			properties.addElement(null);
		}
		
		values = new Vector(INITIAL_CAPACITY, 2);
		for (i=0;i<INITIAL_CAPACITY;i++) {
			values.addElement(null);	
		}
		
		commands = new Vector(INITIAL_CAPACITY, 2);
		for (i=0;i<INITIAL_CAPACITY;i++) {
			commands.addElement(null);
		}
		
		selected = new Vector(INITIAL_CAPACITY, 2);
		children = new Vector(INITIAL_CAPACITY, 2);
				
		this.parent = parent;
		// addChild appends without checking for an existing child, unlike attachChild.
		if (parent != null) {
			parent.addChild(this);
		}
		
		this.context = context;
	}
}
