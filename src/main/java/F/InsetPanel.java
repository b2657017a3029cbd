package F;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Holds one component, kept an inset away from its edges.
 */
public class InsetPanel extends Panel {
	private static final long serialVersionUID = 1L;

	private int inset;

	public InsetPanel(Component component) {
		super(new GridLayout(1,1));
		add(component);
	}

	public final void setInset(int inset) {
		this.inset = inset;
		invalidate();
	}

	public Insets getInsets() {
		return new Insets(inset,inset,inset,inset);
	}
}
