package F;

/**
 * Listener of a card panel: told when a card is shown (0), hidden (1) or shown again (2).
 */
public interface CardListener {
	void cardChanged(CardEvent event);
}
