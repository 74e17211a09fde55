/*
 * Holds the ordered answer items of one attempt: Symbols, Nodes, groups, Selections and Snapshots
 * can all be stored, while several methods cast items to Symbol, FlaggedSymbol, Answer or
 * Selection. Symbol items are rated by comparing them in order with a reference list, marking the
 * matching leading run with markOne and the rest with markThree. updateAnswers replaces or drops
 * items of one type from a report and then rates the list again against the attempt.
 */
package org.garlavio.exam;

import java.util.Vector;

import org.garlavio.core.answer.Answer;
import org.garlavio.core.answer.Snapshot;
import org.garlavio.checker.report.Node;
import org.garlavio.checker.symbol.FlaggedSymbol;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.config.TutorSettings;
import org.garlavio.feedback.RuleTutor;

import unnamed.StringDecoder;

public class AttemptList {
	private Vector items;
	public void addNode(Node node) {
		items.addElement(node);
		}
	/**
	 * Walks the Symbol items of the given type and pairs the k-th of them with report element k: a
	 * null drops the item and anything else replaces it. On removal, i and n step back so the
	 * element that shifted into slot i is not skipped. The walk stops once the report is used up.
	 */
	public void updateAnswers(int type, Vector report, Vector attempt) {
		int n = items.size();
		int i, j = 0;
		Answer item;
		int size = report.size();
		for (i=0; i< n; i++) {
  		     item = (Answer)items.elementAt(i);
  		     if ((item.getType() != type) || !((item instanceof Symbol))) continue;
  		     if (report.elementAt(j) == null) {
  		     items.removeElementAt(i);
  		     i--;
  		     n--;
  		     if (TutorSettings.debugMode) {
  		     	System.out.println(new StringBuffer(StringDecoder.unscramble("")).
  		     	append(((Symbol)item).getText()).toString());
  		     	}
  		     }	else {
  		     items.setElementAt(report.elementAt(j), i);
			 if (TutorSettings.debugMode) {
				System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(((Symbol)item).getText()).
				append(StringDecoder.unscramble("")).
				append((((Symbol)report.elementAt(j)).getText())).toString());
				}
  		     }
  		     j++;
  		     if (j >= size) break;
		     }	
		syncItems(items, attempt);
	    }
	public void clear() {
		items = new Vector(3,1);
		}
	/**
	 * RuleTutor.strictMatching chooses matchesTrimmed over matches; the call is made on the
	 * reference entry with the item as argument.
	 */
	private boolean isSame(Symbol item, Symbol entry) {
		if (RuleTutor.strictMatching) {
			if (entry.matchesTrimmed(item)) return true; else return false;
			} 
		if (entry.matches(item)) return true; else return false;
		}
	public int size() {
	    return items.size();
	    }
	/**
	 * Rates the new item against the report element at its own position; an item past the report's
	 * length, such as the fourth item with a three-element report, gets markThree without any
	 * comparison.
	 */
	public void addAndRate(Symbol item, Vector report) {
		items.addElement(item);
		if (items.size() > report.size()) {
			((FlaggedSymbol)item).markThree();	
			} else
		if (isSame(item, (Symbol)report.elementAt(items.size()-1))) {
				((FlaggedSymbol)item).markOne();
				}	else {
				((FlaggedSymbol)item).markThree();				
				}
		}
	public AttemptList() {
		items = new Vector(3,1);
		}
	/**
	 * Drops every Symbol item and keeps other kinds, stepping the index back after each removal.
	 */
	public void removeWrong() {
		int n = items.size();
		for (int i=0; i < n; i++) {
			if (items.elementAt(i) instanceof Symbol) {
				items.removeElementAt(i);
				i--;
				n--;
				}
			}
		}
	public boolean hasItems() {
		if (items.size() > 0) return true;
		else return false;
		}
	public void add(Symbol item) {
		items.addElement(item);
		}
	public Object last() {
		return items.lastElement();
		}
	public Vector getItems() {
		return items;
		}
	public void addGroup(Vector group) {
			items.addElement(group);
			}
	/**
	 * Compares items with attempt position by position over the shorter length; for items A,B,C
	 * against attempt A,X, only A gets markOne, and B and C get markThree.
	 */
	private void syncItems(Vector items, Vector attempt) {
		int m = attempt.size();
		int n = items.size();
		int j = 0;
		int size = m < n ? m : n;
		for (int i = 0; i < size; i++) {
		  if (!(isSame((Symbol)items.elementAt(j), (Symbol)attempt.elementAt(j)))) {
		      break;
		  	  }
		      ((FlaggedSymbol)items.elementAt(j)).markOne();
		      j++;
		     }
		// every item past the matching prefix gets markThree
		for (int i = j; i < n; i++) {
		    ((FlaggedSymbol)items.elementAt(i)).markThree();
		    }
		}
	public static void main(String[] args) {
	}
	/**
	 * Does nothing on an empty list.
	 */
	public void removeLast() {
		int size;
		if ((size = items.size()) > 0) {
			items.removeElementAt(size-1);
			}
		}
	public void sync(Vector attempt) {
		syncItems(items, attempt);
		}
	/**
	 * Returns clones of the items whose type equals type, in list order.
	 */
	public Vector copyByType(int type) {
		int n = items.size();
		Vector out = new Vector(3, 1);
		for (int i=0; i < n; i++) {
			if (((Answer)items.elementAt(i)).getType() == type) {
				out.addElement(((Answer)items.elementAt(i)).clone());
				}
			}
		return out;
		}
	/**
	 * Appends a clone of an add selection; for any other selection, the scan below picks which
	 * single stored item, if any, is removed.
	 */
	public void addAttempt(Selection selection) {
		Selection item = (Selection) selection.clone();
		if (item.isAdd()) {
		    items.addElement(item);
		    } else {
	    	int i, n = items.size();
	    	for (i = 0; i < n; i++) {
	    		if (!((Selection) items.elementAt(i)).matchesAnswer(item)) break;
	    		}
	    	if (i < n) items.removeElementAt(i);
	    	}
	    if (TutorSettings.debugMode) {
	    	int i, n = items.size();
	    	System.out.println(StringDecoder.unscramble(""));
	    	for (i=0; i < n; i++) {
	    		((Selection) items.elementAt(i)).print();
	    		}
	    	System.out.println(StringDecoder.unscramble(""));
	    	}
	    }
	public void addItem(Snapshot attempt) {
	  items.addElement(attempt);
	  }
}
