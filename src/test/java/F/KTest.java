package F;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class KTest {

	@Test
	public void switchesCardsAndTellsItsListeners() {
		K panel = new K();
		final List<String> events = new ArrayList<String>();
		panel.I(new S_2() {
			public void I(J_2 event) { events.add(event.Z()+":"+event.I()); }
		});
		Label a = new Label("a"), b = new Label("b");
		assertSame(a,panel.add("a",a));
		assertSame(b,panel.add("b",b));
		assertEquals("a",panel.B());
		assertTrue(panel.C("a"));
		assertFalse(b.isVisible());

		panel.Z("b");
		assertEquals("[a:1, b:0]",events.toString());
		assertEquals("b",panel.B());
		assertFalse(panel.C("a"));
		assertTrue(b.isVisible());
		assertFalse(a.isVisible());

		events.clear();
		panel.Z("b");
		panel.Z("none");
		assertEquals("[b:2]",events.toString());
		assertEquals("b",panel.B());
	}

	@Test
	public void aClickOnATabShowsItsCard() {
		K panel = new K();
		panel.setFont(new Font("Dialog",Font.PLAIN,11));
		panel.add("a",new Label());
		panel.add("b",new Label());
		panel.Z("b");
		assertTrue(panel.getInsets().top > 0);
		// the first tab starts after a margin; below the strip a click does nothing
		panel.dispatchEvent(new MouseEvent(panel,MouseEvent.MOUSE_CLICKED,0,0,16,60,1,false));
		assertEquals("b",panel.B());
		panel.dispatchEvent(new MouseEvent(panel,MouseEvent.MOUSE_CLICKED,0,0,16,10,1,false));
		assertEquals("a",panel.B());
		// with another layout (a subclass showing all cards) there is no strip
		panel.setLayout(new java.awt.GridLayout(1,1));
		assertEquals(0,panel.getInsets().top);
	}

	@Test
	public void choiceHelperKeepsTheOrder() {
		java.awt.Choice choice = new java.awt.Choice();
		Z_2.I(new String[] { "x","y","z" },choice,"y");
		assertEquals(3,choice.getItemCount());
		assertEquals("z",choice.getItem(2));
		assertEquals("y",choice.getSelectedItem());
	}
}
