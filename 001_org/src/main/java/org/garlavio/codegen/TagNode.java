/*
 * Wraps a CompositeNode delegate as a tag node. Most GroupNode queries are forwarded to the
 * delegate and fall back to null, zero, false or a new empty Vector while none is set. emitOp runs
 * a small state machine over the inherited active and visited flags, keyed by operator code. It
 * appends Instruction2 records to the vector from mapping.peekState() and Diagnostic records to
 * mapping.getOpen(). planRedirect and planSwitch compare this tag's type slot with the one named
 * in the parsed text, returning null to let emitOp go on or an error Outcome to stop it. emit
 * turns a query string into an Instruction for the caller's vector.
 */
package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.model.classdef.ClassMember;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.GroupNode;
import org.garlavio.model.classdef.Locatable;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.core.model.expr.tree.node.ExpressionNode;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.TypeNode;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * Keeps the wrapped node in delegate. The tag's own name is in the inherited text field, and its
 * type slot is looked up from the inherited symbol.
 */
public class TagNode extends CodeGenerator implements GroupNode { 
	
	public static final String EMPTY_TEXT = ""; 

	/**
	 * getSymbols returns this shared array itself, so every TagNode hands out the same three-entry
	 * array.
	 */
	private static final String[] QUERY_TEMPLATES = 
		{ "",
		  "",
		  "" };

	public static final String EMPTY_MARK = "";

	/**
	 * Twelve entries, decoded once when the class loads. assignName installs this same array as
	 * the node's names.
	 */
	private static final String[] FIELD_NAMES = 
		{ StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
		  StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
		  StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
		  StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("") };

	public static final String EMPTY_LABEL = "";
	/**
	 * Both constructors store this in the inherited indent field.
	 */
	public static final int DEFAULT_SIZE = 800;

	/**
	 * Null after the two-argument constructor until setDelegate, or operator 9 or 18 in emitOp,
	 * sets it. markDirty, clone, emitOp's default branch and its 6/21 path call methods on it
	 * without a null check, so they need it set.
	 */
	private CompositeNode delegate; 
	
	/**
	 * Starts with no delegate, so every forwarding query returns its default until one is
	 * attached.
	 */
	public TagNode(String symbol, String text ) {
		super(symbol);
		this.text = text; 
		this.delegate = null;
		indent = DEFAULT_SIZE;
	}	
	
	// creates a TagNode wrapping the given composite node
	public TagNode( CompositeNode parseTree) { 	
		
		// The scope's name becomes the symbol. planRedirect, planSwitch and emit later pass it to
		// WordList.findSlotByName to get this tag's type slot.
		super( parseTree.getScope().getName() ); 
		// markDirty later writes this text back into the delegate's name.
		this.text = parseTree.getName(); 
		delegate = parseTree;
		indent = DEFAULT_SIZE;	
	}
	
	/**
	 * Passed as the first Diagnostic argument when emitOp reports an error on the tag itself.
	 */
	public String title() {
		return StringDecoder.xorDecode("");
	}

	/**
	 * Replaces the wrapped node without touching the active or visited flags.
	 */
	public void setDelegate(CompositeNode delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Forwards to the delegate. With no delegate it returns null, the same pattern the other query
	 * methods below follow with their own defaults.
	 */
	public ClassMember lookupEntry(boolean upscope, String entryName) {

		if (delegate != null) {
			return delegate.lookupEntry(upscope, entryName);
		}

		return null;
	}
	
	/**
	 * Returns level 5 on success and level -5 with an ErrorValue on failure. Operators 6 and 21
	 * and the default branch return whatever the delegate returns, and 18 passes on any non-5
	 * level from the parsed expression. Every error record uses instruction code 93. Calls must
	 * come in order: 3 or 6/21 activate the tag, and 9, 15 and 18 act only on an active tag.
	 */
	public Outcome emitOp(QuizSession session,TreeState mapping,
			String parsetext, int operator, int position) {
		
		// Both vectors are changed in place; the caller reads the new records from mapping
		// afterwards.
		Vector set = mapping.peekState();
		Vector diags = mapping.getOpen();
		
		// The top of this stack supplies the ContextNode used to parse expressions and to find the
		// scope binding.
		NodeStack stack = session.getOptions();
		
		session.getTracker();
		
		// Wraps the position in fixed text so every message below can splice it in.
		String old_text  = new String(new StringBuffer(StringDecoder.xorDecode("")).append(position)
				.append(StringDecoder.xorDecode("")).toString());
		// no position given
		if (position == -1)
			old_text = "";
		
		String free_var, new_opcode = "";
		free_var = "";
		
		// Languages 0 and 1 share one opcode word; any other setting selects the other one.
		if ((SessionSettings.defaultLanguage != 1) && (SessionSettings.defaultLanguage != 0))
			new_opcode = StringDecoder.xorDecode("");
		else
			new_opcode = StringDecoder.xorDecode("");
		
		ContextNode fresh = (ContextNode) stack.peek();
		
		// scope_tag is filled only when the root binding's display name differs from a fixed
		// value, and only operator 3 appends it.
		String secvar = fresh.findScopeRoot().getBinding().getDisplayName(); 
		String scope_tag = "";
		if (!secvar.equals(StringDecoder.xorDecode(""))){
			scope_tag = new StringBuffer(StringDecoder.xorDecode("")).append(secvar)
					.append(StringDecoder.xorDecode("")).toString(); 
		}
		
		Outcome ret ;
		
		switch (operator) {

		// Opens the tag. Unlike 6/21, there is no type check, and it neither sets visited nor
		// assigns a value.
		case 3:

			// already active: report an error
			if (((TreeNode) this).active) {
				
				set.addElement(new Instruction2(this, 93,
						new StringBuffer(StringDecoder.xorDecode(""))
						.append(new_opcode.toLowerCase()).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode("")).append(old_text).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode("")).toString(),
						position));

				// The Diagnostic names this tag, so the error points at the node that was opened
				// twice.
				diags.addElement(new Diagnostic(title(), getDisplayName(),
						"", position));
				ret = new Outcome(-5, position,
						new ErrorValue(""));

				return ret; 
			}
			// State is cleared and activated only after the duplicate check, so a rejected open
			// leaves the existing state untouched.
			reset(); 
			activate();  
			set.addElement(new Instruction2(this, operator,
					new StringBuffer(String.valueOf(new_opcode)).append(StringDecoder.xorDecode("")).append(text)
					.append(StringDecoder.xorDecode("")).append(old_text).append(StringDecoder.xorDecode("")).append(scope_tag)
					.toString(), position));
			break;

		// Opens with a redirect. After the same duplicate check as 3, planRedirect with isOpenTag
		// true must accept the target type. Only then is the tag activated, marked visited and
		// given the delegate as its value, and the delegate receives operator 18 for the same text
		// and position.
		case 6:
		case 21:

			// already active: report an error
			if (((TreeNode) this).active) {
				set.addElement(new Instruction2(this, 93,
						new StringBuffer(StringDecoder.xorDecode(""))
						.append(new_opcode.toLowerCase()).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode("")).append(old_text).append(StringDecoder.xorDecode(""))
						.append(text).append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode("")).toString(),
						position));

				diags.addElement(new Diagnostic(title(), getDisplayName(),
						"", position));
				ret = new Outcome(-5, position,
						new ErrorValue(""));
				return ret; 
			}

			// compare the given tag with this node's tag
			ret = planRedirect(set, diags, parsetext, operator, position,
					old_text, new_opcode, true);
			// A non-null result is an error Outcome already recorded in set and diags. Null means
			// the slot names match or the target slot accepts this one.
			if (ret != null)
				return ret; 
			
			reset(); 
			activate();  
			markVisited(); 
			setValue((Object) delegate); 
			// The delegate's Outcome is returned directly, so this path never builds the level-5
			// Outcome at the end of the switch.
			ret = delegate.emitOp(session, mapping, parsetext,
					18, position);
			return ret; 

		// Switches the value. An inactive tag is ignored here, and the method still ends with
		// level 5.
		case 9:

			if (((TreeNode)this).active) {

		        // new_opcode fills planSwitch's free_var parameter.
		        ret = planSwitch(set, diags, fresh, parsetext, operator, position, new_opcode, old_text);
		        if ( ret != null )
		        	return ret; 
		        		        
		        int ind = parsetext.indexOf(""); 
		    	ExpressionParser condexp;
		        
		        // The expression is the text after the first marker up to the last closing marker.
		        // ExpressionParser resolves it against the current context, and getInner gives its
		        // node.
		        TreeNode temp = (condexp = new ExpressionParser( parsetext.substring(ind+1,parsetext.lastIndexOf("")), 
															    fresh))
															    .getInner(); 
		        
		        // The switch record names the outgoing delegate, so it is written only when there
		        // is one to replace.
		        if ( delegate !=null ) { 
		        	
		        	set.addElement( new Instruction2(this, operator, new StringBuffer(StringDecoder.xorDecode(""))
		        											.append(delegate.getDisplayName()).append(StringDecoder.xorDecode("")).append(text)
		        											.append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
		        											.toString(), 
		                                                position) );
		        } 
		        
		        markVisited(); 
		        // planSwitch parsed the same substring against the same context and returned an
		        // error for any non-composite node, so this cast holds whenever it is reached.
		        delegate = (CompositeNode) temp; 
		        
				setValue(temp); 
			}
			
			break;

		case 15:
			// Writes a close record only for a tag that is both active and visited. Clearing
			// visited means a second close records nothing, while active stays set.
			if (((TreeNode)this).active && ((TreeNode)this).visited) {
				((TreeNode)this).visited = false; 
				set.addElement(new Instruction2(this,operator,
				  new StringBuffer(StringDecoder.xorDecode("")).append(new_opcode.toLowerCase()).append(StringDecoder.xorDecode(""))
				  .append(text).append(StringDecoder.xorDecode("")).append(old_text)
				  .toString(), position));
			}
			break;

		// Redirect of a tag that is already open. It is refused when the tag is not active, then
		// checked by planRedirect with isOpenTag false.
		case 18:

			// not active yet: report an error
			if (!((TreeNode) this).active) {
				set.addElement(new Instruction2(this, 93,
						new StringBuffer(StringDecoder.xorDecode(""))
						.append(new_opcode.toLowerCase()).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode("")).append(old_text).append(StringDecoder.xorDecode(""))
						.append(text).append(StringDecoder.xorDecode(""))
						.append(StringDecoder.xorDecode("")).toString(),
						position));

				diags.addElement(new Diagnostic(title(), getDisplayName(),
						"", position));
				ret = new Outcome(-5, position,
						new ErrorValue(""));

				return ret; 
			}

			ret = planRedirect(set, diags, parsetext, operator, position,
					old_text, new_opcode, false);
			if (ret != null)
				return ret; 
		
			int ind = parsetext.indexOf("");      
			ExpressionParser condexp;
			
	        TreeNode temp = (condexp = new ExpressionParser( parsetext.substring(ind+1,parsetext.lastIndexOf("")), 
														fresh))
														.getInner(); 
	        
	        // The parsed expression handles the operator first. Any level other than 5 is returned
	        // at once, leaving the delegate and flags unchanged.
	        ret = temp.emitOp(session, mapping, parsetext,operator, position ); 
	        if ( ret.getLevel() != 5 )
	        		return ret;
	        
	        if ( delegate !=null ) { 
	        	set.addElement( new Instruction2(this, operator, new StringBuffer(StringDecoder.xorDecode(""))
	        											.append(delegate.getDisplayName()).append(StringDecoder.xorDecode("")).append(text)
	        											.append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
	        											.toString(), 
	                                                position) );
	        } 
	        
	        // Setting visited here is what lets a later operator 15 write its close record.
	        markVisited(); 
	        delegate = (CompositeNode) temp; 
	        
			setValue(temp); 
			break; 

		default:
			// Any other operator code goes to the delegate unchanged, with no state change on this
			// tag.
			ret = delegate.emitOp(session, mapping, parsetext, operator,position);
			return ret; 
		}
		
		// Reached by 3, 9 and 18 after success, and by 9 and 15 whether or not they acted.
		ret = new Outcome(5, position);
		return  ret;
	}  
	
	
	/**
	 * Type check for operator 9: item1 is the slot for this tag's symbol, and item2 is the scope
	 * of the parsed node. It returns null only when the names match or item2 accepts item1. Every
	 * other case records a code 93 instruction and a Diagnostic and returns a level -5 Outcome.
	 */
	private Outcome planSwitch(Vector set, Vector diags,
			ContextNode sm, String parsetext, int operator, int position,
			String free_var, String old_text) {

		MemberChecker item1,item2; 
		TreeNode current = delegate != null ? delegate : this; // no value assigned yet: the tag itself

		item1 = WordList.findSlotByName(symbol); 
	        
		int ind = parsetext.indexOf(""); 
	    
		TreeNode temp1 = new ExpressionParser( parsetext.substring(ind+1,parsetext.lastIndexOf("")), 
															sm)
														.getInner(); 
		
        String svar, str1; 
      	
        // svar is the scope kind in lower case. str1 takes one fixed word, or another when svar
        // equals a fixed value; both are spliced into every message below.
        svar = getScope().getKind().toLowerCase();  
        str1 = StringDecoder.xorDecode("");
        if (svar.equals(StringDecoder.xorDecode("")))
        	str1 = StringDecoder.xorDecode("");	
        
        // the parsed node is not a composite node
        if ( !(temp1 instanceof CompositeNode) ){
        	
			set.addElement(new Instruction2(this, 93,
					new StringBuffer(StringDecoder.xorDecode(""))
					.append(temp1.getText()).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
					.append(free_var.toLowerCase()).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode(""))
					.append(old_text).append(StringDecoder.xorDecode("")).append(temp1.getText())
					.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode("")).append(svar)
					.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode(""))
					.append(StringDecoder.xorDecode(""))
					.toString(), position));

			diags.addElement(new Diagnostic(temp1.title(),
					temp1.getDisplayName(), "", position));
			return new Outcome(-5, position, new ErrorValue(
					""));
        }

		// The instanceof test above guarantees this cast succeeds.
		item2 = ((CompositeNode) temp1).getScope(); 
		 
		// same type
		if ( item1.getName().equals(item2.getName()) ) { 
			set.addElement(new Instruction2(this, operator,
					new StringBuffer(StringDecoder.xorDecode("")).append(free_var.toLowerCase()).append(StringDecoder.xorDecode(""))
					.append(text).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(current.getDisplayName())
					.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode("")).append(item2.getName())
					.append(StringDecoder.xorDecode("")).append(svar).append(old_text).append(StringDecoder.xorDecode("")).toString(), position)); 
			return null; 
		}
		 
		// This test runs first. If each slot accepts the other, the switch is still refused here
		// and the caller gets level -5.
		if (item1.accepts(item2)) {

			set.addElement(new Instruction2(this, 93,
					new StringBuffer(StringDecoder.xorDecode(""))
					.append(current.getDisplayName()).append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode(""))
					.append(item2.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
					.append(free_var.toLowerCase()).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode(""))
					.append(old_text).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode(""))
					.append(free_var.toLowerCase()).append(StringDecoder.xorDecode("")).append(item1.getName())
					.append(StringDecoder.xorDecode("")).append(item2.getName())
					.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
					.append(svar).append(StringDecoder.xorDecode("")).append(str1)
					.append(StringDecoder.xorDecode("")).append(svar)
					.append(StringDecoder.xorDecode("")).append(free_var.toLowerCase())
					.append(StringDecoder.xorDecode(""))
					.toString(), position));

			diags.addElement(new Diagnostic(current.title(),
					current.getDisplayName(), "", position));
			Outcome in1 = new Outcome(-5, position, new ErrorValue(
					""));
			return in1;
		}

		// The new value's type accepts this tag's type, so the switch is recorded and null lets
		// emitOp replace the delegate.
		if ( item2.accepts(item1)) { 
			set.addElement(new Instruction2(this, operator,
					new StringBuffer(StringDecoder.xorDecode("")).append(free_var.toLowerCase()).append(StringDecoder.xorDecode(""))
					.append(text).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(current.getDisplayName())
					.append(StringDecoder.xorDecode("")).append(old_text).append(StringDecoder.xorDecode("")).append(current.getDisplayName())
					.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode("")).append(item2.getName())
					.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
					.append(text).append(StringDecoder.xorDecode("")).append(free_var.toLowerCase())
					.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode("")).append(svar)
					.append(StringDecoder.xorDecode("")).append(item2.getName())
					.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode(""))
					.append(svar).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(svar)
					.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode(""))
					.append(svar).append(StringDecoder.xorDecode("")).append(free_var.toLowerCase()).toString(), position)); 
			return null;
		}

		// Neither slot accepts the other, so the switch is refused.
		set.addElement(new Instruction2(this, 93,
				new StringBuffer(StringDecoder.xorDecode(""))
				.append(current.getDisplayName()).append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode(""))
				.append(item2.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(text)
				.append(StringDecoder.xorDecode("")).append(free_var.toLowerCase()).append(StringDecoder.xorDecode(""))
				.append(item1.getName()).append(StringDecoder.xorDecode("")).append(svar).append(old_text)
				.append(StringDecoder.xorDecode("")).append(item2.getName())
				.append(StringDecoder.xorDecode(""))
				.append(item1.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
				.append(StringDecoder.xorDecode("")).toString(), position));

		diags.addElement(new Diagnostic(current.title(),
					current.getDisplayName(), "", position));
		Outcome in1 = new Outcome(-5, position, new ErrorValue(
					""));
		return in1;

	}
	/**
	 * Uses the same decision order as planSwitch. Here item2 comes from a word in parsetext keyed
	 * by makeLookupKey, not from a parsed node, so there is no composite check. isOpenTag picks
	 * the message form: the open form adds a leading clause and ends with fixed text, and the
	 * other form ends with old_text.
	 */
	private Outcome planRedirect(Vector set, Vector diags, String parsetext,
			int operator, int position, String old_text, String free_var, boolean isOpenTag) {

		MemberChecker item1 = WordList.findSlotByName(symbol);
		TreeNode current = delegate != null ? delegate : this; // no value assigned yet: the tag itself

		int ind = parsetext.indexOf("", 0); 
        // The word just after the marker names the target type.
        String temp = RuleParser.extractWord(parsetext, ind+1);
        MemberChecker item2 = WordList.lookupSlot(makeLookupKey(temp));

		String svar = getScope().getKind().toLowerCase();
		String str1 = StringDecoder.xorDecode("");

		if (svar.equals(StringDecoder.xorDecode("")))
			str1 = StringDecoder.xorDecode("");

		// same type
		if (item1.getName().equals(item2.getName())) {
			String s2 = ""; 
			
			 if ( isOpenTag ) {  
				s2 = new StringBuffer(String.valueOf(free_var)).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(svar)
						.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode("")).append(old_text)
						.append(StringDecoder.xorDecode("")).toString(); 
			 }
			 // str1 is capitalised by hand: its first character is upper-cased and the rest
			 // appended.
			 s2 = new StringBuffer(String.valueOf(s2)).append(Character.toUpperCase(str1.charAt(0)))
					 .append(str1.substring(1)).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
					 .append(item2.getName()).append(StringDecoder.xorDecode("")).append(text)
					 .append(StringDecoder.xorDecode("")).toString();
			 if ( isOpenTag ) {
				 s2 = new StringBuffer(String.valueOf(s2)).append(StringDecoder.xorDecode("")).toString();
			 }
			 else {
				 s2 = new StringBuffer(String.valueOf(s2)).append(old_text).toString();
			 } 
			 
			 set.addElement(new Instruction2(this, operator , s2, position));
			 return null; 
		} 
		
		// As in planSwitch, a target slot that this tag's slot accepts is refused, and this test
		// runs before the reverse one.
		if (item1.accepts(item2)) {

		 	set.addElement(new Instruction2(this,
									93,
									new StringBuffer(String.valueOf(isOpenTag ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")))
									.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode(""))
									.append(item2.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
									.append(free_var.toLowerCase()).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode(""))
									.append(old_text).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode(""))
									.append(free_var.toLowerCase()).append(StringDecoder.xorDecode("")).append(item1.getName())
									.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
									.append(item2.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
									.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(str1)
									.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
									.append(free_var.toLowerCase())
									.append(StringDecoder.xorDecode(""))
									.toString(),
									position));

			diags.addElement(new Diagnostic(current.title(), current.getDisplayName(),
					"", position));

			Outcome in = new Outcome(-5, position,
					new ErrorValue(""));
			return in; 

		} else if (item2.accepts(item1)) {
			String s2 = "";

			if ( isOpenTag ) {
				s2 = new StringBuffer(String.valueOf(free_var.toLowerCase())).append(StringDecoder.xorDecode("")).append(text)
						.append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(svar)
						.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode("")).append(old_text)
						.append(StringDecoder.xorDecode("")).toString();
			}
			s2 = new StringBuffer(String.valueOf(s2)).append(Character.toUpperCase(str1.charAt(0)))
					.append(str1.substring(1)).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
					.append(item2.getName()).append(StringDecoder.xorDecode("")).append(text)
					.append(StringDecoder.xorDecode("")).toString();
			if ( isOpenTag ) {
				s2 = new StringBuffer(String.valueOf(s2)).append(StringDecoder.xorDecode("")).toString();
			}
			else {
				s2 = new StringBuffer(String.valueOf(s2)).append(old_text).toString();
			}
			// This branch adds a further sentence naming both slots, which the same-name branch
			// does not.
			s2 = new StringBuffer(String.valueOf(s2)).append(Character.toUpperCase(str1.charAt(0)))
					.append(str1.substring(1)).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
					.append(item2.getName()).append(StringDecoder.xorDecode("")).append(free_var.toLowerCase())
					.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(item1.getName())
					.append(StringDecoder.xorDecode("")).append(item2.getName())
					.append(StringDecoder.xorDecode("")).append(item1.getName()).append(StringDecoder.xorDecode(""))
					.append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(str1)
					.append(StringDecoder.xorDecode(""))
					.append(svar).append(StringDecoder.xorDecode("")).append(str1).toString();
			 
			set.addElement(new Instruction2(this, operator, s2, position));
			return null; 
			
		} else {

			// Neither slot accepts the other.
			set.addElement(new Instruction2(this, 
											93,
											new StringBuffer(String.valueOf(isOpenTag ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")))
											.append(StringDecoder.xorDecode("")).append(str1).append(StringDecoder.xorDecode(""))
											.append(item2.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode("")).append(text)
											.append(StringDecoder.xorDecode("")).append(free_var.toLowerCase()).append(StringDecoder.xorDecode(""))
											.append(item1.getName()).append(StringDecoder.xorDecode("")).append(svar).append(old_text)
											.append(StringDecoder.xorDecode("")).append(item2.getName())
											.append(StringDecoder.xorDecode(""))
											.append(item1.getName()).append(StringDecoder.xorDecode("")).append(svar).append(StringDecoder.xorDecode(""))
											.append(StringDecoder.xorDecode("")).toString(), position));
			
			diags.addElement(new Diagnostic(current.title(), current.getDisplayName(),
					"", position));

			Outcome in = new Outcome(-5, position,
					new ErrorValue(""));
			return in; 

		}


	}
	
	// builds a lookup key from the scope's text prefix and the first number in the given text
	private String makeLookupKey(String symbol) {

		// The scope text needs at least two characters for substring to succeed. For example,
		// scope text "abcd" and a first parsed value of 7 give the key "ab7".
		String str = getScope().getText().substring(0, 2);
		// The parameter hides the symbol field, so this parses the caller's word, not the tag's
		// own symbol.
		int i = RuleParser.parseVersionParts(symbol, 3)[0];

		return new StringBuffer(String.valueOf(str)).append(i).append("")
				.toString();
	}
	
	public String resolveName(String entryName) {
		if (delegate != null) {
			return delegate.resolveName(entryName);
		}

		return null;
	}

	/**
	 * Writes the tag's text back as the delegate's name and returns the delegate; it needs one to
	 * be set.
	 */
	public CompositeNode markDirty() {
		delegate.setName(text);
		return delegate;

	}

	public int findIndex(Locatable symbol) {
		if (delegate != null) {
			return delegate.findIndex(symbol);
		}

		return 0;
	}

	/**
	 * Forwards to the delegate's findEntry.
	 */
	public ClassMember findItem(boolean upscope, String itemname, boolean aslabel) {
		if (delegate != null) {
			return delegate.findEntry(upscope, itemname, aslabel);
		}

		return null;
	}

	public boolean matches(String scope1, String scope2) {
		if (delegate != null) {
			return delegate.matches(scope1, scope2);
		}

		return false;
	}

	public String getLabel2() {
		return text;
	}

	public Vector getChildKinds() {
		if (delegate != null) {
			return delegate.getChildKinds();
		}

		// A new Vector on each call, so adding to it affects no other caller.
		return new Vector(1);
	}

	public String getKind() {
		return StringDecoder.xorDecode("");
	}

	public int lookupValue(String fieldName, String fieldType) {
		if (delegate != null) {
			return delegate.lookupValue(fieldName, fieldType);
		}

		return 0;
	}

	public TypeNode findOwner(boolean upscope, String fieldName) {
		if (delegate != null) {
			return delegate.findOwner(upscope, fieldName);
		}

		return null;
	}

	public boolean hasOptional() {
		if (delegate != null) {
			return delegate.hasOptional();
		}

		return false;
	}

	/**
	 * namespace and names are set before the superclass method runs, so they are already in place
	 * when it does.
	 */
	protected void assignName(int indent) {
		namespace = new String(StringDecoder.xorDecode("")); 
		((TreeNode) this).names = FIELD_NAMES; 
		super.assignName(indent);
	}

	/**
	 * Returns null without a delegate. planRedirect, planSwitch and makeLookupKey call methods on
	 * the result, so they need a delegate.
	 */
	public MemberChecker getScope() {

		if (delegate != null) {
			return delegate.getScope();
		}

		return null;
	}

	public boolean hasPending() {
		if (delegate != null) {
			return delegate.hasPending();
		}

		return false;
	}

	protected String[] getSymbols() {
		return QUERY_TEMPLATES;
	}

	public ClassMember findEntryAt(String fieldName, int position, boolean asmember) {
		if (delegate != null) {
			return delegate.findEntryAt(fieldName, position, asmember);
		}
		return null;
	}

	public int getDepth() {
		if (delegate != null) {
			return delegate.getDepth();
		}
		return 0;
	}

	/**
	 * There are three cases, each compared ignoring case. A query equal to a first fixed value
	 * yields one Instruction from symbol and text. A query equal to neither of two other fixed
	 * values goes to the delegate. Otherwise a call Instruction is built from control, with a
	 * target kind, optional parsed arguments, scopes and an ExpressionNode binding.
	 */
	public void emit(Vector s, ContextNode st, String querystrings, String control, int step) 
					  { 
		
		Instruction n = null;
		
		String methodstr =""; 

		if (querystrings.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			// The joining text depends on the language setting, 1 versus any other value.
			if (SessionSettings.defaultLanguage == 1) {
				methodstr = new StringBuffer(String.valueOf(getSymbol())).append(StringDecoder.xorDecode(""))
						.append(getText()).append("").toString();
			} else {
				methodstr = new StringBuffer(String.valueOf(getSymbol())).append(StringDecoder.xorDecode(""))
						.append(getText()).append("").toString();
			}
			(n = new Instruction(methodstr, control, step, this)).setSource(this);
			s.add(n);
		} else if (!querystrings.equalsIgnoreCase(StringDecoder.xorDecode(""))
				&& !querystrings.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			delegate.emit(s, st, querystrings, control, step);
		} else {
			// The symbol prefix is added only when the first word of control does not start with a
			// fixed marker; otherwise methodstr starts with the text alone.
			if (!RuleParser.extractWord(control, 0).startsWith(StringDecoder.xorDecode(""))) {
				if (SessionSettings.defaultLanguage == 1) {
					methodstr = new StringBuffer(String.valueOf(symbol)).append(StringDecoder.xorDecode("")).toString();
				} else {
					methodstr = new StringBuffer(String.valueOf(symbol)).append(StringDecoder.xorDecode("")).toString();
				}
			}
			methodstr = new StringBuffer(String.valueOf(methodstr)).append(getText())
					.append(StringDecoder.xorDecode("")).toString();
			int ind = control.indexOf("");
			String word = RuleParser.extractWord(control, ind + 1);
			String key = makeLookupKey(word);
			// Uses the same key scheme as planRedirect, so a call resolves its target type the
			// same way a redirect does.
			String kind = WordList.lookupSlot(key).getName();
			methodstr = new StringBuffer(String.valueOf(methodstr)).append(kind).toString();
			int argStart = control.indexOf(StringDecoder.xorDecode(""), ind + 1);
			// Arguments are the trimmed text between the marker found after ind and the last
			// closing marker. Empty arguments skip parsing and leave parser null.
			String args = control.substring(argStart + 1, control.lastIndexOf(StringDecoder.xorDecode(""))).trim();
			ExpressionParser parser = null;
			if (args.equals("")) {
				methodstr = new StringBuffer(String.valueOf(methodstr)).append(StringDecoder.xorDecode("")).toString();
			} else {
				parser = new ExpressionParser(args, st);
				methodstr = new StringBuffer(String.valueOf(methodstr)).append(StringDecoder.xorDecode(""))
						.append(parser.getDisplayText()).append(StringDecoder.xorDecode("")).toString();
			}
			n = new Instruction(methodstr, control, step, this);
			// The tag's own slot is always added. The kind's slot is added only when its name
			// differs from symbol, so the same slot is not listed twice.
			n.addScope(WordList.findSlotByName(symbol));
			if (!symbol.equals(kind)) {
				n.addScope(WordList.findSlotByName(kind));
			}
			n.setSource(this);
			if (parser != null) {
				n.setArguments(parser.getArguments());
			}
			// The binding carries the normalised control text, the context, the kind, the current
			// delegate and this tag's slot.
			ExpressionNode binding = new ExpressionNode(RuleParser.normalize(control), "", st, kind, delegate,
					WordList.findSlotByName(symbol));
			n.setBinding(binding);
			s.addElement(n);
		}

	} 

	
	/**
	 * Replaces the delegate field in the superclass clone with the result of delegate.clone(), so
	 * it needs a delegate.
	 */
	public Object clone() { 
		
		TagNode clon = (TagNode) super.clone(); 
		clon.delegate = (CompositeNode) delegate.clone(); 

		return clon;

	} 

}
