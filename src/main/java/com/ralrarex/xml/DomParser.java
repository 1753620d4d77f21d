package com.ralrarex.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
* DomParser reads XML text into a DOM document and hands back its root as a SimpleNode.
*/
public class DomParser {

	/**
	* Parses the text and returns the document's root element.
	*/
	public SimpleNode parseXmlString( String inXmlString ) throws ParserException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new InputSource( new StringReader( inXmlString ) ) );
			return new SimpleNode( document.getDocumentElement() );
		} catch (Exception e) {
			throw new ParserException( "Error: Could not parse the XML string.", e );
		}
	}
}
