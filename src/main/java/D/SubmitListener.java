package D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {
	private final RepeatEditor owner;

	SubmitListener(RepeatEditor owner) {
		this.owner = owner;
	}

	// submits the fields: the chosen entry is updated, or a new one is added
	public final void actionPerformed(ActionEvent e) {
		owner.submit();
	}
}
