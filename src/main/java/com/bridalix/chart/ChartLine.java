package com.bridalix.chart;

import com.bridalix.probe.client.IntervalData;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Draws one column of a table's interval data over time: the values of one row, or the sum over
 * the rows when no row is set. A marked row is drawn over it in a second colour. A mouse press
 * chooses the nearest sample, which is drawn and reported to the item listeners as a ChartSample.
 */
public class ChartLine extends Canvas implements ItemSelectable {
	private static final long serialVersionUID = 1L;
	private static final int LEFT = 56, RIGHT = 10, TOP = 8, BOTTOM = 18;
	private static final Color LINE = new Color(0x0a5faf), MARK = new Color(0xe07000);

	private IntervalData data;
	private int column = -1;
	private int row = -1;
	private int mark = -1;
	private int chosen = -1;
	private boolean stopped;
	private Image refreshIcon;
	private ItemListener listeners;
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private NumberFormat numberFormat = NumberFormat.getInstance();

	public ChartLine() {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) { choose(event.getX()); }
		});
	}

	public void setIntervalData(IntervalData data) { this.data = data; repaint(); }

	public void setRefreshIcon(Image icon) { refreshIcon = icon; repaint(); }

	/** Column to draw and its row, -1 for the sum over the rows; resumes a stopped line. */
	public void setSeries(int column,int row) {
		if ( (column != this.column) || (row != this.row) ) chosen = -1;
		this.column = column;
		this.row = row;
		stopped = false;
		repaint();
	}

	/** Row drawn over the line, -1 for none. */
	public void setMark(int row) {
		if ( row == mark ) return;
		mark = row;
		repaint();
	}

	/** Stops the line: it shows its refresh icon until a series is set again. */
	public void stop() { stopped = true; repaint(); }

	public void addItemListener(ItemListener listener) {
		listeners = AWTEventMulticaster.add(listeners,listener);
	}

	public void removeItemListener(ItemListener listener) {
		listeners = AWTEventMulticaster.remove(listeners,listener);
	}

	public Object[] getSelectedObjects() {
		ChartSample sample = sample(chosen);
		return sample == null ? null : new Object[] { sample };
	}

	private double value(int r,int s) {
		return r >= 0 ? data.getValue(r,column,s) : data.getSum(column,s);
	}

	private ChartSample sample(int s) {
		if ( (data == null) || (column < 0) || (s < 0) || (s >= data.size()) ) return null;
		return new ChartSample(data.getTime(s));
	}

	private void choose(int x) {
		if ( (data == null) || (column < 0) ) return;
		ChartSample sample;
		synchronized ( data ) {
			int best = -1;
			for (int s=0; s<data.size(); s++) {
				if ( (best < 0) || (Math.abs(x(s)-x) < Math.abs(x(best)-x)) ) best = s;
			}
			if ( best < 0 ) return;
			chosen = best;
			sample = sample(best);
		}
		repaint();
		if ( listeners != null ) {
			listeners.itemStateChanged(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,sample,ItemEvent.SELECTED));
		}
	}

	private int x(int s) {
		int n = data.size();
		long first = data.getTime(0), last = data.getTime(n-1);
		int width = getSize().width-LEFT-RIGHT;
		if ( last == first ) return LEFT+width/2;
		return LEFT+(int)((data.getTime(s)-first)*width/(last-first));
	}

	private int y(double value,double max) {
		int height = getSize().height-TOP-BOTTOM;
		return TOP+height-(int)(value*height/max);
	}

	public void paint(Graphics g) {
		int width = getSize().width, height = getSize().height;
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(Color.lightGray);
		g.drawLine(LEFT,TOP,LEFT,height-BOTTOM);
		g.drawLine(LEFT,height-BOTTOM,width-RIGHT,height-BOTTOM);
		if ( stopped && (refreshIcon != null) ) g.drawImage(refreshIcon,width-RIGHT-16,TOP,16,16,this);
		if ( data == null ) return;
		// the table's loader changes the data meanwhile
		synchronized ( data ) { paint(g,metrics,width,height); }
	}

	private void paint(Graphics g,FontMetrics metrics,int width,int height) {
		if ( (column < 0) || (data.size() == 0) ) return;
		int n = data.size();
		double max = 0;
		for (int s=0; s<n; s++) {
			double v = value(row,s);
			if ( v > max ) max = v;
			if ( (mark >= 0) && (data.getValue(mark,column,s) > max) ) max = data.getValue(mark,column,s);
		}
		if ( max <= 0 ) max = 1;
		g.setColor(Color.gray);
		g.drawString(numberFormat.format(max),2,TOP+metrics.getAscent());
		String zero = numberFormat.format(0);
		g.drawString(zero,LEFT-4-metrics.stringWidth(zero),height-BOTTOM);
		g.drawString(timeFormat.format(new Date(data.getTime(0))),LEFT,height-4);
		String last = timeFormat.format(new Date(data.getTime(n-1)));
		g.drawString(last,width-RIGHT-metrics.stringWidth(last),height-4);
		draw(g,row,max,LINE);
		if ( mark >= 0 ) draw(g,mark,max,MARK);
		if ( (chosen >= 0) && (chosen < n) ) {
			int x = x(chosen);
			g.setColor(Color.red);
			g.drawLine(x,TOP,x,height-BOTTOM);
			double v = value(row,chosen);
			if ( !Double.isNaN(v) ) {
				g.fillOval(x-3,y(v,max)-3,7,7);
				String text = numberFormat.format(v);
				g.drawString(text,Math.min(x+4,width-RIGHT-metrics.stringWidth(text)),TOP+metrics.getAscent());
			}
		}
	}

	// draws the values of row r (-1: the sums), leaving gaps where there is no value
	private void draw(Graphics g,int r,double max,Color color) {
		g.setColor(color);
		int px = -1, py = -1;
		for (int s=0; s<data.size(); s++) {
			double v = value(r,s);
			if ( Double.isNaN(v) ) { px = -1; continue; }
			int x = x(s), y = y(v,max);
			if ( px >= 0 ) g.drawLine(px,py,x,y);
			else g.fillRect(x-1,y-1,3,3);
			px = x;
			py = y;
		}
	}
}
