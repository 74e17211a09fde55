package org.garlavio.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**TableGateway is the basic database table operation class.
 */
public class TableGateway {

	public TableGateway(String databaseName) {
		tablePrefix="";
		database= new DbConnection("", databaseName, "", "");
	}
	/** Produces a simple insert query and runs it
	 * @param table name of the table which will be updated
	 * @param content contains name, value pairs of recordlist
	 */
	public void insertRecords(String table, RecordList content) {
		String command=new String(new StringBuffer(unnamed.w.h("")).append(table).append(unnamed.w.h("")).toString());
		for (int i=0;i<content.size();i++) {
			KeyValue kv=content.get(i);
			command=new StringBuffer(command).append(kv.getKey()).append(unnamed.w.h("")).append(unnamed.w.h("")).append(kv.getValue()).append(unnamed.w.h("")).append(unnamed.w.h("")).toString();
		}
		command=new StringBuffer(command.substring(0,command.length()-4)).append("").toString();
		System.out.println(command);
		database.executeUpdate(command);
	}
	protected final String tablePrefix;
	protected final String separator="";
	protected final String suffix="";
	
	public static final String emptyText="";
	protected DbConnection database;
	public static final String nullText="";
	/** 
	 * @param args
	 */
	public static void main(String[] args) {
		
		RecordFile.readLines(unnamed.w.h(""), unnamed.w.h(""));
		TableGateway tg=new TableGateway("");
		Vector values=new Vector();
		RecordFile rf=new RecordFile("");
		values.addElement(unnamed.w.h(""));
		values.addElement(unnamed.w.h(""));
		RecordList rl=new RecordList();
		KeyValue kv=new KeyValue(unnamed.w.h(""),unnamed.w.h(""));
		rl.add(kv);
		RecordList rl2=new RecordList();
		kv= new KeyValue(unnamed.w.h(""),unnamed.w.h(""));
		rl2.add(kv);
		try {
			System.out.println(tg.selectColumn(unnamed.w.h("")).toString());
		}
		finally {
			tg.close();
		}
		
		
	}
	/** An SQL select statement to fetch entries.
	 * @param arg The attribute(s) separated by a comma
	 * @return All the results obtained from the table under an
	 * attribute
	 */
	public Vector selectColumn(String arg) {
		Vector v = new Vector();
		String command;
		command=new StringBuffer(unnamed.w.h("")).append(arg).append("").toString();
		ResultSet result = database.executeQuery(command);
		try
        {
            while (result.next())
            {
                v.addElement(result.getString(1));
            }
            return v;
        }
        catch (SQLException ex)
        {
            System.err.println(unnamed.w.h("") + ex.getMessage());
            return null;
        }		
	}
	/**Inserts the given values into the table in one statement
	 * @param table name of the table to insert records to
	 * @param values the vector contains the entries to be inserted
	 */
	public void insertValues(String table, Vector values) {
		String command=new String(new StringBuffer(unnamed.w.h("")).append(table).append(unnamed.w.h("")).toString());
		for (int i=0;i<values.size();i++) {
			command=new StringBuffer(command).append(values.elementAt(i)).append(unnamed.w.h("")).toString();
		}
		command=new StringBuffer(command.substring(0,command.length()-2)).append(unnamed.w.h("")).toString();
		database.executeUpdate(command);
	}
	/**Closes the underlying database connection.
	 */
	public void close() {
		database.close();
	}
	
	/** Builds the query string for updating records and runs it
	 * @param table the table name
	 * @param setRecords the records that will be used as "set" parameter
	 * @param whereRecords the records that will be used as "where" parameter
	 */
	public void updateRecords(String table, RecordList setRecords,
			RecordList whereRecords) {
		String command=new String(new StringBuffer(unnamed.w.h("")).append(table).append(unnamed.w.h("")).toString());
		for (int i=0;i<setRecords.size();i++) {
			KeyValue kv=setRecords.get(i);			
			command=new StringBuffer(command).append(kv.getKey()).append(unnamed.w.h("")).append(unnamed.w.h("")).append(kv.getValue()).append(unnamed.w.h("")).append(unnamed.w.h("")).toString();
		}
		command=new StringBuffer(command.substring(0,command.length()-2)).append(unnamed.w.h("")).toString();
		for (int i=0;i<whereRecords.size();i++) {
			KeyValue kv=whereRecords.get(i);			
			command=new StringBuffer(command).append(kv.getKey()).append(unnamed.w.h("")).append(unnamed.w.h("")).append(kv.getValue()).append(unnamed.w.h("")).append(unnamed.w.h("")).toString();
		}
		command=new StringBuffer(command.substring(0,command.length()-4)).append("").toString();
		System.out.println(command);
		database.executeUpdate(command);
	}
	
	/**Saves all records that are in the RecordFile hashmap structure
	 * @param groups
	 */
	public void saveAll(HashMap groups) {
		Map.Entry e;
		String queryString, concat = "", query = "";
		for (Iterator iterator = groups.entrySet().iterator(); iterator.hasNext();) {
		    e = (Map.Entry) iterator.next();
		    queryString=((RecordList) e.getValue()).toQueryString();
		    concat=e.getKey()+unnamed.w.h("");
		    query=unnamed.w.h("")+concat+queryString;
		    System.out.println(new StringBuffer(unnamed.w.h("")).append(query).toString());
		    database.executeUpdate(query);
		}
	}
	
	/**
	 * @param table names of the tables involved in the where clause
	 * @param requiredColumns names of the columns that will be used
	 * in the query.
	 * @param seek values to be compared with the values from the database
	 * @param anyall text placed between each key and value of seek
	 * @return the result set of the query
	 */
	public ResultSet selectWhere(String table, RecordList requiredColumns, RecordList seek, String anyall) {
		StringBuffer command=new StringBuffer(unnamed.w.h(""));
		command.append(requiredColumns.keyList());
		command.append(unnamed.w.h("")).append(table).append(unnamed.w.h(""));
		command.append(seek.joinWith(anyall)).append("");
		return database.executeQuery(command.toString());
	}
	/**Runs the given SQL statement
	 * @param sql the SQL Statement
	 */
	public void runSql(String sql) {
		String command=new String(new StringBuffer(unnamed.w.h("")).append(sql).append("").toString());
		database.executeUpdate(command);
	}
	/**
	 * @return the first column of every returned row
	 */
	public Vector listNames() {
		Vector names = new Vector();
		String command = unnamed.w.h("");
        ResultSet result =database.executeQuery(command);
        try
        {
            while (result.next())
            {
                names.addElement(result.getString(1));
            }
            return names;
        }
        catch (SQLException ex)
        {
            System.err.println(unnamed.w.h("") + ex.getMessage());
            return null;
        }
	}
	/**For table modification etc.
	 * @param sql
	 */
	public void runUpdate(String sql) {
		String command=new String(new StringBuffer(unnamed.w.h("")).append(sql).append("").toString());
		database.executeUpdate(command);
		
	}
	/**Fetches the contents of the table.
	 * @param table is the table's name.
	 * @return the result set of the query
	 */
	public ResultSet queryTable(String table) {
		StringBuffer command=new StringBuffer(unnamed.w.h("")).append(unnamed.w.h("")).append(unnamed.w.h("")).append(table).append(unnamed.w.h(""));
		return database.executeQuery(command.toString());
	}
}
