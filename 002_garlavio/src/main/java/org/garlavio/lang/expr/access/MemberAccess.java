/*
 * Models access to a named member of a class or structure and enforces its access level while the
 * tutor interprets code. The constructor wires a Question operand to the container's titles;
 * resolve then checks any static-member error already stored on the operand and, for operation
 * codes 9, 12, 60 and 63, asks isAccessible whether the current scope may see the member. A denied
 * access appends an Instruction to the scope vector from root.peekScope() and returns a negative
 * Result; otherwise work is handed to the operand. getValues and addTo extend the operand's own
 * output with access-related text.
 */
package org.garlavio.lang.expr.access;

import java.util.Vector;

import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.core.compile.Result;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ScopeResolver;

import unnamed.StringDecoder;

public class MemberAccess extends AbstractCodedItem implements NodeLookup, Cloneable
{
	/**
	 * Error texts compared in resolve against the operand's ErrorValue message and added by
	 * getValues, which picks the class or structure pair.
	 */
	public static final String ERR_INVALID_CLASS_MEMBER              = "Syntax Error: Accessing a variable that is not valid member of the class";


	public static final String ERR_STATIC_CLASS_MEMBER               = "Syntax Error: Accessing a variable that is not a static member of a class";

	public static final String ERR_STATIC_STRUCT_MEMBER              = "Syntax Error: Accessing a variable that is not a static member of a structure";

	/**
	 * Access level code: 1 is always accessible, 2 protected and 3 private, going by the messages
	 * chosen in resolve; it also indexes ClassDefinition.RESERVED_WORDS.
	 */
	protected int accessLevel;

	public static final String ERR_INVALID_STRUCT_MEMBER             = "Syntax Error: Accessing a variable that is not valid member of the structure";

	protected Question operand;

	protected ClassDefinition container;

	public String getName()
	{
		return operand.getText();
	}

	/**
	 * Mutates the given operand in place: its text is reset and five owner titles (indexes 0, 2,
	 * 3, 6 and 7) are added as extras, so the caller's Question is shared with this object.
	 */
	public MemberAccess(final Question operand, final ClassDefinition container, final int al)
	{
		this.operand = operand;
		operand.setText(StringDecoder.unscramble(""));
		operand.addExtra(container.getOwner().getTitle(0));

		operand.addExtra(container.getOwner().getTitle(2));

		operand.addExtra(container.getOwner().getTitle(3));

		operand.addExtra(container.getOwner().getTitle(6));

		operand.addExtra(container.getOwner().getTitle(7));

		this.container = container;
		this.accessLevel = al;
		// Only languages 2 and 3 attach model token data looked up by the operand's key; other
		// languages leave the operand's data unchanged.
		switch (TutorSettings.defaultProgrammingLanguage)
		{
		case 2:
		case 3:
			operand.setData(ModelFactory.defaultModel().lookupToken(operand.getKey()));
			break;
		}
	}

	public Question getOperand()
	{
		return operand;
	}

	public int getSize()
	{
		return accessLevel;
	}

	/**
	 * Returns -5 with an ErrorMessage recorded in root.getProperties() for static-member errors
	 * and for denied access in operations 9 and 60, but -15 with no ErrorMessage for operations 12
	 * and 63; every other path returns operand.generateShort, except operation 60, which returns
	 * Result(5).
	 */
	public Result resolve(final InterpreterContext ui, final NodeTree root, final String actor, final int operation, final int instructionID)
	{
		final ComponentStack cs = ui.getComponents();
		ui.getLookup();
		final Vector v = root.peekScope();



		final Scope top = (Scope) cs.peek();

		// Text locating the instruction, built around instructionID; it is blanked when the id is
		// -1.
		String line = new String(new StringBuffer(
				StringDecoder.unscramble("")).append(
				instructionID).append(
				StringDecoder.unscramble("")).toString());
		if (instructionID == -1)
		{
			line = "";
		}

		final Value value = operand.getValue();
		ErrorValue error = null;

		if (value instanceof ErrorValue)
		{
			error = (ErrorValue) value;
		}

		// An empty or absent error message falls through to the access checks; only the two
		// static-member messages end resolution here.
		if (error == null
				|| error.getMessage().isEmpty())
		{
		}
		else
		{
			final Vector projectiles = root.getProperties();
			if (error.getMessage().equals(MemberAccess.ERR_STATIC_CLASS_MEMBER)
					|| error.getMessage().equals(MemberAccess.ERR_STATIC_STRUCT_MEMBER))
			{

				final String message = new StringBuffer(
						StringDecoder.unscramble("")).append(
						operand.getText()).append(
								StringDecoder.unscramble("")).append(
										line).toString();
				// The instruction is recorded before the error, so the trace shows the step even
				// though resolution stops.
				v.addElement(new Instruction(this, operation, message, instructionID));

				if (error.getMessage().equals(MemberAccess.ERR_STATIC_CLASS_MEMBER))
				{
					projectiles.addElement(new ErrorMessage(getKind(), getLabel(), ERR_STATIC_CLASS_MEMBER, instructionID));
					return new Result(-5, instructionID, new ErrorValue("error", ERR_STATIC_CLASS_MEMBER));
				}

				projectiles.addElement(new ErrorMessage(getKind(), getLabel(), ERR_STATIC_STRUCT_MEMBER, instructionID));
				return new Result(-5, instructionID, new ErrorValue("error", ERR_STATIC_STRUCT_MEMBER));
			}
		}

		// Stays empty for level 1 or any level other than 2 and 3, so an ErrorMessage built from
		// it then carries an empty text.
		String errMessage = "";
		switch (accessLevel)
		{
		case 2:
			container.getOwner();

			errMessage = "Syntax Error: The variable is protected in the structure and cannot be accessed";
			break;
		case 3:
			container.getOwner();

			errMessage = "Syntax Error: The variable is private in the structure and cannot be accessed";

			break;

		}

		// Read once up front; operations 9, 12 and 63 only enforce access when these flags are
		// set, while 60 ignores them.
		final boolean qs = operand.isSelected();
		final boolean qf = operand.isFlagged();
		final boolean answered = operand.isAnswered();

		switch (operation)
		{

		case 9:

			if (qs
					&& qf)
			{

				if (!isAccessible(top))
				{

					v.addElement(new Instruction(this, operation, new StringBuffer(StringDecoder.unscramble("")).append(this.operand.getText()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(line).toString(), instructionID));

					final Vector errorList = root.getProperties();
					errorList.addElement(new ErrorMessage(getKind(), getLabel(), errMessage, instructionID));

					return new Result(-5, instructionID, new ErrorValue("error", errMessage));

				}
			}

			return operand.generateShort(ui, root, actor, operation, instructionID);
		case 12:
			if (qs
					&& qf
					&& answered)
			{

				if (!isAccessible(top))
				{

					v.addElement(new Instruction(this, operation, new StringBuffer(
							StringDecoder.unscramble("")).append(
							operand.getText()).append(
									StringDecoder.unscramble("")).append(
											line).append(
													StringDecoder.unscramble("")).append(
															StringDecoder.unscramble("")).append(
																	ClassDefinition.RESERVED_WORDS[accessLevel]).append(
																			StringDecoder.unscramble("")).toString(), instructionID));

					// Any level other than 2 reports the private message, so level 3 and
					// unexpected levels read alike here.
					return new Result(-15, instructionID, new ErrorValue(accessLevel == 2
							? "Syntax Error: The variable is protected in the structure and cannot be accessed"
							: "Syntax Error: The variable is private in the structure and cannot be accessed"));

				}
			}

			return operand.generateShort(ui, root, actor, operation, instructionID);
		// Unlike the other cases, the check runs unconditionally and success yields Result(5)
		// without consulting the operand.
		case 60:

			if (!isAccessible(top))
			{

				v.addElement(new Instruction(this, operation, new StringBuffer(StringDecoder.unscramble("")).append(this.operand.getText()).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(line).toString(), instructionID));

				final Vector errorList = root.getProperties();
				errorList.addElement(new ErrorMessage(getKind(), getLabel(), errMessage, instructionID));

				return new Result(-5, instructionID, new ErrorValue("error", errMessage));

			}

			return new Result(5);
		case 63:
			if (qs
					&& qf
					&& answered)
			{

				if (!isAccessible(top))
				{

					v.addElement(new Instruction(this, operation, new StringBuffer(
							StringDecoder.unscramble("")).append(
							operand.getText()).append(
									StringDecoder.unscramble("")).append(
											line).append(
													StringDecoder.unscramble("")).append(
															StringDecoder.unscramble("")).append(
																	ClassDefinition.RESERVED_WORDS[accessLevel]).append(
																			StringDecoder.unscramble("")).toString(), instructionID));

					return new Result(-15, instructionID, new ErrorValue(accessLevel == 2
							? "Syntax Error: The variable is protected in the structure and cannot be accessed"
							: "Syntax Error: The variable is private in the structure and cannot be accessed"));

				}
			}

			return operand.generateShort(ui, root, actor, operation, instructionID);
		}

		return operand.generateShort(ui, root, actor, operation, instructionID);
	}

	public ClassDefinition getContainer()
	{
		return container;
	}

	/**
	 * Level 2 is granted from the member's own structure or a subtype of it, level 3 only from the
	 * same structure; no enclosing ScopeResolver means denial.
	 */
	private boolean isAccessible(final Scope top)
	{

		if (accessLevel == 1)
		{
			return true;
		}

		// walk up the scopes until the enclosing class scope is found
		Scope s = top;
		Scope c = s;
		// Stops at the nearest scope that is a ScopeResolver; if the chain ends first, c becomes
		// null.
		while (s != null)
		{
			if (c instanceof ScopeResolver)
			{
				break;
			}

			s = c.getParent();
			c = s;
		}

		if (c == null)
		{
			return false;
		}

		final BoardView st = getStructure();
		final BoardView srs = ((ScopeResolver) c).getRoot();

		// Identity comparison: the resolver's root must be the very BoardView that owns the
		// member.
		if (st == srs)
		{
			return true;
		}

		if (srs.inheritsFrom(st))
		{
			if (accessLevel == 2)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Appends four error texts after the operand's values; with three operand values the result
	 * has seven entries and indexes 3 to 6 hold the private, protected, invalid-member and
	 * static-member messages.
	 */
	@Override
	public String[] getValues()
	{
		final String[] values = operand.getValues();
		final String[] allValues = new String[values.length + 4];
		for (int i = 0, j = 0; i < values.length; i++, j++)
		{
			allValues[j] = values[j];
		}
		container.getOwner();
		allValues[values.length] = "Syntax Error: The variable is private in the structure and cannot be accessed";

		container.getOwner();
		allValues[values.length + 1] = "Syntax Error: The variable is protected in the structure and cannot be accessed";

		// Any structure that is a ClassMemberErrors switches the last two entries to the class
		// variants.
		boolean struct = true;
		if (getStructure() instanceof ClassMemberErrors)
		{
			struct = false;
		}

		if (struct)
		{
			allValues[values.length + 2] = ERR_INVALID_STRUCT_MEMBER;
			allValues[values.length + 3] = ERR_STATIC_STRUCT_MEMBER;
		}
		else
		{
			allValues[values.length + 2] = ERR_INVALID_CLASS_MEMBER;
			allValues[values.length + 3] = ERR_STATIC_CLASS_MEMBER;
		}
		return allValues;
	}

	/**
	 * A ContainerNode container yields its owner; any other container is cast directly, which
	 * throws ClassCastException if it is not a BoardView.
	 */
	protected BoardView getStructure()
	{
		if (container instanceof ContainerNode)
		{
			return ((ContainerNode) container).getOwner();
		}
		return ((BoardView) container);
	}

	public static void main(final String args[])
	{
	}

	@Override
	public String getKind()
	{
		return StringDecoder.unscramble("");
	}

	public Object clone()
	{
		MemberAccess res = null;
		res = (MemberAccess) super.clone();
		// Gives the copy its own operand reference; the container is still shared with the
		// original.
		res.operand = (Question) operand.clone();
		return res;
	}

	/**
	 * Acts only for one specific type string; the operand adds its entries first and the last
	 * element of the vector then gets the suffix, so the operand must have added at least one
	 * element or Vector.lastElement throws.
	 */
	public void addTo(final Vector vector, final Scope scope, final String type, final String label, final int offset)
	{
		if (type.equals(StringDecoder.unscramble("")))
		{
			operand.addTo(vector, scope, StringDecoder.unscramble(""), label, offset);

			String suffix = "";
			if (isStructureScope())
			{
				suffix = StringDecoder.unscramble("");
			}

			// Outside language 1 the suffix is prefixed with the reserved word for the access
			// level.
			if (TutorSettings.defaultProgrammingLanguage != 1)
			{
				suffix = new StringBuffer(
						String.valueOf(ClassDefinition.RESERVED_WORDS[accessLevel])).append(
								StringDecoder.unscramble("")).append(
										suffix).toString();
			}

			((CodeNode) vector.lastElement()).setText(suffix);
		}
	}

	/**
	 * Decided by the container's runtime type, which also steers how getStructure resolves the
	 * owner.
	 */
	public boolean isStructureScope()
	{
		return container instanceof BoardView;
	}

	public String getLabel()
	{
		return operand.getText();
	}
}
