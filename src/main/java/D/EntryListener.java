package D;

/**
 * Receives the C_2 events H fires after J succeeds; listeners are registered with H.I(D_2).
 */
public interface EntryListener {

    public void entryChanged (EntryEvent event);

}
