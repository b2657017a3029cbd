package J;

/**
 * Observer-pattern for {@link LinkLabel} events.
 */
public interface LinkListener
{
	
	
	
	/**
	 * Callback on mouse-click.
	 * 
	 * @param evt the source-event.
	 */	
	void linkClicked(final LinkEvent evt);
	/**
	 * Callback on mouse-enter.
	 * 
	 * @param evt the source-event.
	 */		
	void linkEntered(final LinkEvent evt);
	/**
	 * Callback on mouse-exit.
	 * 
	 * @param evt the source-event.
	 */		
	void linkExited(final LinkEvent evt);
}
