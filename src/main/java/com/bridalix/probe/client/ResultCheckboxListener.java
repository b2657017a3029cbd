package com.bridalix.probe.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Rebuilds a ResultFrame's text when one of its checkboxes changes.
 */
class ResultCheckboxListener implements ItemListener {
	private ResultFrame frame;

	ResultCheckboxListener(ResultFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		ResultFrame.getTextArea(frame).setText(ResultFrame.buildText(frame));
		ResultFrame.selectAllText(frame);
	}
}
