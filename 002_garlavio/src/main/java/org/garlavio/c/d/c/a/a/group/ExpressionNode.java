/*
 * ExpressionNode models member access: the left operand must resolve to an object (a MemberScope),
 * and the right operand names either a field (a ComparisonOperator whose target is looked up) or a
 * method (a NameNode whose identifier is looked up). validate checks that access and returns an
 * Annotation carrying one Instruction with the error sentence, or null when the access is valid.
 * getLabelObject runs validate, evaluates the right operand, stores the result in the inherited
 * label and caches the referenced Question, which getVariable then returns first. isConstant,
 * collectNames and collectEmpty read the label, so they reflect the last getLabelObject call.
 */
package org.garlavio.c.d.c.a.a.group;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.trace.Annotation;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.source.Question;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.MemberAccess;
import org.garlavio.lang.expr.access.MemberScope;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.engine.exec.Member;
import org.garlavio.core.ui.WordLists;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.ParsedValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.lang.tree.node.operand.BinaryOperator;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.lang.tree.node.operand.NameNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.checker.report.PlainReport;

import unnamed.StringDecoder;

/**
* Node for accessing a member (field or method) of the object
* denoted by its left operand; the right operand names the member.
*/
public class ExpressionNode extends OperatorNode implements Assignable {
	/**
	* Default arity for an expression node: 2
	*/
	private static final int ARITY=2;

	/**
	* Default prefix symbol for an expression node: ""
	*/
	private static final String PREFIX="";

	/**
	* Opening symbol for this node: ""
	*/
	public static final String OPEN="";

	/**
	* Separator symbol for this node: ""
	*/
	public static final String SEPARATOR="";

	/**
	* Closing symbol for this node: ""
	*/
	public static final String CLOSE="";

	/**
	* Default precedence for an expression node: 2
	*/
	private static final int PRIORITY=2;

	
	
	/**
	* Value of the object this expression references
	*/
	private Question cachedOperand=null;

	/**
	 * Checks that the left operand is an object and that the right operand
	 * names an accessible member of it.
	 * @return an annotation describing the error, or null if the access is valid
	 */
	public Annotation validate(int s) {
		// Holds the annotation returned on the first failed check; every failing branch returns it
		// at once.
		Annotation a=null;

		// Because && binds tighter than ||, the access goes ahead when the left operand is an
		// ExpressionNode whose variable is a MemberScope, or when the left operand as a
		// BinaryOperator refers to an object.
		if ((super.left instanceof ExpressionNode) && (((ExpressionNode)super.left).getVariable() instanceof MemberScope) ||
		((BinaryOperator)super.left).refersToObject()) {

				// determine the object whose member is accessed
				Question objecttp=null;
				// Resolves the object by the left operand's kind: a ComparisonOperator gives its
				// target, a NameNode gives the expression of a ParsedValue label, and a nested
				// ExpressionNode gives its own getVariable result.
				if (super.left instanceof ComparisonOperator) objecttp=((ComparisonOperator)super.left).getTarget();
				else if (super.left instanceof NameNode) {
					if (super.left.getLabelValue() instanceof ParsedValue)
					objecttp=((ParsedValue)super.left.getLabelValue()).getExpression();
				} else if (super.left instanceof ExpressionNode) {
					objecttp=((ExpressionNode)super.left).getVariable();
					
					}

				// Any resolved object that is not a MemberScope cannot have members, so it is
				// reported with blank kind and name.
				if (!(objecttp instanceof MemberScope)){
					a=new Annotation(ExpressionNode.blank(),ExpressionNode.blank(), "", s);
					String errorsentence=StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("");
					a.addInstruction(new Instruction(this,93,errorsentence,s));
						return a;
					}

				MemberScope objecttpl=(MemberScope)objecttp;

				// Field access: the member is looked up by the text of the right operand's target,
				// with false passed as the first argument to findMemberByName.
				if (super.right instanceof ComparisonOperator) {
					String varname=((ComparisonOperator)super.right).getTarget().getText();
					MemberAccess ms;
					if ((ms=objecttpl.findMemberByName(false, varname))==null) {
					
						// An unknown field is annotated with the target's kind, the field name and
						// the owner's title 0.
						a=new Annotation(((ComparisonOperator)super.right).getTarget().getKind2(),varname, objecttpl.getOwner().getTitle(0), s);
						
						String errorsentence=StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
						a.addInstruction(new Instruction(this,93,errorsentence,s));
						return a;
					}
					// Only a member of size 1 passes; size 2 takes owner title 2 and its own
					// wording, and any other size takes title 3.
					if (ms.getSize()!=1) {
					String meth="";
					String msg;
					if (ms.getSize()==2) {
						msg=objecttpl.getOwner().getTitle(2);
						meth=StringDecoder.unscramble("");
					}
					else {msg=objecttpl.getOwner().getTitle(3);
						meth=StringDecoder.unscramble("");}
					a=new Annotation(ms.getOperand().getKind2(),ms.getName(), msg, s);

					String errorsentence="";
					if (objecttpl instanceof ContainerNode) {
						errorsentence=StringDecoder.unscramble("");
					} else {
						errorsentence=StringDecoder.unscramble("")+objecttpl.getOwner().getName().toLowerCase();
					}
						errorsentence=StringDecoder.unscramble("")+ms.getName()+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("")+ms.getName()+StringDecoder.unscramble("")+meth+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
					a.addInstruction(new Instruction(this,93,errorsentence,s));
					return a;
					}
					// The field exists with size 1, so the access is valid.
					return null;
				} else 
				if (super.right instanceof NameNode) {
					// Method access: the method is looked up by the right operand's identifier.
					String varname=((NameNode)super.right).getIdentifier();
					Member mn;
					if ((mn=((MemberScope)objecttp).findMethod(false, varname))==null) {
						String errorsentence=StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+s+StringDecoder.unscramble("");
						// For a missing method, the annotation is refined in order: a BoardView
						// that has a template method of that name uses title 9.
						if ((objecttp instanceof BoardView) && ((BoardView)objecttp).hasTemplateMethod(false, varname)) {
							a=new Annotation(NameNode.getKindName(),((NameNode)super.right).getDisplayName(), ((MemberScope)objecttpl).getOwner().getTitle(9), s);
							errorsentence+=StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("")+((BoardView)objecttp).getName().toLowerCase()+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
							a.addInstruction(new Instruction(this,93,errorsentence,s));
							return a;
						}
						// Next, a ContainerNode whose owner defines the method uses title 10; each
						// refinement appends to the base sentence built just above.
						if (objecttp instanceof ContainerNode) {
							ContainerNode object=((ContainerNode)objecttp);
							if ((object.getOwner().findMethod(false,varname))!=null) {
								a=new Annotation(NameNode.getKindName(),((NameNode)super.right).getDisplayName(), ((MemberScope)objecttpl).getOwner().getTitle(10), s);
								errorsentence+=StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("")+object.getOwner().getName().toLowerCase()+StringDecoder.unscramble("")+object.getOwner().getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
								a.addInstruction(new Instruction(this,93,errorsentence,s));
								return a;
							}
						}
						// Otherwise the method is simply unknown and title 1 is used.
						a=new Annotation(NameNode.getKindName(),((NameNode)super.right).getDisplayName(), ((MemberScope)objecttpl).getOwner().getTitle(1), s);
						
						errorsentence+=StringDecoder.unscramble("")+varname+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
						a.addInstruction(new Instruction(this,93,errorsentence,s));
						return a;
						
					}
					
					// Only member kind 1 passes; kind 2 uses owner title 4 and every other kind
					// uses title 5, and the kind also indexes ClassDefinition.RESERVED_WORDS for
					// the sentence.
					if (mn.getMemberKind() !=1) {
					String meth="";
					if (mn.getMemberKind()==2)
					{meth=((MemberScope)objecttp).getOwner().getTitle(4);
						}
					else {meth=((MemberScope)objecttp).getOwner().getTitle(5);}
					a=new Annotation(NameNode.getKindName(),((NameNode)super.right).getDisplayName(), meth, s);
					String errorsentence=StringDecoder.unscramble("")+mn.getKindLabel()+StringDecoder.unscramble("")+mn.getMemberName()+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("")+mn.getMemberName()+StringDecoder.unscramble("")+ClassDefinition.RESERVED_WORDS[mn.getMemberKind()]+StringDecoder.unscramble("")+objecttp.getText()+StringDecoder.unscramble("")+StringDecoder.unscramble("");
					a.addInstruction(new Instruction(this,93,errorsentence,s));
					return a;
				}
					// The method exists with kind 1, so the access is valid.
					return null;
				} else {
					// the right operand is neither a variable nor a name
					a=new Annotation(ExpressionNode.blank(),ExpressionNode.blank(), "", s);
					// The right operand is neither a field nor a method name, and its name is put
					// in the sentence.
					String errorsentence=StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("")+super.right.getName()+StringDecoder.unscramble("");
					a.addInstruction(new Instruction(this,93,errorsentence,s));
					return a;
				}
			}
			// Reached when the outer check fails; the sentence names the left operand by its
			// variable's text if it is an ExpressionNode, else by its name.
			a=new Annotation(ExpressionNode.blank(),ExpressionNode.blank(), "", s);
			String errorsentence=StringDecoder.unscramble("")+s+StringDecoder.unscramble("")+StringDecoder.unscramble("");
			if (super.left instanceof ExpressionNode)
				errorsentence+=((ExpressionNode)super.left).getVariable().getText();
			else errorsentence+=super.left.getName();
			errorsentence+=StringDecoder.unscramble("");

			a.addInstruction(new Instruction(this,93,errorsentence,s));
			return a;

	}

	/**
	 * Returns the object the expression node points to, or null
	 */
	public Question getVariable() {
		// The object cached by getLabelObject takes priority; without it, the object is derived
		// from the right operand without evaluating anything.
		if (cachedOperand!=null)
			return cachedOperand;
		if (super.right instanceof ComparisonOperator) {
			return ((ComparisonOperator)super.right).getTarget();	
		}
		if (super.right instanceof NameNode){
			// For a method name, a suggestion is looked up by the operand's type name and a
			// template is built from it; null results when no suggestion is found.
			BoardView var= WordLists.findSuggestion(((NameNode)super.right).getTypeName());
			if (var!=null) 
				return var.createTemplate(0);
		}
		return null;
	}

	
	/**
	 * Stores the given value in the variable named by the right operand
	 */
	public void assign(Value newvalue) {

		// Only a field target receives the value; any other right operand leaves everything
		// unchanged.
		if (super.right instanceof ComparisonOperator) {
			((ComparisonOperator)super.right).getTarget().setData(newvalue);	

		}
	}
	
	/**
	 * The associativity is passed as an empty string, and OPEN, SEPARATOR and CLOSE are empty too.
	 */
	public ExpressionNode() {
		super(ExpressionNode.PREFIX, ExpressionNode.SEPARATOR,
			  ExpressionNode.ARITY, "", ExpressionNode.PRIORITY);
	}

	/**
	 * Returns the opening symbol for this node
	 */
    public String getText() {
    // Returns the opening symbol only; getPath builds the full text of the access.
    return ExpressionNode.OPEN;
    }

	/**
	 * Defines if an expression denotes a variable or a 
	 * constant/value/object.
	 */
    public boolean isAssignable() {
			// The answer depends only on the right operand's kind, so both a field and a method
			// name count as assignable.
			if (super.right instanceof ComparisonOperator) {
				return true;
			}

			if (super.right instanceof NameNode) {
				return true;
			}
		return false;
	}

	/**
	 * Supplies the kind and name for annotations that do not concern a specific member.
	 */
	public static String blank(){
	return StringDecoder.unscramble("");}

	
	/**
	 * Adds a representation of this part of the code to the given vector,
	 * unless the value of this node is an error value.
	 * @param v The vector where the suggestions are going to be collected
	 */
    public void collectNames(Vector v) {
		// Needs label to have been set by getLabelObject; an error label adds nothing.
		if (!(super.label instanceof ErrorValue))
	  		v.addElement(StringDecoder.unscramble(""));
	}

	/**
	 * Returns a clone of the object this expression points to.
	 */
	public Question getVariableInfo() {
			// Returns a clone of the field target rather than the target itself, ignores the
			// cache, and gives null for method names.
			if (super.right instanceof ComparisonOperator) {
				return (Question)((ComparisonOperator)super.right).getTarget().clone();	
			} 
		return null;
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Computes the value of this node: an error value if an operand is
	 * missing, the access is invalid or the right operand has an error
	 * value; otherwise the value of the accessed member, whose object is
	 * also cached.
	 */
	public Value getLabelObject() {
		// A missing operand yields an error label, so validate never sees a null operand.
		if (super.left==null) {
			super.label=new ErrorValue("");
			return super.label;
		}
		if (super.right==null) {
			super.label=new ErrorValue("");
			return super.label;
		}

		
		Annotation s;
		// Validation runs with position 0, and the annotation's summary becomes the error message.
		if ((s=validate(0))!=null) {
			super.label=new ErrorValue(s.getSummary());
			return super.label;
		}
		Value expval;
		// The right operand's error value is cloned, so this node's label is a separate object
		// from the child's.
		if ((expval=super.right.getLabelObject()) instanceof ErrorValue) {
			super.label=(ErrorValue)expval.clone();
			return super.label;
		}

		Value ov=null;
		// For a field, its target is cached; an object target is wrapped in a ParsedValue so that
		// an outer ExpressionNode can resolve it as its left operand through getVariable.
		if (super.right instanceof ComparisonOperator) {
			cachedOperand = ((ComparisonOperator)super.right).getTarget();
			if (cachedOperand instanceof MemberScope) {
				super.label=new ParsedValue(cachedOperand);
				ov=super.label;
			}
			else {
				super.label=super.right.getLabelValue();
				ov=super.label;
			}
		}
		else if (super.right instanceof NameNode) {
			// For a method whose value is a ParsedValue, the wrapped expression is cached and
			// rewrapped; otherwise the cache is cleared so getVariable falls back to the right
			// operand.
			if (super.right.getLabelValue() instanceof ParsedValue) {
				cachedOperand= ((ParsedValue)super.right.getLabelValue()).getExpression();
				super.label = new ParsedValue(cachedOperand);
				ov=super.label;
			}
			else {
				cachedOperand=null;
				super.label=super.right.getLabelValue();
				ov=super.label;
			}
		}
		// validate rejects every other right operand, so ov is set in one of the two branches and
		// always equals label.
		return ov;
	}	

	
	
	/**
	 * Returns true if the value of this node is an error value
	 */
	public boolean isConstant() {
		// An error label is treated as constant, so only a failed evaluation counts as constant.
		return (super.label instanceof ErrorValue);
	}		

	/**
	 * Builds the string representation of this member access from its operands
	 */
	public String getPath() {
		// The path is the left path followed by the right path, but an empty right path clears the
		// whole result.
		String s="";
		if (super.left!=null)
			s+=super.left.getPath();
		if (super.right!=null) {
			String instructionname=super.right.getPath();
			// A right path with one of the two checked prefixes and a left operand that is not a
			// NameNode is rewritten as the owner's title plus everything from the first "("
			// onward; for a right path ending in "f(1, 2)", the kept part is "(1, 2)".
			if (instructionname.isEmpty()) s="";
			else if ((instructionname.startsWith(StringDecoder.unscramble(""))||instructionname.startsWith(StringDecoder.unscramble(""))) && !(super.left instanceof NameNode)) {
				BoardView owner=((ContainerNode)((ComparisonOperator)super.left).getTarget()).getOwner();
				int pos=instructionname.indexOf('(')	;	
				String args=instructionname.substring(pos);
				s+=StringDecoder.unscramble("")+owner.getTitle()+args;
			} else  
			if (((super.left instanceof NameNode) || ((super.left instanceof ComparisonOperator) && (((ComparisonOperator)super.left).getTarget() instanceof BoardView))) && TutorSettings.defaultProgrammingLanguage==1)
				s+=StringDecoder.unscramble("")+super.right.getPath();
			else if ((super.left instanceof ComparisonOperator) && (((ComparisonOperator)super.left).getTarget() instanceof ContainerNode) && ((ContainerNode)((ComparisonOperator)super.left).getTarget()).isFlag()) {
				// A field whose target is a flagged ContainerNode gets its own separator.
				s+=StringDecoder.unscramble("")+super.right.getPath();
			
			} 
			else if ((super.left instanceof ExpressionNode) && (((ExpressionNode)super.left).getVariable() instanceof ContainerNode) && ((ContainerNode)(((ExpressionNode)super.left).getVariable())).isFlag()) {
				// The same rule applies when the flagged ContainerNode comes from a nested
				// ExpressionNode; all remaining cases join the paths with this node's name.
				s+=StringDecoder.unscramble("")+super.right.getPath();
			} 
			else s+=super.name+super.right.getPath();
		}
		return s;
	}
	public void collectEmpty(Vector p, Vector v) {
			// Only an error label is reported, so this needs a prior getLabelObject call.
			if ((super.label instanceof ErrorValue)) {
				String msg=((ErrorValue)super.label).getMessage();
				String code="";
				// When the separator is found, the text before it is the code, and the message
				// starts two characters after the separator's position.
				if (!msg.equals("")) { //detects the code
					int pos1=msg.indexOf("");
					if (pos1!=-1) {
						code=msg.substring(0,pos1);
						msg=msg.substring(pos1+2);
					}
				}
				// One PlainReport at this node's level and one ErrorMessage combining the code and
				// the message are added, both placed at the open marker.
				p.addElement(new PlainReport(msg,super.level,code));
				String compvalue=code+StringDecoder.unscramble("")+msg;
				v.addElement(new ErrorMessage(this.getOpenMarker(),this.getOpenMarker(),compvalue,0));
			}
	}

}
