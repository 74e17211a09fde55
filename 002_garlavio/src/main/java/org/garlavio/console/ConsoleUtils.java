package org.garlavio.console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.util.FileExtensionFilter;

import unnamed.StringDecoder;

/**
 * ConsoleUtils
 * 
 * - implements console-based utility functions
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ConsoleUtils {

    static Class resourceClass;

    /**
     * confirm
     * 
     * - asks a yes/no question to user
     * @return true iff user answers yes
     */
    public static boolean confirm(BufferedReader bfr, String question) {
        while (true) {
            try {
                System.out.println(question + StringDecoder.unscramble(""));
                String line = bfr.readLine();
                if (line == null) return false;
                char answer = (line.trim() + " ").charAt(0);
                if ((answer == 'n') || (answer == 'N') || (answer == 'y') || (answer == 'Y')) {
                    return (('y' == answer) || ('Y' == answer));
                }
            } catch (IOException ioe) {
                System.out.println(StringDecoder.unscramble(""));
                return false;
            }
        }
    }

    /**
     * main
     * 
     * - prints the summary of the sample strings
     */
    public static void main(String[] args) {
        showSummary();
    }

    /**
     * showSummary
     * 
     * - prints part count and longest token length of each sample string
     */
    private static void showSummary() {
        String[] summaryResources = { StringDecoder.unscramble(""), StringDecoder.unscramble(""),
                StringDecoder.unscramble(""), StringDecoder.unscramble("")};
        for (int idx = 0; idx < summaryResources.length; ) {
            String content = summaryResources[idx];
            System.out.println(content + StringDecoder.unscramble("") + countParts(content,
                    StringDecoder.unscramble("")) + StringDecoder.unscramble("") + maxTokenLength(content,
                    StringDecoder.unscramble("")) + StringDecoder.unscramble(""));
            idx++;
        }
    }

    /**
     * collectSection
     * 
     * - finds a section identified by header and copies its contents to target
     * @param target vector where the section contents will be copied to
     * @param header section header
     * @param lines target where section will be searched for
     */
    public static void collectSection(Vector target, String header,
            Vector lines) {
        int cursor = 0;
        int limit = lines.size();
        // find correct header
        while (cursor < limit && !((String) lines.elementAt(cursor))
                .equalsIgnoreCase(header)) {
            cursor += 1;
        }
        // read until end of section or EOF
        cursor += 1;
        while (cursor < limit
                && ((String) lines.elementAt(cursor)).charAt(0) != '*') {
            target.addElement(lines.elementAt(cursor));
            cursor += 1;
        }
    }

    /**
     * readInput
     * 
     * - reads an input line from user
     * @return line
     */
    public static String readInput(String prompt) {
        BufferedReader bfr = new BufferedReader(new InputStreamReader(System.in));
        return readNonEmptyLine(bfr, prompt);
    }

    /**
     * quote
     * 
     * - quotes a string
     * @param str string to quote
     * @param quote quotation sign to use
     * @return string
     */
    public static String quote(String str, String quote) {
        return "" + quote + "" + str + StringDecoder.unscramble("") + quote + "";
    }

    /**
     * parseIntSafe
     * 
     * - safe version of Integer.parseInt
     * @param token number to parse
     * @return integer or -1 if number is malformed or not a number
     */
    public static int parseIntSafe(String token) {
        try {
            return Integer.parseInt(token.trim());
        } catch (NumberFormatException nfe) {
           System.out.println(StringDecoder.unscramble("") + token + StringDecoder.unscramble(""));
        }
        return -1;
    }

    /**
     * contains
     * 
     * - tells whether string is contained in an array
     * @param array
     * @param elem
     * @param mayCapitalize set to true to ignore capitalization
     * @return true iff elem is contained in array
     */
    public static boolean contains(String[] array, String elem,
            boolean mayCapitalize) {
        int count = Array.getLength(array);
        for (int idx = 0; idx < count; ) {
            if (mayCapitalize) {
                if (array[idx].equalsIgnoreCase(elem)) {
                    return true;
                }
            } else {
                if (array[idx].equals(elem)) {
                    return true;
                }
            }
            idx += 1;
        }
        return false;
    }

    /**
     * printTree
     * 
     * - prints all subtrees in item list
     * @param items list of items
     * @param level index of current level
     */
    private static void printTree(Vector items, int level) {
        String tab = "";
        for (int idx = 0; idx < level; ) {
            tab += StringDecoder.unscramble("");
            idx += 1;
        }
        int limit = items.size();
        for (int idx = 0; idx < limit; ) {
            if (items.elementAt(idx) instanceof Vector) {
                printTree((Vector)items.elementAt(idx), level + 1);
            } else {
                System.out.println(tab + removeTokens(items.elementAt(idx).toString()));
            }
            idx += 1;
        }
    }

    /**
     * distinct
     * 
     * - remove repeating elements from item list
     * @param items
     * @return new array of items where all elements in items are distinct
     */
    public static Vector distinct(Vector items) {
        int numPar = items.size();
        Vector distinct = new Vector(numPar);
        for (int first = 0; first < numPar; ) {
            boolean dup = false;
            for (int second = first + 1; second < numPar; ) {
                if (items.elementAt(first).equals(items.elementAt(second))) {
                    dup = true;
                    break;
                }
                second += 1;
            }
            if (!dup) {
                distinct.addElement(items.elementAt(first));
            }
            first += 1;
        }
        return distinct;
    }

    /**
     * intersects
     * 
     * - tells whether two boolean flag arrays have a common member
     * @param leftFlags
     * @param rightFlags
     * @return true if leftFlags and rightFlags have a common index where their
     *         member is set to true
     */
    public static boolean intersects(boolean[] leftFlags, boolean[] rightFlags) {
        boolean has = false;
        int count = Array.getLength(leftFlags);
        for (int ix = 0; ix < count; ) {
            if (leftFlags[ix]) {
                if (rightFlags[ix]) {
                    has = true;
                }
            }
            ix += 1;
        }
        return has;
    }

    /**
     * isSubset
     * 
     * - tells whether every flag set in fresh is also set in prebound
     * @param prebound
     * @param fresh
     * @return true iff fresh flags are contained in prebound flags
     */
    public static boolean isSubset(boolean[] prebound, boolean[] fresh) {
        boolean contains = true;
        int count = Array.getLength(prebound);
        for (int ix = 0; ix < count; ) {
            if (!prebound[ix]) {
                if (fresh[ix]) {
                    contains = false;
                }
            }
            ix += 1;
        }
        return contains;
    }

    /**
     * findResourceBase
     * 
     * - finds base directory of a resource fileName
     * @param baseDir initial base directory to search from
     * @param path full path to resource
     * @param fileName fileName to find
     * @return longest initial subpath of path where fileName can be found,
     *         without going above baseDir.
     */
    public static String findResourceBase(String baseDir, String path, String fileName) {
        String prefix = path;
        while (! prefix.equals(baseDir)) {
            Class clazz = resourceClass;
            if (clazz == null) {
                try { 
                    clazz = Class.forName("");
                } catch (ClassNotFoundException cfe) {
                    throw new NoClassDefFoundError(cfe.getMessage());
                }
                resourceClass = clazz;
            }
                
            if (clazz.getResourceAsStream(""
                    + prefix + "" + fileName) != null) {
               return prefix; 
            }
            
            prefix = prefix.substring(0, prefix.lastIndexOf(""));
        }
        return baseDir;
    }

    /**
     * selectItems
     * 
     * - selects items from list
     * @param in input stream
     * @param items list of items to select from
     * @return list of selected items
     */
    public static Vector selectItems(BufferedReader in, Vector items) {
        int count = items.size();
        boolean[] selFlags = new boolean[count];
        for (int ix = 0; ix < count; ) {
            selFlags[ix] = false;
            ix += 1;
        }
        while (true) {
            System.out.println(StringDecoder.unscramble(""));
            for (int ix = 0; ix < count; ) {
                if (selFlags[ix]) {
                    System.out.println(StringDecoder.unscramble("") + (String) items.elementAt(ix));
                } else {
                    System.out.println(ix + 1 + StringDecoder.unscramble("") + (String) items.elementAt(ix));
                }
                ix += 1;
            }
            System.out.println(StringDecoder.unscramble("") + count + StringDecoder.unscramble(""));
            // read and parse input
            String choice = "";
            try {
                choice = in.readLine().trim();
            } catch (IOException ioe) {
                System.out.println(StringDecoder.unscramble(""));
                break;
            }
            int p = choice.indexOf('-');
            if (p != -1) {
                int from, to;
                try {
                    from = Integer.parseInt(choice.substring(0, p));
                    to = Integer.parseInt(choice.substring(p+1));
                } catch (NumberFormatException nfe) {
                    System.out.println(StringDecoder.unscramble(""));
                    continue;
                }
                if (from <= 0 || to <= 0 || from > to || to > count) {
                    System.out.println(StringDecoder.unscramble(""));
                    continue;
                }
                for (int ix = from; ix <= to; ) {
                    selFlags[ix - 1] = true;
                    ix += 1;
                }
                continue;
            }
            int ix;
            try {
                ix = Integer.parseInt(choice);
            } catch (NumberFormatException nfe) {
                System.out.println(StringDecoder.unscramble(""));
                continue;
            }
            if (ix < 0 || ix > count) {
                System.out.println(StringDecoder.unscramble("") + ix);
            } else if (ix >= 1 && ix <= count) {
                selFlags[ix - 1] = true;
            } else if (ix == 0) {
                break;
            }
        }
        // collect selected items
        Vector selected = new Vector(count);
        for (int ix = 0; ix < count; ) {
            if (selFlags[ix]) {
                selected.addElement(items.elementAt(ix));
            }
            ix += 1;
        }
        return selected;
    }

    /**
     * chooseOption
     * 
     * - queries user to choose one among options
     * @param in reader to read input from
     * @param options to choose from
     * @return chosen option
     */
    public static String chooseOption(BufferedReader in, String[] options) {
        int count = Array.getLength(options);
        while (true) {
            System.out.println(StringDecoder.unscramble(""));
            for (int ix = 0; ix < count; ) {
                System.out.println(ix+1 + StringDecoder.unscramble("") + options[ix]);
                ix += 1;
            }
            int choice = readInt(in, StringDecoder.unscramble("") + count);
            if (choice >= 1 && choice <= count) {
                return options[choice - 1];
            }
            // else choice is invalid or 0
        }
    }

    /**
     * join
     * 
     * - joins the elements from fromPos up to toPos, appending separator
     * after each of them
     * @param items elements to join
     * 
     */
    public static String join(Vector items, int fromPos, int toPos,
            String separator) {
        String composition = "";
        for (int idx = fromPos; idx < toPos; ) {
            composition += items.elementAt(idx).toString() + separator;
            idx += 1;
        }
        return composition;
    }

    /**
     * insertIntoSection
     * 
     * - inserts text into specified position of specified section
     * @param lines contents to perform insertion on
     * @param sectionHeader section header with insertion position
     * @param newLine line to insert
     * @param sectionPos position where new line should be inserted
     */
    public static void insertIntoSection(Vector lines,
            String sectionHeader, String newLine, int sectionPos) {
        int index = 0;
        int limit = lines.size();
        while (index < limit && !((String) lines.elementAt(index))
                .equalsIgnoreCase(sectionHeader)) {
            index += 1;
        }
        index += 1;
        int sectionBegin = index;
        while (index < limit
                && ((String) lines.elementAt(index)).charAt(0) != '*') {
            index += 1;
        }
        int sectionEnd = index;
        if (sectionPos > sectionEnd - sectionBegin) {
            // past end of section: pad before inserting
            while (sectionPos > sectionEnd - sectionBegin) {
                lines.insertElementAt(StringDecoder.unscramble(""),
                        sectionEnd);
                sectionEnd = sectionEnd + 1;
            }
            lines.insertElementAt(newLine, sectionEnd);
        } else if (((String) lines.elementAt(sectionBegin + sectionPos))
                .equals(StringDecoder.unscramble(""))) {
            // within section: only a matching line is replaced
            lines.setElementAt(newLine, sectionBegin + sectionPos);
        } else {
            System.out.println(StringDecoder.unscramble(""));
        }
    }

    /**
     * askIndex
     * 
     * - queries user to choose among array of strings, and returns chosen
     * index
     * @param items to choose one from
     * @param prompt text to display as query
     * @return index of chosen item
     */
    public static int askIndex(String prompt, Vector items) {
        BufferedReader bfr = new BufferedReader(new InputStreamReader(
                System.in));
        System.out.println(prompt);
        String chosen = chooseFromList(bfr, items);
        return items.indexOf(chosen);
    }

    /**
     * hasCommonElement
     * 
     * - tells whether two lists have a common element
     * @param left vector
     * @param right vector
     * @return true iff there is a common element
     */
    public static boolean hasCommonElement(Vector left, Vector right) {
        int leftLimit = left.size();
        int rightLimit = right.size();
        for (int leftIx = 0; leftIx < leftLimit; ) {
            String leftElem = left.elementAt(leftIx).toString().trim();
            for (int rightIx = 0; rightIx < rightLimit; ) {
                String rightElem = right.elementAt(rightIx).toString().trim();
                if (leftElem.equalsIgnoreCase(rightElem)) {
                    return true;
                }
                rightIx += 1;
            }
            leftIx += 1;
        }
        return false;
    }

    /**
     * shuffle
     * 
     * - shuffles list elements using a system clock seed
     * @param items list of elements to shuffle
     */
    public static void shuffle(Vector items) {
        long millis = (new Date()).getTime();
        Random rnd = new Random(millis);
        int strength = 3;
        int count = items.size();
        for (int idx = 0; idx < strength * count; ) {
            int elem = rnd.nextInt(count);
            Object item = items.elementAt(elem);
            items.removeElementAt(elem);
            items.insertElementAt(item, 0);
            idx += 1;
        }
    }
    
    /**
     * toArray
     * 
     * - copies vector to array
     * @param items
     * @return array containing toString() of items
     */
    public static String[] toArray(Vector items) {
        int count = items.size();
        String[] array = new String[count];
        for (int idx = 0; idx < count; ) {
            array[idx] = items.elementAt(idx).toString();
            idx += 1;
        }
        return array;
    }

    /**
     * formatList
     * 
     * - makes a string of items using header as title
     * @param lines items to compose the list
     * @param header title head to use
     * @param delim quotation sign used around each item
     */
    public static String formatList(Vector lines, String header,
            String delim) {
        String resource = new String("");
        resource += "" + header + "";
        for (int idx = 0; idx < lines.size(); ) {
            resource += quote(lines.elementAt(idx).toString(), delim) + StringDecoder.unscramble("");
            idx += 1;
        }
        resource += StringDecoder.unscramble("") + header + "";
        return resource += StringDecoder.unscramble("");
    }

    /**
     * charHistogram
     * 
     * - makes an array of character occurrence in string
     * @param str source string
     * @return histogram array; each index corresponds to a char, where 0-9 is
     *         [0, 9], letters are [10, 35] regardless of case; '_' is 36
     */
    private static int[] charHistogram(String str) {
        int[] histogram = new int[37];
        for (int ix = 0; ix < 37; ) {
            histogram[ix] = 0;
            ix += 1;
        }
        int codePoint = Character.getNumericValue('a');
        int codeBase = Character.getNumericValue('A');
        int code0 = Character.getNumericValue('0');
        int length = str.length();
        for (int ix = 0; ix < length; ) {
            char alpha = str.charAt(ix);
            int charType = Character.getType(alpha);
            switch (charType) {
                case Character.UPPERCASE_LETTER:
                    histogram[10 + Character.getNumericValue(alpha)
                            - codeBase] += 1;
                    break;
                case Character.LOWERCASE_LETTER:
                    histogram[10 + Character.getNumericValue(alpha) - codePoint] += 1;
                    break;
                case Character.DECIMAL_DIGIT_NUMBER:
                    histogram[Character.getNumericValue(alpha) - code0] += 1;
                    break;
                default:
                if ('_' == alpha) {
                    histogram[36] += 1;
                }
            }
            ix += 1;
        }
        return histogram;
    }

    /**
     * printNumbered
     * 
     * - formats items list as a numbered list
     * @param items
     */
    public static void printNumbered(Vector items) {
        int len = items.size();
        for (int pos = 0; pos < len; ) {
            System.out.println(pos + 1 + StringDecoder.unscramble("") + items.elementAt(pos).toString());
            pos += 1;
        }
    }

    /**
     * matchesWhole
     * 
     * - tells whether query matches elem identically
     * @param elem
     * @param query
     * @return true iff elem contains query terms and elem has same size as
     *         query
     */
    public static boolean matchesWhole(String elem, String query) {
        if (matchesAllTerms(elem, query) && elem.length() == query.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * splitString
     * 
     * - breaks string into array of strings, using delimiter as separator.
     *         Empty tokens are preserved.
     * @param line to split up
     * @param delim separator to use
     * @return array of tokens without separators
     */
    public static Vector splitString(String line, String delim) {
        Vector tokens = new Vector(4, 1);
        int lineLength = line.length();
        int delimLength = delim.length();
        int current = 0;
        int previous = 0;
        while (current < lineLength) {
            if ((current = line.indexOf(delim, previous)) == -1) {
                tokens.addElement(line.substring(previous));
                break;
            }
            tokens.addElement(line.substring(previous, current));
            current = current + delimLength;
            previous = current;
        }
        return tokens;
    }

    /**
     * spaces
     * 
     * - repeats a filler string
     * @param xtra
     * @param minLength
     * @return filler repeated minLength-xtra times
     */
    public static String spaces(int xtra, int minLength) {
        String spaces = "";
        int diff = minLength - xtra;
        for (int idx = 0; idx < diff; ) {
            spaces += StringDecoder.unscramble("");
            idx += 1;
        }
        return spaces;
    }

    /**
     * readFieldValue
     * 
     * - reads the value of a public String field and returns its content
     * @param className name of class containing the field
     * @param instance instance of className
     * @param fieldName field who's value you want to read
     * @return field string value
     */
    private static String readFieldValue(String className, Object instance,
            String fieldName) {
        Class c = null;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException cee) {
            System.out.println(StringDecoder.unscramble("") + className
                    + StringDecoder.unscramble(""));
            return "";
        }
        Field[] fields = c.getFields();
        for (int idx = 0; idx < fields.length; ) {
            Field field = fields[idx];
            if (field.getName().equalsIgnoreCase(fieldName)) {
                if (field.getType().getName().equals(StringDecoder.unscramble(""))) {
                    try { 
                        return (String) field.get(instance);
                    } catch (IllegalAccessException iae) {
                        System.out.println(StringDecoder.unscramble("") + fieldName
                                + StringDecoder.unscramble("") + className);
                        return "";
                    }
                } else {
                    System.out.println(StringDecoder.unscramble("") + fieldName
                            + StringDecoder.unscramble("") + className);
                    return "";
                }
            }
            idx += 1;
        }
        System.out.println(StringDecoder.unscramble("") + fieldName + StringDecoder.unscramble("")
                + className);
        return "";
    }

    /**
     * printBlock
     * 
     * - prints contents of list to stdout
     * @param blockName name to identify block
     * @param contents
     */
    public static void printBlock(String blockName, Vector contents) {
        System.out.println(StringDecoder.unscramble("") + blockName + StringDecoder.unscramble(""));
        int len = contents.size();
        for (int pos = 0; pos < len; ) {
            if (contents.elementAt(pos) == null) {
                System.out.println(StringDecoder.unscramble(""));
            } else {
                System.out.println(contents.elementAt(pos).toString());
            }
            pos += 1;
        }
        System.out.println(StringDecoder.unscramble("") + blockName + StringDecoder.unscramble(""));
    }

    /**
     * countParts
     * 
     * - returns number of parts a string is broken into by delimiter.
     *         A trailing delimiter does not start a new part.
     * @param str string to split up into parts
     * @param delim delimiter to use
     * @return number of parts
     */
    public static int countParts(String str, String delim) {
        str = str.trim();
        int parts = countOccurrences(str, delim);
        if (!str.endsWith(delim)) {
            parts += 1;
        }
        return parts;
    }

    /**
     * countOccurrences
     * 
     * - returns number of times delimiter occurs within string
     * @param str string to count in
     * @param delim delimiter to count
     * @return number of occurrences of delim in str
     */
    public static int countOccurrences(String str, String delim) {
        int count = 0;
        int current = str.indexOf(delim);
        int previous = current;
        while (current != -1) {
            count += 1;
            current = str.indexOf(delim, previous + delim.length());
            previous = current;
        }
        return count;
    }

    /**
     * removeTokens
     * 
     * - replaces each four-character marker found in sourceStr
     * @param sourceStr
     * @return sourceStr with markers replaced
     */
    private static String removeTokens(String sourceStr) {
        String composition = "";
        int frontier = 0;
        String rest = sourceStr;
        int wedge;
        while ((wedge = rest.indexOf(StringDecoder.unscramble(""), frontier)) != -1) {
            composition += sourceStr.substring(frontier, wedge)
                + StringDecoder.unscramble("");
            frontier = wedge + 4;
            rest = sourceStr;
        }
        composition += sourceStr.substring(frontier);
        return composition;
    }

    /**
     * copyInto
     * 
     * - copies elements from source into destination
     * @param src list of elements to copy
     * @param dst new location
     */
    public static void copyInto(Vector src, Vector dst) {
        for (int pos = 0, len = src.size(); pos < len; ) {
            dst.addElement(src.elementAt(pos));
            pos += 1;
        }
    }

    /**
     * concat
     * 
     * - condensates string array to one string
     * @param tokens
     * @return all strings in tokens appended in a single string
     */
    public static String concat(Vector tokens) {
        return join(tokens, 0, tokens.size(), "");
    }

    // prints the sameNormalized result for pairs of sample strings
    private static void runDemo() {
        String[] arr1 = {
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""),
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""),
            StringDecoder.unscramble("")
        };
        String[] arr2 = {
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""),
            StringDecoder.unscramble(""), 
            StringDecoder.unscramble(""),
            StringDecoder.unscramble("")
        };
        int size = Array.getLength(arr1);
        
        for (int index = 0; index < size; index++) {
            System.out.println(arr1[index] + StringDecoder.unscramble("") + arr2[index]
                + StringDecoder.unscramble("") + sameNormalized(arr1[index], arr2[index]));
        }
    }

    /**
     * ordinal
     * 
     * - formats integer words to ordinal form
     * @param num number to format
     * @return number word in ordinal form
     */
    public static String ordinal(int num) {
        String str = "" + num;
        switch (num % 10) {
            case 1:
                if (11 == num) {
                    str += StringDecoder.unscramble("");
                } else {
                    str += StringDecoder.unscramble("");
                }
                break;
            case 2:
                if (12 == num) {
                    str += StringDecoder.unscramble("");
                } else {
                    str += StringDecoder.unscramble("");
                }
                break;
            case 3:
                if (13 == num) {
                    str += StringDecoder.unscramble("");
                } else {
                    str += StringDecoder.unscramble("");
                }
                break;
            default:
                str += StringDecoder.unscramble("");
        }
        return str;
    }

    /**
     * flatten
     * 
     * - creates a sequence from a 2-level set of sequences by appending
     * subsequences
     * while placing a separator element after each subsequence
     * @param series
     * @return one dimensional sequential vector
     */
    public static Vector flatten(Vector series) {
        Vector segment = new Vector(10, 10);
        int seriesLen = series.size();
        for (int seriesIx = 0; seriesIx < seriesLen; ) {
            segment.addAll((Vector) series.elementAt(seriesIx));
            segment.addElement(StringDecoder.unscramble(""));
            seriesIx += 1;
        }
        return segment;
    }

    /**
     * matchesAllTerms
     * 
     * - tells whether all query terms are contained in given element
     * @param elem
     * @param query
     * @return true iff elem contains query terms
     */
    public static boolean matchesAllTerms(String elem, String query) {
        // quick check on identity
        if (query.equalsIgnoreCase(elem)) {
            return true;
        }
        // forall terms in query, look for them in elem
        int startPos = 0;
        int endPos = 0;
        int queryLength = query.length();
        while (startPos < queryLength && endPos < queryLength) {
            // trim beginning/end of query string
            while (startPos < queryLength
                    && (query.charAt(startPos) == ' ' 
                    || query.charAt(startPos) == '&')) {
                startPos += 1;
            }
            for (endPos = startPos; endPos < queryLength
                    && query.charAt(endPos) != '&'; ) {
                endPos += 1;
            }
            for (endPos -= 1; endPos >= 0 && query.charAt(endPos) == ' '; ) {
                endPos -= 1;
            }
            // can't find query term in elem?
            if (!containsWord(query.substring(startPos, endPos + 1), elem)) {
                return false;
            }
            startPos = endPos + 1;
        }
        return true;
    }

    /**
     * removeSegments
     * 
     * - removes every match of the regular expression sgmntDelim from
     * source by splitting and rejoining the pieces.
     * 
     * @param source source string to remove delimiters from
     * @param sgmntDelim segment delimiter to apply to source string
     */
    public static String removeSegments(String source, String sgmntDelim) {
        String[] prefixArray = source.split(sgmntDelim);
        String result = "";
        for (int idx = 0; idx < prefixArray.length; ) {
            result = (prefixArray[idx] != null) ? result
                    + prefixArray[idx] : result;
            idx += 1;
        }
        return result;
    }

    /**
     * isLowerCase
     * 
     * - tells whether a string is in lower case
     * @param elem string to query
     * @return true iff elem contains no upper case characters
     */
    public static boolean isLowerCase(String elem) {
        int length = elem.length();
        for (int idx = 0; idx < length; ) {
            char ch = elem.charAt(idx);
            if (Character.isUpperCase(ch)) {
                return false;
            }
            idx += 1;
        }
        return true;
    }

    /**
     * sameNormalized
     * 
     * - tells whether two strings are equal after normalizing them with
     * joinWords
     * @param s1 first string to compare
     * @param s2 second string to compare
     * @return true iff the normalized strings are equal
     */
    public static boolean sameNormalized(String s1, String s2) {
        s1 = s1.trim();
        s2 = s2.trim();
        if (s1.equals("")) {
            return (s2.equals(""));
        } else if (s2.equals("")) {
            return false;
        }
        String rsp1 = joinWords(s1);
        String rsp2 = joinWords(s2);
        if (rsp1.equals(rsp2)) {
            return true;
        }
        return false;
    }

    /**
     * indexOfIgnoreCase
     * 
     * - tells the index of an element of a vector of strings disregarding
     * case
     * @param strings strings to look through
     * @param phrase string to look for
     * @return the index, or -1 if not found
     */
    public static int indexOfIgnoreCase(Vector strings, String phrase) {
        int size = 0;
        if ((size = strings.size()) == 0) {
            return -1;
        }
        for (int indx = 0; indx < size; ) {
            if (((String) strings.elementAt(indx)).equalsIgnoreCase(phrase)) {
                return indx;
            }
            indx += 1;
        }
        return -1;
    }

    /**
     * countChar
     * 
     * - tells the number of times character ch occurs within expr
     * @param expr string to look for ch in
     * @param ch character to look for
     * @return number of times ch occurs in expr
     */
    public static int countChar(String expr, char ch) {
        int exprlen = expr.length();
        int num = 0;
        for (int index = 0; index < exprlen; ) {
            char at = expr.charAt(index);
            num = (at == ch) ? num + 1 : num;
            index += 1;
        }
        return num;
    }

    /**
     * maxTokenLength
     * 
     * - returns the length of the longest token found in text
     * @param text 
     * @param separator used to tokenize text
     * @return longest token's length, or zero if text is empty
     */
    public static int maxTokenLength(String text, String separator) {
        String[] tokens = text.trim().split(separator);
        int maxLength = 0;
        for (int index = 0; index < tokens.length; ) {
            if (tokens[index] != null && maxLength < tokens[index].length()) {
                maxLength = tokens[index].length();
            }
            index += 1;
        }
        return maxLength;
    }

    /**
     * maxLength
     * 
     * - returns the length of the longest string in tokens
     * @param tokens strings to compute maxlength from
     * @return longest string's length
     */
    public static int maxLength(String[] tokens) {
        int tokensLength = Array.getLength(tokens);
        int maxLength = 0;
        for (int index = 0; index < tokensLength; ) {
            if (maxLength < tokens[index].length()) {
                maxLength = tokens[index].length();
            }
            index += 1;
        }
        return maxLength;
    }

    /**
     * indexOfMatch
     * 
     * - finds the index of first element in list strings that is similar to
     * phrase
     * @param strings strings to look through
     * @param phrase string to compare to
     * @return -1 if not found, otherwise index of match
     */
    public static int indexOfMatch(Vector strings, String phrase) {
        int size = 0;
        if ((size = strings.size()) == 0) {
            return -1;
        }
        for (int indx = 0; indx < size; ) {
            if (isSimilar((String) strings.elementAt(indx), phrase)) {
                return indx;
            }
            indx += 1;
        }
        return -1;
    }

    /**
     * printAllTrees
     * 
     * - prints all trees found in items list
     * @param items elements to print
     */
    public static void printAllTrees(Vector items) {
        printTree(items, 0);
    }

    /**
     * readInt
     * 
     * - queries user to read an integer and re-queries if input is not
     * parsable
     * @param r reader to read input from
     * 
     * @return parsed int from string read
     */
    public static int readInt(BufferedReader r, String message) {
        String line = readNonEmptyLine(r, message);
        int value;
        try {
            value = Integer.parseInt(line);
        } catch (NumberFormatException nfe) {
            System.out.println(StringDecoder.unscramble(""));
            value = readInt(r, message);
        }
        return value;
    }

    /**
     * readFileLines
     * 
     * - reads specified file and returns its contents as a vector
     * @param basePath filesystem base path
     * @param filePath filename or subdirectory path
     * @return contents of file
     */
    public static Vector readFileLines(String basePath, String filePath) {
        Vector contents = new Vector(10, 10);
        try {
            FileInputStream inStream = null;
            if (basePath.equals("")) {
                inStream = new FileInputStream(filePath);
            } else {
                inStream = new FileInputStream("" + basePath +
                        "" + filePath);
            }
            BufferedReader bfr = new BufferedReader(new InputStreamReader(
                    inStream));
            String line;
            while ((line = bfr.readLine()) != null) {
                line = line.trim();
                if (!line.startsWith("")
                        && !line.equals("")) {
                    contents.addElement(line);
                }
            }
        } catch (FileNotFoundException fnfe) {
            System.out.println(filePath + StringDecoder.unscramble("") + basePath);
        } catch (IOException ioe) {
            System.out.println(StringDecoder.unscramble("") + filePath);
        }
        return contents;
    }

    /**
     * selectFromStdin
     * 
     * - selects items from list using system.in input stream
     * @param items list of items to select from
     * 
     * @return list of selected items
     */
    public static Vector selectFromStdin(Vector items) {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        return selectItems(r, items);
    }

    /**
     * containsWord
     * 
     * - tells whether elem contains query keyword as a 'word'
     * @param query
     * 
     *        elem
     * @return true iff elem contains query keyword
     */
    public static boolean containsWord(String query, String elem) {
        int elemIndex = 0;
        int elemLen = elem.length();
        int queryLen = query.length();
        while (elemIndex < elemLen) {
            // trim beginning of elem for white spaces
            while (elemIndex < elemLen && elem.charAt(elemIndex) == ' ') {
                elemIndex += 1;
            }
            // check if query matches elem in current position
            if (elem.regionMatches(true, elemIndex, query, 0, queryLen)) {
                return true;
            }
            // advance beyond current elem word
            while (elemIndex < elemLen && elem.charAt(elemIndex) != ' ') {
                elemIndex += 1;
            }
        }
        return false;
    }

    /**
     * confirmFromStdin
     * 
     * - confirm using system stdin
     * @param expr
     * @return true or false
     */
    public static boolean confirmFromStdin(String expr) {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        return confirm(r, expr);
    }

    /**
     * writeLines
     * 
     * - writes vector of string to file specified by fileBase and fileName
     * @param fileBase directory parent of fileName
     * @param fileName name of file to write to
     * @param items vector of lines to write
     */
    public static void writeLines(String fileBase, String fileName,
            Vector items) {
        try {
            String pathName = fileName;
            if (!fileBase.equals("")) {
                pathName = fileBase + "" + pathName;
            }
            FileWriter fw = new FileWriter(pathName);
            PrintWriter pw = new PrintWriter(fw);
            System.out.println(StringDecoder.unscramble("") + pathName);
            int size = items.size();
            for (int indx = 0; indx < size; ) {
                pw.println((String) items.elementAt(indx));
                indx += 1;
            }
            pw.close();
            System.out.println(StringDecoder.unscramble(""));
        } catch (IOException ioe) {
            System.out.println(StringDecoder.unscramble("") + ioe);
        }
    }

    /**
     * toVector
     * 
     * - converts array to vector
     * @param array
     * @return vector of strings corresponding to elements of array
     */
    public static Vector toVector(Object[] array) {
        int length = Array.getLength(array);
        Vector items = new Vector(length);
        for (int index = 0; index < length; ) {
            items.addElement(array[index]);
            index += 1;
        }
        return items;
    }

    /**
     * countSegments
     * 
     * - tells number of segments a string should be divided by
     * @param origin string to count segments in
     */
    public static int countSegments(String origin) {
        int segments = 1;
        int offset = 0;
        int length = origin.length();
        while ((offset = origin.indexOf(StringDecoder.unscramble(""), offset)) != -1) {
            segments += 1;
            offset += 1;
            // stop once past the end of the string
            if (offset >= length) {
                break;
            }
        }
        return segments;
    }

    /**
     * isSimilar
     * 
     * - tells whether two strings are similar according to threshold.
     * Threshold is hardcoded to 0.4.
     * @param s1 first string to compare
     * @param s2 other string
     * @return true iff s1 and s2 do not differ too much
     */
    public static boolean isSimilar(String s1, String s2) {
        double threshold = 0.4;
        double eps = threshold;
        int s1Length = s1.length();
        int s2Length = s2.length();
        int lenDiff;
        if ((lenDiff = Math.abs(s1Length - s2Length)) / (double) s1Length > eps) {
          return false;
        }
        
        int[] s1freq = charHistogram(s1);
        int[] s2freq = charHistogram(s2);
        
        int length = Array.getLength(s1freq);
        
        lenDiff = 0;
        for (int index = 0; index < length; index++) {
            lenDiff += Math.abs(s1freq[index] - s2freq[index]);
        }
        
        if (lenDiff / (double) s1Length <= eps) {
            return true;
        }
        return false;
    }
    
    /**
     * copyAll
     * 
     * - copies all elements in src into dst; no elements are removed
     * from src at the end of the process.
     * @param src
     * @param dst
     */
    public static void copyAll(Vector src, Vector dst) {
        int len = src.size();
        for (int indx = 0; indx < len; indx += 1) {
            dst.addElement(src.elementAt(indx));
        }
    }

    /**
     * printBlockNamed
     * 
     * - prints contents of list to stdout
     * @param blockName name to identify block
     * @param contents
     */
    public static void printBlockNamed(String blockName, Vector contents) {
        System.out.println(StringDecoder.unscramble("") + blockName + StringDecoder.unscramble(""));
        int len = contents.size();
        for (int pos = 0; pos < len; ) {
            System.out.println((String) (contents.elementAt(pos)));
            pos += 1;
        }
        System.out.println(StringDecoder.unscramble("") + blockName + StringDecoder.unscramble(""));
    }

    /**
     * replicate
     * 
     * - fills nested elements in nestingDepths with objects to resemble
     * structure of nestingDepths
     * @param nestingDepths contents of vector represent specify how many
     *        levels should be generated at the given index.
     * @param item prototype object to fill out vectors with
     * @return structure similar to nestingDepths but with replicated item
     *         elements
     */
    public static Vector replicate(Vector nestingDepths, Object item) {
        int depth = nestingDepths.size();
        int nesting = ((Integer) nestingDepths.firstElement()).intValue();
        nestingDepths.removeElementAt(0);
        Vector outNested = new Vector(nesting);
        for (int idx = 0; idx < nesting; ) {
            if (1 == depth) {
                outNested.addElement(item);
            } else {
                outNested.addElement(replicate(
                        (Vector) nestingDepths.clone(), item));
            }
            idx += 1;
        }
        return outNested;
    }

    /**
     * sameFlags
     * 
     * - tells whether all values of two boolean arrays of equal size are equal
     * @param boolFlags1 array1
     * @param boolFlags2 array2
     * @return true iff boolFlags2[k] == boolFlags1[k] for all k in
     *         [0, size of boolFlags1 - 1]
     */
    public static boolean sameFlags(boolean[] boolFlags1, boolean[] boolFlags2) {
        boolean equal = true;
        int count = Array.getLength(boolFlags1);
        for (int ix = 0; ix < count; ) {
            if (boolFlags1[ix] != boolFlags2[ix]) {
                equal = false;
            }
            ix += 1;
        }
        return equal;
    }

    /**
     * readNonEmptyLine
     *
     * - reads non newline/empty characters
     * 
     * @param r reader to read input from
     * @param message to display
     * @return non-empty line
     */
    public static String readNonEmptyLine(BufferedReader r, String message) {
        String line = null;
        try {
            // keep reading until valid input is read
            while (true) {
                System.out.println(message);
                line = r.readLine().trim();
                if (line != null && !line.equals("")) {
                    break;
                }
            }
        } catch (IOException ioe) {
            System.out.println(StringDecoder.unscramble(""));
            line = "";
        }
        return line;
    }

    /**
     * chooseFromList
     * 
     * - chooses an item from list
     * @param reader reader to read from
     * @param items elements to choose from
     * @return item chosen by user
     */
    public static String chooseFromList(BufferedReader reader, Vector items) {
        int size = items.size();
        while (true) {
            System.out.println(StringDecoder.unscramble(""));
            for (int idx = 0; idx < size; ) {
                System.out.println("" + (idx + 1) + StringDecoder.unscramble("") + (String) items.elementAt(idx));
                idx += 1;
            }
            int choice = readInt(reader, StringDecoder.unscramble("")
                + size);
            if (choice >= 1 && choice <= size) {
                return (String) items.elementAt(choice - 1);
            }
            // else -> invalid choice
        }
    }
    
    /**
     * formatDecimal
     * 
     * - returns a decimal number (base 10) as a string, including
     * decimal point and fractional part
     * @param decimal number to return
     * @param precision number of fractional digits that should be
     *        included in return string
     * @return string; if error occurs returns the decimal number as string
     */
    public static String formatDecimal(double decimal, int precision) {
        String decStr = "";
        try {
            decStr = new BigDecimal(decimal).setScale(precision,
                BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException nfex) {
            // invalid format
            decStr = Double.toString(decimal);
        }
        return decStr;
    }
    
    /**
     * indexIn
     * 
     * - tells whether str belongs to array; string comparison is
     * performed disregarding case.
     * @param str
     * @param array
     * @return index where str is found in array, or -1 if str doesn't
     *         belong to array
     */
    public static int indexIn(String str, String[] array) {
        for (int idx = 0; idx < array.length; ) {
            if (str.equalsIgnoreCase(array[idx])) {
                return idx;
            }
            idx += 1;
        }
        return -1;
    }
    
    /**
     * nthIndexOf
     * 
     * - finds the index of nth occurrence of string within field
     * @param field string to search through
     * @param str string to look for
     * @param n nth occurrence to find
     * @return index of nth occurrence or -1 if not found
     */
    public static int nthIndexOf(String field, String str, int n) {
        int index = field.indexOf(str);
        n -= 1;
        int length = field.length();
        while (index != -1 && index < length - 1 && n > 0) {
            index = field.indexOf(str, index + 1);
            n -= 1;
        }
        if (n == 0) {
            return index; 
        }
        return -1;
    }
    
    /**
     * isHexString
     * 
     * - tells whether str is a hexadecimal string representation
     * (case-insensitive)
     * @param str string to tell whether it is a hex string or not
     * @return true if str is hex literal
     */
    public static boolean isHexString(String str) {
        int len = 0;
        if ((len = str.length()) == 0) {
            return false;
        }

        for (int idx = 0; idx < len; ) {
            switch (str.charAt(idx)) {
                // fall through
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    break;
                default:
                    return false;
            }
            idx += 1;
        }
        return true;
    }
    
    /**
     * readIntFromStdin
     * 
     * - reads an integer from stdin
     * @param prompt to query user with
     */
    public static int readIntFromStdin(String prompt) {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        return readInt(r, prompt);
    }

    /**
     * numberName
     * 
     * - returns a fixed text for each number from 1 to 9;
     * other numbers are returned with a suffix appended.
     * @param num
     * @return text for num
     */
    public static String numberName(int num) {
        String prefix = "";
        switch (num) {
            case 1:
                prefix = StringDecoder.unscramble("");
                break;
            case 2:
                prefix = StringDecoder.unscramble("");
                break;
            case 3:
                prefix = StringDecoder.unscramble("");
                break;
            case 4:
                prefix = StringDecoder.unscramble("");
                break;
            case 5:
                prefix = StringDecoder.unscramble("");
                break;
            case 6:
                prefix = StringDecoder.unscramble("");
                break;
            case 7:
                prefix = StringDecoder.unscramble("");
                break;
            case 8:
                prefix = StringDecoder.unscramble("");
                break;
            case 9:
                prefix = StringDecoder.unscramble("");
                break;
            default:
                prefix = num + StringDecoder.unscramble("");
                break;
        }
        return prefix;
    }
    
    /**
     * joinWords
     * 
     * - splits str into tokens, drops empty ones and joins the rest
     * with a separator
     * @param str string to clean from
     * @return str rebuilt from its non-empty tokens
     */
    public static String joinWords(String str) {
        String[] tokens = str.split(StringDecoder.unscramble(""));
        Vector legalTokens = new Vector(2, 2);
        int size = Array.getLength(tokens);
        for (int ix = 0; ix < size; ) {
            if (tokens[ix] == null || tokens[ix].equals("")) {
                // skip empty tokens
            } else {
                legalTokens.addElement(tokens[ix]);
            }
            ix += 1;
        }
        size = legalTokens.size();
        String ret = "";
        for (int ix = 0; ix < size - 1; ) {
            ret += (String) legalTokens.elementAt(ix) + StringDecoder.unscramble("");
            ix += 1;
        }
        ret += (String) legalTokens.lastElement();
        return ret;
    }

    /**
     * insertAfter
     * 
     * - inserts a line at the end of the specified section
     * @param lines contents to perform insertion on
     * @param sectionHeader header of the section that receives the new line
     * @param newLine line to insert
     */
    public static void insertAfter(Vector lines, String sectionHeader,
            String newLine) {
        int index = 0;
        int limit = lines.size();
        while (index < limit && !((String) lines.elementAt(index))
                .equalsIgnoreCase(sectionHeader)) {
            index += 1;
        }
        index += 1;
        while (index < limit
                && ((String) lines.elementAt(index)).charAt(0) != '*') {
            index += 1;
        }
        lines.insertElementAt(newLine, index);
    }
    
    /**
     * readResourceLines
     * 
     * - returns lines in resource file
     * @param resourceBase resource base directory
     * @param resourceName resource file name
     * @param comment prefix that identifies comment lines; null
     *        if no prefix should be taken into account.
     * @return vector containing the non-empty, non-comment lines of file
     */
    public static Vector readResourceLines(String resourceBase,
            String resourceName, String comment) {
        Vector vectorData = new Vector(50, 20);
        if (TutorSettings.debugMode) {
            System.out.println(StringDecoder.unscramble("") + resourceBase + "" + resourceName);
        }
        try {
            Class clazz = resourceClass;
            if (clazz == null) {
                try {
                    clazz = Class.forName("");
                } catch (java.lang.ClassNotFoundException cfe) {
                    throw new java.lang.NoClassDefFoundError(cfe.getMessage());
                }
                resourceClass = clazz;
            }
            
            InputStream fileStream = clazz.getResourceAsStream("" + resourceBase + ""
                    + resourceName);
            BufferedReader bfr = new BufferedReader(new InputStreamReader(fileStream));
            String line;
            while ((line = bfr.readLine()) != null) {
                line = line.trim();
                if ((comment == null || !line.startsWith(comment)) &&
                        !line.equals("")) {
                    vectorData.addElement(line);
                }
            }
        } catch (IOException ioe) {
            System.out.println(StringDecoder.unscramble("") + ioe);
        } catch (NullPointerException npe) {
            System.out.println(StringDecoder.unscramble("") + npe.toString()
                    + StringDecoder.unscramble("") + resourceBase + ""
                    + resourceName);
        }
        return vectorData;
    }
    
    /**
     * listFileNames
     * 
     * - lists files in given directory accepted by an extension filter;
     * files are listed without file extensions
     * @param path directory to list
     * @param extension extension passed to the file filter
     * @return file names in path
     */
    public static Vector listFileNames(String path, String extension) {
        // create new file object
        File file = new File(path);
        FileExtensionFilter filter = new FileExtensionFilter(extension);
        File[] files = null;
        // get the files from a directory
        files = file.listFiles(filter);
        Vector fileNames = new Vector(2, 1);
        int length = Array.getLength(files);
        for (int index = 0; index < length; ) {
            String name = files[index].getName();
            fileNames.addElement(name.substring(0, name.lastIndexOf("")));
            index++;
        }
        return fileNames;
    }
    
    /**
     * joinWithSeparator
     * 
     * - utility wrapper for join(Vector items, int fromPos, int toPos, String separator)
     * @param items
     * @param separator
     * @return string with items joined
     */
    public static String joinWithSeparator(Vector items, String separator) {
        return join(items, 0, items.size(), separator);
    }
 

}
