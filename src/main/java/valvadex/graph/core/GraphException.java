/*
 * Unchecked exception for graph errors, carrying a numeric code from the constants below and the
 * element involved, if any. The message is built from the code by getErrorString. Both
 * constructors are package-private, so it is only raised from within this package.
 */
package valvadex.graph.core;


public class GraphException extends RuntimeException
{
	public static final int UNKNOWN_ERROR = 9001;
	public static final int UNCONNECTED_ELEMENT_ERROR = 9002;	
	public static final int UNCONTAINED_ELEMENT_ERROR = 9003;
	public static final int FALSE_LINK_TYPE_ERROR = 9004;
	public static final int INVALID_FLOW_VALUE = 9005;
	public static final int INVALID_GRAPH_ERROR = 9006;
	public static final int INVALID_GRAPHELEMENT_ERROR = 9007;
	public static final int NOT_SUPPORTED_FUNCTION = 9008;

	/**
	 * The element named in the message, or null when the code-only constructor was used.
	 */
	public GraphElement element;
	public int errorcode;
	
	GraphException(int code, GraphElement value)
	{
		super(GraphException.getErrorString(code, value));
		element = value;
		errorcode = code;
	}
	GraphException(int code)
	{
		super(GraphException.getErrorString(code, null));
		element = null;
		errorcode = code;
	}
	private static String getErrorString(int code, GraphElement ge)
	{
		String err;
		switch (code)
		{
			case	GraphException.UNCONNECTED_ELEMENT_ERROR:
				err = "Expected a connected GraphElement"+
									((ge != null)?" on "+ge+".":".");
			break;
			case	GraphException.UNCONTAINED_ELEMENT_ERROR:
				err = "A graph tried to perform an operation "+
					((ge != null)?"on "+ge+", ":"an element ")+
					" which is not contained in him.";
				break;
			case	GraphException.FALSE_LINK_TYPE_ERROR:
				err = "Wrong link type given"+
							((ge != null)?" for "+ge+".":".");
			break;
			case GraphException.INVALID_FLOW_VALUE:
				err = "Invalid flow value(s) set"+
									((ge != null)?" for "+ge+".":".");
				break;
			case	GraphException.INVALID_GRAPH_ERROR:
				err = "Invalid Graph context given.";
				break;
			case	GraphException.INVALID_GRAPHELEMENT_ERROR:
				err = "Invalid GraphElement context given"+
						((ge != null)?"("+ge+").":".");
			break;
			case	GraphException.NOT_SUPPORTED_FUNCTION:
				err = "Not a supported function.";
				break;
			// Codes without a case of their own, UNKNOWN_ERROR among them, get the generic
			// message, which names the element when one is given.
			default:
				err = "Unknown Graph exeception"+
							((ge != null)?" on "+ge+".":".");
		}
		return err;
	}
}
