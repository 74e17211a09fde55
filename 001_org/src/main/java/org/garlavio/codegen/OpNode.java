/*
 * Represents an operation node that turns an opcode into Instruction2 entries and Diagnostic
 * messages on the TreeState's current lists. For opcodes 6, 9, 12, 18, 24 and 63, emitOp records
 * one instruction labelled with the line number and node value. It then always delegates to
 * generate with the traversal flag set. generate chooses what to emit from the inherited visited
 * and dirty flags and from whether every attached child instruction is finished. It returns an
 * Outcome of -5 only on an unvisited pass with opcode 9, 12, 24 or 63, and 5 otherwise.
 */
package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.report.message.Message;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;

import unnamed.StringDecoder;

public class OpNode extends TreeNode {
    /**
     * Copied into the inherited indent field by the constructor.
     */
    public final static int DEFAULT_LIMIT=700;
    public final static String PREFIX="";
    private final static String SUFFIX="";
    /**
     * Holds Instruction2 objects added by attachChild; kept apart from the inherited children
     * vector, which stores plain name strings.
     */
    private Vector children2;
    public final static String SEPARATOR=EMPTY_PREFIX;
    /**
     * Returned by getSymbols, so getBoundX starts every bound array of an OpNode with these two
     * entries.
     */
    private final static String[] SYMBOLS= 
        new String[] {"",""};
    private final static String[] DEFAULT_SYMBOLS={StringDecoder.xorDecode(EMPTY_PREFIX)};

    private final static String CLOSE="";
    private final static String INDENT="";
    public final static String ARROW="";
    public final static String END="";

    public String getKind() { return StringDecoder.xorDecode(EMPTY_PREFIX); }

    /**
     * super(p) has already stored p as the symbol, cleared all flags, set an ErrorValue and
     * created the name vector; only the text, indent and instruction list are set here.
     */
    public OpNode(String p) {
        super(p);
        text=new String(StringDecoder.xorDecode(EMPTY_PREFIX));
        indent=DEFAULT_LIMIT;
        // Starts with room for three instructions and grows one slot at a time.
        children2 = new Vector(3,1);
    }

    public static void main(String[] args) {}

    /**
     * Returns the text of the first attached instruction that is visited, finished and owned by
     * this very node (a reference comparison), or null when no instruction qualifies, including
     * when none are attached.
     */
    public String findOwnedChildName() {

        boolean found = false;
        String name = null;
        Instruction2 n;
        // The found flag stops the scan at the first match, so later matching instructions are
        // ignored.
        for ( int i = 0, sz = children2.size(); i < sz && !found; ++i) {
            n = (Instruction2) children2.elementAt(i); 

            if ( n.isVisited() && n.isFinished() && n.getOwner() ==this) {
		    found = true;
		    name = new String(n.getText());
            }
        }
    
        return name;
    }

    

    /**
     * Builds the text shown in diagnostics: the node text alone, or the text with the value's
     * string between fixed pieces when that string is neither null nor EMPTY_PREFIX.
     */
    public String getRightEdge() { 
        String temp = text;
        String valueStr;
        // value must not be null here, because toString is called before the check below.
        valueStr = super.value.toString();

        if ( valueStr != null && !valueStr.equals(EMPTY_PREFIX) )
            temp = new StringBuffer(String.valueOf(temp)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(valueStr).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString();
        return temp;
    }

    /**
     * Appends the given instruction to the child list.
     */

    public void attachChild( Instruction2 i) 
    {children2.addElement(i);}

    /**
     * Prints one line made of the symbol, text and value, followed by the state word from
     * describeState.
     */
    public void dump() {
        String state;
        state = describeState();
        System.out.println(new StringBuffer(String.valueOf(symbol)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(text).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(super.value).append(EMPTY_PREFIX).append(state).toString());
    }

    /**
     * Answers true for an empty list; otherwise the loop ends at the first unfinished instruction
     * and returns false.
     */
    public boolean allChildrenFinished() {
        boolean finished = true;
        for ( int i = 0, sz = children2.size(); i < sz && finished; ++i)
            finished = finished && ((Instruction2) children2.elementAt(i)).isFinished();
        return finished;
    }

    protected String[] getSymbols() { return SYMBOLS; }


  /**
   * Builds candidate instructions in opsVector, copies them into results only when
   * isALVTraversalMode is false, and appends status instructions and diagnostics to results and
   * messages. Example: opcode 12, visited, all children finished, dirty gives four code-87
   * instructions and returns 5.
   */
  public Outcome generate(NodeStack stack, 
                              NameRegistry tracker, 
                              TreeState ts,
                              String tid, 
                              int opCode,
                              int lineNumber,
                              boolean isALVTraversalMode) {

        // Instructions go to the state's top list and diagnostics to its open list; both are
        // modified in place.
        Vector results = ts.peekState();
        Vector messages = ts.getOpen();

        // The default answer is 5, and only the unvisited branch below replaces it.
        Outcome dleAns=new Outcome(5,lineNumber);
        Vector opsVector= new Vector(5);
        switch(opCode) {
            case 6:
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                break;
            case 9:
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                break;
            case 12:
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                break;
            case 18:
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                break;
            case 24:
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                break;
            // The break ends the loop after one pass, so opcode 63 gets one code-87 instruction
            // like the other listed opcodes.
            case 63:
                while (true){ 
                    opsVector.addElement(new Instruction2(this,87,
                        StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                    break; 
                }
                break;
            default:
                break;
        }
        // An unvisited node reacts only to opcodes 9, 12, 24 and 63; for 6, 18 or any other opcode
        // it emits nothing and the answer stays 5.
        if ( !super.visited ) {
            if ( 9 == opCode || 12 == opCode || 63 == opCode || 24 == opCode ) {
                if ( ! isALVTraversalMode )
                    TextUtils.copyElements(opsVector, results);
                // Code 93 marks the unvisited case, and a diagnostic built from title and
                // getRightEdge follows it.
                results.addElement(new Instruction2(this,93,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                messages.addElement(new Diagnostic(title(),getRightEdge(),
                    "", lineNumber));
                dleAns=new Outcome(-5,lineNumber) ;
            }
        } else {

            // A visited node always gains one more code-87 instruction, so a listed opcode now has
            // two.
            opsVector.addElement(new Instruction2(this,87,
                StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));

            // When any attached child instruction is unfinished, the node reports status 99 and
            // stops here without the dirty checks.
            if ( !allChildrenFinished() ) {
                if ( !isALVTraversalMode )
                    TextUtils.copyElements(opsVector, results);
                results.addElement(new Instruction2(this,99,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                messages.addElement(new Diagnostic(title(),getRightEdge(),
                    "", lineNumber));

            } else {

                // All children are finished, so a third code-87 instruction is added before the
                // dirty flag is checked.
                opsVector.addElement(new Instruction2(this,87,
                    StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                // A clean node (value never set since reset) reports status 96 only for opcodes 63
                // and 12. Other opcodes leave both results and messages unchanged.
                if ( !dirty ) {
                    if ( 63 == opCode || 12 == opCode ) {
                        if ( !isALVTraversalMode )
                            TextUtils.copyElements(opsVector, results);
                        results.addElement(new Instruction2(this,96, StringDecoder.xorDecode(EMPTY_PREFIX),lineNumber));
                        // This diagnostic uses the plain text rather than getRightEdge, so the
                        // value is not shown.
                        messages.addElement(new Diagnostic(title(),text, "", lineNumber));
                    }

                } else {
                    // A dirty node adds a fourth instruction whose text combines the value and
                    // nameFor(opCode), and it emits no status code or diagnostic.
                    opsVector.addElement(new Instruction2(this,87,
                        new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(super.value).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nameFor(opCode)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString(),lineNumber));
                    if ( !isALVTraversalMode )
                        TextUtils.copyElements(opsVector, results);
                }
            }
        }


        return dleAns;  

    }


  /**
   * Adds one instruction whose code is opCode2 itself and whose text mixes the node value with a
   * line-based name. It then hands over to generate, passing the session's options as the stack
   * and its tracker as the registry.
   */
  public Outcome emitOp(QuizSession session,
                        TreeState ts,
                        String tid,
                        int opCode2,
                        int lineNumber2) {
        Vector results = ts.peekState();
        // The open list is fetched but not kept; the diagnostics generate adds go to ts.getOpen()
        // again.
        ts.getOpen();
        // The name is the line number between fixed pieces; a line number of -1 replaces it with
        // EMPTY_PREFIX.
        String nodeName = new String(new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(lineNumber2)
                            .append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
        if ( lineNumber2 == -1 ) nodeName =EMPTY_PREFIX;
        switch ( opCode2 ) {
            case 6:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(super.value).toString(),
                    lineNumber2));
                break;
            case 9:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer().append(super.value).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).toString(),
                    lineNumber2));
                break;
            case 12:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(super.value).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).toString(),
                    lineNumber2));
                break;
            case 18:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString(),
                    lineNumber2));
                break;
            case 24:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).toString(),
                    lineNumber2));
                break;
            case 63:
                results.addElement(new Instruction2(this,opCode2,
                    new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(super.value).append(StringDecoder.xorDecode(EMPTY_PREFIX)).append(nodeName).toString(),
                    lineNumber2));
                // Opcode 63 also records the value's string as a Message in the session model
                // before delegating.
                session.getModel().add(new Message(super.value.toString(), lineNumber2));
                // The traversal flag is always true on this path, so generate never copies its
                // opsVector; only its status instructions and diagnostics reach results and
                // messages.
                return generate(session.getOptions(),session.getTracker(), ts,tid,opCode2,
                       lineNumber2, true);
            default:
                break;
        }
        return generate(session.getOptions(),session.getTracker(), ts,tid,opCode2,
               lineNumber2, true);
  }

    /**
     * Adds nothing to v for this node kind.
     */
    public void emit(Vector v, ContextNode n, String s1, String s2, int i) {}

    /**
     * The title used in every Diagnostic this class builds is simply the node kind.
     */
    public String title() { return getKind(); }

}
