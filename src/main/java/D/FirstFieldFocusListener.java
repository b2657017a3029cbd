package D;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FirstFieldFocusListener
    extends FocusAdapter {

    private final RepeatEditor owner;

    FirstFieldFocusListener(RepeatEditor owner) {
        this.owner = owner;
    }

    public final void focusGained (FocusEvent e) {
        // Selects the text only while it still equals the initial text RepeatEditor puts in first, so typing
        // replaces it.
        if (I.I_2.I(14455)
            .equals(RepeatEditor.firstField(owner)
                      .getText()))
            RepeatEditor.firstField(owner)
                .selectAll();
    }

}
