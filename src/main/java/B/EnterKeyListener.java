package B;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener
    extends KeyAdapter {

    private final A_2 owner;

    EnterKeyListener(A_2 owner) {
        this.owner = owner;
    }

    public final void keyPressed (KeyEvent e) {
        // '\n' has the same value as KeyEvent.VK_ENTER, so only the Enter key acts here.
        if (e.getKeyCode() ==
            '\n') {
            if (A_2.J(owner) ==
                -1) {
                A_2.D(owner);

            } else {
                A_2.F(owner);
            }
        }
    }

}
