package org.garlavio.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Wraps a JDBC connection together with a single statement used for queries and updates.
 */
public class DbConnection {


	protected java.sql.ResultSet resultSet;
	protected java.sql.Statement statement;
	protected Connection connection=null;
	protected PreparedStatement preparedStatement;

	public void close() {
		try
		{
			if (statement != null)
			{
				statement.close();
			}
			if (connection != null)
			{
				connection.close();
				System.out.println(unnamed.w.h(""));
			}
		}
		catch (SQLException SQLe) 
			{return;}
	}
	
	public DbConnection(String host, String database, String user, String password) {
		statement = null;
	    resultSet = null;
	    preparedStatement = null;
		try {
			Class.forName(unnamed.w.h("")).newInstance();
			connect(host, database, user, password);
			statement = connection.createStatement();
			
	    }
	    catch (Exception ex)
	    {
	      System.err.println(unnamed.w.h("") + ex.getMessage());
	    }
	}

	/**Issues an SQL Select statement to the current connection.
	 * @param sql contains the command to execute.
	 * @return the produced result set.
	 */
	ResultSet executeQuery(String sql) {
		try
	    {
	      ResultSet rs = statement.executeQuery(sql);
	      return rs;
	    }
	    catch (Exception ex)
	    {
	      System.err.println(unnamed.w.h("") + ex.getMessage());
	      return null;
	    }
	}
	/**Issues an SQL Update statement to the current connection.
	 * @param sql contains the command to execute.
	 * @return number of rows updated.
	 */
	
	public int executeUpdate(String sql)
	  {
	    try
	    {
	      int result = statement.executeUpdate(sql);
	      return result;
	    }
	    catch (Exception ex)
	    {
	      System.err.println(unnamed.w.h("") + ex.getMessage());
	      return 0;
	    }
	    
	  }
	/**
	 * Example for usage.
	 * @param args
	 */
	public static void main(String[] args) {
		DbConnection con =
	        new DbConnection(unnamed.w.h(""), "", "", "");

	    int nRet = con.executeUpdate(unnamed.w.h(""));

	    System.out.println(nRet + unnamed.w.h(""));

	    ResultSet rs =con.executeQuery(unnamed.w.h(""));
	    
	    try
	    {
	        while (rs.next())
	        {
	            System.out.println(rs.getString(1));
	        }
	    }
	    catch (SQLException ex) {
	    	;
	    }

	    con.close();

	    System.out.println(unnamed.w.h(""));
		
	}
	/**Establish a connection to database
	 * @param host name of the host
	 * @param database name of the database
	 * @param user name of the user
	 * @param password user password
	 * @return true is connection is established
	 */
	public boolean connect(String host, String database, String user, String password) {
		String url=new StringBuffer(unnamed.w.h("")).append(host).append("").append(database).toString();
		try {
			connection=DriverManager.getConnection(url, user, password);
			System.out.println(unnamed.w.h(""));
		}
		catch (Exception ex)
	    {
		      System.err.println(unnamed.w.h("") + ex.getMessage());
		      return false;
	    }
		return isConnected();
		
	}

	/**Checks for existing connection
	 * @return true if connection is established
	 */
	public boolean isConnected() {
		try
	    {
	      return !connection.isClosed();
	    }
	    catch (Exception ex)
	    {
	      System.err.println(unnamed.w.h("") + ex.getMessage());
	      return false;
	    }
	}
	protected void finalize() {
		close();
	}

}
