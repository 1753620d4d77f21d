/*
 * Tests IDBConnection against a dbconn_test table that setUp drops and creates again through a
 * non-transactional connection from DatabaseManager, so each test starts with an empty table. The
 * statement and query test checks affected-row counts and that query rows come back as HashMaps
 * keyed by column name. The error tests expect DBException for incomplete properties, bad SQL and
 * calls in the wrong order. The transaction tests use a second, transactional connection from
 * DatabaseSettings and read back through the plain one to see what was committed.
 */
package test.com.reusable.dbconn;

import com.ralrarex.dbconn.DBException;
import com.ralrarex.dbconn.DBProperties;
import com.ralrarex.dbconn.DatabaseManager;
import com.ralrarex.dbconn.IDBConnection;

import java.sql.DriverManager;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestDBConnection extends TestCase {

  private IDBConnection connection = null;

  protected void setUp() throws Exception {
    connection = DatabaseSettings.createTable("dbconn_test", "id BIGINT PRIMARY KEY, label VARCHAR(20)");
  }

  public void testStatementAndQuery() throws DBException {
    // The number of registered drivers is counted before any statement runs, so the last assertion
    // can check that running statements leaves DriverManager's list at its starting size.
    int driverCount = Collections.list(DriverManager.getDrivers()).size();
    // The two-row insert must report 2 affected rows; the update must report 1, since only id 2
    // matches.
    Assert.assertEquals(2, connection.executeStatement("insert into dbconn_test values (1, 'one'), (2, 'two')"));
    Assert.assertEquals(1, connection.executeStatement("update dbconn_test set label = 'zwei' where id = 2"));

    Vector rows = connection.executeQuery("select id, label from dbconn_test order by id");
    Assert.assertEquals(2, rows.size());
    HashMap secondRow = (HashMap) rows.elementAt(1);
    // The BIGINT column is expected back as a Long, and the ordering by id puts id 2 at index 1.
    Assert.assertEquals(new Long(2), secondRow.get("id"));
    Assert.assertEquals("zwei", secondRow.get("label"));
    // The driver each connection registers is released again.
    Assert.assertEquals(driverCount, Collections.list(DriverManager.getDrivers()).size());
  }

  public void testConnectionErrors() throws Exception {
    DBProperties incomplete = DatabaseSettings.getProperties();
    // Clearing the driver class makes the properties incomplete; the password gets a known text so
    // the next check can confirm toString does not show it.
    incomplete.setPassword("secret");
    incomplete.setDriverClass(null);
    Assert.assertFalse(incomplete.isComplete());
    Assert.assertEquals(-1, incomplete.toString().indexOf("secret"));
    try {
      // Getting the connection does not fail; the DBException is expected only when the query runs
      // and the database is contacted.
      DatabaseManager.getConnection(incomplete).executeQuery("select 1");
      fail("Incomplete properties were accepted.");
    } catch (DBException e) {
    }
    try {
      connection.executeQuery("select missing_column from dbconn_test");
      fail("A bad query did not throw.");
    } catch (DBException e) {
    }
  }

  public void testCommitAndRollback() throws Exception {
    IDBConnection transaction = DatabaseSettings.createTransactionConnection();
    transaction.startTransaction();
    transaction.executeStatement("insert into dbconn_test values (1, 'kept')");
    transaction.commitTransaction();

    transaction.startTransaction();
    transaction.executeStatement("insert into dbconn_test values (2, 'dropped')");
    // Inside the open transaction the same connection sees both rows, the committed one and the
    // pending one.
    Assert.assertEquals(2, transaction.executeQuery("select id from dbconn_test").size());
    transaction.rollbackTransaction();

    // After the rollback the plain connection must see only the committed row, labelled kept.
    Vector rows = connection.executeQuery("select label from dbconn_test");
    Assert.assertEquals(1, rows.size());
    Assert.assertEquals("kept", ((HashMap) rows.elementAt(0)).get("label"));
  }

  public void testTransactionErrors() throws Exception {
    IDBConnection transaction = DatabaseSettings.createTransactionConnection();
    try {
      // Commit and statements are refused before startTransaction, as is a second start while one
      // is open.
      transaction.commitTransaction();
      fail("Commit without a started transaction was accepted.");
    } catch (DBException e) {
    }
    try {
      transaction.executeStatement("insert into dbconn_test values (1, 'none')");
      fail("A statement outside a started transaction was accepted.");
    } catch (DBException e) {
    }
    transaction.startTransaction();
    try {
      transaction.startTransaction();
      fail("A second start was accepted.");
    } catch (DBException e) {
    } finally {
      // The finally rolls back the transaction opened above, so no started transaction is left
      // behind.
      transaction.rollbackTransaction();
    }
    try {
      connection.startTransaction();
      fail("A connection without transactions started one.");
    } catch (DBException e) {
    }
  }
}
