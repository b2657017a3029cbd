package com.bridalix.probe.client;

import com.bridalix.chart.ChartLine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The graph under table i: a header (icon, name, title of the graphed column, keyed icons) above
 * the chart line. The keyed icons, in the order they are set: start (the table keeps updating
 * while hidden, code 0), stop (code 1) and refresh (code 2), sent as F.CardEvent events from this graph.
 */
class TableGraph extends Panel {
	private static final long serialVersionUID = 1L;
	private static final int HEADER = 20;
	private static final int ICON = 16;

	private int index;
	private String name;
	private String title;
	private ChartLine line = new ChartLine();
	private Vector<Image> icons = new Vector<Image>();
	private Image icon;
	private Vector<F.CardListener> listeners = new Vector<F.CardListener>();
	private int[] rows = new int[0];
	private boolean started;

	TableGraph(ProbeSettings settings,int index,String name) {
		super(new BorderLayout());
		this.index = index;
		this.name = name;
		setBackground(Color.white);
		add(line,BorderLayout.CENTER);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if ( event.getY() < HEADER ) press((getSize().width-event.getX())/(ICON+4));
			}
		});
	}

	final void addSampleListener(ChartItemListener listener) { line.addItemListener(listener); }

	final void addCardListener(GraphCardListener listener) { listeners.addElement(listener); }

	final ChartLine line() { return line; }

	// the key only orders the icons: start, stop, refresh
	final void addIcon(String key,Image image) { icons.addElement(image); repaint(); }

	final void setIcon(Image image) { icon = image; repaint(); }

	/** Marks the row at this position among the table's visible rows, -1 for none. */
	final void markRow(int position) {
		line.setMark((position >= 0) && (position < rows.length) ? rows[position] : -1);
	}

	final int getIndex() { return index; }

	/** True once started: the table keeps updating while its card is hidden. */
	final boolean isStarted() { return started; }

	/** Takes from the table the column and row to draw, its visible row ids and the column title. */
	final void setSeries(int column,int row,int[] visible,String text) {
		rows = visible;
		if ( (text != null) ? !text.equals(title) : (title != null) ) {
			title = text;
			repaint();
		}
		line.setSeries(column,row);
	}

	// icon i counted from the right edge
	private void press(int i) {
		int code = icons.size()-1-i;
		if ( (code < 0) || (code > 2) ) return;
		if ( code != 2 ) started = (code == 0);
		if ( code == 1 ) line.stop();
		F.CardEvent event = new F.CardEvent(this,name,code);
		F.CardListener[] all = listeners.toArray(new F.CardListener[0]);
		for (int l=0; l<all.length; l++) all[l].cardChanged(event);
	}

	public Insets getInsets() { return new Insets(HEADER,0,0,0); }

	public void paint(Graphics g) {
		int width = getSize().width;
		g.setColor(new Color(0xe7e7e7));
		g.fillRect(0,0,width,HEADER);
		int x = 4;
		if ( icon != null ) {
			g.drawImage(icon,x,2,ICON,ICON,this);
			x += ICON+4;
		}
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawString(title == null ? name : name+"  "+title,x,(HEADER+metrics.getAscent()-metrics.getDescent())/2);
		for (int i=0; i<icons.size(); i++) {
			Image image = icons.elementAt(icons.size()-1-i);
			g.setColor(Color.gray);
			g.drawRect(width-(i+1)*(ICON+4)-1,1,ICON+1,ICON+1);
			if ( image != null ) g.drawImage(image,width-(i+1)*(ICON+4),2,ICON,ICON,this);
		}
	}
}
