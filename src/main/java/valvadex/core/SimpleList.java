package valvadex.core;

import java.util.Comparator;
import java.util.Vector;

/**
   A singly linked list of {@link ListItem}s, kept in the order they were added.
 */

public class SimpleList {

	public SimpleList() {
	}

	/**
	   @return the first item, or null if the list is empty.
	 */

	public ListItem first() {
		return _first;
	}

	/**
	   Appends an item that holds only a key.
	 */

	public void add(Object key) {
		append(new ListItem(key, null));
	}

	protected void append(ListItem item) {
		if (_last == null) {
			_first = item;
		} else {
			_last._next = item;
		}
		_last = item;
	}

	/**
	   Sorts the items; items that compare equal keep their order.
	   @param c compares two items.
	 */

	public void sort(Comparator c) {

		Vector v = new Vector();

		for (ListItem i = _first; i != null; i = i.next()) {
			v.addElement(i);
		}

		ListItem[] items = new ListItem[v.size()];
		v.copyInto(items);
		java.util.Arrays.sort(items, c);

		_first = null;
		_last = null;

		for (int i = 0; i < items.length; i++) {
			items[i]._next = null;
			append(items[i]);
		}
	}

	private ListItem _first = null;

	private ListItem _last = null;
}
