package valvadex.graph.core;

/**
   Base of cursors that walk a graph in the order an algorithm selects. {@link #top} prepares the
   walk with {@link #initStructures} and stands on {@link #selectFirst}; each move forward stands
   on {@link #selectNext} of the current element. The walk ends when one of them returns null.
   Moves backward are not supported.
 */

public abstract class TraverseAlgorithmCursor extends GraphCursor {

	protected TraverseAlgorithmCursor(Graph g) {
		_graph = g;
	}

	/**
	   Called by {@link #top} before the first element is selected.
	 */

	protected abstract void initStructures();

	/**
	   @return the first element of the walk, or null.
	 */

	protected abstract GraphElement selectFirst();

	/**
	   @return the element after current, or null at the end of the walk.
	 */

	protected abstract GraphElement selectNext(GraphElement current);

	public void top() {
		initStructures();
		_current = selectFirst();
	}

	/**
	   Moves skip elements forward.
	   @exception GraphException NOT_SUPPORTED_FUNCTION for a negative skip.
	 */

	public void relative(int skip) {
		if (skip < 0) {
			throw new GraphException(GraphException.NOT_SUPPORTED_FUNCTION);
		}
		for (; skip > 0 && _current != null; skip--) {
			_current = selectNext(_current);
		}
	}

	public void set(GraphElement ge) {
		_current = ge;
	}

	public GraphElement graphElement() {
		return _current;
	}

	public Object element() {
		return _current;
	}

	public boolean valid() {
		return _current != null;
	}

	public void invalidate() {
		_current = null;
	}

	public Object getBookmark() {
		return _current;
	}

	public void set(Object bookmark) {
		if (bookmark instanceof GraphElement) {
			set((GraphElement)bookmark);
		}
	}

	/**
	   @exception GraphException NOT_SUPPORTED_FUNCTION: the length of a walk is known only at its
	   end.
	 */

	public int length() {
		throw new GraphException(GraphException.NOT_SUPPORTED_FUNCTION);
	}

	public Graph graph() {
		return _graph;
	}

	/**
	   @return a cursor over the outgoing edges of ge in the graph; ge may be null and set later.
	 */

	protected GraphCursor outEdges(GraphElement ge) {
		return new GraphElementCursor(_graph, ge, GraphElement.OUT, false);
	}

	/**
	   @return a cursor over the incoming edges of ge in the graph; ge may be null and set later.
	 */

	protected GraphCursor inEdges(GraphElement ge) {
		return new GraphElementCursor(_graph, ge, GraphElement.IN, false);
	}

	/**
	   @return a cursor over all edges of ge in the graph; ge may be null and set later.
	 */

	protected GraphCursor edges(GraphElement ge) {
		return new GraphElementCursor(_graph, ge, GraphElement.LINK_ALL, false);
	}

	/**
	   Sets a working property of this cursor on ge. Its name starts with '.', so it is hidden
	   from the element's public properties.
	 */

	protected void setProperty(GraphElement ge, String name, Object value) {
		ge.setProperty("." + name, value);
	}

	protected Object getProperty(GraphElement ge, String name) {
		return ge.getProperty("." + name);
	}

	protected Object removeProperty(GraphElement ge, String name) {
		return ge.removeProperty("." + name);
	}

	private Graph _graph;

	private GraphElement _current = null;
}
