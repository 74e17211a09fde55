/*
 * Keeps KeyValue records in insertion order and renders them as SQL text: keyList and valueList
 * give the column and value parts that toQueryString joins, joinWith builds key-value conditions,
 * and valuesFor picks values by key.
 */
package org.garlavio.database;

import java.util.Objects;
import java.util.Vector;

/** The List of KeyValue records.
 * this class uses certain SQL standard operations
 * to make things easier.
 *
 */
public class RecordList {
	protected Vector records;
	
	/** Joins every key with its value, putting boolString between them.
	 */
	public String joinWith(String boolString) {
		// An empty list yields an empty string, without the opening and closing text added below.
		if (records.size() == 0)
        {
            return "";
        }

        StringBuffer buffer = new StringBuffer(unnamed.w.h(""));
    for (int i = 0; i < records.size(); i++)
    {
      buffer.append(get(i).getKey());
      buffer.append(unnamed.w.h("")).append(boolString).append(unnamed.w.h(""));
      buffer.append(get(i).getValue());
      buffer.append(unnamed.w.h(""));
      // Prints the index and the buffer built so far on every pass.
      System.out.println(i + unnamed.w.h("") + buffer.toString());
    }

    // Removes the four characters before the last one; for a length of 20 this deletes indices 15
    // to 18, and fewer than five characters makes delete throw.
    buffer.delete(buffer.length() - 5, buffer.length() - 1);
    buffer.append(unnamed.w.h(""));

    return buffer.toString();
	}
	public static void main(String[] args) {
		KeyValue kv=new KeyValue(unnamed.w.h(""),unnamed.w.h(""));
		RecordList rlist=new RecordList();
		rlist.add(kv);
		kv= new KeyValue(unnamed.w.h(""), unnamed.w.h(""));
		rlist.add(kv);
		rlist.printAll();
		Vector vr= new Vector();
		vr.addElement(unnamed.w.h(""));
		vr.addElement(unnamed.w.h(""));
		String returned = rlist.valuesFor(vr);
		System.out.println(returned);
		
	}
	public String toQueryString() {
		String out = unnamed.w.h("");
		for (int i=0;i<records.size();i++) {
			out=new StringBuffer(out).append(((KeyValue) records.elementAt(i)).getKey()).toString();
			if (i!=records.size()-1) {
				out=new StringBuffer(out).append(unnamed.w.h("")).toString();
			}
		}
		out=new StringBuffer(out).append(unnamed.w.h("")).toString();
		for (int i=0;i<records.size();i++) {
			out=new StringBuffer(out).append(unnamed.w.h("")).toString();
			out=new StringBuffer(out).append(((KeyValue) records.elementAt(i)).getValue()).append(unnamed.w.h("")).toString();
			if (i!=records.size()-1) {
				out=new StringBuffer(out).append(unnamed.w.h("")).toString();
			}
		}
		out=new StringBuffer(out).append(unnamed.w.h("")).toString();
		// The returned string is keyList() and valueList() joined by a fixed piece of text.
		out=keyList()+unnamed.w.h("")+valueList();
		return out;
	}
	public String valueList() {
		String out = unnamed.w.h("");
		for (int i=0;i<records.size();i++) {
			out=new StringBuffer(out).append(unnamed.w.h("")).toString();
			out=new StringBuffer(out).append(((KeyValue) records.elementAt(i)).getValue()).append(unnamed.w.h("")).toString();
			// The separator follows every value but the last, so two records give value,
			// separator, value before the closing text.
			if (i!=records.size()-1) {
				out=new StringBuffer(out).append(unnamed.w.h("")).toString();
			}
		}
		out=new StringBuffer(out).append(unnamed.w.h("")).toString();
		return out;
	}
	public RecordList append2(RecordList list) {
		// Takes only the first record of the argument, which must hold at least one; returning
		// this lets RecordFile.groupByKey store the result back in its map.
		add(list.get(0));
		return this;
	}
	/** Adds entries to the vector
	 * @param line
	 */
	public void addAll(Vector line) {
		for (int i=0;i<line.size();i++) {
			// Elements are added without a type check; a non-KeyValue element only fails later,
			// when get or a rendering method casts it.
			records.addElement(line.elementAt(i));
		}
		
	}
	/**
	 * Prints every key with its value, then the value list.
	 */
	public void printAll() {
		for (int i=0;i<records.size();i++) {
			System.out.println(((KeyValue) records.elementAt(i)).getKey()+ unnamed.w.h("") + ((KeyValue) records.elementAt(i)).getValue());
		}
		System.out.println(valueList());
	}
	public RecordList() {
		
		records=new Vector();
	}
	public String keyList() {
		String keyRegex=unnamed.w.h("");
		for (int i=0;i<records.size();i++) {
			keyRegex = new StringBuffer(keyRegex).append(((KeyValue) records.elementAt(i)).getKey()).toString();;
			if (i!=records.size()-1)
				keyRegex=new StringBuffer(keyRegex).append(unnamed.w.h("")).toString();
		}
		keyRegex=new StringBuffer(keyRegex).append(unnamed.w.h("")).toString();;
				
		return keyRegex;
	}
	public int size() {
		return records.size();
	}
	
	/**
	 * @param recordNames the keys whose values are wanted
	 * @return the values of the records with those keys
	 */
	public String valuesFor(Vector recordNames) {
		String recordValues=unnamed.w.h("");
		for (int i=0;i<recordNames.size();i++) {
			for (int j=0;j<records.size();j++) {
				// Objects.equals also matches null keys, and every record with the requested key
				// contributes, so duplicate keys add one value each.
				if (Objects.equals(((KeyValue) records.elementAt(j)).getKey(), recordNames.elementAt(i))) {
					recordValues = new StringBuffer(recordValues)
							.append(unnamed.w.h(""))
							.append(((KeyValue) records.elementAt(j)).getValue())
							.append(unnamed.w.h("")).toString();
				}
			}
		// The separator is added after each name but the last even when no record matched, so
		// names [a, b] with only a present give a's value, separator, then the closing text.
		if (i<recordNames.size()-1)	{
			recordValues= new StringBuffer(recordValues).append(unnamed.w.h("")).toString();
			}
		}
		recordValues= new StringBuffer(recordValues).append(unnamed.w.h("")).toString();
		return recordValues;
	}
	public void add(KeyValue kvalues) {
		records.addElement(kvalues);
	}
	public KeyValue get(int id) {
		// An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
		return (KeyValue) records.elementAt(id);
	}
}
