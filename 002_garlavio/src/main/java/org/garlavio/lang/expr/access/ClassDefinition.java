/*
 * Models a parsed class: its fields, methods, parent class and source lines, with lookups that
 * walk up the parent chain. parseFields and parseMethods scan sourceLines from index 1 and fill
 * the fields and methods vectors with MemberAccess and Member entries. While they scan, they track
 * an access mode that label lines change. The find and has methods search those vectors and then,
 * depending on their flag, the parent2 chain. lookupDepth and mergeAccess combine access levels
 * along that chain, and the description and print methods render the collected members. Subclasses
 * supply the owner view, the kind and the level.
 */
package org.garlavio.lang.expr.access;

import java.util.Vector;

import org.garlavio.core.source.Question;
import org.garlavio.core.source.TagChecker;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.engine.exec.Member;
import org.garlavio.markup.tree.AbstractCell;
import org.garlavio.markup.tree.CompositeNode;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;

import unnamed.StringDecoder;

public abstract class ClassDefinition extends AbstractCell implements
    MemberScope {
  protected String className;
  protected Vector fields;
  protected ClassDefinition parent2;
  protected Vector methods;
  protected Vector sourceLines;
  /**
   * Access levels are ordered NO_ACCESS 0, PUBLIC_ACCESS 1, PROTECTED_ACCESS 2, PRIVATE_ACCESS 3.
   * mergeAccess compares against these exact values.
   */
  public static final int PUBLIC_ACCESS = 1;
  public static final int NO_ACCESS = 0;
  public static final int PRIVATE_ACCESS = 3;
  public static final int PROTECTED_ACCESS = 2;
  public static final int DEFAULT_CAPACITY = 100;
  /**
   * Refers to the same array as TokenizerBase.modes, so a change to an element shows through both
   * names.
   */
  public static final String[] RESERVED_WORDS = TokenizerBase.modes;

  public abstract BoardView getOwner();

  /**
   * Joins field names in vector order, adding the separator after each name except the last. An
   * empty field list yields an empty string. i and j advance together, so j always indexes the
   * current field.
   */
  public String formatMembers() {
    String s = "";
    int n = fields.size();
    for (int i = 0, j = 0; i < n; ++i) {
      s += ((MemberAccess) fields.elementAt(j)).getName();
      if (j < n - 1) {
        s += StringDecoder.unscramble("");
      }
      ++j;
    }
    return s;
  }

  /**
   * Combines an outer level with an inner one. A private or zero inner level wins outright;
   * otherwise a protected or private outer level wins; otherwise the inner level stands. For
   * example, mergeAccess(PROTECTED_ACCESS, PUBLIC_ACCESS) gives 2, mergeAccess(PUBLIC_ACCESS,
   * PRIVATE_ACCESS) gives 3, and mergeAccess(PRIVATE_ACCESS, PROTECTED_ACCESS) gives 3.
   */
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

  /**
   * Walks from this class up through getParentSection, so a class counts as inheriting from
   * itself. The loop returns false once the chain ends at a null parent.
   */
  public boolean inheritsFrom(ClassDefinition classDefinition) {
    ClassDefinition parent = this;
    ClassDefinition classAttempt = this;
    while (true) {
      if (parent == null) {
        break;
      }
      if (classAttempt == classDefinition) {
        return true;
      }
      parent = classAttempt.getParentSection();
      classAttempt = parent;
    }
    return false;
  }

  /**
   * Calls select on every field operand except ContainerNode ones, which are left untouched.
   */
  protected void closeMembers() {
    for (int i = 0, j = 0; i < fields.size(); ++i) {
      MemberAccess memberBinding = (MemberAccess) fields.elementAt(j);
      if (!(memberBinding.getOperand() instanceof ContainerNode)) {
        memberBinding.getOperand().select();
      }
      ++j;
    }
  }

  /**
   * sourceLines must be filled before this runs, because the constructor does not set it. Index 0
   * is skipped. prevMode starts at accessMode, and each label line replaces it for all following
   * lines until the next label.
   */
  protected void parseMethods(String code, Scope scope, ValuePool pool,
      ClassDefinition parentClass, int accessMode, boolean withFirstModifier) {
    int currentObject;
    int prevMode = accessMode;
    
    // currentObject is the real cursor; i only mirrors it for the loop test, so each pass reads
    // one line and moves on by one.
    for (int i = currentObject = 1; i < sourceLines.size(); i = currentObject) {
      
      String sourceLine = ((Attempt) sourceLines.get(currentObject)).getName();
      int len = sourceLine.length();
      ++currentObject;
      // an access label line sets the mode for the lines that follow it
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PUBLIC_ACCESS;
        continue;
      }
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PROTECTED_ACCESS;
        continue;
      }
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PRIVATE_ACCESS;
        continue;
      }
      
      
      int p = 0;
      boolean hasFirstModifier = false;
      // The first modifier is recognised only at the very start of the line; p then points past
      // it.
      if (sourceLine.startsWith(StringDecoder.unscramble(""))) {
        hasFirstModifier = true; p += StringDecoder.unscramble("").length();
      }
      while (p < len && Character.isWhitespace(sourceLine.charAt(p))) {
        p++;
      }
      // Without the second modifier, the flag takes the default model's isDefault value rather
      // than plain false.
      boolean hasSecondModifier = ModelFactory.defaultModel().isDefault();
      if (sourceLine.startsWith(StringDecoder.unscramble(""), p)) {
        hasSecondModifier = true;  p += StringDecoder.unscramble("").length();
      }
      
      // Only lines whose first-modifier presence matches withFirstModifier are parsed, so each
      // call handles one of the two kinds of line.
      if (hasFirstModifier == withFirstModifier) {
        while (p < len && Character.isWhitespace(sourceLine.charAt(p))) {
          p++;
        }
        int start = p;
        // skip the first word of the declaration
        String word1 = StringUtils.tokenAt(sourceLine, p);
        // Moves p past the first occurrence of that word at or after p, which lands just after the
        // first word.
        p = sourceLine.indexOf(word1, p) + word1.length();
        while (p < len && Character.isWhitespace(sourceLine.charAt(p))) {
          p++;
        }
        // the word after it
        String word2 = StringUtils.tokenAt(sourceLine, p);
        // When the second word starts with the method marker, the declaration is cut from its
        // first word up to the brace that closes the line's first '{'. That text is trimmed and
        // handed to Member.create with the current access mode.
        if (word2.startsWith(StringDecoder.unscramble(""))) {
          int x = sourceLine.indexOf('{');
          x = StringUtils.findClosingBrace(sourceLine, x);
          String part = sourceLine.substring(start, x + 1);
          part = part.trim();
          Member method = Member.create(
              scope, pool, part, parentClass, hasSecondModifier, prevMode);
          methods.add(method);
        }
      }
    }
  }

  /**
   * Returns the first method in this class whose name matches exactly. With recursive false and a
   * parent present, the search continues in the parent with the same flag, so the whole chain is
   * covered; with true, only this class is searched. Returns null when nothing matches.
   */
  public Member findMethod(boolean recursive, String methodName) {
    int n = methods.size();

    for (int i = 0, j = 0; i < n; ++i) {
      Member method = (Member) methods.get(j);
      if (method.getName().equals(methodName)) {
        return (Member) methods.get(j);
      }
      ++j;
    }

    if (parent2 != null && !recursive) {
      return parent2.findMethod(recursive, methodName);
    }
    return null;
  }

  /**
   * Takes the word at position pos in line and looks it up as a field name through
   * findMemberByName.
   */
  public MemberAccess findMember(String line, int pos, boolean recursive) {
    String word2 = WordLists.getWordAt(line, pos);
    return findMemberByName(recursive, word2);
  }

  /**
   * The first argument becomes the superclass name, while the className field holds the second
   * argument. Both vectors start with room for two entries and grow one at a time.
   */
  public ClassDefinition(String className, String text) {
    super(className);
    this.className = text;
    this.fields = new Vector(2, 1);
    this.methods = new Vector(2, 1);
    parent2 = null;
  }

  /**
   * Uses the same line scan and access-label handling as parseMethods. Here, though, the second
   * modifier is tested at the line start and no whitespace is skipped, so p is the sum of the
   * matched prefix lengths.
   */
  protected void parseFields(int accessMode, Scope scope, ValuePool pool,
      boolean withFirstModifier) {
    int pos;
    int prevMode = accessMode;
    for (int i = pos = 1; i < sourceLines.size(); i = pos) {
      
      String sourceLine = ((Attempt) sourceLines.get(pos)).getName();

      ++pos;
      // an access label line sets the mode for the lines that follow it
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PUBLIC_ACCESS; continue;
      }
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PROTECTED_ACCESS; continue;
      }
      if (sourceLine.indexOf(StringDecoder.unscramble("")) != -1) {
        prevMode = PRIVATE_ACCESS; continue;
      }
      
      
      int p = 0;
      boolean hasFirstModifier = false;
      if (sourceLine.startsWith(StringDecoder.unscramble(""))) {
        hasFirstModifier = true; p += StringDecoder.unscramble("").length();
      }
      boolean hasSecondModifier = ModelFactory.defaultModel().isDefault();
      if (sourceLine.startsWith(StringDecoder.unscramble(""))) {
        hasSecondModifier = true;  p += StringDecoder.unscramble("").length();
      }
      
      if (hasFirstModifier != withFirstModifier) {
        continue;
      }
      
      String word1 = StringUtils.tokenAt(sourceLine, p);
      String word2 = StringUtils.tokenAt(sourceLine, p + word1.length());
      // An object field: the first word names a BoardView found through WordLists, and the number
      // in the second word sets the template size. The resulting ContainerNode is stored as a
      // MemberAccess at the current mode.
      if (word2.startsWith(StringDecoder.unscramble(""))) {
        BoardView section = WordLists.findSuggestionByKey(word1);
        int size = StringUtils.extractNumber(word2);
        ContainerNode template = section
            .createTemplate(size);
        fields.add(new MemberAccess(template,
            this, prevMode));
      } else if (word2.startsWith(StringDecoder.unscramble(""))) {
        int n2 = StringUtils.extractNumber(word2);
        word1 = WordLists.resolveToken(word1);
        String word3;
        int j;
        if ((j = sourceLine.indexOf("")) != -1) {
          word3 = StringUtils.leadingToken(sourceLine.substring(j), 0);
        
          String text = sourceLine.substring(j + word3.length());
          text = text.trim();
  
          int l = text.length();
          if (text.endsWith("")) {
            text = text.substring(0, l - 1);
            text = text.trim();
          }
  
          CompositeNode composite = new CompositeNode(n2,
              word1, word3, text, scope);
          fields.add(new MemberAccess(composite, this,
              prevMode));
        }
        else {
        
          TagChecker array = new TagChecker(n2, word1);
          fields.add(new MemberAccess(array, this,
              prevMode));
        }
      }
    }
  }

  /**
   * Maps a type word to display text. Owner references give the owner's label, either plain or
   * quoted by the default model. A dotted word uses the segment between its first and second dots:
   * for "a.size.b", "size" is resolved through WordLists, its first letter is upper-cased, and one
   * of two prefixes is chosen by the text after the second dot. Any other word yields the list
   * word at the index given by its number.
   */
  public String resolveType(String word1) {
    if (StringUtils.refersToOwner(word1)) {
      return this.getOwner().getLabel();
    }
    if (StringUtils.refersToQuotedOwner(word1)) {
      return ModelFactory.defaultModel().quoteLiteral(
          this.getOwner().getLabel());
    }
    if (word1.indexOf('.') != -1) {
      int p = word1.indexOf('.');
      p = word1.indexOf('.', p + 1);
      String word2 = word1.substring(word1.indexOf('.') + 1, p);
      word2 = WordLists.resolveToken(StringDecoder.unscramble("") + word2 + "");
      word2 = word2.substring(0, 1).toUpperCase() + word2.substring(1);
      String dummy = word1.substring(p + 1);
      if (dummy.startsWith("")) {
        return StringDecoder.unscramble("") + word2;
      }
      return StringDecoder.unscramble("") + word2;
    }
    int size = StringUtils.extractNumber(word1);
    return WordLists.getWordAt(
        StringDecoder.unscramble(""), size);
  }

  public abstract String getKind2();
  

  /**
   * Finds the field named by a word-list entry at index, searching parents too. A missing field
   * prints its name and returns a fallback string; a found one returns its operand's key.
   */
  public String getMemberDescription(int index) {
    String name = WordLists.getWordAt(StringDecoder.unscramble(""), index);
    MemberAccess dummy;
    if ((dummy = (MemberAccess) this.findMemberByName(false, name)) == null) {
      System.out.println(StringDecoder.unscramble("")+name);
      return StringDecoder.unscramble("");
    }
    return dummy.getOperand().getKey();

  }

  public abstract int accessRank(String type, String owner);

  /**
   * Returns the lookup's size when this class is its container. Otherwise it asks the parent and
   * merges this class's getLevel with the parent's answer; for example, a public child over a
   * parent reporting private gives mergeAccess(1, 3) = 3. With no parent and no match, it returns
   * NO_ACCESS.
   */
  public int lookupDepth(NodeLookup lookup) {
    if (lookup.getContainer() == this) {
      return lookup.getSize();
    }
    if (parent2 != null) {
      int depth = parent2.lookupDepth(lookup);
      return this.mergeAccess(this.getLevel(), depth);
    }
    return 0;
  }

  /**
   * Applies the same search rules as findMethod, but to field names.
   */
  public MemberAccess findMemberByName(boolean recursive, String objectName) {
    int n = fields.size();
    for (int i = 0, j = 0; i < n; ++i) {
      MemberAccess dummy = (MemberAccess) fields.get(j);
      if (dummy.getName().equals(objectName)) {
        return (MemberAccess) fields.get(j);
      }
      ++j;
    }
    if (parent2 != null && !recursive) {
      return parent2.findMemberByName(recursive, objectName);
    }
    return null;
  }

  /**
   * kind selects a method lookup or one of two field lookups; any other kind matches nothing at
   * this level. Those lookups already climb the parent chain, yet a miss still repeats the check
   * in the parent, ending with false at a class without a parent.
   */
  public boolean hasMember(String kind, String word) {
    Member dummy;
    if (kind.equals(StringDecoder.unscramble(""))) {
      if ((dummy = this.findMethod(false, word)) != null) {
        return true;
      }
    }
    else {
      MemberAccess dummy2;
      if (kind.equals(StringDecoder.unscramble("")) ||
          kind.equals(StringDecoder.unscramble(""))) {
        if ((dummy2 = this.findMemberByName(false, word)) != null) {
          return true;
        }
      }
    }
    if (parent2 != null) {
      return parent2.hasMember(kind, word);
    }
    return false;
  }

  public ClassDefinition getParentSection() {
    return parent2;
  }

  /**
   * Picks one of two headers depending on whether there is more than one field, optionally naming
   * this class. Each TagChecker field then adds its label and value, and each ContainerNode field
   * adds only its label; other operand types add nothing.
   */
  public String toDescription(boolean appendRoot) {
    String res = "";
    int size;
    if ((size = fields.size()) > 1) {
      res = StringDecoder.unscramble("")  +
      (appendRoot ? StringDecoder.unscramble("") + super.name : "") +
      StringDecoder.unscramble("");
    }
    else {
      res = StringDecoder.unscramble("")  +
      (appendRoot ? StringDecoder.unscramble("") + super.name : "") +
      StringDecoder.unscramble("");
    }
    for (int i = 0, j = 0; i < size; ++i) {
      Question node2 = ((MemberAccess) fields.elementAt(j)).getOperand();
      if (node2 instanceof TagChecker) {
        res += StringDecoder.unscramble("")+node2.getLabel()+
            
            StringDecoder.unscramble("")+node2.getValue().toString()+
            StringDecoder.unscramble("");
      } else if (node2 instanceof ContainerNode) {
        res += StringDecoder.unscramble("")+node2.getLabel()+
            StringDecoder.unscramble("");
      }
      ++j;
    }
    return res;
  }

  public int getFieldCount() {
    return fields.size();
  }

  /** the number of member variables that are not objects of a class */
  public int countRemaining() {
    int count = 0;
    for (int i = 0; i < fields.size(); i++) {
      if (!(((MemberAccess) fields.elementAt(i)).getOperand() instanceof ContainerNode)) {
        count++;
      }
    }
    return count;
  }

  /** the names of the member variables that are not objects of a class, separated by ", " */
  public String getFirstName() {
    String names = "";
    for (int i = 0; i < fields.size(); i++) {
      Question operand = ((MemberAccess) fields.elementAt(i)).getOperand();
      if (!(operand instanceof ContainerNode)) {
        // The separator goes only before the second and later names. The result is empty when
        // every operand is a ContainerNode.
        names += (names.equals("") ? "" : ", ") + operand.getText();
      }
    }
    return names;
  }

  public abstract int getLevel();

  public static void main(String[] args) {
  }

  /**
   * Prints this class's name, then each field's own state in order, then one method name per line.
   */
  public void printState() {
    System.out.println(StringDecoder.unscramble("") + super.name);
    System.out.println(StringDecoder.unscramble(""));
    int n = fields.size();
    for (int i = 0, j = 0; i < n; ++i) {
      ((Question) fields.elementAt(j)).printState();
      ++j;
    }
    System.out.println(StringDecoder.unscramble(""));
    n = methods.size();
    for (int i = 0, j = 0; i < n; ++i) {
      System.out.println(((Member) methods.elementAt(j)).getName());
      ++j;
    }
  }
}
