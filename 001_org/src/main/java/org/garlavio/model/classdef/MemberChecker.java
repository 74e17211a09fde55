/*
 * Models a class definition parsed from declaration text, answers member lookups and turns the
 * class into instruction lists. The constructor picks a message table by
 * SessionSettings.defaultLanguage. Then init parses the declaration lines, registers the object in
 * WordList, reads an access kind and an optional parent, builds the companion CompositeNode scope,
 * and parses members and functions at the depth getLevel gives. Lookups search this class's own
 * entries first and then the scope, and lookupValue climbs to the parent, merging access with
 * kind. emit walks the stored lines, hands function bodies to their FunctionDefinition and
 * variable uses to ClassMember, and records how many instructions it added for getMode.
 */
package org.garlavio.model.classdef;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.expr.node.Handler;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.TypeNode;
import org.garlavio.codegen.node.FunctionDefinition;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.codegen.TreeNode;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;
import org.garlavio.format.SymbolFactory;

import unnamed.StringDecoder;

/**
 * A class definition that checks accesses to its members and emits the
 * instructions for its own declaration. StaticMemberChecker extends it with
 * its own set of error messages.
 */
public class MemberChecker extends ClassDef implements Handler, ScopedLookup {
  public static final String ERR_ASSIGN_CLASS_DEF = "";
  /**
   * Each *_INDEX constant is a position in the symbols table read by getErrorMessage; in
   * StaticMemberChecker's table, index 0 holds the variable-not-member message and index 11 the
   * assign-to-class-definition message.
   */
  public static final int ERR_ASSIGN_CLASS_DEF_INDEX = 11;
  public static final int ERR_FUNC_STATIC_WITH_OBJECT_INDEX = 10;
  public static final String EXTRA_TEXT = "";
  /**
   * Number of instructions the most recent matching emit call appended, counting those appended by
   * nested function visits; getMode reports it.
   */
  protected int entryCount;
  public static final String ERR_VAR_PROTECTED = "";
  public static final int ERR_VAR_NOT_STATIC_IN_STATIC_FUNC_INDEX = 6;
  public static final int ERR_VAR_PRIVATE_INDEX = 3;
  public static final String SPARE_TEXT = "";
  public static final int ERR_FUNC_NOT_MEMBER_INDEX = 1;
  public static final String ERR_FUNC_NOT_MEMBER = "";
  public static final String ERR_VAR_NOT_STATIC_ACCESS_CLASS = "";
  public static final int ERR_FUNC_NOT_STATIC_IN_STATIC_FUNC_INDEX = 8;
  public static final String RESERVED_TEXT = "";

  /**
   * Table chosen by the constructor when defaultLanguage is 1; getErrorMessageTable hands out
   * clones of it. It has ten entries, two fewer than symbols.
   */
  protected static final String[] messagesLang1 = {
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode("")
  };
  public static final int ERR_FUNC_PRIVATE_INDEX = 5;
  /**
   * Twelve entries indexed by the *_INDEX constants. Being static, a subclass field of the same
   * name hides it rather than overriding it, so getErrorMessage here always reads this array.
   */
  public static final String[] symbols = {
    "", "", "", "", "", "", "", "", "", "",
    "", ""
  };
  public static final String ERR_FUNC_STATIC_WITH_OBJECT = "";
  /**
   * Table used for every language value other than 1.
   */
  protected static final String[] messagesDefault = {
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
    StringDecoder.xorDecode("")
  };
  public static final int ERR_VAR_PROTECTED_INDEX = 2;
  public static final int ERR_FUNC_NOT_STATIC_ACCESS_CLASS_INDEX = 9;
  public static final int ERR_VAR_NOT_STATIC_ACCESS_CLASS_INDEX = 7;
  /**
   * Companion scope created in init before members are parsed; findEntry and hasScope fall back to
   * it, and copyScope and getScopeAt clone it.
   */
  protected CompositeNode scope;
  public static final String ERR_VAR_PRIVATE = "";
  public static final String ERR_FUNC_NOT_STATIC_ACCESS_CLASS = "";
  public static final String ERR_FUNC_PRIVATE = "";
  public static final String ERR_VAR_NOT_MEMBER = "";
  public static final int ERR_FUNC_PROTECTED_INDEX = 4;
  public static final String ERR_FUNC_NOT_STATIC_IN_STATIC_FUNC = "";
  public static final int ERR_VAR_NOT_MEMBER_INDEX = 0;
  public static final String ERR_VAR_NOT_STATIC_IN_STATIC_FUNC = "";
  /**
   * Access kind read from the header line: 0 when no marker test passes, otherwise 1, 2 or 3. The
   * tests in init run in order, so when several markers appear 3 beats 2 and 2 beats 1. getDepth
   * returns it and lookupValue merges it with parent results.
   */
  protected int kind = 0;
  public static final String ERR_FUNC_PROTECTED = "";

  /**
   * Codes outside 0..11 throw ArrayIndexOutOfBoundsException; subclasses override this to reach
   * their own table.
   */
  public String getErrorMessage(int code) {
    return symbols[code];
  }

  protected String[] getSymbols() {
    return symbols;
  }

  /**
   * names and namespace are set before init runs, and getName and getLevel are virtual calls made
   * during construction, so a subclass's overrides are used before that subclass's constructor
   * body runs.
   */
  public MemberChecker(String text, ContextNode node, NameRegistry tracker) {
    super(StringDecoder.xorDecode(""), text);
    if (SessionSettings.defaultLanguage == 1) {
      names = messagesLang1;
    } else {
      names = messagesDefault;
    }
    namespace = getName();
    init(text, node, tracker);
  }

  /**
   * Create a string representation.
   *
   * @return String
   */
  public String toDisplayString() {
    return new StringBuffer(StringDecoder.xorDecode("")).append(WordList.indexOfWord(StringDecoder.xorDecode(""), text)).append("").toString();
  }

  public MemberChecker getScope() {
    return this;
  }

  /**
   * Get the kind of the entity.
   */
  public int getDepth() {
    return kind;
  }

  /**
   * Produces no code: every call yields outcome code 5 and passes the caller's arithmetic depth
   * back unchanged.
   */
  public Outcome generate(NodeStack stack, NameRegistry tracker, TreeState currentKey, String node, int nameSuffix, int arithmeticDepth, boolean expressionAhead) {
    return new Outcome(5, arithmeticDepth);
  }

  private void init(String text, ContextNode node, NameRegistry tracker) {
    String label;
    int prefixIndex = 0;
    // The first parsed line is the class header; lines is kept for emit, which expects the header
    // first and the closing line last.
    lines = RuleParser.parseLeadingDeclarations(text);
    label = ((Assignment) lines.firstElement()).getLabel();
    prefixIndex++;
    String name = RuleParser.readKeyword(label, 0);
    // The header's leading number becomes this object's registered name and its WordList slot.
    assignName(RuleParser.parseLeadingInt(name));
    WordList.setItemAt(getName(), this, RuleParser.parseLeadingInt(name));
    // Only when the header passes this test are the kind markers checked and a parent name read.
    if (label.indexOf("") != -1) {
      if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
        kind = 1;
      }
      if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
        kind = 2;
      }
      if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
        kind = 3;
      }
      // Looks for the parent-introducing marker after the class name and tries a second marker if
      // the first is absent; if neither occurs, -1 is passed on to readKeyword.
      prefixIndex = label.indexOf(StringDecoder.xorDecode(""), name.length());
      if (prefixIndex == -1) {
        prefixIndex = label.indexOf(StringDecoder.xorDecode(""), name.length());
      }
      String parentName = RuleParser.readKeyword(label, prefixIndex);
      // parent stays unset unless this branch runs; lookupValue and dump treat a null parent as no
      // base class.
      parent = WordList.lookupSlot(parentName);
    }
    // The scope is built before members and functions are parsed, and it is attached last, after
    // finishMembers, at the depth from getLevel (1 here, 3 in StaticMemberChecker).
    scope = new CompositeNode(this, text, node, tracker);
    int depth = getLevel();
    parseMembers(depth, node, tracker, true);
    finishMembers();
    parseFunctions(name, node, tracker, this, depth, true);
    scope.attach(name, node, tracker, depth);
  }

  public boolean hasScope(boolean fail, String member) {
    // True when the scope finds an owning function for member; fail is passed through unchanged.
    if (scope.findOwner(fail, member) != null) {
      return true;
    } else {
      return false;
    }
  }

  public CompositeNode getScopeAt(int location) {
    // Clones the scope through copyScope and tags the clone with location.
    CompositeNode result = copyScope();
    result.assignId(location);
    return result;
  }

  public static void main(String[] args) {
    // Demonstration driver: restores WordList from a built-in definition, parses it, prints each
    // declaration label, then runs the program parser and prints every instruction it generates.
    String definition = StringDecoder.xorDecode("");
    WordList.restoreState(definition, 100);
    NameRegistry registry = new NameRegistry();
    RootFunction rootNode = new RootFunction(null, registry, definition);
    ContextNode context = new ContextNode(null, rootNode);                          // Create root node

    System.out.println(StringDecoder.xorDecode(""));                   // Print message
    ProgramParser parser = new ProgramParser(context, registry, definition);
    Vector temp = RuleParser.parseDeclarations(definition);  // Parse text
    System.out.println(StringDecoder.xorDecode(""));                      // Message
    String label;
    for (int i = 0; i < temp.size(); i++) {           // Display line-by-line results
      Assignment pair = (Assignment) temp.get(i);
      label = pair.getLabel();
      System.out.println(label);
    }
    System.out.println(StringDecoder.xorDecode(""));
    Vector nodes = new Vector();
    parser.visit(nodes, new QuizSession(""));
    for (int i = 0; i < nodes.size(); i++) {            // Step through instructions
      Instruction code = (Instruction) nodes.get(i);
      System.out.println(code.toString());
    }
  }

  public Outcome emitOp(QuizSession session, TreeState currentKey, String node, int nameSuffix, int arithmeticDepth) {
    // Unpacks the session's option stack and name registry and forwards them to generate, so the
    // result is the same fixed outcome.
    NodeStack options = session.getOptions();
    NameRegistry tracker = session.getTracker();
    return generate(options, tracker, currentKey, node, nameSuffix, arithmeticDepth, true);
  }

  /**
   * Generate the assembler code for the member checker
   *
   * @param nodes   Vector
   * @param context ContextNode
   * @param name    String
   * @param text    String
   * @param pc      int
   */
  public void emit(Vector nodes, ContextNode context, String name, String text, int pc) {
    // Acts only when name matches the class keyword, ignoring case; for any other name nothing is
    // appended and entryCount keeps its previous value.
    if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
      String label;
      Instruction code;
      int depth = getLevel();
      int index = 1;
      // Kept so that entryCount can be taken as the size difference at the end.
      int oldSize = nodes.size();
      label = ((Assignment) lines.firstElement()).getLabel();                  // Get definition name
      String instructionText = SymbolFactory.getDefault().normalize(label);
      // pc is post-incremented for each instruction made here, so successive instructions get
      // consecutive numbers; the caller's own pc does not change.
      code = new Instruction(instructionText, label, pc++, this);
      nodes.add(code);
      // Write out assembler instructions
      if (!((Assignment) lines.elementAt(index)).getLabel().equals(StringDecoder.xorDecode(""))) {
        System.out.println(StringDecoder.xorDecode(""));
      } else {
        code = new Instruction(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), pc++, this);
        nodes.add(code);
        index++;
        Instruction.indent();
      }
      // Language 1 nests body lines one level deeper, and the extra outdent when the closing line
      // is emitted balances this.
      if (SessionSettings.defaultLanguage == 1) {
        Instruction.indent();
      }
      // The last line is left out of the loop because it is handled as the closing line
      // afterwards.
      int end = lines.size() - 1;
      for (int i = index; i < end; i++) {
        // index advances in step with i, so this reads line i.
        label = ((Assignment) lines.get(index)).getLabel();
        int len = label.length();
        index++;
        /*
         * Check for member declarations
         */
        if ((label.indexOf(StringDecoder.xorDecode("")) == -1) && (label.indexOf(StringDecoder.xorDecode("")) == -1) &&
                (label.indexOf(StringDecoder.xorDecode("")) == -1)) {
          // Lines without an access marker are member uses. An optional first prefix sets
          // condition, which sends lookups to this class's own entries instead of the scope; a
          // second prefix is only skipped over.
          int offset = 0;
          boolean condition;
          condition = false;
          if (label.startsWith(StringDecoder.xorDecode(""))) {
            offset += StringDecoder.xorDecode("").length();
            condition = true;
          }
          int k = 0;
          boolean first = true;
          if (label.startsWith(StringDecoder.xorDecode(""))) {
            offset += StringDecoder.xorDecode("").length();
            first = true;
          } else {
            first = false;
          }
          k = offset;
          boolean func = true;
          // Skip whitespace before the member's type
          while (func) {
            // k always equals offset here, so the bounds test guards the charAt that follows.
            if ((k >= len) || !Character.isWhitespace(label.charAt(offset))) {
              func = false;
              break;
            }
            offset++;
            k = offset;
          }
          // The first keyword after the prefixes is the member's type; offset moves to the end of
          // its first occurrence at or after offset, then past whitespace, to reach the member
          // name.
          String text1 = RuleParser.readKeyword(label, offset);
          offset = label.indexOf(text1, offset) + text1.length();
          k = offset;
          while (k < len) {
            if (Character.isWhitespace(label.charAt(offset))) {
              offset++;
              k = offset;
            } else {
              break;
            }
          }
          String text2 = RuleParser.readKeyword(label, offset);
          // A name starting with the function marker is a call: the matching FunctionDefinition
          // appends its own instructions, and pc moves ahead by the count it reports, for example
          // by 4 when it appended four.
          if (text2.startsWith(StringDecoder.xorDecode(""))) {              // Process as a function def
            text2 = toFunctionName(text2);
            FunctionDefinition func1;
            if (condition) {
              func1 = findOwner(false, text2);
            } else {
              func1 = scope.findOwner(false, text2);
            }
            func1.visit(nodes, new QuizSession(""));   // Generate code
            pc += func1.getMode();                   // Bump program counter
            continue;
          }
          // Otherwise the name is a variable: macros are expanded first, then the member appends
          // an access for the rest of the line and pc advances by one.
          text2 = WordList.expandMacro(text2);
          ClassMember variable = null;
          if (condition) {
            variable = lookupEntry(true, text2);
          } else {
            variable = scope.lookupEntry(true, text2);
          }
          variable.addAccessTo(nodes, context, StringDecoder.xorDecode(""), label.substring(offset).trim(), pc);
          pc++;
        } else {
          // Access-marker lines set depth to 1, 2 or 3. In language 1 they also emit the matching
          // keyword from ClassDef.accessNames one indentation level out and then restore the
          // indent.
          if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
            depth = 1;
          } else if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
            depth = 2;
          } else if (label.indexOf(StringDecoder.xorDecode("")) != -1) {
            depth = 3;
          }
          if (SessionSettings.defaultLanguage == 1) {
            String keyword = new StringBuffer(String.valueOf(ClassDef.accessNames[depth])).append("").toString();
            Instruction.outdent();
            code = new Instruction(keyword, label, pc++, this);
            nodes.add(code);
            Instruction.indent();
          }
        }
      }
      // The last line must be the closing marker. When it is, the indentation is unwound and a
      // blank instruction, a line with the lower-cased class name and text, and another blank are
      // appended.
      if (!((Assignment) lines.lastElement()).getLabel().equals(StringDecoder.xorDecode(""))) {
        System.out.println(StringDecoder.xorDecode(""));
      } else {
        code = new Instruction("", "", pc++, this);
        Instruction.outdent();
        if (SessionSettings.defaultLanguage == 1) {
          Instruction.outdent();
        }
        nodes.add(code);
        if (SessionSettings.defaultLanguage != 1) {
          code = new Instruction(new StringBuffer(StringDecoder.xorDecode("")).append(getName().toLowerCase()).append(StringDecoder.xorDecode("")).append(this.text).toString(), StringDecoder.xorDecode(""), pc++, this);
        } else {
          code = new Instruction(new StringBuffer(StringDecoder.xorDecode("")).append(getName().toLowerCase()).append(StringDecoder.xorDecode("")).append(this.text).toString(), StringDecoder.xorDecode(""), pc++, this);
        }
        nodes.add(code);
        nodes.add(new Instruction("", "", pc++, this));
      }
      // Counts everything appended since oldSize, nested function output included.
      entryCount = nodes.size() - oldSize;
    }
  }

  public final static String[] getErrorMessageTable() {
    // Returns a copy of the array, so changing its slots leaves the static table alone; any
    // exception is rethrown as is through rethrowUnchecked.
    try {
      if (SessionSettings.defaultLanguage == 1) {
        return (String[]) messagesLang1.clone();
      } else {
        return (String[]) messagesDefault.clone();
      }
    } catch (Throwable exception) {
      throw rethrowUnchecked(exception);
    }
  }

  public void dump() {
    // Prints name and text, the parent's text when there is one, then each member's name and each
    // function's display name.
    System.out.println(new StringBuffer(String.valueOf(getName())).append(StringDecoder.xorDecode("")).append(text).toString());
    if (parent == null) {
      System.out.println(StringDecoder.xorDecode(""));
    } else {
      System.out.println(StringDecoder.xorDecode(""));
      System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(parent.getText()).toString());
    }
    System.out.println(StringDecoder.xorDecode(""));     // Print members
    ClassMember member;
    for (int i = 0, index = 0; i < members.size(); i++) {
      member = (ClassMember) members.get(index++);
      System.out.println(member.getName());
    }
    System.out.println(StringDecoder.xorDecode(""));    // Print functions
    for (int i = 0, index = 0; i < super.functions.size(); i++) {
      TypeNode func = (TypeNode) super.functions.get(index++);
      System.out.println(func.getDisplayName());
    }
    System.out.println();
  }

  public String title() {
    return StringDecoder.xorDecode("");
  }

  protected int getLevel() {
    // Depth passed to member and function parsing in init and the starting depth in emit;
    // subclasses return their own level.
    return 1;
  }

  public int lookupValue(String member, String element) {
    // Search the member list
    int size;
    // member selects whether functions or variables are searched. A hit in this class returns its
    // level at once. A miss, or an unrecognised member word, defers to the parent and combines its
    // answer with this class's kind through mergeAccess. With no parent and no hit the result is
    // 0.
    if (member.equals(StringDecoder.xorDecode(""))) {               // Search functions
      TypeNode func;
      if ((func = findOwner(true, element)) != null) {
        return func.getLevel();
      }
    } else if (member.equals(StringDecoder.xorDecode("")) || member.equals(StringDecoder.xorDecode(""))) {
      ClassMember variable;
      if ((variable = lookupEntry(true, element)) != null) { // Search variables
        return variable.getLevel();
      }
    }
    if (parent != null) {
      size = parent.lookupValue(member, element);
      return mergeAccess(kind, size);
    }
    return 0;
  }

  /**
   * Get kind of entity
   *
   * @return String
   */
  public String getKind() {
    return StringDecoder.xorDecode("");
  }

  /**
   * Copy a scope
   *
   * @return CompositeNode
   */
  protected CompositeNode copyScope() {
    return (CompositeNode) scope.clone();  // Make a safe copy
  }

  public ClassMember findEntry(boolean fail, String element, boolean recursive) {
    ClassMember variable;
    // super.lookupEntry reaches ClassDef's own search; this class's override would call back into
    // findEntry. On a miss with recursive set, the scope is searched once with recursive false,
    // and a hit is returned through attachAttribute as a clone.
    if ((variable = super.lookupEntry(fail, element)) != null) {
      return variable;
    }
    if (recursive) {
      if ((variable = scope.findEntry(fail, element, false)) != null) {
        return attachAttribute(variable);
      }
    }
    return null;
  }

  /**
   * Activate this definition and the expressions of its members
   */
  public void activate() {
    // The superclass is activated first, then each member's expression.
    super.activate();
    ClassMember var;
    for(int i = 0, index = 0; i < members.size(); i++) {
      var = (ClassMember) members.get(index++);
      var.getExpression().activate();
    }
  }

  /**
   * Get the defined name.
   *
   * @return String
   */
  public String getName() {
    return StringDecoder.xorDecode("");
  }

  /**
   * Lookup a member, searching the scope as well.
   *
   * @param fail    boolean
   * @param element String
   * @return ClassMember
   */
  public ClassMember lookupEntry(boolean fail, String element) {
    // Every lookup here takes the scope fallback, so a scope hit comes back as an
    // attribute-bearing clone.
    return findEntry(fail, element, true);
  }

  /**
   * The number of instructions added by the last call to emit.
   *
   * @return int
   */
  public int getMode() {
    // Zero until the first matching emit call.
    return entryCount;
  }

  /**
   * Attach an attribute to a copy of a member
   *
   * @param member ClassMember
   * @return ClassMember
   */
  private ClassMember attachAttribute(ClassMember member) {
    // A miss from the scope passes straight through as null.
    if (member == null) {
      return member;
    }
    // Get prototype parse tree
    member = (ClassMember) member.clone();
    TreeNode root = member.getExpression();
    // Construct alternate parse tree
    String name = getName().toLowerCase();
    String type = StringDecoder.xorDecode("");
    if (name.equals(StringDecoder.xorDecode(""))) {
      type = StringDecoder.xorDecode("");
    }
    String assignment = new StringBuffer(StringDecoder.xorDecode("")).append(member.getName()).append(StringDecoder.xorDecode("")).append(name).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).append(type).append(StringDecoder.xorDecode("")).append(name).append(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString();
    // getErrorMessage is virtual, so message 6 comes from the runtime class's table; in
    // StaticMemberChecker that is the variable-not-static-in-static-function message. The
    // instruction built from the assignment text goes into the attribute, which becomes the root's
    // value.
    Attribute attr = new Attribute(root.title(), root.getText(), getErrorMessage(6));
    attr.addInstruction(new Instruction2(this, 93, assignment, -1));
    root.setValue(attr);
    return member;
  }

  /**
   * Appends nothing; the class's instructions come from emit.
   */
  public void visit(Vector nodes, QuizSession session) {
  }

  public Outcome evaluate(QuizSession session, TreeState currentKey, boolean leading) {
    return new Outcome(5);
  }

  /**
   * T is erased, so the cast leaves the original Throwable, checked or not, free to propagate
   * without a throws clause; the caller's throw only satisfies the compiler, since this method
   * never returns.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
