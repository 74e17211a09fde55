/*
 * Starts and drives a console quiz over exercises. main checks three arguments: a language
 * setting, an exercise name, and either an exercise number or a format. It stores a problem
 * sequence in SessionSettings, then runs an interactive loop that takes exercises from a
 * QuizSession. Each exercise is either rendered as a whole document (processProgram) or as a
 * single element box (processRecord). The word list for the exercise is loaded before the loop and
 * saved after it.
 */
package org.demo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.parser.Exercise;
import org.garlavio.core.TextUtils;
import org.garlavio.config.Labels;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.layout.flow.ElementBox;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.frames.Tree;
import org.garlavio.data.ResultsModel;
import org.garlavio.quiz.QuizSession;

public class Launcher {

	
    
	/**
	 * Sets the feedback format from the given format and runs the
	 * interactive program for the exercise.
	 * @param exerciseName the name of the exercise
	 * @param format the format to show
	 */
	public static void runWithLabel(String exerciseName, String format) {
		// This must be set before runInteractive, which passes problemSequenceDefault into
		// QuizSession.create.
		SessionSettings.problemSequenceDefault = new StringBuffer(unnamed.w.h("")).append(format).toString();
		runInteractive(exerciseName);
	}
	
	/**
	 * Process a program solution
	 * @param e the exercise to process
	 */
	public static void processProgram(Exercise e) {
		Document doc = new Document(e);
		Vector pages = new Vector(2, 1);
		// Pages are rendered into the given Vector; the tree pass below writes its results into a
		// separate TreeState.
		doc.renderPages(pages);
		System.out.println(unnamed.w.h(""));
		TextUtils.printSection(unnamed.w.h(""), pages);
		
		TreeState treeState = new TreeState();
		doc.renderTree(treeState);
		Vector treeNodes	= treeState.peekState();
		Vector treeItems		= doc.collectItems();
		Vector openNodes	= treeState.getOpen();
		Vector allNodes	= treeState.getNodes();
		
		System.out.println(unnamed.w.h(""));
		TextUtils.printTreeRoot(treeNodes);
		System.out.println(unnamed.w.h(""));
		TextUtils.printNumbered(openNodes);
		System.out.println(unnamed.w.h(""));
		TextUtils.printNumbered(treeItems);
		System.out.println(unnamed.w.h(""));
		TextUtils.printNumbered(allNodes);
	}
	
	/**
	 * Process one program segment
	 * @param e
	 */
	public static void processRecord(Exercise e) {
		ElementBox box = new ElementBox(e);
		System.out.println(new StringBuffer(String.valueOf(box.getValue())).append(unnamed.w.h("")).append(box.getRoot().getLabel()).toString());
		
		TreeState treeState = new TreeState();
		// The 0 is the starting value passed to collectState for the root box.
		box.collectState(treeState, 0);
		Vector treeNodes	= treeState.peekState();
		Vector entries	= treeState.getNodes();
		System.out.println(unnamed.w.h(""));
		TextUtils.printTreeRoot(treeNodes);
		System.out.println(unnamed.w.h(""));
		TextUtils.printNumbered(entries);
		
	}
	
	// running the interactive program
	
	
	private static void runInteractive(String exerciseName) {
		ProgramDefaults.authorName = exerciseName;
		// The root Tree node is shared by the results model and the session.
		Tree rootNode = new Tree("", exerciseName, null);
		ResultsModel ownResults = new ResultsModel(rootNode);
		QuizSession quizModel = QuizSession.create(
				exerciseName,
				SessionSettings.problemSequenceDefault,
				rootNode,
				ownResults
		);
		
		WordList.loadStream(exerciseName);
		
		// create the input stream
		BufferedReader in = new BufferedReader(
			new InputStreamReader(System.in)
		);
		
		// flow control
		int userAction = 0;
		boolean b = true;
		QuizSession by = null;
		boolean loop = true;
		// When the name matches one of these, each exercise goes to processRecord; otherwise it
		// goes to processProgram.
		if (exerciseName.equalsIgnoreCase("")
			|| exerciseName.equalsIgnoreCase("")
		    || exerciseName.equalsIgnoreCase("")
		    || exerciseName.equalsIgnoreCase("")
		    || exerciseName.equalsIgnoreCase("")
		) {
			by = quizModel;
			b = false;
			loop = true;
		} else {
			b = true;
			by = quizModel;
			loop = true;
			
		}
		
		user_loop: while (loop) {
			// The loop ends when the session runs out of exercises or the user enters -1.
			if (by.isFinished() || userAction == -1) {
				break user_loop;
			}
			
			Exercise nextQuestion = quizModel.nextExercise();
			if (b) processProgram(nextQuestion);
				else processRecord(nextQuestion);
			// The user is prompted only when event index 0 was chosen; any other choice continues
			// straight on without prompting, until the session is finished.
			if (SessionSettings.eventIndex == 0) {
				System.out.println(unnamed.w.h(""));
				try {
					String userInput = in.readLine().trim();
					userAction = Integer.parseInt(userInput);
				} catch (IOException | NumberFormatException ex) {
					System.out.println(unnamed.w.h(""));
					// After bad input, userAction keeps its previous value, so the exit check
					// still uses the last valid number.
					continue user_loop;
				}
			} else {
				continue user_loop;
			}
			
		}
		
		WordList.saveStream(exerciseName);
	}
	
	
	
	/**
	 * Creates the necessary structures and calls a method with the correct parameters
	 * @param args the parameters
	 */
	public static void main(String[] args) {
		// Exactly three arguments are required, for example a language, an exercise name and 5.
		if (2 + 1 != Array.getLength(args)){
			System.out.println(unnamed.w.h(""));
			System.out.println(unnamed.w.h(""));
			return;
		}

		SessionSettings.defaultLanguage = SessionSettings.findSettingIndex(args[0]);
		// findSettingIndex returns -1 for an unknown language, and then the valid choices are
		// listed with their indices.
		if (-1 == SessionSettings.defaultLanguage) {
			System.out.println(unnamed.w.h(""));
			for (int i = 0, n = Array.getLength(Labels.names); i < n; i++)
				System.out.println(new StringBuffer(String.valueOf(i)).append(unnamed.w.h("")).append(Labels.names[i]).toString());
			return;
		}
		String caption = unnamed.w.h("");
		Vector<String> formats = new Vector<String>(3);
		formats.addElement(unnamed.w.h(""));
		formats.addElement(new StringBuffer(unnamed.w.h("")).append(args[1]).append("").append("").toString());
		formats.addElement(new StringBuffer(unnamed.w.h("")).append(args[1]).append("").append("").toString());
		SessionSettings.eventIndex = TextUtils.chooseFromList(caption, formats);
		
		try {
			// A numeric third argument, such as 5, goes to runWithIndex; any other text goes to
			// runWithLabel as a format.
			int exerciseNumber = Integer.parseInt(args[2]);
			runWithIndex(args[1], exerciseNumber);
		} catch (NumberFormatException e) {
		
			runWithLabel(args[1], args[2]);
		
		}
		
	}
 
	
	
	/**
	 * Runs a named program-only exercise
	 * @param exerciseName the name
	 */
	public static void runNamed(String exerciseName) {
		// The exercise is built from fixed values and the given name, and it is rendered once
		// without a quiz session.
		Exercise e = new Exercise(
				100, 
				"",
				"",
				"",
				"",
				exerciseName,
				"",
				"",
				"",
				20,
				null);
		processProgram(e);
	}
	
	
	/**
	 * Run an exercise with a given program-only index
	 * @param exerciseName the name of the exercise
	 * @param index the index
	 */
	public static void runWithIndex(String exerciseName, int index) {
		SessionSettings.problemSequenceDefault = new StringBuffer(unnamed.w.h("")).append(index).toString(); 
		runInteractive(exerciseName);

	}
	
	
}
