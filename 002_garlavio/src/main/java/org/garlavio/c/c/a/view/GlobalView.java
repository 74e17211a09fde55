/*
 * Method view for the global scope, labelled with its type name and showing no return type. Its
 * steps are resolved through the enclosing RootView, looking in the stack view first and then in
 * the list view.
 */
package org.garlavio.c.c.a.view;

import org.garlavio.core.source.Question;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.Node;
import org.garlavio.app.ui.widget.tree.node.MethodView;
import org.garlavio.ui.widget.step.Step;

public class GlobalView extends MethodView
{
	protected String buildLabel()
	{
		return super.typeName;
	}
	
	public static void main(String[] args)
	{
		
	}
	
	public GlobalView(Scope t, Node parent)
	{
		super(t, parent);

		super.typeName = "Global";
		super.returnType = "";
	}
	
	
	public Step createStep(Question r)
	{
		Step s =
			((RootView) ((Node) this).getParent()).findInStack(r);
			
		if (s != null)
			return s;
		
		return ((RootView) ((Node) this).getParent()).findInList(r);
	}
	
}
