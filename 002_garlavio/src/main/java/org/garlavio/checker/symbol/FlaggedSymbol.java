/*
 * A Symbol with an integer flag that starts at 0 and is set to 1 by markOne or 3 by markThree;
 * isMarkedOne tests only for 1.
 */
package org.garlavio.checker.symbol;

public class FlaggedSymbol extends  Symbol {

 private int  flag=0;// 0 until markOne (1) or markThree (3) is called

  public FlaggedSymbol( String text, int subscript )
  {
    super(text,subscript);  
  }

  public FlaggedSymbol()
  {
    super();
  }


  public static void main(String [ ] vt)
  {


  }
 public Object clone()
 {
   try{
    FlaggedSymbol x= (FlaggedSymbol)super.clone();
      return x;
   }
   catch(InternalError err) {
   		System.out.println(err);
   		throw new InternalError(unnamed.StringDecoder.unscramble(""));
   }
 }

   public int getFlag()
        {
    return flag; 
  }


  public void markThree()
         {
    // Any value other than 1, such as 3, makes isMarkedOne return false.
    flag=3;

  }

  public void markOne()
        {
     flag=1;
  }

  public boolean isMarkedOne()
  {
  if (1==flag) return true;
  else  return false;
  }

}
