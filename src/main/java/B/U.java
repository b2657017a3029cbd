package B;

import com.bridalix.probe.client.Y;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;

public class U
    extends M {

    private static final long serialVersionUID = 1L;

    /**
     * R passes 8 to its superclass, so the column indexes set up below run 0 to 7.
     */
    public U (Y probe,
                             com.bridalix.probe.client.DataCache errorListener) {
        super(new R(probe,
                                                 errorListener));

        S(0)
            .I(I.I_2.I(6798));
        S(1)
            .I(I.I_2.I(15496));
        S(2)
            .I(I.I_2.I(15502));
        S(3)
            .I(I.I_2.I(15513));
        S(4)
            .I(I.I_2.I(15519));
        S(5)
            .I(I.I_2.I(14336));
        S(6)
            .I(I.I_2.I(15525));
        S(7)
            .I(I.I_2.I(15531));
        S(0)
            .C(2);
        S(1)
            .C(1);
        S(6)
            .C(14);
        S(0)
            .I(115.0);
        S(1)
            .I(40.0);
        S(2)
            .I(120.0);
        S(3)
            .I(300.0);
        S(4)
            .I(100.0);
        S(5)
            .I(300.0);
        S(6)
            .I(60.0);
        S(7)
            .I(60.0);
        S(1)
            .Z(2);
        S(6)
            .Z(2);

        I(0,
                            I.I_2.I(6825));
        I(1,
                            I.I_2.I(15540));
        I(2,
                            I.I_2.I(15589));
        I(3,
                            I.I_2.I(15658));
        I(4,
                            I.I_2.I(15689));
        I(5,
                            I.I_2.I(15728));
        I(6,
                            I.I_2.I(6858));
        I(7,
                            I.I_2.I(15765));

        J(true);
        S(false);
        I(false);

        // When probe.Z() is true these four items are left out, and the items added below move up
        // by four positions.
        if (!probe.Z()) {
            L()
                .add(new com.bridalix.probe.client.T(I.I_2.I(6347)));
            L()
                .add(new com.bridalix.probe.client.T(I.I_2.I(6357)));
            L()
                .add(new com.bridalix.probe.client.T(I.I_2.I(6368)));
            L()
                .add(new com.bridalix.probe.client.T(I.I_2.I(6379)));
        }

        // I(R event) compares the action command with this same text to open the detail window.
        L()
            .add(new com.bridalix.probe.client.T(I.I_2.I(6763)));
        L()
            .add(new com.bridalix.probe.client.T(I.I_2.I(4286)));
        L()
            .add(new com.bridalix.probe.client.T(I.I_2.I(10294),
                                                    I.I_2.I(15798)));
    }

    /**
     * Opens a 300 by 300 frame at this panel's screen position, showing the key and value table of
     * the selected row. With no message in that row the table is empty. getLocationOnScreen throws
     * IllegalComponentStateException unless this panel is showing.
     */
    public final Frame KFQA () {
        com.bridalix.probe.client.gui.table.K componentListener =
            createDetailTable(I(P()));
        Frame window =
            new Frame(I.I_2.I(6783));

        window
            .add(I.I_2.I(4434),
                 componentListener);
        window
            .setSize(300,
                     300);
        window
            .setLocation(getLocationOnScreen()
                           .x,
                         getLocationOnScreen()
                           .y);

        window
            .setVisible(true);
        window
            .addWindowListener(new WindowCloseListener(this));

        return window;
    }

    public final String Z (int row) {
        // Checks through A.I_2.I that row holds a message, then builds text that ends in the row
        // number. For example, row 5 ends the text with 5.
        A.I_2.I(I.I_2.I(6670),
                                            I(row) != null);

        return I.I_2.I(6691) +
               I().B() +
               I.I_2.I(6758) +
               row;

    }

    public final synchronized void Z () {

        // Does nothing while no row is selected, that is, while P() is negative.
        if (P() >= 0) {
            I(Z(P()));
        }

    }

    public final String I (int row,
                                 int col) {
        // Returns null for a row without a message or a column outside 0 to N()-1. Otherwise two
        // lines come before the superclass text: one chosen by msg.N, the other by whether msg.J
        // is 0.
        if (I(row) == null ||
            col < 0 ||
            col >= N()) {
            return null;
        }

        String info =
            I.I_2.I(10778) +
            (I(row).N ?
                        I.I_2.I(10791) :
                                         I.I_2.I(10800)) +
            I.I_2.I(3148);
        info +=
            I.I_2.I(10806) +
            (I(row).J ==
                0 ?
                            I.I_2.I(10821) :
                                             I.I_2.I(10827)) +
            I.I_2.I(3148);
        info +=
            super
                .I(row,
                                              col);

        return info;

    }

    public final void I (com.bridalix.probe.client.Q menu,
                                Component component,
                                int x,
                                int y) {
        A.I_2.I(I.I_2.I(6301),
                                            menu);

        // Item 3 is enabled only while a row is selected. The count check keeps getItem(3) from
        // throwing on menus with three or fewer items.
        if (menu.getItemCount() >
            3) {
            menu.getItem(3)
                .setEnabled(P() >=
                                  0);

        }

        super
            .I(menu,
                                          component,
                                          x,
                                          y);
    }

    protected final void I (Graphics g,
                                       Rectangle r,
                                       int row) {
        // The painted row is mapped through K().S before the lookup. Rows holding a message are
        // filled with the colour N gives for msg.L.
        Q msg =
            I(K().S(row));

        if (msg != null) {
            g
                .setColor(N(msg.L));
            g
                .fillRect(r.x,
                                   r.y,
                                   r.width,
                                   r.height);

        } else {
            super
                .I(g,
                                              r,
                                              row);
        }

    }

    public final void I (com.bridalix.probe.client.R event) {
        if (I.I_2.I(6763)
            .equalsIgnoreCase(event
                                .C()
                                .getActionCommand())) {
            KFQA();

        } else {
            super
                .I(event);
        }

    }

    // fills a two column table with the '|' separated keys and values of the message
    private com.bridalix.probe.client.gui.table.K createDetailTable (Q msg) {
        com.bridalix.probe.client.gui.table.K componentListener =
            createTable();

        if (msg != null) {
            A.C_2 keys =
                new A.C_2(msg.O,
                                                '|');
                        
            A.C_2 values =
                new A.C_2(msg.Q,
                                                '|');

            // Keys and values are paired by position, and the loop stops at the shorter list, so
            // surplus entries on either side are dropped.
            while (keys.C() && values.C()) {
                int row =
                    componentListener
                        .K()
                        .I(-1,
                                        0,
                                        keys.F());
                componentListener
                    .K()
                    .I(row,
                                    1,
                                    values.S());
            }
            componentListener
                .L(0);
        }

        return componentListener;

    }

    private com.bridalix.probe.client.gui.table.K createTable () {
        com.bridalix.probe.client.gui.table.K componentListener =
            new com.bridalix.probe.client.gui.table.K(2);

        componentListener
            .K()
            .I(K().J());
        // Color(int) packs 0xRRGGBB: 2848924 is RGB (43, 120, 156) and 15198183 is (231, 231,
        // 231).
        componentListener
            .I(new Color(2848924));
        componentListener
            .Z(new Color(15198183));

        componentListener
            .S(0)
            .I(I.I_2.I(6798));
        componentListener
            .S(1)
            .I(I.I_2.I(6811));

        componentListener
            .S(0)
            .C(2);
        componentListener
            .S(1)
            .C(14);

        componentListener
            .S(0)
            .C(true);
        componentListener
            .S(1)
            .C(true);
        componentListener
            .J(true);
        componentListener
            .F(true);

        componentListener
            .I(0,
                            I.I_2.I(6825));
        componentListener
            .I(1,
                            I.I_2.I(6858));

        componentListener
            .B(I.I_2.I(6902));

        return componentListener;

    }

}
