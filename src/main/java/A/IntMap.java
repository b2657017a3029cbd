package A;

import java.util.HashMap;

/**
 * A map from int keys to objects; null stands for a missing key.
 */
public final class IntMap {
	private HashMap<Integer,Object> map = new HashMap<Integer,Object>();

	public Object get(int key) {
		return map.get(key);
	}

	// stores value and returns it
	public Object put(int key,Object value) {
		map.put(key,value);
		return value;
	}

	public void remove(int key) {
		map.remove(key);
	}

	public void clear() {
		map.clear();
	}
}
