package test.com.reusable.dbconn;

import com.ralrarex.dbconn.DBConnection;
import com.ralrarex.dbconn.DBProperties;
import com.ralrarex.dbconn.DatabaseManager;
import com.ralrarex.dbconn.IDBConnection;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the database settings shipped in data/test.properties, which the tests,
 * the README and the generator share, and makes the tables the tests use.
 */
public class DatabaseSettings {

  public static final String FILE_NAME = "data/test.properties";

  public static DBProperties getProperties() throws IOException {
    Properties fileProperties = new Properties();
    FileInputStream inStream = new FileInputStream(FILE_NAME);
    try {
      fileProperties.load(inStream);
    } finally {
      inStream.close();
    }
    DBProperties retProperties = new DBProperties();
    retProperties.setUsername(fileProperties.getProperty("Username"));
    retProperties.setPassword(fileProperties.getProperty("Password"));
    retProperties.setDriverClass(fileProperties.getProperty("DriverClass"));
    retProperties.setDatabaseURL(fileProperties.getProperty("DatabaseURL"));
    retProperties.setSchemaName(fileProperties.getProperty("SchemaName"));
    return retProperties;
  }

  // A transactional connection is made as a caller outside the package makes it.
  public static IDBConnection createTransactionConnection() throws Exception {
    return new DBConnection(getProperties(), true) {};
  }

  // Creates the table anew through a connection on these settings; without columns it is only dropped.
  public static IDBConnection createTable(String inTableName, String inColumns) throws Exception {
    IDBConnection retConnection = DatabaseManager.getConnection(getProperties());
    retConnection.executeStatement("drop table if exists " + inTableName);
    if (inColumns != null) {
      retConnection.executeStatement("create table " + inTableName + " (" + inColumns + ")");
    }
    return retConnection;
  }
}
