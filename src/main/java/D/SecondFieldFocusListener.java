package D;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondFieldFocusListener
    extends FocusAdapter {

    private final RepeatEditor owner;

    SecondFieldFocusListener(RepeatEditor owner) {
        this.owner = owner;
    }

    public final void focusGained (FocusEvent e) {
        // Selects the text only while it still equals the initial text RepeatEditor puts in second, so typing
        // replaces it.
        if (I.I_2.I(14489)
            .equals(RepeatEditor.secondField(owner)
                       .getText()))
            RepeatEditor.secondField(owner)
                .selectAll();
    }

}
