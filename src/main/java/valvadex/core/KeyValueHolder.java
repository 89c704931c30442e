package valvadex.core;

/**
   An object that holds a key and a value.
 */

public interface KeyValueHolder {

	public Object key();

	public Object value();

	/**
	   @return true if the key was set.
	 */

	public boolean setKey(Object key);

	/**
	   @return true if the value was set.
	 */

	public boolean setValue(Object value);
}
