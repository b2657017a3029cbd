/*
 * Turns each raw alarm record into an AlarmMessage and into a row of the eight-column alarm table.
 * readRecord parses the fields in a fixed order and keeps one message per id in messages. It then
 * rebuilds a delimited record with toRecord and hands it to the superclass reader. getText formats
 * several columns from the message itself, and a shared DateFormat, replaced by setLocale, renders
 * the time column.
 */
package B;

import com.bridalix.probe.client.ProbeSettings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmTableModel extends MessageTableModel {
    /**
     * This is static, so setLocale on any instance changes the date format for every instance.
     */
    private static DateFormat format =
        DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                       DateFormat.MEDIUM);

    public AlarmTableModel (ProbeSettings probe,
                            com.bridalix.probe.client.DataCache errorListener) {
        super(8,
              probe,
              errorListener);
    }

    public final void setLocale (Locale locale) {
        super.setLocale(locale);
        format = DateFormat.
                            getDateTimeInstance(DateFormat.SHORT,
                                                            DateFormat.MEDIUM,
                                                            locale);
    }

    public final void readRecord (A.FieldReader sd) {
        // The first field is the message id: a record seen again updates the same message object,
        // while a new id creates one, which also raises the model's fresh count.
        int messageId = (int) sd.nextLong();

        AlarmMessage msg =
            (AlarmMessage) (messages.get(messageId) != null ?
                      messages.get(messageId) :
                      messages.put(messageId,
                                            new AlarmMessage(this)));

        msg.id = messageId;
        msg.sampleTimes = sd.nextText();
        msg.P = (int) sd.nextLong();
        msg.sampleValues = sd.nextText();
        msg.address = sd.nextText();
        msg.port = (int) sd.nextLong();
        // Optional fields: an empty field is consumed by skipEmpty and stored as 0.
        msg.B_3 = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.D = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.F = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.J = (int) sd.nextLong();
        msg.value = sd.nextDouble();
        // The long 0 returned by skipEmpty widens to 0.0 here.
        msg.A = !sd.isNextEmpty() ? sd.nextDouble() : sd.skipEmpty(0L);
        msg.E = sd.nextText();
        msg.G = sd.nextText();
        msg.H = (int) sd.nextLong();
        msg.K = S.UrlDecoder.decode(sd.nextText());
        msg.level = (int) sd.nextLong();
        msg.M = (int) sd.nextLong();

        // True when the field equals a fixed text, ignoring case; any other text gives false.
        msg.N =
            I.I_2.I(11690).equalsIgnoreCase(sd.nextText());

        messageIds.add(new Integer(messageId));

        // toRecord replaces the delimiter inside texts with spaces, so the rebuilt record keeps a
        // fixed field count for the superclass to read.
        byte[] newtable =
            msg.toRecord(getDelimiter()).getBytes();
        super.readRecord((new A.FieldReader(newtable,
                                                   newtable.length,
                                                   getDelimiter())));
    }

    public final String getText (int row,
                              int col,
                              boolean fullSearch) {
        // In a full search a masked column returns a fixed text instead of its content.
        if (fullSearch &&
            getColumn(col).isMasked()) {
            return I.I_2.I(2340);

        }

        AlarmMessage msg = getMessage(row);
        if (msg != null) {
            switch (col) {
                case 0:
                    // Column 0 shows the last sample time; e.g. sampleTimes 1000|2500 gives 2500
                    // ms after the epoch, shown as a short date and a medium time.
                    return format
                        .format(new Date(Long.parseLong(stripPrefix(msg.sampleTimes))));

                case 2:
                    return formatHost(getMessage(row).address);

                case 3:
                    return formatMessage(msg);

                case 4:
                    return formatHostAndPort(msg.address, msg.port);

                case 7:
                    return getLevelName(msg.level);

            }
        }

        // Columns 1, 5 and 6, and rows without a message, fall back to the superclass text.
        return super.getText(row,
                                            col,
                                            fullSearch);
    }

    // text after the last '|', or the whole text if there is none
    private String stripPrefix (String s) {
        // For example, 7|8|9 gives 9.
        int pos = s.lastIndexOf('|');
        return (pos > -1) ?
                        s.substring(pos + 1) :
                        s;
    }

    /**
     * Static access to stripPrefix on the given model.
     */
    static final String stripPrefixOf (AlarmTableModel r,
                              String s) {
        return r.stripPrefix(s);
    }

}
