/*
 * Defines the shared base for a language tokenizer model. Subclasses supply token classification,
 * name checks, quoting and sequence formatting, and this class builds common helpers on top of
 * them. The constructor stores a reserved-symbol array and a name array; isReserved, findName and
 * containsName search them, and nameCount caches the name array's length. The integer codes
 * returned by classify fall into families (1, 5, 7, 11–13, 15–17, 21–23), which drive isSameKind,
 * isCompatible and splitTokens. isEscape validates backslash escape sequences, and main runs it
 * over a fixed sample list through a CodeLexer.
 */
package org.garlavio.syntax;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;

public abstract class TokenizerBase {
    /**
     * Public kind constants 0 to 5; the switches in this class test classify results against
     * literal codes, not against these constants.
     */
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    protected static final String EMPTY = "";
    protected static final String SEPARATOR = "";
    protected static final String PREFIX = "";
    protected static final String SUFFIX = "";
    protected static final String OPEN = "";
    protected static final String CLOSE = "";
    protected static final String ESCAPE = "";
    protected static final String COMMENT = "";
    /**
     * Reserved entries that isReserved searches by exact match; getSymbols hands back this same
     * array reference.
     */
    protected String[] symbols;
    protected String[] names;
    /**
     * Set once in the constructor from the length of names; containsName loops up to it, so names
     * and nameCount must change together or the loop bound goes stale.
     */
    protected int nameCount;
    /**
     * Thirty-eight entries: indices 0–33 and 37 hold EMPTY, and only indices 34–36 hold decoded
     * text; getTokenNames serves the list as a Vector.
     */
    protected static final String[] tokenNames = new String[] {
            EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
            EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
            EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
            EMPTY, EMPTY, EMPTY, EMPTY,
            unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), EMPTY };
    /**
     * Indexed directly by typeId in formatTemplate, so typeId must be 0–3 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] modes = new String[] { unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble("") };

    /**
     * Accepts letters and underscore only, so '9' is rejected here while isIdentPart accepts it
     * after the first character.
     */
    public boolean isIdentStart(char value)
    {
        if (Character.isLetter(value))
        {
            return true;
        }

        if (value == '_')
        {
            return true;
        }

        return false;
    }

    /**
     * Two small values match only when equal. Two values of 100 or more are mapped to word-list
     * indices by value % 100, so 103 and 203 both query index 3, and the two results are compared
     * by reference. A mixed pair always yields a syntax error.
     */
    public org.garlavio.core.result.Diagnostic compareValues(int valueA, int valueB)
    {
        // Values of 100 and above refer to entries of a word list
        int limit = 100;
        if ((valueA < limit) && (valueB < limit))
        {
            if (valueA == valueB)
            {
                return org.garlavio.core.result.Diagnostic.createNote();
            }

            return org.garlavio.core.result.Diagnostic.createSyntaxError(unnamed.StringDecoder.unscramble(""));
        }

        if ((valueA >= limit) && (valueB >= limit))
        {
            org.garlavio.lang.expr.access.BoardView sectionA = org.garlavio.core.ui.WordLists.getSuggestionAt(unnamed.StringDecoder.unscramble(""), valueA % limit);
            org.garlavio.lang.expr.access.BoardView sectionB = org.garlavio.core.ui.WordLists.getSuggestionAt(unnamed.StringDecoder.unscramble(""), valueB % limit);
            if (sectionA == sectionB)
            {
                return org.garlavio.core.result.Diagnostic.createNote();
            }

            return org.garlavio.core.result.Diagnostic.createSyntaxError(unnamed.StringDecoder.unscramble(""));
        }

        // Reached only when one value is below 100 and the other is at or above it.
        return org.garlavio.core.result.Diagnostic.createSyntaxError(unnamed.StringDecoder.unscramble(""));
    }

    public Vector getOperators()
    {
        return ConsoleUtils.toVector(org.garlavio.expression.operator.AssignOperator.NO_NAMES);
    }

    public void reset(Vector context)
    {
    }

    /**
     * lookupToken passes the classify code here; the base version builds a new ErrorValue on each
     * call.
     */
    protected org.garlavio.core.result.Value createDefault(int kind)
    {
        return new org.garlavio.core.result.ErrorValue(EMPTY, "");
    }

    public boolean isDefault()
    {
        return false;
    }

    public abstract String quote(String arg0, String arg1, String arg2, String arg3);

    public org.garlavio.engine.exec.ProgramCompiler createSource(Scope context, ValuePool pool, org.garlavio.quiz.Item node)
    {
        return null;
    }

    public org.garlavio.core.check.CheckResult makeRange(String left, String right, org.garlavio.engine.runtime.context.Context scope)
    {
        return new org.garlavio.core.check.CheckResult(left, right);
    }

    public org.garlavio.core.check.CheckResult makeSpan(String items, String dimensions, org.garlavio.engine.runtime.context.Context scope)
    {
        return new org.garlavio.core.check.CheckResult(items, dimensions);
    }

    /**
     * Compares the variable's type id from lookupDetails with the value's type id. On a match, the
     * value's text is re-parsed through Value.parseTyped with the variable's key; otherwise an
     * ErrorValue is returned.
     */
    public org.garlavio.core.result.Value convertType(org.garlavio.expression.operator.Assignable variable, org.garlavio.core.result.Value value, boolean debug)
    {
        int variableType = variable.getVariable().lookupDetails();
        int valueType = value.getTypeId();
        if (variableType == valueType)
        {
            String text = variable.getVariable().getKey();
            return org.garlavio.core.result.Value.parseTyped(value.getText(), text);
        }

        return new org.garlavio.core.result.ErrorValue("");
    }

    public String renderOperator(org.garlavio.core.tape.Tape context, org.garlavio.core.source.Question expression)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(expression.getText()).append("").toString();
    }

    public String typeName(org.garlavio.lang.expr.access.BoardView scope)
    {
        if (scope instanceof org.garlavio.lang.expr.access.ClassMemberErrors)
        {
            return unnamed.StringDecoder.unscramble("");
        }

        return unnamed.StringDecoder.unscramble("");
    }

    /**
     * When primitive is set, the left token is first swapped for the stored spelling of a
     * case-insensitively matching name, then both tokens are classified and compared by family.
     * The test is one-sided: right 12 with left 16 gives true, but right 16 with left 12 gives
     * false.
     */
    public boolean isSameKind(String leftToken, String rightToken, boolean primitive)
    {
        String typeName;
        if (primitive)
        {
            // findName yields EMPTY when no name matches, and in that case the left token is kept
            // as given.
            typeName = findName(leftToken);
            if (!typeName.equals(EMPTY))
            {
                leftToken = typeName;
            }
        }

        int leftKind = classify(leftToken);
        switch (classify(rightToken))
        {
        case 1:
            switch (leftKind)
            {
            case 1:
                return true;
            }

            return false;
        case 5:
            switch (leftKind)
            {
            case 5:
                return true;
            }

            return false;
        case 7:
            switch (leftKind)
            {
            case 7:
                return true;
            }

            return false;
        // A right token in family 11–13 accepts a left token from either family 11–13 or family
        // 15–17.
        case 11:
        case 12:
        case 13:
            switch (leftKind)
            {
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
                return true;
            }

            return false;
        case 15:
        case 16:
        case 17:
            switch (leftKind)
            {
            case 15:
            case 16:
            case 17:
                return true;
            }
            return false;
        case 21:
        case 22:
        case 23:
            switch (leftKind)
            {
            case 21:
            case 22:
            case 23:
                return true;
            }
            return false;
        // Codes outside the listed families, such as 25, give false even when both sides share the
        // same code.
        default:
            return false;
        }
    }

    public String joinThree(String left, String separator, String right)
    {
        return new StringBuffer(String.valueOf(left)).append(unnamed.StringDecoder.unscramble("")).append(separator).append(unnamed.StringDecoder.unscramble("")).toString();
    }

    public abstract boolean isValidName(String arg0);

    /**
     * Appends three fixed entries to the caller's vector without clearing it first; splitTokens
     * relies on this for kinds 11–17.
     */
    public void addDelimiters(Vector variables)
    {
        variables.addElement(unnamed.StringDecoder.unscramble(""));
        variables.addElement(unnamed.StringDecoder.unscramble(""));
        variables.addElement(unnamed.StringDecoder.unscramble(""));
    }

    /**
     * isEscape reads the escape character through this method, so an override changes which
     * strings count as escapes.
     */
    public char getEscapeChar()
    {
        return '\\';
    }

    public Vector getTokenNames()
    {
        return ConsoleUtils.toVector(tokenNames);
    }

    public abstract org.garlavio.calc.operators.IntegerOperation getTokenizer();

    public String getPrefix()
    {
        return EMPTY;
    }

    public String getLabel()
    {
        return unnamed.StringDecoder.unscramble("");
    }

    /**
     * Appends two fixed entries; splitTokens uses this for kinds 21–23.
     */
    public void addPunctuation(Vector variables)
    {
        variables.addElement(unnamed.StringDecoder.unscramble(""));
        variables.addElement(unnamed.StringDecoder.unscramble(""));
    }

    public String quoteText(String name)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(name).append("").toString();
    }

    /**
     * Picks the modifier text from modes by typeId, forces arrayDepth to 0 for one specific class
     * name, and then delegates all building to the subclass's formatSequence.
     */
    public String formatTemplate(int typeId, String namespace, String packageName, String className, String delimiter, int arrayDepth)
    {
        String modifier = modes[typeId];
        if (className.equals(unnamed.StringDecoder.unscramble("")))
        {
            arrayDepth = 0;
        }

        return formatSequence(modifier, namespace, packageName, className, delimiter, arrayDepth);
    }

    public boolean isReserved(String value)
    {
        return contains(value, symbols);
    }

    public abstract String getName();

    /**
     * Keeps references to both arrays, not copies. Array.getLength throws at construction if names
     * is null.
     */
    protected TokenizerBase(String[] symbols, String[] names)
    {
        this.symbols = symbols;
        this.names = names;
        this.nameCount = Array.getLength(this.names);
    }

    /**
     * Entry point that only runs the escape-check demo.
     */
    public static void main(String[] arguments)
    {
        runDemo();
    }

    public String identity(String value)
    {
        return value;
    }

    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Classifies nine fixed sample strings with a CodeLexer and prints each one followed by its
     * isEscape result.
     */
    private static void runDemo()
    {
        String[] values = { unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""),
                unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble(""), unnamed.StringDecoder.unscramble("") };
        // CodeLexer is a concrete subclass, needed because this class is abstract.
        TokenizerBase tokenizer = new CodeLexer();
        int length = Array.getLength(values);
        for (int index = 0; index < length; index += 1)
        {
            System.out.println(new StringBuffer(String.valueOf(values[index])).append(unnamed.StringDecoder.unscramble("")).append(tokenizer.isEscape(values[index])).toString());
        }
    }

    public int getNameCount()
    {
        return this.nameCount;
    }

    public String quoteName(String name)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(name).append(unnamed.StringDecoder.unscramble("")).toString();
    }

    /**
     * Joins name and value with a separator, appends a second separator and the language only when
     * language is non-null, and then appends a final piece.
     */
    public String buildName(String name, String value, String language)
    {
        String result;
        result = new StringBuffer(String.valueOf(name)).append(unnamed.StringDecoder.unscramble("")).append(value).toString();
        if (language != null)
        {
            result = new StringBuffer(String.valueOf(result)).append(unnamed.StringDecoder.unscramble("")).append(language).toString();
        }

        result = new StringBuffer(String.valueOf(result)).append("").toString();
        return result;
    }

    public String wrapName(String name)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(name).append(unnamed.StringDecoder.unscramble("")).toString();
    }

    /**
     * Returns the stored array itself, so a caller's change to its entries also changes what
     * isReserved reports.
     */
    public final String[] getSymbols()
    {
        return this.symbols;
    }

    public boolean supportsNumbers()
    {
        return false;
    }

    public boolean isTrailingAllowed()
    {
        return true;
    }

    /**
     * Appends three fixed entries; splitTokens uses this for kinds 11–17.
     */
    public void addKeywords(Vector variables)
    {
        variables.addElement(unnamed.StringDecoder.unscramble(""));
        variables.addElement(unnamed.StringDecoder.unscramble(""));
        variables.addElement(unnamed.StringDecoder.unscramble(""));
    }

    public String[] identityArray(String[] values)
    {
        return values;
    }

    public abstract String getTokenName(int arg0);

    public String unquote(String token)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(token).append(unnamed.StringDecoder.unscramble("")).toString();
    }

    public String prefixWith(String token, String input)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(token).toString();
    }

    /**
     * Linear exact-match search that returns on the first hit. An empty array gives false, and
     * null entries never match. target must be non-null because equals is called on it.
     */
    protected boolean contains(String target, String[] values)
    {
        int length = Array.getLength(values);
        for (int index = 0; index < length; index += 1)
        {
            if (target.equals(values[index]))
            {
                return true;
            }
        }

        return false;
    }

    public org.garlavio.operators.relational.EqualOperator createContext()
    {
        return new org.garlavio.operators.relational.EqualOperator();
    }

    public String getComment()
    {
        return EMPTY;
    }

    /**
     * Case-insensitive search that returns the stored spelling of the first match, so "INT"
     * against a stored "int" yields "int". A null entry in names throws NullPointerException.
     */
    public final String findName(String value)
    {
        String[] names = getNames();
        int length = Array.getLength(names);
        for (int index = 0; index < length; index += 1)
        {
            if (names[index].equalsIgnoreCase(value))
            {
                return names[index];
            }
        }

        return EMPTY;
    }

    public String getOpenTag()
    {
        return EMPTY;
    }

    public String getCloseTag()
    {
        return unnamed.StringDecoder.unscramble("");
    }

    /**
     * Classifies the token and turns the resulting code into a value through createDefault.
     */
    public org.garlavio.core.result.Value lookupToken(String token)
    {
        int kind = classify(token);
        return createDefault(kind);
    }

    public String getSeparator()
    {
        return EMPTY;
    }

    /**
     * Needs at least two characters and a first character equal to getEscapeChar. 'u' or 'U' must
     * be followed by hex text; a single-character escape must be exactly two characters long, so
     * "\n" passes and "\nx" fails.
     */
    public boolean isEscape(String value)
    {
        if (value.length() < 2)
        {
            return false;
        }

        if (value.charAt(0) != this.getEscapeChar())
        {
            return false;
        }

        switch (value.charAt(1))
        {
        case 'U':
        case 'u':
            String digits = value.substring(2);
            return ConsoleUtils.isHexString(digits.trim());
        case 'b':
        case 'f':
        case 'n':
        case 'r':
        case 't':
        case '\'':
        case '\"':
        case '\\':
        case '0':
            // Any trailing character after a one-letter escape makes the whole string invalid.
            if (value.length() == 2)
            {
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    /**
     * Kinds 1, 5 and 7 yield one entry, the subclass's name for that kind. Kinds 11–17 yield the
     * keyword entries and kinds 21–23 the punctuation entries. Any other code returns an empty
     * vector, created with capacity 2 and growth step 1.
     */
    public Vector splitTokens(String name)
    {
        int kind = classify(name);
        Vector variables = new Vector(2, 1);
        switch (kind)
        {
        case 1:
        case 5:
        case 7:
            variables.addElement(getTokenName(kind));
            break;
        case 11:
        case 12:
        case 13:
        case 15:
        case 16:
        case 17:
            addKeywords(variables);
            break;
        case 21:
        case 22:
        case 23:
            addPunctuation(variables);
            break;
        }

        return variables;
    }

    public String getNewline()
    {
        return unnamed.StringDecoder.unscramble("");
    }

    public String quoteLiteral(String name)
    {
        return new StringBuffer(EMPTY).append(name).toString();
    }

    protected abstract String formatSequence(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5);

    /**
     * Two codes from the same family are never compatible, and code 7 or any unlisted code gives
     * false. Different families are compatible except 5 with 11–13 in either order, and a left
     * 15–17 with a right 11–13. So isCompatible(11, 16) is true while isCompatible(16, 11) is
     * false.
     */
    public boolean isCompatible(int leftKind, int rightKind)
    {
        boolean result;

        // This starting value is what any code missing from both switches returns.
        result = false;
        switch (leftKind)
        {
        case 1:
            switch (rightKind)
            {
            case 1:
                result = false;
                break;
            case 5:
                result = true;
                break;
            case 11:
            case 12:
            case 13:
                result = true;
                break;
            case 15:
            case 16:
            case 17:
                result = true;
                break;
            case 21:
            case 22:
            case 23:
                result = true;
                break;
            }

            break;
        case 5:
            switch (rightKind)
            {
            case 1:
                result = true;
                break;
            case 5:
                result = false;
                break;
            case 11:
            case 12:
            case 13:
                result = false;
                break;
            case 15:
            case 16:
            case 17:
                result = true;
                break;
            case 21:
            case 22:
            case 23:
                result = true;
                break;
            }

            break;
        case 11:
        case 12:
        case 13:
            switch (rightKind)
            {
            case 1:
                result = true;
                break;
            case 5:
                result = false;
                break;
            case 11:
            case 12:
            case 13:
                result = false;
                break;
            case 15:
            case 16:
            case 17:
                result = true;
                break;
            case 21:
            case 22:
            case 23:
                result = true;
                break;
            }

            break;
        case 15:
        case 16:
        case 17:
            switch (rightKind)
            {
            case 1:
                result = true;
                break;
            case 5:
                result = true;
                break;
            case 11:
            case 12:
            case 13:
                result = false;
                break;
            case 15:
            case 16:
            case 17:
                result = false;
                break;
            case 21:
            case 22:
            case 23:
                result = true;
                break;
            }

            break;
        case 21:
        case 22:
        case 23:
            switch (rightKind)
            {
            case 1:
                result = true;
                break;
            case 5:
                result = true;
                break;
            case 11:
            case 12:
            case 13:
                result = true;
                break;
            case 15:
            case 16:
            case 17:
                result = true;
                break;
            case 21:
            case 22:
            case 23:
                result = false;
                break;
            }

            break;
        }

        return result;
    }

    public org.garlavio.operators.relational.NotEqualOperator createHandler()
    {
        return new org.garlavio.operators.relational.NotEqualOperator();
    }

    public String getDefaultValue()
    {
        return EMPTY;
    }

    public abstract boolean isSpecial(String arg0);

    /**
     * Forwards the first three arguments to the subclass's quote and passes EMPTY as the fourth.
     */
    public String wrapWith(String left, String literal, String right, String suffix)
    {
        return this.quote(left, literal, right, EMPTY);
    }

    public final String[] getNames()
    {
        return this.names;
    }

    /**
     * Passes all four arguments unchanged to a new ComponentGroup on each call.
     */
    public org.garlavio.c.d.b.loop.ComponentGroup createReader(Scope scope, ValuePool pool, String stream, int pointerB)
    {
        return new org.garlavio.c.d.b.loop.ComponentGroup(scope, pool, stream, pointerB);
    }

    public abstract int classify(String arg0);

    public abstract String normalize(String arg0);

    /**
     * Accepts letters, digits and underscore, the characters allowed after an identifier's first
     * character.
     */
    public boolean isIdentPart(char value)
    {
        if (Character.isLetter(value))
        {
            return true;
        }

        if (Character.isDigit(value))
        {
            return true;
        }

        if (value == '_')
        {
            return true;
        }

        return false;
    }

    /** code text of the default label of a multi-way branch */
    public String getDefaultLabel()
    {
        return unnamed.StringDecoder.unscramble("");
    }

    /** code text of the branch label for the given value */
    public String getLabelFor(String label)
    {
        return new StringBuffer(unnamed.StringDecoder.unscramble("")).append(label).append(unnamed.StringDecoder.unscramble("")).toString();
    }

    /** whether the type name is one of this model's types (25: unknown) */
    public boolean isRegisteredType(String typeName)
    {
        // Any code other than 25 counts as registered, including codes outside the families
        // handled above.
        return classify(typeName) != 25;
    }

    public String passthrough(String key)
    {
        return key;
    }

    /**
     * Exact, case-sensitive match, unlike findName, and bounded by nameCount rather than the array
     * length. A null entry within that range throws NullPointerException.
     */
    public boolean containsName(String name)
    {
        for (int index = 0; index < this.nameCount; index += 1)
        {
            if (this.names[index].equals(name))
            {
                return true;
            }
        }

        return false;
    }
}
