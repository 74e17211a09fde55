package org.garlavio.checker.report;

/**
 *
 * A report that prints nothing.
 *
 */

 public class PlainReport extends Report
 {

   /**
    * PlainReport:
    *@param matchExpr
    *@param position
    */
    public PlainReport( String matchExpr,  int position)
    {
     super(matchExpr, position, EMPTY );
    }


  /**
   * PlainReport: Creates a new PlainReport object.
   *@param matchExpr
   *@param position
   *@param text
   */
   public PlainReport( String matchExpr,  int position,String text)
   {
    super(matchExpr, position, text );
   }

    public void print()
         {

    }

 }  // End of PlainReport
