package D;

import java.awt.Component;
import java.util.Hashtable;

public class C_2
    extends I.NameValuePair {

    private Hashtable table = new Hashtable();

    public C_2 (B_2 command,
                               Component source) {
        super(command.I(),
                                                    source);
    }

    /**
     * type must not be null; the result is true exactly when its code equals this event's I()
     * text.
     */
    public final boolean I (B_2 type) {
        A.Preconditions.checkNotNull(I.I_2.I(14895),
                                            type);
        if (type.I().equals(getName())) {
            return true;

        } else {
            return false;

        }

    }

}
