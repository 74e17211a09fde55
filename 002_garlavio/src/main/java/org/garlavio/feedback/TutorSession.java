/*
 * Keeps one tutor per problem type, created on first use and held in the parallel vectors tutors
 * and loadedTypes, which share indexes. addTutor resolves the type, finds or creates the tutor,
 * makes it current and prepares it. runCurrent, getFeedback, getResults, getSteps and checkStep
 * delegate to that current tutor, so addTutor must succeed first. main drives a console test over
 * a playlist. Each round it runs a tutor on one session and builds a random answer set from the
 * tutor's output. It submits that set to two other sessions, runs a tutor on one of them and
 * compares the two sessions' items.
 */
package org.garlavio.feedback;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.quiz.Item;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.answer.Answer;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.concepttree.ScoreEntry;
import org.garlavio.config.Settings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.source.TagChecker;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.core.ui.EditableItem;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.Selection;
import org.garlavio.playlist.SequentialPlaylist;

import unnamed.StringDecoder;

/**
 * TutorSession keeps one tutor per problem type and forwards calls to the
 * current one.  Its main method runs the tutors over a problem set from the console.
 */
public class TutorSession {
    /**
     * Type names stored at the same index as their tutor in tutors.
     */
    private Vector loadedTypes;
    private EventLogger recorder;
    private ExamModel problem;
    private Vector tutors;
    /**
     * Null until addTutor succeeds; the delegating methods need it set.
     */
    private BaseGenerator currentTutor;

    public static void main(String[] args) {
        // Exactly two arguments are required, a type name and a numeric set id; otherwise usage
        // lines are printed.
        if (Array.getLength(args) != 2) {
            System.out.println(StringDecoder.decode(""));
            System.out.println(StringDecoder.decode(""));
            System.out.println(StringDecoder.decode(""));
            return;
        }
        Settings.typeName = args[0];
        // A non-numeric set id makes parseInt throw NumberFormatException.
        int setID = Integer.parseInt(args[1]);
        SequentialPlaylist list = new SequentialPlaylist(Settings.typeName, null, setID);
        ConceptTree ontology = new ConceptTree("", Settings.typeName, null);
        ExamModel alpha = new ExamModel(ontology);
        ExamModel beta = new ExamModel(ontology);
        ExamModel gamma = new ExamModel(ontology);
        Settings.index = 0;
        ProbletDispatcher dispatcher = new ProbletDispatcher();
        new EventLogger(dispatcher);
        EventLogger g2 = new EventLogger(dispatcher);
        Item item = list.nextTrack();
        ExpressionProcessor pa = new ExpressionProcessor(item);
        ExpressionProcessor pb = new ExpressionProcessor(item);
        ExpressionProcessor pc = new ExpressionProcessor(item);
        // tb and tc share the logger g2 but work on different sessions; beta is also a submission
        // target below.
        TutorSession tb = new TutorSession(beta, g2);
        TutorSession tc = new TutorSession(gamma, g2);
        int startValue = 0;
        // Seeded from the current time, so the chosen selections differ between runs.
        Random rnd = new Random((new Date()).getTime());
        do {
            // Each round reuses the tutor already loaded for the type, if any, and prepares it
            // again.
            tc.addTutor(pc);
            tc.runCurrent();
            Vector blocks = tc.getFeedback();
            ConsoleUtils.printBlock(StringDecoder.decode(""), blocks);
            System.out.println("");
            int selection;
            // Draws a selection from 1 to 5 that differs from the previous round's. For example,
            // after 3 the draw repeats until it yields something other than 3.
            do
                selection = Math.abs(rnd.nextInt()) % 5 + 1;
            while (selection == startValue);
            startValue = selection;
            Vector choices = TutorSession.selectNodes(item, selection, blocks);
            ConsoleUtils.printBlock(StringDecoder.decode(""), choices);
            System.out.println("");
            // The same choices go to both alpha and beta, so compareResults can set their recorded
            // items side by side.
            TutorSession.submitSteps(alpha, item, choices);
            TutorSession.submitSteps(beta, item, choices);
            tb.addTutor(pb);
            tb.runCurrent();
            Vector rbes = tb.getResults();
            ConsoleUtils.printBlock(StringDecoder.decode(""), rbes);
            System.out.println("");
            Vector steps1 = alpha.getSession().getItems();
            Vector steps2 = beta.getSession().getItems();
            TutorSession.compareResults(steps1, steps2);
            // Stops when the playlist is exhausted or the user declines; otherwise the next item
            // is loaded and all three processors are reconfigured for it.
            if (list.isDone() || !ConsoleUtils.confirmFromStdin(StringDecoder.decode("")))
                break;
            item = list.nextTrack();
            pa.configure(item);
            pb.configure(item);
            pc.configure(item);
        } while (true);
        System.out.println(StringDecoder.decode(""));
        alpha.finishSession();
        System.out.println(StringDecoder.decode(""));
        beta.finishSession();
    }

    /**
     * Depending on the item's title, the steps are stored at once as the selection, or one at a
     * time as Selection or Symbol answers. The casts throw if a step has another type.
     */
    private static void submitSteps(ExamModel session, Item p, Vector steps) {
        String pn = p.getTitle();
        if (pn.equals(StringDecoder.decode(""))) {
            session.setSelection(steps);
            return;
        }
        int nc = steps.size();
        for (int i = 0; i < nc; i++)
            if (pn.equals(""))
                session.setCurrentItem((Selection) steps.elementAt(i));
            else if (pn.equals(""))
                session.recordAnswer((Symbol) steps.elementAt(i), null, null);
    }

    /**
     * Builds a test answer list by selection. 1 gives nothing; 2 gives a clone of the default
     * error message; 3 gives all nodes; 4 gives the two fixed Selection alternatives; 5 gives the
     * first node plus the first alternative. Any other value prints a message and yields an empty
     * list. Case 5 throws on an empty nodes vector. Because num stays 0, its inner loop returns on
     * the first pass.
     */
    public static Vector generateSteps(Vector nodes, int selection) {
        int num = 0;
        Vector alternatives = new Vector(2, 1);
        alternatives.addElement(new Selection(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), 5));
        alternatives.addElement(new Selection(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), 13));
        Vector ans = new Vector(2, 1);
        while (true) {
            switch (selection) {
                case 1:
                    break;
                case 2: {
                    ans.addElement(ErrorMessage.DEFAULT.clone());
                    break;
                }
                case 3: {
                    ans.addAll(nodes);
                    break;
                }
                case 4: {
                    ans.addAll(alternatives);
                    break;
                }
                case 5: {
                    while (true) {
                        if (num == 0) {
                            ans.add(nodes.firstElement());
                            ans.add(alternatives.firstElement());
                            return ans;
                        }
                    }
                }
                default: {
                    System.out.println(StringDecoder.decode(""));
                    break;
                }
            }
            // The outer loop runs a single time; this break ends it after whichever case ran.
            break;
        }
        return ans;
    }

    /**
     * The lookup ignores case, but creation compares the type exactly. A type that differs from a
     * loaded one only in case therefore reuses that tutor. On a hit, i is the tutor's index. On
     * creation, i equals the old size, which is where the new tutor is appended. For example, with
     * two loaded types, a new one lands at index 2 and elementAt(2) picks it. An unknown type
     * prints a message and leaves currentTutor as it was.
     */
    public void addTutor(ExpressionProcessor p) {
        String type = p.getInput().getTitle();
        type = this.resolveType(p, type);
        boolean loaded = false;
        int nc = this.loadedTypes.size();
        int i;
        for (i = 0; i < nc; i++) {
            if (type.equalsIgnoreCase((String) this.loadedTypes.elementAt(i))) {
                loaded = true;
                break;
            }
        }
        if (i >= nc) {
            BaseGenerator tutor = null;
            if (type.equals(""))
                tutor = new LoopReporter(this.problem, p, this.recorder);
            else if (type.equals(""))
                tutor = new RuleTutor(this.problem, p, this.recorder);
            else if (type.equals(StringDecoder.decode("")))
                tutor = new StepGrader(this.problem, p, this.recorder);
            else if (type.equals(StringDecoder.decode("")))
                tutor = new AnswerMatcher(this.problem, p, this.recorder);
            else
                System.out.println(StringDecoder.decode("") + type);
            if (tutor != null) {
                loaded = true;
                this.tutors.addElement(tutor);
                this.loadedTypes.addElement(type);
            }
        }
        if (loaded) {
            this.currentTutor = (BaseGenerator) this.tutors.elementAt(i);
            // prepare runs on every call, including when an existing tutor is reused.
            this.currentTutor.prepare();
        }
    }

    /**
     * Same scheme as generateSteps, for rule symbols. Case 2 adds the shared Symbol.EMPTY marker,
     * which RuleTutor.hasItems treats as no items. Case 5 throws on an empty rbes vector.
     */
    public static Vector generateRules(Vector rbes, int selection) {
        int num = 0;
        Vector alternatives = new Vector(2, 1);
        alternatives.addElement(new Symbol(StringDecoder.decode(""), 5));
        alternatives.addElement(new Symbol(StringDecoder.decode(""), 13));
        Vector ans = new Vector(2, 1);
        while (true) {
            switch (selection) {
                case 1:
                    break;
                case 2: {
                    ans.addElement(Symbol.EMPTY);
                    break;
                }
                case 3: {
                    ans.addAll(rbes);
                    break;
                }
                case 4: {
                    ans.addAll(alternatives);
                    break;
                }
                case 5: {
                    while (true) {
                        if (num == 0) {
                            ans.add(rbes.firstElement());
                            ans.add(alternatives.firstElement());
                            return ans;
                        }
                    }
                }
                default: {
                    System.out.println(StringDecoder.decode(""));
                    break;
                }
            }
            break;
        }
        return ans;
    }

    /**
     * Prints a notice when the sizes differ, then compares entries by index over the first list's
     * length. If the second list is shorter, elementAt throws. Each pair that is not sameAs is
     * printed, first list first.
     */
    public static void compareResults(Vector rbes1, Vector rbes2) {
        int n1 = rbes1.size();
        int n2 = rbes2.size();
        if (n2 != n1)
            System.out.println(StringDecoder.decode("") + n1 + StringDecoder.decode("") + n2);
        for (int i = 0; i < n1; i++)
            if (!((ScoreEntry) rbes1.elementAt(i)).sameAs((ScoreEntry) rbes2.elementAt(i))) {
                System.out.println(((ScoreEntry) rbes1.elementAt(i)).toString());
                System.out.println(((ScoreEntry) rbes2.elementAt(i)).toString());
            }
    }

    /**
     * Only one title is rewritten. It becomes one of two types, depending on whether there is a
     * first suggestion and whether it differs in kind from ErrorMessage.DEFAULT. An empty
     * suggestion list is treated like the default kind.
     */
    private String resolveType(ExpressionProcessor ph, String type) {
        if (type.equals(StringDecoder.decode(""))) {
            Vector suggestions = ph.getSuggestions();
            if (suggestions.size() != 0 && !((ErrorMessage) suggestions.firstElement()).isSameKind(ErrorMessage.DEFAULT))
                type = "";
            else
                type = "";
        }
        return type;
    }

    public Vector getResults() {
        return this.currentTutor.getOutput();
    }

    /**
     * No tutor is loaded yet; currentTutor stays null until addTutor succeeds.
     */
    public TutorSession(ExamModel initSession, EventLogger recorder) {
        this.problem = initSession;
        this.recorder = recorder;
        this.tutors = new Vector(2, 1);
        this.loadedTypes = new Vector(2, 1);
    }

    /**
     * Builds one fresh EditableItem per line, numbered from 1, each with a TagChecker label
     * carrying a running counter. By selection: 1 and 2 give the tree's branches; 3 gives the
     * lines; 4 gives the fresh items; 5 gives the first line followed by the fresh items minus the
     * first one. For example, 3 lines under case 5 give [line0, item1, item2, item3], and removing
     * index 1 leaves [line0, item2, item3]. Case 5 throws on an empty lines vector.
     */
    public static Vector generateNodes(Vector lines, int selection) {
        int num = 0;
        int nc = lines.size();
        Vector ans = new Vector(nc);
        int nl = 0;
        for (int i = 0; i < nc; i++)
            ans.addElement(new EditableItem(new TagChecker(StringDecoder.decode("") + nl++, StringDecoder.decode("")), i + 1));
        Vector nodes = new Vector(2, 1);
        Vector rootNodes = NodeTree.buildTree(lines);
        Vector steps = NodeTree.keepBranches(rootNodes);
        while (true) {
            switch (selection) {
                case 1: {
                    nodes.addAll(steps);
                    break;
                }
                case 2: {
                    nodes.addAll(steps);
                    break;
                }
                case 3: {
                    nodes.addAll(lines);
                    break;
                }
                case 4: {
                    nodes.addAll(ans);
                    break;
                }
                case 5: {
                    while (true) {
                        if (num == 0) {
                            nodes.add(lines.firstElement());
                            nodes.addAll(ans);
                            nodes.removeElementAt(1);
                            return nodes;
                        }
                    }
                }
                default: {
                    System.out.println(StringDecoder.decode(""));
                    break;
                }
            }
            break;
        }
        return nodes;
    }

    public Vector getSteps() {
        return this.currentTutor.getResult();
    }

    public boolean checkStep(Answer a) {
        return this.currentTutor.accepts(a);
    }

    public Vector getFeedback() {
        return this.currentTutor.getItems();
    }

    public void runCurrent() {
        this.currentTutor.generate();
    }

    /**
     * Dispatches on the item's title to the matching generator; a title matching none of them
     * yields an empty vector.
     */
    private static Vector selectNodes(Item item, int selection, Vector steps) {
        String pn = item.getTitle();
        if (pn.equals(""))
            return TutorSession.generateSteps(steps, selection);
        else if (pn.equals(""))
            return TutorSession.generateRules(steps, selection);
        else if (pn.equals(StringDecoder.decode("")))
            return TutorSession.generateNodes(steps, selection);
        else
            return new Vector(2, 1);
    }
}
