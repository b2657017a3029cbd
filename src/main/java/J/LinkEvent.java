package J;

public class LinkEvent
{
	
	
	
	
	/**
	 * Creates a new event.
	 * 
	 * @param type the event-type.
	 * @param source the event-source.
	 * @exception IllegalArgumentException if the type or source is <code>null</code>.
	 */
	public LinkEvent(LinkEventType type, LinkLabel source) {
		super();
		A.Preconditions.checkNotNull(I.I_2.I(13585),type);
		A.Preconditions.checkNotNull(I.I_2.I(13628),source);
		// Fields are set only after both calls above return without throwing.
		this.type = type;
		this.source = source;
	}
	
	
	
	private LinkEventType type;
	private LinkLabel source;
}
