package org.garlavio.core.tape;

import java.awt.Dimension;
import java.util.Vector;

import org.garlavio.model.AbstractCodedItem;
import org.garlavio.core.compile.Result;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.NullValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.check.CheckResult;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

/**
 * The implementation of an idealized tape on which programming language-like 
 * function calls can operate.  A method named readXXX reads in the next
 * available string of characters in the tape, moving the internal offset
 * by the length of the characters read.  
 */
public class Tape extends AbstractCodedItem {
   
   // CLASS VARIABLES
   
   public static final int END_OF_TAPE = -1;

   public static final int INCOMPATIBLE = -2;

   public static final String[] KEYWORDS = new String[] {
      "",
      ""
   };

   public static final char EOT = (char) 0x04;
   
   public static final String NO_TEXT = "";
   
   public static final String SEPARATOR = "";
   
   // INSTANCE VARIABLES

   /** The pointer to the next cell to read */
   private int position;
   
   /**
    * The internal representation of the tape state
    */
   protected Vector cells;

   private String source;
   
   /**
    * Instantiates a Tape representing the given source
    * @param name The label of the tape
    * @param source The String containing the symbols of the tape to create
    */
   public Tape(String name, String source) {
      this.source = name;
      setSource(source);
   }

   public String[] getValues() {
      return KEYWORDS;
   }

   /**
    * Parses the given tape definition source and returns the CheckResult of the operation.
    */
   public CheckResult createEntry(String symbol, String source, Context context) {
      
      System.out.println(StringDecoder.decode(""));
      
      // Result vector
      CheckResult result = new CheckResult(symbol, source);

      Vector assertions = new Vector(2, 1);
      
      // Trim the entry text
      symbol = symbol.trim();
      
      if (! symbol.startsWith("")) {
      
         result.addMessage("");
         
         return result;
      }
      
      return ModelFactory.defaultModel().makeRange(symbol, source, context);
      
   }

   // ACCESSORS

   public String getLabel() {
      return source;
   }

   public int size() {
      return cells.size();
   }
   
   /**
    * Retrieves the cell at the given position in the tape and returns it
    * @param index The index of the cell to read
    * @return The contents of the given cell
    */
   public Cell charAt(int index) {
      if (index < cells.size())
         return (Cell) cells.get(index);
      else 
         // Implicit factory
         return new Cell(EOT);
   }
   
   // RUNTIME METHODS
   
   /**
    * Evaluates the given expression within the symbolic context of this tape
    * and return a result token
    * @param expression
    * @return Result of the evaluation
    */
   public Value run(String expression) {
      TokenizerBase model;
      
      model = ModelFactory.defaultModel();
      
      return nextToken(model.classify(expression));
   }
   
   /**
    * Reads the value for the given question from this tape and records
    * the explanation of the step
    */
   public Result execute(Question question, NodeTree tree, int line, boolean flag) {
      Vector explanations = tree.peekScope();
      Value value = run(question.getKey());
      String name = question.getName();
      String typeName = question.getKey();

      if (value instanceof ErrorValue) {
         tree.getProperties().addElement(new ErrorMessage(getKind(), source, value.getText(), line));

         if (value.getText().equals("")) {
            String message = new StringBuffer(StringDecoder.decode(""))
                  .append(name).append(StringDecoder.decode("")).append(line).append(StringDecoder.decode(""))
                  .toString();
            Instruction explanation = new Instruction(this, 60, message, line);
            explanations.addElement(explanation);
            return new Result(-4, line);
         }

         String message;

         if (value.getText().equals("")) {
            message = new StringBuffer(StringDecoder.decode("")).append(typeName).append(StringDecoder.decode(""))
                  .append(name).append(StringDecoder.decode(""))
                  .append(name).append(StringDecoder.decode(""))
                  .append(StringDecoder.decode("")).append(readIdentifier().toResult()).append(StringDecoder.decode("")).append(name)
                  .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                  .toString();
         }
         else {
            message = StringDecoder.decode("");
         }

         Instruction explanation = new Instruction(this, 99, message, line);
         explanations.addElement(explanation);
         return new Result(-5, line);
      }

      question.setData(value);

      String message = new StringBuffer(StringDecoder.decode("")).append(typeName).append(StringDecoder.decode(""))
            .append(name).append(StringDecoder.decode("")).append(name)
            .append(StringDecoder.decode("")).append(value.getText()).append(StringDecoder.decode("")).append(typeName)
            .append(StringDecoder.decode("")).append(line)
            .append(StringDecoder.decode("")).toString();
      Instruction explanation = new Instruction(this, 60, message, line);
      explanations.addElement(explanation);
      return new Result(5);
   }
   
   // FILE-INSTANCE METHODS
   
   public Dimension measure() {
      int width = 0,
         temp = 0,
         height = 0,
         i;

      int length = cells.size();

      for (i = 0; i < length; i++) {
         temp++;

         if (((Cell) cells.get(i)).getSymbol() == '\n') {
            height++;

            if (temp > width) {
               width = temp;
            }

            temp = 0;
         }
      }

      if (temp > 0) {
         height++;

         if (temp > width) {
            width = temp;
         }
      }

      return new Dimension(width, height);
   }
   
   /**
    * Returns the label passed to this tape at creation-time
    * @return A string naming this tape
    */
   public String getSourceText() {
      return source;
   }
   
   /**
    * Returns the next String of symbols on the tape and,
    * optionally, increments the tape's internal read pointer
    * @param move Whether to increment the internal read offset
    * @return A Token representing the next String of symbols
    */
   private Token readWord(int kind, boolean move) {

      int originalPosition = position;

      skipWhitespace(move);

      int length = cells.size();

      // Return a NIL token if nothing to read
      if (position >= length)
         return new Token(null, kind, END_OF_TAPE);

      String result = NO_TEXT;

      char current;
      Cell cell;

      for (; position < length; position++) {

         current = (cell = charAt(position)).getSymbol();

         if (! Character.isWhitespace(current)) {
            result = new StringBuffer(result).append(current).toString();

            // Mark the cell visited
            if (move) {
                cell.markVisited();
            }

         }
         else {

            break;
         }
      }

      // Restore the original position if needed
      if (! move)
         position = originalPosition;

      if (result.trim().equals(NO_TEXT))
         return new Token(null, kind, INCOMPATIBLE);
      else 
         return new Token(result, kind);
   }
   
   /**
    * Returns the next series of decimal digits on the tape and
    * increments the tape's internal read offset
    * @return A Token representing the next series of decimal digits
    */
   private Token readDigits(int kind) {
      
      int length = cells.size();
      
      if (this.position >= length) {
         return new Token(null, kind, END_OF_TAPE); 
      }
      
      char current;
      String result = NO_TEXT;
      Cell cell;
      
      for (; position < length; position++) {
         
         current = (cell = charAt(position)).getSymbol();
         
         if (Character.isDigit(current)) {
            result = new StringBuffer(result).append(current).toString();
            
            // Mark the cell visited
            cell.markVisited();
            
         }
         else {
            
            break;
         }
      }
      
      if (result.trim().equals(NO_TEXT)) 
         return new Token(null, kind, INCOMPATIBLE);
         
      return new Token(result, kind);
   }
   
   /**
    * Returns the next floating point representation on the tape and
    * increments the tape's internal read pointer 
    * @return A Token representing the next decimal number on the tape
    */
   private Token readDecimal(int kind) {
      
      skipWhitespace(true);
      
      int length;
      
      Token leading = readDigits(kind);
      
      if (Tape.END_OF_TAPE == leading.getStatus()) {
         return leading;
      }
      
      // The result is incompatible
      else if ( Tape.INCOMPATIBLE == leading.getStatus() ) {
         
         if (charAt(position).getSymbol() != '.') {
            return leading;
         }
         
         leading.setText(Tape.NO_TEXT);
      }
      
      length = cells.size();
      
      if (position < length) {
      
         Cell cell = charAt(position);
      
         if (cell.getSymbol() != '.') {
            return leading;
         }
         else {
            cell.markVisited();
            position++;
         }
      }
      	
         
      Token tailing = readDigits(kind);
      
      // Can't have a decimal without a tailing number
      switch (tailing.getStatus()) {
         
         case Tape.END_OF_TAPE : 
         case Tape.INCOMPATIBLE : return leading;
         
         default :
         return new Token(
            leading.getText() + Tape.SEPARATOR + tailing.getText(),kind);
      }
   }
   
   /**
    * Returns the next signed decimal number on the tape and
    * increments the tape's internal read pointer 
    * @return A Token representing the next decimal number on the tape
    */
   private Token readOperand(int kind) {

      boolean mustBeLeading = hasOddMinus();

      Token leading = readDecimal(kind);
      
      if (Tape.END_OF_TAPE == leading.getStatus()) {
         return leading;
      }

      
      // The result is incompatible
      else if (Tape.INCOMPATIBLE == leading.getStatus()) {
         return leading;
         
      }

      if (mustBeLeading) {
         leading.prependText("");
      }

      return leading;
            

   }
   
   /**
    * Returns the next symbol on the tape and increments the 
    * tape's internal read pointer
    * @return A Token representing the next symbol on the tape
    */
   private Token readSingleChar(int kind) {

      int length = cells.size();
      
      Cell cell;

      if (position >= length) {

         return new Token(null, kind, END_OF_TAPE);

      }

      cell = charAt(position);

      cell.markVisited();
      
      position++;
      
      return new Token(new StringBuffer().append(cell.getSymbol()).toString(), kind);
   }
   
   /**
    * Returns a single variable name without moving the read pointer
    * @return A Token representing the next word on the tape
    */
   public Token readIdentifier() {
      return readWord(7, false);
   }
   
   /**
    * Returns the contents of the tape as a String
    * @return A String representing the current state of the tape
    */
   public String toString() {
      int length = cells.size();
      
      String result = NO_TEXT;
      
      for (int i = 0; i < length; i++) {
         
         result = new StringBuffer(result).append(charAt(i).getSymbol()).toString();
         
      }
      
      return result;
   }

   
   /**
    * Returns a standard Java string object containing the next line of text
    * on the tape, or else returns an error indicating that such a line
    * doesn't exist
    * @return A Value representing the next line on the tape
    */
   public Value readLine() {
      
      int length = cells.size();

      if (position >= length) {
         return new ErrorValue(NO_TEXT);
      }
      
      String result = NO_TEXT;
      
      char current;
      Cell cell;
      while (position < length) {

          cell = charAt(position);

          current = cell.getSymbol();


          result = new StringBuffer(result).append(current).toString();
          cell.markVisited();
          position++;


          if (current == '\n') {
         
          break;
         }
      }
      
      if (! result.endsWith(StringDecoder.decode(""))) {
         return new ErrorValue(NO_TEXT);
      }
      else {
         return new NullValue(result);
      }
      
   }

   public static void main(String[] args) {
    printDimensions();
   }
   
   /**
    * Replaces the contents of the tape with the cells of the given String,
    * translating escape sequences.
    * @param source
    */
   public void setSource(String source) {

      cells = new Vector();

      if (source == null || source.equals(NO_TEXT)) {
         position = 0;
         return;
      }
      
      // Fill the cells from the character stream
      
      int length = source.length();
      
      boolean escaped = false;
      
      char character;
      
      for (int i = 0; i < length; i++) {
         escaped = false;
         
         if ((character = source.charAt(i)) == '\\' && i + 1 < length) {
            
            // Check for escapes
         
            switch (source.charAt(i+1)) {
               
               case '"' : character = 0x22; escaped = true; break;
               case '\\': character = 0x5c; escaped = true; break;
               case 'b' : character = 0x08; escaped = true; break;
               case 'f' : character = 0x0c; escaped = true; break;
               case 'n' : character = 0x0a; escaped = true; break;
               case 'r' : character = 0x0d; escaped = true; break;
               case 't' : character = 0x09; escaped = true; break;
               
            }
            
            if (escaped) {
               cells.add(new Cell(character));
               i++;
               continue;
            }
                  
         }
      
         cells.add(new Cell(character));
         
      }
      
      position = findFirstUnvisited();
   }

   // PRIVATE METHODS
   
   
   /**
    * Skips whitespace, then returns the next series of digits in this tape
    * and increments the tape's internal read pointer
    * @return A Token representing the next integer on the tape
    */
   private Token readAfterSkip(int kind) {
      
      skipWhitespace(true);
 
      return readDigits(kind);
      
   }
   
   /**
    * Advances an internal read pointer until the first character
    * that isn't a valid whitespace character is found
    * @param move Whether to mark the skipped cells visited
    */
   private void skipWhitespace(boolean move) {
      
      int end = size();
      
      char character;
      Cell cell;
      
      while (position < end) {

          cell = charAt(position);

          character = cell.getSymbol();

          if (! Character.isWhitespace(character)) {
              break;
          }

          if (move)
          cell.markVisited();
         position++;
      }
   }
   
   /**
    * Returns the next signed integer on this tape and
    * increments the tape's internal read pointer
    * @return A Token representing the next integer on the tape
    */
   private Token readSignedToken(int kind) {
      
      boolean mustBeLeading = hasOddMinus();
      
      // Call the digit reading function
      Token result = readDigits(kind);
      
      switch (result.getStatus()) {
         case Tape.END_OF_TAPE :
         case Tape.INCOMPATIBLE : return result;
      }
      
      if (mustBeLeading) 
         result.prependText("");
         
      return result;
   }
   
   /**
    * Consumes as many leading + and - sign characters as possible from
    * the current position and returns true if and only
    * if an odd number of minus (-) signs were seen
    * @return The whether or not the read token must be explicitly signed
    */
   private boolean hasOddMinus() {
      skipWhitespace(true);
      
      int totalLength = this.size();
         
      // Count the number  of minus signs so we
      // can determine the sign of the node
      int negativeCount = 0;
         
      char currentSymbol;
      Cell dataCell;
         
      while (position < totalLength) {
            
         currentSymbol = (dataCell = charAt(this.position)).getSymbol();
            
         if (currentSymbol == '-' || currentSymbol == '+' || 
             Character.isWhitespace(currentSymbol)) {
            if (currentSymbol == '-') {
               negativeCount++;
            }

            dataCell.markVisited();
            position++;
         }
         else
            break;
            
      }
      
      if ( (negativeCount % 2) == 1)
         return true;
      else 
         return false;
   }
   
   /**
    * Returns the character position of the first unvisited character on the tape.
    * If no such character exists, this method returns -1.
    * @return The character position of the first unvisited character on the tape
    **/
   private int findFirstUnvisited() {

      int length = cells.size();

      for (int i = 0; i < length; i++) {

         if (! ((Cell) cells.get(i)).isVisited())
            return i;
      }

      // Defined convention to represent the end of tape
      return END_OF_TAPE;
   }

   private static void printDimensions() {
      String source = StringDecoder.decode("");

      Dimension d = new Tape("", source).measure();

      System.out.println(
         new StringBuffer(StringDecoder.decode(""))
            .append((int) d.getHeight())
            .append(StringDecoder.decode(""))
            .append((int) d.getWidth())
            .append(StringDecoder.decode(""))
            .append(source)
            .toString()
      );

   }
   
   public String getKind() {
      return StringDecoder.decode("");
   }

   public Value nextToken(int kind) {

      Token t = null;

      switch (kind) {
         case 1: {
            t = readAfterSkip(kind);
            break;
         }

         case 5: {
            t = readSingleChar(kind);
            break;
         }
         
         case 7: {
            t = readWord(kind, true);
            break;
         }
         
         case 11:
         case 12:
         case 13: {
            t = readAfterSkip(kind);
            break;
         }

         case 15:
         case 16:
         case 17: {
            t = readSignedToken(kind);
            break;
         }

         case 21:
         case 22:
         case 23: {
            t = readOperand(kind);
            break;
         }

         default : {
            t = readWord(kind, true);
            break;
         }
      }

        return t.toResult();
    }

   public static final String KIND= "";
   
}
