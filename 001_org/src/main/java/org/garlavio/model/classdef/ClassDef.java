package org.garlavio.model.classdef;

import java.util.Vector;

import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.codegen.node.TypeNode;
import org.garlavio.format.BaseLexer;
import org.garlavio.grid.Container2;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * A class or structure definition: parses its member variables and member
 * functions from the lines of its declaration, keeps its parent definition and
 * resolves members with their access levels.
 */
public abstract class ClassDef extends org.garlavio.grid.BaseCell implements NodeResolver {
	public static final int PUBLIC_ACCESS = 1;
	public static final int PROTECTED_ACCESS = 2;
	public static final int PRIVATE_ACCESS = 3;
	public static final String[] ACCESS_LABELS = BaseLexer.defaultNames;
	public static final String[] accessNames = ACCESS_LABELS;

	protected Vector members;
	protected Vector functions;
	protected ClassDef parent;
	protected Vector lines;

	public ClassDef(String name, String source) {
		super(name);
		this.text = name;
		this.members = new Vector(2, 1);
		this.functions = new Vector(2, 1);
		parent = null;
	}

	public abstract MemberChecker getScope();

	public abstract int lookupValue(String kind, String name);

	protected int getLevel() {
		return getScope().getLevel();
	}

	public MemberChecker getDefinition() {
		return getScope();
	}

	public ClassDef getParent() {
		return parent;
	}

	protected int mergeAccess(int access1, int access2) {
		if (access2 == PRIVATE_ACCESS || access2 == 0) {
			return access2;
		}
		if (access1 == PROTECTED_ACCESS) {
			return PROTECTED_ACCESS;
		}
		if (access1 == PRIVATE_ACCESS) {
			return PRIVATE_ACCESS;
		}
		return access2;
	}

	/** The same definition: the same object or the same class name. */
	public boolean isSameAs(ClassDef other) {
		return other != null && (other == this || getText().equals(other.getText()));
	}

	/** True when this definition is the given one or derives from it. */
	public boolean accepts(ClassDef other) {
		for (ClassDef c = this; c != null; c = c.getParent()) {
			if (c == other || c.isSameAs(other)) {
				return true;
			}
		}
		return false;
	}

	/** Marks the member variables (not the nested objects) as in use. */
	protected void finishMembers() {
		for (int i = 0; i < members.size(); i++) {
			TreeNode e = ((ClassMember) members.elementAt(i)).getExpression();
			if (!(e instanceof CompositeNode)) {
				e.activate();
			}
		}
	}

	/** The name of a function from its declarator, e.g. "f(int" gives "f". */
	protected String toFunctionName(String declarator) {
		int p = declarator.indexOf('(');
		if (p != -1) {
			declarator = declarator.substring(0, p);
		}
		return declarator.trim();
	}

	protected void parseMembers(int accessMode, ContextNode context, NameRegistry registry, boolean withFirstModifier) {
		int prevMode = accessMode;
		for (int pos = 1; pos < lines.size(); pos++) {
			String line = ((Assignment) lines.get(pos)).getLabel();
			// an access label line sets the mode for the lines that follow it
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PUBLIC_ACCESS;
				continue;
			}
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PROTECTED_ACCESS;
				continue;
			}
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PRIVATE_ACCESS;
				continue;
			}
			int p = 0;
			boolean hasFirstModifier = false;
			if (line.startsWith(StringDecoder.xorDecode(""))) {
				hasFirstModifier = true;
				p += StringDecoder.xorDecode("").length();
			}
			if (hasFirstModifier != withFirstModifier) {
				continue;
			}
			String word1 = RuleParser.readKeyword(line, p);
			String word2 = RuleParser.readKeyword(line, line.indexOf(word1, p) + word1.length());
			if (word2.startsWith(StringDecoder.xorDecode(""))) {
				// an object of another class
				MemberChecker def = WordList.lookupSlot(word1);
				CompositeNode object = def.getScopeAt(RuleParser.parseLeadingInt(word2));
				members.add(new ClassMember(object, this, prevMode));
			} else if (word2.startsWith(StringDecoder.xorDecode(""))) {
				int n = RuleParser.parseLeadingInt(word2);
				word1 = WordList.expandMacro(word1);
				int j = line.indexOf("");
				if (j != -1) {
					String word3 = RuleParser.readKeyword(line.substring(j), 0);
					String init = line.substring(j + word3.length()).trim();
					if (init.endsWith("")) {
						init = init.substring(0, init.length() - 1).trim();
					}
					members.add(new ClassMember(new Container2(n, word1, word3, init, context), this, prevMode));
				} else {
					members.add(new ClassMember(new CodeEmitter(n, word1), this, prevMode));
				}
			}
		}
	}

	protected void parseFunctions(String name, ContextNode context, NameRegistry registry, ClassDef owner,
			int accessMode, boolean withFirstModifier) {
		int prevMode = accessMode;
		for (int pos = 1; pos < lines.size(); pos++) {
			String line = ((Assignment) lines.get(pos)).getLabel();
			int len = line.length();
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PUBLIC_ACCESS;
				continue;
			}
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PROTECTED_ACCESS;
				continue;
			}
			if (line.indexOf(StringDecoder.xorDecode("")) != -1) {
				prevMode = PRIVATE_ACCESS;
				continue;
			}
			int p = 0;
			boolean hasFirstModifier = false;
			if (line.startsWith(StringDecoder.xorDecode(""))) {
				hasFirstModifier = true;
				p += StringDecoder.xorDecode("").length();
			}
			while (p < len && Character.isWhitespace(line.charAt(p))) {
				p++;
			}
			boolean hasSecondModifier = false;
			if (line.startsWith(StringDecoder.xorDecode(""), p)) {
				hasSecondModifier = true;
				p += StringDecoder.xorDecode("").length();
			}
			if (hasFirstModifier != withFirstModifier) {
				continue;
			}
			while (p < len && Character.isWhitespace(line.charAt(p))) {
				p++;
			}
			int start = p;
			String word1 = RuleParser.readKeyword(line, p);
			p = line.indexOf(word1, p) + word1.length();
			while (p < len && Character.isWhitespace(line.charAt(p))) {
				p++;
			}
			String word2 = RuleParser.readKeyword(line, p);
			int brace = line.indexOf('{');
			if (word2.startsWith(StringDecoder.xorDecode("")) && brace != -1) {
				int end = RuleParser.findMatchingBrace(line, brace, false);
				String part = line.substring(start, end + 1).trim();
				functions.add(TypeNode.create(context, registry, part, owner, hasSecondModifier, prevMode));
			}
		}
	}

	/** The member function of the given name, searched in the parents unless up is set. */
	public TypeNode findOwner(boolean up, String name) {
		for (int i = 0; i < functions.size(); i++) {
			TypeNode f = (TypeNode) functions.get(i);
			if (f.getDisplayName().equals(name)) {
				return f;
			}
		}
		if (parent != null && !up) {
			return parent.findOwner(up, name);
		}
		return null;
	}

	/** The member variable of the given name, searched in the parents unless up is set. */
	public ClassMember lookupEntry(boolean up, String name) {
		for (int i = 0; i < members.size(); i++) {
			ClassMember m = (ClassMember) members.get(i);
			if (m.getName().equals(name)) {
				return m;
			}
		}
		if (parent != null && !up) {
			return parent.lookupEntry(up, name);
		}
		return null;
	}

	/** The word a numbered name token stands for; other names are expanded as macros. */
	public String resolveName(String key) {
		if (key.indexOf('.') == -1) {
			return WordList.getWordAt(StringDecoder.xorDecode(""), RuleParser.parseLeadingInt(key));
		}
		return WordList.expandMacro(key);
	}

	public ClassMember findEntryAt(String table, int index, boolean up) {
		return lookupEntry(up, WordList.getWordAt(table, index));
	}

	/** Whether a function (or variable) of the given name is a member here or in a parent. */
	public boolean matches(String kind, String name) {
		if (kind.equals(StringDecoder.xorDecode(""))) {
			if (findOwner(false, name) != null) {
				return true;
			}
		} else if (kind.equals(StringDecoder.xorDecode("")) || kind.equals(StringDecoder.xorDecode(""))) {
			if (lookupEntry(false, name) != null) {
				return true;
			}
		}
		if (parent != null) {
			return parent.matches(kind, name);
		}
		return false;
	}

	/** The access level of a member as seen from this definition, 0 where it is none of its members. */
	public int findIndex(Locatable item) {
		if (item.getParent() == this) {
			return item.getLevel();
		}
		if (parent != null) {
			return mergeAccess(getLevel(), parent.findIndex(item));
		}
		return 0;
	}

	public int getMemberIndex(TypeNode function) {
		return findIndex(function);
	}

	public int findAccess(String kind, String name) {
		return lookupValue(kind, name);
	}

	/** The number of member variables that are not objects of a class. */
	public int getParamCount() {
		int count = 0;
		for (int i = 0; i < members.size(); i++) {
			if (!(((ClassMember) members.elementAt(i)).getExpression() instanceof CompositeNode)) {
				count++;
			}
		}
		return count;
	}

	/** The names of the member variables that are not objects of a class, separated by ", ". */
	public String getLength() {
		String names = "";
		for (int i = 0; i < members.size(); i++) {
			TreeNode e = ((ClassMember) members.elementAt(i)).getExpression();
			if (!(e instanceof CompositeNode)) {
				names += (names.equals("") ? "" : ", ") + e.getText();
			}
		}
		return names;
	}

	/** Lists the member variables, with the definition's name where appendRoot is set. */
	public String buildSignature(boolean appendRoot) {
		String res = StringDecoder.xorDecode("") + (appendRoot ? StringDecoder.xorDecode("") + getName() : "");
		int size = members.size();
		for (int i = 0; i < size; i++) {
			TreeNode node = ((ClassMember) members.elementAt(i)).getExpression();
			if (node instanceof CompositeNode) {
				res += StringDecoder.xorDecode("") + node.getText() + StringDecoder.xorDecode("");
			} else {
				res += StringDecoder.xorDecode("") + node.getText() + StringDecoder.xorDecode("") + node.getValue()
						+ StringDecoder.xorDecode("");
			}
		}
		return res;
	}
}
