package com.ralrarex.xml;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* SimpleNode encapsulates a DOM node and allows easy access to the data.
*/
public class SimpleNode {
	protected Node internalNode;

	protected SimpleNode() {
	}	

	public SimpleNode( Node inNode ) {
		setNode(inNode);
	}

	// Access stuff.
	void setNode( Node inNode ) {
		internalNode = inNode;
	}

	/**
	* Returns the name of the node without the namespace prefix.
	*/
	public String getName() {
		String internalNodeName = internalNode.getNodeName();
		// The prefix is stripped only when the colon is not the first character, and only text
		// after the last colon is kept, e.g. "xs:element" gives "element".
		if (internalNodeName.indexOf(":")>0) {
			internalNodeName = internalNodeName.substring(internalNodeName.lastIndexOf(":")+1);
		}
		return internalNodeName;
	}

	/**
	 * Matches the full node name, prefix included, unlike getName. Returns the value of the first
	 * child of the first matching element that has children, or "" when there is none.
	 */
	public String getElementValue( String elementName ) {
		// Returns the value of element <elementName> contained within this node.

		// Get the list of child nodes.
		NodeList nodeList = internalNode.getChildNodes();

		String retString = "";
		for (int x=0; x<nodeList.getLength(); x++) {
			// Get the name of this node.
			Node currNode = nodeList.item(x);

			String tempString = currNode.getNodeName();
			if (tempString.equals(elementName)) {
				// Found the element name we are looking for!
				// Get the text of this node.
				if (currNode.hasChildNodes()) {
					NodeList tempNodeList = currNode.getChildNodes();
					for (int y=0; y<tempNodeList.getLength(); y++) {
						Node textNode = tempNodeList.item(y);
						retString = textNode.getNodeValue();
						// Break out of the loop.
						y = tempNodeList.getLength() ;
						x = nodeList.getLength() ;
					}
				}
			}
		}
		return retString;
	}

	/**
	 * Keys are full attribute names, prefix included.
	 */
	public Map getAttributeMap() {
		// Return a Map containing all attributes for this node.
		Map attributeMap = new HashMap();
		NamedNodeMap attributeList = internalNode.getAttributes();

		for (int x=0; x<attributeList.getLength(); x++) {
			Node currAttribute = attributeList.item(x);
			attributeMap.put(currAttribute.getNodeName(),currAttribute.getNodeValue());
		}
		return attributeMap;
	}

	/**
	 * A missing attribute gives "", the same as an empty one.
	 */
	public String getAttributeValue( String attributeName ) {
		String retString = "";
		NamedNodeMap attributeList = internalNode.getAttributes();
		Node requestedAttribute = attributeList.getNamedItem(attributeName);
		if (requestedAttribute != null) {
			retString = requestedAttribute.getNodeValue();
		}
		return retString;
	}

	/**
	 * Clears the passed vector first; returns true only if at least one element child was added.
	 * Text and comment children are skipped.
	 */
	public boolean getChildNodeList( Vector nodeList ) {
		boolean retValue = false;
		nodeList.clear();		
		NodeList tempNodeList = internalNode.getChildNodes();
		if (tempNodeList == null) {
			return retValue;
		}
		for (int x=0; x<tempNodeList.getLength(); x++) {
			SimpleNode currNode = new SimpleNode();
			Node tempNode = tempNodeList.item(x);
			// Only include Elements!
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
				currNode.setNode(tempNode);
				nodeList.add(currNode);
				retValue = true;
			}
		}
		return retValue;
	}

	/**
	 * Compares prefix-stripped names and does not filter by node type; also clears the vector
	 * first.
	 */
	public boolean getChildNodeListByName( String nodeName, Vector nodeList ) {
		boolean retValue = false;
		nodeList.clear();		
		NodeList tempNodeList = internalNode.getChildNodes();
		if (tempNodeList == null) {
			return retValue;
		}
		for (int x=0; x<tempNodeList.getLength(); x++) {
			SimpleNode currNode = new SimpleNode();
			Node tempNode = tempNodeList.item(x);
			currNode.setNode(tempNode);
			// Compare names!
			if (currNode.getName().equals(nodeName)) {
				nodeList.add(currNode);
				retValue = true;
			}
		}
		return retValue;
	}

	/**
	 * Only the first child's value is returned, so text after a child element is not included.
	 */
	public String getValue() {
		String retString = "";
		if (internalNode.hasChildNodes()) {
			Node textNode = internalNode.getFirstChild();
			if (textNode.getNodeValue() != null) {
				retString += textNode.getNodeValue();
			}
		}
		return retString;
	}

	public String getXmlString() {
		StringWriter stringWriter = new StringWriter();
		DomWriter domWriter = new DomWriter(stringWriter);
		domWriter.write( internalNode );
		return stringWriter.getBuffer().toString();
	}
}
