package valvadex.core.event;

import java.util.EventObject;

/**
   Tells that an object was modified.
 */

public class ModifyEvent extends EventObject {

	/**
	   @param source who modified it.
	   @param id the event id.
	   @param type the kind of modification.
	   @param modified the modified object.
	 */

	public ModifyEvent(Object source, int id, int type, Object modified) {
		super(source);
		_modified = modified;
	}

	public Object modified() {
		return _modified;
	}

	private Object _modified;
}
