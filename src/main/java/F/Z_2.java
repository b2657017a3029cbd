package F;

import java.awt.Choice;

public class Z_2 {

	/**
	 * Adds the items in array order and selects one of them.
	 */
	public static void I(String[] items,Choice choice,String selected) {
		for (int i=0; i<items.length; i++) choice.add(items[i]);
		choice.select(selected);
	}
}
