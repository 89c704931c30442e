/*
 * Runs DijkstraCursor on nodes A to E with cost edges A→B 4, A→C 1, C→B 2, B→D 5 and E→A 1. The
 * cursor visits nodes in order of shortest distance, following out-edges, in-edges or both.
 * Distances go into a Hashtable or are stored as properties under a prefix, along with predecessor
 * and colour marks. The tests also cover a second run, a tracer, a local filter and a null source.
 */
package valvadex.graph.core;

import static org.junit.Assert.*;

import org.junit.Test;
import valvadex.core.algorithms.Tracer;

import java.util.Hashtable;

public class DijkstraCursorTest {

	Graph g = new Graph("g");
	Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D"), e = new Node("E");
	/**
	 * Field initialisers run in order, so g exists before edge adds to it, and adding a node that
	 * is already present is harmless.
	 */
	Edge ab = edge(a, b, 4), ac = edge(a, c, 1), cb = edge(c, b, 2), bd = edge(b, d, 5), ea = edge(e, a, 1);

	Edge edge(Node from, Node to, double cost) {
		g.add(from);
		g.add(to);
		Edge x = new Edge(from.name() + to.name());
		x.setProperty("cost", cost);
		g.add(x, from, to);
		return x;
	}

	static String walk(DijkstraCursor dc, String prefix) {
		String s = "";
		for (dc.top(); dc.valid(); dc.next()) {
			// Reads prefix plus .distance and uses -1 when it is missing. The Hashtable tests read
			// with prefix "null" and still expect real distances.
			s += dc.node().name() + "=" + dc.node().getDoubleProperty(prefix + ".distance", -1) + " ";
		}
		return s.trim();
	}

	@Test
	public void shortestDistancesInEachMode() {
		Hashtable result = new Hashtable();
		DijkstraCursor dc = new DijkstraCursor(g, a, false, "cost", result);
		// B is reached through C at 1+2=3, which beats the direct 4, and D comes at 3+5=8. E has
		// only an edge into A, so it is never reached in this mode.
		assertEquals("A=0.0 C=1.0 B=3.0 D=8.0", walk(dc, "null"));
		assertEquals(4, result.size());
		assertEquals(3.0, ((Double)result.get(b)).doubleValue(), 0);
		assertEquals(8.0, ((Double)result.get(d)).doubleValue(), 0);
		assertNull(result.get(e));

		dc = new DijkstraCursor(g, d, DijkstraCursor.IN_MODE, false, "cost", result);
		// In IN_MODE edges are followed backwards from D: B is 5, C is 5+2=7, A is min(5+4, 7+1)=8
		// and E is 8+1=9.
		assertEquals("D=0.0 B=5.0 C=7.0 A=8.0 E=9.0", walk(dc, "null"));
		assertEquals(5.0, ((Double)result.get(b)).doubleValue(), 0);

		dc = new DijkstraCursor(g, c, DijkstraCursor.BOTH_MODE, false, "cost", result);
		// Ignoring direction from C gives A 1, B 2, E 1+1=2 and D 2+5=7.
		assertEquals("C=0.0 A=1.0 B=2.0 E=2.0 D=7.0", walk(dc, "null"));
		assertEquals(DijkstraCursor.BOTH_MODE, dc.mode());
	}

	@Test
	public void prefixMarksAndSecondRun() {
		DijkstraCursor dc = new DijkstraCursor(g, a, true, "cost", "p");
		assertEquals("A=0.0 C=1.0 B=3.0 D=8.0", walk(dc, "p"));
		// The predecessor of B is C. The tree edge cb holds B as p.pred, while the unused edge ab
		// gets no mark.
		assertSame(c, b.getProperty("p.predecessor"));
		assertSame(b, cb.getProperty("p.pred"));
		assertNull(ab.getProperty("p.pred"));
		assertEquals(DijkstraCursor.DIJKSTRA_COLOR_BLACK, d.getIntProperty("p.color", -1));
		assertFalse(e.hasProperty("p.distance"));

		// a second run, and a second cursor with the same prefix, start afresh
		assertEquals("A=0.0 C=1.0 B=3.0 D=8.0", walk(dc, "p"));
		// A run from B reaches only B and D. It clears the marks the earlier run left on A and cb,
		// so A keeps a single property.
		dc = new DijkstraCursor(g, b, true, "cost", "p");
		assertEquals("B=0.0 D=5.0", walk(dc, "p"));
		assertFalse(a.hasProperty("p.distance"));
		assertNull(cb.getProperty("p.pred"));
		assertNull(a.getSortedProperties().first().next());
	}

	@Test
	public void tracerAndLocalFilter() {
		Tracer t = new Tracer();
		DijkstraCursor dc = new DijkstraCursor(g, a, DijkstraCursor.OUT_MODE, true, "cost", "p", t);
		// Named AC, the filter limits the search to the edge AC, so only A and C are reached.
		dc.addLocalFilter(new NameFilter("AC"));
		assertEquals("A=0.0 C=1.0", walk(dc, "p"));
		String trace = t.toString();
		assertTrue(trace.startsWith("step(1,0){"));
		assertTrue(trace.indexOf("Node[name=A,") < trace.indexOf("Edge[name=AC,"));
		assertTrue(trace.indexOf("Edge[name=AC,") < trace.indexOf("Node[name=C,"));
		assertEquals(6, t.toString().split("\n").length);

		// the filter stays with a change of mode
		dc.setMode(DijkstraCursor.BOTH_MODE);
		assertEquals("A=0.0 C=1.0", walk(dc, "p"));
	}

	@Test
	public void nullSourceIsRefused() {
		try {
			new DijkstraCursor(g, null, true, "cost", "p");
			fail();
		} catch (GraphException x) {
			assertEquals(9007, x.errorcode);
		}
	}
}
