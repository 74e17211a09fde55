package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.datatype.ErrorValue;
import org.garlavio.lookup.ContextNode;

/**
 * A pointer variable: a reference variable whose target may also be an entry
 * made at run time (an OpNode of the NameRegistry). It keeps every element it
 * has pointed to; a context holds it among its ports.
 */
public class AssemblyEmitter extends CodeGenerator
{
    protected Object entry;
    protected Vector elements;

    public AssemblyEmitter(int type, String title)
    {
        super(type, title);
        elements = new Vector(2, 1);
    }

    /** The names a pointer variable is given. */
    public static String[] getSampleTerms()
    {
        return (String[]) TEMPLATES.clone();
    }

    /** Reads the declaration line: the target given after the assignment sign. */
    public void load(String line, ContextNode context)
    {
        handle(line, context);
    }

    public void setValue(Object val)
    {
        super.setValue(val);
        if (val instanceof OpNode)
            entry = val;
        if (val != null && !elements.contains(val))
            elements.addElement(val);
    }

    /** The value the pointer holds: a DataValue, or the node it points to. */
    public Object getBoundValue()
    {
        return super.value;
    }

    /** The node pointed to, or null. */
    public TreeNode getReferent()
    {
        return super.value instanceof TreeNode ? (TreeNode) super.value : null;
    }

    /** The run-time entry pointed to, or null. */
    public Object getEntry()
    {
        return entry;
    }

    /** Lets go of the target: the pointer holds no value and no entry. */
    public void clear()
    {
        entry = null;
        super.value = new ErrorValue(EMPTY_PREFIX, EMPTY_PREFIX);
        dirty = false;
    }

    public Vector getElements()
    {
        return (Vector) elements.clone();
    }

    public Object clone()
    {
        AssemblyEmitter copy = (AssemblyEmitter) super.clone();
        copy.elements = (Vector) elements.clone();
        return copy;
    }
}
