package B;

import java.util.EventObject;

/**
 * State event of the alarms view. Code 1: new raised alarms arrived.
 */
public class AlarmsViewEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private int code;

	public AlarmsViewEvent(Object source,int code) {
		super(source);
		this.code = code;
	}

	public final int getCode() { return code; }
}
