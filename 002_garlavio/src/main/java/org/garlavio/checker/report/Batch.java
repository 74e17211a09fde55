package org.garlavio.checker.report;

import java.util.Vector;

/**
 *
 * A message carrying a name and a list of items.
 *
 */


public class Batch extends Message
{

  protected String name;
   protected Vector items;


/**
 * Batch:
 *@param name
 *@param position
 *@param text
 *@param items
 */
 public Batch( String name,  int position,  String text,  Vector items)
 {
  super( position,text );
  this.name = normalize(name);
  this.items=items;
 }

 public static void main(String [] arrayofstring)
 {

 }

 public Vector getItems()
 {
  return items;
 }
}
