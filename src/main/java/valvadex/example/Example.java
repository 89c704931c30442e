/*
 * Runs once from main, and the graph built there is used three times in turn: for a
 * shortest-distance walk, for a file round trip and for a window. The window's menu depends on
 * DisplayGraph having stored a visualization under ".vis" on every node and edge and registered
 * its displays there under "window", so the menu is built only after the DisplayGraph.
 */
package valvadex.example;

import valvadex.graph.core.DijkstraCursor;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Graph;
import valvadex.graph.core.GraphFileFormat;
import valvadex.graph.core.Node;

import valvadex.graph.core.GraphCursor;
import valvadex.graph.gui.DisplayGraph;
import valvadex.graph.gui.FloatPoint;
import valvadex.graph.gui.GraphElementPropertyActor;
import valvadex.graph.gui.GraphPropertyActor;
import valvadex.graph.gui.Visualization;
import valvadex.gui2.DrawAtom;
import valvadex.gui2.DrawCanvas;
import valvadex.gui2.DrawObject;
import valvadex.gui2.handler.ContextActor;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
   The README's example: builds a small weighted graph, prints the shortest distances from one
   node, saves the graph and reads it back, then shows it in a window. A right click there opens
   a menu of the graph and its elements; an item opens the dialog that edits its properties.
 */

public class Example {

	public static void main(String[] args) {

		Graph g = new Graph("roads");
		Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D");
		g.add(a);
		g.add(b);
		g.add(c);
		g.add(d);
		road(g, a, b, 4);
		road(g, a, c, 1);
		road(g, c, b, 2);
		road(g, b, d, 5);
		// With the A to B road above, this puts two edges between A and B in one DisplayGraph
		// group: AB gets order 1, and BA gets -1 negated to 1 because its sides are swapped.
		road(g, b, a, 4);
		// A loop that is alone in its group, so DisplayGraph gives it order 0.
		road(g, d, d, 1);

		Hashtable distances = new Hashtable();
		DijkstraCursor cursor = new DijkstraCursor(g, a, false, "cost", distances);

		// Each node the walk reaches is printed with its entry in distances, the table the cursor
		// was given.
		for (cursor.top(); cursor.valid(); cursor.next()) {
			System.out.println(cursor.node().name() + ": " + distances.get(cursor.node()));
		}

		String file = args.length > 0 ? args[0] : "roads.graph";
		if (GraphFileFormat.writeGraph(g, file)) {
			System.out.println("read back: " + GraphFileFormat.readGraph(file).toString(Graph.NORMAL));
		}

		// Set before the DisplayGraph is built, because its constructor reads each node's
		// preferred position only when it creates the node's visualization.
		a.setPreferredPosition(new FloatPoint(80, 80));
		b.setPreferredPosition(new FloatPoint(360, 80));
		c.setPreferredPosition(new FloatPoint(220, 260));
		d.setPreferredPosition(new FloatPoint(500, 280));
		DisplayGraph display = new DisplayGraph(g, "window", ".vis");
		display.setProperty("parallel.distance", new Integer(40));
		DrawCanvas canvas = new DrawCanvas(display);
		canvas.setSize(600, 380);

		final PopupMenu menu = new PopupMenu("Properties");
		canvas.add(menu);
		item(menu, "Graph " + g.name(), new GraphPropertyActor(display, display, true), display);
		for (GraphCursor nodes = g.nodes(); nodes.valid(); nodes.next()) {
			DrawObject shown = ((Visualization)nodes.node().getProperty(".vis")).getRegistered("window");
			item(menu, "Node " + nodes.node().name(), new GraphElementPropertyActor(shown, true), shown);
		}
		for (GraphCursor edges = g.edges(); edges.valid(); edges.next()) {
			DrawObject shown = ((Visualization)edges.edge().getProperty(".vis")).getRegistered("window");
			item(menu, "Edge " + edges.edge().name(), new GraphElementPropertyActor(shown, true), shown);
		}
		// The popup trigger can come on a press or on a release, depending on the platform, so a
		// press is checked the same way as a release.
		canvas.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		Frame frame = new Frame("valvadex: " + g.name());
		frame.add(canvas);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		frame.pack();
		frame.setVisible(true);
	}

	private static void item(PopupMenu menu, final String label, final ContextActor actor, final DrawAtom atom) {
		MenuItem item = new MenuItem(label);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actor.doMenuAction("properties", atom, label);
			}
		});
		menu.add(item);
	}

	private static void road(Graph g, Node from, Node to, double cost) {
		// Names the edge after its end nodes, for example "AB". The cost is stored under "cost",
		// the property name the DijkstraCursor in main is given.
		Edge e = new Edge(from.name() + to.name());
		e.setProperty("cost", cost);
		g.add(e, from, to);
	}
}
