package org.garlavio.core.instruction;

import org.garlavio.core.feedback.Diagnostic;

/**
 * <code>Attribute</code> is an annotation of a program line: a diagnostic
 * (kind, label, text, line) with the trace steps that explain it; the label
 * and detail steps come first.<p>
 */
public class Attribute extends Diagnostic
{
	public Attribute(String kind, String label, String text, int line)
	{
		super(kind, label, text, line);
	}

	public Attribute(String kind, String label, String text)
	{
		super(kind, label, text);
	}

	public void add(Instruction2 step) { addInstruction(step); }
	public void addMessage(Instruction2 step) { addInstruction(step); }

	/** the step that names what the annotation is about: first in the list */
	public void setLabel(Instruction2 step)
	{
		messages.insertElementAt(step, 0);
	}

	/** the step that explains it: after the label step */
	public void setDetail(Instruction2 step)
	{
		messages.insertElementAt(step, Math.min(1, messages.size()));
	}
}
