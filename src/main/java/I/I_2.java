package I;

import java.awt.BorderLayout;

/**
 * Stand-in for the hidden string table: it knows no text. Every offset gives a placeholder made of
 * an underscore and the offset, except the three layout positions handed to BorderLayout.
 */
public final class I_2 {

	public static String I(int offset) {
		switch ( offset ) {
			case 4434: return BorderLayout.CENTER;
			case 6451: return BorderLayout.SOUTH;
			case 14889: return BorderLayout.NORTH;
			default: return "_"+offset;
		}
	}
}
