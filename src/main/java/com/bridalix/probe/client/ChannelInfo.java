/*
 * Groups ten package-visible text fields with the applet given to its constructor.
 */
package com.bridalix.probe.client;

class ChannelInfo {
	
	String status;
	String path;
	String name;
	String description;
	String unit;
	String format;
	String source;
	String host;
	String label;
	String value;

	private final TrafficApplet applet;
	

	ChannelInfo(TrafficApplet applet) {
		this.applet = applet;
	}
}
