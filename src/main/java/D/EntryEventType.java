package D;

/**
 * A fixed set of codes. Instances come only from these constants, and EntryEvent.isType compares them by code
 * string, not by identity.
 */
public class EntryEventType {

    public static final EntryEventType ADDED =
        new EntryEventType(I.I_2.I(5317));

    public static final EntryEventType UPDATED =
        new EntryEventType(I.I_2.I(14921));

    public static final EntryEventType KFQA =
        new EntryEventType(I.I_2.I(14926));

    public static final EntryEventType C =
        new EntryEventType(I.I_2.I(14947));

    public static final EntryEventType B =
        new EntryEventType(I.I_2.I(14966));

    public static final EntryEventType D =
        new EntryEventType(I.I_2.I(14985));

    public static final EntryEventType F =
        new EntryEventType(I.I_2.I(15004));

    public static final EntryEventType J =
        new EntryEventType(I.I_2.I(15024));

    public static final EntryEventType S =
        new EntryEventType(I.I_2.I(15038));

    private String code;

    private EntryEventType (String code) {
        this.code = code;
    }

    public final String getCode () {
        return code;
    }

}
