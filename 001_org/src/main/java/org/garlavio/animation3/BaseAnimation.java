/*
 * Paints exercise feedback: an optional tape of the question state, the question's note, then the
 * answer items. After each paint it tells the listener the index of the last item's instruction,
 * but only when that index changes. Items come from loadAnswers, which subclasses override. The
 * step position is kept by an AnimationController created as the model.
 */
package org.garlavio.animation3;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.lookup.WordList;
import org.garlavio.tape.TapePanel;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.animation.AnimationView;

import unnamed.StringDecoder;

public class BaseAnimation extends AnimationView{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is protected so that subclasses overriding loadAnswers can read the runner's results.
	 */
	protected ExerciseRunner dataSource;
	private Document question;
	/**
	 * selected is the instruction index found on the latest paint, and lastSelected is the one
	 * last reported. Starting lastSelected at -1 makes the first paint report.
	 */
	private int selected, lastSelected;
	
	public BaseAnimation(ExerciseRunner dataSource, 
			Document question, ActionListener listener){
		super(listener);
		this.dataSource = dataSource;
		this.question = question;
		selected = 0; lastSelected = -1;
		// The controller gets this.listener, which the superclass constructor has already set.
		model = new AnimationController(this.listener);
	}
		
	protected Vector loadAnswers(){
		return dataSource.getResults();
	}
	    
	public void actionPerformed(ActionEvent event){
		if (SessionSettings.debugMode){
		    System.out.println(StringDecoder.xorDecode("") +event.getActionCommand());
		}
		Object source = event.getSource();
		String id = event.getActionCommand();
		if (id.equals("")){
		    // Clearing both indexes makes the next paint report its selection again.
		    selected = 0; lastSelected = -1;
		    super.actionPerformed(event);
		}
		else if (id.equals("")){
		    // Items are reloaded before the superclass handles the event, so an override of
		    // loadAnswers decides what is drawn.
		    items = loadAnswers();
		    if (SessionSettings.debugMode){
			printItems();
		    }
		    super.actionPerformed(event);
		}
		else{
		    super.actionPerformed(event);
		}
	}
	    
	protected int drawLabelLines(Graphics g, int x, int y, int width, int height) {
		y = measurer.drawText(g, x, y, width, height, 
				StringDecoder.xorDecode(""));
		// When the note is null, only the first text line is drawn.
		String str = question.getWorking().getNote();
		if (str != null) {
			y = measurer.drawText(g, x, y, width, height,
					StringDecoder.xorDecode("") + 
					WordList.expandTokens(str) + StringDecoder.xorDecode(""));
		}
		return y;
	}
    
	public int paintItems(Graphics g, int y){
		if (question.hasText()){
			// Every paint builds a new TapePanel from the question's current state.
			TapePanel tape = new TapePanel(question.getState());
			y  = tape.drawTape(g, 25, y);
			y = measurer.drawText(g, 25, y, width, 0, 
					StringDecoder.xorDecode(""));
		}
		y = drawLabelLines(g, 25, y, width, 0);
		y = super.paintItems(g, y);
		// With no items, the index is -1 and selected keeps its earlier value.
		int index = getItemCount() - 1;
		if (index >= 0){
		    selected = ((Instruction2)items.elementAt(index)).getIndex();
		}
		// notify the listener only when the selected item changes
		if (SessionSettings.animationDefault && lastSelected != selected){
		    // The selected index is sent both as the event id and inside the command string.
		    listener.actionPerformed(new ActionEvent(
		    		this, selected, StringDecoder.xorDecode("")+selected));
		    lastSelected = selected;
		}
		return y;		    
	}
}
