/*
 * Wraps a ContainerNode target behind the MemberNode interface, forwarding most lookups and
 * queries to target and falling back to null, false, 0 or an empty Vector while target is unset.
 * addTo turns a request selected by p1 into a CodeNode entry built from this node's key and text,
 * a suggestion found by a derived category key, and any parsed expression. generateShort
 * dispatches on the code ptr, appending Instruction records to the current scope Vector and
 * ErrorMessage records to the tree's properties. Cases 18 and 9 need selected to be true, while
 * cases 3, 6 and 21 reject a node that is already selected and otherwise call select(). emitAssign
 * and emitChildDef compare this node's type with the value's type and return null to accept or a
 * status -5 Result to reject.
 */
package org.garlavio.core.source;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.compile.Result;
import org.garlavio.engine.exec.Member;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.MemberAccess;
import org.garlavio.lang.expr.access.MemberNode;
import org.garlavio.lang.expr.access.NodeLookup;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.lang.parse.tree.ref.ReferenceNode;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.WordLists;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class WrapperNode extends LinkTag implements MemberNode {
	/**
	 * Copied into the inherited limit by both constructors, so every WrapperNode starts with a
	 * limit of 800.
	 */
	public static final int MAX_SIZE = 800;
	public static final String EMPTY_PREFIX = "";
	public static final String EMPTY_SUFFIX = "";
	/**
	 * Name templates that chooseName installs as choices; each entry comes from
	 * StringDecoder.unscramble when the class loads.
	 */
	private static final String[] templates = {
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble("")};
	/**
	 * The container that the delegating methods forward to. It is null after the (String, String)
	 * constructor until setTarget or a successful code 18 or 9 in generateShort assigns it, and
	 * each such assignment replaces it with the parsed operand.
	 */
	private ContainerNode target;
	/**
	 * Returned by getChoices, while chooseName puts templates, not this array, into choices.
	 */
	private static final String[] tokens = {"", "", ""};
	public static final String EMPTY_LOWER = "";
 
	/**
	 * Returns a fresh empty Vector rather than null when there is no target, so callers can
	 * iterate the result without a null check.
	 */
	public Vector getMembers(){
		if( target != null ){ return target.getMembers(); }
		else{ return new Vector(1); }
	}
 
	/**
	 * Appends one CodeNode to errors, or lets target do so. p1 picks the form, p2 is the source
	 * text the entry keeps, and line is stored with it.
	 */
	public void addTo(Vector errors, Scope controller, String p1, String p2, int line){
		CodeNode res = null;
		String data = EMPTY_LOWER;
		// First form: the entry text is key, a literal and getText(), and the language setting
		// picks which literal goes between them.
		if( p1.equalsIgnoreCase(StringDecoder.unscramble("")) ){
			if (TutorSettings.defaultProgrammingLanguage == 1)
				data=new StringBuffer(String.valueOf(getKey())).append(StringDecoder.unscramble("")).append(getText()).append("").toString();
			else
				data=new StringBuffer(String.valueOf(getKey())).append(StringDecoder.unscramble("")).append(getText()).append("").toString();
			// This node is the only part attached, so the entry points back at this wrapper.
			res = new CodeNode(data, p2, line, this);
			res.addPart(this);
			errors.add(res);
		}
		else if(p1.equalsIgnoreCase(StringDecoder.unscramble(""))
			||p1.equalsIgnoreCase(StringDecoder.unscramble(""))){
			// Only the nested language choice falls under this test. When p2 starts with the
			// tested literal, data stays EMPTY_LOWER, and the text built below starts without the
			// key.
			if( !StringUtils.substringFrom(p2, 0).startsWith(StringDecoder.unscramble("")))
				if (TutorSettings.defaultProgrammingLanguage == 1)
					data=new StringBuffer(String.valueOf(key)).append(StringDecoder.unscramble("")).toString();
				else
					data=new StringBuffer(String.valueOf(key)).append(StringDecoder.unscramble("")).toString();
			data=new StringBuffer(String.valueOf(data)).append(getText()).append(StringDecoder.unscramble("")).toString();
			int begin = p2.indexOf("");
			// descr is the rest of p2 after begin. buildPrefix turns it into a lookup key from the
			// owner's description and the first number parsed from descr.
			String descr= StringUtils.substringFrom(p2, begin+1);
			String category = buildPrefix(descr);
			// The suggestion must be found, because its text is read straight away. which is the
			// type name appended to the entry and compared with key below.
			BoardView word=WordLists.findSuggestionByKey(category);
			String which=word.getText();
			data=new StringBuffer(String.valueOf(data)).append(which).toString();
			// end is searched from begin+1, so struct takes the text after that second delimiter
			// up to the last closing literal, trimmed.
			int end=p2.indexOf(StringDecoder.unscramble(""), begin+1);
 
			String struct=p2.substring(end+1,p2.lastIndexOf(StringDecoder.unscramble(""))).trim();
			ExpressionNode x= null;
			// An empty struct gets a fixed literal instead of a parsed expression, and x stays
			// null so no expression nodes are attached.
			if (struct.equals(""))
				data=new StringBuffer(String.valueOf(data)).append(StringDecoder.unscramble("")).toString();
			else{
				x=new ExpressionNode(struct, controller);
				data=new StringBuffer(String.valueOf(data)).append(StringDecoder.unscramble("")).append(x.getText()).append(StringDecoder.unscramble("")).toString();
			}
 
			res = new CodeNode(data,p2, line, this);
			// Parts go in a fixed order: the key's suggestion, then which's suggestion only when
			// it differs from key so the same suggestion is not added twice, then this node, the
			// expression's nodes and the reference.
			res.addPart(WordLists.findSuggestion(key));
			if (!key.equals(which))
				res.addPart(WordLists.findSuggestion(which));
			res.addPart(this);
			if (x!=null)
				res.addPart(x.getAllNodes());
			// The ReferenceNode ties the source extracted from p2 to the resolved type name which,
			// the current target and the key's suggestion.
			ReferenceNode ref= new ReferenceNode(StringUtils.extractSource(p2), EMPTY_LOWER, controller, which, target,
				WordLists.findSuggestion(key));
 
			res.addPart(ref);
			errors.addElement(res);
		}
		else{
			// Any other p1 is handled by target, which must be set for this branch.
			target.addTo(errors, controller, p1, p2, line);
		}
	}
 
	/**
	 * Gives target this wrapper's name as its signature before handing it out, so target carries
	 * the same name that getSignature returns here.
	 */
	public ContainerNode prepareTarget(){
		target.setSignature(name);
		return target;
	}
 
	/**
	 * The queries below follow one pattern: forward to target when it is set, else return a
	 * neutral default of false, 0 or null.
	 */
	public boolean isFinal(){
		if( target != null ){ return target.isFinal(); }
		else{ return false; }
	}
 
 
	// First two characters of the owner's description followed by the first number found in the reference
	private String buildPrefix(String reference){
		// The owner's description needs at least two characters or substring(0,2) throws, and
		// getOwner needs target to be set.
		String good_prefix = getOwner().getDescription().substring(0,2);
		// The parsed array must not be empty. Example: a description starting with Ab and a first
		// parsed number of 7 give the key Ab7.
		int num=StringUtils.parseInts(reference,3)[0];
		return new StringBuffer(String.valueOf(good_prefix)).append(num).append("").toString();
	}
	public BoardView getOwner(){
		if( target != null ){ return target.getOwner(); }
		else{ return null; }
	}
 
	/**
	 * Sets the inherited cacheName and choices first, then calls the superclass version with the
	 * same id.
	 */
	protected void chooseName(int id){
		cacheName = new String(StringDecoder.unscramble(""));
		choices = templates;
		super.chooseName(id);
	}
	public int lookupDepth(NodeLookup sought){
		if( target != null ){ return target.lookupDepth(sought); }
		else{ return 0; }
	}
	public int getLevel(){
		if( target != null ){ return target.getLevel(); }
		else{ return 0; }
	}
	public Object clone(){
		// The clone gets its own object from target.clone() instead of sharing the reference.
		// target must be non-null here because clone is called on it unconditionally.
		WrapperNode pr = (WrapperNode)super.clone();
		pr.target = (ContainerNode)target.clone();
		return pr;
	}
 
	/**
	 * Returns the wrapper's own name, not target's; prepareTarget pushes this name onto target.
	 */
	public String getSignature(){ return name; }
 
	// Compares this node's type with the type of the assigned value; null means the assignment is accepted
	private Result emitAssign(Vector v, Vector hoover, String what, int depth, int line, String CC, String db, boolean gliding){
		// slot is the declared type looked up from key. linkedType is the value's type, found by
		// applying buildPrefix to the part of what after begin.
		BoardView slot = WordLists.findSuggestion(key);
		int begin = what.indexOf("",0);
		String descr= StringUtils.substringFrom(what, begin+1);
		BoardView linkedType= WordLists.findSuggestionByKey(buildPrefix(descr));
		// filler is the owner's kind in lower case and picks which of two literals ref holds; both
		// feed the messages below.
		String filler=getOwner().getKind().toLowerCase();
		String ref=StringDecoder.unscramble("");
		if (filler.equals(StringDecoder.unscramble("")))
			ref=StringDecoder.unscramble("");
		// Same type name: the assignment is accepted, one Instruction is logged at the given
		// depth, and null tells the caller to continue.
		if (slot.getText().equals(linkedType.getText())){
			String err="";
			// gliding is true for codes 6 and 21 and false for code 18. It selects the message
			// wording and decides whether CC sits inside the message or ends it.
			if (gliding)
				err=new StringBuffer(String.valueOf(db)).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).toString();
			// ref must hold at least one character, since its first char is upper-cased.
			err=new StringBuffer(String.valueOf(err)).append(Character.toUpperCase(ref.charAt(0))).append(ref.substring(1)).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).toString();
			if (gliding)
				err=new StringBuffer(String.valueOf(err)).append(StringDecoder.unscramble("")).toString();
			else
				err=new StringBuffer(String.valueOf(err)).append(CC).toString();
			v.addElement(new Instruction(this, depth, err, line));
			return null;
		}
		else if(slot.inheritsFrom(linkedType)){
			v.addElement(new Instruction(this, 93,
				new StringBuffer(String.valueOf((gliding)?StringDecoder.unscramble(""):StringDecoder.unscramble(""))).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(db.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(db.toLowerCase()).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(db.toLowerCase()).append(StringDecoder.unscramble("")).toString(), line));
			hoover.addElement(new ErrorMessage(target.getKind(), target.getTitle(),EMPTY_LOWER, line));
			return new Result(-5, line, new ErrorValue(""));
		}
		else if(linkedType.inheritsFrom(slot)){
			String err=EMPTY_LOWER;
			if (gliding)
				err=new StringBuffer(String.valueOf(db.toLowerCase())).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).toString();
			err=new StringBuffer(String.valueOf(err)).append(Character.toUpperCase(ref.charAt(0))).append(ref.substring(1)).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).toString();
			if (gliding)
				err=new StringBuffer(String.valueOf(err)).append(StringDecoder.unscramble("")).toString();
			else
				err=new StringBuffer(String.valueOf(err)).append(CC).toString();
			err=new StringBuffer(String.valueOf(err)).append(Character.toUpperCase(ref.charAt(0))).append(ref.substring(1)).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(db.toLowerCase()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(ref).toString();
			v.addElement(new Instruction(this, depth, err, line));
			return null;
		}
		else{
			v.addElement(new Instruction(this, 93,
				new StringBuffer(String.valueOf((gliding)?StringDecoder.unscramble(""):StringDecoder.unscramble(""))).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(db.toLowerCase()).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(filler).append(CC).append(StringDecoder.unscramble("")).append(linkedType.getText()).append(StringDecoder.unscramble("")).append(slot.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
			hoover.addElement(new ErrorMessage(target.getKind(), target.getTitle(),EMPTY_LOWER, line));
			return new Result(-5, line, new ErrorValue(""));
		}
	}
	public String getKind2(){ return StringDecoder.unscramble(""); }
 
	public Result generateShort(InterpreterContext pc, NodeTree tree, String expr,
			int ptr, int line){
		// v takes the Instruction records of the current scope and hoover the tree's properties;
		// the branches below append to both.
		Vector v = tree.peekScope();
		Vector hoover = tree.getProperties();
		ComponentStack stack = pc.getComponents();
		pc.getLookup();
		// CC carries the line number between two literals. A line of -1 clears it, so no line text
		// appears in the messages.
		String CC = new String(new StringBuffer(StringDecoder.unscramble("")).append(line).append(StringDecoder.unscramble("")).toString());
		if (line==-1) CC=EMPTY_LOWER;
		String QQ=EMPTY_LOWER;
		String db=EMPTY_LOWER;
		// The language setting picks QQ: one literal for languages 0 and 1, another for any other
		// value. QQ is passed to emitAssign as db.
		if (TutorSettings.defaultProgrammingLanguage!=1
			&&TutorSettings.defaultProgrammingLanguage!=0){
			QQ=StringDecoder.unscramble("");
		}
		else{
			QQ=StringDecoder.unscramble("");
		}
		// The top of the component stack is taken as the current Scope. Its root context's
		// settings become part of state only when they differ from the tested literal.
		Scope control = (Scope)stack.peek();
		String agents=control.findRoot().getContext().getSettings();
		String state = EMPTY_LOWER;
		if (!agents.equals(StringDecoder.unscramble("")))
			state=new StringBuffer(StringDecoder.unscramble("")).append(agents).append(StringDecoder.unscramble("")).toString();
		switch (ptr){
		// Code 3: a first declaration calls reset and select and logs under code 3. A repeat while
		// selected is rejected with code 93 and status -5.
		case 3:
			if( selected == false){ reset(); select(); }
			else {
				v.addElement(new Instruction(this, 93,
					new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
				hoover.addElement(new ErrorMessage(getKind(), getTitle(),EMPTY_LOWER, line));
				return new Result(-5, line, new ErrorValue(""));
			}
			v.addElement(new Instruction(this, ptr, new StringBuffer(String.valueOf(QQ)).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(state).toString(), line));
			break;
 
		// Codes 6 and 21: rejected if already selected. Otherwise the value is type-checked with
		// gliding true, the node is selected and flagged, and the work continues in target under
		// code 18. Every path in the loop returns, so control never reaches case 15.
		case 6:
		case 21:
			while (true){
			if (selected){
				v.addElement(new Instruction(this, 93,
					new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
				hoover.addElement(new ErrorMessage(getKind(), getTitle(),EMPTY_LOWER, line));
				return new Result(-5, line, new ErrorValue(""));
			}
 
			Result mini=emitAssign(v, hoover, expr, ptr, line, CC, QQ,true);
			if (mini!=null) return mini;
 
			reset();
			select();
			flag();
			// setData receives the current target before the call is forwarded into it.
			setData(target);
			return target.generateShort(pc, tree, expr, 18, line);
			}
		// Code 15 clears flagged and logs the change once. When the node is not both selected and
		// flagged, it logs nothing and still returns status 5.
		case 15:
			if ( selected && flagged ){
				flagged = false;
				v.addElement(new Instruction(this, ptr,
					new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).toString(), line));
			}
			break;
 
		// Code 18 requires selected. The value is type-checked with gliding false, then its
		// operand is generated first, and any status other than 5 is passed back unchanged.
		case 18:{
			if ( selected == false){
				v.addElement(new Instruction(this, 93,
					new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
				hoover.addElement(new ErrorMessage(getKind(), getTitle(),EMPTY_LOWER, line));
				return new Result(-5, line, new ErrorValue(""));
			}
			Result mini=emitAssign(v, hoover, expr, ptr, line, CC, QQ,false);
			if (mini!=null) return mini;
			int begin = expr.indexOf("");
			ExpressionNode levelx = new ExpressionNode(expr.substring(begin+1,expr.lastIndexOf("")),control);
			// The operand is parsed from expr within the current Scope. It must be a
			// ContainerNode, because it is cast when stored in target below.
			Question B=levelx.getOperand();
			Result result=B.generateShort(pc, tree, expr, ptr, line);
			if (result.getStatus()!=5) return result;
			// When a previous target exists, a message naming its title is logged before it is
			// replaced.
			if( target != null ){
			v.addElement(new Instruction(this, ptr,  new StringBuffer(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
			}
			// flag marks the change that a later code 15 reports and clears.
			flag();
			target = (ContainerNode)B;
			setData(B);
			break;
 
			}
		// Code 9 acts only while selected and checks with emitChildDef instead of emitAssign;
		// unlike code 18, it does not generate the operand first. When not selected, it does
		// nothing and returns status 5.
		case 9:
			if (selected){
				Result mini=emitChildDef(v, hoover, control, expr, ptr, line,  QQ, CC);
				if (mini!=null) return mini;
				int begin = expr.indexOf("");
				ExpressionNode levelx = new ExpressionNode(expr.substring(begin+1,expr.lastIndexOf("")),control);
				Question B=levelx.getOperand();
				if( target != null ){
					v.addElement(new Instruction(this, ptr,  new StringBuffer(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
				}
				flag();
				target = (ContainerNode)B;
				setData(B);
			}
			break;
 
		// Any other code is handled entirely by target.
		default:
			return target.generateShort(pc, tree, expr, ptr, line);
		}
		// Status 5 is the success value callers test for, as case 18 does with its operand's
		// result.
		return new Result(5, line);
	}
	public String resolveType(String kind){
		if( target != null ){ return target.resolveType(kind); }
		else{ return null; }
	}
	/**
	 * Starts without a target, so the forwarding methods return their defaults until setTarget is
	 * called.
	 */
	public WrapperNode(String v, String name){
		super(v);
		this.name = name;
		target = null;
		limit = MAX_SIZE;
	}
	public int accessRank(String name, String type){
		if( target != null ){ return target.accessRank(name, type); }
		else{ return 0; }
	}
	public String getKind(){ return StringDecoder.unscramble(""); }
	public void setTarget(ContainerNode src){ target = src; }
	protected String[] getChoices(){ return tokens; }
	public boolean isPublic(){
		if( target != null ){ return target.isPublic(); }
		else{ return false; }
	}
	public MemberAccess findMember(String access, int rank, boolean statical){
		if( target != null ){ return target.findMember(access, rank, statical); }
		else{ return null; }
	}
	public MemberAccess findMemberByName(boolean delimiter, String field){
		if( target != null ){ return target.findMemberByName(delimiter, field); }
		else{ return null; }
	}
	public Member findMethod(boolean delimiter, String field){
		if( target != null ){ return target.findMethod(delimiter, field); }
		else{ return null; }
	}
	public boolean hasMember(String field, String clazz){
		if( target != null ){ return target.hasMember(field, clazz); }
		else{ return false; }
	}
	/**
	 * Forwards to target.findChild, which is not a method of the same name.
	 */
	public MemberAccess findFrom(boolean delimiter, String invocation, boolean statical){
		if( target != null ){
			return target.findChild(delimiter, invocation, statical);
		}
		else{ return null; }
	}
	// Checks the value given in the declaration against this node's type; null means it is accepted
	private Result emitChildDef(Vector v, Vector hoover, Scope control, String expr, int ptr, int line, String QQ, String CC){
		// superCommand is the declared type from key. Unlike emitAssign, this method takes the
		// value's type from the parsed operand's owner.
		BoardView superCommand = WordLists.findSuggestion(key);
		int begin = expr.indexOf("");
		ExpressionNode levelx = new ExpressionNode(expr.substring(begin+1,expr.lastIndexOf("")),control);
		Question B=levelx.getOperand();
		String ref=StringDecoder.unscramble("");
		String filler=getOwner().getKind().toLowerCase();
		if (filler.equals(StringDecoder.unscramble("")))
			ref=StringDecoder.unscramble("");
		// A non-container operand has no owner type to compare, so it is rejected with code 93 and
		// an ErrorMessage built from the operand's own kind and title.
		if (!(B instanceof ContainerNode)){
			v.addElement(new Instruction(this, 93,
					new StringBuffer(StringDecoder.unscramble("")).append(B.getText()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(B.getText()).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
			hoover.addElement(new ErrorMessage(B.getKind(), B.getTitle(),EMPTY_LOWER, line));
			return new Result(-5, line, new ErrorValue(""));
		}
		BoardView lvReference=((ContainerNode)B).getOwner();
		// Equal types are accepted and logged under the caller's ptr rather than code 93.
		if (superCommand.getText().equals(lvReference.getText())){
			v.addElement(new Instruction(this, ptr,
				new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(filler).append(CC).append(StringDecoder.unscramble("")).toString(), line));
			return null;
		}
		else if(superCommand.inheritsFrom(lvReference)){
			v.addElement(new Instruction(this, 93,
				new StringBuffer(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).toString(), line));
			hoover.addElement(new ErrorMessage(target.getKind(), target.getTitle(),EMPTY_LOWER, line));
			return new Result(-5, line, new ErrorValue(""));
		}
		else if(lvReference.inheritsFrom(superCommand)){
			v.addElement(new Instruction(this, ptr,
				new StringBuffer(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(CC).append(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).toString(), line));
			return null;
		}
		else{
			v.addElement(new Instruction(this, 93,
				new StringBuffer(StringDecoder.unscramble("")).append(target.getTitle()).append(StringDecoder.unscramble("")).append(ref).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(QQ.toLowerCase()).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(filler).append(CC).append(StringDecoder.unscramble("")).append(lvReference.getText()).append(StringDecoder.unscramble("")).append(superCommand.getText()).append(StringDecoder.unscramble("")).append(filler).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));
			hoover.addElement(new ErrorMessage(target.getKind(), target.getTitle(),EMPTY_LOWER, line));
			return new Result(-5, line, new ErrorValue(""));
		}
	}
	/**
	 * Builds a wrapper around an existing container. The superclass gets the owner's text, name is
	 * copied from src's text, and target is src itself, so src and its owner must be non-null.
	 */
	public WrapperNode(ContainerNode src){
		super(src.getOwner().getText());
		name = src.getText();
		target = src;
		limit = MAX_SIZE;
	}
}
