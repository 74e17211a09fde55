/*
 * Shows elapsed time and, in timed mode, remaining time for the CountdownTimer it subscribes to.
 * Each timer event refreshes the fields on multiples of the shared step size and recolours the
 * labels by the event's command. Every event also shows or hides the whole panel according to
 * defaultShowTimer. A hidden slider writes the step size back into TutorSettings.
 */
package org.garlavio.ui.timer;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class TimerPanel extends JPanel
 implements ActionListener, ChangeListener
{
  private static final long serialVersionUID = 1L;
  private JLabel elapsedLabel;
  private JTextField elapsedField;
  private CountdownTimer timer;
  private JLabel remainingLabel;
  private JTextField remainingField;
  JSlider slider;
     public void actionPerformed(ActionEvent e)
     {
       Object source = e.getSource();
       if (timer==source)
       {
         int elapsed = timer.getElapsed();
         int stepSize = TutorSettings.defaultTimeStepSize;
         // The fields update only on multiples of the step size. With step 5, second 125 updates
         // and shows minute 2 and second 5, while second 126 does not.
         if (elapsed%stepSize==0)
         {
           elapsedField.setText(
              "" + (elapsed/60) + "" +
              (((elapsed%60)<=9)?""+(elapsed%60):""+(elapsed%60)));
            if(TutorSettings.defaultIsTimed==true)
            {
         	   remainingLabel.setVisible(true);
         	   remainingField.setVisible(true);
                // Remaining time comes from the shared limit setting, not from the timer's own
                // limit. A 10-minute limit at 125 s leaves 475 s, shown as 7 and 55.
                int remaining = TutorSettings.defaultTimeLimit*60 - elapsed;
                remainingField.setText(
                        "" + (remaining/60) + "" +
                        (((remaining%60)<=9)?""+(remaining%60):""+(remaining%60)));
            }
            else
            {
           	   remainingLabel.setVisible(false);
         	   remainingField.setVisible(false);
            }
         }
         // An event with an empty command greys all four texts. Any other command, such as the
         // timer's Pulse, restores red and dark green, and only when the label isn't red already.
         if (e.getActionCommand().equals(""))
         {
           elapsedLabel.setForeground(Color.gray);
           elapsedField.setForeground(Color.gray);
           remainingLabel.setForeground(Color.gray);
           remainingField.setForeground(Color.gray);
         }
         else
         {
        	if(elapsedLabel.getForeground()!=Color.red)
        	{
            elapsedLabel.setForeground(Color.red);
            elapsedField.setForeground(Color.red);
            remainingLabel.setForeground(Color.green.darker().darker());
            remainingField.setForeground(Color.green.darker().darker());
        	}
         }
       }
       // This runs for every event, not only timer ones, so a change to the setting shows on the
       // next event.
       if (!TutorSettings.defaultShowTimer)
       {
     	  setVisible (false);
       }
       else 
       {
     	  setVisible (true);       	  
       }
       repaint();
     }

     public TimerPanel (CountdownTimer countdown)
     {
       timer = countdown;
       timer.addListener(this);
       elapsedLabel = new JLabel(StringDecoder.unscramble(""));
       elapsedLabel.setForeground(Color.red);
       elapsedLabel.setBackground(Color.white);
       elapsedField = new JTextField(StringDecoder.unscramble(""));
       elapsedField.setColumns(5);
       elapsedField.setEditable(false);
       elapsedField.setForeground(Color.red);
       elapsedField.setBackground(Color.white);
       
       remainingLabel = new JLabel(StringDecoder.unscramble(""));
       remainingLabel.setForeground(Color.green.darker().darker());
       remainingLabel.setBackground(Color.white);
       remainingField = new JTextField(
         TutorSettings.defaultTimeLimit+StringDecoder.unscramble(""));
       remainingField.setColumns(5);
       remainingField.setEditable(false);
       remainingField.setForeground(Color.green.darker().darker());
       remainingField.setBackground(Color.white);

       // The slider ranges from 1 to 60 seconds and starts at the current step size. It is hidden
       // but still wired to stateChanged.
       slider = new JSlider(1,60,
         TutorSettings.defaultTimeStepSize);
       slider.addChangeListener(this);
       slider.setVisible(false);

       setLayout(new GridLayout(1,5));
       add(elapsedLabel);
       add(elapsedField);
       add (slider);
       add(remainingLabel); 
       add(remainingField);
       // The remaining-time fields start hidden when untimed, and each refresh in actionPerformed
       // checks the setting again.
       if(! TutorSettings.defaultIsTimed)
       {
    	   remainingLabel.setVisible(false);
    	   remainingField.setVisible(false);
       }
     }

     public void stateChanged(ChangeEvent e)
     {
       Object source = e.getSource();
       if (source==slider)
       {
         // Writes straight into the shared setting, so later refresh checks use the new step size.
         TutorSettings.defaultTimeStepSize = ((JSlider)source).getValue();
       }
     }
  }
