/*
 * Draws a graph node: on recalculation it reads the node's NodeVisualization, gets a painter from
 * the "node.style" property, shapes it at the node's screen position and shifts it so its bounds
 * are centred there.
 */
package valvadex.graph.gui;

import valvadex.core.ParameterContainer;
import valvadex.graph.core.Node;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;

import java.awt.Point;
import java.awt.Rectangle;

/**
 Shows a node with the painter of the style "node.style", centred on the node's position.  The
 painter reads its properties with the prefix "node".
*/

public class DisplayNode extends DisplayGraphElement {

  private Node _source;

  DisplayNode(Node node, String display_id) {
    super(display_id + ".node");
    _source = node;
  }

  public Object source() {
    return _source;
  }

  protected void recalculate(RenderContext context, PropertyStatusReader reader) {
    NodeVisualization vis = (NodeVisualization) _source.getProperty(getVisualizationID());
    // A node with no visualization under this graph's visualization id gets no painter and is not
    // drawn.
    if(vis == null) return;

    // SourcePropertyAdapter values are computed from the node itself.
    reader.setPropertyAdapterSource(_source);
    Painter painter = reader.getPainterFromStyle("node", "node");
    if(painter == null) return;

    Point pt = screenTransformation().transform(vis.position());
    ParameterContainer params = new ParameterContainer(1);
    params.setParameter(0, pt);
    // reshape resets any earlier translate, so it must come before the centring move below.
    painter.reshape(context, params);

    Rectangle b = painter.bounds();
    // For example, with pt (100,50) and bounds x=90, y=40, width 40, height 20, the move is
    // (-10,0), giving bounds from 80 to 120 in x and 40 to 60 in y, centred on (100,50).
    painter.translate(pt.x - b.x - b.width/2, pt.y - b.y - b.height/2);
    addPainter(painter);
  }
}
