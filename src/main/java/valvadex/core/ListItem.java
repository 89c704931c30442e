package valvadex.core;

/**
   An item of a {@link SimpleList}, holding a key and a value.
 */

public class ListItem implements KeyValueHolder {

	ListItem(Object key, Object value) {
		_key = key;
		_value = value;
	}

	/**
	   @return the item after this one, or null at the end of the list.
	 */

	public ListItem next() {
		return _next;
	}

	public Object key() {
		return _key;
	}

	public Object value() {
		return _value;
	}

	public boolean setKey(Object key) {
		_key = key;
		return true;
	}

	public boolean setValue(Object value) {
		_value = value;
		return true;
	}

	private Object _key;

	private Object _value;

	ListItem _next = null;
}
