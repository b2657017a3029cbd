package com.bridalix.probe.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens for resizes of a component and updates the applet item at the
 * given index.
 */
class ComponentResizeListener extends ComponentAdapter {
	private int index;
	
	private final TrafficApplet applet;
	
	
	/**
	 * Creates a listener for the item at the given index.
	 *  
	 * @param index The index of the item to update.
	 */	
	public ComponentResizeListener(TrafficApplet applet, int index) {
		super();
		this.applet = applet;
		
		this.index = index;
	}


	/**
	 * Updates the item at this listener's index. 
	 */		
	public final void componentResized(ComponentEvent event) {
		// The array is read on each resize, not when the listener is made. The index must be in
		// range for it, or this throws.
		TrafficApplet.tablesOf(applet).get(index).updateGraph(TrafficApplet.graphsOf(applet)[index]);
	}

}
