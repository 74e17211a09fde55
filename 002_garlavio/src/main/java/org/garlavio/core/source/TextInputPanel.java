package org.garlavio.core.source;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.Value;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class TextInputPanel extends QuestionPanel{
	private static final long serialVersionUID = 1L;
	private JTextField textField;
	public static void main(String[] args){}
	/**
	 * Simple constructor for an instance of {@link TextInputPanel}. When a
	 * reference is given, changes to the text field update the question and
	 * are compared with the reference.
	 * 
	 * @param done The listener to fire when a change is made to this panel.
	 * @param scoreKeeper The {@link EventLogger} for this {@link Question}.
	 * @param question The question to evaluate.
	 * @param ref The reference to check against.
	 * @param indexString The label for this panel.
	 */
	public TextInputPanel(ActionListener done, EventLogger scoreKeeper, TagChecker question, TagChecker ref, String indexString){
		super(done, scoreKeeper, question, ref, indexString);
		textField = new JTextField(question.getValue().toString());
		textField.setFont(Fonts.font);
		textField.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
				textField.selectAll();
			}
			public void focusLost(FocusEvent e) {}
		});
		if(!referenced){
			textField.setEditable(false);	
		}else{
			listenForChanges();
		}
		//Layout GUI
		label = new JLabel(super.title);
		label.setFont(Fonts.font);
		this.setLayout(new GridLayout(1,2));
		this.add(label);
		this.add(textField);
		setPreferredSize(getPanelSize());
	}
	/**
	 * This function simply looks for changes made by the user to the
	 * text field and upon each change we will update the question.
	 */
	private void listenForChanges(){
		textField.getDocument().addDocumentListener(new DocumentListener(){

			public void changedUpdate(DocumentEvent arg0) {
				insertUpdate(arg0);
			}

			public void removeUpdate(DocumentEvent arg0) {
				insertUpdate(arg0);
			}

			public void insertUpdate(DocumentEvent arg0) {
				question.setData(Value.parseValue(textField.getText()));
				context.addNote(new StringBuffer(StringDecoder.unscramble("")).append(question.getText()).append(StringDecoder.unscramble("")).append(question.getValue()).toString());
				if(TutorSettings.defaultFeedbackType == 1){
					if(question.getValue().equalsValue(reference.getValue())){
						textField.setBackground(Fonts.correctColor);
					}else{
						textField.setBackground(Fonts.wrongColor);
					}
				}
				fireAnswered();
			} 
			
		});
	}
}
