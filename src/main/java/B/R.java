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

    public final void readRecord (A.C_2 sd) {
        int messageId = (int) sd.F();

        Q msg =
            (Q) (I_3.I(messageId) != null ?
                      I_3.I(messageId) :
                      I_3.I(messageId,
                                            new Q(this)));

        msg.I = messageId;
        msg.O = sd.A();
        msg.P = (int) sd.F();
        msg.Q = sd.A();
        msg.Z = sd.A();
        msg.C = (int) sd.F();
        msg.B_3 = !sd.B() ? sd.F() : sd.I(0L);
        msg.D = !sd.B() ? sd.F() : sd.I(0L);
        msg.F = !sd.B() ? sd.F() : sd.I(0L);
        msg.J = (int) sd.F();
        msg.S = sd.S();
        msg.A = !sd.B() ? sd.S() : sd.I(0L);
        msg.E = sd.A();
        msg.G = sd.A();
        msg.H = (int) sd.F();
        msg.K = S.B_2.I(sd.A());
        msg.L = (int) sd.F();
        msg.M = (int) sd.F();

        msg.N =
            I.I_2.I(11690).equalsIgnoreCase(sd.A());

        Z.add(new Integer(messageId));

        byte[] newtable =
            msg.I(getDelimiter()).getBytes();
        super.readRecord((new A.C_2(newtable,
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
