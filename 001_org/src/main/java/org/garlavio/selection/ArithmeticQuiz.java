/*
 * Builds a quiz whose lessons are a copy of its skill list, and runs a console demo that asks
 * questions until the session reports it is finished, editing a local label list at set question
 * counts.
 */
package org.garlavio.selection;

import java.util.Vector;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.TextUtils;
import unnamed.StringDecoder;

public class ArithmeticQuiz extends Quiz {
    public ArithmeticQuiz(String authorid, Vector skills) {
	// The skills vector also serves as the exercise collection through a shallow clone, so later
	// additions or removals on the caller's vector do not change the lesson list passed up.
	super (authorid, skills, (Vector)skills.clone());
    }

    public static void main(String[] args) {
	ProgramDefaults.authorName = "Arithmetic";
	SessionSettings.debugMode = false;
	Vector labels = new Vector (2,1);
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	Vector labels1 = new Vector (2,1);
	for (int i = 0; i < labels.size(); i++) {
	    labels1.addElement(labels.elementAt(i));
	}
	ArithmeticQuiz lq = new ArithmeticQuiz(ProgramDefaults.authorName, labels1);
	int quest = 0;
	int changed = 0;
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels);
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels1);
	labels.setElementAt("Skip", 0);
	for (Quiz session = lq; 
	     !session.isFinished(); session = lq) {
	    System.out.println(lq.nextChoice().getScore());
	    quest++;
	    // At questions 5, 10, 15, 20 and 25 the local labels vector gets entries replaced by Skip
	    // or restored from labels1; case 25 falls through to default, which only breaks.
	    switch (quest) {
	    case 5:
		labels.setElementAt("Skip", 0);
		break;
	    case 10:
		labels.setElementAt("Skip", 1);
		break;
	    case 15:
		labels.setElementAt(labels1.elementAt(0), 0);
		break;
	    case 20:
		labels.setElementAt(labels1.elementAt(1), 1);
		labels.setElementAt("Skip", 2);
		break;
	    case 25:
		while (true) {
		    labels.setElementAt("Skip", 0);
		    labels.setElementAt("Skip", 1);
		    break;
		}
	    default:
		break;
	    }
	}
	System.out.println((new StringBuffer(StringDecoder.xorDecode("")))
	  .append(quest).append(StringDecoder.xorDecode("")).toString());
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels);
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels1);
    }

    public String next() {
	return StringDecoder.xorDecode("");
    }
}
