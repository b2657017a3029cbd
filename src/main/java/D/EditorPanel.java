package D;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Base panel of an entry editor: the probe settings, the chosen entry id chosenId (-1 for none), an
 * optional id F_3 sent with the entry when not negative, the buttons (submitButton submit, submitAsNewButton submit as new,
 * deselectButton forget the chosen entry) and the message label.
 */
public class EditorPanel extends Panel implements ItemListener, ActionListener {
	private static final long serialVersionUID = 1L;

	protected com.bridalix.probe.client.ProbeSettings settings;
	protected Button submitButton = new Button(I.I_2.I(22250));
	protected Button deselectButton = new Button(I.I_2.I(22251));
	protected Button submitAsNewButton = new Button(I.I_2.I(22252));
	protected int chosenId = -1;
	protected int F_3 = -1;

	private Label title;
	private Label message;

	public EditorPanel(String name,String caption,String text,com.bridalix.probe.client.ProbeSettings probe) {
		setName(name);
		title = new Label(caption);
		message = new Label(text);
		settings = probe;
		deselectButton.addActionListener(this);
	}

	protected final Component getTitleLabel() { return title; }

	protected final Component getDeselectButton() { return deselectButton; }

	public final Label messageLabel() { return message; }

	// shows a message, in the given colour or black
	protected final void showMessage(String text,Color color) {
		message.setForeground(color != null ? color : Color.black);
		message.setText(text);
	}

	public final void itemStateChanged(ItemEvent e) { itemChanged(e); }

	// button deselectButton: the next submission creates a new entry
	public final void actionPerformed(ActionEvent e) {
		chosenId = -1;
		deselectButton.setVisible(false);
	}

	protected void itemChanged(ItemEvent e) {}

	protected void appendText(String text) {}
}
