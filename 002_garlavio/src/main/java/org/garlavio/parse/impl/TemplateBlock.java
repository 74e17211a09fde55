/*
 * Models a tagged code block built from a list of source lines: the first line's tag text becomes
 * an ExpressionNode, and the body lines up to a terminating line become nested code run by a
 * StackOpHandler or Evaluator. process appends this block's CodeNode, its annotations and then the
 * nested block's nodes to a shared list, recording in state how many entries it added;
 * createResult reads count and state from that call when it runs the nested code and writes trace
 * Blocks. accepts tests a value against the tag expression, and checkMatch and evaluateCheck grade
 * typed answers.
 */
package org.garlavio.parse.impl;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.compile.Result;
import org.garlavio.engine.exec.Evaluator;
import org.garlavio.engine.exec.StackOpHandler;
import org.garlavio.core.result.Value;
import org.garlavio.core.trace.Annotation;
import org.garlavio.core.trace.Block;
import org.garlavio.core.check.CheckResult;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class TemplateBlock extends DefaultTextProcessor {
	
	private static final String separator = "";
	private static final String label3 = "";
	private static final String blankText = "";
	private static final String keys[] = {"", ""};
	protected String tagName;
	private static final String extraKeys[] = {""};
	/**
	 * Set by readBody when the body holds nested code; when true, mode 3 neither adds its extra
	 * annotation nor cuts execution short.
	 */
	protected boolean nested = false;
	protected Evaluator nestedBlock; // for embedded code
	private ExpressionNode expression = null;
	
	/**
	 * The node resolveTarget returns for tagName replaces the one parseTag built, so later process
	 * and createElement calls use it; the test is value equality with v.
	 */
	public boolean accepts(ComponentStack components, Value v) {
		expression = resolveTarget(components, tagName, null);
		Value value = expression.getValue();
		return v.equalsValue(value);
	}
	/**
	 * Adds this block's code node, its annotations and the nested code to the given list.
	 */
	public void process(Vector v, InterpreterContext components) {
		// state first holds the list size before anything is added and count the one-based
		// position of this block's node: with 4 entries already, state is 4 and count 5.
		state = v.size();
		count = state + 1;
		
		CodeNode panel = createElement(count);
		v.addElement(panel);
		// A compound expression is always annotated, with different text when it is constant; any
		// other expression only when the default model registers its type name.
		if (expression != null) {
			if (expression.isCompound()) {
				Annotation note = new Annotation(getKind(), getLabel(), "", count);
				panel.addAnnotation(note);
				String in = StringDecoder.decode("");
				if (expression.isConstant()) {
					in = StringDecoder.decode("");
				}
				String content = StringDecoder.decode("") + expression.getText() + StringDecoder.decode("") + count +
				StringDecoder.decode("") + in + StringDecoder.decode("");
				note.addInstruction(new Instruction(this, 93, content, count));
			} else {
				if (ModelFactory.defaultModel().isRegisteredType(expression.getTypeName())) {
					Annotation note = new Annotation(getKind(), getLabel(), "", count);
					panel.addAnnotation(note);
					String headerNode = StringDecoder.decode("") + expression.getText() + StringDecoder.decode("") + count + 
						StringDecoder.decode("") + expression.getTypeName() + StringDecoder.decode("");
					note.addInstruction(new Instruction(this, 93, headerNode, count));
				}				
			}
		}
		if (TutorSettings.defaultProgrammingLanguage == 3 && ! nested) {
			Annotation note = new Annotation(getKind(), getLabel(), "", count);
			panel.addAnnotation(note);
			String content = StringDecoder.decode("") + count + StringDecoder.decode("") + 
				StringDecoder.decode("");					
			note.addInstruction(new Instruction(this, 93, content, count));
		}
		if (nestedBlock != null) {
			// Nested nodes go into the same list one level deeper; the push and pop must stay
			// paired.
			CodeNode.pushLevel();
			nestedBlock.process(v, components);
			CodeNode.popLevel();
		}
		// state becomes the number of entries this call added: size 4 before and 8 after gives 4,
		// the node plus three nested entries.
		state = v.size() - state;
	}
	
	/**
	 * parseTag is overridable and called here, so a subclass override runs before that subclass's
	 * constructor body; lines must be non-empty, as Vector.firstElement throws
	 * NoSuchElementException otherwise.
	 */
	public TemplateBlock(Scope frame, ValuePool pool, String prefix, Vector lines) {
		super(prefix);
		nestedBlock = null;
		state = 0;
		expression = parseTag(frame, lines.firstElement().toString());
		readBody(frame, pool, lines);
	}
	
	/**
	 * Outside mode 3 the shared static keys array itself is returned; in mode 3 a new array holds
	 * the two keys followed by the one extra key, length 3.
	 */
	public String[] getValues() {
		if (TutorSettings.defaultProgrammingLanguage == 3) {
			// mode 3 appends the extra keys
			int keyLength = Array.getLength(keys);
			int valsLength = Array.getLength(extraKeys);
			String values[] = new String[keyLength + valsLength];
			int index = 0;
			for (int i = 0; i < keyLength; i++) {
				values[index++] = keys[i];
			}
			for (int i = 0; i < valsLength; i++) {
				values[index++] = extraKeys[i];
			}
			return values;
		}
		return keys;
	}
	
	public String getLabel() {
		return StringDecoder.decode("");
	}
	
	public String getLabel4() {
		return expression.getName();
	}
	
	protected CodeNode createElement(int count) {
		String label = ModelFactory.defaultModel().getLabelFor(getLabel4());
		String prefix = StringDecoder.decode("") + tagName + "";
		CodeNode panel = new CodeNode(label, prefix, count, this);
		panel.setOwner(this);
		if (! expression.isEmpty()) {
			panel.setExpression(expression);
		}
		return panel;
	}
	
	/**
	 * The expression text starts 4 characters past where the opening marker is found and runs to
	 * the next closing marker, trimmed; with no opening marker, indexOf gives -1 and the start is
	 * 3.
	 */
	protected ExpressionNode parseTag(Scope f, String tag) {
		int n1 = tag.indexOf(StringDecoder.decode(""), 0) + 4;
		int n2 = tag.indexOf("", n1);
		String js = tag.substring(n1, n2).trim();
		tagName = js;
		return new ExpressionNode(js, f);
	}
	
	/**
	 * Result(5) is returned when there is no nested block; every path pops the scope pushed here
	 * and adds a kind-75 Block holding the collected messages.
	 */
	public Result createResult(InterpreterContext context, NodeTree trace, boolean stepping) {
		Result result = new Result(5);
		Vector messages = trace.pushScope();
		trace.getProperties();
		// Mode 3 outside nesting, matching the extra annotation process added, records only a
		// header instruction and returns status -5 without running nested code.
		if (TutorSettings.defaultProgrammingLanguage == 3 && ! nested) {
			String text = getHeaderText() + StringDecoder.decode("");
			messages.addElement(new Instruction(this, 75, text, count));
			trace.popScope().addElement(new Block(this, 75, messages, count));
			return new Result(-5, count);
		}
		if (nestedBlock != null) {
			// The nested scope is pushed only around execute, so a normal return leaves the
			// component stack as it was.
			context.getComponents().pushComponent(nestedBlock.getScope());
			result = nestedBlock.execute(context, trace, stepping);
			context.getComponents().pop();
			// Zero or negative statuses other than -2 and -3 are passed straight back; positive,
			// -2 and -3 lead to reportMismatch.
			if (result.getStatus() <= 0 && -2 != result.getStatus() && -3 != result.getStatus()) {
				trace.popScope().addElement(new Block(this, 75, messages, count));
				return result;
			}
			// count + state - 1 is the one-based position of the last node process added: count 5,
			// state 4 gives 8.
			reportMismatch(context, trace, count + state - 1, "");
		} else {
			String text = StringDecoder.decode("");
			messages.addElement(new Instruction(this, 75, text, count));
		}
		trace.popScope().addElement(new Block(this, 75, messages, count));
		return result;
	}
	
	protected void readBody(Scope frame, ValuePool pool, Vector lines) {
		Iterator it = lines.iterator();
		String ref = "";
		String next = (String) it.next();  // skip the first line
		// collect the body lines up to the first terminating line
		while (it.hasNext()) {
			next = (String) it.next();
			if (next.startsWith(StringDecoder.decode("")) || next.startsWith("")) {
				break;
			}
			// A line opening nested code marks the block nested, is kept, and ends collection.
			if (next.startsWith(StringDecoder.decode(""))) {
				nested = true;
				ref += next;
				break;
			}
			if (next.startsWith(StringDecoder.decode("")) && 
				next.indexOf(StringDecoder.decode("")) != -1) {
				if (next.indexOf(StringDecoder.decode("")) != -1) {
					int index = 0;
					int endIndex = 0;
					// Each opener found is skipped to just past its matching closing bracket via
					// findClosingParen; when none remains, a nested marker after the last group
					// marks the block nested and the scan stops.
					while (index < next.length()) {
						int startIndex = next.indexOf(StringDecoder.decode(""), endIndex) == -1 ? -1 : next.indexOf(StringDecoder.decode("")
								, next.indexOf(StringDecoder.decode(""), endIndex));
						if (startIndex != -1) {
							startIndex = StringUtils.findClosingParen(next, startIndex);
							endIndex = startIndex + 1;
							index = endIndex;
						}   else {
							int nestedIndex = next.indexOf(StringDecoder.decode(""), endIndex);
							if (nestedIndex != -1 && nestedIndex > endIndex) {
								nested = true;
							}
							break;
						}							
					}						
				} else {
					nested = true;
					ref += next;
					break;
				}
			} 
			// Body lines are appended with nothing inserted between them.
			ref += next;
		}
		if (ref != "") {
			// Text forming one bracketed group gets a StackOpHandler; anything else is run by an
			// Evaluator.
			if (isTerminated(ref)) {
				nestedBlock = new StackOpHandler(frame, pool, ref);
			} else {
				nestedBlock = new Evaluator(frame, pool, ref);
			}
		}
	}
	
	public String getKind() {
		return StringDecoder.decode("");
	}
	

	/**
	 * True only when the trimmed text starts and ends with the markers and the group opened at
	 * index 0 closes at the last index: for length 10, a close at 9 gives true, at 4 false.
	 */
	private boolean isTerminated(String text) {
		text = text.trim();
		if (text.startsWith(StringDecoder.decode("")) && text.endsWith(StringDecoder.decode(""))) {
			int marker = StringUtils.findClosingParen(text, 0);
			if (marker == (text.length()-1)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public String getHeaderText() {
		return StringDecoder.decode("") + getLabel4();
	}

	/** Compares a response with the expected text character by character. */
	public  static boolean checkMatch(String expected, String response) {
		String var = "";
		String clue = "";
		Value v = null;
		// For this tag form the clue is built from the value of the expression between the
		// markers; a null value fails at once.
		if (expected.startsWith(StringDecoder.decode(""))) {
			int n1 = expected.indexOf(StringDecoder.decode(""), 0) + 4;
			int n2 = expected.indexOf("", n1);
			var = StringDecoder.decode("");
			String output = expected.substring(n1, n2).trim();
			ExpressionNode exp = new ExpressionNode(output);
			v = exp.getValue();
			if (v == null) {
				System.out.println(StringDecoder.decode(""));
				return false;
			}
			clue = StringDecoder.decode("") + v + ""; 
		} else if (expected.startsWith("")) {
			clue = "";
			var = "";
		}
		if (clue.equals(response)) {
			System.out.println(StringDecoder.decode(""));
			return true;
		}
		char[] responseArray = response.toCharArray();
		char[] matchArray = clue.toCharArray();
		int count = 0;
		// A longer response fails; a shorter one is compared only over its own length, so length 5
		// against a clue of 8 checks 5 positions.
		if (responseArray.length > matchArray.length) {
			System.out.println(var + StringDecoder.decode(""));
			return false;
		} else if (responseArray.length < matchArray.length) {
			count = responseArray.length;
		} else {
			count = matchArray.length;
		}
		String extra = "";
		System.out.println(StringDecoder.decode("") + response + 
				StringDecoder.decode("") + clue);
		// Leading positions, 0 to 3 or 0 to 6 by tag form, must match exactly; later ones must
		// keep any ':' of the clue, other differences go into extra, and a ')' in the response
		// ends the scan with success.
		for (int i = 0; i < count; i++) {
			if (expected.startsWith(StringDecoder.decode("")) && i <= 3 ||
					expected.startsWith("") && i <= 6) {
				if (responseArray[i] != matchArray[i]) {
					System.out.println(var + StringDecoder.decode("") + responseArray[i] + 
						StringDecoder.decode(""));
					return false;
				}
			} else if (expected.startsWith(StringDecoder.decode("")) && i > 3 ||
					expected.startsWith("") && i > 6) {
				if (matchArray[i] == ':' && responseArray[i] != ':') {						
					System.out.println(StringDecoder.decode(""));
					return false;
				}
				// ignore extraneous tokens
				if (responseArray[i] != matchArray[i]) {
					if (responseArray[i] == ')') {
						break;
					}
					extra += responseArray[i];
				}					
			}
		}

		System.out.println(StringDecoder.decode("") + v + 
				StringDecoder.decode("") + clue);
		return true;
	}
	
	/** Grades a response against the expected text. */
	public  CheckResult evaluateCheck(String expected, String response	
			, Context f) {
		CheckResult result = new CheckResult(expected, response);
		String nodeName = "";
		int n1 = expected.indexOf(StringDecoder.decode(""), 0) + 4;
		int n2 = expected.indexOf("", n1);
		String js = expected.substring(n1, n2).trim();
		ExpressionNode exp = new ExpressionNode(js);
		Value value = exp.getValue();
		nodeName = StringDecoder.decode("") + value + "";
		String suffix = "";
		String item = "";
		// The first token goes to item and the inner loop drains the rest into suffix, so the
		// outer loop runs at most once.
		StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(""));
		while (st.hasMoreTokens()) {						
			item = st.nextToken();
			while (st.hasMoreElements()) {
				suffix += st.nextToken();
			}
		}
		if (nodeName.equals(response)) {
			result.markCorrect(response);
			return result;
		} 
		if (item.equals(StringDecoder.decode(""))) {
			System.out.println(StringDecoder.decode(""));
			// now split the suffix
			if (suffix.endsWith("")) {
				System.out.println(StringDecoder.decode(""));
				int index = suffix.indexOf("", 0);
				String error = suffix.substring(0, index);

				if (exp.compare(js, error, null).isCorrect()) {
					result.markCorrect(response);
				} 
				else {
					result.markIncorrect(StringDecoder.decode(""));
				}
			} else {
				result.markIncorrect(StringDecoder.decode(""));
			}
		} else {
			if (item.equalsIgnoreCase(StringDecoder.decode(""))) {
				result.markIncorrect(StringDecoder.decode(""));
			} else {
				result.markIncorrect(StringDecoder.decode(""));
			}
		}						
		return result;
	}
			
}
