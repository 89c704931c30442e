/*
 * Writes graphs with GraphFileFormat to a file and to a byte stream, reads them back and compares
 * them. It also checks that input which is not a graph file is refused. The sample graph carries a
 * cost, a flow, a preferred position, a boolean and a Thread, and all but the Thread are expected
 * after loading.
 */
package valvadex.graph.core;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import valvadex.graph.gui.FloatPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GraphFileFormatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static Graph graph(String name) {
		Graph g = new Graph(name);
		Node a = new Node("A"), b = new Node("B");
		g.add(a);
		g.add(b);
		Edge e = new Edge("ab");
		g.add(e, a, b);
		e.setProperty("cost", 2.5);
		e.createFlow("flow", 3, 0, 1);
		// Thread is not Serializable, so this property is expected to be missing after a reload.
		a.setProperty("thread", new Thread());
		a.setPreferredPosition(new FloatPoint(1, 2));
		a.setProperty("ok", true);
		return g;
	}

	@Test
	public void saveAndLoadFile() {
		String file = new File(folder.getRoot(), "g.graph").getPath();
		assertTrue(GraphFileFormat.writeGraph(graph("g"), file));
		Graph r = GraphFileFormat.readGraph(file);

		assertEquals("g[A,B,ab[A->B]]", r.toString(GraphElement.NORMAL));
		Edge e = r.edges().edge();
		assertEquals(2.5, e.getDoubleProperty("cost", 0), 0);
		assertEquals("3.0/1.0/0.0", e.flow("flow").toInfoString());
		assertTrue(r.contains(e.source()));
		// B has in-degree 1 in the loaded graph, so the edge's links are restored within it.
		assertEquals(1, e.target().inDegree(r));
		assertFalse(e.source().hasProperty("thread"));
		assertEquals(new FloatPoint(1, 2), e.source().preferredPosition());
		assertTrue(e.source().getBoolProperty("ok", false));
	}

	@Test
	public void severalGraphsOnAStream() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GraphFileFormat.writeGraphs(new Graph[] {graph("g"), graph("h")}, out);
		Graph[] r = GraphFileFormat.readGraphs(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(2, r.length);
		assertEquals("h[A,B,ab[A->B]]", r[1].toString(GraphElement.NORMAL));
		// Each graph read has its own nodes, so the second graph's A is not in the first.
		assertFalse(r[0].contains(r[1].nodes().node()));
	}

	@Test
	public void notAGraphFile() throws Exception {
		File f = folder.newFile("bad");
		FileOutputStream out = new FileOutputStream(f);
		out.write("not a graph".getBytes());
		out.close();
		// Given a path, readGraph reports failure with null, while readGraphs on a stream throws
		// IOException.
		assertNull(GraphFileFormat.readGraph(f.getPath()));
		try {
			GraphFileFormat.readGraphs(new java.io.FileInputStream(f));
			fail();
		} catch (IOException e) {
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.ObjectOutputStream o = new java.io.ObjectOutputStream(bytes);
		// This is a valid object stream whose first object is not FILE_ID, which yields the
		// unknown-format message.
		o.writeObject("OtherFile");
		o.close();
		try {
			GraphFileFormat.readGraph(new ByteArrayInputStream(bytes.toByteArray()));
			fail();
		} catch (IOException e) {
			assertEquals("Illegal file format (unknown format).", e.getMessage());
		}

		// an object of another class in place of the graphs is refused before it is made
		bytes = new ByteArrayOutputStream();
		o = new java.io.ObjectOutputStream(bytes);
		// A graph stream begins with FILE_ID followed by the VERSION byte.
		o.writeObject(GraphFileFormat.FILE_ID);
		o.writeByte(GraphFileFormat.VERSION);
		o.writeObject(new java.util.HashMap());
		o.close();
		try {
			GraphFileFormat.readGraphs(new ByteArrayInputStream(bytes.toByteArray()));
			fail();
		} catch (java.io.InvalidClassException e) {
		}
	}
}
