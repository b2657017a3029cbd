package J;

public class C_2
{
	
	
	
	
	/**
	 * Creates a new event.
	 * 
	 * @param type the event-type.
	 * @param source the event-source.
	 * @exception IllegalArgumentException if the type or source is <code>null</code>.
	 */
	public C_2(B_2 type, Z_2 source) {
		super();
		A.I_2.I(I.I_2.I(13585),type);
		A.I_2.I(I.I_2.I(13628),source);
		// Fields are set only after both calls above return without throwing.
		this.type = type;
		this.source = source;
	}
	
	
	
	private B_2 type;
	private Z_2 source;
}
