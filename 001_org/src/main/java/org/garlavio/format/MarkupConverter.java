/*
 * Turns marked-up program text into Result objects and generated text. parseBlock and createSpan
 * trim the input, match a fixed leading part, then consume the rest in a loop. Each pass checks
 * the leading symbols with parseLine, then pairs the next token of fOut with the next token of the
 * remaining text. Every step that fails is returned at once. On success, the step Results are
 * collected, in order, as the parts of one Result. parseLiteral, joinThree, describeItem and
 * prefixWith build strings by wrapping their inputs in decoded marker text.
 */
package org.garlavio.format;

import java.util.Vector;

import org.garlavio.codegen.TreeNode;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.Lookup;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.tape.TapeReader;
import org.garlavio.core.result.Result;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/*
 * A SourceSyntax subclass that converts marked-up program lines
 * into Result objects.
 */
 
 public class MarkupConverter extends SourceSyntax
{

    /* Additional words checked by containsOperator */

    private static String[] keywords2 = {
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")};
    
    
    
    /**
     * Return true if the given string contains any operator or keyword
     */
    public boolean containsOperator (String theText)
    {   boolean found = false;
        // The operators array is read through a cast to SourceSyntax. keywords2 is searched only
        // when no operator matched, so a text that matches both lists gives the same true either
        // way.
        if (containsAny(theText, ((SourceSyntax) this).operators))
           found = true;
        if (!found)
           found = containsAny(theText, keywords2);
        return found;
    }
    
     /**
     * parseLiteral takes an argument consisting of tokens
     * and produces a string by replacing marked tokens with the word list
     * entry for their leading number; other tokens are copied.
     */
    public String parseLiteral(String line)
    {   
        // Each token is removed from the front of the trimmed line and the rest is trimmed again,
        // so the loop ends once readKeyword has used up the whole line.
        String answer = "";
        line = line.trim();
        String token;
        boolean skipped = false;
        while (line.length() > 0)
        {   token = RuleParser.readKeyword(line, 0);
            line = line.substring(token.length()).trim();
            // Tokens with one of these four leading forms are replaced by a word-list entry. Every
            // other token is copied as it is, with a decoded separator after it.
            if (   token.startsWith(StringDecoder.xorDecode(""))
                || token.startsWith(StringDecoder.xorDecode(""))
                || token.startsWith(StringDecoder.xorDecode(""))
                || token.startsWith(StringDecoder.xorDecode("")) )
            {   String tag = StringDecoder.xorDecode("");
                // Two of the four prefixes switch the word list used for the lookup from the
                // default tag to a second one.
                if (token.startsWith(StringDecoder.xorDecode("")) || token.startsWith(StringDecoder.xorDecode("")))
                   tag = StringDecoder.xorDecode("");
                
                // The skipped flag makes sure the opening marker goes in only once, before the
                // first replaced token. Later replaced tokens are simply appended.
                if (!skipped)
                {   if (tag.equalsIgnoreCase(StringDecoder.xorDecode("")))
                       answer = answer + StringDecoder.xorDecode("");
                    else
                       answer = answer + StringDecoder.xorDecode("");   
                    skipped = true;
                }
                // The number at the start of the token is the index into the chosen word list. A
                // token whose leading number is 3 therefore appends entry 3 of that list.
                answer = answer + WordList.getWordAt(tag, RuleParser.parseLeadingInt(token)) + StringDecoder.xorDecode("");
             }
                
            else
                answer = answer 
                    + token + StringDecoder.xorDecode("");
             
        }
        return answer;
        
    }
    
    
    /** Join two strings with markers; the third argument is not used.
     */
    public String joinThree(String pre,  String post, String delim)
    {   String answer = pre;
        // When post is empty, pre comes back unchanged with no markers, whatever delim holds.
        if (!post.equals(""))
           answer = pre + StringDecoder.xorDecode("") + post + StringDecoder.xorDecode(""); 
        return answer;
    }


	/**
	 * Converts a line into a Result object; the output depends on
	 * the leading symbols of the line.
	 */
	private Result parseLine(String fout, String line, boolean shift)
	{
		// The Result keeps fout and the raw line. Each branch below either sets an error, with
		// hints, or sets the value.
		Result answer = new Result(fout, line);
		String tabStart;
		String tabCont;
		String conv0;
		String conv1;
		String shifting;
		String closing;
		// shift only chooses which label texts go into the messages. tabStart, tabCont and closing
		// get the same values in both branches.
		if (shift)
		{	tabStart = "";
			tabCont = "";
			conv0 = StringDecoder.xorDecode("");
			conv1 = StringDecoder.xorDecode("");
			shifting = StringDecoder.xorDecode("");
			closing = "";
		} 
		else
		{	tabStart = "";
			tabCont = "";
			conv0 = StringDecoder.xorDecode("");
			conv1 = StringDecoder.xorDecode("");
			shifting = StringDecoder.xorDecode("");
			closing = "";
		}
		// Only the leading symbols of the line are examined. When they equal tabStart, the line
		// counts as the start of an item.
		String lead = Tokenizer.leadingSymbols(line);
		if (!lead.equals(tabStart))
		{    if (lead.equals(""))
		     {  answer.setError(StringDecoder.xorDecode("") + conv0 
		     		+ StringDecoder.xorDecode("") + conv1);
		        answer.addHint(StringDecoder.xorDecode("") + conv0
		     		+ StringDecoder.xorDecode("") + tabStart + StringDecoder.xorDecode("") + conv1);
	
		        return answer;
		    }
		   else if (lead.startsWith(tabStart))
		    {	answer.setError(StringDecoder.xorDecode("") + conv0 
		    		+ StringDecoder.xorDecode("") + conv1 + StringDecoder.xorDecode("")
		    		+ tabStart + StringDecoder.xorDecode("") + lead.substring(2));
		            
		    
		    }
		    else if (lead.equals(closing))
		    {  // the next non-blank text starts with the closing marker again
		       // substring(1) drops the single leading closing symbol before the rest of the line
		       // is checked for a second one.
		       if (line.substring(1).trim().startsWith(closing))
		        	answer.setError(StringDecoder.xorDecode("") + conv0
		        		 + StringDecoder.xorDecode("") + tabStart + StringDecoder.xorDecode(""));
		       else
		           answer.setError(StringDecoder.xorDecode("") + conv0 + StringDecoder.xorDecode("") + conv1
		    		+ StringDecoder.xorDecode("") + tabStart + StringDecoder.xorDecode("") + closing);
		    }
		    else if (lead.startsWith(tabCont))  // continuing
		    {  
		    	answer.setError(StringDecoder.xorDecode("") 
		   		   + conv1);
			    answer.addHint(StringDecoder.xorDecode("") 
			    		+ conv1 
			    		+ StringDecoder.xorDecode("")  + conv0 
			    		+ StringDecoder.xorDecode("")  + tabCont);
			    answer.addHint(StringDecoder.xorDecode("") 
			    		+ conv1 
			    		+ StringDecoder.xorDecode("")  + tabStart 
			    		+ StringDecoder.xorDecode("")  + tabCont);
			    return answer;
		    }
		    else
		    {	
		    	// Symbols that match none of the known forms are quoted back in the error, with
		    	// hints built from both labels.
		    	answer.setError(lead + StringDecoder.xorDecode("") 
		   			+ conv1);
				answer.addHint(StringDecoder.xorDecode("") 
						+ conv0 
						+ StringDecoder.xorDecode("")  + lead 
						+ StringDecoder.xorDecode("")  + conv1);
				answer.addHint(StringDecoder.xorDecode("") 
						+ conv0 
						+ StringDecoder.xorDecode("")  + tabStart 
						+ StringDecoder.xorDecode("")  + conv1);
				return answer;
		    }
		}
		else   // start an item
		{  answer.setValue(tabStart);
		}
		return answer;
	}
	
	/**
	 * Create a code node for the given context and registry, using the
	 * path resolved by the exercise.
	 * @param ce the context node
	 * @param cr the name registry
	 * @param ta the exercise
	 * @return the new code node
	 */
	
	public ProgramParser createEmpty(ContextNode ce, NameRegistry cr, Exercise ta)
	{
		  // The exercise supplies the path. The context node and registry are passed straight to
		  // the new ProgramParser.
		  ProgramParser co = new ProgramParser(ce, cr, ta.resolvePath());
		  return co;
   		   
	}

    
    /** Build the description text for a tree node.
     */
    public String describeItem(TapeReader cf, TreeNode ct)
    {   
        // The text comes from the node alone. The TapeReader argument is not read.
        String answer = StringDecoder.xorDecode("") + ct.getText()
                    + "";
 
        return answer;
    }
     
     
    public Result createSpan(String fOut, String text, Context ctx)
    {	   
       // The Result records fOut and the untrimmed text. On success its value is replaced by the
       // trimmed text.
       Result answer = new Result(fOut, text);
       Vector parts = new Vector(2, 1);
       text = text.trim();
       if (text.length()==0)
       {   answer.setError(StringDecoder.xorDecode(""));
           answer.addHint(StringDecoder.xorDecode(""));
           return answer;
       }     
       // A failed leading match is returned as-is, so the caller sees the tokenizer's own error
       // instead of one from this method.
       Result part = Tokenizer.makeMatchResult(StringDecoder.xorDecode(""), text, StringDecoder.xorDecode(""));
       if (!part.isSuccess())
      	 return part;
   	   parts.addElement(part);
   	   // remaining text after the leading match; text itself is kept for the result
   	   String rest = text.substring(3).trim();
   	    if (rest.length()==0)
	       {  answer.setError(StringDecoder.xorDecode(""));
          	  answer.addHint(StringDecoder.xorDecode(""));
          	  return answer;
	       }
   		   
	   // Because startsWith("") is true for any string, this loop runs until rest is empty. Each
	   // pass therefore consumes one segment of both fOut and rest.
	   while ((fOut.startsWith("")) && (!rest.equals("")))

	   {     part = parseLine(fOut, rest, true);
             if (!part.isSuccess())
       	        return part;
	
			 parts.addElement(part);
		                                
			 // Two leading characters are cut from both rest and fOut. This keeps the two strings
			 // in step before their next tokens are split off.
			 rest = rest.substring(2).trim();
		     if (rest.length()==0)
		     {  answer.setError(StringDecoder.xorDecode(""));
	      		          	   
		  	    return answer;
		     }	
		   
	 	    fOut = fOut.substring(2).trim();

		   String tok = RuleParser.substringBefore(fOut, "");
		   fOut = fOut.substring(tok.length()).trim();
     
		   String tok2 = RuleParser.substringBefore( rest, "" );
		   rest = rest.substring(tok2.length()).trim();

		   // The token from fOut and the matching token from the text are checked together against
		   // the context. The last argument is true.
		   part = Lookup.analyzeWord(tok, tok2, ctx, true);
		   if (!part.isSuccess())
		          return part;
		           
		   parts.addElement(part);             
	    }
        
     	// Leftover notation with no text left means the text was too short. The next check covers
     	// the reverse case and quotes the surplus text.
     	if ((!fOut.equals("")) && (rest.equals("")))
     	{  answer.setError(StringDecoder.xorDecode(""));
     		return answer;
     	}

		if ((fOut.equals("")) && (!rest.equals("")))
		{	answer.setError(StringDecoder.xorDecode("") + rest);
             return answer; 
	    }
		answer.setValue(text);

    	// The parts are, in order, the leading match, then for each pass the parseLine result
    	// followed by the word analysis.
    	answer.setParts(parts);
   	    return answer;
   }
   	 			   			   				  		    
  	 	     
   	 public static void main(String[] args)
   	 {
        
            
    }	
	private Result quoteName (String text)
	{

		// sofar is the part still to be checked. text is shortened separately, each time the
		// decoded pattern matches at its front.
		String sofar = text.trim();

		Result answer = new Result("", text);
		Vector parts = new Vector(2, 1);
		while (!sofar.equals(""))
		{	Result part;
			part = parseLine("", sofar, false);
			
            if (!part.isSuccess())
            {  return part;  
            }
			parts.addElement(part);   
			// Each pass drops two characters from sofar after parseLine accepts its leading
			// symbols.
			sofar = sofar.substring(2).trim();
			// Matching is done against text, not sofar. A successful match adds a part and
			// advances text by the length of the matched value.
			part = Tokenizer.parseMatch(StringDecoder.xorDecode(""), text);
            if (part.isSuccess())
            {  parts.addElement(part);
               text = text.substring(part.getValue().length()).trim();
            } 		
		}	

		// The value is whatever of text is left after the matches, not the original input.
		answer.setValue(text);

	    answer.setParts(parts);
		return answer;
	}
	     
     
  /**
     * Build the prefix text for the given notation.
     * @param fOut the notation text
     * @param exclusion not used
     * @return the resulting prefix
     */
	  public String prefixWith(String fOut, String exclusion)
      {  
    	// The notation text sits between a decoded prefix and an empty suffix.
    	String answer = StringDecoder.xorDecode("") + fOut + "";
		return answer;
      }
	        
    /**
     * Works like createSpan, with three differences. It skips a four-character leading match
     * instead of three, and calls parseLine with shift false. Each token pair is resolved by an
     * ExpressionParser instead of a context lookup.
     */
    public Result parseBlock(String fOut, String line)
   {	
      Result aResult = new Result(fOut, line);
      Vector q = new Vector(2, 1);
      line = line.trim();
      if (line.length()==0)
      {   aResult.setError(StringDecoder.xorDecode(""));
          aResult.addHint(StringDecoder.xorDecode(""));
          return aResult;
      }
      Result node = Tokenizer.makeMatchResult(StringDecoder.xorDecode(""), line, StringDecoder.xorDecode(""));
      if (!node.isSuccess())
   		 return node;
	  q.addElement(node);
	  // remaining text after the leading match; line itself is kept for the result
	  String rest = line.substring(4).trim();
	  if (rest.length()==0)
	  {  aResult.setError(StringDecoder.xorDecode(""));
	     aResult.addHint(StringDecoder.xorDecode(""));
	     return aResult;
	  }
	  while ((fOut.startsWith("")) && (!(rest.equals(""))))

	  {   node = parseLine(fOut, rest, false);
		  if (!node.isSuccess())
				return node;
			 q.addElement(node);
		                                
			 rest = rest.substring(2).trim();
		     if (rest.length()==0)
		     {  aResult.setError(StringDecoder.xorDecode(""));
	          return aResult;
		     }	
		   
	 	    fOut = fOut.substring(2).trim();
		    
		   String tok = RuleParser.substringBefore(fOut, "");
		   fOut = fOut.substring(tok.length()).trim();
     
		   String tok2 = RuleParser.substringBefore(rest, "");
		   rest = rest.substring(tok2.length()).trim();
		   // A fresh ExpressionParser is built from the notation token and resolves it against the
		   // text token, with null as the third argument.
		   node = new ExpressionParser(tok).resolve(tok, tok2, null);
   		   if (!node.isSuccess())
   		   {
				return node;
		   }
		   q.addElement(node);             
	  }
      
     // A mismatch in leftovers at either end fails the whole block. Only when both are empty do
     // the collected parts become the result.
     if ((!fOut.equals("")) && (rest.equals("")))
   	 {  aResult.setError(StringDecoder.xorDecode(""));
   			return aResult ;
   	 }
   	 if ((fOut.equals("")) && (!rest.equals("")))
   	 {    aResult.setError(StringDecoder.xorDecode("") + rest);
		  return aResult;

   	 }
	   
   	 // The value is the trimmed line. The parts hold the leading match, then the parseLine result
   	 // and resolved expression for each pass.
   	 aResult.setValue(line);
   	 aResult.setParts(q);
 	 return aResult;
   } 
	
}
