package D;

import java.awt.Component;
import java.util.Hashtable;

public class C_2
    extends I.Z_2 {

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
        A.I_2.I(I.I_2.I(14895),
                                            type);
        if (type.I().equals(I())) {
            return true;

        } else {
            return false;

        }

    }

}
