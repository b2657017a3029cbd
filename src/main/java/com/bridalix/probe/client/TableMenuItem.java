package com.bridalix.probe.client;

import java.awt.MenuItem;

/**
 * Popup menu item. It may carry a key (export items) or a drill-down link: a target table and
 * the source columns whose values become limits of the target columns.
 */
public class TableMenuItem extends MenuItem {
	private static final long serialVersionUID = 1L;

	private String key;
	private com.bridalix.probe.client.gui.table.TableView target;
	private int[] from;
	private int[] to;

	public TableMenuItem(String label) {
		super(label);
	}

	public TableMenuItem(String label,String key) {
		super(label);
		this.key = key;
	}

	public TableMenuItem(String label,com.bridalix.probe.client.gui.table.TableView target,int[] from,int[] to) {
		super(label);
		this.target = target;
		this.from = from;
		this.to = to;
	}

	public final com.bridalix.probe.client.gui.table.TableView getTarget() { return target; }

	public final int[] getSourceColumns() { return from; }

	public final int[] getTargetColumns() { return to; }

	public final String getKey() { return key; }
}
