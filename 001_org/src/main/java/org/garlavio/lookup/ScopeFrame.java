/*
 * Resolves names for a context nested in a class: each lookup tries the local context first, then
 * the class's symbol table in scope, and only then the parent chain with the caller's flags. Links
 * found in the table may have their owning diagnostic's first instruction rewritten to name this
 * context's binding. copyScope makes a deep copy bound to another compiler node and class, and
 * getTable exposes the class's member checker.
 */
package org.garlavio.lookup;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.codegen.TreeNode;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.ClassMember;
import org.garlavio.model.classdef.GroupNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.TypeNode;

import unnamed.Strings;

/**
 * A context that also looks symbols up in the table of an
 * enclosing class.
 *
 */
public class ScopeFrame extends ContextNode {

    //table symbols from a wrapping class
    private ClassDef scope;

    public ClassDef getScope() {
        return scope;
    }

    public ScopeFrame(ContextNode parent, CodeCompiler original,
            ClassDef soscope) {
        super(parent, original);
        this.scope = soscope;
    }

    /**
     * The first call passes false for both flags, so only this context is searched before the
     * class table; the caller's up and exist flags apply only to the final call.
     */
    public GroupNode lookupSlot(int slotType, boolean up, boolean exist) {
        GroupNode slot = super.lookupSlot(slotType, false, false);
        if (slot != null) {//optimized return
            return slot;
        }
        // And finally, look it up here.
        ClassMember symb;
        // Looks up a fixed entry name with the requested slot type; the matching member's
        // expression must be a GroupNode, since it is cast.
        if ((symb = scope.findEntryAt(Strings.decode(""), slotType, false)) != null) {
            return (GroupNode) symb.getExpression();
        }

        return super.lookupSlot(slotType, up, exist);
    }

    /**
     * Same three-step order as lookupSlot, with the class table searched in between.
     */
    public TreeNode lookupLink(int nodeType, boolean up, boolean exist) {

        //look up for local context or parent context
        TreeNode node = super.lookupLink(nodeType, false, false);
        if (node != null) {//optimized return
            return node;
        }

        //look around in the scope (variable declarations)
        ClassMember symb;
        if ((symb = scope.findEntryAt("", nodeType, false)) != null) {
            TreeNode item = symb.getExpression();
            if (item.hasNoOwner()) {
                //return the node as is
                return item;
            } else {//update the owner
                Diagnostic owner = item.getOwner();
                // The text is rewritten only when the owner's message equals the table's error
                // message with code 6; the first item of the owner must be an Instruction2. The
                // new text combines this context's binding display name and the item's text.
                if (owner.getMessage().equals(scope.getScope().getErrorMessage(6))) {
                    String name = this.getBinding().getDisplayName();
                    String msg = new StringBuffer(Strings.decode("")).
                            append(name).append(Strings.decode("")).append(item.getText()).
                            append(Strings.decode("")).toString();
                    ((Instruction2) owner.getItems().firstElement()).setText(msg);
                }
            }
            // The table's item is returned whether or not its owner text was rewritten.
            return item;
        }

        node = super.lookupLink(nodeType, up, exist);
        if (node != null) {
            return node;
        }
        return null;
    }

    /**
     * Delegates to the class definition, so the table changes with the scope set by copyScope.
     */
    public MemberChecker getTable() {
        return scope.getScope();

    }

    /**
     * The copy comes from deepCopy and then gets the new binding and class, so the receiver keeps
     * its own binding and scope.
     */
    public ScopeFrame copyScope(CodeCompiler newNode, ClassDef newScope) {
        ScopeFrame newContext = (ScopeFrame) super.deepCopy();
        newContext.binding = newNode;
        newContext.scope = newScope;
        return newContext;
    }

    /**
     * A type found through the class takes priority and its own context is returned; otherwise the
     * search falls back to ContextNode.
     */
    public ContextNode findByName(String name, boolean up) {
        TypeNode node = null;
        if ((node = scope.findOwner(false, name)) != null) {
            return node.getContext();
        }
        return super.findByName(name, up);
    }

    public static void main(String[] args) {
    }
}
