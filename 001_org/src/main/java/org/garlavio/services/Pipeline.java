package org.garlavio.services;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.frames.ConceptNode;
import org.garlavio.frames.Tree;
import org.garlavio.model.RelayConnection;

import unnamed.StringDecoder;

/**
 * Holds the connections selected by a token list and passes the description
 * of each concept the session reports on to them.
 */
public class Pipeline {
	public static final String NOT_FOUND = "Attribute not found";

	private Vector connections;
	private Tree knowledge;

	/**
	 * @param tokenList the tokens naming the connections to open
	 */
	public Pipeline(String tokenList) {
		connections = new Vector(2, 1);
		if (tokenList == null) return;
		if ((tokenList = tokenList.toLowerCase().trim()).equals(""))
			return;

		StringTokenizer tkz = new StringTokenizer(tokenList, "");
		while (tkz.hasMoreTokens()) {
			if (tkz.nextToken().equals(StringDecoder.xorDecode(""))) {
				connections.addElement(new RelayConnection());
				((RelayConnection) connections.lastElement()).connect();
			}
		}
		knowledge = new Tree("KnowledgeModel.txt", ProgramDefaults.authorName, null);
	}

	// description of the concept at a dotted path from the studied concept
	private String findAttribute(String key) {
		Vector path = new Vector(2, 1);
		StringTokenizer parts = new StringTokenizer(key, ".");
		while (parts.hasMoreTokens())
			path.addElement(parts.nextToken());
		ConceptNode node = knowledge.getRoot();
		if (path.size() == 0 || !path.firstElement().equals(node.getLabel()))
			return NOT_FOUND;
		path.removeElementAt(0);
		node = node.findByPath(path);
		return node == null ? NOT_FOUND : node.getDescription();
	}

	public void configure(String token, boolean value) {
		for (int i = 0, n = connections.size(); i < n; i++)
			((RelayConnection) connections.elementAt(i)).openReader(findAttribute(token), value);
	}
}
