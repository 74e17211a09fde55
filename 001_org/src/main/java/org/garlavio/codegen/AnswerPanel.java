package org.garlavio.codegen;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AnswerPanel extends InputPanel{
    
    private static final long serialVersionUID = 1L;

    //e.g. name = ___
    //        ^text  ^answer = JTextField
    private JTextField answerField;
    
    public static void main(String[] args) {
    }
    
    public AnswerPanel(ActionListener listener, org.garlavio.ui.log.EventLogger eventBus, CodeEmitter question, CodeEmitter answer, String text){
        super(listener, eventBus, question, answer, text);
        answerField = new JTextField(this.model.getValue().toString());
        answerField.setFont(org.garlavio.config.AppFonts.PANEL_FONT);
        answerField.addFocusListener(new FocusListener(){

            public void focusGained(FocusEvent e)
            {
                answerField.selectAll(); 
            }

            public void focusLost(FocusEvent e)
            {
                
            }
            
        });
        if(!editable){
            answerField.setEditable(false);
        } else {
            bindDocumentListener();
        }
        this.label = new JLabel(this.text);
        this.label.setFont(org.garlavio.config.AppFonts.PANEL_FONT);
        this.setLayout(new GridLayout(1,2));
        add(label);
        add(answerField);
        setPreferredSize(this.defaultSize());
    }

    /**
     * on input, update the model with the field's value,
     * log it and notify the listener
     */
    private void bindDocumentListener()
    {
        this.answerField.getDocument().addDocumentListener(new DocumentListener(){

            public void insertUpdate(DocumentEvent arg0)
            {
                //update the model with the value in the field
                model.setValue(org.garlavio.datatype.DataValue.fromText(answerField.getText()));
                //store (in the log) the answer the user has provided for this case
                //e.g. a = 1
                eventBus.addNote(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(model.getText()).append(unnamed.StringDecoder.xorDecode("")).append(model.getValue()).toString());
                
                //depending on the feedback setting, colour the field 
                //to show whether the answer matches
                if(org.garlavio.config.SessionSettings.feedbackTypeDefault == 1){
                    if(model.getValue().matchesValue(answer.getValue())){
                        answerField.setBackground(org.garlavio.config.AppFonts.MATCH_COLOUR);
                    } else {
                        answerField.setBackground(org.garlavio.config.AppFonts.MISMATCH_COLOUR);
                    }
                }
                //notify the listener that an answer was attempted
                fireAnswer();
            }
            public void removeUpdate(DocumentEvent arg0)
            {
                this.insertUpdate(arg0);
            }
            public void changedUpdate(DocumentEvent arg0)
            {
                this.insertUpdate(arg0);
            }
            
        });
    }

}
