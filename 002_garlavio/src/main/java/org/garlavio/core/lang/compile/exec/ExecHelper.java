package org.garlavio.core.lang.compile.exec;

import org.garlavio.core.ui.WordLists;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.lang.expr.access.ContainerNode;

import unnamed.StringDecoder;

/**
 * Text helpers for running the member functions of an object.
 */
public class ExecHelper {

	/** the call text naming the class of the object, for its clean-up call */
	public static String describe(ContainerNode object) {
		BoardView definition = object.getOwner();
		return StringDecoder.unscramble("") + WordLists.indexOfWord(definition.getKind(), definition.getName()) + StringDecoder.unscramble("");
	}
}
