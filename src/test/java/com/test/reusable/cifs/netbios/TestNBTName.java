package com.test.reusable.cifs.netbios;

import com.ralrarex.cifs.netbios.NBTName;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestNBTName extends TestCase {
	// The list of test names.
	Vector testNames = new Vector();
	// The list of encoded names.
	Vector testEncoded = new Vector();
	
	public TestNBTName( String testName ) {
		super(testName);
		initializeTests();
	}
	
	public static void main( String[] args ) {
		TestRunner.run(suite());
	}
	
	
	public static Test suite() {
		TestSuite suite = new TestSuite(TestNBTName.class);	
		return suite;
	}
	
	public void testEncode() {
		for (int x=0; x<testNames.size(); x++) {
			NBTName nbtName = new NBTName((String)testNames.elementAt(x));
			String encoded = nbtName.getEncodedName();
			System.err.println("To encode: ["+testNames.elementAt(x)+"] Encoded: ["+encoded+"]");
			String compareString = (String)testEncoded.elementAt(x);
			Assert.assertTrue(compareString.equalsIgnoreCase(encoded));
		}
	}
	
	public void testDecode() {
		for (int x=0; x<testNames.size(); x++) {
			StringBuffer decoded = NBTName.decode((String)testEncoded.elementAt(x));
			System.err.println("To decode: ["+testEncoded.elementAt(x)+"] decoded: ["+decoded+"]");
			String compareString = (String)testNames.elementAt(x);
			if (compareString.length()>15) {
				compareString = compareString.substring(0,15);
			}
			Assert.assertTrue(compareString.equalsIgnoreCase(decoded.toString()));
		}
	}
	
	// Utils
	private void initializeTests( ) {
		testNames.add("Neko"); // Test for less than 15 chars
		testEncoded.add(" EOGFGLGPCACACACACACACACACACACAAA");
		testNames.add("The NetBIOS name"); // Test for more than 15 chars.
		testEncoded.add(" FEGIGFCAEOGFHEECEJEPFDCAGOGBGNAA");
		testNames.add("Neko.cat.org"); // Test for a name with a scope.
		testEncoded.add(" EOGFGLGPCACACACACACACACACACACAAA\u0003CAT\u0003ORG");
	}
}
