package com.bridalix.probe.client;

import com.bridalix.chart.ChartSample;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for chart sample selections and passes the selected sample to the
 * applet item at the given index.
 */
class ChartItemListener implements ItemListener {
	private int index;
	
	private final TrafficApplet applet;
	

	/**
	 * Creates a listener for the item at the given index.
	 *  
	 * @param index The index of the item to pass samples to.
	 */	
	public ChartItemListener(TrafficApplet applet, int index) {
		super();
		
		this.applet = applet;
		this.index = index;
	}


	/**
	 * Passes the selected chart sample on to the item at this listener's index. 
	 */		
	public final void itemStateChanged(ItemEvent event) {
		// The item must be a ChartSample, or the cast throws ClassCastException. The index is not
		// checked here.
		TrafficApplet.tablesOf(applet).get(index).showSample((ChartSample) event.getItem());
	}

}
