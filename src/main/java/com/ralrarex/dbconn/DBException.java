package com.ralrarex.dbconn;

/**
 * Exception thrown when an operation against the database or its models
 * fails.
 * 
 */
public class DBException extends Exception {

  /**
   * @param inMessage
   */
  public DBException(String inMessage) {
    super(inMessage);
  }

  /**
   * @param inMessage
   * @param inCause
   */
  public DBException(String inMessage, Throwable inCause) {
    super(inMessage, inCause);
  }

  /**
   * @param inCause
   */
  public DBException(Throwable inCause) {
    super(inCause);
  }
}
