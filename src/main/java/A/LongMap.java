package A;

import java.util.HashMap;

/**
 * A map from long keys to long values; -1 stands for a missing key.
 */
public final class LongMap {
	private HashMap<Long,Long> map = new HashMap<Long,Long>();

	public long get(long key) {
		Long value = map.get(key);
		return ( value != null ? value : -1L );
	}

	public void put(long key,long value) {
		map.put(key,value);
	}
}
