/*
 * Checks a tabbed card container, covering adding cards, switching with showCard, the codes its
 * listeners receive, clicks on its tab strip, and the ChoiceFiller helper that fills an AWT Choice
 * in order.
 */
package F;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CardPanelTest {

	@Test
	public void switchesCardsAndTellsItsListeners() {
		CardPanel panel = new CardPanel();
		final List<String> events = new ArrayList<String>();
		panel.addCardListener(new CardListener() {
			// Records each event as name:code so a whole sequence can be compared as one string.
			public void cardChanged(CardEvent event) { events.add(event.getName()+":"+event.getCode()); }
		});
		Label a = new Label("a"), b = new Label("b");
		// add returns the component it was given; the first card added becomes current and later
		// ones stay hidden.
		assertSame(a,panel.add("a",a));
		assertSame(b,panel.add("b",b));
		assertEquals("a",panel.getCurrentCard());
		assertTrue(panel.isCurrent("a"));
		assertFalse(b.isVisible());

		panel.showCard("b");
		// One switch yields two events in order: the old card with code 1, then the new card with
		// code 0.
		assertEquals("[a:1, b:0]",events.toString());
		assertEquals("b",panel.getCurrentCard());
		assertFalse(panel.isCurrent("a"));
		assertTrue(b.isVisible());
		assertFalse(a.isVisible());

		events.clear();
		// Showing the current card again yields code 2; an unknown name yields no event and leaves
		// the current card as it is.
		panel.showCard("b");
		panel.showCard("none");
		assertEquals("[b:2]",events.toString());
		assertEquals("b",panel.getCurrentCard());
	}

	@Test
	public void aClickOnATabShowsItsCard() {
		CardPanel panel = new CardPanel();
		panel.setFont(new Font("Dialog",Font.PLAIN,11));
		panel.add("a",new Label());
		panel.add("b",new Label());
		panel.showCard("b");
		// The positive top inset is the room kept for the tab strip above the cards.
		assertTrue(panel.getInsets().top > 0);
		// the first tab starts after a margin; below the strip a click does nothing
		panel.dispatchEvent(new MouseEvent(panel,MouseEvent.MOUSE_CLICKED,0,0,16,60,1,false));
		assertEquals("b",panel.getCurrentCard());
		panel.dispatchEvent(new MouseEvent(panel,MouseEvent.MOUSE_CLICKED,0,0,16,10,1,false));
		assertEquals("a",panel.getCurrentCard());
		// with another layout (a subclass showing all cards) there is no strip
		panel.setLayout(new java.awt.GridLayout(1,1));
		// With another layout the strip is gone, so the top inset drops to zero.
		assertEquals(0,panel.getInsets().top);
	}

	@Test
	public void choiceHelperKeepsTheOrder() {
		java.awt.Choice choice = new java.awt.Choice();
		// Adds the items in array order and selects the one given last.
		ChoiceFiller.fill(new String[] { "x","y","z" },choice,"y");
		assertEquals(3,choice.getItemCount());
		assertEquals("z",choice.getItem(2));
		assertEquals("y",choice.getSelectedItem());
	}
}
