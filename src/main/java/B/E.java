package B;

import java.util.EventObject;

/**
 * State event of the alarms view. Code 1: new raised alarms arrived.
 */
public class E extends EventObject {
	private static final long serialVersionUID = 1L;

	private int code;

	public E(Object source,int code) {
		super(source);
		this.code = code;
	}

	public final int I() { return code; }
}
