package com.ralrarex.dbconn;

/**
 * Hands out connections to the database described by a properties list.
 * 
 */
public class DatabaseManager {

  /**
   * Returns a connection, without transactions, to the database described by
   * the specified properties. The database is only contacted when a statement
   * is executed.
   * 
   * @param inDatabaseProperties
   * @return The connection
   */
  public static IDBConnection getConnection(IDBProperties inDatabaseProperties) {
    return new DBConnection(inDatabaseProperties, false);
  }
}
