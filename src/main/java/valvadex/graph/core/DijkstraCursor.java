package valvadex.graph.core;

import valvadex.core.CursorAdapter;
import valvadex.core.FibonacciHeap;
import valvadex.core.FibonacciNode;
import valvadex.core.Filter;
import valvadex.core.KeyValueHolder;
import valvadex.core.algorithms.Tracer;

import java.util.Hashtable;

/**
 * The position operates on nodes. Use this cursor for graph traversal based on
 * Dijkstra's algorithm for shortest paths in graph with nonnegative edge
 * weights.
 * <p>You can define the mode for the algorithm: OUTMODE or INMODE or
 * BOTHMODE. Default is OUTMODE.
 *
 * @see valvadex.graph.core.Graph
 * @see valvadex.graph.core.Node
 *
 */
public class DijkstraCursor extends TraverseAlgorithmCursor
{
	//~ Static fields/initializers --------------------------------------------------------------------------------------

	/**
	 * WHITE: used to flag the graph elements as 'changed'
	 *
	 */
	public static final int DIJKSTRA_COLOR_WHITE = 0;

	/**
	 * GRAY: used to flag unsearched elements
	 *
	 */
	public static final int DIJKSTRA_COLOR_GRAY = 1;

	/**
	 * BLACK: used to flag searched elements for dijkstra algorithm
	 *
	 */
	public static final int DIJKSTRA_COLOR_BLACK = 2;

	/**
	 * RED: used to flag elements choosen by the algorithm
	 *
	 */
	public static final int DIJKSTRA_COLOR_RED = 3;

	/**
	 * GREEN: used to flag relation edges in dijkstra algorithm
	 *
	 */
	public static final int DIJKSTRA_COLOR_GREEN = 4;

	/**
	 * BLUE: used to mark relation edges in dijkstra algorithm that are
	 * not choosen
	 *
	 */
	public static final int DIJKSTRA_COLOR_BLUE = 5;

	/**
	 * The step value of the timer.
	 *
	 */
	public static final int DIJKSTRA_STEP = 1;

	/**
	 * Defines the cursor to traverse the nodes based on outgoing edges.
	 *
	 */
	public static final byte OUT_MODE = 1;

	/**
	 * Defines the cursor to traverse the nodes based on incoming edges.
	 *
	 */
	public static final byte IN_MODE = 2;

	/**
	 * Defines the cursor to traverse the nodes based on incoming and
	 * outgoing edges.
	 *
	 */
	public static final byte BOTH_MODE = 3;

	//~ Instance fields -------------------------------------------------------------------------------------------------

	/**
	 * The source-node.
	 *
	 */
	private Node _source = null;

	/**
	 * The internal heap.
	 *
	 */
	private FibonacciHeap _queue = new FibonacciHeap();

	/**
	 * The edge-cursor for local searching.
	 *
	 */
	private GraphCursor _local = null;

	/**
	 * The mode of traversing.
	 *
	 */
	private byte _mode = OUT_MODE;

	/**
	 * The prefix for intermediate results.
	 *
	 */
	private String _prefix = null;

	/**
	 * Sign, whether intermediate results will be flaged.
	 *
	 */
	private boolean _mark = false;

	/**
	 * Object for tracing the algorithm.
	 *
	 */
	private Tracer _tracer;

	/**
	 * A hashtable for saving the results.
	 *
	 */
	private Hashtable _ShortestPaths = null;

	/**
	 * Sign, whether the predeccessor is marked.
	 *
	 */
	private boolean _predecessor = false;

	/**
	 * The property-name for the costs of an edge.
	 *
	 */
	private String _cost;

	//~ Methods ---------------------------------------------------------------------------------------------------------

	/**
	 * Method, that is called before the traversing.
	 *
	 */
	protected void initStructures()
	{
		GraphCursor cursor = super.graph().nodes();
		cursor.top();

		// The marks and distances of an earlier run are removed, so this run starts afresh.
		while (cursor.valid())
		{
			cursor.node().removePropertiesStartingWith(_prefix + ".");

			cursor.next();
		}

		cursor = super.graph().edges();
		cursor.top();

		while (cursor.valid())
		{
			cursor.edge().removePropertiesStartingWith(_prefix + ".");

			cursor.next();
		}

		// Cleared so a second traversal with the same table does not keep distances from an
		// earlier run.
		if (_ShortestPaths != null)
		{
			_ShortestPaths.clear(); //clear the hashtable for storing the resulttree..
		}

		// Nodes still waiting in the heap lose their internal heap and predecessor-edge
		// properties; the heap is empty afterwards.
		while (!_queue.empty())
		{
			KeyValueHolder n = _queue.extractMin();
			Node nod = (Node) n.value();
			super.removeProperty(nod, "fibonacciNode");
			super.removeProperty(nod, "prededge");
		}
	}

	/**
	 * Return a user-oriented String for debug and logging purpose.
	 *
	 * @return string value
	 */
	public String toString()
	{
		if (super.graphElement() == null)
		{
			return this.getClass().getName() + "[" + "<invalid>" + "]";
		}
		else
		{
			return (this.getClass().getName() + "[" + super.graphElement().toString(GraphElement.VERY_DETAILED) + "," + "queue=" +
				_queue.toString() + "]");
		}
	}

	/**
	 * Creates a new instance initialised with the given source-node.
	 * When calling methods of the interface, the cursor
	 * will be unbound until the first selected node becomes the new anchor
	 * elements. Uses the OUT_MODE.
	 *
	 * @param source the start-source
	 * @param predecessor predecessor or not
	 * @param cost the key of the property that symbolise the costs of
	 * 		  one edge
	 * @param result the hashtable for storing the result
	 *
	 */
	public DijkstraCursor(Graph graph, Node source, boolean predecessor, String cost, Hashtable result)
	{
		super(graph);
		_predecessor = predecessor;
		_cost = cost; //the costs-keyfield

		_source = source; //the souce-node

		if (_source == null) //if there is no source, throw exception
		{
			throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR, source);
		}

		_ShortestPaths = result; //get the hashtable where to store the result

		// setMode creates the local edge cursor, which expand, addLocalFilter and
		// removeLocalFilter all use, so it must run before any traversal.
		setMode(OUT_MODE); //setting the mode
		super.invalidate(); //set the cursor to psition unbound
	}

	/**
	 * Creates a new instance initialised with the given source-node.
	 * When calling methods of the interface, the cursor
	 * will be unbound until the first selected node becomes the new anchor
	 * elements.
	 *
	 * @param source the start-source
	 * @param mode the mode for traversing
	 * @param predecessor predecessor or not
	 * @param cost the key of the property that symbolise the costs of
	 * 		  one edge
	 * @param result the hashtable for storing the result
	 *
	 */
	public DijkstraCursor(Graph graph, Node source, byte mode, boolean predecessor, String cost, Hashtable result)
	{
		super(graph);
		_predecessor = predecessor;
		_cost = cost; //the costs-keyfield

		_source = source; //the source-node

		if (_source == null) //if there is no source, throw exception
		{
			throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR, source);
		}

		_ShortestPaths = result; //get the hashtable where to store the result

		setMode(mode); //setting the mode
		super.invalidate(); //set the cursor to psition unbound
	}

	/**
	 * Creates a new instance initialised with the given source-node.
	 * Using this constructor, all intermediate runs are stored in an
	 * hashstructure that is set as property with a given prefix for naming. After
	 * the pass through the algorithm, this properties could be e.g. visualized by
	 * a annotationpainter.
	 * When calling methods of the interface, the cursor
	 * will be unbound until the first selected node becomes the new anchor
	 * elements. Uses the OUT_MODE.
	 *
	 * @param source the start-source
	 * @param predecessor storing the predeccesors or not
	 * @param cost the key of the property that symbolise the costs of
	 * 		  one edge
	 * @param prefix the prefix of the property-name
	 *
	 */
	public DijkstraCursor(Graph graph, Node source, boolean predecessor, String cost, String prefix)
	{
		// No result table here, so final distances are only kept as the node properties named with
		// the prefix.
		super(graph);
		_predecessor = predecessor;
		_cost = cost; //the costs-keyfield

		_source = source; //the souce-node

		if (_source == null) //if there is no source, throw exception
		{
			throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR, source);
		}

		setMode(OUT_MODE); //setting the OUTMODE
		_prefix = prefix; //set the prefix
		_mark = true;
		super.invalidate(); //set the cursor to psition unbound
	}

	/**
	 * Creates a new instance initialised with the given source-node.
	 * Using this constructor, all intermediate runs are stored in an
	 * hashstructure that is set as property with a given prefix for naming. After
	 * the pass through the algorithm, this properties could be e.g. visualized by
	 * a annotationpainter.
	 * When calling methods of the interface, the cursor
	 * will be unbound until the first selected node becomes the new anchor
	 * elements.
	 *
	 * @param source the start-source
	 * @param mode the mode for traversing
	 * @param predecessor storing the predeccesors or not
	 * @param cost the key of the property that symbolise the costs of
	 * 		  one edge
	 * @param prefix the prefix of the property-name
	 * @param tracer a tracer object
	 *
	 */
	public DijkstraCursor(Graph graph, Node source, byte mode, boolean predecessor, String cost, String prefix,
		Tracer tracer)
	{
		super(graph);
		_predecessor = predecessor;
		_cost = cost; //the weights-keyfield

		_source = source; //the source-node

		if (_source == null) //if there is no source, throw exception
		{
			throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR, source);
		}

		setMode(mode); //setting the mode
		_prefix = prefix; //set the prefix
		_mark = true;
		_tracer = tracer; //get the tracer
		super.invalidate(); //set the cursor to psition unbound
	}

	/**
	 * Gets the current mode for traversing. <b>See also:</b><br>
	 * 	OUT_MODE<br>
	 * 	IN_MODE<br>
	 * 	BOTH_MODE<br>
	 * @return the current mode
	 */
	public byte mode()
	{
		return _mode;
	}

	/**
	 * Sets the current mode for traversing. <b>See also:</b><br>
	 * 	OUT_MODE<br>
	 * 	IN_MODE<br>
	 * 	BOTH_MODE<br>
	 * @param mode the mode
	 * @return the old mode
	 */
	public byte setMode(byte mode)
	{
		byte old = _mode;

		// A value other than the three modes matches no case: mode and local cursor stay as they
		// were and the current mode is returned.
		switch (mode) //which mode
		{
			case OUT_MODE: //out-mode

				_mode = OUT_MODE;
				super.invalidate();

				// The filter of the previous local cursor is carried over, so switching modes
				// keeps the filtering. On the first call there is no cursor yet and null is passed
				// on.
				Filter filter = (null == _local) ? null : _local.filter();

				_local = super.outEdges(null); //get out-edges
				_local.addFilter(filter);

				break;

			case IN_MODE: //in-mode

				_mode = IN_MODE;
				super.invalidate();

				filter = (null == _local) ? null : _local.filter();

				_local = super.inEdges(null); //get all in-edges
				_local.addFilter(filter);

				break;

			case BOTH_MODE: //both-mode

				_mode = BOTH_MODE;
				super.invalidate();

				Filter f = (null == _local) ? null : _local.filter();

				_local = super.edges(null); //get all edges
				_local.addFilter(f);

				break;
		}

		return old;
	}

	/**
	 * Position to element.
	 *
	 * @param next GraphElement to position on
	 * @return the node with the minimal distance, or null
	 */
	protected GraphElement selectNext(GraphElement next)
	{
		// Each call settles the queued node with the smallest tentative distance. Returning null
		// once the heap is empty ends the traversal.
		if (next instanceof Node) //instance node
		{
			KeyValueHolder holder = _queue.extractMin(); //get with minimum weight

			if (holder == null) //there is no min
			{
				return null; //postion invalid
			}

			Node nod = (Node) holder.value();

			if (_mark)
			{
				nod.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_RED);
			}

			if (_tracer != null)
			{
				_tracer.object("Graph").record(super.graph());
				_tracer.object("position").record(next);
				_tracer.recordLabel("step", DIJKSTRA_STEP, DIJKSTRA_COLOR_WHITE);
			}

			// The node is expanded before it is returned, so its neighbours' distances are already
			// updated when the cursor stands on it.
			this.expand(nod); //expand this node and add his edges to the heap

			return nod; //position on the node with fastest costs
		}
		else
		{
			return null; //position invalid
		}
	}

	/**
	 * Expand a node in List-structure.
	 *
	 * @param node the node
	 */
	private void expand(Node node)
	{
		_local.set(node);

		_local.top();

		Edge e;

		while (_local.valid())
		{
			e = _local.edge();

			if (_mark)
			{
				e.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_BLACK);
			}

			if (_tracer != null)
			{
				_tracer.object("Graph").record(super.graph());
				_tracer.object("position").record(e);
				_tracer.recordLabel("step", DIJKSTRA_STEP, DIJKSTRA_COLOR_GRAY);
			}

			if (_mark)
			{
				e.removeProperty(_prefix + "." + "color");
			}

			//adds not visited nodes to the heap and updates fastest ways
			GraphElement end = e.opposite(node); //get the opposite

			// A missing distance means the node was never reached. It enters the heap with key
			// Double.MAX_VALUE, so the relaxation below can lower it at once.
			if (end.getProperty(_prefix + "." + "distance") == null) //yet not visited
			{
				FibonacciNode f = new FibonacciNode(new Double(Double.MAX_VALUE), end);
				_queue.insert(f); //insert in heap

				super.setProperty(end, "fibonacciNode", f);

				end.setProperty(_prefix + "." + "distance", Double.MAX_VALUE);

				if (_mark)
				{
					end.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_GRAY); //flag with gray
				}
			}

			// A missing distance counts as 0 and a missing edge cost as 0.
			double val = node.getDoubleProperty(_prefix + "." + "distance", 0.0);

			// Relaxation step. Example: a node at distance 3 reached over an edge of cost 2 moves
			// from MAX_VALUE to 5; reaching it later from a node at 1 over cost 3 lowers it to 4.
			// This relies on nonnegative costs: a settled node, including the source, which never
			// enters the heap, then never passes this test.
			if (end.getDoubleProperty(_prefix + "." + "distance", Double.MAX_VALUE) >
					(val + e.getDoubleProperty(_cost, 0.0)))
			{
				// The heap key and the distance property are changed together and must stay equal.
				_queue.decreaseKey(new Double(val + e.getDoubleProperty(_cost, 0.0)),
					(KeyValueHolder) super.getProperty(end, "fibonacciNode"));
				end.setProperty(_prefix + "." + "distance", val + e.getDoubleProperty(_cost, 0.0));

				if (_predecessor)
				{
					end.setProperty(_prefix + "." + "predecessor", node);
				}

				if (_mark)
				{
					// "prededge" holds the edge that last improved this node. Its "pred" mark is
					// moved to the new edge, so at most one edge per node carries it.
					Edge e2 = (Edge) super.getProperty(end, "prededge");

					if (e2 != null)
					{
						e2.removeProperty(_prefix + "." + "pred");
					}

					e.setProperty(_prefix + "." + "pred", end); //flag the predecessor
					super.setProperty(end, "prededge", e);

					end.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_GREEN);
				}
			}
			else if (_mark)
			{
				// A settled, black node keeps its colour; a node without a colour counts as gray.
				if (end.getIntProperty(_prefix + "." + "color", DIJKSTRA_COLOR_GRAY) != DIJKSTRA_COLOR_BLACK)
				{
					end.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_BLUE);
				}
			}

			if (_tracer != null)
			{
				_tracer.object("Graph").record(super.graph());
				_tracer.object("position").record(end);
				_tracer.recordLabel("step", DIJKSTRA_STEP, DIJKSTRA_COLOR_GRAY);
			}

			if (_mark)
			{
				if (end.getIntProperty(_prefix + "." + "color", DIJKSTRA_COLOR_GRAY) != DIJKSTRA_COLOR_BLACK)
				{
					end.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_GRAY); //flag with gray
				}
			}

			_local.next();
		}

		// Stored only when the node is expanded, when its distance is final. The source is stored
		// with 0, and -1 stands for a node without a distance.
		if (_ShortestPaths != null)
		{
			_ShortestPaths.put(node, new Double(node.getDoubleProperty(_prefix + "." + "distance", -1)));
		}
		else
		{
			if (_mark)
			{
				super.removeProperty(node, "prededge");
			}
		}

		if (_mark)
		{
			node.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_BLACK);
		}

		if (_tracer != null)
		{
			_tracer.object("Graph").record(super.graph());
			_tracer.object("position").record(node);
			_tracer.recordLabel("step", DIJKSTRA_STEP, DIJKSTRA_COLOR_WHITE);
		}
	}

	/**
	 * Select first GraphElement to position on.
	 *
	 * @return GraphElement on which first position will be made
	 */
	protected GraphElement selectFirst()
	{
		_queue.clear();

		// The source gets distance 0 and is expanded directly; it is never inserted into the heap.
		_source.setProperty(_prefix + "." + "distance", 0);

		if (_mark)
		{
			_source.setProperty(_prefix + "." + "color", DIJKSTRA_COLOR_RED); //flag source with red
		}

		if (_tracer != null)
		{
			_tracer.object("Graph").record(super.graph());
			_tracer.object("position").record(_source);
			_tracer.recordLabel("step", DIJKSTRA_STEP, DIJKSTRA_COLOR_WHITE);
		}

		this.expand(_source); //expand the source-node

		return _source;
	}

	/**
	 * Removes a filter from the local edge cursor.
	 *
	 * @param filter the filter
	 */
	public void removeLocalFilter(Filter filter)
	{
		// The local cursor exists only after setMode has accepted one of the three modes.
		_local.removeFilter(filter);
	}

	/**
	 * Adds a filter to the local edge cursor.
	 *
	 * @param filter the filter
	 */
	public void addLocalFilter(Filter filter)
	{
		_local.addFilter(filter);
	}
}
