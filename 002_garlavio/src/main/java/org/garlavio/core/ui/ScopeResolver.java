/*
 * A scope that also looks into a ClassDefinition when resolving values, commands and methods. For
 * values and commands, a base lookup with both flags off wins first, then the class member, and
 * only then the full base lookup with the caller's flags. For methods, a method found in the class
 * wins outright. withScope copies this resolver and swaps in a new context and class.
 */
package org.garlavio.core.ui;

import org.garlavio.engine.exec.Context;
import org.garlavio.engine.exec.Member;
import org.garlavio.core.source.Question;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.MemberAccess;
import org.garlavio.lang.expr.access.MemberNode;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class ScopeResolver extends Scope
{
	private ClassDefinition scope;

	public ScopeResolver(Scope parent, Context context, ClassDefinition scope)
	{
		super(parent, context);
		this.scope = scope;
	}

	/**
	 * @see org.garlavio.core.ui.Scope#findValue(int, boolean, boolean)
	 */
	public Question findValue(int index, boolean deep, boolean recurse)
	{
		// First pass: the base lookup with deep and recurse both off.
		Question result = super.findValue(index, false, false);
		if (result != null)
			return result;
		// Second pass: the class member at this index.
		MemberAccess access =
			scope.findMember("", index, false);
		if (access != null)
		{
			result = access.getOperand();
			if (!result.isRoot())
			{
				ErrorMessage parent = result.getParent();
				BoardView section = scope.getOwner();
				String category =
					section.getTitle(6);
				// Rewrites the first instruction of a block in the matching category
				if (parent.getCategory().equals(category))
				{
					StringBuffer tmpBuffer =
						new StringBuffer(StringDecoder.unscramble(""));
					// The new text joins this scope's context name and the operand's text. The
					// parent's instruction list must not be empty, since firstElement throws
					// NoSuchElementException otherwise.
					String warning =
						tmpBuffer.append(getContext().getName()).append(
							StringDecoder.unscramble("")).append(
							result.getText()).append(StringDecoder.unscramble(""))
							.toString();
					((Instruction) parent.getInstructions().firstElement()).setText(warning);
				}
			}
			// A class member is returned whether or not a rewrite took place.
			return result;
		}
		// The caller's deep and recurse flags are used only in this last pass.
		result = super.findValue(index, deep, recurse);
		if (result != null)
			return result;
		return null;
	}

	/**
	 * @see org.garlavio.core.ui.Scope#findCommand(int, boolean, boolean)
	 */
	public MemberNode findCommand(int iIndex, boolean bDuplicate, boolean bRecurse)
	{
		// Follows the same three-step order as findValue, without any rewrite.
		MemberNode command = super.findCommand(iIndex, false, false);
		if (command != null)
			return command;
		MemberAccess access =
			scope.findMember(StringDecoder.unscramble(""), iIndex, false);
		// The class member's operand must be a MemberNode for this cast to hold.
		if (access != null)
			return (MemberNode) access.getOperand();
		return super.findCommand(iIndex, bDuplicate, bRecurse);
	}

	/**
	 * @see org.garlavio.core.ui.Scope#resolve(java.lang.String, boolean)
	 */
	public Scope resolve(String sMethod, boolean bDuplicate)
	{
		// Methods skip the local pass: a method found in the class returns its own scope, and only
		// otherwise does the search fall back to the base scope.
		Member lMethod = scope.findMethod(false, sMethod);
		if (lMethod != null )
			return lMethod.getScope();
		return super.resolve(sMethod, bDuplicate);
	}

	public ClassDefinition getScope()
	{
		return scope;
	}

	public BoardView getRoot()
	{
		return scope.getOwner();
	}

	public static void main(String[] args)
	{
	}

	public ScopeResolver withScope(Context newContext,
		ClassDefinition newScope)
	{
		// super.copy must return a ScopeResolver for this cast to hold; only context and scope are
		// then replaced, and only on the copy.
		ScopeResolver result = (ScopeResolver) super.copy();
		result.context = newContext;
		result.scope = newScope;
		return result;
	}
}
