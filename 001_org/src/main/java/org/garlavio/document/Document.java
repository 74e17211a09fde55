package org.garlavio.document;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;
import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.lookup.Counter;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuestionFactory;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.MessageList;
import org.garlavio.lookup.NodeStack;
import org.garlavio.tape.TapeReader;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;

import unnamed.StringDecoder;

/**
 * Compiles an exercise into pages and states.
 */
public class Document extends Symbols {
  /**
   * The expanded copy of the exercise that is compiled.
   */
  private Exercise working;

  /**
   * The exercise as passed in, before expansion.
   */
  private Exercise source;

  /**
   * Compiler built by <code>build()</code>.
   */
  private CodeCompiler layout;   


  /**
  * State produced by compiling the exercise.
  */
  private TreeState root;

  /**
  * Pages collected from the compiled exercise.
  */
  private Vector pages;

  /**
  * Creates the compilers.
  */
  private BaseLexer factory;

  /**
  * Session used by <code>build()</code> and <code>moveBack()</code>.
  */
  private QuizSession context;

  /**
  * Session of the expanded exercise.
  */
  private QuizSession session;

  /**
  * State evaluated by <code>build()</code>.
  */
  private TreeState current;

  public static final int MODE_NONE = 0;
  private static final int MODE_ONE = 1;
  private static final int MODE_PAIR = 2;
  public static final int MODE_SINGLE = 1;
  public static final int MODE_DOUBLE = 2;
  public static final int MODE_THREE = 3;
  public static final int INDENT = 2500;

  private static final int LAYOUT_LIMIT = 3;

  /**
  * Compiler for the session of the exercise.
  */
  private CodeCompiler renderer;


  /**
  * Whether the expanded exercise has a non-blank note.
  */
  public boolean hasText() {
    String answer;
    answer = working.getNote();
    if (answer == null) {
      // answer was not present
      return false;
    }

    if (answer.trim().equals("")) {
      // answer was empty string
      return false;
    }
    return true;
  }//end method hasText


  /**
  * Returns the items of all pages or, when there are none,
  * the open items of the root state.
  */
  public Vector collectItems() {
    Vector selection;
    selection = gatherItems();
    if (selection.size() > 0) {
      return selection;
    }
    selection = root.getOpen();
    SymbolFactory.applyToAll(selection);
    return selection;  
  }


  public String title() {return StringDecoder.xorDecode("");}

  /** 
  * Rebuilds the text statement by statement. A separator is added
  * for each closing brace and, at random, before other statements.
  */   
  private static String expandBraces(final String text) {
    int i = 0;
    int j = 0;
    int length = text.length();
    String substring = RuleParser.readStatement(text, i);
    int percent;
    String result = substring;
    i += substring.length();
    while (i < length) {
      if ('{' == text.charAt(i)) {
        //begin sequence
        substring = RuleParser.readStatement(text, i);
        i += substring.length() - 1;//correct for i++ in main loop
        result += substring;
      }
      else if ('}' == text.charAt(i)) {
        result += StringDecoder.xorDecode("");
      }
      else {
        percent = (int) (Math.random() * (double) 100);
        j = percent;
        if (j % 2 == 0) {result += StringDecoder.xorDecode("");}
        substring = RuleParser.readStatement(text, i);
        i += substring.length() - 1;//correct for i++ in main loop
        result += substring;
      }
      i++;
    }
    return result;
  }//end method expandBraces
  
  public static void main(final String[] args) {
    createDefault();
  }//end method main





  /**
  * Replaces each reference in the text with the term
  * looked up for it.
  */
  private String expandRefs(String exercise) {
    String value;
    if (exercise == null || exercise.equals(""))
      return exercise;
    QuestionFactory tag;
    String delim = SymbolFactory.getDefault().getOpening();
    String copy = "";
    int index = exercise.indexOf(StringDecoder.xorDecode(""));
    int last = index;
    String substr;
    while (index != -1) {
      copy += exercise.substring(0, last);
      exercise = exercise.substring(last);
      value = substr = RuleParser.readToken(exercise);
      tag = WordList.fetchSlot(value, delim);
      value = tag.getTerm().getText();
      copy += value;
      exercise = exercise.substring(substr.length());
      index = exercise.indexOf(StringDecoder.xorDecode(""));
      last = index;
    }
    copy += exercise;
    return copy;
  }//end method expandRefs


  
  public String getText() {
    Vector selection = root.getSelection();
    String texts = "";
    int length = selection.size();
    int i = 0;
    Message message;
    while (i < length) {
      message = (Message) selection.elementAt(i);
      texts += message.getText() + "  ";
      ++i;
    }
    return texts.trim();
  }//end method getText



  /////////////////////////////////
  //
  //   BEGIN getters and setters
  //  ---------------------------

  /**
  * Returns the expanded exercise.
  */
  public Exercise getWorking() {
    return(working);
  }//end method getWorking


  /**
  * Returns the exercise as passed in.
  */
  public Exercise getSource() {
    return(source);
  }

  public TreeState getRoot() {
    return(root);
  }

  public NodeStack getCursor() {
    return session.getOptions();
  }


  public ProgramParser getParser() {
    return (ProgramParser) renderer;
  }
  

  public NameRegistry getStyle() {
    return session.getTracker();
  }


  public TapeReader getState() {
    return session.getReader();
  }


  public MessageList getModel() {
    return session.getModel();
  }


  public QuizSession getContext() {
    return(context);
  }



  public Document(Exercise ex) {
    setSource(ex);
    indent = 2500;
  }//end constructor


  /**
  * Setter method for the source exercise.
  */
  public void setSource(Exercise ex) {
    Exercise exercise = ex;
    factory = SymbolFactory.getDefault();
    this.source = exercise;
    WordList.restoreState(source.getTags(), source.getLevel());
    this.working = expand(source);
    session = new QuizSession(working.getNote());
    Instruction.reset();
    renderer = factory.createEmpty(null, session.getTracker(), working);
    root = createRoot();
  }//end method setSource


  /**
   * Pre-processes and trims the exercise and expands the
   * references in its note.
   */
  private Exercise expand(final Exercise source) {
    Exercise exercise = source;
    exercise = trimBlankSections(preprocess(exercise));
    String note = exercise.getNote();
    note = expandRefs(note);
    exercise.setNote(note);
    return exercise;
  }//end method expand


/**
 * For languages 2 and 3, returns a copy of the exercise whose
 * path is rebuilt from its rule part and its remaining part.
 * Otherwise the exercise is returned unchanged.
 */
  public static Exercise preprocess(final Exercise source) {
    Exercise exercise = source;
    if (SessionSettings.defaultLanguage != 2 &&
        SessionSettings.defaultLanguage != 3) {
      return exercise;
    }
    String path = source.resolvePath();
    int offset = 0;
    int rule_start = path.indexOf(StringDecoder.xorDecode("")) + 1;
    offset = rule_start;
    String rule;
    String header = StringDecoder.xorDecode("");
    String text = path;
    while (RuleParser.isAtRuleStart(text, offset)) {
      text = path;
      rule = RuleParser.extractBlockFrom(text, offset);
      header += rule;
      offset = path.indexOf(rule, offset) + rule.length();
    }
    String body = path.substring(offset).trim();
    if (body.equals(StringDecoder.xorDecode("")))
      return exercise;
    String xslt = "";
    String block;
    offset = 0;//run again for the non-rule part
    text = body;
    while (RuleParser.isImportRule(text, offset)) {
      text = body;
      block = RuleParser.extractPrefixBlock(body, offset);
      xslt += StringDecoder.xorDecode("") + block;
      offset = body.indexOf(block, offset) + block.length();
    }
    text = body.substring(offset);
    xslt += text;
    xslt = header + StringDecoder.xorDecode("") 
      + xslt + StringDecoder.xorDecode("");
    Exercise expanded = (Exercise) exercise.clone();
    expanded.setPath(xslt);
    return expanded;
  }//end method preprocess
  

 
  private static void createDefault() {

    SessionSettings.defaultLanguage = 2;
    String xml_exercise = StringDecoder.xorDecode("");

    Exercise exercise = new Exercise(100, "", "",
     "", "", xml_exercise, "", "", "", 10, null);
    
    exercise = preprocess(exercise);
    System.out.println(exercise.resolvePath());
  }//end method createDefault







  ////////////////////////////////
  //
  //  BEGIN construction methods
  //

  private void compileInto(CodeCompiler compl, QuizSession session, TreeState ts) {
    compl.evaluate(session, ts, false);

    Vector msgs = session.getModel().copy();
    if (msgs.size() > 0) {
      ts.getSelection().addAll(msgs);
    }
    else {
      ts.getSelection().addElement(Message.NONE);
    }

    msgs = ts.getOpen();
    if (msgs.size() == 0) {
      msgs.addElement(Diagnostic.PLACEHOLDER.clone());
    }
  }//end method compileInto




  /**
   * Compiles the expanded exercise in a new session, collects
   * its pages and returns the resulting state.
   */
  private TreeState createRoot() {
    QuizSession session = new QuizSession(working.getNote());
    Instruction.reset();
    CodeCompiler compl = factory.createEmpty(null, session.getTracker(), working);
    pages = new Vector(10, 2);
    compl.visit(pages, session);
    TreeState ts = new TreeState();
    this.compileInto(compl, session, ts);


    return ts;
  }//end method createRoot




  //////////////////////////////////////
  //
  //  BEGIN Counter synchronization
  //

  public void moveBack() {
    Stack cursor = context.getStack();
    if (isEmpty()) {
      return;
    }
    Counter ci = (Counter) cursor.peek();
    ci.getOwner().evaluate(context, current, true);
  }//end method moveBack

 
  public void renderTree(TreeState ts) {
    compileInto(renderer, session, ts);
  }


  public TreeState getCurrent() {return current;}


  public void build() {
    current = new TreeState();
    context = new QuizSession(working.getNote());
    layout = factory.createEmpty(null, context.getTracker(), working);
    Vector output = new Vector(10, 2);
    layout.visit(output, context);
    layout.evaluate(context, current, true);
  }//end method build



  
  


  public void renderPages(Vector output) {
    Instruction.reset();
    renderer.visit(output, session);
  }//end method renderPages








  public String[] getBoundX() {return null;}

  public boolean isEmpty() {
    return context.getStack().empty();
  }


  public int[] pageIndexes() {
    Vector pgs = pages;
    int[] indices;
    int ncomponents = pgs.size();
    indices = new int[ncomponents];
    int on = 0;
    int off = 0;
    while (off < ncomponents) {
      indices[on] = on + 1;
      on++;
      off++;
    }
    return indices;
  }//end method pageIndexes


  /**
  * Returns the numbers of the marked pages.
  */
  public int[] markedNumbers() {
    Vector pgs = pages;
    int ncomponents = pgs.size();
    int[] numbers = new int[ncomponents];
    int found = 0;
    int off = 0;
    while (off < ncomponents) {
      if (((Instruction) pgs.elementAt(off)).isMarked()) {
        numbers[found] = ((Instruction) pgs.elementAt(off)).getNumber();
        found++;
      }//end if
      ++off;
    }//end while
    int[] marked = new int[found];
    off = 0;
    while (off < found) {
      marked[off] = numbers[off];
      ++off;
    }
    return marked;
  }//end method markedNumbers





  /**
  * Returns a copy of the pages, or null when there are none.
  */
  public Vector copyPages() {
    if (pages != null) {
      return (Vector) pages.clone();
    }
    return null;
  }//end method copyPages
 

  /**
  * Returns the numbers, counted from one, of the pages whose
  * ranges are not empty.
  */
  public Vector pageNumbers() {
    Vector pgs = pages;
    Vector ids;
    int ncomponents = pgs.size();
    ids = new Vector(ncomponents);
    int on = 0;
    int off = 0;
    Vector range;
    while (off < ncomponents) {
      range = ((Instruction) pgs.elementAt(on++)).getRanges();
      if (range.size() != 0) {
        ids.addElement(Integer.toString(on));
      }//end if
      ++off;
    }//end while
    return ids;

  }//end method pageNumbers


  private Vector gatherItems() {
    Vector pgs = pages;
    Vector msgs = new Vector(2, 1);
    if (pgs == null)
      return msgs;
    int ncomponents = pgs.size();
    Vector m_page;
    int on = 0;
    int off = 0;
    while (off < ncomponents) {
      m_page = ((Instruction) pgs.elementAt(on++)).getItems();
      msgs.addAll(m_page);
      ++off;
    }//while
    SymbolFactory.applyToAll(msgs);
    return msgs;

  }//end method gatherItems












  /**
   * Returns a copy of the exercise. For matching sources the
   * marked parts of its path are cut out.
   */
  private Exercise trimBlankSections(Exercise exercise) {
    Exercise result_exercise = (Exercise) exercise.clone();
    if (result_exercise.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) 
      || result_exercise.getSource().equalsIgnoreCase(StringDecoder.xorDecode(""))) {
      String xml = result_exercise.resolvePath();
      String open_tag = "";
      String close_tag = "";
      String tag_node_name = "";

      int open_pos = xml.indexOf(open_tag, 0);
      int end_pos;
      String prefix;
      String suffix;
      int oldpos = open_pos;
      while (open_pos != -1) {
        end_pos = xml.indexOf(close_tag, oldpos + 1);
        if (end_pos == -1) {break;}
        prefix = xml.substring(0, oldpos);
        suffix = xml.substring(end_pos + 1);
        xml = prefix + suffix;
        end_pos = xml.indexOf(tag_node_name, 0);
        if (end_pos == -1) {break;}
        prefix = xml.substring(0, end_pos);
        suffix = xml.substring(end_pos + 1);
        xml = prefix + suffix;
        open_pos = xml.indexOf(open_tag, 0);
        oldpos = open_pos;
      }//end while
      result_exercise.setPath(xml);
    }//end if
    return result_exercise;
  }//end method trimBlankSections




}//end class Document
