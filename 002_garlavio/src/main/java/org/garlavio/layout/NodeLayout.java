/*
 * Wraps an expression tree for display. Loading takes a root ExpressionNode, evaluates it when
 * asked, builds its document tree, wraps that tree in a LayoutNode and sorts the resulting nodes
 * into two lists. measureWidth lays the nodes out lazily and keeps the width until the next load.
 * getAllNodes likewise keeps a sorted list until load clears it. addLinesTo turns the root into
 * emitted lines and may put a bracket instruction in front of them.
 */
package org.garlavio.layout;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class NodeLayout
{

    public static void main(String args[])
    {
    }

    // The width is computed once and cached until the next load.
    public int measureWidth(Graphics g, FontMetrics m, int xs, int ys, int w)
    {
        // -100 is the UNSET_WIDTH value that load writes; any other result, including a real width
        // of 0, is returned as is, so later calls ignore new Graphics, metrics, offsets or
        // padding.
        if(-100 == cachedWidth)
            cachedWidth = layoutRoot.layout(g, m, xs, ys, w);
        return cachedWidth;
    }

    public ExpressionNode getRootNode()
    {
        return rootNode;
    }

    public LayoutNode getLayoutRoot()
    {
        return layoutRoot;
    }

    public void addLinesTo(Vector lines)
    {
        NodeTree tree = new NodeTree();
        // Emits the root's lines into a fresh tree, then drops the first element of the top scope
        // before the rest are copied out.
        rootNode.emitTail(tree, 0);
        Vector scope = tree.peekScope();
        scope.removeElementAt(0);
        boolean hasLeft = rootNode.hasMember("");
        boolean hasRight = rootNode.hasMember("");
        boolean hasBrackets = true;
        String brackets = "";
        // Picks the bracket text from which members the root has; when neither test passes,
        // hasBrackets turns false and no instruction is added.
        if(hasLeft)
            if(hasRight)
                brackets = StringDecoder.unscramble("");
            else
                brackets = "";
        else
        if(hasRight)
            brackets = "";
        else
            hasBrackets = false;
        if(hasBrackets)
        {
            brackets = new StringBuffer(StringDecoder.unscramble("")).append(brackets).append(StringDecoder.unscramble("")).toString();
            // Inserting at index 0 puts the bracket instruction ahead of every emitted line in the
            // caller's vector.
            scope.insertElementAt(new Instruction(null, 75, brackets, 0), 0);
        }
        lines.addAll(scope);
    }

    public Vector getFlatNodes()
    {
        return flatNodes;
    }

    private void load(ExpressionNode node, boolean makeLabels)
    {
        rootNode = node;
        childNodes = rootNode.collectChildren();
        if(makeLabels)
            rootNode.evaluate();
        DocumentNode docRoot = rootNode.buildDocument();
        layoutRoot = LayoutNode.wrap(docRoot);
        leafNodes = new Vector(2, 1);
        flatNodes = new Vector(2, 1);
        // collectNodes puts LabeledNode instances in its first argument and every other node in
        // its second, so leafNodes gets the labeled nodes and flatNodes the rest, both in
        // left-to-right order.
        layoutRoot.collectNodes(leafNodes, flatNodes);
        // Resetting the width here makes the next measureWidth lay out the new tree instead of
        // returning the old width.
        cachedWidth = -100;
        if(TutorSettings.debugMode)
        {
            System.out.println(StringDecoder.unscramble(""));
            for(int i = 0; i < leafNodes.size(); i++)
                ((LayoutNode)leafNodes.elementAt(i)).printText();

            System.out.println(StringDecoder.unscramble(""));
            for(int i = 0; i < flatNodes.size(); i++)
                ((LayoutNode)flatNodes.elementAt(i)).printText();

        }
        // Clearing this makes getAllNodes rebuild its list for the new tree.
        cachedNodes = null;
    }

    public Vector getChildNodes()
    {
        return childNodes;
    }

    public NodeLayout(ExpressionNode root)
    {
        cachedWidth = -100;
        load(root);
    }

    public void load(ExpressionNode node)
    {
        // The public load always evaluates the node; only the two-argument constructor can skip
        // that step.
        load(node, true);
    }

    public NodeLayout(ExpressionNode node, boolean makeLabels)
    {
        cachedWidth = -100;
        load(node, makeLabels);
    }

    public Vector getLeafNodes()
    {
        return leafNodes;
    }

    public Vector getAllNodes()
    {
        if(cachedNodes != null)
            return cachedNodes;
        cachedNodes = new Vector(2, 1);
        // The base LayoutNode version of collectNothing adds nothing, so a plain root yields an
        // empty list here.
        layoutRoot.collectNothing(cachedNodes);
        ExpressionNode.sortByPriority(cachedNodes);
        return cachedNodes;
    }

    private static final int UNSET_WIDTH = -100;
    private ExpressionNode rootNode;
    private LayoutNode layoutRoot;
    private Vector leafNodes;
    private Vector childNodes;
    private Vector flatNodes;
    private Vector cachedNodes;
    private int cachedWidth;
}
