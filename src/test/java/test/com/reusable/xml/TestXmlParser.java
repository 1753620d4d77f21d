/*
 * JUnit 3 tests for DomParser.parseXmlString. A well-formed document must parse without throwing.
 * An empty string and a document with an unclosed element must each throw ParserException. suite
 * collects the test methods by reflection, and main runs them through the text runner.
 */
package test.com.reusable.xml;

import com.ralrarex.xml.DomParser;
import com.ralrarex.xml.ParserException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestXmlParser extends TestCase {
	public TestXmlParser( String testName ) {
		super(testName);
	}

	public static void main( String[] args ) {
		TestRunner.run(suite());
	}


	public static Test suite() {
		TestSuite suite = new TestSuite(TestXmlParser.class);
		return suite;
	}

	public void testShouldSucceed() throws ParserException {
		String xmlString = "<rootNode rootAtt=\"true\">rootNodeValue<subNode subAtt=\"false\">Subnode Value</subNode></rootNode>";
		DomParser parser = new DomParser();
		parser.parseXmlString( xmlString );
	}

	public void testShouldFailEmptyXmlString() {
		try {
			String xmlString = "";
			DomParser parser = new DomParser();
			parser.parseXmlString( xmlString );
		} catch (ParserException e) {
			// Success
			Assert.assertTrue(true);
			// The early return is the only way to pass; falling through means no exception was
			// thrown.
			return;
		}
		Assert.assertTrue(false);
	}

	public void testShouldFailBadFormat() {
		try {
			// The second <test> opens a nested element instead of closing the first, so the
			// document never ends.
			String xmlString = "<test>blah<test>";
			DomParser parser = new DomParser();
			parser.parseXmlString( xmlString );
		} catch (ParserException e) {
			// Success.
			Assert.assertTrue(true);
			return;
		}
		Assert.assertTrue(false);
	}
}
