/*
 * Hides and then disposes the given ResultFrame when a window-closing event reaches this listener.
 */
package com.bridalix.probe.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes a ResultFrame.
 */
class ResultCloseListener extends WindowAdapter {
	private ResultFrame frame;

	ResultCloseListener(ResultFrame frame) {
		this.frame = frame;
	}

	public final void windowClosing(WindowEvent e) {
		frame.setVisible(false);
		// Disposing releases the frame's native window resources.
		frame.dispose();
	}
}
