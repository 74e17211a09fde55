package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.Assignment;

import unnamed.StringDecoder;

public class FlowNode  extends ContainerBox {

  public static final int MAX_ARGS = 2100;

  protected FlowNode(String cmd) {
    super(cmd);
  }

  public FlowNode(ContextNode parent,NameRegistry registry, String name) {
    super(parent,registry,name);
  }
  
public static void main(String[] args) {
}
   
public Result createResult(String name, String returnType, Context forInstr) {
    System.out.println(StringDecoder.xorDecode(""));
   Result res = new Result(name,returnType);
   res.setReturnType(returnType);
   return res;
 }

  protected Outcome recover(Outcome catchMsg, QuizSession quiz,
                            TreeState ts)
  {
    NodeStack pops = quiz.getOptions();
    pops.pop();

    return catchMsg;
  }

  protected Outcome discard(Outcome catchMsg, QuizSession quiz,
                            TreeState ts)
  {
    NodeStack pops = quiz.getOptions();
    pops.pop();

    return catchMsg;
  }

  protected Outcome unwind(Outcome catchMsg, QuizSession quiz,
                           TreeState ts)
  {
    NodeStack pops = quiz.getOptions();
    pops.pop();

    return catchMsg;
  }

  public Outcome evaluate(QuizSession quiz,
                          TreeState ts,
                          boolean logEvd)
  {
    Outcome returnMsg = super.evaluate(quiz, ts, logEvd);

   // abnormal outcomes leave the current call frame
   switch (returnMsg.getCode()) {
      case -3:
        return discard(returnMsg, quiz, ts);

      case -2:
        return recover(returnMsg, quiz, ts);

      case -1:
        return unwind(returnMsg, quiz, ts);

      default:
        return returnMsg;
    }
  }

  protected Outcome resolveToken(Assignment node, QuizSession quiz,
                                 TreeState ts, boolean logEvd)
  {
    NodeStack pushes = quiz.getOptions();
    Vector nodeList = ts.peekState();
    String nodeCmd = node.getLabel();
    int level = node.getIndex();

    if (nodeCmd.equals(StringDecoder.xorDecode("")))
    {
      // enter: push a copy of this frame
      pushes.pushNode(context.deepCopy());
      nodeList.addElement(new Instruction2(this,
                                             45,
                                             StringDecoder.xorDecode("") + level + StringDecoder.xorDecode(""),
                                             level));

      return new Outcome(5, level);
    }

    else if (nodeCmd.equals(StringDecoder.xorDecode("")))
    {
      ContextNode caller = (ContextNode) pushes.peek();

      nodeList.addElement(new Instruction2(this, 51,
                                           StringDecoder.xorDecode("") + level + StringDecoder.xorDecode(""),
                                           level));

      caller.dispatch(quiz, ts, nodeCmd, 15,
                      level);

      pushes.pop();
      return new Outcome(5, level);
    }

    return super.resolveToken(node, quiz, ts, logEvd);
  }

  protected void addChild(org.garlavio.parser.Assignment node, NameRegistry reg)
  {
    String cmd = node.getLabel();

    if (!cmd.equals(StringDecoder.xorDecode(""))) {
      if (!cmd.equals(StringDecoder.xorDecode(""))) {
        super.addChild(node, reg);
      }
    }
  }

  protected int emitToken(org.garlavio.parser.Assignment node, int level,
                          Vector insts, QuizSession quiz)
  {
    String nodeCmd = node.getLabel();

    node.setIndex(level);

    if (nodeCmd.equals(StringDecoder.xorDecode(""))) {
      insts.addElement(new Instruction(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), level++, this));
      Instruction.indent();
    }

    else if (nodeCmd.equals(StringDecoder.xorDecode(""))) {
      Instruction.unindent();
      Instruction throwInst = new Instruction(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
                                              level++, this);

      context.setReturnAddress(throwInst.getAddress());
      insts.addElement(throwInst);
    } 
    else
      return super.emitToken(node, level, insts, quiz);

    return level;
  }
}
