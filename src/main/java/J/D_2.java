package J;

/**
 * Observer-pattern for {@link Z_2} events.
 */
public interface D_2
{
	
	
	
	/**
	 * Callback on mouse-click.
	 * 
	 * @param evt the source-event.
	 */	
	void I(final C_2 evt);
	/**
	 * Callback on mouse-enter.
	 * 
	 * @param evt the source-event.
	 */		
	void Z(final C_2 evt);
	/**
	 * Callback on mouse-exit.
	 * 
	 * @param evt the source-event.
	 */		
	void C(final C_2 evt);
}
