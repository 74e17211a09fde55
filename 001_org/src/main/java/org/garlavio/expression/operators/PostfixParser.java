/*
 * Implements an operator node on top of AssignmentOperator2 whose value comes from re-evaluating
 * "left value, operator character, right value" with org.garlavio.layout.flow.ExpressionParser.
 * getLabel computes that value and sets hasOperand, which addAllTo and collectMetrics read, so
 * getLabel has to run before them for their output to reflect the operands. addAllTo turns the
 * same evaluation into notes and diagnostics, and collectMetrics adds messages about the
 * assignment.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.codegen.TreeNode;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;

public class PostfixParser extends AssignmentOperator2{
	

	public String getDescription() {
		return unnamed.Strings.decode("");
	}
	
	/**
	 * Protected, so only subclasses and this package can call it; all four values go to the
	 * superclass unchanged.
	 */
	protected PostfixParser(String label2,int label3, String label4,int value) {
		super(label2,label3,label4,value);
	}

	/**
	 * Problems go straight into notes and clear solved, while steps of a sound evaluation collect
	 * in parts. A variable with an active, visited reference feeds parts, but when getLabel found
	 * no usable operand those steps are flushed into notes instead.
	 */
	public void addAllTo(Vector notes, Vector infos) {

		Vector parts = new Vector<Note>(3,1);
		boolean solved = true;

		if(right instanceof DelimitedTerm){
			right.addAllTo(notes,infos);
			if(right.getMetrics() instanceof ErrorValue)
				solved = false;
		}

		if (left instanceof VariableOperand
				&& (((VariableOperand) left).isVariable())) {
			TreeNode ref = ((VariableOperand) left)
					.getValueOperand();
			if (ref.isActive() && ref.isVisited()) {
				left.addAllTo(parts,infos);
				((Note)parts.lastElement()).setLevel(depth);

				if(!hasOperand){
					solved = false;
					notes.addAll(parts);

				}
			}

			else {
				left.addAllTo(notes,infos);
				((Note)notes.lastElement()).setLevel(depth);
				solved = false;
			}
		} else{
			notes.addElement(new Spacer(unnamed.Strings.decode(""),
					depth, ""));
			infos.addElement(new Diagnostic(getPrev(), getPrev(), unnamed.Strings.decode(""),
					0));
			solved = false;

		}
		// Skips the right operand's notes when it refers to the same value operand as the left
		// variable, which avoids repeating that operand's notes.
		if (right instanceof ResolvedExpression
				&& !(left instanceof VariableOperand
						&& (((VariableOperand) left).getValueOperand() == ((ResolvedExpression)right).getValueOperand()))) {

			if (right.getMetrics() instanceof ErrorValue) {

				right.addAllTo(notes,infos);
				((Note)notes.lastElement()).setLevel(depth);
				solved = false;
			} else {
				right.addAllTo(parts,infos);
				((Note)parts.lastElement()).setLevel(depth);
			}

		}
		
		String spacer = "  ";
		DataValue result =null;
		if(solved){
			// Evaluates "leftValue  op  rightValue", with two spaces on each side, and adds the
			// parsed tree's notes to parts. Example: left value 3, right value 4 and a separator
			// starting with '+' give "3  +  4".
			ExpressionParser tree = new ExpressionParser(new StringBuffer().append(left.getMetrics().getText()).append(spacer).append(operatorSymbol).append(spacer).append(right.getMetrics().getText()).toString());
			result = tree.getResult();
			tree.getRoot().addAllTo(parts,infos);
			((Note)parts.lastElement()).setLevel(depth);

			// An evaluation error ends the summary. The last step note becomes a problem note, the
			// earlier steps joined by formatLine form its prefix, and its suffix restates the
			// assignment with the label text.
			if(result instanceof ErrorValue){
				Note last = (Note)parts.lastElement();
				notes.addElement(last);
				int size = parts.size()-1;
				String prevStep = "";
				for(int i = 0; i < size; i++)
					prevStep +=((Note)parts.elementAt(i)).formatLine()
					+unnamed.Strings.decode("");
				if(!prevStep.equals(""))
					last.appendPrefix(prevStep);

				last.appendSuffix(new StringBuffer().append(unnamed.Strings.decode("")).append(left.getNode()).append(spacer).append(operatorSymbol).append("").append(spacer).append(right.getMetrics().getText()).
						append(spacer).append(unnamed.Strings.decode("")).append(spacer).append(label.getText()).toString());
				solved = false;
					}

		}
			 if(solved){
			 // An ErrorValue label, as getLabel sets for a non-dirty or erroneous operand, shows
			 // all steps followed by a spacer and a diagnostic. Their message is split two
			 // characters past the marker match.
			 if (label instanceof ErrorValue) {
				 String prevStep  = unnamed.Strings.decode("")+new StringBuffer().append(right.getMetrics().getText()).toString()+unnamed.Strings.decode("")+left.getNode();
						((Note)parts.lastElement()).appendSuffix(prevStep);
				 notes.addAll(parts);


				 String text =((ErrorValue)label).getMessage();
				 String prefix = "";
				 int pos;
				 if(!text.equals("") && (pos = text.indexOf("")) != -1){
					 prefix = text.substring(0,pos);
					 text = text.substring(pos+2);
				 }
				 notes.addElement(new Spacer(text,depth,
						 prefix));
				 infos.addElement(new Diagnostic(getPrev(), getPrev(), prefix+
						 unnamed.Strings.decode("")+text,
						 0));
			} else {
				// On success the assignment steps use the evaluated result rather than the right
				// operand's metrics, and the final note carries all steps as its prefix.
				parts.addElement(new Note(new StringBuffer().append(label.getText()).append(
						unnamed.Strings.decode("")).append(left.getNode()).toString(),
						depth));

				addAssignmentSteps(parts, (VariableOperand)left,result,
						depth);
				notes.addElement(new Note(new StringBuffer().append(left.getNode()).append(spacer).append(operatorSymbol).append("").append(
						spacer).append(right.getMetrics().getText()).toString(), depth, label.getText()));
				((Note)notes.lastElement()).appendPrefix(buildText(parts));

			}
		
		

		} 
	}
	/**
	 * Records in hasOperand whether the left operand is usable: it must be a variable, its value
	 * operand must be dirty, and its metrics must not be an error. A non-dirty operand sets a new
	 * ErrorValue label, and an erroneous one copies that error by clone. Only a label still of
	 * type LogicalValue is then replaced by the evaluated expression, passed through hasVariable
	 * unless it is an error.
	 */
	public DataValue getLabel() {
		DataValue record = super.getLabel();
		if (!(left instanceof VariableOperand && ((VariableOperand) left).isVariable()))
			hasOperand = false;
		else if (!((VariableOperand) left).getValueOperand().isDirty()){
			hasOperand=false;
			record = label = new ErrorValue("");
			}
		else if(left.getMetrics() instanceof ErrorValue){
			hasOperand = false;
			record = label = (ErrorValue)(left.getMetrics().clone());
		}
		else
			hasOperand = true;

		if(record instanceof LogicalValue){

			ExpressionParser parser = new ExpressionParser(new StringBuffer().append(left.getMetrics().getText()).append("  ").append(operatorSymbol).append("  ").append(
					right.getMetrics().getText()).toString());
			
			record = label = parser.getResult();
			if(!(record instanceof ErrorValue))
				record =label = hasVariable(
					(VariableOperand)left,record);

		}
		return record;
	}
	/**
	 * After the superclass spacing, the Segment at i gets text rebuilt around the separator unless
	 * it is first or follows an Identifier.
	 */
	public void fixSpacing(Vector vector, int i) {
		super.fixSpacing(vector, i);
		Segment suffix = (Segment)vector.elementAt(i);
		if(i>=1&&!((Attribute)vector.elementAt(i-1) instanceof Identifier)){
			suffix.setText(new StringBuffer().append(unnamed.Strings.decode("")).append(separator).append(unnamed.Strings.decode("")).append(unnamed.Strings.decode("")).toString());
		}

	}
	/**
	 * Adds nothing for an erroneous right value, an unusable left variable, or a false hasOperand.
	 * Otherwise it adds a message carrying suffix, then at most one type-match message from the
	 * lexer checks.
	 */
	public void collectMetrics(Vector vector) {	
		if(right.getMetrics() instanceof ErrorValue)
			return;
		if (left instanceof VariableOperand
				&& (((VariableOperand) left).isVariable())) {

			TreeNode ref = ((VariableOperand) left)
					.getValueOperand();
			if(ref.isActive()&& ref.isVisited()){
				if(!hasOperand) return;
				vector.addElement(new StringBuffer().append(unnamed.Strings.decode("")).append(suffix).toString());

				DataValue metrics = right.getMetrics();
				String symbol = ((VariableOperand)left).getValueOperand().getSymbol();
				BaseLexer lexer = SymbolFactory.getDefault();
				if(lexer.isValid(symbol)
						&&(metrics instanceof BinaryNumber)){

					vector.addElement(unnamed.Strings.decode(""));

				} else if(lexer.isKeyword(symbol)
						&&(metrics instanceof DecimalValue)){

					vector.addElement(unnamed.Strings.decode(""));

				}
			}
		}
	}
	
	public String getSuffix(){
		return suffix;
	}
	// first character of the operator symbol
	protected String operatorSymbol =
		new String(new StringBuffer().append(separator.charAt(0)).toString());
	protected String suffix;
	public static final String EMPTY_TOKEN ="";
	
	public static String[] EMPTY_TOKENS ={"", "", "", "", "", "", "", "", "", ""};
	
	public static final String EMPTY_MARK = "";

	/**
	 * Set only by getLabel. While it is false, addAllTo flushes its steps as problems and
	 * collectMetrics adds nothing.
	 */
	private boolean hasOperand =false;

}
