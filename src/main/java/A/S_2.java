package A;

/**
 * Reads the probe's reply to a submission: a reply that starts with the success marker reports
 * success, and the text after the marker is its message.
 */
public final class S_2 {

	public static boolean Z(String reply) {
		return (reply != null) && reply.startsWith(I.I_2.I(21877));
	}

	public static String B(String reply) {
		if ( reply == null ) return null;
		return ( Z(reply) ? reply.substring(I.I_2.I(21877).length()) : reply ).trim();
	}
}
