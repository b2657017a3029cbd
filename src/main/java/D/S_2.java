package D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class S_2 implements ActionListener {
	private final H owner;

	S_2(H owner) {
		this.owner = owner;
	}

	// submits the fields: the chosen entry is updated, or a new one is added
	public final void actionPerformed(ActionEvent e) {
		owner.J();
	}
}
