package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.ScopeFrame;
import org.garlavio.lookup.WordList;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.Locatable;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;
import org.garlavio.config.SessionSettings;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.format.SymbolFactory;

import unnamed.StringDecoder;

public class TypeNode  extends FunctionDefinition
  implements Locatable, Cloneable
{

  protected boolean prefixed;
  private String typeName;
  protected ClassDef declarator;
  protected MemberChecker declaration;
  protected int line;

  public TypeNode(ContextNode parent, NameRegistry registry, String name,
                   ClassDef declarator, boolean needPrefix, int line)
   {
    super(name);
    this.declarator = declarator;
    if (this.declarator instanceof CompositeNode) {
      this.declaration = ((CompositeNode) declarator).getDefinition();
    } else {
      this.declaration = (MemberChecker) declarator;
    }
    this.prefixed = needPrefix;
    this.line = line;
    
    context = new ScopeFrame(parent, this, declarator);
    int len = children.size();
    for (int i = 0; i < len; ++i) {
      Assignment child =
        (Assignment) children.elementAt(i);

      addChild(child, registry);
    }
  }

  
  public int getLevel() {
    return line;
  }
  
  public MemberChecker getDeclaration() {
    return declaration;
  }

  public boolean isTerminal() {
    return false;
  }

  public String getKind2() {
    if (typeName.indexOf('.') != -1) {
      switch (typeName.charAt(typeName.length() - 2)) {
        case '0':
          return StringDecoder.xorDecode("");

        case '1':
          return StringDecoder.xorDecode("");
      }
    }

    return super.getKind2();
  }

  public ClassDef getParent() {
    return declarator;
  }

  public ClassDef getDeclaratorCopy() {
    return getParent();
  }

  protected String getPrefix() {
    return declarator.getName() + "";
  }

  public TypeNode withDeclarator(ClassDef declarator) {
    TypeNode copy = (TypeNode) super.clone();

    copy.declarator = declarator;
    copy.context =
      ((ScopeFrame) context).copyScope(copy, declarator);

    return copy;
  }

  protected String buildSignature(String fref, String text, Vector paramList)
  {
    int braceIdx = name.indexOf('{');
    if (SessionSettings.defaultLanguage == 1) {
      String flags = RuleParser.readKeyword(name, braceIdx + 1);
      if (!flags.startsWith(StringDecoder.xorDecode(""))) {
        return fref;
      }
      String data =
        RuleParser.readKeyword(name,
                               braceIdx + flags.length() + 2);
      if (data.startsWith(StringDecoder.xorDecode(""))) {
        ScopeFrame scopeObj = (ScopeFrame) context;

        fref += StringDecoder.xorDecode("") + scopeObj.getTable().getOwner().getName();


        String lines = "";

        int start = name.indexOf('(',
                                         name.indexOf(StringDecoder.xorDecode("")));
        int end = name.indexOf(')',
                                       name.indexOf(StringDecoder.xorDecode("")));
        if (start != -1) {
          lines = "";
          String str = name.substring(start, end);

          int pos = 0;
          for (int i = pos; i < str.length(); i = pos) {
            String subName = RuleParser.readKeyword(str, i);
            if (subName.startsWith(StringDecoder.xorDecode(""))) {
              int subIndex = RuleParser.parseLeadingInt(subName);

              String exitField =
                WordList.getWordAt(StringDecoder.xorDecode(""),
                                                          subIndex);

              lines += exitField;
            } 
              else if (subName.startsWith(StringDecoder.xorDecode(""))) {
              ExpressionParser exitErrorFile =
                new ExpressionParser(subName, context);
              lines += exitErrorFile.getValue().getText();
            } 
              else if (subName.startsWith("") ||
                       subName.startsWith(StringDecoder.xorDecode(""))) {
              lines += StringDecoder.xorDecode("");
            }

            pos = i + subName.length();
          }

          lines = StringDecoder.xorDecode("") + lines + StringDecoder.xorDecode("");
        }

        fref += lines;
      }
    }

    if (SessionSettings.defaultLanguage == 1) {
      int parenIdx = braceIdx;
      String modifier = "";
      do {
        parenIdx = name.indexOf(StringDecoder.xorDecode(""),
                                        parenIdx + modifier.length());
        if (parenIdx == -1) {
          continue;
        }

        modifier = RuleParser.readKeyword(name, parenIdx);
        String adjStr =
          RuleParser.readKeyword(name,
                                 parenIdx + modifier.length());
        String topType;
        if (adjStr.equals("") &&
            ((topType = RuleParser.readKeyword(name,
                                               parenIdx + modifier.length() +
                                               adjStr.length())).startsWith(StringDecoder.xorDecode("")) ||
             topType.startsWith(StringDecoder.xorDecode("")))) {

            fref +=
              StringDecoder.xorDecode("") +
              WordList.getWordAt(StringDecoder.xorDecode(""),
                                        RuleParser.parseLeadingInt(modifier));

            String lines = "";

            int start =
              name.indexOf('(',
                                   parenIdx + modifier.length() +
                                   adjStr.length());
            int end =
              name.indexOf(')',
                                   parenIdx + modifier.length() +
                                   adjStr.length());
            if (start != -1) {
              String str = name.substring(start, end);

              int pos = 0;
              for (int i = pos; i < str.length(); i = pos) {
                String subName = RuleParser.readKeyword(str, i);
                if (subName.startsWith(StringDecoder.xorDecode(""))) {
                  int subIndex =
                    RuleParser.parseLeadingInt(subName);

                  String exitField =
                    WordList.getWordAt(StringDecoder.xorDecode(""),
                                                              subIndex);

                  lines += exitField;
                } 
                  else if (subName.startsWith(StringDecoder.xorDecode(""))) {
                  ExpressionParser exitErrorFile =
                    new ExpressionParser(subName, context);
                  lines += exitErrorFile.getValue().getText();
                } 
                  else if (subName.startsWith("") ||
                           subName.startsWith(StringDecoder.xorDecode(""))) {
                  lines += StringDecoder.xorDecode("");
                }

                pos = i + subName.length();
              }

              lines = StringDecoder.xorDecode("") + lines + StringDecoder.xorDecode("");
            }

            fref += lines;
        }
      } while (parenIdx != -1);
    }

    return fref;
  }
 

  protected void addChild(Assignment node, NameRegistry reg) {
    String def = node.getLabel();
    if (RuleParser.isImportRule(def, 0)) {
      String type = RuleParser.readSelectorToken(def, 0);
      returnType = WordList.expandMacro(type);
      int offset = type.length();
      typeName = RuleParser.readSelectorToken(def, offset);
      if (typeName.indexOf('.') != -1) {
        functionName = declaration.resolveName(typeName); 
      }
      else {
        parseName(typeName);
      }
      offset += typeName.length();
      def = def.substring(offset).trim();
      paramList = parseParamList(def);
    } else {
      super.addChild(node, reg);
    }

  }

  protected int emitToken(Assignment node, int level,
                          Vector insts, QuizSession quiz)
  {
    String cmd = node.getLabel();
    node.setIndex(level);
    String val = "";
    Vector paramList = new Vector(2, 1);

    if (RuleParser.isImportRule(cmd, 0)) {
      insts.addElement(new Instruction("", "", level++,
                                       this));

      int left = cmd.indexOf(StringDecoder.xorDecode(""));
      String working = cmd.substring(left);
      working = working.trim();
      val = evaluateArguments(working, level, paramList);
      val = StringDecoder.xorDecode("") + val + StringDecoder.xorDecode("");
      int cref = declarator.getMemberIndex(this);
      String owner = "";
      if (declarator instanceof MemberChecker) {
        owner = declarator.getName();
      } else {
        owner = declarator.getDefinition().getName();
      }

      int type = 4;
      if (isLeaf()) {
        type = 2;
      } else if (isTerminal()) {
        type = 3;
      } else if (declarator instanceof MemberChecker) {
        type = 5;
      }

      val =
        SymbolFactory.getDefault().formatWithKeyword(cref, owner,
                                                                   returnType,
                                                                   functionName,
                                                                   val,
                                                                   type);

      if ((SessionSettings.defaultLanguage == 1) && prefixed) {
        val = StringDecoder.xorDecode("") + val;
      }

      if (RuleParser.endsStatement(name) &&
          (SessionSettings.defaultLanguage ==
           2)) {
        val += StringDecoder.xorDecode("");
      }

      val = buildSignature(val, working, paramList);

      Instruction imp = new Instruction(val, cmd, level++, this);
      imp.setParams(paramList);

      insts.addElement(imp);
    }

    else {
      return super.emitToken(node, level, insts, quiz);
    }

    return level;
  }

  public Object clone() {
    return super.clone();
  }

  public static TypeNode create(ContextNode parent, NameRegistry reg,
                               String name, ClassDef declarator,
                               boolean needPrefix, int level)
  {
    String firstWord = RuleParser.readKeyword(name, 0);
    String tailK = RuleParser.readKeyword(name, firstWord.length());

    if (RuleParser.isVersionZeroZero(tailK)) {
      return new FunctionScanner(parent, reg,
                                                     name, declarator,
                                                     needPrefix, level);
    } else if (RuleParser.isVersionOneOne(tailK)) {
      return new ArrayNode(parent, reg,
                                                    name, declarator,
                                                    needPrefix, level);
    } else {
      return new TypeNode(parent, reg,
                                      name, declarator,
                                      needPrefix, level);
    }
  }

  public boolean isLeaf() {
    return false;
  }

}
