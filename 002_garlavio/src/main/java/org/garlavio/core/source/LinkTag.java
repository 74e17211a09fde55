package org.garlavio.core.source;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.compile.Result;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.ValuePool;

import unnamed.StringDecoder;

/**
 * <code>LinkTag</code> is the item-holding {@link Question} that refers to
 * another question (its data): the code it generates tells whether that
 * question is there, chosen and set, and hands on to it.
 */
public abstract class LinkTag extends Container2 {

	public static final int DEFAULT_SIZE = 800;

	public LinkTag(String title) {
		super(title);
		limit = DEFAULT_SIZE;
	}

	public Result generate(ComponentStack options, ValuePool history, NodeTree env,
			String margin, int scanOpCode, int depth, boolean chainPtr) {
		Vector instrVec = env.peekScope();
		Vector diagVec = env.getProperties();
		Result eval = new Result(5, depth);
		Vector childVec = new Vector(5);
		switch (scanOpCode) {
		case 3:
		case 6:
		case 9:
		case 12:
		case 63:
			childVec.addElement(new Instruction(this, 87,
					StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
			break;
		default:
			break;
		}

		if ((3 == scanOpCode) || (15 == scanOpCode))
			return eval;
		if (6 == scanOpCode) {
			if (data instanceof TagChecker) {
				childVec.addElement(new Instruction(this, 87,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ ((Question) data).getText() + StringDecoder.unscramble("")
								+ describeCode(scanOpCode) + StringDecoder.unscramble("")
								+ name + StringDecoder.unscramble(""), depth));
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
			} else {
				String type = "";
				if (data instanceof MarkupElement)
					type = StringDecoder.unscramble("");
				else if (data instanceof LinkTag)
					type = StringDecoder.unscramble("");
				else
					type = StringDecoder.unscramble("");
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + type + StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		if (!selected) {
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
			if ((9 == scanOpCode) || (12 == scanOpCode) || (63 == scanOpCode)) {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		childVec.addElement(new Instruction(this, 87,
				StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
		if (!flagged) {
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
			if ((9 == scanOpCode) || (12 == scanOpCode) || (63 == scanOpCode)) {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		childVec.addElement(new Instruction(this, 87,
				StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
		if (9 == scanOpCode) {
			if (!(data instanceof TagChecker)) {
				instrVec.addElement(new Instruction(this, 93, StringDecoder.unscramble(""), depth));
				eval = new Result(-5, depth);
			}
		} else if (!answered) {
			if ((63 == scanOpCode) || (12 == scanOpCode)) {
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble("") + StringDecoder.unscramble(""), depth));
			}
		} else if (data instanceof ErrorValue) {
			if ((63 == scanOpCode) || (12 == scanOpCode)) {
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
			}
		} else if (data instanceof TagChecker) {
			TagChecker ce = (TagChecker) data;
			String arg = ce.getText();
			childVec.addElement(new Instruction(this, 87,
					StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + arg
							+ StringDecoder.unscramble(""), depth));
			// the held checker produces the outcome for this step
			eval = ce.generate(options, history, env, margin, scanOpCode, depth, chainPtr);
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
		}

		return eval;
	}

	public void printState() {
		String str = describeState();
		System.out.println(key + "" + name + StringDecoder.unscramble("") + data + "" + str);
	}
}
