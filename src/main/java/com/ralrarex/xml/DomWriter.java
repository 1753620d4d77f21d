package com.ralrarex.xml;

import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
* DomWriter writes a DOM node as XML text, without an XML declaration.
*/
public class DomWriter {
	protected Writer writer;

	public DomWriter( Writer inWriter ) {
		writer = inWriter;
	}

	/**
	* Writes the node and everything below it.
	*/
	public void write( Node inNode ) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
			transformer.transform( new DOMSource( inNode ), new StreamResult( writer ) );
		} catch (TransformerException e) {
			throw new IllegalStateException( "Error: Could not write the node.", e );
		}
	}
}
