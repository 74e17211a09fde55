/*
 * Wraps a tree node as a variable operand, keeping the node as given in original and a clone of it
 * in working. Reads of the label and metrics refresh label from working first, while setError and
 * getValueOperand act on original. addAllTo turns the current label into display lines and
 * diagnostics. createTag grades a typed answer against the text looked up for a code, narrowing
 * the feedback by how the answer tokenizes.
 */
package org.garlavio.expr.node2;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;
import org.garlavio.datatype.CharValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.lookup.Lookup;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.result.Result;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Number;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

public class ResolvedExpression extends ExpressionBase implements
    VariableOperand
{
    public DataValue getLabel()
    {
        // Reloads label from working on each call, so the value returned follows working rather
        // than the one copied in the constructor.
        label = working.getValue();
        return super.getLabel();
    }

    protected TreeNode original;
    protected TreeNode working;

    public ResolvedExpression(TreeNode node)
    {
        // Label and text are taken from the node before it is cloned, so both describe the node as
        // passed in.
        label = node.getValue();
        text = node.getText();
        original = node;
        working = (TreeNode) node.clone();
    }

    public String title()
    {
        return StringDecoder.xorDecode("");
    }

    public void addAllTo(Vector lines, Vector diagnostics)
    {
        String valueSuffix = "";

        // Error labels are matched on their text, ignoring case. Each matching branch adds a
        // Spacer line at this node's depth plus a Diagnostic; an error label that matches no
        // branch adds nothing.
        if (label instanceof ErrorValue)
        {
            if (label.getText().equalsIgnoreCase(""))
            {
                lines.addElement(new Spacer(new StringBuffer(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString(),
                    super.depth, ""));
                diagnostics.addElement(new Diagnostic(original.getKind(), text, "",
                        0));
            }
            else if (label.getText().equalsIgnoreCase(""))
            {
                lines.addElement(new Spacer(new StringBuffer(StringDecoder.xorDecode("")).append(text).append(StringDecoder.xorDecode("")).toString(),
                    super.depth, ""));
                diagnostics.addElement(new Diagnostic(original.getKind(), text, "",
                        0));
            }
            else if (label.getText().equalsIgnoreCase(""))
            {
                // The wording of this line depends on SessionSettings.defaultLanguage, with one
                // form for 3, one for 2 and one for any other value. This branch's Diagnostic also
                // uses Container2.EMPTY_PREFIX in place of the original node's kind.
                if (3 != SessionSettings.defaultLanguage)
                {
                    if (2 != SessionSettings.defaultLanguage)
                    {
                        lines.addElement(new Spacer(new StringBuffer(StringDecoder.xorDecode("")).append(text)
                                .append(StringDecoder.xorDecode("")).toString(),
                            super.depth, ""));
                    }
                    else
                    {
                        lines.addElement(new Spacer(new StringBuffer(StringDecoder.xorDecode("")).append(text)
                                .append(StringDecoder.xorDecode("")).toString(),
                            super.depth, ""));
                    }
                }
                else
                {
                    lines.addElement(new Spacer(new StringBuffer(StringDecoder.xorDecode("")).append(text)
                            .append(StringDecoder.xorDecode("")).toString(),
                        super.depth, ""));
                }
                diagnostics.addElement(new Diagnostic(Container2.EMPTY_PREFIX, text,
                        "", 0));
            }
        }
        else
        {
            // Character and logical values also show their integer form from toInt after the label
            // text; all other values get an empty suffix.
            if ((label instanceof CharValue) || (label instanceof LogicalValue))
            {
                valueSuffix = new StringBuffer(StringDecoder.xorDecode("")).append(label.toInt())
                        .append(StringDecoder.xorDecode("")).toString();
            }
            lines.addElement(new Note(new StringBuffer(StringDecoder.xorDecode("")).append(text)
                    .append(StringDecoder.xorDecode("")).append(label.getText())
                    .append(valueSuffix).toString(),
                super.depth));
        }

        return;
    }

    public DataValue getMetrics()
    {
        label = working.getValue();
        return super.getMetrics();
    }

    /**
     * Returns the result of cloning working on each call rather than working itself.
     */
    public TreeNode getTarget()
    {
        return (TreeNode)working.clone();
    }

    /**
     * Adds one token to tokens for each counted character in source and returns how many were
     * added. Upper-case letters, lower-case letters and decimal digits (Character types 1, 2 and
     * 9) add nothing, and neither does the underscore. A space or hyphen adds the whole source
     * behind a prefix, and any other character adds itself followed by source. For "a-b c", the
     * hyphen and the space each add a token, so the result is 2.
     */
    private int splitTokens(String source, Vector tokens)
    {
        int length;
        int index;
        int count;
        length = source.length();
        count = 0;

        for (index = 0; index < length; ++index)
        {
            char ch;

            // letters and digits add no token
            switch (Character.getType((ch = source.charAt(index))))
            {
            case 1:
            case 2:
            case 9:
                break;
            default:
                switch (ch)
                {
                case 32:
                    tokens.addElement(new StringBuffer(StringDecoder.xorDecode("")).append(source)
                            .toString());
                    ++count;

                    break;

                case 45:

                    while (false == false)
                    {
                        tokens.addElement(new StringBuffer(StringDecoder
                                    .xorDecode("")).append(source).toString());
                        ++count;

                        break;
                    }

                    break;

                case 95:
                    break;

                default:

                    tokens.addElement(new StringBuffer(String.valueOf(ch)).append(StringDecoder
                            .xorDecode("")).append(source).toString());
                    ++count;

                    break;
                }

                break;
            }
        }

        return count;
    }

    public static void main(String[] args)
    {
    }

    public boolean isVariable()
    {
        return true;
    }

    public Result createTag(String code, String answer,
        Context context)
    {
        // Overwrites text with the entry looked up for code, so the exact-match test below and any
        // later use of text see that entry.
        text = Lookup.lookupByCode(code);
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(code)
                .append(StringDecoder.xorDecode("")).append(text)
                .append(StringDecoder.xorDecode("")).append(answer)
                .append(StringDecoder.xorDecode("")).append(Lookup.indexOfExact(text))
                .toString());
        // The trace above prints the answer as typed; trimming comes after it, so only the Result
        // and the tests below see the trimmed answer.
        answer = answer.trim();

        Result result = new Result(code, answer);

        // test for an exact match

        if (text.equals(answer))
        {
            result.setAnswer(answer);

            return result;
        }

        Attribute attribute;

        // An answer that reads as a Number gets only a message, and a closed attribute gets its
        // own text as the hint. Only an open attribute reaches the name-based hint and detail
        // below.
        if ((attribute = Tokenizer.readIdentifier(answer)) instanceof Number)
        {
            result.setMessage(StringDecoder.xorDecode(""));

            return result;
        }
        else if (!attribute.isOpen())
        {
            result.setHint(attribute.getText());

            return result;
        }

        result.setHint(new StringBuffer(String.valueOf(attribute.getName3())).append(StringDecoder
                .xorDecode("")).toString());
        result.setDetail(new StringBuffer(StringDecoder.xorDecode("")).append(text)
                .append(StringDecoder.xorDecode("")).append(attribute.getName3()).toString());

        return result;
    }

    /**
     * Writes into original, not working, so it changes what getValueOperand returns while getLabel
     * and getMetrics keep reading working.
     */
    public void setError(DataValue value)
    {
        original.setValue(value);
    }

    /**
     * Returns original, whose type isSimple in the base class tests.
     */
    public TreeNode getValueOperand()
    {
        return original;
    }
}
