package J;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class I_2 extends MouseAdapter
{	
	
	
	
	I_2(Z_2 owner) {
		super();
		this.owner = owner;
	}
	public final void mouseClicked(MouseEvent evt) {		
		// The document request is made before listeners hear of the click.
		Z_2.openUrl(owner);
		Z_2.fireClick(owner);		
	}	
	public final void mouseEntered(MouseEvent evt) {		
		// Set before repaint so that paint picks up the new hover state.
		Z_2.setHovered(owner,true);
		owner.repaint();
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		Z_2.fireEnter(owner);		
	}	
	public final void mouseExited(MouseEvent evt) {
		Z_2.setHovered(owner,false);
		owner.repaint();
		Z_2.fireExit(owner);	
	}
	
	
	
	private final Z_2 owner;
}
