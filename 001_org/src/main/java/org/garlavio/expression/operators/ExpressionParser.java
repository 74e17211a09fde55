/*
 * Implements an assignment-like operator node on top of AssignmentOperator2. It computes the
 * node's label from the operands, adjusts token spacing, builds step-by-step explanation notes and
 * metric messages, and resolves a source token against a sample string into a Result. createTag
 * first lets the superclass try. If that fails, it either splits both strings at the operator's
 * separator and hands the right-hand pieces to the right operand, or it parses the phrase and
 * picks a rewrite from createParts. The inherited left, right and label fields are shared by all
 * methods; getLabel may overwrite label, which addAllTo later reads.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.lookup.Lookup;
import org.garlavio.codegen.TreeNode;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.layout.flow.PhraseParser;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expr.node2.ExpressionBase;
import org.garlavio.expr.node2.Marker;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.bidi.misc.CompletionNode;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.RuleParser;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Base;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Number;
import org.garlavio.attribute.Segment;
import org.garlavio.attribute.Tokenizer;

public class ExpressionParser extends AssignmentOperator2{
	public static final String EMPTY_LITERAL = "";
	/**
	 * Precedence and associativity are only handed to the superclass constructor; this class does
	 * not read them again.
	 */
	private static final int precedence = 17;
	private static final int associativity = 2;
	private static final String operatorSymbol = "";

	public static void main(String[] args) {
	}

	// Finds the separator, skipping occurrences directly preceded by '+' or '-'.
	protected int indexOfSeparator(String token, String not_the_mark, 
			String mark) {
		// When mark equals the compared literal (case ignored), the search runs backward with
		// lastIndexOf; otherwise it runs forward with indexOf.
		int index =0;
		if(mark.equalsIgnoreCase(""))
			index = token.lastIndexOf(not_the_mark);
		else
			index = token.indexOf(not_the_mark);
		// A -1 from the first search, or from any retry, is passed up unchanged through every
		// level of the recursion.
		if(-1==index) return index;
		// A hit directly after '+' or '-' is skipped: a backward search retries on the text before
		// the hit, a forward search on the text after it. Example of a forward search for "=" in
		// "a+=b=c": the first hit at 2 follows '+', the retry on "b=c" finds 1, so the result is
		// 2+1+1 = 4.
		if(index>0 &&( token.charAt(index-1)=='+'||token.charAt(index-1)=='-')){
			if(mark.equalsIgnoreCase(""))
				return indexOfSeparator(token.substring(0,index),not_the_mark,mark);
			else
			{
				int next = indexOfSeparator(token.substring(index+1),not_the_mark,mark);
				// Shifts the retry's index back into the coordinates of the whole token, since
				// index+1 characters were cut off in front.
				return next == -1 ? -1 : index + 1 + next;
			}
		}
		return index;
	}

	/**
	 * Registers the class's symbol, precedence and associativity with the superclass; the third
	 * argument is passed as a literal.
	 */
	public ExpressionParser() {
		super(operatorSymbol, precedence, 
				"", associativity);
	}

	public String getDescription() {
		return unnamed.Strings.decode("");
	}

	/**
	 * Starts from the superclass label. Only when that label is a LogicalValue is it replaced,
	 * both in the return value and in the inherited label field, by hasVariable applied to the
	 * left operand and the right operand's metrics. In that case the left operand must be a
	 * CompletionNode or a ResolvedExpression, because it is cast to one of them. Any other
	 * superclass result is returned as is.
	 */
	public DataValue getLabel() {

		DataValue root =null;
		if((root=super.getLabel()) instanceof LogicalValue) {
			if(left instanceof CompletionNode)
				root = label = hasVariable((CompletionNode)left,
						right.getMetrics());
			else			
				root = label = hasVariable((ResolvedExpression)left,
						right.getMetrics());
		}
		return root;
	}

	/**
	 * Runs the superclass spacing first, then may overwrite the text of element i, which must be a
	 * Segment. Suppose the preceding element is a Segment whose name joined with this separator is
	 * in the reserved list, extended by four entries. Then the text is rebuilt from that combined
	 * form, the previous name and the separator. A preceding Base gives a fixed text. Index 0
	 * keeps what the superclass set.
	 */
	public void fixSpacing(Vector vector, int i) {
		super.fixSpacing(vector, i);
		Segment segment = (Segment)vector.elementAt(i);
		if(i>=1){
			Attribute previous;
			if((previous = (Attribute)vector.elementAt(i-1)) instanceof Segment){
				Vector operators = SymbolFactory.getDefault().getReservedList();
				operators.addElement("");
				operators.addElement("");
				operators.addElement("");
				operators.addElement("");
				// the previous token joined with this operator
				String combined = new StringBuffer().append(previous.getName()).append(separator).toString();
				if(operators.contains(combined)){
					segment.setText(new StringBuffer().append(unnamed.Strings.decode("")).append(combined)
							.append(unnamed.Strings.decode(""))
							.append(previous.getName()).append(unnamed.Strings.decode("")).append(separator)
							.append(unnamed.Strings.decode("")).toString());
				}
			} else if(previous instanceof Base){
				segment.setText(unnamed.Strings.decode(""));
			}
		}
	}

	/**
	 * Problems go straight into notes and clear solved, while steps of a sound evaluation collect
	 * in the local parts vector and become the prefix of one summary note. Once solved is false no
	 * summary is written. Every diagnostic goes into noteInfos, anchored at getPrev().
	 */
	public void addAllTo(Vector notes,Vector noteInfos){
		Vector parts = new Vector<Note>(3,1);
		boolean solved = true;
			// A variable whose referenced node is not both active and visited shows its own notes
			// at this node's depth and blocks the summary; an active, visited reference adds
			// nothing here.
			if (left instanceof VariableOperand
					&& (((VariableOperand) left).isVariable())) {
				TreeNode ref = ((VariableOperand) left)
						.getValueOperand();
				if (!(ref.isActive() && ref.isVisited())) {
					left.addAllTo(notes,noteInfos);
					((Note) notes.lastElement()).setLevel(depth);
					solved = false;
				}
			} else if(left instanceof CompletionNode){
				// A completion node's notes only feed the summary steps.
				left.addAllTo(parts,noteInfos);

			}
			else{
				// Any other left operand is reported with a fixed spacer note and a diagnostic,
				// and the summary is skipped.
				notes.addElement(new Spacer(
						unnamed.Strings.decode(""),
						depth, ""));
				noteInfos.addElement(new Diagnostic(getPrev(), getPrev(), unnamed.Strings.decode(""),
						0));
				solved = false;

			}
			// A delimited right operand always shows its notes directly; only an ErrorValue in its
			// metrics blocks the summary.
			if (right instanceof DelimitedTerm){
				right.addAllTo(notes,noteInfos);
				if(right.getMetrics() instanceof ErrorValue)
					solved = false;
			}

			if (right instanceof ResolvedExpression
					|| (right instanceof Marker)) {

				// An erroneous ResolvedExpression or Marker is shown as a problem at this depth; a
				// sound one adds its notes to the summary steps, with the last one re-levelled to
				// this depth.
				if (right.getMetrics() instanceof ErrorValue) {

					right.addAllTo(notes,noteInfos);
					((Note)notes.lastElement()).setLevel(depth);
					solved = false;
				} else {
					right.addAllTo(parts,noteInfos);
					((Note)parts.lastElement()).setLevel(depth);
				}

			}

			String spacer2="  ";
			if(solved){
				// The error message is split at the first match of the marker: the part before it
				// becomes the spacer's prefix, and the text resumes two characters past the match.
				if (label instanceof ErrorValue) {
					String text =((ErrorValue)label).getMessage();
					String prefix = "";
					int pos;
					if(!text.equals("") && (pos = text.indexOf("")) != -1){
						prefix = text.substring(0,pos);
						text = text.substring(pos+2);
					}
					notes.addElement(new Spacer(text,
							depth, prefix));
					// Prepends the right operand's value text and the left node to the error note.
					String prevStep = new StringBuffer().append(unnamed.Strings.decode("")).append(right.getMetrics().getText())
							.append(unnamed.Strings.decode("")).append(left.getNode()).append(unnamed.Strings.decode(""))
							.toString();
					((Note)notes.lastElement()).appendPrefix(prevStep);
					noteInfos.addElement(new Diagnostic(getPrev(), getPrev(),
							new StringBuffer().append(prefix).append(unnamed.Strings.decode("")).append(text).toString(), 0));
				} else {
					// On success the steps get a note with the label text and the left node, then
					// the steps from addAssignmentSteps, for which left is cast to
					// VariableOperand. The final note shows the left node and the label, with all
					// steps folded in by buildText as its prefix.
					parts.addElement(new Note(new StringBuffer().append(
							label.getText()).append(
									unnamed.Strings.decode("")).append(left.getNode()).toString(),
							depth));
					addAssignmentSteps(parts, (VariableOperand)left,right.getMetrics(),
							depth);
					notes.addElement(new Note(new StringBuffer().append(left.getNode()).append(spacer2).append("").append(
							spacer2).append(label.getText()).toString(), depth, label.getText()));
					((Note)notes.lastElement()).appendPrefix(buildText(parts));

				}

			}

	}

	/**
	 * Returns alternating entries for createTag: even positions hold a text to match against a
	 * parsed separator, odd positions the token to retry with. Entries are produced only when the
	 * first token from RuleParser.splitTokens equals the trimmed expression. The second token is
	 * then taken as the operator, so string must yield at least two tokens. Otherwise the vector
	 * is empty.
	 */
	protected Vector createParts(String expression, String string) {

		String digits[]=null;
		Vector terms = new Vector<String>(2, 1);

		digits = RuleParser.splitTokens(string);
		expression = expression.trim();
		if(digits[0].equals(expression)){

			String operator = digits[1];
			// sub2 is everything after the first occurrence of the operator text in string,
			// trimmed.
			String sub2 = string.substring(string.indexOf(operator)+operator.length()).trim();
			terms.addElement(new StringBuffer().append(operator).append("").toString());
			terms.addElement(new StringBuffer().append(expression).append(unnamed.Strings.decode("")).append(operator).append(unnamed.Strings.decode("")).append(sub2).toString());

			// For one particular remainder and two particular operators, two more pairs are
			// appended, so the count of entries stays even.
			if(sub2.equals(unnamed.Strings.decode("")))
				if(operator.equals("")){
					terms.addElement("");
					terms.addElement(new StringBuffer().append(expression).append("").toString());
					terms.addElement("");
					terms.addElement(new StringBuffer().append("").append(expression).toString());
				} else if(operator.equals("")){
					terms.addElement("");
					terms.addElement(new StringBuffer().append(expression).append("").toString());
					terms.addElement("");
					terms.addElement(new StringBuffer().append("").append(expression).toString());

				}
		}
		return terms;

	}

	/**
	 * Adds nothing if the right metrics are an error or the left operand is not a variable with an
	 * active, visited reference. Otherwise it adds one of two messages, then at most one more when
	 * the symbol's lexer class matches the value type: isValid with a BinaryNumber, or isKeyword
	 * with a DecimalValue.
	 */
	public void collectMetrics(Vector vector) {
		if(right.getMetrics() instanceof ErrorValue)
			return;
		if (left instanceof VariableOperand
				&& (((VariableOperand) left).isVariable())) {

			TreeNode ref = ((VariableOperand) left)
					.getValueOperand();
			if(ref.isActive()&& ref.isVisited()){
				String name = ((VariableOperand)left).getValueOperand().getName();
				// A plain substring test, so a name that appears inside a longer name in the path
				// string also counts.
				if(right.toPathString().indexOf(name) != -1)
					vector.addElement(unnamed.Strings.decode(""));
				else
					vector.addElement(unnamed.Strings.decode(""));

				DataValue metrics = right.getMetrics();
				String variableSymbol = ((VariableOperand)left).getValueOperand().getSymbol();
				BaseLexer lexer = SymbolFactory.getDefault();
				if(lexer.isValid(variableSymbol)
						&&(metrics instanceof BinaryNumber)){

					vector.addElement(unnamed.Strings.decode(""));

				} else if(lexer.isKeyword(variableSymbol)
						&&(metrics instanceof DecimalValue)){

					vector.addElement(unnamed.Strings.decode(""));

				}
			}
		}
	}

	/**
	 * The superclass result is returned if it is ok. Otherwise the same Result is reused to carry
	 * an error message with details, a value, or the outcome of a delegated createTag call. left
	 * is the lookup of the token's first keyword and appears in the error details.
	 */
	public Result createTag(String token, String sample2, Context	context){
		// Writes a trace line with the separator, token and sample to standard output on every
		// call.
		System.out.println(new StringBuffer().append(unnamed.Strings.decode("")).append(this.separator)
				.append(unnamed.Strings.decode("")).append(unnamed.Strings.decode(""))
				.append(token).append(unnamed.Strings.decode("")).append(unnamed.Strings.decode("")).append(sample2)
				.toString());
		Result node = super.createTag(token,sample2,context);
		if(node.isOk()) return node;
		
		String left = Lookup.lookupByCode(RuleParser.readKeyword(token, 0));
		// The inherited direction plays the role of mark in indexOfSeparator and so picks the
		// search direction.
		int index2 = indexOfSeparator(sample2, separator, direction);
		if(-1!=index2){
			// The sample's leading identifier is checked. A number is rejected. A closed attribute
			// is accepted as the value when it is a valid Identifier, to which it is cast, and is
			// rejected otherwise. An open attribute must have the same name as left.
			Attribute attr = Tokenizer.readIdentifier(sample2);
			if(attr instanceof Number){
				node.setMessage(unnamed.Strings.decode(""));
				node.addDetail(unnamed.Strings.decode(""));
				node.addDetail(new StringBuffer().append(unnamed.Strings.decode("")).append(left)
						.append(unnamed.Strings.decode("")).toString());
				return node;
			} else if(!attr.isOpen()){
				if(((Identifier)attr).isValid()){
					node.setValue(attr.getText());
					return node;
				}
				node.setMessage(unnamed.Strings.decode(""));
				node.addDetail(unnamed.Strings.decode(""));
				node.addDetail(new StringBuffer().append(unnamed.Strings.decode("")).append(left)
						.append(unnamed.Strings.decode("")).toString());
				return node;
			} else if(!left.equals(attr.getName())){
				node.setMessage(unnamed.Strings.decode(""));
				node.addDetail(unnamed.Strings.decode(""));
				node.addDetail(new StringBuffer().append(unnamed.Strings.decode("")).append(left)
						.append(unnamed.Strings.decode("")).toString());
				return node;
			}
			// Both checks passed: the text after the separator in token and in sample2 is handed
			// to the right operand with no context.
			int i = indexOfSeparator(token);
			String left2 = token.substring(i+separator.length()).trim();
			String right2 = sample2.substring(index2+separator.length()).trim();
			return right.createTag(left2,right2,null);
		}
		// With no separator in the sample, the pair is parsed as a phrase; an ExpressionBase root
		// gets a fixed value and details and ends the call.
		PhraseParser parser = new PhraseParser(token,sample2,null);
		org.garlavio.layout.tree.TreeNode root = parser.getRoot();
		if(root instanceof ExpressionBase){
			node.setValue(unnamed.Strings.decode(""));
			node.addDetail(unnamed.Strings.decode(""));
			node.addDetail(new StringBuffer().append(unnamed.Strings.decode("")).append(left).toString());
			return node;
		}
		// The token is split at its separator and createParts proposes rewrites. root is cast to
		// DelimitedTerm, and the first even entry equal to its separator supplies the following
		// entry as the token for root.createTag. If nothing matches, the superclass's non-ok
		// result is returned.
		int index = indexOfSeparator(token);
		String left2 = token.substring(0,index).trim();
		String src2 = token.substring(index+separator.length()).trim();
		Vector terms = createParts(left2,src2);
		int size = terms.size();


		// Steps by two over match/replacement pairs; i+1 stays in range because createParts only
		// ever adds entries in pairs.
		for(int i = 0; i < size; i+=2) {
			String text =(String) terms.elementAt(i);

			if(((DelimitedTerm)root).getSeparator().equals(text)){
				return root.createTag((String)terms.elementAt(i+1),sample2,									null);
			}
		}
		
		return node;
	}

}
