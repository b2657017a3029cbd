package F;

import java.awt.Choice;

public class ChoiceFiller {

	/**
	 * Adds the items in array order and selects one of them.
	 */
	public static void fill(String[] items,Choice choice,String selected) {
		for (int i=0; i<items.length; i++) choice.add(items[i]);
		choice.select(selected);
	}
}
