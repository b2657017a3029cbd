package D;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class J_2 extends ComponentAdapter {
	private final H owner;

	J_2(H owner) {
		this.owner = owner;
	}

	// the edit panel comes into view: focus on its first field
	public final void componentShown(ComponentEvent e) {
		owner.addComponentListener().requestFocus();
	}
}
