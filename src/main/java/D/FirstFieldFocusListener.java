package D;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FirstFieldFocusListener
    extends FocusAdapter {

    private final H owner;

    FirstFieldFocusListener(H owner) {
        this.owner = owner;
    }

    public final void focusGained (FocusEvent e) {
        // Selects the text only while it still equals the initial text H puts in first, so typing
        // replaces it.
        if (I.I_2.I(14455)
            .equals(H.firstField(owner)
                      .getText()))
            H.firstField(owner)
                .selectAll();
    }

}
