package D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener
    implements ActionListener {

    private final RepeatEditor owner;

    ResetListener(RepeatEditor owner) {
        this.owner = owner;
    }

    /**
     * H.S sets D_3 to -1 before submitting, so J always takes its D() path here.
     */
    public final void actionPerformed (ActionEvent e) {
        owner.submitAsNew();
    }

}
