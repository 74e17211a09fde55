/*
 * Builds a branching template from rule text and evaluates it by falling through its blocks. The
 * constructor extracts a source expression into an ExpressionParser and turns each statement of
 * the first block into a ConditionBlock or DefaultBlock. visit then appends instructions for the
 * template and its blocks to a shared node list, and records in depth and mode where they start
 * and how many it added. evaluate, which relies on those two fields, resolves the expression and
 * runs blocks from the first match onward. It wraps its trace instructions in one ContainerNode on
 * the tree state. matchesPattern and resolveType check strings against the pattern built from an
 * expression's display name.
 */
package org.garlavio.compiler.tree;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.SymbolFactory;
import org.garlavio.parser.RuleParser;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class PageTemplate extends TemplateBase {
    /**
     * One-element array shared by every instance and returned by getBoundX.
     */
    private static final String[] NO_NAMES = { "" };
    /**
     * Set in the constructor, replaced on each evaluate call and read by visit and resolveType, so
     * those need a completed constructor or an earlier evaluate.
     */
    private ExpressionParser parser;
    private String source;
    /**
     * Blocks in source order; evaluate and visit both walk them in this order.
     */
    private Vector children3 = new Vector();
    
    public static final int DEFAULT_SIZE = 1200;
    
    public PageTemplate(ContextNode parent, NameRegistry registry, String text) {
        super(text);
        
        // When no value can be extracted, or it starts with the rejected prefix, the constructor
        // returns early: parser stays null, children3 stays empty and indent is left unset.
        source = RuleParser.extractValue(name);

        if (source == null) {
            System.out.println(StringDecoder.xorDecode(""));
            return;
        }
        
        if (source.startsWith(StringDecoder.xorDecode(""))) {
            System.out.println(StringDecoder.xorDecode(""));
            return;
        }
        
        parser = new ExpressionParser(source, parent);
        
        String remaining = RuleParser.extractFirstBlock(name);
        // Drops the first and last characters, the block's enclosing delimiters; a result shorter
        // than two characters makes substring throw.
        remaining = remaining.substring(1, remaining.length() - 1).trim();
        remaining = remaining.replace(StringDecoder.xorDecode(""), 
            StringDecoder.xorDecode(""));
        
        Vector tokens = splitTokens(remaining);
        tokens.trimToSize();

        // Each pass looks at the current head statement and gives its new block a clone of all
        // statements from the head to the end, then removes the head. With statements a, b, c the
        // blocks get [a,b,c], [b,c] and [c]. A head with the first prefix yields a ConditionBlock,
        // any other a DefaultBlock.
        while (tokens.size() > 0) {
            String keyword = tokens.firstElement().toString().trim();
            ConditionBlock block = null;
            
            if (keyword.startsWith(StringDecoder.xorDecode(""))) {
                block = new ConditionBlock(parent, registry, name, (Vector) tokens.clone());
                children3.add(block);
                
            } else if (keyword.startsWith("")) {
                block = new DefaultBlock(parent, registry, name, (Vector) tokens.clone());
                children3.add(block);
            }

            tokens.removeElementAt(0);
        }
            
        children3.trimToSize();
        // Reached only when construction ran to the end.
        indent = DEFAULT_SIZE;
    }
    
    /**
     * Each return path pops the state level pushed here and adds one ContainerNode holding this
     * call's trace instructions. The returned Outcome is the last block result or one chosen here.
     */
    public Outcome evaluate(QuizSession session, TreeState state, boolean check) {
        // Default result when no block runs.
        Outcome outcome = new Outcome(5);
        Vector nodes = state.pushState();
        String label;
        int depth = this.depth;
        
        label = new StringBuffer(StringDecoder.xorDecode("")).
                    append(depth).
                    append(StringDecoder.xorDecode("")).toString();
        
        nodes.addElement(new Instruction2(this, 29, label, depth));
        
        NodeStack stack = session.getOptions();
        // Rebuilds the parser against the session options, so the display name and value match
        // this run.
        parser = buildTarget(stack, source, null);
        DataValue v = parser.getResult();
        
        label = new StringBuffer(StringDecoder.xorDecode("")).
                    append(parser.getDisplayName()).
                    append(StringDecoder.xorDecode("")).
                    append(v).
                    append(StringDecoder.xorDecode("")).
                    append(depth).
                    append(StringDecoder.xorDecode("")).toString();

        nodes.add(new Instruction2(this, 30, label, depth));

        // A DecimalValue skips every block: the state is popped and a -5 outcome returned, in the
        // same range (-5 or lower) that ends evaluation early for block results below.
        if (v instanceof DecimalValue) {
            label = StringDecoder.xorDecode("");
            nodes.add(new Instruction2(this, 30, label, depth));
            
            state.popState().addElement(new ContainerNode(this, 75, nodes, this.depth));
            
            return new Outcome(-5, depth);
        }

        ConditionBlock b;
        boolean matched = false;
        int size = children3.size();
        
        for (int i = 0; i < size; i++) {
            b = (ConditionBlock) children3.elementAt(i);
            
            // Once one block matches, matched stays true and every later block runs without its
            // condition being tested. With blocks A, B, C where B matches first, B and C run and A
            // is skipped.
            if (b.matchesCondition(stack, v) || matched) {
                if (matched) {
                    label = new StringBuffer(StringDecoder.xorDecode("")).
                                append(b.getLabel()).
                                append(StringDecoder.xorDecode("")).
                                append(b.getDepth()).
                                append(StringDecoder.xorDecode("")).toString();
                    
                    nodes.addElement(new Instruction2(this, 75, label, depth));
                    
                } else {
                    // A default block's trace label differs when it is the only block.
                    if (b instanceof DefaultBlock) {
                        if (children3.size() > 1) {
                            label = new StringBuffer(StringDecoder.xorDecode("")).
                                        append(parser.getDisplayName()).
                                        append(StringDecoder.xorDecode("")).
                                        append(b.getDepth()).
                                        append(StringDecoder.xorDecode("")).toString();
    
                        } else {
                            label = new StringBuffer(StringDecoder.xorDecode("")).
                                append(b.getDepth()).
                                append(StringDecoder.xorDecode("")).toString();
                        }
                    } else {
                        label = new StringBuffer(StringDecoder.xorDecode("")).
                                    append(parser.getDisplayName()).
                                    append(StringDecoder.xorDecode("")).
                                    append(b.getKind()).
                                    append(StringDecoder.xorDecode("")).
                                    append(b.getDepth()).
                                    append(StringDecoder.xorDecode("")).toString();
                    }

                    nodes.addElement(new Instruction2(this, 30, label, depth));
                    matched = true;
                }

                // The block's code decides what comes next: -2 stops the walk with code 5, and -5
                // or lower pops the state and passes the outcome up. Any other code continues, and
                // after the last block the closing instruction is recorded.
                outcome = b.evaluate(session, state, check);
                
                if (outcome.getCode() == -2) {
                    // depth + mode - 1 is the position visit gave the closing instruction. If
                    // visit started with 4 nodes, depth is 5; if it added 6 nodes, mode is 6, so
                    // the position is 5 + 6 - 1 = 10.
                    label = new StringBuffer(StringDecoder.xorDecode("")).
                                append(this.depth+(mode-1)).
                                append(StringDecoder.xorDecode("")).toString();
                    nodes.addElement(new Instruction2(this, 51, label, this.depth+(mode-1)));
                    
                    outcome = new Outcome(5, depth);
                    break;
                    
                } else if (outcome.getCode() <= -5) {
                    state.popState().addElement(new ContainerNode(this, 75, nodes, this.depth));
                    return outcome;
                    
                } else if (i == size-1) {
                    label = new StringBuffer(StringDecoder.xorDecode("")).
                                append(this.depth+(mode-1)).
                                append(StringDecoder.xorDecode("")).toString();
                    nodes.addElement(new Instruction2(this, 51, label, this.depth+(mode-1)));
                }
            }
        }
        
        // No block matched, so only the closing instruction is recorded and outcome keeps its
        // default.
        if (!matched) {
            label = new StringBuffer(StringDecoder.xorDecode("")).
                        append(parser.getDisplayName()).
                        append(StringDecoder.xorDecode("")).
                        append(this.depth+(mode-1)).
                        append(StringDecoder.xorDecode("")).toString();
            nodes.addElement(new Instruction2(this, 51, label, this.depth+(mode-1)));
        }
        
        state.popState().addElement(new ContainerNode(this, 75, nodes, this.depth));
        
        return outcome;
    }
    
    /**
     * Static check that returns true for an exact match or for an expected string compatible with
     * the pattern under the rules below; each step is printed to standard output.
     */
    public static boolean matchesPattern(String expression, String expected) {
        // Compares 'expected' against the display name built from the expression inside 'expression'
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).
            append(expression).toString());
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).
            append(expected).toString());
        
        String condition = "";
        String pattern = "";
        String object_name = "";

        // Only the text strictly between the opening delimiter and its matching end is parsed.
        int start = expression.indexOf(StringDecoder.xorDecode(""), 0);
        int end = RuleParser.findBlockEnd(expression, start);
        String v = expression.substring(start+1, end);

        if (v == null) {
            System.out.println(StringDecoder.xorDecode(""));
            return false;
        }

        // An empty expected string is rejected before any parsing.
        if (expected.equals("")) {
            System.out.println(StringDecoder.xorDecode(""));
            return false;
        }

        if (v.startsWith(StringDecoder.xorDecode(""))) {
            System.out.println(StringDecoder.xorDecode(""));
            return false;
        }
        
        ExpressionParser p = new ExpressionParser(v);
        object_name = p.getDisplayName();
        pattern = new StringBuffer("").append(object_name).
            append(StringDecoder.xorDecode("")).toString();
        
        if (pattern.equals(expected)) {
            System.out.println(StringDecoder.xorDecode(""));
            return true;
        }
        
        char[] pattern_char = expected.toCharArray();
        char[] object_char = pattern.toCharArray();

        int range;

        // A longer expected string fails; otherwise range is the shorter length. For a
        // 10-character expected and a 12-character pattern, positions 0 to 9 are compared.
        if (pattern_char.length > object_char.length) {
            System.out.println(StringDecoder.xorDecode(""));
            return false;

        } else if (pattern_char.length < object_char.length) {
            range = pattern_char.length;

        } else {
            range = object_char.length;
        }

        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).
            append(expected).
            append(StringDecoder.xorDecode("")).
            append(pattern).toString());

        for (int i = 0; i < range; i++) {
            if (i <= 5) {
                // the first six characters must match exactly
                if (pattern_char[i] != object_char[i]) {
                    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).
                        append(pattern_char[i]).
                        append(StringDecoder.xorDecode("")).toString());
                    return false;
                }

            } else if (i > 5) {
                // From position 6 on, a parenthesis in the pattern must appear at the same
                // position in expected. Other differing characters of expected are collected into
                // condition, and a differing ')' in expected ends the scan.
                if (object_char[i] == '(' && pattern_char[i] != '(') {
                    System.out.println(StringDecoder.xorDecode(""));
                    return false;

                } else if (object_char[i] == ')' && pattern_char[i] != ')') {
                    System.out.println(StringDecoder.xorDecode(""));
                    return false;

                } else if (pattern_char[i] != object_char[i]) {
                    if (pattern_char[i] == ')') {
                        break;
                        
                    } else {
                        condition = new StringBuffer(String.valueOf(condition)).
                            append(pattern_char[i]).toString();
                    }
                }
            }
        }

        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).
            append(condition).
            append(StringDecoder.xorDecode("")).
            append(object_name).
            append(StringDecoder.xorDecode("")).
            append(pattern).toString());

        // Reaching here means no rule failed, so true is returned even when condition collected
        // characters; condition is only printed.
        return true;
    }
    
    /**
     * Checks value against the pattern derived from name. The Result holds the original value or
     * an error message, and a value in referenced form is handed to parser.resolve.
     */
    public Result resolveType(String name, String value, Context context) {

        Result result = new Result(name, value);

        String pattern = "";
        String object_name = "";

        if (name == StringDecoder.xorDecode("")) {
            pattern = StringDecoder.xorDecode("");
            
        } else if (name == StringDecoder.xorDecode("")) {
            pattern = StringDecoder.xorDecode("");
        }

        // When name has a delimited part, the pattern built from its display name replaces any
        // pattern chosen above.
        int start = name.indexOf(StringDecoder.xorDecode(""), 0);

        if (start != -1) {
            int end = RuleParser.findBlockEnd(name, start);
            object_name = name.substring(start + 1, end);
            ExpressionParser p = new ExpressionParser(object_name);
            String display_name = p.getDisplayName();
            pattern = new StringBuffer("").
                append(display_name).
                append(StringDecoder.xorDecode("")).toString();
        }

        String stream = "";

        // StringTokenizer drops every delimiter character, so stream is value with those
        // characters removed and the remaining pieces joined.
        for (StringTokenizer t = new StringTokenizer(value,
                StringDecoder.xorDecode("")); t.hasMoreTokens();) {
            stream = new StringBuffer(String.valueOf(stream)).
                append(t.nextToken()).toString();
        }

        // The match uses stream, but the stored value is the original, unstripped value.
        if (pattern.equals(stream)) {
            result.setValue(value);

            return result;
        }

        if (pattern.equals(StringDecoder.xorDecode("")) && 
            !stream.equals(StringDecoder.xorDecode(""))) {
            result.setError(StringDecoder.xorDecode(""));

            return result;
        }

        if (pattern.equals(StringDecoder.xorDecode("")) && 
            !stream.equals(StringDecoder.xorDecode(""))) {
            result.setError(StringDecoder.xorDecode(""));

            return result;
        }

        // Without an opening marker in stream there is no reference to resolve, so this fails.
        int i = stream.indexOf(StringDecoder.xorDecode(""), 0);

        if (i == -1) {
            result.setError(StringDecoder.xorDecode(""));

            return result;
        }
        
        System.out.println(StringDecoder.xorDecode(""));

        if (stream.endsWith(StringDecoder.xorDecode(""))) {
            if (i == -1) {
                result.setError(StringDecoder.xorDecode(""));

                return result;
            }
            
            // end is the close matching the marker at i; the text strictly between them becomes
            // the reference passed to parser.resolve.
            int end = RuleParser.findBlockEnd(stream, i);
            
            if (stream.startsWith("")) {
                System.out.println(StringDecoder.xorDecode(""));

            } else {
                // Unless stream starts with the prefix, the text before the first marker must
                // equal one accepted word. If it doesn't, an error is set, and a case-insensitive
                // check chooses which of two messages.
                String test = stream.substring(0,
                        stream.indexOf(StringDecoder.xorDecode(""), 0));
    
                if (!test.equals(StringDecoder.xorDecode(""))) {
                    if (test.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                        result.setError(StringDecoder.xorDecode(""));
                        return result;
                    }
                    
                    result.setError(StringDecoder.xorDecode(""));

                    return result;
                }
                
                System.out.println(StringDecoder.xorDecode(""));
            }
            
            String ref = stream.substring(i + 1, end);
            // On success the resolved Result gets the original value; on failure its error message
            // is replaced.
            Result r = parser.resolve(object_name, ref, null);

            if (r.isSuccess()) {
                r.setValue(value);
                return r;

            } else {
                r.setError(StringDecoder.xorDecode(""));
                return r;
            }
        }
        
        // Any stream not ending with the expected suffix falls through to this error.
        result.setError(StringDecoder.xorDecode(""));
        return result;
    }
    
    /**
     * Scans left to right: it skips whitespace, reads the next keyword and lets its prefix decide
     * how far the statement extends. It then advances by the statement's untrimmed length and
     * stores a trimmed copy.
     */
    public Vector splitTokens(String block) {
        // Splits a code block into its trimmed statements
        Vector tokens = new Vector();
        String statement = "";
        int i = 0;
        int length = block.length();
        
        while (i < length) {
            // move to next word
            while (i < length && Character.isWhitespace(block.charAt(i))) {
                i++;
            }
            
            String keyword = RuleParser.readKeyword(block, i).trim();

            if (keyword.startsWith(StringDecoder.xorDecode("")) || 
                keyword.startsWith("")) {
                int end = block.indexOf("", i);
                statement = block.substring(i, end+1);
                
            } else if (keyword.startsWith(StringDecoder.xorDecode(""))) {
                // Block-form statements run through their matching close, inclusive.
                int end = RuleParser.findBlockEnd(block, i);
                statement = block.substring(i, end+1);
                
            } else if (keyword.startsWith(StringDecoder.xorDecode(""))) {
                statement = readBlock(block, i);
                
            } else {
                statement = RuleParser.readStatement(block, i);
            }

            // statement starts at i, so adding its untrimmed length moves i just past it.
            i += statement.length();
            tokens.add(statement.trim());
        }
        
        return tokens;
    }
    
    /**
     * Returns the text from offset, keeping any leading keyword, through the close matching the
     * first opening delimiter at or after offset.
     */
    public String readBlock(String block, int offset) {
        // Subroutine to read a complete code block from a string 'block'
        int start = block.indexOf(StringDecoder.xorDecode(""), offset);
        int end = RuleParser.findBlockEnd(block, start);
        String statement = block.substring(offset, end+1);

        return statement;
    }
    
    /**
     * Appends to the shared nodes list an entry carrying the parser and its nodes and an opening
     * instruction. Each child's instructions follow between Instruction.enter and exit, then a
     * closing instruction.
     */
    public void visit(Vector nodes, QuizSession session) {
        ConditionBlock b = null;

        // mode holds the starting size here and the number of nodes added by the end; depth is the
        // entry's 1-based position, and evaluate uses both.
        mode = nodes.size();
        depth = mode + 1;
        
        int i = depth;
        String v = "";
        v = SymbolFactory.getDefault().wrapText(parser.getDisplayText());
        
        Instruction entry = new Instruction(v, 
            new StringBuffer("").append(source).
            append(StringDecoder.xorDecode("")).toString(), i, this);
        
        // The attribute and its trace instruction are added only when the default SymbolFactory
        // accepts the parser's type name.
        if (parser != null && SymbolFactory.getDefault().isValid(parser.getTypeName())) {
            Attribute attr = new Attribute(title(), getRightEdge(), 
                "", depth);
    
            entry.addAttribute(attr);
            
            String label = new StringBuffer(StringDecoder.xorDecode("")).
                append(parser.getValue()).
                append(StringDecoder.xorDecode("")).
                append(depth).
                append(StringDecoder.xorDecode("")).
                append(parser.getTypeName()).
                append(StringDecoder.xorDecode("")).toString();
            
            attr.add(new Instruction2(this, 93, label, depth));
        }
        
        entry.addParser(parser);
        entry.addOwner(this);
        entry.addNodes(parser.getAllNodes());
        
        nodes.addElement(entry);
        nodes.addElement(new Instruction(StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), i+1, this));
        Instruction.enter();

        // The update clause runs after the body assigns b, so each child visits once, in order,
        // nested inside enter and exit.
        for (Iterator iterator = children3.iterator(); iterator.hasNext(); b.visit(nodes, session)) {
            b = (ConditionBlock) iterator.next();
        }

        Instruction.exit();
        // The number is the 1-based position this closing node takes, computed before it is added.
        nodes.addElement(new Instruction(StringDecoder.xorDecode(""), 
            StringDecoder.xorDecode(""), nodes.size() + 1, this));
        // Starting at 4 nodes and ending at 10, mode becomes 6.
        mode = nodes.size() - mode;
    }
    
    /**
     * Returns the same shared array on every call.
     */
    public String[] getBoundX() {
        return NO_NAMES;
    }
    
    /**
     * getRightEdge and title supply the attribute built in visit.
     */
    public String getRightEdge() {
        return StringDecoder.xorDecode("");
    }
    
    public String title() {
        return StringDecoder.xorDecode("");
    }
    
    private static final String EMPTY_TEXT = "";
}
