package A;

import java.util.HashMap;

/**
 * A map from long keys to long values; -1 stands for a missing key.
 */
public final class J_2 {
	private HashMap<Long,Long> map = new HashMap<Long,Long>();

	public long I(long key) {
		Long value = map.get(key);
		return ( value != null ? value : -1L );
	}

	public void I(long key,long value) {
		map.put(key,value);
	}
}
