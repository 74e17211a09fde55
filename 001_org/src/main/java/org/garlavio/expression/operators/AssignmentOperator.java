/*
 * Implements shared behaviour for operators that change a variable operand in place by a fixed
 * step, while subclasses supply the step, the symbol, the result for logical values and their own
 * token output. getLabel computes the new value from the right operand, writes it back through
 * setError and records a Marker copy in savedValues. addAllTo then emits Notes, Spacers and
 * Diagnostics into the two vectors, reading this.label, which getLabel assigns. Whether the
 * operator itself counts as a variable depends on SessionSettings.defaultLanguage.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.ui.render.Marker;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.codegen.TreeNode;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;
import unnamed.StringDecoder;

public abstract class AssignmentOperator extends AssignmentOperator2 implements VariableOperand
{
  public static final String PREFIX = "";
  public static final String SUFFIX = "";
  
  public AssignmentOperator(String str, int p, String a, int o)
  {
    super(str, p, a, o);
  }
  
  /**
   * Each failed check yields a fresh ErrorValue: a missing right operand, a delimited term with an
   * error label (which is cloned), a non-variable right side, or a variable that is inactive,
   * unvisited or not dirty. Decimal values get getDelta() added as a double and other non-logical
   * values as an int; for example, an integer 5 with a delta of -1 gives "4", rebuilt with 5's
   * precision.
   */
  public DataValue getLabel()
  {
    if (this.right == null)
    {
      this.label = new ErrorValue("");
      return this.label;
    }
    if ((this.right instanceof DelimitedTerm))
    {
      DataValue errValue = this.right.getLabel();
      if ((errValue instanceof ErrorValue))
      {
        this.label = ((ErrorValue)errValue.clone());
        return this.label;
      }
    }
    if (((this.right instanceof VariableOperand)) && (((VariableOperand)this.right).isVariable()))
    {
      TreeNode var = ((VariableOperand)this.right).getValueOperand();
      if (!var.isActive())
      {
        this.label = new ErrorValue("");
        return this.label;
      }
      if (!var.isVisited())
      {
        this.label = new ErrorValue("");
        return this.label;
      }
      if (!var.isDirty())
      {
        this.label = new ErrorValue("");
        return this.label;
      }
      DataValue val = this.right.getMetrics();
      if ((val instanceof ErrorValue))
      {
        this.label = ((ErrorValue)val.clone());
        return this.label;
      }
      if ((val instanceof DecimalValue))
      {
        String num = Double.toString(val.toDouble() + getDelta());
        this.label = DataValue.createOfType(num, val.getPrecision());
      }
      else if ((val instanceof LogicalValue))
      {
        this.label = computeResult();
      }
      else
      {
        String num = Integer.toString(val.toInt() + getDelta());
        this.label = DataValue.createOfType(num, val.getPrecision());
      }
      ((VariableOperand)this.right).setError(this.label);
      // The clone is taken after setError has stored the new value, so the Marker keeps the
      // updated state.
      savedValues.addElement(new Marker((TreeNode)((VariableOperand)this.right).getValueOperand().clone(), true));
      
      return this.label;
    }
    this.label = new ErrorValue("");
    return this.label;
  }
  
  /**
   * The right operand is walked first so that its output comes before this operator's. For a ready
   * variable, an error value gives one Note, a logical value defers to addOperatorTokens, and any
   * other value gives two Notes, the second extended with a suffix built from text and symbol.
   */
  public void addAllTo(Vector flt, Vector div)
  {
    if (this.right != null) this.right.addAllTo(flt, div);
    if (((this.right instanceof VariableOperand)) && (((VariableOperand)this.right).isVariable()))
    {
      TreeNode var = ((VariableOperand)this.right).getValueOperand();
      // If any check fails, the else branch only relevels flt's last element, which must be a
      // Note; lastElement throws NoSuchElementException on an empty Vector.
      if ((var.isActive()) && (var.isVisited()) && (var.isDirty()))
      {
        DataValue val = this.right.getMetrics();
        String indent = "  ";
        if ((val instanceof ErrorValue))
        {
          String expr1 = this.text + indent + var.getText();
          flt.addElement(new Note(expr1, this.depth, this.label.getText()));
        }
        else if ((val instanceof LogicalValue))
        {
          addOperatorTokens(flt, div);
        }
        else
        {
          flt.addElement(new Note(var.getText() + StringDecoder.xorDecode("") + getSymbol() + StringDecoder.xorDecode("") + this.label.getText(), this.depth));
          
          String expr1 = this.text + indent + var.getText();
          
          flt.addElement(new Note(expr1, this.depth, this.label.getText()));
          String expr = StringDecoder.xorDecode("") + this.text + StringDecoder.xorDecode("") + getSymbol() + StringDecoder.xorDecode("");
          
          ((Note)flt.lastElement()).appendSuffix(expr);
        }
      }
      else
      {
        ((Note)flt.lastElement()).setLevel(this.depth);
      }
    }
    else
    {
      // A right side that is not a variable yields a Spacer, plus a Diagnostic anchored at
      // getPrev().
      flt.addElement(new Spacer(StringDecoder.xorDecode("") + this.text + StringDecoder.xorDecode(""), this.depth, ""));
      
      div.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode("") + getSymbol() + StringDecoder.xorDecode(""), 0));
    }
  }
  
  public static void main(String[] args) {}
  
  /**
   * After the superclass pass, the segment at index is rebuilt from label alone when it is last in
   * flt or the next attribute has a particular name. Otherwise, a following non-Identifier's name
   * is appended, except under language 1 when that attribute is a Segment with a particular label.
   */
  public void fixSpacing(Vector flt, int index)
  {
    super.fixSpacing(flt, index);
    Segment segment = (Segment)flt.elementAt(index);
    String lastS;
    String firstS;
    if ((index + 1 == flt.size()) || (((Attribute)flt.elementAt(index + 1)).getName().equals(StringDecoder.xorDecode(""))))
    {
      lastS = StringDecoder.xorDecode("") + this.label + StringDecoder.xorDecode("");
      
      segment.setText(lastS);
    }
    else
    {
      Attribute last = (Attribute)flt.elementAt(index + 1);
      if (!(last instanceof Identifier))
      {
        if (SessionSettings.defaultLanguage == 1)
        {
          if ((!(last instanceof Segment)) || (!((Segment)last).getLabel().equalsIgnoreCase(StringDecoder.xorDecode(""))))
          {
            firstS = StringDecoder.xorDecode("") + this.label + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + last.getName() + StringDecoder.xorDecode("");
            segment.setText(firstS);
          }
        }
        else
        {
          firstS = StringDecoder.xorDecode("") + this.label + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + last.getName() + StringDecoder.xorDecode("");
          segment.setText(firstS);
        }
      }
    }
  }
  
  /**
   * Only language setting 1 makes this operator count as a variable operand.
   */
  public boolean isVariable()
  {
    switch (SessionSettings.defaultLanguage) {
    case 1: 
      return true;
    }
    return false;
  }
  
  protected abstract void addOperatorTokens(Vector paramVector1, Vector paramVector2);
  
  /**
   * Requires right to be a VariableOperand, since it is cast without a check. The target comes
   * back unchanged unless it is active, visited and dirty, holds a non-error value, and is not
   * logical under language 2. Otherwise, a BinaryNumber gets getDelta() added as an int and any
   * other value as a double, keeping the same precision.
   */
  public TreeNode getTarget()
  {
    TreeNode target = ((VariableOperand)this.right).getTarget();
    if (!target.isActive())
    {
      return target;
    }
    if (!target.isVisited())
    {
      return target;
    }
    if (!target.isDirty())
    {
      return target;
    }
    DataValue val = target.getValue();
    if ((val instanceof ErrorValue))
    {
      return target;
    }
    if (((val instanceof LogicalValue)) && (SessionSettings.defaultLanguage == 2))
    {
      return target;
    }
    String num = "";
    if ((val instanceof BinaryNumber)) {
      num = Integer.toString(val.toInt() + getDelta());
    } else {
      num = Double.toString(val.toDouble() + getDelta());
    }
    target.setValue(DataValue.createOfType(num, val.getPrecision()));
    
    return target;
  }
  
  protected abstract DataValue computeResult();
  
  protected abstract String getSymbol();
  
  /**
   * The step added to the numeric value in getLabel and getTarget.
   */
  protected abstract int getDelta();
  
  /**
   * Forwards val only when the right side is a variable; otherwise it prints a message to standard
   * output and val is dropped.
   */
  public void setError(DataValue val)
  {
    if (((this.right instanceof VariableOperand)) && (((VariableOperand)this.right).isVariable()))
    {
      ((VariableOperand)this.right).setError(val);
    }
    else
    {
      System.out.println(StringDecoder.xorDecode(""));
    }
  }
  
  /**
   * Returns null when the right side is not a variable, so callers must check the result before
   * using it.
   */
  public TreeNode getValueOperand()
  {
    if (((this.right instanceof VariableOperand)) && (((VariableOperand)this.right).isVariable()))
    {
      return ((VariableOperand)this.right).getValueOperand();
    }
    System.out.println(StringDecoder.xorDecode(""));
    
    return null;
  }
}
