/*
 * Turns expression text into a tree of operator and operand nodes, then evaluates that tree and
 * reports on it. tokenize splits the text, parseTokens turns each token into an Operand or an
 * Operator and records its token index as its position, and rebalance groups the operators by
 * precedence level and links them, then the operands, into one tree whose root is kept. The
 * operator, operand, level and root fields are shared by the query methods, typeOf and the
 * evaluation methods, so setup or the tree constructor must fill them first. Evaluation runs
 * applyNodes before the root computes its value, so every FunctionCall operand already holds a
 * value; the outcome becomes Message, LogEntry and Diagnostic entries on the Feedback passed in.
 */
package org.garlavio.core.model.expr;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.Debug;
import org.garlavio.core.config.Settings;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.feedback.Hint;
import org.garlavio.report.message.Message;
import org.garlavio.core.feedback.Result;
import org.garlavio.core.feedback.Statement;
import org.garlavio.ui.render.Element;
import org.garlavio.core.model.context.Context;
import org.garlavio.core.model.context.Execution;
import org.garlavio.core.model.context.Feedback;
import org.garlavio.core.model.context.MemberContext;
import org.garlavio.core.model.context.Names;
import org.garlavio.core.model.context.ParsedLiteral;
import org.garlavio.core.model.context.SymbolChecker;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.model.eval.scope.Evaluator;
import org.garlavio.core.model.eval.scope.ScopeEvaluator;
import org.garlavio.core.model.expr.explain.ErrorRemark;
import org.garlavio.core.model.expr.explain.Explanation;
import org.garlavio.core.model.expr.explain.ExplanationGroup;
import org.garlavio.core.model.expr.explain.Remark;
import org.garlavio.core.model.expr.tree.Node;
import org.garlavio.core.model.expr.tree.operands.FunctionCall;
import org.garlavio.core.model.expr.tree.operands.LiteralOperand;
import org.garlavio.core.model.expr.tree.operands.MemberCall;
import org.garlavio.core.model.expr.tree.operands.MemberOperand;
import org.garlavio.core.model.expr.tree.operands.Operand;
import org.garlavio.core.model.expr.tree.operands.SymbolOperand;
import org.garlavio.core.model.expr.tree.operands.ThisOperand;
import org.garlavio.core.model.expr.tree.ops.Operator;
import org.garlavio.core.model.expr.tree.ops.access.IndexAccess;
import org.garlavio.core.model.expr.tree.ops.access.MemberAccess;
import org.garlavio.core.model.expr.tree.ops.access.Subexpression;
import org.garlavio.core.model.expr.tree.ops.arith.Addition;
import org.garlavio.expression.operators.ArithmeticOperator;
import org.garlavio.core.model.expr.tree.ops.arith.Grouping;
import org.garlavio.core.model.expr.tree.ops.arith.Multiplication;
import org.garlavio.core.model.expr.tree.ops.arith.Subtraction;
import org.garlavio.core.model.expr.tree.ops.arith.UnaryMinus;
import org.garlavio.core.model.expr.tree.ops.arith.UnaryPlus;
import org.garlavio.core.model.expr.tree.ops.assign.AddAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.AndAssignment;
import org.garlavio.expression.operators.AssignmentOperator;
import org.garlavio.core.model.expr.tree.ops.assign.CompoundAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.DivideAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.ModuloAssignment;
import org.garlavio.expression.operators.MultiplyAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.OrAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.PostfixDecrement;
import org.garlavio.core.model.expr.tree.ops.assign.PostfixIncrement;
import org.garlavio.expression.operators.PrefixDecrement;
import org.garlavio.expression.operators.PrefixIncrement;
import org.garlavio.core.model.expr.tree.ops.assign.ShiftLeftAssignment;
import org.garlavio.expression.operators.ShiftRightAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.SimpleAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.SubtractAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.SuffixAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.SymbolOperator;
import org.garlavio.expression.operators.UnsignedShiftRightAssignment;
import org.garlavio.core.model.expr.tree.ops.assign.XorAssignment;
import org.garlavio.expression.operator.BitwiseAnd;
import org.garlavio.core.model.expr.tree.ops.bitwise.BitwiseComplement;
import org.garlavio.core.model.expr.tree.ops.bitwise.BitwiseOperator;
import org.garlavio.expression.operator.BitwiseOr;
import org.garlavio.core.model.expr.tree.ops.bitwise.BitwiseXor;
import org.garlavio.core.model.expr.tree.ops.bitwise.ShiftLeft;
import org.garlavio.core.model.expr.tree.ops.bitwise.ShiftRight;
import org.garlavio.core.model.expr.tree.ops.bitwise.UnsignedShiftRight;
import org.garlavio.core.model.expr.tree.ops.cast.CastOperator;
import org.garlavio.core.model.expr.tree.ops.logic.LogicalAnd;
import org.garlavio.core.model.expr.tree.ops.logic.LogicalNot;
import org.garlavio.formula.render.LogicalOperator;
import org.garlavio.core.model.expr.tree.ops.logic.LogicalOr;
import org.garlavio.core.model.expr.tree.ops.logic.LogicalXor;
import org.garlavio.core.model.expr.tree.ops.relation.EqualTo;
import org.garlavio.relational.GreaterThan;
import org.garlavio.relational.LessThan;
import org.garlavio.relational.RelationalOperator;
import org.garlavio.core.model.symbol.Aggregate;
import org.garlavio.core.model.symbol.Instance;
import org.garlavio.core.model.symbol.Parameter;
import org.garlavio.core.model.symbol.Reference;
import org.garlavio.core.model.symbol.Symbol;
import org.garlavio.core.model.symbol.Variable;
import org.garlavio.core.model.symbol.compound.Binding;
import org.garlavio.core.model.symbol.compound.IndexedSymbol;
import org.garlavio.core.model.symbol.compound.structure.ClassType;
import org.garlavio.core.model.symbol.compound.structure.CompositeSymbol;
import org.garlavio.core.model.symbol.compound.structure.Member;
import org.garlavio.core.model.symbol.compound.structure.ObjectSymbol;
import org.garlavio.core.model.symbol.compound.structure.PointerSymbol;
import org.garlavio.core.model.trace.Log;
import org.garlavio.core.model.trace.LogEntry;
import org.garlavio.core.model.types.TypeSystem;
import org.garlavio.core.model.types.TypeSystems;
import org.garlavio.core.model.value.BooleanValue;
import org.garlavio.datatype.CharValue;
import org.garlavio.core.model.value.DoubleValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.model.value.IntValue;
import org.garlavio.core.model.value.StringValue;
import org.garlavio.core.model.value.Value;
import org.garlavio.lib.lexer.Lexer;
import org.garlavio.lib.text.input.InputState;
import org.garlavio.lib.text.scan.Tags;

import unnamed.StringDecoder;

/**
 * Holds one parsed expression with its token, operand, operator and level lists, and sets the
 * weight field inherited from Element to DEFAULT_WEIGHT in setup and clear.
 */
public class ExpressionParser
  extends Element
{
  //~ Static fields/initializers -----------------------------------------------

  /** Number of operator precedence levels. */
  public static final int            LEVELS = 18;

  /** Tokens of the parsed text. */
  private Vector                    tokens;

  /** Root of the expression tree. */
  private Node                      root;

  /** Operand nodes of the expression. */
  private Vector                    operands;

  /** Operators grouped by precedence level. */
  private Vector[]                  levels;

  /** Operator nodes of the expression. */
  private Vector                    operators;

  /**
   * Type name returned when no better type for a node is found; it is set from the root's type,
   * from the result of parseTokens, or from the type system's default.
   */
  private String                    defaultType;
  /**
   * Line number that parseTokens passes to resolveReference for the hints it attaches; it stays -1
   * unless the three-argument constructor is used.
   */
  private int                       line = -1;

  /** Source text of the expression. */
  protected String                  text;

  /**
   * getNames returns this array itself, not a copy, so every caller shares it.
   */
  private static final String[]     names = {
      StringDecoder.decode (""), StringDecoder.decode (""),
      StringDecoder.decode (""), StringDecoder.decode (""),
      StringDecoder.decode (""), StringDecoder.decode (""),
      StringDecoder.decode (""), StringDecoder.decode (""),
      StringDecoder.decode ("")
  };

  /**
   * Type system that builds the division, conjunction and disjunction nodes and maps type codes
   * and ranks to names; every constructor and setup set it to TypeSystems.getDefault.
   */
  private TypeSystem                factory;
  /**
   * Value given to the inherited weight field by setup and clear.
   */
  public static final int           DEFAULT_WEIGHT = 300;

  /**
   * Scope used to look up symbols, objects, types and function scopes while tokens are parsed; it
   * may be null, and then the branches of parseTokens that test for null build their own Variable,
   * IndexedSymbol or Reference symbols.
   */
  protected Context                 context;

  //~ Constructors -------------------------------------------------------------

  /**
   * Creates a new ExpressionParser object for an existing tree.
   *
   * @param  root  tree
   */
  public ExpressionParser (Node root)
  {
    super ();

    // Reuses a finished tree: the text comes from the root, and Node.collect fills the operator
    // and operand lists that parseTokens would otherwise build, so the level groups can be made
    // the same way.
    this.root = root;
    this.factory = TypeSystems.getDefault ();
    this.text = this.root.getText ()
                         .trim ();
    // With no scope, getValues returns an empty Vector for an instance built this way.
    this.context = null;
    this.operators = new Vector (3, 1);
    this.operands = new Vector (3, 1);
    this.root.collect (this.operators, this.operands);
    this.levels = groupByLevel (this.operators);

    // The root's type is read only when the tree has operands; otherwise the type system's default
    // type is used.
    if (this.operands.size () > 0)
      {
        this.defaultType = typeOf (this.root);
      }
    else
      {
        this.defaultType = this.factory.getDefaultType ();
      }
  }

  /**
   * Creates a new ExpressionParser object.
   *
   * @param  text     expression text
   * @param  context  scope of the expression
   * @param  line     line number used in hints
   */
  public ExpressionParser (String text, Context context, int line)
  {
    super ();
    // Stored before setup because parseTokens hands this line to resolveReference for its hints.
    this.line = line;
    setup (text, context);
  }

  public ExpressionParser (String text)
  {
    super ();
    // Without a scope, only the branches of parseTokens that test for a null context make their
    // own symbols.
    setup (text, null);
  }

  public ExpressionParser (String text, Context scope)
  {
    super ();
    setup (text, scope);
  }

  protected ExpressionParser ()
  {
    super ();

    // Text, tokens, lists and root stay unset here, so a subclass must call setup before any
    // method that reads them.
    this.factory = TypeSystems.getDefault ();
    this.context = null;
  }

  //~ Methods ------------------------------------------------------------------

  /**
   * Returns copies of the non-empty precedence levels.
   *
   * @return   -
   */
  public Vector getLevelLists ()
  {
    // Levels come out in ascending level order with empty ones skipped; each entry is a shallow
    // Vector clone, so changing an entry leaves the parser's own level lists alone while the
    // operator nodes stay shared.
    Vector list = new Vector (2, 1);

    for (int i = 0; i < LEVELS; i++)
      {
        if (this.levels[i].size () > 0)
          {
            list.addElement (this.levels[i].clone ());
          }
      }

    return list;
  }

  protected void setup (String text, Context scope)
  {
    this.text = text;
    this.context = scope;
    this.factory = TypeSystems.getDefault ();
    // Fresh lists on each call keep nodes of an earlier text out; parseFlag reads these same
    // fields while parseTokens fills them, which holds only because the fields themselves are
    // passed in.
    this.operands = new Vector (3, 1);
    this.operators = new Vector (3, 1);
    // The result is the type of the last symbol parseTokens resolved, or the type system's default
    // when it resolved none.
    this.defaultType = parseTokens (this.text, this.operators, this.operands);

    if (Settings.DEBUG)
      {
        Debug.printLabeled (StringDecoder.decode (""), this.operators);
        Debug.printLabeled (StringDecoder.decode (""), this.operands);
      }

    // rebalance must come after parseTokens, because it groups and links exactly what parseTokens
    // put in the two lists.
    this.root = rebalance ();
    this.weight = DEFAULT_WEIGHT;

    if (Settings.DEBUG)
      {
        for (int i = 0; i < this.operators.size (); i++)
          {
            System.out.println (((Node)this.operators.elementAt (i)).getLabel ());
          }

        for (int i = 0; i < this.operands.size (); i++)
          {
            System.out.println (((Node)this.operands.elementAt (i)).getLabel ());
          }
      }
  }

  protected void clear ()
  {
    // Drops the tree and resets type and weight; the tokens and the operator, operand and level
    // lists are kept, so methods reading them still see the old expression.
    this.defaultType = this.factory.getDefaultType ();
    this.root        = null;
    this.weight      = DEFAULT_WEIGHT;
  }

  /**
   * Creates the operator node for a token.
   *
   * @param  token  operator token
   * @param  flag   selects between the two forms of a token
   *
   * @return   the node, or null for an unknown token
   */
  protected Operator createNode (String token, boolean flag)
  {
    // Maps a token to a new operator node by comparing it with each known token in turn, the first
    // match winning. For a token with two forms, flag true builds the first class named in its
    // branch (Addition, Subtraction, Grouping, PrefixIncrement, PrefixDecrement) and false the
    // other. Division, conjunction and disjunction nodes are made by the type system rather than
    // constructed here.
    Operator node = null;

    if (token.equals (""))
      {
        if (flag)
          {
            node = new Addition ();
          }
        else
          {
            node = new UnaryPlus ();
          }
      }
    else if (token.equals (""))
      {
        if (flag)
          {
            node = new Subtraction ();
          }
        else
          {
            node = new UnaryMinus ();
          }
      }
    else if (token.equals (""))
      {
        node = new Multiplication ();
      }
    else if (token.equals (""))
      {
        node = this.factory.createDivision ();
      }
    else if (token.equals (""))
      {
        if (flag)
          {
            node = new Grouping ();
          }
        else
          {
            node = new CastOperator ();
          }
      }
    else if (token.equals (""))
      {
        node = new LogicalAnd ();
      }
    else if (token.equals (""))
      {
        node = new LogicalOr ();
      }
    else if (token.equals (""))
      {
        node = new LogicalNot ();
      }
    else if (token.equals (""))
      {
        node = new LogicalXor ();
      }
    else if (token.equals (""))
      {
        node = this.factory.createConjunction ();
      }
    else if (token.equals (""))
      {
        node = this.factory.createDisjunction ();
      }
    else if (token.equals (""))
      {
        node = new LessThan ();
      }
    else if (token.equals (""))
      {
        node = new GreaterThan ();
      }
    else if (token.equals (""))
      {
        node = new EqualTo ();
      }
    else if (token.equals (""))
      {
        node = new BitwiseAnd ();
      }
    else if (token.equals (""))
      {
        node = new BitwiseOr ();
      }
    else if (token.equals (""))
      {
        node = new BitwiseXor ();
      }
    else if (token.equals (""))
      {
        node = new ShiftLeft ();
      }
    else if (token.equals (""))
      {
        node = new ShiftRight ();
      }
    else if (token.equals (""))
      {
        node = new UnsignedShiftRight ();
      }
    else if (token.equals (""))
      {
        node = new BitwiseComplement ();
      }
    else if (token.equals (""))
      {
        node = new SimpleAssignment ();
      }
    else if (token.equals (""))
      {
        node = new AddAssignment ();
      }
    else if (token.equals (""))
      {
        node = new SubtractAssignment ();
      }
    else if (token.equals (""))
      {
        node = new MultiplyAssignment ();
      }
    else if (token.equals (""))
      {
        node = new DivideAssignment ();
      }
    else if (token.equals (""))
      {
        node = new ModuloAssignment ();
      }
    else if (token.equals (""))
      {
        node = new AndAssignment ();
      }
    else if (token.equals (""))
      {
        node = new OrAssignment ();
      }
    else if (token.equals (""))
      {
        node = new XorAssignment ();
      }
    else if (token.equals (""))
      {
        node = new ShiftLeftAssignment ();
      }
    else if (token.equals (""))
      {
        node = new ShiftRightAssignment ();
      }
    else if (token.equals (""))
      {
        node = new UnsignedShiftRightAssignment ();
      }
    else if (token.equals (""))
      {
        if (flag)
          {
            node = new PrefixIncrement ();
          }
        else
          {
            node = new PostfixIncrement ();
          }
      }
    else if (token.equals (""))
      {
        if (flag)
          {
            node = new PrefixDecrement ();
          }
        else
          {
            node = new PostfixDecrement ();
          }
      }
    else if (token.equals (""))
      {
        node = new IndexAccess ();
      }
    else if (token.equals (""))
      {
        node = new MemberAccess ();
      }

    // A null result means no branch matched; parseTokens then prints the token and skips it, and
    // containsOperator answers false.
    return node;
  }

  /**
   * Splits the text into tokens and fills the operator and operand lists.
   *
   * @return   the type of the last referenced symbol
   */
  protected String parseTokens (String text, Vector operators, Vector operands)
  {
    // type follows the type of the most recently resolved symbol; later branches pass it on as the
    // default for literal parsing, member resolution and symbols made without a scope, and it is
    // returned at the end.
    String type = this.factory.getDefaultType ();

    // Tokens are kept in the field because the previous-token checks below, and later callText,
    // look at neighbouring tokens by index.
    this.tokens = tokenize (text);

    int count = this.tokens.size ();
    // Every branch that adds an operator assigns a new node here first, so this initial value is
    // never added to the list.
    Operator operator = new Operator ();

    // Each node's position is the index of its token, which parseFlag and callText use to find
    // what came right before it; the subexpression and cast branches also move i inside the body.
    for (int i = 0; i < count; i++)
      {
        String token = (String)this.tokens.elementAt (i);

        // Either of two compared values, ignoring case, becomes a BooleanValue literal.
        if (token.equalsIgnoreCase (StringDecoder.decode (""))
              || token.equalsIgnoreCase (StringDecoder.decode ("")))
          {
            Operand operand = new LiteralOperand (new BooleanValue (token));
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            Operand operand = new LiteralOperand (new CharValue (token));
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (""))
          {
            Operand operand = new LiteralOperand (new StringValue (token));
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode (""))
                   || token.startsWith (StringDecoder.decode ("")))
          {
            // Both prefixes name a class type, which Names.classTypeOf resolves from the whole
            // token.
            ClassType classType = Names.classTypeOf (token);
            Operand operand = new SymbolOperand (classType);
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            // This branch expects the scope to be a MemberContext; the operand carries the owner's
            // name and the owner cast to ObjectSymbol.
            MemberContext scope = (MemberContext)this.context;
            Operand operand = new ThisOperand (scope.getOwnerName (),
                                               (ObjectSymbol)scope.getOwner ());
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            // The tag number serves both as the lookup id and, through Names.nameOf, as the key
            // for member resolution.
            int id = Tags.tagNumber (token);
            String key = Names.nameOf (StringDecoder.decode (""), id);
            Operand operand;

            // When the token just before equals the compared marker, this names a member of the
            // operand parsed last, which must be a SymbolOperand; otherwise the object is looked
            // up by id in the scope.
            if (i > 0 && ((String)this.tokens.elementAt (i - 1)).equals (""))
              {
                operand = resolveReference ((SymbolOperand)operands.lastElement (),
                                            key, type, this.line);
              }
            else
              {
                Symbol ref = (Symbol)this.context.findObject (id, true, true);
                operand = new SymbolOperand (ref);
              }

            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            // Same shape as the branch above, but here the resolved symbol's type becomes the
            // running type.
            int id = Tags.tagNumber (token);
            String key;
            Operand operand;

            if (i > 0 && ((String)this.tokens.elementAt (i - 1)).equals (""))
              {
                key = Names.nameOf (StringDecoder.decode (""), id);

                // Only a real MemberOperand updates the running type; when resolveReference
                // returns a new Variable instead, the type stays as it was.
                if ((operand = resolveReference ((SymbolOperand)operands.lastElement (),
                                                 key, type, this.line)) instanceof MemberOperand)
                  {
                    type = ((SymbolOperand)operand).getSymbol ()
                                                   .getTypeName ();
                  }
              }
            else
              {
                key = null;

                Symbol ref;

                // A token holding the index marker names an element of an indexed symbol: the text
                // from the marker on is passed to getElement, and the array symbol is built here
                // when there is no scope.
                if (token.indexOf ("") != -1)
                  {
                    String index = token.substring (token.indexOf (""));
                    IndexedSymbol array = null;

                    if (this.context == null)
                      {
                        array = new IndexedSymbol (id, type, index + 1, "", null);
                      }
                    else
                      {
                        array = (IndexedSymbol)this.context.findSymbol (id, true, true);
                      }

                    ref = array.getElement (index, this.context);
                  }
                else if (this.context == null)
                  {
                    ref = new Variable (Names.nameOf (StringDecoder.decode (""), id), type);
                  }
                else
                  {
                    ref = this.context.findSymbol (id, true, true);
                  }

                operand = new SymbolOperand (ref);
                // Every symbol resolved outside the member case sets the running type, array
                // elements included.
                type = ref.getTypeName ();
              }

            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")) && token.endsWith (""))
          {
            // Literal tags are parsed by Names.parseLiteral with the running type given as
            // context.
            ParsedLiteral literal = Names.parseLiteral (token, type);
            Operand operand = new LiteralOperand (literal.getValue ());
            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            // Function call: prefix may receive an earlier qualifying token, and returnType starts
            // as the running type until a matching function scope supplies its own.
            String prefix = "";
            boolean qualified = false;
            String returnType = type;

            if (this.context != null)
              {
                Context global = this.context.getGlobal ();
                String name = Tags.tagName (token);
                String scopeName = "";

                // A dotted name is a member function whose scope name comes from a class type:
                // that of the operand parsed last when the previous token equals the marker, or
                // else that of the scope's owner.
                if (name.indexOf ('.') != -1)
                  {
                    if (i > 0 && ((String)this.tokens.elementAt (i - 1)).equals (""))
                      {
                        Symbol ref = ((SymbolOperand)operands.get (operands.size () - 1)).getSymbol ();
                        ClassType owner = null;

                        // An object or instance gives its structure; any other symbol is cast to
                        // ClassType and used itself.
                        if (ref instanceof ObjectSymbol)
                          {
                            owner = ((ObjectSymbol)ref).getStructure ();
                          }
                        else if (ref instanceof Instance)
                          {
                            owner = ((Instance)ref).getStructure ();
                          }
                        else
                          {
                            owner = (ClassType)ref;
                          }

                        scopeName = owner.resolveMember (name);

                        // For static or constant names with at least two tokens before, the token
                        // two back is kept in prefix and later placed before the call text.
                        if (i >= 2 && (Tags.isStaticName (name) || Tags.isConstantName (name)))
                          {
                            prefix = (String)this.tokens.elementAt (i - 2) + "";
                          }
                      }
                    else
                      {
                        CompositeSymbol self = ((MemberContext)this.context).getOwner ();
                        ClassType owner = null;

                        if (!(self instanceof ObjectSymbol) && !(self instanceof Instance))
                          {
                            owner = (ClassType)self;
                          }
                        else
                          {
                            owner = self.getStructure ();
                          }

                        qualified = true;
                        scopeName = owner.resolveMember (name);
                      }
                  }
                else
                  {
                    // An undotted name is turned into a scope name through its tag number.
                    int id = Tags.tagNumber (name);
                    scopeName = Names.nameOf (StringDecoder.decode (""), id);
                  }

                // When no usable scope name is found, the call is kept as a FunctionCall with no
                // return type and no scope, and parsing moves to the next token.
                if (scopeName == null || scopeName.equals ("") || scopeName.equals (""))
                  {
                    Operand unknown = new FunctionCall (token, null, null);
                    unknown.setPosition (i);
                    operands.addElement (unknown);
                    continue;
                  }

                Context scope;

                // If the global scope holds a scope of that name, its evaluator's type name
                // becomes the return type; the cast expects that evaluator to be a ScopeEvaluator.
                if ((scope = global.findScope (scopeName, true)) != null)
                  {
                    ScopeEvaluator evaluator = (ScopeEvaluator)scope.getEvaluator ();
                    returnType = evaluator.getTypeName ();
                  }
              }

            Operand operand;

            // After the marker token the call becomes a MemberCall on an owner taken from the last
            // operand: a pointer's structure, a class type itself, or, when that operand is a
            // FunctionCall, the class type named by its return type. Without a scope the return
            // type is simply the running type.
            if (i > 0 && ((String)this.tokens.elementAt (i - 1)).equals (""))
              {
                PointerSymbol pointer = null;
                ClassType owner = null;

                if (operands.lastElement () instanceof SymbolOperand)
                  {
                    SymbolOperand last = (SymbolOperand)operands.lastElement ();

                    if (last.getSymbol () instanceof PointerSymbol)
                      {
                        owner = (pointer = (PointerSymbol)last.getSymbol ()).getStructure ();
                      }
                    else if (last.getSymbol () instanceof ClassType)
                      {
                        owner = (ClassType)last.getSymbol ();
                      }
                  }
                else
                  {
                    // Any last operand that is not a SymbolOperand is expected to be a
                    // FunctionCall here.
                    FunctionCall last = (FunctionCall)operands.lastElement ();
                    owner = Names.classTypeNamed (last.getReturnType ());
                  }

                String member = owner.resolveMember (token);
                operand = new MemberCall (prefix + token, returnType, this.context,
                                          member, pointer, owner);
              }
            else
              {
                operand = new FunctionCall (token, returnType, this.context);
              }

            operand.setPosition (i);
            operands.addElement (operand);
          }
        else if (token.startsWith (StringDecoder.decode ("")))
          {
            // collect the tokens up to the matching closing token
            String inner = token.substring (1);
            // open counts nesting: a token with the opening prefix adds one and a token with the
            // closing suffix takes one away, so the loop stops at the token that balances the
            // first, and inner groups stay inside the collected text.
            int start = i;
            int open = 1;

            // i is moved past the opening token and left on the closing one, so the for loop's
            // increment continues after the group; without a balancing token i reaches count and
            // the group takes the rest of the tokens.
            i++;

            while (i < count)
              {
                token = (String)this.tokens.elementAt (i);

                if (token.startsWith (StringDecoder.decode ("")))
                  {
                    open++;
                  }

                if (token.endsWith (StringDecoder.decode ("")) && --open == 0)
                  {
                    // The closing token loses its last character, just as the opening token lost
                    // its first at the start.
                    inner = inner + StringDecoder.decode ("")
                            + token.substring (0, token.length () - 1);
                    break;
                  }

                inner = inner + StringDecoder.decode ("") + token;
                i++;
              }

            (operator = new Subexpression (inner, this.context)).setPosition (start);
            // The whole group becomes one Subexpression operator at the opening token's position,
            // built from the joined inner text and this scope.
            operators.addElement (operator);
          }
        else
          {
            // Other tokens are tried as an int, then as a double, then as operators; a number
            // beyond int range, such as 3000000000, fails parseInt and becomes a DoubleValue.
            try
              {
                Integer.parseInt (token);

                Operand operand = new LiteralOperand (new IntValue (token));
                operand.setPosition (i);
                operands.addElement (operand);
              }
            catch (NumberFormatException e)
              {
                try
                  {
                    Double.parseDouble (token);

                    Operand operand = new LiteralOperand (new DoubleValue (token));
                    operand.setPosition (i);
                    operands.addElement (operand);
                  }
                catch (NumberFormatException ne)
                  {
                    // This token is a cast only when the next token has the tag prefix and suffix
                    // tested below; otherwise it becomes a Grouping.
                    if (token.equals (""))
                      {
                        String next = "";

                        if (i + 1 < count)
                          {
                            next = (String)this.tokens.elementAt (i + 1);
                          }

                        if (next.startsWith (StringDecoder.decode ("")) && next.endsWith (""))
                          {
                            (operator = new CastOperator ()).setPosition (i);
                            operators.addElement (operator);
                            // The type token is consumed here so the loop does not parse it again;
                            // its SymbolOperand takes that token's index, and its type becomes the
                            // running type.
                            i++;

                            int id = Tags.tagNumber (next);
                            Symbol target = null;

                            if (this.context == null)
                              {
                                target = new Reference (Names.nameOf ("", id), type);
                              }
                            else
                              {
                                // With a scope the cast target is looked up as a type symbol;
                                // without one a Reference of the running type is made.
                                target = this.context.findTypeSymbol (id, true, true);
                              }

                            Operand operand = new SymbolOperand (target);
                            operand.setPosition (i);
                            operands.addElement (operand);
                            type = target.getTypeName ();
                            continue;
                          }

                        operator = new Grouping ();
                      }
                    else
                      {
                        // parseFlag decides which of a token's two forms createNode builds.
                        operator = createNode (token, parseFlag (token, i));
                      }

                    // Unknown tokens are printed and dropped, so they add no node and leave a gap
                    // in the positions.
                    if (operator == null)
                      {
                        System.out.println (new StringBuffer (StringDecoder.decode ("")).append (token)
                                                                                         .toString ());
                        continue;
                      }

                    operator.setPosition (i);
                    operators.addElement (operator);
                  }
              }
          }
      }

    return type;
  }

  /**
   * Decides which form of an ambiguous operator token is meant at a position.
   */
  private boolean parseFlag (String token, int position)
  {
    // Two rule sets, split by four compared tokens. For the two tokens tested next, the only false
    // answer comes when a SymbolOperand sits at the position right before; position 0, any other
    // operand, an operator or no neighbour all give true, and tokens outside both groups also get
    // true.
    if (!token.equals ("") && !token.equals ("") && !token.equals ("") && !token.equals (""))
      {
        if (token.equals ("") || token.equals (""))
          {
            if (position == 0)
              {
                return true;
              }

            // Only the last operand and the last operator added are compared with position - 1, so
            // a gap left by a dropped token counts as having no neighbour.
            if (this.operands.size () > 0
                  && ((Operand)this.operands.lastElement ()).getPosition () == position - 1)
              {
                if (this.operands.lastElement () instanceof SymbolOperand)
                  {
                    return false;
                  }

                return true;
              }

            if (this.operators.size () > 0
                  && ((Operator)this.operators.lastElement ()).getPosition () == position - 1)
              {
                return true;
              }
          }
      }
    else
      {
        // For the four tokens: false at the start, true right after any operand.
        if (position == 0)
          {
            return false;
          }

        if (this.operands.size () > 0
              && ((Operand)this.operands.lastElement ()).getPosition () == position - 1)
          {
            return true;
          }

        // Right after an operator: false unless that operator's token is one of two compared ones;
        // then false only when this token matches and the operator is a SuffixAssignment, true
        // otherwise.
        if (this.operators.size () > 0
              && ((Operator)this.operators.lastElement ()).getPosition () == position - 1)
          {
            String last;

            if (!(last = ((Operator)this.operators.lastElement ()).getToken ()).equals ("")
                  && !last.equals (""))
              {
                return false;
              }

            if (token.equals (""))
              {
                if (this.operators.lastElement () instanceof SuffixAssignment)
                  {
                    return false;
                  }

                return true;
              }

            return true;
          }
      }

    return true;
  }

  /**
   * Returns the symbols used in the expression.
   *
   * @return  -
   */
  public Vector collectSymbols ()
  {
    // Symbols are gathered in operand order, each only once as judged by Vector.contains, that is
    // by equals; an Aggregate also adds those of its members that are Symbols, right after itself.
    int l = this.operands.size ();
    Vector items = new Vector (2, 1);

    for (int i = 0; i < l; i++)
      {
        if (this.operands.elementAt (i) instanceof SymbolOperand)
          {
            Symbol temp = ((SymbolOperand)this.operands.elementAt (i)).getSymbol ();

            if (!items.contains (temp))
              {
                items.addElement (temp);
              }

            if (temp instanceof Aggregate)
              {
                Vector members = ((Aggregate)temp).getMembers ();
                int l2 = members.size ();

                for (int j = 0; j < l2; j++)
                  {
                    Object info;

                    if ((info = members.elementAt (j)) instanceof Symbol && !items.contains (info))
                      {
                        items.addElement (info);
                      }
                  }
              }
          }
      }

    return items;
  }

  /**
   * Returns the function calls in the expression.
   *
   * @return  -
   */
  public Vector collectMarkers ()
  {
    // Calls keep operand order, which is the order in which applyNodes evaluates them.
    Vector markers = new Vector (2);
    int l = this.operands.size ();

    for (int i = 0; i < l; i++)
      {
        if (this.operands.elementAt (i) instanceof FunctionCall)
          {
            markers.addElement (this.operands.elementAt (i));
          }
      }

    return markers;
  }

  /**
   * Returns the symbol associated with the root of the tree.
   *
   * @return   the symbol of the root node, or null.
   */
  public Symbol getInner ()
  {
    if (this.root instanceof SymbolOperand)
      {
        return ((SymbolOperand)this.root).getSymbol ();
      }

    // A MemberAccess root reports the symbol it resolved; any other operator root gives null.
    if (this.root instanceof MemberAccess)
      {
        return ((MemberAccess)this.root).getSymbol ();
      }

    return null;
  }

  /**
   * Links the operators by precedence and attaches the operands.
   *
   * @return   the root node of the new tree
   */
  protected Node rebalance ()
  {
    // Levels are rebuilt from the current operator list, so operators added or removed since the
    // last grouping are taken into account.
    this.levels = groupByLevel (this.operators);

    Node current = null;
    boolean brand_new = false;
    // index counts down from the operator count, and each operator takes priority index * 3 as it
    // is linked; with three operators the first linked gets 9, the next 6 and the last 3.
    int index = this.operators.size ();

    if (Settings.DEBUG)
      {
        System.out.println (new StringBuffer (StringDecoder.decode ("")).append (index)
                                                                         .toString ());
      }

    if (index != 0)
      {
        // Levels are visited from LEVELS - 1 down to 0; the first operator linked becomes the node
        // every later node is inserted into, and that node is returned.
        for (int i = LEVELS - 1; i >= 0; i--)
          {
            if (this.levels[i].size () > 0)
              {
                // associativity decides the order in which a level is linked
                if (new String (((Operator)this.levels[i].elementAt (0)).getAssociativity ()).equals (""))
                  {
                    // When a level's first operator has the compared associativity, the level's
                    // operators are linked from last to first; the other branch links them first
                    // to last. Only the first operator's associativity is read for the whole
                    // level.
                    for (int j = this.levels[i].size () - 1; j >= 0; j--)
                      {
                        ((Operator)this.levels[i].elementAt (j)).setPriority (index * 3);
                        index--;

                        if (Settings.DEBUG)
                          {
                            System.out.println (new StringBuffer (StringDecoder.decode (""))
                                                  .append (((Operator)this.levels[i].elementAt (j)).getToken ())
                                                  .append (StringDecoder.decode (""))
                                                  .append (3 * (index + 1))
                                                  .toString ());
                          }

                        if (!brand_new)
                          {
                            brand_new = true;
                            current = (Node)this.levels[i].elementAt (j);
                          }
                        else
                          {
                            current.insert ((Node)this.levels[i].elementAt (j));
                          }
                      }
                  }
                else
                  {
                    for (int j = 0; j < this.levels[i].size (); j++)
                      {
                        ((Operator)this.levels[i].elementAt (j)).setPriority (index * 3);
                        index--;

                        if (Settings.DEBUG)
                          {
                            System.out.println (new StringBuffer (StringDecoder.decode (""))
                                                  .append (((Operator)this.levels[i].elementAt (j)).getToken ())
                                                  .append (StringDecoder.decode (""))
                                                  .append (3 * (index + 1))
                                                  .toString ());
                          }

                        if (!brand_new)
                          {
                            brand_new = true;
                            current = (Node)this.levels[i].elementAt (j);
                          }
                        else
                          {
                            current.insert ((Node)this.levels[i].elementAt (j));
                          }
                      }
                  }
              }
          }

        // Operands are inserted only after every operator, in token order, through the same node.
        for (int i = 0; i < this.operands.size (); i++)
          {
            current.insert ((Node)this.operands.elementAt (i));
          }

        return current;
      }

    // With no operators the tree is the first operand alone.
    current = (Node)this.operands.elementAt (0);

    return current;
  }

  /**
   * Returns the operators at each precedence level.
   *
   * @return   an array of operator lists.
   */
  protected Vector[] groupByLevel (Vector operators)
  {
    // getLevel is expected to return 1 to LEVELS: level n goes to slot n - 1, so level 18 lands in
    // slot 17, and a value outside that range throws ArrayIndexOutOfBoundsException. Operators
    // keep their list order within a slot.
    Vector[] levels = new Vector[LEVELS];

    for (int i = 0; i < LEVELS; i++)
      {
        levels[i] = new Vector ();
      }

    for (int i = 0; i < operators.size (); i++)
      {
        levels[((Operator)operators.elementAt (i)).getLevel () - 1]
          .addElement (operators.elementAt (i));
      }

    return levels;
  }

  /**
   * Tells whether the text contains no upper or lower case letters.
   *
   * @return   true if no such letter occurs
   */
  public static boolean hasNoLetters (String name)
  {
    int length = name.length ();

    for (int i = 0; i < length; i++)
      {
        // Only the UPPERCASE_LETTER and LOWERCASE_LETTER categories count, so titlecase, modifier
        // and other letters, such as those of scripts without case, pass as no letters; an empty
        // string gives true.
        switch (Character.getType (name.charAt (i)))
          {

          case Character.UPPERCASE_LETTER:

          case Character.LOWERCASE_LETTER:
            return false;

          default:
            break;
          }
      }

    return true;
  }

  public String[] getNames ()
  {
    return names;
  }

  /**
   * Returns a description text of a node.
   */
  public static String describe (Node root)
  {
    // The node's text is formatted by Explanation.format before its separators are normalized.
    return normalizeSpaces (Explanation.format (root.getText ()));
  }

  /**
   * Collapses runs of separators into single ones.
   *
   * @param  text  text to normalize
   *
   * @return   --
   */
  public static String normalizeSpaces (String text)
  {
    // Null and empty pieces of the split are skipped, so runs of separators leave no empty
    // entries; each kept piece is followed by one separator, and trim then strips surrounding
    // whitespace from the joined text.
    String[] arr = text.split (StringDecoder.decode (""));
    String result = "";
    int l = Array.getLength (arr);

    for (int i = 0; i < l; i++)
      {
        if (arr[i] != null && !arr[i].equals (""))
          {
            result = result + arr[i] + StringDecoder.decode ("");
          }
      }

    return result.trim ();
  }

  public static String replaceSymbols (String text)
  {
    // Five regular-expression replacements run one after another, each on the output of the one
    // before, so reordering them can change the result.
    return text.replaceAll (StringDecoder.decode (""), StringDecoder.decode (""))
               .replaceAll (StringDecoder.decode (""), StringDecoder.decode (""))
               .replaceAll (StringDecoder.decode (""), StringDecoder.decode (""))
               .replaceAll (StringDecoder.decode (""), StringDecoder.decode (""))
               .replaceAll (StringDecoder.decode (""), StringDecoder.decode (""));
  }

  /**
   * Returns the type name of the expression.
   *
   * @return   -
   */
  public String getTypeName ()
  {
    return typeOf (this.root);
  }

  /**
   * Returns the type name of a node.
   *
   * @param  element  -
   *
   * @return   -
   */
  private String typeOf (Node element)
  {
    // Operator nodes are classified in this order: logical or relational, assignment, bitwise,
    // subexpression, arithmetic; an operator of none of these kinds, and any node that is neither
    // an Operator nor a known operand, falls through to defaultType.
    if (element instanceof Operator)
      {
        if (element instanceof LogicalOperator || element instanceof RelationalOperator)
          {
            return this.factory.typeNameOf (1);
          }

        if (element instanceof AssignmentOperator)
          {
            // A suffix assignment keeps its symbol on the right, every other assignment on the
            // left, and that side is expected to be a SymbolOperand.
            if (element instanceof SuffixAssignment)
              {
                return ((SymbolOperand)element.getRight ()).getSymbol ()
                                                          .getTypeName ();
              }

            return ((SymbolOperand)element.getLeft ()).getSymbol ()
                                                     .getTypeName ();
          }

        if (element instanceof BitwiseOperator)
          {
            return this.factory.typeNameOf (16);
          }

        // A subexpression asks its own parser, so the type of nested text is found recursively.
        if (element instanceof Subexpression)
          {
            return ((Subexpression)element).getParser ()
                                           .getTypeName ();
          }

        if (element instanceof ArithmeticOperator)
          {
            // the widest operand type wins
            int types = this.operands.size ();
            // The scan covers every operand and subexpression of this parser, not just the
            // arithmetic node's own children; literals give their value's type code, while symbols
            // and calls give their type's rank from the type system.
            int max = -1;

            for (int i = 0; i < types; i++)
              {
                Operand t = (Operand)this.operands.elementAt (i);
                int v = -1;

                if (t instanceof LiteralOperand)
                  {
                    if (t.getValue () != null)
                      {
                        v = t.getValue ()
                             .getTypeCode ();
                      }
                  }
                else if (t instanceof SymbolOperand)
                  {
                    v = this.factory.rankOf (((SymbolOperand)t).getSymbol ().getTypeName ());
                  }
                else if (t instanceof FunctionCall)
                  {
                    v = this.factory.rankOf (((FunctionCall)t).getReturnType ());
                  }

                if (v > max)
                  {
                    max = v;
                  }
              }

            types = this.operators.size ();

            for (int i = 0; i < types; i++)
              {
                if (this.operators.elementAt (i) instanceof Subexpression)
                  {
                    int other = this.factory.rankOf (((Subexpression)this.operators.elementAt (i)).getParser ()
                                                                                               .getTypeName ());

                    if (other > max)
                      {
                        max = other;
                      }
                  }
              }

            // With no operands or subexpressions max stays -1, and that is the value typeNameOf
            // receives.
            return this.factory.typeNameOf (max);
          }
      }
    else
      {
        if (element instanceof SymbolOperand)
          {
            return ((SymbolOperand)element).getSymbol ()
                                           .getTypeName ();
          }

        if (element instanceof LiteralOperand)
          {
            Value value = element.getValue ();

            if (value != null)
              {
                return this.factory.typeNameOf (value.getTypeCode ());
              }

            // A literal without a value falls back to defaultType.
            return this.defaultType;
          }

        if (element instanceof FunctionCall)
          {
            return ((FunctionCall)element).getReturnType ();
          }
      }

    return this.defaultType;
  }

  public String getName ()
  {
    return StringDecoder.decode ("");
  }

  public String getDisplayName ()
  {
    // Formatted text of the tree, used by toString and by the summary messages of validateState.
    return Explanation.format (getText ());
  }

  /**
   * Tells whether the expression uses any symbol.
   *
   * @return   -
   */
  public boolean hasSymbols ()
  {
    Vector nodes = collectSymbols ();

    if (nodes == null)
      {
        return false;
      }

    if (nodes.size () == 0)
      {
        return false;
      }

    return true;
  }

  /**
   * Tells whether all operands are literals.
   *
   * @return   -.
   */
  public boolean allConstants ()
  {
    // With no operands the answer is true.
    int l = this.operands.size ();

    for (int i = 0; i < l; i++)
      {
        if (!(this.operands.elementAt (i) instanceof LiteralOperand))
          {
            return false;
          }
      }

    return true;
  }

  public boolean isAssignment ()
  {
    // These checks look only at the root node's class, so 'a = b + c' counts as an assignment but
    // not as arithmetic.
    return this.root instanceof AssignmentOperator;
  }

  public boolean isArithmetic ()
  {
    return this.root instanceof ArithmeticOperator;
  }

  public boolean isBitwise ()
  {
    return this.root instanceof BitwiseOperator;
  }

  public boolean isRelational ()
  {
    return this.root instanceof RelationalOperator;
  }

  public boolean isSymbol ()
  {
    return this.root instanceof SymbolOperand;
  }

  public boolean isConstant ()
  {
    return this.root instanceof LiteralOperand;
  }

  public String getDisplayNameText ()
  {
    return StringDecoder.decode ("");
  }

  public boolean isLogical ()
  {
    return this.root instanceof LogicalOperator;
  }

  /**
   * Returns the root of the tree.
   *
   * @return   -
   */
  public Node getRoot ()
  {
    return this.root;
  }

  /**
   * Returns the number of operators.
   *
   * @return   -
   */
  public int getNodeCount ()
  {
    // Counts operators only; operands are not included.
    return this.operators.size ();
  }

  public boolean containsOperator (String token)
  {
    Operator operator;

    // A new node built with flag false only tells which level to search, and then each operator's
    // token at that level is compared; a token createNode doesn't know gives false.
    if ((operator = createNode (token, false)) == null)
      {
        return false;
      }

    int level = operator.getLevel ();
    Vector group;
    int l;

    // Reads the level lists, which the tree constructor or rebalance must have filled.
    if ((l = (group = this.levels[level - 1]).size ()) == 0)
      {
        return false;
      }

    for (int i = 0; i < l; i++)
      {
        if (((Operator)group.elementAt (i)).getToken ().equals (token))
          {
            return true;
          }
      }

    return false;
  }

  /**
   * Returns the symbols and the function calls of the expression.
   *
   * @return   -
   */
  public Vector getAllNodes ()
  {
    Vector nodes = collectSymbols ();
    Vector calls = collectMarkers ();

    // Calls follow the symbols; the vector from collectSymbols is new, so adding to it leaves the
    // parser's lists unchanged.
    nodes.addAll (calls);

    return nodes;
  }

  private String buildCaption ()
  {
    Vector symbols;
    int l;

    // No symbols in the expression means an empty caption.
    if ((l = (symbols = collectSymbols ()).size ()) == 0)
      {
        return "";
      }

    for (int i = 0; i < l; i++)
      {
        Symbol symbol = (Symbol)symbols.elementAt (i);

        // Only Binding, Parameter and Reference symbols stay; the index steps back after each
        // removal so the element that slid into slot i is checked as well.
        if (!(symbol instanceof Binding) && !(symbol instanceof Parameter)
              && !(symbol instanceof Reference))
          {
            symbols.removeElementAt (i);
            i--;
            l--;
          }
      }

    if ((l = symbols.size ()) == 0)
      {
        return "";
      }

    String text = "";

    for (int i = 0; i < l; i++)
      {
        Symbol symbol = (Symbol)symbols.elementAt (i);

        // Of those, only a Binding whose bound name differs from its own name adds text; kept
        // Parameters and References add nothing.
        if (symbol instanceof Binding)
          {
            String name = ((Binding)symbol).getName ();
            String bound;

            if (!(bound = ((Binding)symbol).getBoundName ()).equals (name))
              {
                text = text + name + StringDecoder.decode ("") + bound
                       + StringDecoder.decode ("");
              }
          }
      }

    if (text.equals (""))
      {
        return "";
      }

    return StringDecoder.decode ("") + text.substring (0, text.lastIndexOf (""))
           + StringDecoder.decode ("");
  }

  /**
   * Returns the labels of the operators joined together.
   *
   * @return  -
   */
  public String joinText ()
  {
    // Stays null when there are no operators.
    String text = null;

    for (int i = 0; i < this.operators.size (); i++)
      {
        String name;

        // An operator whose label equals the compared value is treated as a Subexpression: its own
        // joinText is wrapped and put in its place, so nested groups are joined recursively, and
        // items are separated by two spaces.
        if ((name = ((Node)this.operators.elementAt (i)).getLabel ()).equals (""))
          {
            String item = ((Subexpression)this.operators.elementAt (i)).getParser ()
                                                                      .joinText ();
            item = StringDecoder.decode ("") + item + StringDecoder.decode ("");

            if (text == null)
              {
                text = item;
              }
            else
              {
                text = text + "  " + item;
              }
          }
        else if (text == null)
          {
            text = name;
          }
        else
          {
            text = text + "  " + name;
          }
      }

    return text;
  }

  /**
   * Returns the labels of all operators.
   *
   * @return   -
   */
  private Vector getLabels ()
  {
    Vector labels = new Vector (2, 1);

    for (int i = 0; i < this.operators.size (); i++)
      {
        labels.addElement (((Node)this.operators.elementAt (i)).getLabel ());
      }

    return labels;
  }

  private Vector collectHints (int line)
  {
    // Only MemberAccess operators can give hints here, and null hints are skipped.
    Vector hints = new Vector (2, 1);
    int l = this.operators.size ();

    for (int i = 0; i < l; i++)
      {
        if (this.operators.elementAt (i) instanceof MemberAccess)
          {
            Hint hint = ((MemberAccess)this.operators.elementAt (i)).getHint (line);

            if (hint != null)
              {
                hints.addElement (hint);
              }
          }
      }

    return hints;
  }

  /**
   * Returns the call text together with the qualifying tokens before it.
   */
  private String callText (FunctionCall call)
  {
    // Walks back two tokens at a time while the token just before equals the compared separator,
    // putting each earlier token in front; a call at position 4 whose tokens 3 and 1 match gets
    // tokens 2 and 0 prepended, and the walk stops at position 0 because pos must exceed 1.
    String text = call.getCallText () + "";

    for (int pos = call.getPosition ();
           pos > 1 && ((String)this.tokens.elementAt (pos - 1)).equals ("");
           pos -= 2)
      {
        text = (String)this.tokens.elementAt (pos - 2) + "" + text;
      }

    return text;
  }

  private Operator findOperatorFor (Node operand)
  {
    // Takes the first operator whose right child equals the operand, then follows left children
    // down through MemberAccess nodes and returns the deepest; null when no operator has that
    // right child.
    Operator found = null;

    for (int i = 0; i < this.operators.size (); i++)
      {
        Operator operator;

        if ((operator = (Operator)this.operators.get (i)).getRight ().equals (operand))
          {
            while (operator.getLeft () instanceof MemberAccess)
              {
                operator = (MemberAccess)operator.getLeft ();
              }

            found = operator;

            return found;
          }
      }

    return found;
  }

  private String descriptionOf (Node node)
  {
    // A SymbolOperand gives a description only for a class type or object symbol, a
    // MemberOperand's symbol is cast to ObjectSymbol, and a MemberCall gives its call text; any
    // other node yields an empty string.
    String text = "";

    if (node instanceof SymbolOperand)
      {
        Symbol symbol;

        if ((symbol = ((SymbolOperand)node).getSymbol ()) instanceof ClassType)
          {
            text = text + ((ClassType)symbol).getDescription ();
          }
        else if (symbol instanceof ObjectSymbol)
          {
            text = text + ((ObjectSymbol)symbol).getDescription ();
          }
      }
    else if (node instanceof MemberOperand)
      {
        Symbol symbol = ((MemberOperand)node).getSymbol ();

        text = text + ((ObjectSymbol)symbol).getDescription ();
      }
    else if (node instanceof MemberCall)
      {
        text = text + ((MemberCall)node).getCallText ();
      }

    return text;
  }

  /**
   * Tells whether the text before the separator occurs again after it.
   *
   * @return   -
   */
  private boolean isSelfReferential ()
  {
    // The first occurrence of the separator splits the text; without one the answer is false.
    int pos = this.text.indexOf ("");

    if (-1 == pos)
      {
        return false;
      }

    // The trimmed left side is searched as plain text in everything after the separator, so a left
    // side 'x' also matches inside a name such as 'max', and an empty left side always matches
    // because indexOf of an empty string returns 0.
    String lvl = this.text.substring (0, pos)
                          .trim ();

    if (this.text.substring (pos + 1)
                 .indexOf (lvl) != -1)
      {
        return true;
      }

    return false;
  }

  /**
   * Splits an expression text into tokens.
   *
   * @return   -
   */
  public static Vector tokenize (String expr)
  {
    Vector tokens = new Vector ();
    int i = 0;
    int l = expr.length ();

    // Whitespace only separates tokens and is never kept.
    while (i < l)
      {
        char ch;

        if (Character.isWhitespace (ch = expr.charAt (i)))
          {
            i++;
          }
        else if (expr.charAt (i) == '<'
                   && (i + 1 < l
                         && (expr.charAt (i + 1) == 'V' || expr.charAt (i + 1) == 'R'
                               || expr.charAt (i + 1) == 'P' || expr.charAt (i + 1) == 'F'
                               || expr.charAt (i + 1) == 'T' || expr.charAt (i + 1) == '*'
                               || expr.charAt (i + 1) == 'O' || expr.charAt (i + 1) == 'C'
                               || expr.charAt (i + 1) == 'S')))
          {
            // A tag starts with '<' followed by '*' or one of eight letters; Tags.findTagEnd gives
            // the index of its last character, and everything from '<' through that index becomes
            // one token.
            int length = i;

            switch (expr.charAt (i + 1))
              {

              case '*':

              case 'C':

              case 'O':

              case 'S':
                length = Tags.findTagEnd (expr, i, true);
                break;

              // This kind spans a first tag, the text up to the next compared marker and a second
              // tag, all in one token.
              case 'F':
                length = Tags.findTagEnd (expr, i, true);
                length = expr.indexOf (StringDecoder.decode (""), length + 1);
                length = Tags.findTagEnd (expr, length, true);
                break;

              case 'P':

              // For these two kinds, while the rest after the tag starts with the compared text,
              // the following tag is joined into the same token.
              case 'V':
                if ((length = Tags.findTagEnd (expr, i, true)) + 1 < l)
                  {
                    String group_v = expr.substring (length + 1).trim ();

                    while (group_v.startsWith (""))
                      {
                        length = expr.indexOf ("", length);
                        length = Tags.findTagEnd (expr, length, true);
                        group_v = expr.substring (length + 1)
                                      .trim ();
                      }
                  }

                break;

              case 'R':

              case 'T':
                length = Tags.findTagEnd (expr, i, true);
                break;

              default:
                break;
              }

            tokens.add (expr.substring (i, length + 1));
            // Scanning resumes right after the tag's last character.
            i = length + 1;
          }
        else
          {
            // A '.' right after '>' or ')' adds the token held in dot; otherwise a '.' followed by
            // digits starts a number such as '.5', a '.' at the very end is a token of its own,
            // and any other '.' reaches the operator lexer.
            if (ch == '.')
              {
                if (i > 0 && (expr.charAt (i - 1) == '>' || expr.charAt (i - 1) == ')'))
                  {
                    String dot = "";
                    tokens.add (dot);
                    i++;
                    continue;
                  }

                int length;

                if ((length = i + 1) >= l)
                  {
                    tokens.add (expr.substring (i, length));
                    i++;
                    continue;
                  }

                if (Character.isDigit (expr.charAt (length)))
                  {
                    while (length < l && Character.isDigit (expr.charAt (length)))
                      {
                        length++;
                      }

                    tokens.add (expr.substring (i, length));
                    i = length;
                    continue;
                  }
              }

            // A '-' directly followed by digits is kept with them as one token, so '-12.5' gives
            // '-12' and then '.5'; a '-' without a digit after it goes to the operator lexer.
            if (ch == '-')
              {
                int length;

                if ((length = i + 1) >= l)
                  {
                    tokens.add (expr.substring (i, length));
                    i++;
                    continue;
                  }

                if (Character.isDigit (expr.charAt (length)))
                  {
                    while (length < l && Character.isDigit (expr.charAt (length)))
                      {
                        length++;
                      }

                    tokens.add (expr.substring (i, length));
                    i = length;
                    continue;
                  }
              }

            // Digits with single dots between them form one token: '3.14' is read digit, dot,
            // digit, digit and added whole, a trailing dot as in '7.' is included, and '1.2.3'
            // also stays one token.
            if (Character.isDigit (ch))
              {
                int idx = i;

                while (idx < l && Character.isDigit (expr.charAt (idx)))
                  {
                    if (++idx < l && expr.charAt (idx) == '.')
                      {
                        idx++;
                      }
                  }

                tokens.add (expr.substring (i, idx));
                i = idx;
              }
            else if (Character.isJavaIdentifierStart (ch))
              {
                // Identifiers follow Java's identifier rules, so '$' and '_' may start them.
                int idx = i;

                while (idx < l && Character.isJavaIdentifierPart (expr.charAt (idx)))
                  {
                    idx++;
                  }

                tokens.add (expr.substring (i, idx));
                i = idx;
              }
            else if (ch == '"')
              {
                int idx;

                // A string runs to the next double quote and keeps both quotes; without a closing
                // quote a notice is printed and the token takes the rest of the text.
                if ((idx = expr.indexOf ('"', i + 1)) != -1)
                  {
                    tokens.add (expr.substring (i, idx + 1));
                    i = idx + 1;
                  }
                else
                  {
                    System.out.println (StringDecoder.decode (""));
                    tokens.add (expr.substring (i));
                    i = l;
                  }
              }
            else if (ch == '\'')
              {
                int idx;

                // A character literal runs to the next occurrence of the compared closing text and
                // is kept whole; unterminated, it takes the rest of the text.
                if ((idx = expr.indexOf (StringDecoder.decode (""), i + 1)) != -1)
                  {
                    tokens.add (expr.substring (i, idx + 1));
                    i = idx + 1;
                  }
                else
                  {
                    System.out.println (StringDecoder.decode (""));
                    tokens.add (expr.substring (i));
                    i = l;
                  }
              }
            else
              {
                // Anything else goes to Lexer.nextOperator with the rest of the text, and i
                // advances by the length of the returned token, which must be at least one for the
                // scan to move on.
                String token = Lexer.nextOperator (expr.substring (i)
                                                       .trim ());

                tokens.add (token);
                i += token.length ();
              }
          }
      }

    return tokens;
  }

  public static void main (String[] args)
  {
  }

  /**
   * Returns the values listed after the matching header statement.
   *
   * @return  -
   */
  public Vector getValues ()
  {
    // Collects the statements of the scope's evaluator, skips to the first whose text starts with
    // the first compared prefix and whose second tag starts with another, then keeps the toString
    // of each statement from there until one starts with the ending prefix. Without a scope, or
    // with no such statement, the result is empty.
    Vector messages = new Vector (2, 1);
    Vector values = new Vector (2, 1);

    if (this.context != null)
      {
        this.context.getEvaluator ()
                    .collectStatements (messages, new Execution (""));

        int l = messages.size ();
        int pos = 0;

        while (pos < l)
          {
            String header;

            if ((header = ((Statement)messages.elementAt (pos)).getText ()).startsWith (StringDecoder.decode ("")))
              {
                // Tags.tagAt at index 0 gives the first tag, and at that tag's length the tag
                // right after it; a null second tag means no match.
                String nested = Tags.tagAt (header, 0);

                if ((nested = Tags.tagAt (header, nested.length ())) != null
                      && nested.startsWith (StringDecoder.decode ("")))
                  {
                    break;
                  }
              }

            pos++;
          }

        while (pos < l
                 && !((Statement)messages.elementAt (pos)).getText ()
                                                          .startsWith (StringDecoder.decode ("")))
          {
            values.addElement (((Statement)messages.elementAt (pos)).toString ());
            pos++;
          }
      }

    return values;
  }

  public Value getValue ()
  {
    // Computes from the tree as it stands; unlike evaluateValue, it does not evaluate the function
    // calls first.
    return this.root.computeValue ();
  }

  public String getText ()
  {
    return this.root.getText ()
                    .trim ();
  }

  public Context getContext ()
  {
    return this.context;
  }

  public int getTypeRank ()
  {
    // Ranks with the type system for Settings.LANGUAGE, which need not be the one used while
    // parsing.
    return TypeSystems.forLanguage (Settings.LANGUAGE)
                      .rankOf (getTypeName ());
  }

  /**
   * Adds a statement describing the expression.
   */
  public void emitNode (Vector stm, String id, Execution scope, int pos)
  {
    Statement stmt;

    // Ids with the compared prefix get a statement whose text combines the expression text with
    // the default type and which is tied to the scope's log; other ids get the text plus the type
    // suffix, tied to this parser.
    if (id.startsWith (""))
      {
        String type = this.factory.combineTypes (getText (), this.defaultType);

        stmt = new Statement (type, id, pos, scope.getLog ());
      }
    else
      {
        stmt = new Statement (getText () + this.factory.getTypeSuffix (), id, pos, this);
      }

    stmt.addSymbols (getAllNodes ());

    // Only an operator root is attached as the expression; a lone operand is not.
    if (this.root instanceof Operator)
      {
        stmt.setExpression (this);
      }

    // Hints of MemberAccess operators made for this position come first, then diagnostics already
    // attached to the operands' symbols, the latter added only when they are a Hint.
    Vector v = collectHints (pos);
    int l = v.size ();

    for (int i = 0; i < l; i++)
      {
        stmt.addDiagnostic ((Diagnostic)v.elementAt (i));
      }

    l = this.operands.size ();

    for (int i = 0; i < l; i++)
      {
        if (this.operands.elementAt (i) instanceof SymbolOperand)
          {
            Diagnostic tag = ((SymbolOperand)this.operands.elementAt (i)).getSymbol ()
                                                                        .getHint ();

            if (tag instanceof Hint)
              {
                stmt.addDiagnostic (tag);
              }
          }
      }

    stm.addElement (stmt);
  }

  /**
   * Evaluates the function calls of the expression and stores their values.
   */
  public void applyNodes (Execution stack, Feedback context, int lineCount, boolean topLevel)
  {
    // Each call is evaluated in operand order by the evaluator of the context at the top of the
    // execution stack.
    Vector markers = collectMarkers ();
    Context entry = (Context)stack.getContexts ()
                                  .peek ();
    Evaluator parser = entry.getEvaluator ();
    int l = markers.size ();

    for (int i = 0; i < l; i++)
      {
        FunctionCall marker = (FunctionCall)markers.elementAt (i);
        Outcome result;

        // A member call is evaluated together with its qualifying tokens from callText, a plain
        // call with its own call text.
        if (marker instanceof MemberCall)
          {
            String expr = callText (marker);

            result = parser.evaluate (stack, context, expr, lineCount, topLevel, false);
          }
        else
          {
            result = parser.evaluate (stack, context, marker.getCallText () + "", lineCount,
                                      topLevel, false);
          }

        // A null value records a message with code 93 and a diagnostic on the feedback and puts an
        // ErrorValue on the call, so the call holds an error value when the root computes.
        if (result.getValue () == null)
          {
            String name = marker.getLabel ();
            Vector errors = context.getMessages ();

            errors.addElement (new Message (this, 93,
                                            new StringBuffer (StringDecoder.decode (""))
                                              .append (name.substring (0, name.indexOf (StringDecoder.decode ("")) + 1))
                                              .append (StringDecoder.decode (""))
                                              .append (StringDecoder.decode (""))
                                              .append (StringDecoder.decode (""))
                                              .toString (), lineCount));

            Vector diagnostics = context.getDiagnostics ();

            diagnostics.addElement (new Diagnostic (FunctionCall.getDiagnosticKind (), name, "",
                                                    lineCount));
            marker.setValue (new ErrorValue (""));
          }
        else
          {
            marker.setValue (result.getValue ());
          }
      }
  }

  protected boolean parseFlagValue (String value)
  {
    // Lowercasing first makes the match case-insensitive; two compared values give true, two give
    // false, and anything else gives true.
    if ((value = value.toLowerCase ()).equals (StringDecoder.decode ("")))
      {
        return true;
      }

    if (value.equals (StringDecoder.decode ("")))
      {
        return false;
      }

    if (value.equals (""))
      {
        return true;
      }

    if (value.equals (""))
      {
        return false;
      }

    return true;
  }

  /**
   * Checks an answer given for an expression.
   */
  public Result resolve (String expr, String resource, InputState stack)
  {
    System.out.println (new StringBuffer (StringDecoder.decode ("")).append (resource)
                                                                     .append (StringDecoder.decode (""))
                                                                     .append (expr)
                                                                     .toString ());

    ExpressionParser p = this;
    Node r = this.root;

    // When the answer text differs from this expression's text, it is parsed into a new parser in
    // the same scope and that tree is checked; otherwise this tree is used.
    if (!this.text.equals (expr))
      {
        r = (p = new ExpressionParser (expr, this.context)).getRoot ();
      }

    Result result = new Result (expr, resource);
    Vector messages = new Vector (2, 1);
    ResponseParser response;
    Result message;

    // An invalid parse of the response is returned at once as the result.
    if (!(message = (response = new ResponseParser (expr, resource, this.context)).parse ()).isValid ())
      {
        System.out.println (new StringBuffer (StringDecoder.decode ("")).append (resource)
                                                                         .append (StringDecoder.decode (""))
                                                                         .toString ());

        return message;
      }

    messages.addElement (message);

    // A constant expression accepts only a response without symbols, and then the value's check
    // decides; a response with symbols fails with the value's description.
    if (p.isConstant ())
      {
        if (!response.isSymbol () && !response.hasSymbols ())
          {
            Result check;

            if ((check = r.getValue ().check (expr, resource, null)).isValid ())
              {
                messages.addElement (check);
                result.setAnswer (resource);
                result.setDetails (messages);

                return result;
              }

            return check;
          }

        result.fail (new StringBuffer (StringDecoder.decode ("")).append (p.getRoot ().getValue ().getDescription ())
                                                                  .append (StringDecoder.decode (""))
                                                                  .toString ());

        return result;
      }

    // A symbol expression needs a symbol response, which SymbolChecker must match, and any text
    // left over in resource fails the answer.
    if (p.isSymbol ())
      {
        if (!response.isSymbol ())
          {
            String kind = "";

            if (response.isLiteral ())
              {
                kind = StringDecoder.decode ("");
              }
            else
              {
                kind = StringDecoder.decode ("");
              }

            result.fail (new StringBuffer (StringDecoder.decode ("")).append (kind)
                                                                      .append (StringDecoder.decode (""))
                                                                      .toString ());

            return result;
          }

        Result lookup;

        if (!(lookup = SymbolChecker.check (expr, resource, stack, true)).isValid ())
          {
            return lookup;
          }

        messages.addElement (lookup);

        String matched = lookup.getAnswer ();
        String test;

        // With resource 'x + 1' and matched answer 'x', the leftover text after trimming is '+ 1',
        // and that is reported.
        if (!(test = resource.substring (matched.length ()).trim ()).equals (""))
          {
            result.fail (new StringBuffer (StringDecoder.decode ("")).append (test).toString ());

            return result;
          }

        result.setAnswer (resource);
        result.setDetails (messages);

        return result;
      }

    Result check;

    // Any other expression is checked by its tree; when the failure message equals the compared
    // text, a message naming the resource is set in its place.
    if ((check = r.check (expr, resource, null)).isValid ())
      {
        result.setAnswer (resource);
        messages.addElement (check);
        result.setDetails (messages);

        return result;
      }

    if (check.getMessage ().equals (""))
      {
        check.setMessage (new StringBuffer (StringDecoder.decode ("")).append (resource)
                                                                       .append (StringDecoder.decode (""))
                                                                       .toString ());
      }

    return check;
  }

  public Outcome evaluateNode (Execution stack, Feedback context, String value, int code,
                               int lineCount, boolean topLevel)
  {
    // Messages go to the feedback's message list and log entries to the execution's log.
    Vector scopes = context.getMessages ();
    Log log = stack.getLog ();
    String token = new String (new StringBuffer (StringDecoder.decode ("")).append (lineCount)
                                                                            .append (StringDecoder.decode (""))
                                                                            .toString ());

    // A lone symbol evaluates itself with the same arguments.
    if (this.root instanceof SymbolOperand)
      {
        return ((SymbolOperand)this.root).getSymbol ()
                                         .evaluate (stack, context, value, code, lineCount);
      }

    // A lone literal needs no evaluation: its text is reported and logged, and Outcome 5 is
    // returned.
    if (this.root instanceof LiteralOperand)
      {
        scopes.addElement (new Message (this, code,
                                        new StringBuffer (String.valueOf (this.root.getValue ().getText ()))
                                          .append (StringDecoder.decode (""))
                                          .append (token)
                                          .toString (), lineCount));
        log.add (new LogEntry (this.root.getValue ().getText (), lineCount));

        return new Outcome (5, lineCount);
      }

    // Otherwise the calls are evaluated and the tree computed; at top level a value that is not an
    // ErrorValue is reported with the caption and logged, and in every other case validateState
    // reports on the tree.
    Value x = evaluateValue (stack, context, lineCount, false);

    if (topLevel && !(x instanceof ErrorValue))
      {
        if (!(x instanceof ErrorValue))
          {
            String unused;

            if (!(unused = buildCaption ()).equals (""))
              {
                unused = StringDecoder.decode ("") + unused;
              }

            scopes.addElement (new Message (this, code,
                                            new StringBuffer (StringDecoder.decode (""))
                                              .append (x.getText ())
                                              .append (StringDecoder.decode (""))
                                              .append (toString ())
                                              .append (StringDecoder.decode (""))
                                              .append (token)
                                              .append (unused)
                                              .toString (), lineCount));
            log.add (new LogEntry (this.root.getValue ().getText (), lineCount));

            return new Outcome (5, lineCount);
          }

        return new Outcome (5, lineCount);
      }

    return validateState (context, lineCount);
  }

  public Outcome evaluateOperator (Execution stack, Feedback context, String value, int code,
                                   int lineCount, boolean topLevel)
  {
    // Code 63 is handled exactly as evaluateNode handles it.
    if (63 == code)
      {
        return evaluateNode (stack, context, value, code, lineCount, topLevel);
      }

    String token = StringDecoder.decode ("") + lineCount + StringDecoder.decode ("");

    // The returned value is not used; the root's stored value is read back right after.
    evaluateValue (stack, context, lineCount, false);

    Value x = this.root.getValue ();

    if (topLevel && !(x instanceof ErrorValue))
      {
        String str = "";

        // For code 9 the message text depends on the root: a compound assignment, an increment, a
        // decrement, a self-referential assignment or any other assignment; other codes get one
        // fixed pattern holding the line and the value.
        if (9 == code)
          {
            if (this.root instanceof CompoundAssignment)
              {
                String op = "";
                String text = this.root.getLeft ()
                                       .getLabel ();

                // When the left side is a MemberAccess, op gets its symbol's kind and the target
                // name comes from its right child instead.
                if (this.root.getLeft () instanceof MemberAccess)
                  {
                    op = StringDecoder.decode ("")
                         + ((SymbolOperator)this.root.getLeft ()).getSymbol ().getKind ();
                    text = this.root.getLeft ()
                                    .getRight ()
                                    .getLabel ();
                  }

                if (this.root instanceof AddAssignment)
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
                else if (this.root instanceof SubtractAssignment)
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
                else
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
              }
            else if (this.root instanceof PrefixIncrement || this.root instanceof PostfixIncrement)
              {
                str = StringDecoder.decode ("")
                      + ((SymbolOperator)this.root).getSymbol ().getName ()
                      + StringDecoder.decode ("") + x.getText () + token;
              }
            else if (this.root instanceof PrefixDecrement || this.root instanceof PostfixDecrement)
              {
                str = StringDecoder.decode ("")
                      + ((SymbolOperator)this.root).getSymbol ().getName ()
                      + StringDecoder.decode ("") + x.getText () + token;
              }
            else if (isSelfReferential ())
              {
                String op = "";
                String text = this.root.getLeft ()
                                       .getLabel ();

                if (this.root.getLeft () instanceof MemberAccess)
                  {
                    op = StringDecoder.decode ("")
                         + ((SymbolOperator)this.root.getLeft ()).getSymbol ().getKind ();
                    text = this.root.getLeft ()
                                    .getRight ()
                                    .getLabel ();
                  }

                Node temp;

                if ((temp = this.root.getRight ()) instanceof Addition)
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
                else if (temp instanceof Subtraction)
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
                else
                  {
                    str = op + StringDecoder.decode ("") + text + StringDecoder.decode ("")
                          + x.getText () + token;
                  }
              }
            else
              {
                // Plain assignment: the left side is expected to be a SymbolOperator, and the
                // right side is described by what it is: a member call or other member access,
                // another operator, a symbol with its kind and name, or just the value.
                Node temp = this.root.getRight ();
                String nested = StringDecoder.decode ("")
                                + ((SymbolOperator)this.root.getLeft ()).getSymbol ().getKind ();
                String text = this.root.getLeft ()
                                       .getLabel ();

                if (this.root.getLeft () instanceof MemberAccess)
                  {
                    text = this.root.getLeft ()
                                    .getRight ()
                                    .getLabel ();
                  }

                if (temp instanceof Operator)
                  {
                    if (temp instanceof MemberAccess)
                      {
                        if (temp.getRight () instanceof MemberCall)
                          {
                            str = nested + StringDecoder.decode ("") + text
                                  + StringDecoder.decode ("") + x.getText ()
                                  + StringDecoder.decode ("") + describe (temp)
                                  + StringDecoder.decode ("") + token;
                          }
                        else
                          {
                            str = nested + StringDecoder.decode ("") + text
                                  + StringDecoder.decode ("") + x.getText ()
                                  + StringDecoder.decode ("")
                                  + ((SymbolOperator)temp).getSymbol ().getKind ()
                                  + StringDecoder.decode ("") + describe (temp)
                                  + StringDecoder.decode ("") + token;
                          }
                      }
                    else
                      {
                        str = nested + StringDecoder.decode ("") + text
                              + StringDecoder.decode ("") + x.getText ()
                              + StringDecoder.decode ("") + describe (temp)
                              + StringDecoder.decode ("") + token;
                      }
                  }
                else if (temp instanceof SymbolOperand)
                  {
                    str = nested + StringDecoder.decode ("") + text
                          + StringDecoder.decode ("") + x.getText ()
                          + StringDecoder.decode ("")
                          + ((SymbolOperand)temp).getSymbol ().getKind ()
                          + StringDecoder.decode ("")
                          + ((SymbolOperand)temp).getSymbol ().getName ()
                          + StringDecoder.decode ("") + token;
                  }
                else
                  {
                    str = nested + StringDecoder.decode ("") + text
                          + StringDecoder.decode ("") + x.getText () + token;
                  }
              }
          }
        else
          {
            str = StringDecoder.decode ("") + token + StringDecoder.decode ("") + x.getText ();
          }

        // Every top-level message ends with the caption of bound names when one exists.
        String extra = buildCaption ();

        if (!extra.equals (""))
          {
            str = str + StringDecoder.decode ("") + extra;
          }

        context.getMessages ()
               .addElement (new Message (this, code, str, lineCount));

        return new Outcome (5, lineCount);
      }

    return validateState (context, lineCount);
  }

  public Value evaluateValue (Execution stack, Feedback context, int lineCount, boolean topLevel)
  {
    applyNodes (stack, context, lineCount, topLevel);

    return this.root.computeValue ();
  }

  /**
   * Reports the remarks and diagnostics of the evaluated tree.
   */
  public Outcome validateState (Feedback stack, int lineCount)
  {
    Vector messages = new Vector (2, 1);
    Vector diagnostics = new Vector (2, 1);
    Vector error_messages = stack.getMessages ();
    Vector test_data = stack.getDiagnostics ();
    Value x;
    Outcome result;

    // On an error value whose first feedback diagnostic has one of four compared categories,
    // nothing is reported and Outcome -5 is returned at once.
    if ((x = this.root.getValue ()) instanceof ErrorValue)
      {
        if (test_data.size () > 0
              && (((Diagnostic)test_data.firstElement ()).getCategory ().equals ("")
                    || ((Diagnostic)test_data.firstElement ()).getCategory ().equals ("")
                    || ((Diagnostic)test_data.firstElement ()).getCategory ().equals ("")
                    || ((Diagnostic)test_data.firstElement ()).getCategory ().equals ("")))
          {
            return new Outcome (-5, lineCount);
          }

        // Otherwise a summary message opens the list: code 90 for an error value, code 75
        // otherwise.
        error_messages.addElement (new Message (this, 90,
                                                new StringBuffer (StringDecoder.decode (""))
                                                  .append (getDisplayName ())
                                                  .append (StringDecoder.decode (""))
                                                  .append (lineCount)
                                                  .append (StringDecoder.decode (""))
                                                  .toString (), lineCount));
        result = new Outcome (-5, lineCount);
      }
    else
      {
        error_messages.addElement (new Message (this, 75,
                                                new StringBuffer (StringDecoder.decode (""))
                                                  .append (getDisplayName ())
                                                  .append (StringDecoder.decode (""))
                                                  .append (lineCount)
                                                  .append (StringDecoder.decode (""))
                                                  .toString (), lineCount));
        result = new Outcome (5, lineCount);
      }

    // Remarks and diagnostics of the whole tree are gathered into local lists and sorted by order,
    // and for an error value removeDuplicates trims them.
    this.root.collectRemarks (messages, diagnostics);
    sortExplanations (messages);

    if (x instanceof ErrorValue)
      {
        removeDuplicates (messages);
      }

    int l = messages.size ();

    for (int i = 0; i < l; i++)
      {
        Remark message;

        // Error remarks become code 90 messages, all other remarks code 75.
        if ((message = (Remark)messages.elementAt (i)) instanceof ErrorRemark)
          {
            error_messages.addElement (new Message (this, 90, message.getText (), lineCount));
          }
        else
          {
            error_messages.addElement (new Message (this, 75, message.getText (), lineCount));
          }
      }

    l = diagnostics.size ();

    for (int i = 0; i < l; i++)
      {
        Diagnostic diagnostic;

        // For diagnostics with one of four compared names, later ones that match are removed,
        // leaving the first of each; l shrinks with every removal so the outer loop stops at the
        // new end.
        if ((diagnostic = (Diagnostic)diagnostics.elementAt (i)).getName ().equals (StringDecoder.decode (""))
              || diagnostic.getName ().equals (StringDecoder.decode (""))
              || diagnostic.getName ().equals (StringDecoder.decode (""))
              || diagnostic.getName ().equals (StringDecoder.decode ("")))
          {
            for (int j = i + 1; j < l; j++)
              {
                if (diagnostic.matches ((Diagnostic)diagnostics.elementAt (j)))
                  {
                    diagnostics.removeElementAt (j);
                    j--;
                    l--;
                  }
              }
          }
      }

    // The remaining diagnostics are stamped with this line before they join the feedback's list.
    l = diagnostics.size ();

    for (int i = 0; i < l; i++)
      {
        ((Diagnostic)diagnostics.elementAt (i)).setLine (lineCount);
        test_data.addElement (diagnostics.elementAt (i));
      }

    return result;
  }

  /**
   * Sorts explanations by order and expands explanation groups in place.
   */
  public static void sortExplanations (Vector messages)
  {
    int l = messages.size ();

    if (Settings.DEBUG)
      {
        System.out.println (StringDecoder.decode (""));

        for (int i = 0; i < l; i++)
          {
            System.out.println (new StringBuffer (String.valueOf (((Explanation)messages.elementAt (i)).toString ()))
                                  .append ("")
                                  .append (((Explanation)messages.elementAt (i)).getOrder ())
                                  .toString ());
          }
      }

    // Stable insertion sort on getOrder: j walks back past every earlier entry with a strictly
    // greater order, and the entry moves just after the first one that isn't greater. Orders 2, 1,
    // 2 become 1, 2, 2, with the second 2 still behind the first.
    for (int i = 1; i < l; i++)
      {
        int j;

        for (j = i - 1;
               j >= 0
                 && ((Explanation)messages.elementAt (j)).getOrder ()
                      > ((Explanation)messages.elementAt (i)).getOrder ();
               j--)
          {
          }

        if (++j < i)
          {
            Explanation moved = (Explanation)messages.elementAt (i);

            messages.removeElementAt (i);
            messages.insertElementAt (moved, j);
          }
      }

    if (Settings.DEBUG)
      {
        System.out.println (StringDecoder.decode (""));

        for (int i = 0; i < l; i++)
          {
            System.out.println (new StringBuffer (String.valueOf (((Explanation)messages.elementAt (i)).toString ()))
                                  .append ("")
                                  .append (((Explanation)messages.elementAt (i)).getOrder ())
                                  .toString ());
          }
      }

    // Groups are then replaced in place by their parts in their own order; i jumps past the
    // inserted parts and l is refreshed, so parts are neither sorted nor expanded again. An empty
    // group is just removed, and i steps back one so the entry that slid into its slot is still
    // examined.
    for (int i = 0; i < l; i++)
      {
        Explanation explanation;

        if ((explanation = (Explanation)messages.elementAt (i)) instanceof ExplanationGroup)
          {
            messages.removeElementAt (i);

            Vector parts;
            int size = (parts = ((ExplanationGroup)explanation).getParts ()).size ();

            for (int k = size - 1; k >= 0; k--)
              {
                messages.insertElementAt (parts.elementAt (k), i);
              }

            i += size - 1;
            l = messages.size ();
          }
      }

    if (Settings.DEBUG)
      {
        System.out.println (StringDecoder.decode (""));
        Debug.printList (messages);
      }
  }

  /**
   * Keeps only the error remarks after the first group and drops adjacent duplicates.
   */
  private void removeDuplicates (Vector messages)
  {
    boolean remove = false;
    int l = messages.size ();
    int t;

    // The first ErrorRemark fixes current_level; remarks before it are left in place.
    for (t = 0; t < l && !(messages.elementAt (t) instanceof ErrorRemark); t++)
      {
      }

    int current_level = ((ErrorRemark)messages.elementAt (t)).getOrder ();

    // The run right after it with the same order is kept, whatever class each remark has.
    for (; t < l && ((Remark)messages.elementAt (t)).getOrder () == current_level; t++)
      {
      }

    // Past that run every remark that is not an ErrorRemark is removed, and remove records that
    // something was dropped.
    for (; t < l; t++)
      {
        if (!(messages.elementAt (t) instanceof ErrorRemark))
          {
            messages.removeElementAt (t);
            t--;
            l--;
            remove = true;
          }
      }

    l = messages.size ();

    // Where a remark duplicates the one after it, the earlier is removed; t stays put so the
    // remark that moved into that slot is compared with its new neighbour, which keeps the last
    // copy of each run.
    for (t = 0; t < l - 1; t++)
      {
        if (((Remark)messages.elementAt (t)).duplicates ((Remark)messages.elementAt (t + 1)))
          {
            messages.removeElementAt (t);
            t--;
            l--;
          }
      }

    // When remarks were dropped, a closing ErrorRemark at the kept level is appended.
    if (remove)
      {
        messages.addElement (new ErrorRemark (StringDecoder.decode (""), current_level));
      }
  }

  /**
   * Resolves a member reference on the operand before it and attaches hints
   * for references that are not allowed.
   */
  private Operand resolveReference (SymbolOperand owner, String key, String type, int line)
  {
    Symbol symbol;

    // The owner must be a CompositeSymbol to have members; otherwise a hint with message code 93
    // goes on the owner symbol, and a new Variable with the key and running type takes the
    // member's place.
    if (!((symbol = owner.getSymbol ()) instanceof CompositeSymbol))
      {
        Hint hint = new Hint (symbol.getKey (), symbol.getLabel (), "", line);
        String text = StringDecoder.decode ("") + symbol.getName () + StringDecoder.decode ("")
                      + line + StringDecoder.decode ("") + StringDecoder.decode ("")
                      + symbol.getName () + StringDecoder.decode ("") + StringDecoder.decode ("");

        hint.addMessage (new Message (this, 93, text, line));
        symbol.attachHint (hint);

        Variable variable = new Variable (key, type);

        return new SymbolOperand (variable);
      }

    CompositeSymbol composite;
    Member member;

    // An unknown member also yields a new Variable, but the hint is attached to that Variable and
    // names the composite.
    if ((member = (composite = (CompositeSymbol)owner.getSymbol ()).findMember (false, key)) == null)
      {
        Variable variable = new Variable (key, type);
        Hint hint = new Hint (variable.getKey (), key, composite.getStructure ().getText (0), line);
        String text = StringDecoder.decode ("") + key + StringDecoder.decode ("")
                      + composite.getName () + StringDecoder.decode ("") + line
                      + StringDecoder.decode ("") + StringDecoder.decode ("") + key
                      + StringDecoder.decode ("") + composite.getName ()
                      + StringDecoder.decode ("") + StringDecoder.decode ("");

        hint.addMessage (new Message (this, 93, text, line));
        variable.attachHint (hint);

        return new SymbolOperand (variable);
      }

    // A found member becomes a MemberOperand; the checks below only adjust hints and never change
    // what is returned.
    Operand operand = new MemberOperand (member);
    Symbol memberSymbol;
    Diagnostic diagnostic;

    // An inaccessible member of a class type whose hint category equals the structure's getText(6)
    // is given the class type's getText(7) as category, and its first message is rewritten to name
    // the member and the class.
    if (!(memberSymbol = member.getSymbol ()).isAccessible () && composite instanceof ClassType
          && (diagnostic = memberSymbol.getHint ()).getCategory ()
                                                   .equals (composite.getStructure ().getText (6)))
      {
        diagnostic.setCategory (((ClassType)composite).getText (7));

        String text = StringDecoder.decode ("") + memberSymbol.getName ()
                      + StringDecoder.decode ("")
                      + ((ClassType)composite).getKind ().toLowerCase ()
                      + StringDecoder.decode ("") + composite.getName ()
                      + StringDecoder.decode ("");

        ((Message)diagnostic.getMessages ().firstElement ()).setText (text);
      }

    // An access value other than 1 adds another hint on the member symbol: access 2 takes the
    // structure's getText(2), any other value getText(3), and an ObjectSymbol owner uses a fixed
    // kind word instead of the structure's kind.
    if (member.getAccess () != 1)
      {
        String access = "";
        String kind = null;

        if (member.getAccess () == 2)
          {
            kind = composite.getStructure ().getText (2);
            access = StringDecoder.decode ("");
          }
        else
          {
            kind = composite.getStructure ().getText (3);
            access = StringDecoder.decode ("");
          }

        Hint hint = new Hint (memberSymbol.getOwnerKey (), member.getName (), kind, line);
        String ownerKind = "";

        if (composite instanceof ObjectSymbol)
          {
            ownerKind = StringDecoder.decode ("");
          }
        else
          {
            ownerKind = composite.getStructure ().getKind ().toLowerCase ();
          }

        String text = StringDecoder.decode ("") + member.getName () + StringDecoder.decode ("")
                      + ownerKind + StringDecoder.decode ("") + composite.getName ()
                      + StringDecoder.decode ("") + line + StringDecoder.decode ("")
                      + StringDecoder.decode ("") + member.getName ()
                      + StringDecoder.decode ("") + access + StringDecoder.decode ("")
                      + composite.getName () + StringDecoder.decode ("")
                      + StringDecoder.decode ("");

        hint.addMessage (new Message (this, 93, text, line));
        memberSymbol.attachHint (hint);
      }

    return operand;
  }

  public String toString ()
  {
    // Display text with its separators normalized.
    return normalizeSpaces (getDisplayName ());
  }
}
