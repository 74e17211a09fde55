/*
 * grades a learner's ordering of expression nodes against the selection held by the exam model,
 * and renders nested expression groups as text lines. layoutItems first aligns each node with a
 * selection entry and gives it a code (1, 3 or 4), using computeCase for operand nodes when
 * Operand.enabled is false. It then turns per-node, pairwise and summary checks into OperatorError
 * entries, drops entries matched by earlier ones, logs the rest to the model and commits. Last, it
 * stores a ScoreRecord and passes description lines to the EventLogger. describeNode,
 * collectEntries and appendPrefixed call one another recursively to render a node and the operands
 * inside it; the model and logger from the constructor are the only state kept between calls.
 */
package org.garlavio.layout;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.exam.ExamModel;
import org.garlavio.exam.ScoreRecord;
import org.garlavio.feedback.StatementKinds;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.TutorSettings;
import org.garlavio.checker.report.Node;
import org.garlavio.checker.report.OperatorError;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.expr.operator.Operator;
import org.garlavio.expression.operator.AssignmentExpression;
import org.garlavio.expression.operator.UnaryOperator;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.layout.operator.LogicalOperator;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * the integer codes used throughout (0, 1, 3, 4 and 5) index StatementKinds.KIND_LABELS in the
 * debug output, so any new code needs a label at that index
 */
public class TableLayout implements StatementKinds
{
    /**
     * source of the selection being graded, and receiver of logged actions, the commit and the
     * score record
     */
    private ExamModel model;
    /**
     * receives the graded nodes (kind 13), the selection copy (kind 12) and the final description
     * lines (kind 3)
     */
    private EventLogger output;

    // classifies an entry by comparing its position with the positions left and right of it
    private int computeCase(int[] deepPositions, int pos)
    {
        // an entry with no position is classed 4 at once, before any neighbour is looked at
        if (-1 == deepPositions[pos])
        {
            return 4;
        }

        // maxLeft stays -1 when nothing to the left has a position; leftBlank stays true only
        // while no entry to the left is -1
        int maxLeft = -1;
        boolean leftBlank = true;
        int minRight = Integer.MAX_VALUE;
        boolean rightBlank = true;

        for (int j = 0;j < pos;j++)
        {
            if (-1 == deepPositions[j])
            {
                leftBlank = false;
            }
            else
            {
                if (maxLeft < deepPositions[j])
                {
                    maxLeft = deepPositions[j];
                }
            }
        }

        // any earlier entry with a larger position puts this one out of order, e.g. {4, 2} at pos
        // 1 gives 3
        if (maxLeft > deepPositions[pos])
        {
            return 3;
        }

        // rightBlank ends true only when every entry to the right is -1, and then minRight stays
        // at Integer.MAX_VALUE
        for (int j = pos + 1, s = Array.getLength(deepPositions);j < s;j++)
        {
            if (-1 != deepPositions[j])
            {
                rightBlank = false;

                if (minRight > deepPositions[j])
                {
                    minRight = deepPositions[j];
                }
            }
        }

        if (!rightBlank)
        {
            // a later entry with a smaller position also puts this one out of order, e.g. {1, 5,
            // 2} at pos 1 gives 3
            if (minRight < deepPositions[pos])
            {
                return 3;
            }
        }

        // trace for {0, 2, 2, -1} at pos 2: the left maximum 2 is not above 2, no -1 lies to the
        // left, and only -1 lies to the right, so the result is 1
        if (leftBlank)
        {
            if (rightBlank)
            {
                return 1;
            }
            else
            {
                if (maxLeft <= minRight)
                {
                    return 1;
                }
                else
                {
                    return 3;
                }
            }
        }
        else
        {
            // once a -1 lies to the left, the entry is 4 when nothing to the right has a position
            // and 3 otherwise, e.g. {-1, 3, 3} at pos 2 gives 4
            if (rightBlank)
            {
                return 4;
            }
            else
            {
                return 3;
            }
        }
    }

    /**
     * Constructs a new instance.
     */
    public TableLayout(ExamModel model, EventLogger output)
    {
        this.model = model;
        this.output = output;
    }

    /**
     * renders the operand's inner node into a fresh vector through describeNode and copies those
     * lines into console; describeNode may call collectEntries and so come back here, which makes
     * the nesting depth of operands the recursion depth
     */
    private void appendPrefixed(Operand op, Vector console, String prefix)
    {
        Vector description = new Vector(2, 1);

        describeNode(op.getInner(), description);

        String indent = StringDecoder.decode("");
        int len = 0;

        // an empty description adds nothing to console
        if ((len = description.size()) > 0)
        {
            String firstLine = (String) description.firstElement();

            // only a first line that starts with the marker gets the prefix; String.replaceFirst
            // reads its first argument as a regular expression and changes only the first match
            if (firstLine.startsWith(StringDecoder.decode("")))
            {
                firstLine = firstLine.replaceFirst(StringDecoder.decode(""), prefix + StringDecoder.decode(""));
                description.setElementAt(firstLine, 0);
            }

            // the last line of the description is left out
            for (int i = 0;i < (len - 1);i++)
            {
                // the line left out is the trailing element that describeNode appends after
                // everything else
                console.addElement(indent + (String) description.elementAt(i));
            }
        }
    }

    /**
     * returns true only when nodes holds at least one Operand; every Operand found is described
     * into destination in its original order, and other elements are ignored
     */
    private boolean collectEntries(Vector nodes, Vector destination)
    {
        boolean added = false;

        int len = nodes.size();
        int numCasts = 0;

        Vector operands = new Vector(2, 1);

        for (int i = 0;i < len;i++)
        {
            if (nodes.elementAt(i) instanceof Operand)
            {
                operands.addElement(nodes.elementAt(i));
                numCasts++;
            }
        }

        if (numCasts == 0)
        {
            return added;
        }

        if (1 == numCasts)
        {
            // a single operand gets no numbering prefix
            appendPrefixed((Operand) operands.firstElement(), destination, "");
        }
        else
        {
            for (int i = 0;i < numCasts;i++)
            {
                // with several operands each gets a prefix from ConsoleUtils.numberName using a
                // 1-based index, so the third operand gets numberName(3)
                appendPrefixed((Operand) operands.elementAt(i), destination, ConsoleUtils.numberName(i + 1));
            }
        }

        added = true;
        return added;
    }

    /**
     * fills production with graded entries, logs them to the model, stores the score and appends
     * summary lines to description; the steps run in a fixed order because the per-node and
     * pairwise checks read the positions and codes set up by the alignment, and deduplication must
     * finish before anything is logged
     */
    public void layoutItems(Vector nodes, Vector description)
    {
        ScoreRecord record = new ScoreRecord();

        Vector production = new Vector(2, 1);

        int numNodes = nodes.size();

        // each node is worth two points; the total grows later by one per assignment expression
        record.setTotal(2 * numNodes);

        // Vector.clone makes a shallow copy, so the grading works on its own list even if the
        // model's selection vector changes
        Vector selection = (Vector) model.getSelection().clone();
        int numActions = selection.size();

        // wrong is first based on the raw selection size and is set again below once operand nodes
        // are counted as actions
        record.setWrong(2 * numActions);

        output.appendEvents(nodes, 13);
        output.appendEvents(selection, 12);

        int i = 0;
        int correctCount = 0;
        int[] deepPositions = new int[numNodes];
        int[] positions = new int[numNodes];

        // -1 means no selection position and no code yet
        for (i = 0;i < numNodes;i++)
        {
            positions[i] = -1;
            deepPositions[i] = -1;
        }

        // selection entry i is matched to node i only while isValid holds, and the first invalid
        // entry stops the run, so with valid, valid, invalid the matched prefix length
        // correctCount is 2
        for (i = 0;i < numActions;i++)
        {
            if (((Node) selection.elementAt(i)).isValid())
            {
                deepPositions[i] = 1;
                positions[i] = i;
            }
            else
            {
                break;
            }
        }

        correctCount = i;

        // with Operand.enabled false, each operand node inside or directly after the matched
        // prefix counts as matched with code 1, takes the position of the entry before it, and
        // raises both correctCount and numActions by one
        if (!Operand.enabled)
        {
            // the bound correctCount grows as operands are inserted, so the scan also reaches
            // entries that were shifted right
            for (i = 0;i < (correctCount);i++)
            {
                Node beneath = (Node) nodes.elementAt(i);

                if (beneath.getSymbolData() instanceof Operand)
                {
                    // shift the remaining entries one place to the right
                    for (int j = numNodes - 2;j >= i;j--)
                    {
                        deepPositions[j + 1] = deepPositions[j];
                        positions[j + 1] = positions[j];
                    }

                    deepPositions[i] = 1;
                    // an operand in the first place has no earlier entry and gets position -1
                    positions[i] = i > 0 ? positions[i - 1] : -1;

                    correctCount++;
                    numActions++;
                }
            }

            // operands directly after the prefix extend it until the first non-operand node
            for (i = correctCount;i < numNodes;i++)
            {
                Node beneath = (Node) nodes.elementAt(i);

                if (beneath.getSymbolData() instanceof Operand)
                {
                    deepPositions[i] = 1;
                    positions[i] = i > 0 ? positions[i - 1] : -1;
                    correctCount++;
                    numActions++;
                }
                else
                {
                    break;
                }
            }

            record.setWrong(2 * numActions);
        }

        // nodes after the prefix are looked up anywhere in the selection: found gives code 3 with
        // the found index, missing gives code 4 with -1, e.g. node 2 found at selection index 0
        // gets position 0 and code 3
        if (correctCount < numNodes)
        {
            for (i = correctCount;i < numNodes;i++)
            {
                Node searchParam = (Node) nodes.elementAt(i);

                positions[i] = searchParam.indexIn(selection);

                if (-1 == positions[i])
                {
                    deepPositions[i] = 4;
                }
                else
                {
                    deepPositions[i] = 3;
                }
            }
        }

        if (!Operand.enabled)
        {
            // operands take the position of the entry before them
            for (i = correctCount;i < numNodes;i++)
            {
                Node sub = (Node) nodes.elementAt(i);

                if (sub.getSymbolData() instanceof Operand)
                {
                    positions[i] = positions[i - 1];
                }
            }

            for (i = correctCount;i < numNodes;i++)
            {
                Node sub = (Node) nodes.elementAt(i);

                if (sub.getSymbolData() instanceof Operand)
                {
                    // computeCase is given the positions array, so operands are reclassified from
                    // the selection indices they inherited from the entry before them
                    deepPositions[i] = computeCase(positions, i);
                }
            }
        }

        if (TutorSettings.debugMode)
        {
            for (i = 0;i < numNodes;i++)
            {
                System.out.println(StringDecoder.decode("") + i + StringDecoder.decode("") + positions[i] + StringDecoder.decode("") + StatementKinds.KIND_LABELS[deepPositions[i]]);
            }

            System.out.println(StringDecoder.decode("") + numActions + StringDecoder.decode("") + correctCount);
        }

        // solved counts complete code-1 nodes and code-1 operands, foundCasts counts checked
        // assignment expressions, incomplete counts all assignment expressions, and
        // skippedOperands counts operands seen so far when Operand.enabled is false
        int solved = 0;
        int foundCasts = 0;
        int incomplete = 0;
        int skippedOperands = 0;

        for (i = 0;i < numNodes;i++)
        {
            Node scn_top = (Node) nodes.elementAt(i);
            // the cast needs each node's symbol data to be an OperatorNode; an Operand is tested
            // as one of these
            OperatorNode parent = (OperatorNode) scn_top.getSymbolData();
            String name = parent.getEmptyText();

            if (!(parent instanceof Operand))
            {
                if (parent instanceof AssignmentExpression)
                {
                    incomplete++;
                }

                Vector comments = new Vector(2, 1);
                parent.collectErrors(comments);

                // a code 0 entry is added for each error string collected from the node; an empty
                // list adds nothing
                addEntries(production, comments, name, 0);

                // with no actions every node gets code 5 entries in place of position-based ones
                if (numActions <= 0)
                {
                    addEntries(production, comments, name, 5);
                }
                else
                {
                    switch (deepPositions[i])
                    {
                        case 3:
                        {
                            addEntries(production, comments, name, 3);
                            break;
                        }
                        case 4:
                        {
                            addEntries(production, comments, name, 4);
                            break;
                        }
                        case 1:
                        {
                            // when operands are disabled they have no selection entry, so the
                            // selection index is shifted back by the operands already passed, e.g.
                            // node 3 after one operand reads selection entry 2
                            boolean complete = ((Node) selection.elementAt(i - skippedOperands)).isComplete();
                            boolean valid = ((Node) selection.elementAt(i - skippedOperands)).isChecked();

                            if (complete)
                            {
                                solved++;
                            }

                            // an assignment expression gets code 1 only when its selection entry
                            // is both complete and checked; complete but unchecked gives 3
                            if (parent instanceof AssignmentExpression)
                            {
                                if (valid)
                                {
                                    foundCasts++;
                                }
                            }

                            if (complete)
                            {
                                if (parent instanceof AssignmentExpression)
                                {
                                    if (valid)
                                    {
                                        addEntries(production, comments, name, 1);
                                    }
                                    else
                                    {
                                        addEntries(production, comments, name, 3);
                                    }
                                }
                                else
                                {
                                    addEntries(production, comments, name, 1);
                                }
                            }
                            else
                            {
                                addEntries(production, comments, name, 3);
                            }

                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }

                }
            }
            else
            {
                // an operand counts as solved only when there were actions and its code is 1
                if (numActions > 0 && 1 == deepPositions[i])
                {
                    solved++;
                }

                if (!Operand.enabled)
                {
                    skippedOperands++;
                }
            }
        }

        // firstState and secondState live outside the loops, so a pair that does not set them
        // reuses the values from the pair before (0 before any pair sets them); errorCount holds
        // the index of the latest operand, -1 before the first
        int firstState = 0;
        int secondState = 0;
        int errorCount = -1;

        for (i = 0;i < numNodes;i++)
        {
            Node scn_top = (Node) nodes.elementAt(i);
            OperatorNode parent = (OperatorNode) scn_top.getSymbolData();
            String name = parent.getEmptyText();

            if (!(parent instanceof Operand))
            {
                // compare with every later node that is not an operand
                for (int j = i + 1;j < numNodes;j++)
                {
                    Node next = (Node) nodes.elementAt(j);
                    OperatorNode otherParent = (OperatorNode) next.getSymbolData();

                    String otherName = otherParent.getEmptyText();

                    if (!(otherParent instanceof Operand))
                    {
                        String addState1;
                        String addState2;

                        // the two state strings depend on whether the priorities are equal and,
                        // when they differ, on whether each side is a LogicalOperator or an
                        // Operator; they are paired with the node names in the OperatorError
                        // entries
                        if (parent.getPriority() == otherParent.getPriority())
                        {
                            addState2 = addState1 = StringDecoder.decode("");

                            if (parent instanceof UnaryOperator)
                            {
                                name = name.substring(0, name.lastIndexOf(""));
                                otherName = otherName.substring(0, otherName.lastIndexOf(""));
                            }
                        }
                        else
                        {
                            addState2 = addState1 = StringDecoder.decode("");

                            if (parent instanceof LogicalOperator)
                            {
                                if (otherParent instanceof LogicalOperator)
                                {
                                    addState1 += StringDecoder.decode("");
                                    addState2 += StringDecoder.decode("");
                                }
                                else
                                {
                                    addState1 += StringDecoder.decode("");
                                }
                            }
                            else if (parent instanceof Operator)
                            {
                                if (otherParent instanceof Operator)
                                {
                                    addState1 += StringDecoder.decode("");
                                    addState2 += StringDecoder.decode("");
                                }
                                else
                                {
                                    addState1 += StringDecoder.decode("");
                                }
                            }
                            else if (otherParent instanceof LogicalOperator)
                            {
                                addState2 += StringDecoder.decode("");
                            }
                            else if (otherParent instanceof Operator)
                            {
                                addState2 += StringDecoder.decode("");
                            }
                        }

                        // when both nodes share a name only the first node's entry is added for
                        // each step of this pair
                        boolean same = name.equals(otherName);
                        production.addElement(new OperatorError(name, addState1, 0));

                        if (!same)
                        {
                            production.addElement(new OperatorError(otherName, addState2, 0));
                        }

                        if (numActions <= 0)
                        {
                            production.addElement(new OperatorError(name, addState1, 5));

                            if (!same)
                            {
                                production.addElement(new OperatorError(otherName, addState2, 5));
                            }
                        }
                        else
                        {
                            // pair codes by (code of i, code of j): (1,1) and (1,3) give 1 and 1,
                            // (1,4) and (3,4) give 1 and 4, (4,3) gives 4 and 3, (4,4) gives 4 and
                            // 4, (3,3) depends on selection order; a code 1 second node after a 3
                            // or 4 only prints a line and keeps the earlier states
                            switch (deepPositions[i])
                            {
                                case 1:
                                {
                                    switch (deepPositions[j])
                                    {
                                        case 1:
                                        {
                                            secondState = 1;
                                            firstState = 1;
                                            break;
                                        }
                                        case 3:
                                        {
                                            secondState = 1;
                                            firstState = 1;
                                            break;
                                        }
                                        case 4:
                                        {
                                            firstState = 1;
                                            secondState = 4;
                                            break;
                                        }
                                        default:
                                        {
                                            break;
                                        }
                                    }

                                    break;
                                }
                                case 3:
                                {
                                    switch (deepPositions[j])
                                    {
                                        case 1:
                                        {
                                            System.out.println(StringDecoder.decode(""));
                                            break;
                                        }
                                        case 3:
                                        {
                                            // e.g. positions 1 and 4 give 1 for both, positions 4
                                            // and 1 give 3 for both
                                            if (positions[i] < positions[j])
                                            {
                                                secondState = 1;
                                                firstState = 1;
                                            }
                                            else
                                            {
                                                secondState = 3;
                                                firstState = 3;
                                            }
                                            break;
                                        }
                                        case 4:
                                        {
                                            firstState = 1;
                                            secondState = 4;
                                            break;
                                        }
                                        default:
                                        {
                                            break;
                                        }
                                    }

                                    break;
                                }
                                case 4:
                                {
                                    switch (deepPositions[j])
                                    {
                                        case 1:
                                        {
                                            System.out.println(StringDecoder.decode(""));
                                            break;
                                        }
                                        case 3:
                                        {
                                            firstState = 4;
                                            secondState = 3;
                                            break;
                                        }
                                        case 4:
                                        {
                                            secondState = 4;
                                            firstState = 4;
                                            break;
                                        }
                                        default:
                                        {
                                            break;
                                        }
                                    }

                                    break;
                                }
                                default:
                                {
                                    break;
                                }
                            }

                            production.addElement(new OperatorError(name, addState1, firstState));

                            if (!same)
                            {
                                production.addElement(new OperatorError(otherName, addState2, secondState));
                            }
                        }
                    }
                }
            }
            else
            {
                // an operand gets a code 0 entry, then a code 5 entry with no actions or an entry
                // with its own code
                production.addElement(new OperatorError(name, StringDecoder.decode(""), 0));

                if (numActions <= 0)
                {
                    production.addElement(new OperatorError(name, StringDecoder.decode(""), 5));
                }
                else
                {
                    production.addElement(new OperatorError(name, StringDecoder.decode(""), deepPositions[i]));
                }

                // compare with the previous operand, if any
                if (-1 != errorCount)
                {
                    production.addElement(new OperatorError(name, StringDecoder.decode(""), 0));

                    if (numActions <= 0)
                    {
                        production.addElement(new OperatorError(name, StringDecoder.decode(""), 5));
                    }
                    else
                    {
                        // a 4 on either operand decides first; otherwise selection order decides,
                        // e.g. previous operand at position 2 and this one at 5 gives 1, at 5 then
                        // 2 gives 3
                        if (4 == deepPositions[errorCount])
                        {
                            if (4 == deepPositions[i])
                            {
                                production.addElement(new OperatorError(name, StringDecoder.decode(""), 4));
                            }
                            else
                            {
                                production.addElement(new OperatorError(name, StringDecoder.decode(""), 3));
                            }
                        }
                        else if (4 == deepPositions[i])
                        {
                            production.addElement(new OperatorError(name, StringDecoder.decode(""), 4));
                        }
                        else if (positions[errorCount] < positions[i])
                        {
                            production.addElement(new OperatorError(name, StringDecoder.decode(""), 1));
                        }
                        else
                        {
                            production.addElement(new OperatorError(name, StringDecoder.decode(""), 3));
                        }
                    }
                }

                // the next operand is compared with this one
                errorCount = i;
            }
        }

        // summary entries join production before deduplication, so they are checked against all
        // earlier entries too
        addSummary(nodes, correctCount, numActions, production);

        if (TutorSettings.debugMode)
        {
            int size = production.size();

            for (i = 0;i < size;i++)
            {
                OperatorError state = (OperatorError) production.elementAt(i);
                System.out.println(state.qualifiedName() + StringDecoder.decode("") + StatementKinds.KIND_LABELS[state.getColumn()]);
            }
        }

        // the size does not change here, since matched entries become null in place; for each
        // surviving entry every later entry it matches is removed, so earlier entries always win
        int len = production.size();

        // drop entries that are covered by an earlier one
        for (i = 0;i < len;i++)
        {
            OperatorError toValidate1 = (OperatorError) production.elementAt(i);

            if (toValidate1 == null)
            {
                continue;
            }

            for (int j = i + 1;j < len;j++)
            {
                OperatorError toValidate2 = (OperatorError) production.elementAt(j);

                if (toValidate2 == null)
                {
                    continue;
                }

                if (toValidate1.matches(toValidate2))
                {
                    production.setElementAt(null, j);
                }
            }
        }

        len = production.size();

        for (i = 0;i < len;i++)
        {
            OperatorError error = (OperatorError) production.elementAt(i);

            if (error != null)
            {
                // only non-null entries are logged, in production order, and the model is
                // committed once after all of them
                model.logAction(error.qualifiedName(), error.getColumn());

                if (TutorSettings.debugMode)
                {
                    System.out.println(StringDecoder.decode("") + error.qualifiedName() + StringDecoder.decode("") + StatementKinds.KIND_LABELS[error.getColumn()]);
                }
            }
        }

        model.commit();

        // the first description line reports correctCount against numNodes, with separate texts
        // for all, none, one and many
        if (correctCount == numNodes)
        {
            if (1 == correctCount)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else
            {
                description.addElement(StringDecoder.decode("") + correctCount + StringDecoder.decode(""));
            }
        }
        else
        {
            if (correctCount == 0)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else if (1 == correctCount)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else
            {
                description.addElement(StringDecoder.decode("") + correctCount + StringDecoder.decode(""));
            }
        }

        // the second line reports solved nodes in the same way
        if (solved == numNodes)
        {
            if (1 == solved)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else
            {
                description.addElement(StringDecoder.decode("") + solved + StringDecoder.decode(""));
            }
        }
        else
        {
            if (solved == 0)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else if (1 == solved)
            {
                description.addElement(StringDecoder.decode(""));
            }
            else
            {
                description.addElement(StringDecoder.decode("") + solved + StringDecoder.decode(""));
            }
        }

        // the line about assignment expressions appears only when there is at least one, and each
        // such expression adds one point to the total
        if (incomplete > 0)
        {
            if (foundCasts == incomplete)
            {
                if (1 == foundCasts)
                {
                    description.addElement(StringDecoder.decode(""));
                }
                else
                {
                    description.addElement(StringDecoder.decode("") + foundCasts + StringDecoder.decode(""));
                }
            }
            else
            {
                if (foundCasts == 0)
                {
                    description.addElement(StringDecoder.decode(""));
                }
                else if (1 == foundCasts)
                {
                    description.addElement(StringDecoder.decode(""));
                }
                else
                {
                    description.addElement(StringDecoder.decode("") + foundCasts + StringDecoder.decode(""));
                }
            }

            record.setTotal(2 * numNodes + incomplete);
        }

        // the final correct score is matched plus solved plus checked assignments, e.g. three
        // nodes all matched and complete with no assignments give 3 + 3 + 0 = 6 out of a total of
        // 6
        correctCount = correctCount + solved + foundCasts;
        record.setCorrect(correctCount);

        model.addEntry(record);

        // the description is handed to the logger only after the record is stored in the model
        output.appendEvents(description, 3);
    }

    /**
     * appends text lines for node to childExpressions: a header built from joinNames, lines built
     * from the buckets of copyBuckets, an optional line built from value, then the operand
     * descriptions through collectEntries, and finally one trailing element; with no buckets only
     * that trailing element is added
     */
    public void describeNode(ExpressionNode node, Vector childExpressions)
    {
        boolean addedNames = false;
        int i = 0;

        boolean negation = node.hasMember("");
        boolean invocation = node.hasMember("");
        String value = "";

        // value is chosen from the two hasMember results, and the lines built from it are written
        // only when at least one of them is true
        if (negation)
        {
            if (invocation)
            {
                value = StringDecoder.decode("");
            }
            else
            {
                value = "";
            }
        }
        else if (invocation)
        {
            value = "";
        }

        Vector parts = node.copyBuckets();

        int len = parts.size();

        String appliedGroup = StringDecoder.decode("") + node.joinNames();

        if (1 == len)
        {
            childExpressions.addElement(appliedGroup);

            Vector parms = (Vector) parts.firstElement();

            // when size3() is above one, an extra line shows the symbol of the bucket's first
            // element, which must be an OperatorNode
            if (node.size3() > 1)
            {
                appliedGroup = StringDecoder.decode("") + ((OperatorNode) parms.firstElement()).getSymbol();
                childExpressions.addElement(appliedGroup);

                if (negation || invocation)
                {
                    childExpressions.addElement(StringDecoder.decode("") + value + StringDecoder.decode(""));
                }
            }
            else
            {
                if (negation || invocation)
                {
                    childExpressions.addElement(StringDecoder.decode("") + value + StringDecoder.decode(""));
                }
            }

            addedNames = collectEntries(parms, childExpressions);
        }
        else if (len > 1)
        {
            // with several buckets, each bucket gets its own line after the header and one more
            // line chosen by the two flags
            childExpressions.addElement(appliedGroup);

            if (negation || invocation)
            {
                appliedGroup = StringDecoder.decode("");
            }
            else
            {
                appliedGroup = StringDecoder.decode("");
            }

            childExpressions.addElement(appliedGroup);

            for (i = 0;i < len;i++)
            {
                Vector aParts = (Vector) parts.elementAt(i);

                appliedGroup = "";

                // the first and the last bucket get different suffixes and middle buckets get
                // none; with two buckets, index 1 is the last
                if (i == 0)
                {
                    appliedGroup += StringDecoder.decode("");
                }
                else if ((len - 1) == i)
                {
                    appliedGroup += StringDecoder.decode("");
                }

                if (aParts.size() > 1)
                {
                    // a bucket with more than one element also shows the symbol of its first
                    // element
                    appliedGroup += StringDecoder.decode("") + ((OperatorNode) aParts.firstElement()).getSymbol() + StringDecoder.decode("");
                }

                // joinSpaces needs every element of the bucket to be a DocumentNode
                childExpressions.addElement(joinSpaces(aParts) + appliedGroup);

                // only the first part that contains operands is described
                if (!addedNames)
                {
                    addedNames = collectEntries(aParts, childExpressions);
                }
            }

            if (negation || invocation)
            {
                childExpressions.addElement(StringDecoder.decode("") + value + StringDecoder.decode(""));
            }
        }

        childExpressions.addElement("");
    }

    /**
     * adds one OperatorError per string in covers, all with the same name and code i; an empty
     * covers adds nothing
     */
    private void addEntries(Vector production, Vector covers, String name, int i)
    {
        int numExceptions = covers.size();

        for (int j = 0;j < numExceptions;j++)
        {
            production.addElement(new OperatorError(name, (String) covers.elementAt(j), i));
        }
    }

    /**
     * prefixes each node's name with two spaces, so names a and b give "  a  b", and an empty
     * vector gives an empty string
     */
    private static String joinSpaces(Vector nodes)
    {
        String span = "";

        int len = nodes.size();

        for (int i = 0;i < len;i++)
        {
            span += "  " + ((DocumentNode) nodes.elementAt(i)).getName();
        }

        return span;
    }

    /**
     * adds at most two summary entries, and only for priority combinations among the nodes; a list
     * of zero or one nodes adds nothing
     */
    public void addSummary(Vector nodes, int correctCount, int numActions, Vector production)
    {
        int numEntries = nodes.size();

        if (numEntries <= 1)
        {
            return;
        }

        // counts per priority level, over all nodes and over the correctly placed ones
        int[] constraints = new int[18];
        // a priority p is counted at index p - 1, so every node's priority must lie between 1 and
        // 18
        int[] decon = new int[18];

        for (int i = 0;i < numEntries;i++)
        {
            decon[i] = 0;
            constraints[i] = 0;
        }

        for (int i = 0;i < numEntries;i++)
        {
            Node node = (Node) nodes.elementAt(i);

            OperatorNode parent = (OperatorNode) node.getSymbolData();
            int index = parent.getPriority() - 1;
            constraints[index]++;

            // decon counts only the nodes inside the matched prefix
            if (i < correctCount)
            {
                decon[index]++;
            }
        }

        String name = StringDecoder.decode("");
        String state = StringDecoder.decode("");

        // priority 7 is checked before priority 6, and within each, priority 10 before priority 9;
        // without one of these pairs state keeps its starting value
        if (constraints[6] > 0)
        {
            if (constraints[9] > 0)
            {
                state = StringDecoder.decode("");
            }
            else if (constraints[8] > 0)
            {
                state = StringDecoder.decode("");
            }
        }
        else if (constraints[5] > 0)
        {
            if (constraints[9] > 0)
            {
                state = StringDecoder.decode("");
            }
            else if (constraints[8] > 0)
            {
                state = StringDecoder.decode("");
            }
        }

        if (!state.equals(StringDecoder.decode("")))
        {
            production.addElement(new OperatorError(name, state, 0));

            if (numActions <= 0)
            {
                production.addElement(new OperatorError(name, state, 5));
            }
            else
            {
                // code 1 only when every node of priority 7 and 6 lies in the matched prefix, e.g.
                // priorities 7, 10, 3, 7 with correctCount 2 give 2 against 1 at index 6, so 3
                if (constraints[6] == decon[6] && constraints[5] == decon[5])
                {
                    production.addElement(new OperatorError(name, state, 1));
                }
                else
                {
                    production.addElement(new OperatorError(name, state, 3));
                }
            }
        }
    }
}
