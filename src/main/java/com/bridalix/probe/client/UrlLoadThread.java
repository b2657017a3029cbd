/*
 * Switches the applet to a source given as URL text on a background thread: it marks the URL as
 * pending, stops updates, resets and reloads views and data, then restarts updates for the current
 * card. A malformed URL only prints a message, while other I/O failures show a message window.
 */
package com.bridalix.probe.client;

import java.io.IOException;
import java.net.MalformedURLException;

class UrlLoadThread extends Thread {
	private String url;
	private TrafficApplet errorParent;
	private final TrafficApplet applet;
	
	
	public UrlLoadThread(TrafficApplet applet, String url, TrafficApplet errorParent) {
		super();
		this.applet = applet;
		this.url = url;
		this.errorParent = errorParent;
	}
	
	
	public final void run() {
		try {
			// Returns before anything is stopped when A.Preconditions.isEmpty(url) is true.
			if (A.Preconditions.isEmpty(url)) {
				return;
			}
			TrafficApplet.setPending(applet, url);
			applet.stopUpdating();
			TrafficApplet.resetViews(applet);
			TrafficApplet.settingsOf(applet).selectSlave(url);
			TrafficApplet.setSlave(applet, url);
			TrafficApplet.reloadFlag(applet);
			TrafficApplet.reloadLevel(applet);
			TrafficApplet.refreshViews(applet);
			TrafficApplet.loadIntervalData(applet);
			TrafficApplet.restartUpdating(applet, TrafficApplet.existingPanel(applet).getCurrentCard());
			
		} catch (MalformedURLException ex) {
			// MalformedURLException is a subclass of IOException, so this catch has to come before
			// the general one to take it.
			System.out.println(I.I_2.I(21586));
			
		} catch (IOException ex) {
			F.MessageWindow dialog = new F.MessageWindow(
				I.I_2.I(21624) + 
				url);
			// The window is centered over errorParent, which need not be the applet being updated.
			dialog.centerOver(errorParent);
			dialog.setVisible(true);
		}
	}

}
