/*
 * Decides whether an expression node counts as simple, and builds a Result for an answer given to
 * it. isSimple branches on the concrete subclass: a ResolvedExpression is judged by the node it
 * wraps, and a Marker by its label type and text. Any other node is not simple. createTag accepts
 * an exact match itself and otherwise hands grading to the label.
 */
package org.garlavio.expr.node2;

import org.garlavio.codegen.TagNode;
import org.garlavio.codegen.TreeNode;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.datatype.CellValue;
import org.garlavio.lookup.WordList;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

public class ExpressionBase extends org.garlavio.layout.tree.TreeNode
{
    public boolean isSimple()
    {
        if (this instanceof ResolvedExpression)
        {
            TreeNode operand;

            // Only the three listed operand types make a resolved expression simple; any other
            // type, including a null operand, falls through to false.
            if ((operand = ((ResolvedExpression)this)
                    .getValueOperand()) instanceof MemberChecker)
            {
                return true;
            }
            else if (operand instanceof CompositeNode)
            {
                return true;
            }
            else if (operand instanceof TagNode)
            {
                return true;
            }

            return false;
        }
        else if (this instanceof Marker)
        {
            if (label instanceof CellValue)
            {
                return true;
            }

            String markerText = ((Marker)this).getMarkerText();

            if (WordList.containsWord(StringDecoder.xorDecode(""), markerText))
            {
                return true;
            }
            else if (WordList.containsWord(StringDecoder.xorDecode(""),
                        markerText))
            {
                return true;
            }

            return false;
        }

        return false;
    }

    public Result createTag(String code, String answer,
        Context context)
    {
        Result result = new Result(code, answer);

        // test for an exact match

        if (text.equals(answer))
        {
            result.setAnswer(answer);

            return result;
        }

        // The comparison above is case-sensitive; on any mismatch the label builds the Result
        // itself, and the one created above is dropped.
        return label.createResult(code, answer, null);
    }
}
