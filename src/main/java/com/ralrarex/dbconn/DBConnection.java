package com.ralrarex.dbconn;

import com.ralrarex.logging.Logger;
import com.ralrarex.model.IModel;
import com.ralrarex.model.utilities.ModelGenerator;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class represents a connection to a database and allows for the transfer
 * of data objects back and forth to and from the specified database.
 * 
 */
public class DBConnection implements IDBConnection {

  static final Logger logger = Logger.getLogger(DBConnection.class.getName());
  private Connection connection = null;
  private boolean useTransactions = false;
  private IDBProperties databaseProperties = null;

  private static volatile Long mutex = new Long(1);

  /**
   * Constructor creates a DB connection with the specified data connection data
   * and the use of transactions.
   * 
   * @param inDatabaseProperties
   * @param useTransactions
   */
  protected DBConnection(IDBProperties inDatabaseProperties,
      boolean useTransactions) {
    this.useTransactions = useTransactions;
    this.databaseProperties = inDatabaseProperties;
  }

  public String getSchemaName() {
    return this.databaseProperties.getSchemaName();
  }

  /**
   * Accessor method that returns whether or not the connection is in
   * transaction mode.
   * 
   * @return
   */
  public boolean getUseTransactions() {
    return this.useTransactions;
  }

  /**
   * Starts a transaction.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a transaction has already been started with this connection.
   */
  public void startTransaction() throws DBException {
    if (!this.useTransactions) {
      throw new DBException(
          "Error: This connection object was not initialized to use transactions.");
    }

    if (this.connection != null) {
      throw new DBException(
          "Error: A transaction has already been started with this connection.");
    }

    this.openConnection();
  }

  /**
   * Commits any changes made to the database using this connection.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a connection has not been started with this connectio.
   */
  public void commitTransaction() throws DBException {
    if (!this.useTransactions) {
      throw new DBException(
          "Error: This connection object was not initialized to use transactions.");
    }

    if (this.connection == null) {
      throw new DBException(
          "Error: This transaction has either already been committed or was never started.");
    }

    try {
      this.logger.debug("Commiting transaction...");
      this.connection.commit();
      this.closeConnection();
    } catch (DBException dbException) {
      throw dbException;
    } catch (Throwable other) {
      throw new DBException("Error: Was unable to commit this connection.",
          other);
    }
  }

  /**
   * Rolls back any changes made to the database using this connection.
   * 
   * @throws DBException
   *           if the connection does not use transactions.
   * @throws DBException
   *           If a connection has not been started with this connectio.
   */
  public void rollbackTransaction() throws DBException {
    if (!this.useTransactions) {
      throw new DBException(
          "Error: This connection object was not initialized to use transactions.");
    }

    if (this.connection == null) {
      throw new DBException(
          "Error: This transaction has either already been committed or was never started.");
    }

    try {
      this.logger.debug("Rolling back transaction");
      this.connection.rollback();
      this.closeConnection();
    } catch (DBException dbException) {
      throw dbException;
    } catch (Throwable other) {
      throw new DBException("Error: Was unable to rollback this connection.",
          other);
    }
  }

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
  public Vector executeQuery(String inStatement) throws DBException {
    Statement statement = null;
    ResultSet resultSet = null;
    Vector resultList = new Vector();
    ResultSetMetaData metaData = null;

    long currentTime = System.currentTimeMillis();

    try {
      if (this.useTransactions
          && (this.connection == null || this.connection.isClosed())) {
        throw new DBException(
            "Error: This connection was initialized to use transactions but startTransaction() has not been called.");
      }

      if (!this.useTransactions) {
        this.openConnection();
      }

      // Create a new statement
      statement = this.connection.createStatement();
      resultSet = statement.executeQuery(inStatement);
      metaData = resultSet.getMetaData();

      // Iterate through all of the rows returned.
      while (resultSet.next()) {
        HashMap currentRow = new HashMap();
        // Iterate through all of the columns of the current row.
        for (int x = 0; x < metaData.getColumnCount(); x++) {
          currentRow.put(metaData.getColumnName(x + 1), resultSet.getObject(x + 1));
        }
        resultList.add(currentRow);
      }

      this.logger.debug("Executed statement[" + inStatement + "] in :"
          + (System.currentTimeMillis() - currentTime) + "ms");

    } catch (DBException e) {
      throw e;
    } catch (Throwable other) {
      throw new DBException("Could not execute the query: " + inStatement,
          other);
    } finally {
      try {
        if (resultSet != null) {
          resultSet.close();
        }
      } catch (Throwable other) {
      }
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (Throwable other) {
      }
      try {
        if (!this.useTransactions) {
          this.closeConnection();
        }
      } catch (Throwable other) {
      }
    }
    return resultList;
  }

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
  public Vector executeQuery(IModel model) throws DBException {
    Vector modelList = new Vector();

    try {
      Vector results = this.executeQuery(model.getSelectSQL());

      for (int x = 0; x < results.size(); x++) {
        IModel currModel = (IModel) (model.getClass().newInstance());
        HashMap currRow = (HashMap) results.elementAt(x);
        currModel.populateFromHashMap(currRow);
        currModel.wasSelectedFromDatabase(this);
        modelList.add(currModel);
      }
    } catch (InstantiationException e) {
      throw new DBException(
          "Error: Could not instantiate a new instance of the specified model object.",
          e);
    } catch (IllegalAccessException e) {
      throw new DBException(
          "Error: Could not instantiate a new instance of the specified model object.",
          e);
    }
    return modelList;
  }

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
      throws DBException {

    long currentTime = System.currentTimeMillis();

    Vector retModels = new Vector();

    Vector selectResults = this.executeQuery(selectStatement);

    for (int x = 0; x < selectResults.size(); x++) {
      HashMap currRow = (HashMap) selectResults.elementAt(x);

      IModel newModel = null;

      try {
        newModel = (IModel) (templateModel.getClass().newInstance());
      } catch (Exception e) {
        throw new DBException("Could not instantiate a new model class: "
            + templateModel.getClass().getName(), e);
      }

      newModel.populateFromHashMap(currRow);
      newModel.wasSelectedFromDatabase(this);

      retModels.add(newModel);
    }

    long newTime = System.currentTimeMillis();
    this.logger.debug("Query took: " + (newTime - currentTime) + "ms");

    return retModels;
  }

  /**
   * Executes the specified SQL statement. This DOES NOT run queries and will
   * not return any result rows. If the statement cannot be executed then it
   * will throw a database exception.
   * 
   * @param inStatement
   * @return The number of updated rows
   * @throws DBException
   */
  public int executeStatement(String inStatement) throws DBException {
    Statement statement = null;
    int numUpdatedRows = 0;

    try {
      if (this.useTransactions
          && (this.connection == null || this.connection.isClosed())) {
        throw new DBException(
            "Error: This connection was initialized to use transactions but startTransaction() has not been called.");
      }

      if (!this.useTransactions) {
        this.openConnection();
      }

      // Create a new statement
      statement = this.connection.createStatement();

      this.logger.debug("Executing update: [" + inStatement + "]");
      // Execute the query against the database
      numUpdatedRows = statement.executeUpdate(inStatement);

    } catch (DBException e) {
      throw e;
    } catch (Throwable other) {
      throw new DBException("Could not execute the query: " + inStatement,
          other);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (Throwable other) {
      }
      try {
        if (!this.useTransactions) {
          this.closeConnection();
        }
      } catch (Throwable other) {
      }
    }
    return numUpdatedRows; // Return the number of updated rows
  }

  /**
   * 
   * @param modelObject
   * @return The number of update rows that were deleted.
   * @throws DBException
   */
  public int executeDeleteMultiple(IModel modelObject) throws DBException {
    String deleteSQL = modelObject.getDeleteMultipleSQL();
    return this.executeStatement(deleteSQL);
  }

  /**
   * Executes the deletion of the specified model object from the database.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeDelete(IModel modelObject) throws DBException {
    String deleteSQL = modelObject.getDeleteSQL();
    this.executeStatement(deleteSQL);
  }

  /**
   * Executes the specified select query and populates the specified model
   * object with the result set.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeSelect(IModel modelObject) throws DBException {
    String selectSQL = modelObject.getSelectSQL();

    Vector resultList = this.executeQuery(selectSQL);

    if (resultList.size() == 0) {
      throw new DBException(
          "Error: No rows were returned from the database with the statement: "
              + selectSQL + ".");
    }
    if (resultList.size() > 1) {
      throw new DBException(
          "Error: More then one row was selected with the query: " + selectSQL
              + ".");
    }

    modelObject.populateFromHashMap((HashMap) resultList.elementAt(0));
    modelObject.wasSelectedFromDatabase(this);
    modelObject.setDatabaseConnection(this);
  }

  /**
   * Executes the specified update query.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeUpdate(IModel modelObject) throws DBException {
    if (modelObject.hasValidationErrors()) {
      String errorMessage = "Error: The specified model object has validation errors:\n";
      Map validationErrorList = modelObject.getValidationErrorList();
      Set validationSet = validationErrorList.entrySet();
      Iterator validationIter = validationSet.iterator();
      while (validationIter.hasNext()) {
        errorMessage += "\t" + validationIter.next() + "\n";
      }
      throw new DBException(errorMessage);
    }

    String updateSQL = modelObject.getUpdateSQL();

    int rowsUpdated = this.executeStatement(updateSQL);

    if (rowsUpdated > 1) {
      throw new DBException(
          "Error: More then one row was updated with the query: " + updateSQL
              + ".");
    }

    modelObject.setDatabaseConnection(this);
  }

  /**
   * Executes the specified insert query.
   * 
   * @param modelObject
   * @throws DBException
   */
  public void executeInsert(IModel modelObject) throws DBException {

    if (modelObject.hasValidationErrors()) {
      String errorMessage = "Error: The specified model object has validation errors:\n";
      Map validationErrorList = modelObject.getValidationErrorList();
      Set validationSet = validationErrorList.entrySet();
      Iterator validationIter = validationSet.iterator();
      while (validationIter.hasNext()) {
        errorMessage += "\t" + validationIter.next() + "\n";
      }
      throw new DBException(errorMessage);
    }

    String[] primaryKeyList = modelObject.getPrimaryKeyList();
    Class modelClass = modelObject.getClass();

    // Synchronize the following so we don't get 2 of the same ID's in the
    // database that were possibly used
    synchronized (this.mutex) {
      // If the model object uses a primary key of the Long type, check
      // against MAX() to ensure uniqueness before the insert
      try {
        for (int x = 0; x < primaryKeyList.length; x++) {
          Method method = modelClass.getMethod("get"
              + ModelGenerator.getGetterSetterName(primaryKeyList[x]), null);
          if (method.getReturnType().equals(Long.class)) {

            // The max row is locked, so a concurrent transaction waits for
            // this one and then reads the key it inserted
            Vector maxResult = this.executeQuery("select max("
                + primaryKeyList[x] + ") from " + modelObject.getTableName()
                + " for update");

            Integer nextRowID = null;
            if (maxResult.size() > 0) {
              HashMap currRow = (HashMap) maxResult.elementAt(0);
              // Get the result for the max, the row's only column
              Object result = currRow.values().iterator().next();
              if (result == null) {
                nextRowID = new Integer(1);
              } else if (result.getClass() == Integer.class) {
                Integer rowID = (Integer) result;
                nextRowID = new Integer(rowID.intValue() + 1);
              } else if (result.getClass() == Long.class) {
                Long rowID = (Long) result;
                nextRowID = new Integer((int) (rowID.longValue() + 1));
              } else {
                throw new DBException("Error: The class required was: "
                    + result.getClass().getName());
              }

              if (nextRowID == null) {
                throw new DBException("Error: The nextRowID value was not set!");
              }
            } else {
              // This is the first record so we can set it to 1
              nextRowID = new Integer(1);
            }

            HashMap tempMap = new HashMap();
            tempMap.put(primaryKeyList[x], nextRowID);
            // Populate the object model with the primary key we found (we
            // basically lie and say this came from the database)
            modelObject.populateFromHashMap(tempMap);

            // Break out of the loop
            x = primaryKeyList.length;
          }
        }
      } catch (Exception e) {
        throw new DBException(
            "Error: Could not find the next row id due to exception!", e);
      }

      String insertSQL = modelObject.getInsertSQL();
      int rowsUpdated = this.executeStatement(insertSQL);

      if (rowsUpdated > 1) {
        throw new DBException(
            "Error: More then one row was updated with the query: " + insertSQL
                + ".");
      }
    }
    modelObject.setDatabaseConnection(this);
  }

  /**
   * Opens a connection to the database with available properties.
   * 
   * @throws DBException
   */
  protected void openConnection() throws DBException {
    Object driverClassInstance = null;

    if (this.databaseProperties.isComplete() == false) {
      throw new DBException("Error: The specified properties list: \n"
          + this.databaseProperties
          + " did not contain all of the necessary data!");
    }

    // Attempt to create an instance of the driver class
    try {
      driverClassInstance = Class.forName(
          this.databaseProperties.getDriverClass()).newInstance();
    } catch (Exception e) {
      throw new DBException("Error: Could not instantiate the specified driver class: "
          + this.databaseProperties.getDriverClass());
    }

    try {
      DriverManager.registerDriver((Driver) driverClassInstance);
      this.connection = DriverManager.getConnection(this.databaseProperties.getDatabaseURL(),
          this.databaseProperties.getUsername(), this.databaseProperties.getPassword());
      DriverManager.deregisterDriver((Driver) driverClassInstance);

      if (this.useTransactions) {
        // Auto commit should be false
        this.connection.setAutoCommit(false);
        this.connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      } else {
        // Auto commit should be true
        this.connection.setAutoCommit(true);
      }
    } catch (Throwable other) {
      this.logger.error("Could not open a database connection!", other);

      try {
        if (this.connection != null && this.connection.isClosed() == false) {
          this.connection.close();
        }
        DriverManager.deregisterDriver((Driver) driverClassInstance);
      } catch (Throwable ignore) {
      }

      throw new DBException(other);
    }
  }

  /**
   * Closes a connection to the database.
   * 
   * @throws DBException
   */
  protected void closeConnection() throws DBException {
    try {
      if (this.connection != null && this.connection.isClosed() == false) {
        this.connection.close();
      }
    } catch (Exception e) {
      this.logger.error("Could not close the connection!", e);
      throw new DBException(e);
    } finally {
      this.connection = null;
    }
  }
}
