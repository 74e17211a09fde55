package org.garlavio.exercise.ui;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * This class holds a Vector of exercises and has some util functions.
 * 
 */
public class Chapter {
	private String name;

	private static final String INDEX_FILE = "index.txt";
	private Vector exercises;

	/**
	 * create a Vector of Exercise objects from an array of line data where each
	 * package is separated from the others. An input line beginning with a
	 * heading marker starts a new package, and each package is made into an
	 * Exercise object.
	 * 
	 * @param lines
	 *            the set of lines to split
	 * @return the Vector of Exercise objects
	 */
	private Vector parseExercises(Vector lines) {
		Vector exercises = new Vector(5, 2);
		int n = lines.size();
		int i = 0;
		int start = 0;
		Exercise lastDefinition;
		boolean exercising = false;
		while (i < n) {
			if (((String) lines.elementAt(i)).startsWith("#")) {
				start = i;
				exercising = true;
			}
			while (exercising) {
				if (start >= n) {
					return exercises;
				}
				Vector thisExercise = new Vector(10, 2);
				thisExercise.addElement(lines.elementAt(i));
				i++;
				while (i < n
						&& ((String) lines.elementAt(i)).startsWith("#") == false) {
					// grab all the lines up to the next heading
					thisExercise.addElement(lines.elementAt(i));
					i++;
				}
				lastDefinition = new Exercise(thisExercise);
				exercises.addElement(lastDefinition);
				if (TutorSettings.debugMode) {
					System.out.println(StringDecoder.unscramble("") + lastDefinition.getNumber());
				}
				start = i; // the next exercise starts where this one ended
			}
			i++;
		}
		return exercises;
	}

	/**
	 * Unit test.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {

	}

	/**
	 * Read the exercises of a chapter from its index file.
	 * 
	 * @param dataArg
	 *            directory for the application data
	 * @param nameArg
	 *            an exercise identifier
	 */
	public Chapter(String dataArg, String nameArg) {
		super();
		name = nameArg.toLowerCase();
		Vector resource = ConsoleUtils.readResourceLines(dataArg + "/" + name,
				INDEX_FILE, "//");
		exercises = parseExercises(resource);
	}

	/**
	 * Find the first exercise and pass that item number to the caller.
	 * 
	 * @return the 'number' of the first Exercise that was parsed from the input
	 *         data
	 */
	public int getFirstNumber() {
		if (exercises.size() > 0) {
			return ((Exercise) exercises.firstElement()).getNumber();
		}
		return -1;
	}

	/**
	 * Get the Vector of Exercise objects representing this chapter.
	 * 
	 * @return a copy of the Vector, so the caller cannot change this one
	 */
	@SuppressWarnings("unchecked")
	public Vector getExercises() {
		return (Vector) exercises.clone();
	}

	/**
	 * Get the name of this chapter
	 * 
	 * @return the lower-case identifier for this object
	 */
	public String getName() {
		return name;
	}
}
