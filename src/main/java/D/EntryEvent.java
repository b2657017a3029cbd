package D;

import java.awt.Component;
import java.util.Hashtable;

public class EntryEvent
    extends I.NameValuePair {

    private Hashtable table = new Hashtable();

    public EntryEvent (EntryEventType command,
                               Component source) {
        super(command.getCode(),
                                                    source);
    }

    /**
     * type must not be null; the result is true exactly when its code equals this event's getName()
     * text.
     */
    public final boolean isType (EntryEventType type) {
        A.Preconditions.checkNotNull(I.I_2.I(14895),
                                            type);
        if (type.getCode().equals(getName())) {
            return true;

        } else {
            return false;

        }

    }

}
