/*
 * Keeps an ordered Vector of Message objects and offers views of their texts, either all of them
 * or only those of one kind. Entries are appended through add or addEntry. getValues, findByType,
 * copy and printAll read them back, each walking the vector in insertion order. As a Symbols
 * subclass it also answers name and edge queries and hands parsing off to the default
 * SymbolFactory.
 */
package org.garlavio.report.message;

import java.util.Vector;

import org.garlavio.core.result.Result;
import org.garlavio.document.Symbols;
import org.garlavio.format.SymbolFactory;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class MessageList extends Symbols {

  /**
   * Holds only Message instances, because findByType, getValues and printAll cast each element to
   * Message.
   */
  private Vector entries;
  public static final String[] NAMES = new String[] {	
    StringDecoder.xorDecode("")
  };
  
  public void add(Message dbTxt1) {
    entries.addElement(dbTxt1);
  }

	/**
	 * Shallow copy: the new Vector holds the same Message objects, so adding to it leaves this
	 * list untouched, but changing a message shows in both.
	 */
	public Vector copy() { return (Vector) entries.clone(); } 

  /**
   * Returns the shared static NAMES array itself.
   */
  public String[] getBoundX() { return(NAMES); } 

  public Result parse(String currentTokenStr, String closer, Context symbols) {
    System.out.println(StringDecoder.xorDecode(""));
    String s;
    Result result = new Result(currentTokenStr,closer);
    Vector tokens = new Vector(2,1);
    s = currentTokenStr.trim();
    // If the trimmed token fails the prefix test, the locally built Result is returned carrying an
    // error. Otherwise that Result is dropped and the default SymbolFactory builds the span from
    // the trimmed token, closer and context.
    if (!s.startsWith("")) { 
      result.setError("");
      return result;
    }
    return SymbolFactory.getDefault().createSpan(s,closer,symbols);
  }

  /**
   * Collects the texts, not the Message objects, of entries whose kind equals aType, in insertion
   * order. With entries of kinds 1, 2, 1 and aType 1, the result holds the first and third texts;
   * an unmatched type gives an empty Vector.
   */
  public Vector findByType(int aType) { 
    Vector entriesForType = new Vector(2,1);
    Message messageEntry;
    int size = entries.size();
    for (int i=0; i < size; i++) { 
      messageEntry = (Message)entries.elementAt(i);
      if (messageEntry.getKind() == aType) {
        entriesForType.addElement(messageEntry.getText());
      } 
    } 
    return entriesForType;
  } 

  public static void main(String[] args) {
  }
  
  /**
   * Initial capacity is 5; the Vector grows as entries are added.
   */
  public MessageList() {
    entries = new Vector(5);
  }

  public void addEntry(String aString,int aType) { 
    Message messageEntry = new Message(aString,aType);
    entries.addElement(messageEntry);
  }

  public String getRightEdge() { return(StringDecoder.xorDecode("")); } 

  /**
   * Returns a new Vector of every entry's text in insertion order, empty when there are no
   * entries.
   */
  public Vector getValues() {
    Vector values = new Vector(2,1);
    int size = entries.size();
    for (int i=0; i < size; i++) { 
      Message entry = (Message)entries.elementAt(i);
      values.addElement(entry.getText());
    } 
    return values;
  }

  public String title() {
    return StringDecoder.xorDecode("");
  }

  /**
   * Prints a header line, then each entry through Message.print.
   */
  public void printAll() {
    int size = entries.size();
    System.out.println(StringDecoder.xorDecode(""));
    for (int i=0; i < size; i++) {
      Message entry = (Message)entries.elementAt(i);
      entry.print();
    } 
  }
}
