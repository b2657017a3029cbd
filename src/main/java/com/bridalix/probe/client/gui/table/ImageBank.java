package com.bridalix.probe.client.gui.table;

import java.awt.Image;
import java.io.IOException;
import java.util.Hashtable;
import javax.imageio.ImageIO;

/**
 * Images loaded by name from the class path (images/NAME.gif next to this class), kept once
 * loaded.
 */
public class ImageBank {
	private static Hashtable<String,Image> images = new Hashtable<String,Image>();

	// throws when there is no image of that name
	public static synchronized Image load(String name) throws IOException {
		Image image = images.get(name);
		if ( image == null ) {
			image = ImageIO.read(ImageBank.class.getResource("images/"+name+".gif"));
			images.put(name,image);
		}
		return image;
	}

	public static synchronized void clear() {
		for (Image image : images.values()) image.flush();
		images.clear();
	}
}
