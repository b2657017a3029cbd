package com.bridalix.probe.client;

class ProbeStateListener implements B.AlarmsViewListener {
    private final TrafficApplet applet;

    
    ProbeStateListener(TrafficApplet applet) {
        this.applet = applet;
    }
	
	public final void alarmsViewChanged(B.AlarmsViewEvent event) {
		// Only codes 0 and 1 are handled, and showCard is called only when isCurrent returns false for the same
		// text.
		if (event.getCode() == 0 ||
			event.getCode() == 1) {
			if (!TrafficApplet.panelOf(applet).isCurrent(I.I_2.I(4449))) {
				TrafficApplet.panelOf(applet).showCard(I.I_2.I(4449));
			}
		}
	}
}
