/*
 * Holds the key-value entries that a ConceptTree, built from KnowledgeModel.txt and a type name,
 * returns from collectEntries(false). It answers lookups by key and remembers each entry it finds,
 * so later lookups search the smaller cache first.
 */
package org.garlavio.services;

import java.util.Vector;

import org.garlavio.net.store.KeyValue;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.concepttree.ConceptTree;

import unnamed.StringDecoder;

/**
 * Attributes read from the knowledge model of a problem type, with a cache of
 * the entries already looked up.
 */
public class AttributeStore {

	public static final String NOT_FOUND = "Attribute not found";

	private String name;

	private Vector attributes;
	
	private ConceptTree source;
	
	private Vector cache;

	/**
	 * With active true, only entries whose isActive is true are included; with false, every entry
	 * is included. Values keep their stored order.
	 */
	public Vector listAttributes(boolean active) {
		KeyValue entry;
		Vector attrs = new Vector(5,3);
		for (int i=0, m=attributes.size(); i< m; i++) {
			if ((entry=(KeyValue)attributes.elementAt(i)).isActive() || !active)
				attrs.addElement(entry.getValue());
		}
		 
		return attrs;
	}
	
	public String getDescription() {
		return source.getCurrentKey();
	}

	/**
	 * Searches the cache and then the full list. The first entry with an equal key wins and is
	 * appended to the cache; NOT_FOUND is returned when neither list holds the key.
	 */
	public String findAttribute(String key) {
		for (int i=0, n=cache.size(); i<n; i++) {
			KeyValue pair = (KeyValue)cache.elementAt(i);
			if (pair.getKey().equals(key)) return pair.getValue();
		}
		KeyValue entry;
		for (int i=0, n=attributes.size(); i<n; i++) {
			if ((entry=(KeyValue)attributes.elementAt(i)).getKey().equals(key)) {
				cache.addElement(entry);
				return entry.getValue();
			}
		}
		return NOT_FOUND;
	}

	public static void main(String[] args) {
		 AttributeStore store = new AttributeStore(args[0]);
		 ConsoleUtils.printBlock(args[0]+StringDecoder.unscramble(""), store.listAttributes(true));
	}

	public int countAttributes(boolean active) {
		int count = 0;
		for (int i=0, m=attributes.size(); i< m; i++) {
			if (((KeyValue)attributes.elementAt(i)).isActive() || !active)
				count++;
		}
		return count;
	}

	public AttributeStore(String typeName) {
		name = typeName;
		source = new ConceptTree("KnowledgeModel.txt", name, null);
		attributes = source.collectEntries(false);
		cache = new Vector(5,2);
	}

}
