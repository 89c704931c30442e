/*
 * Tests the property dialogs that GraphElementPropertyActor and GraphPropertyActor open on
 * displays of a two-node graph. Each test starts a DialogDriver that fills fields and presses a
 * button, then triggers the "Properties" menu action. Afterwards it calls check() and inspects the
 * dialog title, the changed graph and the ModifyEvents the DisplayGraph dispatched. The
 * constructor paints once, so the displays looked up through DisplayGraphTest.display exist before
 * any test runs.
 */
package valvadex.graph.gui;

import static org.junit.Assert.*;

import org.junit.Test;
import valvadex.core.event.ModifyEvent;
import valvadex.graph.awt.DialogDriver;
import valvadex.graph.awt.FlowTypeFormat;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Flow;
import valvadex.graph.core.Graph;
import valvadex.graph.core.Node;
import valvadex.gui2.DrawObject;

import java.awt.Container;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class PropertyActorTest {

	Graph g = new Graph("g");
	Node a = new Node("A"), b = new Node("B");
	Edge ab = new Edge("ab");
	/**
	 * Holds every ModifyEvent dispatched by dg, in order.
	 */
	Vector events = new Vector();
	DisplayGraph dg;
	BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);

	public PropertyActorTest() {
		g.add(a);
		g.add(b);
		g.add(ab, a, b);
		a.setProperty("cost", 3);
		ab.createFlow("flow", 5, 0, 2);
		// Records each event before normal dispatch, so tests can count them.
		dg = new DisplayGraph(g, "d", ".vis") {
			public void dispatchEvent(ModifyEvent e) {
				events.addElement(e);
				super.dispatchEvent(e);
			}
		};
		dg.paint(image.createGraphics());
	}

	/**
	 * Starts a driver that sets the named field, if a name is given, and presses the button; it is
	 * started before the menu action opens the dialog.
	 */
	static DialogDriver edit(final String name, final String value, final String button) {
		DialogDriver d = new DialogDriver() {
			protected void steps() {
				if (name != null) {
					field(name).setText(value);
				}
				press(button);
			}
		};
		d.start();
		return d;
	}

	@Test
	public void elementActorOnNodeAndEdgeDisplays() throws Throwable {
		DrawObject node = DisplayGraphTest.display(a, "d");
		int width = node.painter("node").bounds().width;
		// A much larger value makes the node box wider after the repaint.
		DialogDriver d = edit("cost", "12345678.5", "OK");
		new GraphElementPropertyActor(node).doMenuAction("edit", node, "Properties");
		d.check();
		assertEquals("NodeProperties of A", d.title);
		assertEquals(12345678.5, a.getDoubleProperty("cost", 0), 0);
		dg.paint(image.createGraphics());
		assertTrue(node.painter("node").bounds().width > width);
		// One accepted edit yields one event, whose modified object is A.
		assertEquals(1, events.size());
		assertSame(a, ((ModifyEvent)events.elementAt(0)).modified());

		// Cancel keeps the old value and adds no event.
		d = edit("cost", "1", "Cancel");
		new GraphElementPropertyActor(node).doMenuAction("edit", node, "Properties");
		d.check();
		assertEquals(12345678.5, a.getDoubleProperty("cost", 0), 0);
		assertEquals(1, events.size());
	}

	@Test
	public void readOnlyDialogEditsTheFlowsOfAnEdge() throws Throwable {
		// A second flow with its check flag set, so the dialog shows two flow rows.
		ab.createFlow("spare", 4, 0, 1).setCheck(true);
		DrawObject edge = DisplayGraphTest.display(ab, "d");
		DialogDriver d = new DialogDriver() {
			protected void steps() {
				ScrollPane rows = (ScrollPane)all(ScrollPane.class).elementAt(0);
				// The row panel must fit within the scroll pane's viewport width.
				assertTrue(rows.getComponent(0).getWidth() <= rows.getViewportSize().width);
				Vector flows = all(FlowTypeFormat.class);
				assertEquals(2, flows.size());
				for (int i = 0; i < 2; i++) {
					Container flow = (Container)flows.elementAt(i);
					for (int j = 0; j < 3; j++) {
						// Every field of each flow row is at least 20 pixels wide.
						assertTrue(flow.getComponent(j).getWidth() >= 20);
					}
				}
				// the fields: upper capacity, flow, lower capacity
				((TextField)((Container)flows.elementAt(0)).getComponent(2)).setText("1");
				((TextField)((Container)flows.elementAt(1)).getComponent(2)).setText("x");
				press("OK");
			}
		};
		d.start();
		new GraphElementPropertyActor(edge).doMenuAction("edit", edge, "Properties");
		d.check();
		assertEquals("EdgeProperties of ab", d.title);
		Flow changed = ab.flow("flow"), kept = ab.flow("spare");
		// "flow" was created with 5, 0, 2 and is shown as upper/flow/lower, so setting the lower
		// capacity to 1 gives 5.0/2.0/1.0; "spare" ignores the "x" and keeps 4.0/1.0/0.0 along
		// with its check flag.
		assertEquals("5.0/2.0/1.0", changed.toInfoString());
		assertEquals("4.0/1.0/0.0", kept.toInfoString());
		assertTrue(kept.check());
	}

	@Test
	public void graphActorOnGraphDisplayAndElement() throws Throwable {
		DialogDriver d = edit("name", "roads", "OK");
		// The same actor class takes the DisplayGraph, a node display or a bare edge, and the
		// dialog title follows the kind of element being edited.
		new GraphPropertyActor(dg, dg).doMenuAction("edit", dg, "Properties");
		d.check();
		assertEquals("GraphProperties of g", d.title);
		assertEquals("roads", g.name());
		assertSame(g, ((ModifyEvent)events.elementAt(0)).modified());

		DrawObject node = DisplayGraphTest.display(b, "d");
		d = edit("name", "C", "OK");
		new GraphPropertyActor((DisplayGraphElement)node, dg).doMenuAction("edit", dg, "Properties");
		d.check();
		assertEquals("NodeProperties of B", d.title);
		assertEquals("C", b.name());

		d = edit("name", "x", "OK");
		new GraphPropertyActor(ab, dg).doMenuAction("edit", dg, "Properties");
		d.check();
		assertEquals("EdgeProperties of ab", d.title);
		assertEquals("x", ab.name());
		// Across the three edits, dg records only the graph rename.
		assertEquals(1, events.size());
	}
}
