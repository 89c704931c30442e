package valvadex.example;

import valvadex.graph.core.DijkstraCursor;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Graph;
import valvadex.graph.core.GraphFileFormat;
import valvadex.graph.core.Node;

import java.util.Hashtable;

/**
   The README's example: builds a small weighted graph, prints the shortest distances from one
   node, saves the graph and reads it back.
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

		Hashtable distances = new Hashtable();
		DijkstraCursor cursor = new DijkstraCursor(g, a, false, "cost", distances);

		for (cursor.top(); cursor.valid(); cursor.next()) {
			System.out.println(cursor.node().name() + ": " + distances.get(cursor.node()));
		}

		String file = args.length > 0 ? args[0] : "roads.graph";
		GraphFileFormat.writeGraph(g, file);
		System.out.println("read back: " + GraphFileFormat.readGraph(file).toString(Graph.NORMAL));
	}

	private static void road(Graph g, Node from, Node to, double cost) {
		Edge e = new Edge(from.name() + to.name());
		e.setProperty("cost", cost);
		g.add(e, from, to);
	}
}
