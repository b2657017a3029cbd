/*
 * Shows a clickable text label that underlines itself while the mouse is over it and can open a
 * URL through an applet's context. The constructor attaches a LinkMouseListener, which calls the
 * package-level static bridges below to set the hover flag and reach the private open and fire
 * methods. paint reads that flag to pick the color and to draw or clear the underline, so a hover
 * change shows only after a repaint.
 */
package J;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.net.URL;
import java.util.ArrayList;

public class LinkLabel extends Label
{	
	private static final long serialVersionUID = 1L;
	
	
	public LinkLabel(String text) {
		this(text,null,null);
	}
	public LinkLabel(String text, URL url, Applet applet) {
		super();
		A.Preconditions.checkNotNull(I.I_2.I(13543),text);
		setText(text); 
		this.url = url;
		this.applet = applet;
		// Each label gets its own mouse listener; without it no hover, open or fire call ever
		// happens.
		addMouseListener(new LinkMouseListener(this));
	}
	
	
	public final void setNormalColor(Color color) {
	    A.Preconditions.checkNotNull(I.I_2.I(13477),color);
	    normalColor = color;
	    repaint();
	}
	public final void paint(Graphics g) {	    
	    // A null color leaves the current foreground unchanged.
	    if(currentColor() != null) setForeground(currentColor());
	    super.paint(g);
	    int abottom = getFontMetrics(getFont()).getDescent();
		int awidth = getFontMetrics(getFont()).stringWidth(getText());
		Dimension currentSize = getSize();
		
		// x-value of starting position depending on alignment
		int startX = 0;
		// Example: a width of 100 and a text width of 60 give a startX of 40 for RIGHT, 20 for
		// CENTER and 0 otherwise.
		if (Label.RIGHT == getAlignment())
			startX = currentSize.width - awidth;
		else if (Label.CENTER == getAlignment())
			startX = (currentSize.width - awidth)/2;
		
		// y-value a bit below the font
		int startY = abottom + getFontMetrics(getFont()).getHeight();

		if (hovered)
		    //to draw line, use size of text
			g.drawLine(startX,startY,startX+awidth,startY);  
		else
		    //to clear line, clear the area below the text
		    g.clearRect(startX,startY,startX + awidth,getHeight() - getFontMetrics(getFont()).getHeight());	
	}
	public final void addLinkListener(LinkListener listener) {
		A.Preconditions.checkNotNull(I.I_2.I(13498),listener);
		listeners.add(listener);
	}

	
	
	private void showDocument() {
		// Opens only when both an applet and a URL were given; the one-argument constructor sets
		// both to null, so it never opens.
		if(applet != null && url != null) applet.getAppletContext().showDocument(url,I.I_2.I(10299));
	}	
	private void fireClick() {
		LinkEvent evt = new LinkEvent(LinkEventType.CLICKED,this);
		// Listeners are called in the order they were added, each with the same event.
		for(int i=0;i<listeners.size();i++) ((LinkListener)listeners.get(i)).linkClicked(evt);
	}	
	private void fireEnter() {
		LinkEvent evt = new LinkEvent(LinkEventType.ENTERED,this);
		for(int i=0;i<listeners.size();i++) ((LinkListener)listeners.get(i)).linkEntered(evt);
	}	
	private void fireExit() {
		LinkEvent evt = new LinkEvent(LinkEventType.EXITED,this);
		for(int i=0;i<listeners.size();i++) ((LinkListener)listeners.get(i)).linkExited(evt);
	}				
	private Color currentColor() {
	    // Without a hover color, hovering keeps the normal color.
	    if(hovered && hoverColor != null) return hoverColor;
	    else return normalColor;
	}
		
	static final void openUrl(LinkLabel owner) {
		owner.showDocument();
	}
	static final void fireClick(LinkLabel owner) {
		owner.fireClick();
	}
	static final boolean setHovered(LinkLabel owner, boolean hovered) {
		return owner.hovered = hovered;
	}
	static final void fireEnter(LinkLabel owner) {
		owner.fireEnter();
	}
	static final void fireExit(LinkLabel owner) {
		owner.fireExit();		
	}	
			
	private URL url;
	private Applet applet;
	private ArrayList listeners = new ArrayList();
	private Color normalColor, hoverColor;
	private boolean hovered = false;
}
