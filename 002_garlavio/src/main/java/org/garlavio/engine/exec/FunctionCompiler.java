/*
 * Turns a function statement into extra code nodes or calls, one for each member of the parent
 * container that the label does not already name in qualified form. addFunctionEntries and
 * resolveCall both scan label for a decoded marker, starting at the first character with code 123.
 * They record matched names through WordLists.getSuggestion, then walk the parent's members and
 * skip the recorded ones. emitStatement adds the entries after the matching statement unless
 * TutorSettings.defaultProgrammingLanguage is 1. processCall hands off to Member first; only when
 * Member returns status 5 for the matching attempt does it log a remaining-count instruction where
 * needed and then call resolveCall.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

/**
 * Handles function definitions and the member functions of the class they belong to.
 */
public class FunctionCompiler extends Member {
    /**
     * Adds a code node for every member of the target that is not already
     * defined with a qualified name in the source. Returns the next free id.
     */
    protected int addFunctionEntries(Vector nodes, int id) {
        // Names the label already gives in qualified form; members whose text matches one of these
        // get no generated entry.
        Vector qualifiedNames = new Vector(2, 1);
        // If code 123 is absent this is -1, so the first search starts at -1 + 0, which
        // String.indexOf treats as 0.
        int qual_pos = label.indexOf(123);
        String token = "";

        // Each pass searches from qual_pos + token.length(), just past the last matched token, so
        // the loop moves forward and stops once no further marker is found.
        do {
            qual_pos =
                    label.indexOf(StringDecoder.decode(""), qual_pos + token.length());
            if (qual_pos != -1) {
                token = StringUtils.tokenAt(label, qual_pos);
                String next_token =
                        StringUtils.tokenAt(label, qual_pos + token.length());
                // A name is recorded only when the token after the match passes this test and the
                // token read after it starts with the decoded prefix.
                if (next_token.equals("") ) {
                    next_token = StringUtils.tokenAt(label, qual_pos + token.length() + next_token.length());
                    if( next_token.startsWith( StringDecoder.decode("")) )
                        qualifiedNames.add(WordLists.getSuggestion(StringDecoder.decode(""), StringUtils.unwrap( token ) ));
                }
            }
        } while( qual_pos != -1 );

        // getParent() must return a ContainerNode, and every member must be one too, or these
        // casts throw ClassCastException.
        ContainerNode owner = (ContainerNode)getParent();
        Vector members = owner.getMembers();
        for( int i = 0; i < members.size(); i++ )
        {
            ContainerNode member = (ContainerNode)members.elementAt(i);
            String memberLabel = member.getText();

            // Vector.contains uses equals, so a member is skipped only on an exact text match;
            // duplicate members each get their own entry.
            if( ! qualifiedNames.contains(memberLabel) )
            {
                BoardView member_section = member.getOwner();
                String member_name = member.getText();
                String member_class = member_section.getText();

                // The entry name joins the member text, a decoded separator, the owner section's
                // text and a decoded suffix.
                String member_function_name = member_name + StringDecoder.decode("") + member_class + StringDecoder.decode("");
                // id++ gives consecutive ids: starting at 10 with three unlisted members gives 10,
                // 11 and 12, and the method returns 13.
                CodeNode functionEntry =
                        new CodeNode( member_function_name, "",
                               id++, this);
                nodes.add( functionEntry );
            }
        }
        // The caller keeps numbering from this value.
        return id;
    }


    public boolean isAvailable() {
        return true;
    }

    protected String getPrefix() {
        return "";
    }

    /* For the matching statement (outside language setting 1), the member
       function entries are added after the statement itself. */
    protected int emitStatement(Attempt attempt, int id, Vector nodes,
                                InterpreterContext context) {
      // Both conditions must hold; for any other attempt, or when the language setting is 1, only
      // the statement itself is emitted.
      if( attempt.getName().equals(StringDecoder.decode("")) &&
          TutorSettings.defaultProgrammingLanguage != 1 )
      {
          // The statement's own nodes come first, and the entries continue from the id it returns,
          // so ids stay in sequence.
          id = super.emitStatement( attempt, id, nodes, context);
          id = addFunctionEntries( nodes, id );
          return  id;
      }
      return super.emitStatement( attempt, id, nodes, context );
    }


    public FunctionCompiler(Scope scope, ValuePool values, String macro,
                                 ClassDefinition parent, boolean tolerant,
                                 int showInstructions) {
        super(scope, values, macro, parent, tolerant, showInstructions);
    }

    /**
     * Compiles the calls that follow the function body: first the plain call
     * when the current node is final, then one call per member of the target
     * that is not defined with a qualified name. Returns the first result
     * whose status is not 5.
     */
    protected Result resolveCall(int requiredState, InterpreterContext c, NodeTree tree, boolean isInLoop) {
        Result result;
        // The plain call is tried only when the declarator has a parent section and that section,
        // cast to ContainerNode, is final.
        if (declarator.getParentSection() != null && ((ContainerNode) declarator.getParentSection()).isFinal() ) {
            int nbrace_index = label.indexOf(123);
            boolean nofloat = true;
            int pos = label.indexOf(StringDecoder.decode(""), nbrace_index);
            int attr = label.indexOf(StringDecoder.decode(""), nbrace_index);
            int attrEnd = label.indexOf("", attr);

            // && binds tighter than ||, so the plain call is suppressed when the character before
            // a found pos is '.', or when attrEnd equals pos - 2.
            if (pos != -1 && label.charAt(pos - 1) == '.' || attrEnd == pos - 2)
                nofloat = false;

            if (nofloat) {
                Attempt nofloat_attempt = new Attempt(StringDecoder.decode(""));
                // The attempt carries requiredState as its score, and it is processed with
                // isInLoop false whatever the caller passed.
                nofloat_attempt.setScore(requiredState);
                result = super.processCall(nofloat_attempt, c, tree, false);
                // A result with any status other than 5 is returned at once, and no member calls
                // are tried.
                if (result.getStatus() != 5)
                    return result;
            }
        }

        // Same scan as in addFunctionEntries, but it steps over further positions to find the
        // following token and accepts either of two decoded prefixes.
        Vector nestedNames = new Vector(2, 1);
        int qual_pos = label.indexOf(123);
        int qual_lex_pos = qual_pos;
        String token = "";

        do {
            qual_pos =
                    label.indexOf(StringDecoder.decode(""), qual_pos + token.length());

            if (qual_pos != -1) {
                token = StringUtils.tokenAt(label, qual_pos);
                String next_token =
                        StringUtils.tokenAt(label, qual_pos + token.length());

                if (next_token.equals("") ) {
                    String next_next_token = StringUtils.tokenAt(label, qual_pos + token.length() + next_token.length());
                    int k = 1;
                    // k advances the read position one character at a time, and the length bound
                    // stops the loop at the end of label.
                    while( next_next_token.equals("") && qual_pos + token.length() + k < label.length() ) {
                        next_next_token = StringUtils.tokenAt(label, qual_pos + token.length() + next_token.length() + k++);
                    }

                    if( next_next_token.startsWith( StringDecoder.decode("")) || next_next_token.startsWith( StringDecoder.decode("")))
                        nestedNames.add(WordLists.getSuggestion(StringDecoder.decode(""), StringUtils.unwrap(token)));
                }
            }
        } while (qual_pos != -1);

        Vector members = ((ContainerNode) getParent()).getMembers();
        tree.peekScope();

        for (int i = 0; i < members.size(); i++) {
            ContainerNode member = (ContainerNode) members.elementAt(i);
            String memberLabel = member.getText();

            if (!nestedNames.contains(memberLabel))
            {
                BoardView member_section = member.getOwner();
                // Names are built from getDescription here, while the filter above compares
                // getText, so the two may differ.
                String member_name = member.getDescription();
                String member_class = "";
                member_class += member_section.getDescription();
                String member_function_name = member_name + ""
                        + member_class + StringDecoder.decode("");
                Attempt member_call_attempt = new Attempt(member_function_name);
                member_call_attempt.setScore(requiredState);
                // Member calls are processed with isInLoop true, unlike the plain call.
                result = super.processCall(member_call_attempt, c, tree, true);

                // The first result whose status is not 5 wins, and later members are not tried.
                if (result.getStatus() != 5)
                    return result;
            }
        }
        // Reached when there are no members, all are filtered out, or every call returns 5;
        // requiredState travels with the result.
        return new Result(5, requiredState);
    }

    public String getLabel() {
        return StringDecoder.decode("");
    }

    public static void main(String args[]) {
    }

    /**
     * Intercept function termination and complete calls.
     */
    protected Result processCall(Attempt attempt, InterpreterContext c,
                                           NodeTree tree, boolean isInLoop) {
        Result result;

        // Member processes the attempt first; this class acts only on a result with status 5.
        result = super.processCall(attempt, c, tree, isInLoop);
        if (result.getStatus() != 5)
            return result;

        if (attempt.getName().equals(StringDecoder.decode(""))) {
            int numberLeft;
            // The count is assigned and tested together, so the instruction is added only when at
            // least one remains.
            if ( (numberLeft = declarator.countRemaining()) > 0 ) {
                Vector codebase = tree.peekScope();
                String message = StringDecoder.decode("");

                // The singular and plural messages put the declarator's two names in opposite
                // order.
                if( numberLeft == 1 )
                    message += StringDecoder.decode("") + declarator.getFirstName() + StringDecoder.decode("") + declarator.getName();
                else
                    message += StringDecoder.decode("") + declarator.getName() + StringDecoder.decode("") + declarator.getFirstName()+StringDecoder.decode("");

                // The instruction goes into the tree's current scope, tagged with the attempt's
                // score.
                codebase.addElement(new Instruction(this, 45,
                        message, attempt.getScore()));
            }
            // The flags of Member's result become requiredState, and resolveCall's result replaces
            // the status-5 result.
            result = resolveCall(result.getFlags(), c, tree, isInLoop);
        }

        return result;
    }

    /**
     * The function name is taken from the text of the given section.
     */
    protected void assignName(BoardView resultSection) {
        functionName = resultSection.getText();
    }

}
