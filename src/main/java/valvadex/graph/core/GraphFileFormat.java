/*
 * Saves and loads arrays of graphs with Java serialization in a fixed layout: the FILE_ID string,
 * a version byte, then the Graph array. The stream methods throw on failure. The methods taking a
 * file name catch the error, print it to standard error and return null or false. Single-graph
 * methods wrap the array ones, writing a one-element array and reading back the first entry.
 */
package valvadex.graph.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public abstract class GraphFileFormat
{
	public final static String FILE_ID = "GraphFile";
	/**
	 * Written into every file; readGraphs refuses files whose version byte is greater, so files of
	 * this or an earlier version load.
	 */
	public final static byte VERSION = 1;

	/**
	   The classes a graph file holds: the graph classes, strings, booleans and numbers. Any other
	   class in a file is refused before it is created.
	 */
	private final static String CLASSES = "valvadex.**;java.lang.String;java.lang.Boolean;java.lang.Number;"
		+ "java.lang.Byte;java.lang.Short;java.lang.Integer;java.lang.Long;java.lang.Float;java.lang.Double;!*";
	
	
	public static Graph[] readGraphs(String datei)
	{
		Graph[] r = null;
		try (FileInputStream in = new FileInputStream(datei))
		{
			r = readGraphs(in);
		}
		catch(Exception e)
		{
			System.err.println("GraphFileFormat.readGraphs:"+e);
		}
		return r;
	}
	
	public static void writeGraph(Graph g, OutputStream os)
		throws IOException
	{
		writeGraphs(new Graph[] {g}, os);
	}

	/**
	   @return false if the graph could not be saved.
	 */
	public static boolean writeGraph(Graph g, String datei)
	{
		try (FileOutputStream fos = new FileOutputStream(datei))
		{
			GraphFileFormat.writeGraphs(new Graph[] {g}, fos);
			return true;
		}
		catch (IOException e)
		{
			System.err.println("GraphFileFormat.writeGraph:"+e);
			return false;
		}
	}

 	public static Graph readGraph(InputStream is)
		throws IOException, ClassNotFoundException
	{
		Graph[] graphs = readGraphs(is);

		// A file holding an empty array yields null, the same result as a failed read through the
		// file-name method.
		if ((graphs==null) || (graphs.length < 1))
			return null;

		return graphs[0];
	}

	public static Graph readGraph(String datei)
	{
		Graph g = null;
		try (FileInputStream in = new FileInputStream(datei))
		{
			g = readGraph(in);
		}
		catch(Exception e)
		{
			System.err.println(e);
		}
		return g;
	}

	public static void writeGraphs(Graph[] g, OutputStream os)
		throws IOException
	{
		// A null array is written as an empty one, so reading it back gives a zero-length array.
		if(g == null)
			g = new Graph[0];
	
		// Each graph carries the SERIALIZE state while it is written, and the finally block
		// removes it again.
		for (int i = 0; i < g.length; i++)
		{
			g[i].setState(GraphElement.SERIALIZE);
		}
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(GraphFileFormat.FILE_ID);
			out.writeByte(GraphFileFormat.VERSION);
			out.writeObject(g);
			out.flush();
		}
		finally
		{
			// cleared also when the write fails
			for (int i = 0; i < g.length; i++)
			{
				g[i].clearState(GraphElement.SERIALIZE);
			}
		}
	}

	/**
	   @return false if the graphs could not be saved.
	 */
	public static boolean writeGraphs(Graph[] g, String datei)
	{
		try (FileOutputStream fos = new FileOutputStream(datei))
		{
			GraphFileFormat.writeGraphs(g, fos);
			return true;
		}
		catch (IOException e)
		{
			System.err.println("GraphFileFormat.writeGraphs:"+e);
			return false;
		}
	}

 	public static Graph[] readGraphs(InputStream is)
		throws IOException, ClassNotFoundException
	{
		ObjectInputStream oin = new ObjectInputStream(is);
		// The filter has to be installed before the first readObject, so it governs every object
		// decoded, the header string included.
		oin.setObjectInputFilter(ObjectInputFilter.Config.createFilter(CLASSES));
		Object o = oin.readObject();
		byte file_version;

		if (!(o instanceof String))
		{
			throw new IOException("Illegal file format.");
		}
		if (!((String)o).equals(GraphFileFormat.FILE_ID))
		{
			throw new IOException("Illegal file format (unknown format).");
		}
		file_version = oin.readByte();

		if (file_version > GraphFileFormat.VERSION)
		{
			throw new IOException("Illegal file format (Unknown file version).");
		}
		// The cast fails with ClassCastException if the third object in the stream is not a Graph
		// array.
		return (Graph[]) oin.readObject();
		
	}
}
