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
		F_2 view = new F_2(probe,new DataCache());
		TableView entries = view.I().I();
		entries.setDataLocation("data/notifications");
		Frame frame = new Frame();
		frame.add(view);
		frame.setSize(900,400);
		try {
			frame.setVisible(true);
			for (int i=0; (i < 50) && (entries.getModel().getVisibleRowCount() == 0); i++) Thread.sleep(100);
			assertEquals(2,entries.getModel().getVisibleRowCount());
			Y host = (Y)view.getComponent(1);
			H editor = (H)host.getComponent(0);

			// choosing an entry shows it; Z submits it as an update
			host.handleTableEvent(new TableEvent(entries,0,0,1,null));
			assertEquals("weekly",editor.addComponentListener().getText());
			assertEquals(1,editor.F());
			// another entry shown while the count is empty leaves the chosen one as it was
			editor.addFocusListener().setText("");
			editor.Z(new M(entries.getModel(),0));
			assertEquals("daily",editor.addComponentListener().getText());
			editor.Z((M)null);
			assertEquals("2",editor.addFocusListener().getText());
			editor.encode().setText("changed");
			click(editor.Z);
			assertEquals(2,entries.getModel().getVisibleRowCount());
			assertEquals("changed",entries.getModel().getText(1,1));

			// reset (B) submits the fields as a new entry
			editor.addComponentListener().setText("monthly");
			click(editor.B);
			assertEquals(3,entries.getModel().getVisibleRowCount());
			assertTrue(entries.getModel().findRow(0,"monthly") >= 0);

			// a missing field is reported and nothing is sent
			editor.I((M)null);
			assertEquals(-1,editor.F());
			editor.addFocusListener().setText("2");
			editor.append().select(3);
			editor.equals().setText("text");
			click(editor.Z);
			assertEquals("_15198",editor.messageLabel().getText());
			assertEquals(3,entries.getModel().getVisibleRowCount());
		}
		finally {
			frame.dispose();
			server.stop(0);
		}
	}

	private static void click(Button button) {
		button.getActionListeners()[0].actionPerformed(null);
	}
}
