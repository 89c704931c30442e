package valvadex.graph.core;

/**
 * An edge is the basic element of Valvadex-graphs. An edge connects two
 * nodes (end nodes). See superclass {@link GraphElement} for detailed notes.
 */
public class Edge extends GraphElement
{
	//~ Static fields/initializers --------------------------------------------------------------------------------------

	private static int _instancecount = 0;

	//~ Methods ---------------------------------------------------------------------------------------------------------

	public String toString(int level)
	{
		// SHORT and NORMAL give the short form, VERY_DETAILED adds the properties, and any other
		// level lists the owners. A missing end prints as empty text.
		String graphElementString = super.toString(SHORT);

		switch (level)
		{
			case SHORT:
			case NORMAL:
				return (graphElementString + "[" +
					((null != source()) ? source().toString(SHORT) : "") + "->" +
					((null != target()) ? target().toString(SHORT) : "") + "]");

			case VERY_DETAILED:
				return (this.getClass().getName() + "[" + "name=" + graphElementString + "," +
					((null != source()) ? source().toString(SHORT) : "") + "->" +
					((null != target()) ? target().toString(SHORT) : "") + "," + "owners={" + ownerListToString() +
					"}," + "properties={" + propertiesToString() + "}" + "]");

			default:
				return (this.getClass().getName() + "[" + "name=" + graphElementString + "," +
					((null != source()) ? source().toString(SHORT) : "") + "->" +
					((null != target()) ? target().toString(SHORT) : "") + "," + "owners={" + ownerListToString() +
					"}" + "]");
		}
	}

	/**
	 * Creates an edges. The unique (java) name will be generated.
	 */
	public Edge()
	{
		// The counter is shared by all edges and is advanced only here, so the names run "e1",
		// "e2", and so on.
		super(Edge.generateName(++_instancecount));
	}

	/**
	 * Creates an edge with a name generated from the given number.
	 *
	 * @param number the number used to generate the name
	 */
	public Edge(int number)
	{
		// Does not advance the counter, so a name made here can equal one from the no-argument
		// constructor; both can give "e1".
		super(Edge.generateName(number));
	}

	/**
	 * Creates an edge wit the given name.
	 *
	 * @param name the edge's name
	 */
	public Edge(String name)
	{
		super(name);
	}

	/**
	 * Creates an edge wit the given name and user-object.
	 *
	 * @param name the edge's name
	 * @param object the edge's user-object
	 */
	public Edge(String name, Object object)
	{
		this(name);
		setKey(object);
	}

	/**
	 * Creates an edge wit the given name and user-object,value.
	 *
	 * @param name the edge's name
	 * @param object the edge's user-object
	 * @param value the edge's user-object part for values
	 */
	public Edge(String name, Object object, Object value)
	{
		this(name, object);
		setValue(value);
	}

	/**
	 * Get the other end of this node.
	 *
	 * @param endOfThis the known end node of this edge
	 * @return the other, unknown end node of this edge; or null
	 *         if <code>endOfThis</code> not this or not known
	 */
	public Node opposite(GraphElement endOfThis)
	{
		// Returns null for null, for anything but a node, and for a node that is not an end of
		// this edge.
		if ((null == endOfThis) || !(endOfThis instanceof Node))
		{
			return null;
		}
		else
		{
			// The target is compared first. For a loop edge, where source and target are the same
			// node, that node itself is returned.
			if (endOfThis == target())
			{
				return source();
			}
			else if (endOfThis == source())
			{
				return target();
			}
			else
			{
				return null; // endOfThis is not this
			}
		}
	}

	/**
	 * Gets source node of edge.
	 *
	 * @return source node of edge
	 */
	public Node source()
	{
		return (Node) element(null, IN, null, 1);
	}

	/**
	 * Gets target node of edge.
	 *
	 * @return target node of edge
	 */
	public Node target()
	{
		return (Node) element(null, OUT, null, 1);
	}

	/**
	 * Checks type of <code>elem</code>: owners must be nodes.
	 *
	 * @param elem edge's owner (node) or dependent (node)
	 * @return whether access is allowed
	 */
	protected boolean checkAccess(int what, Object elem)
	{
		// Only nodes may be connected to an edge; any other access is granted.
		if (what == ACCESS_CONNECT)
		{
			return elem instanceof Node;
		}
		else
		{
			return true; // no test for dependents here
		}
	}

	public static final String generateName(int number)
	{
		return "e" + number;
	}
}
