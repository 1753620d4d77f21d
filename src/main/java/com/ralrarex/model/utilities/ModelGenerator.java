package com.ralrarex.model.utilities;

import com.ralrarex.dbconn.DBProperties;
import com.ralrarex.dbconn.DatabaseManager;
import com.ralrarex.dbconn.IDBConnection;
import com.ralrarex.dbconn.IDBProperties;
import com.ralrarex.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**This class is used to generate base model classes to be used in applications that
* require direct database communications.  This class takes database tables
* in order to generate model classes.  This class can be used from the command-line
* using the main() method.<br/><br/>
* The following considerations should be noted:<br/>
* <list>
*	<li/>The following classes are required to compile the generated models:
*	<list>
*		<li/>com.ralrarex.model.AbstractModel
*		<li/>com.ralrarex.model.IModel
*	</list>
*	<li/>Foreign key constraints are not maintained by the model generation process, but must be maintained by the classes that
*					utilize these model classes.
*	<li/>The models generated from this utility do not contain relationships to other tables contained within the
*					database.
* </list>
*
* @see com.ralrarex.model.utilities.ModelGenerator#main(String[])
* @see com.ralrarex.model.utilities.ModelGenerator#generate()
*/
public class ModelGenerator
{
	/**Reference to the class's logger*/
	private static final Logger	logger							= Logger.getLogger(ModelGenerator.class.getName());

	/**Stores the name of the package that the generated model should represent*/
	private String							packageName					= null;

	/**Stores the name of the class that should be generated*/
	private String							className						= null;

	/**Stores the name of the table to be generated*/
	private String							tableName						= null;

	/**Stores the name of the catalog that the tablename belongs to*/
	private String							catalogName					= null;

	/**Stores the meta data associates with a result set*/
	private ResultSetMetaData		rsMetaData					= null;

	/**Stores the meta data associated with a database*/
	private DatabaseMetaData		dbMetaData					= null;

	/**Stores a reference to the OutputStreamWriter that should be used when generating the class*/
	private OutputStreamWriter outputWriter				= null;

	/**Stores the name of the schema that the table to be generated is located*/
	private String							schemaName					= null;

	/**Stores reference to the database properties set for the current transaction*/
	private IDBProperties				databaseProperties	= null;

	/**Stores a reference to a list of primary key field names*/
	private Vector							primaryKeyList							= new Vector();

	/**Default constructor used to create an instance of this class given a set of
	* database properties.
	*
	* @param inDatabaseProperties reference to database connection properties
	*/
	public ModelGenerator(IDBProperties inDatabaseProperties)
	{
	  // A connection is obtained here only to read its schema name; the properties are kept for
	  // the generator.
	  IDBConnection tempConnection = DatabaseManager.getConnection(inDatabaseProperties);
	  databaseProperties = inDatabaseProperties;
	  schemaName = tempConnection.getSchemaName();
	}

	/**Used to define the name of the package that the generated model should represent.
	* For instance if the generated model should be part of the "com.ralrarex.model" package the
	* string value should be set to the given package name.
	*
	* @param inPackageName the package name that the model should be part of
	*/
	public void setPackageName(String inPackageName)
	{
	  packageName = inPackageName;
	}

	/**Used to retrieve the package name associated with the class being generated.
	*
	* @see #setPackageName(String)
	* @return String the generated model's package name
	*/
	public String getPackageName()
	{
	  return packageName;
	}

	/**Sets the class's name.
	*
	* @param inClassName the name of the class being generated
	*/
	public void setClassName(String inClassName)
	{
	  className = inClassName;
	}

	/**Returns the name of the class being generated
	*
	* @return String the name of the class being generated
	*/
	public String getClassName()
	{
	  return className;
	}

	/**Sets the name of the table that the model represents.
	*
	* @param inTableName the name of the table that the model represents
	*/
	public void setTableName(String inTableName)
	{
	  tableName = inTableName;
	}

	/**Retrieves the name of the table that the model represents
	*
	* @see #setTableName(java.lang.String)
	* @return String the name of the table that the model represents
	*/
	public String getTableName()
	{
	  return tableName;
	}

	/**Sets the name of the catalog that the schema and table belong too.
	*
	* @param inCatalogName the name of the catalog
	*/
	public void setCatalogName(String inCatalogName)
	{
	  catalogName = inCatalogName;
	}

	/**Retrieves the name of the catalog that the schema and table belong too.
	*
	* @see #setCatalogName(java.lang.String)
	* @return String the name of the catalog
	*/
	public String getCatalogName()
	{
	  return catalogName;
	}

	/**Retrieves the name of the schema used to create the model class.
	*
	* @return String the name of the schema for this class
	*/
	public String getSchemaName()
	{
	  return schemaName;
	}

	/**Sets the reference to the result set meta data that will be used to generate the class
	*
	* @param inMetaData Reference to the result set meta data
	*/
	public void setRSMetaData(ResultSetMetaData inMetaData)
	{
	  rsMetaData = inMetaData;
	}

	/**Returns a reference to the result set meta data that will be used to generate the class
	*
	* @return ResultSetMetaData the result set meta data class
	*/
	public ResultSetMetaData getRSMetaData()
	{
	  return rsMetaData;
	}

	/**Sets a reference to the database meta data that is associated with the
	* new model.
	*
	* @param inMetaData reference to the database meta data
	*/
	public void setDBMetaData(DatabaseMetaData inMetaData)
	{
	  dbMetaData = inMetaData;
	}

	/**Returns the reference to the database meta data.
	*
	* @return DatabaseMetaData the databases meta information
	*/
	public DatabaseMetaData getDBMetaData()
	{
	  return dbMetaData;
	}

	/**Sets the writer that output should be sent over.
	*
	* @param inOutputWriter the writer that output should be sent too
	*/
	public void setOutputWriter(OutputStreamWriter inOutputWriter)
	{
	  outputWriter = inOutputWriter;
	}

	/**Returns a reference to the writer that output should be sent.
	*
	* @return OutputStreamWriter the writer that output should be sent over
	*/
	public OutputStreamWriter getOutputWriter()
	{
	  return outputWriter;
	}

	/**Generates a class based on member variables that have been
	* set and generates from the given result set meta data.  If the class name, package name, previous variables
	* have not been properly set then the generate method will not
	* operate.<BR/><BR/>
	*
	* What is generated in the given class is as follows:<br/>
	* <list>
	*		<li/>Class definition (generated based on package name and class name given)
	*		<li/>All private fields that are defined based from the meta data
	* 	<li/>fieldList array which is used to describe the fields from the table
	*		<li/>fieldTypeList array stores the java type of each field that is generated
	*		<li/>primaryKeyList array containing the primary key fields
	*		<li/>getter and setter methods
	*		<li/>data validation that can be executed against the data contained in the given fields.
	*  </list>
	*  <BR/>
	*/
	public void generate() throws IOException
	{
		// All of these must be set before any output is written; when one is missing, nothing is
		// written and an IOException is thrown.
		if(rsMetaData != null && outputWriter != null && className != null && packageName != null
			&& dbMetaData != null && tableName != null && catalogName != null)
		{
			try
			{
				//generate the header comments and classname
				outputWriter.write("package " + packageName + ";\n\n");
				outputWriter.write("/**This class was generated automatically by the ");
				outputWriter.write("{@link com.ralrarex.model.utilities.ModelGenerator ModelGenerator} class.  ");
				outputWriter.write("Please look there for more details.\n");
				outputWriter.write("*/\n\n");
				outputWriter.write("import com.ralrarex.model.AbstractModel;\n");
				outputWriter.write("import com.ralrarex.model.IModel;\n\n");
				outputWriter.write("public class " + className + " extends AbstractModel\n");
				outputWriter.write("{\n");
				outputWriter.write("\n");
				outputWriter.write("\tprivate static String tableName = \"" + tableName + "\";\n");
				outputWriter.write("\n");

				//generate the fields that are contained in the model
				generateFieldList();

				//generate the primary key
				generatePrimaryKeyList();
				outputWriter.write("\n");

				//generate the abstract method implementations
				generateAbstractMethodImplementations();
				outputWriter.write("\n");

				//generate gets/sets
				generateGetsSets();
				outputWriter.write("\n");

				//generate data validation
				generateDataValidation();
				outputWriter.write("}\n");
			}
			catch(IOException ioe)
			{
				// An IOException is rethrown unchanged, so only other failures, such as an
				// SQLException, are wrapped with the class name.
				throw ioe;
			}
			catch(Throwable th)
			{
				th.printStackTrace();
				throw new IOException("An error occurred while generating the class: " + className + ".");
			}
		}
		else
		{
			throw new IOException("Error: The required fields were not set for generate.");
		}
	}

	/**Generates the list of fields that are available for a given table that
	* exists within the data source.  These fields are used to create class
	* variables, and generate the private field list.<BR/>
	*
	*@see #generate()
	*@throws SQLException when the method cannot generate the fields due to some database error
	*@throws IOException when the writer cannot be written to
	*/
	protected void generateFieldList() throws SQLException, IOException
	{
	  String fieldList = "";
	  String fieldTypeList = "";
	  boolean firstField = true;
	  // Metadata columns are numbered from 1, so the 0-based loop index is shifted by one.
	  for(int x = 0; x < rsMetaData.getColumnCount(); x++)
	  {
		String currFieldName = rsMetaData.getColumnName(x + 1);
		// Only the class of the returned instance is used, so the sample values inside getJavaType
		// never reach the output; for example VARCHAR gives "java.lang.String" and INTEGER gives
		// "java.lang.Long".
		String currFieldType = (getJavaType(rsMetaData.getColumnType(x + 1)).getClass()).getName();
		outputWriter.write("\tprivate " + currFieldType + " " + currFieldName + " = null;\n");
		if(!firstField)
		{
		  fieldList += ", ";
		  fieldTypeList += ", ";
		}
		else
		{
		  firstField = false;
		}
		// For columns id INTEGER and name VARCHAR this builds the list ` "id",  "name"` and `
		// "java.lang.Long",  "java.lang.String"`; a result set with no columns gives empty arrays.
		fieldList += " \"" + currFieldName + "\"";
		fieldTypeList += " \"" + currFieldType + "\"";
	  }
	  outputWriter.write("\tprivate final static java.lang.String[] fieldList = {" + fieldList + "};\n");
	  outputWriter.write("\tprivate final static java.lang.String[] fieldTypeList = {" + fieldTypeList + "};\n");
	}

	/**Generates the list of primary keys that the table has.
	* The method will generate a list that contains the names of these fields
	* all on one line.  If no primary key exists then the first column of the
	* result set is used in its place.<BR/>
	*
	* @see #generate()
	* @throws SQLException when something goes wrong within the database while generating the list
	* @throws IOException when the writer cannot be written to
	*/
	protected void generatePrimaryKeyList() throws IOException, SQLException
	{
	  int numPrimaryKeys = 0;
	  // The opening brace is written here and the closing "};" is appended to primaryKeyList
	  // below, so each key appears between them in the order the metadata returns.
	  outputWriter.write("\tprivate final static String[] primaryKeyList = {");
	  boolean firstField = true;

	  //get all the primary keys
	  String primaryKeyList = "";
	  // The catalog and schema of the selected table narrow the search to it; column 4 of each row
	  // is the key column's name.
	  ResultSet primaryKeyResults = dbMetaData.getPrimaryKeys(rsMetaData.getCatalogName(1), rsMetaData.getSchemaName(1), tableName);
	  while(primaryKeyResults.next())
	  {
		String currFieldName = primaryKeyResults.getString(4);
		numPrimaryKeys++;
		if(!firstField)
		{
		  primaryKeyList += ", ";
		}
		else
		{
		  firstField = false;
		}
		primaryKeyList += " \"" + currFieldName + "\"";
		// This list is read later by generateDataValidation(), so the primary keys must be
		// generated before the validation code.
		this.primaryKeyList.add(currFieldName);
	  }
	  primaryKeyResults.close();

	  //generate a default primaryKey
	  if(numPrimaryKeys == 0)
	  {
		// The default key is written without a leading space, unlike the keys in the loop.
		primaryKeyList += "\"" + rsMetaData.getColumnName(1) + "\"";
		this.primaryKeyList.add(rsMetaData.getColumnName(1));
		logger.warn("Could not find a primary key for table: " + tableName + " defaulting to use column: " + rsMetaData.getColumnName(1));
	  }
	  primaryKeyList += "};\n";
	  outputWriter.write(primaryKeyList);
	}

	/**Generates the implementations of the methods required by the AbstractModel base class.
	*
	*@throws IOException when something goes wrong with the write to string attempt
	*/
	protected void generateAbstractMethodImplementations() throws IOException
	{
	  //generate the table name
	  outputWriter.write("\tpublic String getTableName()\n");
	  outputWriter.write("\t{\n");
	  outputWriter.write("\t\treturn tableName;\n");
	  outputWriter.write("\t}\n");
	  outputWriter.write("\n");

	  //generate the local field list operator
	  outputWriter.write("\tprotected String[] getFieldList()\n");
	  outputWriter.write("\t{\n");
	  outputWriter.write("\t\treturn fieldList;\n");
	  outputWriter.write("\t}\n");
	  outputWriter.write("\n");

	  //generate the local field type list operator
	  outputWriter.write("\tprotected String[] getFieldTypeList()\n");
	  outputWriter.write("\t{\n");
	  outputWriter.write("\t\treturn fieldTypeList;\n");
	  outputWriter.write("\t}\n");
	  outputWriter.write("\n");

	  //generate the primary key operator
	  outputWriter.write("\tpublic String[] getPrimaryKeyList()\n");
	  outputWriter.write("\t{\n");
	  outputWriter.write("\t\treturn primaryKeyList;\n");
	  outputWriter.write("\t}\n");
	  outputWriter.write("\n");
	}

	/**Generates getter and setter methods for a given database
	* result set.<BR/>
	*
	* @see #generate()
	* @throws SQLException when an error occurs that will prevent the methods from being generated
	* @throws IOException when the write operation to the buffer fails
	*/
	protected void generateGetsSets() throws SQLException, IOException
	{
	  for(int x = 1; x <= rsMetaData.getColumnCount(); x++)
	  {
		String currFieldName = rsMetaData.getColumnName(x);
		String currFieldType = (getJavaType(rsMetaData.getColumnType(x)).getClass()).getName();
		// Date, time and timestamp columns are exposed as java.util.GregorianCalendar in the
		// generated getters and setters, while the field keeps its java.sql type.
		if(currFieldType.equals("java.sql.Timestamp") || currFieldType.equals("java.sql.Time") || currFieldType.equals("java.sql.Date"))
		{
		  //write setter
		  outputWriter.write("\tpublic void set" + getGetterSetterName(currFieldName) + "(java.util.GregorianCalendar inValue)\n");
		  outputWriter.write("\t{\n");
		  outputWriter.write("\t\tif(inValue != null)\n");
		  outputWriter.write("\t\t{\n");
		  // The calendar is converted through its epoch milliseconds; a null argument leaves the
		  // current field value unchanged rather than clearing it.
		  outputWriter.write("\t\t\tthis." + currFieldName + " = new " + currFieldType + "(inValue.getTime().getTime());\n");
		  outputWriter.write("\t\t}");
		  outputWriter.write("\t}\n\n");

		  //write getter
		  outputWriter.write("\tpublic java.util.GregorianCalendar get" + getGetterSetterName(currFieldName) + "()\n");
		  outputWriter.write("\t{\n");
		  outputWriter.write("\t\tif(this." + currFieldName + "!= null)\n");
		  outputWriter.write("\t\t{\n");
		  // A new calendar is built on every call, so changing the returned calendar does not
		  // change the stored field.
		  outputWriter.write("\t\t\tjava.util.GregorianCalendar tempCalendar = new java.util.GregorianCalendar();\n");
		  outputWriter.write("\t\t\ttempCalendar.setTime(this." + currFieldName + ");\n");
		  outputWriter.write("\t\t\treturn tempCalendar;\n");
		  outputWriter.write("\t\t}\n");
		  outputWriter.write("\t\treturn null;\n");
		  outputWriter.write("\t}\n\n");
		}
		else
		{
		  //setter
		  outputWriter.write("\tpublic void set" + getGetterSetterName(currFieldName) + "(" + currFieldType + " inValue)\n");
		  outputWriter.write("\t{\n");
		  outputWriter.write("\t\tthis." + currFieldName + " = inValue;\n");
		  outputWriter.write("\t}\n\n");

		  //getter
		  outputWriter.write("\tpublic " + currFieldType + " get" + getGetterSetterName(currFieldName) + "()\n");
		  outputWriter.write("\t{\n");
		  outputWriter.write("\t\treturn this." + currFieldName + ";\n");
		  outputWriter.write("\t}\n\n");
		}
	  }
	}

	/**Creates data validation methods based on the information returned within the meta data of a given
	* result set.<BR/>
	*
	* @see #generate()
	* @throws SQLException when an error occurs that results in an invalid state that prevents the completion of this method
	* @throws IOException when the write operation to the buffer fails
	*/
	protected void generateDataValidation() throws SQLException, IOException
	{
	  outputWriter.write("\tpublic boolean validate(boolean forInsert)\n");
	  outputWriter.write("\t{\n\n");
	  for(int x = 1; x <= rsMetaData.getColumnCount(); x++)
	  {
		// The catalog, schema and table of column 1 are used for every column, so all columns are
		// expected to come from the same table; only the first matching row is read.
		ResultSet tableMetaData = dbMetaData.getColumns(rsMetaData.getCatalogName(1), rsMetaData.getSchemaName(1), rsMetaData.getTableName(1), rsMetaData.getColumnLabel(x));
		int columnSize = rsMetaData.getPrecision(x);
		if(tableMetaData.next())
		{
		  // Column 7 of getColumns() is COLUMN_SIZE, which takes the place of the result set
		  // precision whenever the column is found.
		  columnSize = tableMetaData.getInt(7);
		}
		tableMetaData.close();
		Object currDataType = getJavaType(rsMetaData.getColumnType(x));
		String currFieldName = rsMetaData.getColumnName(x);
		boolean nullable = true;
		// Only columnNoNulls counts as required; a nullability of unknown is treated as nullable.
		if(rsMetaData.isNullable(x) == ResultSetMetaData.columnNoNulls)
		{
		  nullable = false;
		}
		boolean isAutoIncrement = rsMetaData.isAutoIncrement(x);
		boolean isPrimaryKey = false;

		//determine whether the field is a primary key
		for(int y = 0; y < primaryKeyList.size(); y++)
		{
			String primaryKey = (String)primaryKeyList.elementAt(y);
			if(primaryKey.equals(currFieldName))
			{
			  isPrimaryKey = true;
			  // Setting y to the list size ends the search at the first match.
			  y = primaryKeyList.size();
			}
		}

		//required fields must be set
		if(!nullable)
		{
		  //handle autoincrement and primary keys
		  if(!isAutoIncrement && !isPrimaryKey)
		  {
			outputWriter.write("\t\tif(" + currFieldName + " == null)\n");
		  }
		  else
		  {
			// Auto-increment and primary key columns are only required when forInsert is false, so
			// an insert may leave them null.
			outputWriter.write("\t\tif(" + currFieldName + " == null && !forInsert)\n");
		  }
		  outputWriter.write("\t\t{\n");
		  outputWriter.write("\t\t\tthis.handleValidationError(\"" + currFieldName + "\", \"This field is required by the system.\");\n");
		  outputWriter.write("\t\t}\n");
		}

		if(currDataType instanceof java.lang.String)
		{
		  if(!nullable)
		  {
			// For a required string column, an empty string counts as a missing value.
			outputWriter.write("\t\tif(" + currFieldName + " != null && " + currFieldName + ".length() == 0)\n");
			outputWriter.write("\t\t{\n");
			outputWriter.write("\t\t\tthis.handleValidationError(\"" + currFieldName + "\", \"This field is required by the system.\");\n");
			outputWriter.write("\t\t}\n");
		  }
		  // A size of zero or less writes no length check.
		  if(columnSize > 0)
		  {
			outputWriter.write("\t\tif(" + currFieldName + " != null && " + currFieldName + ".length() > " + columnSize + ")\n");
			outputWriter.write("\t\t{\n");
			outputWriter.write("\t\t\tthis.handleValidationError(\"" + currFieldName + "\", \"The maximum length for this field is " + columnSize + ".\");\n");
			outputWriter.write("\t\t}\n");
		  }
		}
	  }
	  // The generated validate() returns false if any check above reported an error through
	  // handleValidationError().
	  outputWriter.write("\t\treturn (!this.hasValidationErrors());\n");
	  outputWriter.write("\t}\n");
	}

	/**Additional method that determines the java type that corresponds to a meta data field type.<BR/>
	*
	* @see #generate()
	* @param typeIdentifier metadata field type that should be determined
	* @return Object an instance of the java class that corresponds to the metadata field's type
	* @throws SQLException if there is not a java class that can be used for the metadata type
	*/
	protected Object getJavaType(int typeIdentifier) throws SQLException
	{
		// Each case returns a throwaway instance whose class names the Java type used in the
		// generated model, so its value (true, 0 or the current time) does not matter.
		Object retObject = null;
		switch(typeIdentifier)
		{
		  case java.sql.Types.BIT:
		    {
		      retObject = new Boolean(true);
		    }
		    break;
		  case java.sql.Types.INTEGER:
		  case java.sql.Types.BIGINT:
		  case java.sql.Types.SMALLINT:
		  case java.sql.Types.TINYINT:
		  case java.sql.Types.NUMERIC:
		    {
		      retObject = new Long(0);
		    }
		    break;
		  case java.sql.Types.CHAR:
		  case java.sql.Types.VARCHAR:
		  case java.sql.Types.LONGVARCHAR:
		    {
		      retObject = new String("");
		    }
		    break;
		  case java.sql.Types.REAL:
		  case java.sql.Types.FLOAT:
		  case java.sql.Types.DOUBLE:
		  case java.sql.Types.DECIMAL:
		    {
		      retObject = new Double(0);
		    }
		    break;
		  case java.sql.Types.DATE:
		    {
		      retObject = new Date(new java.util.Date().getTime());
		    }
		    break;
		  case java.sql.Types.TIME:
		    {
		      retObject = new Time(new java.util.Date().getTime());
		    }
		    break;
		  case java.sql.Types.TIMESTAMP:
		    {
		      retObject = new Timestamp(new java.util.Date().getTime());
		    }
		    break;
		  default:
		    {
		      // Any other type stops generation; generate() turns this SQLException into an
		      // IOException after part of the class may already have been written.
		      throw new SQLException("Error: The specified type: " + typeIdentifier + " is not supported!  Please check java.sql.Types for more help.");
		    }
		}
		return retObject;
	}

	/**Converts a given field name into a name suitable for a java function.  The field name is split on '_'
	* characters and each part is capitalized.  A leading part shorter than three characters is upper-cased
	* completely, and a trailing "Id" becomes "ID".<BR/>
	*
	* For instance, the method getGetterSetterName("map_props_dir") will return "MapPropsDir".<BR/>
	*
	*@param inFieldName name of the database field that the set or get method will be attached to
	*@return String name of the database field as a java field name
	*/
	public static String getGetterSetterName(String inFieldName)
	{
		StringBuffer functionName = new StringBuffer();
		// StringTokenizer skips empty tokens, so doubled or leading '_' characters add nothing,
		// and an empty field name returns an empty string.
		StringTokenizer tokenizer = new StringTokenizer(inFieldName, "_");
		boolean firstToken = true;

		//process all the tokens
		while(tokenizer.hasMoreTokens())
		{
			String currentToken = tokenizer.nextToken();

			//handle the first token here
			if(firstToken)
			{
				//handle the case when the token is
				//two characters or less ensuring that
				//the field does get the proper paste case
				if(currentToken.length() < 3)
				{
					// Every leading part shorter than three characters is upper-cased, not just
					// the first, because continue skips the reset of firstToken below; for example
					// "db_id_name" becomes "DBIDName" and "id" becomes "ID".
					currentToken = currentToken.toUpperCase();
					functionName.append(currentToken);
					continue;
				}
			}

			//capitalize each field associated with the current token
			char currentChar = currentToken.charAt(0);
			functionName.append(Character.toUpperCase(currentChar));

			//add the rest of the values in the word
			if(currentToken.length() > 1)
			{
				for(int x = 1; x < currentToken.length(); x++)
				{
					// The rest of each part is lower-cased, so "MAP_PROPS" becomes "MapProps",
					// matching the result for "map_props".
					currentChar = currentToken.charAt(x);
					if(Character.isUpperCase(currentChar))
					{
						currentChar = Character.toLowerCase(currentChar);
					}
					functionName.append(currentChar);
				}
			}
			firstToken = false;
		}

		//build the method name
		if(functionName.toString().endsWith("Id"))
		{
			// Only a trailing "Id" is changed, so "user_id" becomes "UserID", while an upper-cased
			// short leading part such as "ID" is left as it is.
			functionName.setCharAt(functionName.length() - 1, 'D');
		}
		return functionName.toString();
	}

	/**Extracts the class name from a fully qualified class name.<BR/>
	*
	* @param inFullClassName the fully qualified class name
	* @return String the name of the class from the fully qualified classname (without package info)
	* @throws IOException when the fully qualified classname is not valid
	*/
	public static String getClassName(String inFullClassName) throws IOException
	{
	  // The text after the last dot is the class name, so "com.ralrarex.model.models.TaskModel"
	  // gives "TaskModel"; a name with no dot throws.
	  int pos = inFullClassName.lastIndexOf(".");
	  if(pos != -1)
	  {
		return inFullClassName.substring(pos + 1);
	  }
	  else
	  {
		throw new IOException("Error: The specified full classname: " + inFullClassName + " was invalid.");
	  }
	}

	/**Extracts the package name from a fully qualified class name.
	*
	*@param inFullClassName the fully qualified class name
	*@return String the name of the package that the class belongs too
	*@throws IOException when the fully qualified classname is not valid
	*/
	public static String getPackageName(String inFullClassName) throws IOException
	{
	  // The text before the last dot is the package, so "com.ralrarex.model.models.TaskModel"
	  // gives "com.ralrarex.model.models".
	  int pos = inFullClassName.lastIndexOf(".");
	  if(pos != -1)
	  {
		return inFullClassName.substring(0, pos);
	  }
	  else
	  {
		throw new IOException("Error: The specified full classname: " + inFullClassName + " was invalid.");
	  }
	}

	/**Main executable method that allows this class to be executed from the command line.<BR/><BR/>
	*
	* To run this utility the following command should be issued at the command line:<br/>
	* <list>
	*		<li/>java [options] com.ralrarex.model.utilities.ModelGenerator [full classname] [output directory] [database table] [database properties file]
	*	</list>
	* <br/>The following command will create the class com.ralrarex.model.models.TaskModel within the directory ..\src:
	* <li/>java com.ralrarex.model.utilities.ModelGenerator com.ralrarex.model.models.TaskModel ..\src\ tasks ..\data\test.properties
	* <br/>
	* The database properties file must define Username, Password, CatalogName, DriverClass, DatabaseURL and SchemaName.
	*
	* @see com.ralrarex.model.utilities.ModelGenerator
	*/
	public static void main(String[] args) throws Throwable
	{
		Connection connection = null;
		ResultSet resultSet = null;
		Statement statement = null;
		ResultSetMetaData rsMetaData = null;
		DatabaseMetaData dbMetaData = null;
		boolean fileCreated = false;
		boolean generationSuccessful = false;
		File outputFile = null;
		OutputStreamWriter outputFileWriter = null;
		Properties databaseProperties = new Properties();

		//ensure the proper command line arguments are available
		if(args.length < 4)
		{
			// This check is made before the try block, so missing arguments throw out of main
			// rather than being printed.
			throw new IOException("Proper usage: java ModelGenerator [full classname] [output directory] [database table] [database properties file]");
		}

		try
		{
    //ensure the database properties file can be loaded
    try
    {
      FileInputStream propertiesFile = new FileInputStream(args[3]);
      databaseProperties.load(propertiesFile);
      propertiesFile.close();
      if(databaseProperties.get("Username") == null || databaseProperties.get("Password") == null || databaseProperties.get("CatalogName") == null ||
        databaseProperties.get("DriverClass") == null || databaseProperties.get("DatabaseURL") == null || databaseProperties.get("SchemaName") == null)
      {
        throw new IOException("Error: One of the required parameters in the properties file is missing!");
      }
    }
    catch(Exception e)
    {
      // Every failure in this block, including a missing required key, is reported as a file that
      // could not be opened.
      throw new IOException("Error: Could not open the database properties file: " + args[3]);
    }

			//ensure the output directory is valid
			File testDirectory = new File(args[1]);
			if(!testDirectory.isDirectory())
			{
				throw new IOException("Error: The specified directory: " + args[1] + " was invalid.");
			}

			//create the output file for the class
			String currClassName = getClassName(args[0]);
			String currPackageName = getPackageName(args[0]);
			String fileName = args[1] + System.getProperty("file.separator") + currClassName + ".java";
			outputFile = new File(fileName);
			// If the file already exists, createNewFile() does not fail and FileWriter overwrites
			// it; fileCreated is set in either case, so that file is deleted if generation fails.
			outputFile.createNewFile();
			fileCreated = true;
			outputFileWriter = new FileWriter(outputFile);

      //build the database property object
      IDBProperties dbProperties = new DBProperties();
      dbProperties.setUsername((String)databaseProperties.get("Username"));
      dbProperties.setPassword((String)databaseProperties.get("Password"));
      dbProperties.setDriverClass((String)databaseProperties.get("DriverClass"));
      dbProperties.setDatabaseURL((String)databaseProperties.get("DatabaseURL"));
      dbProperties.setSchemaName((String)databaseProperties.get("SchemaName"));

			//load the jdbc driver
			DriverManager.registerDriver((Driver)Class.forName((String)databaseProperties.get("DriverClass")).newInstance());

			System.out.println("Generating: " + currClassName + " from TableName: " + args[2]);

			//connect to the database and retrieve the necessary meta data
			connection = DriverManager.getConnection(dbProperties.getDatabaseURL(), dbProperties.getUsername(), dbProperties.getPassword());
			statement = connection.createStatement();
      dbMetaData = connection.getMetaData();
      String schemaName = (String)databaseProperties.get("SchemaName");
      // An empty SchemaName selects the table without a schema prefix; otherwise the table name is
      // qualified with the schema.
      if(schemaName.equals(""))
      {
        resultSet = statement.executeQuery("select * from " + args[2]);
      }
      else
      {
        resultSet = statement.executeQuery("select * from " + schemaName + "." + args[2]);
      }
      rsMetaData = resultSet.getMetaData();

			//generate the code for the model
			ModelGenerator modelGenerator = new ModelGenerator(dbProperties);
			modelGenerator.setClassName(currClassName);
			modelGenerator.setTableName(args[2]);
			modelGenerator.setCatalogName((String)databaseProperties.get("CatalogName"));
			modelGenerator.setPackageName(currPackageName);
			modelGenerator.setOutputWriter(outputFileWriter);
			modelGenerator.setRSMetaData(rsMetaData);
			modelGenerator.setDBMetaData(dbMetaData);
			modelGenerator.generate();
			generationSuccessful = true;
		}
		finally
		{
			//ensure database resources are cleaned up
			if(resultSet != null)
			{
				try
				{
					resultSet.close();
				}
				catch(Throwable t)
				{}
			}
			if(statement != null)
			{
				try
				{
					statement.close();
				}
				catch(Throwable t)
				{}
			}
			if(connection != null)
			{
				try
				{
					connection.close();
				}
				catch(Throwable t)
				{}
			}
			if(outputFileWriter != null)
			{
				// Closing the writer flushes any buffered output; it is not guarded, so a failure
				// here propagates out of main.
				outputFileWriter.close();
			}

			//clean up files on errors
			if(outputFile != null)
			{
				// The file is only deleted after the writer has been closed, and only when
				// generation did not finish.
				if(!generationSuccessful && fileCreated)
				{
					outputFile.delete();
				}
			}
		}
	}
}
