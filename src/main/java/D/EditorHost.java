package D;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.gui.table.TableView;
import com.bridalix.probe.client.gui.table.TableEvent;
import com.bridalix.probe.client.gui.table.TableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Hosts the repeat editor RepeatEditor beside the entries table of its sibling EntriesPanel: choosing an entry shows
 * it in the editor, and a successful submission reloads the entries.
 */
class EditorHost extends Panel implements TableListener, EntryListener, HierarchyListener {
	private static final long serialVersionUID = 1L;

	private RepeatEditor editor;
	private TableView entries;

	EditorHost(com.bridalix.probe.client.ProbeSettings probe,DataCache cache) {
		editor = new RepeatEditor(probe);
		editor.addEntryListener(this);
		setLayout(new BorderLayout());
		add(editor,I.I_2.I(4434));
		addHierarchyListener(this);
	}

	// once shown: finds the entries table in the sibling EntriesPanel (first time) and loads it
	public final void hierarchyChanged(HierarchyEvent e) {
		if ( ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) || !isShowing() ) return;
		if ( entries == null ) {
			Component[] siblings = getParent().getComponents();
			for (int i=0; i<siblings.length; i++) {
				if ( siblings[i] instanceof EntriesPanel ) entries = ((EntriesPanel)siblings[i]).getTable();
			}
			entries.addTableListener(this);
		}
		reload();
	}

	public final void handleTableEvent(TableEvent event) {
		if ( (event.getType() == 0) || (event.getType() == 2) ) {
			editor.choose(event.getRowId() >= 0 ? new RepeatEntry(entries.getModel(),event.getRowId()) : null);
			// the button of the chosen entry may have come into view
			editor.validate();
		}
	}

	// an entry was added or updated
	public final void entryChanged(EntryEvent event) {
		reload();
	}

	private void reload() {
		try { entries.loadRows(); }
		catch (java.io.IOException e) { editor.messageLabel().setText(I.I_2.I(22265)); }
	}
}
