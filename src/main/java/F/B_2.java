package F;

import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * A container with the given layout; a Panel, so that the card panel can hide and show it with
 * the components it holds.
 */
public class B_2 extends Panel {
	private static final long serialVersionUID = 1L;

	public B_2(LayoutManager layout) {
		super(layout);
	}
}
