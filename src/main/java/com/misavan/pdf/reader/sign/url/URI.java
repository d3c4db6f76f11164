/*
 * Holds a URI string given at construction and returns it unchanged.
 */
package com.misavan.pdf.reader.sign.url;

public class URI {
	private String uriString;
	public URI(String uriString) {
		this.uriString = uriString;
	}
	public String getURIString() {
		return uriString;
	}
}
