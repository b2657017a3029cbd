package com.bridalix.chart;

/**
 * A sample chosen on a chart line: its time.
 */
public class ChartSample {
	private final long time;

	public ChartSample(long time) {
		this.time = time;
	}

	public long getTime() { return time; }
}
