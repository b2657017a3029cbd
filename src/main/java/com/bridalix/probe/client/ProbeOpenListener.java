/*
 * When a window opens, casts its first child to NetworkProbe and calls wakeLoader; any exception,
 * such as a missing child or a child of another type, is printed rather than thrown.
 */
package com.bridalix.probe.client;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ProbeOpenListener extends WindowAdapter {
    
    
    /**
     * Calls the network probe that is the window's first component.
     */
    public final void windowOpened(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_OPENED) {
            try {
                ((NetworkProbe) ((Container) event.getComponent()).getComponent(0)).wakeLoader();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
