/*
 * Card panel holding two cards, an EntriesPanel and an EditorHost. Both are built from the same
 * ProbeSettings and DataCache, and each of these must be non-null. The panel registers itself as
 * its own card listener, and cardChanged does nothing. getEntriesPanel gives access to the first
 * card.
 */
package D;

import java.awt.Color;
import java.awt.GridLayout;

public class NotificationsView
    extends F.CardPanel
    implements F.CardListener  {

    private EntriesPanel top;
    private EditorHost bottom;

    public NotificationsView (com.bridalix.probe.client.ProbeSettings main,
                               com.bridalix.probe.client.DataCache errorListener) {
        A.Preconditions.checkNotNull(I.I_2.I(8557),
                                            main);
        A.Preconditions.checkNotNull(I.I_2.I(13315),
                                            errorListener);
        top =
            new EntriesPanel(main,
                                               errorListener);
        bottom =
            new EditorHost(main,
                                                 errorListener);

        setBackground(new Color(13619150));

        // A 1 by 1 GridLayout gives the panel a single cell.
        setLayout(new GridLayout(1,
                                            1));
        addCardListener(this);
        add(I.I_2.I(13338),
            top);
        add(I.I_2.I(13359),
            bottom);

    }

    public final EntriesPanel getEntriesPanel () {
        return top;
    }

    public final void cardChanged (F.CardEvent event) {
    }

}
