package D;

/**
 * A fixed set of codes. Instances come only from these constants, and C_2.I compares them by code
 * string, not by identity.
 */
public class B_2 {

    public static final B_2 I_3 =
        new B_2(I.I_2.I(5317));

    public static final B_2 Z =
        new B_2(I.I_2.I(14921));

    public static final B_2 KFQA =
        new B_2(I.I_2.I(14926));

    public static final B_2 C =
        new B_2(I.I_2.I(14947));

    public static final B_2 B =
        new B_2(I.I_2.I(14966));

    public static final B_2 D =
        new B_2(I.I_2.I(14985));

    public static final B_2 F =
        new B_2(I.I_2.I(15004));

    public static final B_2 J =
        new B_2(I.I_2.I(15024));

    public static final B_2 S =
        new B_2(I.I_2.I(15038));

    private String code;

    private B_2 (String code) {
        this.code = code;
    }

    public final String I () {
        return code;
    }

}
