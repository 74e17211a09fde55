package org.garlavio.dialogs;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.history.Log;
import org.garlavio.tree.Node;
import org.garlavio.tree.SectionList;
import org.garlavio.view.menu.PageStrip;
import org.garlavio.core.TextUtils;
import org.garlavio.frames.Catalog;
import org.garlavio.frames.ConceptNode;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

/**
 * Panel that displays a <code>PageStrip</code> built from the longest block
 * of a problet group.
 * 
 * 
 */
public class TreePanel extends JPanel
{
    private ResultsModel context;
    private PageStrip treeModel;
    private static final long serialVersionUID = 1L;

    private SectionList root;


    /**
	 * Constructor taking four arguments, including a path, resource, problet
	 * group name, and a results model.
	 * 
	 * @param path
	 *            path to resource file containing problet tree/hierarchy
	 *            information
	 * @param fname
	 *            resource file containing problet tree/hierarchy information
	 * @param aGroup
	 *            name of problet group
	 * @param results
	 *            results model instance
	 */
	public TreePanel(String path, String fname, String aGroup,
	    ResultsModel results)
    {
	context = results;
	Vector src = TextUtils.readResourceLines(path, fname, "");
	Vector group = longestGroup(src, aGroup);
	Vector groups = new Vector(2, 1);
	groups.addElement(group);

	root = new SectionList(groups);

	applyMatch(root, context.getStats());

	Log log = new Log();

	treeModel = new PageStrip(root, log);

	org.garlavio.board.view.TreePanel panel = new org.garlavio.board.view.TreePanel(
	    treeModel);

	this.setLayout(new BorderLayout());
	add(panel, StringDecoder.xorDecode(""));

	JLabel spacer = new JLabel("");
	add(spacer, StringDecoder.xorDecode(""));
    }

    private int collectBlock(Vector deck, int s, String g, Vector block)
    {
	int l = deck.size();
	while (s < l
	    && !g.equals(((String) deck.elementAt(s)).trim()))
	    ++s;
	if (s >= l)
	    return s;
	while (s < l
	    && !((String) deck.elementAt(s))
		.trim()
		.equals(StringDecoder.xorDecode("")))
	    block.addElement(deck.elementAt(s++));
	block.addElement(deck.elementAt(s++));
	int braceCount = 1;
	while (s < l && braceCount != 0)
	{
	    String temp = ((String) deck.elementAt(s)).trim();
	    if (temp.equals(StringDecoder.xorDecode("")))
		++braceCount;
	    else if (temp.equals(StringDecoder.xorDecode("")))
		--braceCount;
	    block.addElement(deck.elementAt(s++));
	}
	return s;
    }

    public static void main(String[] args)
    {
    }

    /**
	 * Returns the longest block found for the given group.
	 */
	private Vector longestGroup(Vector lines, String g)
    {
	Vector res = new Vector(3, 1);
	Vector longest;
	Vector b;
	int s = 0;
	int l = lines.size();
	while (s < l)
	{
	    b = new Vector(10, 2);
	    s = collectBlock(lines, s, g, b);
	    res.addElement(b);
	}
	longest = (Vector) res.firstElement();
	int l2 = res.size();
	for (int i = 1; i < l2; ++i)
	    if ((((Vector) res.elementAt(i)).size()) > (longest.size()))
	    {
		longest = (Vector) res.elementAt(i);
	    }
	return longest;
    }

    private void applyMatch(SectionList groups, Catalog core)
    {
	if (groups.size() > 1)
	{
	    System.out.println(StringDecoder.xorDecode(""));
	}

	Node root = groups.getPage(0).getRoot();
	ConceptNode departure = core.getRoot();
	if (!root.getName().equals(departure.getLabel()))
	{

	    return;
	}
	root.setGraph(departure);
    }

}
