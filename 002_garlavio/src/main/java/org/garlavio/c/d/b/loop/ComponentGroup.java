/*
 * Models a loop statement whose header has three parts: an initial part, a condition part and an
 * update part. It lists that loop as numbered code lines and also steps through it, writing trace
 * instructions. The constructor reads the parenthesised header with parseSpec into prefix, target
 * and label4, builds a node for each part and builds the successor body. process appends the
 * header lines and then the body lines, and it sets count and state. createResult and recover
 * later use count and state as line offsets, so they rely on process having run first.
 * createResult runs the initial part once and then alternates the condition, the body and the
 * update, and recover closes the trace scope.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.core.trace.Block;
import org.garlavio.core.check.CheckResult;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.compile.Result;
import org.garlavio.engine.exec.Context;
import org.garlavio.engine.exec.Evaluator;
import org.garlavio.engine.exec.LabelledNode;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.StringUtils;
import unnamed.StringDecoder;

public class ComponentGroup extends LoopStatement
{
  /**
   * Expression for the initial part. It is rebuilt in parseBody when that part is a plain
   * expression.
   */
  protected ExpressionNode leftPart;
  /**
   * Scope of the labelled condition node; it is null unless prefix starts with the marker.
   */
  protected Scope leftScope;
  /**
   * Scope of the labelled body node; it is null unless target starts with the marker.
   */
  protected Scope rightScope;
  /**
   * Update expressions taken from label4. They are split again on every iteration of createResult.
   */
  protected Vector parts;
  
  public static final String EMPTY = "";
  /**
   * Copied into limit at the end of the constructor.
   */
  public static final int DEFAULT_LIMIT = 1700;
  public static void main(String[] paramArrayOfString) {}
  
  // Appends one code line for each of the three header parts, then the lines of the body.
  public void process(Vector paramVector, InterpreterContext paramInterpreterContext)
  {
    // If the vector holds 4 entries on entry, state is 4 and count is 5, so the header lines are
    // numbered 5, 6 and 7.
    state = paramVector.size();
    count = (state + 1);
    Object localObject1 = "";Object localObject2 = "";
    int i = 0,j = 0;
    int m = count;
    Object localObject3 = "";
    
    CodeNode localCodeNode = null;
    // With no initial part, a placeholder node bound only to this loop takes line m.
    if (prefix != null) {
      if (prefix.startsWith(StringDecoder.unscramble(""))) {
        Vector localVector = new Vector(2, 1);
        ((LabelledNode)conditionNode).bindChildrenAt(localVector, paramInterpreterContext, count);
        localObject3 = ((CodeNode)localVector.firstElement()).getCode();
      } else {
        localObject3 = leftPart.getText();
        localObject3 = new StringBuffer(String.valueOf(((String)localObject3).trim())).append(EMPTY).toString();
      }
      localObject3 = new StringBuffer(StringDecoder.unscramble("")).append((String)localObject3).toString();
      localCodeNode = new CodeNode((String)localObject3, new StringBuffer(EMPTY).append(prefix).toString(), m, leftPart);
      localCodeNode.bind(leftPart.getAllNodes());
      // leftPart itself is bound only in the plain-expression case; its sub-nodes are bound in
      // both cases.
      if (!prefix.startsWith(StringDecoder.unscramble(""))) {
        localCodeNode.bind(leftPart);
      }
      localCodeNode.bind(this);
    }
    else
    {
      localObject3 = StringDecoder.unscramble("");
      localCodeNode = new CodeNode((String)localObject3, "", m, this);
      localCodeNode.bind(this);
    }
    paramVector.addElement(localCodeNode);
    

    Object localObject4 = "";
    localCodeNode = null;
    if (target != null) {
      // A labelled condition is listed through bodyNode at line m+1. A plain one uses the context
      // expression and is passed to emitCode.
      if (target.startsWith(StringDecoder.unscramble(""))) {
        Vector localVector = new Vector(2, 1);
        ((LabelledNode)bodyNode).bindChildrenAt(localVector, paramInterpreterContext, m + 1);
        localObject4 = new StringBuffer(StringDecoder.unscramble("")).append(((CodeNode)localVector.firstElement()).getCode()).toString();
        localCodeNode = new CodeNode((String)localObject4, target, m + 1, this);
        localCodeNode.bind(context.getAllNodes());
      } else {
        localObject4 = context.getText();
        localObject4 = new StringBuffer(StringDecoder.unscramble("")).append(((String)localObject4).trim()).append(EMPTY).toString();
        localCodeNode = new CodeNode((String)localObject4, target, m + 1, context);
        emitCode(localCodeNode, m);
        localCodeNode.bind(context);
        localCodeNode.bind(context.getAllNodes());
      }
    }
    else {
      localObject4 = StringDecoder.unscramble("");
      localCodeNode = new CodeNode((String)localObject4, "", m + 1, this);
    }
    paramVector.addElement(localCodeNode);
    

    Object localObject5 = "";
    localCodeNode = null;
    if (label4 != null) {
      localObject5 = "";
      for (i = 0; i < parts.size(); i++) {
        // The separator goes only between parts, so two parts give part1, separator, part2, with
        // no leading separator.
        if (i > 0) { localObject5 = new StringBuffer(String.valueOf(localObject5)).append(StringDecoder.unscramble("")).toString(); }
        Object localObject6 = ((ExpressionNode)parts.elementAt(i)).getText();
        
        localObject6 = ((String)localObject6).trim();
        localObject5 = new StringBuffer(String.valueOf(localObject5)).append((String)localObject6).toString();
      }
      localObject5 = new StringBuffer(StringDecoder.unscramble("")).append((String)localObject5).append(StringDecoder.unscramble("")).toString();
      
      // The node is anchored to the first part. When label4 is non-null, splitParts gives at least
      // one part, so firstElement has an element to return.
      localCodeNode = new CodeNode((String)localObject5, new StringBuffer(String.valueOf(label4)).append(StringDecoder.unscramble("")).toString(), m + 2, (ExpressionNode)parts.firstElement());
      
      for (i = 0; i < parts.size(); i++) {
        localCodeNode.bind(parts.elementAt(i));
      }
    }
    else {
      localObject5 = StringDecoder.unscramble("");
      localCodeNode = new CodeNode((String)localObject5, StringDecoder.unscramble(""), m + 2, this);
    }
    // An Evaluator body gets an opening line at m+3 and a closing line that carries count. Its own
    // lines are added between the two, inside a CodeNode scope.
    paramVector.addElement(localCodeNode);if ((successor instanceof Evaluator)) {
      paramVector.addElement(new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""), m + 3, this));
      
      CodeNode.enterScope();
      successor.process(paramVector, paramInterpreterContext);
      CodeNode.exitScope();
      paramVector.addElement(new CodeNode(new StringBuffer(StringDecoder.unscramble("")).append(count).toString(), StringDecoder.unscramble(""), paramVector.size() + 1, this));
      

    }
    else
    {
      CodeNode.enterScope();
      successor.process(paramVector, paramInterpreterContext);
      CodeNode.exitScope();
    }
    // state becomes the number of entries this call appended. For example, going from 4 to 12
    // entries gives 8. recover uses it to find the line after the loop.
    state = (paramVector.size() - state);
  }
  


  public String getKind()
  {
    return StringDecoder.unscramble("");
  }
  
  /**
   * Reads three segments in order. Each is trimmed, and a blank segment becomes null, which marks
   * that header part as absent everywhere else.
   */
  public void parseSpec(String paramString) {
    int i = 0;
    prefix = StringUtils.nextSegment(paramString, i);
    // The cursor moves past the first occurrence of the raw segment. The search for target then
    // starts there, so text that repeats the prefix is found after it.
    i = paramString.indexOf(prefix) + prefix.length();
    prefix = prefix.trim();
    if (prefix.equals("")) prefix = null;
    target = StringUtils.nextSegment(paramString, i);
    i = paramString.indexOf(target, i) + target.length();
    target = target.trim();
    if (target.equals("")) target = null;
    // label4 is the last segment read, so the cursor is not moved again.
    label4 = StringUtils.nextSegment(paramString, i);
    label4 = label4.trim();
    if (label4.length() < 1) { label4 = null;
    }
  }
  
  protected String getKeyword() { return EMPTY; }
  
  protected ExpressionNode resolveTarget(ComponentStack paramComponentStack, String paramString, Context paramContext)
  {
    Scope localScope = (Scope)paramComponentStack.peek();
    // An absent condition still yields an expression over the scope on top of the stack, so
    // createResult always has a context to test.
    if (paramString == null) {
      return new ExpressionNode(StringDecoder.unscramble(""), localScope);
    }
    return super.resolveTarget(paramComponentStack, paramString, paramContext);
  }
  

  // Splits the text at each separator into one expression node per part.
  private Vector splitParts(String paramString, Scope paramScope)
  {
    Vector localVector = new Vector(2, 1);
    int i = 0;int j = 0;Object localObject = "";
    // Null text gives an empty vector. That is why callers only read parts when label4 is
    // non-null.
    if (paramString != null) {
      if (paramString.indexOf("") == -1) {
        localVector.addElement(new ExpressionNode(paramString, paramScope));
      } else {
        while (paramString.indexOf("", i) != -1) {
          j = i;
          i = paramString.indexOf("", j) + 1;
          localObject = paramString.substring(j, i - 1);
          localVector.addElement(new ExpressionNode((String)localObject, paramScope));
        }
        // The text after the last separator becomes the final part.
        localObject = paramString.substring(i, paramString.length());
        localVector.addElement(new ExpressionNode((String)localObject, paramScope));
      }
    }
    return localVector;
  }
  


  // Steps through the loop until the condition no longer holds or the iteration limit is passed.
  public Result createResult(InterpreterContext paramInterpreterContext, NodeTree paramNodeTree, boolean paramBoolean)
  {
    // Every exit path pops this scope and wraps its instructions in a kind-75 Block tagged with
    // count. The -2 path leaves that pop to recover.
    Vector localVector1 = paramNodeTree.pushScope();
    int i = count;
    Object localObject = StringDecoder.unscramble("");
    localObject = new StringBuffer(String.valueOf(localObject)).append(i).append(StringDecoder.unscramble("")).toString();
    localVector1.addElement(new Instruction(this, 29, (String)localObject, i));
    
    // depth counts completed body runs. It is passed to emitJump and checked against loopCount.
    depth = 0;
    Object localObject1;
    Result localResult;
    // The initial part runs once. A status of zero or less stops the whole loop and returns that
    // result.
    if ((localResult = parseBody(paramInterpreterContext, paramNodeTree, paramBoolean, i)).getStatus() <= 0) {
      paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
      return localResult;
    }
    localObject = StringDecoder.unscramble("");
    localVector1.addElement(new Instruction(this, 30, (String)localObject, startOf(i)));
    
    localObject1 = paramInterpreterContext.getComponents();
    // The condition is resolved again before each test because context is replaced each time.
    context = resolveTarget((ComponentStack)localObject1, target, bodyNode);
    if ((localResult = createIfEnabled(paramInterpreterContext, paramNodeTree, paramBoolean, target, bodyNode)).getStatus() <= 0) {
      paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
      return localResult;
    }
    if ((localResult = emitJump(paramNodeTree, depth, startOf(i))).getStatus() <= 0) {
      paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
      return localResult;
    }
    // With loopCount 100 from the constructor, the body runs at depths 0 to 100, so at most 101
    // times.
    while ((context.getValue().isBoolean()) && (depth <= loopCount)) {
      collectLabels(pending, items);
      // The body runs at line count+3 (lengthOf), the same line process gives its first body
      // entry.
      if ((localResult = generate(paramInterpreterContext, paramNodeTree, paramBoolean, depth, lengthOf(i))).getStatus() <= 0)
      {
        // Status -2 writes instruction 51 and hands off to recover, which closes the scope, with
        // the entered flag set.
        if (-2 == localResult.getStatus()) {
          localVector1.addElement(new Instruction(this, 51, new StringBuffer(StringDecoder.unscramble("")).append(count).append(StringDecoder.unscramble("")).toString(), i));
          
          return recover(paramInterpreterContext, paramNodeTree, true, i);
        }
        // Any status at or below zero other than -3 aborts. Status -3 writes instruction 51 and
        // then still goes on to the update and the next condition test.
        if (-3 != localResult.getStatus()) {
          paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
          return localResult;
        }
        localVector1.addElement(new Instruction(this, 51, new StringBuffer(StringDecoder.unscramble("")).append(count).append(StringDecoder.unscramble("")).toString(), i));
        

      }
      

      depth += 1;
      // The parts are split again against the current top scope, so each run of the update sees
      // the scope in effect at that point.
      parts = splitParts(label4, (Scope)((ComponentStack)localObject1).peek());
      // The update runs at line count+2 (skipTwo), matching its line from process.
      if ((localResult = emitRef(paramInterpreterContext, paramNodeTree, skipTwo(i))).getStatus() <= 0) {
        paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
        return localResult;
      }
      localVector1.addElement(new Instruction(this, 30, (String)localObject, startOf(i)));
      
      context = resolveTarget((ComponentStack)localObject1, target, bodyNode);
      if ((localResult = createIfEnabled(paramInterpreterContext, paramNodeTree, paramBoolean, target, bodyNode)).getStatus() <= 0) {
        paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
        return localResult;
      }
      if ((localResult = emitJump(paramNodeTree, depth, startOf(i))).getStatus() <= 0) {
        paramNodeTree.popScope().addElement(new Block(this, 75, localVector1, count));
        return localResult;
      }
    }
    collectLabels(pending, items);
    boolean bool = false;
    // The flag is true only when the body ran at least once. recover uses it to decide whether to
    // check loopCount and to report with indent.
    if (depth > 0) bool = true;
    return recover(paramInterpreterContext, paramNodeTree, bool, i);
  }
  

  /**
   * These offsets map count to the header lines: the condition is at +1, the update at +2
   * (skipTwo) and the body at +3 (lengthOf).
   */
  protected int startOf(int paramInt)
  {
    return paramInt + 1;
  }
  


  public String getLabel()
  {
    return "";
  }
  

  public Result emitRef(InterpreterContext paramInterpreterContext, NodeTree paramNodeTree, int paramInt)
  {
    Result localResult = new Result(5);
    String str = StringDecoder.unscramble("");
    Vector localVector = paramNodeTree.peekScope();
    // Kind-39 instruction at the given line. Each update part is then generated with label4 and
    // kind 9. Without an update part, a second kind-39 instruction is added instead. The status is
    // always 5.
    localVector.addElement(new Instruction(this, 39, str, paramInt));
    if (label4 != null) {
      for (int i = 0; i < parts.size(); i++) {
        ((ExpressionNode)parts.elementAt(i)).generate(paramInterpreterContext, paramNodeTree, label4, 9, paramInt, true);
      }
    }
    else {
      str = StringDecoder.unscramble("");
      localVector.addElement(new Instruction(this, 39, str, paramInt));
    }
    return localResult;
  }
  

  public Vector newList()
  {
    // The vector always has two entries: the decoded string first and EMPTY second.
    Vector localVector = new Vector(2);
    localVector.addElement(StringDecoder.unscramble(""));
    localVector.addElement(EMPTY);
    return localVector;
  }
  

  public Result parseBody(InterpreterContext paramInterpreterContext, NodeTree paramNodeTree, boolean paramBoolean, int paramInt)
  {
    Result localResult = new Result(5);
    String str = StringDecoder.unscramble("");
    Vector localVector = paramNodeTree.peekScope();
    // Kind-6 instruction at the initial part's line. Without an initial part, a second kind-6
    // instruction follows. The result stays 5 unless a labelled part is evaluated.
    localVector.addElement(new Instruction(this, 6, str, paramInt));
    String localObject1 = "";
    int i = -1;int j = -1;int k = -1;
    if (prefix != null) {
      ComponentStack localComponentStack = paramInterpreterContext.getComponents();
      if (prefix.startsWith(StringDecoder.unscramble(""))) {
        // A copy of the condition node's scope is pushed before evaluating. It is left on the
        // stack here, so later peeks in createResult see it.
        localComponentStack.pushComponent(conditionNode.getScope().copy());
        localResult = conditionNode.evaluate(paramInterpreterContext, paramNodeTree, paramBoolean);
      } else {
        // The plain initial part is rebuilt from prefix minus its final character, against the
        // current top scope, and then generated.
        leftPart = new ExpressionNode(prefix.substring(0, prefix.length() - 1), (Scope)localComponentStack.peek());
        
        leftPart.generate(paramInterpreterContext, paramNodeTree, prefix, 9, paramInt, true);
      }
    } else {
      str = StringDecoder.unscramble("");
      localVector.addElement(new Instruction(this, 6, str, paramInt));
    }
    return localResult;
  }
  


  private Result recover(InterpreterContext paramInterpreterContext, NodeTree paramNodeTree, boolean paramBoolean, int paramInt)
  {
    // The line number is moved to the loop's last line, and the increment below moves it one past.
    // With count 5 and state 8, this gives 12 and then 13.
    paramInt += state - 1;
    Vector localVector;
    if (paramBoolean) {
      // If the body was entered and loopCount is 3, the scope is closed and -10 is returned before
      // any mismatch report.
      if (loopCount == 3) {
        localVector = (Vector)paramNodeTree.peekScope();
        paramNodeTree.popScope().addElement(new Block(this, 75, localVector, count));
        return new Result(-10);
      }
      reportMismatch(paramInterpreterContext, paramNodeTree, paramInt, indent);
    }
    // Labelled condition and initial parts each add their own mismatch report, with EMPTY in place
    // of indent.
    if ((target != null) && (target.startsWith(StringDecoder.unscramble("")))) {
      reportMismatch(paramInterpreterContext, paramNodeTree, paramInt, EMPTY);
    }
    if ((prefix != null) && (prefix.startsWith(StringDecoder.unscramble("")))) {
      reportMismatch(paramInterpreterContext, paramNodeTree, paramInt, EMPTY);
    }
    paramInt++;
    Object localObject2 = StringDecoder.unscramble("");
    
    localObject2 = new StringBuffer(String.valueOf(localObject2)).append(StringDecoder.unscramble("")).append(paramInt).append(StringDecoder.unscramble("")).toString();
    
    localVector = (Vector)paramNodeTree.peekScope();
    localVector.addElement(new Instruction(this, 51, (String)localObject2, paramInt));
    // The collected instructions, ending with the kind-51 entry, are closed into a kind-75 Block
    // and status 5 is returned.
    paramNodeTree.popScope().addElement(new Block(this, 75, localVector, count));
    return new Result(5);
  }
  

  public CheckResult createEntry(String paramString1, String paramString2, org.garlavio.engine.runtime.context.Context paramEntry)
  {
    System.out.println(StringDecoder.unscramble(""));
    // The check result is built from both strings, with the second one also set as its name.
    CheckResult localCheckResult = new CheckResult(paramString1, paramString2);
    localCheckResult.setName(paramString2);
    return localCheckResult;
  }
  


  public ComponentGroup(Scope paramScope, ValuePool paramValuePool, String paramString, int paramInt)
  {
    super(paramString);
    loopCount = 100;
    indent = EMPTY;
    // Only the parenthesised part of the label is parsed as the header. The text before '('
    // becomes name below.
    String str = extractParenthesized(this.label);
    
    parseSpec(str);
    conditionNode = null;
    leftScope = null;
    String localObject1; String localObject2; if (prefix != null) {
      // A marker-prefixed initial part becomes a LabelledNode, and its scope is kept as leftScope.
      // leftPart then takes the text from the marker up to the final character.
      if (prefix.startsWith(StringDecoder.unscramble(""))) {
        conditionNode = new LabelledNode(paramScope, paramValuePool, prefix);
        
        leftScope = conditionNode.getScope();
        localObject1 = prefix.substring(prefix.indexOf(StringDecoder.unscramble("")), prefix.length() - 1);
        
        leftPart = new ExpressionNode(localObject1, leftScope);
      }
      else
      {
        leftPart = new ExpressionNode(prefix.substring(0, prefix.length() - 1), paramScope);
      }
    }
    
    bodyNode = null;
    rightScope = null;
    Scope localScope = null;
    // The condition is built in the initial part's scope when that part is labelled, otherwise in
    // the outer scope.
    if (leftScope != null) { localScope = leftScope; } else { localScope = paramScope; }
    if (target != null) {
      if (target.startsWith(StringDecoder.unscramble(""))) {
        bodyNode = new LabelledNode(localScope, paramValuePool, target);
        
        rightScope = bodyNode.getScope();
        localObject2 = target.substring(target.indexOf(StringDecoder.unscramble("")), target.length() - 1);
        
        context = new ExpressionNode(localObject2, rightScope);
      }
      else
      {
        context = new ExpressionNode(target.substring(0, target.length() - 1), localScope);
      }
    }
    else
    {
      context = new ExpressionNode(StringDecoder.unscramble(""), localScope);
    }
    localScope = null;
    // The update parts use the innermost scope available: the condition's scope, then the initial
    // part's scope, then the outer scope.
    if (rightScope != null) { localScope = rightScope; } else if (leftScope != null) { localScope = leftScope; } else
      localScope = paramScope;
    parts = splitParts(label4, localScope);
    name = cutAfterChar(this.label, str, '(');
    name = name.replace(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
    name = name.replace(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
    localScope = null;
    if (rightScope != null) { localScope = rightScope; } else if (leftScope != null) { localScope = leftScope; } else
      localScope = paramScope;
    // A name that starts with the marker loses its first and last characters and becomes an
    // Evaluator body, which process lists with extra opening and closing lines. Any other name
    // becomes a LabelledNode.
    if (name.startsWith(StringDecoder.unscramble(""))) {
      name = name.substring(1, name.length() - 1);
      successor = new Evaluator(localScope, paramValuePool, name);
    } else {
      successor = new LabelledNode(localScope, paramValuePool, name);
    }
    limit = DEFAULT_LIMIT;
  }
  
  protected int lengthOf(int paramInt) {
    return paramInt + 3;
  }
  
  protected int skipTwo(int paramInt) {
    return paramInt + 2;
  }
}
