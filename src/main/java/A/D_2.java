package A;

import java.util.HashMap;

/**
 * A map from int keys to objects; null stands for a missing key.
 */
public final class D_2 {
	private HashMap<Integer,Object> map = new HashMap<Integer,Object>();

	public Object I(int key) {
		return map.get(key);
	}

	// stores value and returns it
	public Object I(int key,Object value) {
		map.put(key,value);
		return value;
	}

	public void Z(int key) {
		map.remove(key);
	}

	public void I() {
		map.clear();
	}
}
