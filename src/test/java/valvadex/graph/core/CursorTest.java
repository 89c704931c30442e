/*
 * Exercises GraphCursor on nodes A to D with edges ab, ca, ad and bc. Cursors walk elements in the
 * order they were added, and an edge cursor of a node filters by direction. The tests also cover
 * bookmarks, relative moves, refused start elements and NameFilter in accept and reject mode.
 */
package valvadex.graph.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class CursorTest {

	Graph g = new Graph("g");
	Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D");
	Edge ab = new Edge("ab"), ca = new Edge("ca"), ad = new Edge("ad"), bc = new Edge("bc");

	public CursorTest() {
		g.add(a);
		g.add(b);
		g.add(c);
		g.add(d);
		g.add(ab, a, b);
		g.add(ca, c, a);
		g.add(ad, a, d);
		g.add(bc, b, c);
	}

	@Test
	public void graphAndNodeCursors() {
		assertEquals("A B C D", GraphTest.names(g.nodes()));
		assertEquals("ab ca ad bc", GraphTest.names(g.edges()));
		// ab and ad leave A and ca enters it, so OUT gives two edges, IN gives one and LINK_ALL
		// gives all three.
		assertEquals("ab ad", GraphTest.names(g.edges(a, GraphElement.OUT)));
		assertEquals("ca", GraphTest.names(g.edges(a, GraphElement.IN)));
		assertEquals("ab ca ad", GraphTest.names(g.edges(a, GraphElement.LINK_ALL)));
		assertEquals("B C D", GraphTest.names(g.neighbours(a, GraphElement.LINK_ALL)));
		assertEquals(3, g.edges(a, GraphElement.LINK_ALL).length());
		assertNull(g.nodes().edge());
		GraphCursor none = g.nodes();
		// After set with a null element the cursor has length 0.
		none.set((GraphElement)null);
		assertEquals(0, none.length());
	}

	@Test
	public void bookmarksAndRelativeMoves() {
		// The cursor starts at ca among A's edges ab, ca and ad.
		GraphCursor c = g.edges(a, ca, GraphElement.LINK_ALL);
		assertSame(ca, c.edge());
		c.relative(1);
		assertSame(ad, c.edge());
		Object mark = c.getBookmark();
		c.relative(-2);
		assertSame(ab, c.edge());
		c.relative(-1);
		assertFalse(c.valid());
		// From the invalid position before ab, a further step of -1 lands on the last edge, ad.
		c.relative(-1);
		assertSame(ad, c.edge());
		c.set(mark);
		assertSame(ad, c.edge());
		c.next();
		assertFalse(c.valid());

		// ca enters A, so an OUT cursor asked to start there begins at ad instead.
		c = g.edges(a, ca, GraphElement.OUT);
		assertSame(ad, c.edge());
		try {
			// An edge or node that is not in the graph is refused as a start with
			// INVALID_GRAPHELEMENT_ERROR.
			g.edges(a, new Edge("x"), GraphElement.OUT);
			fail();
		} catch (GraphException e) {
			assertEquals(GraphException.INVALID_GRAPHELEMENT_ERROR, e.errorcode);
		}
		try {
			g.edges(new Node("x"), GraphElement.OUT);
			fail();
		} catch (GraphException e) {
			assertEquals(GraphException.INVALID_GRAPHELEMENT_ERROR, e.errorcode);
		}
	}

	@Test
	public void nameFilter() {
		GraphCursor c = g.nodes();
		NameFilter f = new NameFilter("B", "D");
		c.addFilter(f);
		assertEquals("B D", GraphTest.names(c));
		assertEquals(2, c.length());
		// Reject mode turns the list around: with B and D listed, A and C remain.
		f.setAcceptMode(false);
		assertEquals("A C", GraphTest.names(c));
		// The list then holds A and D, so reject mode leaves B and C.
		f.add(new String[] {"A", null});
		f.remove("B");
		assertEquals("B C", GraphTest.names(c));
		c.removeFilter(f);
		assertEquals("A B C D", GraphTest.names(c));
		// A is listed and the filter rejects listed names, so check gives false.
		assertFalse(f.check("A"));
		assertFalse(f.check(new Node()));
	}
}
