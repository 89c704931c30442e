package valvadex.core;

/**
   Decides which objects pass, for example the elements a cursor shows.
 */

public abstract class Filter {

	/**
	   @return true if o passes the filter.
	 */

	public abstract boolean check(Object o);
}
