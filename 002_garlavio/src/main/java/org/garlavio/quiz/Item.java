/*
 * Represents one quiz item and parses it from a Vector of text lines, where fixed section markers
 * decide which field each line feeds. It can also be built from explicit values or copied from
 * another item. Static helpers split a list string into entries, keeping braced groups whole, and
 * expand braced groups into every alternative through mutual recursion. Other helpers match names
 * against patterns that use a prefix and a dotted path. isAllowed checks an answer against the
 * item's choices string.
 */
package org.garlavio.quiz;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;

import unnamed.StringDecoder;

public class Item implements Cloneable{
    private String header;
    private String file;
    private String text;
    private int number;
    private String choices;
    /**
     * addUnits multiplies this by its argument and adds the product to number, not to points; for
     * example, addUnits(2) on item 7 gives 10007.
     */
    public static final int POINTS_PER_UNIT=5000;
    private int points;
    private String title;
    private String name;
    private String note;
    private String instruction;
    private String category;

    /**
     * Object.clone makes a shallow copy, so the clone shares the same String instances. Because
     * Item implements Cloneable, the catch branch is not reached.
     */
    public Object clone()
    {
        try {
            Item k=(Item)super.clone();
            return k;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * The title is trimmed here, so title_ must not be null. Every other argument is stored as
     * given.
     */
    public Item(int number_,String name_,String category_,String header_,  String instruction_, String text_,  String file_,String title_,String choices_,int points_,String note_)
    {
        number=number_;
        name=name_;
        category=category_;
        header=header_;
        instruction=instruction_;
        text=text_;
        file=file_;
        title=title_.trim();
        choices=choices_;
        points=points_;
        note=note_;
    }

    public void setText(String s)
    {
        text=s;
    }

    public int getNumber()
    {
        return number;
    }

    public String getNote()
    {
        return note;
    }
    /**
     * Copies each of the eleven instance fields one by one. StagedItem uses this through super(q)
     * to start from an existing item.
     */
    public Item(Item q)
    {
        number=q.number;
        name=q.name;
        category=q.category;
        header=q.header;
        instruction=q.instruction;
        text=q.text;
        file=q.file;
        title=q.title;
        choices=q.choices;
        points=q.points;
        note=q.note;

    }


    /**
     * Breaks s into entries with splitList and returns true at the first entry that matchesItem
     * accepts for pattern f. It returns false when no entry matches.
     */
    public static boolean matches(String s, String f) {
        Vector items = splitList(s);
        int i, count;
        for (i = 0, count = items.size(); i < count; i++)
            if (matchesItem((String) items.elementAt(i), f))
                return true;
        return false;
    }

    /**
     * Reads a choices string and then an answer from the console, and prints whether isAllowed
     * accepts that answer.
     */
    public static void main(String args[]) {
        String Q[] = new String[10];
        Q[0] = StringDecoder.unscramble("");
        Q[1] = StringDecoder.unscramble("");
        Q[2] = StringDecoder.unscramble("");
        Q[3] = StringDecoder.unscramble("");
        Q[4] = StringDecoder.unscramble("");
        Q[5] = StringDecoder.unscramble("");
        Q[6] = StringDecoder.unscramble("");
        Q[7] = StringDecoder.unscramble("");
        Q[8] = StringDecoder.unscramble("");
        Item q = new Item(100, "","","",  "", StringDecoder.unscramble(""), "", "", ConsoleUtils.readInput(StringDecoder.unscramble("")), 10, null);
        System.out.println(q.isAllowed(ConsoleUtils.readInput(StringDecoder.unscramble(""))));
    }

    ;

    /**
     * If the trimmed text opens with the marker, matchBrace finds the index of the matching close,
     * and the trimmed remainder after it is returned. Otherwise the original untrimmed text is
     * returned.
     */
    public String stripPrefix()
    {
        String T=text.trim();
        if (T.startsWith(""))
        {
            int z=StringUtils.matchBrace(T, 0);
            return T.substring(z+1).trim();
        }
        else
        {
            return text;
        }
    }

    /**
     * Sections are read in a fixed order: item number, name, optional category, header, then
     * instructions and text, file, title, choices, points and note. Any section not reached keeps
     * the default set below, and the constructor returns early once the lines run out.
     */
    public Item(Vector L) {
        //set defaults
        number = 0;
        name = "";
        category="";
        header = "";
        instruction="";
        text = "";
        file = null;
        title = "";
        choices = "";
        points = 0;
        note = null;
        int i = 0;
        final int count = L.size();

        //skip until item
        for (; i < count && !((String) L.elementAt(i)).startsWith(""); i++) ;

        if (i >= count)
            return;

        try {
            // The number is whatever follows the first character of the item line, trimmed. For
            // example, a marker followed by " 12" gives 12, and text that is not a number gives 0.
            number = Integer.parseInt(((String) L.elementAt(i)).substring(1).trim());
        } catch (NumberFormatException e) {
            number = 0;
        }

        //read in problem name
        for (i++; i < count && !((String) L.elementAt(i)).startsWith(StringDecoder.unscramble("")) && !((String) L.elementAt(i)).startsWith("")&& !((String) L.elementAt(i)).startsWith(""); i++)
            name += (String) L.elementAt(i);
        if (i >= count)
            return;

        // The category is optional. Without it, i still points at the header or instructions
        // marker, so the next checks see that line.
        if (((String) L.elementAt(i)).startsWith(StringDecoder.unscramble(""))) //read category
        {
            for (i++; i < count && !((String) L.elementAt(i)).startsWith("") && !((String) L.elementAt(i)).startsWith(""); i++)
                category += (String) L.elementAt(i);
        }
        if (i >= count)
            return;

        if (((String) L.elementAt(i)).startsWith("")) //read header
        {
            for (i++; i < count && !((String) L.elementAt(i)).startsWith(""); i++)
                header += (String) L.elementAt(i);
        }
        if (i >= count)
            return;

        if (((String) L.elementAt(i)).startsWith("")) //read instructions
        {
            i++;
            // The instruction block must open on the line right after the marker. Lines are
            // appended until the delimiter appears again after position 0. Only the text between
            // the opening character and that delimiter is kept, so anything after the closing
            // delimiter on the same line is dropped.
            if (i < count && ((String) L.elementAt(i)).startsWith("")) {
                do {
                    instruction += (String) L.elementAt(i);
                    i++;
                } while (i < count && instruction.indexOf("", 1) == -1);
                instruction = instruction.substring(1, instruction.indexOf("", 1));
            }
            //read text
            while (i < count && (!((String) L.elementAt(i)).startsWith("") || ((String) L.elementAt(i)).startsWith(""))) {
                text += (String) L.elementAt(i);
                i++;
            }
        }

        //read file
        if (++i < count && ((String) L.elementAt(i)).startsWith(StringDecoder.unscramble(""))) {
            String S = ((String) L.elementAt(i)).substring(6).trim();
            S = S.substring(1, S.length() - 1);
            file = S;

            // Each continuation line is trimmed and has its outer characters stripped before it is
            // appended. The final i++ moves past the line that ends the block.
            for (i++; i < count && !((String) L.elementAt(i)).startsWith(""); i++) {
                S = ((String) L.elementAt(i)).trim();
                S = S.substring(1, S.length() - 1);
                file += S;
            }
            i++;
        }

        //read title
        if (i < count && ((String) L.elementAt(i)).startsWith(StringDecoder.unscramble("")))
        {
            // Title, choices, points and note are each optional but only recognised in this order.
            // The keyword lengths cut are 5, 10, 9 and 8 characters, so a line that appears out of
            // order is skipped.
            title = ((String) L.elementAt(i)).substring(5).trim();
            i++;
        }
        //read choices
        if (i < count && ((String) L.elementAt(i)).startsWith(StringDecoder.unscramble("")))
        {
            choices = ((String) L.elementAt(i)).substring(10).trim();
            i++;
        }
        //read points
        if (i < count && ((String) L.elementAt(i)).startsWith(StringDecoder.unscramble("")))
        {
            try {
                // A points value that cannot be parsed leaves points at 0.
                points = Integer.parseInt(((String) L.elementAt(i)).substring(9).trim());
            } catch (NumberFormatException e) {
                points = 0;
            }
            i++;
        }
        //read note
        if (i < count && ((String) L.elementAt(i)).startsWith(StringDecoder.unscramble("")))
        {
            note = ((String) L.elementAt(i)).substring(8).trim();
            i++;
        }

    }

    ;

    public String getName() {
        return name;
    }

    ;

    public String getHeader() {
        return header;
    }

    ;

    /**
     * An empty choices string allows any answer. Otherwise each occurrence of the trimmed answer
     * counts only if the start of the string, a space or a comma comes before it, and the end, a
     * space or a comma comes after it. For example, with choices "a,bc", the answer "b" matches at
     * index 2, but 'c' follows it, so the result is false. The answer "bc" reaches the end of
     * choices, so the result is true.
     */
    public boolean isAllowed(String answer) {
        answer = answer.trim();
        if (choices.equals(""))
            return true;
        int I = -1;
        while ((I = choices.indexOf(answer, I + 1)) != -1) {
            if (I > 0 && choices.charAt(I - 1) != ' ' && choices.charAt(I - 1) != ',')
                continue;

            int J = I + answer.length();
            if (J >= choices.trim().length())
                return true;
            else if (choices.charAt(J) == ' ' || choices.charAt(J) == ',')
                return true;
        }
        return false;
    }

    ;

    public String getCategory() {
        return category;
    }

    /**
     * Cuts s at each separator. When a group opener comes before the next separator, matchBrace
     * finds its close z. If z lies past that separator, the whole group through z becomes one
     * entry, and S=z+2 also skips the character after the close. Any non-empty remainder after the
     * last cut is added at the end.
     */
    private static Vector splitList(String s) {
        Vector res = new Vector(2, 1);
        int S = 0;
        for (int p; (p = s.indexOf("", S)) != -1; ) {
            int q;
            if ((q = s.indexOf(StringDecoder.unscramble(""), S)) == -1 || q >= p) {
                res.addElement(s.substring(S, p));
                S = p + 1;
            } else {
                //keep a braced group together
                int z = StringUtils.matchBrace(s, q);
                if (z < p) {
                    res.addElement(s.substring(S, p));
                    S = p + 1;
                } else {
                    res.addElement(s.substring(S, z + 1));
                    S = z + 2;
                }
            }
        }
        if (S < s.length())
            res.addElement(s.substring(S));
        return res;
    }

    ;

    /**
     * Prints the labelled fields to standard output. The file line is printed only when a file has
     * been set.
     */
    public void print() {
        System.out.println(StringDecoder.unscramble("") + number + StringDecoder.unscramble("") + points + StringDecoder.unscramble("") + title);
        System.out.println(StringDecoder.unscramble("") + text);
        if(file!=null)System.out.println(StringDecoder.unscramble("") + file);
        System.out.println(StringDecoder.unscramble("") + instruction);
        System.out.println(StringDecoder.unscramble("") + name);
        System.out.println(StringDecoder.unscramble("") + category);
        System.out.println(StringDecoder.unscramble("") + header);
        System.out.println(StringDecoder.unscramble(""));
    }

    ;

    public String getText() {
        return text;
    }

    ;

    public int getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    ;

    public void setFile(String s) {
        file = s;
    }

    ;

    /**
     * Splits s, then expands each entry's braces and collects every result into one flat Vector in
     * the original order. Nested groups work because expandBraces calls back into this method.
     */
    public static Vector expandList(String s) {
        int i, count;
        int j, r;
        Vector m;
        Vector l = splitList(s);
        Vector M = new Vector(2, 1);
        for (i = 0, count = l.size(); i < count; i++) {
            m = expandBraces((String) l.elementAt(i));
            for (j = 0, r = m.size(); j < r; j++) {
                M.addElement(m.elementAt(j));
            }
        }
        return M;
    }

    ;

    public void addUnits(int u) {
        number += u * POINTS_PER_UNIT;
    }

    public void setInstruction(String s) {
        instruction = s;
    }

    /**
     * At the first group opener, the prefix before it is kept, and the inside is taken as
     * everything up to the last character, which is treated as the close. The inside is expanded
     * with expandList, and the prefix is prepended to each alternative. A string with no opener
     * yields a single-entry Vector holding s itself.
     */
    public static Vector expandBraces(String s) {
        String prefix = "";
        Vector answer = new Vector(2, 1);
        int p = s.indexOf(StringDecoder.unscramble(""));
        if (p != -1) {
            prefix = s.substring(0, p);
            int j, count;
            Vector l = expandList(s.substring(p + 1, s.length() - 1));
            for (j = 0, count = l.size(); j < count; j++)
                answer.addElement(prefix + ((String) l.elementAt(j)));
            return answer;
        }
        answer.addElement(s);
        return answer;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Lowercases both strings first. The equality tests in matchesItem ignore case already, but
     * its startsWith prefix checks do not.
     */
    public static boolean matchesIgnoreCase(String s, String f) {
        s = s.toLowerCase();
        f = f.toLowerCase();
        return matches(s, f);
    }

    /**
     * Without the marker in f, the result is true only if s equals f ignoring case, or if s is a
     * group whose stripped contents match f. An s that extends f with a dot is rejected. With the
     * marker, s equal to the prefix is rejected, and s that continues with '.' at the marker's
     * position is matched recursively on both remainders.
     */
    public static boolean matchesItem(String s, String f) {
        String prefix = "";

        int p = f.indexOf("");
        if (p != -1)                //prefix
            prefix = f.substring(0, p);

        if (p == -1)                //all-or-none matching
        {
            if (s.equalsIgnoreCase(f))
                return true;
            if (s.startsWith(f) && s.charAt(f.length()) == '.')
                return false;
            else if (s.startsWith(StringDecoder.unscramble("")))
            {
                String S = s.substring(1, s.length() - 1);

                return matches(S, f);
            }
            return false;

        } else
        {
            if (s.equalsIgnoreCase(prefix)) {
                return false;
            } else if (s.startsWith(prefix) && s.charAt(p) == '.') {
                return matchesItem(s.substring(p + 1), f.substring(p + 1));
            } else if (s.startsWith(StringDecoder.unscramble(""))) {
                String S = s.substring(1, s.length() - 1);
                return matches(S, f);
            }
        }
        return false;
    }

    public String getFile() {
        return file;
    }
}
