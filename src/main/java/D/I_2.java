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
 * Base panel of an entry editor: the probe settings, the chosen entry id D_3 (-1 for none), an
 * optional id F_3 sent with the entry when not negative, the buttons (Z submit, B submit as new,
 * C forget the chosen entry) and the message label.
 */
public class I_2 extends Panel implements ItemListener, ActionListener {
	private static final long serialVersionUID = 1L;

	protected com.bridalix.probe.client.ProbeSettings I_3;
	protected Button Z = new Button(I.I_2.I(22250));
	protected Button C = new Button(I.I_2.I(22251));
	protected Button B = new Button(I.I_2.I(22252));
	protected int D_3 = -1;
	protected int F_3 = -1;

	private Label title;
	private Label message;

	public I_2(String name,String caption,String text,com.bridalix.probe.client.ProbeSettings probe) {
		setName(name);
		title = new Label(caption);
		message = new Label(text);
		I_3 = probe;
		C.addActionListener(this);
	}

	protected final Component I() { return title; }

	protected final Component C() { return C; }

	public final Label messageLabel() { return message; }

	// shows a message, in the given colour or black
	protected final void I(String text,Color color) {
		message.setForeground(color != null ? color : Color.black);
		message.setText(text);
	}

	public final void itemStateChanged(ItemEvent e) { I(e); }

	// button C: the next submission creates a new entry
	public final void actionPerformed(ActionEvent e) {
		D_3 = -1;
		C.setVisible(false);
	}

	protected void I(ItemEvent e) {}

	protected void I(String text) {}
}
