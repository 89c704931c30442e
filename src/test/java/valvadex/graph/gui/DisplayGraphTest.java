/*
 * Tests that a DisplayGraph built over a Graph paints nodes, edges, loops and info boxes where
 * expected. It reads the resulting drawing objects back through the visualization each element
 * stores under ".vis". Each test adds edges to the shared three-node graph, sets properties on the
 * DisplayGraph or on single element displays, paints into an offscreen image, then checks painter
 * bounds, shape layers and pixel colours. Property changes made after a paint are followed by
 * makeDirty(false) before repainting. The last test opens the example window on screen and samples
 * a pixel with a Robot.
 */
package valvadex.graph.gui;

import static org.junit.Assert.*;

import org.junit.Test;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Graph;
import valvadex.graph.core.Node;
import valvadex.gui2.DrawObject;
import valvadex.gui2.LineShape;
import valvadex.gui2.ShapeContainer;
import valvadex.gui2.event.DrawEvent;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class DisplayGraphTest {

	/**
	 * The graph must be initialized before the node fields, because node() adds each node to it
	 * while those fields are set up.
	 */
	Graph g = new Graph("g");
	/**
	 * A and B lie on one row 300 apart, and A and C on one column 200 apart, so midpoints and line
	 * directions are easy to predict.
	 */
	Node a = node("A", 100, 100), b = node("B", 400, 100), c = node("C", 100, 300);
	BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB);
	Graphics2D graphics = image.createGraphics();

	/**
	 * Creates a node at a preferred position and adds it to the shared graph.
	 */
	Node node(String name, int x, int y) {
		Node n = new Node(name);
		n.setPreferredPosition(new FloatPoint(x, y));
		g.add(n);
		return n;
	}

	Edge edge(String name, Node from, Node to) {
		Edge e = new Edge(name);
		g.add(e, from, to);
		return e;
	}

	/**
	 * Looks up the drawing object registered under the given display id in the visualization an
	 * element keeps under ".vis"; the element must be a graph element already painted by a
	 * DisplayGraph using that key.
	 */
	static DrawObject display(Object element, String id) {
		return ((Visualization)((valvadex.graph.core.GraphElement)element).getProperty(".vis")).getRegistered(id);
	}

	/**
	 * Returns one layer of the edge painter's outline; in these tests layer 0 has points only
	 * where a border is shown, and layers 1 to 3 carry the widths.
	 */
	static LineShape line(DrawObject d, int layer) {
		return (LineShape)((ShapeContainer)d.painter("edge").outline()).shape(layer);
	}

	@Test
	public void showsNodesAndEdges() {
		// ab and ab2 are parallel, ca runs vertically and cc is a loop on C.
		Edge ab = edge("ab", a, b), ca = edge("ca", c, a), ab2 = edge("ab2", a, b), cc = edge("cc", c, c);
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis");
		dg.setProperty("show_directed", Boolean.FALSE);
		// The per-display setting overrides the graph-wide FALSE, so only ca is drawn directed.
		display(ca, "d").setProperty("show_directed", Boolean.TRUE);
		dg.paint(graphics);

		Rectangle box = display(a, "d").painter("node").bounds();
		// The node box is centered on its preferred position to within one pixel.
		assertEquals(100, box.x + box.width / 2, 1);
		assertEquals(100, box.y + box.height / 2, 1);
		assertEquals(GraphElementInfoStyle.GREEN_TITLE_COLOR.getRGB(), image.getRGB(box.x + 3, box.y + 3));

		// a straight line without arrowhead from border to border, one with an arrowhead
		Rectangle boxC = display(c, "d").painter("node").bounds();
		Rectangle line = display(ca, "d").painter("edge").bounds();
		// The line starts at the bottom of A's box and ends at the top of C's box, to within two
		// pixels.
		assertEquals(boxC.y, line.y + line.height, 2);
		assertEquals(box.y + box.height, line.y, 2);
		assertEquals(7, line(display(ca, "d"), 1).npoints);
		// (100, 200) is halfway between A at (100, 100) and C at (100, 300), so it lies on the
		// drawn line.
		assertEquals(Color.black.getRGB(), image.getRGB(100, 200));

		// parallel edges curve to opposite sides, the loop lies above its node
		Rectangle r1 = display(ab, "d").painter("edge").bounds(), r2 = display(ab2, "d").painter("edge").bounds();
		// A and B share y = 100, so one parallel edge must lie wholly above that row and the other
		// wholly below it.
		assertTrue(r1.y + r1.height < 100 && r2.y > 100 || r2.y + r2.height < 100 && r1.y > 100);
		Rectangle loop = display(cc, "d").painter("edge").bounds();
		assertTrue(loop.y + loop.height <= boxC.y + 2 && loop.y < boxC.y - 20);
		assertTrue(loop.x > boxC.x && loop.x + loop.width < boxC.x + boxC.width);
	}

	@Test
	public void flowWidthsAndInfoBox() {
		Edge ab = edge("ab", a, b);
		// The heights asserted below, 12, 6 and 2, are twice the three values 6, 3 and 1 passed
		// here.
		ab.createFlow("flow", 6, 1, 3);
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis");
		FlowAdapter widths = new FlowAdapter("flow", 0, 2);
		dg.setProperty("width.0", widths);
		dg.setProperty("width.1", widths);
		dg.setProperty("width.2", widths);
		dg.setProperty("show_directed", Boolean.FALSE);
		dg.setProperty("info.style", new GraphElementInfoStyle(GraphElementInfoStyle.RED_STYLE));
		dg.paint(graphics);

		DrawObject d = display(ab, "d");
		assertEquals(12, line(d, 1).getBounds().height, 1);
		assertEquals(6, line(d, 2).getBounds().height, 1);
		assertEquals(2, line(d, 3).getBounds().height, 1);
		// No border was requested, so layer 0 stays empty.
		assertEquals(0, line(d, 0).npoints);

		Rectangle info = d.painter("info").bounds();
		// The info box is centered on the edge's midpoint: (100 + 400) / 2 = 250, at y = 100.
		assertEquals(250, info.x + info.width / 2, 2);
		assertEquals(100, info.y + info.height / 2, 2);
		assertEquals(GraphElementInfoStyle.RED_TITLE_COLOR.getRGB(), image.getRGB(info.x + 3, info.y + 3));
	}

	@Test
	public void infoBoxRowsAndOverrides() {
		a.setProperty("cost", 3);
		// These rows include an empty value and a dot-prefixed name; the box height after this
		// first paint is the baseline for the next steps.
		a.setProperty("sep", "");
		a.setProperty(".hidden", "x");
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis");
		dg.paint(graphics);
		Rectangle three = display(a, "d").painter("node").bounds();

		// Giving the empty "sep" row the label text "--" must make the box shorter than the
		// baseline; makeDirty(false) makes the next paint lay the box out again.
		dg.setProperty("node.sep.label.text", "--");
		dg.makeDirty(false);
		dg.paint(graphics);
		Rectangle separated = display(a, "d").painter("node").bounds();
		assertTrue(separated.height < three.height);

		// These overrides apply to this one display: hiding the cost row shortens the box, and a
		// long value text widens it by more than 50 pixels.
		display(a, "d").setProperty("node.cost.visible", Boolean.FALSE);
		display(a, "d").setProperty("node.name.value.text", "a much longer value text");
		display(a, "d").setProperty("node.title.text", "Title");
		display(a, "d").makeDirty(false);
		dg.paint(graphics);
		Rectangle changed = display(a, "d").painter("node").bounds();
		assertTrue(changed.height < separated.height);
		assertTrue(changed.width > separated.width + 50);

		// a box whose source is no graph element shows only its title
		DisplayGraph other = new DisplayGraph(g, "o", ".other");
		// A second DisplayGraph under ".other" leaves the ".vis" displays untouched; its box must
		// still be wider than "Values" in bold 9-point Helvetica.
		other.setProperty("node.source", "no element");
		other.paint(graphics);
		Rectangle values = ((Visualization)a.getProperty(".other")).getRegistered("o").painter("node").bounds();
		assertTrue(values.width > graphics.getFontMetrics(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 9)).stringWidth("Values"));
	}

	@Test
	public void propertiesFromDisplayGraphAndAdapters() {
		Edge ab = edge("ab", a, b), ac = edge("ac", a, c);
		ab.setProperty("marked", Boolean.TRUE);
		a.setProperty("label", "first node");
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis");
		// The adapter yields TRUE where an element has "marked" and FALSE otherwise, so only ab
		// gets a border layer.
		dg.setProperty("border.visible", new GraphElementPropertyExistsAdapter("marked", Boolean.TRUE, Boolean.FALSE));
		// The title comes from each element's "label" property, so A, which has one, gets a wider
		// box than B.
		dg.setProperty("node.title.text", new GraphElementPropertyAdapter("label"));
		dg.setProperty("width", new Integer(6));
		dg.setProperty("show_directed", Boolean.FALSE);
		// The display's own width of 2 wins over the graph-wide 6.
		display(ac, "d").setProperty("width", new Integer(2));
		dg.paint(graphics);

		assertTrue(line(display(ab, "d"), 0).npoints > 0);
		assertEquals(0, line(display(ac, "d"), 0).npoints);
		assertTrue(display(a, "d").painter("node").bounds().width > display(b, "d").painter("node").bounds().width);
		assertEquals(6, line(display(ab, "d"), 1).getBounds().height, 1);
		assertTrue(line(display(ac, "d"), 1).getBounds().width <= 4);
	}

	/**
	 * Counts insert and remove callbacks before delegating, so a test can see how often the
	 * DisplayGraph calls them.
	 */
	static class CountingEdge extends DisplayEdge {
		int inserts = 0, removes = 0;

		CountingEdge(Edge e, String id) {
			super(e, id);
		}

		public void onInsert(DrawEvent e) {
			inserts++;
			super.onInsert(e);
		}

		public void onRemove(DrawEvent e) {
			removes++;
			super.onRemove(e);
		}
	}

	@Test
	public void moveAnEdge() {
		Edge ab = edge("ab", a, b), bb = edge("bb", b, b);
		// At half scale, an offset on screen is doubled in graph coordinates.
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis", AffineTransformation.createScale(0.5, 0.5));
		dg.paint(graphics);
		DrawObject d = display(ab, "d");
		Rectangle before = d.painter("edge").bounds();

		// Shifting the edge by (20, 10) on screen moves both end nodes by (40, 20): A goes from
		// (100, 100) to (140, 120), and B from (400, 100) to (440, 120).
		assertTrue(d.transformElement("edge", 1, 0, 20, 0, 1, 10));
		assertEquals(new FloatPoint(140, 120), ((NodeVisualization)a.getProperty(".vis")).position());
		assertEquals(new FloatPoint(440, 120), ((NodeVisualization)b.getProperty(".vis")).position());
		dg.paint(graphics);
		Rectangle after = d.painter("edge").bounds();
		assertEquals(before.x + 20, after.x);
		assertEquals(before.y + 10, after.y);
		// The info painter refuses the transformation and returns false.
		assertFalse(d.transformElement("info", 1, 0, 20, 0, 1, 10));

		// insertion makes the edge depend on its nodes; removal ends that
		CountingEdge counting = new CountingEdge(ab, "d");
		dg.add(counting);
		assertEquals(1, counting.inserts);
		dg.paint(graphics);
		((NodeVisualization)a.getProperty(".vis")).transform(AffineTransformation.createTranslation(0, 40));
		display(a, "d").makeDirty(false);
		dg.paint(graphics);
		assertTrue(counting.painter("edge").bounds().height > after.height + 5);
		dg.remove(counting);
		assertEquals(1, counting.removes);
		assertNull(counting.parent());

		// the one node of a loop moves once
		display(bb, "d").transformElement("edge", 1, 0, 20, 0, 1, 10);
		// B, already at (440, 120), moves by (40, 20) once to (480, 140); moving it for both loop
		// ends would give (520, 160).
		assertEquals(new FloatPoint(480, 140), ((NodeVisualization)b.getProperty(".vis")).position());
	}

	@Test
	public void exampleWindowShowsTheGraph() throws Exception {
		// Runs the example program on a graph file in the temporary directory, then searches the
		// open frames for the one it titled.
		valvadex.example.Example.main(new String[] {new java.io.File(System.getProperty("java.io.tmpdir"), "example.graph").getPath()});
		Frame frame = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].isShowing() && frames[i].getTitle().equals("valvadex: roads")) {
				frame = frames[i];
			}
		}
		assertNotNull(frame);
		// Waits so the window has painted before a screen pixel is sampled.
		Thread.sleep(1000);
		Point p = frame.getComponent(0).getLocationOnScreen();
		Color title = new java.awt.Robot().getPixelColor(p.x + 80 - 40, p.y + 80 - 20);
		// The frame is disposed before the assertion, so a failure leaves no window open.
		frame.dispose();
		assertEquals(GraphElementInfoStyle.GREEN_TITLE_COLOR, title);
	}
}
