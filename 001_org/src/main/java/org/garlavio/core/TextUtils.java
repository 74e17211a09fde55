package org.garlavio.core;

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

import org.garlavio.config.SessionSettings;
import org.garlavio.summary.ExtensionFilter;

import unnamed.StringDecoder;

/**
 * Various text manipulation functions
 */

public class TextUtils
{
    /**
     * Build a histogram for string tokens
     * @param s the string to build histogram for
     */
    private static int[] charHistogram(String s)
    {
	int i;
	int[] frequency = new int[26 + 10 + 1];
	
	for (i = 0; 36 >= i; i += 1) {
            frequency[i] = 0;
        }
	
	int indexBias = Character.getNumericValue('a');
	int upperBias = Character.getNumericValue('A');
	int digitsBias = Character.getNumericValue('0');
	int length = s.length();
	char symbol;
	
	for (i = 0; length > i; i += 1) {
	    symbol = s.charAt(i);
	    
	    switch ((byte)Character.getType(symbol)) {
	    case Character.UPPERCASE_LETTER:
		{
                    frequency[10 + Character.getNumericValue(symbol) - upperBias] += 1;
		}
		break;
		
	    case Character.LOWERCASE_LETTER:
		{
                    frequency[10 + Character.getNumericValue(symbol) - indexBias] += 1;
		}
		break;
		
	    case Character.DECIMAL_DIGIT_NUMBER:
		{
                    frequency[Character.getNumericValue(symbol) - digitsBias] += 1;
		}
		break;
		
	    default:
		{
		    if ('_' == symbol) {
			frequency[26 + 10] += 1;
		    }
		}
		break;
	    }
	}
	
	return frequency;
    }
    
    /**
     * Perform approximate token match (the lengths and the character
     * histograms may differ by at most 40% of the token length)
     * @param token the token to match
     * @param pattern the string to match against
     */
    public static boolean fuzzyMatch(String token, String pattern)
    {
        double MATCH_THRESHOLD = 0.40;
	int tokenLength = token.length();
	int length = pattern.length();
	
        if ( ( (double)(Math.abs(tokenLength - length) ) ) / tokenLength > MATCH_THRESHOLD) {
	    return false;
	}
	
        int[] tokenFrequency = charHistogram(token);
        int[] patternFrequency = charHistogram(pattern);
        int histogramSize = Array.getLength(tokenFrequency);
        
        int histogramDifference = 0; 
	for (int i = 0; histogramSize > i; i += 1) {
	    histogramDifference += Math.abs(tokenFrequency[i] - patternFrequency[i]);
	}
	
	if (MATCH_THRESHOLD >= (double)histogramDifference / tokenLength) {
	    return true;
	}
  
	return false;
    }
    
    private static String rebuildTokens(String s)
    {
	String sentence = "";
	int pos, lastPos;
	// the searched delimiter is 4 characters long
	for (lastPos = 0; -1 != (pos = s.indexOf(StringDecoder.xorDecode(""), lastPos)); lastPos = pos + 4) {
	    sentence += s.substring(lastPos, pos) + StringDecoder.xorDecode("");
	}
	
	sentence += s.substring(lastPos);
    
	return sentence;
    }
    
    /**
     * Search for string in vector
     * @param v the vector to search in
     * @param s the string to find
     */
    public static int indexOfIgnoreCase(Vector v, String s)
    {
	int i, size = v.size();
	
	for (i = 0; size > i; i += 1) {
     	    if (((String)v.elementAt(i)).equalsIgnoreCase(s)) {
		return i;
	    }
	}
	
	return -1;
    }
    
    private static void printComparisons()
    {
	   String[] first = {StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")},
	    second = {StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")};
	int i, length = Array.getLength(first);
	
	for (i = 0; length > i; i += 1) {
	    System.out.println(first[i] + StringDecoder.xorDecode("") + second[i] + StringDecoder.xorDecode("") + sameWords(first[i], second[i]));
	}
    }
    
    /**
     * Surround some token with a delimiter (for nicer output)
     * @param s the token to surround
     * @param delimiter the delimiter to surround with 
     */
    public static String surround(String s, String delimiter)
    { 
        return "" + delimiter + "" + s + StringDecoder.xorDecode("") + delimiter + "";
    }
    
    /**
     * Check if two vectors share one item
     * @param first one vector
     * @param second other vector
     * @return true if they share, false otherwise
     */
    public static boolean hasCommonItem(Vector first, Vector second)
    {
	int firstSize = first.size();
	int secondSize = second.size();
	
	for (int i = 0; firstSize > i; i += 1) {
	    String currentT1 = first.elementAt(i).toString().trim();
	    
	    for (int j = 0; secondSize > j; j += 1) {
		String currentT2 =  second.elementAt(j).toString().trim();
		
		if (currentT1.equalsIgnoreCase(currentT2)) {
		    return true;
		}
	    }
	}
	
	return false;
    }
    
    /**
     * Insert the item at the end of the specified section (sections start
     * with '*')
     * @param sections the vector of sections
     * @param section the section to insert into
     * @param item to insert
     */
    public static void insertAfterSection(Vector sections, String section, String item)
    {
	int i = 0, size = sections.size();
	 
	for (i = 0; size > i && !((String) sections.elementAt(i)).equalsIgnoreCase(section); i += 1) {
	}
	
	//skip section name
	i += 1;
	
	//find next section
        for (; size > i && '*' != ((String) sections.elementAt(i)).charAt(0); i += 1) {
	}
	
	sections.insertElementAt(item, i);
    }
    
    /**
     * Convert vector to array of strings
     * @return array of strings from v's items
     */
    public static String[] toStringArray(Vector v)
    {
	int i, size = v.size();
	String stringArray[] = new String[size];
	
	for (i = 0; size > i; i += 1) {
	    stringArray[i] = v.elementAt(i).toString();
	}
	
	return stringArray;
    }
    
    /**
     * Text for a number: a fixed text for 1-9, otherwise the number followed
     * by a suffix
     * @param how the number
     * @return the text for the number
     */
    public static String wordForNumber(int how)
    {
	String number = "";
	
	switch (how) {
	    
	case 1:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 2:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 3:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 4:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 5:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 6:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 7:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 8:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	case 9:
	    {
		number = StringDecoder.xorDecode("");
	    }
	    break;
	    
	default:
	    {
		number = how + StringDecoder.xorDecode("");
	    }
	    break;
	}
	
	return number;
    }
    
    /**
     * Read the contents of a file from a directory into a String vector
     * @param dirName the directory name
     * @param fileName the file name to read
     */
    public static Vector readFileLines(String dirName, String fileName)
    {
	Vector labels = new Vector(10, 10);
	BufferedReader labelStream;
        
	try {
	     FileInputStream fis;
	    
	    if (dirName.equals("")) {
		fis = new FileInputStream(fileName);
	    }
	    else {
		fis = new FileInputStream("" + dirName + "" + fileName);
	    }
	    
	    labelStream = new BufferedReader( new InputStreamReader(fis));
	    String line;

	    while ((line = labelStream.readLine()) != null) {
		line = line.trim();
                if (!line.startsWith("") && !line.equals("")) {
		    labels.addElement(line);
		}
	    }
	}
	catch (FileNotFoundException e) {
	    System.out.println(fileName + StringDecoder.xorDecode("") + dirName);
	}
	catch (IOException e) {
	    System.out.println(StringDecoder.xorDecode("") + fileName);
	}
	   
	return labels;
    }
    
    /**
     * Write the vector labels to the file, in directory dirName
     */
    public static void writeFileLines(String dirName, String fileName, Vector labels)
    {
	try
	{
	    String fullName;
            
	    if (dirName.equals("")) {
		fullName = fileName;
	    }
	    else {
		fullName = dirName + "" + fileName;
	    }
            
	     FileWriter fileWriter = new FileWriter(fullName);
	     PrintWriter writer = new PrintWriter(fileWriter);
		System.out.println(StringDecoder.xorDecode("") + fullName);
	    String label;
	    int dim = labels.size();
                        
	    for (int i = 0; dim > i; i += 1) {
		label = (String)labels.elementAt(i);
		writer.println(label);
	    }
                        
	    writer.close();
	    System.out.println(StringDecoder.xorDecode(""));
	}
	catch (IOException e) {
	    System.out.println(StringDecoder.xorDecode("") + e);
	}
    }
    
    /**
     * Read one line string from the console
     * @param question the question to ask to the user
     */	
    public static String readConsoleLine(String question)
    {
	return readNonBlank(new BufferedReader(new InputStreamReader(System.in)), question);
    }
    
    /**
     * Given a class of a problet and the instance of the problet, get the value
     * of some public string field in that problet
     * @param className the name of the class of a problet
     * @param classInstance the instance of the problet (can be null for static
     * fields)
     * @param fieldName the name of the String field that we want to find
     */
    private static String getStaticStringField(String className, Object classInstance, String fieldName)
    {
	Class local;
	 
	try {
	    local = Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    System.out.println(StringDecoder.xorDecode("") + className + StringDecoder.xorDecode(""));
	    return "";
	}
	
	Field[] decls = local.getFields();
    
	for (int i = 0; i < decls.length; i += 1) {
	    Field fld = decls[i];
	    
	    if (fld.getName().equalsIgnoreCase(fieldName)) {
		if (fld.getType().getName().equals(StringDecoder.xorDecode(""))) {
		    try {  
			Object output = fld.get(classInstance);
			return (String)output;
		    }
		    catch (IllegalAccessException e) {
		        System.out.println(StringDecoder.xorDecode("") + fieldName + StringDecoder.xorDecode("") + className);
			return "";
		    }
		}
		else {
		    System.out.println(StringDecoder.xorDecode("") + fieldName + StringDecoder.xorDecode("") + className);
		    return "";
		}
	    }
	}
	    
	System.out.println(StringDecoder.xorDecode("") + fieldName + StringDecoder.xorDecode("") + className);
	return "";
    }
    
    /**
     * Check that every '&' separated term of target starts a word in test
     * @param test the string to search in
     * @param target the terms to search for
     * @return true if the search succeeded, false otherwise
     */
    public static boolean matchesAllTerms(String test, String target)
    {	
	if (target.equalsIgnoreCase(test))
	{
	    return true;
	}
		
	int start = 0, finish, end = 0;
	int length = target.length();
	char currentTarget;
	
	while (start < length && end < length)
	{
	    //discard all spaces or &
	    while (start < length && ((currentTarget = target.charAt(start)) == ' ' || currentTarget == '&'))
	    {
		start += 1;
	    }
	    
	    //search until & found
	    for (finish = start; finish < length && target.charAt(finish) != '&'; finish += 1);
	    
	    //discard trailing whitespace
	    for (end = finish - 1; end >=0 && target.charAt(end) == ' '; end -= 1);
			
	    if (!containsWord(target.substring(start, end + 1), test))
	    {
		return false;
	    }
	    
	    start = end + 1;
	}

	return true;
    }
    
    /**
     * Join the elements of a vector between item1 and item2 to a string, 
     * following each of them by delimiter
     * @param v the vector of object
     * @param item1 start position (inclusive)
     * @param item2 stop position (exclusive)
     * @param delimiter the delimiter after each element
     */
    public static String joinRange(Vector v, int item1, int item2, String delimiter) 
    {
	String joinString = "";
	
	for (int i = item1; i < item2; i += 1) {
	    joinString = joinString + v.elementAt(i).toString() + delimiter;
	}
	
	return joinString;
    }
    
    /**
     * Append a suffix to n, chosen by its last digit (11, 12 and 13 apart)
     * @param n the number to transform
     */
    public static String toOrdinal(int n)
    {
	String stringN = "" + n;
	
	switch (n % 10)
	{
	case 1:
	    {
		if (11 == n) {
		    stringN += StringDecoder.xorDecode("");
		}
		else {
		    stringN += StringDecoder.xorDecode("");
		}
	    }
	    
	    break;
	    
	case 2:
	    {
		if (12 == n) {
		    stringN += StringDecoder.xorDecode("");
		}
		else {
		    stringN += StringDecoder.xorDecode("");
		}
	    }
	    
	    break;
	    
	case 3:
	    {
		if (13 == n) {
		    stringN += StringDecoder.xorDecode("");
		}
		else {
		    stringN += StringDecoder.xorDecode("");
		}
	    }
	    
	    break;
	    
	default:
	    stringN += StringDecoder.xorDecode(""); 
	}
	
	return stringN;
    }
    
    /**
     * @return true if some word of sentence starts with word (ignoring case)
     */
    public static boolean containsWord(String word, String sentence)
    {
	int next = 0;
	int length = sentence.length(), wordLength = word.length();
	
	while (next < length) {
	    while (next < length && sentence.charAt(next) == ' ') {
		next += 1;
	    }
	    
	    //found it
	    if (sentence.regionMatches(true, next, word, 0, wordLength) == true) {
		return true;
	    }
	    
	    while (next < length && sentence.charAt(next) != ' ') {
		next += 1;
	    }
	}
	
       return false;
    }
    
    /**
     * Remove duplicates from vector of objects (only the last occurence is preserved)
     * @param input the vector with duplicates
     */
    public static Vector removeDuplicates(Vector input)
    {
	int dim = input.size();
	Vector output = new Vector(dim);
        
	for (int i = 0; i < dim; i += 1) {
	    boolean dup = false;
	    
	    for (int j = i + 1; j < dim; j += 1) {
		if (input.elementAt(i).equals(input.elementAt(j))) {
		    dup = true;
		    break;
		}
	    }
	    
	    if (!dup) {
		output.addElement(input.elementAt(i));
	    }
	}
	
	return output;
    }

    /**
     * @return true if one item in array t equals s
     */
    public static boolean containsString(String t[], String s, boolean ignoreCase)
    {
	int dim = Array.getLength(t);
        
	for (int i = 0; i < dim; i += 1) {
	    if (ignoreCase == true) {
		if (t[i].equalsIgnoreCase(s)) {
		    return true;
		}
	    }
	    else if (t[i].equals(s)) {
		return true;
	    }
	}
    
	return false;
    }
    
    /**
     * Format some number up to some digits after dot
     * @param number the double to format
     * @param digits number of digits behind dot
     */
    public static String formatDecimal(double number, int digits)
    {
	String result = "";

	//NaN and infinite values cannot be turned into a BigDecimal
	try {
	     BigDecimal numD = new BigDecimal(number);
	    
	    numD = numD.setScale(digits, BigDecimal.ROUND_HALF_UP);
	    result = numD.toString();
	}
	catch (NumberFormatException e) {
	    result = Double.toString(number);
	}
    	    
	return result;
    }
    
    /**
     * Return the fill string repeated maxLength - length times
     */
    public static String fillString(int length, int maxLength)
    {
	int spaces = maxLength - length;
	String fill = "";
	
	for (int i = 0; i < spaces; i += 1) {
            fill += StringDecoder.xorDecode("");
	}
	
	return fill;
    }
    
    /**
     * Parse an integer
     * @return parsed integer or -1 if not possible
     */
    public static int parseIntOrDefault(String value)
    {
	int result;
	
	try {
	    result = Integer.parseInt(value.trim());
	}
	catch (NumberFormatException e) {
	    System.out.println(StringDecoder.xorDecode("") + value + StringDecoder.xorDecode(""));
	    result = -1; 
	}
	
	return result;
    }
    
    static Class resourceClass;
    
    /**
     * Find the root directory for resources, going up from startDir until a
     * directory holding resourceFile is found
     * @param top the highest directory level where we should look for resources
     * @param startDir the start directory where to start looking
     * @param resourceFile the name of a file representing a resource
     */
    public static String findResourceRoot(String top, String startDir, String resourceFile)
    {
	InputStream configStream;
	
	String current = startDir;
	 
	for ( ;!(current.equals(top));) {
	    Class c = resourceClass;
	    
	    if( null == c ) {
		 try {
		     c = Class.forName("");
		 }
		 catch( ClassNotFoundException ex ) {
		     throw new NoClassDefFoundError( ex.getMessage() );
		 }
		
		     resourceClass = c;
	     }
	    
	    configStream = c.getResourceAsStream("" + startDir + "" + resourceFile);
	    
	    if (null != configStream) {
		return startDir;
	    }
	    
	    startDir = startDir.substring(0, startDir.lastIndexOf(""));
	    current = startDir;
	}
	
	return top;
    }
    
    /**
     * @return true if elements of a and b are equal
     */
    public static boolean arraysEqual(boolean[] a, boolean[] b)
    {
	int lengthA = Array.getLength(a);
	boolean equal = true;
	
	for (int i = 0; lengthA > i; i += 1) {
	    if (a[i] != b[i]) {
		equal = false;
	    }
	}
	
	return equal;
    }
    
    /**
     * Count the items separated by the delimiter
     */
    public static int countFields(String searchString)
    {
	//at least one if it reaches here
	int count = 1, position = 0;
	int length = searchString.length();
        while ((position = searchString.indexOf(StringDecoder.xorDecode(""), position)) != -1) {
		count += 1;
		position += 1;
		
		if (position >= length) {
		    break;
		}
	    }

	return count;
    }
    
    /** 
     * Get secondary index of a String in a String 
     * @param searchString the whole String
     * @param target what we search for in searchString
     * @param occurrence index of target we should find 
     * @return index of the occurrence, or -1
     */
    public static int indexOfNth(String searchString, String target, int occurrence)
    {
	int position = searchString.indexOf(target);
	int searchStringLength = searchString.length();
	occurrence -= 1;

	while ((position != -1) && (position < searchStringLength - 1) && (occurrence > 0))
	    {
		position = searchString.indexOf(target, position + 1);
		occurrence -= 1;
	    }
	if (occurrence == 0)
	    {
		return position;
	    }
	else
	    {
		return -1;
	    }
    }
    
    /**
     * Recursive print function for sections
     */
    private static void printTree(Vector tree, int level)
    {
	String prefix = "";
	
	for (int i = 0; i < level; i += 1) {
            prefix += StringDecoder.xorDecode("");
	}
	
	int dim = tree.size();
	
	for (int i = 0; i < dim; i += 1) {
	    if (tree.elementAt(i) instanceof Vector) {
		printTree((Vector)tree.elementAt(i), level + 1);
	    }
	    else {
		System.out.println(prefix + rebuildTokens(tree.elementAt(i).toString()));
	    }
	}
    }
    
    /**
     * Check if they share the same words
     */
    public static boolean sameWords(String first, String second)
    {
	first = first.trim();
	second = second.trim();
	
	if (first.equals("")) {
	    if (second.equals("")) {
		return true;
	    }
	    else {
		return false;
	    }
	}
	else if (second.equals("")) {
		return false;
	    }
	
	return joinNonEmpty(first).equals(joinNonEmpty(second));
    }
    
    /**
     * Split a String looking for a delimiter
     * @param text
     * @param delimiter
     * @return a vector of strings
     */
    public static Vector splitOn(String text, String delimiter)
    {
	Vector result = new Vector(4, 1);
        int next = 0;
	int length = text.length(), delLength = delimiter.length();
	int found;

	while (next < length) {
	    if ((found = text.indexOf(delimiter, next)) == -1) {
		result.addElement(text.substring(next));
		break;
	    }
	    result.addElement(text.substring(next, found));
	    
	    //skip delimiter
	    next = found + delLength;
	}

	return result;
    }
    
    /**
     * Read an integer number from console 
     */
    public static int readInt(String question)
    {
	return readValidInt(new BufferedReader(new InputStreamReader(System.in)), question);
    }
    
    /** Put item at the index-th position of a section, filling the section if needed */
    public static void setSectionItem(Vector sec, String mainSection, String item, int index)
    {
	int i = 0, size = sec.size(), j;
	
	for (i = 0; size > i && !((String) sec.elementAt(i)).equalsIgnoreCase(mainSection); i += 1) {
	}
    
	//skip section name
	i += 1;
	j = i;
	
	//find next section
        for (; size > j && '*' != ((String) sec.elementAt(j)).charAt(0); j += 1) {
	}

	if (index > j - i)
	{
	    for ( ; index > j - i; j += 1)
	    {
		sec.insertElementAt(StringDecoder.xorDecode(""), j);
	    }

	    sec.insertElementAt(item, j);
	}
	else
	{
            if (((String) sec.elementAt(i + index)).equals(StringDecoder.xorDecode("")))
	    {
		sec.setElementAt(item, i + index);
	    }
	    else
	    {
             System.out.println(StringDecoder.xorDecode(""));
	    }
	}
    }
    
    /**
     * Join all elements, following each with some delimiter
     * @param v vector to join its elements
     * @param delimiter the delimiter to join with
     */
    public static String joinElements(Vector v, String delimiter)
    {
	return joinRange(v, 0, v.size(), delimiter);
    }
    
    /**
     * Make a selection exactly from one object
     * @param console the source where to select from
     * @param items the array to make a selection from
     * @return the string selected
     */
    public static String selectOption(BufferedReader console, String[] items)
    {
	int itemCount = Array.getLength(items);
	int response;
	
	do {
	    System.out.println(StringDecoder.xorDecode(""));
	    
	    for (int i = 0; i < itemCount; i += 1) {
	      System.out.println(i + 1 + StringDecoder.xorDecode("") + items[i]);
	    }
	    
	    response = readValidInt(console, StringDecoder.xorDecode("") + itemCount);
	    
	} while ((1 > response) || (response > itemCount));
	
	//response - 1 is a result
	return items[response - 1];
    }
    
    /**
     * Find maximum field length in s, using delimiter, 
     * which is a regular expression
     * @param s the string to split
     * @param delimiter the regexp delimiter to split with
     */
    public static int maxFieldLength(String s, String delimiter)
    {
	s = s.trim();
	String fields[] = s.split(delimiter);
	int maxLength;
	maxLength = 0;
	
	for (int i = 0; i < fields.length; i += 1) {
	    if (fields[i] != null)
		{
		    if (maxLength < fields[i].length()) {
			maxLength = fields[i].length();
		    }
		}
	}
		
	return maxLength;
    }
    
    /**
     * @return the non-blank lines of a resource file, without the lines
     * starting with comment
     */
    public static Vector readResourceLines(String resDir, String fileName, String comment)
    {
	Vector labels = new Vector(50, 20);
	
	if (SessionSettings.debugMode) {
	    System.out.println(StringDecoder.xorDecode("") + resDir + "" + fileName);
	}

	try {
	    Class c = resourceClass;
            
	       if( c == null ) {
		try {
		    c = Class.forName("");
		}
		catch(  ClassNotFoundException ex ) {  
                    throw new NoClassDefFoundError( ex.getMessage() );
		}
		resourceClass = c;
	    }
	    InputStream inputStream = c.getResourceAsStream("" + resDir + "" + fileName); 
	    
	    BufferedReader fileStream = new BufferedReader( new InputStreamReader(inputStream));
	    String line;

	    while ((line = fileStream.readLine()) != null) {
		line = line.trim();

		if ((comment == null || !line.startsWith(comment)) && !line.equals(""))
		    {
			labels.addElement(line);
		    }
	    }
		
	    
	}
	catch ( IOException e )
	    {
		System.out.println(StringDecoder.xorDecode("")+ e);
	    }
	catch (NullPointerException e)
	{
          System.out.println(StringDecoder.xorDecode("") + e.toString() + StringDecoder.xorDecode("") + resDir + "" + fileName);
	}
	
	return labels;
    }
    
    /**
     * Choose from a set of objects, from console
     * @param title the title of the object list
     * @param items the vector of objects to choose 
     */
    public static int chooseFromList(String title, Vector items)
    {
	BufferedReader sources = new BufferedReader(new InputStreamReader(System.in));
	System.out.println(title);
	return items.indexOf(selectFromVector(sources, items));
    }
    
    /**
     * Read y/n for a question
     * @return a boolean response
     */
    public static boolean askYesNo(String question)
    {
	return readYesNo(new BufferedReader(new InputStreamReader(System.in)), question);
    }
    
    /**
     * Find string in array which matches target (ignoring case)
     * @return index in array or -1
     */
    public static int indexOfString(String target, String[] stringProperties)
    {
	
	for (int i = 0; i < stringProperties.length; i += 1) {
	    if (target.equalsIgnoreCase(stringProperties[i])) {
		return i;
	    }
	}
	
	return -1;
    }
    
    /**
     * Check if two boolean vectors intersect
     */
    public static boolean intersects(boolean[] first, boolean[] second)
    {
	int lowerSize = Array.getLength(first);
	boolean result = false;
	
	for (int i = 0; i < lowerSize; i += 1) {
	    if (first[i] && second[i]) {
		result = true;
	    }
	}

	return result;
    }
    
    /**
     * Fill result vector with section items
     */
    public static void collectSection(Vector result, String mainSection, Vector sections)
    {
	int i = 0, size = sections.size();
	
	for (i = 0; size > i && !((String) sections.elementAt(i)).equalsIgnoreCase(mainSection); i += 1) {
	}

	//skip section name
	i += 1;
	
        for (; size > i && '*' != ((String) sections.elementAt(i)).charAt(0); i += 1) {
	    result.addElement(sections.elementAt(i));
	}
    }
    
    /**
     * Print the items of a vector between two lines built from the title
     */
    public static void printSection(String title, Vector v)
    {
	System.out.println(StringDecoder.xorDecode("") + title + StringDecoder.xorDecode(""));
	int dim = v.size();
	
	for (int i = 0; i < dim; i += 1) {
	    if( null == v.elementAt( i ) ) {  
                System.out.println(StringDecoder.xorDecode(""));
            }
	    else {
		System.out.println(v.elementAt(i).toString());
	    }
	}
	
	System.out.println(StringDecoder.xorDecode("") + title + StringDecoder.xorDecode(""));
    }
    
    /**
     * Read a valid integer number from console. If user input is not correct,
     * query him to give as another number
     * @return read integer
     */
    public static int readValidInt(BufferedReader console, String question)
    {
	int result;
	String textValue = readNonBlank(console, question);
	
	try {
	    result = Integer.parseInt(textValue);
	}
	catch (NumberFormatException e) {
	    System.out.println(StringDecoder.xorDecode(""));
	    result = readValidInt(console, question);
	}
	
	return result;
    }
    
    /**
     * Read a non blank string
     * @return non blank string
     */
    public static String readNonBlank(BufferedReader console, String question)
    {
	String textValue = null;
        
	try {
	    do {
		System.out.println(question);
	    } while ((textValue = console.readLine().trim()) == null
		     || textValue.equals(""));
	}
	catch (IOException e) {
	    System.out.println(StringDecoder.xorDecode(""));
	    textValue = "";
	}
	
	return textValue;
    }
    
    /**
     * Remove some delimiter from a string and join the pieces
     * @param s a string to join, after cutting it apart
     * @param delimiter of the cuts
     */
    public static String removeDelimiter(String s, String delimiter)
    {
	String fields[] = s.split(delimiter);
	String result = "";
	int length = Array.getLength(fields);
	
	for (int i = 0; i < length; i += 1) {
	    if (fields[i] != null) {
		result += fields[i];
	    }
        }	    
    
	return result;
    }
    
    /**
     * @return true if matchesAllTerms and test is as long as target
     */
    public static boolean matchesWholeTerms(String test, String target)
    {
	if (matchesAllTerms(test, target) && test.length() == target.length())
	{
	    return true;
	}
	
	return false;
    }
    
    /** 
     * Count number of occurences of keyword
     * @param occurrence the string to search in
     * @param keyword the string to count
     */
    public static int countOccurrences(String occurrence, String keyword)
    {
	int count = 0;
	int lastFound = occurrence.indexOf(keyword);

	while (lastFound != -1)
	{
	    count += 1;
	    lastFound = occurrence.indexOf(keyword, lastFound + keyword.length());
        	}
	
	return count;
    }
    
    /**
     * Split text on a delimiter and join the non-empty pieces again with a
     * separator
     * @param text
     * @return text joined
     */
    public static String joinNonEmpty(String text)
    {
        String[] pieces = text.split(StringDecoder.xorDecode(""));
	Vector list = new Vector(2, 2);
	int dim = Array.getLength(pieces);
	
	for (int i = 0; i < dim; i += 1) {
	    if (pieces[i] != null && !pieces[i].equals("")) {
		list.addElement(pieces[i]);
	    }
	}
	
	dim = list.size();
	text = "";
	
	for (int i = 0; i < dim - 1; i += 1) {
	    text += (String)list.elementAt(i) + StringDecoder.xorDecode("");
	}
	
	text += (String)list.lastElement();
	
	return text;
    }
    
    /**
     * Check if a string is hex-encoded
     * @param text
     * @return true if the string is in hex format, false otherwise
     */
    public static boolean isHexString(String text)
    {
	int len = text.length();
	
	if (len == 0) {
	    return false;
	}
	    
	for (int i = 0, index = 0; i < len;) {
	    for (;;) {
		switch (text.charAt(index)) {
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
		case 'A':
		case 'B': 
		case 'C':
		case 'D':
		case 'E':
		case 'F':
		case 'a':
		case 'b':
		case 'c':
		case 'd':
		case 'e':
		case 'f':
		    break;
			    
		default:
		    return false;
		}
		
		break;
	    }
	    
	    i += 1;
	    index = i;
	}
	
	return true;
    } 
    
    /**
     * Count specific char in a string
     * @param s the string to perform search on
     * @param c the char to search for
     */
    public static int countChar(String s, char c)
    {
	int length = s.length();
	int count = 0;
        
	for (int i = 0; i < length; i += 1) {
	    if (s.charAt(i) == c) {
		count += 1;
	    }
	}

	return count;
    }
    
    public static void printTitledList(String title, Vector list)
    {
	System.out.println(StringDecoder.xorDecode("") + title + StringDecoder.xorDecode(""));

	int dim = list.size();
	
	for (int i = 0; i < dim; i += 1) {
	    System.out.println((String)list.elementAt(i)); 
	}
	System.out.println(StringDecoder.xorDecode("") + title + StringDecoder.xorDecode(""));
    }
    
    public static void copyElements(Vector copyFrom, Vector copyTo)
    {
	for (int i = 0, dim = copyFrom.size(); i < dim; i += 1) {
	    copyTo.addElement(copyFrom.elementAt(i));
	}
    }
    
    /**
     * Select subset of elements from items, using console as input/output stream
     * @param items
     * @return selected items
     */
    public static Vector selectSubsetFromConsole(Vector items)
    {
	return selectSubset(new BufferedReader(new InputStreamReader(System.in)), items);
    }

    /**
     * Print the items, numbered from 1
     * @param items the items to print
     */
    public static void printNumbered(Vector items)
    {
	int dim = items.size();
       
	for (int i = 0; i < dim; i += 1) {
	    System.out.println(i + 1 + StringDecoder.xorDecode("") + items.elementAt(i).toString());   
	}
    }
    
    /**
     * Return index of a String in vector assuming the elements in vector and the
     * String are almost the same
     * @param items the vector to search in
     * @param item to search for
     * @return index where item is found, or -1
     */
    public static int fuzzyIndexOf(Vector items, String item)
    {
	int dim;
	
	if ((dim = items.size()) == 0) {
	    return -1;
	}
	
	for (int i = 0; i < dim; i += 1) {
	    if (fuzzyMatch((String)items.elementAt(i), item)) {
		return i;
	    }
	}
	
	return -1;
    }
    
    /**
     * Get list of files in the directory having the specified extension
     * @param dirName the directory name to look for
     * @param extension the extension of files to look for in the directory dirName
     */
    public static Vector listBaseNames(String dirName, String extension)
    {
	File directory = new File(dirName); 
	ExtensionFilter filter = new ExtensionFilter(extension);
       
	File[] files = null;
	
	files = directory.listFiles(filter);
		
	Vector fileList = new Vector(2, 1);
	String name;
	int dim = Array.getLength(files);

	for (int i = 0; i < dim; i += 1) {
	    name = files[i].getName();
	    fileList.addElement(name.substring(0, name.lastIndexOf("")));
	}
	
	return fileList;
    }
    
    /**
     * Select a number of items from a vector
     * @param console the console to read from
     * @param items the vector to select from
     * @return a subset of items
     */
    public static Vector selectSubset(BufferedReader console, Vector items)
    {
	Vector chosenItems;
	int i, size, response;
	
	size = items.size();
	boolean[] chosen = new boolean[size];
        int dotIndex;
	String resp;
	
	//initially, nothing is selected
	for (i = 0; size > i; i += 1) {
	    chosen[i] = false;
	}
	
	for ( ;; ) {
	    System.out.println(StringDecoder.xorDecode(""));
	    
	     for (i = 0; size > i; i += 1) {
		if (chosen[i]) {
		    System.out.println(StringDecoder.xorDecode("") + (String)items.elementAt(i));
		}
		else {
                    System.out.println(i + 1 + StringDecoder.xorDecode("") + (String)items.elementAt(i));
		}
	    }
	    System.out.println(StringDecoder.xorDecode("") + size + StringDecoder.xorDecode(""));   
	     //read response again
	    
	    try{
	    		resp = console.readLine().trim();
	   		
	    			//is it a range?
		    		dotIndex = resp.indexOf('-');

		    		//yes, it is
		    		if (-1 != dotIndex) {
					try {
			    			//X-Y
			    			int startRange = Integer.parseInt(resp.substring(0, dotIndex)),
					    		stopRange = Integer.parseInt(resp.substring(dotIndex + 1));
			    			int k;

			    			if (0 >= startRange || 0 >= stopRange || startRange > stopRange
		    				|| stopRange > size) {
                         		System.out.println(StringDecoder.xorDecode(""));
			    				continue;
		    				}
			
			    			//select range
			    			for (k = startRange; k <= stopRange; k += 1) {
			    				chosen[k - 1] = true;
			    			}
					}
					catch (NumberFormatException ex) {
				        System.out.println(StringDecoder.xorDecode(""));
					}
			    			
		    		}
		    		else {
					//a single item number
					response = Integer.parseInt(resp);
					
					if (0 > response || response > size) {
							System.out.println(StringDecoder.xorDecode("") + response);
					}
		    			else if( response >= 1 && response <= size )
		    			{
					    chosen[response - 1] = true;
		    			}
		    			else if( 0 == response )
					{
					    break;
					}
			    			
		    		}
	    }
	    catch (NumberFormatException e) {
                System.out.println(StringDecoder.xorDecode(""));
	    }
	    catch (IOException e) {
	    	System.out.println(StringDecoder.xorDecode(""));
	    	break;
	    }
	}
	
	//retain the items chosen by user
	chosenItems = new Vector(size);
        
	for (i = 0; i < size; i += 1) {
	    if (chosen[i]) {
		chosenItems.addElement(items.elementAt(i));
	    }
	}
	
	return chosenItems;
    }
    
    /**
     * Concatenate the vectors in groups, adding a separator after each of them
     * @param groups the vector of vectors
     * @return the concatenated items
     */
    public static Vector flattenGroups(Vector groups){
	Vector out = new Vector(10, 10);
	int dim = groups.size();
        
	for (int i = 0; i < dim; i += 1) {
	    out.addAll((Vector)groups.elementAt(i));
	    out.addElement(StringDecoder.xorDecode(""));
	}
    
	return out;
    }
    
    /**
     * Append one vector with another
     * @param v1 the vector to append from
     * @param v2 the vector to append to 
     */
    public static void appendAll(Vector v1, Vector v2){
	for (int i = 0, dim = v1.size(); i < dim; i += 1) {
	    v2.addElement(v1.elementAt(i));
	}
    }
    
    /**
     * Check if s contains no uppercase letters
     * @param s the string to check
     */
    public static boolean isLowerCase(String s)
    {
	int size = s.length();
	
	for (int i = 0; i < size; i +=1) {
	    if (Character.isUpperCase(s.charAt(i))) {
		return false;
	    }
	}
	
	return true;
    }
    
    /**
     * Shuffle "the" vector
     */
    public static void shuffle(Vector vector)
    {
	long timeSeed = new Date().getTime(); 
	Random rndNumbers = new Random(timeSeed);
	int rounds = 3;
        int size = vector.size();
	Object temp;
	int randomPosition;

	for(int i = 0; i < rounds * size;) {
	    randomPosition = rndNumbers.nextInt(size);
	    temp = vector.elementAt(randomPosition);
	    vector.removeElementAt(randomPosition);
	    vector.insertElementAt(temp, 0);

	    i = i + 1;
	}
    }
    
    /**
     * Count number of segments in text, using delim as delimiter for them
     * @param text the text to count parts of
     * @param delim the delimiter between parts
     */
    public static int countParts(String text, String delim)
    {
	text = text.trim();

	int parts = countOccurrences(text, delim);
	
	//last piece not added
	if (!text.endsWith(delim)) {
	    parts += 1;
	}
	
	return parts;
    }    
    
    /**
     * Print a tree of nested vectors
     */
    public static void printTreeRoot(Vector tree)
    {
	printTree(tree, 0);
    }    
    
    /**
     * Join all objects into a string
     */
    public static String joinAll(Vector v)
    {
	return joinRange(v, 0, v.size(), "");
    }    
    
    /**
     * @param first vector
     * @param second vector
     * @return true if second is subset of first
     */
    public static boolean isSubset(boolean[] first, boolean[] second)
    { 
	int lowerSize = Array.getLength(first);
	boolean result = true;

	for (int j = 0; j < lowerSize; j += 1) {
	    if (!first[j] && second[j]) {
		result = false;
	    }
	}

	return result;
    }
    
    /**
     * Repeat some objects from a vector, as specified in its first element
     * (v.firstElement())
     */
    public static Vector repeatElement(Vector elements, Object toRepeat)
    {
	int dim = elements.size();
        
	int repeat = ((Integer)elements.firstElement()).intValue();
	elements.removeElementAt(0);
	
	Vector t = new Vector(repeat);
        
	for (int i = 0; i < repeat; i += 1) {
	    if (1 == dim) {
		t.addElement(toRepeat);
	    }
	    else {
		t.addElement(repeatElement((Vector)elements.clone(), toRepeat));
	    }
	}
	
	return t;
    }  
    
    /**
     * Find max string length in s
     */
    public static int maxLength(String[] s)
    {
	int size = Array.getLength(s);
	int max = 0;
	
	for  (int i = 0; i < size; i += 1) {
	    if (max < s[i].length()) {
		max = s[i].length();
	    }
	}
	
	return max;
    }
    
    /**
     * Convert array t to a vector and return it
     */
    public static Vector toVector(Object[] t)
    {
	int dim = Array.getLength(t);
	
	Vector v = new Vector(dim);
	
	for (int i = 0; i < dim; i += 1) {
	    v.addElement(t[i]);
	}
	
	return v;
    }
    
    //===================== test code
    
    private static void printAnalysis()
    {    
	String[] strings = {StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")};
	
	int count = strings.length;
	
	for (int i = 0; i < count; i += 1) {
	    System.out.println(strings[i] + StringDecoder.xorDecode("") + countParts(strings[i], StringDecoder.xorDecode("")) + StringDecoder.xorDecode("") + maxFieldLength(strings[i], StringDecoder.xorDecode("")) + StringDecoder.xorDecode(""));
	}
    }
    
    public static void main (String[] args)
    {    	
	printAnalysis();
    }  
    
    public static String selectFromVector(BufferedReader console, Vector items)
    {
	int itemCount = items.size();
	int response;
        
	do {
	    System.out.println(StringDecoder.xorDecode(""));
	    
	    for (int i = 0; i < itemCount; i += 1) {
	      System.out.println(i + 1 + StringDecoder.xorDecode("") + (String)items.elementAt(i));
	    }
	    
	    response = readValidInt(console, StringDecoder.xorDecode("") + itemCount);
		    
	} while ((1 > response) || (response > itemCount));
        
	return (String)items.elementAt(response - 1);
    }
    
    public static boolean readYesNo(BufferedReader console, String question)
    {
	boolean choice = false;
	char response;
    	
	try {
	    for ( ; ; ) {
   
		System.out.println(question + StringDecoder.xorDecode(""));
		String line = console.readLine();
		if (line == null) return false;
		line = line.trim();
		//an empty answer asks again
        	response = line.length() > 0 ? line.charAt(0) : ' ';
		
		if (response == 'n' || response == 'N' || response == 'y' || response == 'Y')
			{
				break;
			} 
	    }
	    
	    if ('y' == response || 'Y' == response) {
	    		    choice = true;
		}
	}
	catch (IOException e) {
	    System.out.println(StringDecoder.xorDecode(""));
	}
		
	return choice;
    }
	
    public static String formatList(Vector list, String nameBody, String delimiter)
    {
	String formattedList = new String("");

	formattedList += "" + nameBody + "";

	for (int i = 0; i < list.size(); i += 1)
	    {
		formattedList += surround(list.elementAt(i).toString(), delimiter) + StringDecoder.xorDecode("");
	    }

	formattedList += StringDecoder.xorDecode("") + nameBody + "";

	return formattedList + StringDecoder.xorDecode("");
    }
}
