package com.bridalix.probe.client;

/**
 * Passes the card events of graph i (start or stop updating) on to the applet.
 */
class GraphCardListener implements F.CardListener {
	private final TrafficApplet applet;

	GraphCardListener(TrafficApplet applet,int index) {
		this.applet = applet;
	}

	public final void cardChanged(F.CardEvent event) {
		applet.cardChanged(event);
	}
}
