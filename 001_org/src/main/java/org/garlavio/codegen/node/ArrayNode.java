package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.SymbolFactory;
import org.garlavio.parser.Assignment;

import unnamed.StringDecoder;

public class ArrayNode extends TypeNode {

  public ArrayNode(ContextNode parent, NameRegistry registry, String name,
                    ClassDef defn, boolean needPrefix, int level)
  {
    super(parent, registry, name, defn, needPrefix, level);
  }



  public boolean isTerminal() {
    return true;
  }



  protected void bindType(MemberChecker imp) {
    functionName = SymbolFactory.getDefault().wrapName(imp.getName());
  }

public static void main(String[] utilFunc) {
}
   
public static String unwindCallers(CompositeNode imped) {
    MemberChecker m = imped.getDefinition();
   return StringDecoder.xorDecode("") + WordList.indexOfWord(m.getKind(), m.getName()) + StringDecoder.xorDecode("");
  }

 
  public String getKind2() {
    return StringDecoder.xorDecode("");
  }



  protected Outcome resolveToken(Assignment node,
                                 QuizSession quiz,
                                 TreeState ts,
                                 boolean logEvd)
  {
    Outcome returnMsg = super.resolveToken(node, quiz, ts, logEvd);

    if (returnMsg.getCode() != 5) {
      return returnMsg;
    }

    if (node.getLabel().equals(StringDecoder.xorDecode(""))) {
      Vector nodeList = ts.peekState();
      int level = node.getIndex();
      String index = declarator.getName();
      Instruction2 inst;
      int paramCount = declarator.getParamCount();
      if (paramCount > 0) {
        String prelVal = StringDecoder.xorDecode("");
        if (paramCount == 1) {
          prelVal += StringDecoder.xorDecode("") + declarator.getLength() + StringDecoder.xorDecode("") + index
            + StringDecoder.xorDecode("");
        } else {
          prelVal += StringDecoder.xorDecode("") + index + StringDecoder.xorDecode("") + declarator.getLength()
            + StringDecoder.xorDecode("");
        }
        inst = new Instruction2(this, 45, prelVal,
                                        level);
        nodeList.addElement(inst);

        Vector subNames = ((CompositeNode) declarator).getChildKinds();
        int count = subNames.size();

        for (int i = 0; i < count; ++i) {
          CompositeNode ref = (CompositeNode) subNames.elementAt(i);
          if (ref.hasOptional()) {
            prelVal =
              StringDecoder.xorDecode("") +
              ref.getName() +
              StringDecoder.xorDecode("") +
              ref.getDefinition().getKind().toLowerCase() +
              StringDecoder.xorDecode("") +
              ref.getDefinition().getName() + StringDecoder.xorDecode("");

            inst = new Instruction2(this,
                                            45,
                                            prelVal,
                                            level);
            nodeList.addElement(inst);

            String retStr = unwindCallers(ref);

            int wordIndex = WordList.indexOfWord(StringDecoder.xorDecode(""), ref.getName());
            String subName = StringDecoder.xorDecode("") + wordIndex +
              StringDecoder.xorDecode("") + retStr + StringDecoder.xorDecode("");

            wordIndex = WordList.indexOfWord(StringDecoder.xorDecode(""), index);
            subName =
              StringDecoder.xorDecode("") + wordIndex +
              StringDecoder.xorDecode("") + subName;

            returnMsg =
              evaluateCode(quiz, ts, subName, level, false, true);
            if (returnMsg.getCode() != 5) {
              return returnMsg;
            }
          }
        }
      }

      CompositeNode ref = (CompositeNode) declarator.getParent();
      if ((ref != null) && ref.hasOptional()) {
        String prelVal =
          StringDecoder.xorDecode("") + declarator.getDefinition().getKind().toLowerCase() +
          StringDecoder.xorDecode("") + declarator.getDefinition().getName() + StringDecoder.xorDecode("") + index +
          StringDecoder.xorDecode("") + ref.getDefinition().getName() + StringDecoder.xorDecode("")
          + ref.getDefinition().getName() +
          StringDecoder.xorDecode("");

        inst = new Instruction2(this, 45, prelVal,
                                        level);
        nodeList.addElement(inst);

        String retStr = unwindCallers(ref);

        int wordIndex = WordList.indexOfWord(StringDecoder.xorDecode(""), index);
        String subName = StringDecoder.xorDecode("") +
          wordIndex + StringDecoder.xorDecode("") +
          retStr + StringDecoder.xorDecode("");

        returnMsg = evaluateCode(quiz, ts, subName, level, false, true);
        if (returnMsg.getCode() != 5) {
          return returnMsg;
        }
      }
    }

    return returnMsg;
  }



  protected String getPrefix() {
    return "";
  }

}
