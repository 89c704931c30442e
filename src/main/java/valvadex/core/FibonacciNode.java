package valvadex.core;

/**
   A node of a {@link FibonacciHeap}: a Comparable key and a value.
 */

public class FibonacciNode implements KeyValueHolder {

	public FibonacciNode(Object key, Object value) {
		_key = key;
		_value = value;
	}

	public Object key() {
		return _key;
	}

	public Object value() {
		return _value;
	}

	/**
	   The key is changed only through {@link FibonacciHeap#decreaseKey}.
	   @return false.
	 */

	public boolean setKey(Object key) {
		return false;
	}

	public boolean setValue(Object value) {
		_value = value;
		return true;
	}

	int compareTo(FibonacciNode n) {
		return ((Comparable)_key).compareTo(n._key);
	}

	Object _key;

	private Object _value;

	FibonacciNode _parent = null;

	FibonacciNode _child = null;

	// left and right siblings in a circular list
	FibonacciNode _left = this;

	FibonacciNode _right = this;

	int _degree = 0;

	boolean _mark = false;
}
