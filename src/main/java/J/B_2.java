package J;

public class B_2
{	
	
	/**
	 * Mouse-button clicked.
	 */
	public static final B_2 I_3 = new B_2(I.I_2.I(13674));
	/**
	 * Mouse pointer has entered label area.
	 */
	public static final B_2 Z = new B_2(I.I_2.I(13682));
	/**
	 * Mouse pointer has exited label area.
	 */
	public static final B_2 C = new B_2(I.I_2.I(13692));
	
	
	
	
	/**
	 * Private, so the three constants above are the only instances of this type.
	 */
	private B_2(String name) {
		this.name = name;
	}
	private String name;
}
