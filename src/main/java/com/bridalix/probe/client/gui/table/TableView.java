/*
 * Shows a sortable, scrollable AWT table of a TableModel, fed from a data location that returns
 * delimited records one per line, and keeps the model's interval data in step with each load.
 * loadRows() and loadIntervalData() fill the model under its lock, and the paint and input methods
 * read it under the same lock or through its row positions. A daemon thread started by
 * startReloading() calls loadRows() every five seconds while setActive(true) holds, until
 * stopReloading() or release(). Selection, sorting, limits, loads and hovering are reported to the
 * TableListener listeners as TableEvent objects with an integer type.
 */
package com.bridalix.probe.client.gui.table;

import com.bridalix.probe.client.TableMenu;
import com.bridalix.probe.client.TableMenuEvent;
import com.bridalix.probe.client.ResultFrame;
import com.bridalix.probe.client.TableMenuItem;
import com.bridalix.probe.client.TableMenuListener;
import com.bridalix.probe.client.DataLocation;

import java.applet.AppletContext;
import java.awt.*;
import java.awt.event.*;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * Table component: paints its model TableModel (header with titles and sort markers, rows, footer totals),
 * selects a row and a column, scrolls vertically, sorts on header clicks and shows its popup
 * menu. It loads its rows and interval data from its data location and, once startReloading() is called,
 * reloads the rows every few seconds while it is active. Its events (TableEvent) go to its TableListener listeners.
 */
public class TableView extends Panel implements TableMenuListener, Runnable, AdjustmentListener, KeyListener,
		MouseListener, MouseMotionListener, MouseWheelListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared with the reload thread; every block that reads or changes rows synchronizes on it.
	 */
	private TableModel model;
	private TableMenu menu;
	/**
	 * Starts with an empty spec, so setDataLocation() has to be called before any load.
	 */
	private DataLocation location = new DataLocation("");
	private AppletContext context;
	private Image icon;
	private Vector<TableListener> listeners = new Vector<TableListener>();
	private Scrollbar scrollbar = new Scrollbar(Scrollbar.VERTICAL);
	/**
	 * Off-screen image that paint() draws into; recreated whenever the drawable size changes.
	 */
	private Image buffer;
	private String[] notes;
	private String emptyText;
	private Color headerColor = new Color(0xcfcfce);
	private Color stripeColor = new Color(0xf2f2f2);
	/**
	 * Row id of the selection, not its display position; -1 for none.
	 */
	private int row = -1;
	/**
	 * Column index of the selected cell; -1 for none, and it can stay -1 while a row is selected.
	 */
	private int column = -1;
	/**
	 * Row id under the mouse, so a hover event fires only when it changes.
	 */
	private int hover = -1;
	/**
	 * Display position of the first row painted; paint() clamps it to the rows available.
	 */
	private int top;
	/**
	 * -1 until a header click or sortByColumn(), and applySort() does nothing while it stays -1.
	 */
	private int sortColumn = -1;
	private boolean descending;
	private boolean footer = true;
	private boolean grid;
	private boolean fit;
	private boolean resort = true;
	private boolean follow;
	private boolean active;
	/**
	 * When false the table is painted on light grey with dark grey cell text.
	 */
	private boolean connected = true;
	private boolean bold;
	private String tip;
	private Point tipAt;
	private Thread updater;

	public TableView(int columns) {
		this(new TableModel(columns));
	}

	/**
	 * The notes array is sized from the column count here, so setColumnNote() indexes must stay
	 * below that count.
	 */
	protected TableView(TableModel model) {
		super(new BorderLayout());
		this.model = model;
		notes = new String[model.getColumnCount()];
		menu = new TableMenu(this);
		// The popup menu is added as a child so that it can be shown over this panel.
		add(menu);
		menu.addMenuListener(this);
		add(BorderLayout.EAST,scrollbar);
		scrollbar.addAdjustmentListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		addKeyListener(this);
	}

	// model and columns

	public final TableModel getModel() { return model; }

	public final int getColumnCount() { return model.getColumnCount(); }

	public final Column getColumn(int col) { return model.getColumn(col); }

	public final String getColumnTitle(int col) { return getColumn(col).getTitle(); }

	public final int getColumnWidth(int col) { return (int)getColumn(col).getWidth(); }

	public final boolean isColumnMasked(int col) { return getColumn(col).isMasked(); }

	// component index for the page's export calls; tables with a graph give their own
	public int getTableIndex() { return 7; }

	// column description, shown in the cell information
	public final void setColumnNote(int col,String note) { notes[col] = note; }

	// text shown while the table has no rows
	public final void setEmptyText(String text) { emptyText = text; }

	// selection and view

	public final int getSelectedRow() { return row; }

	public final int getSelectedColumn() { return column; }

	// position of the first row shown
	public final int getTopPosition() { return top; }

	public void clearSelection() {
		row = -1;
		column = -1;
		fire(0,-1,-1,null);
		repaint();
	}

	// false: back to the first row, without a selected row
	public final void resetView(boolean keep) {
		// With keep true only a repaint happens and the scroll position and selection stay.
		if ( !keep ) {
			top = 0;
			row = -1;
		}
		repaint();
	}

	// keep the selected row in view after reloads
	public void setFollowSelection(boolean follow) { this.follow = follow; }

	public final void setFooterVisible(boolean footer) { this.footer = footer; repaint(); }

	public final void setGridVisible(boolean grid) { this.grid = grid; repaint(); }

	// stretch the columns over the whole width
	public final void setFitToWidth(boolean fit) { this.fit = fit; repaint(); }

	// sort again after each load
	public final void setResortOnLoad(boolean resort) { this.resort = resort; }

	public boolean isResortOnLoad() { return resort; }

	public final void setHeaderColor(Color header) { headerColor = header; repaint(); }

	public final void setStripeColor(Color stripe) { stripeColor = stripe; repaint(); }

	public final void setIcon(Image icon) { this.icon = icon; }

	public final Image getIcon() { return icon; }

	public final TableMenu getPopupMenu() { return menu; }

	public final void setAppletContext(AppletContext context) { this.context = context; }

	public final void addTableListener(TableListener listener) { listeners.addElement(listener); }

	// sorts ascending by the column
	public final void sortByColumn(int col) {
		sortColumn = col;
		descending = false;
		applySort();
		repaint();
	}

	// applies the current sort again
	public void applySort() {
		// sortRows gets 1 for descending and 0 for ascending.
		if ( sortColumn >= 0 ) model.sortRows(sortColumn,descending ? 1 : 0);
	}

	// state

	public final void setActive(boolean active) { this.active = active; }

	// bold titles in the header
	public final void setBoldTitles(boolean bold) { this.bold = bold; repaint(); }

	public final void setConnected(boolean connected) { this.connected = connected; repaint(); }

	// limits

	public final void setLimitText(int col,String text) {
		model.getLimit(col).setText(text);
		// The set of visible rows changes, so the old scroll position no longer fits and is reset
		// to the first row.
		model.rebuildVisibleRows();
		top = 0;
		fire(5,col,-1,null);
		repaint();
	}

	// switches the limit of a column, or of every column for -1
	public final void setLimitActive(int col,boolean on) {
		for (int c=0; c<getColumnCount(); c++) {
			if ( (col == -1) || (col == c) ) model.getLimit(c).setActive(on);
		}
		model.rebuildVisibleRows();
		top = 0;
		fire(6,col,-1,null);
		repaint();
	}

	// drill-down: the selected row of the source becomes the limits of this table
	public void drillDown(TableView source,int[] from,int[] to) {
		// Uses the row id selected in the source; the visible rows change, so the selection here
		// is cleared.
		model.copyLimitsFrom(source.getModel(),source.getSelectedRow(),from,to);
		top = 0;
		row = -1;
		fire(7,-1,-1,null);
		repaint();
	}

	// data

	public final DataLocation getDataLocation() { return location; }

	public final void setDataLocation(String spec) { location = new DataLocation(spec); }

	public void clearRows() {
		model.removeAllRows();
		row = -1;
		top = 0;
		fire(10,-1,-1,null);
		repaint();
	}

	public final String getExportText() { return model.toDelimitedText(model.getDelimiter()); }

	public final String getIntervalExportText() { return model.interval().toText(getSelectedRow(),getSelectedColumn(),true,true); }

	/**
	 * Loads the rows, one record per line; rows missing from the reply are removed. Each loaded
	 * row's values become a sample of the interval data.
	 */
	public void loadRows() throws IOException {
		// The reply is read completely before the model is locked, so painting is not blocked
		// during network I/O.
		ArrayList<byte[]> lines = read(getDataLocation().toURL());
		long time = System.currentTimeMillis();
		synchronized ( model ) {
			HashSet<Integer> loaded = new HashSet<Integer>();
			A.FieldReader record = new A.FieldReader(model.getDelimiter());
			for (byte[] line : lines) {
				// A separate reader takes only the first field as the row id, leaving the record
				// reader to pass the whole line to readRecord.
				loaded.add((int)new A.FieldReader(line,line.length,model.getDelimiter()).nextLong());
				record.load(line,0,line.length);
				model.readRecord(record);
			}
			// Any id from 0 to the highest known id that the reply did not contain is removed, so
			// the model matches the reply exactly.
			for (int id=0; id<=model.getMaxRowId(); id++) {
				if ( !loaded.contains(id) && model.hasRow(id) ) model.removeRow(id);
			}
			for (int id : loaded) {
				double[] values = new double[getColumnCount()];
				for (int c=0; c<values.length; c++) {
					values[c] = model.getValue(id,c);
					// A value equal to Long.MIN_VALUE is stored as NaN in the interval data, so it
					// counts as missing.
					if ( values[c] == Long.MIN_VALUE ) values[c] = Double.NaN;
				}
				model.interval().put(time,id,values);
			}
			if ( resort ) applySort();
			// A selected row that was removed by this load is dropped from the selection.
			if ( (row >= 0) && !model.hasRow(row) ) row = -1;
			// Moves top only as far as needed. With top 10 and 5 rows shown, position 3 gives top
			// 3, and position 20 gives max(10, 16) = 16.
			if ( follow && (row >= 0) && (model.getRowPosition(row) >= 0) ) {
				top = Math.min(top,model.getRowPosition(row));
				top = Math.max(top,model.getRowPosition(row)-shown()+1);
			}
		}
		fire(4,-1,-1,null);
		repaint();
	}

	// loads the interval data: lines of time, row id and one value per column
	public void loadIntervalData() throws IOException {
		ArrayList<byte[]> lines = read(new URL(getDataLocation().toURL().toString()+I.I_2.I(21900)));
		com.bridalix.probe.client.IntervalData data = model.interval();
		// the model is not locked inside: loadRows() locks the model before the interval data
		int columns = getColumnCount();
		synchronized ( data ) {
			data.clear();
			for (byte[] line : lines) {
				A.FieldReader record = new A.FieldReader(line,line.length,model.getDelimiter());
				long time = record.nextLong();
				int id = (int)record.nextLong();
				double[] values = new double[columns];
				for (int c=0; c<values.length; c++) {
					values[c] = Double.NaN;
					if ( record.hasNext() ) {
						// An empty field is skipped and stays NaN, as does any column beyond the
						// end of the line, so short lines still give a full array.
						if ( record.isNextEmpty() ) record.skip();
						else values[c] = record.nextDouble();
					}
				}
				data.put(time,id,values);
			}
		}
		fire(4,-1,-1,null);
		repaint();
	}

	/**
	 * Returns each non-empty line as its own byte array; the stream is closed even when reading
	 * fails.
	 */
	private ArrayList<byte[]> read(URL url) throws IOException {
		ArrayList<byte[]> lines = new ArrayList<byte[]>();
		InputStream in = url.openStream();
		try {
			A.LineReader reader = new A.LineReader(new BufferedInputStream(in));
			byte[] buf = new byte[16384];
			int n;
			while ( (n = reader.readLine(buf)) >= 0 ) {
				// Copies only the n bytes read, since buf is reused for every line.
				if ( n > 0 ) lines.add(Arrays.copyOf(buf,n));
			}
		}
		finally { in.close(); }
		return lines;
	}

	// periodic reload

	public final synchronized void startReloading() {
		// A second call while a thread is running starts nothing.
		if ( updater == null ) {
			updater = new Thread(this);
			updater.setDaemon(true);
			updater.start();
		}
	}

	public final synchronized void stopReloading() {
		// Clearing updater is what ends run(); the interrupt only cuts the current five-second
		// sleep short.
		if ( updater != null ) updater.interrupt();
		updater = null;
	}

	public final void release() {
		stopReloading();
		listeners.removeAllElements();
		if ( buffer != null ) buffer.flush();
		buffer = null;
	}

	public final void run() {
		// The loop checks the identity of the thread, so a thread that stopReloading() replaced or
		// cleared stops even if another one was started after it.
		while ( updater == Thread.currentThread() ) {
			try {
				Thread.sleep(5000);
				// The identity is checked again after the sleep so that a stop during the sleep
				// skips the load.
				if ( active && (updater == Thread.currentThread()) ) loadRows();
			}
			catch (InterruptedException e) { /* stopReloading() ends the loop */ }
			catch (IOException e) { /* tried again next time */ }
		}
	}

	// popup menu and commands

	public void showMenu(TableMenu menu,Component c,int x,int y) {
		menu.show(c,x,y);
	}

	/**
	 * Item 10282 shows the rows as text, the export items (TableMenuItem with a key) the interval data.
	 */
	public void itemChosen(TableMenuEvent event) {
		MenuItem item = event.getItem();
		// Any other item is ignored.
		if ( I.I_2.I(10282).equals(item.getActionCommand()) ) export(ResultFrame.RAW_MODE);
		else if ( (item instanceof TableMenuItem) && (((TableMenuItem)item).getKey() != null) ) export(ResultFrame.TABLE_MODE);
	}

	private void export(int mode) {
		ResultFrame frame = new ResultFrame(this,mode);
		frame.setSeparator(model.getDelimiter());
		Point at = getLocationOnScreen();
		// Opens the frame 20 pixels below and right of the table, at least 400 by 300 in size.
		frame.showAt(at.x+20,at.y+20,Math.max(getWidth(),400),Math.max(getHeight(),300));
	}

	// cell information: the column description, then the cell text
	public String getCellInfo(int row,int col) {
		String text = model.getText(row,col);
		// Without a note only the cell text is returned.
		return notes[col] != null ? notes[col]+I.I_2.I(3148)+text : text;
	}

	// opens a page in another window through the applet context, if there is one
	protected final void showDocument(URL page) {
		if ( (context != null) && (page != null) ) context.showDocument(page,I.I_2.I(22000));
	}

	// painting

	public final void update(Graphics g) {
		// Overridden so that AWT does not clear the component first; paint() covers the whole area
		// from its buffer, which avoids flicker.
		paint(g);
	}

	public final void paint(Graphics screen) {
		// Leaves out the scrollbar's width, with the same formula columnAt() uses, so clicks match
		// the painted columns.
		int width = getWidth()-(scrollbar.isVisible() ? scrollbar.getWidth() : 0);
		int height = getHeight();
		if ( (width <= 0) || (height <= 0) ) return;
		if ( (buffer == null) || (buffer.getWidth(null) != width) || (buffer.getHeight(null) != height) ) {
			buffer = createImage(width,height);
		}
		Graphics g = buffer.getGraphics();
		g.setFont(getFont());
		int h = lineHeight();
		int[] x = edges(width);
		g.setColor(connected ? getBackground() : Color.lightGray);
		g.fillRect(0,0,width,height);
		synchronized ( model ) {
			int count = model.getVisibleRowCount();
			int shown = shown();
			// Clamps the scroll position. With 12 rows and 5 shown, top can be at most 7, and it
			// is 0 when all rows fit.
			top = Math.max(0,Math.min(top,count-shown));
			// Values are kept at 1 or more, as the scrollbar needs a positive visible amount and
			// maximum even when there are no rows.
			scrollbar.setValues(top,Math.max(1,shown),0,Math.max(count,1));
			strip(g,0,h,width);
			if ( bold ) g.setFont(g.getFont().deriveFont(Font.BOLD));
			for (int c=0; c<getColumnCount(); c++) {
				cell(g,getColumnTitle(c),c,x,0,h,headerText());
				// the marker goes to the side the title leaves free
				if ( (x[c+1] > x[c]) && (getColumn(c).getSortMarker() != 2) ) marker(g,getColumn(c).getAlignment() == Label.RIGHT ? x[c]+3 : x[c+1]-10,h/2,getColumn(c).getSortMarker() == 0);
			}
			g.setFont(getFont());
			for (int p=0; (p < shown) && (top+p < count); p++) {
				int id = model.getRowId(top+p);
				int y = h+p*h;
				paintRowBackground(g,new Rectangle(0,y,width,h),top+p);
				for (int c=0; c<getColumnCount(); c++) {
					// Cell text is looked up by row id, while the loop walks display positions
					// from top.
					cell(g,model.getText(id,c,true),c,x,y,h,connected ? Color.black : Color.darkGray);
					if ( (id == row) && (c == column) ) {
						g.setColor(Color.black);
						g.drawRect(x[c],y,x[c+1]-x[c]-1,h-1);
					}
				}
			}
			if ( (count == 0) && (emptyText != null) ) {
				g.setColor(Color.darkGray);
				g.drawString(emptyText,4,h+g.getFontMetrics().getAscent()+1);
			}
			if ( footer ) {
				strip(g,height-h,h,width);
				for (int c=0; c<getColumnCount(); c++) cell(g,model.getFooterText(c),c,x,height-h,h,headerText());
			}
		}
		if ( grid ) {
			g.setColor(Color.gray);
			// Lines go at each inner column edge, one pixel to the left, so they sit inside the
			// previous column.
			for (int c=1; c<x.length-1; c++) g.drawLine(x[c]-1,0,x[c]-1,height);
		}
		if ( tip != null ) {
			FontMetrics fm = g.getFontMetrics();
			int w = fm.stringWidth(tip)+6;
			// The tip sits 12 pixels right and 16 below the pointer and is pushed left so that it
			// stays inside the drawable width.
			int tx = Math.max(0,Math.min(tipAt.x+12,width-w));
			g.setColor(new Color(0xffffe1));
			g.fillRect(tx,tipAt.y+16,w,h);
			g.setColor(Color.black);
			g.drawRect(tx,tipAt.y+16,w-1,h-1);
			g.drawString(tip,tx+3,tipAt.y+16+fm.getAscent()+1);
		}
		g.dispose();
		// Only the finished image reaches the screen.
		screen.drawImage(buffer,0,0,null);
	}

	/**
	 * Paints the background of the row at the given position: the selected row, or every other
	 * row in the stripe colour.
	 */
	protected void paintRowBackground(Graphics g,Rectangle r,int position) {
		// The position is a display position, so the stripes keep alternating after sorting or
		// limits; even positions keep the background paint() already filled.
		if ( model.getRowId(position) == row ) g.setColor(new Color(0xc6d9f1));
		else if ( position%2 == 1 ) g.setColor(stripeColor);
		else return;
		g.fillRect(r.x,r.y,r.width,r.height);
	}

	private void strip(Graphics g,int y,int h,int width) {
		g.setColor(headerColor);
		g.fillRect(0,y,width,h);
	}

	private Color headerText() {
		// Weighted brightness of the header colour. The default 0xcfcfce gives (207·299 + 207·587
		// + 206·114)/1000 = 206, so the text is black.
		int light = (headerColor.getRed()*299+headerColor.getGreen()*587+headerColor.getBlue()*114)/1000;
		return light < 128 ? Color.white : Color.black;
	}

	private void cell(Graphics g,String text,int c,int[] x,int y,int h,Color color) {
		int w = x[c+1]-x[c];
		if ( (text == null) || (w <= 0) ) return;
		// A child graphics clipped to the cell keeps long text from running into the next column.
		Graphics cg = g.create(x[c],y,w,h);
		FontMetrics fm = cg.getFontMetrics();
		int align = getColumn(c).getAlignment();
		// With a cell 100 wide and text 40 wide, right alignment starts at 56 and centring at 30;
		// other alignments start at 3.
		int tx = align == Label.RIGHT ? w-fm.stringWidth(text)-4 : align == Label.CENTER ? (w-fm.stringWidth(text))/2 : 3;
		cg.setColor(color);
		cg.drawString(text,tx,fm.getAscent()+1);
		cg.dispose();
	}

	private void marker(Graphics g,int x,int y,boolean up) {
		g.setColor(headerText());
		// A triangle 7 pixels wide, pointing up when up is true.
		g.fillPolygon(new int[] { x,x+7,x+3 },up ? new int[] { y+2,y+2,y-2 } : new int[] { y-2,y-2,y+2 },3);
	}

	private int lineHeight() {
		return getFontMetrics(getFont()).getHeight()+2;
	}

	// rows that fit between header and footer
	private int shown() {
		int h = lineHeight();
		// With height 200, line height 16 and the footer on, (200 − 32)/16 = 10 rows fit.
		return Math.max(0,(getHeight()-h*(footer ? 2 : 1))/h);
	}

	// left edge of every column, and the right edge last; columns narrower than 5 are hidden
	private int[] edges(int width) {
		double total = 0;
		for (int c=0; c<getColumnCount(); c++) total += getColumn(c).getWidth() >= 5.0 ? getColumn(c).getWidth() : 0;
		// Only when fitting to width are the widths scaled. Widths 100, 3 and 50 in 300 pixels
		// give scale 2 and edges 0, 200, 200, 300, with the 3-wide column taking no space.
		double scale = fit && (total > 0) ? width/total : 1;
		int[] x = new int[getColumnCount()+1];
		double at = 0;
		for (int c=0; c<getColumnCount(); c++) {
			x[c] = (int)at;
			at += getColumn(c).getWidth() >= 5.0 ? getColumn(c).getWidth()*scale : 0;
		}
		x[getColumnCount()] = (int)at;
		return x;
	}

	private int columnAt(int px) {
		int[] x = edges(getWidth()-(scrollbar.isVisible() ? scrollbar.getWidth() : 0));
		for (int c=0; c<getColumnCount(); c++) {
			// A hidden column has equal edges, so it can never be hit.
			if ( (px >= x[c]) && (px < x[c+1]) ) return c;
		}
		return -1;
	}

	// row id at a point, -1 outside the rows
	private int rowAt(int py) {
		// The header occupies the first line, so with line height 16 a point at y 40 gives
		// position 1, the row at top+1.
		int p = py/lineHeight()-1;
		return (p >= 0) && (p < shown()) && (top+p < model.getVisibleRowCount()) ? model.getRowId(top+p) : -1;
	}

	private void fire(int type,int col,int id,Object data) {
		TableEvent event = new TableEvent(this,type,col,id,data);
		for (int i=0; i<listeners.size(); i++) listeners.elementAt(i).handleTableEvent(event);
	}

	// input

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		top = e.getValue();
		repaint();
	}

	public final void mousePressed(MouseEvent e) {
		requestFocus();
		int col = columnAt(e.getX());
		if ( e.getY() < lineHeight() ) {
			if ( col < 0 ) return;
			// A first click on a column sorts it ascending, and each further click on the same
			// column flips the order.
			descending = (col == sortColumn) && !descending;
			sortColumn = col;
			applySort();
			fire(3,col,-1,e);
			repaint();
			return;
		}
		int id = rowAt(e.getY());
		if ( id >= 0 ) {
			row = id;
			column = col;
			fire(0,col,id,e);
			repaint();
		}
		// A right button press opens the menu even outside the rows; otherwise a cell with a link
		// opens that page.
		if ( e.isPopupTrigger() || ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) ) {
			showMenu(menu,this,e.getX(),e.getY());
		}
		else if ( (id >= 0) && (col >= 0) && (getColumn(col).getSourceColumn() >= 0) && model.hasLink(id,col) ) {
			showDocument(model.getLink(id,col));
		}
	}

	public final void mouseMoved(MouseEvent e) {
		int id = rowAt(e.getY());
		int col = columnAt(e.getX());
		if ( id != hover ) {
			hover = id;
			fire(11,col,id,e);
		}
		String text = (id >= 0) && (col >= 0) ? getCellInfo(id,col) : null;
		// Repaints only when a tip is shown or was shown, so moving over cells with no text costs
		// no painting.
		if ( (text != null) || (tip != null) ) {
			tip = text;
			tipAt = e.getPoint();
			repaint();
		}
	}

	public final void mouseExited(MouseEvent e) {
		if ( hover != -1 ) fire(11,-1,-1,e);
		hover = -1;
		tip = null;
		repaint();
	}

	public final void mouseWheelMoved(MouseWheelEvent e) {
		// Scrolls three rows per notch; only the lower bound is kept here, and paint() clamps the
		// upper one.
		top = Math.max(0,top+3*e.getWheelRotation());
		repaint();
	}

	public final void keyPressed(KeyEvent e) {
		int count = model.getVisibleRowCount();
		int p = row >= 0 ? model.getRowPosition(row) : -1;
		int col = column;
		switch ( e.getKeyCode() ) {
			// With no selection, p is -1, so Up and Down both select the first row.
			case KeyEvent.VK_UP: p = Math.max(0,p-1); break;
			case KeyEvent.VK_DOWN: p = Math.min(count-1,p+1); break;
			// Left and Right step over columns narrower than 5 pixels, stopping at the first or
			// last column. Widths 80, 3 and 60 take Right from column 0 to column 2.
			case KeyEvent.VK_LEFT: while ( (col > 0) && (getColumnWidth(--col) < 5) ); break;
			case KeyEvent.VK_RIGHT: while ( (col < getColumnCount()-1) && (getColumnWidth(++col) < 5) ); break;
			default: return;
		}
		// Left or Right with no row selected leaves p at -1, so nothing changes.
		if ( (count == 0) || (p < 0) ) return;
		row = model.getRowId(p);
		column = col;
		// Scrolls just enough to bring the new position into view, as the follow logic in
		// loadRows() does.
		top = Math.min(top,p);
		top = Math.max(top,p-shown()+1);
		fire(2,column,row,e);
		repaint();
	}

	public final void mouseClicked(MouseEvent e) {}
	public final void mouseReleased(MouseEvent e) {}
	public final void mouseEntered(MouseEvent e) {}
	public final void mouseDragged(MouseEvent e) {}
	public final void keyReleased(KeyEvent e) {}
	public final void keyTyped(KeyEvent e) {}
}
