package org.garlavio.diagram;

import java.awt.FontMetrics;

import unnamed.StringDecoder;

/** Builds the box of the right kind for one statement, by its first word. */
public class NodeFactory {

	/** Returns the box for the statement's source text, or null if it is none. */
	public static Box2 createNode(String text, FontMetrics fm) {
		try {
			String word = SourceScanner.readWord(text, 0);
			if (word.equals(StringDecoder.unscramble(""))) {
				// a second body follows the first one after a keyword
				int pos = SourceScanner.skipWhitespace(text, 0) + 2;
				pos = SourceScanner.endOfStatement(text, pos) + 1;
				word = SourceScanner.readWord(text, pos);
				if (word == null)
					return new IfNode(0, 0, text, fm);
				if (word.equals(StringDecoder.unscramble("")))
					return new LoopBox(0, 0, text, fm);
				return null;
			}
			if (word.equals(StringDecoder.unscramble("")))
				return new LoopBlock(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new IfBox(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new TryBlock(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new BodyCallBox(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new BreakBlock(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new DoWhileNode(0, 0, text, fm);
			if (word.equals(StringDecoder.unscramble("")))
				return new ReturnBlock(0, 0, text, fm);
			if (SourceScanner.indexOfOutside(text, '{', 0) >= 0)
				return new CodeNode(0, 0, text, fm);
			return new TextBlock(0, 0, text, fm);
		}
		catch (Exception e) {
			return null;
		}
	}
}
