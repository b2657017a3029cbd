/*
 * Shows alarm messages in an eight-column MessageTable, adds a popup menu, colours each row by its
 * message level and opens a detail window for the selected row. The constructor fixes the column
 * titles, types, widths and notes and fills the popup menu. showMenu and itemChosen route the
 * popup actions. showDetails builds a separate Frame around a two-column table that
 * createDetailTable fills from the message's sampleTimes and sampleValues. showDetails,
 * openSelectedDocument and the enabling of menu index 3 all read getSelectedRow(), so each acts on
 * the row selected at the moment of the call.
 */
package B;

import com.bridalix.probe.client.ProbeSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;

public class AlarmTable
    extends MessageTable {

    private static final long serialVersionUID = 1L;

    /**
     * AlarmTableModel passes 8 to its superclass, so the column indexes set up below run 0 to 7.
     */
    public AlarmTable (ProbeSettings probe,
                             com.bridalix.probe.client.DataCache errorListener) {
        super(new AlarmTableModel(probe,
                                                 errorListener));

        // Titles are set by column index, so any change to the order of the model's columns must
        // be matched in every block below.
        getColumn(0)
            .setTitle(I.I_2.I(6798));
        getColumn(1)
            .setTitle(I.I_2.I(15496));
        getColumn(2)
            .setTitle(I.I_2.I(15502));
        getColumn(3)
            .setTitle(I.I_2.I(15513));
        getColumn(4)
            .setTitle(I.I_2.I(15519));
        getColumn(5)
            .setTitle(I.I_2.I(14336));
        getColumn(6)
            .setTitle(I.I_2.I(15525));
        getColumn(7)
            .setTitle(I.I_2.I(15531));
        // Only columns 0, 1 and 6 get an explicit type; the other five keep the type they already
        // have.
        getColumn(0)
            .setType(2);
        getColumn(1)
            .setType(1);
        getColumn(6)
            .setType(14);
        // The eight widths add up to 1095 (115 + 40 + 120 + 300 + 100 + 300 + 60 + 60). Columns 3
        // and 5 are the widest, at 300 each.
        getColumn(0)
            .setWidth(115.0);
        getColumn(1)
            .setWidth(40.0);
        getColumn(2)
            .setWidth(120.0);
        getColumn(3)
            .setWidth(300.0);
        getColumn(4)
            .setWidth(100.0);
        getColumn(5)
            .setWidth(300.0);
        getColumn(6)
            .setWidth(60.0);
        getColumn(7)
            .setWidth(60.0);
        // Only columns 1 and 6 receive alignment 2, two of the three columns given explicit types
        // above.
        getColumn(1)
            .setAlignment(2);
        getColumn(6)
            .setAlignment(2);

        // Columns 0 and 6 share their note texts with the first and second columns of the detail
        // table that createTable builds.
        setColumnNote(0,
                            I.I_2.I(6825));
        setColumnNote(1,
                            I.I_2.I(15540));
        setColumnNote(2,
                            I.I_2.I(15589));
        setColumnNote(3,
                            I.I_2.I(15658));
        setColumnNote(4,
                            I.I_2.I(15689));
        setColumnNote(5,
                            I.I_2.I(15728));
        setColumnNote(6,
                            I.I_2.I(6858));
        setColumnNote(7,
                            I.I_2.I(15765));

        setGridVisible(true);
        setResortOnLoad(false);
        setFooterVisible(false);

        // When probe.isMode() is true these four items are left out, and the items added below move up
        // by four positions.
        if (!probe.isMode()) {
            // Without mode these four take indexes 0 to 3, so the item that showMenu enables or
            // disables by index 3 is the last of them.
            getPopupMenu()
                .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(6347)));
            getPopupMenu()
                .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(6357)));
            getPopupMenu()
                .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(6368)));
            getPopupMenu()
                .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(6379)));
        }

        // itemChosen(TableMenuEvent event) compares the action command with this same text to open the detail window.
        getPopupMenu()
            .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(6763)));
        getPopupMenu()
            .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(4286)));
        // Unlike the other items, this last one is built from two texts.
        getPopupMenu()
            .add(new com.bridalix.probe.client.TableMenuItem(I.I_2.I(10294),
                                                    I.I_2.I(15798)));
    }

    /**
     * Reads the selected row once, so the window shows that row's message. When getMessage gives
     * null, createDetailTable returns a table with no values filled in, and the window still
     * opens.
     */
    public final Frame showDetails () {
        com.bridalix.probe.client.gui.table.TableView componentListener =
            createDetailTable(getMessage(getSelectedRow()));
        Frame window =
            new Frame(I.I_2.I(6783));

        // The detail table is added under a layout constraint text, then the frame is sized to 300
        // by 300 pixels.
        window
            .add(I.I_2.I(4434),
                 componentListener);
        window
            .setSize(300,
                     300);
        // getLocationOnScreen needs this table to be showing. The frame opens with its top-left
        // corner on the table's top-left corner.
        window
            .setLocation(getLocationOnScreen()
                           .x,
                         getLocationOnScreen()
                           .y);

        window
            .setVisible(true);
        // Closing the frame hides and disposes it through WindowCloseListener. The frame is also
        // returned so the caller can reach it.
        window
            .addWindowListener(new WindowCloseListener(this));

        return window;
    }

    public final String getDocumentQuery (int row) {
        // Checks through A.Preconditions.check that row holds a message, then builds text that ends in the row
        // number. For example, row 5 ends the text with 5.
        A.Preconditions.check(I.I_2.I(6670),
                                            getMessage(row) != null);

        // getSettings().getProbeId() is placed between the two fixed texts, before the row.
        return I.I_2.I(6691) +
               getSettings().getProbeId() +
               I.I_2.I(6758) +
               row;

    }

    /**
     * getSelectedRow() is called twice: once for the test and once for the query.
     */
    public final synchronized void openSelectedDocument () {

        // Does nothing while no row is selected, that is, while getSelectedRow() is negative.
        if (getSelectedRow() >= 0) {
            openDocument(getDocumentQuery(getSelectedRow()));
        }

    }

    public final String getCellInfo (int row,
                                 int col) {
        // Returns null for a row without a message or a column outside 0 to getColumnCount()-1. Otherwise two
        // lines come before the superclass text: one chosen by msg.N, the other by whether msg.J
        // is 0.
        if (getMessage(row) == null ||
            col < 0 ||
            col >= getColumnCount()) {
            return null;
        }

        // Both added lines end with the same I.I_2.I(3148) text.
        String info =
            I.I_2.I(10778) +
            (getMessage(row).N ?
                        I.I_2.I(10791) :
                                         I.I_2.I(10800)) +
            I.I_2.I(3148);
        info +=
            I.I_2.I(10806) +
            (getMessage(row).J ==
                0 ?
                            I.I_2.I(10821) :
                                             I.I_2.I(10827)) +
            I.I_2.I(3148);
        info +=
            super
                .getCellInfo(row,
                                              col);

        return info;

    }

    public final void showMenu (com.bridalix.probe.client.TableMenu menu,
                                Component component,
                                int x,
                                int y) {
        // A null menu fails A.Preconditions.checkNotNull before anything else runs.
        A.Preconditions.checkNotNull(I.I_2.I(6301),
                                            menu);

        // With probe.isMode() false the menu holds seven items, and index 3 is the last of the
        // four mode-only items, enabled only while a row is selected. With mode true the menu
        // holds three items, so this test fails and no item is touched.
        if (menu.getItemCount() >
            3) {
            menu.getItem(3)
                .setEnabled(getSelectedRow() >=
                                  0);

        }

        super
            .showMenu(menu,
                                          component,
                                          x,
                                          y);
    }

    protected final void paintRowBackground (Graphics g,
                                       Rectangle r,
                                       int row) {
        // The painted row is mapped through getModel().getRowId before the lookup. Rows holding a message are
        // filled with the colour getLevelColor gives for msg.level.
        AlarmMessage msg =
            getMessage(getModel().getRowId(row));

        // A matched message fills the whole rectangle r, so the superclass background is not
        // painted for that row.
        if (msg != null) {
            g
                .setColor(getLevelColor(msg.level));
            g
                .fillRect(r.x,
                                   r.y,
                                   r.width,
                                   r.height);

        } else {
            super
                .paintRowBackground(g,
                                              r,
                                              row);
        }

    }

    public final void itemChosen (com.bridalix.probe.client.TableMenuEvent event) {
        // The match ignores case, and every other command goes to the superclass itemChosen.
        if (I.I_2.I(6763)
            .equalsIgnoreCase(event
                                .getItem()
                                .getActionCommand())) {
            showDetails();

        } else {
            super
                .itemChosen(event);
        }

    }

    // fills a two column table with the '|' separated keys and values of the message
    private com.bridalix.probe.client.gui.table.TableView createDetailTable (AlarmMessage msg) {
        // The table always comes from createTable, so it has the same two columns, titles and
        // notes whether or not msg is null.
        com.bridalix.probe.client.gui.table.TableView componentListener =
            createTable();

        if (msg != null) {
            A.FieldReader keys =
                new A.FieldReader(msg.sampleTimes,
                                                '|');
                        
            A.FieldReader values =
                new A.FieldReader(msg.sampleValues,
                                                '|');

            // Keys and values are read in step, and the loop ends when either reader runs out. For
            // example, keys 10|20|30 with values 1.5|2.5 add only the rows (10, 1.5) and (20,
            // 2.5).
            while (keys.hasNext() && values.hasNext()) {
                // setValue returns a row index, and that index is reused so the value lands on the
                // same row as its key.
                int row =
                    componentListener
                        .getModel()
                        .setValue(-1,
                                        0,
                                        keys.nextLong());
                componentListener
                    .getModel()
                    .setValue(row,
                                    1,
                                    values.nextDouble());
            }
            // Sorting happens after all pairs are added, so the order of the fields in the message
            // does not decide the display order.
            componentListener
                .sortByColumn(0);
        }

        return componentListener;

    }

    private com.bridalix.probe.client.gui.table.TableView createTable () {
        com.bridalix.probe.client.gui.table.TableView componentListener =
            new com.bridalix.probe.client.gui.table.TableView(2);

        // The locale is copied from this table's model so the detail table formats its values with
        // the same locale.
        componentListener
            .getModel()
            .setLocale(getModel().getLocale());
        componentListener
            .setHeaderColor(new Color(2848924));
        componentListener
            .setStripeColor(new Color(15198183));

        componentListener
            .getColumn(0)
            .setTitle(I.I_2.I(6798));
        componentListener
            .getColumn(1)
            .setTitle(I.I_2.I(6811));

        // Column 0 gets type 2 and column 1 gets type 14, the same types as column 0 and column 6
        // of the alarm table.
        componentListener
            .getColumn(0)
            .setType(2);
        componentListener
            .getColumn(1)
            .setType(14);

        // Both columns show totals.
        componentListener
            .getColumn(0)
            .setTotalShown(true);
        componentListener
            .getColumn(1)
            .setTotalShown(true);
        componentListener
            .setGridVisible(true);
        componentListener
            .setFitToWidth(true);

        componentListener
            .setColumnNote(0,
                            I.I_2.I(6825));
        componentListener
            .setColumnNote(1,
                            I.I_2.I(6858));

        // The empty text is set here, before createDetailTable fills in any rows.
        componentListener
            .setEmptyText(I.I_2.I(6902));

        return componentListener;

    }

}
