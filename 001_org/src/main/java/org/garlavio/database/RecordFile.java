package org.garlavio.database;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import org.garlavio.core.TextUtils;

/**
 * RecordFile reads key-value lines from a file and groups them by key.
 */
public class RecordFile {

	final String delimiter="";
	protected HashMap groups;
	protected DbConnection database;
	protected Vector lines;
	/**Read from a file; each line is an element in the vector
	 * @param path first part of the file name
	 * @param filename last part of the file name
	 * @return a vector of Strings
	 */
	public static Vector readLines(String path, String filename) {
		Vector lines=new Vector(2);
	    try
	    {
	        FileInputStream fis = new FileInputStream(path + "" + filename);
	        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
	        
	        String line = null;
	        while ((line = br.readLine()) != null)
	        {
	            line = line.trim();
	            if (!line.startsWith("") && !line.equals(""))
	            {
	                lines.addElement(line);
	            }
	        }
	    }
	    catch (FileNotFoundException fex)
	    {
	        System.out.println(filename +
	                                 unnamed.w.h("")
	                                 + path);
	    }
	    catch (IOException ex)
	    {
	        System.out.println(unnamed.w.h("") + filename);
	    }

	    return lines;
	}
	
	/** Builds one line per group: the group key followed by the
	 * query string of its record list.
	 * @return a vector of Strings
	 */
	public Vector flatten() {
		Map.Entry e;
		String value,concatenated = "", returnValue = "";
		Vector out=new Vector();
		for (Iterator iterator = groups.entrySet().iterator(); iterator.hasNext();) {
		    e = (Map.Entry) iterator.next();
		    value=((RecordList) e.getValue()).toQueryString();
		    concatenated=e.getKey()+unnamed.w.h("");
		    returnValue=concatenated+value;
		    out.addElement(returnValue);
		}
		return out;
	}
	/*
	 * Example.
	 */
	public static void main(String[] args) {
		String path=unnamed.w.h("");
	    String filename=unnamed.w.h("");
	    Vector lines=readLines(path,filename);
	    RecordFile rl=new RecordFile("");
	    rl.groupByKey(lines).toString();
	    rl.printEntries();
	}
	
	/** Strips blanks from the lines
	 * 
	 */
	public void trimLines() {
		for (int i=0;i<lines.size();i++) {
			String[] split=((String) lines.elementAt(i)).split(delimiter);
			for (int j=0;j<3;j++) {
				split[j]=split[j].trim();
			}
			String temp=new StringBuffer(split[0]).append(delimiter).append(split[1]).append(delimiter).append(split[2]).toString();
			lines.setElementAt(temp, i);
		}
	}
	/**Parses through the lines and appends keys and values to a recordlist
	 * 
	 * @param lines
	 * @return the built record list
	 */
	public RecordList buildRecords(Vector lines) {
		KeyValue kv;
		RecordList list=new RecordList();
		for (int i=0;i<lines.size();i++) {
			kv=parseLine((String) lines.elementAt(i));
			if (kv!=null) {
				list.add(kv);
			}
		}
		return list;
	}
	/**Prints the entries
	 * 
	 */
	public void printEntries() {
		Vector entries=flatten();
		for (int i=0;i<entries.size();i++) {
			System.out.println(entries.elementAt(i));
		}
	}
	/**Parses a line for format key,value
	 * @param line
	 * @return a keyvalue instance
	 */
	public KeyValue parseLine(String line) {
		  int purgeLine=0;

		  if ((purgeLine = line.indexOf(delimiter)) == -1)
		  {

		      return null;
		  }
		  else
		  {
		    return new KeyValue(line.substring(0, purgeLine - 1).trim(),
			                line.substring(purgeLine + 1).trim());
		  }
	}

	public RecordFile(String configFilename) {
		lines=TextUtils.readResourceLines(unnamed.w.h(""), configFilename, delimiter);
		trimLines();
		groups=new HashMap();
	}
	/**
	 * @param recordEntries
	 */
	public HashMap groupByKey(Vector recordEntries) {
		RecordList recordList=buildRecords(recordEntries);
		for (int list=0;list<recordList.size();list++) {
			for (int lineno=0;lineno<lines.size();lineno++) {
				RecordList group = new RecordList();
				String[] words = ((String) lines.elementAt(lineno)).split(delimiter);
				if (recordList.get(list).getKey().trim().equals(words[0])) {
					KeyValue kv = new KeyValue(words[2],
							recordList.get(list).getValue());
					group.add(kv);
					if (groups.containsKey(words[1])) {
						groups.put(words[1], ((RecordList) groups.get(words[1]))
								.append2(group));

					} else {
						groups.put(words[1], group);
					}
				}

			}
		}
		return groups;
	}
	public Vector getLines() {
		return lines;
	}
}
