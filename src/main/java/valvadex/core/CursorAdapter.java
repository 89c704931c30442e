package valvadex.core;

/**
   Base of cursors: a position in a sequence of elements, moved with {@link #relative}. The
   generic moves {@link #top} and {@link #next} are built on {@link #invalidate} and
   {@link #relative}.
 */

public abstract class CursorAdapter {

	/**
	   @return the element at the position, or null.
	 */

	public abstract Object element();

	/**
	   @return true if the cursor stands on an element.
	 */

	public abstract boolean valid();

	/**
	   Leaves the cursor on no element.
	 */

	public abstract void invalidate();

	/**
	   Moves the cursor skip elements forward, or backward for a negative skip. From no element,
	   a move forward starts at the first element and a move backward at the last.
	 */

	public abstract void relative(int skip);

	/**
	   @return an object from which {@link #set(Object)} finds the position again.
	 */

	public abstract Object getBookmark();

	/**
	   Moves the cursor to a position given by {@link #getBookmark}.
	 */

	public abstract void set(Object bookmark);

	/**
	   @return the number of elements.
	 */

	public abstract int length();

	/**
	   Moves to the first element.
	 */

	public void top() {
		invalidate();
		relative(1);
	}

	/**
	   Moves to the next element.
	 */

	public void next() {
		relative(1);
	}
}
