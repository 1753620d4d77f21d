package com.ralrarex.dbconn;

import com.ralrarex.model.IModel;

import java.util.Vector;

/**
 * Interface for a manager class that handles connecting to a data source
 * residing on a specific machine that has drivers for various data sources
 * installed. It should also be able to run specific queries against the data
 * source and return resultsets which are available in this class as HashMaps.
 * 
 */
public interface IDBConnection {

  public String getSchemaName();

  /**
   * Accessor method that returns whether or not the connection is in
   * transaction mode.
   * 
   * @return
   */
  public boolean getUseTransactions();

  /**
   * Starts a transaction.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a transaction has already been started with this connection.
   */
  public void startTransaction() throws DBException;

  /**
   * Commits any changes made to the database using this connection.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a connection has not been started with this connectio.
   */
  public void commitTransaction() throws DBException;

  /**
   * Rolls back any changes made to the database using this connection.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a connection has not been started with this connectio.
   */
  public void rollbackTransaction() throws DBException;

  /**
   * Executes the specified SQL query and returns the results as a vector of
   * Hashmap objects where the key in the hashmap object represents the name of
   * the query result and the value is the Object
   * 
   * @param inStatement
   * @return An ordered set of hashmaps where the keys are the column names and
   *         the values are the result values (MAY return 0-n)
   * @throws DBException
   */
  public Vector executeQuery(String inStatement) throws DBException;

  /**
   * Executes the select SQL of the specified model and returns the results as a
   * vector of objects that implement the IModel interface.
   * 
   * @param model
   *          The input IModel object whose class is used to instantiate new
   *          versions of itself upon execution of the query.
   * @return An ordered set of model objects, one per selected row (MAY return
   *         0-n)
   * @throws DBException
   */
  public Vector executeQuery(IModel model) throws DBException;

  /**
   * Executes the specified SQL query and returns the results as a vector of
   * objects that implement the IModel interface.
   * 
   * @param selectStatement
   * @param templateModel
   *          The input IModel object whose class is used to instantiate new
   *          versions of itself upon execution of the query.
   * @return An ordered set of model objects, one per selected row (MAY return
   *         0-n)
   * @throws DBException
   */
  public Vector executeQuery(String selectStatement, IModel templateModel)
      throws DBException;

  /**
   * Executes the specified SQL statement. This DOES NOT run queries and will
   * not return any result rows. If the statement cannot be executed then it
   * will throw a database exception.
   * 
   * @param inStatement
   * @return The number of updated rows
   * @throws DBException
   */
  public int executeStatement(String inStatement) throws DBException;

  /**
   * Executes the specified select query and populates the specified model
   * object with the result set.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeSelect(IModel modelObject) throws DBException;

  /**
   * Executes the specified update query.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeUpdate(IModel modelObject) throws DBException;

  /**
   * Executes the specified insert query.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeInsert(IModel modelObject) throws DBException;

  /**
   * 
   * @param modelObject
   * @return The number of update rows that were deleted.
   * @throws DBException
   */
  public int executeDeleteMultiple(IModel modelObject) throws DBException;

  /**
   * Executes the deletion of the specified model object from the database.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeDelete(IModel modelObject) throws DBException;
}
