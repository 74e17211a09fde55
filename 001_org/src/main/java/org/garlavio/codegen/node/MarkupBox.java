/*
 * Emits instruction sequences for a syntax-tree node by handling two exact labels itself and
 * passing every other child to ProgramParser. The opening label appends five instructions at
 * consecutive offsets and then calls Instruction.openBlock. The closing label calls
 * Instruction.closeBlock before appending a single instruction.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.parser.Assignment;
import org.garlavio.core.instruction.Instruction;

import unnamed.StringDecoder;

/**
 * Syntax-tree node that emits opening and closing instruction sequences
 * for two special labels.
 */
public class MarkupBox extends ProgramParser {

    private static final String EMPTY_TEXT = "";

    /**
     * Returns the default name of this node.
     *
     * @return the default name
     */
    protected String getDefaultName() {
        return StringDecoder.xorDecode("");
    }

    /**
     * The item's index is set to the incoming offset before any branch. For the two handled
     * labels, the offset returned is the next free slot: an opening at position 10 returns 15, and
     * a closing at 10 returns 11.
     */
    protected int emitToken(Assignment item, int position, Vector target, QuizSession context) {

        String label = item.getLabel();

        item.setIndex(position);

	if (label.equals(StringDecoder.xorDecode(""))){

	// Opening sequence: the labelled instruction followed by four more.
	   Instruction instruction = new Instruction(StringDecoder.xorDecode(""), label,

 	    position++, this);

	   instruction.attach(this);

           target.addElement(instruction);

           target.addElement(new Instruction(StringDecoder.xorDecode(""), "" ,

       	    position++, this));
           
           target.addElement(new Instruction("", "" ,
       	    position++, this));
           
           target.addElement(new Instruction(StringDecoder.xorDecode(""), "" ,
          	    position++, this));

           target.addElement(new Instruction(StringDecoder.xorDecode(""), "" ,
          	    position++, this));
		   
		   // The block is opened only after all five instructions are added. This mirrors the
		   // closing branch, which calls closeBlock before it creates its instruction.
		   Instruction.openBlock();
		   
    	    return position;

	}

	if (label.equals(StringDecoder.xorDecode(""))){

	// Closing instruction.
		Instruction.closeBlock();
		   Instruction instruction = new Instruction(StringDecoder.xorDecode(""), label,
	 	    position++, this);
		   
           target.addElement(instruction);    
		   return position;

	}

	// Any other label goes to the superclass, including one that merely starts like a handled
	// label, because both tests use exact equality.
	return super.emitToken(item, position, target, context);   

    }

    public MarkupBox(ContextNode global, NameRegistry scope, String label) {

        super(global, scope, label);

    }




public static void main (String args[]) {
    }
    


   
}
