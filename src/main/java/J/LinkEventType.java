package J;

public class LinkEventType
{	
	
	/**
	 * Mouse-button clicked.
	 */
	public static final LinkEventType CLICKED = new LinkEventType(I.I_2.I(13674));
	/**
	 * Mouse pointer has entered label area.
	 */
	public static final LinkEventType ENTERED = new LinkEventType(I.I_2.I(13682));
	/**
	 * Mouse pointer has exited label area.
	 */
	public static final LinkEventType EXITED = new LinkEventType(I.I_2.I(13692));
	
	
	
	
	/**
	 * Private, so the three constants above are the only instances of this type.
	 */
	private LinkEventType(String name) {
		this.name = name;
	}
	private String name;
}
