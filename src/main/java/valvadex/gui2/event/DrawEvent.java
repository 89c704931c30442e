package valvadex.gui2.event;

import java.util.EventObject;

/**
   An event of a DrawObject, such as its insertion into another.
 */

public class DrawEvent extends EventObject {

	/**
	   The event mask of {@link ConnectionListener} events, for DrawObject.enableEvents.
	 */

	public static final int CONNECTION_EVENT_MASK = 8192;

	public DrawEvent(Object source) {
		super(source);
	}
}
