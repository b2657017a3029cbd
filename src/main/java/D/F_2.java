package D;

import java.awt.Color;
import java.awt.GridLayout;

public class F_2
    extends F.K
    implements F.S_2  {

    private Q top;
    private Y bottom;

    public F_2 (com.bridalix.probe.client.ProbeSettings main,
                               com.bridalix.probe.client.DataCache errorListener) {
        A.Preconditions.checkNotNull(I.I_2.I(8557),
                                            main);
        A.Preconditions.checkNotNull(I.I_2.I(13315),
                                            errorListener);
        top =
            new Q(main,
                                               errorListener);
        bottom =
            new Y(main,
                                                 errorListener);

        setBackground(new Color(13619150));

        // With one row, GridLayout makes as many columns as there are children, so top and bottom
        // sit side by side. GridLayout ignores the name strings passed to add.
        setLayout(new GridLayout(1,
                                            1));
        I(this);
        add(I.I_2.I(13338),
            top);
        add(I.I_2.I(13359),
            bottom);

    }

    public final Q I () {
        return top;
    }

    public final void I (F.J_2 event) {
    }

}
