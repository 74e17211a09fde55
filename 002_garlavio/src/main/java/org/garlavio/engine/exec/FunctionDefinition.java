/*
 * Models one function definition for the tutor's stepped interpreter: it reads a header from an
 * attempt's text, produces the source lines for that function, and records trace instructions and
 * syntax-error messages into a NodeTree while stepping. For a header text, visitToken sets
 * returnType, sets functionName through initName, and sets parameters through parseParameters,
 * which also sends each parameter to parseLine to register it in scope. emitStatement turns
 * header, opening and closing texts into numbered CodeNodes and stores the line on the Attempt.
 * processCall later reads that line back and either steps on, reports a missing return, or ends
 * the call through popFrameOnLoop, which unwinds the ComponentStack down to the function's own
 * frame. linkCaller and linkReturn rewire frame parents on that stack, and texts this class does
 * not recognise go to StackOpHandler.
 */
package org.garlavio.engine.exec;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.model.StringListItem;
import org.garlavio.core.compile.Result;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.source.Question;
import org.garlavio.markup.tree.ForwardingCell;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
 * A function node on top of StackOpHandler; state is filled in by visitToken, so functionName,
 * returnType and parameters stay null until a header text has been visited.
 */
public class FunctionDefinition extends StackOpHandler
{
  protected String functionName;
  protected Scope parentNode;
  protected String returnType;
  public static final String CALLED_BEFORE_DEFINED = "Syntax Error: Function is called before it is defined/prototyped";
  public static final String IGNORED_RETURN_WARNING = "Warning: Value returned by the function is ignored by the caller";
  public static final String RETURN_NOT_LAST = "Syntax Error: return statement is not the last statement in the function";
  public static final int LIMIT = 2200;
  public static final String PARAM_REDECLARED = "Syntax Error: Formal parameter is re-declared as a local variable in the function";
  public static final String RETURN_TYPE_INCOMPATIBLE = "Syntax Error: Data type of the value returned by the function call is incompatible with the expected data type in the caller";
  public static final String VOID_RETURN_USED = "Syntax Error: Caller tries to use the value returned by a function with void return type";
  public static final String ARRAY_DIMENSION_MISMATCH = "Syntax Error: Dimension of the array passed as actual parameter not the same as dimension of the formal parameter array";
  /**
   * Pool of 20 fallback names drawn from by initName when the word list holds no name for an id;
   * getNames hands out a copy.
   */
  private static final String[] randomNames = new String[]{StringDecoder.unscramble(""), "compute", StringDecoder.unscramble(""),
      StringDecoder.unscramble(""), StringDecoder.unscramble(""), "input", StringDecoder.unscramble(""),
      StringDecoder.unscramble(""), "output", StringDecoder.unscramble(""), StringDecoder.unscramble(""),
      StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
      StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
      StringDecoder.unscramble("")};
  public static final String ARG_TYPE_MISMATCH = "Syntax Error: Data type of the actual parameter in the call is incompatible with the data type of the formal parameter in the definition";
  public static final String ARG_COUNT_MISMATCH = "Syntax Error: Number of actual parameters in the call not equal to the number of formal parameters in the definition";
  public static final String REFERENCE_CONSTANT_ERROR = "Syntax Error: Constant or expression is passed by reference";
  public static final String RETURN_VALUE_INCOMPATIBLE = "Syntax Error: Data type of the value in the return statement is incompatible with the return type of the function";
  /**
   * Raw parameter strings in declaration order, as split by parseParameters.
   */
  protected Vector parameters;
  public static final String MISSING_RETURN = "Syntax Error: return statement missing in the definition of a function with non-void return type";
  /**
   * Holds the same two texts as RETURN_VALUE_INCOMPATIBLE and RETURN_NOT_LAST, handed out through
   * getErrorMessages.
   */
  private static final String[] returnErrors = new String[]{"Syntax Error: Data type of the value in the return statement is incompatible with the return type of the function",
      "Syntax Error: return statement is not the last statement in the function"};

  /**
   * Scans blocks in order and returns a copy of the scope of the first FunctionDefinition named
   * name; with stopAtSkipped, meeting skipped ends the search with null, so only earlier
   * definitions count. Example: blocks [A:f, B:g, C:f]; findFunction(C, "f", true) gives A's
   * scope, findFunction(A, "f", true) gives null.
   */
  public Scope findFunction(Context skipped, String name, boolean stopAtSkipped)
  {
    int count = this.blocks.size();
    for (int index = 0; index < count; index++)
    {
      Context element;
      if ((element = (Context)this.blocks.elementAt(index)) instanceof FunctionDefinition)
      {
        if (stopAtSkipped && element == skipped)
          return null;
        if (name.equals(((FunctionDefinition)element).getFunctionName()))
          return element.getScope().copy();
      }
    }

    return null;
  }

  /**
   * Formats a bracketed argument list piece by piece through formatParameter, which also appends
   * each piece's pending entries to entries; an empty list yields "".
   */
  protected String formatArguments(String text, int line, Vector entries)
  {
    String result = "";
    // Drops the first and last character (the brackets), so text must have at least two characters
    // or substring throws.
    text = text.substring(1, text.length() - 1).trim();

    if (text.equals(""))
      return result;

    boolean done = false;

    // Each pass takes the text before the found index as one piece and keeps the rest after
    // skipping one character; when nothing is found, the remainder is the last piece and the loop
    // ends.
    while (!done)
    {
      int index = text.indexOf("");
      String argument;
      if (-1 == index)
      {
        argument = text.trim();
        done = true;
      }
      else
      {
        argument = text.substring(0, index).trim();
        text = text.substring(index + 1).trim();
      }

      // The first piece gets no leading separator, so the joined result starts directly with an
      // argument.
      if (result.equals(""))
        result = formatParameter(argument, line, entries);
      else
        result = new StringBuffer().append(result).append(StringDecoder.unscramble("")).append(formatParameter(argument, line, entries)).toString();
    }

    return result;
  }

  /**
   * Handles a continue reached with no enclosing loop: pops the top frame, adds a trace line and a
   * continue-not-in-loop error at the line carried in the result's flags, and returns the -5
   * status used by every error path here.
   */
  protected Result popFrame(Result result, InterpreterContext context, NodeTree tree)
  {
    context.getComponents().pop();
    int line = result.getFlags();
    Vector instructions = tree.peekScope();
    Instruction instruction = new Instruction(this, 51, new StringBuffer().append(StringDecoder.unscramble("")).append(line).append(StringDecoder.unscramble("")).toString(), line);

    instructions.addElement(instruction);

    Vector errors = tree.getProperties();
    ErrorMessage error = new ErrorMessage(LabelledNode.getTag(), StringDecoder.unscramble(""), "Syntax Error: continue statement not inside a loop", line);

    errors.addElement(error);

    return new Result(-5, line);
  }

  public String getTypeName()
  {
    return defaultValue();
  }

  /**
   * Shared type label, also used as the kind of the return-type error raised in popFrameOnLoop.
   */
  public static final String defaultValue()
  {
    return StringDecoder.unscramble("");
  }

  /**
   * The declaration token is a numeric word id; initName turns it into the function's name.
   */
  protected void parseDeclaration(String text)
  {
    initName(StringUtils.toInt(text));
  }

  /**
   * Parses one parameter: the first token is a numeric id looked up in a word list, and the prefix
   * of the second token decides whether the parameter becomes a ForwardingCell registered in
   * scope, goes to parseBlock, or goes to parseStatement.
   */
  protected void parseLine(String text)
  {
    String token = StringUtils.tokenAt(text = text.trim(), 0);
    int nameId = StringUtils.toInt(token);
    String word = WordLists.getWordAt(StringDecoder.unscramble(""), nameId);

    int offset = token.length();
    token = StringUtils.tokenAt(text, offset).trim();
    if (token.startsWith(StringDecoder.unscramble("")))
    {
      offset = text.indexOf(token) + token.length();
      String rest = text.substring(offset).trim();
      if (rest.startsWith(""))
      {
        int id = StringUtils.toInt(token);
        String value = StringUtils.tokenOf(rest, 0);

        // The cell keeps the word-list name and the token after the id, and is registered in scope
        // under the same id so later lookups by id find it.
        ForwardingCell cell = new ForwardingCell(id, word, value, this.scope, false);

        this.scope.addCommand(cell, id);
      }
      else
      {
        super.parseStatement(text);
      }
    }
    else if (token.startsWith(StringDecoder.unscramble("")))
    {
      super.parseBlock(text);
    }
    else
    {
      super.parseStatement(text);
    }
  }

  /**
   * Reparents the top frame to the nearest lower frame belonging to a function with the same name
   * as its current parent's function; the search starts just below the top. If none is found, only
   * a message is printed and the parent stays as it was.
   */
  protected void linkCaller(ComponentStack stack)
  {
    Scope current = (Scope)stack.peek();
    // Requires the current parent's context to be a FunctionDefinition; anything else fails the
    // cast.
    String name = ((FunctionDefinition)current.getParent().getContext()).getFunctionName();

    for (int index = stack.size() - 2; index >= 0; index--)
    {
      Context element = ((Scope)stack.elementAt(index)).getContext();
      if ((element instanceof FunctionDefinition) && (((FunctionDefinition)element).getFunctionName().equals(name)))
      {
        current.setParent((Scope)stack.elementAt(index));
        return;
      }
    }

    System.out.println(StringDecoder.unscramble(""));
  }

  /**
   * For a header text (one StringUtils.isPositive accepts at position 0), fills returnType,
   * functionName and parameters in that order; two specific texts are neither parsed nor
   * forwarded, and all others go to the superclass.
   */
  protected void visitToken(Attempt attempt, ValuePool pool)
  {
    String text = attempt.getName();

    if (StringUtils.isPositive(text, 0))
    {
      String token = StringUtils.tokenAt(text, 0);
      this.returnType = WordLists.resolveToken(token);

      int offset = token.length();
      // tokenAt is read from the end of the first token, so this picks up the name id.
      token = StringUtils.tokenAt(text, offset);

      parseDeclaration(token);

      offset += token.length();
      // Whatever follows the name id is taken as the bracketed parameter list.
      String list = text.substring(offset).trim();

      this.parameters = parseParameters(list);
    }
    else if (!text.equals(StringDecoder.unscramble("")) && !text.equals(StringDecoder.unscramble("")))
    {
      super.visitToken(attempt, pool);
    }
  }

  /**
   * Walks down from the top to the first frame whose context is a LabelledNode and sets its parent
   * to parentNode; the stack must contain such a frame, or elementAt is reached with index -1 and
   * throws.
   */
  public void linkReturn(ComponentStack stack)
  {
    int index = stack.size() - 1;
    Scope frame;
    // walk down the stack to the nearest labelled frame
    do
    {
      frame = (Scope)stack.elementAt(index);
      index--;
    } while (!(frame.getContext() instanceof LabelledNode));

    frame.setParent(this.parentNode);
  }

  /**
   * Splits the bracketed parameter list the same way formatArguments does, keeps each raw piece
   * and also runs it through parseLine so its declaration is registered.
   */
  protected Vector parseParameters(String text)
  {
    Vector list = new Vector(2, 1);
    text = text.substring(1, text.length() - 1).trim();

    if (text.equals(""))
      return list;

    boolean done = false;

    while (!done)
    {
      int index = text.indexOf("");
      String parameter;
      if (-1 == index)
      {
        parameter = text.trim();
        done = true;
      }
      else
      {
        parameter = text.substring(0, index).trim();
        text = text.substring(index + 1).trim();
      }

      list.addElement(parameter);

      parseLine(parameter);
    }

    return list;
  }

  /**
   * Ends a call. Status -1 means a value was returned: its type is checked against returnType, and
   * frames opened inside the body are unwound. Any other status just records the end line. Both
   * paths then broadcast on the remaining frame, pop it and return status 5 with the original
   * flags.
   */
  protected Result popFrameOnLoop(Result result, InterpreterContext context, NodeTree tree)
  {
    ComponentStack stack = context.getComponents();
    Scope frame = (Scope)stack.peek();
    int line = result.getFlags();
    Vector instructions = tree.peekScope();

    if (result.getStatus() == -1)
    {
      TokenizerBase model = ModelFactory.modelFor(TutorSettings.defaultProgrammingLanguage);
      // Uses the model for the configured language to classify returnType and compare it with the
      // returned value's type id.
      if (!model.compareValues(model.classify(this.returnType), result.getContext().getTypeId()).isValid())
      {
        ((Instruction)instructions.lastElement()).setText(new StringBuffer().append(StringDecoder.unscramble("")).append(this.returnType).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString());

        Vector errors = tree.getProperties();
        ErrorMessage error = new ErrorMessage(getTypeName(), this.functionName, RETURN_VALUE_INCOMPATIBLE, line);

        errors.addElement(error);

        return new Result(-5, line, new ErrorValue(RETURN_VALUE_INCOMPATIBLE));
      }

      instructions.addElement(new Instruction(this, 51, new StringBuffer().append(StringDecoder.unscramble("")).append(getLabel()).append(StringDecoder.unscramble("")).append(getPrefix()).append(this.functionName).append(StringDecoder.unscramble("")).toString(), line));

      // unwind the frames opened inside the function body
      while (!(frame.getContext() instanceof FunctionDefinition))
      {
        frame.broadcast(context, tree, StringDecoder.unscramble(""), 15, line);

        stack.pop();
        frame = (Scope)stack.peek();
      }

      // The final broadcast gets -1 here, while the returned Result still carries
      // result.getFlags().
      line = -1;
    }
    else
    {
      instructions.addElement(new Instruction(this, 51, new StringBuffer().append(StringDecoder.unscramble("")).append(getLabel()).append(StringDecoder.unscramble("")).append(getPrefix()).append(this.functionName).append(StringDecoder.unscramble("")).append(line).append(StringDecoder.unscramble("")).toString(), line));
    }

    String message = StringDecoder.unscramble("");
    frame.broadcast(context, tree, message, 15, line);

    // In the non-return branch the top frame is popped without checking that it is the function
    // frame.
    stack.pop();
    return new Result(5, result.getFlags(), result.getContext());
  }

  public FunctionDefinition(Scope scope, ValuePool pool, String text)
  {
    super(scope, pool, text);
  }

  public String getFunctionName()
  {
    return this.functionName;
  }

  /**
   * Same as popFrame but for a break with no enclosing loop or switch.
   */
  protected Result popFrameOnError(Result result, InterpreterContext context, NodeTree tree)
  {
    context.getComponents().pop();
    int line = result.getFlags();
    Vector instructions = tree.peekScope();
    Instruction instruction = new Instruction(this, 51, new StringBuffer().append(StringDecoder.unscramble("")).append(line).append(StringDecoder.unscramble("")).toString(), line);

    instructions.addElement(instruction);

    Vector errors = tree.getProperties();
    ErrorMessage error = new ErrorMessage(LabelledNode.getTag(), StringDecoder.unscramble(""), "Syntax Error: break statement not inside a loop or switch statement", line);

    errors.addElement(error);

    return new Result(-5, line);
  }

  /**
   * Builds the code for one argument: the prefix of its second token selects a property, value or
   * command lookup in scope, and that item appends a CodeNode to nodes. The first node's code,
   * trimmed and with its last character dropped, is returned, and its pending entries are added to
   * entries. If no branch matches, nodes stays empty and firstElement throws.
   */
  private String formatParameter(String text, int line, Vector entries)
  {
    Vector nodes = new Vector(2, 1);
    String code = "";
    String token = StringUtils.tokenAt(text, 0);

    // Reading from the end of the first token selects the second token, which drives every branch
    // below.
    token = StringUtils.tokenAt(text, token.length());

    if (token.startsWith(StringDecoder.unscramble("")))
    {
      int id = StringUtils.toInt(token);
      this.scope.findProperty(id, true, true).addTo(nodes, this.scope, StringDecoder.unscramble(""), text, line);
    }
    else if (token.startsWith(StringDecoder.unscramble("")))
    {
      int id = StringUtils.toInt(token);
      this.scope.findValue(id, true, true).addTo(nodes, this.scope, StringDecoder.unscramble(""), text, line);
    }
    else if (token.startsWith(StringDecoder.unscramble("")))
    {
      int id = StringUtils.toInt(token);
      ((Question)this.scope.findCommand(id, true, true)).addTo(nodes, this.scope, StringDecoder.unscramble(""), text, line);
    }
    else if (token.equals(""))
    {
      // indexOf of an empty token is 0, so the id is read from the token starting at offset 1.
      token = StringUtils.tokenAt(text, text.indexOf(token) + 1);
      int id = StringUtils.toInt(token);
      this.scope.findValue(id, true, true).addTo(nodes, this.scope, StringDecoder.unscramble(""), text, line);
    }

    CodeNode node = (CodeNode)nodes.firstElement();
    code = node.getCode();
    code = code.trim();
    // Example: "  value1 " trims to "value1" and comes back as "value".
    code = code.substring(0, code.length() - 1);

    Vector pending = node.getPending();
    entries.addAll(pending);

    return code;
  }

  protected FunctionDefinition(String text)
  {
    super(text);
  }

  public String getFunctionLabel()
  {
    return this.functionName;
  }

  /**
   * Empty here, so trace texts show the bare function name.
   */
  protected String getPrefix()
  {
    return "";
  }

  /**
   * Stores the scope that linkReturn later assigns as parent; in debug mode it also prints the
   * name and dumps that scope.
   */
  public void setParentNode(Scope node)
  {
    this.parentNode = node;
    if (TutorSettings.debugMode)
    {
      System.out.println(new StringBuffer().append(StringDecoder.unscramble("")).append(this.functionName).append(StringDecoder.unscramble("")).toString());

      this.parentNode.dump();
    }
  }

  /**
   * Looks up the name stored for id; on the "Unknown!" sentinel it draws names from randomNames
   * until one is not yet in the list, then registers it under id so later lookups of that id
   * return it.
   */
  private void initName(int id)
  {
    this.functionName = WordLists.getWordAt(StringDecoder.unscramble(""), id);

    // no stored name: pick an unused one from the built-in list and register it
    if (this.functionName.equals("Unknown!"))
    {
      int count = Array.getLength(randomNames);
      do
      {
        // Example: with 20 names, Math.random() of 0.37 gives 7.4, truncated to index 7.
        int index = (int)(Math.random() * count);

        this.functionName = new String(randomNames[index]);
      } while (WordLists.containsWord(StringDecoder.unscramble(""), this.functionName));

      WordLists.addWordsFromFile(StringDecoder.unscramble(""), this.functionName, id);
    }
  }

  public String getReturnType()
  {
    return this.returnType;
  }

  /**
   * Steps one text of the function at the line that emitStatement stored in the attempt's score. A
   * header moves on to the next line, one marker text records a type-45 trace line for the line
   * before, the closing text either reports a missing return or ends the call, and anything else
   * goes to the superclass.
   */
  protected Result processCall(Attempt attempt, InterpreterContext context, NodeTree tree, boolean flag)
  {
    Vector instructions = tree.peekScope();

    String text = attempt.getName();
    int line = attempt.getScore();
    context.getComponents();

    if (StringUtils.isPositive(text, 0))
      return new Result(5, line + 1);

    if (text.equals(StringDecoder.unscramble("")))
    {
      instructions.addElement(new Instruction(this, 45, new StringBuffer().append(StringDecoder.unscramble("")).append(getLabel()).append(StringDecoder.unscramble("")).append(getPrefix()).append(this.functionName).append(StringDecoder.unscramble("")).append(line - 1).append(StringDecoder.unscramble("")).toString(), line - 1));

      return new Result(5, line - 1);
    }

    if (text.equals(StringDecoder.unscramble("")))
    {
      // A non-void function that reaches its end without a return is an error; a void one ends
      // normally.
      if (!this.returnType.equals("void"))
      {
        instructions.addElement(new Instruction(this, 51, new StringBuffer().append(StringDecoder.unscramble("")).append(getPrefix()).append(this.functionName).append(StringDecoder.unscramble("")).append(this.returnType).append(StringDecoder.unscramble("")).append(getLabel()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString(), line));

        tree.getProperties().addElement(new ErrorMessage(StringListItem.defaultKind(), this.functionName, MISSING_RETURN, line));

        return new Result(-5, line, new ErrorValue(ModelFactory.defaultModel().passthrough(MISSING_RETURN)));
      }

      // Status 5, not -1, so popFrameOnLoop skips the return-type check and the unwinding loop.
      return popFrameOnLoop(new Result(5, line), context, tree);
    }

    return super.processCall(attempt, context, tree, flag);
  }

  public String[] getErrorMessages()
  {
    return ModelFactory.defaultModel().identityArray(returnErrors);
  }

  /**
   * Array clone yields a new array, so callers cannot change randomNames through it.
   */
  public static final String[] getNames()
  {
    try
    {
      return (String[])randomNames.clone();
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  protected int emitStatement(Attempt attempt, int line, Vector nodes, InterpreterContext context)
  {
    String text = attempt.getName();

    // processCall reads this score back as the line to step at.
    attempt.setScore(line);

    String code = "";
    Vector pending = new Vector(2, 1);

    if (StringUtils.isPositive(text, 0))
    {
      nodes.addElement(new CodeNode("", "", line++, this));

      int index = text.indexOf(StringDecoder.unscramble(""));
      String arguments = text.substring(index).trim();
      arguments = formatArguments(arguments, line, pending);
      arguments = new StringBuffer().append(StringDecoder.unscramble("")).append(arguments).append(StringDecoder.unscramble("")).toString();

      int style = 1;
      // Languages 2 and 3 use template style 5; all others use style 1.
      if ((TutorSettings.defaultProgrammingLanguage == 2) || (TutorSettings.defaultProgrammingLanguage == 3))
        style = 5;

      code = ModelFactory.defaultModel().formatTemplate(1, "", this.returnType, this.functionName, arguments, style);

      if ((context.isActive()) && (TutorSettings.defaultProgrammingLanguage == 2))
        code = new StringBuffer().append(code).append(StringDecoder.unscramble("")).toString();

      CodeNode node;
      (node = new CodeNode(code, text, line++, this)).setPending(pending);
      nodes.addElement(node);
      return line;
    }
    if (text.equals(StringDecoder.unscramble("")))
    {
      switch (TutorSettings.defaultProgrammingLanguage)
      {
      case 4:
        code = StringDecoder.unscramble("");
        break;
      case 5:
        code = "";
        break;
      default:
        code = StringDecoder.unscramble("");
      }

      // Closing text: the code depends on the language and the block is closed; for language 2,
      // when label ends a statement, two more lines are added, the second holding the input's
      // source text.
      nodes.addElement(new CodeNode(code, text, line++, this));

      CodeNode.closeBlock();
      if (StringUtils.endsStatement(label))
      {
        if (TutorSettings.defaultProgrammingLanguage == 2)
        {
          nodes.addElement(new CodeNode(StringDecoder.unscramble(""), "", line++, this));

          nodes.addElement(new CodeNode(new StringBuffer().append(StringDecoder.unscramble("")).append(context.getInput().getSourceText()).append(StringDecoder.unscramble("")).toString(), "", line++, this));
        }
      }
      return line;
    }
    // Opening text: the block is opened and a definition entry with the MISSING_RETURN text is
    // attached to the node.
    if (text.equals(StringDecoder.unscramble("")))
    {
      switch (TutorSettings.defaultProgrammingLanguage)
      {
      case 4:
        code = new StringBuffer().append(StringDecoder.unscramble("")).append(this.functionName).append(StringDecoder.unscramble("")).toString();
        break;
      case 5:
        code = StringDecoder.unscramble("");
        break;
      default:
        code = new StringBuffer().append(StringDecoder.unscramble("")).append(getLabel()).append(StringDecoder.unscramble("")).append(this.functionName).toString();
      }

      CodeNode.openBlock();
      CodeNode node;
      (node = new CodeNode(code, text, line++, this)).setDefinition(new StringListItem(this.functionName, ModelFactory.defaultModel().passthrough(MISSING_RETURN), line - 1));

      // Tokens collected from scope go into the node's pending list, the same list formatParameter
      // reads from its first node.
      this.scope.collectTokens(node.getPending());
      nodes.addElement(node);

      return line;
    }

    return super.emitStatement(attempt, line, nodes, context);
  }

  public static void main(String[] args)
  {
  }

  public Vector getParameters()
  {
    return this.parameters;
  }

  /**
   * Generic cast trick: the unchecked cast to T lets any Throwable, checked ones included, be
   * thrown without a throws clause. The RuntimeException return type only lets callers write throw
   * rethrow(...); the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
}
