package valvadex.graph.core;

import valvadex.core.CursorAdapter;
import valvadex.core.Filter;

/**
   A cursor over the elements of a {@link Graph}. A filter set with {@link #addFilter} hides the
   elements it does not pass.
 */

public abstract class GraphCursor extends CursorAdapter {

	protected GraphCursor() {
	}

	/**
	   Moves the cursor to an element.
	 */

	public abstract void set(GraphElement ge);

	/**
	   @return the element at the position, or null.
	 */

	public abstract GraphElement graphElement();

	/**
	   @return the graph the cursor walks.
	 */

	public abstract Graph graph();

	/**
	   @return the element at the position if it is a node, else null.
	 */

	public Node node() {
		GraphElement ge = graphElement();
		return (ge instanceof Node) ? (Node)ge : null;
	}

	/**
	   @return the element at the position if it is an edge, else null.
	 */

	public Edge edge() {
		GraphElement ge = graphElement();
		return (ge instanceof Edge) ? (Edge)ge : null;
	}

	/**
	   @return the filter of this cursor, or null.
	 */

	public Filter filter() {
		return _filter;
	}

	/**
	   Sets the filter of this cursor; null leaves it unchanged.
	 */

	public void addFilter(Filter f) {
		if (f != null) {
			_filter = f;
		}
	}

	/**
	   Removes the filter f if it is this cursor's filter.
	 */

	public void removeFilter(Filter f) {
		if (_filter == f) {
			_filter = null;
		}
	}

	/**
	   @return true if ge passes the filter, or if there is no filter.
	 */

	protected boolean validElement(GraphElement ge) {
		return _filter == null || _filter.check(ge);
	}

	private Filter _filter = null;
}
