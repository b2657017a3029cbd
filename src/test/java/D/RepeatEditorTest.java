/*
 * Drives the notifications view in a shown frame against a local HTTP server, first waiting for
 * the entries table to receive its two rows. It then walks a RepeatEditor through showing an
 * entry, updating it, submitting as new, and refusing input with a missing field, checking the
 * table's row count after each submit. The finally block disposes the frame and stops the server
 * whatever the outcome.
 */
package D;

import static org.junit.Assert.*;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.DataLocation;
import com.bridalix.probe.client.gui.table.TableView;
import com.bridalix.probe.client.gui.table.TableEvent;
import com.sun.net.httpserver.HttpServer;

import java.awt.Button;
import java.awt.Frame;
import java.net.URL;

import org.junit.Test;

public class RepeatEditorTest {

	@Test public void addsUpdatesResetsAndReportsAMissingField() throws Exception {
		HttpServer server = stubs.ProbeServer.start(0);
		com.bridalix.probe.client.ProbeSettings probe = new com.bridalix.probe.client.ProbeSettings(true);
		probe.setProbeUrl(new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/"));
		DataLocation.setBase(probe.getProbeUrl());
		NotificationsView view = new NotificationsView(probe,new DataCache());
		TableView entries = view.getEntriesPanel().getTable();
		entries.setDataLocation("data/notifications");
		Frame frame = new Frame();
		frame.add(view);
		frame.setSize(900,400);
		try {
			frame.setVisible(true);
			// Polls every 100 ms, at most 50 times (about five seconds), until the first rows
			// arrive.
			for (int i=0; (i < 50) && (entries.getModel().getVisibleRowCount() == 0); i++) Thread.sleep(100);
			assertEquals(2,entries.getModel().getVisibleRowCount());
			// The view's second component hosts the editor as its first child.
			EditorHost host = (EditorHost)view.getComponent(1);
			RepeatEditor editor = (RepeatEditor)host.getComponent(0);

			// choosing an entry shows it; submitButton submits it as an update
			host.handleTableEvent(new TableEvent(entries,0,0,1,null));
			assertEquals("weekly",editor.getFirstField().getText());
			assertEquals(1,editor.getChosenId());
			// another entry shown while the count is empty leaves the chosen one as it was
			editor.getCountField().setText("");
			// preview shows another entry's text without changing the chosen one; previewing null
			// brings back the chosen entry's fields, including the count "2".
			editor.preview(new RepeatEntry(entries.getModel(),0));
			assertEquals("daily",editor.getFirstField().getText());
			editor.preview((RepeatEntry)null);
			assertEquals("2",editor.getCountField().getText());
			editor.getSecondField().setText("changed");
			// With an entry chosen, submit updates row 1 in place, so the count stays at 2.
			click(editor.submitButton);
			assertEquals(2,entries.getModel().getVisibleRowCount());
			assertEquals("changed",entries.getModel().getText(1,1));

			// reset (submitAsNewButton) submits the fields as a new entry
			editor.getFirstField().setText("monthly");
			// Submitting as new adds the fields as a third row, whatever entry is chosen.
			click(editor.submitAsNewButton);
			assertEquals(3,entries.getModel().getVisibleRowCount());
			assertTrue(entries.getModel().findRow(0,"monthly") >= 0);

			// a missing field is reported and nothing is sent
			editor.choose((RepeatEntry)null);
			assertEquals(-1,editor.getChosenId());
			editor.getCountField().setText("2");
			editor.getIntervalChoice().select(3);
			editor.getTextArea().setText("text");
			click(editor.submitButton);
			assertEquals("_15198",editor.messageLabel().getText());
			assertEquals(3,entries.getModel().getVisibleRowCount());
		}
		finally {
			frame.dispose();
			server.stop(0);
		}
	}

	private static void click(Button button) {
		// Calls the button's first action listener directly with a null event, so that listener
		// must not read its event.
		button.getActionListeners()[0].actionPerformed(null);
	}
}
