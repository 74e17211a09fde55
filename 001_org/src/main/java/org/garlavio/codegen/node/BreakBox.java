package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.parser.Assignment;
import org.garlavio.core.instruction.Instruction;

import unnamed.StringDecoder;

/**
 * Syntax-tree node that emits extra instructions for two special labels.
 */
public class BreakBox extends ProgramParser {

    /**
     * Constructs the node with the given label.
     *
     * @param global   the context node
     * @param scope    the registry for scope lookups
     * @param label    source label
     */
    public BreakBox(ContextNode global, NameRegistry scope, String label) {

	super(global, scope, label);

    }

    public static void main (String args[]) {
    }

    /**
     * Emits the instructions for a child into the program being built.
     *
     * @param item      the child
     * @param position  the running offset
     * @param target    the program under construction
     * @param context   the session
     * @return the updated offset
     */
    protected int emitToken(Assignment item, int position, Vector target, QuizSession context) {

        String label = item.getLabel();

        item.setIndex(position);

	if (label.equals(StringDecoder.xorDecode(""))){

	// Two instructions; the offset also skips one more slot.
	   Instruction instruction = new Instruction(StringDecoder.xorDecode(""), label,

 	    position++, this);

	   instruction.attach(this);

           target.addElement(instruction);

           target.addElement(new Instruction(StringDecoder.xorDecode(""), "" ,

	    position++, this));

	    return position+1;

	}

	if (label.equals(StringDecoder.xorDecode(""))){

	 return position+1;

	}

	return super.emitToken(item, position, target, context);   

    }



}
