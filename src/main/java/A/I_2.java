package A;

/**
 * Argument and condition checks, and text tests.
 */
public final class I_2 {

	public static void I(String message,Object value) {
		if ( value == null ) throw new IllegalArgumentException(message);
	}

	public static void I(String message,String value) {
		if ( value == null ) throw new IllegalArgumentException(message);
	}

	public static void I(String message,boolean ok) {
		if ( !ok ) throw new IllegalArgumentException(message);
	}

	public static void I(RuntimeException ex,boolean ok) {
		if ( !ok ) throw ex;
	}

	public static void I(boolean ok) {
		if ( !ok ) throw new IllegalArgumentException();
	}

	public static void I(Object value) {
		if ( value == null ) throw new IllegalArgumentException();
	}

	// true for null or empty text
	public static boolean I(String s) {
		return (s == null) || (s.length() == 0);
	}

	// true when s is an integer number that Integer.parseInt takes
	public static boolean Z(String s) {
		try { Integer.parseInt(s); return true; }
		catch (NumberFormatException e) { return false; }
	}
}
