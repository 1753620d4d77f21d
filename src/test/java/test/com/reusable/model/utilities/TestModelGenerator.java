package test.com.reusable.model.utilities;

import com.ralrarex.model.utilities.ModelGenerator;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestModelGenerator extends TestCase {
	public TestModelGenerator( String testName ) {
		super(testName);
	}

	public static void main( String[] args ) {
		TestRunner.run(suite());
	}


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

		for (int x=0; x<tests.length; x++) {
			Assert.assertEquals(expected[x],ModelGenerator.getGetterSetterName(tests[x]));
		}
	}

}
