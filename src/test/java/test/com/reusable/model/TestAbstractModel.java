/*
 * Tests AbstractModel's database round trip with MemberModel against a members table that setUp
 * recreates before each test. The helpers insertMember and selectMember wrap executeInsert and
 * executeSelect, and insertMember fills the date fields with GMT calendars so the values written
 * and read back are predictable. The tests cover insert, select and update, queries by example
 * with an order clause, single and multiple deletes, key assignment under two concurrent
 * transactions, listing models from SQL and the refusal of invalid models or missing rows.
 */
package test.com.reusable.model;

import com.ralrarex.dbconn.DBException;
import com.ralrarex.dbconn.IDBConnection;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;
import test.com.reusable.dbconn.DatabaseSettings;

public class TestAbstractModel extends TestCase {

  private IDBConnection connection = null;

  protected void setUp() throws Exception {
    connection = DatabaseSettings.createTable("members", "member_id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(40) NOT NULL,"
        + " score FLOAT, active TINYINT(1), joined DATETIME, birthday DATE");
  }

  // Dates are set in GMT, the zone in which the model writes them into its SQL.
  private static GregorianCalendar gmtDate(int inYear, int inMonth, int inDay, int inHour, int inMinute, int inSecond) {
    GregorianCalendar retCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    // clear() zeroes the milliseconds and other fields; the month argument is 1-based while
    // Calendar's is zero-based, so 3 becomes index 2, March.
    retCalendar.clear();
    retCalendar.set(inYear, inMonth - 1, inDay, inHour, inMinute, inSecond);
    return retCalendar;
  }

  private MemberModel insertMember(String inName, boolean inActive) throws DBException {
    MemberModel member = new MemberModel();
    member.setName(inName);
    member.setScore(new Double(2.5));
    member.setActive(Boolean.valueOf(inActive));
    member.setJoined(gmtDate(2024, 3, 9, 17, 30, 15));
    member.setBirthday(gmtDate(1990, 12, 31, 0, 0, 0));
    // Validation for insert passes without member_id; executeInsert assigns it, giving 1 to the
    // first insert and 2 to the second.
    Assert.assertTrue(member.validateForInsert());
    connection.executeInsert(member);
    return member;
  }

  private MemberModel selectMember(long inMemberID) throws DBException {
    MemberModel retMember = new MemberModel();
    retMember.setMemberID(new Long(inMemberID));
    connection.executeSelect(retMember);
    return retMember;
  }

  public void testInsertSelectUpdate() throws DBException {
    insertMember("first", true);
    // The single quote in O'Brien checks that quotes in values survive the insert and select.
    MemberModel inserted = insertMember("O'Brien", false);
    Assert.assertEquals(new Long(2), inserted.getMemberID());

    MemberModel selected = selectMember(2);
    Assert.assertEquals("O'Brien", selected.getName());
    Assert.assertEquals(new Double(2.5), selected.getScore());
    Assert.assertEquals(Boolean.FALSE, selected.getActive());
    // The XML writes each field as an element with a hasValidationError attribute; the DATETIME
    // comes back as 2024-03-09 17:30:15 and the DATE with a zero time.
    Assert.assertTrue(selected.getXMLString().indexOf("<joined hasValidationError=\"false\">2024-03-09 17:30:15</joined>") > 0);
    Assert.assertTrue(selected.getXMLString().indexOf("<birthday hasValidationError=\"false\">1990-12-31 00:00:00</birthday>") > 0);
    // The selected model's toString must equal the inserted model's XML, so both carry the same
    // values, including the assigned key.
    Assert.assertEquals(inserted.getXMLString(), selected.toString());
    Assert.assertTrue(selected.getDebugInfo().indexOf("name= [O'Brien]") > 0);

    selected.setName("Renamed");
    selected.setActive(Boolean.TRUE);
    Assert.assertTrue(selected.validateForUpdate());
    connection.executeUpdate(selected);
    MemberModel updated = selectMember(2);
    Assert.assertEquals("Renamed", updated.getName());
    Assert.assertEquals(Boolean.TRUE, updated.getActive());
    // Updating row 2 must leave row 1 unchanged.
    Assert.assertEquals("first", selectMember(1).getName());
  }

  public void testQueriesAndDeletes() throws DBException {
    insertMember("a", true);
    insertMember("b", false);
    insertMember("c", true);

    MemberModel example = new MemberModel();
    // Only the set field acts as a condition: active TRUE matches members a and c, and the
    // descending order puts c first.
    example.setActive(Boolean.TRUE);
    example.setOrderByClause("order by member_id desc");
    Vector found = connection.executeQuery(example);
    Assert.assertEquals(2, found.size());
    Assert.assertEquals("c", ((MemberModel) found.elementAt(0)).getName());
    Assert.assertEquals("a", ((MemberModel) found.elementAt(1)).getName());

    // The SQL text is run as given, and the passed model decides the type of the listed results.
    found = connection.executeQuery("select * from members where name = 'b'", new MemberModel());
    Assert.assertEquals(1, found.size());
    MemberModel memberB = (MemberModel) found.elementAt(0);
    Assert.assertEquals(Boolean.FALSE, memberB.getActive());

    connection.executeDelete(memberB);
    // With b already deleted, the same example deletes the two active members and returns 2,
    // leaving the table empty.
    Assert.assertEquals(2, connection.executeDeleteMultiple(example));
    Assert.assertEquals(0, connection.executeQuery("select * from members").size());
  }

  // Two transactions insert at once: the second waits for the first's key and takes the next one.
  public void testConcurrentTransactionalInserts() throws Exception {
    IDBConnection first = DatabaseSettings.createTransactionConnection();
    final IDBConnection second = DatabaseSettings.createTransactionConnection();
    first.startTransaction();
    second.startTransaction();
    MemberModel firstMember = new MemberModel();
    firstMember.setName("first");
    first.executeInsert(firstMember);
    final Object[] secondResult = new Object[1];
    // The second insert runs on its own thread because it is expected to wait until the first
    // transaction commits; the array carries back either the model or the DBException.
    Thread secondThread = new Thread() {
      public void run() {
        try {
          MemberModel secondMember = new MemberModel();
          secondMember.setName("second");
          second.executeInsert(secondMember);
          secondResult[0] = secondMember;
        } catch (DBException e) {
          secondResult[0] = e;
        }
      }
    };
    secondThread.start();
    // The half-second pause lets the second thread reach its insert before the first commits; key
    // 2 then shows it took the key after the first's.
    Thread.sleep(500);
    first.commitTransaction();
    secondThread.join();
    second.commitTransaction();
    // The failure message is the result's text, so a DBException shows up in the report.
    Assert.assertTrue(String.valueOf(secondResult[0]), secondResult[0] instanceof MemberModel);
    Assert.assertEquals(new Long(2), ((MemberModel) secondResult[0]).getMemberID());
  }

  // Models listed from one query keep their own validation errors.
  public void testModelListFromSQL() throws DBException {
    insertMember("a", true);
    insertMember("b", false);
    // The anonymous subclass reaches populateModelListFromSQL and setDatabaseConnection from the
    // test package.
    Vector members = new MemberModel() {
      Vector list() throws DBException {
        setDatabaseConnection(connection);
        return populateModelListFromSQL("select * from members order by member_id", this);
      }
    }.list();
    ((MemberModel) members.elementAt(0)).handleValidationError("name", "Refused");
    // The error marked on the first listed model must not appear on the second, which would happen
    // if the listed models shared their error state.
    Assert.assertEquals("b", ((MemberModel) members.elementAt(1)).getName());
    Assert.assertFalse(((MemberModel) members.elementAt(1)).hasValidationErrors());
  }

  public void testRefusedModels() throws DBException {
    MemberModel unnamed = new MemberModel();
    // A model without a name fails validation, and executeInsert must refuse it with DBException.
    Assert.assertFalse(unnamed.validateForInsert());
    try {
      connection.executeInsert(unnamed);
      fail("A model with validation errors was inserted.");
    } catch (DBException e) {
    }

    MemberModel member = insertMember("valid", true);
    member.setName("");
    // An empty name fails update validation, so the update is refused and row 1 still reads valid.
    Assert.assertFalse(member.validateForUpdate());
    try {
      connection.executeUpdate(member);
      fail("A model with validation errors was updated.");
    } catch (DBException e) {
    }
    Assert.assertEquals("valid", selectMember(1).getName());

    try {
      // Selecting key 99, which no row has, must throw DBException rather than return an empty
      // model.
      selectMember(99);
      fail("A missing row was selected.");
    } catch (DBException e) {
    }
  }
}
