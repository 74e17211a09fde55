package org.garlavio.quiz.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.frames.ConceptNode;
import org.garlavio.frames.Tree;
import org.garlavio.quiz.QuizSession;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

public class DistractorGenerator {
    
    private Tree source;
    private Vector pool;
    private Random random;
    
    /**
     * Generates a practical applications quiz based on the various
     * quiz alternatives mentioned in the given exercise text,
     * and using the supplied link to the relevant ontology.
     *
     * @param exercise text of the practical application upon which a question is to be asked.
     * @return a list of concepts, which may be used as a single-answer quiz.
     */
    public Vector generateOptions(String exercise) {
        //retrieve the organized list of alternative answers
        Vector alternativePaths = org.garlavio.parser.Exercise.expandList(exercise);
        
        int size = alternativePaths.size();
        
        int distractorIndex;
        if ( 1 == size ) {
            distractorIndex = 0;
        } else {
            distractorIndex = random.nextInt(size);
        }//if
        
        String distractorPath = (String)alternativePaths.elementAt(distractorIndex);
        
        String distractor = StringDecoder.xorDecode("") + distractorPath;
        
        //retrieve a quiz option for each path that we received
        Vector pool2 = (Vector)pool.clone();
        
        for (int i = 0; i < size; i++) {
            String path = (String)alternativePaths.elementAt(i);
            ConceptNode node;
            int poolSize = pool2.size();
            for (int j = 0; j < poolSize; j++) {
                node = (ConceptNode)pool2.elementAt(j);
                String currentPath = node.getPath();
                if ( !currentPath.endsWith(path) ) {
                    continue;
                }//if
                
                pool2.removeElementAt(j);
                
                //check if chosen alternative
                if (i == distractorIndex) {
                    distractor = node.getDescription();
                }//if
                break;
            }//for
        }//for
        
        //build list of alternatives for quiz panel from the description text of each concept
        Vector options = new Vector(5);
        options.addElement(distractor);
        
        size = pool2.size();
        if ( size <= QuizPanel.OPTION_COUNT - 1) {
            //provide list of
            //remaining options verbatim
            for (int i = 0; i < size; i++) {
                ConceptNode node = (ConceptNode)pool2.elementAt(i);
                options.addElement( node.getDescription() );
            }//for
        } else {
            //randomly pick the remaining options for the quiz panel
            for (int i = 0; i < QuizPanel.OPTION_COUNT - 1; i++) {
                int k = random.nextInt(size);
                ConceptNode node = (ConceptNode)pool2.elementAt(k);
                options.addElement( node.getDescription() );
                pool2.removeElementAt(k);
                size--;
            }//for
        }//if
        return options;
    }//generateOptions
    
    /**
     * Creates a new generator for
     * use with a specific ontology.
     *
     * @param tree tree containing
     * the ontology to which this
     * generator is tied.
     */
    public DistractorGenerator(Tree tree) {
        this.source = tree;
        random = new Random();
        
        //create list of nodes in source tree
        pool = this.source.listAll();
    }
    
    /**
     * Quick tester for class.
     *
     * @param args command-line arguments.
     */
    public static void main(String[] args) {
        int len = Array.getLength(args);
        if (0 == len) {
            System.out.println(StringDecoder.xorDecode(""));
            System.out.println(StringDecoder.xorDecode(""));
            System.out.println(StringDecoder.xorDecode(""));
            return;
        }//if
        
        ProgramDefaults.authorName = args[0];
        Tree practiceTree = new Tree("", ProgramDefaults.authorName, null);
        
        DistractorGenerator generator = new DistractorGenerator(practiceTree);
        
        //create a sample quiz session
        ResultsModel model = new ResultsModel(practiceTree);
        if (1 == len) {
            SessionSettings.problemSequenceDefault = "";
        } else {
            SessionSettings.problemSequenceDefault = StringDecoder.xorDecode("") + Integer.parseInt(args[1]);
        }//if
        
        QuizSession session = QuizSession.create(args[0], SessionSettings.problemSequenceDefault, practiceTree, model);
        BufferedReader in = new BufferedReader( new InputStreamReader(System.in) );
        while(!session.isFinished()) {
            String question = session.getCurrent().getBodyText();
            Vector quiz = generator.generateOptions(question);
            TextUtils.printSection( StringDecoder.xorDecode("") + question, quiz );
            if (!TextUtils.readYesNo(in, StringDecoder.xorDecode(""))) {
                break;
            }//if
        }//while
    }//main
    
}//class DistractorGenerator
