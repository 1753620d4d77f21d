/*
 * Holds database connection settings as strings in one HashMap under fixed keys, with each setter
 * storing and each getter casting its own key. isComplete reports whether all five keys hold
 * non-null values, and DBConnection.openConnection refuses to connect until it does. toString
 * lists every stored key but masks the password.
 */
package com.ralrarex.dbconn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Concrete class that handles various properties sets that deal with connecting
 * to a database server. The set is in the form of a hashmap.
 * 
 */
public class DBProperties implements IDBProperties {

  /**
   * A setter given null stores null, which isComplete then treats as missing.
   */
  HashMap propertiesList = null;

  /**
   * Constructor that creates the properties list object.
   */
  public DBProperties() {
    this.propertiesList = new HashMap();
  }

  public void setDatabaseURL(String inDatabaseURL) {
    this.propertiesList.put("DatabaseURL", inDatabaseURL);
  }

  public String getDatabaseURL() {
    return (String) this.propertiesList.get("DatabaseURL");
  }

  public String getDriverClass() {
    return (String) this.propertiesList.get("DriverClass");
  }

  public void setDriverClass(String inDriverClass) {
    this.propertiesList.put("DriverClass", inDriverClass);
  }

  public void setUsername(String inUsername) {
    this.propertiesList.put("Username", inUsername);
  }

  public String getUsername() {
    return (String) this.propertiesList.get("Username");
  }

  public void setPassword(String inPassword) {
    this.propertiesList.put("Password", inPassword);
  }

  public String getPassword() {
    return (String) this.propertiesList.get("Password");
  }

  public String toString() {
    String outputString = "";
    outputString += "Database Properties: \n";
    Set keySet = this.propertiesList.keySet();
    Iterator keySetIter = keySet.iterator();
    while (keySetIter.hasNext()) {
      // HashMap iteration gives the keys in no fixed order, so the listed order can vary.
      String currKey = (String) keySetIter.next();
      // Never expose the password in the textual form
      Object currValue = "Password".equals(currKey) ? "********" : this.propertiesList.get(currKey);
      outputString += currKey + ": " + currValue + "\n";
    }
    return outputString;
  }

  public String getSchemaName() {
    return (String) this.propertiesList.get("SchemaName");
  }

  public void setSchemaName(String inSchemaName) {
    this.propertiesList.put("SchemaName", inSchemaName);
  }

  public boolean isComplete() {
    // The schema name is required here too, although openConnection passes only URL, username and
    // password to the driver manager.
    if (this.getSchemaName() != null && this.getUsername() != null
        && this.getDatabaseURL() != null && this.getPassword() != null
        && this.getDriverClass() != null) {
      return true;
    }
    return false;
  }
}
