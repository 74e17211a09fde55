/*
 * An ExpressionNode built from a quiz Item. parse strips the item's prefix, applies its command,
 * and takes the expression source either from the text itself or, when the text starts with a
 * marker, from a list of attempts. In the second case the leading attempts are compiled into a
 * program. evaluate runs that program first, when one exists, and uses the scope it leaves as the
 * context for evaluating the source. Each parse rebuilds childTree and context, so reload replaces
 * both.
 */
package org.garlavio.layout;

import java.util.Vector;

import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;
import org.garlavio.config.TutorSettings;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.engine.exec.StackOpHandler;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;

import unnamed.StringDecoder;

public class TagNode extends ExpressionNode
{

    public TagNode(Item question)
    {
        parse(question);
    }

    public Value evaluate()
    {
        if(childTree != null)
        {
            NodeTree structure = new NodeTree();
            InterpreterContext execContext = new InterpreterContext("");
            // Running the compiled program fills a fresh interpreter context; the scope on top of
            // its component stack replaces the context that parse set.
            childTree.evaluate(execContext, structure, false);
            context = (Scope)execContext.getComponents().peek();
        }
        // init runs again so the source is bound to the new context before the superclass
        // evaluates it.
        init(source, context);
        return super.evaluate();
    }

    public static void main(String args[])
    {
        String sample = StringDecoder.unscramble("");
        Item s = new Item(100, StringDecoder.unscramble(""), "", "", "", sample, "", StringDecoder.unscramble(""), "", 20, null);
        TagNode node = new TagNode(s);
        System.out.println(new StringBuffer(String.valueOf(node.getText())).append(StringDecoder.unscramble("")).append(node.evaluate().getText()).toString());
    }

    public void reload(Item question)
    {
        parse(question);
    }

    private void parse(Item q)
    {
        String text = q.stripPrefix();
        text = text.trim();
        WordLists.applyCommand(text, q.getNumber());
        // Cleared first so that a reload without a program keeps no context or program from an
        // earlier item.
        context = null;
        childTree = null;
        extractPrefix(q.getText());
        source = text;
        if(source.startsWith(StringDecoder.unscramble("")))
        {
            Vector attempts = StringUtils.parseAttempts(text);
            // The second-to-last attempt holds the source; the ones before it form the program.
            int count = attempts.size() - 2;
            source = ((Attempt)attempts.elementAt(count)).getName();
            source = source.substring(0, source.lastIndexOf(""));
            String content = "";
            // Worked example: with four attempts, count is 2, entries 0 and 1 are joined into the
            // program text, entry 2 gives the source, and entry 3 is never read.
            for(int i = 0; i < count; i++)
                content = new StringBuffer(String.valueOf(content)).append(((Attempt)attempts.elementAt(i)).getName()).toString();

            // Only a non-empty program is compiled; otherwise childTree and context stay null and
            // evaluate uses the source alone.
            if(!content.equals(""))
            {
                content = new StringBuffer(String.valueOf(content)).append("").toString();
                content = new StringBuffer(StringDecoder.unscramble("")).append(content).append(StringDecoder.unscramble("")).toString();
                // The compiled handler is kept for evaluate, and its scope serves as the context
                // until evaluate replaces it.
                childTree = new ProgramCompiler(null, new ValuePool(), content);
                context = childTree.getScope();
            }
            if(TutorSettings.debugMode)
            {
                System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(source).toString());
                System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(content).toString());
            }
        }
        init(source, context);
    }

    private String extractPrefix(String text)
    {
        text = text.trim();
        if(text.startsWith(""))
        {
            // findClosing gives the index of the mark that closes the opening one; the text
            // between the two is parsed as an expression, and what follows the closing mark is
            // returned.
            int index = StringUtils.findClosing(text, 0);
            String prefix = text.substring(1, index);
            new ExpressionNode(prefix);
            text = text.substring(index + 1);
        }
        return text;
    }

    protected StackOpHandler childTree;
}
