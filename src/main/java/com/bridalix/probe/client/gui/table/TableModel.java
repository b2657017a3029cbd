/*
 * Holds a table whose cells live in per-row objects keyed by integer row id, with an ordered array
 * of ids giving the row order. Writers such as readRecord, setText and setValue add rows through
 * addRow, mark column caches stale and set the dirty flag. Readers call refresh(), which rebuilds
 * the visible order from the active limits before any position, count or value is read. The column
 * type code decides how a value is shown, sorted, matched against a limit, summed and exported as
 * delimited text.
 */
package com.bridalix.probe.client.gui.table;

import com.bridalix.probe.client.NameTables;
import com.bridalix.probe.client.ProbeSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A table with a fixed number of columns whose rows are keyed by integer row ids. rowIds holds the
 * row order, and visibleRowIds holds the subset that passes the active limits. dirty marks that
 * the visible order and row positions must be rebuilt by rebuildVisibleRows() before they are read.
 */
public class TableModel {

  /**
   * Row order over the first rowCount slots; the array's capacity is usually larger than rowCount.
   */
  private int[] rowIds;
  /**
   * Ids that pass the limits, in row order, valid for the first visibleRowCount slots after a
   * rebuild.
   */
  private int[] visibleRowIds;
  private int rowCount;
  private int columnCount;
  private int visibleRowCount;
  private boolean dirty;
  /**
   * Highest row id seen so far; starts at -1 so the first id assigned for a new row is 0.
   */
  private int maxRowId = -1;
  private Column[] columns;
  private Limit[] limits;
  private ProbeSettings idTag;

  /**
   * Cleared by removeAllRows and given the locale in setLocale.
   */
  private com.bridalix.probe.client.IntervalData interval = new com.bridalix.probe.client.IntervalData();
  private com.bridalix.probe.client.DataCache nameResolver;
  /**
   * Maps a row id to its Row, which holds lazily created text and value arrays plus its visible
   * flag and position.
   */
  private A.IntMap rows = new A.IntMap();
  private Locale locale = Locale.getDefault();
  private DateFormat dateFormat = new SimpleDateFormat(I.I_2.I(6961));
  private NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
  /**
   * One Date reused for every date cell, set just before it is formatted.
   */
  private Date date = new Date();
  private char delimiter = ',';


  /**
   * i is the fixed column count and must be at least 1.
   */
  public TableModel(int i) {
    A.Preconditions.check(I.I_2.I(7590) + i, i >= 1);
    columnCount = i;
    this.numberFormat.setGroupingUsed(true);
  }

  /**
   * The tag is required here and is later read by readIdTag for type 11 columns.
   */
  public TableModel(int i, ProbeSettings tag) {
    this(i);
    A.Preconditions.checkNotNull(I.I_2.I(8557), tag);
    this.idTag = tag;
  }

  /**
   * The resolver supplies names for type 9 columns and the link data used by readRecord, hasLink
   * and getLink.
   */
  public TableModel(int i, ProbeSettings tag, com.bridalix.probe.client.DataCache resolver) {
    this(i, tag);
    A.Preconditions.checkNotNull(I.I_2.I(13315), resolver);
    this.nameResolver = resolver;
  }

  public final void setDelimiter(char c) {
    delimiter = c;
  }

  public final char getDelimiter() {
    return delimiter;
  }

  /**
   * Reads one record: the first field is the row id, and each later field goes to the next column
   * in order. The columns array is read directly, so getColumn must have created it first. A type
   * 9 field stores nothing; its text is held and applied to the next type 3 column. A single ':'
   * marks that address as linked, while any other non-empty text is stored as its name.
   */
  public synchronized void readRecord(A.FieldReader reader) {
    A.Preconditions.checkNotNull(reader);
    int i = (int)reader.nextLong();
    int j = 0;
    String s = null;
    while (reader.hasNext()) {
      Column column = columns[j];
      // Type 11 columns are read even when the next field is empty, because readIdTag consumes
      // several fields and handles empty ones itself.
      if (!reader.isNextEmpty() || column.getType() == 11) {
        if (column.getType() == 0) {
          setText(i, j, reader.nextText());
        }
        else if (column.getType() == 11) {
          setValue(i, j, (double)readIdTag(reader));
        }
        else if (column.getType() == 9) {
          s = reader.nextText();
        }
        else if (column.getType() == 3) {
          setValue(i, j, reader.nextLong());
          // Only a type 3 value consumes the held text, so the text stays held across other
          // columns until a type 3 column is reached.
          if (s != null && s.length() == 1 && s.charAt(0) == ':') {
            getNameResolver().markLinked((long)rawValue(i, j));
            s = null;
          }
          else if (s != null && s.length() > 0) {
            getNameResolver().put((long)rawValue(i, j), s);
            s = null;
          }
        }
        else if (column.getType() == 14) {
          setValue(i, j, reader.nextDouble());
        }
        else {
          setValue(i, j, reader.nextLong());
        }
      }
      else {
        reader.skip();  // Skip the empty value.
      }
      // The field index and the column index advance together, including after a skipped empty
      // field.
      ++j;
    }
  }

  public final synchronized int getColumnCount() {
    return columnCount;
  }

  /**
   * Stores text in a type 0 column only and returns the row id used. Passing -1 as i creates a new
   * row with the next free id; for example, with maxRowId at 4 the cell goes to row 5.
   */
  public final synchronized int setText(int i, int j, String s) {
    checkCell(-1, i, j);
    if (columnType(j) != 0) {
      throw new IllegalStateException(I.I_2.I(5790) + j);
    }
    i = addRow(i, getColumn(j));
    Row m = getOrCreateRow(i);
    // The text array is created only on the first text write to the row and is sized to the column
    // count.
    m.texts = m.texts != null ? m.texts : new String[getColumnCount()];
    m.texts[j] = s;
    // The write marks both cached aggregates as stale and sets dirty, so the next read rebuilds
    // the visible rows.
    getColumn(j).setSumStale(true);
    getColumn(j).setMaxStale(true);
    setDirty(true);
    return i;
  }

  /**
   * Type 3 values must fit in 32 bits and type 4 values in 48 bits; otherwise the call throws
   * before any row is created. Like setText, -1 as i allocates a new row id.
   */
  public final synchronized int setValue(int i, int j, double d) {
    checkCell(-1, i, j);
    Column column = getColumn(j);
    if (column.getType() == 3 && !isIpAddress((long)d)) {
      throw new IllegalArgumentException(I.I_2.I(5747) + d + I.I_2.I(2818) + Long.toHexString((long)d));
    }
    if (column.getType() == 4 && !isMacAddress((long)d)) {
      throw new IllegalArgumentException(I.I_2.I(5768) + d + I.I_2.I(2818) + Long.toHexString((long)d));
    }
    i = addRow(i, column);
    Row m = getOrCreateRow(i);
    m.values = m.values != null ? m.values : new double[getColumnCount()];
    m.values[j] = d;
    column.setSumStale(true);
    column.setMaxStale(true);
    setDirty(true);
    return i;
  }

  /**
   * Row ids start at 0 here; a missing value comes back as Long.MIN_VALUE.
   */
  public final synchronized double getValue(int i, int j) {
    checkCell(0, i, j);
    refresh();
    return rawValue(i, j);
  }

  public final synchronized String getText(int i, int j) {
    return getText(i, j, false);
  }

  /**
   * When flag is true and the column is masked, a fixed text is returned instead of the value.
   * Otherwise the text is built from the column type code. A type 0 cell without text gives null,
   * and number formats give null for a missing value.
   */
  public synchronized String getText(int i, int j, boolean flag) {
    checkCell(0, i, j);
    refresh();
    if (flag && getColumn(j).isMasked()) {
      return I.I_2.I(2340);
    }
    switch (columnType(j)) {
      case 0:
        Row m = (Row) rows.get(i);
        return m != null && m.texts != null ? m.texts[j] : null;
      case 1:
        return formatNumber(rawValue(i, j), 0, true);
      case 2:
        date.setTime((long)rawValue(i, j));
        return getDateFormat().format(date);
      case 3:
        // In type 3 columns the values 0 and 1 are shown as fixed texts instead of dotted
        // addresses.
        if (rawValue(i, j) == 0.0) {
          return I.I_2.I(2184);
        }
        else if (rawValue(i, j) == 1.0) {
          return I.I_2.I(2192);
        }
        else {
          return formatIpAddress((long)rawValue(i, j));
        }
      case 4:
        return formatMacAddress((long)rawValue(i, j));
      case 5:
        return formatBytes((long)rawValue(i, j));
      case 6:
        return formatSegments((long)rawValue(i, j));
      case 7:
        // Types 7, 8, 9 and 10 format the value of the source column from sourceColumn(), which is
        // the column itself when getSourceColumn() is -1.
        return NameTables.getInstance().formatNumber((long)rawValue(i, sourceColumn(j)));
      case 8:
        return NameTables.getInstance().formatAddress((long)rawValue(i, sourceColumn(j)));
      case 9:
        if (nameResolver == null) {
          throw new IllegalStateException(I.I_2.I(2343));
        }
        long l = (long)rawValue(i, sourceColumn(j));
        String s = nameResolver.get(l);
        // An address with no resolved name falls back to its dotted form.
        return s != null ? s : formatIpAddress(l);
      case 10:
        return NameTables.getInstance().formatProtocol((long)rawValue(i, sourceColumn(j)));
      case 11:
        return maskedText(i, j, true);
      case 12:
        // Type 12 chooses a format by size: a value that fits in 32 bits is shown as an address,
        // one that fits in 48 bits as a hardware address, and anything larger as a protocol of the
        // source column.
        long lv = (long)rawValue(i, j);
        if (isIpAddress(lv)) {
          return formatIpAddress(lv);
        }
        else if (isMacAddress(lv)) {
          return formatMacAddress(lv);
        }
        return NameTables.getInstance().formatProtocol((long)rawValue(i, sourceColumn(j)));
      case 14:
        return formatDecimal(rawValue(i, j), true);
    }
    return null;
  }

  /**
   * i is the column, j the first visible index and k the count, with -1 meaning through the last
   * visible row. Indexes are visible positions mapped to row ids by getRowId.
   */
  public final synchronized String[] getColumnTexts(int i, int j, int k) {
    String[] s = new String[rangeLength(i, j, k)];
    for (int i1 = j; i1 - j < s.length; ++i1) {
      s[i1 - j] = getText(getRowId(i1), i);
    }
    return s;
  }

  public final synchronized double[] getColumnValues(int i, int j, int k) {
    double[] d = new double[rangeLength(i, j, k)];
    for (int i1 = j; i1-  j < d.length; ++i1) {
      d[i1 - j] = getValue(getRowId(i1), i);
    }
    return d;
  }

  /**
   * Negative ids throw instead of returning false.
   */
  public final synchronized boolean hasRow(int i) {
    if (i < 0) {
      throw new IllegalArgumentException(I.I_2.I(2452) + i);
    }
    return rows.get(i) != null;
  }

  /**
   * rowCount is reduced before removeRowId runs, because removeRowId shifts entries only up to the
   * new count and then clears the slot at that count.
   */
  public synchronized void removeRow(int i) {
    if (hasRow(i)) {
      rows.remove(i);
      --rowCount;
      removeRowId(i);
      invalidateColumns(true);
      setDirty(true);
    }
  }

  /**
   * The row id array and maxRowId are kept, so later rows created with id -1 continue after the
   * highest earlier id. The reset row count makes the old entries unused.
   */
  public final synchronized void removeAllRows() {
    rows.clear();
    rowCount = 0;
    invalidateColumns(true);
    setDirty(true);
    interval.clear();
  }

  public final synchronized int getRowCount() {
    return rowCount;
  }

  public final synchronized int getVisibleRowCount() {
    refresh();
    // With no active limit every row is visible, so the stored row count is returned and
    // visibleRowCount is not used.
    return hasActiveLimits() ? visibleRowCount : getRowCount();
  }

  /**
   * Columns of types 1, 5 and 11 return the sum over the visible rows, cached in the column and
   * recomputed only when isSumStale() is true. Any other column returns the total row count. Missing values
   * count as 0, and type 11 cells contribute only their low 24 bits.
   */
  public final synchronized long getTotal(int i) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    if (sumMode(i) == 0) {
      // Recomputed only when a write or rebuild has marked the sum stale.
      if (getColumn(i).isSumStale()) {
        refresh();
        long l = 0;
        int i2 = 0;
        for (; i2 < getVisibleRowCount(); i2++) {
          double d = getValue(getRowId(i2), i);
          if (d != Long.MIN_VALUE) {
            if (getColumn(i).getType() == 11) {
              d = maskedValue(i, i2);
            }
          }
          else {
            // A missing value adds 0.
            d = 0;
          }
          l += d;
        }
        // The compound assignment above truncates each double toward zero as it adds it into the
        // long.
        getColumn(i).setSum(l);
        getColumn(i).setSumStale(false);
      }
      return getColumn(i).getSum();
    }
    else {
      return getRowCount();
    }
  }

  /**
   * Returns an empty string for masked columns and for columns whose total is hidden. Byte columns
   * show their sum with a unit. With active limits, a column that is not summed shows the visible
   * count and the total count joined by a fixed separator. Every other case shows getTotal as a
   * grouped number.
   */
  public final synchronized String getFooterText(int i) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    if (!getColumn(i).isMasked() && getColumn(i).isTotalShown()) {
      if (columnType(i) == 5) {
        return formatBytes(getTotal(i));
      }
      else if (hasActiveLimits() && columnType(i) != 1 && columnType(i) != 11) {
        return formatNumber(getVisibleRowCount(), 0, true) + I.I_2.I(2271) + formatNumber(getRowCount(), 0, true);
      }
      return formatNumber(getTotal(i), 0, true);
    }
    return "";
  }

  /**
   * Only summed column types are allowed. The running maximum starts at 0.0, so a column holding
   * only negative or missing values reports 0. It scans every stored row, not only the visible
   * ones.
   */
  public final synchronized double getMaximum(int i) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    A.Preconditions.check(new IllegalStateException(I.I_2.I(5031)), sumMode(i) == 0);
    if (getColumn(i).isMaxStale()) {
      double d = 0.0;
      for (int j = 0; j < getRowCount(); j++) {
        d = Math.max(d, getValue(rowIdArray()[j], i));
      }
      getColumn(i).setMax(d);
      getColumn(i).setMaxStale(false);
    }
    return getColumn(i).getMax();
  }

  /**
   * Returns a string representation of this table
   * with the values being separated by the given delimiter.
   */
  public final synchronized String toDelimitedText(char d) {
    refresh();
    StringBuffer sb = new StringBuffer();
    // Only visible rows are written, in their visible order.
    for (int i = 0; i < getVisibleRowCount(); i++) {
      for (int j = 0; j < getColumnCount(); j++) {
        // Only columns with isMasked() false and getWidth() of at least 5.0 are exported.
        if (!getColumn(j).isMasked() && getColumn(j).getWidth() >= 5.0) {
          sb.append(exportText(getRowId(i), j));
          sb.append(d);
        }
      }
      // If no column of the row was exported, the last character is not the delimiter and a fixed
      // text is appended instead.
      if (sb.length() > 0 && sb.charAt(sb.length() - 1) == d) {
        sb.setCharAt(sb.length() - 1, '\r');   // Replace the last separator with a line separator.
        sb.append('\n');
      }
      else {
        sb.append(I.I_2.I(7143));
      }
    }
    return sb.toString();
  }

  public final synchronized int getMaxRowId() {
    return maxRowId;
  }

  /**
   * A null locale falls back to the default. Both formats are rebuilt because the date pattern and
   * number symbols depend on the locale.
   */
  public void setLocale(Locale locale) {
    this.locale = locale != null ? locale : Locale.getDefault();
    dateFormat = new SimpleDateFormat(I.I_2.I(6961), this.locale);
    numberFormat = NumberFormat.getInstance(this.locale);
    numberFormat.setGroupingUsed(true);
    interval.setLocale(this.locale);
  }

  public final Locale getLocale() {
    return locale;
  }

  /**
   * Returns the table row identifier associated with the index given.
   * @param i the 0-based index
   * @return the associated table row id or -1 if none
   */
  public final synchronized int getRowId(int i) {
    A.Preconditions.check(i >= 0);
    refresh();
    // Both branches accept only indexes below the visible count. Without limits that count equals
    // the row count, so the index reads rowIds directly.
    if (i < getVisibleRowCount() && hasActiveLimits()) {
      return visibleRowIdArray()[i];
    }
    else if (i < getVisibleRowCount()) {
      return rowIdArray()[i];
    }
    return -1;
  }

  /**
   * Returns the index in the table of a given row  identifier.
   * @param i the table identifier
   * @return the 0-based index or -1 if no such table identifier
   */
  public final synchronized int getRowPosition(int i) {
    A.Preconditions.check(i >= 0);
    refresh();
    Row m = (Row) rows.get(i);
    // The position is the one set by the last rebuildVisibleRows. With limits, a row that failed
    // them gives -1 even though it is stored.
    return hasActiveLimits() ? (m != null && m.visible ? m.position : -1) : (m != null ? m.position : -1);
  }

  /**
   * Returns the row id given a text in one of the columns.
   * @param i  the column index
   * @param s  the text to find
   * @return the table row identifier or -1 if not found
   */
  public final synchronized int findRow(int i, String s) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    A.Preconditions.checkNotNull(I.I_2.I(6220), (Object) s);
    // The match is a case-insensitive substring test. An empty search text never matches, because
    // the loop condition stops at once.
    s = s.toLowerCase();
    for (int j = 0; s.length() > 0 && j < getVisibleRowCount(); j++) {
      String s2 = getText(getRowId(j), i);
      if (s2 != null && s2.toLowerCase().indexOf(s) != -1) {
        return getRowId(j);
      }
    }
    return -1;
  }

  public final com.bridalix.probe.client.DataCache getNameResolver() {
    return nameResolver;
  }

  public final synchronized void sortRows(int i, int j) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    A.Preconditions.check(I.I_2.I(2296) + j, j == 0 || j == 1);
    // Sorts rowIds in place over the first rowCount entries. Order 0 is ascending, since
    // compareRows returns -1 for a smaller value when order is 0.
    sort(rowIdArray(), 0, getRowCount() - 1, i, j);
    for (int i2 = 0; i2 < getColumnCount(); i2++) {
      // The sorted column gets the order as its marker and every other column gets 2, which clears
      // their markers.
      getColumn(i2).setSortMarker(i2 == i ? j : 2);
    }
    setDirty(true);
  }

  /**
   * Reverses the row order and flips column i's marker between 0 and 1. A marker of 2 is left as
   * it is.
   */
  public final synchronized void reverseRows(int i) {
    A.Preconditions.check(I.I_2.I(2279) + i, i >= 0 && i < getColumnCount());
    int half = getRowCount() / 2;
    for (int j = 0; j < half; j++) {  // Reverse the row order.
      int id = rowIdArray()[getRowCount() - j - 1];
      rowIdArray()[getRowCount() - j - 1] = rowIdArray()[j];
      rowIdArray()[j] = id;
    }
    if (getColumn(i).getSortMarker() == 0) {
      getColumn(i).setSortMarker(1);
    }
    else if (getColumn(i).getSortMarker() == 1) {
      getColumn(i).setSortMarker(0);
    }
    setDirty(true);
  }

  public final synchronized boolean isSorted(int i) {
    Column column = getColumn(i);
    // The check runs only when a value has been rewritten in an existing row, since addRow sets
    // the broken flag only in that case.
    if (column.isOrderBroken()) {
      // Drop the sort order if neighbouring rows are no longer strictly ordered. compareRows
      // applies the direction, so ordered neighbours give -1 in both directions.
      for (int j = 0; j < getRowCount() - 1; j++) {
        int cmp = compareRows(rowIdArray()[j], rowIdArray()[j + 1], i, column.getSortMarker());
        if ((column.getSortMarker() == 0 || column.getSortMarker() == 1) && cmp != -1) {
          getColumn(i).setSortMarker(2);
          break;
        }
      }
      column.setOrderBroken(false);
    }
    return getColumn(i).isSorted();
  }

  /**
   * dirty is cleared first because passesLimits reaches getText and getValue, which call
   * refresh(). A dirty flag still set at that point would start the rebuild again.
   */
  public final synchronized void rebuildVisibleRows() {
    dirty = false;
    visibleRowCount = 0;
    if (hasActiveLimits()) {
      // Positions count only passing rows. For example, if the rows in order are 7, 3 and 9 and
      // only 3 and 9 pass, they get positions 0 and 1 and row 7 gets -1.
      for (int i = 0; i < rowCount; i++) {
        Row m = (Row) rows.get(rowIdArray()[i]);
        m.visible = false;
        m.position = -1;
        if (passesLimits(rowIdArray()[i])) {
          m.visible = true;
          m.position = visibleRowCount;
          visibleRowIdArray()[visibleRowCount++] = rowIdArray()[i];
        }
      }
    }
    else {
      for (int i = 0; i < rowCount; i++) {
        Row m = (Row) rows.get(rowIdArray()[i]);
        m.visible = true;
        m.position = i;
      }
    }
    // Sums cover the visible rows, so every column's cached sum and maximum is marked stale after
    // the visible set changes.
    invalidateColumns(true);
  }


  /**
   * In-place partition sort over intsInput[min..max] using the row id at the midpoint as the
   * pivot. Both scans stop at the range ends, and any pair found on the wrong sides is swapped. It
   * then recurses into the two remaining parts.
   */
  private void sort(int[] intsInput, int min, int max, int column, int order) {
    if (min < 0 || max < 0 || intsInput == null || intsInput.length <= 1) {
      return;
    }
    int l = min;
    int r = max;
    if (max > min) {
      int i = intsInput[(min + max) / 2];
      do {
        while (l < max && compareRows(intsInput[l], i, column, order) == -1) {
          ++l;
        }
        while (r > min && compareRows(intsInput[r], i, column, order) == 1) {
          --r;
        }
        if (l <= r) {
          int i2 = intsInput[l];
          intsInput[l++] = intsInput[r];
          intsInput[r--] = i2;
        }
      } while (l <= r);
      if (min < r) {
        sort(intsInput, min, r, column, order);
      }
      if (l < max) {
        sort(intsInput, l, max, column, order);
      }
    }
  }


  /**
   * For getCompareMode() of 0 or 1, rows without text or without numbers sort last in both directions. For getCompareMode()
   * of 2, descending order swaps -1 and 1 and leaves 0 unchanged.
   */
  private int compareRows(int i, int j, int k, int order) {
    Column column = columns[k];
    if (column.getCompareMode() == 2) {
      // Mode 2 compares the raw values of the source column, so both rows need a value array.
      double d1 = ((Row) rows.get(i)).values[sourceColumn(k)];
      double d2 = ((Row) rows.get(j)).values[sourceColumn(k)];
      int i2 = 0;
      if (column.getType() == 7) {
        i2 = NameTables.getInstance().compareNumbers((long)d1, (long)d2);
      }
      else if (column.getType() == 8) {
        i2 = NameTables.getInstance().compareAddresses((long)d1, (long)d2);
      }
      else if (column.getType() == 9) {
        i2 = nameResolver.compare((long)d1, (long)d2);
      }
      // For mode 2, order 0 returns the comparison unchanged; any result other than -1 and 1 falls
      // through to 0.
      if (order == 0) {
        return i2;
      }
      else if (i2 == -1) {
        return 1;
      }
      else if (i2 == 1) {
        return -1;
      }
    }
    else if (column.getCompareMode() == 0) {
      // Text comparison uses the displayed text, lowercased, so numeric formats sort by their
      // string form in this mode.
      String s1 = getText(i, k);
      String s2 = getText(j, k);
      s1 = s1 != null ? s1.toLowerCase() : s1;
      s2 = s2 != null ? s2.toLowerCase() : s2;
      if (s1 == null && s2 == null) {
        return 0;
      }
      else if (s1 == null && s2 != null) {
        return 1;
      }
      else if (s1 != null && s2 == null) {
        return -1;
      }
      else if (s1.compareTo(s2) < 0) {
        return order == 0 ? -1 : 1;
      }
      else if (s1.compareTo(s2) > 0) {
        return order == 0 ? 1 : -1;
      }
    }
    else if (column.getCompareMode() == 1) {
      Row m1 = (Row) rows.get(i);
      Row m2 = (Row) rows.get(j);
      if (m1.values == null && m2.values == null) {
        return 0;
      }
      else if (m1.values == null && m2.values != null) {
        return 1;
      }
      else if (m1.values != null && m2.values == null) {
        return -1;
      }
      double d1 = m1.values[k];
      double d2 = m2.values[k];
      // Segment values are aligned first so that values with fewer segments compare by their top
      // segment. For example, 1 becomes 1 << 48, which ranks above 2 << 16 aligned to 2 << 32.
      if (column.getType() == 6) {
        d1 = alignSegments((long)d1);
        d2 = alignSegments((long)d2);
      }
      if (d1 < d2) {
        return order == 0 ? -1 : 1;
      }
      else if (d1 > d2) {
        return order == 0 ? 1 : -1;
      }
    }
    return 0;
  }


  public final synchronized boolean isRowVisible(int i) {
    A.Preconditions.check(I.I_2.I(2452) + i, i >= 0);
    // An unknown id gives false and stores no entry, so a later addRow still enters it.
    Row m = (Row) rows.get(i);
    return m != null ? m.visible : false;
  }

  /**
   * -1 or an unknown row clears every limit. Otherwise each limit's text is set from that row's
   * cell, with numbers written without grouping so they can be read back. Dates also store their
   * numeric value. The limits' active flags are not changed here.
   */
  public final synchronized void setLimitsFromRow(int i) {
    A.Preconditions.check(I.I_2.I(2452) + i, i >= -1);
    for(int j = 0; j < getColumnCount(); ++j) {
      if (i == -1 || !hasRow(i)) {
        getLimit(j).clear();
      }
      else if (columnType(j) == 1 || columnType(j) == 5) {
        getLimit(j).setText(formatNumber(getValue(i, j), 0, false));
      }
      else if (columnType(j) == 2) {
        getLimit(j).setNumber(getValue(i, j));
        getLimit(j).setText(getText(i, j));
      }
      else {
        getLimit(j).setText(getText(i, j));
      }
    }
  }

  /**
   * Clears all limits, then copies the values from row i of n, column j[x], into the limit of
   * column k[x]. Numbers and dates get a fixed suffix. rebuildVisibleRows() applies the result at once.
   */
  public final synchronized void copyLimitsFrom(TableModel n, int i, int[] j, int[] k) {
    A.Preconditions.checkNotNull(I.I_2.I(10367), n);
    A.Preconditions.checkNotNull(I.I_2.I(10393), j);
    A.Preconditions.checkNotNull(I.I_2.I(10416), k);
    A.Preconditions.check(I.I_2.I(10444), j.length == k.length);
    A.Preconditions.check(I.I_2.I(10483) + i, i >= 0);
    for(int i2 = 0; i2 < getColumnCount(); ++i2) {
      getLimit(i2).clear();
    }
    for(int i2 = 0; i2 < j.length; ++i2) {
      switch (columnType(k[i2])) {
        case 1:
        case 5:
          // Numbers are written without grouping before the fixed suffix is added.
          getLimit(k[i2]).setText(formatNumber(n.getValue(i, j[i2]), 0, false) + I.I_2.I(5593));
          break;
        case 2:
          getLimit(k[i2]).setNumber(n.getValue(i, j[i2]));
          getLimit(k[i2]).setText(n.getText(i, j[i2]) + I.I_2.I(5593));
          break;
        default:
          getLimit(k[i2]).setText(n.getText(i, j[i2]));
      }
      // Each copied limit is switched on, so hasActiveLimits becomes true and the rebuild below
      // filters right away.
      getLimit(k[i2]).setActive(true);
    }
    rebuildVisibleRows();
  }


  /**
   * Mode 0 tests equality, 1 containment, 4 above and 6 below. Modes 2, 3, 5 and 7 are the
   * negations of 1, 0, 6 and 4, so 5 means at least and 7 means at most. Any other mode rejects
   * the row.
   */
  public final synchronized boolean matchesLimit(Limit limit, int i , int j) {
    A.Preconditions.checkNotNull(limit);
    checkCell(0, i, j);
    if (!limit.isActive()) {   // An inactive limit lets every row pass.
      return true;
    }
    switch(limit.getMode()) {
      case 0:
        return matchesValue(limit, i, j);
      case 1:
        return containsValue(limit, i, j);
      case 2:
        return !containsValue(limit, i, j);
      case 3:
        return !matchesValue(limit, i, j);
      case 4:
        return isAbove(limit, i, j);
      case 5:
        return !isBelow(limit, i, j);
      case 6:
        return isBelow(limit, i, j);
      case 7:
        return !isAbove(limit, i, j);
    }
    return false;
  }




  /**
   * The value is read before the type test, and a type 3 or 9 column needs a name resolver to
   * answer.
   */
  public final boolean hasLink(int i, int j) {
    checkCell(0, i, j);
    boolean flag = columnType(j) == 3 || columnType(j) == 9;
    long l = (long)getValue(i, sourceColumn(j));
    return flag && getNameResolver().isLinked(l);
  }

  public final synchronized URL getLink(int i, int j) {
    checkCell(0, i, j);
    if (hasLink(i, j)) {
      try {
        long l = (long)getValue(i, sourceColumn(j));
        if (getNameResolver().get(l) != null) {
          // The URL is a fixed prefix followed by the resolved name, or by the dotted address when
          // no name is known. A malformed result gives null.
          return new URL(I.I_2.I(6280) + getNameResolver().get(l));
        }
        else {
          return new URL(I.I_2.I(6280) + formatIpAddress(l));
        }
      }
      catch (MalformedURLException e) {}
    }
    return null;
  }

  public final Column getColumn(int i) {
    if (i < 0 || i >= getColumnCount()) {
      throw new IllegalArgumentException(I.I_2.I(2279) + i);
    }
    // Created lazily on the first call. A new Column receives its own index.
    if (columns == null || columns.length != getColumnCount()) {  // Match the column count, keeping existing entries.
      Column[] resized = new Column[getColumnCount()];
      for (int i2 = 0; i2 < resized.length; i2++) {
        resized[i2] = columns != null && i2 < columns.length ? columns[i2] : new Column(i2);
      }
      columns = resized;
    }
    return columns[i];
  }

  public final Limit getLimit(int i) {
    if (i < 0 || i >= getColumnCount()) {
      throw new IllegalArgumentException(I.I_2.I(2317) + i);
    }
    if (limits == null || limits.length != getColumnCount()) {  // Match the column count, keeping existing entries.
      Limit[] resized = new Limit[getColumnCount()];
      for (int i2 = 0; i2 < resized.length; i2++) {
        // A new limit is built from its column's type, and building it may also create the columns
        // array.
        resized[i2] = limits != null && i2 < limits.length ? limits[i2] : new Limit(getColumn(i2).getType());
      }
      limits = resized;
    }
    return limits[i];
  }

  public final ProbeSettings getSettings() {
    if (idTag != null) {
      return idTag;
    }
    throw new IllegalStateException(I.I_2.I(5215));
  }
  public final com.bridalix.probe.client.IntervalData interval() {
    return interval;
  }

  protected final DateFormat getDateFormat() {
    return dateFormat;
  }



  protected final String formatIpAddress(long l) {
    StringBuffer sb = new StringBuffer();
    // Takes the low 32 bits as four bytes, highest first. For example, 16909060 (0x01020304) gives
    // 1.2.3.4.
    sb.append(l >> 24 & 0xff);
    sb.append('.');
    sb.append(l >> 16 & 0xff);
    sb.append('.');
    sb.append(l >> 8 & 0xff);
    sb.append('.');
    sb.append(l & 0xff);
    return sb.toString();
  }

  /**
   * Writes the low 48 bits as six hex bytes with no zero padding. For example, a byte of 0x0a is
   * written as a.
   */
  protected static final String formatMacAddress(long l) {
    StringBuffer sb = new StringBuffer();
    sb.append(Long.toHexString((l >> 40) & 255));
    sb.append(':');
    sb.append(Long.toHexString((l >> 32) & 255));
    sb.append(':');
    sb.append(Long.toHexString((l >> 24) & 255));
    sb.append(':');
    sb.append(Long.toHexString((l >> 16) & 255));
    sb.append(':');
    sb.append(Long.toHexString((l >> 8) & 255));
    sb.append(':');
    sb.append(Long.toHexString(l & 255));
    return sb.toString();
  }

  /**
   * j is the column and k a visible index. A stored -1 counts as 0. Any other value keeps only its
   * low 24 bits; for example, 0x12345678 gives 0x345678.
   */
  private long maskedValue(int j, int k) {
    double d = getValue(getRowId(k), j);
    if (d == -1) {
      return 0;
    }
    return ((long)d) & 0xffffff;
  }

  // Long.MIN_VALUE marks a missing value.
  private synchronized double rawValue(int i, int j) {
    Row m = (Row) rows.get(i);
    return m != null && m.values != null ? m.values[j] : Long.MIN_VALUE;
  }

  private synchronized String maskedText(int i, int j, boolean flag) {
    long l = (long)rawValue(i, j);
    int k = (int)l;
    if (l != -1) {
      k = (int)(l & 0xffffff);
    }
    // A -1 value gives an empty string when flag is true, or a fixed text for export when flag is
    // false.
    return k != -1 ? formatNumber(k, 0, true) : flag ? "" : I.I_2.I(21);
  }

  private void invalidateColumns(boolean flag) {
    for (int i = 0; i < getColumnCount(); i++) {
      getColumn(i).setSumStale(flag);
      getColumn(i).setMaxStale(flag);
    }
  }


  private void setDirty(boolean flag) {
    dirty = flag;
  }

  /**
   * Every read path calls this before it uses visible counts, positions or visible ids.
   */
  private void refresh() {
    if (dirty) {
      rebuildVisibleRows();
    }
  }

  private Row getOrCreateRow(int i) {
    Row m = (Row) rows.get(i);
    return m != null ? m : (Row) rows.put(i, new Row(this));
  }


  /**
   * Checks if this table row has passed all the requirements of limit filters.
   * @param i  the table row identifier
   * @return a boolean indicating if the row shall be displayed
   */
  private boolean passesLimits(int i) {
    for (int j = 0; j < getColumnCount(); j++) {
      // This is reached only from rebuildVisibleRows after hasActiveLimits found an active limit,
      // so limits is already created.
      if (limits[j].isActive() && !matchesLimit(limits[j], i, j)) {
        return false;
      }
    }
    return true;
  }



  /**
   * Columns that are not number or byte columns compare their displayed text, ignoring case.
   * Number and byte columns compare the raw value exactly with the limit number.
   */
  private boolean matchesValue(Limit limit, int i, int j) {
    if (comparesAsText(j)) {
      String s = getText(i, j);
      return s != null && s.equalsIgnoreCase(limit.getText());
    }
    return rawValue(i, j) == limit.getNumber();
  }

  private boolean containsValue(Limit limit, int i, int j) {
    if (comparesAsText(j)) {
      String s = getText(i, j);
      // The row text is lowercased but the limit text is used as stored, so a match depends on the
      // limit text being lowercase. Number columns fall back to exact equality.
      return s != null && s.toLowerCase().indexOf(limit.getText()) != -1;
    }
    return rawValue(i, j) == limit.getNumber();
  }

  private boolean isBelow(Limit limit, int i, int j) {
    // Name, address, protocol and plain text columns compare their lowercased text. Other columns
    // compare numbers, with segment values aligned first.
    if (isTextColumn(j)) {
      String s = getText(i, j);
      return s != null && s.toLowerCase().compareTo(limit.getText()) < 0;
    }
    double d = rawValue(i, j);
    d = columnType(j) == 6 ? alignSegments((long)d) : d;
    return d < limit.getNumber();
  }

  private boolean isAbove(Limit limit, int i, int j) {
    if (isTextColumn(j)) {
      String s = getText(i, j);
      return s != null && s.toLowerCase().compareTo(limit.getText()) > 0;
    }
    double d = rawValue(i, j);
    d = columnType(j) == 6 ? alignSegments((long)d) : d;
    return d > limit.getNumber();
  }



  /**
   * Rewriting a cell of an existing row marks the column's order as possibly broken, for isSorted
   * to check later. A new id is appended at the end of the row order and clears the column's sort
   * marker. An explicit id above maxRowId raises it, so later -1 requests continue after it.
   */
  private int addRow(int i, Column column) {
    if (i != -1 && hasRow(i)) {
      column.setOrderBroken(true);
    }
    else {
      i = i == -1 ? ++maxRowId : i;  // -1 assigns the next free row id.
      maxRowId = Math.max(maxRowId, i);
      rowIdArray()[rowCount++] = i;
      column.setSortMarker(2);
    }
    maxRowId = Math.max(i, maxRowId);
    return i;
  }


  /**
   * Shuffles the array of row identifiers one step left starting at the
   * index position given by the row id that is to be discarded.
   * Precondition: the id is actually stored in the array given.
   * @param i  the table row identifier to be removed.
   */
  private void removeRowId(int i) {
    // After the id is found, each later slot takes its right neighbour. For example, removing 5
    // from 2, 5, 8 leaves 2, 8.
    boolean flag = false;
    for (int j = 0; j < getRowCount(); j++) {
      if (rowIdArray()[j] == i) {
        flag = true;
      }
      rowIdArray()[j] = rowIdArray()[flag ? j + 1 : j];
    }
    rowIdArray()[getRowCount()] = -1;
  }

  private String exportText(int i, int j) {
    if (columnType(j) == 1 || columnType(j) == 5) {
      // Export writes numbers without grouping and masked cells with their fixed empty-value text.
      // Other columns use getText.
      return formatNumber(getValue(i, j), 0, false);
    }
    else if (columnType(j) == 11) {
      return maskedText(i, j, false);
    }
    return getText(i, j);
  }

  /**
   * Grows once full, to getRowCount() + max(1000, getRowCount()/2): 1000 rows give room for 2000, and 4000 rows for
   * 6000. The array may be replaced on growth, so callers must not keep a reference to it across
   * inserts.
   */
  private int[] rowIdArray() {
    // Growth happens only when the array is full.
    if (rowIds == null || getRowCount() >= rowIds.length) {
      rowIds = resize(rowIds, getRowCount() + Math.max(1000, getRowCount() / 2));
    }
    return rowIds;
  }

  private int[] visibleRowIdArray() {
    // Kept at the same length as rowIds, so a rebuild can hold every row.
    if (visibleRowIds == null || visibleRowIds.length != rowIdArray().length) {
      visibleRowIds = resize(visibleRowIds, rowIdArray().length);
    }
    return visibleRowIds;
  }

  private boolean hasActiveLimits() {
    // limits stays null until getLimit() is first called; until then no limit is active.
    for (int i = 0; limits != null && i < limits.length; i++) {
      if (limits[i].isActive()) {
        return true;
      }
    }
    return false;
  }

  private boolean comparesAsText(int j) {
    return columnType(j) != 1 && columnType(j) != 5;
  }

  private boolean isTextColumn(int i) {
    return columnType(i) == 0 || columnType(i) == 7 || columnType(i) == 8 || columnType(i) == 9 || columnType(i) == 10;
  }

  private int readIdTag(A.FieldReader reader) {
    int i = -1;
    // The values consumed depend on getSettings()'s settings and must match the record layout. getSettings() throws
    // when no tag was given, so type 11 columns need one of the constructors that take a tag.
    if (!getSettings().isMode()) {
      i = readId(reader);
    }
    else if (getSettings().getLevel() == 0) {
      i = readId(reader);
      reader.skip(2);
    }
    else if (getSettings().getLevel() == 1) {
      reader.skip();
      i = readId(reader);
      reader.skip();
    }
    else {
      reader.skip(2);
      if (getSettings().isFlag()) {
        i = readId(reader);
      }
      else {
        reader.skip();
      }
    }
    return i;
  }

  private int readId(A.FieldReader reader) {
    // An empty field gives -1, which is stored as the cell value.
    if (reader.isNextEmpty()) {  // Empty value: skip it.
      reader.skip();
      return -1;
    }
    else {
      return (int)reader.nextLong();
    }
  }

  private int[] resize(int al[], int i) {
    int ai[] = new int[i];
    // Copies only as many entries as both arrays hold; new slots start at 0.
    for (int j = 0; al != null && j < Math.min(al.length, ai.length); j++) {
      ai[j] = al[j];
    }
    return ai;
  }

  private int sumMode(int i) {
    // Gives 0 for types 1, 5 and 11, which are summed, and 1 for every other type.
    return !(columnType(i) != 1 && columnType(i) != 5 && columnType(i) != 11) ? 0 : 1;
  }

  private String formatBytes(long l) {
    // Uses 1024-based units with one fraction digit. For example, 1536 gives 1.5 followed by the
    // kilo unit text.
    if (l < 1024) {
      return formatNumber(l, 0, true);
    }
    else if (l < 1048576) {
      return formatNumber((double)l / 1024.0, 1, true) + I.I_2.I(2438);
    }
    else if (l < 1073741824) {
      return formatNumber((double)l / 1048576.0, 1, true) + I.I_2.I(2442);
    }
    else {
      return formatNumber((double)l / 1073741824.0, 1, true) + I.I_2.I(2446);
    }
  }

  private static String formatSegments(long l) {
    StringBuffer sb = new StringBuffer();
    // The size of the value decides how many 16-bit segments are shown; the sign bit is ignored
    // for this test. Up to 65535 only the low 12 bits are written. For example, 131075
    // (0x00020003) gives 2.3, and a low segment of 65535 is written as ?.
    if ((l & Long.MAX_VALUE) <= 65535) {
      sb.append(l & 4095);
    }
    else if ((l & Long.MAX_VALUE) <= 4294967295L) {
      sb.append(l >> 16 & 65535);
      sb.append('.');
      if ((l & 65535) == 65535) {
        sb.append('?');
      }
      else {
        sb.append(l & 65535);
      }
    }
    else if ((l & Long.MAX_VALUE) <= 281474976710655L) {
      sb.append(l >> 32 & 65535);
      sb.append('.');
      sb.append(l >> 16 & 65535);
      sb.append('.');
      if ((l & 65535) == 65535) {
        sb.append('?');
      }
      else {
        sb.append(l & 65535);
      }
    }
    else if ((l & Long.MAX_VALUE) <= Long.MAX_VALUE) {
      sb.append(l >> 48 & 65535);
      sb.append('.');
      sb.append(l >> 32 & 65535);
      sb.append('.');
      sb.append(l >> 16 & 65535);
      sb.append('.');
      if ((l & 65535) == 65535) {
        sb.append('?');
      }
      else {
        sb.append(l & 65535);
      }
    }
    return sb.toString();
  }

  // Shifts the value so that its highest 16-bit segment is in the top bits.
  private long alignSegments(long l) {
    // For example, 5 becomes 5 << 48 and 0x00020003 becomes 0x00020003 << 32. Values above 48 bits
    // are returned unchanged.
    if ((l & Long.MAX_VALUE) <= 65535) {
      return l << 48;
    }
    else if ((l & Long.MAX_VALUE) <= 4294967295L) {
      return l << 32;
    }
    else if ((l & Long.MAX_VALUE) <= 281474976710655L) {
      return l << 16;
    }
    return l;
  }

  private boolean isIpAddress(long l) {
    // True only when no bit above the low 32 is set, so negative values and 0x100000000 fail.
    return (l | 4294967295L) == 4294967295L;
  }

  private boolean isMacAddress(long l) {
    return (l | 281474976710655L) == 281474976710655L;
  }

  public final String formatDecimal(double d, boolean flag) {
    // Smaller values get more fraction digits. Any value below 0.001, negatives included, uses 4.
    // Values of 1 or more use 1 digit when fractional and 0 when whole, so 2.5 gives one digit and
    // 3.0 none.
    if (d < 0.001) {
      return formatNumber(d, 4, flag);
    }
    else if (d < 0.01) {
      return formatNumber(d, 3, flag);
    }
    else if (d < 0.1) {
      return formatNumber(d, 2, flag);
    }
    else if (d < 1.0 || (long)d != d) {
      return formatNumber(d, 1, flag);
    }
    return formatNumber(d, 0, flag);
  }



  private String formatNumber(double d, int i, boolean flag) {
    // A missing value or NaN gives null. Zero is printed with no fraction digits whatever i is.
    if (d == Long.MIN_VALUE || Double.isNaN(d)) {
      return null;
    }
    // The shared format is reconfigured on each call, so the grouping and digit settings from the
    // last call stay in place.
    numberFormat.setGroupingUsed(flag);
    numberFormat.setMaximumFractionDigits(d != 0.0 ? i : 0);
    numberFormat.setMinimumFractionDigits(d != 0.0 ? i : 0);
    return numberFormat.format(d);
  }




  private int columnType(int i) {
    return getColumn(i).getType();
  }

  private int sourceColumn(int i) {
    // A source column of -1 means the column reads its own values.
    return getColumn(i).getSourceColumn() == -1 ? i : getColumn(i).getSourceColumn();
  }

  private int rangeLength(int i, int j, int k) {
    checkCell(0, j, i);
    A.Preconditions.check(I.I_2.I(5051), k >= -1);
    // The count is clipped to the visible rows left after j, and never goes below 0. With 10
    // visible rows and j = 3, k = -1 or k = 20 both give 7, and j = 12 gives 0.
    k = k < 0 ? getVisibleRowCount() - j : k;
    k = Math.min(k, getVisibleRowCount() - j);
    k = Math.max(0, k);
    return k;
  }


  /**
   * i is the smallest allowed row id: -1 for writes, so a new row can be requested, and 0 for
   * reads. j is the row id and k the column.
   */
  private void checkCell(int i, int j, int k) {
    if (j < i) {   // Not a valid row id.
      throw new IllegalArgumentException(I.I_2.I(2452) + j);
    }
    else if (k < 0 || k >= getColumnCount()) {  // Not a valid column number.
      throw new IllegalArgumentException(I.I_2.I(2279) + k);
    }
  }
}
