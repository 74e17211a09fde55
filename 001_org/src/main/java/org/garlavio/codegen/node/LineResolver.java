/*
 * Builds a Result for a line by splitting it into segments against fullClass. Each segment but the
 * last is checked: the first non-error message is set, later ones are appended, and errors are
 * collected. Only if no earlier segment was free of error is the last segment parsed with
 * parseLine. If that fails, its remainder goes to Symbols.createResult, and when that fails too,
 * the collected diagnostics are attached. The outcome is read through getResult.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.lookup.ContextNode;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.RuleParser;
import org.garlavio.attribute.Tokenizer;

public class LineResolver {
    public Result getResult() {
        return result;
    }
    private Result result;
    private Context context;

    public static void main(String[] args) {
    }

    public LineResolver(Context c, String fullClass, String line, Symbols s, ContextNode cn) {
        context = c;
        // This local shadows the field; the field is assigned just before each return.
        Result result = new Result(fullClass, line);

        Vector messages = new Vector(2, 1);
        System.out.println(unnamed.w.h("") + line);
        Vector v = Tokenizer.splitSegments(fullClass, line);

        // The last segment is left out of the loop and handled on its own below.
        int length = v.size() -1 ;
        boolean matchingChars = true;
        for (int i = 0; i < length; i++) {
            Result firstLine = (Result) v.elementAt(i);

            if (!firstLine.isError()) {
                if (matchingChars) {
                    // matchingChars starts true and is cleared by the first non-error segment, so
                    // that segment's message replaces the default and each later one is appended.
                    result.setMessage( firstLine.getMessage() );
                } else {
                    result.appendMessage( firstLine.getMessage() );
                }

                matchingChars = false;
                continue;
            }

            messages.addElement(firstLine);
        }

        // Reached only when every segment before the last was an error, or when there is only one
        // segment.
        if (matchingChars) {
            String lastSegment = (String) v.lastElement();

            Result result2 = parseLine(fullClass, lastSegment);
            if (result2.isError()) {
                messages.addElement(result2);
                String remainder = result2.getRemainder();

                while (fullClass.endsWith("")) {
                    fullClass = fullClass.substring(0, fullClass.length() -
                            1);
                }

                // The remainder from the failed parse is tried again through Symbols with the
                // stored context.
                Result ret = s.createResult(fullClass, remainder, context);

                if (ret.isError()) {
                    messages.addElement(ret);
                    result.setLine(line);
                    result.setDiagnostics(messages);
                } else {
                    // A successful retry replaces the result completely, and the collected
                    // messages are dropped.
                    result = ret;
                }

                this.result = result;
                return;
            }

            result = result2;
            this.result = result;
            return;
        }

        this.result = result;
    }

    /** Processes semi-colon delimited lines, one at a time. */
    private Result parseLine(String fullClass, String lineSegment) {
        Result result = new Result(fullClass, lineSegment);

        // count records how many trailing pieces were stripped, and it later chooses which message
        // or line is set.
        int count = 0;
        while (lineSegment.endsWith("")) {
            count++;
            lineSegment = lineSegment.substring(0, lineSegment.length() -
                                                1).trim();
        }

        fullClass = fullClass.trim();

        String cs = fullClass;
        while (fullClass.endsWith("")) {
            fullClass = cs.substring(0, cs.length() - 1).trim();
            cs = fullClass;
        }

        int semicolonPosition = 0;
        // Each semicolon outside quotes must match a further occurrence among the words of
        // fullClass. When none is left, the text after that semicolon goes into the message and
        // parsing stops.
        int stringIndex = lineSegment.indexOf(';');
        int matchingIndex = -1;
        Vector segments = RuleParser.splitWords(cs);

        while (stringIndex != -1) 
        {
            if (!Tokenizer.isCharInSingleQuotes(lineSegment, ';', semicolonPosition) && !Tokenizer.isCharInDoubleQuotes(lineSegment, ';', semicolonPosition))
            {
    			if((matchingIndex = segments.indexOf("",matchingIndex + 1)) == -1)
    			{
    				result.setMessage(unnamed.w.h("") + lineSegment.substring(stringIndex + 1).trim());
    				return result;
    			}
            }
            semicolonPosition = stringIndex + 1;
            stringIndex = lineSegment.indexOf(';',
                                              semicolonPosition);
        }


        if (fullClass.endsWith("")) {
            // With count 0 a message is set, with count 1 the line is kept, and with more than one
            // the line is kept and a message appended.
            switch (count) {
            case 0:
                result.setMessage(unnamed.w.h(""));
                break;

            case 1:
                result.setLine(lineSegment);
                break;

            default:
                result.setLine(lineSegment);
                result.appendMessage(unnamed.w.h(""));
            }
        } else if (count == 0) {
            result.setLine(lineSegment);
        } else {
            // The lowercased leading word of the segment selects the message; a word that matches
            // no branch leaves the result with only its constructor values.
            String name = Tokenizer.matchWordPrefix(lineSegment).getValue().toLowerCase();

            if (name.equals("")) {
                result.setLine(lineSegment);
                if (count > 0)
                    result.appendMessage(unnamed.w.h(""));
            }

            else if (name.equals(""))
                result.setMessage(unnamed.w.h(""));
            else if (name.equals(unnamed.w.h("")))
                result.setMessage(unnamed.w.h(""));
            else if (name.equals(unnamed.w.h("")))
                result.setMessage(unnamed.w.h(""));
            else if (name.equals(unnamed.w.h("")))
                result.setMessage(unnamed.w.h(""));
            else if (name.equals(""))
                result.setMessage(unnamed.w.h(""));
        }

        return result;
    }
}
