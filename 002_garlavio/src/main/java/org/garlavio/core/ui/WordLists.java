/*
 * Keeps a set of static word lists that feed quiz answer choices and placeholder substitution in
 * text. Loading the class creates the lists, takes a vocabulary from the language model and builds
 * a random ordering of it. applyCommand then, depending on TutorSettings.sessionCounter, either
 * appends the lists to the shared tokens vector, restores them from tokens that loadSession read
 * in, or rebuilds them from a configuration line. saveState appends sections that restoreState
 * later consumes from the front, so the two must keep the same section order. pickWords,
 * resolveToken and expandTokens read whichever lists are current.
 */
package org.garlavio.core.ui;

import java.util.Random;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.TutorSettings;
import org.garlavio.engine.exec.FunctionDefinition;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.source.MarkupElement;
import org.garlavio.core.source.TagChecker;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.ClassMemberErrors;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.quiz.model.Answer;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class WordLists extends StringVectorHelper {
	private static final String emptyToken = ""; 
	/**
	 * Flat token stream shared by the save and restore paths: saveState and writeList append to
	 * it, while skipToToken, readList and restoreState remove from its front. It grows in steps of
	 * 50.
	 */
	private static Vector tokens; 
	private static Vector activeWords;
	protected static Vector customWords;
	private static Vector entries;
	private static Vector outputWords=new Vector(5);
	private static final String emptyMarker = "";

	/**
	 * Language model for TutorSettings.defaultProgrammingLanguage; wordList holds its names,
	 * indexed 0 to getNameCount()-1.
	 */
	private static TokenizerBase dictionary;
	/**
	 * Slot 0 is a blank placeholder, so word positions run from 1, matching the 1-based indexes
	 * that parseWordList and addWordToList use.
	 */
	private static Vector shuffledWords;
	protected static Vector fixedWords;
	private static Vector commonWords = new Vector(5);
	private static Vector searchWords=new Vector(5);
	private static String[] wordList;
	private static Vector pendingWords=new Vector(5);
	private static Vector filterWords;
	static {
		activeWords = new Vector(5);
		filterWords = new Vector(5);
		entries = new Vector(5);
		customWords = new Vector(5);
		fixedWords = new Vector(5);
		tokens = new Vector(50,50);
		dictionary = ModelFactory.modelFor(TutorSettings.defaultProgrammingLanguage);
		wordList = dictionary.getNames();
		filterWords.addElement(StringDecoder.unscramble(""));
		commonWords.addElement(StringDecoder.unscramble(""));
		initShuffledWords();
	}

	/**
	 * Looks the command up in one named list and then in a second; returns null only when
	 * indexOfInList reports -1 for both.
	 */
	public static BoardView findSuggestion(String cmd) {
		int i;
		if ((i = indexOfInList(StringDecoder.unscramble(""), cmd)) != -1)
			return getSuggestionAt(StringDecoder.unscramble(""),i);
		if ((i = indexOfInList(StringDecoder.unscramble(""), cmd)) != -1)
			return getSuggestionAt(StringDecoder.unscramble(""), i);
		return null;
	}

	/**
	 * The numeric part of the key gives the position, and the key's prefix chooses which
	 * suggestion list is read.
	 */
	public static BoardView findSuggestionByKey(String cmdKey) {
		int ix = StringUtils.parseIndex(cmdKey);
		if (cmdKey.startsWith(StringDecoder.unscramble(""))
				|| cmdKey.startsWith(StringDecoder.unscramble("")))
			return getSuggestionAt(StringDecoder.unscramble(""), ix);
		else
			return getSuggestionAt(StringDecoder.unscramble(""), ix);
	}


	/**
	 * With counter 1 the current lists are saved under sessionID and control falls through into
	 * default, which rebuilds them. With counter 2 a successful restore returns at once; a failed
	 * one leaves the switch and rebuilds. Any other value only rebuilds.
	 */
	public static void applyCommand(String selectorVarPath, int sessionID) {
		switch (TutorSettings.sessionCounter) {
		case 1:
			saveState(sessionID);
		default:
			resetState(selectorVarPath);
			return;
		case 2:
			if (restoreState(sessionID))
				return;
		}
		resetState(selectorVarPath);
	}

	/**
	 * Builds a candidate set from the detail text found between two marker occurrences in the
	 * line, then stores one random candidate at the line's parsed index. An index of 0 leaves the
	 * list unchanged.
	 */
	private static void addWordToList(Vector list, String kwToToIndex, boolean ensureUnique) {
		int count = dictionary.getNameCount();
		int index;
		if ((index = StringUtils.parseIndex(kwToToIndex)) == 0)
			return;

		int pos = kwToToIndex.indexOf(emptyMarker, 0) + 1;
		int limit = kwToToIndex.indexOf(emptyMarker, pos+1);
		String detail = kwToToIndex.substring(pos, limit);

		Vector temp = new Vector(3,1);
		// Each recognised detail label fills temp from a different category in the model; the last
		// branch treats the detail as a literal word.
		if (detail.equalsIgnoreCase(StringDecoder.unscramble("")))
			dictionary.addDelimiters(temp);
		else if (detail.equalsIgnoreCase(StringDecoder.unscramble("")))
			dictionary.addKeywords(temp);
		else if (detail.equalsIgnoreCase(StringDecoder.unscramble("")))
		{
			// For this label, models that support numbers fill temp through reset; the rest fall
			// back to keywords.
			if (dictionary.supportsNumbers())
				dictionary.reset(temp);
			else
				dictionary.addKeywords(temp);
		} 
		else if (detail.equalsIgnoreCase(StringDecoder.unscramble("")))
			dictionary.addPunctuation(temp);
		else if (detail.equalsIgnoreCase(StringDecoder.unscramble("")))
			temp.addElement(dictionary.getTokenName(1));
		else if (detail.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			for (int j = 0; j < count;j++)
				temp.addElement(wordList[j]);
		} else {
			// The detail is lowercased and compared against the vocabulary. A word the vocabulary
			// does not contain prints a message and uses the whole vocabulary instead.
			detail = detail.toLowerCase();
			boolean found = false;
			for (int j = 0; j < count;j++)
				if (wordList[j].equals(detail)) {
					found = true;
					break;
				}
			if (found)
				temp.addElement(detail);
			else {
				System.out.println(
						StringDecoder.unscramble("")+detail+StringDecoder.unscramble("")+
						StringDecoder.unscramble(""));
				for (int j = 0; j < count;j++)
					temp.addElement(wordList[j]);
			}
		}


		// Kept so that, if filtering removes every candidate, the unfiltered set can still supply
		// a word.
		Vector saveCopy = (Vector) temp.clone();
		// Filtering happens only when ensureUnique is false. Candidates already in the list are
		// dropped.
		if (!ensureUnique) {
			int sz = temp.size();
			// j advances only when nothing was removed, because removeElementAt shifts the next
			// element into slot j.
			for (int j = 0; j < sz;)
				if (list.contains(temp.elementAt(j))) {
					temp.removeElementAt(j);
					sz--;
				} else
					j++;
		}


		// An empty filtered set means every candidate is already used. A message is printed and
		// the saved copy is used, so the chosen word can be a repeat.
		int szPoss = temp.size();
		if (szPoss == 0) {
			System.out.println(StringDecoder.unscramble(""));
			temp = saveCopy;
		}


		// pick random valid keyword and place into output table
		int rn= (int)(Math.random() * temp.size());
		// rn lies in 0 to size-1; for example, with 4 candidates and Math.random() equal to 0.6,
		// (int)(2.4) picks element 2.
		String newWord = (String) temp.elementAt(rn);
		StringVectorHelper.setStringAt(list, newWord, index,false);
	}

	public static void setFilterWord(int pos, String val) {
		filterWords.setElementAt(val, pos);
	}

	/**
	 * Debug dump: prints each list after a header line, one "index, separator, value" line per
	 * slot, blank placeholders included.
	 */
	public static void printAllLists() {
		System.out.println(StringDecoder.unscramble(""));
		int count = activeWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+activeWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = pendingWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+pendingWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = filterWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+filterWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = shuffledWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+shuffledWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = commonWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+commonWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = searchWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+searchWords.elementAt(i));
		System.out.println(StringDecoder.unscramble(""));
		count = outputWords.size();
		for (int i=0;i<count;i++)
			System.out.println(i+StringDecoder.unscramble("")+outputWords.elementAt(i));
	}

	/**
	 * Appends three entries to filterWords, then prints five answer choices picked for an empty
	 * correct answer. main calls it.
	 */
	public static void resetDefaults() {
		filterWords.addElement(StringDecoder.unscramble("")); filterWords.addElement(""); filterWords.addElement(StringDecoder.unscramble("")); 
		ConsoleUtils.printBlock(StringDecoder.unscramble(""),pickWords("",5));
	}

	/**
	 * Makes two passes over line. The first replaces each prefixed placeholder token with its
	 * resolved text. The second turns each number that comes before a marker into ordinal text.
	 */
	public static String expandTokens(String line) {
		int pos = 0;
		while (pos < line.length()) {
			String word = StringUtils.nextToken(line, pos);
			int step = word.length();
			// Moves pos to where the token actually begins in line, since the search for it starts
			// at pos.
			pos = line.indexOf(word, pos);
			// A result that matches either of the two rejected values is skipped unchanged.
			// Otherwise pos moves past the inserted text, so that text is never scanned again.
			if (word.startsWith("")) {
				String expanded = resolveToken(word);
				if (expanded.equals("")  || expanded.equals(""))
					pos += step;
				else {
					line = line.substring(0,pos) + expanded + line.substring(pos + step);
					pos += expanded.length();
				}
			} else
				pos += step;
		}
		// Second pass: fw stays -1 when the marker is absent, and then the loop does not run.
		int fw = line.indexOf(StringDecoder.unscramble(""));
		pos = fw;
		while (fw != -1 && pos < line.length()) {
			// search backwards to find start of number and expand to text
			int start;
			// Walks left from the marker over digits; start ends on the first non-digit, or on -1
			// at the start of the line. For "12" followed by the marker at position 2, start
			// becomes -1 and the number is 12.
			for (start = pos -1;start >= 0 && Character.isDigit(line.charAt(start));start--);
			int num = ConsoleUtils.parseIntSafe(line.substring(start+1,pos));
			String newText = ConsoleUtils.ordinal(num);
			// Replaces the digits together with the 8 characters that start at the marker
			// position.
			line = line.substring(0,start+1) + newText
			+ line.substring(pos + 8);
			// Searches again from pos + 8 in the changed line.
			pos = line.indexOf(StringDecoder.unscramble(""),pos + 8);
			fw = pos;
		}
		return line;
	}

	/**
	 * Maps a trimmed, case-insensitive name to one of the two suggestion lists; any other name
	 * gives null.
	 */
	private static Vector listByName(String table) {
		Vector rtn = null;
		table = table.toLowerCase();
		table = table.trim();
		if (table.equals(StringDecoder.unscramble("")))
			rtn = fixedWords;
		else if (table.equals(StringDecoder.unscramble("")))
			rtn = customWords;
		return rtn;
	}


	public static void main(String[] args) {
		resetDefaults();
	}

	/**
	 * Expects tokens to start with a section marker and a size, followed by index/word pairs up to
	 * the next prefixed token. For example, [marker, "3", "1", "if", "2", "for", ...] gives ["",
	 * "if", "for"]. Slots without a pair stay blank, which rebuilds the gaps that writeList left
	 * out.
	 */
	private static Vector readList() {
		tokens.removeElementAt(0);
		int sz = Integer.parseInt((String)tokens.firstElement());
		tokens.removeElementAt(0);
		Vector rtn = new Vector(sz);
		for (int i = 0; i < sz; i++) 
			rtn.addElement("");
		while (tokens.size() > 0 && !((String)tokens.firstElement()).startsWith("")) {
			int ix = Integer.parseInt((String)tokens.firstElement());
			tokens.removeElementAt(0);
			String word = (String)tokens.firstElement();
			tokens.removeElementAt(0);
			rtn.setElementAt(word,ix);
		}
		return rtn;
	}

	/**
	 * Only stores the given filename string at startIx in the named list; an unknown list name
	 * prints a message and returns.
	 */
	public static void addWordsFromFile(String tableName, String filename, int startIx) {
		Vector list;
		if ((list = listForName(tableName)) == null) { 
			System.out.println(StringDecoder.unscramble("")+tableName);
			return; 
		}
		StringVectorHelper.setStringAt(list, filename, startIx,false);
	}

	/**
	 * Returns null past the end of entries.
	 */
	public static WordEntry getEntry(int ix) {
		if (ix < entries.size())
			return (WordEntry) entries.elementAt(ix);
		return null;
	}

	public static String getWordAt(String table, int ix) {
		return StringVectorHelper.getStringAt(listForName(table), ix);
	}

	/**
	 * Replaces the token stream only in restore mode (counter 2), ready for restoreState.
	 */
	public static void loadSession(String fileName) {
		if (TutorSettings.sessionCounter == 2)
			tokens = ConsoleUtils.readResourceLines("", fileName+""+"", "");
	}

	/**
	 * Finds the session id, then each section marker in the order saveState writes them. It
	 * returns false at the first missing marker, and lists read before that point stay replaced.
	 * skipToToken only discards from the front, so a marker that comes earlier in the stream
	 * cannot be found.
	 */
	private static boolean restoreState(int sessionID) {
		if (!skipToToken("" + sessionID)) {
			System.out.println(StringDecoder.unscramble("")+sessionID);
			return false;
		}
		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		shuffledWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		// The entries section holds triples (index, path, code), not pairs, so it is read here
		// instead of through readList.
		tokens.removeElementAt(0); // remove token
		int sz = Integer.parseInt((String)tokens.firstElement());
		tokens.removeElementAt(0);
		entries = new Vector(sz);
		for (int i = 0; i < sz; i++) 
			entries.addElement("");
		while (tokens.size() > 0 && !((String)tokens.firstElement()).startsWith("")) {
			int ix = Integer.parseInt((String)tokens.firstElement());
			tokens.removeElementAt(0);
			String filePath = (String)tokens.firstElement();
			tokens.removeElementAt(0);
			String code = (String) tokens.firstElement();
			tokens.removeElementAt(0);
			entries.setElementAt(new WordEntry(filePath,code,TutorSettings.defaultProgrammingLanguage),ix);
		}

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		activeWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		pendingWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		filterWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		searchWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		commonWords = readList();

		if (!skipToToken(StringDecoder.unscramble("")))
			return false;
		outputWords = readList();

		return true;
	}

	/**
	 * The index comes from the word. entries is padded with blank placeholders until that index
	 * exists; for example, size 2 and index 4 add three blanks, giving size 5. A blank slot gets a
	 * new WordEntry; an existing entry is returned unchanged and code is ignored.
	 */
	public static WordEntry findOrCreateEntry(String word, String code) {
		int sz = entries.size();
		int sessionId = StringUtils.parseIndex((String)word);
		if (TutorSettings.debugMode)
			System.out.println(StringDecoder.unscramble("")+sessionId+StringDecoder.unscramble("")+code+StringDecoder.unscramble("")+sz);
		// grow the list until the index exists
		while (sessionId >= sz) {
			entries.addElement("");
			sz = entries.size();
		}
		if (entries.elementAt(sessionId) instanceof String) {
			entries.setElementAt(new WordEntry(word,code),sessionId);
			if (TutorSettings.debugMode)
				System.out.println(StringDecoder.unscramble("")+((WordEntry)entries.elementAt(sessionId)).getCode().toString()+StringDecoder.unscramble("")+sessionId);
		}
		return (WordEntry) entries.elementAt(sessionId);
	}

	/**
	 * Returns null when ix is past the end. Slots padded by setSuggestionAt hold blank strings,
	 * not suggestions.
	 */
	public static BoardView getSuggestionAt(String list, int ix) {
		Vector sug = listByName(list);
		if (ix >= sug.size())
			return null;
		return (BoardView)sug.get(ix);
	}

	/**
	 * Collects the commonWords elements whose member lookup by prefix succeeds; placeholder slots
	 * are skipped by reference comparison.
	 */
	public final static Vector matchingCommonWords(String prefix) {
		Vector rtn = new Vector(1,1);
		int sz = commonWords.size();
		for (int i = 0; i < sz;i++)
			if (commonWords.elementAt(i) != "") {
				ClassMemberErrors t = (ClassMemberErrors)commonWords.elementAt(i);
				if (t != null && t.findMemberByName(true, prefix) != null)
					rtn.addElement(commonWords.elementAt(i));
			}
		return rtn;
	}

	/**
	 * True when the line is in either of the first two lists, unless it is also in the third list,
	 * which forces false.
	 */
	public static boolean isValidWord(String line) {
		boolean found = false;
		if (containsWord(StringDecoder.unscramble(""), line) || containsWord(StringDecoder.unscramble(""),line)) 
			found = true;
		if (containsWord(StringDecoder.unscramble(""), line)) {
			found = false;
		} 
		return found;
	}

	/**
	 * The token must carry both the opening and the closing marker, and its index must parse to
	 * something other than -1. The lowercased second character selects the source, so 'V' and 'v'
	 * both read activeWords.
	 */
	public static String resolveToken(String token) {
		token = token.trim();
		if (!token.startsWith("") || !token.endsWith(""))
			return "";
		int ix = StringUtils.parseIndex(token);
		if (-1 == ix) return "";
		Vector arr = new Vector(1);
		char listCode =  Character.toLowerCase(token.charAt(1));
		// 'r' reads entry text, not a word list.
		if ('r' == listCode) {
			return getEntry(ix).getCode().getText();
		}
		switch (listCode) {
		case 'c' : 
			arr = commonWords; 
			break;
		case 'f' : 
			arr = filterWords; 
			break;
		case 'o' : 
			arr = outputWords; 
			break;
		case 'p' : 
			arr = pendingWords; 
			break;
		case 's' : 
			arr = searchWords; 
			break;
		case 't' : 
			arr = shuffledWords; 
			break;
		case 'v' : 
			arr = activeWords; 
			break;
		// An unknown letter leaves arr as the empty vector created above.
		default : 
			break;
		}

		return StringVectorHelper.getStringAt(arr, ix);
	}

	/**
	 * Writes only in save mode (counter 1). Each header token is inserted at position 0, so the
	 * three end up in the reverse of the order of these calls.
	 */
	public static void saveSession(String fileName) {
		if (TutorSettings.sessionCounter != 1)
			return;
		tokens.insertElementAt(StringDecoder.unscramble(""),0);
		tokens.insertElementAt(StringDecoder.unscramble(""),0);
		tokens.insertElementAt(StringDecoder.unscramble(""),0);
		ConsoleUtils.writeLines("",fileName+""+"",tokens);
	}

	/**
	 * Writes the marker, the full size and then index/word pairs for the non-null slots that are
	 * not the blank placeholder; the size lets readList rebuild the gaps.
	 */
	private static void writeList(Vector list, String code) {
		tokens.addElement(""+code);
		int sz = list.size();
		tokens.addElement(Integer.toString(sz));
		for (int i = 0; i < sz;i++) {
			if (list.elementAt(i) != null) {
				if (list.elementAt(i) != "") {
					tokens.addElement(Integer.toString(i));
					tokens.addElement((String)list.elementAt(i));
				}
			}
		}	
	}

	/**
	 * For language 2 the code must equal one fixed value; for other languages it needs the prefix,
	 * and the rest after its first character must pass isValidWord.
	 */
	public static boolean matchesPattern(String code) {
		switch (TutorSettings.defaultProgrammingLanguage) {
		case 2 :
			return code.equals(StringDecoder.unscramble(""));
		default:
			if (!code.startsWith(""))
				return false;
			if (isValidWord(code.substring(1))) 
				return true;
			return false;
		}
	}

	// picks sz answer choices, first from the list that contains correct, then from the general pool
	public static Vector pickWords(String correct, int sz) {
		// The first list that contains correct fixes three things: the distractors, the general
		// pool and the qualifier label. If no list contains it, a copy of activeWords is used.
		Vector list = null;
		String[] sel=null;
		String qual = "";
		if (pendingWords.contains(correct)) {
			list = pendingWords;
			sel = MarkupElement.copyLabels();
			qual = StringDecoder.unscramble("");
		} else if (activeWords.contains(correct)) {
			list = activeWords;
			sel = TagChecker.getKeywords();
			qual = "";
		} else if (filterWords.contains(correct)) {
			list = filterWords;
			sel = FunctionDefinition.getNames();
			qual = StringDecoder.unscramble("");
		} else if (shuffledWords.contains(correct)) {
			list = shuffledWords;
			sel = wordList;
			qual = StringDecoder.unscramble("");
		} else if (outputWords.contains(correct)) {
			list = outputWords;
			sel = ContainerNode.copyNames();
			qual = StringDecoder.unscramble("");
		} else if (commonWords.contains(correct)) {
			list = commonWords;
			sel = BoardView.getLanguageLabels();
			qual = StringDecoder.unscramble("");
		} else if (searchWords.contains(correct)) {
			list = searchWords;
			sel = BoardView.getLanguageLabels();
			qual = StringDecoder.unscramble("");
		}	else {
			list = (Vector)activeWords.clone();
			sel = TagChecker.getKeywords();
			qual = "";
		}
		// Works on copies, so removing the correct answer and the blanks never changes the shared
		// lists.
		list = (Vector)list.clone();
		Vector pool = ConsoleUtils.toVector((Object[]) sel);
		list.remove(correct);
		pool.remove(correct);

		// remove all empty strings from cloned list
		for (int i = 0; i < list.size();)
			if (((String)list.elementAt(i)).equals(""))
				list.removeElementAt(i);
			else
				i++;

		// Too many candidates are cut back by removing random ones. Too few are topped up with
		// random pool words that the list does not already hold. Example: sz 5 and 2 candidates
		// means 3 pool draws; the pool must hold at least that many, or nextInt on an empty pool
		// throws.
		Random r = new Random();			int sz1;
		if ((sz1 = list.size()) > sz) {
			for (int i = 0; i < sz1 - sz; i++)
				list.removeElementAt(r.nextInt(list.size()));
			sz1 = sz;
		} else if (sz1 < sz) { // add from general pool
			// remove all items from master list
			for (int i = 0; i < sz1; i++)
				pool.remove(list.elementAt(i));
			for (int i = 0; i < sz - sz1; i++) {
				int pos = r.nextInt(pool.size());	
				list.addElement(pool.elementAt(pos));
				pool.removeElementAt(pos);
			}
		}
		Vector rtn = new Vector(sz);
		for (int i = 0; i < sz;i++) {
			String word = (String)list.elementAt(i);
			// The first sz1 answers come from the matched list and get the qualifier label; pool
			// answers also get an extra suffix.
			if (i < sz1)
				rtn.addElement(new Answer(word, word + StringDecoder.unscramble("") + qual,false));
			else
				rtn.addElement(new Answer(word, word + StringDecoder.unscramble("") + qual + StringDecoder.unscramble(""),false));
		}
		return rtn;

	}

	/**
	 * Destructive: when the marker is absent, tokens ends up empty and false is returned.
	 */
	private static boolean skipToToken(String token) {
		// discard tokens until the given marker is first
		while (tokens.size() > 0 && !((String)tokens.firstElement()).equals(token))
			tokens.removeElementAt(0);
		if (tokens.size() == 0)
			return false;
		return true;
	}

	/**
	 * Returns 0 when word equals name; otherwise counts steps up the parent chain. For the chain
	 * name → A → B, word B gives 2. It gives -1 when the word is not found or no suggestion
	 * exists.
	 */
	public static int indexOfWord(String name, String word) {
		ClassDefinition t;
		if ((t = findSuggestion(name)) == null) {
			System.out.println(StringDecoder.unscramble("")+name);
			return -1;
		}

		if (name.equals(word))
			return 0;
		t = t.getParentSection(); // skip the first element
		int count = 0;
		while (t != null) {
			count++;
			if (t.getName().equals(word))
				return count;
			t = t.getParentSection();
		}
		return -1;
	}

	/**
	 * Returns null when the prefix has no position in the list.
	 */
	public static BoardView getSuggestion(String list, String prefix) {
		int pos = indexOfInList(list, prefix);
		if (pos == -1)
			return null;
		return getSuggestionAt(list, pos);
	}

	/**
	 * An unknown list name gives false, not an exception.
	 */
	public static boolean containsWord(String str, String word) {
		boolean rtn = false;
		Vector list;
		if ((list = listForName(str)) != null)
			rtn = list.contains(word);
		return rtn;
	}


	/**
	 * Draws from temp without replacement, so each vocabulary word appears exactly once after the
	 * slot-0 placeholder, in random order.
	 */
	private static void initShuffledWords() { 
		int count = dictionary.getNameCount();
		shuffledWords = new Vector(count + 1);
		shuffledWords.addElement("");

		Vector temp = new Vector(count);
		for (int i = 0; i < count;i++)
			temp.addElement(wordList[i]);
		for (int i = 0; i < count;i++) {
			int rn= (int)(Math.random() * temp.size());
			shuffledWords.addElement(temp.elementAt(rn));
			temp.removeElementAt(rn);
		}
		if (TutorSettings.debugMode)
			ConsoleUtils.printBlockNamed(StringDecoder.unscramble(""), shuffledWords);

	}

	/**
	 * Lines without the prefix are ignored. The name runs from character 1 to the end of the first
	 * token, and an ExpressionNode is built from it; the object is not kept.
	 */
	private static void loadConfig(String cl) {
		cl = cl.trim();
		if (!cl.startsWith(""))
			return;
		int endCode = StringUtils.findTokenEnd(cl, 0);
		String namePart = cl.substring(1,endCode).trim();

		new ExpressionNode(namePart);
	}

	/**
	 * Replaces every list except shuffledWords and seeds filterWords and commonWords with one
	 * entry each, as the static block does. parseWordList then replaces shuffledWords only if the
	 * line yields entries.
	 */
	private static void resetState(String selectorVarPath) {
		entries = new Vector(5);
		activeWords=new Vector(5);
		pendingWords=new Vector(5);
		filterWords=new Vector(5);
		searchWords=new Vector(5);
		commonWords = new Vector(5);
		outputWords=new Vector(5);
		filterWords.addElement(StringDecoder.unscramble(""));
		commonWords.addElement(StringDecoder.unscramble(""));

		parseWordList(selectorVarPath);
		loadConfig(selectorVarPath);
	}

	private static void saveState(int sessionIndex) {
		// save current state
		writeList(shuffledWords,StringDecoder.unscramble(""));
		// Entries are written as triples (index, name, code text) under their own marker, matching
		// how restoreState reads them.
		tokens.addElement(StringDecoder.unscramble(""));
		int count = entries.size();
		tokens.addElement(Integer.toString(count));
		for (int i = 0; i < count;i++) {
			if (entries.elementAt(i) != null)
				if (entries.elementAt(i) != "") {
				tokens.addElement(Integer.toString(i));
				tokens.addElement(((WordEntry)entries.elementAt(i)).getName());
				tokens.addElement(((WordEntry)entries.elementAt(i)).getCode().toString());
				}
		}

		writeList(activeWords,StringDecoder.unscramble(""));
		writeList(pendingWords,StringDecoder.unscramble(""));
		writeList(filterWords,StringDecoder.unscramble(""));
		writeList(searchWords,StringDecoder.unscramble(""));
		writeList(commonWords,StringDecoder.unscramble(""));
		writeList(outputWords,StringDecoder.unscramble(""));
		// The session index is appended after all sections.
		tokens.addElement(""+sessionIndex);
	}

	/**
	 * Maps a trimmed, lowercased name to one of seven lists and returns null for any other name.
	 * containsWord, indexOfInList and addWordsFromFile rely on that null.
	 */
	private static Vector listForName(String formalName) {
		Vector rtn = null;
		String tmp = formalName.toLowerCase();
		tmp = tmp.trim();
		if (tmp.equals(StringDecoder.unscramble("")))
			rtn = pendingWords;
		else if (tmp.equals(""))
			rtn = activeWords;
		else if (tmp.equals(StringDecoder.unscramble("")))
			rtn = filterWords;
		else if (tmp.equals(StringDecoder.unscramble("")))
			rtn = shuffledWords;
		else if (tmp.equals(StringDecoder.unscramble("")))
			rtn = commonWords;
		else if (tmp.equals(StringDecoder.unscramble("")))
			rtn = searchWords;
		else if (tmp.equals(StringDecoder.unscramble("")))
			rtn = outputWords;
		return rtn;
	}


	public static void setSuggestionAt(String listName, BoardView sug, int ix) {
		Vector list = listByName(listName);
		while (ix >= list.size())
			list.add("");
		list.setElementAt(sug, ix);
	}

	// return -1 if not a valid list
	public static int indexOfInList(String item, String listName) {
		// The first argument chooses the list; the second is the value whose position is looked
		// up.
		Vector temp;
		int rtn = -1 ;
		if ((temp = listForName(item)) != null)
			rtn = StringVectorHelper.indexOrAppend(temp, listName);
		return rtn;
	}

	/**
	 * Collects one line per vocabulary index from each marked token in the config line, then fills
	 * a fresh shuffledWords through addWordToList.
	 */
	private static void parseWordList(String configLine) {
		Vector lines = new Vector(2,1);
		int count = dictionary.getNameCount();
		// tmp maps index-1 to a position in lines (-1 means unseen), so each index keeps a single
		// line.
		short[] tmp = new short[count];
		short javaGetWordOfs = -1;

		for (int i = 0; i < count;i++)
			tmp[i] = -1;

		int pos = configLine.indexOf(StringDecoder.unscramble(""),0);
		int pos2 = pos;
		String getLine;
		while (pos != -1) {
			int ix;
			// Tokens whose index is 0 or greater than count are skipped; with 10 words, index 11
			// is ignored.
			if ((ix = StringUtils.parseIndex(getLine = (StringUtils.tokenAt(configLine,pos2)))) == 0 || ix > count) {
				pos = configLine.indexOf(StringDecoder.unscramble(""),pos+1);
				pos2 = pos;
				continue;
			}
			if (tmp[ix - 1] == -1) {
				tmp[ix - 1] = (short)lines.size();
				lines.addElement(getLine);
			}
			else { // entry exists: replace it only if the new line has the marker and the old one does not
				// For a repeated index, a line with the marker replaces one without it. When both
				// have it, warnings are printed and the first line is kept.
				if (getLine.indexOf(emptyMarker,0) != -1) {
					String existingLine =(String)lines.elementAt(tmp[ix - 1]);
					if (existingLine.indexOf(emptyMarker,0) != -1) {
						System.out.println(StringDecoder.unscramble(""));
						System.out.println(StringDecoder.unscramble(""));
					}
					else
						lines.setElementAt(getLine,tmp[ix - 1]);
				}
			}
			pos = configLine.indexOf(StringDecoder.unscramble(""),pos2+1);
			pos2 = pos;
		}

		int count2 = lines.size();
		boolean all = false;
		if (count2 == 0)
			return;
		// When there are more lines than words, all becomes true; it is passed as ensureUnique,
		// which turns off duplicate filtering.
		if (count2 > count) {
			System.out.println(StringDecoder.unscramble(""));
			all = true;
		}

		shuffledWords = new Vector(count + 1);
		shuffledWords.addElement("");
		// process entries that include the marker first
		for (int i = 0; i < count2; ) {
			// Marked lines are processed first and removed while the loop runs; i advances only
			// when a line is kept.
			String line;
			if ((line = (String)lines.elementAt(i)).indexOf(emptyMarker,0) != -1) {
				addWordToList(shuffledWords, line, all);
				lines.removeElementAt(i);
				count2--;
			} else
				i++;
		}

		for (int i = 0; i < count2; i++) {
			String line = (String)lines.elementAt(i);
			// Unmarked lines keep only the text before the separator, and a fixed suffix is
			// appended before the line is handed to addWordToList.
			String cmdName = line.substring(0,line.indexOf(""));
			addWordToList(shuffledWords, cmdName + StringDecoder.unscramble(""), all);
		}    
	}
}
