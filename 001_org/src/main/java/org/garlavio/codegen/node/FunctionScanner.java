/*
 * Handles one line that declares a function inside a composite declarator, in two phases. During
 * resolution, resolveToken first defers to TypeNode, and only when that returns code 5 and the
 * label matches a marker does it record an Instruction2 for the parameter count and call
 * resolveFromLine. resolveFromLine scans the text after the first '{' of name for keywords,
 * collects the words they select, and resolves each child kind of the declarator copy that the
 * line did not mention. registerFunctions repeats that scan during emission and appends one
 * Instruction per unmentioned child.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.expr.node.Outcome;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;

/**
 * <p>Description: This class takes care of a line defining a function</p>
  */

public class FunctionScanner extends TypeNode {

    protected Outcome resolveToken(Assignment label, QuizSession session , TreeState state , boolean strict) {
        Outcome retval;
        // Code 5 from the superclass lets this method go on; any other code is returned unchanged,
        // so the extra work only runs on top of a code-5 outcome.
        if((retval = super.resolveToken(label, session, state, strict)).getCode()!= 5)
            return retval;
        else if (label.getLabel().equals(unnamed.w.h(""))) {
            // The parameter count chooses the text: zero adds no instruction, one puts the length
            // before the name, and two or more put the name before the length and append one more
            // piece.
            int x = declarator.getParamCount();
            if(x > 0) {
                Vector v = state.peekState();
                String f = unnamed.w.h("");
                if(x == 1)
                    f += unnamed.w.h("") + declarator.getLength() +
                        unnamed.w.h("") + declarator.getName();
                else
                    f += unnamed.w.h("") + declarator.getName() +
                        unnamed.w.h("") + declarator.getLength() +
                        unnamed.w.h("");

                // The instruction goes onto the vector at the top of the state stack, with the
                // numeric code 45 and the label's index.
                v.addElement(new Instruction2(this, 45, f, label.getIndex()));
            }
            // Resolution goes on at the level carried by the superclass outcome, and the result of
            // resolveFromLine replaces retval.
            retval = resolveFromLine(retval.getLevel(), session, state, strict);
        }
        return retval;
    }

    protected int emitToken(Assignment token, int index, Vector instructions, QuizSession session) {
        // The extra registration runs only for a matching label and when
        // SessionSettings.defaultLanguage is not 1; otherwise the superclass alone emits.
        if (token.getLabel().equals(unnamed.w.h("")) && SessionSettings.defaultLanguage != 1) {
            index = super.emitToken(token, index, instructions, session);
            // registerFunctions gets the index left after the superclass emission, so its
            // instructions are numbered after those, and it returns the next free index.
            return registerFunctions(instructions, index);
        }
        return super.emitToken(token, index, instructions, session);
    }


    public FunctionScanner(ContextNode context ,NameRegistry registry ,String name, ClassDef definition, boolean bodyExpected, int clickable) {
        super(context, registry, name, definition,  bodyExpected, clickable);
    }

    protected String getPrefix() {
        return "";
    }

    protected void setResult(MemberChecker value) {
        functionName = value.getText();
    }

    public String getKind2() {
        return unnamed.w.h("");
    }

    protected Outcome resolveFromLine(int start, QuizSession session, TreeState state, boolean strict) {
        // The pre-check runs only when the declarator has a parent with pending work; the cast
        // assumes that parent is a CompositeNode.
        if(declarator.getParent() != null &&
           ((CompositeNode)declarator.getParent()).hasPending()) {
            int openBrace = name.indexOf('{');
            boolean tryLine = true;

            int markIndex = name.indexOf(unnamed.w.h(""),openBrace);
            int secondMarkIndex = name.indexOf(unnamed.w.h(""),openBrace);
            int followIndex = name.indexOf("", secondMarkIndex);
            // The pre-check is dropped when the marker is preceded by '.', or when the follow
            // index lies exactly two characters before the marker.
            if (markIndex != -1 && name.charAt(markIndex - 1) == '.')
                tryLine = false;
            else if (followIndex == markIndex - 2)
                tryLine = false;

            if(tryLine) {
                Assignment label = new Assignment(unnamed.w.h(""));

                label.setIndex(start);
                Outcome retval;
                // A non-strict resolution of a synthetic label at start is tried first, and any
                // outcome other than 5 ends the method with that outcome.
                if((retval = super.resolveToken(label, session , state , false)).getCode()!= 5)
                    return retval ;
            }
        }

        int index, prevIndex2;
        // Collects the words named on the line, so that the loop over children below can skip
        // them.
        Vector v = new Vector(2,1);
        prevIndex2 = index =  name.indexOf('{');
        String base = "";
        do {
            String name2, name3, name4;
            // Each search starts past the previous keyword (index + base.length()), so each match
            // is handled once, and the loop ends when indexOf returns -1.
            if((index = name.indexOf(unnamed.w.h("") ,index + base.length())) != -1) {
                base = RuleParser.readKeyword(name, index);
                name2 = RuleParser.readKeyword(name, index + base.length());

                // Only a keyword followed directly by an empty keyword counts. continue jumps to
                // the while test, and the next search starts past base.
                if(!name2.equals("")) continue;
                name3 = RuleParser.readKeyword(name, index + base.length() + name2.length());

                // skip ahead until a keyword is found
                int ord = 1;
                // Reads forward one character at a time until a non-empty keyword appears, so this
                // relies on one appearing later in name.
                while(name3.equals("")) {
                    name3 = RuleParser.readKeyword(name, index + base.length() + name2.length() + ord);
                    ord++;
                }
                if(name3.startsWith(unnamed.w.h("")) || name3.startsWith(unnamed.w.h(""))) {
					// The leading integer of the first keyword selects a word from WordList, and
					// that word is later compared with each child's text.
					name4 = WordList.getWordAt(unnamed.w.h(""), RuleParser.parseLeadingInt(base));
					v.add(name4);
                }
            }
        } while (index != -1);

        // resolve every child of the declarator that was not named in the line
        CompositeNode dd = (CompositeNode) getDeclaratorCopy();
        Vector children = dd.getChildKinds();

        state.peekState();
        for (int i = 0; i < children.size(); i++) {
            CompositeNode childNode = (CompositeNode) children.elementAt(i);
            // Each child not collected above is resolved strictly. Its label is built from its
            // word index label, its scope's display string and a suffix.
            if (!v.contains(childNode.getText())) {

                MemberChecker mc = childNode.getScope();
                 String label = childNode.getWordIndexLabel() + "" +
                 mc.toDisplayString() + unnamed.w.h("");
                Assignment labelCS = new Assignment(label);
                labelCS.setIndex(start);

                Outcome retval;
                if((retval = super.resolveToken(labelCS, session , state , true)).getCode() != 5) {
                    return retval;
                }
            }
        }
        // When every child resolves with code 5, the method reports 5 at start, and resolveToken
        // returns that as its result.
        return new Outcome(5, start);
    }

    protected int registerFunctions(Vector v2, int index) {
        String base = "";
        Vector v = new Vector(2,1);
        int openBrace = name.indexOf('{');
        int prevIndex2 = openBrace;
        do {
            // Same scan as in resolveFromLine, but with no forward skip: the third keyword must
            // follow at once, and only one prefix is tested.
            prevIndex2 = name.indexOf(unnamed.w.h(""),prevIndex2 + base.length());

            if (prevIndex2 != -1) {
                base = RuleParser.readKeyword(name, prevIndex2);
                String name2 = RuleParser.readKeyword(name, prevIndex2 + base.length());

                if(!name2.equals("")) continue;
                String name3 = RuleParser.readKeyword(name, prevIndex2 + base.length() + name2.length());
                if(name3.startsWith(unnamed.w.h(""))) {
					String name4 = WordList.getWordAt(unnamed.w.h(""), RuleParser.parseLeadingInt(base));
					v.add(name4);
                }
            }
        } while (prevIndex2 != -1);

        // add an instruction for every child of the declarator that was not named in the line
        CompositeNode dd = (CompositeNode) getDeclaratorCopy();
        Vector children = dd.getChildKinds();

        Vector v2Local = v2;
        for (int i = 0; i < children.size(); i++) {
            CompositeNode childNode = (CompositeNode) children.elementAt(i);
            if (!v.contains(childNode.getText())) {

                String label = childNode.getText() + unnamed.w.h("") +
                    childNode.getScope().getValue() + unnamed.w.h("");
                // Each instruction takes the current index, and the index then goes up by one. For
                // three unmentioned children starting at 10, they get 10, 11 and 12, and 13 is
                // returned.
                v2Local.addElement(new Instruction(label, "",index++, this));
            }
        }
        return index;
   }

   public static void main(String[] args) {
   }

   public boolean isLeaf() {
              return true;
    }

}
