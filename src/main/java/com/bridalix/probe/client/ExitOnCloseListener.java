package com.bridalix.probe.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Prints the memory in use and exits the program when the window is closing.
 */
final class ExitOnCloseListener extends WindowAdapter {
	
	/**
	 * Prints the memory in use in kilobytes and exits. 
	 */
	public final void windowClosing(WindowEvent event) {
		Runtime runtime = Runtime.getRuntime();
		
		// Collecting first makes garbage less likely to be counted. The division rounds down, so
		// 1,536,000 bytes prints as 1500.
		runtime.gc();
		long memory = runtime.totalMemory() - runtime.freeMemory();

		System.out.println(I.I_2.I(21876) + (memory / 1024) + I.I_2.I(2438));
		
		System.exit(0);		
	}
}
