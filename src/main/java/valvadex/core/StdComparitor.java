package valvadex.core;

import java.util.Comparator;

/**
   Orders {@link KeyValueHolder}s by their keys in natural order (for Strings, alphabetically).
 */

public class StdComparitor implements Comparator {

	public StdComparitor() {
	}

	public int compare(Object a, Object b) {
		return ((Comparable)((KeyValueHolder)a).key()).compareTo(((KeyValueHolder)b).key());
	}
}
