package F;

import java.util.EventObject;

/**
 * Card event: the card name and the code, 0 shown, 1 hidden, 2 shown again.
 */
public class CardEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private String name;
	private int code;

	public CardEvent(Object source,String name,int code) {
		super(source);
		this.name = name;
		this.code = code;
	}

	public final String getName() { return name; }

	public final int getCode() { return code; }
}
