/*
 * Static string helpers. One tests whether trimmed text splits into exactly one word that starts
 * with a given marker. The other joins a suffix onto text, and when the text passes that test it
 * evaluates the joined string as an expression.
 */
package org.garlavio.layout;

import java.lang.reflect.Array;

import org.garlavio.quiz.StringUtils;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class StringUtil
{

    public StringUtil()
    {
    }

    public static String appendSuffix(String text, String suffix)
    {
        // Single-word text is joined straight to the suffix, evaluated as an ExpressionNode, and
        // the result's text is returned; any other text gets a separator before the suffix and is
        // not evaluated.
        if(isSingleWord(text))
        {
            ExpressionNode node = new ExpressionNode(new StringBuffer(String.valueOf(text)).append(suffix).toString());
            Value value = node.evaluate();
            return value.getText();
        } else
        {
            return new StringBuffer(String.valueOf(text)).append(StringDecoder.unscramble("")).append(suffix).toString();
        }
    }

    public static boolean isSingleWord(String text)
    {
        text = text.trim();
        String words[] = StringUtils.splitWords(text);
        // Text that splits into anything other than one word fails, whatever its first word starts
        // with.
        if(Array.getLength(words) == 1 && words[0].startsWith(StringDecoder.unscramble("")))
            return true;
        return false;
    }

    public static boolean isWordOnly(String text)
    {
        text = text.trim();
        String words[] = StringUtils.splitWords(text);
        if(Array.getLength(words) == 1 && words[0].startsWith(StringDecoder.unscramble("")))
            return true;
        return false;
    }

    public static void main(String args[])
    {
    }
}
