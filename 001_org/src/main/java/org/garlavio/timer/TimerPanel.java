/*
 * Shows elapsed time, and in timed mode remaining time, in text fields driven by a PulseTimer.
 * Each pulse rewrites the fields only on multiples of the session time step. Each event also
 * recolors the fields by its command and reapplies the global show-timer setting. A hidden slider
 * writes a new time step back into the shared SessionSettings.
 */
package org.garlavio.timer;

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

import org.garlavio.config.SessionSettings;

public class TimerPanel extends JPanel implements ActionListener,
ChangeListener {



        private static final long serialVersionUID = 1L;

        private JTextField elapsedField, remainingField;
	private JLabel elapsedLabel, remainingLabel;
	private PulseTimer pulseTimer;

	JSlider stageSlider;

	public void actionPerformed(ActionEvent e){
		int totalSec;
		int minutes;
                int seconds;
                int remaining;
                String trailing;
		if (pulseTimer==e.getSource()){

                        totalSec = pulseTimer.getElapsed();
			// The fields refresh only every TIME_STEP_DEFAULT seconds: with a step of 5, elapsed
			// 10 updates them and 12 leaves them as they are. The step must not be zero, and the
			// slider only sets values from 1 to 60.
			if (totalSec%SessionSettings.TIME_STEP_DEFAULT==0){
				minutes = (totalSec / 60);
				seconds = (totalSec %60);
				if (seconds <= 9){
					trailing = "" + seconds;
				}
				else{
					trailing =  seconds + "";
				}
				elapsedField.setText(minutes + "" +
						     trailing);
				if (SessionSettings.timedDefault){
					remainingLabel.setVisible(true);
					remainingField.setVisible(true);
					// Remaining time is counted from the configured total: a total of 20 minutes
					// at 300 elapsed seconds leaves 900, shown as 15 minutes and 0 seconds.
					remaining = (SessionSettings.DEFAULT_TIMER * 60) -
            totalSec;
					minutes = (remaining / 60);
					seconds = (remaining %60);
					if (seconds <= 9){
					   trailing = "" + seconds;
					}
					else{
					   trailing = seconds + "";
					}
					remainingField.setText(minutes + "" +
							       trailing);
				}
				else{
					remainingLabel.setVisible(false);
					remainingField.setVisible(false);
				}

			}
			// An event with an empty command grays out both pairs. Any other command restores red
			// and dark green, and the identity check against Color.red means this reset happens
			// only once.
			if (e.getActionCommand().equals("")){
				elapsedLabel.setForeground(Color.gray);
				elapsedField.setForeground(Color.gray);
				remainingLabel.setForeground(Color.gray);
				remainingField.setForeground(Color.gray);
			}
			else{
				//set the timer colors
				if (Color.red!=elapsedLabel.getForeground()){
					elapsedLabel.setForeground(Color.red);
					elapsedField.setForeground(Color.red);
					remainingLabel.setForeground(Color.green.darker().darker());
					remainingField.setForeground(Color.green.darker().darker());
				}

			}
		}

		// This runs for every event, not only for pulses, so a change to the global show-timer
		// flag takes effect on the next event received.
		if (!SessionSettings.showTimerDefault){
		        setVisible(false);
		} else {
		    setVisible(true);
		}

		repaint();

	}

	public TimerPanel(PulseTimer pulseTimer){

		super();

		this.pulseTimer = pulseTimer;

		// Registering here makes every pulse of the given timer reach actionPerformed.
		this.pulseTimer.addListener(this);

		this.elapsedLabel = new JLabel(unnamed.w.h(""));
		this.elapsedLabel.setForeground(Color.red);
		this.elapsedLabel.setBackground(Color.white);

		this.elapsedField = new JTextField(unnamed.w.h(""));
		this.elapsedField.setColumns(5);
		this.elapsedField.setEditable(false);
		this.elapsedField.setForeground(Color.red);
		this.elapsedField.setBackground(Color.white);

		this.remainingLabel = new JLabel(unnamed.w.h(""));
		this.remainingLabel.setForeground(Color.green.darker().darker());
		this.remainingLabel.setBackground(Color.white);

		this.remainingField = new JTextField(SessionSettings.DEFAULT_TIMER +
						     unnamed.w.h(""));
		this.remainingField.setColumns(5);
		this.remainingField.setEditable(false);
		this.remainingField.setForeground(Color.green.darker().darker());
		this.remainingField.setBackground(Color.white);

		// The slider bounds keep the time step between 1 and 60. It starts at the current step and
		// stays hidden.
		stageSlider = new JSlider(1,60,
					  SessionSettings.TIME_STEP_DEFAULT);
		stageSlider.addChangeListener(this);
		stageSlider.setVisible(false);

		this.setLayout(new GridLayout(1,5));
		this.add(elapsedLabel);
		this.add(elapsedField);
		this.add(stageSlider);
		this.add(remainingLabel);
		this.add(remainingField);

		// The remaining fields start hidden when not timed. Later, each refresh in actionPerformed
		// shows or hides them again.
		if (!SessionSettings.timedDefault){
			remainingLabel.setVisible(false);
			remainingField.setVisible(false);
		}


	}


	public void stateChanged(ChangeEvent e) {
		Object source;
		if ((source = e.getSource())==stageSlider){
			// This writes straight into the shared static setting, so every panel reading it uses
			// the new step on the next pulse.
			SessionSettings.TIME_STEP_DEFAULT =
	    ((JSlider)source).getValue();
		}
	}

}
