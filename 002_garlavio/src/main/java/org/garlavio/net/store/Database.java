/*
 * Builds SQL text by concatenating decoded fragments with caller-supplied table names, keys and
 * PairList contents, and passes it to the single DbConnection created in the constructor. Reads go
 * through DbConnection.executeQuery and either return the ResultSet or copy its first column into
 * a Vector. Writes go through executeUpdate, and their row count is ignored. PairList supplies the
 * joined key and value lists, every method relies on the connection set by the constructor, and
 * close ends use of the instance.
 */
package org.garlavio.net.store;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import unnamed.StringDecoder;

public class Database
{

   protected final String driver = "", schema = "";
   protected final String prefix = "";
   public final static String TERMINATOR = "";
   public final static String DELIMITER = "";
   /**
    * Shared by every query method; it is created once in the constructor and released by close.
    */
   protected DbConnection connection;

   /**
    * Wraps the statement between a decoded prefix and suffix and runs it as an update. The
    * affected-row count is discarded, and failures are only logged inside DbConnection.
    */
   public void runStatement(String statement)
   {
      String result = new String(StringDecoder.unscramble("") + statement + "");
      connection.executeUpdate(result);
   }

   /**
    * Builds a Database and sample loader and pair objects, then prints the first column returned
    * by queryColumn. The finally block closes the connection even if the query or the printing
    * throws.
    */
   public static void main(String[] args)
   {
      RuleLoader.readFileLines(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
      String databaseName = "";
      Database db = new Database(databaseName);
      RuleLoader rl = new RuleLoader("");
      Vector v = new Vector();
      v.addElement(StringDecoder.unscramble(""));
      v.addElement(StringDecoder.unscramble(""));
      PairList pl = new PairList();
      KeyValue kv = new KeyValue(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
      pl.add(kv);
      pl = new PairList();
      kv = new KeyValue(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
      pl.add(kv);
      try
      {
         System.out.println(db.queryColumn(StringDecoder.unscramble("")).toString());
      }
      finally
      {
         db.close();
      }
   }

   /**
    * Each map value must be a PairList and each key a String, or the casts throw
    * ClassCastException. For each entry the statement is a decoded prefix, the key with a decoded
    * suffix, then describeAll of the pairs. It is printed before it runs, and entries run in
    * HashMap iteration order, so their order is not fixed.
    */
   public void insertMap(HashMap hm)
   {
      String key = "", value = "";
      for (Iterator it = hm.entrySet().iterator(); it.hasNext();)
      {
         Map.Entry entry = (Map.Entry) it.next();
         PairList vals = (PairList) entry.getValue();
         value = vals.describeAll();
         key = (String) entry.getKey() + StringDecoder.unscramble("");
         String query = StringDecoder.unscramble("") + key + value;
         System.out.println(StringDecoder.unscramble("") + query);
         int result = connection.executeUpdate(query);
      }
   }

   /**
    * Builds the query from three decoded fragments, the key and a closing fragment. The returned
    * ResultSet belongs to the shared Statement, so the next query on this Database closes it.
    */
   public ResultSet selectByKey(String key)
   {
      StringBuffer buffer = new StringBuffer(StringDecoder.unscramble("")).append(StringDecoder.unscramble(""))
            .append(StringDecoder.unscramble("")).append(key).append(StringDecoder.unscramble(""));
      return connection.executeQuery(buffer.toString());
   }

   /**
    * Collects column 1 of every row as a String, in row order. A SQLException while reading is
    * logged and yields null rather than a partial Vector, so callers must check for null.
    */
   public Vector queryColumn(String column)
   {
      Vector result = new Vector();
      ResultSet rs = connection.executeQuery(StringDecoder.unscramble("") + column + "");
      try
      {
         while (rs.next())
         {
            result.addElement(rs.getString(1));
         }
         return result;
      }
      catch (SQLException e)
      {
         System.err.println(StringDecoder.unscramble("") + e.getMessage());
      }
      return null;
   }

   /**
    * Opens the connection at once, passing the prefix field and the given name. DbConnection logs
    * failures instead of throwing, so a Database can exist with an unusable connection.
    */
   public Database(String databaseName)
   {
      connection = new DbConnection(prefix, databaseName, "", "");
   }

   /**
    * Uses the same wrapping and update path as runStatement, with its own fragments.
    */
   public void execute(String query)
   {
      String result = new String(StringDecoder.unscramble("") + query + "");
      connection.executeUpdate(result);
   }

   /**
    * Works like queryColumn but runs a fixed decoded query; it also returns null on SQLException.
    */
   public Vector listAll()
   {
      Vector result = new Vector();
      ResultSet rs = connection.executeQuery(StringDecoder.unscramble(""));
      try
      {
         while (rs.next())
         {
            result.addElement(rs.getString(1));
         }
         return result;
      }
      catch (SQLException e)
      {
         System.err.println(StringDecoder.unscramble("") + e.getMessage());
      }
      return null;
   }

   /**
    * The column list comes from keys.joinKeys() and the join condition from
    * joins.joinWith(joinTable). joinWith returns an empty string for an empty joins list, so no
    * condition text is added.
    */
   public ResultSet selectJoin(String table, PairList keys, PairList joins, String joinTable)
   {
      StringBuffer buffer = new StringBuffer(StringDecoder.unscramble("")).append(keys.joinKeys());
      buffer.append(StringDecoder.unscramble("")).append(table).append(StringDecoder.unscramble(""));
      buffer.append(joins.joinWith(joinTable)).append("");
      return connection.executeQuery(buffer.toString());
   }

   /**
    * After this, the query methods fail inside DbConnection, which logs the error and returns null
    * or 0.
    */
   public void close()
   {
      connection.disconnect();
   }

   /**
    * Appends each element's string form followed by a decoded separator, then removes the last two
    * characters before adding the closing fragment. For example, with three elements only the
    * final two characters after the third element are cut.
    */
   public void insertList(String table, Vector list)
   {
      String query = new String(StringDecoder.unscramble("") + table + StringDecoder.unscramble(""));
      for (int i = 0; i < list.size(); i++)
      {
         query += list.elementAt(i) + StringDecoder.unscramble("");
      }
      query = query.substring(0, query.length() - 2) + StringDecoder.unscramble("");
      connection.executeUpdate(query);
   }

   /**
    * Each pair is appended as key, two fragments, value and two more fragments, first for pairs
    * and then for whereClause. The assignment text loses its last two characters before the middle
    * fragment, and the condition text loses its last four at the end. The full statement is
    * printed before it runs.
    */
   public void updatePairs(String table, PairList pairs, PairList whereClause)
   {
      String query = new String(StringDecoder.unscramble("") + table + StringDecoder.unscramble(""));
      for (int i = 0; i < pairs.size(); i++)
      {
         KeyValue kv = pairs.get(i);
         query += kv.getKey() + StringDecoder.unscramble("") + StringDecoder.unscramble("") + kv.getValue()
               + StringDecoder.unscramble("") + StringDecoder.unscramble("");
      }
      query = query.substring(0, query.length() - 2) + StringDecoder.unscramble("");
      for (int i = 0; i < whereClause.size(); i++)
      {
         KeyValue kv = whereClause.get(i);
         query += kv.getKey() + StringDecoder.unscramble("") + StringDecoder.unscramble("") + kv.getValue()
               + StringDecoder.unscramble("") + StringDecoder.unscramble("");
      }
      query = query.substring(0, query.length() - 4) + "";
      System.out.println(query);
      connection.executeUpdate(query);
   }

   /**
    * Uses the same per-pair format as updatePairs without a condition part, and removes the last
    * four characters after the loop.
    */
   public void insertPairs(String table, PairList pairs)
   {
      String query = new String(StringDecoder.unscramble("") + table + StringDecoder.unscramble(""));
      for (int i = 0; i < pairs.size(); i++)
      {
         KeyValue kv = pairs.get(i);
         query += kv.getKey() + StringDecoder.unscramble("") + StringDecoder.unscramble("") + kv.getValue()
               + StringDecoder.unscramble("") + StringDecoder.unscramble("");
      }
      query = query.substring(0, query.length() - 4) + "";
      System.out.println(query);
      connection.executeUpdate(query);
   }
}
