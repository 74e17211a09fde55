/*
 * Represents a whole program as a FunctionDefinition whose children may be static member checkers,
 * member checkers or nested function definitions, chosen by RuleParser tests on each assignment
 * label. addChild builds the child and stores it as the assignment's sheet, and emitToken later
 * casts and emits through that sheet, so addChild must run first. resolveToken pushes a context
 * copy onto the session's NodeStack for one label and pops it for another, recording Instruction2
 * entries with codes 45 and 51. evaluate turns the codes -5, -15 and -10 into a closing
 * instruction and always returns code 0.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.model.classdef.StaticMemberChecker;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;

/**
 * Node that represents the full program being compiled.
 */

public class ProgramParser extends FunctionDefinition {
    
    public static final String SYNTAX_ERROR_MESSAGE = "Syntax Error: Program does not contain the function main()"; 
    public static final int ERROR_CODE = 2300;
    public static final String PROGRAM_NAME = "Program";
    /**
     * Holds the single message that getBoundX passes through the default SymbolFactory.
     */
    private static final String[] MISSING_MAIN_MESSAGES = {SYNTAX_ERROR_MESSAGE};

	protected Outcome resolveToken(Assignment token, QuizSession session, TreeState state, boolean showErrors) {
		Vector tree = state.peekState();
		String classLabel = token.getLabel();
		int startIndex = token.getIndex();
		NodeStack symbolStack = session.getOptions();

		if (classLabel.equals(unnamed.w.h(""))) {
			// Pushes the result of context.deepCopy(); the next branch pops it, so these two
			// labels must come in pairs.
			symbolStack.pushNode(context.deepCopy());
			tree.addElement(new Instruction2(this, 45, unnamed.w.h(""), -1));

			String defaultName = getDefaultName();
			// Evaluation of the body starts at the token's index under the name from
			// getDefaultName.
			return evaluateCode(session, state, defaultName, startIndex,
					showErrors, true);
		} else if (classLabel.equals(unnamed.w.h(""))) {
			symbolStack.pop();
			tree.addElement(new Instruction2(this, 51, unnamed.w.h(""), startIndex));
			return new Outcome(0);
		} else if (RuleParser.isAtRuleStart(classLabel, 0)
				|| RuleParser.isBareKeyword(classLabel, 0)) {
			// Member-rule labels return 5 here with no further work, since their checkers are
			// built in addChild and emitted in emitToken.
			return new Outcome(5);
		} else if (RuleParser.isImportRule(classLabel, 0)
				&& classLabel.endsWith(unnamed.w.h(""))) {
			// A matching import-style label is resolved as if it were the fixed label, calling
			// this method again once.
			return resolveToken(new Assignment(unnamed.w.h("")), session, state, showErrors);
		} else {
			return super.resolveToken(token, session, state, showErrors);
		}
	}

    public String title() {
        return PROGRAM_NAME;
    }
    
   
    public Outcome evaluate(QuizSession session, TreeState state, boolean showErrors) {
        Outcome retval = super.evaluate(session, state, showErrors);

        Vector tree = state.peekState();
        state.getOpen();
        int index = 0;

        switch(retval.getCode()) {            
            // The loop body runs once; the closing instruction uses the outcome's level as its
            // index.
            case -5:
                                while (true) {
                                    index = retval.getLevel();
                                    tree.addElement(new Instruction2(this, 51, unnamed.w.h(""), index));
                                    break;
                                }
                                break;
            case -15:
                                // For -15 and -10 the index is copied from the last entry in the
                                // tree, which must be an Instruction2; on an empty tree
                                // lastElement throws NoSuchElementException.
                                index = ((Instruction2)tree.lastElement()).getIndex();
                                tree.addElement(new Instruction2(this, 51, unnamed.w.h(""), index));
                                
                                break;
            case -10:
                                index = ((Instruction2)tree.lastElement()).getIndex();
                                tree.addElement(new Instruction2(this, 51, unnamed.w.h(""), index));
                                break;

        }        
       
        // Whatever the superclass returned, the program reports 0.
        retval = new Outcome(0);
        
        return retval;
    }
    
    public Vector getFunctions() {
        Vector retval = new Vector(2,1);
        int length = childNodes.size();

        for (int i = 0; i < length; i++) {
            // Only direct children that are FunctionDefinition instances are returned, in
            // insertion order; addChild puts nested functions into childNodes.
            if (childNodes.elementAt(i) instanceof FunctionDefinition)
                retval.addElement(childNodes.elementAt(i));
        }

        return retval;
    }
        
	public static void main(String[] args) {
		String classType = "";
		ProgramParser program = new ProgramParser(null,
				new NameRegistry(), classType);
		Vector v = new Vector(2, 1);
		program.visit(v, new QuizSession(""));

		TextUtils.printSection(unnamed.w.h(""), v);
	}

	public ProgramParser(ContextNode context, NameRegistry registry, String name) {
		super(context, registry,name);
		// functionName is set to PROGRAM_NAME whatever name is passed.
		functionName = PROGRAM_NAME;        
    }
    

    public String[] getBoundX() {
        return SymbolFactory.getDefault().normalizeAll(MISSING_MAIN_MESSAGES);
    }
    
    protected String getDefaultName() {
        return unnamed.w.h("");
    }

    protected void addMissingMain(String name, int startIndex, TreeState state) {
        Vector tree = state.peekState();
        Vector errors = state.getOpen();
        // Records an instruction with code 45 at startIndex and adds a Diagnostic carrying
        // SYNTAX_ERROR_MESSAGE to the state's open list.
        tree.addElement(new Instruction2(this, 45, unnamed.w.h(""), startIndex));

        errors.addElement(new Diagnostic(title(), PROGRAM_NAME,
            SYNTAX_ERROR_MESSAGE, startIndex ));
    }

    /**
     * Compile the program.
     */
    protected int emitToken(Assignment classData, int startingIndex, Vector instructions, QuizSession session) {
        String classType = classData.getLabel();
        // The assignment's index is set to the emit position before dispatch.
        classData.setIndex(startingIndex);

        if (RuleParser.isAtRuleStart(classType, 0)) {
            StaticMemberChecker checker = (StaticMemberChecker) classData.getSheet();
            // The checker emits at position instructions.size() + 1. Its mode is added to
            // startingIndex to step past what it produced.
            checker.emit(instructions ,context, unnamed.w.h(""), "", instructions.size() + 1);

            startingIndex += checker.getMode();
        } else if (RuleParser.isBareKeyword(classType,0)) {
            MemberChecker checker = (MemberChecker) classData.getSheet();
            checker.emit(instructions ,context, unnamed.w.h(""), "", instructions.size() + 1);
            startingIndex += checker.getMode();
        }  else if (RuleParser.isImportRule(classType,0) && classType.endsWith(unnamed.w.h(""))) {
            // The cast relies on addChild having stored a FunctionDefinition for this kind of
            // label.
            FunctionDefinition fd = (FunctionDefinition) classData.getSheet();
            fd.visit(instructions,session);
            startingIndex += fd.getMode();
        } else
            startingIndex = super.emitToken(classData, startingIndex, instructions, session);

        return startingIndex;
    }

    protected void addChild(Assignment cs, NameRegistry stack) {
        String classType = cs.getLabel();
        // These two labels produce no child and leave the sheet unset.
        if(classType.equals(unnamed.w.h("")) || classType.equals(unnamed.w.h("")))   return;
        if (RuleParser.isAtRuleStart(classType, 0)) {
            StaticMemberChecker childNode = new StaticMemberChecker(classType, context, stack);
            cs.setSheet(childNode);
        }
        else if(RuleParser.isBareKeyword(classType, 0)) {
            MemberChecker childNode = new MemberChecker(classType, context, stack);
            cs.setSheet(childNode);
        }
        else if(RuleParser.isImportRule(classType, 0) && classType.endsWith(unnamed.w.h(""))) {
            FunctionDefinition childNode = new FunctionDefinition(context, stack, classType);
            // The nested function gets a copy of the context as its caller frame. It is also added
            // to childNodes, so getFunctions returns it.
            childNode.setCallerFrame(context.copy());
            childNodes.addElement(childNode);
            cs.setSheet(childNode);
        }
        else
            super.addChild(cs, stack);
    }
}
