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
     * RepeatEditor.submitAsNew sets chosenId to -1 before submitting, so submit always takes its buildAddQuery() path here.
     */
    public final void actionPerformed (ActionEvent e) {
        owner.submitAsNew();
    }

}
