package com.ralrarex.dbconn;

/**
 * Interface for a properties list that is required when connecting to the
 * database.
 * 
 */
public interface IDBProperties {

  public void setDatabaseURL(String inDatabaseURL);

  public String getDatabaseURL();

  public void setDriverClass(String inDriverClass);

  public String getDriverClass();

  public void setUsername(String inUsername);

  public String getUsername();

  public void setPassword(String inPassword);

  public String getPassword();

  public void setSchemaName(String inSchemaName);

  public String getSchemaName();

  // Accessor to ensure that all of the properties are set.
  public boolean isComplete();
}
