/*
 * Models an array variable of one or more dimensions as a tree for a tutoring interpreter: each
 * CompositeNode holds one level's elements, and the last level holds SubscriptErrorCell leaves
 * that carry the values. The constructors evaluate the bracketed sizes, split the initializer text
 * into arguments, and build the children level by level, binding the initializer values to the
 * leaves. Element access goes through lookupNode and findNode, which consume one index per level
 * and return an error cell for a missing, failed or out-of-range index. generateShort appends
 * Instructions for declaration, use and token 15 to the tree's current scope and then calls
 * generate, which records errors when the array is used while not selected or not flagged.
 */
package org.garlavio.markup.tree;

import java.io.PrintStream;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.compile.Result;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.CharValue;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntValue;
import org.garlavio.core.result.LongDoubleValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.RealValue;
import org.garlavio.core.result.ShortValue;
import org.garlavio.core.result.SmallIntValue;
import org.garlavio.core.result.TinyValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.result.WordValue;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.Response;
import org.garlavio.core.source.TagChecker;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class CompositeNode extends AbstractCell implements Cloneable 
{
  /**
   * Same number that buildChildren assigns to limit for every node with more than one level.
   */
  public static final int DEFAULT_CAPACITY = 900;

  /* Type-specific data */
  protected static final String defaultTokens[] = {
      "", "", "", ""
  };

  /**
   * chooseName hands this table to the superclass as its choices, so a name ID indexes into these
   * twelve entries.
   */
  protected static final String tokenNames[] = {
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
    StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble("")
  };
  
  public static final String openMark = "";
  public static final String closeMark = "";
  static final String separatorMark = "";
  public static final String nameMark = "";
  public static final String argMark = "";
  
  /* Data members */
  private Vector children;
  
  /* Member methods */
  private CompositeNode(String name, String key, Vector dims, 
		               String parseString, Scope locals)
  {
    // Used by buildChildren for inner levels; dims arrives with the outer dimension already
    // removed, so each level consumes the first remaining size.
    super(name, key);
    // The initial capacity is only a hint; buildChildren resizes the vector with setSize to the
    // chosen element count.
    children = new Vector(5);
    parseInto(dims, parseString, locals);
  }

  
  /**
   * Counts only this level's direct children, not the leaves below them; parseArgs uses it to
   * decide how many flat values a child row takes.
   */
  public int size2() { return children.size(); }

  public Object getChild(int i)
  {
	return children.get(i);  
  }
  
  /**
   * Evaluates the bracketed size expressions into Integers (null for an empty bracket), trims the
   * initializer and drops one leading character when it starts with the marker, then builds the
   * whole tree.
   */
  public CompositeNode(int nameID, String name, String dimString, String parseString, Scope locals)
  {
    super(name);
    chooseName(nameID);
    Vector dims = parseValues(dimString, locals);
    parseString = parseString.trim();
    if (parseString.startsWith("")) parseString = parseString.substring(1);
    children = new Vector(5);
    parseInto(dims, parseString, locals);
  }

  /**
   * Requires both trees to have the same shape; each position must hold the same kind of node in
   * both, or the casts below throw ClassCastException.
   */
  public final boolean equalsTree(CompositeNode root2) {
	  if (children.size() != root2.children.size()) return false;
	  for (int i = 0; i < children.size(); i++) {
		  if (children.get(i) instanceof TagChecker){		  
			TagChecker ch1 = (TagChecker) children.get(i);
			TagChecker ch2 = (TagChecker) root2.children.get(i);
			// Leaves are compared by their printed text, so two leaves match only when their
			// values print identically.
			if (ch1.getValue().toString().compareTo(ch2.getValue().toString()) != 0) return false;
		  }else {
			  if (!((CompositeNode) children.get(i)).equalsTree((CompositeNode) root2.children.get(i))) return false;
		  }
	  }
	  return true;
  }


  /**
   * A node with a single dimension returns its own element count; otherwise it sums its children's
   * counts. For sizes 3 and 4 the root gets [3, 4], recurses into three rows that each see [4] and
   * return 4, giving 12.
   */
  public int countLeaves()
  {
	int count = children.size();
	Vector counts = getDimensions();
	// getDimensions starts at this node, so on the last level it has one entry and the children
	// are leaves.
	if (1 == counts.size()) return count;
	int result = 0;
	for (int i = 0; i < count; i++)
	  result += ((CompositeNode)children.elementAt(i)).countLeaves();
	return result;	
  } 

  
  
  /**
   * Parses each bracket group of ref into an ExpressionNode in locals and walks them through
   * findNode.
   */
  public Question lookupNode(String ref, Scope locals) 
  {    
    Vector indices = parseList(ref, locals);
    Question node = findNode(indices);
    if (node instanceof SubscriptErrorCell) {
      // findNode removes each consumed index as it descends, so pickKey here renders only the
      // indices left at the level where the error arose.
      String newLabel = new StringBuffer(String.valueOf(super.name)).append(pickKey(indices)).toString();
      ((SubscriptErrorCell)node).setLabel(newLabel);
    }
    return node;
  }    
  


  public String getKind2() { return StringDecoder.unscramble(""); }

  
  /**
   * Sizes come out outermost first, e.g. [3, 4] for three rows of four; only the first child of
   * each level is measured.
   */
  public Vector getDimensions() {
	Vector counts = new Vector();
	collectSizes(counts);
	return counts;
  }

  
  /**
   * Only acts when varName matches one of two keywords, ignoring case; for any other name nothing
   * is added to list.
   */
  public void addTo(Vector list, Scope locals, 
                    String varName, String text, int location)
  {
    CodeNode cn = new CodeNode();
    String pattern = "";
    text = text.trim();
    if (text.endsWith("")) text = text.substring(0, text.lastIndexOf("")).trim();
    if ((varName.equalsIgnoreCase(StringDecoder.unscramble(""))) || (varName.equalsIgnoreCase(StringDecoder.unscramble("")))) {
      // The first token of text is the array reference; whatever follows it is an optional guard
      // expression.
      String arrayExpr =  StringUtils.firstToken(text, 0);
      
      // The guard is taken from after the first occurrence of the array reference, so text before
      // that reference is not part of the guard.
      String guardExpr = text.substring(text.indexOf(arrayExpr) + arrayExpr.length()).trim();
      if (!guardExpr.equals("")) {
    	if (guardExpr.startsWith("")) guardExpr = guardExpr.substring(1).trim();
        if (!guardExpr.equals(""))
          guardExpr = renderExpression(guardExpr, locals);
      }
  
      // renderArgs parses the reference with no scope, so only the subscripts' text shapes the
      // pattern, not their values.
      String exp = renderArgs(arrayExpr);
      pattern = formatPattern(key, super.name, exp, guardExpr);   
   
      // The CodeNode keeps the pattern, the trimmed original text and its location, and points
      // back to this array as its source.
      cn = new CodeNode(pattern, text, location, this);
      cn.setSource(this);
      list.addElement(cn);
    }
  }
 
  /**
   * This and the next three state changes apply to this node first and then recurse through every
   * child, so a whole array is flagged, selected or cleared as a unit.
   */
  public void unflag() { 
	super.unflag();
	int count = children.size();
    for (int i = 0; i < count; i++)
      ((Question)children.elementAt(i)).unflag();
  }

  
  public void flag() { 
	super.flag();
	int count = children.size();
    for (int i = 0; i < count; i++)
      ((Question)children.elementAt(i)).flag();
  }


  public void select() {
    super.select();
    int count = children.size();
    for (int i = 0; i < count; i++)
      ((Question)children.elementAt(i)).select();
  }


  public void deselect() {
	super.deselect();  
	int count = children.size();
    for (int i = 0; i < count; i++)
      ((Question)children.elementAt(i)).deselect();
  }

 
  /**
   * The node keeps data itself while every leaf receives its own clone through propagateValue.
   */
  public void applyDefinition(Value data) {
    super.setData(data);
    propagateValue(data);
  }  
  

 /**
  * Vector.clone copies only the references, so each slot is then replaced with a clone of its
  * child; the copy shares no child nodes with this tree.
  */
 public Object clone() {
	 CompositeNode clone = (CompositeNode)super.clone();
	 clone.children = (Vector)children.clone();
	 int count = children.size();
	 for (int i = 0; i < count; i++)
	   clone.children.setElementAt(((Question)children.elementAt(i)).clone(), i);
   return clone;
 }


  /**
   * Cuts the text from just after the first opening delimiter to the last closing delimiter, then
   * splits the inside at top-level separators into trimmed arguments; blank input or an empty
   * group gives an empty vector.
   */
  private static Vector splitArgs(String s) {
    Vector args = new Vector(5);
    if (s.trim().equals("")) return args;
    s = s.substring(s.indexOf(StringDecoder.unscramble("")) + 1,
                    s.lastIndexOf(StringDecoder.unscramble(""))).trim();
    if (s.equals("")) return args;

    String nextArg = "";
    int pos = 0;

    // Each pass searches from the start of s, because s has already been cut down to the text
    // after the previous separator.
    do {
      pos = 0;
      // skip over a nested group before looking for the separator
      if (s.startsWith(StringDecoder.unscramble("")))
       pos = StringUtils.matchingClose(s, pos);
      pos = s.indexOf("", pos);
      if (pos == -1)
        nextArg = s;
      else {
        nextArg = s.substring(0, pos);
        s = s.substring(pos + 1).trim();
      }
      // When no separator remains the whole remainder becomes the last argument and pos of -1 ends
      // the loop.
      args.add(nextArg.trim());
    } while (pos != -1);
    return args;
  }


  /**
   * Repeatedly takes the first bracketed group, keeps its inner text, and removes that many
   * characters from the front of text; groups are therefore read back to back until none is found.
   */
  private static Vector splitTokens(String text) {
	    Vector result = new Vector(5);
	    int startPos = 0;
	    String tok = StringUtils.firstBracketed(text, startPos);
	    String rawTok = tok;
	    while (!tok.equals("")) {
	      // Drops the first character of the group and everything from its last closing mark,
	      // leaving only the inner expression.
	      result.add(rawTok.substring(1, rawTok.lastIndexOf("")));
	      text = text.substring(rawTok.length());
	      tok = StringUtils.firstBracketed(text, startPos);
	      rawTok = tok;
	    }
	    return result;
  }


  /**
   * Each subscript stays an unevaluated ExpressionNode bound to locals; an empty group becomes
   * null, which findNode turns into an error cell.
   */
  public static Vector parseList(String list, Scope locals) {
	    Vector dummy = splitTokens(list);
	    int count = dummy.size();
	    for (int i = 0; i < count; i++) {
	      String index = (String)dummy.elementAt(i);
	      if (index.equals(""))
	        dummy.setElementAt(null, i);
	      else {
	        ExpressionNode temp = new ExpressionNode(index, locals);	        
	        dummy.setElementAt(temp, i);
	      }
	    }
	    return dummy;
  }

  /**
   * Unlike parseList, each size is evaluated at once and stored as an Integer; an empty group
   * becomes null, which chooseCount reads as a size to be taken from the initializer.
   */
  static Vector parseValues(String list, Scope locals) {
	    Vector dummy = splitTokens(list);
	    int count = dummy.size();
	    for (int i = 0; i < count; i++) {
	      String size = (String)dummy.elementAt(i);
	      if (size.equals(""))
	        dummy.setElementAt(null, i);
	      else {
	        ExpressionNode temp = new ExpressionNode(size, locals);
	        Value sizeInt = temp.getValue();
	        dummy.setElementAt(new Integer(sizeInt.toInt()), i);
	      }
	    }
	    return dummy;
  }
  
  
  
  /**
   * choices must be set before super.chooseName runs so that the superclass picks the name from
   * this class's table.
   */
  protected void chooseName(int nameIndex) {
    cacheName = new String("");
    super.choices = tokenNames;
    super.chooseName(nameIndex);
  }


  /**
   * Builds the key as the model's comment text, then each index's text with the model's name text
   * between consecutive indices, then the open tag. A null index adds no text but still gets its
   * separator, so the number of separators always matches the index count.
   */
  protected String pickKey(Vector indices) {
	  String exp = ModelFactory.defaultModel().getComment();
	    int count = indices.size();
	    int idx = 0;
	    for (int i = 0; i < count; i++) {
	      ExpressionNode index = (ExpressionNode)indices.elementAt(idx);      
	      if (index != null) exp = new StringBuffer(String.valueOf(exp)).append(index.getText()).toString();
	      if (idx < count - 1) exp = new StringBuffer(String.valueOf(exp)).append(ModelFactory.defaultModel()
	    		                                             .getName()).toString();
	      idx++;
	    }
	    exp = new StringBuffer(String.valueOf(exp)).append(ModelFactory.defaultModel()
	    		                                       .getOpenTag()).toString();
   
	    return exp;
  }

  
  /**
   * The layout of the pattern is left entirely to the current model's quote method.
   */
  protected String formatPattern(String op, String var, String index, String value)
  { 
	return  ModelFactory.defaultModel().quote(op, var, index, value);
  }
  
  
  protected String renderArgs(String exp) {
    Vector rawIndices = parseList(exp, null);
    return pickKey(rawIndices);
  }

  public static final String getKind3()   { return StringDecoder.unscramble(""); }
  
  public String getKind()     { return getKind2(); } 
  
  /**
   * Languages 2 and 3 share one label; every other language setting gets the second.
   */
  public static String getLabel3()
  {
	switch (TutorSettings.defaultProgrammingLanguage) {
	  case 2:
	  case 3: return StringDecoder.unscramble("");
	  default: return StringDecoder.unscramble("");
	}
  }
  
  protected String[] getChoices() { return defaultTokens; }
  
  
  /**
   * Accepts 0 up to size minus one; with five children, 4 is valid while 5 and -1 are not.
   */
  private boolean isValidIndex(int index) {
    boolean result = false;
    if ((index < children.size()) && (index >= 0))
      result = true;
    
    return result;
  }

  /**
   * Picks a default value for one element by the class the model assigns to the element type key;
   * class 25 yields an ErrorValue naming the key, and any unlisted class yields null.
   */
  private Value createDefaultNode()
  {
    TokenizerBase m = ModelFactory.defaultModel();
    Value result = null;
    switch(m.classify(key)) {
	  case 1: result = new CharValue(StringDecoder.unscramble("")); break;
	  case 5: result = new BooleanValue(""); break;
	    
      case 11: result = new TinyValue(""); break;
      case 12:  result = new SmallIntValue(""); break;
      case 13:  result = new MediumIntValue(""); break;
      case 15:  result = new IntValue(""); break;
      case 16:  result = new ShortValue(""); break;
      case 17:  result = new WordValue(""); break;
          
      case 21:   result = new RealValue(StringDecoder.unscramble("")); break;
      case 22:  result = new DoubleValue(StringDecoder.unscramble("")); break;
      case 23:  result = new LongDoubleValue(StringDecoder.unscramble("")); break;
      case 25:   result = new ErrorValue(new StringBuffer(StringDecoder.unscramble("")).append(key).toString()); return result;
      default: result = null; break;
    }
    return result;
  }

  
  /**
   * Only the first child of each level is followed, so sizes of later children are not reported;
   * children must be non-empty, since firstElement throws NoSuchElementException otherwise.
   */
  private void collectSizes(Vector dims) {
    Integer size = new Integer(children.size());
    dims.addElement(size);
    Question child = (Question)children.firstElement();
    if (child instanceof CompositeNode)
      ((CompositeNode)child).collectSizes(dims);    
  }

  
  /**
   * itemCount is the declared size (null for an empty bracket) and n the number of initializer
   * arguments. With no size and no arguments a message is printed and -1 returned; with no size, n
   * is used; with no arguments, the declared size is used. With both, languages 2 and 3 take n and
   * the others the declared size: declared 5 with 3 values gives 3 or 5.
   */
  private int chooseCount(Integer itemCount, int n)
  {
    int result = -1;
    if (itemCount == null) {
      if (n == 0)
    	System.out.println(StringDecoder.unscramble(""));
      else
        result = n;
    } else {
      if (n == 0)
        result = itemCount.intValue();
      else {
        switch (TutorSettings.defaultProgrammingLanguage) {
        case 2:
        case 3: result = n; break;
        default: result = itemCount.intValue();
        }
      }
    }
    return result;
  }
  
  /**
   * Consumes args from the front, so the caller's vector shrinks as values are bound. The result
   * is true only when every element received a value from the initializer.
   */
  private boolean parseArgs(Vector args, Scope locals) {
    boolean pass = true;
    int count = children.size();
    Question node = null;
    for (int i = 0, idx = 0; i < count; idx++, i++) {
      node = (Question)children.get(idx);
      if (node instanceof CompositeNode) {
        CompositeNode cNode = (CompositeNode)node;
        // With no values left, the child row is still walked so its leaves get defaults, and the
        // result is failure regardless of what the walk returns.
        if (args.isEmpty()) {
          cNode.parseArgs(args, locals);
          pass = false;
          continue;
        } else {
          String dataStr = (String)args.remove(0);
          // An argument that opens a nested group is bound to this child on its own.
          if (dataStr.startsWith(StringDecoder.unscramble(""))) {
        	  boolean res = cNode.bindString(dataStr, locals);
        	  pass &= res;
          }
          else {
        	// A plain value starts a flat run: it is put back and the child takes its next size2
        	// values. For two rows of three given four values, the first row takes three, the
        	// second gets one and fails, and its other two leaves get defaults.
        	args.add(0, dataStr);
        	boolean res = true;
        	int sz = cNode.size2();
        	if (sz > args.size()) {
        	  sz = args.size();
        	  pass = false;
        	}
            Vector args1 = new Vector();
            for (int k = 0; k < sz; k++) args1.add(args.remove(0));
        	res = ((CompositeNode)node).parseArgs(args1, locals);
        	pass &= res;
          }
        }
      } else {
    	// Languages 2 and 3 stop at the first element with no value and report failure; the others
    	// fill it with createDefaultNode and continue.
    	if (args.isEmpty()) {	
          switch (TutorSettings.defaultProgrammingLanguage) {
            case 2:
            case 3: {
       	      PrintStream out = System.err;
              out.println(StringDecoder.unscramble(""));
              return false;
            }
            default:
       	      node.setData(createDefaultNode());
       	      pass = false;
       	      break;
          }
        } else {
    	  // The value is evaluated now in locals, so a leaf stores a computed Value rather than
    	  // expression text.
    	  ExpressionNode e = new ExpressionNode(
    		                (String)args.remove(0), locals);
    	  node.setData(e.getValue());
        }
      }
    }
    return pass;
  }
  
  private boolean bindString(String s, Scope locals) 
  {
	Vector args = splitArgs(s);
	return parseArgs(args, locals);
  }
    
  
  /**
   * Finds the model's name text, or failing that its open tag, and replaces everything before it
   * with the comment text and the evaluated index; if neither occurs the key is returned
   * unchanged. For a key whose first subscript is the expression i evaluating to 7, the result
   * shows 7 in its place and keeps the rest.
   */
  private String qualifyName(String varName, int index)
  {
	TokenizerBase md = ModelFactory.defaultModel();  
    int idx = varName.indexOf(md.getName());
    if (-1 == idx) idx = varName.indexOf(md.getOpenTag());
    if (-1 == idx) return varName;
    return new StringBuffer()  
    .append(md.getComment())
    .append(index)
    .append(varName.substring(idx))
    .toString();
  }
  
   

  private void parseInto(Vector dims, String argString, Scope locals) {
    // evaluated for its effect on the expressions; the rendered text is not needed here
    renderExpression(argString, locals);
    // buildChildren uses these arguments both to size the level and to pass nested groups down to
    // inner levels.
    Vector args = splitArgs(argString);
    buildChildren(dims, args, locals);

  }
  
  
  /**
   * count may come from the declared size or from the number of initializer arguments, as
   * chooseCount decides; setSize fills the new slots with null until each is set below.
   */
  private void buildChildren(Vector dims, Vector args, Scope locals) {
    int count = chooseCount((Integer)dims.elementAt(0), args.size());
    children.setSize(count);
    int numVars = dims.size();
    Vector subNames = buildNames(count);
    // On the last level every element becomes a leaf cell named with its subscript and carrying
    // the element type key.
    if (numVars == 1)
	  for (int i = 0, idx = 0; i < count; idx++, i++)
	    children.set(idx, new SubscriptErrorCell((String)subNames.elementAt(idx), 
	    		key));
    else {
      // Each inner level receives its own clone of the remaining sizes, because its buildChildren
      // removes its first entry too and would otherwise shrink the vector shared by its siblings.
      dims.remove(0);
      numVars--;
      String val = null;
      CompositeNode node = null;
      for (int i = 0, idx = 0; i < count; idx++, i++) {
        // Rows beyond the supplied arguments are built with an empty initializer, so their values
        // are left for parseArgs to fill.
        if (idx >= args.size() || args.isEmpty()) {
          children.set(idx, 
          new CompositeNode((String)subNames.elementAt(idx), key, (Vector)dims.clone(), "", locals));
          continue;
        }
        val = (String)args.elementAt(idx);
        if (val.startsWith(StringDecoder.unscramble("")))
          node = new CompositeNode((String)subNames.elementAt(idx), 
      			                  key, (Vector)dims.clone(), (String)args.elementAt(idx), locals);
        else
          node = new CompositeNode((String)subNames.elementAt(idx), 
                 key,(Vector)dims.clone(), "", locals) ;
        children.set(idx, node);
      }
      limit = 900;
    }
  }

  
  /**
   * Produces one name per element by appending the index and the model's open tag to a base. When
   * the name already ends with ']', that character is dropped and the model's name text added, so
   * the new index continues the existing subscript list; otherwise the comment text opens a new
   * one. The name must be non-empty, since charAt(len - 1) is read.
   */
  private Vector buildNames(int count)
  {
	Vector v = new Vector(count);
	String varBase = "";
	int len = super.name.length();
	if (super.name.charAt(len - 1) == ']')
	  varBase = new StringBuffer(super.name.substring(0, len - 1))
	  			  .append(ModelFactory.defaultModel().getName())
	  			  .toString();
	else
		varBase = new StringBuffer(super.name)
		             .append(ModelFactory.defaultModel().getComment())
		             .toString(); 
    for (int i = 0; i < count; i++)
	  v.add(new StringBuffer(varBase)
	      .append(i)
	      .append(ModelFactory.defaultModel().getOpenTag())
	      .toString());
				  	     
	return v;
  }
  
  
  /**
   * Handles the first index and recurses for the rest; a null index or one that evaluates to an
   * ErrorValue yields an error cell instead of a child.
   */
  private Question findNode(Vector indices) {
    ExpressionNode index = (ExpressionNode)indices.elementAt(0);
    Value indexVal = null;
    int i = 0;
    if (index == null) {
      return new SubscriptErrorCell(new StringBuffer(String.valueOf(super.name)).append(pickKey(indices)).toString(),
    			                 key, new ErrorMessage(getKind2(), super.name, ""));
    }
    else if ((indexVal = index.getValue()) instanceof ErrorValue) {
      SubscriptErrorCell cell = new SubscriptErrorCell(new StringBuffer(String.valueOf(super.name)).append(pickKey(indices)).toString(),
                                                       key, new ErrorMessage(getKind2(), super.name, ""));
      cell.setData(new ErrorValue(""));
      return cell;
    }
    else
      i = indexVal.toInt();
    // An out-of-range index yields an error cell whose message carries instruction code 93 with
    // the size, the largest valid index and the given index; for four elements and index 4 these
    // are 4, 3 and 4.
    if (isValidIndex(i) == false) {
      int sz = children.size();
      String indexExpr = pickKey(indices);
      // The cell's name shows the evaluated index, while its label, set below, keeps the original
      // subscript expression.
      String var = qualifyName(indexExpr, i);
      ErrorMessage em = new ErrorMessage(getKind2(), super.name, getLabel3());
      Instruction er = new Instruction(this, 93,  
                                new StringBuffer(StringDecoder.unscramble(""))
                                .append(super.name)
                                .append(StringDecoder.unscramble("")).
                                append(sz)
                                .append(StringDecoder.unscramble(""))
                                .append(sz - 1)
                                .append(StringDecoder.unscramble(""))
                                .append(i)
                                .append(StringDecoder.unscramble(""))
                                .toString(), -1);
      em.addInstruction(er);
      SubscriptErrorCell cell = new SubscriptErrorCell(new StringBuffer(String.valueOf(super.name)).append(var).toString(), key,
                                                       em);
      cell.setLabel(new StringBuffer(String.valueOf(super.name)).append(indexExpr).toString());
      return cell;
    } else {
      Question node = (Question)children.elementAt(i);
      if (node instanceof CompositeNode) {
        // With fewer indices than levels an inner CompositeNode (a whole row) is returned; extra
        // indices on a leaf are ignored and the leaf is returned.
        if (indices.size() > 1) {
          indices.remove(0);
          CompositeNode cNode = (CompositeNode)node;
          Question retNode = cNode.findNode(indices);
          return retNode;
        } else
          return node;
      } else
        return node;
    }
  }
  
      
  public void reset() {
	super.reset();  
	// A null children vector is skipped so only this node's own state is reset.
	if (children != null) {
      int count = children.size();
      for (int i = 0, idx = 0; i < count; idx++, i++)
        ((Question)children.elementAt(idx)).reset();
	}
  }
  
  
  /**
   * Every leaf gets its own clone of data so no two elements share one value object; inner levels
   * receive the original and clone at their own leaves.
   */
  public void propagateValue(Value data)
  {
    int count = children.size();
    Question current = null;
    for (int i = 0, idx = 0; i < count; idx++, i++) {
      current = (Question)children.elementAt(idx);
      if (current instanceof CompositeNode) 
        ((CompositeNode)current).propagateValue(data);
      else
        ((Question)children.elementAt(idx)).setData(data.clone());
    }
  }


  /**
   * Walks both trees in parallel and copies each leaf's value, cloned, from sourceTree into
   * origTree; both must have the same shape or the casts fail.
   */
  public static void copyValues(CompositeNode origTree, CompositeNode sourceTree)
  {
   for (int i = 0, idx = 0; i < origTree.children.size(); idx++, i++) {
     if (origTree.children.get(idx) instanceof TagChecker) {
       Value dataVal = ((TagChecker)sourceTree.children.get(idx)).getValue();
       ((TagChecker)origTree.children.get(idx))
         .setData(dataVal.clone());	 
     } else {     	
      copyValues((CompositeNode)origTree.children.get(idx), 
    		     (CompositeNode)sourceTree.children.get(idx));
     }
   }
  }

  /**
   * Pairs each leaf of root2 with the leaf at the same position in root3 and records clones of
   * both values with the leaf's text and lineno as one Response, depth first, outermost index
   * first.
   */
  private void collectDiffs(Vector result, CompositeNode root2, CompositeNode root3, int lineno)
  {
	for (int i = 0, idx = 0; i < root2.size2(); idx++, i++) {
      if (root2.getChild(idx) instanceof CompositeNode)
        collectDiffs(result, (CompositeNode)root2.getChild(idx), 
        		     (CompositeNode)root3.getChild(idx), lineno);
      else {
        SubscriptErrorCell ce = (SubscriptErrorCell)root2.getChild(idx);
        Value val = (Value)ce.getValue().clone();
        Value otherVal = (Value)((Question)root3.getChild(idx)).getValue().clone();
        Response r = new Response(val, otherVal, ce.getText3(), lineno);
        result.addElement(r);
        continue;
      }
    }
  }
 
  /**
   * Each leaf's cloned value is paired with a fresh value made by Value.createOfType from varname
   * and lookupDetails().
   */
  private void buildResponses(Vector result, String varname, CompositeNode root2, int lineno)
  {
	for (int i = 0, idx = 0; i < root2.size2(); idx++, i++) {
      if (root2.getChild(idx) instanceof CompositeNode) {
        buildResponses(result, varname, (CompositeNode)root2.getChild(idx), lineno);
      }
      else {
        SubscriptErrorCell ce = (SubscriptErrorCell)root2.getChild(idx);
        Value otherVal = (Value)ce.getValue().clone();
        Response r = new Response(Value.createOfType(varname, lookupDetails()), otherVal, 
        		                  ce.getText3(), lineno);
        result.addElement(r);
      }
    }
  }

  /**
   * With no second tree each leaf is answered against a fresh value; otherwise this tree is
   * compared leaf by leaf with root2, which must be a CompositeNode of the same shape.
   */
  public Vector buildResponses(Question root2, int line) {
	Vector result = new Vector();
	if (root2 == null) buildResponses(result, "",this, line);
	else
	  collectDiffs(result, this, (CompositeNode)root2, line);

	return result;
  }
  
  
  /**
   * Builds the display text of an initializer: nested groups are rendered recursively and other
   * arguments by their ExpressionNode text, joined by the model's separator and wrapped with its
   * prefix and close tag. Every plain argument is parsed as an ExpressionNode in locals on the
   * way.
   */
  private static String renderExpression(String exp, Scope locals) {
    Vector args = splitArgs(exp);    
    String varName = "";
    String temp = null;
    int count = args.size();
    for (int i = 0, idx = 0; i < count; idx++, i++)	{   
      temp = ((String)args.elementAt(idx)).trim();
      if (temp.startsWith(StringDecoder.unscramble("")))
        varName = new StringBuffer(varName).append(renderExpression(temp, locals)).toString();
      else {
        ExpressionNode e = new ExpressionNode(temp, locals);
        varName = new StringBuffer(varName).append(e.getText()).toString();
      }
      if (idx + 1 != count) 
        varName = new StringBuffer(varName).append(ModelFactory.defaultModel().getSeparator()).append(StringDecoder.unscramble("")).toString();
    }
    return new StringBuffer(String.valueOf(ModelFactory.defaultModel().getPrefix()))
                .append(StringDecoder.unscramble(""))
                .append(varName)
                .append(StringDecoder.unscramble(""))
                .append(ModelFactory.defaultModel().getCloseTag())
                .toString();
  }

  /**
   * Leaves children empty and parses nothing, so whatever uses this constructor must supply the
   * children itself.
   */
  protected CompositeNode(int nameID, String parentName) {
    super(parentName);
    chooseName(nameID);
    children = new Vector(5);
  }

  /*
   *  Function that dumps the tree of variables and values
   */
  private String renderTree(String separator) {
	// Lists every leaf depth first as its text, a delimiter, its value and separator; toString and
	// printState both use it.
	String result = "";
	Question child = null;
	int count = children.size();
	for (int i = 0, idx = 0; i < count; idx++, i++)	{
      if ((child = (Question)children.get(idx)) instanceof CompositeNode)
        result += ((CompositeNode)child).renderTree(separator);
      else 
        result = new StringBuffer(result)
                  .append(child.getText())
                  .append(StringDecoder.unscramble(""))
                  .append(child.getValue())
                  .append(separator).toString();
    }
	return result;
  } // end of renderTree()

  /**
   * Only one or two dimensions are laid out; more than two give a fixed text instead of a table.
   */
  private String describeLayout() {
	String result = StringDecoder.unscramble("");
	StringBuffer buf = new StringBuffer();
    Vector dimen = getDimensions();
    if (dimen.size() > 2) {
      result = StringDecoder.unscramble("");
      return result;
    } 

    int rows = 1;
    int cols = rows;
    if (dimen.size() == 2) {
      buf.append("  ");
      // rows holds the inner size and sets the number of header columns, while cols holds the
      // outer size and the number of printed lines; two rows of three give a header 0 1 2 and two
      // lines of three values.
      rows = ((Integer)dimen.elementAt(1)).intValue();	
      for (int i = 0; i < rows; i++) {
    	buf.append(i);
    	buf.append(StringDecoder.unscramble(""));
      }
      buf.append(StringDecoder.unscramble(""));
      for (int i = 0; i < rows; i++) 
      buf.append(StringDecoder.unscramble(""));
      buf.append(StringDecoder.unscramble(""));
      cols = ((Integer)dimen.elementAt(0)).intValue();
      for (int i = 0; i < cols; i++) {
    	buf.append(i);
    	buf.append(new StringBuffer(StringDecoder.unscramble("").substring(2))
    			                     .append(StringDecoder.unscramble("")).toString());
        for (int j = 0; j < rows; j++) {
          TagChecker cell = (TagChecker)((CompositeNode) children.elementAt(i)).children.elementAt(j);
          buf.append(cell.getValue());
          buf.append(StringDecoder.unscramble(""));
        }
        buf.append(StringDecoder.unscramble(""));
      }
    } else {
     cols = ((Integer)dimen.elementAt(0)).intValue();
     for (int i = 0; i < cols; i++) {
       buf.append(i);
	   buf.append(new StringBuffer(StringDecoder.unscramble(""))
                 .append(StringDecoder.unscramble("").substring(2))
                 .toString());
       // In the one-dimension case each element is printed on its own line after its index.
       buf.append(((TagChecker)children.elementAt(i)).getValue());
       buf.append(StringDecoder.unscramble(""));
     }
    }

    result = buf.toString();
    return result;
  } // end of describeLayout()

  public String toString() { return renderTree(StringDecoder.unscramble("")); }  

  public void printState() {
    System.out.println(renderTree(StringDecoder.unscramble("")));
  }

  /**
   * Queues an instruction with code 87 for tokens 3, 6, 9, 12 and 63. Tokens 3, 6 and 15 return
   * the positive result at once and their queued instruction is not added to the scope.
   */
  public Result generate(ComponentStack stack, ValuePool lookup, NodeTree tree,
                         String text, int tokenID, int lineno, boolean quiet)
  {
    Vector p = tree.peekScope();
    Vector props = tree.getProperties();
    Scope locals = (Scope)stack.peek();
    Result res = new Result(5, lineno);
    Vector pending = new Vector(5);
    new String(new StringBuffer(StringDecoder.unscramble(""))
                   .append(lineno)
                   .append(StringDecoder.unscramble(""))
                   .toString());
    switch (tokenID) {
      case 3:
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        break;
      case 6:
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        break;
      case 9:
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        break;
      case 12:
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        break;
      case 63:
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        break;
      default:
        break;
    }
    if (3 != tokenID && 6 != tokenID && 15 != tokenID) {
      // An unselected array copies the queue to the scope unless quiet; tokens 9, 12 and 63 also
      // record error code 93, an ErrorMessage in the properties, and result code -5.
      if (!super.selected) {
        if (!quiet) ConsoleUtils.copyAll(pending, p);
        if (9 == tokenID || 12 == tokenID || 63 == tokenID) {
          p.addElement(new Instruction(this, 93,
                new StringBuffer(StringDecoder.unscramble("")).append(super.name)
                .append(StringDecoder.unscramble(""))
                .append(StringDecoder.unscramble("")).toString(), lineno));
          props.addElement(new ErrorMessage(getKind(), super.name, "", lineno));
          res = new Result(-5, lineno);
        }
      } else {
        // A selected array queues a second code 87 instruction; only while it is not flagged does
        // it copy the queue, and in languages other than 2 and 3 report the same error for tokens
        // 9, 12 and 63.
        pending.addElement(new Instruction(this, 87,
              new StringBuffer(StringDecoder.unscramble("")).append(super.name)
              .append(StringDecoder.unscramble("")).toString(), lineno));
        if (!super.flagged) {
          if (!quiet) ConsoleUtils.copyAll(pending, p);
          if (TutorSettings.defaultProgrammingLanguage != 2 && TutorSettings.defaultProgrammingLanguage != 3
              && (9 == tokenID || 12 == tokenID || 63 == tokenID)) {
            p.addElement(new Instruction(this, 93,
                  new StringBuffer(StringDecoder.unscramble("")).append(super.name)
                  .append(StringDecoder.unscramble(""))
                  .append(StringDecoder.unscramble("")).toString(), lineno));
            props.addElement(new ErrorMessage(getKind(), super.name, "", lineno));
            res = new Result(-5, lineno);
          }
        }
      }
      return res;
    }
    return res;
  }

  /**
   * Handles one statement about this array and always ends in a quiet call to generate, which may
   * add errors for the same tokenID.
   */
  public Result generateShort(
    InterpreterContext ictx,
    NodeTree tree, String text,	int tokenID,	
    int lineno)
  {	
    Vector p = tree.peekScope();
    Vector props = tree.getProperties();
    ComponentStack stack = ictx.getComponents();
    Scope locals = (Scope)stack.peek();
    	String symTag = new String(new StringBuffer(StringDecoder.unscramble(""))
                                   .append(lineno)
                                   .append(StringDecoder.unscramble(""))
                                   .toString());
    	// A line number of -1 suppresses the line tag in every message built below.
    	if (lineno == -1)
    		symTag = "";
        text = text.trim();
        
  	  if (text.endsWith("")) text = text.substring(0, text.lastIndexOf("")).trim();
  
  	   switch(tokenID) {
    	case 3:
    	case 6: {
    		// Declaring an array that is already selected is reported as an error with code 93 and
    		// returns an error result without touching the tree.
    		if (super.selected) {
    			p.addElement
    			(new Instruction(this, 93,
    				new StringBuffer(StringDecoder.unscramble(""))
    						  .append(super.name)
    						  .append(StringDecoder.unscramble(""))
    						  .append(symTag)
    						  .append(StringDecoder.unscramble(""))
    						  .append(super.name)
    						  .append(StringDecoder.unscramble(""))
    						  .append(StringDecoder.unscramble(""))
    						  .append(StringDecoder.unscramble(""))
    						  .toString(), lineno));
    			props.addElement(new ErrorMessage(getKind(), super.name, "", lineno));
    	        return new Result(-5, lineno, new ErrorValue(""));
    		}
    		
		
    		// reset, select and flag together mark every element as declared and ready before the
    		// initializer is bound.
    		reset();
    		select();
    		flag();
    		String array = StringUtils.firstToken(text, 0);
         	String init = text.substring(text.indexOf(array) + array.length()).trim();
        	if (init.startsWith("")) 
        		init = init.substring(1).trim();
        	Vector counts = getDimensions();
        	int count = counts.size();
        	String subscripts = "";
        	   	  
        	// Joins the sizes from getDimensions, outermost first, into the subscript part of the
        	// declaration text.
        	for (int i = 0; i < count; i++) {
        	   subscripts = new StringBuffer(subscripts).append((counts.elementAt(i)).toString()).toString();
        	   if (i < count - 1) subscripts = new StringBuffer(subscripts).append(StringDecoder.unscramble("")).toString();
        	}
            String op = new StringBuffer(StringDecoder.unscramble(""))
            .append(super.name)
            .append(StringDecoder.unscramble(""))
            .append(subscripts)
            .append(StringDecoder.unscramble(""))
            .append(lineno)
            .append(StringDecoder.unscramble("")).toString();    		
    		
    		boolean result;
    		// With no initializer, languages 2 and 3 fill every element with the type's default
    		// and show it; other languages emit the plain declaration.
    		if (init.equals("")) {
            	switch (TutorSettings.defaultProgrammingLanguage) {
                  case 2:
                  case 3: {
                	propagateValue(createDefaultNode());
                    Instruction cmd = 
                      new Instruction(this, tokenID, 
    			                                       op = new StringBuffer(op).append(StringDecoder.unscramble(""))
    			                                                                .append(StringDecoder.unscramble(""))
    	                                                                        .append(createDefaultNode() )
    	                                                                        .append(symTag)
    			                                                                .append(
    			                                                                  "").toString(),			 
    			                                                                lineno);
                 
                    p.addElement(cmd);
                    return generate(stack, ictx.getLookup(), tree, text,  tokenID, lineno, true);
                  }
                  default: {
            	    Instruction cmd = new Instruction(this, tokenID, op = new StringBuffer(op)
                                                       .append(StringDecoder.unscramble(""))
                                                       .toString(),			 
                                              lineno);
    			    p.addElement(cmd);
    			    return generate(stack, ictx.getLookup(), tree, text,  tokenID, lineno, true);
                  }
            	}
    		}
    		
    		// Switching to token 6 makes the instruction and the final generate call treat this as
    		// a declaration, so generate returns without recording errors.
    		tokenID = 6;
    		// bindString splits the initializer and fills the leaves; the tree dump appended next
    		// therefore shows the bound values.
    		result = bindString(init, locals);
            
            op = new StringBuffer(op)
                 .append(StringDecoder.unscramble(""))
                 .append(symTag)
                 .append(StringDecoder.unscramble(""))
                 .append(StringDecoder.unscramble(""))
                 .append(renderTree(StringDecoder.unscramble("")))
                 .toString();   			
    		   			
    		// In languages 0 and 1 an incomplete initializer also shows the default value used for
    		// the missing elements.
    		if (result == false)
    		  switch (TutorSettings.defaultProgrammingLanguage) {
    		    case 0:
    		    case 1:
    	          op = new StringBuffer(op)
    			       .append(StringDecoder.unscramble(""))
    	               .append(createDefaultNode())
    	               .append(StringDecoder.unscramble(""))
    			       .toString();
    	          break;
    	        default:
    	          break;
    		  }
            
    		Instruction cmd = new Instruction(this, tokenID,op,lineno);
            p.addElement(cmd);
          
           
            break;
    	}

    	case 9: {
            if (super.selected && super.flagged) {
               // The element reference is rebuilt from the text before the first token plus that
               // token, then resolved through lookupNode.
               String varName = StringUtils.leadingText(text);
                       varName = new StringBuffer(String.valueOf(varName))
                            .append(StringUtils.firstToken(text, 0)).toString();
               Question targetVar = lookupNode(varName, locals);
    	       // An error cell that is not a root handles the statement itself, so a bad or
    	       // out-of-range subscript is reported by that cell.
    	       if ((targetVar instanceof SubscriptErrorCell) && ((SubscriptErrorCell)targetVar).isRoot() == false)
    		     return targetVar.generateShort(ictx, tree, text, tokenID, lineno);
                // The expression's own instructions go to the scope; its result is dropped and the
                // final generate call supplies the result.
                new ExpressionNode(text, locals).generate(ictx, tree, text, tokenID, lineno, true);
            } else {
              // Using an array that is not both selected and flagged adds an instruction with code
              // 93 naming the array.
              Instruction cmd = 
                new Instruction(this, 93,
                      new StringBuffer(StringDecoder.unscramble(""))
                      .append(super.name)
                      .append(StringDecoder.unscramble(""))
                      .append(symTag)
                      .toString(), lineno);
              p.addElement(cmd);
            }
            break;
    	}
      case 15: {
    	   // Only a selected and flagged array is unflagged and gets an instruction for this
    	   // token; in every case generate then returns the result.
    	   if (super.selected && super.flagged) {
    		 unflag();
    		 Instruction cmd = 
               new Instruction(this, tokenID,
                     new StringBuffer(StringDecoder.unscramble(""))
                     .append(super.name)
                     .append(StringDecoder.unscramble(""))
                     .append(symTag)
                     .toString(), lineno);
             p.addElement(cmd);
    	   }
           return generate(stack, ictx.getLookup(), tree, text,  tokenID, lineno, true);
      }
      default:
           break;
    } // end of switch

    return generate(stack, ictx.getLookup(), tree, text,  tokenID, lineno, true);
  } 
  
  public static void main(String args[])
  { 
    
  }
  
} // end of class CompositeNode
