/*
 * JUnit 3 tests for ModelGenerator: one checks how column names become accessor names, one builds
 * a table through DatabaseSettings, runs the generator's main on it, then searches and compiles
 * the written source, and one checks that bad input makes main throw and write nothing. The
 * generate helper ties together table creation, the main call and the expected output path, so
 * every generation test uses the database file named by DatabaseSettings.FILE_NAME.
 */
package test.com.reusable.model.utilities;

import com.ralrarex.model.utilities.ModelGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;
import test.com.reusable.dbconn.DatabaseSettings;

public class TestModelGenerator extends TestCase {
	public TestModelGenerator( String testName ) {
		super(testName);
	}

	public static void main( String[] args ) {
		TestRunner.run(suite());
	}


	/**
	 * The suite gathers every public test method of this class by reflection.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(TestModelGenerator.class);
		return suite;
	}

	public void testFunctionNaming() {
		// Test set/getFunction names based on a given field.
		String[] tests = {
		 "test_id","member_id","mbr_id",
		 "folder","size","permission",
		 "big_long_field_name",
		 "display_name","xc_member_id",
		 "XC_NETWORK", "TEST_FIELD","O_FORMAT"
		};
		// expected[x] pairs with tests[x]. Underscores are dropped, each part is capitalized and
		// "id" becomes "ID", e.g. "xc_member_id" gives "XCMemberID".
		String[] expected = {
		"TestID","MemberID","MbrID",
		"Folder","Size","Permission",
		"BigLongFieldName",
		"DisplayName","XCMemberID",
		"XCNetwork","TestField","OFormat"
		};

		// The loop relies on both arrays having the same length, since index x pairs them.
		for (int x=0; x<tests.length; x++) {
			Assert.assertEquals(expected[x],ModelGenerator.getGetterSetterName(tests[x]));
		}
	}

	// Creates the table and runs the generator on it as the command line does.
	private File generate( File directory, String tableName, String columns, String fullClassName ) throws Throwable {
		DatabaseSettings.createTable(tableName, columns);
		// The arguments go in this order: full class name, output directory, table name, database
		// file.
		ModelGenerator.main(new String[] {fullClassName, directory.getPath(), tableName, DatabaseSettings.FILE_NAME});
		return new File(directory, ModelGenerator.getClassName(fullClassName)+".java");
	}

	public void testGenerateFromTable() throws Throwable {
		// These columns exercise the type mapping: FLOAT becomes Double like DOUBLE, TINYINT(1)
		// becomes Boolean, and DATETIME is stored as Timestamp but read through a
		// GregorianCalendar getter.
		File modelFile = generate(Files.createTempDirectory("generated").toFile(), "generator_test",
		 "item_id BIGINT NOT NULL PRIMARY KEY, title VARCHAR(30) NOT NULL, price DOUBLE, added DATETIME, sold TINYINT(1),"
		 +" weight FLOAT", "gen.ItemModel");
		String source = new String(Files.readAllBytes(modelFile.toPath()));
		String[] expected = {
		 "package gen;", "public class ItemModel extends AbstractModel",
		 "private static String tableName = \"generator_test\";",
		 "fieldList = { \"item_id\",  \"title\",  \"price\",  \"added\",  \"sold\",  \"weight\"};",
		 "fieldTypeList = { \"java.lang.Long\",  \"java.lang.String\",  \"java.lang.Double\",  \"java.sql.Timestamp\",  \"java.lang.Boolean\",  \"java.lang.Double\"};",
		 "primaryKeyList = { \"item_id\"};",
		 "public void setItemID(java.lang.Long inValue)", "public java.lang.String getTitle()",
		 "public java.util.GregorianCalendar getAdded()", "public void setSold(java.lang.Boolean inValue)",
		 "if(item_id == null && !forInsert)", "if(title == null)", "if(title != null && title.length() > 30)"
		};
		for (int x=0; x<expected.length; x++) {
			// Each fragment is its own failure message, so a failure names the missing text.
			// Spacing must match exactly, including the double spaces after commas in the lists.
			Assert.assertTrue(expected[x], source.indexOf(expected[x]) >= 0);
		}
		// The generated class compiles against the library.
		Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
		 "-cp", "target/classes", "-d", modelFile.getParent(), modelFile.getPath()));
	}

	public void testGenerationErrors() throws Throwable {
		try {
			// The database file argument is left out, so only three arguments are passed.
			ModelGenerator.main(new String[] {"gen.ItemModel", "target", "generator_test"});
			Assert.fail("Missing arguments were accepted.");
		} catch (IOException e) {
			// Any exception other than IOException escapes this catch and errors the test.
			Assert.assertTrue(e.getMessage().startsWith("Proper usage"));
		}
		// Unsupported column types and a missing table make main fail and leave no file.
		String[][] tables = {{"generator_blob", "blob_id BIGINT PRIMARY KEY, content BLOB"},
		 {"generator_binary", "binary_id BIGINT PRIMARY KEY, code BINARY(4)"}, {"generator_missing", null}};
		for (int x=0; x<tables.length; x++) {
			File directory = Files.createTempDirectory("generated").toFile();
			try {
				generate(directory, tables[x][0], tables[x][1], "gen.FailedModel");
				// Assert.fail throws an Error, not an Exception, so it is not swallowed by the
				// catch below.
				Assert.fail(tables[x][0]+" was modelled.");
			} catch (Exception e) {
			}
			// A fresh directory for each case keeps files from earlier cases out of this count.
			Assert.assertEquals(0, directory.list().length);
		}
	}
}
