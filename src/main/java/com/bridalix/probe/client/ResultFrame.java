package com.bridalix.probe.client;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * Frame that shows table data as text for selecting and copying.
 */
public class ResultFrame extends Frame implements ActionListener {
	/** Mode where data is shown raw with various formatting options */
	public static final int RAW_MODE	= 0;
	/** Mode where data is formatted as the contents of the current table view */
	public static final int TABLE_MODE = 1;
	
	private TextArea textArea = new TextArea();
	/**
	 * Field initializers run before the constructor body, so these checkboxes get their item
	 * listener before table and mode are set.
	 */
	private Checkbox columnsCheckbox = createCheckbox(I.I_2.I(7009), false);
	private TextField separatorField = new TextField(I.I_2.I(4131), 1);
	private Checkbox allRowsCheckbox = createCheckbox(I.I_2.I(7024), true);
	private Checkbox allColumnsCheckbox = createCheckbox(I.I_2.I(7029), true);	

	
	private com.bridalix.probe.client.gui.table.TableView table;

	/**
	 * The mode of this result frame dialog (TABLE_MODE or RAW_MODE). 
	 */
	private int mode;
	

	/**
	 * Creates a new result frame dialog.
	 * 
	 * @param table		The table component of the main dialog.
	 * @param mode	 	The mode of this dialog.
	 */
	public ResultFrame(com.bridalix.probe.client.gui.table.TableView table, int mode) {
		A.Preconditions.checkNotNull(I.I_2.I(7034), table);
		// The mode value is appended to the message text, and the flag is true only for RAW_MODE
		// or TABLE_MODE.
		A.Preconditions.check(I.I_2.I(6543) + mode,
					mode == RAW_MODE || mode == TABLE_MODE);
		this.table = table;
		this.mode = mode;
		
		setTitle(mode == RAW_MODE ? I.I_2.I(7048) : I.I_2.I(7066));
		setBackground(table.getBackground());
		setIconImage(table.getIcon());
		textArea.setEditable(false);
		textArea.setBackground(Color.white);
		textArea.setFont(table.getFont());
		add(I.I_2.I(4434), textArea);
		Container panel;
		// Raw mode gets the separator field, three buttons and the columns checkbox. Table mode
		// gets the two option checkboxes and only two of those buttons, so the command that
		// rebuilds the text exists only in raw mode.
		if (mode == RAW_MODE) {
			panel = new Panel(new FlowLayout(FlowLayout.LEFT));
			panel.add(new Label(I.I_2.I(7087), Label.RIGHT));
			panel.add(separatorField);
			panel.add(createButton(I.I_2.I(7098)));
			panel.add(createButton(I.I_2.I(7107)));
			panel.add(createButton(I.I_2.I(7118)));
			panel.add(columnsCheckbox);
			
			add(I.I_2.I(6451), panel);
		} else {
			panel = new Panel();
			panel.add(allRowsCheckbox);
			panel.add(allColumnsCheckbox);
			panel.add(createButton(I.I_2.I(7107)));
			panel.add(createButton(I.I_2.I(7118)));
			
			add(I.I_2.I(6451), panel);
		}
		
		addWindowListener(new ResultCloseListener(this));
	}
	
	
	/**
	 * @return The current table component of this frame.
	 */
	public final com.bridalix.probe.client.gui.table.TableView getTable() {
		return table;
	}
	

	/**
	 * Sets the text of the separator field to the given character.
	 */
	public final void setSeparator(char separator) {
		separatorField.setText(separator + "");
	}


	/**
	 * @return	The currently selected text of the result view, or the full
	 * 			built text if the selection is empty; never null.
	 */
	public final String getSelectionOrDefault() {
		String selected = textArea.getSelectedText();
		if (A.Preconditions.isEmpty(selected)) {
			selected = buildText();
		}
		return selected != null ? selected : "";
	}
	

	/**
	 * Resets text of result view and shows view at the specified location.
	 * 
	 * @param x left coordinate of dialog.
	 * @param y top coordinate of dialog.
	 * @param width Width of dialog. 
	 * @param height Height of dialog.
	 */
	public final void showAt(int x, int y, int width, int height) {
		// The text is rebuilt from the table on every show and then fully selected, so an
		// immediate copy takes all of it.
		textArea.setText(buildText());
		selectAllText();
		
		// Negative sizes are clamped to 0, and the position is used as given.
		setSize(Math.max(0, width), Math.max(0, height));
		setLocation(x, y);
		show();
	}
	

	/**
	 * Handles action when user pressed a button.
	 * 
	 * @param ev	The button event.
	 */
	public final void actionPerformed(ActionEvent ev) {
		// An AWT Button's action command defaults to its label, so commands are matched, ignoring
		// case, against the same texts used to create the buttons.
		if (I.I_2.I(7098).equalsIgnoreCase(ev.getActionCommand())) {
			textArea.setText(buildText());
			this.selectAllText();
		} else if (I.I_2.I(7107).equalsIgnoreCase(ev.getActionCommand())) {
			selectAllText();
		} else if (I.I_2.I(7118).equalsIgnoreCase(ev.getActionCommand())) {
			copyToClipboard();
		}
	}

	
	protected final Button createButton(String text) {
		Button button = new Button(text);
		button.addActionListener(this);
		
		return button;
	}


	/**
	 * Selects all contents of dialog and sets focus. 
	 */
	private synchronized void selectAllText() {
		textArea.selectAll();
		textArea.requestFocus();
	}


	private String buildText() {
		if (mode == RAW_MODE) {
			// The raw text is the header line, which is empty unless the columns checkbox is
			// checked, followed by the table data written with the current separator.
			return buildColumnList() + table.getModel().toDelimitedText(getSeparator());
		} else {
			// Both checkbox states are read at the moment of building.
			return buildPrefix() + 
					table.getModel().interval().toText(table.getSelectedRow(),
						table.getSelectedColumn(), 
						allRowsCheckbox.getState(), 
						allColumnsCheckbox.getState());
		}
	}
	
	
	/**
	 * Builds the prefix put before the table data: the title of the selected
	 * column, if any, led by an extra text when either option is checked.
	 */
	private String buildPrefix() {
		String ret = "";
		// When getSelectedColumn() returns -1, no title is added.
		if (getTable().getSelectedColumn() != -1) {
			ret = getTable().getColumnTitle(getTable().getSelectedColumn()) + I.I_2.I(3148);
			
		}
		if (allRowsCheckbox.getState() || allColumnsCheckbox.getState()) {
			// This is prepended after the title is set, so the option text always comes first.
			ret = I.I_2.I(7136) + ret;
		}
		return ret;
	}

	
	/**
	 * Only the selected text is copied, not buildText(). With nothing selected, the copied text is
	 * empty.
	 */
	private synchronized void copyToClipboard() {
		try {				
			StringSelection selection = 
				new StringSelection(textArea.getSelectedText());
			Toolkit.getDefaultToolkit().getSystemClipboard().
				setContents(selection, selection);
		} catch (SecurityException ex) {
			// If the clipboard is refused, the table's getTableIndex() text is wrapped into a script and run
			// instead. A dialog appears only if that script throws, and a script without the
			// required prefix does nothing. Other runtime exceptions from the clipboard are not
			// caught.
			try {
				runScript(I.I_2.I(7146) +
					table.getTableIndex() + I.I_2.I(7172));
			} catch (InvocationTargetException ex2) {
				String message = I.I_2.I(7174);
				F.MessageWindow dialog = new F.MessageWindow(message);
				dialog.show();
			}
		}
	}

	
	/**
	 * @param	text	Text displayed in checkbox.
	 * @param 	checked Value to check.
	 * @return	A checkbox with the given text and state, whose changes
	 * 			are passed on to this frame.
	 */
	private Checkbox createCheckbox(String text, boolean checked) {
		Checkbox box = new Checkbox(text, checked);
		// Each checkbox gets its own ResultCheckboxListener listener bound to this frame.
		box.addItemListener(new ResultCheckboxListener(this));
		return box;
	}


	/**
	 * Builds the header line of column titles, if the columns checkbox is checked.
	 */
	private String buildColumnList() {
		if (!columnsCheckbox.getState()) {
			return "";
		}
		// Holds one title per column, as counted by getColumnCount().
		String[] titles = new String[table.getColumnCount()];
		
		for (int i = 0; i < titles.length; i++) {
			titles[i] = table.getColumnTitle(i);
		}
		
		StringBuffer list = new StringBuffer();
		int width = 0;
		
		for (int col = 0; titles != null && col < titles.length; col++) {
			// A column is written only when getColumnWidth(col) is over 5 and isColumnMasked(col) is false.
			if (table.getColumnWidth(col) > 5 && !table.isColumnMasked(col)) { 
				// width counts the columns written, so only the first of them is not preceded by a
				// separator. An empty title still gets its separator.
				if (width > 0) {
					list.append(getSeparator());
				}
				
				if (titles[col] != null && !titles[col].equals("")) {
					list.append(S.TextHelper.replaceSeparator(titles[col], I.I_2.I(3148)));
				}
				width++;
			}
		}
		// Always appended, even when no column passes.
		list.append(I.I_2.I(7143));
		return list.toString();
	}


	/**
	 * @return The first character found in the separator edit field,
	 * 		   which is considered the separator to use between values
	 * 		   when writing out raw data, or a space if the field is blank.
	 */
	private char getSeparator() {
		// Text is trimmed before taking the first character, so a blank or a tab can't be chosen
		// and a blank field gives a space. For example, " ;x" gives ';'.
		if (separatorField.getText() != null && 
			separatorField.getText().trim().length() > 0) {
			return separatorField.getText().trim().charAt(0);
		} else {
			return ' ';
		}
	}

	
	/**
	 * Runs script commands through a scripting class looked up by reflection.
	 * 
	 * @throws InvocationTargetException if the commands can't be run.
	 */
	private void runScript(String script) throws InvocationTargetException {
		// Returns quietly, without throwing, unless the trimmed, lowercased script starts with the
		// prefix. Later parsing works on the original text.
		if (script == null || !script.trim().toLowerCase().startsWith(
			I.I_2.I(7253))) {
			return;
		}

		try {
			// The lookup method is invoked with a null receiver and gets this frame. Every command
			// is then invoked on the object it returns.
			Class methodClass = Class.forName(I.I_2.I(7265));
			Method methodLookup = methodClass.getMethod(
				I.I_2.I(7294),
				Class.forName(I.I_2.I(7304)));
			Object methodObj = methodLookup.invoke(null, this);

			// If the marker is absent, indexOf gives -1 and the +1 keeps the whole script.
			script = script.substring(script.indexOf(I.I_2.I(2277)) + 1);
			StringTokenizer command = new StringTokenizer(script, I.I_2.I(7323));
			
			Class[] argClass;
			Object[] parList = null;

			while (command.hasMoreTokens()) {
				String token = command.nextToken();
				// A token starting with this text loses everything up to and including the first
				// occurrence of the second marker.
				if (token.startsWith(I.I_2.I(7325))) {
					token = token.substring(token.indexOf(I.I_2.I(2830)) + 1);
				}
				int e = token.indexOf(I.I_2.I(7333));
				String value;
				String name;
				// Splits at the first marker only, so the value may contain more of them. With no
				// marker, the whole token is the name and the value is empty.
				if (e >= 0) {
					name = token.substring(0, e);
					value = token.substring(e + 1);
				} else {
					name = token + "";
					value = "";
				}
				
				// A value ending in the first suffix loses its last two characters. Otherwise, one
				// ending in the second suffix loses its last character.
				if (value.length() > 0 && value.endsWith(I.I_2.I(7335))) {
					value = value.substring(0, value.length() - 2);
				} else if (value.length() > 0 && value.endsWith(I.I_2.I(7172))) {
					value = value.substring(0, value.length() - 1);
				}
				
				// This one name calls a single-String method with the value. Every other name is
				// invoked as a command with its argument array.
				if (name.equals(I.I_2.I(7338))) {
					methodLookup = methodClass.getMethod(
						I.I_2.I(7343), 
						"".getClass()); 
					methodLookup.invoke(methodObj, new Object[] {
						value});
				} else {
					argClass = new Class[] {"".getClass(), 
											new Object[0].getClass()};
					StringTokenizer slot = new StringTokenizer(value,
						I.I_2.I(4131));
					// Sized by the raw token count, so merged quoted arguments leave trailing
					// nulls. For example, three tokens where two form one quoted argument give a
					// length-3 array with the last entry null.
					parList = new Object[slot.countTokens()];
					int i = 0;
					String s = null;
					boolean quoted = false;
					// Quoted arguments may span several tokens
					while (slot.hasMoreTokens()) {
						if (quoted && s != null) {
							s += I.I_2.I(4131) + slot.nextToken();
						} else {
							s = slot.nextToken();
						}
						// The opening check runs before the closing one, so a token quoted at both
						// ends becomes one argument. An argument whose quote never closes is
						// dropped.
						if (s.startsWith(I.I_2.I(7353)) && !quoted) {
							s = s.substring(1);
							quoted = true;
						}
						if (s.endsWith(I.I_2.I(7353))) {
							s = s.substring(0, s.length() - 1);
							quoted = false;
						}
						if (!quoted) {
							// i can't pass the array length, since each stored argument uses at
							// least one token.
							parList[i++] = s;
						}
					}
					methodLookup = methodClass.getMethod(
						I.I_2.I(7348), 
						argClass);
					methodLookup.invoke(methodObj, new Object[] {
						name, parList});
				}
			}
		} catch (ClassNotFoundException ex) {
			// bad name given for methodClass
			throw new InvocationTargetException(ex, I.I_2.I(7355));
		} catch (NoSuchMethodException ex) {
			// No methods matching name.
			throw new InvocationTargetException(ex, I.I_2.I(7438));
		} catch (SecurityException ex) {
			throw new InvocationTargetException(ex, I.I_2.I(7505));
		} catch (InvocationTargetException ex) {
			// Failures raised inside the invoked methods pass through unwrapped. Every other
			// Throwable, errors included, is wrapped with a message.
			throw ex;
		} catch (Throwable t) {
			throw new InvocationTargetException(t, I.I_2.I(7548));
		}
	}

	
	// Accessors for the listener classes of this frame.
	static final String buildText(ResultFrame frame) {
		return frame.buildText();
	}


	static final TextArea getTextArea(ResultFrame frame) {
		return frame.textArea;
	}


	static final void selectAllText(ResultFrame frame) {
		frame.selectAllText();
	}

}
