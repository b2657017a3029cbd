/*
 * Runs DataCache.load with directLoad true on its own thread, discarding any IOException it
 * throws.
 */
package com.bridalix.probe.client;

import java.io.IOException;
import java.net.URL;

class DownloadThread extends Thread {
	private URL url;
	private final DataCache owner;
	
	
	public DownloadThread(DataCache owner, URL url) {
		super();
		this.owner = owner;
		this.url = url;
	}


	public final void run() {
		try {
			owner.load(url, true);		
		} catch (IOException ex) {
		}
	}
	
}
