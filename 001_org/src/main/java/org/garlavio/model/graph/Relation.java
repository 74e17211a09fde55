/*
 * Holds a node's name with its source (parent in the direct matrix) and target (parent in the
 * solution matrix). The pair counts as resolved when both are null or when they are equal.
 * setTarget can change that result.
 */
package org.garlavio.model.graph;

public class Relation
{
  private String name = null;
  private String target = null;
  private String source = null;
  
  public String getName ()
  {
    return name;
  }

  public void setTarget (String label)
  {
    target = label;
  }
  
  /**
   * Example: source "A" with target "A" is resolved; source null with target "B" is not; both null
   * is resolved.
   */
  public boolean isResolved ()
  {
    if (target == null)
    {
      if (source == null)
        return true;
      
      return false;
    }
    
    return target.equals (source);
  }

  public String getTarget ()
  {
    return target;
  }

  
  public Relation (String aux, String firstAux, String secondAux)
  {     
    this.name = aux;
    this.source = firstAux;
    this.target = secondAux;
  }

  public static void main (String[] args)
  {
  }
  
  /**
   * Returns null exactly when isResolved would return true. Otherwise it builds a message for the
   * missing-target, missing-source or mismatch case.
   */
  private String describe ()
  {
    String result = null;

    if (target == null && source != null)
      result = new StringBuffer (unnamed.StringDecoder.decode ("")).append (name).append 
        (unnamed.StringDecoder.decode ("")).append (source).append
        ("").toString ();
    
    else if (target != null && source == null)
      result = new StringBuffer (unnamed.StringDecoder.decode ("")).append (name)
        .append (unnamed.StringDecoder.decode ("")).append (target).append
        (unnamed.StringDecoder.decode ("")).toString ();      
    else if (target != null && !target.equals (source))
      result = new StringBuffer (unnamed.StringDecoder.decode ("")).append (name)
        .append (unnamed.StringDecoder.decode ("")).append (target).append
        (unnamed.StringDecoder.decode ("")).append (source).append 
        ("").toString ();
    
    return result;
  }

  public String getSource ()
  {
    return source;
  }
}
