package org.garlavio.feedback;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.document.Document;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.lookup.Branch;
import org.garlavio.lookup.TreeState;
import org.garlavio.report.message.Message;
import org.garlavio.frames.Row;
import org.garlavio.frames.Tree;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.data.Feedback;
import org.garlavio.data.ResultsModel;
import org.garlavio.feedback.builder.ModelBuilder;
import org.garlavio.parser.Exercise;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ProbletDispatcher;

import unnamed.StringDecoder;

/**
* The ExerciseRunner creates and dispatches to the tutor step that
* handles each type of exercise.  Its main method runs a test that
* compares two models and prints reports of mismatches.
*
**/
public class ExerciseRunner {

    //  the vector of tutor steps
    private Vector                steps;

    //  the vector of tutor step names
    private Vector                stepNames;

    // the results model handed to each step.
    private ResultsModel		model;

    // The step handling the current exercise type.
    //
    private AbstractTutorHandler	currentStep;

    // The event listener handed to each step.
    //
    private EventLogger			listener;

    /**
    * Adjusts the step type based on the document's items as necessary.
    *
    * @param doc reads the exercise items
    * @param itemType current item type
    * @return revised item type
    **/
    private String tweakType(Document doc, String itemType) {
        if (itemType.equals(StringDecoder.xorDecode(""))) {
            Vector items = doc.collectItems();
            if (items.size() != 0 && !((Diagnostic) items.firstElement()).matches(Diagnostic.TYPES)) {
                return "";
            }
            return "";
        }
        return itemType;
    }
    
    public Vector getResults() {
       return currentStep.getResults();       
    }

    /**
    * Create an exercise executor for this feedback manager.
    *
    * @param mdl results model
    * @param listener event listener
    **/
    public ExerciseRunner(ResultsModel mdl, EventLogger listener) {
        this.model = mdl;
        this.listener = listener;

        // Make an extensible collection of tutorLevel steps:
	steps = new Vector(2, 1);
	stepNames = new Vector(2, 1);
    }

    /**
    * Reports the pending items of the current step.
    *
    * @return vector of pending items
    **/
    public Vector getPendingItems() {
       return currentStep.computeResults();
    }

    /**
    * Builds message selections for the given attempt.
    **/
    public static Vector buildSample(Vector results, int attempt) {
	Message signal;
	Vector ch = new Vector(2,1);

	signal = new Message(StringDecoder.xorDecode(""), 5);
	ch.addElement(signal);
	signal = new Message(StringDecoder.xorDecode(""), 13);
	ch.addElement(signal);

	Vector v = new Vector(2, 1);
	switch (attempt) {
	default:
	    System.out.println(StringDecoder.xorDecode(""));
	case 1:
	    break;
	case 2:
	    v.addElement(Message.NONE);
	    break;
	case 3:
	    v.addAll(results);
	    break;
	case 4:
	    v.addAll(ch);
	    break;
	case 5:
	    v.add(results.firstElement());
	    v.add(ch.firstElement());
	    break;

	}
	return v;
    }

    /**
    * Builds branch selections for the given attempt.
    **/
    public static Vector buildVariants(Vector results, int attempt) {

	int count, x;

	count = results.size();
	Vector nums = new Vector(count);
	for (x = 0; x < count; x++) {
	    nums.addElement(
		new Branch(
		    new CodeEmitter(new StringBuffer(StringDecoder.xorDecode("")).append(x).toString(),
			StringDecoder.xorDecode("")), x+1));
	}

	Vector answers = new Vector(2, 1);
	Vector choices = TreeState.copyNodes(results);
	choices = TreeState.retainBranches(choices);
	switch (attempt) {
	default:
	    System.out.println(StringDecoder.xorDecode(""));
	    break;
	case 1:
	    answers.addAll(choices);
	    break;
	case 2:
	    answers.addAll(choices);
	    break;
	case 3:
	    answers.addAll(results);
	    break;
	case 4:
	    answers.addAll(nums);
	    break;
	case 5:
	    answers.add(results.firstElement());
	    answers.addAll(nums);
	    answers.removeElementAt(1);
	    break;

	}
	return answers;
    }

    /**
    * Applies the selections to a model according to the
    * source of the exercise.
    * 
    * @param mdl the target model
    * @param src the exercise
    * @param s the selections
    **/
    private static void applyToModel(ResultsModel mdl,  Exercise src,  Vector s) {
	String type = src.getSource();
	if (type.equals(StringDecoder.xorDecode(""))) {
	    mdl.addAll(s);
        } else {
            int last = s.size();
            int x;
            for (x = 0; x < last; x++) {
                if (type.equals("")) {
                    mdl.addOption((Feedback) s.elementAt(x));
                } else if (type.equals("")) {
                    mdl.addAndNotify((Message) s.elementAt(x), null, null);
                }
            }
        }
    }

    /**
    * Builds feedback selections for the given attempt.
    **/
    public static Vector buildSeedVector(Vector results, int attempt) {
	Feedback def;
	Vector v, ch;
	ch = new Vector(2, 1);
	def = new Feedback(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), 5);
	ch.addElement(def);
	def = new Feedback(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), 13);
	ch.addElement(def);
	v = new Vector(2, 1);
	switch (attempt) {
	default:
	    System.out.println(StringDecoder.xorDecode(""));
	case 1:
	    break;
	case 2:
	    v.addElement(Diagnostic.TYPES.clone());
	    break;
	case 3:
	    v.addAll(results);
	    break;
	case 4:
	    v.addAll(ch);
	    break;
	case 5:
	    v.add(results.firstElement());
	    v.add(ch.firstElement());
	    break;

	}
	return v;
    }

    /**
    * Builds a vector of selections for the current exercise.
    * 
    * @param exe an assessed exercise
    * @param type test attempt number
    * @param prev pending items
    * @return collection of selections
    **/
    private static Vector buildByKind(Exercise exe,  int type,  Vector prev) {
	Vector v = new Vector(2, 1);
	String key = exe.getSource();
	if (key.equals("")) {
	    v = buildSeedVector(prev, type);
        } else if (key.equals("")) {
            v = buildSample(prev, type);
        } else {
            if (key.equals(StringDecoder.xorDecode(""))) {
                v = buildVariants(prev, type);
            }
        }
	return v;
    }

    /**
    * Runs the current step, but does not evaluate it.
    **/
    public void runCurrentStep() {
        currentStep.processAttempt();
    }

    /**
    * Prints discrepancies between the two vectors
    * 
    * @param vx first vector of rows
    * @param vy second vector of rows
    **/
    public static void reportMismatches(Vector vx, Vector vy) {
	int count = vx.size();
	if (vy.size() != count) {
	    System.out.println(StringDecoder.xorDecode("")
                          + count + StringDecoder.xorDecode("") + vy.size());
        }
        int x;
        for (x = 0; x < count; x++) {
	    if (((Row) vx.elementAt(x)).matches(((Row) vy.elementAt(x))) == false) {
		System.out.println(((Row) vx.elementAt(x)).toString());
		System.out.println(((Row) vy.elementAt(x)).toString());
	    }
	}
    }

    /**
    * Obtain information regarding results.
    * 
    * @return vector of model entries
    **/
    public Vector getResultsList() {
	return currentStep.getResults();
    }

    /**
    * Returns whether an item is consistent with this step.
    * 
    * @param ex exercise item
    **/
     public boolean checkStep(ExerciseItem ex) {
	return currentStep.acceptsItem(ex);
    }

    /**
    * Dispatch on an exercise step.
    *
    * @param doc source exercise document 
    **/
    public void createStep(Document doc) {

        // check whether this exercise needs a subtutor dispatcher.
        String type = doc.getWorking().getSource();
        type = tweakType(doc, type);

	//
	//  find the step
	//

	int x, count;
	boolean created = false;

	count = stepNames.size();
	for (x = 0; x < count; x++) {
	    if (type.equalsIgnoreCase((String) stepNames.elementAt(x))) {
		created = true;
		break;
	    }
	}

	//  create the step - first time only
	if (x >= count) {
	    AbstractTutorHandler result = null;
	    if (type.equals(""))   {
		result = new StageProcessor(model, doc, listener);
            } else
            if (type.equals("")) {
                result = new RuleBasedHandler(model, doc, listener);
            } else {
                if (type.equals(StringDecoder.xorDecode(""))) {
                    result = new ActiveStepHandler(model, doc, listener);
                } else {
                    if (type.equals(StringDecoder.xorDecode(""))) {
                        result = new PatternMatchHandler(model,
                                doc, listener);
                    } else {
                        System.out.println(StringDecoder.xorDecode("") + type);
                    }
                }
            }
	    if (result != null) {
		created = true;
		steps.addElement(result);
		stepNames.addElement(type);
	    }
	}

	//  select and initialize
	if (created) {
	    currentStep = (AbstractTutorHandler) steps.elementAt(x);
	    currentStep.initState();
	}

    }

    /**
    * Primary testing method for this component.
    *
    * @param args command line arguments
    **/
    public static void main(String args[]) {

	Document working, model, testGrid;
	Exercise exec;
	int sel, last;

	//  check args
        if (Array.getLength(args) != 2) {
            System.out.println(StringDecoder.xorDecode(""));
            System.out.println(StringDecoder.xorDecode(""));
            System.out.println(StringDecoder.xorDecode(""));
            return;
        }

	//  get the author name and the builder choice
        ProgramDefaults.authorName = args[0];
        int choice = Integer.parseInt(args[1]);

        // build the exercise source
        ModelBuilder mdl = new ModelBuilder(ProgramDefaults.authorName,
	    null, choice);

	//  setup the working model to test out
	Tree history = new Tree("", ProgramDefaults.authorName, null);
	ResultsModel exercise = new ResultsModel(history);
	ResultsModel grid = new ResultsModel(history);
	ResultsModel testCase = new ResultsModel(history);
	ProgramDefaults.lastLevel = 0;

	// create model broadcaster.
	ProbletDispatcher dispatcher = new ProbletDispatcher();
	new EventLogger(dispatcher);
	EventLogger msgl = new EventLogger(dispatcher);

	// create a complete exercise
        exec = mdl.nextExercise();

	// create a working exercise
	working = new Document(exec);
	model = new Document(exec);
	testGrid = new Document(exec);

	//  create two suggestion managers and do the tests on both
	ExerciseRunner suggest = new ExerciseRunner(grid, msgl);
	ExerciseRunner fmgr = new ExerciseRunner(testCase, msgl);

	// a number generator for the test
	Random rnd = new Random(new Date().getTime());

	//  now we generate legal alternatives
	last = 0;
	while (exercise != null) {

	    // do fmgr, then suggest
	    fmgr.createStep(testGrid);
            fmgr.runCurrentStep();
            Vector v = fmgr.getPendingItems();

	    TextUtils.printSection(StringDecoder.xorDecode(""), v);
	    System.out.println("");

	    //  determine a random attempt different from the last one
	    do {
		sel = Math.abs(rnd.nextInt()) % 5 + 1;
	    } while (sel == last);
	    last = sel;
            v = buildByKind(exec, sel, v);
	    TextUtils.printSection(StringDecoder.xorDecode(""), v);
	    System.out.println("");

	    //  apply v to both models
            applyToModel(exercise, exec, v);
	    applyToModel(grid, exec, v);

	    //  identify the correct exercise contents
	    suggest.createStep(model);
            suggest.runCurrentStep();
            v = suggest.getResultsList();
	    TextUtils.printSection(StringDecoder.xorDecode(""), v);
	    System.out.println("");

	    //  view table comparison report
	    Vector vx, vy;
	    vx = exercise.getStats().getRecords();
	    vy = grid.getStats().getRecords();
	    reportMismatches(vx, vy);

	    if (mdl.isDone()) {
                break;
            }

	    //  continue if desired
	    if (TextUtils.askYesNo(StringDecoder.xorDecode("")) == false) {
                break;
            }

	    //  prepare for named exercise
        exec = mdl.nextExercise();
	    working.setSource(exec);
	    model.setSource(exec);
	    testGrid.setSource(exec);

	}

	//  dump inferentials
	System.out.println(StringDecoder.xorDecode(""));
	exercise.refreshStats();

	//  dump corrects
	System.out.println(StringDecoder.xorDecode(""));
	grid.refreshStats();
    }

}
