/*
 * Treats a whole program as the outermost function definition. visitToken attaches a
 * ClassMemberErrors, BoardView or nested FunctionDefinition to each matching attempt and also adds
 * nested functions to blocks. emitStatement then casts attempt.getResult() and adds it to the node
 * list, so visitToken must run first for that attempt. processCall pushes a copy of the scope and
 * generates the entry point for the start attempt, and pops that copy for the end attempt.
 * evaluate adds a closing instruction chosen by the status from FunctionDefinition and always
 * reports status 0.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.lang.expr.access.ClassMemberErrors;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

/**
 * Parses and processes program (main) definitions.
 */
public class ProgramCompiler extends FunctionDefinition {

    public static final String MISSING_MAIN_MESSAGE = "Syntax Error: Program does not contain the function main()";
    public static final int MISSING_MAIN_CODE = 2300;

    public static final String PROGRAM_NAME = "Program";
    /**
     * Error messages reported by this construct
     */
    private static final String[] MISSING_MAIN_MESSAGES =
            {MISSING_MAIN_MESSAGE};

    public String getTypeName() {
        return PROGRAM_NAME;
    }

    public String[] getErrorMessages() {
        return ModelFactory.defaultModel().identityArray(MISSING_MAIN_MESSAGES);
    }

    protected int emitStatement(Attempt attempt, int id, Vector nodes,
                             InterpreterContext context) {

        String label = attempt.getName();
        // The attempt's score is set to the starting id before any branch, so later processing of
        // this attempt sees it.
        attempt.setScore(id);
        if( StringUtils.isClassDecl(label, 0) ) {
            ClassMemberErrors member = (ClassMemberErrors)attempt.getResult();
            // Nodes are added from index nodes.size() + 1, and id advances by the member's
            // getState.
            member.addTo(nodes, this.scope, StringDecoder.decode(""), "", nodes.size() + 1  );
            return id + member.getState();
        } else if( StringUtils.isSectionDecl(label, 0) ) {
            BoardView section = (BoardView)attempt.getResult();
            section.addTo(nodes, this.scope, StringDecoder.decode(""), "", nodes.size() + 1  );
            return id + section.getState();
        } else if( StringUtils.isFunctionDecl(label, 0) && label.endsWith(StringDecoder.decode("")) ) {
            FunctionDefinition function = ( FunctionDefinition)attempt.getResult();
            // The nested function emits its own nodes, and its getCount advances id.
            function.process(nodes, context );
            return id + function.getCount();
        } else return super.emitStatement( attempt, id, nodes, context );
    }

    public Vector getSubprograms() {
        Vector subfunctions = new Vector( 2, 1 );
        // c advances together with i, so c - 1 is always the element just tested; n is read once
        // before the loop.
        for( int i = 0, c = 0, n = blocks.size(); i < n; i++ ) {
            if( blocks.elementAt(c++) instanceof FunctionDefinition ) {
                subfunctions.addElement( blocks.elementAt( c - 1 ) );
            }
        }
        return subfunctions;
    }

    /**
     * A missing main is recorded twice at stateID: as a trace instruction in the current scope and
     * as an ErrorMessage in the tree's properties.
     */
    protected void reportMissingMain(String token, int stateID, NodeTree tree) {
        Vector codebase = tree.peekScope();
        Vector location = tree.getProperties();

        // issue error
        String message = StringDecoder.decode("");
        codebase.addElement(new Instruction(this, 45,
                                            message, stateID));

        ErrorMessage errMsg =
                new ErrorMessage(getTypeName(), PROGRAM_NAME, MISSING_MAIN_MESSAGE, stateID);
        location.addElement(errMsg);
    }

    protected Result processCall(Attempt attempt, InterpreterContext bi,
                                NodeTree tree, boolean inLoop) {

        Vector program_body = tree.peekScope();
        String name          = attempt.getName();
        int    offset        = attempt.getScore();
        ComponentStack components = bi.getComponents();

        if (name.equals(StringDecoder.decode(""))) {
            // Each start pushes a scope copy that the end branch pops, so start and end attempts
            // must arrive in pairs.
            components.pushComponent( scope.copy() );
            program_body.addElement(new Instruction(this, 45,
                                                    StringDecoder.decode(""), -1));
            String mainFunction = getEntryPoint();
            // Generation runs from the entry point name, with the attempt's score as offset and
            // true as the last argument.
            return generate(bi, tree, mainFunction, offset, inLoop, true );
        } else if (name.equals(StringDecoder.decode(""))) {
            components.pop();

            program_body.addElement(new Instruction(this, 51,
                                                    StringDecoder.decode(""), offset));
            return new Result(0);

        } else if(StringUtils.isClassDecl(name, 0) ) {
            // Class and section declarations are emitted in emitStatement, so processCall just
            // returns status 5 for them.
            return new Result(5);
        } else if(StringUtils.isSectionDecl(name, 0) ) {
            return new Result(5);
        }
        else if( StringUtils.isFunctionDecl(name, 0) && name.endsWith(StringDecoder.decode("")) ) {
            // A nested function declaration is not processed here; a fresh attempt with a decoded
            // name is sent back through this method.
            return processCall( new Attempt(StringDecoder.decode("")), bi, tree, inLoop );
        } else return super.processCall(attempt, bi, tree, inLoop);
    }


    public Result evaluate(InterpreterContext bi, NodeTree tree, boolean inLoop) {
        Result status;
        // The status from FunctionDefinition decides which closing instruction is added.
        status = super.evaluate(bi, tree, inLoop);

        Vector program_body = tree.peekScope();
        tree.getProperties();

        int stateID = 0;

        switch (status.getStatus()) {
        case -15:
            // Statuses -15 and -10 take the index of the last instruction, so program_body must
            // not be empty here or lastElement throws NoSuchElementException.
            stateID = ((Instruction) program_body.lastElement()).getIndex();
            program_body.addElement(new Instruction(this, 51,
                                                    StringDecoder.decode(""), stateID));

            break;

        case -10:
            stateID = ((Instruction) program_body.lastElement()).getIndex();
            program_body.addElement(new Instruction(this, 51,
                                                    StringDecoder.decode(""), stateID));

            break;

        case -5:
            // For -5, the state comes from the result's flags rather than from the last
            // instruction.
            stateID = status.getFlags();
            program_body.addElement(new Instruction(this, 51,
                                                    StringDecoder.decode(""), stateID));
            break;
        }

        // Status 0 is returned whatever FunctionDefinition reported; any other status adds no
        // instruction.
        return new Result(0);
    }

    protected void visitToken(Attempt attempt, ValuePool values) {
        String name = attempt.getName();

        // These two names get no result and are not passed to FunctionDefinition.
        if (name.equals(StringDecoder.decode("")) || name.equals(StringDecoder.decode("")))
            return;

        if( StringUtils.isClassDecl(name, 0) ) {
            ClassMemberErrors classExpr = new ClassMemberErrors( name, scope, values );
            attempt.setResult( classExpr );
        } else if( StringUtils.isSectionDecl(name, 0) ) {
            BoardView section = new BoardView( name, scope, values );
            attempt.setResult( section );
        } else if( StringUtils.isFunctionDecl(name, 0) && name.endsWith(StringDecoder.decode("")) ) {
            FunctionDefinition function = new FunctionDefinition( scope, values, name);
            // The nested function gets a shallow clone of this scope as its parent, and adding it
            // to blocks lets getSubprograms return it.
            function.setParentNode( scope.cloneShallow() );
            blocks.addElement( function );
            attempt.setResult( function );
        } else super.visitToken( attempt, values );

    }

    /**
     * Name passed to generate when the program starts.
     */
    protected String getEntryPoint() { return StringDecoder.decode(""); }

    public ProgramCompiler(Scope scope, ValuePool values,
                                String macro) {
        super(scope, values, macro);
        // Set after the super constructor, so the program always carries PROGRAM_NAME as its
        // function name.
        functionName = PROGRAM_NAME;
    }


    public static void main(String args[]) {
        String use =  "";
        // Builds a program with a null scope and empty source, processes it into nodes and prints
        // the result.
        ProgramCompiler p
                = new ProgramCompiler( null, new ValuePool(), use);
        Vector nodes = new Vector(2, 1);

        InterpreterContext bi = new InterpreterContext("");
        p.process( nodes, bi );
        ConsoleUtils.printBlock(StringDecoder.decode(""), nodes );
    }
}
