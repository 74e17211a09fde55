package org.garlavio.answer.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.core.TextUtils;
import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.document.Document;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;
import org.garlavio.data.ResultsModel;
import org.garlavio.services.ScreenSize;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * Implements a panel that presents a list of answer rows, one per
 * answer item, plus an empty row for new input.
 */

public class AnswerListPanel 
	extends org.garlavio.ui.panels.BasePanel
	implements java.util.Observer
{
	/**
	 * Row limit; not referenced in this class.
	 */

	private static final int ROW_LIMIT = 100;

	/**
	 * The minimum number of rows in the layout
	 */
	
	private final int MIN_ROWS = 5;

	/**
	 * When set, the document's saved page indexes are preferred.
	 */

	private static boolean preferSaved = true;

	//
	//	Data Members
	//

	/**
	 * The parent for the object; it receives the panel's events.
	 */

	private ActionListener listener;

	/**
	 * The results model holding the answers.
	 */
	
	private ResultsModel model;

	/**
	 * The document to display
	 */
	
	private org.garlavio.document.Document problemSet;

	/**
	 * The status display.
	 */

	private EventLogger statusDisplay;

	/**
	 * The button below the rows
	 */

	private JButton addButton;

	/**
	 * The status label below the rows.
	 */

	private JLabel statusLabel;

	/**
	 * Empty display string
	 */

	public static final String EMPTY = "";

	private static final String BLANK = "";

	/**
	 * The panel the scroll pane acts upon.
	 */

	private JPanel rowPanel;

	/**
	 * The formatting for the rows.
	 */

	protected GridLayout rowLayout;

	/**
	 * Handles scrolling of list rows.
	 */
	
	private JScrollPane scrollPane;

	/**
	 * The answer items shown in the rows, taken from the model.
	 */

	private Vector answerItems;

	/**
	 * Items of the document root, passed to the model along with
	 * each saved answer.
	 */

	private Vector rowCache;

	/**
	 * The row panels, one per answer item plus the input row.
	 */

	private Vector rowPanels;

	/**
	 * Page indexes handed to each row.
	 */

	private int[] slots;

	/**
	 * Creates the panel with the add button shown.
	 */

	public AnswerListPanel( ActionListener    listener,
									  Document problemSet,
									  ResultsModel model,
									  EventLogger statusDisplay )
	{
		this(listener,problemSet,model,statusDisplay,true);
	}

	/**
	 * Appends an empty answer item and a white row for it.
	 */

	private void addRow( Vector            answerItems,
								Vector            rowPanels,
								JPanel            rowPanel,
								int[]             slots,
								EventLogger statusDisplay )
	{	
		Progress emptyLine = new Progress(BLANK,-1);

		answerItems.addElement
			(emptyLine);

		OutputEntryPanel row
			= new OutputEntryPanel
			(this,emptyLine,slots,
			 statusDisplay,
			 answerItems
			 .size(),
			 Color.WHITE);

		rowPanels.addElement(row);

		rowPanel.add(row);

		row.focusTextArea();
	}

	/**
	 * Observer callback for the model; does nothing.
	 */

	public void update( Observable source, Object argument )
	{
		if ( source == model )
			{

			}
	}

	/**
	 * Picks the page indexes for the answer rows.
	 */

	private int[] pickSlots( Document problemSet )
	{
		String worktitle;

		if ( !( worktitle = problemSet.getWorking().getSource() )
			 .equalsIgnoreCase( BLANK ) 					   && 

			 !worktitle.equalsIgnoreCase
			 ( StringDecoder.xorDecode( "" ) ) )
			{
				// The working document has a title: use the
				// current page indexes.

				return problemSet.pageIndexes();
			}

		if ( preferSaved == false )
			{
				return problemSet.pageIndexes();
			}

		int [] saved = problemSet.markedNumbers();

		if ( saved == null || Array.getLength( saved ) == 0 )
			{
				saved = problemSet.pageIndexes();
			}

		return saved;
	}

	/**
	 * Computes the panel height for the given number of rows, at
	 * least half the screen height.
	 */

	private int computeHeight( int items )
	{
		int dimension = 210 + items*30;

		// Too low?

		if ( dimension < ScreenSize.height/2 )
			{
				dimension = ScreenSize.height/2;
			}

		return dimension;
	}

	/**
	 * Compute the offset to the scroll display. It stays at the top
	 * until there are at least MIN_ROWS rows.
	 */

	private int scrollOffset( int nItems )
	{
		if ( nItems < MIN_ROWS ) 
			return 0;

		return  30 * ( nItems - ( MIN_ROWS -3) );
	}

	/**
	 * Creates a gray row for each saved item and then one empty row
	 * for additional input.
	 */

	private void populateRows( Vector      prefix,
									  Vector      rowPanels,
									  JPanel      rowPanel,
									  int[]         slots,
									  EventLogger statusDisplay )
	{
		int limit = prefix.size();

		for ( int i=0; i<limit; i++)
			{
				Progress restored = (Progress)prefix.elementAt(i);

				OutputEntryPanel row
					= new OutputEntryPanel(this,restored,slots,
												  statusDisplay,
												  i+1,
												  Color.LIGHT_GRAY);

				rowPanels.addElement(row);

				rowPanel.add(row);
			}

		addRow( prefix, rowPanels, rowPanel, slots, statusDisplay );
	}

	/**
	 * Checks that all rows are complete and the input row is empty.
	 * On success the answers are saved and the row numbers updated;
	 * otherwise the offending rows are reported.
	 */

	public boolean checkAnswers( )
	{
		boolean score	= true;

		String offending = BLANK;

		int limit = this.rowPanels.size();

		for(  int i=0; i<limit-1; i++ )
			{
				OutputEntryPanel page
					= (OutputEntryPanel)rowPanels.elementAt(i);

				if ( !page.isComplete() )
					{
						score = false;

						offending +=
							TextUtils.toOrdinal(i+1) + StringDecoder.xorDecode( "" );
					}
			}

		// The input row must not have content

		if ( ( limit > 0 )						&& 
			 ( (OutputEntryPanel)rowPanels.lastElement() ).hasContent() ) 
			{
				score = false;

				offending += TextUtils.toOrdinal(limit);
			}

		if ( !score )
			{
				showMessage
					( this,
					  new StringBuffer
					  ( StringDecoder.xorDecode( "" ) )
					  .append
					  ( offending )
					  .toString() );

				return false;
			}

		// Save the answers, update the panels

		saveAnswers(answerItems);

		updateIndexes();

		return true;
	}

	/**
	 * Returns the row count, at least MIN_ROWS.
	 */

	private int atLeastMinRows( int items )
	{
		if ( items < MIN_ROWS )
			return MIN_ROWS;

		return items;
	}

	/**
	 * Rebuilds the model's answers from the given items. The last
	 * item is the input row and is added only if it has text and a
	 * mark other than -1.
	 */

	private void saveAnswers( Vector panels )
	{
		if ( SessionSettings.debugMode ) 
			{
				System.out.println( StringDecoder.xorDecode( "" ) );

				Vector currentItems = model.getAnswers();

				for (int i = 0; i < currentItems.size(); i++ ) 
					{
						Message nthItem
							= (Message)currentItems.elementAt(i);

						nthItem.print();
					}

				System.out.println( StringDecoder.xorDecode( "" ) );

				for ( int i = 0;
					  i < panels.size();
					  i++ ) 
					{
						Message nthItem
							= (Message)panels.elementAt(i);

						nthItem.print();
					}
			}

		model.clearKeys();

		for ( int i=0, limit = panels.size()-1; i<limit; i++ )
			{
				model.addAndNotify
					( (Message)panels.elementAt(i),
									   rowCache,
									   this );
			}

		int last = panels.size();

		if ( last > 0 ) 
			{
				Message lastPanel = (Message)panels.lastElement();

				if ( !lastPanel.getText().trim().equals( BLANK ) &&
					 lastPanel.getKind() != -1 ) 
					{
						model.addEntry( lastPanel);
					}
			}
	}

	/**
	 * Creates the panel; the add button is shown only if hasAddButton
	 * is set.
	 */

	public AnswerListPanel( ActionListener listener,
									  org.garlavio.document.Document problemSet,
									  ResultsModel answer,
									  EventLogger statusDisplay,
									  boolean hasAddButton)
	{
		this.listener	= listener;

		this.problemSet = problemSet;
		this.model	= answer;
		this.statusDisplay = statusDisplay;

		// Become an observer of the answer model

		model.addObserver(this);

		slots = pickSlots( problemSet );

		// Pick up answer data items.

		answerItems     = model.getAnswers();

		int workingRows	= answerItems.size();

		rowCache = problemSet.getRoot().getSelection();

		rowPanel = new JPanel();
		rowPanel.setBackground(Color.WHITE);

		// The layout has to be set prior to constructing the
		// set of answer rows.

		rowLayout = new GridLayout( atLeastMinRows(workingRows+1), 1, 0, 2 );

		rowPanel.setLayout( rowLayout );

		rowPanels = new Vector(2,1);

		populateRows( answerItems, rowPanels, rowPanel, slots, statusDisplay );

		// Wrap the rows and put them in the scroll pane.

		JPanel wrapper = new JPanel();

		wrapper.setBackground(Color.WHITE);

		wrapper.add( rowPanel );

		// half the screen width

		int width = ScreenSize.width/2;

		wrapper.setPreferredSize( new Dimension( width, 3000 ) );

		scrollPane = new JScrollPane(wrapper);

		scrollPane.getVerticalScrollBar().setUnitIncrement(30);

		scrollPane.getVerticalScrollBar().setValue
			( scrollOffset( workingRows ) );

		setLayout(new BorderLayout());

		add(scrollPane,StringDecoder.xorDecode(""));

		addButton
			= new JButton( StringDecoder.xorDecode( "" ) );
	
		addButton.setActionCommand
			(StringDecoder.xorDecode(""));

		addButton.addActionListener(this);

		// The status display hears the button too

		addButton.addActionListener(statusDisplay);

		if ( hasAddButton )
			{
				add(addButton,StringDecoder.xorDecode(""));
			} 

		addButton.setEnabled(false);

		statusLabel 
			= new JLabel(StringDecoder.xorDecode(""));

		statusLabel.setFont( AppFonts.labelFont );

		add(statusLabel,StringDecoder.xorDecode(""));

		statusDisplay.addNote(StringDecoder.xorDecode(""));

		refreshLabel();

		setSize( width, computeHeight(workingRows+1) );

		show();
	}

	/** 
	 * Renumbers the rows so the line numbers stay sequential.
	 */

	private void updateIndexes()
	{
		int limit = rowPanels.size();

		for( int i=0; i < limit-1; i++ )
			{
				OutputEntryPanel p
					= (OutputEntryPanel)rowPanels.elementAt(i);

				p.updateCount(i+1);
			} 

		if ( limit > 0 ) 
			((OutputEntryPanel)rowPanels
			 .lastElement()).setCountLabel(limit);

		repaint();
	}

	/**
	 * Counts an attempt and updates the status label. When no
	 * attempts remain, the complete rows other than the last are
	 * disabled.
	 */

	private void refreshStatus()
	{
		model.incrementCount();

		if ( SessionSettings.maxAttemptsDefault > 0 )
			{
				int remaining = SessionSettings.maxAttemptsDefault-model.getCount();

				statusLabel.setText
					(new StringBuffer
					 (StringDecoder.xorDecode(""))
					 .append(remaining > 0 ? remaining : 0)
					 .append(remaining==1?StringDecoder.xorDecode(""):StringDecoder.xorDecode(""))
					 .append(StringDecoder.xorDecode(""))
					 .toString() );

				if ( remaining  <= 0 )
					{
						int n = rowPanels.size();

						OutputEntryPanel panel;

						for ( int i=0; i < n-1; i++ )
							{
								if ( ( panel = ( (OutputEntryPanel)
												 rowPanels
												 .elementAt(i) ) )
									 .isComplete() )
									{
										panel.disable();
									}
							}
					}
			}
	}

	/**
	 * Handles the button and the row events.
	 */

	public void actionPerformed( ActionEvent event )
	{
		// Only users of kind 1 or 2 are handled.

		if ( ( TokenKinds.currentKind != 1 )   &&
						 ( TokenKinds.currentKind != 2 ) )
			return;

		int index;

		Object  source = event.getSource();

		if ( source == addButton )
			{
				boolean score	= true;
				String offending = BLANK;
		
				int limit = this.rowPanels.size();

				for( int i=0; i<limit-1; i++ )
					{
						if ( !((OutputEntryPanel)rowPanels
								 .elementAt(i)).isComplete() )
							{
								score = false;

								offending +=
									TextUtils.toOrdinal(i+1) + StringDecoder.xorDecode( "" );
							}
					}

				// The input row must not have content

				if ( ( limit > 0 )						&& 
					 ( (OutputEntryPanel)rowPanels.lastElement() ).hasContent() ) 
					{
						score = false;
						offending += TextUtils.toOrdinal(limit);
					}

				if ( !score )
					{
						showMessage
								(this,
								 new StringBuffer(StringDecoder.xorDecode(""))
								 .append
								 ( offending )
				 				 .toString());
			
						return;
					}

				// Save the answers

				saveAnswers(answerItems);
		
				updateIndexes();

				ActionEvent alert
					= new ActionEvent
					(source,
					 0,
					 "" );

				listener.actionPerformed(alert);
			}
		else
			{
				String command = event.getActionCommand();

				if (  command.equals("") )
					{
						if ( source == rowPanels.lastElement() )
							{
								OutputEntryPanel page;

								if ( SessionSettings.maxAttemptsDefault > 0 &&
									 model.getCount() >= SessionSettings.maxAttemptsDefault
									 && ( page = (OutputEntryPanel)
										  rowPanels
										  .lastElement() )
									 .isComplete() ) 
									{
										page.disable();
									}

								// Add a new input row

								int n = rowPanels.size() + 1;
						
								rowLayout.setRows( atLeastMinRows(n) );
						
								addRow
									(answerItems,
									 rowPanels,
									 rowPanel,slots,statusDisplay);
						
								scrollPane.getVerticalScrollBar().setValue
									(scrollOffset( n ));

								saveAnswers(answerItems);

								updateIndexes();

								validate();

								ActionEvent note
									= new SessionEvent
									(this,
									 "" );

								listener.actionPerformed(note);
		
								addButton.setEnabled(true);
							}
						else
							{
								refreshStatus();
								saveAnswers(answerItems);
								updateIndexes();
							}
					}
				else if ( command.equals("") )
					{
						// Delete the row

						if ( ( index = rowPanels.indexOf(source) ) != -1 )
							{
								rowPanel.remove(index);
								rowPanels.removeElementAt(index);
						
								int n = rowPanels.size();

								// Resize the scroll pane

								rowLayout.setRows( atLeastMinRows(n) );
						
								scrollPane.getVerticalScrollBar().setValue
									(scrollOffset( n ));

								answerItems.removeElementAt(index);

								saveAnswers(answerItems);

								refreshStatus();
								updateIndexes();
								validate();

								ActionEvent note
									= new SessionEvent
									(this,
									 "" );

								listener.actionPerformed(note);

								if ( !model.isDone() ) 
									{
										addButton.setEnabled(false);
									}
							}
					}
				else if ( command.equals("") )
					{
						statusDisplay.addNote
							(StringDecoder.xorDecode(""));
			
						// Rebuild the rows from the model.

						slots = pickSlots(this.problemSet);

						answerItems     = model.getAnswers();
						int workingRows	= answerItems.size();

						rowCache = this.problemSet.getRoot().getSelection();
				
						rowPanel.removeAll();

						rowLayout.setRows( atLeastMinRows(workingRows+1) );

						this.rowPanels = new Vector(2,1);
				
						populateRows
							(answerItems,
							 this.rowPanels,rowPanel,slots,statusDisplay);
				
						refreshLabel();

						addButton.setEnabled(false);
		
						scrollPane.getVerticalScrollBar().setValue
							(scrollOffset( workingRows ));

						scrollPane.getHorizontalScrollBar().setValue(0);

						validate();
					}
			}
	}

	// Resets the model's count and the status label.

	private void refreshLabel()
	{
		model.resetCount();

		if ( SessionSettings.maxAttemptsDefault > 0 ) 
			{
				statusLabel.setText
					(new StringBuffer(StringDecoder.xorDecode(""))
					 .append(SessionSettings.maxAttemptsDefault)
					 .append(SessionSettings.maxAttemptsDefault
							 ==1?StringDecoder.xorDecode(""):StringDecoder.xorDecode(""))
					 .append(StringDecoder.xorDecode(""))
					 .toString());
			} 
		else
			{
				statusLabel.setText
					(StringDecoder.xorDecode(""));
			}
	}
}
// eof
