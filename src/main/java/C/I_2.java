/*
 * Defines a closed set of nine named constants, each pairing a value text with an array of name
 * texts. The constructor is private, so these static instances are the only ones. getValue and
 * toString both return the value text, so an instance can be concatenated or printed in place of
 * its value.
 */
package C;

public class I_2 {

    /**
     * Several constants reuse the same name texts: I.I_2.I(7969) and I.I_2.I(8017) appear in seven
     * of the nine arrays.
     */
    public static final I_2 I_3 =
        new I_2(I.I_2.I(7724),
                                                      new String[] {
                               I.I_2.I(7969),
                               I.I_2.I(8017),
                               I.I_2.I(8023),
                               I.I_2.I(8029) });

    /**
     * Z has the longest names array, at nine texts. It starts with the same four texts that make
     * up all of B and open F.
     */
    public static final I_2 Z =
        new I_2(I.I_2.I(7766),
                                                    new String[] {
                               I.I_2.I(8394),
                               I.I_2.I(8405),
                               I.I_2.I(8417),
                               I.I_2.I(8426),
                               I.I_2.I(7957),
                               I.I_2.I(8043),
                               I.I_2.I(8017),
                               I.I_2.I(8029),
                               I.I_2.I(7969) });

    public static final I_2 C =
        new I_2(I.I_2.I(7792),
                                                   new String[] {
                               I.I_2.I(7969),
                               I.I_2.I(8017),
                               I.I_2.I(8043) });

    public static final I_2 B =
        new I_2(I.I_2.I(7733),
                                                   new String[] {
                               I.I_2.I(8394),
                               I.I_2.I(8405),
                               I.I_2.I(8417),
                               I.I_2.I(8426) });

    /**
     * D, J and S carry identical two-text names arrays and differ only in their value texts.
     */
    public static final I_2 D =
        new I_2(I.I_2.I(7740),
                                                   new String[] {
                               I.I_2.I(7969),
                               I.I_2.I(8017) });

    public static final I_2 F =
        new I_2(I.I_2.I(7858),
                                                   new String[] {
                               I.I_2.I(8394),
                               I.I_2.I(8405),
                               I.I_2.I(8417),
                               I.I_2.I(8426),
                               I.I_2.I(5977),
                               I.I_2.I(8436),
                               I.I_2.I(5995),
                               I.I_2.I(8452) });

    public static final I_2 J =
        new I_2(I.I_2.I(7883),
                                                   new String[] {
                               I.I_2.I(7969),
                               I.I_2.I(8017) });

    public static final I_2 S =
        new I_2(I.I_2.I(4441),
                                                   new String[] {
                               I.I_2.I(7969),
                               I.I_2.I(8017) });

    /**
     * A's six names are the texts of I_3 plus I.I_2.I(8043) and I.I_2.I(8053), in a different
     * order.
     */
    public static final I_2 A =
        new I_2(I.I_2.I(8386),
                                                   new String[] {
                               I.I_2.I(8043),
                               I.I_2.I(8023),
                               I.I_2.I(8029),
                               I.I_2.I(8053),
                               I.I_2.I(7969),
                               I.I_2.I(8017) });

    /**
     * Both fields are set only in the constructor, so every instance keeps the value and array it
     * was built with.
     */
    private String value;
    private String[] names;

    /**
     * The names array is stored as the same reference the caller passed, not as a copy.
     */
    private I_2 (String value,
                                   String[] names) {
        this.value = value;
        this.names = names;
    }

    public final String getValue () {
        return value;
    }

    /**
     * toString gives the value, so concatenating an instance yields the same text as getValue().
     */
    public final String toString () {
        return value;
    }

}
