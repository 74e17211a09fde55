/*
 * Models a nested container of fields and methods that belongs to a BoardView owner and is parsed
 * from source lines when constructed. Lookups such as findChild, accessRank, hasMember and
 * lookupDepth try this container's own members first and then fall back to the owner; accessRank
 * also falls back to the parent2 chain. The parent2 chain is a template copy of the owner's parent
 * section, and propagate, select, clone and mergeFrom each walk it as well. generateShort turns
 * one tutor step, chosen by a method code, into Instruction entries and ErrorMessages on the
 * NodeTree, then usually finishes through generate.
 */
package org.garlavio.lang.expr.access;

import java.util.Vector;

import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.compile.Result;
import org.garlavio.core.lang.compile.exec.ExecHelper;
import org.garlavio.engine.exec.Member;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.lang.parse.tree.ref.ReferenceNode;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.quiz.StringUtils;

import unnamed.StringCipher;

public class ContainerNode  extends ClassDefinition implements Cloneable, MemberNode
{
public static final String separator = "";
public static final String suffix = "";
public static final String prefix = "";
public static final String delimiter = "";
public static final String terminator = "";
    
/**
 * Starts false in the constructor and changes only through setFlag.
 */
protected   boolean         flag;
/**
 * Holds ten decoded entries; the constructor installs this shared array as the choices, and
 * copyNames hands out clones of it.
 */
private     final static String[] names = {
        StringCipher.decode(""),StringCipher.decode(""),StringCipher.decode(""),
        StringCipher.decode(""),StringCipher.decode(""),StringCipher.decode(""),
        StringCipher.decode(""),StringCipher.decode(""),StringCipher.decode(""),
        StringCipher.decode("")
        };

/**
 * Ten empty entries, which getChoices returns as this same array.
 */
private     final static String[] reserved = {
        "","","","","","","","","","",};
    
/**
 * Receives any lookup, level or detail query that this container cannot answer itself.
 */
protected   BoardView         owner;
/**
 * Stays null until propagate or setSignature runs; getTitle dereferences it, so it must be set
 * before a title is requested.
 */
private     String          name2;

/**
 * Walks the fields in order and keeps only operands that are themselves ContainerNodes, so
 * plain-value fields are skipped. The result is empty when no field holds a nested container.
 */
public Vector getElementNodes()
{
    Question element;
    int size = fields.size();
     
    int i;
    Vector ret = new Vector(2,1);
    for (i = 0 ; i < size; i ++)
    {
        element = ((MemberAccess) fields.elementAt(i)).getOperand();
        if (element instanceof ContainerNode)
            ret.addElement(element);
    }
    return ret;
}


/**
 * Returns a clone so that callers cannot reorder or overwrite the shared names array.
 */
public static final String[] copyNames()
        {
                    return (String[]) names.clone();
        }

protected   String[] getChoices(){
        return reserved;
        }

/**
 * Passes siblings as true, so a miss here continues into the owner's members.
 */
public MemberAccess findMemberByName(final boolean access, final String key)
{
    return findChild(access, key, true);
}

/**
 * super.clone gives a shallow copy, so the fields, methods and parent chain are each replaced
 * here; without that the copy would share them with this node.
 */
public Object clone ()
{
	ContainerNode orig = (ContainerNode) super.clone();
	int size = fields.size();
	int i;

	// The Vector is cloned first so every slot exists, and then each slot is overwritten with a
	// cloned MemberAccess.
	orig.fields = (Vector)fields.clone();
	for (i = 0; i < size; i ++)
		orig.fields.setElementAt(((MemberAccess) fields.elementAt(i)).clone(),i);

	size = methods.size();
    orig.methods = (Vector) methods.clone();
	for (i = 0; i < size; i ++)
		orig.methods.setElementAt((((Member) methods.elementAt(i)).copyFor(orig)),i);
    if (parent2 != null)
    	((ClassDefinition)orig).parent2 = (ContainerNode) parent2.clone();
	return orig;
}

/**
 * Picks a name from numContainers and records it as name2. It then writes that name into every
 * container up the parent2 chain until parent2 is null. Finally it relabels each field operand,
 * using one text pattern for nested containers and another for plain operands.
 */
void propagate(int numContainers)
{
    ContainerNode orig;

    chooseName(numContainers);

    name2 = name;
    // copy the name up the chain of parent containers
    orig = (ContainerNode) parent2;
    while (orig != null)
    {
        orig.name = name;
        orig = (ContainerNode) ((ClassDefinition) orig).parent2;
    }
    int i;
    Question element;
    int size = fields.size();
    for (i = 0 ; i < size; i ++)
    {
        element = ((MemberAccess) fields.elementAt(i)).getOperand();
        if (element instanceof ContainerNode)
                element.setText(StringCipher.decode("") + name + StringCipher.decode(""));
        else
                element.setText(StringCipher.decode("") + name + StringCipher.decode(""));

    }
}

/**
 * Relabels field operands the same way propagate does, but with the given value; it leaves name
 * and the parent chain untouched.
 */
public void setSignature(String value)
{
    name2 = value;
    int i;
    Question element;
    int size = fields.size();
    for (i = 0 ; i < size; i ++)
    {
        element = ((MemberAccess) fields.elementAt(i)).getOperand();
        if (element instanceof ContainerNode)
                element.setText(StringCipher.decode("") + name2 + StringCipher.decode(""));
        else
                element.setText(StringCipher.decode("") + name2 + StringCipher.decode(""));
    }
}


public void setFlag(boolean value)
{
    flag = value;
}

/**
 * Builds the description from the position of name within a word list.
 */
public String getDescription()
{
    int blockIdx = WordLists.indexOfInList(StringCipher.decode(""), name);
    return StringCipher.decode("") + blockIdx + "";
}

/**
 * Applies the same selection as getElementNodes, but pre-sizes the Vector to the field count.
 */
public Vector getMembers()
{
    int i,size = fields.size();
    MemberAccess element;
    Vector ret = new Vector(fields.size());

    for (i = 0 ; i < size; i ++)
        {
            element = (MemberAccess) fields.elementAt(i);
            if (element.getOperand() instanceof ContainerNode)
                ret.add(element.getOperand());
        }

    return ret;
}

public String getSignature()
{
    return name2;
}

public String getOriginalName()
{
    return name2;
}

public String getLabelText()
{
    return name2;
}

/**
 * When name2 and name match, only name2 is returned. For example, with name2 "a" and name "b", the
 * result is "a", decoded text, "b" and more decoded text.
 */
public String getTitle()
{
    if (name2.equals(name))
        return name2;
    else return name2 + StringCipher.decode("") + name + StringCipher.decode("");
}

/**
 * Needs owner to be assigned first because it reads the owner's base level; the lines are split
 * and stored before parseFields reads them.
 */
private void initFrom(final String src, final Scope pod, final ValuePool garlavio)
{
    super.sourceLines = StringUtils.splitLines(src);
     int ilevel = owner.getBaseLevel();
    // parse each line
    parseFields(ilevel, pod, garlavio, false);
}

protected String getTag()
{
    return StringCipher.decode("");
}

/**
 * Assigns owner before anything else, because initFrom and the parent-section lookup both go
 * through it. Parsing runs before the owner titles 2 to 7 are appended to extras.
 */
public ContainerNode(final BoardView parent, final String orig, 
        final Scope sector, final ValuePool garlavio)
{
        super(parent.getText(), orig);
        owner = parent;
        BoardView ns;

        if ( (ns = (BoardView)owner.getParentSection()) != null)
            super.parent2 = ns.copyTemplate();
        super.choices = names;
        
        cacheName= getTag();
        flag = false;
        initFrom(orig, sector, garlavio);
        super.extras.addElement(owner.getTitle(2));
        super.extras.addElement(owner.getTitle(3));
        super.extras.addElement(owner.getTitle(4));
        super.extras.addElement(owner.getTitle(5));
        super.extras.addElement(owner.getTitle(6));
        super.extras.addElement(owner.getTitle(7));
}

/**
 * Acts only on two keywords, compared case-insensitively; any other keyword leaves the list
 * unchanged. It builds a CodeNode from the key, the label and an optional parsed argument,
 * attaches the owner, this node, the argument's references and a ReferenceNode to it, and adds it
 * to the list.
 */
public void addTo(Vector list, Scope scope, String keyword, String line, int lineNo)
{
    if (keyword.equalsIgnoreCase(StringCipher.decode(""))
            || keyword.equalsIgnoreCase(StringCipher.decode("")))
    {
        String code = String.valueOf(super.key) + StringCipher.decode("");
        int open = line.indexOf("");
        int start = line.indexOf(StringCipher.decode(""), open + 1);
        // If the closing marker is missing, or sits before start + 1, substring throws
        // StringIndexOutOfBoundsException.
        String args = line.substring(start + 1, line.lastIndexOf(StringCipher.decode(""))).trim();
        ExpressionNode expr = null;
        // An empty argument creates no ExpressionNode, so no references are attached further down.
        if (args.equals(""))
            code = code + getLabelText() + "";
        else
        {
            expr = new ExpressionNode(args, scope);
            code = code + getLabelText() + StringCipher.decode("") + expr.getText()
                    + StringCipher.decode("");
        }
        CodeNode node = new CodeNode(code, line, lineNo, this);
        node.attach(owner);
        node.attach(this);
        if (expr != null)
            node.attach(expr.getReferences());
        list.add(node);
        ReferenceNode renderNode = new ReferenceNode(StringUtils.tagOf(line), "", scope, owner.getText(), this,
                owner);
        node.attach(renderNode);
    }
}

/**
 * The owner is searched with siblings set to false so that it does not search back into this
 * container. Returns null when neither this container nor the owner has the key.
 */
public MemberAccess findChild(final boolean access, final String key, final boolean siblings)
{
    MemberAccess tempNode;
    if ((tempNode = super.findMemberByName(access, key)) != null)
        return tempNode;

    if (siblings && (tempNode=owner.findChild(access,key, false)) != null)
        return tempNode;

    return null;

}


public BoardView getOwner()
{
    return owner;
}

public void buildChild(final String origStr, final Scope sector, final ValuePool garlavio, int position)
{
    super.parseMethods(origStr, sector, garlavio, this, position, false);
}

public boolean isFlag()
{
    return flag;
    
}

/**
 * A result of zero means not found here, so the owner's depth is used instead.
 */
public int lookupDepth(NodeLookup lookup)
{
    int index;
    if ((index = super.lookupDepth(lookup)) != 0)
        return index;
    return owner.lookupDepth(lookup);
}

/**
 * For one kind, a matching method's size is returned. For two other kinds, a matching field's
 * lookup depth is returned. Otherwise, or when nothing matches, the owner is asked, then the
 * parent chain, and a parent hit is combined with the owner's level through mergeAccess. Zero
 * means unresolved.
 */
public int accessRank(String kind, String key)
{
    if (kind.equals(StringCipher.decode("")))
    {
        Member member;
        if ((member = findMethod(true, key)) != null)
            return member.getSize();
    }
    else
    {
        MemberAccess access;
        if ((kind.equals(StringCipher.decode("")) || kind.equals(StringCipher.decode("")))
                && (access = super.findMemberByName(true, key)) != null)
            return lookupDepth(access);
    }
    int index;
    if ((index = owner.accessRank(kind, key)) != 0)
        return index;
    int parentIndex;
    if (parent2 != null && (parentIndex = parent2.accessRank(kind, key)) != 0)
        return mergeAccess(owner.getLevel(), parentIndex);
    return 0;
}

/**
 * Checks this container's own members first and falls back to the owner only when they do not
 * match.
 */
public boolean hasMember(String kind, String key)
{
    boolean found;
    if (found = super.hasMember(kind, key))
        return found;
    return owner.hasMember(kind, key);
}

public int lookupDetails()
{
    return owner.lookupDetails();
}

public int getLevel()
{
    return owner.getLevel();
}

/**
 * Selection spreads up the parent chain, and members are closed at each level.
 */
public void select()
{
    super.select();
    closeMembers();
    if (parent2 != null)
        parent2.select();
}

/**
 * Returns true as soon as any method is final; with no methods it returns false.
 */
public boolean isFinal()
{
    int i;
    for (i = 0; i < methods.size(); i ++)
    {
        if (((Member) methods.get(i)).isFinal())
            return true;
    }
    return false;
}

/**
 * Returns true if any method is marked; with no methods it returns false.
 */
public boolean isPublic()
{
    int i;
    for (i = 0; i < methods.size(); i ++)
    {
        if (((Member) methods.get(i)).isMarked())
            return true;
    }
    return false;
}

/**
 * Copies state from another container by matching each field's operand text, and fields with no
 * match are skipped. When both sides are containers, the merge recurses into them; a plain field
 * receives a clone of the other side's value. The parent chains are merged next, and the node is
 * marked answered.
 */
public void mergeFrom(ContainerNode vector)
{
    int size = fields.size();
    int i =0;
    Question tempNode = null, secondNode = null;
    String label = null;
    MemberAccess instance = null;

    for (i=0;i < size; i ++)
    {
        tempNode = ((MemberAccess) fields.elementAt(i)).getOperand();
        label = tempNode.getText();
        instance = vector.findMemberByName(false,label);
        if (instance == null) continue;
        else secondNode = instance.getOperand();
        if (tempNode instanceof ContainerNode)
        {
            if (secondNode instanceof ContainerNode)
                ((ContainerNode) tempNode).mergeFrom((ContainerNode)secondNode);
        }
        else tempNode.setData((Value) secondNode.getValue().clone());

    }

    if (parent2 != null)
       ((ContainerNode)parent2).mergeFrom((ContainerNode) vector.getParentSection());
    super.answered = true;
}

/**
 * Prints this container's name, then asks each field operand to print its own state, recursing
 * into nested containers.
 */
public void printState()
{
    int i,size = fields.size();

    System.out.println(StringCipher.decode("") + name);

    for (i=0; i < size; i ++)
        ((MemberAccess)fields.elementAt(i)).getOperand().printState();
}

/**
 * Ignores its arguments and reports status 5, the status generateShort checks for to decide
 * whether to continue.
 */
public Result generate(
        final ComponentStack components,
        final ValuePool garlavio,
        final NodeTree treeNode,
        final String src,
        final int meth,
        final int lineNo,
        boolean isObject)
{
    new Vector(5);
    return new Result(5, lineNo);
}

public String getKind2()
{
    return StringCipher.decode("");
}

public String getKind()
{
	    return StringCipher.decode("");
}

public Result generateShort(final InterpreterContext ctx, final NodeTree nodes, final String src,final int meth,final int lineNo)
{
    ComponentStack components = ctx.getComponents();
    ValuePool garlavio = ctx.getLookup();
    Vector        vec = nodes.peekScope();
    Vector        errors = nodes.getProperties();
    Scope sc = (Scope) components.peek();
    // A lineNo of -1 means there is no source line, so the line marker is dropped.
    String num = new String(StringCipher.decode("") + lineNo + StringCipher.decode(""));

    if (lineNo == -1)
        num = "";

     Result argument;
     String descript = "";
     String contStr = "";
     String root = null;
         
     // The root context text is either cleared or wrapped before it is placed in descriptions.
     root = sc.findRoot().getContext().getText();

     if (root.equals(StringCipher.decode("")))
         root = "";
     else
         root = StringCipher.decode("") + root + StringCipher.decode("");

    switch (meth)
    {
        // Reaching this step a second time while already selected produces error instruction 93,
        // an ErrorMessage and status -5. The first time, the node is reset, selected and flagged,
        // and then described.
        case 6:
        {
            if (selected)
            {
                vec.addElement (new Instruction (this, 93,
                        StringCipher.decode("") + getTitle() + StringCipher.decode("") + num
                        + StringCipher.decode("") + getTitle() + StringCipher.decode("")
                        + StringCipher.decode("") + StringCipher.decode(""),
                        lineNo));

                errors.addElement(new ErrorMessage
                (getKind(), getTitle(), "", lineNo ));
                return new Result (-5, lineNo, new ErrorValue(""));
            }
            reset();
            select();
            flag();

            descript = "";
            // A final container is described through its owner's text. Otherwise languages 2 and 3
            // use toDescription, and language 1 gets an empty description plus a language tag.
            if (isFinal())
                descript = descript + StringCipher.decode("") + getOwner().getText() + StringCipher.decode("");
            else if (TutorSettings.defaultProgrammingLanguage == 2
                    || TutorSettings.defaultProgrammingLanguage == 3)
                descript = toDescription(true);

            String langTag = "";
            if (TutorSettings.defaultProgrammingLanguage == 1)
                langTag = StringCipher.decode("");

            vec.addElement (new Instruction (this, meth,
                    StringCipher.decode("") + getTitle() + StringCipher.decode("") + langTag
                    + StringCipher.decode("") + num + StringCipher.decode("") + root + descript
                    + StringCipher.decode(""), lineNo));

            if (isFinal())
            {
                contStr  = StringUtils.tagOf(src);
                // Any status from the nested generate other than 5 is returned at once, which
                // stops this step.
                if ((argument = sc.getContext().generate(ctx,nodes, contStr,lineNo, false, true)).getStatus() != 5)
                    return argument;
            }
            break;
        }
        // Runs only when the node is both selected and flagged. It parses the expression after the
        // first token, merges when that expression is a ContainerNode, and otherwise reports
        // instruction 93 with status -5.
        case 9:
        {
            if (selected && super.flagged)
            {
                String arg1 = StringUtils.nextToken(src, 0);
                int pos = src.indexOf(arg1) + arg1.length();
                pos = src.indexOf("", pos) + 1;
                Question operand;
                if ((operand = new ExpressionNode(src.substring(pos, src.lastIndexOf("")), sc).getOperand())
                        instanceof ContainerNode)
                {
                    mergeFrom((ContainerNode) operand);
                    vec.addElement (new Instruction (this, meth,
                            StringCipher.decode("") + operand.getText() + StringCipher.decode("")
                            + getTitle() + StringCipher.decode("") + num, lineNo));
                    break;
                }
                vec.addElement (new Instruction (this, 93,
                        StringCipher.decode("") + operand.getText() + StringCipher.decode("")
                        + StringCipher.decode("") + name + StringCipher.decode("") + num
                        + StringCipher.decode("") + operand.getText() + StringCipher.decode("")
                        + getOwner().getName().toLowerCase() + StringCipher.decode("")
                        + getOwner().getText() + StringCipher.decode("") + StringCipher.decode(""),
                        lineNo));
                errors.addElement(new ErrorMessage
                (operand.getKind(), operand.getTitle(), "", lineNo ));
                return new Result (-5, lineNo, new ErrorValue(""));
            }
            break;
        }
        case 15:
        {
            // flagged is cleared here, so repeating the step emits nothing more.
            if (selected && super.flagged)
            {
                super.flagged = false;
                vec.addElement (new Instruction(this, meth, StringCipher.decode("") + getTitle()
                        + StringCipher.decode("")
                        + (isPublic() ? StringCipher.decode("") : StringCipher.decode("") + num),
                        lineNo));
                if (isPublic())
                {
                    String helperDesc = ExecHelper.describe(this);
                    int blockIdx = WordLists.indexOfInList(StringCipher.decode(""), name);
                    contStr = StringCipher.decode("") + blockIdx + StringCipher.decode("") + helperDesc
                            + StringCipher.decode("");
                    // The nested result is ignored here, unlike in cases 6 and 18.
                    sc.getContext().generate(ctx, nodes, contStr, lineNo, false, true);
                }
            }
            break;
        }
        // Works like case 6 but skips the already-selected check. It passes false to toDescription
        // and adds a marker when the owner is a ClassMemberErrors.
        case 18:
        {
            reset();
            select();
            flag();

            descript = "";
            if (isFinal())
                descript = descript + StringCipher.decode("") + getOwner().getText() + StringCipher.decode("");
            else if (TutorSettings.defaultProgrammingLanguage == 2
                    || TutorSettings.defaultProgrammingLanguage == 3)
                descript = toDescription(false);

            vec.addElement (new Instruction (this, meth,
                    StringCipher.decode("") + super.key + StringCipher.decode("")
                    + (owner instanceof ClassMemberErrors ? StringCipher.decode("") : "") + num
                    + StringCipher.decode("") + descript + StringCipher.decode(""), lineNo));

            if (isFinal())
            {
                // Skips the first token, keeps the second, and prefixes the second token to the
                // trimmed argument text that follows it.
                String arg1 = StringUtils.nextToken(src, 0);
                int pos = src.indexOf(arg1) + arg1.length();
                String arg2 = StringUtils.nextToken(src, pos);
                pos = src.indexOf(arg2, pos) + arg2.length();
                int start = src.indexOf("", pos);
                contStr = src.substring(start + 1, src.lastIndexOf("")).trim();
                contStr = arg2 + "" + contStr;
                if ((argument = sc.getContext().generate(ctx,nodes, contStr,lineNo, false, true)).getStatus() != 5)
                    return argument;
            }
            return generate(components,garlavio, nodes,src,meth,lineNo, true);
        }
        // Unknown codes emit nothing and go straight to generate.
        default:
            break;
    }
    return generate(components,garlavio, nodes,src,meth,lineNo, true);
}

}
