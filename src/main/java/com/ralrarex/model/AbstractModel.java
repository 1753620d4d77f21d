package com.ralrarex.model;

import com.ralrarex.dbconn.DBException;
import com.ralrarex.dbconn.IDBConnection;
import com.ralrarex.logging.Logger;
import com.ralrarex.model.utilities.ModelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Base model class from which all other model classes are derived. This class is
 * designed for reusability and thus has methods for auto generating select,
 * insert, update, and delete statements, generating the toString() method, and
 * others. When an object which is derived from this class is set with data from
 * the database, this class also has methods designed to populate the derived
 * object fields with this database data.
 */
public abstract class AbstractModel implements IModel, Cloneable {
	private static final String DB2_DATE_FORMAT = "MM/dd/yy";
	private static final String DB2_TIMESTAMP_FORMAT = "MM/dd/yy-hh:mm:ss:SSSSSS";
	private static final String DB2_TIME_FORMAT = "hh:mm:ss";
	private static final String MYSQL_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String MYSQL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String MYSQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static String TIMESTAMP_FORMAT = MYSQL_TIMESTAMP_FORMAT;
	private static String DATE_FORMAT = MYSQL_DATE_FORMAT;
	private static String TIME_FORMAT = MYSQL_TIME_FORMAT;
	private static final Logger logger = Logger.getLogger(AbstractModel.class
			.getName());
	private String orderByClause = "";
	private IDBConnection databaseConnection = null;
	private HashMap validationErrorList = null;

	public AbstractModel() {
		super();
		validationErrorList = new HashMap();
	}

	/**
	 * Returns a String which represents the sql statement to update the table
	 * in the database. The sql returned by this function sets the fields to the
	 * values of the corresponding fields in this object. NOTE: the fields which
	 * make up the table's primary key are automatically used in the "where"
	 * clause of the generated update sql statement.
	 * 
	 * @return java.lang.String The sql update statement to save the current
	 *         state of this object.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if the update sql could not be created for this
	 *                object.
	 */
	public String getUpdateSQL() throws DBException {
		try {
			StringBuffer returnValue = new StringBuffer("update "+getTableName()+" ");
			String[] fieldList = getFieldList();
			boolean firstRow = true;
			for (int x = 0; x < fieldList.length; x++) {
				String fieldValue = getFieldStringValue(fieldList[x], true);
				if (fieldValue != null) {
					if (firstRow == true) {
						returnValue.append("set ");
						firstRow = false;
					} else {
						returnValue.append(", ");
					}
					returnValue.append(getTableName()+"."+fieldList[x]
							+ " = " + fieldValue);
				}
			}
			returnValue.append(" "+getWhereClause(true));
			return returnValue.toString();
		} catch (DBException e) {
			throw e;
		} catch (Throwable e) {
			throw new DBException(
					"Error: Could not generate an update statement for this object.",
					e);
		}
	}

	/**
	 * Returns the sql statement deleting the record identified by this
	 * object's primary key.
	 */
	public String getDeleteSQL() throws DBException {
		String returnValue = "delete from " + getTableName() + " ";
		returnValue = returnValue + getWhereClause(true);
		return returnValue;
	}
	
	/**
	 * Returns the sql statement deleting all records matching this object's
	 * populated fields.
	 */
	public String getDeleteMultipleSQL() throws DBException {
		String returnValue = "delete from " + getTableName() + " ";
		returnValue = returnValue + getWhereClause(false);
		return returnValue;
	}
	
	/**
	 * Returns a String which represents the sql insert statement for this table
	 * in the database. The sql returned by this function inserteds a new record
	 * in the database with the values of the corresponding fields in this
	 * object.
	 * 
	 * @return java.lang.String The sql insert statement to save the current
	 *         state of this object.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if the insert sql could not be created for this
	 *                object.
	 */
	public String getInsertSQL() throws DBException {
		try {
			StringBuffer returnValue = new StringBuffer("insert into "+getTableName()+" (");
			// Add the list of fields
			String[] fieldList = getFieldList();
			boolean firstRow = true;
			for (int x = 0; x < fieldList.length; x++) {
				String currField = getFieldStringValue(fieldList[x], true);
				if (currField != null) {
					if (firstRow == true) {
						firstRow = false;
					} else {
						returnValue.append(",");
					}
					returnValue.append(" " + fieldList[x] + " ");
				}
			}
			// Add the list of values
			returnValue.append(") values (");
			firstRow = true;
			for (int x = 0; x < fieldList.length; x++) {
				String currField = getFieldStringValue(fieldList[x], true);
				if (currField != null) {
					if (firstRow == true) {
						firstRow = false;
					} else {
						returnValue.append(",");
					}
					returnValue.append(" " + currField + " ");
				}
			}
			returnValue.append(")");
			return returnValue.toString();
		} catch (DBException e) {
			throw e;
		} catch (Throwable e) {
			throw new DBException(
					"Error: Could not generate an insert statement for this object.",
					e);
		}
	}

	/**
	 * Returns the comma separated list of this table's fields, each qualified
	 * with the table name, for use in a select statement.
	 * 
	 * @return java.lang.String The field list part of the select statement.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if the field list could not be created for this
	 *                object.
	 */
	protected String getFieldListSelectSQL() throws DBException {
		try {
			StringBuffer retSelectFieldSQL = new StringBuffer("");
			String[] fieldList = getFieldList();
			boolean firstField = true;
			for (int x = 0; x < fieldList.length; x++) {
				if (firstField == true) {
					firstField = false;
				} else {
					retSelectFieldSQL.append(", ");
				}
				retSelectFieldSQL.append(getTableName() + "." +  getFieldSelectClause(fieldList[x]));
			}
			return retSelectFieldSQL.toString();
		} catch (Exception e) {
			throw new DBException("Error: Could not get field list select SQL",
					e);
		}
	}

	/**
	 * Returns a String which represents the sql statement to select records
	 * from the table in the database. The sql returned by this function selects
	 * records based on the values of any populated fields in this object.
	 * 
	 * @return java.lang.String The sql select statement to select records from
	 *         the database based on the current state of this object.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if the select sql could not be created for this
	 *                object.
	 */
	public String getSelectSQL() throws DBException {
		try {
			// Create the select and field list parts
			String returnValue = "select " + getFieldListSelectSQL();
			// Add the objects table based on the current object's type
			returnValue = returnValue + " from " + getTableName();
			// Add the where clause for this statement
			returnValue = returnValue + " " + getWhereClause(false);
			// Add any order by clause
			returnValue = returnValue + " " + getOrderByClause();
			return returnValue;
		} catch (DBException e) {
			throw e;
		} catch (Throwable e) {
			throw new DBException("Error: Could not generate the select statement for this object.", e);
		}
	}
	
	/**
	 * Gets the orderByClause attribute of this object
	 *
	 * @return   The orderByClause value
	 */
	public String getOrderByClause() {
		return orderByClause;
	}
	
	/**
	 * Sets the orderByClause attribute of this object
	 *
	 * @param  inValue  The new orderByClause value
	 */
	public void setOrderByClause(String inValue) {
		orderByClause = inValue;
	}
	

	/**
	 * Returns true if the valudation of this object was successful. The inValue
	 * is used to determine if this is an insert or update (if true, this is an
	 * insert).
	 * 
	 * @param inValue
	 *            The value used to determine whether this is to be an insert or
	 *            an update (true if for insert).
	 * @return boolean True if this validation was successful.
	 */
	public abstract boolean validate(boolean inValue);

	/**
	 * Returns true if the valudation of this object was successful.
	 * 
	 * @return True if this validation was successful.
	 */
	public boolean validateForInsert() {
		validationErrorList.clear();
		return validate(true);
	}

	/**
	 * Returns true if the valudation of this object was successful.
	 * 
	 * @return True if this validation was successful.
	 */
	public boolean validateForUpdate() {
		validationErrorList.clear();
		return validate(false);
	}

	/**
	 * Returns a String[] containing the table's fields as Strings.
	 * 
	 * @return java.lang.String[] The table's fields.
	 */
	protected abstract String[] getFieldList();
	
	/**
	 * Returns a String[] containing the types of the table's fields, in the
	 * same order as the field list.
	 * 
	 * @return java.lang.String[] The table's field types.
	 */
	protected abstract String[] getFieldTypeList();

	/**
	 * Returns a String[] containing the table's fields which make up its
	 * primary key. The returned fields should be returned in order (first,
	 * second, third,..). This is important in that the first key should match
	 * the first primary key field of a table in a database, the second key
	 * should then match the second primary key, and so on.
	 * 
	 * @return java.lang.String[] The table's primary key fields.
	 */
	public abstract String[] getPrimaryKeyList();

	/**
	 * Returns a String which represents the name of the database table
	 * associated with this object.
	 * 
	 * @return java.lang.String The name of the database table.
	 */
	public abstract String getTableName();
	
	
	/**
	 * populate this object with values from the HashMap. Keys which are not in
	 * the field list are ignored.
	 */
	public void populateFromHashMap(Map inFieldHash) {
		// Get the set of field key list
		Set fieldNameList = inFieldHash.keySet();
		// Get the iterator for this Set
		Iterator fieldNameIter = fieldNameList.iterator();
		// For each field name, attempt to set the value for this object
		while (fieldNameIter.hasNext()) {
			String currFieldName = (String) fieldNameIter.next();
			// Check to see if this field is in the fieldlist
			String currFieldList[] = getFieldList();
			boolean foundField = false;
			for (int x = 0; x < currFieldList.length; x++) {
				String currField = currFieldList[x];
				if (currField.equals(currFieldName) == true) {
					foundField = true;
					x = currFieldList.length;
				}
			}
			if (foundField == true) {
				setFieldValue(currFieldName, inFieldHash.get(currFieldName));
			}
		}
	}

	protected Vector populateModelListFromSQL(String inSelectSQL,
			AbstractModel inModelType) throws DBException {
		try {
			Vector retModelList = new Vector();
			Vector queryResults = this.getDatabaseConnection().executeQuery(inSelectSQL);
			for (int x = 0; x < queryResults.size(); x++) {
				AbstractModel currModel = (AbstractModel) inModelType.clone();
				currModel.validationErrorList = new HashMap();
				HashMap currRow = (HashMap) queryResults.elementAt(x);
				currModel.populateFromHashMap(currRow);
				currModel.setDatabaseConnection(this.getDatabaseConnection());
				retModelList.add(currModel);
			}
			return retModelList;
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw new DBException(
					"An error occurred while populating the list.", e);
		}
	}

	/**
	 * Returns a debug String with the field values in this object.
	 * 
	 * @return java.lang.String The String value of this object (for debugging).
	 */
	public String getDebugInfo() {
		String returnValue = "";
		returnValue = returnValue + "------------------------------------\n";
		// Get the table's field list
		String[] fieldList = getFieldList();
		for (int x = 0; x < fieldList.length; x++) {
			try {
				// Get the current field name
				String currentFieldName = fieldList[x];
				// Use reflection to call the appropriate get field value
				// function
				Method currMethod = getClass().getMethod(
						"get"+ModelGenerator.getGetterSetterName(fieldList[x]),
						null);
				returnValue = returnValue + "\t" + currentFieldName + "= ["
						+ currMethod.invoke(this, null) + "]\n";
			} catch (Throwable e) {
				logger.error("Could not get the debug info for this object.", e);
			}
		}
		returnValue = returnValue + "------------------------------------\n";
		return returnValue;
	}

	/**
	 * Returns a String which represents this object.
	 * 
	 * @return java.lang.String The String value of this object.
	 */
	public String toString() {
		return getXMLString();
	}

	/**
	 * Returns an XML String which represents this object.
	 * 
	 * @return java.lang.String The XML String value of this object.
	 */
	public String getXMLString() {
		String XMLString = "";
		// Create the object's root level tag
		String objectName = this.getClass().getName();
		objectName = objectName.substring(objectName.lastIndexOf(".") + 1);
		XMLString = XMLString + "<" + objectName + ">\n";
		String[] fieldList = getFieldList();
		for (int x = 0; x < fieldList.length; x++) {
			String currFieldName = fieldList[x];
			XMLString = XMLString + "\t<" + currFieldName;
			if (validationErrorList.get(currFieldName) != null) {
				XMLString = XMLString + " hasValidationError=\"true\"";
				XMLString = XMLString + " validationErrorMessage=\""
						+ validationErrorList.get(currFieldName) + "\"";
			} else {
				XMLString = XMLString + " hasValidationError=\"false\"";
			}
			XMLString = XMLString + ">";
			try {
				String currFieldValue = getFieldStringValue(currFieldName);
				if (currFieldValue != null) {
					XMLString = XMLString + currFieldValue.replace("&", "&amp;")
							.replace("<", "&lt;").replace(">", "&gt;");
				}
			} catch (Throwable e) {
				logger.error("Error: Could not get XML String value: "
						+ currFieldName + ".", e);
			}
			XMLString = XMLString + "</" + currFieldName + ">\n";
		}
		// Create the end tag for the object
		XMLString = XMLString + "</" + objectName + ">\n";
		return XMLString;
	}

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
			throws DBException {
		// Do Nothing (default)
		// Subclasses may provide their own functionality
	}

	/**
	 * Set the database connection which will be used when performing any
	 * database operations for this object.
	 * 
	 * @param inDatabaseConnection
	 *            The database connecetion
	 */
	public void setDatabaseConnection(IDBConnection inDatabaseConnection) {
		databaseConnection = inDatabaseConnection;
	}

	/**
	 * Get the database connection which will be used when performing any
	 * database operations for this object.
	 * 
	 * @return The database connection
	 * @throws DBException
	 *             Thrown if no database connection has been set.
	 */
	public IDBConnection getDatabaseConnection() throws DBException {
		if (databaseConnection == null) {
			throw new DBException(
					"Error: No Database Connection has been associated with this object.");
		} else {
			return databaseConnection;
		}
	}

	/**
	 * Check to see if there are any validation errors.
	 * 
	 * @return Returns true if there are validation errors.
	 */
	public boolean hasValidationErrors() {
		if (validationErrorList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the validation errors which were set as a result of the last
	 * validation.
	 * 
	 * @return Returns a Map containing the list of validation errors.
	 */
	public Map getValidationErrorList() {
		return validationErrorList;
	}

	/**
	 * Apply a validation error to a specific field in this object.
	 * 
	 * @param inFieldName
	 *            The name of the field to which this validation error is to be
	 *            associated.
	 * @param inErrorMessage
	 *            The error message to attach to this field error.
	 */
	public void handleValidationError(String inFieldName, String inErrorMessage) {
		if (validationErrorList.get(inFieldName) == null) {
			validationErrorList.put(inFieldName, inErrorMessage);
		}
	}

	/**
	 * Returns a String which represents this object's field's select clause
	 * (which may differ from the field name itself, for example selecting a
	 * date format as a specific format for use in the front end).
	 * 
	 * @param inFieldName
	 *            The name of the field to be used in this select statement.
	 * @return java.lang.String The field name to be used in the select
	 *         statement.
	 * @exception java.lang.NoSuchFieldException
	 *                Thrown if this function encounters an error.
	 */
	protected String getFieldSelectClause(String inFieldName)
			throws NoSuchFieldException {
		String returnValue = "";
		returnValue = returnValue + inFieldName;
		return returnValue;
	}

	/**
	 * Returns a String which represents this (and any other derived) object's
	 * where clause.
	 * 
	 * @param primaryKeysOnly
	 *            If true, will only look to the primary keys for generating the
	 *            where clause. If false, this field will use all non null
	 *            fields for generating the where clause.
	 * @return java.lang.String The where clause for this object.
	 * @exception com.ralrarex.dbconn.DBException
	 *                If there is an error generating the where clause.
	 */
	protected String getWhereClause(boolean primaryKeysOnly)
			throws DBException {
		StringBuffer returnValue = new StringBuffer("");
		boolean firstField = true;
		// Get the list of fields to look at while generating the where clause
		String[] fieldList = null;
		if (primaryKeysOnly == true) {
			fieldList = getPrimaryKeyList();
		} else {
			fieldList = getFieldList();
		}
		for (int x = 0; x < fieldList.length; x++) {
			String fieldValue = getFieldStringValue(fieldList[x], true);
			if ((fieldValue == null) && primaryKeysOnly) {
				throw new DBException("Error: The primary key: "
						+ fieldList[x] + " is null!");
			}
			if (fieldValue != null) {
				if (firstField == true) {
					returnValue.append("WHERE ");
					firstField = false;
				} else {
					returnValue.append(" AND ");
				}
				// Add the table name to the field
				returnValue.append(getTableName() + "." + fieldList[x]);
				returnValue.append("  = " + fieldValue);
			}
		}
		return returnValue.toString();
	}

	/**
	 * Get the current field value which is set for an object's field.
	 * 
	 * @param inFieldName
	 *            The name of the field to retrieve the current value for.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if this function encounters an error getting the
	 *                field value.
	 * @return Object This field's current value.
	 */
	protected Object getFieldValue(String inFieldName) throws DBException {
		try {
			Object retObject = null;
			Method getMethod = getClass().getMethod(
					"get" + ModelGenerator.getGetterSetterName(inFieldName),
					null);
			retObject = getMethod.invoke(this, null);
			return retObject;
		} catch (Throwable e) {
			throw new DBException("Error: Could not get the field value for field: " + inFieldName + ".", e);
		}
	}

	/**
	 * Gets the String value of a field which is set within this object's JAVA
	 * object (if the value can be converted to a String).
	 * 
	 * @param inFieldName
	 *            The name of the field for which to retrieve the String value.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if any errors are encountered while trying to
	 *                retrieve the String value of the field value.
	 * @return java.lang.String The String field value for this field.
	 */
	protected String getFieldStringValue(String inFieldName)
			throws DBException {
		return getFieldStringValue(inFieldName, false);
	}

	/**
	 * Gets the String value of a field which is set within this object's JAVA
	 * object (if the value can be converted to a String).
	 * 
	 * @param inFieldName
	 *            The name of the field for which to retrieve the String value.
	 * @param formatForSQL
	 *            If true, the String representation of this field value will be
	 *            formatted so that it can be used in a SQL statement. For
	 *            example, Strings need to be surrounded by apostrophes to be
	 *            properly inserted into a SQL statement.
	 * @exception com.ralrarex.dbconn.DBException
	 *                Thrown if any errors are encountered while trying to
	 *                retrieve the String value of the field value.
	 * @return java.lang.String The String field value for this field.
	 */
	protected String getFieldStringValue(String inFieldName,
			boolean formatForSQL) throws DBException {
		try {
			String retStringValue = "";
			Object currObject = getFieldValue(inFieldName);
			// Create the appropriate string representation
			// based on the field type
			if (currObject == null) {
				retStringValue = null;
			} else if (currObject instanceof String) {
				retStringValue = currObject.toString();
				if (formatForSQL == true) {
					retStringValue = "'"
							+ this.fixStringForSql(retStringValue) + "'";
				}
			} else if (currObject instanceof Long) {
				retStringValue = currObject.toString();
			} else if (currObject instanceof Double) {
				retStringValue = currObject.toString();
			} else if (currObject instanceof Boolean) {
				Boolean tempBoolean = (Boolean) currObject;
				if (tempBoolean.booleanValue() == true) {
					retStringValue = "true";
				} else {
					retStringValue = "false";
				}
			} else if (currObject instanceof java.util.GregorianCalendar) {
				GregorianCalendar tempCalendar = (GregorianCalendar) currObject;
				// Get the date format for the current date (taking
				// the object's type into consideration)
				String dateFormatString = getDateFormat(getFieldType(inFieldName));
				// Set the date format
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						dateFormatString);
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				retStringValue = simpleDateFormat
						.format(tempCalendar.getTime());
				if (formatForSQL == true) {
					retStringValue = "'" + retStringValue + "'";
				}
			}
			return retStringValue;
		} catch (DBException e) {
			throw e;
		} catch (Throwable e) {
			throw new DBException("Error: Could not get the field value for field: " + inFieldName + ".", e);
		}
	}

	/**
	 * Some text may contain apostrophes which will cause sql errors if directly
	 * inserted into it without appropriate formatting. This class formats the
	 * text appropriately so that it can be included directly into a sql
	 * statement which wraps this string in apostrophes.
	 */
	public static String fixStringForSql(String inString) {
		StringBuffer tempBuffer = new StringBuffer(inString);
		int fromPosition = 0;
		while ((fromPosition = tempBuffer.toString().indexOf('\'', fromPosition)) >= 0) {
			tempBuffer = tempBuffer.replace(fromPosition, fromPosition + 1,
					"''");
			fromPosition = fromPosition + 2;
		}
		return tempBuffer.toString();
	}

	/**
	 * Set this object's field to the desired object value.
	 * 
	 * @param inFieldName
	 *            The name of the field for which to set this value.
	 * @param inFieldValue
	 *            The value for this field. This object's type will need to be
	 *            converted to an appropriate object type (if possible) for this
	 *            field.
	 */
	protected void setFieldValue(String inFieldName, Object inFieldValue) {
		if (inFieldValue == null) {
			return;
		}
		try {
			// Determine the setter method which matches this setter name
			// Go through the available methods
			Method[] methodList = getClass().getMethods();
			for (int x = 0; x < methodList.length; x++) {
				Method currMethod = methodList[x];
				// If the current method is a setter method, then
				// check the field types
				if (currMethod.getName().equals(
						"set" + ModelGenerator.getGetterSetterName(inFieldName))) {
					// Only setters taking a single parameter are used
					Class[] parameterTypes = currMethod.getParameterTypes();
					if (parameterTypes.length == 1) {
						Class currParameterType = parameterTypes[0];
						// Map the field's value to the setter type (if needed)
						Object mappedValue = mapDataObjectToJavaObject(
								inFieldValue, currParameterType,
								getFieldType(inFieldName));
						if (mappedValue == null) {
							logger.debug("Could not handle the mapping for field: "
											+ inFieldName
											+ " from "
											+ inFieldValue.getClass().getName()
											+ " to: "
											+ currParameterType.getName()
											+ ".");
							handleValidationError(
									inFieldName,
									"Error: Could not map: "
											+ inFieldValue
											+ " to class: "
											+ currParameterType.getName());
						} else {
							// Now call the setter method
							Object[] parameterList = { mappedValue };
							currMethod.invoke(this, parameterList);
						}
					}
				}
			}
		} catch (Throwable e) {
			logger.error(
					"Could not set the field value for field name: "
							+ inFieldName + ".", e);
		}
	}

	/**
	 * Get the data type of an objects field.
	 * 
	 * @param inFieldName
	 *            The name of the field to evaluate.
	 * @return java.lang.String The data type of this object's field.
	 */
	protected String getFieldType(String inFieldName) {
		String[] fieldList = getFieldList();
		String[] fieldTypeList = getFieldTypeList();
		String resultFieldType = null;
		for (int x = 0; x < fieldList.length; x++) {
			if (inFieldName.equals(fieldList[x])) {
				resultFieldType = fieldTypeList[x];
				x = fieldList.length;
			}
		}
		return resultFieldType;
	}

	/**
	 * Attempts to map a value read from the database to the type expected by
	 * a setter method. Strings are mapped to Long, Double and Boolean, Integers
	 * to Long, Floats and BigDecimals to Double, and java.sql dates, times and
	 * timestamps to GregorianCalendar.
	 * Values already of the setter's type are returned as they are.
	 * 
	 * @param dataObject
	 *            The incoming value which needs to be mapped.
	 * @param setterObjectType
	 *            The type which this input data needs to be converted to.
	 * @param finalFieldType
	 *            The type listed for this field (not used by this mapping).
	 * @return java.lang.Object This is the object which was created from this
	 *         incoming data conversion. If the object could not be converted,
	 *         this function returns null.
	 */
	protected Object mapDataObjectToJavaObject(Object dataObject,
			Class setterObjectType, String finalFieldType) {
		Object retObject = null;
		try {
			if (dataObject.getClass().getName().equals(
					setterObjectType.getName())) {
				retObject = dataObject;
			}
			if (dataObject.getClass().getName().equals("java.lang.String")) {
				if (setterObjectType.getName().equals("java.lang.Long")) {
					retObject = new Long(Long.parseLong((String) dataObject));
				}
				if (setterObjectType.getName().equals("java.lang.Double")) {
					retObject = new Double(Double
							.parseDouble((String) dataObject));
				}
				if (setterObjectType.getName().equals("java.lang.Boolean")) {
					retObject = new Boolean(Boolean
							.parseBoolean((String) dataObject));
				}
			}
			if (dataObject.getClass().getName().equals("java.lang.Integer")) {
				if (setterObjectType.getName().equals("java.lang.Long")) {
					retObject = new Long(((Integer) dataObject).intValue());
				}
			}
			if ((dataObject.getClass().getName().equals("java.lang.Float"))
					|| (dataObject.getClass().getName().equals("java.math.BigDecimal"))) {
				if (setterObjectType.getName().equals("java.lang.Double")) {
					retObject = new Double(Double.parseDouble(dataObject.toString()));
				}
			}
			// Map java.sql.Timestamp, java.sql.Date and java.sql.Time
			// to GregorianCalendar
			if ((dataObject.getClass().getName().equals("java.sql.Timestamp"))
					|| (dataObject.getClass().getName().equals("java.sql.Date"))
					|| (dataObject.getClass().getName().equals("java.sql.Time"))) {
				if (setterObjectType.getName().equals(
						"java.util.GregorianCalendar")) {
					// The incoming date as read in from the database
					Date incomingDate = (Date) dataObject;
					// The outgoing date object which we will need to correct
					// for the time zone and daylight savings time offset
					Calendar outgoingCalendar = Calendar.getInstance();
					outgoingCalendar.setTime(incomingDate);
					// Now correct for the time difference
					outgoingCalendar.add(Calendar.MILLISECOND, outgoingCalendar
							.get(Calendar.ZONE_OFFSET)
							+ outgoingCalendar.get(Calendar.DST_OFFSET));
					retObject = outgoingCalendar;
				}
			}
			return retObject;
		} catch (Throwable e) {
			// Returns null if the conversion fails.
			return null;
		}
	}

	/**
	 * Returns the date format for a java.sql.object. This gives us the format
	 * of the date regardless of whether or not it was stored in the database as
	 * a "date", "time", or "timestamp" field.
	 */
	protected String getDateFormat(String fieldType) {
		if (fieldType.equals("java.sql.Timestamp")) {
			return TIMESTAMP_FORMAT;
		}
		if (fieldType.equals("java.sql.Time")) {
			return TIME_FORMAT;
		}
		if (fieldType.equals("java.sql.Date")) {
			return DATE_FORMAT;
		}
		return null;
	}

	public static void main(String[] args) {
		String testString = "'test''ing''";
		System.out.println(fixStringForSql(testString));
		testString = "dana's stuff n'' things";
		System.out.println(fixStringForSql(testString));
	}
}
