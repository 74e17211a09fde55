package org.garlavio.checker.report;

/**
 * An element in a report.
 *
 */

public class Report extends Message
{
protected  String        prefix  = "";
protected  String        body    = "";
protected  String        suffix  = "";
public static final String EMPTY = "";
public static final  String SEPARATOR  = "  ";


/**
 * isSameAs: compares text, prefix, body and suffix, ignoring case.
 *@param da
 *@return
 */
 public boolean isSameAs(Report da)
 {
  if (!text.equalsIgnoreCase( da.text)) return false;
  if (!prefix.equalsIgnoreCase(da.prefix)) return false;
  if (!body.equalsIgnoreCase(da.body)) return false;
  if (!suffix.equalsIgnoreCase(da.suffix)) return false;


  return true;
 }


 public void appendBody(String text)
 {
  body=body+text;
 }

   /**
    * replaceIn: replaces the first occurrence of oldstring in the body or
    * the suffix, as chosen by section.
    *@param oldstring
    *@param newstring
    *@param section
    */
   public void replaceIn( String oldstring,  String newstring, String section)
        {
         String    land=suffix;
         if (section.equals(unnamed.StringDecoder.unscramble("")) ) land=body;
         String    second;
         int i;
         if ((i=land.indexOf(oldstring))!=-1) {
          second= new StringBuffer(String.valueOf(land.substring(0,i))).append(newstring).append(land.substring(i+oldstring.length())).toString();
          if (section.equals(unnamed.StringDecoder.unscramble("")) ) body=second;
          else if (section.equals(unnamed.StringDecoder.unscramble("")) ) suffix=second;
         }
   }

 public void appendSuffix(String text)
 {
  suffix=suffix+text;
 }

 public void prependSuffix(String text)
 {
  suffix=text+suffix;
 }


   /**
    * cleanPrefix: shortens vt at an occurrence of string; when vt starts
    * with string, the cut is made at its next occurrence.
    */
   protected String cleanPrefix(String vt,String string)
        {
          String result=EMPTY;
          int length;
          String nv;

          if ((length=vt.indexOf(string))!= -1) {
            if (length==0) {
              nv=  new StringBuffer(unnamed.StringDecoder.unscramble("")).append(vt.substring(string.length())).toString();
              result=nv;
              if ((length=nv.indexOf(string))!= -1) result=new StringBuffer(String.valueOf(nv.substring(0,length))).append(unnamed.StringDecoder.unscramble("")).toString();
              }
            else result= new StringBuffer(String.valueOf(vt.substring(0,length))).append(unnamed.StringDecoder.unscramble("")).toString();
          }
          else result=vt;
          return result;
   }

 public String getSuffix()
 {
  return suffix;
 }

public void print( )
{
  System.out.println( prefix+"  "+text+unnamed.StringDecoder.unscramble("")+super.position );
}

/**
 * Report: constructor for Report.
 *@param meaning
 *@param line
 *@param substituent
 */
 public Report(String meaning,int line, String substituent)
 {
  super( line,substituent );
  prefix = normalize( meaning );
   body=EMPTY;
   suffix=EMPTY;
   
 }

/**
 * Report: constructor for Report.
 *@param meaning
 *@param line
 */
 public Report(String meaning,int line)
 {
  super( line, EMPTY);
   prefix = EMPTY;
   body=EMPTY;
   suffix=meaning;
 }


 public String toString()
 {
   return render( );
 }

 public String render( ) {
  if (text.equals(EMPTY)) return  new StringBuffer(String.valueOf(body)).append(prefix).append(suffix).toString();
  else  {
   String sc=cleanPrefix(prefix,"Skip");
   sc=cleanPrefix(sc,"Short Circuit");
   if (text.equals("Skip")) return new StringBuffer(String.valueOf(sc)).append(SEPARATOR).append(unnamed.StringDecoder.unscramble("")).toString();
   else if (text.equals("Short Circuit")) return  new StringBuffer(String.valueOf(sc)).append(SEPARATOR).append(unnamed.StringDecoder.unscramble("")).toString();
   else return new StringBuffer(String.valueOf(body)).append(sc).append(SEPARATOR).append(unnamed.StringDecoder.unscramble("")).append(SEPARATOR).append(text).append(suffix).toString();
   }
 }


  public boolean matches( Report other)
       {
    boolean result;
    if (!(result=super.equals(other))) return result;
    result=result && prefix.equalsIgnoreCase(other.prefix);
    return result;
   }


}  // End of Report
