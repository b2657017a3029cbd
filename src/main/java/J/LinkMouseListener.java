/*
 * Turns AWT mouse events on one LinkLabel into its hover state, repaint, cursor and link events. A
 * click opens the URL before listeners hear of it; enter and exit update the hover flag and
 * repaint before firing.
 */
package J;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkMouseListener extends MouseAdapter
{	
	
	
	
	LinkMouseListener(LinkLabel owner) {
		super();
		this.owner = owner;
	}
	public final void mouseClicked(MouseEvent evt) {		
		LinkLabel.openUrl(owner);
		LinkLabel.fireClick(owner);		
	}	
	public final void mouseEntered(MouseEvent evt) {		
		LinkLabel.setHovered(owner,true);
		owner.repaint();
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		LinkLabel.fireEnter(owner);		
	}	
	public final void mouseExited(MouseEvent evt) {
		LinkLabel.setHovered(owner,false);
		owner.repaint();
		LinkLabel.fireExit(owner);	
	}
	
	
	
	private final LinkLabel owner;
}
