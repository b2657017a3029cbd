package D;

/**
 * Receives the EntryEvent events RepeatEditor fires after submit succeeds; listeners are registered with RepeatEditor.addEntryListener(EntryListener).
 */
public interface EntryListener {

    public void entryChanged (EntryEvent event);

}
