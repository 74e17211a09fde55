/*
 * Represents a two-sided access term, with a left and a right subexpression, and works out whether
 * the right side can be reached from what the left side resolves to. getLabel checks the term: it
 * rejects a missing side, asks createCompletion for a problem report, and otherwise takes its
 * value from the right side. getLabel stores its outcome in the inherited label and in
 * cachedTarget. addAllTo, collectMetrics, isLiteral and getValueOperand read those fields, so
 * getLabel has to run before them to give current results. toPathString rebuilds a textual path
 * from both sides, choosing a separator by the kind of the left operand.
 */
package org.garlavio.bidi.misc;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.codegen.node.TypeNode;
import org.garlavio.datatype.CellValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.ui.render.Spacer;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.expr.node2.ExpressionBase;
import org.garlavio.expr.node2.Marker;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.lookup.WordList;
import org.garlavio.codegen.TreeNode;
import org.garlavio.model.classdef.ClassMember;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.model.classdef.ClassDef;

import unnamed.StringDecoder;

@SuppressWarnings({ "serial" })
public class CompletionNode extends DelimitedTerm implements VariableOperand 
{
  // Set by getLabel when the right side resolves to an operand, and returned first by
  // getValueOperand. Paths in getLabel that end in an error leave it unchanged.
  private TreeNode cachedTarget = null;
  
  // Starts from the left path, then appends the right path with a separator that depends on what
  // the left side is and on how the right path begins.
  public String toPathString ()
  {
    String result = "";
    if (left != null) result += left.toPathString();
    if (right != null) {
      String rightString = right.toPathString();
      // An empty right path also clears the left part, so the whole term yields an empty string.
      if (rightString.isEmpty()) result = "";
      else if (!rightString.startsWith(StringDecoder.decode("")) &&
               !rightString.startsWith(StringDecoder.decode("")) ||
               left instanceof Marker
               ){
      	// For a Marker left side, or a member-checker operand, the special separator is used only
      	// when SessionSettings.defaultLanguage is 1; otherwise the later tests decide.
      	if ((left instanceof Marker || 
      		 (left instanceof ResolvedExpression && 
      		  ((ResolvedExpression)left).getValueOperand() instanceof MemberChecker)
      		 ) && SessionSettings.defaultLanguage == 1){
      		result += StringDecoder.decode("") + right.toPathString();
      	} else if (left instanceof ResolvedExpression &&	
      		 ((ResolvedExpression)left).getValueOperand() instanceof CompositeNode &&
      		((CompositeNode)((ResolvedExpression)left).getValueOperand()).isEnabled()		
      		){
      		result += StringDecoder.decode("") + right.toPathString();
      	} else if (left instanceof CompletionNode && 
      		((CompletionNode)left).getValueOperand() instanceof CompositeNode &&
      		((CompositeNode)((CompletionNode)left).getValueOperand()).isEnabled()		
      		){
      		result += StringDecoder.decode("") + right.toPathString();
      	} else result += text + right.toPathString();
      } else {
      	// This branch is reached only when the right path starts with one of the two tested
      	// prefixes and the left side is not a Marker; it needs left to be a ResolvedExpression
      	// wrapping a CompositeNode.
      	MemberChecker scope = ((CompositeNode)(((ResolvedExpression)left).getValueOperand())).getScope();
        // Keeps the argument list from the first '(' onward, so a right path of "f(a,b)"
        // contributes "(a,b)" after the scope's text; the right path must contain '('.
        String args = rightString.substring(rightString.indexOf('('));
        result += StringDecoder.decode("") + scope.getText() + args;
      }
    }
    return result;
  }

  
  // Reads the label left by the most recent getLabel call, so it reflects that call's outcome.
  public void collectMetrics (Vector arguments)
  {
    // Only labels that are not errors contribute an entry
    if (!(label instanceof ErrorValue)) arguments.addElement(StringDecoder.decode(""));
  }
  
  // Forwards the value only when the right side is a ResolvedExpression; for any other right side
  // nothing changes.
  public void setError (DataValue value)
  {
    if (right instanceof ResolvedExpression)
      ((ResolvedExpression)right).getValueOperand().setValue(value);
  }
  
  // Passed to the superclass constructor as its third argument.
  private static final int KIND_PLAIN = 2;
  
  // Adds nothing unless the current label is an ErrorValue; in that case it adds exactly one
  // Spacer to errors and one Diagnostic to completions, both from the same prefix and message.
  public void addAllTo (Vector errors, Vector completions)
  {
    // Report the error label, split into prefix and message
    if (label instanceof ErrorValue)
    {
      String message = ((ErrorValue)label).getMessage();
      String prefix = "";
      int pos;
      // When the message contains EMPTY_VALUE and differs from it, the text before it becomes the
      // prefix and the message resumes two characters after its start.
      if (!message.equals(EMPTY_VALUE) && (pos = message.indexOf(EMPTY_VALUE)) != -1)
      {
        prefix = message.substring(0, pos);
        message = message.substring(pos + 2);
      }
      errors.addElement(new Spacer(message, depth, prefix)); // Add the message to the list
      // Both position arguments use getPrev(), and the text joins the prefix and the message again
      // with a separator.
      completions.addElement(new Diagnostic(
      		getPrev(),
      		getPrev(),
      		prefix + StringDecoder.decode("") + message,
      		0
      ));
    }
  }
  
  // Passed to the superclass constructor as its fifth argument.
  private static final int KIND_MEMBER = 2;
  
  // Also used as the error text when getLabel finds a side missing, and as the first constructor
  // argument.
  public static final String EMPTY_LABEL = "";
  
  // Returns null only when the named member exists at level 1. Every other outcome is an Attribute
  // whose label is an Instruction2 with code 93 carrying a generated code string. The branch
  // depends on the left operand, the kind of the right side and the lookup result.
  public Attribute createCompletion (int id)
  {
    Attribute result;
    String code;
    // Because && binds tighter than ||, isSimple is called whenever left is not a CompletionNode
    // over a ClassDef, and that cast needs left to be an ExpressionBase.
    if (left instanceof CompletionNode && ((CompletionNode)left).getValueOperand() instanceof ClassDef || 
      ((ExpressionBase)left).isSimple()){
      TreeNode operand = null;
      if (left instanceof ResolvedExpression)
      {
        operand = ((ResolvedExpression)left).getValueOperand();
      }
      else if (left instanceof Marker)
      { 
        // A Marker left side yields an operand only when its metrics are a CellValue; otherwise
        // operand stays null and the generic branch below is taken.
        if (left.getMetrics() instanceof CellValue)
          operand = ((CellValue)left.getMetrics()).getCell();
        else operand = null;
      } else if (left instanceof CompletionNode)
      {
      	operand = ((CompletionNode)left).getValueOperand();      	
      }
      if (operand instanceof ClassDef)
      {
        ClassDef composite = (ClassDef)operand;
        if (right instanceof ResolvedExpression)
        {
          String rightText = ((ResolvedExpression)right).getValueOperand().getText();
          ClassMember score;
          // A null lookup means the name is unknown in the class; the report uses error message 0
          // and a code naming the member and the class.
          if ((score = composite.lookupEntry(false, rightText)) == null){
            result = new Attribute(
                    ((ResolvedExpression)right).getValueOperand().title(),
                    rightText,
                    composite.getScope().getErrorMessage(0),
                    id
            );
            code = StringDecoder.decode("") + 
            		rightText + StringDecoder.decode("") + 
            		operand.getText() + StringDecoder.decode("") + 
            		id + StringDecoder.decode("") + 
            		StringDecoder.decode("") + 
            		rightText + StringDecoder.decode("") + 
            		operand.getText() + StringDecoder.decode("") + 
            		StringDecoder.decode("");
            result.setLabel(new Instruction2(this, 93, code, id));
            return result;
          }
          // This null is what getLabel treats as success; otherwise level 2 selects message 2 and
          // its token, and any other level selects message 3.
          if (score.getLevel() == 1) 
          	return null; // No errors
          String message = "";
          String test = "";
          if (score.getLevel() == 2)
          { 
            message = composite.getScope().getErrorMessage(2);
            test = StringDecoder.decode("");
          } else
          {
            message = composite.getScope().getErrorMessage(3);
            test = StringDecoder.decode("");
          }
          result = new Attribute(score.getExpression().title(), score.getName(), message, id);
          String scope = "";
          if (composite instanceof CompositeNode)
            scope = StringDecoder.decode("");
          else scope = composite.getScope().getName().toLowerCase();
          code = StringDecoder.decode("") + 
          	score.getName() + StringDecoder.decode("") + 
          	operand.getText() + StringDecoder.decode("") + 
          	id + StringDecoder.decode("") + 
          	StringDecoder.decode("") + 
          	score.getName() + StringDecoder.decode("") + 
          	test + StringDecoder.decode("") + 
          	operand.getText() + StringDecoder.decode("") + 
          	StringDecoder.decode("");
          result.setLabel(new Instruction2(
              this,
              93,
              code,
              id
          ));
          return result;
        } else if (right instanceof Marker)
        {
          String rightText = ((Marker)right).getName();
          TypeNode score;
          // When the marker name has no owner, three cases follow: the checker reaches it through
          // hasScope (message 9), the composite's scope owns it (message 10), or neither (message
          // 1).
          if ((score = ((ClassDef)operand).findOwner(false, rightText)) == null)
          {
            // Common head of the code string, extended by each of the three not-found cases.
            code = StringDecoder.decode("") + 
            		rightText + StringDecoder.decode("") + 
            		operand.getText() + StringDecoder.decode("") + 
            		id + StringDecoder.decode("");
            if (operand instanceof MemberChecker && ((MemberChecker)operand).hasScope(false, rightText))
            {
              result = new Attribute(
                  Marker.getMarkerExpression(),
                  ((Marker)right).getDisplayName(),
                  composite.getScope().getErrorMessage(9),
                  id
              );
              code = code + StringDecoder.decode("") + 
              		rightText + StringDecoder.decode("") + 
              		operand.getText() + StringDecoder.decode("") + 
              		StringDecoder.decode("") + 
              		operand.getText() + StringDecoder.decode("") + 
              		StringDecoder.decode("") + 
              		((MemberChecker)operand).getName().toLowerCase() + 
              		StringDecoder.decode("") + operand.getText() + StringDecoder.decode("") + 
              		StringDecoder.decode("");
              result.setLabel(new Instruction2(
                  this,
                  93,
                  code,
                  id
              ));
              return result;
            } else if (operand instanceof CompositeNode && 
              ((CompositeNode)operand).getScope().findOwner(false, rightText) != null)
            {
              result = new Attribute(
                  Marker.getMarkerExpression(),
                  ((Marker)right).getDisplayName(),
                  composite.getScope().getErrorMessage(10),
                  id
              );
              code = code + StringDecoder.decode("") + 
              		rightText + StringDecoder.decode("") + 
              		operand.getText() + StringDecoder.decode("") + 
              		StringDecoder.decode("") + 
              		operand.getText() + StringDecoder.decode("") + 
              		StringDecoder.decode("") + 
              		((CompositeNode)operand).getScope().getName().toLowerCase() + 
              		StringDecoder.decode("") + ((CompositeNode)operand).getScope().getText() + 
              		StringDecoder.decode("") + 
              		StringDecoder.decode("");
              result.setLabel(new Instruction2(
                  this,
                  93,
                  code,
                  id
              ));
              return result;
            }
            result = new Attribute(Marker.getMarkerExpression(),
            		((Marker)right).getDisplayName(), 
          		composite.getScope().getErrorMessage(1), id);
          	code = code + StringDecoder.decode("") + 
              	rightText + StringDecoder.decode("") + 
              	operand.getText() + StringDecoder.decode("") + 
              	StringDecoder.decode("");
          	result.setLabel(new Instruction2(this, 93, code, id));
          	return result;
          }
          // Same rule as for resolved members: level 1 passes, level 2 selects message 4, and
          // other levels select message 5.
          if (score.getLevel() == 1) 
          	return null; // No errors
          String message;
          if (score.getLevel() == 2)
            message = composite.getScope().getErrorMessage(4);
          else message = composite.getScope().getErrorMessage(5);
          result = new Attribute(
              Marker.getMarkerExpression(),
              ((Marker)right).getDisplayName(),
              message,
              id
          );
          code = StringDecoder.decode("") + 
          		score.getKind2() + StringDecoder.decode("") + 
          		score.getDisplayName() + StringDecoder.decode("") + 
          		operand.getText() + StringDecoder.decode("") + 
          		id + StringDecoder.decode("") + 
          		StringDecoder.decode("") + 
          		score.getDisplayName() + StringDecoder.decode("") + 
          		ClassDef.accessNames[score.getLevel()] + 
          		StringDecoder.decode("") + operand.getText() +
          		StringDecoder.decode("") + 
          		StringDecoder.decode("");
          result.setLabel(new Instruction2(
          		this,
          		93,
          		code,
          		id
          ));
          return result;
        } else
        {
        	// A right side that is neither a ResolvedExpression nor a Marker gets a generic report
        	// with an empty message, built from right.getNode().
        	result = new Attribute(defaultExpression(), defaultExpression(), "", id);
          	code = StringDecoder.decode("") + 
          	id + StringDecoder.decode("") + 
          	StringDecoder.decode("") + 
          	right.getNode() + 
          	StringDecoder.decode("");

          result.setLabel(new Instruction2(
          		this,
          		93,
          		code,
          		id
          		));
          
          return result;
        }
      }
      // Reached when the operand is not a ClassDef, including the null operand of a Marker without
      // a cell; the code then uses left.getNode().
      result = new Attribute(defaultExpression(), defaultExpression(), "", id);
      code = StringDecoder.decode("") + 
      id + StringDecoder.decode("") + 
      StringDecoder.decode("") + 
      (operand == null ? left.getNode() : operand.getText()) + 
      StringDecoder.decode("");
      
      result.setLabel(new Instruction2(
      		this,
      		93,
      		code,
      		id
      ));
      return result;
      
    }
    // Reached when left is neither a CompletionNode over a ClassDef nor simple.
    result = new Attribute(defaultExpression(), defaultExpression(), "", id);
    code = StringDecoder.decode("") + 
    id + StringDecoder.decode("") + 
    StringDecoder.decode("");

    // For a CompletionNode left side this needs getValueOperand to be non-null.
    if(left instanceof CompletionNode)
    	code += ((CompletionNode)left).getValueOperand().getText();
    else 
    	code += left.getNode();
    code += StringDecoder.decode("");
    result.setLabel(new Instruction2(
        this,
        93,
        code,
        id
    ));
    return result;
  }

  // Stores its result in label as well as returning it. Missing sides, a completion report, or an
  // error on the right side each yield an ErrorValue; otherwise the value comes from the right
  // side and cachedTarget is updated.
  public DataValue getLabel ()
  {
    Attribute attribute;
    if (left == null)
    {
      label = new ErrorValue(EMPTY_LABEL);
      return label;
    }
    if (right == null)
    {
      label = new ErrorValue(EMPTY_LABEL);
      return label;
    }
    // Called with id 0 only to learn whether there is a problem and to read its message; the
    // Instruction2 built there is discarded.
    if ((attribute = createCompletion(0)) != null)
    {
      label = new ErrorValue(attribute.getMessage());
      return label;
    } else
    {
      DataValue result;
      if ((result = right.getLabel()) instanceof ErrorValue)
      {
        // Cloned so this term's label is a separate object from the right side's.
        label = (ErrorValue)result.clone();
        return label;
      } else
      {
        if (right instanceof ResolvedExpression)
        {
          cachedTarget = ((ResolvedExpression)right).getValueOperand();
          // A ClassDef operand is wrapped in a CellValue; any other operand reuses the right
          // side's metrics.
          if (cachedTarget instanceof ClassDef)
            label = new CellValue(cachedTarget);
          else label = right.getMetrics();
          return label;
        } else if (right instanceof Marker)
        {
          if (right.getMetrics() instanceof CellValue)
          {
            cachedTarget = ((CellValue)right.getMetrics()).getCell();
            label = new CellValue(cachedTarget);
          } else
          {
          	// Cleared so getValueOperand looks the name up again instead of returning an older
          	// target.
          	cachedTarget = null;
            label = right.getMetrics();
          }
          return label;
        }
      }
    }
    // Reached when the right side is of neither handled kind; label keeps its previous value.
    return null;
  }
  
  // True for exactly the two right-side kinds that getLabel and getValueOperand resolve.
  public boolean isVariable ()
  {
    if (right instanceof ResolvedExpression)
      return true;
    else if (right instanceof Marker)
      return true;
    return false;
  }
  
  private static final String EMPTY_PREFIX = "";
  
  public CompletionNode ()
  {
    super(EMPTY_LABEL, DEFAULT_SEPARATOR, KIND_PLAIN, EMPTY_PREFIX, KIND_MEMBER);
  }
  
  // Passed to the superclass constructor as its second argument.
  public static final String DEFAULT_SEPARATOR = "";
  
  // Prefers the target cached by getLabel. Otherwise it resolves from the right side: the operand
  // of a ResolvedExpression, or for a Marker the first scope of the slot found in WordList by its
  // qualified name.
  public TreeNode getValueOperand ()
  {
    if (cachedTarget != null) return cachedTarget; 
    if (right instanceof ResolvedExpression)
    { 
      return ((ResolvedExpression)right).getValueOperand();
    } else if (right instanceof Marker)
    {
      MemberChecker entry;
      if ((entry = WordList.findSlotByName(((Marker)right).getQualifiedName())) != null)
      {
        return entry.getScopeAt(0);
      } else return null;
    }
    return null;
  }
  
  // Ignores cachedTarget and returns the result of clone() on the right operand; any other right
  // side gives null.
  public TreeNode getTarget(){
  	if (right instanceof ResolvedExpression)
      return (TreeNode)((ResolvedExpression)right).getValueOperand().clone();
    return null;
  } 

  
  public static void main (String args[])
  {
  }
  
  // True when the last getLabel call produced an error.
  public boolean isLiteral ()
  {
    return label instanceof ErrorValue;
  }

  public static final String EMPTY_VALUE = "";
	 
	// Used as both title and name of the generic attributes, and decoded again on each call.
	public static String defaultExpression(){
		return StringDecoder.decode("");
	}
	
	// Returns an empty suffix in every case.
	public String getSuffix(){
		return "";
	}

}
