/*
 * Wraps a JDBC Connection and one Statement. The constructor loads a class by decoded name,
 * connects through DriverManager and creates the Statement that executeQuery and executeUpdate
 * share. Errors are printed to standard error rather than thrown, and the query methods then
 * return null or 0. JDBC closes a Statement's open ResultSet when that Statement runs again, so a
 * caller must finish reading one result before making the next call.
 */
package org.garlavio.net.store;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import unnamed.StringDecoder;

public class DbConnection
{
	protected Connection connection = null;
	protected PreparedStatement preparedStatement;
	protected ResultSet resultSet = null;

	protected Statement statement = null;

	/**
	 * Calls disconnect on garbage collection. Closing JDBC objects that are already closed has no
	 * effect, so an earlier explicit disconnect does no harm.
	 */
	protected void finalize()
	{
		disconnect();
	}

	/**
	 * Replaces connection with a DriverManager connection whose URL is a decoded scheme, the
	 * prefix and the database name. It returns isConnected(), or false after logging if
	 * getConnection throws.
	 */
	public boolean connect(String prefix, String databaseName, String username, String password)
	{
		String url = StringDecoder.unscramble("") + prefix + "" + databaseName;
		try
		{
			connection = DriverManager.getConnection(url, username, password);
			System.out.println(StringDecoder.unscramble(""));
			return isConnected();
		}
		catch (Exception e)
		{
			System.err.println(StringDecoder.unscramble("") + e.getMessage());
		}
		return false;
	}

	/**
	 * Returns false instead of throwing when connection is null or isClosed fails, because every
	 * exception is caught.
	 */
	public boolean isConnected()
	{
		try
		{
			return !connection.isClosed();
		}
		catch (Exception e)
		{
			System.err.println(StringDecoder.unscramble("") + e.getMessage());
		}
		return false;
	}

	public static void main(String[] args)
	{
		DbConnection conn = new DbConnection(StringDecoder.unscramble(""), "", "",
				"");
		int rows = conn.executeUpdate(StringDecoder.unscramble(""));
		System.out.println(rows + StringDecoder.unscramble(""));
		ResultSet r = conn.executeQuery(StringDecoder.unscramble(""));
		try
		{
			while (r.next())
			{
				System.out.println(r.getString(1));
			}
		}
		catch (SQLException e)
		{
		}
		conn.disconnect();
		System.out.println(StringDecoder.unscramble(""));
	}

	/**
	 * Closes the Statement before its Connection. A SQLException from either stops the rest of the
	 * work and is ignored.
	 */
	public void disconnect()
	{
		try
		{
			if (statement != null)
				statement.close();
			if (connection != null)
			{
				connection.close();
				System.out.println(StringDecoder.unscramble(""));
			}
		}
		catch (SQLException sqle)
		{ 
			}
	}

	/**
	 * Logs and returns null when statement is null or the query fails.
	 */
	ResultSet executeQuery(String query)
	{
		ResultSet result;
		try
		{
			result = statement.executeQuery(query);
			return result;
		}
		catch (Exception e)
		{
			System.err.println(StringDecoder.unscramble("") + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Instantiates the configured class by name, connects and creates
	 * the statement used for all queries.
	 */
	public DbConnection(String prefix, String databaseName, String username, String password)
	{
		try
		{
			// Instantiated before connect, so the class is loaded when DriverManager looks up a
			// driver.
			Class.forName(StringDecoder.unscramble("")).newInstance();
			connect(prefix, databaseName, username, password);
			// If connect failed and connection is null, this throws; the exception is logged and
			// statement stays null.
			statement = connection.createStatement();

		}
		catch (Exception e)
		{
			System.err.println(StringDecoder.unscramble("") + e.getMessage());
		}
	}

	/**
	 * This function is for DDL statements such as create tables
	 * or drop and DML statements as insert, update
	 */
	public int executeUpdate(String query)
	{
		int result;
		try
		{
			// Returns the JDBC row count. Any exception, including one from a null statement,
			// yields 0, so 0 does not tell failure apart from no rows changed.
			result = statement.executeUpdate(query);
			return result;
		}
		catch (Exception e)
		{
			System.err.println(StringDecoder.unscramble("") + e.getMessage());
		}
		return 0;
	}

}
