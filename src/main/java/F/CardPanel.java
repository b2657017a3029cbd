package F;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Card panel: shows one of the cards added by name at a time. A strip above the cards holds a tab
 * (image and name) per card, and with the header on also the title and the panel image; a click
 * on a tab shows its card. A subclass that sets another layout shows all its cards, without strip.
 * Listeners get code 0 for the card shown, 1 for the card hidden, and 2 when the card shown is
 * chosen again.
 */
public class CardPanel extends Panel {
	private static final long serialVersionUID = 1L;
	private static final int STRIP = 24;
	private static final int ICON = 16;

	private CardLayout cards = new CardLayout();
	private Vector<String> names = new Vector<String>();
	private Vector<CardListener> listeners = new Vector<CardListener>();
	private Hashtable<String,Image> images = new Hashtable<String,Image>();
	private Image image;
	private Image logo;
	private Color tabColor = Color.lightGray;
	private String title;
	private String current;
	private boolean header;

	public CardPanel() {
		setLayout(cards);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int tab = tabAt(event.getX(),event.getY());
				if ( tab >= 0 ) showCard(names.elementAt(tab));
			}
		});
	}

	public Component add(String name,Component card) {
		names.addElement(name);
		if ( current == null ) current = name;
		repaint();
		return super.add(name,card);
	}

	public final void addCardListener(CardListener listener) { listeners.addElement(listener); }

	public final void setTabColor(Color color) { tabColor = color; repaint(); }

	public final void setHeaderVisible(boolean on) { header = on; repaint(); }

	public final void setTitle(String text) { title = text; repaint(); }

	// a null name sets the image of the cards that have none
	public final void setCardImage(String name,Image icon) {
		if ( name == null ) image = icon;
		else if ( icon != null ) images.put(name,icon);
		repaint();
	}

	public final void setLogo(Image icon) { logo = icon; repaint(); }

	public final String getCurrentCard() { return current; }

	public final boolean isCurrent(String name) { return (name != null) && name.equals(current); }

	public final void showCard(String name) {
		if ( !names.contains(name) ) return;
		String old = current;
		current = name;
		cards.show(this,name);
		repaint();
		if ( name.equals(old) ) fire(name,2);
		else {
			if ( old != null ) fire(old,1);
			fire(name,0);
		}
	}

	private void fire(String name,int code) {
		CardEvent event = new CardEvent(this,name,code);
		CardListener[] all = listeners.toArray(new CardListener[0]);
		for (int i=0; i<all.length; i++) all[i].cardChanged(event);
	}

	public Insets getInsets() {
		return new Insets(strip() ? STRIP : 0,0,0,0);
	}

	public void paint(Graphics g) {
		if ( !strip() ) return;
		g.setColor(getBackground());
		g.fillRect(0,0,getSize().width,STRIP);
		FontMetrics metrics = g.getFontMetrics(getFont());
		int base = (STRIP+metrics.getAscent()-metrics.getDescent())/2;
		if ( header && (title != null) ) {
			g.setColor(Color.white);
			g.drawString(title,6,base);
		}
		int[] edges = edges(metrics);
		for (int i=0; i<names.size(); i++) {
			String name = names.elementAt(i);
			boolean shown = name.equals(current);
			g.setColor(shown ? tabColor : tabColor.darker());
			g.fillRect(edges[i],3,edges[i+1]-edges[i]-2,STRIP-3);
			Image icon = images.containsKey(name) ? images.get(name) : image;
			if ( icon != null ) g.drawImage(icon,edges[i]+4,(STRIP-ICON)/2+1,ICON,ICON,this);
			g.setColor(shown ? Color.black : Color.white);
			g.drawString(name,edges[i]+ICON+8,base+1);
		}
		if ( header && (logo != null) ) g.drawImage(logo,getSize().width-ICON-4,(STRIP-ICON)/2,ICON,ICON,this);
	}

	// x of the left edge of each tab, and of the right edge of the last one
	private int[] edges(FontMetrics metrics) {
		int[] edges = new int[names.size()+1];
		edges[0] = 12+(header && (title != null) ? metrics.stringWidth(title)+12 : 0);
		for (int i=0; i<names.size(); i++) {
			edges[i+1] = edges[i]+ICON+14+metrics.stringWidth(names.elementAt(i));
		}
		return edges;
	}

	private boolean strip() { return getLayout() == cards; }

	private int tabAt(int x,int y) {
		if ( !strip() || (y >= STRIP) ) return -1;
		int[] edges = edges(getFontMetrics(getFont()));
		for (int i=0; i<names.size(); i++) {
			if ( (x >= edges[i]) && (x < edges[i+1]) ) return i;
		}
		return -1;
	}
}
