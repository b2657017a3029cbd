/*
 * Turns an Enter key press into a save on the AlarmEditor owner: createSetting when
 * AlarmEditor.settingIdOf(owner) is -1, updateSetting otherwise. Other keys do nothing.
 */
package B;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener
    extends KeyAdapter {

    private final AlarmEditor owner;

    EnterKeyListener(AlarmEditor owner) {
        this.owner = owner;
    }

    public final void keyPressed (KeyEvent e) {
        if (e.getKeyCode() ==
            '\n') {
            if (AlarmEditor.settingIdOf(owner) ==
                -1) {
                AlarmEditor.createSetting(owner);

            } else {
                AlarmEditor.updateSetting(owner);
            }
        }
    }

}
