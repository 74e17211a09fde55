/*
 * Holds one named option with a label, an enabled flag and an optional list of string values,
 * built either from a name alone or by parsing a Vector of parts. The Vector constructor reads the
 * name, then an optional marker element, then the label, and treats every remaining element as a
 * value. show prints name, label and values to standard output, and main builds a sample from
 * fixed parts and prints it. getValues hands out a copy, or an empty array when no values are set.
 */
package org.garlavio.fields;

import java.lang.reflect.Array;
import java.util.Vector;

import unnamed.StringDecoder;

public class Option
{
  private String label;
  private boolean enabled;

  private String name;
  private String[] values;

  public Option(Vector parts)
  {
    int ndx = 0;
    this.name = (String)parts.elementAt(ndx++);
    // When the second element matches the literal compared here, the option starts enabled and
    // that element is skipped; otherwise it is read as the label and the option starts disabled.
    if (((String)parts.elementAt(ndx)).equalsIgnoreCase(""))
    {
      this.enabled = true;
      ndx++;
    }
    else
    {
      this.enabled = false;
    }
    this.label = (String)parts.elementAt(ndx++);

    // E.g. with six parts and the marker present, ndx is 3 after the label, so n=3 values are
    // copied; with nothing left, values stays null rather than an empty array.
    int n = parts.size()-ndx;
    if (n>0)
    {
      this.values = new String[n];
      for (int i=0, j=0; i<n; i++, j++)
      {
        this.values[j] = (String)parts.elementAt(ndx+j);
      }
    }
    else
    {
      this.values = null;
    }
    return;
  }
  
  public String getName()
  {
    return (this.name);
  }

  public static void main(String[] args)
  {
    Vector parts = new Vector(2,1);
    parts.addElement("");
    parts.addElement("");
    parts.addElement(StringDecoder.unscramble(""));
    parts.addElement(StringDecoder.unscramble(""));
    parts.addElement(StringDecoder.unscramble(""));
    parts.addElement(StringDecoder.unscramble(""));
    Option option = new Option(parts);
    option.show();
    return;
  }
  
  public void setValues(String[] values)
    throws CloneNotSupportedException
  {
    // Stores a clone so later changes to the caller's array do not reach this option; the argument
    // must be non-null.
    this.values = (String[])values.clone();
    return;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
    return;
  }

  public void show()
  {
    System.out.println
      (StringDecoder.unscramble("")+this.name);
    System.out.println
      (StringDecoder.unscramble("")+this.label);
    if (this.values != null)
    {
      System.out.println(StringDecoder.unscramble(""));
      int n = Array.getLength(this.values);
      for (int i=0, j=0; i<n; i++, j++)
      {
        System.out.println
          (StringDecoder.unscramble("")+this.values[j]);
      }
    }
    return;
  }

  public void disable()
  {
    this.enabled = false;
    return;
  }

  public void enable()
  {
    this.enabled = true;
    return;
  }

  public Option(String name)
  {
    this.name = name;
    this.enabled = false;
    this.label = null;
    this.values = null;
    return;
  }
  
  public boolean isEnabled()
  {
    return (this.enabled);
  }
  
  public String getLabel()
  {
    return (this.label);
  }
  
  public String[] getValues()
  {
    // Callers get a fresh array on each call and never null, so changing it leaves the option
    // unchanged.
    return ((this.values == null) ? new String[0] : (String[])this.values.clone());
  }
}
