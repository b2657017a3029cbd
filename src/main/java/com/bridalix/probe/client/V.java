package com.bridalix.probe.client;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The location of a component's data: a path relative to the document base, followed by a query
 * text that the program replaces or extends (the slave and the period of logged data).
 */
public class V {
	private static URL base;
	private String spec;
	private String query = "";

	public V(String s) {
		spec = s;
	}

	public static void I(URL url) {
		base = url;
	}

	public final void Z(String s) {
		query = s;
	}

	public final void I(String s) {
		query += s;
	}

	public final String I() {
		return query;
	}

	public final URL Z() throws MalformedURLException {
		return new URL(base, Y.escape(spec + query));
	}
}
