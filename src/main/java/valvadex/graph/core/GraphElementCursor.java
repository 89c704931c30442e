/*
 * Walks the elements that a GraphElement exposes by index through graphElementAt, within one graph
 * and link mask, counting only those for which validElement holds. When node output is on, each
 * edge is replaced by its endpoint opposite the walked element. Position is a single index, with
 * -1 meaning the cursor is on no element. relative moves the index by counts of valid elements,
 * getBookmark and set(Object) save and restore it as an Integer, and length scans every index.
 */
package valvadex.graph.core;


public class GraphElementCursor extends GraphCursor
{
	private Graph _graph = null;
	private GraphElement _elem = null;
	/**
	 * Index into the walked element's range, or -1 when invalid; valid() also needs graphElement()
	 * to yield a non-null result at that index.
	 */
	private int _index = -1;
	private byte _linkmask = -1;
	private boolean _output_nodes = false;
	
	public void set(GraphElement ge)
	{
		// When a graph is known, ge must be owned by it, otherwise a GraphException with
		// INVALID_GRAPHELEMENT_ERROR is thrown.
		if (ge != null && (_graph != null))
		{
			if (!ge.isOwner(_graph))
				throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR);
		}
		_elem = ge;
		top();
	}
	public GraphElement graphElement()
	{
		if (_elem==null)
			return null;

		GraphElement ret=_elem.graphElementAt(_graph,_index,_linkmask);
		// With node output, an edge found at the index is returned as its far end seen from _elem,
		// so walking a node's edges yields its neighbours.
		if (_output_nodes && (ret instanceof Edge))
		{
			if (validElement(ret))
				return ((Edge)ret).opposite(_elem);
		}
		else
			if (validElement(ret)) return ret;
		
		return null;
			
	}	
	public Object element()
	{
		return graphElement();	
	}
	public boolean valid()
	{
		if((_index < 0) || (graphElement() == null))
			return false;
		return true;
	}
	public void invalidate()
	{
		_index = -1;
	}
	GraphElementCursor(Graph g,GraphElement ge,byte mask,boolean nodes)
	{
		super();
		// Graph, mask and mode are stored before set(ge), so the ownership check in set already
		// sees the graph.
		_graph = g;
		_linkmask = mask;
		_output_nodes = nodes;
		set(ge);
		top();
	}
	GraphElementCursor(Graph g,GraphElement ge,GraphElement bookmark,byte mask,boolean nodes)
	{
		this(g,ge, mask, nodes);
		if (bookmark != null)
		{
			if ((_elem == null) || ((_graph != null) && !_graph.contains(bookmark)))
				throw new GraphException(GraphException.INVALID_GRAPHELEMENT_ERROR);
		}
		int index = -1;
		if (_elem != null && bookmark != null)
			index = _elem.graphElementIndex(bookmark);
		// A bookmark not found under _elem leaves the cursor invalid; one found but filtered out
		// by the mask or validElement moves the cursor on to the next valid element after it.
		if (index < 0 )
			invalidate();
		else
		{
			_index = index;
			GraphElement ge2 = _elem.graphElementAt(_graph, _index, _linkmask);
			if (ge2 == null || !validElement(ge2))
				relative(1);
		}
	}	

	public void set(Object bookmark)
	{
		if (!(bookmark instanceof Integer))
			return;
		_index = ((Integer)bookmark).intValue();
		if (!valid())
			invalidate();	
	}
	public void relative(int skip)
	{
		if (_elem==null) return;
	
		if (skip==0) return;
	
		int index=_index;
		int numofelem=_elem.graphElementCount();
		
		if (skip < 0)
		{
			// From the invalid position a backward move starts at the last index, and that element
			// counts as the first step if it is valid.
			if (index < 0)
			{
				index = numofelem-1;
				GraphElement ge = _elem.graphElementAt(_graph,index,_linkmask);
				if ((ge!=null) && (validElement(ge)))
					skip++;
			}
			for (; (skip<0) && (index >= 0);)
			{
				index--;
				GraphElement ge = _elem.graphElementAt(_graph,index,_linkmask);
				if ((ge!=null) && (validElement(ge)))
					skip++;
			}
			synchronized(this)
			{
				if (index < 0)
					_index = -1;
				else
					_index = index;
			}
			return;
		}
		
		// Forward from -1, index 0 counts as the first step if valid; e.g. skip 1 with elements 0
		// and 1 invalid and 2 valid ends at index 2.
		if (index < 0)
		{
			index = 0;
			GraphElement ge = _elem.graphElementAt(_graph,index,_linkmask);
			if ((ge!=null) && (validElement(ge)))
				skip--;
		}
		for (; (skip>0) && (index < numofelem);)
		{
			index++;
			GraphElement ge = _elem.graphElementAt(_graph,index,_linkmask);
			if ((ge != null) && (validElement(ge)))
				skip--;
		}
		synchronized(this)
		{
			// Running past the last index leaves the cursor invalid rather than wrapping to the
			// start.
			if (index >= numofelem)
				_index = -1;
			else
				_index = index;
		}
				
	}
	public Object getBookmark()
	{
		return (new Integer(_index));
	}

	public Graph graph()
	{
		return _graph;
	}

	public int length()
	{
		int ret = 0;
		// a cursor without an element is empty
		int len = (_elem == null) ? 0 : _elem.graphElementCount();

		for (int i =0; i < len; i++)
		{
			GraphElement ge = _elem.graphElementAt(_graph, i, _linkmask);
			if ((ge != null) && (validElement(ge)))
				ret++;
		}
		return ret;
	}
}
