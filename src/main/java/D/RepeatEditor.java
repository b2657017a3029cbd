/*
 * Edits one repeating entry through two text fields, a text area, a count and an interval choice,
 * and sends it to the probe as an add or an update request. choose keeps a copy of an entry as
 * selected. preview switches the fields between entries, writing the shown edits back into
 * selected through storeFields before leaving it. submit gets its request from parameters, which
 * checks the fields and returns null on the first failure, then passes the request to
 * settings.fetch and tells the registered EntryListener objects only when the reply is a success.
 * The interval choice and the seconds table are offset by one, so choice index k selects seconds[k
 * - 1].
 */
package D;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds a clone of the chosen RepeatEntry in selected, with chosenId set to its id, or to -1 when none is
 * chosen. submit submits the fields according to chosenId.
 */
public class RepeatEditor
    extends EditorPanel
    implements ItemListener {

    private static final long serialVersionUID = 1L;

    /**
     * first and second start with fixed initial texts. parameters rejects either field while it
     * still holds its initial text.
     */
    private TextField first =
        new TextField(I.I_2.I(14455),
                                                 40);
    private TextField second =
        new TextField(I.I_2.I(14489),
                                                  40);
    /**
     * Seven rows by sixty columns; scrollbar setting 0 is TextArea.SCROLLBARS_BOTH.
     */
    private TextArea area =
        new TextArea("",
                                                7,
                                                60,
                                                0);

    private TextField count =
        new TextField(4);

    private Choice choice =
        new Choice();

    /**
     * Sixteen labels stand against fifteen entries in seconds. labels[0] is the default item
     * passed to ChoiceFiller.fill, and labels[i + 1] names seconds[i].
     */
    private String[] labels =
        { I.I_2.I(14759),
                         I.I_2.I(14782),
                         I.I_2.I(14787),
                         I.I_2.I(14795),
                         I.I_2.I(14803),
                         I.I_2.I(14811),
                         I.I_2.I(14819),
                         I.I_2.I(14827),
                         I.I_2.I(14836),
                         I.I_2.I(14845),
                         I.I_2.I(14849),
                         I.I_2.I(14856),
                         I.I_2.I(14863),
                         I.I_2.I(14870),
                         I.I_2.I(14877),
                         I.I_2.I(14884)                          };

    /**
     * Interval lengths in seconds, from 3600 (one hour) up to 604800 (seven days). The order must
     * stay matched to labels, because intervalLabel, parameters and storeFields all index by
     * position.
     */
    private int[] seconds =
        new int[] { 60 * 60,
                                2 * 60 * 60,
                                3 * 60 * 60,
                                4 * 60 * 60,
                                6 * 60 * 60,
                                8 * 60 * 60,
                                10 * 60 * 60,
                                12 * 60 * 60,
                                24 * 60 * 60,
                                2 * 24 * 60 * 60,
                                3 * 24 * 60 * 60,
                                4 * 24 * 60 * 60,
                                5 * 24 * 60 * 60,
                                6 * 24 * 60 * 60,
                                7 * 24 * 60 * 60 };

    /**
     * The HashSet holds each listener once, and fireEvent visits the listeners in no fixed order.
     */
    private HashSet listeners =
        new HashSet();

    /**
     * storeFields writes edits into this copy, never into the entry the caller passed to choose.
     */
    private RepeatEntry selected;

    /**
     * The entry currently displayed. preview compares its id with selected to decide whether to
     * save the on-screen edits.
     */
    private RepeatEntry shown;

    public RepeatEditor (com.bridalix.probe.client.ProbeSettings probe) {
        super("",
                                "",
                                "",
                                probe);

        // Fills the choice from labels with labels[0] as the default item. parameters rejects
        // index 0, so the user must pick a real interval.
        F.ChoiceFiller
            .fill(labels,
                                            choice,
                                            I.I_2.I(14759));

        Panel editData =
            new Panel(new BorderLayout(0,
                                                      0));

        editData
            .add(createFieldPanel(),
                 I.I_2.I(14889));
        editData
            .add(area,
                 I.I_2.I(4434));
        editData
            .add(createButtonPanel(),
                 I.I_2.I(6451));

        setLayout(new BorderLayout());

        // The whole editor sits in an InsetPanel with an inset of 10 around it.
        F
            .InsetPanel splitPane =
            new F
                .InsetPanel(editData);

        splitPane
            .setInset(10);

        add(splitPane,
            I.I_2.I(4434));

        // EditorShownListener listens on the editData panel, not on the editor itself.
        editData
            .addComponentListener(new EditorShownListener(this));

        // The submit button goes through SubmitListener. The submit-as-new button goes through
        // ResetListener, which calls submitAsNew.
        submitButton
            .addActionListener(new SubmitListener(this));
        submitAsNewButton
            .addActionListener(new ResetListener(this));

        first
            .addFocusListener(new FirstFieldFocusListener(this));
        second
            .addFocusListener(new SecondFieldFocusListener(this));
    }

    /**
     * Two rows in a 2 by 1 grid. The top row holds first, then the count and the interval choice
     * with their labels; the bottom row holds second alone.
     */
    private Panel createFieldPanel () {
        Panel repPanel =
            new Panel(new FlowLayout(FlowLayout.LEFT));

        repPanel
            .add(first);
        repPanel
            .add(new Label(I.I_2.I(15125)));
        repPanel
            .add(count);
        repPanel
            .add(new Label(I.I_2.I(15131)));
        repPanel
            .add(choice);

        Panel descPanel =
            new Panel(new FlowLayout(FlowLayout.LEFT));

        descPanel
            .add(second);

        Panel targetsPanel =
            new Panel(new GridLayout(2,
                                                    1));

        targetsPanel
            .add(repPanel);
        targetsPanel
            .add(descPanel);

        return targetsPanel;

    }

    /**
     * A 2 by 1 grid. The top row has the title label on the left and the three buttons on the
     * right; messageLabel() sits underneath.
     */
    private Panel createButtonPanel () {
        Panel messagePanel =
            new Panel(new GridLayout(1,
                                                    2));

        Panel saveBut =
            new Panel(new FlowLayout(FlowLayout.LEFT,
                                                    0,
                                                    5));

        saveBut
            .add(getTitleLabel());

        Panel otherBut =
            new Panel(new FlowLayout(FlowLayout.RIGHT,
                                                    0,
                                                    5));

        otherBut
            .add(deselectButton);
        otherBut
            .add(submitAsNewButton);
        otherBut
            .add(submitButton);
        // Stays hidden until choose(RepeatEntry) chooses an existing entry, that is, until chosenId is not -1.
        deselectButton
            .setVisible(false);

        messagePanel
            .add(saveBut);
        messagePanel
            .add(otherBut);

        Panel canvas =
            new Panel(new GridLayout(2,
                                                    1,
                                                    0,
                                                    0));

        canvas
            .add(messagePanel);
        canvas
            .add(messageLabel());

        return canvas;

    }

    public final TextField getFirstField () {
        return first;
    }

    public final TextField getCountField () {
        return count;
    }

    public final Choice getIntervalChoice () {
        return choice;
    }

    public final TextField getSecondField () {
        return second;
    }

    public final TextArea getTextArea () {
        return area;
    }

    /**
     * Because selected is a copy, edits stored by storeFields never reach the caller's entry.
     * Passing null clears selected and shown and resets the fields through showRepeat.
     */
    public final synchronized void choose (RepeatEntry repeat) {
        this.selected =
            repeat != null ?
                        (RepeatEntry) repeat
                          .clone() :
                                         null;
        this.chosenId =
            selected != null ?
                        selected.id :
                                           -1;
        shown =
            selected;
        showRepeat(selected);

        getDeselectButton()
            .setVisible(chosenId !=
                        -1);
    }

    public final synchronized void preview (RepeatEntry target) {

        // A target with the chosen entry's id is swapped for selected, so its stored edits are
        // shown rather than the passed object.
        target =
            target != null &&
                        target.id ==
                        chosenId ?
                                        selected :
                                                     target;

        // keep the edits of the selected item before another one is shown, when storeFields can
        // read its count and choice
        if (target != shown &&
            selected != null &&
            shown.id ==
            selected.id &&
            A.Preconditions.isInteger(count.getText()) &&
            choice.getSelectedIndex() >
            0) {
            // Example: with entry 7 chosen and shown, previewing entry 9 first copies the fields
            // into selected, provided the count is an integer and an interval is picked. Otherwise
            // the on-screen edits are overwritten by showRepeat without being saved.
            storeFields();
        }
        // shown is null only while selected is null, which lets the check above read shown.id
        // without a null test.
        shown =
            target != null ?
                        target :
                                     selected;
        // A null target shows selected again, which brings back the saved edits of the chosen
        // entry.
        showRepeat(target != null ?
                        target :
                                     selected);

    }

    public final int getChosenId () {
        return chosenId;
    }

    /**
     * Returns null when parameters rejects a field, so callers must check the result before
     * sending it.
     */
    public final String buildAddQuery () {
        String parameters = parameters();
        return parameters == null ? null :
               I.I_2.I(15365) +
               this.settings
                 .getProbeId() +
               I.I_2.I(19) +
               parameters;
    }

    public final String buildUpdateQuery () {
        // Differs from buildAddQuery() in its leading text and in the trailing chosenId.
        String parameters = parameters();
        // Example: with chosenId 12 the request ends with the parameters, then the I.I_2.I(14186)
        // text and 12.
        return parameters == null ? null :
               I.I_2.I(14114) +
               this.settings
                 .getProbeId() +
               I.I_2.I(19) +
               parameters +
               I.I_2.I(14186) +
               chosenId;
    }

    public final void submit () {
        // Request and event type follow one test: a chosenId of -1 sends buildAddQuery() and fires EntryEventType.ADDED,
        // otherwise buildUpdateQuery() is sent and EntryEventType.UPDATED fired. Listeners hear only when A.ProbeReply.isSuccess accepts the
        // result of settings.fetch.
        String itemchangelistener =
            chosenId ==
            -1 ?
                        buildAddQuery() :
                                         buildUpdateQuery();
        // Null means parameters failed and has already put its message in messageLabel(), so
        // nothing is sent.
        if (itemchangelistener != null) {
            String entry =
                settings.fetch(itemchangelistener);

            // A reply that isSuccess rejects is neither shown nor announced to listeners.
            if (A.ProbeReply.isSuccess(entry)) {
                showMessage(A.ProbeReply.getMessage(entry),
                                                null);
                // chosenId is read again after fetch. Nothing in submit changes it, so the event
                // type matches the request that was sent.
                fireEvent(new EntryEvent((chosenId ==
                                                           -1 ?
                                                                       EntryEventType.ADDED :
                                                                                    EntryEventType.UPDATED),
                                                                                   this));
            }
        }

    }

    /**
     * chosenId stays -1 after the call, so later submits also add until choose sets a new id.
     */
    public final void submitAsNew () {
        // Clearing chosenId first makes submit take the buildAddQuery() path, whatever entry is chosen.
        this.chosenId =
            -1;
        submit();
    }

    /**
     * Resets the fields only; selected, shown and chosenId keep their values.
     */
    public final void clearFields () {
        getFirstField().setText(I.I_2.I(14455));
        getSecondField().setText(I.I_2.I(14489));
        getTextArea().setText("");
        getCountField().setText("");
        // Index 0 is the default label, which parameters rejects until another interval is picked.
        getIntervalChoice().select(0);
    }

    /**
     * Adding the same listener again has no effect because of the HashSet. The listener is
     * returned to the caller.
     */
    public final EntryListener addEntryListener (EntryListener listener) {
        A.Preconditions.checkNotNull(I.I_2.I(8369),
                                            listener);
        listeners.add(listener);

        return listener;
    }

    protected final void itemChanged (ItemEvent e) {
    }

    /**
     * Runs on the calling thread and calls each listener in the set's iteration order.
     */
    private void fireEvent (EntryEvent event) {
        Iterator it =
            listeners.iterator();

        while (it.hasNext()) {
            EntryListener listener =
                (EntryListener) it.next();
            listener
                .entryChanged(event);
        }

    }

    /**
     * Linear search over seconds. For example, 86400 matches i = 8 and gives labels[9], while a
     * value missing from the table, such as 90, gives null.
     */
    private String intervalLabel (int seconds) {
        for (int i = 0; i < this.seconds.length; i++) {
            if (seconds == this.seconds[i]) {
                return labels[i +
                                               1];

            }
        }

        return null;

    }

    // validates the fields and builds the request parameters, null if a field is invalid
    private String parameters () {
        try {
            // Checks run in this order, and the first failing one ends with its message in
            // messageLabel and a null result. Count must be non-empty, accepted by A.Preconditions.isInteger and
            // above zero, and the choice must be past index 0.
            A
                .Preconditions.check(I.I_2.I(15198),
                                            !A.Preconditions.isEmpty(getFirstField()
                                                              .getText())
                                                &&
                                                !I.I_2.I(14455)
                                                    .equals(getFirstField()
                                                                      .getText()));
            A.Preconditions.check(I.I_2.I(15221),
                                                !A.Preconditions.isEmpty(second.getText())
                                                    &&
                                                    !I.I_2.I(14489)
                                                        .equals(second.getText()));
            A.Preconditions.check(I.I_2.I(15242),
                                                !A.Preconditions.isEmpty(area.getText()));
            A
                .Preconditions.check(I.I_2.I(15263),
                                            !A.Preconditions.isEmpty(count.getText()));
            // The && keeps parseInt from running on text that A.Preconditions.isInteger turned down.
            A.Preconditions.check(I.I_2.I(15280),
                                                A.Preconditions.isInteger(count.getText())
                                                    &&
                                                    Integer.parseInt(count.getText()) >
                                                    0);
            // Index 0 is the default label, which would otherwise map to seconds[-1] below.
            A.Preconditions.check(I.I_2.I(15298),
                                                choice.getSelectedIndex() >
                                                0);

            // Only the first field skips urlEncode; it goes through S.TextHelper.replace instead.
            String result =
                I.I_2.I(15319) +
                S.TextHelper.replace(first.getText(),
                                                                         I.I_2.I(2450),
                                                                         "") +
                I.I_2.I(19);

            // second and the text area are URL-encoded with urlEncode, and each part is closed by
            // the I.I_2.I(19) text.
            result +=
                I.I_2.I(15323) +
                urlEncode(second.getText()) +
                I.I_2.I(19);
            result +=
                I.I_2.I(15332) +
                urlEncode(area.getText()) +
                I.I_2.I(19);
            // The F_3 part is left out while F_3 is negative. A value of 0 or more adds it with
            // its trailing I.I_2.I(19).
            result +=
                (F_3 <
                 0 ?
                                "" :
                                              I.I_2.I(15341) +
                                              F_3 +
                                              I.I_2.I(19));

            // Count goes in as typed, already checked as a positive integer. Example: count 3 with
            // choice index 1 appends 3, the I.I_2.I(15355) text and seconds[0], which is 3600.
            result +=
                I.I_2.I(15350) +
                count.getText() +
                I.I_2.I(15355) +
                seconds[choice
                         .getSelectedIndex() -
                                               1];

            return result;

        } catch (IllegalArgumentException e) {
            // The first failing check ends here with an IllegalArgumentException. Its message is
            // shown in messageLabel() instead of being passed on to the caller.
            messageLabel()
                .setText(e.getMessage());
            return null;
        }

    }

    /**
     * If the encoding named by I.I_2.I(8958) is unsupported, the exception is ignored and str is
     * returned unencoded.
     */
    private String urlEncode (String str) {
        try {
            str =
                URLEncoder.encode(str,
                                                 I.I_2.I(8958));
        } catch (UnsupportedEncodingException e) {
        }

        return str;

    }

    private void showRepeat (RepeatEntry repeat) {
        // A null repeat shows the initial texts, an empty count and the first choice item.
        // repeat.count appears as decimal text.
        getFirstField()
            .setText(repeat != null ?
                         repeat.first :
                                        I.I_2.I(14455));
        getSecondField()
            .setText(repeat != null ?
                         repeat.second :
                                        I.I_2.I(14489));
        getCountField()
            .setText(repeat != null ?
                         repeat.count + "" :
                                        "");
        // intervalLabel turns the stored seconds back into a label, so an interval of 7200 selects
        // labels[2].
        getIntervalChoice()
            .select(repeat != null ?
                         intervalLabel(repeat.interval) :
                                        getIntervalChoice()
                                           .getItem(0));
        getTextArea()
            .setText(repeat != null ?
                         repeat.text :
                                        "");

    }

    private void storeFields () {
        // Expects a count that parseInt accepts and a choice past index 0. Otherwise
        // NumberFormatException or ArrayIndexOutOfBoundsException is thrown after first, second and text are
        // already written, leaving count and interval unchanged.
        selected.first =
            getFirstField()
                .getText();
        selected.second =
            getSecondField()
                .getText();
        selected.text =
            getTextArea()
                .getText();
        selected.count =
            Integer.parseInt(getCountField()
                                  .getText());
        // Choice index k stores seconds[k - 1], the inverse of the intervalLabel lookup in
        // showRepeat.
        selected.interval =
            seconds[choice
                   .getSelectedIndex() -
                                         1];
    }

    /**
     * Appends to the text instead of replacing it, then moves focus to the area.
     */
    protected final void appendText (String message) {
        area
            .append(message);
        area
            .requestFocus();
    }

    /**
     * These static accessors let the focus listeners in this package reach first and second, which
     * are private.
     */
    static final TextField firstField (RepeatEditor h) {
        return h.first;
    }

    static final TextField secondField (RepeatEditor h) {
        return h.second;
    }

}
