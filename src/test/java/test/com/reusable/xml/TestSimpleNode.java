package test.com.reusable.xml;

import com.ralrarex.xml.DomParser;
import com.ralrarex.xml.ParserException;
import com.ralrarex.xml.SimpleNode;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestSimpleNode extends TestCase {
	/**
	 * The root's text comes before its child element, which testNodeValue relies on. The string
	 * has no declaration or whitespace, so the round trip in testGetXmlString can match exactly.
	 */
	protected static String xmlString = "<rootNode rootAtt=\"true\">rootNodeValue<subNode subAtt=\"false\">subNodeValue</subNode></rootNode>";

	public TestSimpleNode( String testName ) {
		super(testName);
	}

	public static void main( String[] args ) {
		TestRunner.run(suite());
	}


	public static Test suite() {
		TestSuite suite = new TestSuite(TestSimpleNode.class);
		return suite;
	}

	// Main Tests.
	public void testNodeValue() throws ParserException {
		// Test pulling the root node value.
		SimpleNode rootNode = parseTestXml( );
		// Passes only because the root's first child is the text node "rootNodeValue".
		Assert.assertEquals("rootNodeValue",rootNode.getValue());
	}

	public void testNodeAttributeValue() throws ParserException {
		// Test pulling the value of the root node's attribute.
		SimpleNode rootNode = parseTestXml( );
		Assert.assertEquals("true",rootNode.getAttributeValue("rootAtt"));
	}

	public void testSubNodeValue() throws ParserException {
		// Test pulling the value of a child element.
		SimpleNode rootNode = parseTestXml( );
		Assert.assertEquals("subNodeValue",rootNode.getElementValue("subNode"));
	}

	public void testSubNodeValueFromChildList() throws ParserException {
		// Test pulling the value of the sub-node from
		// the "subNode" child node list.
		SimpleNode rootNode = parseTestXml( );

		// Get the child node list.
		Vector nodeList = new Vector();
		rootNode.getChildNodeListByName("subNode",nodeList);
		if (nodeList.size() > 0) {
			SimpleNode subNode = (SimpleNode)nodeList.elementAt(0);
			Assert.assertEquals("subNodeValue",subNode.getValue());
		} else {
			// Fails the test when no "subNode" child was found, instead of throwing from
			// elementAt.
			Assert.assertTrue(false);
		}
	}

	public void testSubNodeAttributeFromChildList() throws ParserException {
		// Test pulling the value of sub-node's attribute from
		// the "subNode" child node list.
		SimpleNode rootNode = parseTestXml( );

		// Get the child node list.
		Vector nodeList = new Vector();
		rootNode.getChildNodeListByName("subNode",nodeList);
		if (nodeList.size() > 0) {
			SimpleNode subNode = (SimpleNode)nodeList.elementAt(0);
			Assert.assertEquals("false",subNode.getAttributeValue("subAtt"));
		} else {
			Assert.assertTrue(false);
		}
	}

	// Inverse of parsing.
	public void testGetXmlString() throws ParserException {
		SimpleNode rootNode = parseTestXml( );
		// The writer's output must equal the input character for character, so any change in
		// quoting or added whitespace breaks this test.
		Assert.assertEquals(xmlString,rootNode.getXmlString());
	}

	// Helper Methods
	public SimpleNode parseTestXml() throws ParserException {
		DomParser parser = new DomParser();
		return parser.parseXmlString( xmlString );
	}

}
