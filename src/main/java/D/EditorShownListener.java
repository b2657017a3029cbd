package D;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class EditorShownListener extends ComponentAdapter {
	private final RepeatEditor owner;

	EditorShownListener(RepeatEditor owner) {
		this.owner = owner;
	}

	// the edit panel comes into view: focus on its first field
	public final void componentShown(ComponentEvent e) {
		owner.getFirstField().requestFocus();
	}
}
