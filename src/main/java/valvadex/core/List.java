package valvadex.core;

/**
   A {@link SimpleList} of key/value pairs.
 */

public class List extends SimpleList {

	public List() {
	}

	/**
	   Appends an item holding key and value.
	 */

	public void add(Object key, Object value) {
		append(new ListItem(key, value));
	}
}
