package org.garlavio.layout.flow;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.core.result.Result;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.Lookup;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Base;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Number;
import org.garlavio.attribute.NumberToken;
import org.garlavio.attribute.Segment;
import org.garlavio.attribute.Symbol;
import org.garlavio.attribute.TaggedAttribute;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * Parses a phrase given in its short form into a sequence of attribute
 * tokens. When every token is well formed, the long form built from the
 * token labels is set up as the expression of this parser; otherwise the
 * problems are collected in a Result reporter.
 */
public class PhraseParser extends ExpressionParser{
   private static final String EMPTY = "";
   private Result reporter;   // reporter for errors and warnings
   
   /**
    * Constructor with name (of the rule where it is being used), phrase and
    * the context in which it is being used.
    * <p>
    * Tokens that are not well formed are reported through the reporter:
    * the first one as an error, the others as warnings.
    *
    * @param name the name of the rule using this phrase
    * @param phrase the abbreviated form to be parsed
    * @param context the context in which this phrase is used. 
    */
    public PhraseParser(String name, String phrase, ContextNode context){
      
      // Define the object for error reporting.
      reporter = new Result(name, phrase);
      
      // First tokenize the given input phrase
      Vector tokens = tokenize2(phrase);
      
      // Check each token; translate only when there is no error.
      boolean noError = true;
      String str;
      Attribute token;
      for (int i=0, s=tokens.size(); i < s; i++){
         if (!(token = (Attribute)tokens.elementAt(i)).isOpen()){
            if (noError)   reporter.reportError(token.getErrorMessage());
            else           reporter.setWarning(token.getErrorMessage());
            noError = false;
         }  // end if there is an error
      }  // end for all tokens
      
      if (noError){
         str = "";
         for (int i=0, s=tokens.size(); i < s; i++)
            str += ((Attribute)tokens.elementAt(i)).getLabel() + StringDecoder.decode("");
         
         // debug
         System.out.println(StringDecoder.decode("") + str);
         
         // set up the attributes so that they can be used.
         try{
            setup(str, context);
         }
         catch(NullPointerException npe){
            reporter.reportError(StringDecoder.decode("") + phrase + StringDecoder.decode(""));
         }
      }
      
      else{  // keep the phrase and context as the super class state
         this.text = phrase;
         this.context = context;
         clear();
      }
      
   }  // end constructor

   /**
    * Tokenize phrase into tokens with the Tokenizer and post-process the
    * resulting sequence.
    *
    * @return a vector of Attribute objects that represent the
    *         tokens.
    */
    private Vector tokenize2(String phrase){
       phrase = phrase.trim();
       Vector   tokens = new Vector(10, 2);
       Attribute token;
      
       while (!phrase.equals("")){
         // A Number token means that nothing was matched
         token = Tokenizer.nextToken(phrase);
          
         if (!(token instanceof Number)){
            tokens.addElement(token);
            phrase = phrase.substring(token.getName3().length()).trim();
            continue;
         }
          
         // See if it can be read as an identifier
         token = Tokenizer.readIdentifier(phrase);
          
         if (!(token instanceof Number)){
             tokens.addElement(token);
         }  //  phrase token is identifier
         else{  // not an identifier.
             // See if it is an operator
             token = Tokenizer.matchOperator(phrase);
             if (!(token instanceof Number)){
                tokens.addElement(token);
             }
             else{
                String word = RuleParser.substringBefore(phrase, StringDecoder.decode(""));
                token = new Number(word, word + StringDecoder.decode(""));
                tokens.addElement(token);
             }
         }
         phrase = phrase.substring(token.getName3().length()).trim();
      }  // end while loop
      
      // replace tagged attributes and identifiers by better matching tokens
      removeDuplicates(tokens);
      
      // rewrite unmatched identifiers, symbol runs and symbols by their neighbours
      normalizeTokens(tokens);
      
      // set the names of the segments from their neighbours
      adjustSpacing(tokens);
      
      // fold matching segments into the number tokens to their right
      absorbPrefixes(tokens);
      
      // resolve the segments and fix the spacing around them
      resolveWords(tokens);
      
      return tokens;
   }  // end tokenize2
   
   /**
    * For every token that is not open: a tagged attribute whose text forms a
    * valid identifier is replaced by that identifier, and an identifier for
    * which the Tokenizer finds a keyword is replaced by that keyword token.
    */
   private void removeDuplicates(Vector tokens){
      Attribute token, replacement;
      int i = 0;
      while (i < tokens.size()){  // changing size
         token = (Attribute)tokens.elementAt(i);
         if (!token.isOpen()){
            
            if (token instanceof TaggedAttribute){
               String str = token.getName3();
               Identifier identifier = new Identifier(str);
               if (identifier.isValid()){
                  tokens.removeElementAt(i);
                  tokens.insertElementAt(identifier, i);
               }
            }
            if (token instanceof Identifier){
               String tokenStr = token.getName3();
               replacement = Tokenizer.lookupKeyword(tokenStr);
               if (!(replacement instanceof Number)){
                 tokens.removeElementAt(i);
                 tokens.insertElementAt(replacement, i);
               }
            }
         }  // end if token is not open
      
        i++;
      }  // end while
   }  // end removeDuplicates
   
   /**
    * Rewrites invalid identifiers that match a fixed word list, joins runs
    * of consecutive symbols, and rewrites symbols depending on the token
    * before or after them.
    */
   private void normalizeTokens(Vector tokens){
      int s = tokens.size();
      Attribute att;
      
      boolean symbolSequence = false;
      String[] matchWords = {StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
      for (int i=0; i < s; i++){
         att = (Attribute)tokens.elementAt(i);
         // add a value to invalid identifiers found in the word list
         if (att instanceof Identifier){
            if (!((Identifier)att).isValid()){
               String attStr = att.getName3();
               if (TextUtils.containsString(matchWords, attStr, true)){
                  String prefix = StringDecoder.decode("");
                  if ((attStr.charAt(0) == 'f') || (attStr.charAt(0) == 'F'))
                     prefix = StringDecoder.decode("");
                  att.addValue(StringDecoder.decode("") + prefix + StringDecoder.decode(""));
               }
            }
         }
     }  // end translation of listed words
            
      // join runs of consecutive symbols
      for (int i=0; i < s; i++){
         att = (Attribute)tokens.elementAt(i);
         if (att instanceof Symbol){
            if (symbolSequence){
               Attribute old = (Attribute)tokens.elementAt(i-1);
               int first = i-1;
               for (; (i < s) && (tokens.elementAt(i) instanceof Symbol); i++);
               int last = i-1;
               
               String str = joinRange(tokens, first, last);
               if (old.isOpen())  old.restart(str);
               else               old.addValue(str);
               
               // restart others in the sequence
               for (int j=first+1; j <= last; j++)
                  ((Attribute)tokens.elementAt(j)).restart(str);
               
               symbolSequence = false;
            }
            else
               symbolSequence = true;
         }
         else
            symbolSequence = false;
      }  // end for
      
      // restart symbols that follow a matching token
      for (int i=1; i < s; i++){
         att = (Attribute)tokens.elementAt(i);
         if (att instanceof Symbol){
            Attribute old = (Attribute)tokens.elementAt(i-1);
            if (old.getName3().equals(StringDecoder.decode("")))
               att.restart(StringDecoder.decode("") + att.getName3());
         }
      }
      
      // rewrite symbols that are followed by a matching token
      for (int i=0; i < s-1; i++){
         att = (Attribute)tokens.elementAt(i);
         String str = att.getName3();
         if (att instanceof Symbol){
            Attribute next = (Attribute)tokens.elementAt(i+1);
            if (next.getName3().equals(StringDecoder.decode(""))){
               if (!(att instanceof Identifier)){
                  att.restart(StringDecoder.decode("") + str + StringDecoder.decode(""));
               }
               else{
                  if (!(((Identifier)att).getLabel().startsWith(StringDecoder.decode("")))){
                     String name = Lookup.findMatch(StringDecoder.decode(""), str);
                     if (!name.equals(""))
                        ((Identifier)att).setText(StringDecoder.decode("") +
                            Lookup.indexIn(StringDecoder.decode(""), name) + "");
                     else
                        att.restart(StringDecoder.decode("") + str + StringDecoder.decode(""));
                  }  // end if label does not start with the marker
               }  // end of identifier
            }  // end if followed by the matching token
         }  // end if symbol
      }  // end for
   }  // end normalize
   
   /**
    * Sets the names of the segments depending on their own name and on the
    * token before them.
    */
   private void adjustSpacing(Vector tokens){
      int s = tokens.size();
      Attribute att, prev;
      for (int i=0; i < s; i++){
         att = (Attribute)tokens.elementAt(i);
         if (att instanceof Segment){
            String name = att.getName3();
            if (!name.equals("") && !name.equals("") && !name.equals("") && !name.equals("")){
               if (name.equals("") || name.equals("")){
                  if (i == 0)
                     ((Segment)att).setText(StringDecoder.decode(""));
                  else{
                     prev = (Attribute)tokens.elementAt(i-1);
                     if (prev instanceof Identifier)
                        ((Segment)att).setText(StringDecoder.decode(""));
                     else if ((prev instanceof Base) || (prev instanceof Segment)){
                        if (prev.getName3().equals(StringDecoder.decode("")))
                           ((Segment)att).setText(StringDecoder.decode(""));
                        else
                           ((Segment)att).setText(StringDecoder.decode(""));
                     }
                  }
               }
            }
            else if (i == 0)
               ((Segment)att).setText("");
            else{
               prev = (Attribute)tokens.elementAt(i-1);
               if (prev instanceof Symbol)
                  ((Segment)att).setText("");
               else if (prev instanceof Segment){
                  String prevName = prev.getName3();
                  if (!prevName.equals("") && !prevName.equals("")){
                     if (prevName.equals(StringDecoder.decode("")))
                        ((Segment)att).setText("");
                     else
                        ((Segment)att).setText("");
                  }
                  else if (name.equals("")){
                     if (((Segment)prev).getContent().equalsIgnoreCase(StringDecoder.decode("")))
                        ((Segment)att).setText("");
                     else
                        ((Segment)att).setText("");
                  }
                  else
                     ((Segment)att).setText("");
               }
            }
         }  // end if a segment item
      }  // end for all tokens
   }  // end adjustSpacing
   
   /**
    * Returns the reporter that collected the errors and warnings found
    * while parsing the phrase.
    */
   public Result buildCaption(){
      return(reporter);
   }   // end build caption
   
   /**
    * Resolve each segment into a delimited term and let it fix the spacing
    * of the tokens. Segments that cannot be resolved get a block node when
    * their name matches; otherwise a warning is printed.
    */
    private void resolveWords(Vector tokens){
       int s = tokens.size();
       Attribute att;
       for (int i=0; i < s; i++){
          att = (Attribute)tokens.elementAt(i);
          if (att instanceof Segment){
             String name = att.getName3();
             DelimitedTerm dt;
             if ((dt = resolve(name, parseContent(((Segment)att).getContent()))) == null){
                if (name.equals(StringDecoder.decode("")) || name.equals(StringDecoder.decode(""))){
                   dt = new BlockNode(StringDecoder.decode(""), null);
                   dt.fixSpacing(tokens, i);
                }
                else{
                   System.out.println(StringDecoder.decode("") + name);
                }
             }  // end if term
             else
                dt.fixSpacing(tokens, i);
          }  // end if a segment item
       }  // end for all tokens
    }  // end resolveWords

   /**
    * A number token preceded by a matching segment absorbs it: the sign is
    * set on the number token and the segment is removed.
    */
    private void absorbPrefixes(Vector tokens){
       Attribute att, back;
       int s = tokens.size();
       for (int i =1; i < s; i++){
          att = (Attribute)tokens.elementAt(i);
          if (att instanceof NumberToken){
             back = (Attribute)tokens.elementAt(i-1);
             if (back instanceof Segment){
                if (((Segment)back).getContent().equalsIgnoreCase("")){
                   if (back.getName3().equals("")){
                      // absorb sign
                      ((NumberToken)att).absorbSign();
                      // now remove the token
                      tokens.removeElementAt(i-1);
                      // update counters
                      i--;
                      s--;
                   }
                }  // end if matching content
             }  // end if segment
           }  // end if number token
       }  // end for all tokens
    }  // end absorb prefixes
    
   /**
    * Join the given range of phrase tokens into one string with the
    * appropriate separators.
    */
    private String joinRange(Vector tokens, int first, int last){
       String str = StringDecoder.decode(""), value=EMPTY;
       StringDecoder.decode("");
       Attribute att, att2;
       for (int i=first; i <= last; i++){
          att = (Attribute)tokens.elementAt(i);
          value = ((Attribute)tokens.elementAt(i)).getName3() + StringDecoder.decode("");
          
          if (att instanceof NumberToken){
             int signedCount = ((NumberToken)att).isSigned() ? 1 : 0;
             int j;
             for (j=i+1;
                          (j <= last) && ((att2=(Attribute)tokens.elementAt(j)) instanceof NumberToken);
                          j++){
                 value = value + att2.getName3() + StringDecoder.decode("");
                 if (((NumberToken)att2).isSigned())  signedCount++;
             }  // end for all number tokens
             // j is absolute position now
             if (j > i+1){
                if (signedCount > 1)
                   str = str + value + StringDecoder.decode("");
                else
                   str = str + StringDecoder.decode("") + value + StringDecoder.decode("");
                i = j-2;
             }
             else{  // i+1
                if (j <= last)
                   str = str + value + StringDecoder.decode("") +
                           ((Attribute)tokens.elementAt(j)).getName3()+
                           StringDecoder.decode("");
             }
          }  // end if Number Token
          else
             if (att instanceof Identifier){
                int j;
                for (j=i+1;
                             (j <= last) && ((att2=(Attribute)tokens.elementAt(j)) instanceof Identifier);
                             j++){
                    value = value + att2.getName3() + StringDecoder.decode("");
                }  // end for
                if (j > i+1){
                   str = str + StringDecoder.decode("") + value + StringDecoder.decode("");
                   i = j-2;
                }   // end if more than one
                else
                   if (j <= last){
                      str += value + StringDecoder.decode("") +
                         ((Attribute)tokens.elementAt(j)).getName3()+
                         StringDecoder.decode("");
                   }

             }  // end if identifier
          else
             if (i < last){
                str += value + StringDecoder.decode("") +
                   ((Attribute)tokens.elementAt(i+1)).getName3()+
                   StringDecoder.decode("");
             }  // end if i < last
       }  // end for join
       return(str);
    }  // join range

   /**
    * Get the result from the expression tree and return the result in
    * the form of a DataValue object. If the evaluation fails with a
    * NullPointerException, an ErrorValue is returned as the result.
    *
    * @return result represented as a data value.
    */
    public DataValue getResult(){
      DataValue ans = null;
      try{
         ans = super.getResult();
      }
      catch(NullPointerException npe){
         ans = new ErrorValue("");
      }
      return(ans);
   }  // end getResult

   
   /**
    * util. Replaces token i by value, followed by the rest of name after
    * the text of value (if any is left).
    */
   private void splitToken(Vector tokenList, int i, String name, Attribute value){
         // change sequence
         tokenList.removeElementAt(i);
         String oldText = name.substring(value.getName3().length()).trim();
         if (!oldText.equals(EMPTY))  tokenList.insertElementAt(oldText, i);
         tokenList.insertElementAt(value, i);
   }  // end splitToken
   
   
   /**
    * Registers sample lookup entries, then tokenizes a list of sample
    * phrases and prints the resulting tokens.
    */
   private static void getLabels(){
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 1); 
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 2);
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 3);
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 4);
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 5);
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 6);
     Lookup.insertAt(StringDecoder.decode(""), StringDecoder.decode(""), 7);
     
     PhraseParser pp = new PhraseParser("", StringDecoder.decode(""), null);
     pp.buildCaption();
     
     String[] phrases = {
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
     };
     for (int i=0, s=Array.getLength(phrases); i < s; i++){
       System.out.println(i + StringDecoder.decode("") + phrases[i] + StringDecoder.decode(""));
       Vector tokens = pp.tokenize2(phrases[i]);
       for (int j=0, length=tokens.size(); j < length; j++){
          System.out.println(tokens.elementAt(j).toString());
       }
       System.out.println("");
     }  // end for
     
     
   }  // end getLabels
   
   /**
    * Builds a small sample vector of tokens.
    */
   private static void buildSampleTokens(){
      Vector vec = new Vector(5, 1);
      vec.addElement(new Identifier(StringDecoder.decode("")));
      vec.addElement(new Base(StringDecoder.decode("")));
      vec.addElement(new Segment(""));
      vec.addElement(new Base(StringDecoder.decode("")));
      vec.addElement(new Identifier(StringDecoder.decode("")));
   }  // end buildSampleTokens

   
   /**
    * Runs the sample phrases through the tokenizer.
    */
    public static void main(String[] args){
      getLabels();
    }  // end main

} // end PhraseParser
