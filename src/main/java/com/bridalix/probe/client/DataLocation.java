package com.bridalix.probe.client;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The location of a component's data: a path relative to the document base, followed by a query
 * text that the program replaces or extends (the slave and the period of logged data).
 */
public class DataLocation {
	private static URL base;
	private String spec;
	private String query = "";

	public DataLocation(String s) {
		spec = s;
	}

	public static void setBase(URL url) {
		base = url;
	}

	public final void setQuery(String s) {
		query = s;
	}

	public final void appendQuery(String s) {
		query += s;
	}

	public final String getQuery() {
		return query;
	}

	public final URL toURL() throws MalformedURLException {
		return new URL(base, ProbeSettings.escape(spec + query));
	}
}
