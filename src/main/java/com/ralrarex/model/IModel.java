package com.ralrarex.model;

import com.ralrarex.dbconn.DBException;
import com.ralrarex.dbconn.IDBConnection;

import java.util.Map;

/**
 * Interface which defines the methods of a model between the database and the
 * business layer.
 */
public interface IModel {
	
	/**
	 * Returns the table's primary key fields in order as an array.
	 * 
	 * @return String[] The table's Primary key fields in order.
	 */
	public String[] getPrimaryKeyList();

	/**
	 * Returns the table's name.
	 * 
	 * @return The table's name.
	 */
	public String getTableName();

	/**
	 * Returns the update SQL statement for this object
	 * 
	 * @return The update statement
	 */
	public String getUpdateSQL() throws DBException;

	/**
	 * Returns the select SQL statement for this object
	 * 
	 * @return The select statement.
	 */
	public String getSelectSQL() throws DBException;

	/**
	 * Returns the insert SQL statement for this object
	 * 
	 * @return The insert statement
	 */
	public String getInsertSQL() throws DBException;

	/**
	 * Returns the delete SQL statement for this object
	 * 
	 * @return The delete statement
	 */
	public String getDeleteSQL() throws DBException;

	/**
	 * Gets the orderByClause attribute
	 *
	 * @return   The orderByClause
	 */
	public String getOrderByClause();

	/**
	 * Sets the orderByClause attribute
	 *
	 * @param  inValue  The orderByClause
	 */
	public void setOrderByClause(String inValue);

	/**
	 * Returns the delete multiple SQL statement for this object. Deletes an
	 * arbitrary number of records based only on the populated fields.
	 * 
	 * @return The delete multiple statement
	 * @throws DBException
	 *             Thrown if the statement could not be created.
	 */
	public String getDeleteMultipleSQL() throws DBException;

	/**
	 * Populate this object based on the HashMap's keys and values.
	 * 
	 * @param inFieldHash
	 *            The field list for this populated object.
	 */
	public void populateFromHashMap(Map inFieldHash);

	/**
	 * Ensure that all of the field properties in this object have valid values
	 * for an insert.
	 * 
	 * @return True if this validation was successful.
	 */
	public boolean validateForInsert();

	/**
	 * Ensure that all of the field properties in this object have valid values
	 * for an update.
	 * 
	 * @return True if this validation was successful.
	 */
	public boolean validateForUpdate();

	/**
	 * Apply a validation error to a specific field in this object.
	 * 
	 * @param inFieldName
	 *            The name of the field to which this validation error is to be
	 *            associated.
	 * @param inErrorMessage
	 *            The error message to attach to this field error.
	 */
	public void handleValidationError(String inFieldName, String inErrorMessage);

	/**
	 * Check to see if there are any validation errors.
	 * 
	 * @return Returns true if there are validation errors.
	 */
	public boolean hasValidationErrors();

	/**
	 * Get the validation errors which were set as a result of the last
	 * validation.
	 * 
	 * @return Returns a Map containing the list of validation errors.
	 */
	public Map getValidationErrorList();

	/**
	 * Set the database connection which will be used when performing any
	 * database operations for this object.
	 * 
	 * @param inDatabaseConnection
	 *            The database connecetion
	 */
	public void setDatabaseConnection(IDBConnection inDatabaseConnection);

	/**
	 * Get the database connection which will be used when performing any
	 * database operations for this object.
	 * 
	 * @return The database connection
	 */
	public IDBConnection getDatabaseConnection() throws DBException;

	/**
	 * This function is called after this object has been selected from the
	 * database. Its purpose is to allow all objects to update a state known
	 * only by that particular object.
	 * 
	 * @param inDBConn
	 *            The DB connection that was used during the select operation on
	 *            the database for this model.
	 * @throws DBException
	 *             Thrown if an error occurs while performing this
	 *             functionality.
	 */
	public void wasSelectedFromDatabase(IDBConnection inDBConn)
			throws DBException;

	/**
	 * Returns a debug String with the field values in this object.
	 * 
	 * @return java.lang.String The String value of this object (for debugging).
	 */
	public String getDebugInfo();

	/**
	 * Returns a String which represents this object.
	 * 
	 * @return java.lang.String The String value of this object.
	 */
	public String toString();

	/**
	 * Returns an XML String which represents this object.
	 * 
	 * @return java.lang.String The XML String value of this object.
	 */
	public String getXMLString();
}
