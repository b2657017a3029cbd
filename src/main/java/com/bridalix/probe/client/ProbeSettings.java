package com.bridalix.probe.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Probe settings: the probe's URL, the standalone flag, the mode flag and level read from the
 * probe, and the fetching of query texts from the probe.
 */
public class ProbeSettings {
	private boolean standalone;
	private URL probe;
	private boolean mode;
	private int level;
	private boolean flag;

	public ProbeSettings(boolean flag) {
		standalone = flag;
	}

	/** True when the program runs standalone, without an applet context. */
	public final boolean isStandalone() {
		return standalone;
	}

	/** A missing or malformed parameter leaves the URL unset, so that the document base is used. */
	public final void setProbeUrl(String s) {
		try {
			probe = s != null ? new URL(s) : probe;
		}
		catch (MalformedURLException e) {
			System.out.println(I.I_2.I(21901) + s);
		}
	}

	public final void setProbeUrl(URL url) {
		probe = url;
	}

	public final URL getProbeUrl() {
		return probe;
	}

	/** Switches to a slave probe, given absolute or relative to the current probe. */
	public final void selectSlave(String s) throws MalformedURLException {
		probe = new URL(probe, s);
	}

	/** The probe id that goes into every query: the host of the probe URL. */
	public final String getProbeId() {
		return probe != null ? probe.getHost() : "";
	}

	/** The whole reply to a query, or null on any failure. */
	public final String fetch(String query) {
		try {
			InputStream in = new URL(probe, escape(query)).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) >= 0; ) {
					out.write(buffer, 0, n);
				}
				return out.toString();
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			return null;
		}
	}

	public final boolean isMode() {
		return mode;
	}

	public final void setMode(boolean flag) {
		mode = flag;
	}

	public final void setLevel(int i) {
		level = i;
	}

	public final int getLevel() {
		return level;
	}

	public final void setFlag(boolean flag) {
		this.flag = flag;
	}

	public final boolean isFlag() {
		return flag;
	}

	/** Escapes, as UTF-8 %XX, what a URL cannot carry: controls, space, non-ASCII, % and the like. */
	static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < bytes.length; i++) {
			int c = bytes[i] & 0xff;
			if (c <= ' ' || c >= 0x7f || "\"#%<>\\^`{|}".indexOf(c) != -1) {
				sb.append('%').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
			}
			else {
				sb.append((char)c);
			}
		}
		return sb.toString();
	}
}
