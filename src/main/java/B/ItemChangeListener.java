package B;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener
    implements ItemListener {

    private final A_2 owner;

    ItemChangeListener(A_2 owner) {
        this.owner = owner;
    }

    public final void itemStateChanged (ItemEvent e) {
        // Clears the owner's current N with null before passing it the newly selected item of
        // owner.I().
        A_2.I(owner,
                                                        (N) null);
        A_2.I(owner,
                                                        owner.I()
                                                           .getSelectedItem());
    }

}
