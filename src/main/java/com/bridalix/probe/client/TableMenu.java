package com.bridalix.probe.client;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Popup menu of a table: the action of every TableMenuItem item reaches the registered listeners as a TableMenuEvent;
 * plain items are separators.
 */
public class TableMenu extends PopupMenu implements ActionListener {
	private static final long serialVersionUID = 1L;

	private com.bridalix.probe.client.gui.table.TableView table;
	private Vector<TableMenuListener> listeners = new Vector<TableMenuListener>();

	public TableMenu(com.bridalix.probe.client.gui.table.TableView table) {
		this.table = table;
	}

	public MenuItem add(MenuItem item) {
		if ( item instanceof TableMenuItem ) item.addActionListener(this);
		return super.add(item);
	}

	public final void addMenuListener(TableMenuListener listener) {
		listeners.addElement(listener);
	}

	public final void actionPerformed(ActionEvent e) {
		TableMenuEvent event = new TableMenuEvent(table,(MenuItem)e.getSource());
		for (int i=0; i<listeners.size(); i++) listeners.elementAt(i).itemChosen(event);
	}
}
