package B;

import com.bridalix.probe.client.ProbeSettings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class R extends H {
    private static DateFormat format =
        DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                       DateFormat.MEDIUM);

    public R (ProbeSettings probe,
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
        int messageId = (int) sd.nextLong();

        Q msg =
            (Q) (I_3.get(messageId) != null ?
                      I_3.get(messageId) :
                      I_3.put(messageId,
                                            new Q(this)));

        msg.I = messageId;
        msg.O = sd.nextText();
        msg.P = (int) sd.nextLong();
        msg.Q = sd.nextText();
        msg.Z = sd.nextText();
        msg.C = (int) sd.nextLong();
        msg.B_3 = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.D = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.F = !sd.isNextEmpty() ? sd.nextLong() : sd.skipEmpty(0L);
        msg.J = (int) sd.nextLong();
        msg.S = sd.nextDouble();
        msg.A = !sd.isNextEmpty() ? sd.nextDouble() : sd.skipEmpty(0L);
        msg.E = sd.nextText();
        msg.G = sd.nextText();
        msg.H = (int) sd.nextLong();
        msg.K = S.UrlDecoder.decode(sd.nextText());
        msg.L = (int) sd.nextLong();
        msg.M = (int) sd.nextLong();

        msg.N =
            I.I_2.I(11690).equalsIgnoreCase(sd.nextText());

        Z.add(new Integer(messageId));

        byte[] newtable =
            msg.I(getDelimiter()).getBytes();
        super.readRecord((new A.FieldReader(newtable,
                                                   newtable.length,
                                                   getDelimiter())));
    }

    public final String getText (int row,
                              int col,
                              boolean fullSearch) {
        if (fullSearch &&
            getColumn(col).isMasked()) {
            return I.I_2.I(2340);

        }

        Q msg = I(row);
        if (msg != null) {
            switch (col) {
                case 0:
                    return format
                        .format(new Date(Long.parseLong(stripPrefix(msg.O))));

                case 2:
                    return I(I(row).Z);

                case 3:
                    return I(msg);

                case 4:
                    return I(msg.Z, msg.C);

                case 7:
                    return C(msg.L);

            }
        }

        return super.getText(row,
                                            col,
                                            fullSearch);
    }

    // text after the last '|', or the whole text if there is none
    private String stripPrefix (String s) {
        int pos = s.lastIndexOf('|');
        return (pos > -1) ?
                        s.substring(pos + 1) :
                        s;
    }

    static final String I (R r,
                              String s) {
        return r.stripPrefix(s);
    }

}
