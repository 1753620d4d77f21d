package com.ralrarex.xml;

/**
* Thrown when a text cannot be parsed as XML.
*/
public class ParserException extends Exception {

	public ParserException( String inMessage, Throwable inCause ) {
		super(inMessage, inCause);
	}
}
