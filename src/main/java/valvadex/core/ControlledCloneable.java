package valvadex.core;

import java.util.Hashtable;

/**
   An object whose copy can be limited in depth. Objects already copied are kept in a map, so an
   object reached twice is copied once.
 */

public interface ControlledCloneable extends Cloneable {

	/**
	   Returns a copy of the object.
	   @param map the objects already copied, each under its original.
	   @param depth 0 copies nothing, 1 copies only this object, -1 copies everything.
	 */

	public Object clone(Hashtable map, int depth);
}
