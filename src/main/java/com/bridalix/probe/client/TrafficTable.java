package com.bridalix.probe.client;

import com.bridalix.chart.ChartSample;
import com.bridalix.probe.client.gui.table.TableModel;

/**
 * A traffic table with its graph: it chooses the graphed column and passes it, with the selected
 * row and the rows in view, to the graph; a sample chosen in the graph shows the rows as they were
 * at that time.
 */
class TrafficTable extends com.bridalix.probe.client.gui.table.TableView {
	private static final long serialVersionUID = 1L;

	private int index;
	private int column = -1;

	TrafficTable(TableModel model,int index) {
		super(model);
		this.index = index;
	}

	public final int getTableIndex() { return index; }

	// the card of the table is shown, or its graph started: update again
	final void activate(TableGraph graph) {
		setActive(true);
		startReloading();
		updateGraph(graph);
	}

	// the card is hidden
	final void deactivate() {
		setActive(false);
		stopReloading();
	}

	// the column to graph
	final void setGraphColumn(int col) { column = col; }

	// without a graphed column, the first byte column
	final void chooseDefaultColumn() {
		for (int c=0; (column < 0) && (c < getColumnCount()); c++) {
			if ( getColumn(c).getType() == 5 ) column = c;
		}
	}

	// pushes the column, the selected row (-1: the sum) and the rows in view to the graph
	final void updateGraph(TableGraph graph) {
		TableModel model = getModel();
		int first = getTopPosition();
		int[] rows = new int[Math.max(0,model.getVisibleRowCount()-first)];
		for (int p=0; p<rows.length; p++) rows[p] = model.getRowId(first+p);
		graph.setSeries(column,getSelectedRow(),rows,column >= 0 ? getColumnTitle(column) : null);
	}

	// new data loaded
	final void updateGraphAfterLoad(TableGraph graph) {
		chooseDefaultColumn();
		updateGraph(graph);
	}

	/**
	 * Stops updating and puts into the summed columns of each row its values at the sample's time;
	 * the next update brings back the current values.
	 */
	final void showSample(ChartSample sample) {
		stopReloading();
		TableModel model = getModel();
		IntervalData data = model.interval();
		double[][] values = new double[model.getMaxRowId()+1][getColumnCount()];
		synchronized ( data ) {
			// by its time, in case the data was loaded again meanwhile
			int s = data.size()-1;
			while ( (s >= 0) && (data.getTime(s) != sample.getTime()) ) s--;
			if ( s < 0 ) return;
			for (int id=0; id<values.length; id++) {
				for (int c=0; c<getColumnCount(); c++) values[id][c] = data.getValue(id,c,s);
			}
		}
		for (int id=0; id<values.length; id++) {
			for (int c=1; model.hasRow(id) && (c < getColumnCount()); c++) {
				if ( ((getColumn(c).getType() == 1) || (getColumn(c).getType() == 5)) && !Double.isNaN(values[id][c]) ) model.setValue(id,c,values[id][c]);
			}
		}
		if ( isResortOnLoad() ) applySort();
		repaint();
	}
}
