package valvadex.graph.gui;

import valvadex.core.event.ModifyEvent;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Graph;
import valvadex.graph.core.GraphCursor;
import valvadex.graph.core.GraphElement;
import valvadex.graph.core.Node;
import valvadex.gui2.DisplayObject;
import valvadex.gui2.DrawObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 Shows a graph: a DisplayNode for each node and a DisplayEdge for each edge.  The node and edge
 visualizations are stored on the elements under the visualization id; a node is placed at
 its preferred position (a FloatPoint) when it has one.  The DisplayGraph holds the defaults
 of the properties of its displays: "node.style" (a GraphElementInfoStyle), "edge.style" (an
 EdgeStyle) and "show_directed" (true).
*/

public class DisplayGraph extends DisplayObject {

  private Graph _graph;
  private String _vis_id;
  private ScreenGraphTransformation _screen;

  public DisplayGraph(Graph graph, String display_id, String vis_id) {
    this(graph, display_id, vis_id, new AffineTransformation());
  }

  /**
   * @param to_screen maps graph coordinates to screen coordinates.
   */
  public DisplayGraph(Graph graph, String display_id, String vis_id, AffineTransformation to_screen) {
    super(display_id);
    _graph = graph;
    _vis_id = vis_id;
    _screen = new ScreenGraphTransformation(to_screen);
    setProperty("node.style", new GraphElementInfoStyle());
    setProperty("edge.style", new EdgeStyle());
    setProperty("show_directed", Boolean.TRUE);

    int i = 0;
    for(GraphCursor c = graph.nodes(); c.valid(); c.next(), i++) {
      Node n = c.node();
      Object vis = n.getProperty(vis_id);
      if(!(vis instanceof NodeVisualization)) {
        Object p = n.preferredPosition();
        vis = new NodeVisualization((p instanceof FloatPoint) ? FloatPoint.copy((FloatPoint) p) :
                                    new FloatPoint(60 + 120 * (i % 5), 60 + 100 * (i / 5)));
        n.setProperty(vis_id, vis);
      }
      DisplayNode d = new DisplayNode(n, display_id);
      ((Visualization) vis).register(display_id, d);
      add(d);
    }

    // edges between the same two nodes, each group in the order of the graph
    Hashtable groups = new Hashtable();
    Vector all = new Vector();
    for(GraphCursor c = graph.edges(); c.valid(); c.next()) {
      Edge e = c.edge();
      Vector v = group(groups, e.target(), e.source(), false);
      if(v == null) v = group(groups, e.source(), e.target(), true);
      if(v.isEmpty()) all.addElement(v);
      v.addElement(e);
    }

    for(int g = 0; g < all.size(); g++) {
      Vector v = (Vector) all.elementAt(g);
      Edge first = (Edge) v.elementAt(0);
      for(int j = 0; j < v.size(); j++) {
        Edge e = (Edge) v.elementAt(j);
        Object vis = e.getProperty(vis_id);
        if(!(vis instanceof EdgeVisualization) || !((EdgeVisualization) vis).validOrder()) {
          vis = new EdgeVisualization(order(j, v.size(), e.source() == e.target(), e.source() != first.source()));
          e.setProperty(vis_id, vis);
        }
        DisplayEdge d = new DisplayEdge(e, display_id);
        ((Visualization) vis).register(display_id, d);
        add(d);
      }
    }
  }

  private static Vector group(Hashtable groups, Node a, Node b, boolean create) {
    Hashtable t = (Hashtable) groups.get(a);
    if(t == null) {
      if(!create) return null;
      t = new Hashtable();
      groups.put(a, t);
    }
    Vector v = (Vector) t.get(b);
    if(v == null && create) {
      v = new Vector();
      t.put(b, v);
    }
    return v;
  }

  /**
   * Edge j of n between the same nodes gets 0, 1, -1, 2, -2 ... (n odd) or 1, -1, 2, -2 ...
   * (n even), so that they curve apart; an edge the other way round, whose sides are swapped,
   * gets the opposite.  Loops get 0, 1, 2 ..., one above the other.
   */
  private static int order(int j, int n, boolean loop, boolean reverse) {
    if(loop) return j;
    int o = (n % 2 == 1) ? ((j + 1) / 2) * ((j % 2 == 1) ? 1 : -1) : (j / 2 + 1) * ((j % 2 == 0) ? 1 : -1);
    return reverse ? -o : o;
  }

  /**
   * @return the shown graph.
   */
  public Object source() {
    return _graph;
  }

  /**
   * Redraws the display of the modified node or edge, or all displays when the graph was
   * modified.
   */
  public void dispatchEvent(ModifyEvent e) {
    Object o = e.modified();
    if(o == _graph) {
      makeDirty();
    } else if(o instanceof GraphElement && ((GraphElement) o).getProperty(_vis_id) instanceof Visualization) {
      DrawObject d = ((Visualization) ((GraphElement) o).getProperty(_vis_id)).getRegistered(getDisplayID());
      if(d != null) d.makeDirty();
    }
  }

  public String getDisplayID() {
    return id();
  }

  public String getVisualizationID() {
    return _vis_id;
  }

  public ScreenGraphTransformation screenTransformation() {
    return _screen;
  }
}
