package F;

import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * A container with the given layout; a Panel, so that the card panel can hide and show it with
 * the components it holds.
 */
public class LayoutPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public LayoutPanel(LayoutManager layout) {
		super(layout);
	}
}
