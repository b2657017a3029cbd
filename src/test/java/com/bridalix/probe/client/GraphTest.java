package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.chart.ChartLine;
import com.bridalix.chart.ChartSample;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GraphTest {
	private static final int LINE = 0x0a5faf;

	// bytes (column 4) of two protocol rows at three times; row 1 only at the last two
	private static void fill(TrafficTable table) {
		IntervalData data = table.getModel().interval();
		for (int s=0; s<3; s++) {
			data.put(1000L*(s+1),0,new double[] { 1,0,0,10,100*(s+1) });
			if ( s > 0 ) data.put(1000L*(s+1),1,new double[] { 2,0,0,20,50 });
		}
		table.getModel().setValue(0,0,1.0);
		table.getModel().setValue(0,4,999.0);
		table.getModel().setValue(1,0,2.0);
		table.getModel().setValue(1,4,999.0);
		table.getModel().rebuildVisibleRows();
	}

	private static boolean drawn(ChartLine line,int x,int y) {
		line.setSize(300,120);
		BufferedImage image = new BufferedImage(300,120,BufferedImage.TYPE_INT_RGB);
		line.paint(image.getGraphics());
		for (int dx=-1; dx<=1; dx++) {
			for (int dy=-1; dy<=1; dy++) {
				if ( (image.getRGB(x+dx,y+dy) & 0xffffff) == LINE ) return true;
			}
		}
		return false;
	}

	@Test
	public void graphDrawsTheChosenColumnAndPassesAChosenSampleToTheTable() {
		TrafficApplet applet = new TrafficApplet();
		TrafficTables tables = TrafficApplet.tablesOf(applet);
		tables.setUpColumns();
		TrafficTable table = tables.get(0);
		TableGraph graph = TrafficApplet.graphsOf(applet)[0];
		fill(table);

		// no column chosen: the first byte column; the sum over the rows is drawn
		table.chooseDefaultColumn();
		table.updateGraph(graph);
		// plot area x 56..290, y 8..102: the sums 100, 250, 350 end at the top right
		assertTrue(drawn(graph.line(),290,8));
		assertTrue(drawn(graph.line(),56,102-100*94/350));

		// a row chosen with a key: the applet, the table's listener, pushes it to the graph
		table.keyPressed(new KeyEvent(table,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
		assertEquals(0,table.getSelectedRow());
		assertTrue(drawn(graph.line(),290,8));
		assertTrue(drawn(graph.line(),56,102-100*94/300));

		final ChartSample[] seen = new ChartSample[1];
		graph.line().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) { seen[0] = (ChartSample)event.getItem(); }
		});
		// a press near the middle sample; the applet's ChartItemListener hands it to the table
		graph.line().dispatchEvent(new MouseEvent(graph.line(),MouseEvent.MOUSE_PRESSED,0,0,170,50,1,false));
		assertEquals(2000L,seen[0].getTime());
		assertEquals(200.0,table.getModel().getValue(0,4),0.0);
		assertEquals(50.0,table.getModel().getValue(1,4),0.0);
	}

	@Test
	public void graphIconsStartAndStop() {
		TrafficApplet applet = new TrafficApplet();
		TableGraph graph = TrafficApplet.graphsOf(applet)[3];
		graph.addIcon("a",null);
		graph.addIcon("b",null);
		graph.addIcon("c",null);
		graph.setSize(200,100);
		// icons from the right, 20 px each: refresh, stop, start; events go to the applet (DI)
		graph.dispatchEvent(new MouseEvent(graph,MouseEvent.MOUSE_CLICKED,0,0,145,5,1,false));
		assertTrue(graph.isStarted());
		graph.dispatchEvent(new MouseEvent(graph,MouseEvent.MOUSE_CLICKED,0,0,165,5,1,false));
		assertFalse(graph.isStarted());
		graph.dispatchEvent(new MouseEvent(graph,MouseEvent.MOUSE_CLICKED,0,0,190,5,1,false));
		assertFalse(graph.isStarted());
		assertEquals(3,graph.getIndex());
	}
}
