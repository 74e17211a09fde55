package org.garlavio.lang.expr.access;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.trace.Annotation;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.compile.Processor;
import org.garlavio.core.compile.Result;
import org.garlavio.engine.exec.FunctionDefinition;
import org.garlavio.engine.exec.LabelledNode;
import org.garlavio.engine.exec.Member;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.core.source.Question;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class BoardView extends ClassDefinition
        implements Processor, Finder {

	public static final String TEXT_ONE = "";

	public static final String TEXT_TWO = "";

	public static final int SLOT_COUNT = 11;

	public static final String TEXT_THREE = "";

	public static final String TEXT_FOUR = "";

	public static final int DEPTH_LIMIT = 4;

	public static final String TEXT_FIVE = "";

	public static final int SIZE_LIMIT = 9;

	/**
	 * Choice labels used when language 1 is selected
	 */
	protected static final String[] altLabels = {
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble("")
	};

	/**
	 * Class template
	 */
	protected ContainerNode template;

	protected static final String[] labels = {
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble(""),
			StringDecoder.unscramble("")
	};

	public static final String TEXT_SIX = "";

	public static final String TEXT_SEVEN = "";

	public static final String TEXT_EIGHT = "";

	public static final int KIND_ONE = 1;

	public static final String TEXT_NINE = "";

	/**
	 * Mode read from the class header
	 */
	protected int mode = 0;

	public static final String TEXT_TEN = "";

	public static final int KIND_SEVEN = 7;

	public static final String TEXT_ELEVEN = "";

	/**
	 * Titles indexed by code
	 */
	public static final String[] titles = new String[] {
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
	};

	public static final String TEXT_TWELVE = "";

	public static final String TEXT_THIRTEEN = "";

	public static final int MODE_NONE = 0;

	protected int itemCount;

	public static final int KIND_EIGHT = 8;

	public static final String TEXT_FOURTEEN = "";

	public static final int KIND_TEN = 10;

	public static final int KIND_TWO = 2;

	public static final String TEXT_FIFTEEN = "";

	public static final int KIND_THREE = 3;

	public static final int KIND_FIVE = 5;

	public static final int KIND_SIX = 6;

	/**
	 * Create a copy of the class template
	 */
	public ContainerNode createTemplate(int modifiers) {
		ContainerNode temp = copyTemplate();
		temp.propagate(modifiers);
		return temp;
	}

	protected ContainerNode copyTemplate() {
		return (ContainerNode) template.clone();
	}

	/**
	 * Get the title for the given code
	 */
	public String getTitle(int code) {
		return titles[code];
	}

	private void parseSource(String code, Scope scope, ValuePool sp) {

		int lineIndex = 0;

		// set up the array of lines of code
		sourceLines = StringUtils.splitLines(code);

		// get the first line
		String str = ((Attempt) sourceLines.firstElement()).getName();
		lineIndex++;

		// set the name
		String name = StringUtils.wordAt(str, 0);
		chooseName(StringUtils.cleanName(name));

		// add to the list of recognized words
		WordLists.setSuggestionAt(getTypeLabel(), this, StringUtils.cleanName(name));

		// check the class header
		if (str.indexOf("") != -1) {
			if (str.indexOf(StringDecoder.unscramble("")) != -1) {
				mode = KIND_ONE;
			}
			if (str.indexOf(StringDecoder.unscramble("")) != -1) {
				mode = KIND_TWO;
			}
			if (str.indexOf(StringDecoder.unscramble("")) != -1) {
				mode = KIND_THREE;
			}
			int j = str.indexOf(StringDecoder.unscramble(""), name.length());
			if (j == -1) {
				j = str.indexOf(StringDecoder.unscramble(""), name.length());
			}

			// get the name of the superclass
			String superName = StringUtils.wordAt(str, j);

			// get the superclass, if any
			parent2 = WordLists.findSuggestionByKey(superName);
		}

		// build the template
		template = new ContainerNode(this, code, scope, sp);

		// parse members
		int members = getBaseLevel();
		parseFields(members, scope, sp, true);
		closeMembers();
		parseMethods(name, scope, sp, this, members, true);

		// populate the template
		template.buildChild(name, scope, sp, members);

	}

	public void printState() {
		System.out.println(getTypeLabel() + StringDecoder.unscramble("") + name);
		if (parent2 == null) {
			System.out.println(StringDecoder.unscramble(""));
		}
		else {
			System.out.println(StringDecoder.unscramble(""));
			System.out.println(StringDecoder.unscramble("") + parent2.getText());
		}
		System.out.println(StringDecoder.unscramble(""));
		for (int i = 0, j = 0; i < fields.size(); i++, j++) {
			System.out.println(((MemberAccess) fields.get(j)).getName());
		}
		System.out.println(StringDecoder.unscramble(""));
		for (int i = 0, j = 0; i < methods.size(); i++, j++) {
			System.out.println(((FunctionDefinition) methods.get(j)).getFunctionName());
		}
		System.out.println();
	}

	public int getState() {
		return itemCount;
	}

	public BoardView(String source, Scope scope, ValuePool sp) {

		// call superclass constructor to initialize the object
		super(StringDecoder.unscramble(""), source);

		// choose alternate choice set
		if (TutorSettings.defaultProgrammingLanguage == 1) {
			choices = altLabels;
		}
		else {
			choices = labels;
		}

		// set cache name
		cacheName = getTypeLabel();

		// parse the source string
		parseSource(source, scope, sp);
	}

	public String getTypeLabel() {
		return StringDecoder.unscramble("");
	}

	public int accessRank(String operator, String name) {

		// look in this class first, then in the parent
		if (operator.equals(StringDecoder.unscramble(""))) {
			Member method = findMethod(true, name);
			if (method != null) {
				return method.getLevel();
			}
		}
		else if (operator.equals(StringDecoder.unscramble("")) || operator.equals(StringDecoder.unscramble(""))) {
			MemberAccess field = findMemberByName(true, name);
			if (field != null) {
				return field.getSize();
			}
		}
		if (parent2 != null) {
			int size = parent2.accessRank(operator, name);
			return mergeAccess(mode, size);
		}
		else {
			return 0;
		}
	}

	public String getDescription() {
		return StringDecoder.unscramble("")
				+ WordLists.indexOfInList(StringDecoder.unscramble(""), name) + "";
	}

	public void process(Vector targetContainer, InterpreterContext ic) {
	}

	public BoardView getOwner() {
		return this;
	}

	protected String[] getChoices() {
		return titles;
	}

	public void select() {
		super.select();
		for (int i = 0, j = 0; i < fields.size(); i++, j++) {
			((MemberAccess) (fields.get(j))).getOperand().select();
		}
	}

	public Result generate(
			ComponentStack cs, ValuePool sp, NodeTree tree,
			String operator, int max, int rank, boolean parenthesize) {
		Result r = new Result(KIND_FIVE, rank);
		return r;
	}

	public Result generateShort(
			InterpreterContext ic, NodeTree tree, String operator,
			int maxLevels, int rank) {
		ComponentStack cs = ic.getComponents();
		ValuePool sp = ic.getLookup();
		return generate(cs, sp, tree, operator, maxLevels, rank, true);
	}

	public Result createResult(InterpreterContext ic, NodeTree tree, boolean hide) {
		Result result = new Result(KIND_FIVE);
		return result;
	}

	protected int getBaseLevel() {
		return 1;
	}

	public MemberAccess findChild(boolean all, String name, boolean recurse) {

		// check current level first
		MemberAccess field = super.findMemberByName(all, name);
		if (field != null) {
			return field;
		}

		if (recurse) {

			// check template
			field = template.findChild(all, name, false);
			if (field != null) {
				return wrapEntry(field);
			}
		}

		return null;
	}

	public String getKind2() {
		return StringDecoder.unscramble("");
	}

	public static void main(String[] args) {

		String code = StringDecoder.unscramble("");

		// globally map words in the code
		WordLists.applyCommand(code, 100);

		// create a program environment object
		ValuePool sp = new ValuePool();

		// create a program node
		LabelledNode pn = new LabelledNode(null, sp, code);

		// create a scope
		Scope scope = new Scope(null, pn);

		// create a program compiler
		System.out.println(StringDecoder.unscramble(""));
		ProgramCompiler proc = new ProgramCompiler(scope, sp, code);
		Vector attempts = StringUtils.listLines(code);

		// print
		System.out.println(StringDecoder.unscramble(""));
		for (int i = 0, j = 0; i < attempts.size(); i++, j++) {
			Attempt at = (Attempt) attempts.get(j);
			System.out.println(at.getName());
		}

		// generate code nodes from the program
		System.out.println(StringDecoder.unscramble(""));
		Vector targetContainer = new Vector();
		proc.process(targetContainer, new InterpreterContext(""));

		// now print the result
		for (int i = 0, j = 0; i < targetContainer.size(); i++, j++) {
			CodeNode node = (CodeNode) targetContainer.get(j);
			System.out.println(node.toString());
		}

	}

	private MemberAccess wrapEntry(MemberAccess field) {

		if (field == null) {
			return field;
		}

		// make a copy of the field
		field = (MemberAccess) field.clone();

		// attach an annotation to the operand of the copy
		Question target = field.getOperand();
		String superModifier = getTypeLabel().toLowerCase();
		String container = StringDecoder.unscramble("");
		if (superModifier.equals(StringDecoder.unscramble(""))) {
			container = StringDecoder.unscramble("");
		}
		String str =
				StringDecoder.unscramble("") + field.getName() +
						StringDecoder.unscramble("") + superModifier + StringDecoder.unscramble("") + name
						+ StringDecoder.unscramble("") +
						container + StringDecoder.unscramble("") + superModifier + StringDecoder.unscramble("")
						+ name + StringDecoder.unscramble("");
		Annotation ia = new Annotation(target.getKind(),
				target.getText(), getTitle(KIND_SIX));
		ia.addInstruction(new Instruction(this, 93, str, -1));
		target.setData(ia);

		return field;
	}

	public MemberAccess findMemberByName(boolean all, String name) {
		return findChild(all, name, true);
	}

	public String getKind() {
		return StringDecoder.unscramble("");
	}

	public void addTo(Vector a, Scope scope, String operator,
	                  String arg, int startIndex) {

		// add codelets corresponding to the class to the target vector
		if (operator.equalsIgnoreCase(StringDecoder.unscramble(""))) {

			// start at the base level of the class
			int cl = getBaseLevel();

			// mark the position where insertion starts
			int start = a.size();

			// get the line
			int k = 1;
			String line = ((Attempt) sourceLines.firstElement()).getName();

			// add codelet for the class declaration
			String type = ModelFactory.defaultModel().normalize(line);
			CodeNode node = new CodeNode(type, line, startIndex++, this);
			a.add(node);

			// check the second line
			line = ((Attempt) sourceLines.elementAt(k)).getName();
			if (!line.equals(StringDecoder.unscramble(""))) {
				System.out.println(StringDecoder.unscramble(""));
			}
			else {
				node = new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""), startIndex++, this);
				a.add(node);
				k++;
				CodeNode.indent();
			}

			// one more level of indentation for language 1
			if (TutorSettings.defaultProgrammingLanguage == 1) {
				CodeNode.indent();
			}

			// iterate over the remaining lines
			int n = sourceLines.size() - 1;
			while (k < n) {

				// get the line
				line = ((Attempt) sourceLines.get(k)).getName();
				int lineLength = line.length();
				k++;

				// check for access labels
				if (line.indexOf(StringDecoder.unscramble("")) != -1 ||
						line.indexOf(StringDecoder.unscramble("")) != -1 ||
						line.indexOf(StringDecoder.unscramble("")) != -1) {

					// check for access level change
					if (line.indexOf(StringDecoder.unscramble("")) != -1) {
						cl = 1;
					}
					else if (line.indexOf(StringDecoder.unscramble("")) != -1) {
						cl = 2;
					}
					else if (line.indexOf(StringDecoder.unscramble("")) != -1) {
						cl = 3;
					}

					// check language
					if (TutorSettings.defaultProgrammingLanguage == 1) {

						// the label is placed one level further out
						String container = ClassDefinition.RESERVED_WORDS[cl] + "";
						CodeNode.unindent();
						node = new CodeNode(container, line, startIndex++, this);
						a.add(node);
						CodeNode.indent();
					}

					continue;
				}

				// check for prefixes
				int j = 0;
				boolean parsed = false;
				if (line.startsWith(StringDecoder.unscramble(""))) {
					parsed = true;
					j += StringDecoder.unscramble("").length();
				}
				if (line.startsWith(StringDecoder.unscramble(""))) {
					j += StringDecoder.unscramble("").length();
				}

				// skip whitespace
				while (j < lineLength && Character.isWhitespace(line.charAt(j))) {
					j++;
				}

				// jump past the type name
				String typeName = StringUtils.wordAt(line, j);
				j = line.indexOf(typeName, j) + typeName.length();
				while (j < lineLength && Character.isWhitespace(line.charAt(j))) {
					j++;
				}

				// extract the next word
				String rest = StringUtils.wordAt(line, j);

				// check if this is a method
				if (rest.startsWith(StringDecoder.unscramble(""))) {

					// find the method in this class or in the template
					String subSystemName = resolveType(rest);
					Member subSystem;
					if (parsed) {
						subSystem = findMethod(false, subSystemName);
					}
					else {
						subSystem = template.findMethod(false, subSystemName);
					}

					// now generate instructions to invoke the method
					subSystem.process(a, new InterpreterContext(""));
					startIndex += subSystem.getNodeCount();
					continue;
				}
				String memberName = WordLists.resolveToken(rest);

				// now get the holder of the field
				MemberAccess field = null;
				if (parsed) {
					field = findMemberByName(true, memberName);
				}
				else {
					field = template.findMemberByName(true, memberName);
				}

				// let the holder add its codelets
				field.addTo(a, scope, StringDecoder.unscramble(""), line.substring(j).trim(), startIndex);

				startIndex++;
			}

			// check the last line
			line = ((Attempt) sourceLines.lastElement()).getName();
			if (!line.equals(StringDecoder.unscramble(""))) {
				System.out.println(StringDecoder.unscramble(""));
			}
			else {

				// closing brace for the class
				node = new CodeNode("", "", startIndex++, this);
				CodeNode.unindent();
				if (TutorSettings.defaultProgrammingLanguage == 1) {
					CodeNode.unindent();
				}
				a.add(node);

				// code node for the end of the class
				if (TutorSettings.defaultProgrammingLanguage != 1) {
					node = new CodeNode(StringDecoder.unscramble("") + getTypeLabel().toLowerCase()
							+ StringDecoder.unscramble("") + name, StringDecoder.unscramble(""), startIndex++, this);
				}
				else {
					node = new CodeNode(StringDecoder.unscramble("") + getTypeLabel().toLowerCase()
							+ StringDecoder.unscramble("") + name, StringDecoder.unscramble(""), startIndex++, this);
				}
				a.add(node);
				a.add(new CodeNode("", "", startIndex++, this));
			}

			// update the internal counter of generated elements
			itemCount = a.size() - start;
		}

	}

	/**
	 * Copy of the choice labels for the selected language
	 */
	public static final String[] getLanguageLabels() {
		if (TutorSettings.defaultProgrammingLanguage == 1) {
			return (String[]) altLabels.clone();
		}
		return (String[]) labels.clone();
	}

	public int getMode() {
		return mode;
	}

	public int getLevel() {
		return mode;
	}

	public boolean hasTemplateMethod(boolean all, String name) {
		if (template.findMethod(all, name) != null) {
			return true;
		}
		return false;
	}

}
