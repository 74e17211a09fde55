package org.garlavio.quiz.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.concepttree.ConceptNode;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.quiz.Item;
import org.garlavio.exam.ExamModel;
import org.garlavio.playlist.Playlist;

public class ChoiceBuilder {
	
	private ConceptTree source;
	private Vector items;
	private Random random;
	
	public static void main(String[] args) {
		int maxArgs;
		if ((maxArgs = Array.getLength(args)) == 0) {
			System.out.println(unnamed.b.l(""));
			System.out.println(unnamed.b.l(""));
			System.out.println(unnamed.b.l(""));
			return;
		}
		Settings.typeName = args[0];
		ConceptTree source = new ConceptTree("", 
											Settings.typeName,
											null);
		
		ChoiceBuilder builder = new ChoiceBuilder(source);
		ExamModel examModel = new ExamModel(source);
		// an optional second argument selects the problem sequence
		if (1 == maxArgs)
			TutorSettings.defaultProblemSequence = "";
		else
			TutorSettings.defaultProblemSequence =
				new StringBuffer(unnamed.b.l("")).
							  append(Integer.parseInt(args[1])).
							  				toString();

		Playlist playlist = Playlist.create(args[0],  
											 TutorSettings.defaultProblemSequence,
											 source,
											 examModel);

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

		String concept;
		Vector list;
		while (! playlist.isDone()) {
			concept = playlist.nextTrack().getName();
			list = builder.buildChoices(concept);
			ConsoleUtils.printBlock(unnamed.b.l("") + concept, list);
			if (! ConsoleUtils.confirm(console, unnamed.b.l(""))) {
				return;
			}
		}
	}
	
	/**
	 * Return a vector of at most five choices; the first one is the label
	 * of the specified concept. The rest of the choices are picked at
	 * random from the other leaves of the tree.
	 * 
	 * @param concept		the concept whose label to include in choices
	 * 
	 * @return				the list of choice labels
	 */
	public Vector buildChoices(String concept) {
		// Expand argument into full leaf names
		Vector canonicals = Item.expandList(concept);
		// select a right choice from the canonicals
		int length = canonicals.size();
		int k;
		if (1 == length) {
			k = 0;
		} else {
			k = random.nextInt(length);
		}
		String correctName = (String)canonicals.elementAt(k);
		String correctComment = unnamed.b.l("") +
								 correctName;
		// Make copy of concepts list, removing any in canonicals
		// This represents the free pool of distractors
		Vector list = (Vector)items.clone();
		for (int i = 0; i < length; i++) {
			String name = (String)canonicals.elementAt(i);
			int size = list.size();
			for (int j = 0; j < size; j++) {
				ConceptNode node = (ConceptNode)list.elementAt(j);
				if (node.getPath().endsWith(name)) {
					// remove the matching node from the pool
					list.removeElementAt(j);
					if (i == k) {
						// use the comment of the chosen canonical name
						correctComment = node.getComment();
					}
					break;
				}
			}
		}
		Vector choices = new Vector(QuestionPanel.OPTION_COUNT);
		choices.addElement(correctComment);
		int poolSize;
		if ((poolSize = list.size()) <= QuestionPanel.OPTION_COUNT - 1) {
			for (int i = 0; i < poolSize; i++)
				choices.addElement(((ConceptNode)list.elementAt(i)).getComment());
		} else {
			int j = 0;
			while (j < QuestionPanel.OPTION_COUNT-1) {
				int index = random.nextInt(poolSize);
				ConceptNode node = (ConceptNode)list.elementAt(index);
				choices.addElement(node.getComment());
				list.removeElementAt(index);
				j++;
				poolSize--;
			}
		}
		return choices;
	}
	
	/**
	 * Construct a new ChoiceBuilder using the leaves of the specified
	 * concept tree as a source of distractors for concept labels.
	 * 
	 * @param source    the tree of concepts
	 */
	public ChoiceBuilder(ConceptTree source) {
		this.source = source; 
		random = new Random();
		items = this.source.getLeaves();
	}
}
