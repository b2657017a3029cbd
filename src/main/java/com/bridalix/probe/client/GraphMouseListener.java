package com.bridalix.probe.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse on graph i: a click gives the focus to the graph's table, leaving the graph drops the
 * row mark.
 */
class GraphMouseListener extends MouseAdapter {
	private final TrafficApplet applet;
	private final int index;

	GraphMouseListener(TrafficApplet applet,int index) {
		this.applet = applet;
		this.index = index;
	}

	public final void mouseClicked(MouseEvent event) {
		TrafficApplet.tablesOf(applet).get(index).requestFocus();
	}

	public final void mouseExited(MouseEvent event) {
		TrafficApplet.graphsOf(applet)[index].markRow(-1);
	}
}
