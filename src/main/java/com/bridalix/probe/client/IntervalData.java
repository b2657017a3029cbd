package com.bridalix.probe.client;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Interval data of a table: samples in time order, each holding one value per column for every
 * row id it has (NaN where there is no value). The oldest samples are dropped beyond 1000.
 */
public class IntervalData {
	private ArrayList<Long> times = new ArrayList<Long>();
	private ArrayList<HashMap<Integer,double[]>> samples = new ArrayList<HashMap<Integer,double[]>>();
	private Locale locale = Locale.getDefault();

	public IntervalData() {
	}

	public synchronized void clear() {
		times.clear();
		samples.clear();
	}

	public synchronized void setLocale(Locale locale) {
		this.locale = locale;
	}

	// stores the values of a row at the given time
	public synchronized void put(long time,int rowId,double[] values) {
		int s = Collections.binarySearch(times,time);
		if ( s < 0 ) {
			s = -s-1;
			times.add(s,time);
			samples.add(s,new HashMap<Integer,double[]>());
			if ( times.size() > 1000 ) {
				times.remove(0);
				samples.remove(0);
				s--;
			}
		}
		if ( s >= 0 ) samples.get(s).put(rowId,values);
	}

	public synchronized int size() {
		return times.size();
	}

	public synchronized long getTime(int sample) {
		return times.get(sample);
	}

	public synchronized double getValue(int rowId,int column,int sample) {
		double[] v = samples.get(sample).get(rowId);
		return v != null && column < v.length ? v[column] : Double.NaN;
	}

	public synchronized double getSum(int column,int sample) {
		double sum = Double.NaN;
		for (double[] v : samples.get(sample).values()) {
			if ( column < v.length && !Double.isNaN(v[column]) ) sum = Double.isNaN(sum) ? v[column] : sum+v[column];
		}
		return sum;
	}

	/**
	 * One line per sample: the time, then the values of the given row (or, with allRows, the sums
	 * over all rows) in the given column (or, with allColumns, in every column that has values).
	 */
	public synchronized String toText(int rowId,int column,boolean allRows,boolean allColumns) {
		int width = 0;
		for (HashMap<Integer,double[]> rows : samples) {
			for (double[] v : rows.values()) width = Math.max(width,v.length);
		}
		ArrayList<Integer> columns = new ArrayList<Integer>();
		for (int c=0; c<width; c++) {
			if ( allColumns ? hasValues(c) : c == column ) columns.add(c);
		}
		DateFormat dates = new SimpleDateFormat(I.I_2.I(6961),locale);
		NumberFormat numbers = NumberFormat.getInstance(locale);
		numbers.setGroupingUsed(false);
		numbers.setMaximumFractionDigits(2);
		StringBuffer sb = new StringBuffer();
		for (int s=0; s<times.size(); s++) {
			sb.append(dates.format(new Date(times.get(s))));
			for (int c : columns) {
				double d = allRows ? getSum(c,s) : getValue(rowId,c,s);
				sb.append('\t');
				if ( !Double.isNaN(d) ) sb.append(numbers.format(d));
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}

	private boolean hasValues(int column) {
		for (int s=0; s<times.size(); s++) {
			if ( !Double.isNaN(getSum(column,s)) ) return true;
		}
		return false;
	}
}
