package org.garlavio.checker.symbol;

import java.util.Vector;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.check.CheckResult;

/**
 *
 * A list of symbols.
 *
 */
 public class SymbolList extends AbstractCodedItem
 {

public static final String[] NAMES={unnamed.StringDecoder.unscramble("")};
private Vector  symbols = new Vector(5);


 public String[] getValues()
 {
  return NAMES;
 }
 public  SymbolList()
 {
 }

  public String getLabel()
  {
    return unnamed.StringDecoder.unscramble("");
  }


  public static void main (String [ ] vt)
  {

  }

 /**
  * getSymbols: returns a copy of the symbol list.
  *@return
  */
  public Vector getSymbols()
  {
   return (Vector)symbols.clone();
  }

 /**
  * print: returns the texts of all symbols.
  *@return
  */
  public Vector print()
  {
     Vector result=new Vector(2,1);
     int   length=symbols.size();
     for (int i=0;i<length;i++)
       result.addElement(((Symbol )symbols.elementAt(i)).getText());
   return result;
  }


  public String getKind()
  {
   return  unnamed.StringDecoder.unscramble("");
  }


/**
 * check:
 *@param text
 *@param problem
 *@param v
 *@return
 */
  public CheckResult  check(String text,String problem, Context v)
  {	System.out.println(unnamed.StringDecoder.unscramble(""));
   CheckResult result=new CheckResult(text,problem);
  Vector  references=new Vector(2,1);
  text=text.trim();
  if (!text.startsWith("")){
   result.setError("");
      return result;}
	else {
    result=ModelFactory.defaultModel().makeRange(text,problem,v);
	return result;
 }
  }


 public void add(Symbol symbol)
 {
  symbols.addElement(symbol);
 }

 public void addSymbol(String text,int index)
 {
  symbols.addElement( new Symbol(text,index));
 }

/**
 * getTextsOfKind: texts of the symbols whose kind equals the argument.
 *@param kind
 *@return
 */
 public Vector getTextsOfKind(int kind)
 {
  Vector result=new Vector(2,1);
   Symbol symbol;
   int   length=symbols.size();
   for (int i=0;i<length;i++)
     if ((symbol=((Symbol )symbols.elementAt(i))).getType()==kind) result.addElement(symbol.getText());
 return result;
 }

/**
 * getText: prints every symbol.
 */
 public void getText()
 {
   int length=symbols.size();
   System.out.println(unnamed.StringDecoder.unscramble(""));
  for (int i=0;i<length;i++)
    ( (Symbol)symbols.elementAt(i)).print();
 }
}  // End of SymbolList
