/*
 * Tests the core graph model on nodes A, B and C with edges ab, bc and the self-loop cc. It covers
 * building and querying, degrees, removal, links, elements shared by two graphs, properties,
 * string forms, flows, cloning depths, a failing clone and concurrent removal. names joins the
 * names a cursor visits with spaces and is used by the other graph tests too.
 */
package valvadex.graph.core;

import static org.junit.Assert.*;

import org.junit.Test;
import valvadex.core.KeyValueHolder;
import valvadex.core.ListItem;
import valvadex.core.List;
import valvadex.graph.gui.FloatPoint;

import java.util.Hashtable;
import java.util.concurrent.CyclicBarrier;

public class GraphTest {

	Graph g = new Graph("g");
	Node a = new Node("A"), b = new Node("B"), c = new Node("C");
	Edge ab = new Edge("ab"), bc = new Edge("bc"), cc = new Edge("cc");

	void build() {
		g.add(a);
		g.add(b);
		g.add(c);
		g.add(ab, a, b);
		g.add(bc, b, c);
		g.add(cc, c, c);
	}

	static String names(GraphCursor c) {
		String s = "";
		for (c.top(); c.valid(); c.next()) {
			s += c.graphElement().name() + " ";
		}
		return s.trim();
	}

	@Test
	public void buildAndQuery() {
		build();
		assertSame(a, ab.source());
		assertSame(b, ab.target());
		assertSame(a, ab.opposite(b));
		// For the self-loop cc, opposite(C) is C, and ab.opposite(C) is null because C is not an
		// end of ab.
		assertSame(c, cc.opposite(c));
		assertNull(ab.opposite(c));
		assertEquals(1, b.inDegree(g));
		assertEquals(1, b.outDegree(g));
		assertEquals(2, b.degree(g));
		// The self-loop counts as both in and out, so C has degree 3: one from bc plus two from
		// cc. A null graph counts links in all graphs.
		assertEquals(3, c.degree(g));
		assertEquals(3, c.degree(null));
		assertEquals(2, c.inDegree(null));
		assertTrue(g.contains(bc));
		assertEquals("g[A,B,C,ab[A->B],bc[B->C],cc[C->C]]", g.toString(GraphElement.NORMAL));

		// Adding an element that is already in the graph returns false.
		assertFalse(g.add(a));
		// Removing B also removes ab and bc, which leaves A with degree 0.
		assertTrue(g.remove(b));
		assertFalse(g.contains(b));
		assertFalse(g.contains(ab));
		assertEquals(0, a.degree(g));
		assertEquals("g[A,C,cc[C->C]]", g.toString(GraphElement.NORMAL));
		assertFalse(g.remove(b));
	}

	@Test
	public void linksJoinOnlyNodesAndEdges() {
		build();
		Node d = new Node("D");
		g.add(d);
		// connect only joins a node with an edge; node to node and edge to edge are refused and
		// change nothing.
		assertFalse(a.connect(g, d, GraphElement.OUT));
		assertFalse(ab.connect(g, bc, GraphElement.OUT));
		assertEquals(0, d.degree(g));
		try {
			// An edge may only join nodes that are already in the graph.
			g.add(new Edge("x"), a, new Node("outside"));
			fail();
		} catch (GraphException e) {
			assertEquals(GraphException.UNCONTAINED_ELEMENT_ERROR, e.errorcode);
		}
	}

	@Test
	public void sharedElementsSeeOnlyTheirGraph() {
		build();
		Graph h = new Graph("h");
		h.add(a);
		h.add(b);
		// A's link to ab belongs to g alone, so A has degree 0 in h. Removing A from g leaves it
		// in h.
		assertEquals(1, a.degree(g));
		assertEquals(0, a.degree(h));
		g.remove(a);
		assertTrue(h.contains(a));
		assertEquals("A B", names(h.nodes()));
	}

	@Test
	public void properties() {
		a.setProperty("i", 3);
		a.setProperty("d", 3.7);
		a.setProperty("flag", true);
		a.setProperty(".hidden", "x");
		a.setProperty("d.one", 1);
		// Read as an int, 3.7 gives 3, and a boolean falls back to the default 9. A null name
		// gives null rather than the default.
		assertEquals(3, a.getIntProperty("d", 0));
		assertEquals(3.0, a.getDoubleProperty("i", 0), 0);
		assertEquals(9, a.getIntProperty("flag", 9));
		assertTrue(a.getBoolProperty("flag", false));
		assertEquals("def", a.getProperty("none", "def"));
		assertNull(a.getProperty(null, "def"));

		// Key and value are kept as properties. While no key is set, key() returns the value, and
		// setting a null key removes the key property.
		assertNull(a.key());
		a.setValue("v");
		assertEquals("v", a.key());
		a.setKey("k");
		assertEquals("k", a.key());
		assertEquals("v", a.value());
		a.setKey(null);
		assertFalse(a.hasProperty("key"));

		List l = a.getSortedProperties();
		String s = "";
		for (ListItem i = l.first(); i != null; i = i.next()) {
			s += ((KeyValueHolder)i).key() + " ";
		}
		// Sorted properties are ordered by key and leave out names starting with a dot, so d comes
		// before d.one. getSortedProperties(true) includes them, with .hidden first.
		assertEquals("d d.one flag i name value ", s);
		assertSame(l.first().next().value(), a.getProperty("d.one"));
		assertEquals(".hidden", a.getSortedProperties(true).first().key());

		a.removePropertiesStartingWith("d");
		assertFalse(a.hasProperty("d.one") || a.hasProperty("d"));
		assertEquals("x", a.removeProperty(".hidden"));
		// removeAllProperties keeps the name of a named node, while an unnamed node is left with
		// no name property at all.
		a.removeAllProperties();
		assertEquals("A", a.name());
		assertNull(a.getProperty("i"));
		Node unnamed = new Node((String)null);
		unnamed.setProperty("i", 1);
		unnamed.removeAllProperties();
		assertFalse(unnamed.hasProperty("i") || unnamed.hasProperty("name"));
	}

	@Test
	public void toStringLevels() {
		build();
		ab.setProperty("cost", 2);
		assertEquals("A", a.toString(GraphElement.SHORT));
		assertEquals("A[ab[A->B]>]", a.toString(GraphElement.NORMAL));
		assertEquals("valvadex.graph.core.Node[name=A,link={ab[A->B]>},owners={g}]", a.toString());
		assertEquals("ab[A->B]", ab.toString(GraphElement.SHORT));
		assertEquals("valvadex.graph.core.Edge[name=ab,A->B,owners={g}]", ab.toString(GraphElement.DETAILED));
		assertTrue(ab.toString(GraphElement.VERY_DETAILED).contains("cost=2"));
	}

	@Test
	public void flows() {
		Flow f = a.createFlow("f", 10, 0, 4);
		assertSame(f, a.flow("f"));
		assertEquals("10.0/4.0/0.0", f.toInfoString());
		assertTrue(f.valid());
		// Setting 11 makes this unchecked flow invalid. A checked flow refuses 6, and a start
		// value of 6, with INVALID_FLOW_VALUE, and keeps its value of 5.
		f.setFlow(11);
		assertFalse(f.valid());
		// A null name creates no flow, and a flow made with no values shows all zeros.
		assertNull(a.createFlow(null));
		assertEquals("0.0/0.0/0.0", a.createFlow("g").toInfoString());

		Flow checked = new Flow(5, 0, 5, true);
		try {
			checked.setFlow(6);
			fail();
		} catch (GraphException e) {
			assertEquals(GraphException.INVALID_FLOW_VALUE, e.errorcode);
		}
		assertEquals(5, checked.flow(), 0);
		try {
			new Flow(5, 0, 6, true);
			fail();
		} catch (GraphException e) {
			assertEquals(GraphException.INVALID_FLOW_VALUE, e.errorcode);
		}
	}

	@Test
	public void cloneGraph() {
		build();
		FloatPoint p = new FloatPoint(1, 2);
		a.setPreferredPosition(p);
		b.setPreferredPosition(new FloatPoint(1, 2));
		// A property that points to a node of the graph points to that node's copy once the graph
		// is cloned.
		c.setProperty("partner", a);

		Graph copy = (Graph)g.clone();
		assertNotSame(g, copy);
		assertEquals(g.toString(GraphElement.NORMAL), copy.toString(GraphElement.NORMAL));

		GraphCursor nodes = copy.nodes();
		Node a2 = nodes.node();
		assertNotSame(a, a2);
		assertTrue(copy.contains(a2));
		assertFalse(g.contains(a2));
		assertFalse(copy.contains(a));
		assertEquals(1, a2.degree(copy));
		Edge ab2 = copy.edges().edge();
		assertSame(a2, ab2.source());
		// The position is copied: it is equal to the original but not the same object.
		assertNotSame(p, a2.preferredPosition());
		assertEquals(p, a2.preferredPosition());
		// Two steps from the copy of A reach the copy of C, in the order the nodes were added.
		nodes.next();
		nodes.next();
		assertSame(a2, nodes.node().getProperty("partner"));

		// The original graph, its links and its properties are left as they were.
		assertEquals(1, a.degree(g));
		assertSame(a, ab.source());
		assertSame(a, c.getProperty("partner"));
	}

	@Test
	public void cloneDepth() {
		build();
		FloatPoint p = new FloatPoint(1, 2);
		a.setProperty("p", p);
		// Depth 0 returns the element itself. Depth 1 copies the node, keeps its property values
		// and drops its links, and depth 2 copies the values too. Depth -1 records each copy in
		// the map, so a second clone with the same map returns the same copy.
		assertSame(a, a.clone(new Hashtable(), 0));

		Node one = (Node)a.clone(new Hashtable(), 1);
		assertNotSame(a, one);
		assertSame(p, one.getProperty("p"));
		assertEquals(0, one.degree(g));
		assertFalse(g.contains(one));

		Node two = (Node)a.clone(new Hashtable(), 2);
		assertNotSame(p, two.getProperty("p"));
		assertEquals(p, two.getProperty("p"));

		Hashtable map = new Hashtable();
		Node all = (Node)a.clone(map, -1);
		assertSame(map.get(p), all.getProperty("p"));
		assertSame(all, a.clone(map, -1));

		int[] weights = {1, 2};
		a.setProperty("weights", weights);
		// A plain clone() copies an array property into a new array with equal elements.
		int[] copied = (int[])((Node)a.clone()).getProperty("weights");
		assertNotSame(weights, copied);
		assertArrayEquals(weights, copied);
	}

	@Test
	public void aFailedCloneKeepsOwnersAndLinks() {
		build();
		// A property whose clone throws makes the node's clone fail, and the node must still be in
		// g with its edge.
		a.setProperty("broken", new valvadex.core.Cloneable() {
			public Object clone() {
				throw new IllegalStateException("no copy");
			}
		});
		try {
			a.clone();
			fail();
		} catch (IllegalStateException e) {
		}
		assertTrue(g.contains(a));
		assertEquals(1, a.degree(g));
	}

	@Test
	public void linkedElementsLoseTheirLastOwnerAtOnce() throws Exception {
		// In each of 2000 rounds the node and its edge are removed from h at once. Both threads
		// must finish within 5 s, and Y must be left with no links.
		for (int i = 0; i < 2000; i++) {
			final Graph h = new Graph("h");
			final Node x = new Node("X"), y = new Node("Y");
			final Edge xy = new Edge("xy");
			h.add(x);
			h.add(y);
			h.add(xy, x, y);
			// The barrier releases both threads together, so the two removals overlap as often as
			// possible.
			final CyclicBarrier start = new CyclicBarrier(2);
			Thread node = new Thread() {
				public void run() {
					await(start);
					x.remove(h);
				}
			};
			Thread edge = new Thread() {
				public void run() {
					await(start);
					xy.remove(h);
				}
			};
			// As daemons, threads stuck in a round do not keep the JVM running.
			node.setDaemon(true);
			edge.setDaemon(true);
			node.start();
			edge.start();
			node.join(5000);
			edge.join(5000);
			assertFalse("deadlock in round " + i, node.isAlive() || edge.isAlive());
			assertEquals(0, y.degree(null));
		}
	}

	static void await(CyclicBarrier b) {
		try {
			b.await();
		} catch (Exception e) {
			// run() cannot throw the barrier's checked exceptions, so they are wrapped.
			throw new RuntimeException(e);
		}
	}
}
