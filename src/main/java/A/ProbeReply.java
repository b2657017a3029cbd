package A;

/**
 * Reads the probe's reply to a submission: a reply that starts with the success marker reports
 * success, and the text after the marker is its message.
 */
public final class ProbeReply {

	public static boolean isSuccess(String reply) {
		return (reply != null) && reply.startsWith(I.I_2.I(21877));
	}

	public static String getMessage(String reply) {
		if ( reply == null ) return null;
		return ( isSuccess(reply) ? reply.substring(I.I_2.I(21877).length()) : reply ).trim();
	}
}
