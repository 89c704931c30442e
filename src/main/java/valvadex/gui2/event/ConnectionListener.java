package valvadex.gui2.event;

/**
   A DrawObject that is told when it is inserted into and removed from another; it enables
   these events with DrawEvent.CONNECTION_EVENT_MASK.
 */

public interface ConnectionListener {

	/**
	   Called after the object was inserted.
	 */

	public void onInsert(DrawEvent event);

	/**
	   Called before the object is removed.
	 */

	public void onRemove(DrawEvent event);
}
