package valvadex.core;

/**
   A Fibonacci heap of {@link FibonacciNode}s ordered by their Comparable keys, smallest first.
   Insert and decreaseKey take constant amortized time, extractMin logarithmic.
 */

public class FibonacciHeap {

	public FibonacciHeap() {
	}

	public boolean empty() {
		return _min == null;
	}

	/**
	   Adds a node to the root list.
	 */

	public void insert(FibonacciNode node) {
		node._parent = null;
		node._child = null;
		node._left = node;
		node._right = node;
		node._degree = 0;
		node._mark = false;
		addRoot(node);
		_size++;
	}

	/**
	   Removes the node with the smallest key.
	   @return the node, or null if the heap is empty.
	 */

	public KeyValueHolder extractMin() {

		FibonacciNode z = _min;

		if (z == null) {
			return null;
		}

		// the children of the minimum become roots

		while (z._child != null) {
			FibonacciNode c = z._child;
			z._child = (c._right == c) ? null : c._right;
			unlink(c);
			c._parent = null;
			addRoot(c);
		}

		if (z._right == z) {
			_min = null;
		} else {
			_min = z._right;
			unlink(z);
			consolidate();
		}

		z._left = z;
		z._right = z;
		_size--;
		return z;
	}

	/**
	   Lowers the key of a node in the heap.
	   @param newKey the new key, not greater than the node's key.
	   @param holder a node of this heap.
	 */

	public void decreaseKey(Object newKey, KeyValueHolder holder) {

		FibonacciNode x = (FibonacciNode)holder;
		x._key = newKey;
		FibonacciNode y = x._parent;

		if (y != null && x.compareTo(y) < 0) {
			cut(x, y);

			// cascading cut: a parent that lost a second child is moved to the root list too
			while (y._parent != null) {
				if (!y._mark) {
					y._mark = true;
					break;
				}
				FibonacciNode z = y._parent;
				cut(y, z);
				y = z;
			}
		}

		if (x.compareTo(_min) < 0) {
			_min = x;
		}
	}

	/**
	   Removes all nodes.
	 */

	public void clear() {
		_min = null;
		_size = 0;
	}

	public String toString() {
		return getClass().getName() + "[size=" + _size + ",min=" + (_min == null ? null : _min.key()) + "]";
	}

	private void addRoot(FibonacciNode n) {
		if (_min == null) {
			_min = n;
		} else {
			n._right = _min._right;
			n._left = _min;
			_min._right._left = n;
			_min._right = n;
			if (n.compareTo(_min) < 0) {
				_min = n;
			}
		}
	}

	private static void unlink(FibonacciNode n) {
		n._left._right = n._right;
		n._right._left = n._left;
		n._left = n;
		n._right = n;
	}

	private void cut(FibonacciNode x, FibonacciNode y) {
		if (y._child == x) {
			y._child = (x._right == x) ? null : x._right;
		}
		unlink(x);
		y._degree--;
		x._parent = null;
		x._mark = false;
		addRoot(x);
	}

	// joins roots of equal degree until all degrees differ, then finds the new minimum
	private void consolidate() {

		FibonacciNode[] degrees = new FibonacciNode[64];
		FibonacciNode start = _min;
		int roots = 0;

		FibonacciNode w = start;
		do {
			roots++;
			w = w._right;
		} while (w != start);

		FibonacciNode[] list = new FibonacciNode[roots];
		for (int i = 0; i < roots; i++) {
			list[i] = w;
			w = w._right;
		}

		for (int i = 0; i < roots; i++) {

			FibonacciNode x = list[i];
			int d = x._degree;

			while (degrees[d] != null) {
				FibonacciNode y = degrees[d];
				if (y.compareTo(x) < 0) {
					FibonacciNode t = x;
					x = y;
					y = t;
				}
				// y becomes a child of x
				unlink(y);
				y._parent = x;
				y._mark = false;
				if (x._child == null) {
					x._child = y;
				} else {
					y._right = x._child._right;
					y._left = x._child;
					x._child._right._left = y;
					x._child._right = y;
				}
				x._degree++;
				degrees[d] = null;
				d++;
			}
			degrees[d] = x;
		}

		_min = null;
		for (int i = 0; i < degrees.length; i++) {
			if (degrees[i] != null) {
				degrees[i]._left = degrees[i];
				degrees[i]._right = degrees[i];
				addRoot(degrees[i]);
			}
		}
	}

	private FibonacciNode _min = null;

	private int _size = 0;
}
