package com.ralrarex.logging;

import java.util.logging.Level;

/**
 * Logger used by the library's classes. Messages are handed on to
 * java.util.logging under the same name.
 * 
 */
public class Logger {

  private java.util.logging.Logger internalLogger = null;

  private Logger(String inName) {
    this.internalLogger = java.util.logging.Logger.getLogger(inName);
  }

  /**
   * Returns the logger for the specified name.
   * 
   * @param inName
   *          The name of the logger, usually the calling class's name.
   * @return The logger for the specified name.
   */
  public static Logger getLogger(String inName) {
    return new Logger(inName);
  }

  /**
   * Logs a debug message.
   * 
   * @param inMessage
   */
  public void debug(String inMessage) {
    this.internalLogger.fine(inMessage);
  }

  /**
   * Logs a warning message.
   * 
   * @param inMessage
   */
  public void warn(String inMessage) {
    this.internalLogger.warning(inMessage);
  }

  /**
   * Logs an error message with the exception that caused it.
   * 
   * @param inMessage
   * @param inThrowable
   */
  public void error(String inMessage, Throwable inThrowable) {
    this.internalLogger.log(Level.SEVERE, inMessage, inThrowable);
  }
}
