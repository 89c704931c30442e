package valvadex.graph.core;

import valvadex.core.ControlledCloneable;
import valvadex.core.KeyValueHolder;
import valvadex.core.List;
import valvadex.core.Owner;
import valvadex.core.StdComparitor;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

/**
   Base class for nodes and edges.


   <p> Each instance of Node or Edges is associated with zero or more {@link Graph} object through an {@link Owner} interface.</p>
   <p>GraphElements instances and their sub-classes can be managed by multiple owners simultaneously, however sharing of these instances results in a one to multiple representation. Sharing instances between Graph objects results in a GraphElement have multiple representation of itself as a Node/Edge.</p>
   <p> See {@link Graph} for an explanation.</p>
   <p> A GraphElement can request that operation be rejected by owner(s). See {@link Owner#requestAccess}.</p> 
   @see Graph

 */


public abstract class GraphElement implements KeyValueHolder, Serializable, ControlledCloneable {

	/**
	   Constructor for sub classes.
	   @param nm the initial name a node is to have, or null for no name.
	 */

	protected GraphElement(String nm) {

		// A null name leaves the element without a "name" property.
		if (nm != null) {
			setName(nm);
		}

	}
	/**
	   Assigns a value to a property.

	   @param s the name of the property to assign.
	   @param val the property value.
	   @see #getProperty
	   @exception NullPointerException if s or val is null.
	 */

	public void setProperty(String s, Object val) {
		// The table rejects null, so neither s nor val may be null; the primitive overloads wrap
		// their value first.
		_properties.put(s, val);
	}

	public void setProperty(String s, int i) {
		_properties.put(s, new Integer(i));
	}

	public void setProperty(String s, short i) {
		_properties.put(s, new Short(i));
	}

	public void setProperty(String s, long i) {
		_properties.put(s, new Long(i));
	}

	public void setProperty(String s, float i) {
		_properties.put(s, new Float(i));
	}

	public void setProperty(String s, double i) {
		_properties.put(s, new Double(i));
	}

	public void setProperty(String s, boolean i) {
		_properties.put(s, new Boolean(i));
	}

	private void writeObject(ObjectOutputStream out) throws IOException {

		// Owners and properties are transient, so they are written here after the default fields,
		// and readObject must read them back in this same order.
		out.defaultWriteObject();


		/* An empty Owner array is written if..
			- _owners is null
			- _owners.length is zero
			- _owners contains no GraphElement instances with the SERIALIZE flag set.

		*/

		// write _owners

		if (_owners == null || _owners.length <= 0) {
			out.writeObject(new Owner[0]);
		} else {

			// if _owners[] is non zero, the number of owners that 
			// actually get serialized can still be zero..

			int num=0;

			for (int i=0; i<_owners.length; i++) {
				if (_owners[i] instanceof GraphElement && ((GraphElement)_owners[i]).checkState(GraphElement.SERIALIZE)) {
					num++;
				}
			}

			// Only owners that are GraphElements with the SERIALIZE state set are written; any
			// other owner is left out of the stream.
			if (num==0) {
				// no serializable owners to write
				out.writeObject(new Owner[0]);
			}

			else if (num == _owners.length) {
				// all owners are serializable .. 
				out.writeObject(_owners);
			}
			else {

				Owner[] o = new Owner[num];
				int j=0;

				for (int i=0; i< _owners.length; i++) {

					if (_owners[i] instanceof GraphElement && ((GraphElement)_owners[i]).checkState(GraphElement.SERIALIZE)) {
						o[j++] = _owners[i];
					}
				}

				out.writeObject(o);
			}
		}


		Enumeration e = _properties.keys();

		while (e.hasMoreElements()) {

			Object key = e.nextElement();
			Object val = _properties.get(key);

			// A pair whose value is not Serializable is skipped along with its key, so that
			// property is absent after reading.
			if (val instanceof Serializable) {
				out.writeObject(key);
				out.writeObject(val);
			}
		}

		// end of properties marker: an Integer ends the key/value pairs; readObject stops at the
		// first Integer it reads in a key position.
		out.writeObject(new Integer(1886840165));
	}

	private void readObject(ObjectInputStream ois) throws IOException,
		ClassNotFoundException
	{
		// Reads back in the order writeObject used: default fields, the owner array, key/value
		// pairs, then the Integer marker.
		ois.defaultReadObject();

		_owners = (Owner[]) ois.readObject();
		// The property table is transient and must be recreated before any pair is stored.
		_properties = new Hashtable();


		// read key/value pairs until the Integer end marker is found.

		while (true) {

			try {
				Object key = ois.readObject();

				if (key instanceof Integer) {
					return;
				}

				ois.mark(Integer.MAX_VALUE);

				Object val = ois.readObject();
				_properties.put(key, val);

			} catch (InvalidClassException e) {

				// the rest of the stream cannot be read in step, so reading stops here
				System.err.println("readObject:" + e);
				throw e;
			}
		}


	}

	private static final byte[] END_ENTRY_PATTERN = new String("eova").getBytes();
	private static final byte[] END_PROPERTIES_PATTERN = new String("eovp").getBytes();

	private void findEndPattern(ObjectInputStream ois) throws IOException {

		int counter = 0;

		while (true) {

			byte b = (byte) ois.read();

			if (b == END_ENTRY_PATTERN[counter]) {
				counter++;
				if (counter >= END_ENTRY_PATTERN.length) {
					return;
				}
			} else {
				counter = 0;
			}
		}
	}
	/**
	   Retrieves the value of a propery.

	   @param str  the propery to retieve the value of.
	   @return the value, or null if property has no value assigned.
	   @see #setProperty
	 */

	public Object getProperty(String str) {

		return _properties.get(str);
	}

	/**
	   Retrieves the value of a propery to which a default value may be
	   assigned.
	   @param str  the propery to retieve the value of.
	   @param def  the default value to return if object does not have a property with the given name.
	   @return the value, def if property has no value assigned, or null if str is null.
	   @see #getProperty
	   @see #setProperty
	 */

	public Object getProperty(String str, Object def) {

		if (str == null) return null;
		Object o = getProperty(str);
		if (o == null) return def;
		return o;
	}

	/**
	   Retrieves the value of a property that is an {@link Edge} object.
	   @param pname the name of the property.
	   @return the value of the property, or null if it is not an Edge.
	   @see #getProperty
	   @see #setProperty
	 */

	public Edge getEdgeProperty(String pname) {
		Object val = getProperty(pname);
		if (val instanceof Edge) return (Edge) val;
		else return null;
	}

	/**
	   Retrieves the value of a property that is a {@link Flow} object.
	   @see #getProperty
	 */

	public Flow flow(String pname) {
		Object val = getProperty(pname);
		if (val instanceof Flow) return (Flow) val;
		else return null;
	}

	protected void setState(short i) {
		// Bits are added to the state; bits already set stay set.
		_state |= i;
	}

	protected short state() {
		return _state;
	}

	public boolean checkState(short i) {

		// True only when every bit of i is set; a state of 0x3 passes checkState(0x1) and
		// checkState(0x3).
		if ((_state & i) != i) {
			return false;
		}
		return true;
	}

	public boolean checkStateCleared(short i) {

		// True only when no bit of i is set.
		if ((_state & i) != 0) {
			return false;
		}
		return true;
	}

	protected short state(short i) {
		return (short) (_state & i);
	}

	protected void clearState(short i) {
		_state = (short) (_state & ~i);
	}

	/**
	   Returns a copy (clone) of the object.
	 */

	public Object clone(Hashtable map, int depth) {

		// 0 -> the object is not cloned.
		// 1 -> only clone this instance, property values are shared.
		// -1 -> clone all

		if (depth == 0) {
			return this;
		}


		try {

			if (map == null) {
				map = new Hashtable();
			} else if (map.containsKey(this)) {
				return map.get(this);
			}

			Owner[] tmpOwners = _owners;
			GraphElement[] tmpLink = _link;
			byte[] tmpLinkType = _linktype;

			// The owner and link fields are cleared while the copy is made, so the copy starts with no
			// owners and no links; this instance gets them back in the finally block, also when a
			// property value cannot be cloned. cloneReconnect later attaches the copy to a graph and
			// remaps its links through the map.
			synchronized (this) {

				try {

					// the copy must not share owners or links with this instance
					_owners = null;
					_link = null;
					_linktype = null;

					GraphElement o  = (GraphElement)super.clone();


					// still need to clone properties

					Hashtable tmpProperties = (Hashtable)_properties.clone();
					o._properties = tmpProperties;

					// store 

					map.put(this, o);

					// now for property values that are already cloned or are Clonable

					Enumeration e = _properties.keys();

					while (e.hasMoreElements()) {

						String key = (String)e.nextElement();

						if (map.containsKey(key)) {
							o.setProperty(key, map.get(key));

						} else {

							// Depth 1 shares every value, -1 clones values with -1 again, and any
							// other depth clones values with one level less; depth 2 clones each value
							// with depth 1, so the values' own properties are shared.
							o.setProperty(key, depth <= 1 && depth != -1 ? getProperty(key) : cloneValue(getProperty(key), map, (depth==-1?depth : depth-1)));
						}
					}

					return o;

				} finally {
					_owners = tmpOwners;
					_link = tmpLink;
					_linktype = tmpLinkType;
				}

			} // synchronize


		} catch (CloneNotSupportedException e) {
			throw new InternalError("Error while cloning");
		}
	}

	/**
	 * @see #clone(Hashtable, int)
	 *
	 */

	public Object clone() {
		return clone(new Hashtable(), -1);
	}

	synchronized void cloneReconnect(Hashtable map, Graph gr) {

		GraphElement copy = (GraphElement)map.get(this);

		if (copy == null) return;

		copy.addOwnerWithoutRequest(gr);

		// Links are rebuilt only once per copy; an element whose copy already has links is left
		// alone.
		if (_link != null && copy._link == null) {

			byte[] tmpLinkType = new byte[_linktype.length];
			System.arraycopy(_linktype, 0, tmpLinkType, 0, _linktype.length);

			GraphElement[] tmpLink = new GraphElement[_link.length];
			int missing = 0;

			for (int i=0; i<_link.length; i++) {
				tmpLink[i] = (GraphElement)map.get(_link[i]);
				if (tmpLink[i] == null) {
					missing++;
				}
			}

			// Links to elements with no copy in the map are dropped and the link type array is
			// compacted in step, so the two arrays stay parallel; three links with one missing
			// leave two.
			if (missing > 0) {

				// drop links to elements that have not been cloned

				GraphElement[] newLink = new GraphElement[tmpLink.length - missing];
				byte[] newLinkType = new byte[tmpLinkType.length - missing];
				int j=0;

				for (int i=0; i<tmpLink.length; i++) {
					if (tmpLink[i] != null) {
						newLink[j] = tmpLink[i];
						newLinkType[j++] = tmpLinkType[i];
					}
				}

				copy._link = newLink;
				copy._linktype = newLinkType;
			} else {
				copy._link = tmpLink;
				copy._linktype = tmpLinkType;
			}
		}
	}

	private Object cloneValue(Object val, Hashtable map, int depth) {

		if (depth != 0 && val != null && val instanceof Cloneable) {

			if (val instanceof ControlledCloneable) {
				Object copy = ((ControlledCloneable)val).clone(map, depth);
				map.put(val, copy);
				return copy;
			}

			if (val instanceof valvadex.core.Cloneable) {
				Object copy = ((valvadex.core.Cloneable)val).clone();
				map.put(val, copy);
				return copy;
			}

			// fall back to a public clone() method found by reflection; an array has none and is
			// copied, and a value whose clone() cannot be called is shared
			try {
				Object copy;
				if (val.getClass().isArray()) {
					copy = Array.newInstance(val.getClass().getComponentType(), Array.getLength(val));
					System.arraycopy(val, 0, copy, 0, Array.getLength(val));
				} else {
					copy = val.getClass().getMethod("clone").invoke(val);
				}
				map.put(val, copy);
				return copy;
			} catch (IllegalAccessException e) {
				return val;
			} catch (NoSuchMethodException e) {
				return val;
			} catch (Exception e) {
				throw new InternalError("Error while cloning");
			}
		}

		return val;
	}


	/**
	   @see #linkTypeToString
	 */

	public static final byte opposite(byte linktype) {

		// IN and OUT swap, BOTH maps to itself, and any other type gives -1.
		switch (linktype) {

			case IN:
				return OUT;
			case OUT:
				return IN;
			case BOTH:
				return BOTH;
			default:
				return -1;
		}
	}

	/**
	   Determines if a GraphElement is owned by  an {@link Owner}.

	   @param gr The Graph object.
	   @return true if gr is an Owner of this node or edge, false if gr is null.
	   @see Graph
	 */

	public boolean isOwner(Owner gr) {

		if (gr == null) return false;

		if (_owners == null) return false;

		for (int i=0; i<_owners.length; i++) {
			if (_owners[i] == gr) return true;
		}

		return false;
	}

	/**
	   Returns the name of a Node or Edge.
	   <p> Equivalent to getProperty("name").</p>
	   <p> Note: This method does not return the value of a KeyValueHolder.</p>
	   @see #setName
	 */


	public String name() {

		return (String)getProperty("name");
	}

	/**
	   Assigns a name to a GraphElement.
	   @exception NullPointerException if nm is null.
	   @see #name
	 */

	public void setName(String nm) {

		setProperty("name", nm);
	}

	public Object key() {

		// Without a key property the value property is returned, and value() falls back to key the
		// same way.
		if (this.hasProperty("key")) {
			return this.getProperty("key");
		} else {
			return this.getProperty("value");
		}
	}

	public boolean setKey(Object aObject) {

		// A null argument removes the property instead of storing null, which the table would
		// reject.
		if (aObject != null) 
			setProperty("key", aObject);

		else 
			removeProperty("key");

		return true;
	}

	public Object value() {

		if (this.hasProperty("value")) {
			return this.getProperty("value");

		} else {
			return this.getProperty("key");
		}
	}

	public boolean setValue(Object aObject) {

		if (aObject != null) 
			setProperty("value", aObject);

		else 
			removeProperty("value");

		return true;
	}

	/**
	   @see #toString
	   @see #toString()
	 */

	public static final int SHORT = 1;

	/**
	   @see #toString
	   @see #toString()
	 */
	public static final int NORMAL = 2;

	/**
	   @see #toString
	   @see #toString()
	 */
	public static final int DETAILED = 3;

	/**
	   @see #toString
	   @see #toString()
	 */
	public static final int VERY_DETAILED = 4;


	/**
	   Returns a string represenation of the Node/Edge.
	   @param mode
	   @see #SHORT
	   @see #NORMAL
	   @see #DETAILED
	   @see #VERY_DETAILED
	   @see #toString
	   @see #toString()
	 */

	public String toString(int mode) {

		// A mode outside SHORT..VERY_DETAILED is treated as SHORT.
		if (mode > VERY_DETAILED || mode < SHORT) mode = SHORT;

		String nm = (String)getProperty("name");
		if (nm == null) nm = "<No name>";


		switch (mode) {

			case SHORT:
				return nm;

			case NORMAL:
				return nm + "[" + linkListToString() + "]";

			case VERY_DETAILED:
				return this.getClass().getName() + 
					"[name=" + nm +
					",link={" + linkListToString() + "}" +
					",owners={" + ownerListToString() + "}" +
					",properties={"  + propertiesToString() + "}"+ 
					"]";

			case DETAILED:
			default:
				return this.getClass().getName() + 
					"[name=" + nm +
					",link={" + linkListToString() + "}" +
					",owners={" + ownerListToString() + "}" +
					"]";

		}
	}

	public String toString() {
		return this.toString(DETAILED);
	}

	protected String linkListToString() {

		String str = "";

		if (_link != null && _link.length > 0) {

			for (int i=0; i<_link.length; i++) {

				str += _link[i].toString(SHORT);

				// IN links are marked with "<", OUT links with ">", and BOTH links with nothing,
				// giving for example "a<,b>,c".
				if (_linktype[i] == IN) {
					str += "<";
				}
				else if (_linktype[i] ==  OUT) {
					str += ">";
				}
				if (i< _link.length - 1) {
					str += ",";
				}
			}
		}
		return str;

	}

	protected String ownerListToString() {
		String str = "";

		if (_owners != null && _owners.length > 0) {

			for (int i=0; i<_owners.length; i++) {
				if (_owners[i] instanceof GraphElement) {
					str += ((GraphElement)_owners[i]).toString(SHORT);
				} else {
					str += _owners[i].toString();
				}
				if (i< _owners.length - 1) {
					str += ",";
				}
			}
		}

		return str;

	}

	public static String linkTypeToString(byte linktype) {

		switch (linktype) {

			case BOTH:
				return "BOTH";

			case IN:
				return "IN";

			case OUT:
				return "OUT";

			case LINK_ALL:
				return "LINK_ALL";

			default:
				return Integer.toHexString(linktype);

		}
	}

	protected boolean isConnectedTo(Graph gr, byte linktype, GraphElement element) {

		if (_link == null || _link.length == 0 || element == null) { 
			return false;
		}

		if  (gr != null && !( this.isOwner(gr) && element.isOwner(gr))) {
			// elements must be registered as a node or edge in this graph
			return false;
		}

		for (int i=0; i<_link.length; i++) {
			// Link types are tested as bit masks, so a BOTH link matches a query for IN or for
			// OUT, and LINK_ALL matches every link.
			if (this._link[i] == element && (this._linktype[i] & linktype) != 0) {
				return true;
			}
		}

		return false;

	}

	/**
	   Finds the Node/Edge connected to this node/edge at {@code offset} relative to {@code root}.
	   @param gr A Graph reference, or null.
	   @param fromPath only follows links of this type. 
	   @param root the Node or edge to start searching at, or null to start at the end of the set.
	   @param offset the next GraphElement relative to <CODE>root</CODE>.
	   @return the Node or Edge, or null if <CODE>offset</CODE> is out of range.
	   @exception GraphException If <CODE>root</CODE> is not connected to this element.

	 */

	protected GraphElement element(Graph gr, byte fromPath, GraphElement root, int offset) {

		if (this._link == null || this._link.length <= 0 || ((gr != null) && !((root == null || root.isOwner(gr)) && this.isOwner(gr)))) {
			return null;
		}

		/*
		   Determine the index of "root". If root==null then startIndex
		   is set to the beginning of the range.

		 */

		int startIndex = -1;
		int matchcount = 0;
		int i = 0;

		// Without a root, a forward search starts before the first link and a backward search
		// starts past the last one.
		if (root == null) {
			// no current element, begin at end of set.
			startIndex = (offset > 0 ? -1 : _link.length);
		} else {

			startIndex = graphElementIndex(root);

			if (startIndex < 0) {
				throw new GraphException(GraphException.UNCONNECTED_ELEMENT_ERROR, this);
			}
		}

		// An offset of zero returns root unchanged, which is null when no root was given.
		if (offset == 0) {
			return root;
		}

		// Positive offsets walk forward and negative ones backward; only links whose type shares a
		// bit with fromPath and whose target belongs to gr are counted. Offset -2 returns the
		// second such link before root.
		int seq = (offset > 0 ? 1 : -1);

		for (i=startIndex+seq; i>=0 && i<_link.length; i+=seq) {

			// if gr == null, then "match" everything

			if ((_linktype[i] & fromPath) != 0) {

				if (gr == null || _link[i].isOwner(gr)) {

					matchcount += seq;

				}
			}

			if (matchcount == offset) {
				return _link[i];
			}
		}

		return null;
	}

	protected GraphCursor cursor(Graph gr, GraphElement root, byte linktype) {
		return new GraphElementCursor(gr, this, root, linktype, false);
	}

	protected GraphCursor cursor(Graph gr, byte linktype) {
		return new GraphElementCursor(gr, this, linktype, false);
	}

	final GraphElement graphElementAt(Graph gr, int i, byte linktype) {
		// Returns null for an out-of-range index, a link type that shares no bit with linktype, or
		// a target outside gr.
		if (_link == null || i < 0 || i >= _link.length) {
			return null;
		} else if ((_linktype[i] & linktype) == 0) {
			return null;
		} else if (gr != null && _link[i].isOwner(gr) == false) {
			return null;
		} else {
			return _link[i];
		}

	}

	final int graphElementCount(){

		if (_link == null) 
			return 0;

		else 
			return _link.length;
	}

	private synchronized void disconnect(Owner aOwner, GraphElement aElement) {

		// an element that lost its last owner at the same time has no links left
		if (_link == null) return;

		int count = 0;

		// Every entry for aElement is removed, so an element linked more than once is dropped
		// entirely.
		for (int i=0; i<_link.length; i++) {

			if (_link[i] == aElement) {
				count++;
			}
		}

		if (count == 0) return;

		GraphElement[] tmpLink = new GraphElement[_link.length - count];
		byte[] tmpLinkType = new byte[_linktype.length - count];
		int j=0;

		for (int i=0; i<_link.length; i++) {

			if (_link[i] != aElement) {
				tmpLink[j] = _link[i];
				tmpLinkType[j++] =  _linktype[i];
			}
		}

		_link = tmpLink;
		_linktype = tmpLinkType;
	}

	boolean remove(Owner aOwner) {

		GraphElement[] links;

		synchronized (this) {

			if (!isOwner(aOwner)) {
				return false;
			}

			if (!checkAccess(ACCESS_REMOVE, this)) {
				return false;
			}

			if (!askOwner(aOwner, ACCESS_REMOVE, this)) {
				return false;
			}

			// an owner that links to its elements, as a Graph does, drops its links to this one
			if (aOwner instanceof GraphElement) {
				((GraphElement)aOwner).disconnect(aOwner, this);
			}

			// With other owners left, only this owner is removed and all links stay in place.
			if (_owners.length != 1) {

				Owner[] tmpArray = new Owner[_owners.length - 1];
				int j=0;

				for (int i=0; i<_owners.length; i++) {
					if (_owners[i] != aOwner) {
						tmpArray[j] = _owners[i];
						j++;
					}
				}

				_owners = tmpArray;
				return true;
			}

			// last owner removed: detach from all connected elements

			_owners = null;
			links = _link;
			_link = null;
			_linktype = null;
		}

		// Once the last owner is gone, every connected element drops all of its entries that point
		// here, and this element keeps no links. This runs outside this element's lock, so two
		// linked elements that lose their last owners at once do not wait for each other's lock.
		if (links != null) {

			for (int i=0; i<links.length; i++) {
				links[i].disconnect(aOwner, this);
			}
		}

		return true;
	}

	final int graphElementIndex(GraphElement aElement) {

		if (_link == null) return -1;

		int i = 0;

		// Returns the index of the first entry for aElement, or -1 when it is not linked.
		while (i<_link.length && _link[i] != aElement) {
			i++;
		}

		if (i < _link.length) {
			return i;
		} else {
			return -1;
		}
	}

	boolean connect(Owner gr, GraphElement dst, byte linktype) {

		// Both elements must belong to gr; the element's own check runs before the owner is asked.
		if (!this.isOwner(gr) || !dst.isOwner(gr)) {
			return false;
		}

		if (!(checkAccess(ACCESS_CONNECT, dst) && askOwner(gr, ACCESS_CONNECT, dst))) {
			return false;
		}

		synchronized (this) {

			//-- make room for the new Edge

			GraphElement[] tmpLink = new GraphElement[_link == null ?  1 : _link.length + 1];
			byte[] tmpLinkType = new byte[_linktype == null ? 1 : _linktype.length + 1];

			//-- copy existing edges to new array

			if (_link != null) {
				System.arraycopy(_link, 0, tmpLink, 0, _link.length);
				System.arraycopy(_linktype, 0, tmpLinkType, 0, _linktype.length);
			}

			//-- add new edge to array

			tmpLink[tmpLink.length-1] = dst;
			tmpLinkType[tmpLinkType.length-1] = linktype;

			//-- store new array

			_link = tmpLink;
			_linktype = tmpLinkType;
		}

		return true;
	}

	protected int countConnectedElements(Graph graph, byte linktype) {

		if (_link != null) {
			// Nothing is counted unless graph owns this element; a null graph counts the links in
			// all graphs.
			if (graph == null || isOwner(graph)) {

				if (linktype == LINK_ALL && graph == null) {
					return _link.length;
				} else {
					int num = 0;

					for (int i=0; i<_link.length; i++) {
						if ((_linktype[i] & linktype) != 0) {
							if (graph == null) {
								num++;
							} else if (_link[i].isOwner(graph)) {
								num++;
							}
						}
					}
					return num;
				}
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	public boolean hasProperty( String str ) {
		return _properties.containsKey( str  );
	}

	public void removeAllProperties() {
		// The name survives clearing all properties.
		String nm = this.name();
		_properties.clear();
		if (nm != null) setName(nm);
	}

	public Object removeProperty(String pname) {
		if (pname == null) return null;
		return _properties.remove(pname);
	}

	public void removePropertiesStartingWith(String prefix) {

		if (prefix == null) return;

		Enumeration k = _properties.keys();

		while (k.hasMoreElements()) {

			String s = (String)k.nextElement();

			if (s.startsWith(prefix)) {
				_properties.remove(s);
			}
		}
	}

	public Flow removeFlow(String pname) {
		return (Flow)removeProperty(pname);
	}

	public int getIntProperty(String pname, int def) {
		Object O = getProperty(pname);
		if (O instanceof Number) {
			// Any Number is converted, with narrowing, so a Double of 3.7 read as an int gives 3.
			return ((Number)O).intValue();
		} else {
			return def;
		}
	}

	public short getShortProperty(String pname, short def) {
		Object O = getProperty(pname);
		if (O instanceof Number) {
			return ((Number)O).shortValue();
		} else {
			return def;
		}
	}

	public long getLongProperty(String pname, long def) {
		Object O = getProperty(pname);
		if (O instanceof Number) {
			return ((Number)O).longValue();
		} else {
			return def;
		}
	}

	public float getFloatProperty(String pname, float def) {
		Object O = getProperty(pname);
		if (O instanceof Number) {
			return ((Number)O).floatValue();
		} else {
			return def;
		}
	}

	public double getDoubleProperty(String pname, double def) {
		Object O = getProperty(pname);
		if (O instanceof Number) {
			return ((Number)O).doubleValue();
		} else {
			return def;
		}
	}

	public boolean getBoolProperty(String pname, boolean def) {
		Object O = getProperty(pname);
		if (O instanceof Boolean) {
			return ((Boolean)O).booleanValue();
		} else {
			return def;
		}
	}

	public Node getNodeProperty(String pname) {
		Object O = getProperty(pname);
		if (O instanceof Node) {
			return (Node)O;
		} else {
			return null;
		}
	}


	public GraphElement getGraphElementProperty(String pname) {

		Object O = getProperty(pname);

		if (O instanceof GraphElement) {
			return (GraphElement)O;

		} else {
			return null;
		}
	}

	protected synchronized void addOwner(Owner aOwner) {
		this.addOwnerWithoutRequest(aOwner);
	}

	private synchronized void addOwnerWithoutRequest(Owner aOwner) {

		// An owner already present is not added twice; new owners are appended.
		if (isOwner(aOwner)) {
			return;
		}

		Owner[] tmpArray = new Owner[_owners == null? 1 : _owners.length + 1];

		// copy array

		if (_owners != null && _owners.length > 0) {
			System.arraycopy(_owners, 0, tmpArray, 0, _owners.length);
		}

		// add element

		tmpArray[tmpArray.length-1] = aOwner;

		_owners = tmpArray;
	}

	public Flow createFlow(String pname) {
		// A null name gives null here, whereas the three-value form throws
		// IllegalArgumentException.
		if (pname == null) return null;
		Flow f = new Flow(0.0, 0.0, 0.0, false);
		setProperty(pname, f);
		return f;
	}

	public Flow createFlow(String pname, double d0, double d1, double d2) {

		if (pname == null) {
			throw new IllegalArgumentException();
		} else {
			Flow f = new Flow(d0, d1, d2, false);
			setProperty(pname, f);
			return f;
		}
	}

	public List getProperties(boolean priv) {

		Enumeration k = _properties.keys();
		Enumeration e = _properties.elements();
		List p = new List();

		while (k.hasMoreElements()) {

			String s = (String)k.nextElement();

			// Keys starting with '.' are private and are left out unless priv is true; the value
			// enumeration is still advanced so keys and values stay paired.
			if (priv == false && s.charAt(0) == '.') {
				e.nextElement();
			} else {
				p.add(s, e.nextElement());
			}
		}

		return p;
	}

	public List getSortedProperties(boolean priv) {

		List l = getProperties(priv);
		l.sort(new StdComparitor());
		return l;
	}

	public List getSortedProperties() {
		return this.getSortedProperties(false);
	}

	protected String propertiesToString() {

		String str = "";
		Object key = null;

		if (_properties != null) {

			Enumeration k = _properties.keys();


			while (k.hasMoreElements()) {

				key = k.nextElement();
				str += (str == "" ? "" : ",") + key + "=";

				Object val = _properties.get(key);

				if (val instanceof GraphElement) {
					str += ((GraphElement)val).toString(SHORT);
				} else {
					str += val.toString();
				}
			}
		}

		return str;

	}

	static final short SERIALIZE = 0x1;

	private boolean askAllOwners(int what, Object o) {

		// An element with an empty owner array is refused.
		if (_owners.length == 0) {
			return false;
		}

		for (int i=0; i<_owners.length; i++) {
			if (_owners[i].requestAccess(what, this, o) == false) return false;
		}

		return true;
	}

	private boolean askOwner(Owner aOwner, int what, Object o) {

		// An aOwner that does not own this element is refused without being asked.
		return isOwner(aOwner) ? aOwner.requestAccess(what, this, o) : false;
	}

	protected boolean checkAccess(int what, Object o) {
		// default action: grant access
		return true;
	}

	public static final int ACCESS_CONNECT = 1;

	/**
	   @see Owner#requestAccess
	 */

	public static final int ACCESS_REMOVE = 2;

	/**
	   @see Owner#requestAccess
	 */

	public static final int SET_KEY = 4;

	/**
	   @see Owner#requestAccess
	 */

	public static final int SET_VALUE = 5;

	/* these flags are used for lines.. */

	/**
	   Constant for forward link
	   @see #linkTypeToString
	 */

	public static final byte IN = 1;

	/**
	   Constant for backward link
	   @see #linkTypeToString
	 */

	public static final byte OUT =2;

	/**
	   Constant for link that is both forward and backward.
	   @see #linkTypeToString
	 */

	public static final byte BOTH =3;


	/**
	   Links all elements (IN, OUT and BOTH).
	 */
	public static final byte LINK_ALL = (byte)0xff;

	private transient Owner[] _owners = null;

	private GraphElement _link[] = null;

	private byte _linktype[] = null;

	private transient Hashtable _properties = new Hashtable();

	private short _state = 0;

}
