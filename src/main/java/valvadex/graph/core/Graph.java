package valvadex.graph.core;

import valvadex.core.Owner;

import java.util.Hashtable;
import java.util.Vector;

/**
   A graph: a set of {@link Node}s and {@link Edge}s.

   <p>A graph owns its elements (see {@link Owner}) and itself, and links to each of them, so
   its elements are walked with the same cursors as the links of a node. An edge e from s to t is
   linked s&rarr;e OUT, e&rarr;s IN, e&rarr;t OUT and t&rarr;e IN.</p>
   <p>An element can belong to several graphs at once; each graph sees only the links between its
   own elements.</p>
   @see GraphElement
 */

public class Graph extends GraphElement implements Owner {

	/**
	   Creates an empty graph.
	   @param nm the name of the graph, or null for no name.
	 */

	public Graph(String nm) {
		super(nm);
		addOwner(this);
	}

	/**
	   Adds a node.
	   @return false if the node already belongs to this graph.
	 */

	public boolean add(Node n) {
		return addElement(n, NODE_LINK);
	}

	/**
	   Adds an edge from one node of this graph to another.
	   @return false if the edge already belongs to this graph.
	   @exception GraphException UNCONTAINED_ELEMENT_ERROR if source or target is not a node of
	   this graph.
	 */

	public boolean add(Edge e, Node source, Node target) {

		if (!contains(source)) {
			throw new GraphException(GraphException.UNCONTAINED_ELEMENT_ERROR, source);
		}
		if (!contains(target)) {
			throw new GraphException(GraphException.UNCONTAINED_ELEMENT_ERROR, target);
		}
		if (!addElement(e, EDGE_LINK)) {
			return false;
		}

		source.connect(this, e, OUT);
		e.connect(this, source, IN);
		e.connect(this, target, OUT);
		target.connect(this, e, IN);
		return true;
	}

	private boolean addElement(GraphElement ge, byte linktype) {

		if (contains(ge)) {
			return false;
		}

		ge.addOwner(this);
		return connect(this, ge, linktype);
	}

	/**
	   Removes a node or an edge; a node is removed with its edges in this graph.
	   @return false if the element does not belong to this graph or its removal was refused.
	 */

	public boolean remove(GraphElement ge) {

		if (!contains(ge) || ge == this) {
			return false;
		}

		if (ge instanceof Node) {

			Vector v = new Vector();
			GraphCursor c = ge.cursor(this, LINK_ALL);

			for (c.top(); c.valid(); c.next()) {
				if (!v.contains(c.graphElement())) {
					v.addElement(c.graphElement());
				}
			}
			for (int i = 0; i < v.size(); i++) {
				remove((GraphElement)v.elementAt(i));
			}
		}

		return ge.remove(this);
	}

	/**
	   @return true if ge belongs to this graph.
	 */

	public boolean contains(GraphElement ge) {
		return ge != null && ge.isOwner(this);
	}

	/**
	   @return a cursor over the nodes of this graph.
	 */

	public GraphCursor nodes() {
		return cursor(this, NODE_LINK);
	}

	/**
	   @return a cursor over the edges of this graph.
	 */

	public GraphCursor edges() {
		return cursor(this, EDGE_LINK);
	}

	/**
	   @param ge a node of this graph.
	   @param linktype IN for its incoming edges, OUT for its outgoing ones, LINK_ALL for all.
	   @return a cursor over the edges of ge in this graph.
	 */

	public GraphCursor edges(GraphElement ge, byte linktype) {
		return ge.cursor(this, linktype);
	}

	/**
	   @param bookmark an edge of ge the cursor starts on.
	   @see #edges(GraphElement, byte)
	 */

	public GraphCursor edges(GraphElement ge, GraphElement bookmark, byte linktype) {
		return ge.cursor(this, bookmark, linktype);
	}

	/**
	   @param ge a node of this graph.
	   @param linktype IN for nodes reached over incoming edges, OUT over outgoing ones, LINK_ALL
	   for both.
	   @return a cursor over the nodes at the other end of the edges of ge in this graph.
	 */

	public GraphCursor neighbours(GraphElement ge, byte linktype) {
		return new GraphElementCursor(this, ge, linktype, true);
	}

	/**
	   Grants every operation on its elements.
	   @see Owner#requestAccess
	 */

	public boolean requestAccess(int what, Object element, Object o) {
		return true;
	}

	/**
	   Returns a copy of the graph: its nodes and edges are copied with depth, and the copies are
	   linked among themselves and owned by the copy.
	   @see GraphElement#clone(Hashtable, int)
	 */

	public Object clone(Hashtable map, int depth) {

		if (map == null) {
			map = new Hashtable();
		}

		Graph copy = (Graph)super.clone(map, depth);

		if (copy == this) {
			return this;
		}

		GraphCursor c = cursor(this, LINK_ALL);

		for (c.top(); c.valid(); c.next()) {
			c.graphElement().clone(map, depth);
		}
		for (c.top(); c.valid(); c.next()) {
			c.graphElement().cloneReconnect(map, copy);
		}
		cloneReconnect(map, copy);

		return copy;
	}

	/**
	   Link type of the graph's links to its nodes.
	 */

	static final byte NODE_LINK = 0x4;

	/**
	   Link type of the graph's links to its edges.
	 */

	static final byte EDGE_LINK = 0x8;
}
