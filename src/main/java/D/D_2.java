package D;

/**
 * Receives the C_2 events H fires after J succeeds; listeners are registered with H.I(D_2).
 */
public interface D_2 {

    public void I (C_2 event);

}
