package A;

/**
 * Argument and condition checks, and text tests.
 */
public final class Preconditions {

	public static void checkNotNull(String message,Object value) {
		if ( value == null ) throw new IllegalArgumentException(message);
	}

	public static void checkNotNull(String message,String value) {
		if ( value == null ) throw new IllegalArgumentException(message);
	}

	public static void check(String message,boolean ok) {
		if ( !ok ) throw new IllegalArgumentException(message);
	}

	public static void check(RuntimeException ex,boolean ok) {
		if ( !ok ) throw ex;
	}

	public static void check(boolean ok) {
		if ( !ok ) throw new IllegalArgumentException();
	}

	public static void checkNotNull(Object value) {
		if ( value == null ) throw new IllegalArgumentException();
	}

	// true for null or empty text
	public static boolean isEmpty(String s) {
		return (s == null) || (s.length() == 0);
	}

	// true when s is an integer number that Integer.parseInt takes
	public static boolean isInteger(String s) {
		try { Integer.parseInt(s); return true; }
		catch (NumberFormatException e) { return false; }
	}
}
