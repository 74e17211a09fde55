/*
 * An answer-entry table holding one EntryRow per session question plus a trailing blank row for
 * new input, inside a scroll pane with a submit button and an attempt-count label. answerRows and
 * answers are kept parallel: row i edits element i, and the last element is the blank
 * FlaggedSymbol of type -1. Row events grow the table from the last row, count attempts from other
 * rows, or delete a row and its answer at the same index. Another event rebuilds everything from
 * the session. After each change, sendAnswers pushes the entries into the session and renumberRows
 * refreshes the row numbers.
 */
package org.garlavio.quiz.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.Fonts;
import org.garlavio.config.LevelCodes;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.checker.symbol.FlaggedSymbol;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.ui2.BasePanel;
import org.garlavio.exam.ExamModel;
import org.garlavio.services.ContentFrame;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

//Panel where the items are displayed in a scrolling pane 
//for the user to respond

public class ProblemPanel extends BasePanel implements Observer {
	private EventLogger logger;
	private static final String emptyText="";
	/**
	 * Kept in the same order as rowPanel's children and the answers vector, so a single index
	 * addresses all three.
	 */
	private Vector answerRows;
	private static final int MAX_ROWS=100;
	private ExamModel session;
	private ActionListener listener;
	private Vector answers;
	public static final String EMPTY="";
	private JScrollPane scrollPane;
	private static boolean useSavedLayout=true;
	private JButton submitButton;
	protected GridLayout layout;
	private JLabel countLabel;
	/**
	 * The branch list passed to session.recordAnswer for every non-blank answer.
	 */
	private Vector problemList;
	private ExpressionProcessor problemSet;
	private JPanel rowPanel;
	/**
	 * Column layout for each EntryRow, chosen by computeWidths.
	 */
	private int[] widths;
	/**
	 * Lower bound on grid rows, so short tables still fill a fixed grid.
	 */
	private final int MIN_ROWS=5;
	
	private void enforceLimit() {
		// Each call counts one attempt. With a limit of 3 and a count of 2, remaining is 1, and
		// the label never shows a value below 0.
		session.incrementCount();
	    if(TutorSettings.defaultMaxAttempts>0) {
	    	int remaining=TutorSettings.defaultMaxAttempts-session.getCount();
	    	countLabel.setText(new StringBuffer(StringDecoder.unscramble("")).
			   append(remaining>0 ? remaining : 0).
			   append(remaining==1 ? StringDecoder.unscramble("") : StringDecoder.unscramble("")).
			   append(StringDecoder.unscramble("")).
			   toString()
	    	);
	    	// Once the attempts run out, every complete row except the trailing blank one is
	    	// disabled.
	    	if (remaining<=0) {
	    		int count=answerRows.size();
	    		EntryRow row;
	    		for(int i=0;i<count-1;i++) {
	    			row=(EntryRow)answerRows.elementAt(i);
	    			if(row.isComplete())
	    				row.disable();
	    		}
	    		return;
	    	}
	    }
	}

	public void actionPerformed(ActionEvent event) {
	   // Events are handled only while LevelCodes.counter is 1 or 2.
	   if (1!=LevelCodes.counter
		   && 2!=LevelCodes.counter) return;
	   Object source=event.getSource();
	   if(source==submitButton) {
		   // Every row but the last must be complete. With 4 rows, rows 1 to 3 are checked with
		   // isComplete and their ordinals are collected.
		   boolean allRowsChecked=true;
		   String failed="";
		   int count=answerRows.size();
		   for (int i=0;i<count-1;i++) {
			   if(!((EntryRow)answerRows.elementAt(i)).isComplete()) {
			   	   allRowsChecked=false;
			   	   failed= new StringBuffer(failed).append(ConsoleUtils.ordinal(i+1)).append(StringDecoder.unscramble("")).toString();
			   }
		   }
		   // The blank last row fails if it holds any value, so a half-entered new answer blocks
		   // submission until it is finished or cleared.
		   if(count>0
			  && ((EntryRow)answerRows.lastElement()).hasValue()) {
			   allRowsChecked=false;
			   failed=new StringBuffer(failed).append(ConsoleUtils.ordinal(count)).toString();
		   }
		   if(!allRowsChecked)  {
		   	  showMessage(this,new StringBuffer(StringDecoder.unscramble("")).append(failed).toString());
			  return;
		   }
		   else {
	   	   	   sendAnswers(answers);
		       renumberRows();
		   	   ActionEvent e=new ActionEvent(source,0,"");
	  		   listener.actionPerformed(e);
			   return;
		   }
	   }
       String command=event.getActionCommand();
       if(command.equals("")) {
		   EntryRow ir;
			// Input in the trailing row turns it into a real answer. It is disabled first if the
			// limit is already reached, then a new blank row is appended after it.
			if(source==answerRows.lastElement()) {
	   	   	   if(TutorSettings.defaultMaxAttempts>0 && session.getCount()>=TutorSettings.defaultMaxAttempts) {
				   ir=(EntryRow)answerRows.lastElement();
				   if(ir.isComplete()) ir.disable();
			   }
		   	   // k is the row count after the append: with 6 rows it is 7, which makes the grid 7
		   	   // rows and the scroll offset 150.
		   	   int k=answerRows.size()+1;
		   	   layout.setRows(atLeastMinRows(k));
		       appendBlankRow(answers,answerRows,rowPanel,widths,logger);
	  		   scrollPane.getVerticalScrollBar().setValue(scrollOffset(k));
	  		   sendAnswers(answers);

	  		   renumberRows();
	  		   validate();
	   	   	   ActionEvent sessionEvent=new SessionEvent(this,"");
	  		   listener.actionPerformed(sessionEvent);
	  		   submitButton.setEnabled(true);
		   }
		   else {
			   // Edits in earlier rows count as attempts against the limit.
			   enforceLimit();
			   sendAnswers(answers);
	  		   renumberRows();
		   }
	   }
	   else if(command.equals("")) {
		   // indexOf returns -1 when the source is not one of the rows. The matching index also
		   // fits rowPanel and answers because all three are filled in the same order.
		   int i=answerRows.indexOf(source);
		   if(i==-1) return;
		   else {
			   rowPanel.remove(i);
			   answerRows.removeElementAt(i);
		   	   int count=answerRows.size();
		   	   layout.setRows(atLeastMinRows(count));
			   scrollPane.getVerticalScrollBar().setValue(scrollOffset(count));
			   answers.removeElementAt(i);
			   sendAnswers(answers);
			   enforceLimit();
			   renumberRows();
	  		   validate();
		   	   ActionEvent sessionEvent=new SessionEvent(this,"");
	  		   listener.actionPerformed(sessionEvent);
			   // Submission is allowed again only when the session reports it is ready.
			   if(!session.isReady())
			   	   submitButton.setEnabled(false);
		   }
	   }
	   //rebuild the rows from the session's questions
	   else if(command.equals("")) {
		   logger.addNote(StringDecoder.unscramble(""));
		   // The rebuild recomputes widths, re-reads the questions and branches, recreates the
		   // rows, resets the counter and disables submit until rows change again.
		   widths=computeWidths(problemSet);
 	   	   //use the question list in the session
		   answers=session.getQuestions();
   		   int count=answers.size();
   	       //keep a local ref to the problem list
   		   problemList=problemSet.getCollector().getBranches();
		   rowPanel.removeAll();
   		   layout.setRows(atLeastMinRows(count+1));
		   answerRows=new Vector(2,1);
		   populateRows(answers,answerRows,rowPanel,widths,logger);
		   refreshCounter();
		   submitButton.setEnabled(false);
	  	   scrollPane.getVerticalScrollBar().setValue(scrollOffset(count));
	  	   scrollPane.getHorizontalScrollBar().setValue(0);
	  	   validate();
	   }
	}

	/**
	 * Builds gray rows numbered from 1 for each existing symbol, then appends the blank row. This
	 * also adds one blank symbol to the vector passed in.
	 */
	private void populateRows(Vector answers,
							  Vector rowList,
							  JPanel parent,
							  int[] widths,EventLogger logger) {
		int count=answers.size();
		for(int i=0;i<count;i++) {
			FlaggedSymbol item=(FlaggedSymbol)answers.elementAt(i);
		    EntryRow row=new EntryRow(this,
		    	       					  item,
		    	       					  widths,
		    	       					  logger,			         
							              i+1,  //starting count
									      Color.LIGHT_GRAY);		         
			rowList.addElement(row);
			parent.add(row);
		} //end for
		appendBlankRow(answers,rowList,parent,widths,logger);
	}//end populate rows
	
	public ProblemPanel(ActionListener listener,
							   ExpressionProcessor problemSet,
			  				   ExamModel session,
			  				   EventLogger logger) {
		   this(listener,problemSet,session,logger,true);
	}

	/**
	 * For example, 3 becomes 5 and 8 stays 8.
	 */
	private int atLeastMinRows(int k) {
		if(k<MIN_ROWS) return MIN_ROWS;
		else return k;
	}
	
	/**
	 * Resets the session's attempt count, so the label shows the full limit again, or a fixed text
	 * when there is no limit.
	 */
	private void refreshCounter() {
		session.resetCount();
		if(TutorSettings.defaultMaxAttempts>0)
	    	countLabel.setText(new StringBuffer(StringDecoder.unscramble("")).
			   append(TutorSettings.defaultMaxAttempts).
			   append(TutorSettings.defaultMaxAttempts==1 ? StringDecoder.unscramble("") : StringDecoder.unscramble("")).
			   append(StringDecoder.unscramble("")).
			   toString()
	    );
		else
	    	countLabel.setText(StringDecoder.unscramble(""));
		
	}

	/**
	 * Rows other than the last get refreshCount with their 1-based position. The blank row gets
	 * setCount with the total, which is also its own position.
	 */
	private void renumberRows() {
		int count=answerRows.size();
		for(int i=0;i<count-1;i++)
			((EntryRow)answerRows.elementAt(i)).refreshCount(i+1);
		if (count>0)
			((EntryRow)answerRows.lastElement()).setCount(count);
		repaint();
	}
	
	/**
	 * The visible flag only decides whether the submit button is added to the panel. The button is
	 * still created, because actionPerformed compares event sources against it.
	 */
	public ProblemPanel(ActionListener listener,
						    ExpressionProcessor problemSet,
				  			ExamModel session,
				  			EventLogger logger,
				  			boolean visible) {
		   super();
		   this.listener=listener;
		   this.problemSet=problemSet;
		   this.session=session;
		   this.logger=logger;
		   this.session.addObserver(this);
		   this.widths=computeWidths(this.problemSet);
		   //this is the list of questions
		   this.answers=session.getQuestions();
		   int count=answers.size();
		   //local reference to the problem list
		   problemList=this.problemSet.getCollector().getBranches();
		   rowPanel=new JPanel();
		   rowPanel.setBackground(Color.WHITE);
		   // One extra row leaves room for the blank entry row that populateRows appends.
		   layout=new GridLayout(atLeastMinRows(count+1),1,0,2);
		   rowPanel.setLayout(layout);
		   answerRows=new Vector(2,1);
	       populateRows(answers,answerRows,rowPanel,widths,logger);
			JPanel p=new JPanel();
			p.setBackground(Color.WHITE);
			p.add(rowPanel);
			int w=ContentFrame.windowWidth/2;
			// A fixed preferred height of 3000 gives the scroll pane room for many rows, and the
			// width is half the content window.
			p.setPreferredSize(new Dimension(w,3000));
		   scrollPane=new JScrollPane(p);
		   // The 30-pixel step matches the per-row step used in scrollOffset and computeHeight.
		   scrollPane.getVerticalScrollBar().setUnitIncrement(30);
		   scrollPane.getVerticalScrollBar().setValue(
		      scrollOffset(count)
		   );
		   setLayout(new BorderLayout());
		   add(scrollPane,StringDecoder.unscramble(""));
		   submitButton=new JButton(StringDecoder.unscramble(""));
		   submitButton.setActionCommand(StringDecoder.unscramble(""));
		   submitButton.addActionListener(this);
		   submitButton.addActionListener(logger);
		   if(visible)
		   		add(submitButton,StringDecoder.unscramble(""));
		   	submitButton.setEnabled(false);
			countLabel=new JLabel(StringDecoder.unscramble(""));
			countLabel.setFont(Fonts.label);
			add(countLabel,StringDecoder.unscramble(""));
		   	logger.addNote(StringDecoder.unscramble(""));
			refreshCounter();
		   	setSize(w,
			computeHeight(count+1));
		   	show();
	}

	/**
	 * Applies the same checks as the submit button and returns the result. On success it sends and
	 * renumbers but fires no event.
	 */
	public boolean checkAnswers() {
	   boolean allRowsChecked=true;
	   String failed="";
	   int count=answerRows.size();
	   for (int i=0;i<count-1;i++) {
		   if(!((EntryRow)answerRows.elementAt(i)).isComplete()) {
		   	   allRowsChecked=false;
		   	   failed= new StringBuffer(failed).append(ConsoleUtils.ordinal(i+1)).append(StringDecoder.unscramble("")).toString();
		   }
	   }
	   if(count>0
		  && ((EntryRow)answerRows.lastElement()).hasValue()) {
		   allRowsChecked=false;
		   failed=new StringBuffer(failed).append(ConsoleUtils.ordinal(count)).toString();
	   }
	   if(!allRowsChecked)  {
	   		showMessage(this,new StringBuffer(StringDecoder.unscramble("")).append(failed).toString());
	   		return false;
	   }
	   else {
	   	   sendAnswers(answers);
	       renumberRows();
  		   return true;
	   }
	}

	/**
	 * Unless the input text matches one of the two compared strings, the entry indices are used.
	 * Otherwise saved selected indices are preferred, when the saved layout is enabled and they
	 * are non-null and non-empty.
	 */
	private int[] computeWidths(ExpressionProcessor processor) {
		String probType=processor.getInput().getText();
		if(!probType.equalsIgnoreCase("")
		   && !probType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
		   return processor.getEntryIndices();
		}  
		else {
			if(!useSavedLayout) return processor.getEntryIndices();
			int[] w=processor.getSelectedIndices();
		 	if(null!=w && Array.getLength(w)!=0) return w;
			else return processor.getEntryIndices();
		}
	}

	/**
	 * No scrolling below MIN_ROWS. At 10 rows the offset is 30*(10-2)=240.
	 */
	private int scrollOffset(int count) {
	   if (count<MIN_ROWS) return 0;
	   else return 30*(count-2);
	}

	/**
	 * Every answer but the last is recorded against problemList. The last, which is the blank row,
	 * is selected only if it has non-blank text and a type other than the -1 given to blank
	 * symbols.
	 */
	private void sendAnswers(Vector answers) {
		if(TutorSettings.debugMode) {
			System.out.println(StringDecoder.unscramble(""));
			Vector items=session.getQuestions();
			Symbol sym;
			for (int i=0;i<items.size();i++) {
				sym=(Symbol)items.elementAt(i);
				sym.print();
			}
			System.out.println(StringDecoder.unscramble(""));
			for (int i=0;i<answers.size();i++) {
			    sym=(Symbol)answers.elementAt(i);
				sym.print();
			}
		}
		session.refreshDisplay();
		Symbol sym;
		int count=answers.size();
		for (int i=0;i<count-1;i++) {
			sym=(Symbol)answers.elementAt(i);
				session.recordAnswer(sym,problemList,this);
		}
		//the last entry belongs to the blank entry row
		if (count>0) {
			sym=(Symbol)answers.lastElement();
			if (!sym.getText().trim().equals("")
				&& sym.getType()!=-1)
				session.selectQuestion(sym);
		}
	}

	//Add another row to the table, for answer entry.
	private void appendBlankRow(Vector answerList,
								Vector answerRowList,
								JPanel parent,
								int[] indices,EventLogger log) {
		  // Type -1 marks this symbol as the unfilled entry that sendAnswers skips.
		  FlaggedSymbol sym=new FlaggedSymbol("",-1);
		  answerList.addElement(sym);
		  EntryRow er=new EntryRow(this,
					  				   sym,
					  				   indices,
					  				   log,
					  		  		   answerList.size(),
											Color.WHITE);
		  answerRowList.addElement(er);
		  parent.add(er);
		  er.focusText();
	}

	/**
	 * 210 pixels plus 30 per row, floored at half the window height. For example, 6 rows give 390.
	 */
	private int computeHeight(int count) {
	   int height=210+count*30;
	   int defaultHeight=ContentFrame.windowHeight/2;
		if(height<defaultHeight) return defaultHeight;
		else return height;
	}

	public void update(Observable obs, Object obj) {
		if (obs==session) {
			
		}
	}
}
