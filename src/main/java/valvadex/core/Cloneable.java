package valvadex.core;

/**
   An object that can be copied with a public {@link #clone} method.
 */

public interface Cloneable extends java.lang.Cloneable {

	/**
	   Returns a copy of the object.
	 */

	public Object clone();
}
