/*
 * Hides and then disposes whichever window raises windowClosing, freeing its resources.
 */
package B;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener
    extends WindowAdapter {

    private final AlarmTable owner;

    WindowCloseListener(AlarmTable owner) {
        this.owner = owner;
    }

    public final void windowClosing (WindowEvent e) {
        e.getWindow().setVisible(false);
        e.getWindow().dispose();
    }

}
