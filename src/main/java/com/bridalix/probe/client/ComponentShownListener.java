package com.bridalix.probe.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter {
	private final TrafficApplet applet;
	
	
	ComponentShownListener(TrafficApplet applet) {
		this.applet = applet;
	}


	/**
	 * Calls applet.wakeLoader() every time the component becomes visible again.
	 */
	public final void componentShown(ComponentEvent ev) {
		applet.wakeLoader();
	}
}
