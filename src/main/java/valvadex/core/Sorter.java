package valvadex.core;

/**
   Sorts names alphabetically.
 */

public class Sorter {

	public Sorter() {
	}

	/**
	   Sorts the names in place.
	   @return the same array, sorted.
	 */

	public String[] sort(String[] names) {
		java.util.Arrays.sort(names);
		return names;
	}
}
