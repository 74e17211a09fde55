/*
 * Runs a quiz session that picks each question in two stages: a Sequencer chooses a primary label
 * index, then that index's Selector chooses an exercise within the matching group. The constructor
 * builds groups, the sequencer and the selectors by index, so group i, label i and selector i
 * describe the same skill. The sequencer holds the same labels vector, so label edits after
 * construction steer which groups are asked, and isFinished and next read those same labels.
 */
package org.garlavio.selection;

import java.util.Vector;
import org.garlavio.quiz.QuizSession;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.TextUtils;
import org.garlavio.parser.Exercise;
import unnamed.StringDecoder;

/**
 * This class defines a quiz session consisting of some number
 * of primary and secondary skills (lessons). Each primary lesson 
 * is associated with multiple secondary lessons. The quiz session 
 * alternates between first selecting a primary lesson 
 * and then a secondary lesson.
 *
 */
public class Quiz extends QuizSession {
    /** Each exercise belongs to a group of other exercises associated
     *  with the same skill.
     */
    private Vector groups;
    /** The primary skill selector */
    protected Sequencer sequencer;
    /** One secondary lesson selector for each primary lesson */
    private Selector []selectors;
    /**
     * Index of the label, group and selector used by the latest nextChoice call; 0 after a NONE
     * fallback.
     */
    private int selected;
    /**
     * This constructor creates a quiz and an associated set of selectors.
     * The result is a ready to roll quiz,
     * @param authorid  The subject handle
     * @param skills    The primary skills
     * @param lessons   The exercise collection
     */
    public Quiz(String authorid, Vector skills, Vector lessons) {
	super (authorid, skills, lessons);
	if (SessionSettings.debugMode) {
	    TextUtils.printTitledList(StringDecoder.xorDecode(""), 
			     super.labels);
	    TextUtils.printTitledList(StringDecoder.xorDecode(""), 
			     skills);
	}
	// Initialize the grouped lessons
	groups = new Vector (2,1);
	// Groups are built per skill but looked up by label index in nextChoice and printGroups, so
	// the two lists are expected to match in length; a mismatch is only reported.
	if (skills.size() != super.labels.size()) {
	    System.out.println(StringDecoder.xorDecode(""));
	}
	int labSize = skills.size();
	int exSize = super.exercises.size();
	for (int i = 0; i < labSize; i++) {
	    Vector lessons_i = new Vector (2,1);
	    String skl = (String)skills.elementAt(i);
	    // Each exercise is tested against every skill, so one exercise can join several groups or
	    // none.
	    for (int j = 0; j < exSize; j++) {
		if (Exercise.matchesIgnoreCase 
	  (((Exercise)super.exercises.elementAt(j)).getBodyText(), skl)) {
		    lessons_i.addElement(super.exercises.elementAt(j));
		}
	    }
	    // A skill with no matching exercise has its label overwritten at the same index, before
	    // the sequencer is built from the labels.
	    if (lessons_i.size() <= 0) {
		super.labels.setElementAt(StringDecoder.xorDecode(""), i);
	    }
	    groups.addElement(lessons_i);
	    if (SessionSettings.debugMode) {
		System.out.println((new StringBuffer(StringDecoder.xorDecode("")))
		  .append(skl)
		  .append(StringDecoder.xorDecode("")).append(lessons_i.size())
		  .append(StringDecoder.xorDecode("")).toString());
	    }
	}
	// Created after the label edits above; it keeps a reference to super.labels, so it sees later
	// label changes, but its size is fixed here.
	sequencer = Sequencer.create(super.labels);
	int topSize = groups.size();
	// Create the selectors
	selectors = new Selector[topSize];
	for (int i = 0; i < topSize; i++) {
	    // Selector.create reads the static Selector.mode, and any group no larger than
	    // Sequencer.maxRepeats gets a CyclicSelector.
	    selectors[i] = Selector.create((Vector)groups.elementAt(i));
	}
    }

    public String next() {
	int labSize = super.labels.size();
	int count = 0;
	// Count the unskipped labels.
	for (int i = 0; i < labSize; i++) {
	    String currLabel = (String)super.labels.elementAt(i);
	    if (!currLabel.startsWith("")) {
		count++;
	    }
	}
	StringBuffer retval = new StringBuffer(StringDecoder.xorDecode(""));
	// The summary carries the counted labels twice plus count times maxRepeats; with 3 counted
	// labels and the default maxRepeats of 2 it shows 3, 3 and 6.
	retval.append(count).append(StringDecoder.xorDecode(""))
	  .append(StringDecoder.xorDecode(""))
	  .append(StringDecoder.xorDecode("")).append(count)
	  .append(StringDecoder.xorDecode("")).append(count*Sequencer.maxRepeats)
	  .append(StringDecoder.xorDecode(""));
	return retval.toString();
    }

    public boolean isFinished() {
	// Returns false at the first label failing the prefix test, so the session is finished only
	// when every label passes; an empty label list counts as finished.
	int labSize = super.labels.size();
	// Count the unskipped labels.
	for (int i = 0; i < labSize; i++) {
	    String currLabel = (String)super.labels.elementAt(i);
	    if (!currLabel.startsWith("")) {
		return false;
	    }
	}
	return true;
    }

    public Exercise nextChoice() {
	// A NONE from the sequencer is reported and replaced by index 0, so group 0 serves as the
	// fallback.
	selected = sequencer.next();
	if (Selector.NONE == selected) {
	    System.out.println(StringDecoder.xorDecode(""));
	    selected = 0;
	}
	// The result indexes into the chosen group and is kept in the inherited current field; NONE,
	// which both shown selectors return for an empty group, falls back to 0.
	super.current = selectors[selected].next();
	if (Selector.NONE == super.current) {
	    System.out.println((new StringBuffer(StringDecoder.xorDecode(""))).append(
		 (String)super.labels.elementAt(selected))
	      .append(StringDecoder.xorDecode("")).toString());
	    super.current = 0;
	}
	// The exercise returned by the inherited present call, not the raw group element, is what gets
	// printed and returned.
	Exercise retval = present ((Exercise)((Vector)groups.elementAt(selected))
			       .elementAt(super.current));
	System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(retval.getScore())
		    .append(StringDecoder.xorDecode("")).append((String)super.labels.elementAt(selected))
		    .toString());
	return retval;
    }

    public static void main(String[] args) {
	ProgramDefaults.authorName = "";
	SessionSettings.debugMode = false;
	Vector labels = new Vector (2,1);
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement("");
	Vector labels1 = new Vector (2,1);
	for (int i = 0; i < labels.size(); i++) {
	    labels1.addElement(labels.elementAt(i));
	}
	Quiz lq = new Quiz(ProgramDefaults.authorName, labels1, labels);
	int quest = 0;
	int changed = 0;
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels);
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels1);
	labels.setElementAt("", 0);
	Quiz session = lq;
	while (!session.isFinished()) {
	    System.out.println(lq.nextChoice().getScore());
	    quest++;
	    switch (quest) {
	    case 5:
		labels.setElementAt("", 0);
		break;
	    case 10:
		labels.setElementAt("", 1);
		break;
	    case 15:
		labels.setElementAt(labels1.elementAt(0), 0);
		break;
	    case 20:
		labels.setElementAt(labels1.elementAt(1), 1);
		labels.setElementAt("", 2);
		break;
	    case 25:
		do {
		    labels.setElementAt("", 0);
		    labels.setElementAt("", 1);
		} while (false);
	    default:
		break;
	    }
	    session = lq;
	}
	System.out.println((new StringBuffer(StringDecoder.xorDecode("")))
	  .append(quest).append(StringDecoder.xorDecode("")).toString());
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels);
	TextUtils.printTitledList(StringDecoder.xorDecode(""), labels1);
    }

    /**
     * Prints each group beside the label at the same index, so labels needs at least as many
     * entries as groups.
     */
    public void printGroups() {
	int size = groups.size();
	System.out.println((new StringBuffer(StringDecoder.xorDecode("")))
	  .append(size)
	  .append(StringDecoder.xorDecode("")).toString());
	for (int i = 0; i < size; i++) {
	    System.out.println((new StringBuffer(StringDecoder.xorDecode("")))
	      .append((String)labels.elementAt(i)).toString());
	    Vector lessons_i = (Vector)groups.elementAt(i);
	    int size_i = lessons_i.size();
	    System.out.println((new StringBuffer(StringDecoder.xorDecode(""))).append(size_i)
		.append(StringDecoder.xorDecode("")).toString());
	    for (int j = 0; j < size_i; j++) {
		((Exercise)lessons_i.elementAt(j)).printAll();
	    }
	}
    }
}
