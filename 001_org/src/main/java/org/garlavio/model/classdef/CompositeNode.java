/*
 * Models a composite node that wraps a MemberChecker scope, with its parent taken from the outer
 * scope's copyScope(). Lookups such as findEntry, findIndex, lookupValue and matches try this
 * node's own members first, then the scope, and for values finally the parent chain. emitOp runs
 * one lifecycle step chosen by prc. Step 6 resets and activates the node, step 9 copies member
 * state from another composite, step 15 clears the visited mark, and step 18 re-enters without the
 * active check. Steps append Instruction2 records to the mapping's current state and return an
 * Outcome, and code 5 is the only nested result that lets a step go on.
 */
package org.garlavio.model.classdef;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.ArrayNode;
import org.garlavio.codegen.node.TypeNode;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.core.model.expr.tree.node.ExpressionNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class CompositeNode extends ClassDef implements Cloneable,GroupNode {
	/**
	 * Ten entries that the constructor installs as this node's names; getKeywords hands out a
	 * copy, so callers cannot alter this shared array.
	 */
	private static final String[] keywords = {
		StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),StringDecoder.xorDecode("")
	};
	public static final String OPEN = "";
	public static final String CLOSE = "";
	/**
	 * Ten-entry table returned by getSymbols and shared by every instance.
	 */
	private static final String[] defaults = {
		"","","","","","","","","",""
	};
	/**
	 * Display name kept apart from the inherited text; setName and assignId set it, and getText,
	 * getLabel2 and getRightEdge read it.
	 */
	private String name;
	public static final String SEP = "";
	public static final String PREFIX = "";
	public static final String SUFFIX = "";
	/**
	 * Starts false in the constructor; only setEnabled changes it here.
	 */
	protected boolean enabled;
	/**
	 * Scope this node wraps; lookups, depth and symbol index fall back to or delegate to it, so it
	 * must be set before init runs.
	 */
	protected MemberChecker scope;
	/**
	 * A zero from the inherited search means not found, so the scope is asked next. For example,
	 * super returning 2 is returned as is, while 0 yields the scope's answer.
	 */
	public int findIndex(Locatable i) {
		int index = super.findIndex(i);
		if (index != 0)
			return index;
		return scope.findIndex(i);
	}
	public int getDepth() {
		return scope.getDepth();
	}
	protected String getDefaultText() {
		return StringDecoder.xorDecode("");
	}
	protected String[] getSymbols() {
		return defaults;
	}
	/**
	 * Copies values from the same-named members of hive: nested composites recurse, and other
	 * members get a clone of hive's value. Members that hive lacks are left alone. The parent
	 * chain is walked in step with hive's, so hive needs a composite parent wherever this node has
	 * one. Marks the node dirty afterwards.
	 */
	public void copyStateFrom(CompositeNode hive) {
		int size = members.size();
		int i;
		for (i=0; i<size; i++) {
			TreeNode m = ((ClassMember)members.elementAt(i)).getExpression();
			ClassMember other = hive.lookupEntry(false,m.getText());
			if (other != null) {
				TreeNode o = other.getExpression();
				if (m instanceof CompositeNode) {
					if (o instanceof CompositeNode)
						((CompositeNode)m).copyStateFrom((CompositeNode)o);
				} else {
					m.setValue(
							(DataValue) o.getValue().clone()
						);
				}
			}
		}
		if (parent != null)
			((CompositeNode)parent).copyStateFrom((CompositeNode) hive.getParent());
		dirty = true;
	}
	/**
	 * Own members win. When show is set, the scope is searched with show false, so the fallback
	 * goes only one level into the scope. Returns null when neither has the key.
	 */
	public ClassMember findEntry(boolean up, String key, boolean show) {
		ClassMember m = super.lookupEntry(up,key);
		if (m!=null)
			return m;
		if (show) {
			m = scope.findEntry(up,key,false);
			if (m != null)
				return m;
		}
		return null;
	}
	/**
	 * When name and text are equal only the name is shown; otherwise text is appended to name
	 * between two separators.
	 */
	public String getDisplayName() {
		if (name.equals(text))
			return name;
		return new StringBuffer(String.valueOf(name)).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString();
	}
	public boolean isEnabled() {
		return enabled;
	}
	public String getLabel2() {
		return name;
	}
	public void setEnabled(boolean val) {
		enabled = val;
	}
	/**
	 * True as soon as any function TypeNode reports isTerminal; an empty function list gives
	 * false.
	 */
	public boolean hasOptional() {
		for (int i=0; i<functions.size(); i++) {
			TypeNode e = (TypeNode) functions.get(i);
			if (e.isTerminal())
				return true;
		}
		return false;
	}
	/**
	 * True if any function TypeNode reports isLeaf; emitOp uses this to decide whether nested code
	 * is evaluated.
	 */
	public boolean hasPending() {
		for (int i=0; i<functions.size(); i++) {
			TypeNode e  = (TypeNode) functions.get(i);
			if (e.isLeaf())
				return true;
		}
		return false;
	}
	/**
	 * Collects the member expressions that are themselves composites, in member order;
	 * getChildKinds gives the same elements.
	 */
	public Vector getChildGroups() {
		int size = members.size();
		Vector children = new Vector(2,1);
		int i;
		for (i=0; i<size; i++) {
			ClassMember m = ((ClassMember)members.elementAt(i));
			TreeNode e = m.getExpression();
			if (e instanceof CompositeNode)
				children.addElement(e);
		}
		return children;
	}
	public String getRightEdge() {
		return name;
	}
	public String getKind() {
		return StringDecoder.xorDecode("");
	}
	public String getText() { return name; }
	/**
	 * One special variable name asks for the owning TypeNode's level, and two others ask for the
	 * found member's index. If those local attempts find nothing, the scope is tried, then the
	 * parent, whose nonzero result is combined with this scope's depth through mergeAccess. Zero
	 * throughout means not found.
	 */
	public int lookupValue(String varName, String upper) {
		int index;
		if (varName.equals(StringDecoder.xorDecode(""))) {
			TypeNode frag = findOwner(true,upper);
			if (frag != null)
				return frag.getLevel();
		}
		else if (varName.equals(StringDecoder.xorDecode("")) 
			|| varName.equals(StringDecoder.xorDecode(""))) {
			ClassMember m = super.lookupEntry(true,upper);
			if (m != null)
				return findIndex(m);
		}
		index = scope.lookupValue(varName, upper);
		if (index != 0)
			return index;
		if (parent != null) {
			index = parent.lookupValue(varName, upper);
			if (index != 0)
				return mergeAccess(scope.getDepth(), index);
		}
		return 0;
	}
	/**
	 * Always includes the scope in the search.
	 */
	public ClassMember lookupEntry(boolean up, String i) {
		return findEntry(up,i,true);
	}
	/**
	 * Numbers this node by the position of text in a word list and embeds that number in a label.
	 */
	public String getWordIndexLabel() {
		int id = WordList.indexOfWord(StringDecoder.xorDecode(""), text);
		return new StringBuffer(StringDecoder.xorDecode("")).append(id).append("").toString();
	}
	/**
	 * Own match first, then the scope.
	 */
	public boolean matches(String key, String upper) {
		boolean b = super.matches(key, upper);
		if (b)
			return b;
		return scope.matches(key, upper);
	}
	/**
	 * Builds the node from scope s and header l: the base is named from s's text, and init parses
	 * declarations and members at the scope's level. Six scope error messages, indices 2 through
	 * 7, are then appended to children in that order.
	 */
	public CompositeNode(MemberChecker s, String l, ContextNode o, NameRegistry p) {
		super(s.getText(),l);
		scope = s;
		MemberChecker outer = (MemberChecker)scope.getParent();
		if (outer != null) {
			parent = outer.copyScope();
		}
		names = keywords;
		namespace = getDefaultText();
		enabled = false;
		init(l,o,p);
		super.children.addElement(
				scope.getErrorMessage(2));
		super.children.addElement(
				scope.getErrorMessage(3));
		super.children.addElement(
				scope.getErrorMessage(4));
		super.children.addElement(
				scope.getErrorMessage(5));
		super.children.addElement(
				scope.getErrorMessage(6));
		super.children.addElement(
				scope.getErrorMessage(7));
	}
	/**
	 * Parses leading declarations from h into lines, then parses members at the scope's level with
	 * the last flag false.
	 */
	private void init(String h, ContextNode o, NameRegistry p) {
		lines = RuleParser.parseLeadingDeclarations(h);
		int levels = scope.getLevel();
		parseMembers(levels,o,p,false);
	}
	public MemberChecker getScope() {
		return scope;
	}
	public Vector getChildKinds() {
		Vector children = new Vector(members.size());
		int size = members.size();
		int i;
		for (i=0; i<size; i++) {
			ClassMember m = ((ClassMember)members.elementAt(i));
			TreeNode e = m.getExpression();
			if (e instanceof CompositeNode)
				children.add(m.getExpression());
		}
		return children;
	}
	/**
	 * Assigns the name through assignName, then copies the resulting text into name and into every
	 * ancestor's text along the parent chain. Members are then relabeled from text, with composite
	 * members and other members labeled in separate branches.
	 */
	void assignId(int id) {
		assignName(id);
		CompositeNode u;
		name = text;
		u = (CompositeNode) parent;
		CompositeNode e = u;
		// e trails u so each ancestor is updated before the walk moves up; the loop stops at the
		// first node without a parent.
		while (u != null) {
			e.text = text;
			u = (CompositeNode) e.parent;
			e = u;
		}
		int size = members.size();
		int i;
		for (i=0; i<size; i++) {
			TreeNode m = ((ClassMember)members.elementAt(i)).getExpression();
			if (m instanceof CompositeNode) {
				m.setLabel(
						new StringBuffer(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString()
						);
				continue;
			} 
			m.setLabel(
					new StringBuffer(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString()
					);
		}
	}
	/**
	 * Prints this node's text, then has each member expression dump itself.
	 */
	public void dump() {
		System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(text).toString());
		int size = members.size();
		int i;
		for (i=0; i<size; i++) {
			((ClassMember)members.elementAt(i)).getExpression().dump();
		}
	}
	/**
	 * Unlike assignId, this leaves text and ancestors untouched; only name and member labels
	 * change.
	 */
	public void setName(String name) {
		this.name = name;
		int size = members.size();
		int i;
		for (i=0; i<size; i++) {
			TreeNode m = ((ClassMember)members.elementAt(i)).getExpression();
			if (m instanceof CompositeNode) {
				m.setLabel(
						new StringBuffer(StringDecoder.xorDecode("")).append(this.name).append(StringDecoder.xorDecode("")).toString()
						);
				continue;
			} 
			m.setLabel(
					new StringBuffer(StringDecoder.xorDecode("")).append(this.name).append(StringDecoder.xorDecode("")).toString()
					);
		}
	}
	public int getSymbolIndex() {
		return scope.getSymbolIndex();
	}
	public String title() {
		return StringDecoder.xorDecode("");
	}
	/**
	 * super.clone is shallow, so the member and function vectors are copied and each entry is
	 * replaced. Members become their own clones, and functions become copies bound to the new node
	 * through withDeclarator. The parent is cloned as well, so the copy does not share its parent
	 * object with the original.
	 */
	public Object clone() {
		CompositeNode clone = (CompositeNode) super.clone();
		int size = members.size();
		int i;
		clone.members = (Vector)members.clone();
		for (i=0; i<size; i++) {
			clone.members.setElementAt(
					((ClassMember)members.elementAt(i)).clone(),
					i);
		}
		size = functions.size();
		clone.functions = (Vector) functions.clone();
		for (i=0; i<size; i++) {
			clone.functions.setElementAt(
					((TypeNode)functions.elementAt(i)).withDeclarator(clone),
					i);
		}
		if (parent != null)
			clone.parent = (CompositeNode) parent.clone();
		return clone;
	}
	/**
	 * Activates this node and finishes its members, then activates each ancestor in turn through
	 * the recursive parent call.
	 */
	public void activate() {
		super.activate();
		finishMembers();
		if (parent != null)
			parent.activate();
	}
	/**
	 * Acts only when v matches one of two keywords, ignoring case. The argument text lies between
	 * the second delimiter found and the last one. An empty argument gives a label of symbol and
	 * text alone; otherwise the argument is parsed against ctx and its value is added to the
	 * label.
	 */
	public void emit(Vector codeblock, ContextNode ctx, String v, 
			String call, int i) {
		if (v.equalsIgnoreCase(StringDecoder.xorDecode("")) || 
				v.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			ExpressionParser eval = null;
			int st = call.indexOf("");
			st = call.indexOf(StringDecoder.xorDecode(""),st+1);
			int en1 = call.lastIndexOf(StringDecoder.xorDecode(""));
			String dtrim = call.substring(st+1,en1).trim();
			String label = new StringBuffer(String.valueOf(symbol)).append(StringDecoder.xorDecode("")).toString();
			if (dtrim.equals("")) {
				label = new StringBuffer(String.valueOf(label)).append(getText()).append("").toString();
			}
			else {
				eval = new ExpressionParser(dtrim,ctx);
				label = new StringBuffer(String.valueOf(label)).append(getText()).append(StringDecoder.xorDecode("")).append(eval.getValue()).append(StringDecoder.xorDecode("")).toString();
			}
			Instruction instr = new Instruction(label,call,i,this);
			instr.setScope(scope);
			instr.setOwner(this);
			if (eval != null)
				instr.setNodes(eval.getAllNodes());
			// The instruction is added before its ExpressionNode is attached; the list holds the
			// same object, so the later setExpression still reaches it.
			codeblock.add(instr);
			ExpressionNode n = new ExpressionNode(RuleParser.normalizeHeader(call),"",
							ctx,scope.getText(),
							this,scope);
			instr.setExpression(n);
		}
	}
	/**
	 * Parses function definitions from source with this node as their declarator.
	 */
	public void attach(String source, ContextNode ctc, NameRegistry reg, int i) {
		parseFunctions(source,ctc,reg,this,i,false);
	}
	/**
	 * line holds the line-number text, or is empty when lineNum is -1. pfx names the binding at
	 * the context's scope root unless that name equals one fixed string.
	 */
	public Outcome emitOp(QuizSession model, TreeState mapping,
			   String source, int prc, int lineNum) {
		NodeStack execution = model.getOptions();
		NameRegistry world = model.getTracker();
		Vector cmd = mapping.peekState();
		Vector err = mapping.getOpen();
		ContextNode myctx = (ContextNode)execution.peek();
		String line = new String(new StringBuffer(StringDecoder.xorDecode("")).append(lineNum).append(StringDecoder.xorDecode("")).toString());
		if (lineNum == -1)
			line = "";
		String pfx = "";
		String s = myctx.findScopeRoot().getBinding().getDisplayName();
		if (!s.equals(StringDecoder.xorDecode("")))
			pfx = new StringBuffer(StringDecoder.xorDecode("")).append(s).append(StringDecoder.xorDecode("")).toString();
		switch (prc) {
		case 6:
			// Re-entering an active node is refused: an Instruction2 coded 93 and a Diagnostic are
			// recorded, and an Outcome of -5 carrying an ErrorValue is returned.
			if (super.active) {
				cmd.addElement(new Instruction2(this,93,
						new StringBuffer(StringDecoder.xorDecode("")).append(getDisplayName()).append(StringDecoder.xorDecode("")).append(line).append(StringDecoder.xorDecode("")).append(getDisplayName()).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).toString(),
						lineNum));
				err.addElement(new Diagnostic(title(),
						getDisplayName(),"",lineNum));
				return new Outcome(-5,
						lineNum,new ErrorValue(""));
			}
			// reset comes before activate and markVisited; steps 9 and 15 later check super.active
			// and super.visited.
			reset();
			activate();
			markVisited();
			{
				String scope = ""; 
				// With pending functions the scope's text is shown; otherwise languages 2 and 3
				// show a signature built with the flag true.
				if (hasPending()) {
					scope = new StringBuffer(String.valueOf(scope)).append(new StringBuffer(StringDecoder.xorDecode("")).append(getScope().getText()).append(StringDecoder.xorDecode("")).toString()).toString();
				} else if (SessionSettings.defaultLanguage == 2
						|| SessionSettings.defaultLanguage == 3) {
					scope = buildSignature(true);
				}
				String cons = "";
				if (SessionSettings.defaultLanguage == 1)
					cons = StringDecoder.xorDecode("");
				cmd.addElement(new Instruction2(this,prc,
					new StringBuffer(StringDecoder.xorDecode("")).append(getDisplayName()).append(StringDecoder.xorDecode("")).append(cons).append(StringDecoder.xorDecode("")).append(line).append(StringDecoder.xorDecode("")).append(pfx).append(scope).append(StringDecoder.xorDecode("")).toString(),
					lineNum));
				// Pending code runs through the context's binding. Any code other than 5 stops the
				// step and is passed up, while 5 falls through to generate.
				if (hasPending()) {
					String header = RuleParser.normalizeHeader(source);
					Outcome result = myctx.getBinding().evaluateCode(model,mapping,header,lineNum,false,true);
					if (result.getCode() != 5)
						return result;
				}
			}
			break;
		case 9:
			// Runs only on an active, visited node; otherwise control falls through to generate.
			if (!super.active || !super.visited)
				break;
			String keyword = RuleParser.readKeyword(source,0);
			// Skips past the keyword and the next delimiter; the expression is the text from there
			// up to the last delimiter.
			int is = source.indexOf(keyword);
			is = is + keyword.length();
			is = source.indexOf("",is);
			is = is + 1;
			ExpressionParser eval = new ExpressionParser(
							source.substring(is,source.lastIndexOf("")),
							myctx);
			TreeNode n = eval.getInner();
			// A composite operand has its member state copied in; anything else is recorded as
			// error 93 with a Diagnostic and yields Outcome -5.
			if (n instanceof CompositeNode) {
				copyStateFrom((CompositeNode) n);
				cmd.addElement(new Instruction2(this,prc,
						new StringBuffer(StringDecoder.xorDecode("")).append(n.getText()).append(StringDecoder.xorDecode("")).append(getDisplayName()).append(StringDecoder.xorDecode("")).append(
							line).toString(),
						lineNum));
			}
			else {
				cmd.addElement(new Instruction2(this,93,
						new StringBuffer(StringDecoder.xorDecode("")).append(n.getText()).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).append(
								line).append(StringDecoder.xorDecode("")).append(n.getText()).append(StringDecoder.xorDecode("")).append(getScope().getName().toLowerCase()).append(StringDecoder.xorDecode("")).append(getScope().getText()).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).toString(),
						lineNum));
				err.addElement(new Diagnostic(n.title(),
						n.getDisplayName(),"",lineNum));
				return new Outcome(-5,
						lineNum,new ErrorValue(""));
			}
			break;
		case 15:
			if (super.active && super.visited) {
				// Clearing visited makes a repeated step 15, or a later step 9, skip until the
				// flag is set again.
				super.visited = false;
				cmd.addElement(new Instruction2(this,prc,
						new StringBuffer(StringDecoder.xorDecode("")).append(getDisplayName()).append(StringDecoder.xorDecode("")).append((hasOptional())?StringDecoder.xorDecode(""):new StringBuffer(StringDecoder.xorDecode("")).append(line).toString()).toString(),
						lineNum));
				// With optional functions, a late call built from the word-list index and the
				// unwound caller chain is evaluated; its Outcome is not checked.
				if (hasOptional()) {
					String call = ArrayNode.unwindCallers(this);
					int id = WordList.indexOfWord(StringDecoder.xorDecode(""), text);
					String late = new StringBuffer(StringDecoder.xorDecode("")).append(id).append(StringDecoder.xorDecode("")).append(call).append(StringDecoder.xorDecode("")).toString();
					myctx.getBinding().evaluateCode(model,mapping,late,lineNum,false,true);
				}
			}
			break;
		case 18:
			// Works like step 6, but without the active check, with a signature built from false,
			// and with a marker when the scope is a StaticMemberChecker. The loop body returns on
			// its first pass.
			while (false == false) {
				reset();
				activate();
				markVisited();
				String scope = "";
				if (hasPending()) {
					scope = new StringBuffer(String.valueOf(scope)).append(new StringBuffer(StringDecoder.xorDecode("")).append(getScope().getText()).append(StringDecoder.xorDecode("")).toString()).toString();
				} else if (SessionSettings.defaultLanguage == 2
						|| SessionSettings.defaultLanguage == 3) {
					scope = buildSignature(false);
				}
				cmd.addElement(new Instruction2(this,prc,
						new StringBuffer(StringDecoder.xorDecode("")).append(symbol).append(StringDecoder.xorDecode("")).append((this.scope instanceof StaticMemberChecker)?StringDecoder.xorDecode(""):"").append(line).append(StringDecoder.xorDecode("")).append(scope).append(StringDecoder.xorDecode("")).toString(),
						lineNum));
				if (hasPending()) {
					// The nested call is rebuilt from the second keyword plus the argument text
					// between the delimiter after it and the last delimiter.
					String head = RuleParser.readKeyword(source,0);
					int si = source.indexOf(head);
					si = si + head.length();
					String subcall = RuleParser.readKeyword(source,si);
					si = source.indexOf(subcall,si) + subcall.length();
					int end = source.indexOf("",si);
					String line2 = source.substring(end+1, source.lastIndexOf(""));
					line2 = line2.trim();
					line2 = new StringBuffer(String.valueOf(subcall)).append("").append(line2).toString();
					Outcome result = myctx.getBinding().evaluateCode(model,mapping,line2,lineNum,false,true);
					if (result.getCode() != 5)
						return result;
				}
				return generate(execution, world, mapping, source, prc, lineNum,true);
			}
		}
		return generate(execution, world, mapping, source, prc, lineNum, true);
	}
	/**
	 * Ends each step with code 5, the value that emitOp's nested checks let pass.
	 */
	public Outcome generate(NodeStack execution, NameRegistry world, TreeState mapping,
			String source, int prc, int lineNum, boolean last) {
		new Vector(5);
		return new Outcome(5, lineNum);
	}
	/**
	 * Returns a copy, so callers cannot change the shared keywords.
	 */
	public static final String[] getKeywords() {
		return (String[]) keywords.clone();
	}
}
