package com.bridalix.probe.client;

/**
 * Passes the card events of graph i (start or stop updating) on to the applet.
 */
class GraphCardListener implements F.S_2 {
	private final TrafficApplet applet;

	GraphCardListener(TrafficApplet applet,int index) {
		this.applet = applet;
	}

	public final void I(F.J_2 event) {
		applet.I(event);
	}
}
