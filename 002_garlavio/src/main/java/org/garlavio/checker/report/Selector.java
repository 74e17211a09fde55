package org.garlavio.checker.report;

import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;

/**
 * A selectable link between a question's text and its result.
 *
 */
 public class Selector
 {
  private Question symbol;
  private boolean selected;


  public boolean isSelected()
  {
  return selected;  
  } 
 
/**
 * Selector: Creates a new, unselected Selector object.
 *@param st
 */
 public Selector( Question st)
 {
  this(st,false);
 }


   public Value getInfo()
        {
    return symbol.getValue();
 }


/**
 * Selector: Creates a new Selector object.
 */
 public Selector( Question  link, boolean value)
 {
  symbol=link;
  selected=value;
 }


 public void deselect()
 {
 selected=false;
 }

 public String toString()
 {
  return new StringBuffer(String.valueOf(symbol.getText())).append(unnamed.StringDecoder.unscramble("")).append(symbol.getValue()).toString();
 }

 public static void main(String [] arrayofstring)
 {

 }

 public void select()
 {
 selected=true;  
  
 }

/**
 * matches: true when both texts and both results are equal.
 *@param selector
 *@return
 */
 public boolean matches(Selector selector)
 {
 
 if (symbol.getText().equals(selector.symbol.getText()) && symbol.getValue().equalsValue(selector.symbol.getValue())) return true;
  
 return false;  
 }

 public String getName()
 {
  return symbol.getText();
 }
}
