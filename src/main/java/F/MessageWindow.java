/*
 * Shows a message in a frame, with the text centred in the middle region and one button below it.
 * Pressing the button or closing the window disposes the frame. centerOver works only after the
 * constructor has packed it.
 */
package F;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Message window with an OK button that closes it.
 */
public class MessageWindow extends Frame implements ActionListener {
	private static final long serialVersionUID = 1L;

	public MessageWindow(String message) {
		add(I.I_2.I(4434),new Label(message,Label.CENTER));
		Panel buttons = new Panel();
		Button ok = new Button(I.I_2.I(22001));
		ok.addActionListener(this);
		buttons.add(ok);
		add(I.I_2.I(6451),buttons);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		// Packing sets the size that centerOver reads through getWidth and getHeight.
		pack();
	}

	// centres this window over the parent
	public final void centerOver(Component parent) {
		Point at = parent.isShowing() ? parent.getLocationOnScreen() : parent.getLocation();
		// For example, a 400x300 parent at (100,100) and a 200x100 window give (200,200).
		setLocation(at.x+(parent.getWidth()-getWidth())/2,at.y+(parent.getHeight()-getHeight())/2);
	}

	public final void actionPerformed(ActionEvent e) {
		dispose();
	}
}
