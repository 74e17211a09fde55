/*
 * Keeps a set of static word tables (verbs, phrases, frames, sentences, clauses, objects and a
 * shuffled copy of the dictionary keywords), plus slot vectors that hold QuestionFactory or
 * MemberChecker entries. Text passes through expandTokens, which swaps macro tokens for table
 * entries via expandMacro and turns digit-plus-marker runs into ordinals; pickWords builds Option
 * lists from a table padded with sample terms. State moves through the shared tokenStream:
 * restoreState either saves the tables into it or loads them back from it, and saveStream or
 * loadStream write or read it as file lines, depending on SessionSettings.eventIndex. resetAll
 * rebuilds the tables and, through parseWords and addWordsFor, repicks the shuffled words from
 * selectors found in the text.
 */
package org.garlavio.lookup;

import java.util.Random;
import java.util.Vector;
import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.node.FunctionDefinition;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.TextUtils;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.model.classdef.StaticMemberChecker;
import org.garlavio.parser.RuleParser;
import org.garlavio.quiz.model.Option;
import unnamed.StringDecoder;

public class WordList extends StringTable
{
      /**
       * Indexed by slot number; unused cells hold the blankA string until fetchSlot or loadState
       * replaces them with a QuestionFactory, so readers must tell a placeholder from a factory.
       */
      private static Vector slots;                                        // QuestionFactory entries by slot index
      /**
       * Bucket reached through bucketFor, read by getSlot and written by setItemAt.
       */
      protected static Vector extraWords;
      protected static Vector connectors;
      /**
       * Word tables reached by name through listFor and by macro letter through expandMacro;
       * resetAll and loadState replace these references, so no caller should keep one.
       */
      private static Vector verbs, phrases, frames, sentences, clauses;
      private static Vector objects;
      /**
       * Lexer for SessionSettings.defaultLanguage; its keywords fill wordList, and addWordsFor
       * draws its category word lists from it.
       */
      private static BaseLexer dictionary;
      /**
       * A random ordering of the dictionary keywords whose index 0 is a placeholder, so words are
       * addressed from 1 to the keyword count.
       */
      private static Vector shuffledWords;
      /**
       * Shared buffer of strings: saveState and writeVector append to it, saveStream writes it
       * out, loadStream replaces it and loadState and readVector consume it from the front.
       */
      private static Vector tokenStream;

      /**
       * blankA is used as the placeholder for unused vector cells, as the fallback return value
       * and as the search marker in many string scans; blankI marks the stream entry at which
       * readVector and loadState stop reading pairs.
       */
      private static final String blankA = "";
      private static final String blankI = "";

      /**
       * Keyword array taken once from the dictionary; shuffleWords, addWordsFor and pickWords read
       * it without copying it.
       */
      private static String [] wordList;

      static
      {
            // Vectors start with room for five entries and grow by doubling, since no capacity
            // increment is given.
            verbs = new Vector (5);
            phrases = new Vector (5);
            frames = new Vector (5);
            sentences = new Vector (5);
            clauses = new Vector (5);
            objects = new Vector (5);

            slots = new Vector (5);
            extraWords = new Vector (5);
            connectors = new Vector (5);

            // Starts with room for fifty entries and grows fifty at a time, because a saved state
            // adds several tokens for every table entry.
            tokenStream = new Vector (50, 50);
            dictionary = SymbolFactory.getInstance (SessionSettings.defaultLanguage);
            // dictionary must be assigned before this call, and wordList must be filled before
            // shuffleWords reads it at the end of this block.
            wordList = dictionary.getKeywords();

            // frames and clauses start with one seed entry each; resetAll repeats the same seeding
            // so both start points match.
            frames.addElement (StringDecoder.xorDecode (blankA));
            clauses.addElement (StringDecoder.xorDecode (blankI));

            // Runs last, because it needs both dictionary and wordList.
            shuffleWords();
      }

      //========================================================
      // dumpAll - dump the category tables and verbs
      //========================================================

      public static void dumpAll()
      {
            // Prints the seven tables in this order: verbs, phrases, frames, shuffled words,
            // clauses, sentences, objects. Each table gets a header line, then one line per entry
            // made of its index, a separator and the element, including placeholder cells.
            int i, j;

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = verbs.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (verbs.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = phrases.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (phrases.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = frames.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (frames.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = shuffledWords.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (shuffledWords.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = clauses.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (clauses.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = sentences.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (sentences.elementAt (i)).toString());

            System.out.println (StringDecoder.xorDecode (blankA));
            for (j = objects.size(), i = 0; i < j; i++)
                  System.out.println (new StringBuffer (String.valueOf (i)).append (
                        StringDecoder.xorDecode (blankA)).append (objects.elementAt (i)).toString());
      }

      //========================================================
      // =containsWord - return true if the table contains term
      //========================================================

      public static boolean containsWord (String table, String term)
      {
            Vector tableVector;
            boolean exists = false;

            // A table name that listFor does not recognise gives null, and the result stays false
            // instead of throwing.
            if ((tableVector = listFor (table)) != null)
                  exists = tableVector.contains (term);

            return exists;
      }

      //========================================================
      // =getWordAt - return vector item i[ndex]
      //========================================================

      public static String getWordAt (String table, int index)
      {
            // An unknown table name passes null to StringTable.getOrUnknown, which decides what to
            // return in that case and for an index out of range.
            return StringTable.getOrUnknown (listFor (table), index);
      }

      //========================================================
      // handleDirective - pass the leading block text to the
      //        expression parser
      //========================================================

      private static void handleDirective (String text)
      {
            String dataString;
            int i;

            // The text is trimmed before the prefix test, so leading whitespace does not stop a
            // directive from being recognised.
            if (!(text = text.trim()).startsWith (blankA))
                  return;

            // i is where RuleParser.findBlockEnd puts the end of the block that opens at position
            // 0; the payload is everything between the first character and i, trimmed.
            i = RuleParser.findBlockEnd (text, 0);
            dataString = text.substring (1, i).trim();

            // The parser instance is not kept; only what its constructor does has any effect.
            new ExpressionParser (dataString);
      }

      //========================================================
      // %fetchSlot - get word from s[lot t]able, or create one
      //========================================================

      public static QuestionFactory fetchSlot (String table, String key)
      {
            int i, j, count;
            boolean test;

            // count caches slots.size() and is refreshed after each padding append, so the growth
            // test below sees the current size.
            count = slots.size();
            // The slot number is the leading integer of the table text, so the same text always
            // maps to the same slot.
            i = RuleParser.parseLeadingInt (table);
            j = i;
            test = SessionSettings.debugMode;

            if (test)
            {
                  System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (i).append (
                        StringDecoder.xorDecode (blankA)).append (key).append (
                        StringDecoder.xorDecode (blankA)).append (count).toString());
            }

            // The loop pads slots one placeholder per pass until index i exists. When j >= count,
            // one placeholder is added and test is cleared, so the next pass resets j and test and
            // checks again. Example: with 2 slots and i = 4, three placeholders are added and
            // slots then has size 5.
            while (true)
            {
                  if (test)
                  {
                        if (j >= count)
                        {
                              slots.addElement (blankA);
                              count = slots.size();
                              test = false;

                              continue;
                        }

                        // A String cell is still a placeholder, so a new QuestionFactory is made
                        // for this table and key. A cell that already holds a factory is returned
                        // unchanged, and the key passed now is ignored.
                        if (slots.elementAt (i) instanceof String)
                        {
                              slots.setElementAt (new QuestionFactory (table, key), i);

                              if (SessionSettings.debugMode)
                                    System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (
                                          ((QuestionFactory) (slots.elementAt(i))).getTerm().toString()).append (
                                          StringDecoder.xorDecode (blankA)).append (i).toString());
                        }

                        // This return is the loop's only exit and is reached only once index i is
                        // inside the vector.
                        return (QuestionFactory) (slots.elementAt(i));
                  }

                  else
                  {
                        // Reached on the first pass when debug mode is off, and after each padding
                        // append, so the size test runs again with j = i.
                        j = i;
                        test = true;
                  }
            }
      }

      //========================================================
      // %listFor - map strings onto term tables
      //========================================================

      private static Vector listFor (String table)
      {
            Vector tableVector = null;

            // Matching ignores case and surrounding whitespace; any name that matches none of the
            // branches returns null.
            table = table.toLowerCase().trim();

            if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = phrases;
            else if (table.equals (blankA))
                  tableVector = verbs;
            else if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = frames;
            else if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = shuffledWords;
            else if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = clauses;
            else if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = sentences;
            else if (table.equals (StringDecoder.xorDecode (blankA)))
                  tableVector = objects;

            return tableVector;
      }

      //========================================================
      // expandTokens - expands macro tokens and numeric markers
      //========================================================

      public static String expandTokens (String text)
      {
            int i, j, k, l, m;
            String token, ordinal;

            // j is where the next keyword read starts; i is where the current token actually sits
            // in text.
            i = j = 0;

            while (j < text.length())
            {
                  // Scanning restarts from j each pass, and text is rebuilt after each splice, so
                  // positions always refer to the current text.
                  token = RuleParser.readKeyword (text, j);
                  k = token.length();
                  i = text.indexOf (token, j);

                  // Only tokens that start with the marker are treated as macros; any other token
                  // is skipped by moving j past it.
                  if (token.startsWith (blankA))
                        {
                        String objectText;

                        // The expansion is spliced in only when expandMacro returns something
                        // other than blankA; otherwise the token stays as written.
                        if (!(objectText = expandMacro (token)).equals (blankA)
                            && !(objectText.equals (blankA)))
                        {
                              text = new StringBuffer (String.valueOf (text.substring (0, i))).append (
                                    objectText).append (text.substring (i + k)).toString();
                              // Scanning resumes after the inserted text, so an expansion is never
                              // expanded again. Example: a 4-character token replaced by a
                              // 10-character word at i = 6 moves j to 16.
                              j = i + objectText.length();
                        }
                        else
                              j = i + k;
                  }

                  else
                  {
                        j = i + k;
                  }
            }

            // Second pass: every marker occurrence is preceded by digits, and those digits are
            // turned into an ordinal.
            i = text.indexOf (StringDecoder.xorDecode (blankA));

            while (i != -1 && i < text.length())
            {
                  // m walks back from just before the marker over consecutive digits, so the
                  // number is text between m + 1 and i.
                  m = i - 1;

                  while (m >= 0 && Character.isDigit (text.charAt (m)))
                        m--;

                  // Example: in "..3" followed by the marker, m stops on the character before '3',
                  // and l is parsed from "3". With no digits the substring is empty and
                  // TextUtils.parseIntOrDefault supplies the value.
                  l = TextUtils.parseIntOrDefault (text.substring (m + 1, i));
                  ordinal = TextUtils.toOrdinal (l);
                  // The digits plus the eight characters starting at the marker are replaced by
                  // the ordinal text from TextUtils.toOrdinal.
                  text = new StringBuffer (String.valueOf (text.substring (0, m + 1))).append (
                        ordinal).append (text.substring (i + 8)).toString();
                  // The next search starts eight characters past the old marker position in the
                  // rebuilt text.
                  i = text.indexOf (StringDecoder.xorDecode (blankA), i + 8);
            }

            return text;
      }

      public static void main (String [] argv)
      {
            runSample();
      }

      //========================================================
      // seekToken - drop stream items until token; true if found
      //========================================================

      private static boolean seekToken (String token)
      {
            Vector streamTokens = tokenStream;
            boolean streamHasToken = false;

            // Entries are dropped from the front until the head equals token; the matching entry
            // is left in place for the caller to consume.
            while (streamTokens.size() > 0)
            {
                  // Equality is exact and case-sensitive, and each stream entry must be a String
                  // for the cast to succeed.
                  if (((String)tokenStream.firstElement()).equals (token))
                  {
                        streamHasToken = true;
                        break;
                  }

                  tokenStream.removeElementAt (0);
                  streamTokens = tokenStream;
            }

            // An empty stream after the scan means no match, whatever the flag held.
            if (tokenStream.size() == 0)
                  streamHasToken = false;

            return streamHasToken;
      }

      //========================================================
      // ?shuffleWords - load dictionary words into shuffled w[ord] vector
      //========================================================

      private static void shuffleWords()
      {
            Vector tempWords;
            String currentWord;
            int maxIndex, wordCount, k, l;
            double floatIndex;

            wordCount = dictionary.getKeywordCount();
            // One extra cell of capacity covers the placeholder added at index 0.
            shuffledWords = new Vector (wordCount + 1);
            // Index 0 is a placeholder, so shuffled words are numbered from 1, which matches the
            // 1-based selectors in parseWords and addWordsFor.
            shuffledWords.addElement (blankA);
            tempWords = new Vector (wordCount);

            for (l = 0; l < wordCount; l++)
                  tempWords.addElement (wordList[l]);

            // Draw-and-remove shuffle: each pass takes a random remaining word, appends it and
            // removes it from tempWords. Example: with 3 keywords, indexes 1 to 3 end up holding a
            // permutation of them.
            for (k = 0; k < wordCount; k++)
            {
                  floatIndex = Math.random();
                  // Math.random() is in [0, 1), so the product truncates to an index from 0 to
                  // size - 1 and never goes past the end.
                  maxIndex = (int) (tempWords.size() * floatIndex);
                  currentWord = (String) (tempWords.elementAt (maxIndex));
                  shuffledWords.addElement (currentWord);
                  tempWords.removeElementAt (maxIndex);
            }

            if (SessionSettings.debugMode)
                  TextUtils.printTitledList (StringDecoder.xorDecode (blankA), shuffledWords);
      }

      //========================================================
      // addWordAt - append entry in vector, or insert at i[ndex]
      //========================================================

      public static void addWordAt (String table, String entry, int index)
      {
            Vector dataTable = listFor (table);

            // An unknown table name gets a printed message and no change, instead of an exception.
            if (dataTable == null)
            {
                  System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (
                        table).toString());
                  return;
            }

            // The final false is passed unchanged to StringTable.setOrInsert, which decides
            // whether entry replaces or is inserted at index.
            StringTable.setOrInsert (dataTable, entry, index, false);
      }

      //========================================================
      // setItemAt - write vector entry i[ndex] with object a[rg]
      //========================================================

      public static void setItemAt (String table, MemberChecker obj, int index)
      {
            Vector v = bucketFor (table);
            int i = index;

            // Pads with blankA placeholders until index exists, then overwrites that cell. The
            // bucket name must be one bucketFor maps, since v is used without a null check.
            while (i >= v.size())
                  v.add (blankA);

            v.setElementAt (obj, i);
      }

      //========================================================
      // restoreState - saves, loads or resets d[ictionary state]
      //========================================================

      public static void restoreState (String text, int restoreIndex)
      {
            // eventIndex 1 saves the current state to the stream, 2 loads it, and any other value
            // resets.
            switch (SessionSettings.eventIndex)
            {
                  case 1: saveState (restoreIndex);
                  // Case 1 has no break, so a save falls through into this reset, and the tables
                  // are rebuilt from text after being written out.
                  default: resetAll (text); break;
                  // A failed load leaves the tables partly replaced and then resets them from
                  // text.
                  case 2: if (!loadState (restoreIndex)) resetAll (text); break;
            }
      }

      //========================================================
      // findSlot - find s[lot possessing key k] in named table
      //========================================================

      public static MemberChecker findSlot (String table, String term)
      {
            // The same table name is used twice: listFor finds the word's index in a word table,
            // then bucketFor picks the slot bucket read at that index.
            int index = indexOfWord (table, term);

            if (index == -1)
                  return null;

            // getSlot returns null when the index is beyond the bucket's size.
            return getSlot (table, index);
      }

      //========================================================
      // %loadState - retrieve d[ictionary state] from last t[oken]
      //========================================================

      private static boolean loadState (int token)
      {
            // The restore token is matched as plain text, and every entry before its first
            // occurrence is dropped from the stream.
            if (!seekToken (new StringBuffer (blankA).append (token).toString()))
            {
                  System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (
                        token).toString());
                  return false;
            }

            // Sections must be found in the order saveState writes them: shuffled words, slots,
            // verbs, phrases, frames, sentences, clauses, objects. Each seekToken skips to the
            // next title, and each missing title makes the load fail.
            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            // readVector consumes the title, count and index/value pairs, and leaves the stream at
            // the next entry that starts with blankI.
            shuffledWords = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            // Drops the slot section title, then reads the slot count that follows it.
            tokenStream.removeElementAt (0);
            int numSlots = Integer.parseInt ((String) tokenStream.firstElement());
            tokenStream.removeElementAt (0);

            // Every slot starts as a placeholder, so slots absent from the stream stay empty as
            // they were when saved.
            slots = new Vector (numSlots);

            for (int s = 0; s < numSlots; s++)
                  slots.addElement (blankA);

            // Slots are stored as triples of index, name and key, read in the order saveState
            // wrote them.
            while (tokenStream.size() > 0 &&
                   !(((String)(tokenStream.firstElement())).startsWith (blankI)))
            {
                  int currentSlot = Integer.parseInt ((String) tokenStream.firstElement());
                  tokenStream.removeElementAt (0);

                  String tableName = (String) tokenStream.firstElement();
                  tokenStream.removeElementAt (0);

                  String slotKey = (String) tokenStream.firstElement();
                  tokenStream.removeElementAt (0);
                  // The second value of each triple goes in as the table name and the third as the
                  // key, together with the current default language.
                  slots.setElementAt (new QuestionFactory (tableName, slotKey, SessionSettings.defaultLanguage),
                                         currentSlot);
            }

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            // Each later readVector replaces the table reference, so any copy a caller kept
            // earlier stops tracking the live table.
            verbs = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            phrases = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            frames = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            sentences = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            clauses = readVector();

            if (!seekToken (StringDecoder.xorDecode (blankA)))
                  return false;

            objects = readVector();

            // True only when every section title was found; the sections are read but not
            // otherwise checked.
            return true;
      }

      //========================================================
      // indexOfWord - return index of word a[rg] in table t[ag]
      //========================================================

      public static int indexOfWord (String table, String term)
      {
            Vector tableVector;
            int index = -1;

            // The index comes from StringTable.indexOfOrAppend on the matched table; an unknown
            // name returns -1 without touching any table.
            if ((tableVector = listFor (table)) != null)
                  index = StringTable.indexOfOrAppend (tableVector, term);

            return index;
      }

      //========================================================
      // runSample - test case method
      //========================================================

      public static void runSample()
      {
            // Adds three entries to frames, so the pickWords call below has frame data besides the
            // seed entry.
            frames.addElement (StringDecoder.xorDecode (blankA));
            frames.addElement (blankA);
            frames.addElement (StringDecoder.xorDecode (blankA));

            // Prints a section holding five Option objects chosen by pickWords.
            TextUtils.printSection (StringDecoder.xorDecode (blankA), pickWords (blankA, 5));
      }

      //========================================================
      // setHintAt - set frames element at index
      //========================================================

      public static void setHintAt (int index, String frame)
      {
            // index must be below frames.size(); Vector.setElementAt throws
            // ArrayIndexOutOfBoundsException otherwise.
            frames.setElementAt (frame, index);
      }

      //========================================================
      // %bucketFor - map vector tag onto s[lot vector]
      //========================================================

      private static Vector bucketFor (String bucket)
      {
            Vector dataBucket = null;

            // Only two bucket names are recognised; any other gives null, which getSlot and
            // setItemAt then use without a check.
            bucket = bucket.toLowerCase().trim();

            if (bucket.equals (StringDecoder.xorDecode (blankA)))
                  dataBucket = connectors;
            else if (bucket.equals (StringDecoder.xorDecode (blankA)))
                  dataBucket = extraWords;

            return dataBucket;
      }

      //========================================================
      // isDirective - returns true if element string is o[ption]
      //========================================================

      public static boolean isDirective (String element)
      {
            boolean test = false;

            // Language 2 matches one exact string; every other language needs the prefix and a
            // known option name after it.
            switch (SessionSettings.defaultLanguage)
            {
                  case 2: test = element.equals (StringDecoder.xorDecode (blankA)); break;

                  default:
                        // This break leaves the switch with test still false.
                        if (!(element.startsWith (blankA)))
                              break;

                  // The first character is taken as the prefix, and the rest is checked against
                  // the option tables.
                  if (isKnownOption (element.substring (1)))
                        test = true;

                  break;
            }

            return test;
      }

      //========================================================
      // %parseWords - rebuild the shuffled words from the
      //        selectors found in text
      //========================================================

      private static void parseWords (String text)
      {
            int i, j, n, numTerms, numWords;
            short [] wref;
            boolean change = false;
            Vector listWords;
            String term, wordPart;

            // Grows one element at a time; holds one selector term per distinct selector number.
            listWords = new Vector (2, 1);
            numWords = dictionary.getKeywordCount();

            // wref maps a 1-based selector number n to a position in listWords, with -1 meaning
            // not seen yet. Example: if the first selector found is number 3, then wref[2] = 0.
            wref = new short [numWords];
            for (i = 0; i < numWords; wref[i++] = -1);

            // i and j both track the current marker position; the selector token is read from j.
            i = text.indexOf (StringDecoder.xorDecode (blankA), 0);
            j = i;

            while (i != -1)
            {
                  // Selectors with a leading number of 0 or above the keyword count are skipped,
                  // which keeps n - 1 a valid index into wref.
                  if ((n = RuleParser.parseLeadingInt (term = RuleParser.readSelectorToken (text, j))) == 0
                      || n > numWords)
                  {
                        i = text.indexOf (StringDecoder.xorDecode (blankA), j + 1);
                        j = i;

                        continue;
                  }

                  // The first term seen for a number is kept; a later term replaces it only when
                  // the new term contains the marker and the stored one does not.
                  if (wref[n-1] == -1)
                  {
                        wref[n-1] = (short) (listWords.size());
                        listWords.addElement (term);
                  }

                  else if (term.indexOf (blankA, 0) != -1)
                  {
                        // When both the stored term and the new term contain the marker, two
                        // messages are printed and the stored term is kept.
                        String str = (String) (listWords.elementAt (wref[n-1]));

                        if (str.indexOf (blankA, 0) != -1)
                        {
                              System.out.println (StringDecoder.xorDecode (blankA));
                              System.out.println (StringDecoder.xorDecode (blankA));
                        }

                        else
                              listWords.setElementAt (term, wref[n-1]);
                  }

                  i = text.indexOf (StringDecoder.xorDecode (blankA), j + 1);
                  j = i;
            }

            // With no valid selectors, shuffledWords is left as it was.
            if ((numTerms = listWords.size()) == 0)
                  return;

            if (numTerms > numWords)
            {
                  System.out.println (StringDecoder.xorDecode (blankA));
                  change = true;
            }

            // The shuffled table is rebuilt from scratch with placeholder index 0, so only
            // selected positions get words.
            shuffledWords = new Vector (numWords + 1);
            shuffledWords.addElement (blankA);

            // Terms containing the marker are placed first and removed from the list, so under the
            // no-repeat rule in addWordsFor they get first pick of the words.
            for (n = 0; n < numTerms; )
            {
                  term = (String) (listWords.elementAt (n));

                  // n advances only when nothing is removed, because removal shifts the next term
                  // into position n.
                  if (term.indexOf (blankA, 0) != -1)
                  {
                        addWordsFor (shuffledWords, term, change);
                        listWords.removeElementAt (n);
                        numTerms--;
                  }
                  else
                        n++;
            }

            // The remaining terms are cut at the marker, a fixed decoded suffix is added, and the
            // result is passed on as a category selector.
            for (n = 0; n < numTerms; n++)
            {
                  term = (String) (listWords.elementAt (n));
                  wordPart = term.substring (0, term.indexOf (blankA));
                  wordPart += StringDecoder.xorDecode (blankA);
                  addWordsFor (shuffledWords, wordPart, change);
            }
      }

      //========================================================
      // saveState - writes d[ictionary state] to the stream,
      //        ending with t[oken]
      //========================================================

      private static void saveState (int token)
      {
            int i, count;

            // The write order here must match the seek order in loadState.
            writeVector (shuffledWords, StringDecoder.xorDecode (blankA));
            // Slot section title, followed by the slot count and then one triple per filled slot.
            tokenStream.addElement (StringDecoder.xorDecode (blankA));
            count = slots.size();
            tokenStream.addElement (Integer.toString (count));

            // Null cells and placeholder cells are skipped, compared by identity; every other cell
            // must be a QuestionFactory for the casts to succeed.
            for (i = 0; i < count; i++)
                  if (slots.elementAt (i) != null
                      && slots.elementAt (i) != blankA)
                  {
                        tokenStream.addElement (Integer.toString (i));
                        tokenStream.addElement (((QuestionFactory) slots.elementAt (i)).getKey());
                        tokenStream.addElement (((QuestionFactory) slots.elementAt (i)).getTerm().toString());
                  }

            // Six more tables follow, in the order loadState reads them back.
            writeVector (verbs, StringDecoder.xorDecode (blankA));
            writeVector (phrases, StringDecoder.xorDecode (blankA));
            writeVector (frames, StringDecoder.xorDecode (blankA));
            writeVector (sentences, StringDecoder.xorDecode (blankA));
            writeVector (clauses, StringDecoder.xorDecode (blankA));
            writeVector (objects, StringDecoder.xorDecode (blankA));

            // The restore token is written last; loadState later seeks this same text.
            tokenStream.addElement (new StringBuffer (blankA).append (token).toString());
      }

      //========================================================
      // expandMacro - returns string for category id#TRCSO
      //========================================================

      public static String expandMacro (String token)
      {
            Vector wordVector;
            int k = -1;
            char charType;

            // Surrounding whitespace is removed, so the start and end checks look at the token
            // itself.
            token = token.trim();

            // Only text with the marker at both ends is treated as a macro; anything else gives
            // blankA.
            if (token.startsWith (blankA) && token.endsWith (blankA))
            {
                  // k is the leading integer of the token, used as the index into the chosen
                  // table.
                  k = RuleParser.parseLeadingInt (token);

                  // -1 from RuleParser.parseLeadingInt means no usable number, so blankA is
                  // returned.
                  if (-1 == k)
                        return blankA;

                  // The second character picks the source, case-insensitively: r for a slot term,
                  // or one letter per word table.
                  charType = Character.toLowerCase (token.charAt (1));

                  // For r, k is a slot number; slotAt gives null for a number beyond the slots,
                  // and that null is then dereferenced.
                  if ('r' == charType)
                        return slotAt (k).getTerm().getText();

                  // An unrecognised letter keeps this fresh empty vector, so
                  // StringTable.getOrUnknown decides the result for it.
                  wordVector = new Vector (1);

                  switch (charType)
                  {
                        case 'f': wordVector = frames; break;
                        case 'p': wordVector = phrases; break;
                        case 's': wordVector = sentences; break;
                        case 'c': wordVector = clauses; break;
                        case 'o': wordVector = objects; break;
                        case 'v': wordVector = verbs; break;
                        case 't': wordVector = shuffledWords; break;
                        default:  break;
                  }

                  // Example: a token whose second character is 'p' with leading number 2 returns
                  // phrases element 2 through StringTable.getOrUnknown.
                  return StringTable.getOrUnknown (wordVector, k);
            }

            return blankA;
      }

      //========================================================
      // findClauses - collect f[ound] clauses that match item
      //========================================================

      public static final Vector findClauses (String item)
      {
            // Starts with room for one match and grows one at a time.
            Vector found = new Vector (1, 1);
            int i, count;
            StaticMemberChecker hf;

            count = clauses.size();

            // Placeholder cells (by identity) and nulls are skipped. The rest are cast to
            // StaticMemberChecker, and a clause is kept when lookupEntry(true, item) finds an
            // entry; a String clause would fail the cast.
            for (i = 0; i < count; i++)
                  if (clauses.elementAt (i) != blankA
                      && (hf = (StaticMemberChecker) (clauses.elementAt (i))) != null
                      && hf.lookupEntry (true, item) != null)
                        found.addElement (clauses.elementAt (i));

            return found;
      }

      //========================================================
      // lookupSlot - fetch i[ndex]-th slot from name d[ictionary]
      //========================================================

      public static MemberChecker lookupSlot (String index)
      {
            int i;

            // The slot number is the leading integer of the text; the prefix checked below picks
            // which bucket is read.
            i = RuleParser.parseLeadingInt (index);

            // Text starting with neither prefix is looked up in one bucket, and text starting with
            // either prefix in the other.
            if (!index.startsWith (StringDecoder.xorDecode (blankA))
                && !index.startsWith (StringDecoder.xorDecode (blankA)))
                  return getSlot (StringDecoder.xorDecode (blankA), i);

            return getSlot (StringDecoder.xorDecode (blankA), i);
      }

      //========================================================
      // loadStream - read string s[tream from named file]
      //========================================================

      public static void loadStream (String fileName)
      {
            // Loads only in load mode (eventIndex 2, as in restoreState) and replaces the whole
            // tokenStream with the file's lines.
            if (SessionSettings.eventIndex == 2)
                  tokenStream = TextUtils.readResourceLines (blankA, new StringBuffer (String.valueOf (
                      fileName)).append (blankA).append (blankA).toString(), blankA);
      }

      //========================================================
      // isKnownOption - true if the name is in one of two tables
      //        and not in a third
      //========================================================

      public static boolean isKnownOption (String configOption)
      {
            // The option must appear in at least one of the first two tables.
            if ((!(containsWord (StringDecoder.xorDecode (blankA), configOption))
                 && !(containsWord (StringDecoder.xorDecode (blankA), configOption))))
                  return false;

            // An option listed in the third table is rejected even when it appears in one of the
            // first two.
            if (containsWord (StringDecoder.xorDecode (blankA), configOption))
                  return false;

            return true;
      }

      //========================================================
      // saveStream - write string s[tream to named file]
      //========================================================

      public static void saveStream (String fileName)
      {
            if (SessionSettings.eventIndex == 1)
                  {
                  // Writes only in save mode (eventIndex 1). The three inserts each go to index 0,
                  // so in the file they appear in the reverse order of these calls, ahead of the
                  // saved state.
                  tokenStream.insertElementAt (StringDecoder.xorDecode (blankA), 0);
                  tokenStream.insertElementAt (StringDecoder.xorDecode (blankA), 0);
                  tokenStream.insertElementAt (StringDecoder.xorDecode (blankA), 0);
                  // The file name is built from fileName with two fixed parts appended.
                  TextUtils.writeFileLines (blankA, new StringBuffer (String.valueOf (fileName)).append (
                        blankA).append (blankA).toString(), tokenStream);
            }
      }

      //========================================================
      // writeVector - append title and entries of v to the stream
      //========================================================

      private static void writeVector (Vector v, String title)
      {
            int i, count;

            // Each section is written as a title, an element count, then index/value pairs for the
            // filled cells only.
            tokenStream.addElement (new StringBuffer (blankA).append (title).toString());
            count = v.size();
            tokenStream.addElement (Integer.toString (count));

            // Null cells and blankA placeholder cells (compared by identity) are left out;
            // readVector refills them with placeholders from the count. Example: a table of 4
            // cells with cell 2 empty writes count 4 and the pairs for 0, 1 and 3.
            for (i = 0; i < count; i++)
                  if (v.elementAt (i) != null
                      && v.elementAt (i) != blankA)
                  {
                        tokenStream.addElement (Integer.toString (i));
                        tokenStream.addElement ((String) v.elementAt (i));
                  }
      }

      //========================================================
      // %getSlot - fetch index-th element of the named bucket
      //========================================================

      public static MemberChecker getSlot (String table, int index)
      {
            // The table name must be one bucketFor maps, since tbl is used without a null check.
            Vector tbl = bucketFor (table);

            // An index past the end gives null; a negative index reaches Vector.get and throws.
            return (index >= tbl.size()) ? null : (MemberChecker) tbl.get (index);
      }

      //========================================================
      // positionOf - returns how many parents up from table the
      //        class named key is, or -1
      //========================================================

      public static int positionOf (String table, String key)
      {
            ClassDef cd;
            int position = 0;

            // An unknown class prints a message and returns -1, the same value used for "not an
            // ancestor".
            if ((cd = findSlotByName (table)) == null)
            {
                  System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (
                        table).toString());
                  return -1;
            }

            // A key equal to the table name counts as position 0.
            if (table.equals (key))
                  return 0;

            // Walks up the parent chain, counting steps. Example: with class C whose parent is B
            // and whose grandparent is A, positionOf("C", "A") is 2.
            ClassDef parentClass = cd.getParent();

            // Reaching the end of the chain without a match leaves parentClass null, which yields
            // -1.
            while (parentClass != null)
            {
                  position++;

                  if (parentClass.getName().equals (key))
                        break;

                  parentClass = parentClass.getParent();
            }

            return (parentClass == null) ? -1 : position;
      }

      //========================================================
      // slotAt - fetch question context at p[osition]
      //========================================================

      public static QuestionFactory slotAt (int position)
      {
            // Returns null for a position past the end; a negative position is passed to elementAt
            // and throws.
            if (position < slots.size())
                  return (QuestionFactory) (slots.elementAt (position));

            return null;
      }

      //========================================================
      // readVector - read a v[ector] from the token stream
      //========================================================

      private static Vector readVector()
      {
            // Drops the section title that seekToken left at the front, then reads the count.
            tokenStream.removeElementAt (0);
            int numTokens = Integer.parseInt ((String) tokenStream.firstElement());
            tokenStream.removeElementAt (0);
            int currentPos;

            // The vector is filled with placeholders up to the count first, so setElementAt below
            // can write any index below the count.
            Vector vectorTokens = new Vector (numTokens);

            for (currentPos = 0; currentPos < numTokens; currentPos++)
                vectorTokens.addElement (blankA);

            // Reads index/value pairs until the stream is empty or its head starts with blankI,
            // which marks the next section.
            while (tokenStream.size() > 0 &&
                  !(((String) (tokenStream.firstElement())).startsWith (blankI)))
            {
                  currentPos = Integer.parseInt ((String) tokenStream.firstElement());
                  tokenStream.removeElementAt (0);
                  String tokenValue = (String) tokenStream.firstElement();
                  tokenStream.removeElementAt (0);
                  // A saved index at or above the count throws ArrayIndexOutOfBoundsException,
                  // because only count cells exist.
                  vectorTokens.setElementAt (tokenValue, currentPos);
            }

            return vectorTokens;
      }

      //========================================================
      // findSlotByName - scan ClassDefs for s[lot with matching n[ame]
      //========================================================

      public static MemberChecker findSlotByName (String name)
      {
            int index;

            // Two name tables are tried in turn; each pairs a word table index with the slot
            // bucket of the same name.
            if ((index = indexOfWord (StringDecoder.xorDecode (blankA), name)) != -1)
                  return getSlot (StringDecoder.xorDecode (blankA), index);

            // Reached only when the first lookup gives -1.
            if ((index = indexOfWord (StringDecoder.xorDecode (blankA), name)) != -1)
                  return getSlot (StringDecoder.xorDecode (blankA), index);

            return null;
      }

      //========================================================
      // pickWords - return vector with count options for term
      //========================================================

      public static Vector pickWords (String term, int count)
      {
            Vector sourceTable = null, sampleTable = null, returnTable;
            String sampleData [] = null, datatypeString = blankA, id;
            Random r = new Random();
            int j, m, n;

            // The first table that contains term sets the source list, the fallback sample terms
            // and the type label; tables are checked in a fixed order, so a term present in
            // several uses the earliest.
            if (phrases.contains (term))
            {
                  sourceTable = phrases;
                  sampleData = AssemblyEmitter.getSampleTerms();
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else if (verbs.contains (term))
            {
                  sourceTable = verbs;
                  sampleData = CodeEmitter.copyMessages();
                  datatypeString = blankA;
            }

            else if (frames.contains (term))
            {
                  sourceTable = frames;
                  sampleData = FunctionDefinition.getKeywords();
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else if (shuffledWords.contains (term))
            {
                  sourceTable = shuffledWords;
                  sampleData = wordList;
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else if (objects.contains (term))
            {
                  sourceTable = objects;
                  sampleData = CompositeNode.getKeywords();
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else if (clauses.contains (term))
            {
                  sourceTable = clauses;
                  sampleData = MemberChecker.getErrorMessageTable();
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else if (sentences.contains (term))
            {
                  sourceTable = sentences;
                  sampleData = MemberChecker.getErrorMessageTable();
                  datatypeString = StringDecoder.xorDecode (blankA);
            }

            else
            {
                  // A term found in no table falls back to a copy of verbs with the verb sample
                  // terms.
                  sourceTable = (Vector) (verbs.clone());
                  sampleData = CodeEmitter.copyMessages();
                  datatypeString = blankA;
            }

            // Both lists are copies, so the removals below leave the tables and sample arrays
            // unchanged.
            Vector lookupWords = (Vector) (sourceTable.clone());
            sampleTable = TextUtils.toVector (sampleData);
            // The term itself is dropped from both pools, so only other words are offered as
            // options.
            lookupWords.remove (term);
            sampleTable.remove (term);

            // Entries equal to blankA are dropped; n advances only when nothing is removed.
            for (n = 0; n < lookupWords.size(); )
                if (((String)(lookupWords.elementAt (n))).equals (blankA))
                    lookupWords.removeElementAt (n);
                else
                    n++;

            // j counts the table words kept. When there are more than count, random ones are
            // removed until count remain.
            if ((j = lookupWords.size()) > count)
            {
                  for (n = 0, m = j - count; n < m; n++)
                        lookupWords.removeElementAt (r.nextInt (lookupWords.size()));

                  j = count;
            }

            else if (j < count)
            {
                  // The kept table words are removed from the sample pool first, so the sample
                  // fill-in cannot repeat them.
                  for (n = 0; n < j; n++)
                        sampleTable.remove (lookupWords.elementAt (n));

                  // Fills the remaining count - j places with random sample terms. The sample pool
                  // must hold at least that many, since Random.nextInt throws on a bound of 0.
                  // Example: count 5 with 3 table words adds 2 samples.
                  for (n = 0; n < count - j; n++)
                  {
                        m = r.nextInt (sampleTable.size());
                        lookupWords.addElement (sampleTable.elementAt (m));
                        sampleTable.removeElementAt (m);
                  }
            }

            // Capacity count; exactly count Options are added below.
            returnTable = new Vector (count);

            for (n = 0; n < count; n++)
            {
                  id = (String) (lookupWords.elementAt (n));

                  // The first j Options come from the table and are labelled id, separator, type;
                  // the rest come from the samples and get one more fixed suffix. Each Option is
                  // created with false.
                  if (n < j)
                        returnTable.addElement ( new Option (id, new StringBuffer (String.valueOf (
                              id)).append (StringDecoder.xorDecode (blankA)).append (datatypeString).toString(), false));
                  else
                        returnTable.addElement ( new Option (id, new StringBuffer (String.valueOf (
                              id)).append (StringDecoder.xorDecode (blankA)).append (datatypeString).append (
                              StringDecoder.xorDecode (blankA)).toString(), false));
            }

            return returnTable;
      }

      //========================================================
      // %addWordsFor - pick a word for the category selector and
      //        store it in tempWords at the selector's index
      //========================================================

      private static void addWordsFor (Vector tempWords, String category, boolean isFlagged)
      {
            Vector tempList, tempList1;
            String s1;
            int i, j, k, v, wordLength;

            // wordLength is the dictionary keyword count, used to bound the loops over wordList.
            wordLength = dictionary.getKeywordCount();

            // A category with no leading number, or number 0, is ignored, which keeps placeholder
            // index 0 of the shuffled table untouched.
            if ((i = RuleParser.parseLeadingInt (category)) == 0)
                  return;

            // The category name is the text between the first marker and the next one, searching
            // from one position past the first.
            v = category.indexOf (blankA, 0) + 1;
            k = category.indexOf (blankA, v + 1);
            s1 = category.substring (v, k);
            tempList1 = new Vector (3, 1);

            // Each recognised name fills tempList1 from a different dictionary source; matching
            // ignores case.
            if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                  dictionary.addStandardNames (tempList1);

            else if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                  dictionary.addDefaults (tempList1);

            else if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                  if (dictionary.isComplete())
                        dictionary.reset (tempList1);

                  else
                        dictionary.addDefaults (tempList1);

            else if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                  dictionary.addTwoDefaults (tempList1);

            else if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                        tempList1.addElement (dictionary.nameOf (1));

            else if (s1.equalsIgnoreCase (StringDecoder.xorDecode (blankA)))
                  for (v = 0; v < wordLength; v++)
                        tempList1.addElement (wordList[v]);
            else
            {
                  // An unrecognised name is treated as a single keyword: used alone if wordList
                  // contains it, otherwise a message is printed and every keyword is allowed.
                  s1 = s1.toLowerCase();
                  int keywordIndex = -1;

                  for (v = 0; v < wordLength; v++)
                        if (wordList [v].equals (s1))
                        {
                              keywordIndex = v;
                              break;
                        }

                  // Matching here is exact against the lowercased name, so a keyword stored with
                  // capitals would not match.
                  if (keywordIndex != -1)
                        tempList1.addElement (s1);
                  else
                  {
                        // The printed message includes the unknown name; every keyword is then
                        // added as a candidate.
                        System.out.println (new StringBuffer (StringDecoder.xorDecode (blankA)).append (
                              s1).append (StringDecoder.xorDecode (blankA)).append (
                              StringDecoder.xorDecode (blankA)).toString());

                        for (v = 0; v < wordLength; v++)
                              tempList1.addElement (wordList[v]);
                  }
            }

            // tempList keeps the full candidate list as a fallback before duplicates are removed.
            tempList = (Vector) (tempList1.clone());

            // Unless flagged, candidates already in tempWords are removed, so one word is not
            // chosen for two selectors.
            if (!(isFlagged))
            {
                  j = tempList1.size();

                  for (v = 0; v < j; )
                        if (tempWords.contains (tempList1.elementAt (v)))
                        {
                              tempList1.removeElementAt (v);
                              --j;
                        }

                        else
                              v++;
            }

            // When every candidate is already used, a message is printed and the full list is used
            // again, which allows a repeat.
            if (tempList1.size() == 0)
            {
                  System.out.println (StringDecoder.xorDecode (blankA));
                  tempList1 = tempList;
            }

            // Picks one candidate uniformly at random; the index is below the size because
            // Math.random() is less than 1.
            int m = (int) (Math.random() * tempList1.size());
            String n = (String) (tempList1.elementAt (m));
            // The word goes to the selector's index in tempWords, with false passed to
            // StringTable.setOrInsert.
            StringTable.setOrInsert (tempWords, n, i, false);
      }

      //========================================================
      // resetAll - initialize all static structures
      //========================================================

      private static void resetAll (String args)
      {
            // Slots and the six word tables are replaced with new vectors, while extraWords,
            // connectors and shuffledWords keep their contents until parseWords runs.
            slots = new Vector (5);

            verbs = new Vector (5);
            phrases = new Vector (5);
            frames = new Vector (5);
            sentences = new Vector (5);
            clauses = new Vector (5);
            objects = new Vector (5);

            // Seeds frames and clauses the same way the static initialiser does.
            frames.addElement (StringDecoder.xorDecode (blankA));
            clauses.addElement (StringDecoder.xorDecode (blankA));

            // parseWords runs before handleDirective, so the shuffled words are rebuilt before the
            // leading block is parsed; with no selectors in args the old shuffled words stay.
            parseWords (args);
            handleDirective (args);
      }
}
