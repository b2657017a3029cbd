package com.bridalix.probe.client;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Standalone start of the traffic applet: shows it in a window of its own, without a browser.
 * Arguments: the probe URL (the document base), then optional name=value applet parameters that
 * override the defaults in NetworkProbe.properties.
 */
public class NetworkProbe extends TrafficApplet {
	private static final long serialVersionUID = 1L;

	public NetworkProbe() { super(true); }

	public static void main(String[] args) throws IOException {
		createFrame(args).setVisible(true);
	}

	// the window with the started probe, not shown yet
	static Frame createFrame(String[] args) throws IOException {
		final URL base = new URL(args[0]);
		final Properties params = new Properties();
		InputStream in = NetworkProbe.class.getResourceAsStream("NetworkProbe.properties");
		params.load(in);
		in.close();
		for (int i=1; i<args.length; i++) {
			int eq = args[i].indexOf('=');
			params.setProperty(args[i].substring(0,eq),args[i].substring(eq+1));
		}
		NetworkProbe probe = new NetworkProbe();
		// Standalone, settings.isStandalone() is true, so the applet context is never asked for.
		probe.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.getProperty(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width,int height) { }
		});
		Frame frame = new Frame(I.I_2.I(22400));
		frame.add(probe);
		frame.addWindowListener(new ProbeOpenListener());
		frame.addWindowListener(new ExitOnCloseListener());
		probe.init();
		probe.start();
		frame.setSize(1100,750);
		return frame;
	}
}
