/*
 * Shows a modal dialog that asks the user for a text entry about one selected expression block and
 * returns it. promptText stores the block, puts its text in the header, decides whether the help
 * button is shown, and then waits inside setVisible. The wait ends when OK, Cancel, Escape or
 * Enter hides the dialog through actionPerformed. The result field carries the entry from
 * actionPerformed back to promptText. Help clicks ask an AnswerSolver for a suggestion based on
 * the stored block, and the EventLogger also receives them.
 */
package org.garlavio.ui.selection;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.TutorSettings;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.expr.tree.ExpressionBlock;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.expression.operator.AssignOperator;
import org.garlavio.expr.operator.Operator;
import org.garlavio.ui.board.AnswerSolver;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * The window which queries the user for new information.
 *
 * @see		JDialog
 */
public class InputDialog extends JDialog implements ActionListener,KeyListener {

	/**
	 * the listener that also receives the help button's events
	 */
	private EventLogger eventLogger;

	/**
	 * Fixed labels laid out two per grid row below the buttons; the constructor sizes the grid
	 * with length / 2 rows, so an odd length would leave the grid short.
	 */
	private static final String[] topLabels = {
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble("")};

	/**
	 * Extra labels, also two per row, added only when TutorSettings.defaultBailout is false.
	 */
	private static final String[] bottomLabels = {
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""),         
		StringDecoder.unscramble("")};

	/**
	 * Block from the latest promptText call; the help handler reads its content to compute a
	 * suggestion.
	 */
	private ExpressionBlock target;
	private Color accentColor;
	/**
	 * the result from the dialog, the OK button, or null if no entry
	 */
	private String result;
	private JButton cancelButton;
	private JButton okButton; 
	private JLabel headerLabel; 
	private JTextField inputField;
	private JButton helpButton;	
	/**
	 * Created once in the constructor with the argument 8 and reused for every prompt.
	 */
	private AnswerSolver suggestionProvider;

	/**
	 * Shows help only for blocks whose content is an Operator or an AssignOperator of one fixed
	 * kind, and hides it again when either child's label value is an ErrorValue. The action
	 * command carries the block text, so the EventLogger that receives help clicks can tell which
	 * block was involved.
	 */
	private void updateHelpButton(ExpressionBlock targetBlock){
		DocumentNode node;
		if ((targetBlock.getContent() instanceof Operator) ||
				((targetBlock.getContent() instanceof AssignOperator) && ((AssignOperator)targetBlock.getContent()).getKind4().equals(""))){
			helpButton.setVisible(true);
			helpButton.setActionCommand(StringDecoder.unscramble("")+ targetBlock.getText4());

			node = targetBlock.getContent();

			DocumentNode left = node.getLeft();
			if (left != null) {
				Object value = left.getLabelValue();
				if(value instanceof ErrorValue){
					helpButton.setVisible(false);
				}
			}

			DocumentNode right = node.getRight();
			if (right != null) {
				Object value = right.getLabelValue();
				if(value instanceof ErrorValue){
					helpButton.setVisible(false);
				}

			}
		}else{
			helpButton.setVisible(false);
		}
	}

	public static void main(String args[]) {}

	/**
	 * Create a new dialog for prompting for input information.
	 */
	public InputDialog(EventLogger editor) {
		// The new Frame owner and the true modal flag are what let promptText wait for the user
		// inside setVisible.
		super(new Frame(), StringDecoder.unscramble(""), true);

		eventLogger = editor;
		
		// Rows: 10 top labels give 5 rows plus 4 fixed rows, so 9 rows when bailout is on, or 11
		// when the 4 bottom labels add 2 more; this must match the components added below, two per
		// row.
		final int labels = Array.getLength(topLabels) / 2;
		int extra = 4;  // have room for the buttons
		if (!TutorSettings.defaultBailout)
			extra += Array.getLength(bottomLabels) / 2;
		 	
		JPanel panel = new JPanel();
		GridLayout gl = new GridLayout(labels + extra, 2, 2, 1);		
		panel.setLayout(gl);
		panel.setBackground(Color.white);

		Font defaultFont =  new Font(TutorSettings.fontName, Font.PLAIN, 14);
		Font boldFont =  new Font(TutorSettings.fontName, Font.BOLD, 14);

		// first row		
		JLabel temp = new JLabel(StringDecoder.unscramble(""));
		temp.setBackground(Color.white);
		temp.setForeground(Color.blue);
		temp.setFont(boldFont);
		panel.add(temp);
		temp = new JLabel(StringDecoder.unscramble(""));
		temp.setBackground(Color.white);
		temp.setForeground(Color.blue);
		temp.setFont(boldFont);
		panel.add(temp);

		// second row
		headerLabel = new JLabel("");
		headerLabel.setForeground(Color.blue);
		headerLabel.setBackground(Color.white);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setFont(defaultFont);
        headerLabel.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color.white));
		panel.add(headerLabel);
		inputField = new JTextField("",10);
		inputField.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color.white));
		inputField.setFont(defaultFont);
		// The key listener lets Escape cancel and Enter confirm while the text field has focus.
		inputField.addKeyListener(this);
		panel.add(inputField);

		// third row

		// buttons
		JPanel buttons = new JPanel();
		buttons.setLayout(new GridLayout(1,2));

		okButton = new JButton(StringDecoder.unscramble(""));
		okButton.addActionListener(this);
		getRootPane().setDefaultButton(okButton);
		buttons.add(okButton);
		cancelButton = new JButton(StringDecoder.unscramble(""));
		cancelButton.addActionListener(this);
		buttons.add(cancelButton);

		helpButton = new JButton(StringDecoder.unscramble(""));
		helpButton.setActionCommand(StringDecoder.unscramble(""));
		helpButton.addActionListener(this);
		// Both this dialog and the logger receive help clicks, so the logger records them while
		// this dialog fills in the suggestion.
		helpButton.addActionListener(eventLogger);
		panel.add(helpButton);
		panel.add(buttons);
		suggestionProvider = new AnswerSolver(8);

		// add in

		temp = new JLabel(StringDecoder.unscramble(""));
		temp.setBackground(Color.white);
		temp.setFont(boldFont);		
		panel.add(temp);
		temp = new JLabel("");
		temp.setBackground(Color.white);
		temp.setFont(boldFont);
		panel.add(temp);

		// add the rest of the labels
		int count = Array.getLength(topLabels);
		for (int i = 0; i < count; i++) {
			temp = new JLabel(topLabels[i]);
			temp.setBackground(Color.white);

			temp.setFont(defaultFont);
			panel.add(temp);

		}

		if (!TutorSettings.defaultBailout) {
			// add the rest of the labels
			count = Array.getLength(bottomLabels);
			for (int i = 0; i < count; i++) {
				temp = new JLabel(bottomLabels[i]);
				temp.setBackground(Color.white);
				temp.setFont(defaultFont);
				panel.add(temp);
			}        	
		}

		target = null;

		getContentPane().add(panel);

		result = null;             
		pack();
	}


	/**
	 * Handle button clicks.
	 *
	 * @param		event		the GUI event
	 */
	public void actionPerformed(ActionEvent event) {
		// OK stores the field text and Cancel clears the result; hiding the dialog ends the modal
		// wait in promptText, which then reads result.
		Object source = event.getSource();

		// clicking on ok
		if (source == okButton) {
			result = inputField.getText();
			setVisible(false);
		}
		// clicking on cancel
		else if (source == cancelButton) {
			result = null;
			setVisible(false);
		}else if (source == helpButton) {
			// clicking on help
			String actualSuggestion = suggestionProvider.compute((OperatorNode)target.getContent());
			if (actualSuggestion != null && !actualSuggestion.equals("")){
				inputField.setText(actualSuggestion);	
			}	
		}
	}

	/**
	 * Display this window (makes it modal, waits for input).
	 *
	 * @param		block		the ExpressionBlock containing an expression
	 * @param		x			the x-coordinate of where to display this
	 * @param		y			the y-coordinate of where to display this
	 */
	public String promptText(ExpressionBlock block, int x, int y) {
		// Returns the trimmed entry, or null when the user cancelled or typed only whitespace; for
		// example "  12 " gives "12" and "   " gives null.
		target = block;
		headerLabel.setText(target.getText4());
		updateHelpButton(target);
		// Clearing the field and result before showing keeps an earlier entry from being returned
		// for this block.
		inputField.setText("");

		setLocation(x, y);
		result = null;
		BasePanel.dialogOpen = false;
		// Blocks until actionPerformed hides the dialog; BasePanel.dialogOpen is false during the
		// wait and true after it.
		setVisible(true);
		inputField.requestFocusInWindow();

		BasePanel.dialogOpen = true;
		if (result == null)
			return result;

		result = result.trim();
		if (result.equals(""))
			return null;
			
		return result;
	}
	
	public void keyPressed(KeyEvent keyevent) {
		int keyCode = keyevent.getKeyCode();
		// Escape and Enter are routed through actionPerformed with the cancel or OK button as the
		// source, so they behave like the matching clicks.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			actionPerformed(new ActionEvent(cancelButton, 0, StringDecoder.unscramble("")));
		} else if (keyCode == KeyEvent.VK_ENTER) {
			actionPerformed(new ActionEvent(okButton, 1, StringDecoder.unscramble("")));
		}
	}
	
	public void keyReleased(KeyEvent keyevent) {}
	public void keyTyped(KeyEvent keyevent) {}
}
