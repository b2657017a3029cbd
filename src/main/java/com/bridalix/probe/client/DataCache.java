/*
 * Maps long keys to short strings kept in one growing byte array, where each entry is a length
 * byte followed by the text's bytes. put writes entries, get reads them and compare orders two
 * keys by their text without building strings. load reads comma-separated key and text lines,
 * either on the calling thread or through DownloadThread on a new one, and closeStream makes a
 * running load stop. reset, run by the constructor, empties the cache and stores four fixed
 * entries.
 */
package com.bridalix.probe.client;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;

/**
 * Stores text values by numeric key in a shared byte buffer. Values can be
 * loaded from comma separated data at a URL.
 */
public class DataCache {
    /**
     * Maps each key to the position of its length byte in data; a negative result is treated as no
     * entry.
     */
    private A.LongMap offsets;
    private A.LongMap linkedKeys;
    private byte[] data;
    private int dataEnd;
    /**
     * Holds the running load's stream so closeStream can interrupt it from another thread; null
     * when no load is running.
     */
    private Z.InterruptibleInputStream currentStream;
    
    
    public DataCache() {
        super();
        reset();
    }
    
    
    public final void closeStream() {
        if (currentStream != null) {
            currentStream.interrupt();
            currentStream = null;
        }
    }


    public final void load(URL url, boolean directLoad) throws IOException {
        if (directLoad) {
            Z.InterruptibleInputStream in = null;
	        try {
	            in = new Z.InterruptibleInputStream(new BufferedInputStream(url.openStream()));            
	            currentStream = in;
	            A.LineReader stream = new A.LineReader(in);
	            byte[] buffer = new byte[1000];
	            A.FieldReader parser = new A.FieldReader(',');
	            int readCount;
	
	            // The interrupt flag is tested before each line, so an interrupt also ends the
	            // loop between reads.
	            while (!in.isInterrupted() && (readCount = stream.readLine(buffer)) >= 0) { 
	                try {
		                parser.load(buffer, 0, readCount);
		                    if (parser.countFields() == 2) {
		                    long time = parser.nextLong();
		                    // Keys must fit in 32 unsigned bits; an out-of-range key takes the
		                    // same path as an unparsable number, which prints the line and skips
		                    // it.
		                    if (time < 0 || time > 0xFFFFFFFFL) {
		                        throw new NumberFormatException();
		                    }
		                    
		                    String content = parser.readRest(-1);
		                    // Empty text is not stored, so a key followed by nothing keeps any
		                    // earlier value.
		                    if (!A.Preconditions.isEmpty(content)) {
		                        put(time, content);                 
		                    }
		                }
	                } catch (NumberFormatException ex) {
	                    System.out.println(I.I_2.I(1974) + parser);
	                }
	            }
	            currentStream = null;
	        } catch (InterruptedIOException ex) {
	        } finally {
		        if (in != null) {
		            in.close();
		        }
	        }
        } else {
            new DownloadThread(this, url).start();
        }
    }
    
    
    public final void reset() {
        offsets = new A.LongMap();
        linkedKeys = new A.LongMap();
        data = null;
        dataEnd = 0;
        // The last two keys are the entries that get and compare use for whole ranges of keys.
        put(0x00000000, I.I_2.I(2184));
        put(0x00000001, I.I_2.I(2192));
        put(0xFFFFFFFFL, I.I_2.I(2202));
        put(0xE0000000L, I.I_2.I(2212));
    }
    
    
    public final void put(long key, String value) {
        if (value == null) {
            return;
        }
        
        // Reuse the key's old slot if the new value fits, otherwise append at the end
        int offset = (int) offsets.get(key);
        boolean sameValue = false;
        
        if (offset >= 0) {
            // data[offset] is the old length byte. Example: a key holds "abc" at 40, so data[40]
            // is 3; putting "xy" rewrites it in place and leaves dataEnd alone. The byte now reads
            // 2, so a later 3-character value no longer fits and is appended.
            if (value.length() <= data[offset]) {
                sameValue = true;
            } else {
                offset = dataEnd;
            }
        } else {
            offset = dataEnd;
        }
        
        data = ensureCapacity(data, offset + value.length() + 10);
        offsets.put(key, offset);
        // Both the length byte and the copied bytes stop at 127, matching the 1 to 127 range that
        // get accepts.
        data[offset++] = (byte) Math.min(value.length(), 127);
        System.arraycopy(value.getBytes(), 0, data, offset, Math.min(value.length(), 127));

        if (!sameValue) {
            // offset already points past the length byte. Example: appending "abc" at 44 writes
            // data[44] = 3 and bytes 45 to 47, then sets dataEnd to 48.
            dataEnd = offset + value.length();
        }
    }


    public final String get(long key) {
        int offset = -1;
        // Any key whose low 32 bits are all ones reads the entry at 0xFFFFFFFF; otherwise any key
        // with the top three of those bits set reads the entry at 0xE0000000. The first test is
        // made first, so 0xFFFFFFFF takes the first branch.
        if ((key & 0x0FFFFFFFFL) == 0xFFFFFFFFL) {
            offset = (int) offsets.get(0xffffffffL);
        } else if ((key & 0xE0000000L) == 0xE0000000L) {
            offset = (int) offsets.get(0xe0000000L);
        } else {
            offset = (int) offsets.get(key);
        }
        
        if (offset >= 0 && offset < data.length) {
            int length = data[offset] & 255;
            if (length > 0 && length <= 127) {
                return new String(data, offset + 1, length);
            }
        }

        return null;
    }


    public final void markLinked(long key) {
        // The key is stored as its own value, and isLinked tests only for -1.
        this.linkedKeys.put(key, key);
    }
    
    
    public final boolean isLinked(long key) {
        return this.linkedKeys.get(key) != -1L;
    }
    
    
    public final int compare(long key1, long key2) {
        int offset1 = -1;
        if ((key1 & 0x0FFFFFFFFL) == 0xFFFFFFFFL) {
            offset1 = (int) offsets.get(0xffffffffL);
        } else if ((key1 & 0xE0000000L) == 0xE0000000L) {
            offset1 = (int) offsets.get(0xe0000000L);
        } else {
            offset1 = (int) offsets.get(key1);
        }
        
        int offset2 = -1;
        if ((key2 & 0x0FFFFFFFFL) == 0xFFFFFFFFL) {
            offset2 = (int) offsets.get(0xffffffffL);
        } else if ((key2 & 0xE0000000L) == 0xE0000000L) {
            offset2 = (int) offsets.get(0xe0000000L);
        } else {
            offset2 = (int) offsets.get(key2);
        }

        if (offset1 >= 0 && offset1 < data.length && 
                    offset2 >= 0 && offset2 < data.length) {
            int length1 = data[offset1] & 255;
            int length2 = data[offset2] & 255;
            return compareStrings(data, offset1, length1, offset2, length2);
        } else {
            // Keys without entries sort before keys with entries, and two such keys sort by
            // numeric value.
            if (offset1 == -1 && offset2 == -1) {
                if (key1 < key2) {
                    return -1;
                } else if (key1 > key2) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (offset1 == -1) {
                return -1;
            } else if (offset2 == -1) {
                return 1;
            } else {
                return 0;
            }
        }
    }


    /**
     * Grows to minLength plus 1000 when the array is null or too short, copying the old bytes.
     * Example: a 1000-byte array asked for 1005 becomes 2005 bytes.
     */
    private static byte[] ensureCapacity(byte[] array, int minLength) {
        if (array == null || array.length <= minLength) {
            byte[] newArray = new byte[minLength + 1000];
            if (array != null) {
                System.arraycopy(array, 0, newArray, 0, array.length);
            }
            return newArray;
        } else {
            return array;
        }
    }


    private static int compareStrings(byte[] array, int offset1, int length1, int offset2, int length2) {
        int max1 = Math.min(offset1 + length1 + 1, array.length);
        int max2 = Math.min(offset2 + length2 + 1, array.length);
        
        offset1++;
        offset2++;
        
        while (offset1 < max1 && offset2 < max2) {
            byte b1 = array[offset1];
            byte b2 = array[offset2];
            
            // Only ASCII A to Z are folded; bytes compare as signed values, so bytes of 128 and
            // above sort before all ASCII.
            if (b1 >= 'A' && b1 <= 'Z') {
                b1 += ('a' - 'A');
            }
            if (b2 >= 'A' && b2 <= 'Z') {
                b2 += ('a' - 'A');
            }
            
            if (b1 < b2) {
                return -1;
            } else if (b1 > b2) {
                return 1;
            }
            offset1++;
            offset2++;
        }
        
        // When one text is a prefix of the other, the shorter sorts first: "ab" against "ABC"
        // gives -1.
        if (length1 < length2) {
            return -1;
        } else if (length1 > length2) {
            return 1;
        }
        
        return 0;
    }
}
