/*
 * Lets the user create or edit an alarm setting on the probe in an AWT frame of labelled fields.
 * The constructor fills the setting chooser from the owner's settings table, the network choice
 * from a list the probe returns, and the level choice from the alarm table's level names. Choosing
 * an item copies that setting's row into the fields through choose. submit sends all the fields in
 * one fetch request; on a success reply it reloads the settings table, rebuilds the chooser and
 * chooses the saved setting again.
 */
package B;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowEvent;

/**
 * Editor of an alarm setting. The chooser getSettingChoice() picks an existing setting (item 0: a new one);
 * Enter in a field creates the new setting or updates the chosen one at the probe.
 */
public class AlarmEditor extends Frame {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the probe connection, the settings table and the alarm table that the editor reads.
	 */
	private final AlarmsView owner;
	/**
	 * The setting last shown by choose or set through setSetting; it is null until then, and its
	 * id is what updateSetting sends.
	 */
	private AlarmSetting setting;

	private Choice chooser = new Choice();
	private TextField name = new TextField(20);
	private TextField first = new TextField(20);
	private TextField second = new TextField(20);
	private TextField protocol = new TextField(20);
	private Choice networks = new Choice();
	private TextField threshold = new TextField(20);
	private Choice levels = new Choice();
	private Label message = new Label();

	AlarmEditor(AlarmsView owner,String source,String title) {
		super(title);
		this.owner = owner;
		// Window events must be enabled so processWindowEvent sees the close request, since no
		// window listener is added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Zero rows means as many rows as needed in two columns, so each row call puts a label and
		// its field side by side.
		setLayout(new GridLayout(0,2,5,2));
		name.setText(source);
		fill();
		// Item 0 of the network choice stands for no network; submit sends an empty network while
		// it is selected.
		networks.add(I.I_2.I(22212));
		String list = owner.probe().fetch(I.I_2.I(22210)+owner.probe().getProbeId()+I.I_2.I(19));
		// With no reply only item 0 is offered; the reply is split at line breaks and blank lines
		// are skipped.
		if ( list != null ) {
			A.FieldReader lines = new A.FieldReader(list.trim(),'\n');
			while ( lines.hasNext() ) {
				String network = lines.nextText().trim();
				if ( network.length() > 0 ) networks.add(network);
			}
		}
		// Four levels, 0 to 3, the same range that choose clamps to.
		for (int level=0; level<4; level++) levels.add(((MessageTableModel)owner.getAlarmTable().getModel()).getLevelName(level));
		row(I.I_2.I(22213),chooser);
		row(I.I_2.I(22214),name);
		row(I.I_2.I(22215),first);
		row(I.I_2.I(22216),second);
		row(I.I_2.I(22217),protocol);
		row(I.I_2.I(22218),networks);
		row(I.I_2.I(22219),threshold);
		row(I.I_2.I(22220),levels);
		// The empty label fills the left cell, so the message label sits in the right column of
		// the last row.
		add(new Label());
		add(message);
		chooser.addItemListener(new ItemChangeListener(this));
		EnterKeyListener enter = new EnterKeyListener(this);
		name.addKeyListener(enter);
		first.addKeyListener(enter);
		second.addKeyListener(enter);
		protocol.addKeyListener(enter);
		threshold.addKeyListener(enter);
		pack();
	}

	private void row(String label,java.awt.Component field) {
		add(new Label(label));
		add(field);
	}

	public final Choice getSettingChoice() { return chooser; }

	public final TextField getFirstField() { return first; }

	public final TextField getSecondField() { return second; }

	public final Choice getNetworkChoice() { return networks; }

	// the protocol key (dotted segments) of the setting
	public final void setProtocol(String key) { protocol.setText(key); }

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) dispose();
	}

	// item 0 and the names of the settings
	private void fill() {
		chooser.removeAll();
		chooser.add(I.I_2.I(22211));
		com.bridalix.probe.client.gui.table.TableModel model = owner.getSettingsTable().getModel();
		for (int i=0; i<model.getVisibleRowCount(); i++) chooser.add(model.getText(model.getRowId(i),0));
	}

	// shows the setting named by a chooser item; item 0 keeps the fields for a new setting
	private void choose(String item) {
		com.bridalix.probe.client.gui.table.TableModel model = owner.getSettingsTable().getModel();
		// The loop runs only while an item other than 0 is selected; with duplicate names the last
		// matching row wins.
		for (int i=0; (chooser.getSelectedIndex() > 0) && (i<model.getVisibleRowCount()); i++) {
			if ( item.equals(model.getText(model.getRowId(i),0)) ) setting = new AlarmSetting(model,model.getRowId(i));
		}
		if ( setting == null ) return;
		name.setText(setting.name);
		first.setText(setting.first);
		second.setText(setting.second);
		protocol.setText(setting.protocol);
		// Choice.select(String) leaves the selection as it is when no item matches, so item 0 is
		// selected first and an unknown network shows as none.
		networks.select(0);
		networks.select(setting.network);
		threshold.setText(setting.threshold);
		// A level outside 0 to 3 is clamped, e.g. 7 shows level 3 and -1 shows level 0.
		levels.select(Math.max(0,Math.min(setting.level,3)));
	}

	// sends the fields with the given leading text and trailing id text; a missing or bad
	// threshold only shows its message
	private void submit(String head,String tail) {
		try {
			// Integer.parseInt must accept the trimmed threshold; otherwise the
			// IllegalArgumentException is caught below, its message is shown and nothing is sent.
			A.Preconditions.check(I.I_2.I(22221),A.Preconditions.isInteger(threshold.getText().trim()));
			String reply = owner.probe().fetch(head+owner.probe().getProbeId()+I.I_2.I(19)
				+I.I_2.I(22203)+name.getText()+I.I_2.I(19)
				+I.I_2.I(22204)+first.getText()+I.I_2.I(19)
				+I.I_2.I(22205)+second.getText()+I.I_2.I(19)
				+I.I_2.I(22206)+protocol.getText()+I.I_2.I(19)
				+I.I_2.I(22207)+(networks.getSelectedIndex() > 0 ? networks.getSelectedItem() : "")+I.I_2.I(19)
				+I.I_2.I(22208)+threshold.getText().trim()+I.I_2.I(19)
				+I.I_2.I(22209)+levels.getSelectedIndex()+tail);
			// A null reply shows the same text as an I/O failure.
			message.setText(reply != null ? A.ProbeReply.getMessage(reply) : I.I_2.I(22222));
			if ( A.ProbeReply.isSuccess(reply) ) {
				// the saved setting becomes the chosen one
				owner.getSettingsTable().loadRows();
				fill();
				chooser.select(name.getText());
				choose(name.getText());
			}
		}
		catch (IllegalArgumentException e) { message.setText(e.getMessage()); }
		catch (java.io.IOException e) { message.setText(I.I_2.I(22222)); }
	}

	static final int settingIdOf(AlarmEditor editor) {
		return ( editor.setting != null ? editor.setting.id : -1 );
	}

	static final void createSetting(AlarmEditor editor) {
		editor.submit(I.I_2.I(22200),"");
	}

	static final void updateSetting(AlarmEditor editor) {
		// This reads editor.setting.id, so a setting must be chosen before an update.
		editor.submit(I.I_2.I(22201),I.I_2.I(22202)+editor.setting.id);
	}

	static final AlarmSetting setSetting(AlarmEditor editor,AlarmSetting setting) {
		editor.setting = setting;
		return setting;
	}

	static final void chooseSetting(AlarmEditor editor,String item) {
		editor.choose(item);
	}
}
