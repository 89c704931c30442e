package valvadex.graph.gui;

/**
 Visualization of a node: its position in graph coordinates.
*/

public class NodeVisualization extends Visualization {

  private FloatPoint _position;

  NodeVisualization(FloatPoint position) {
    _position = position;
  }

  public FloatPoint position() { return _position; }

  /**
   * Moves the node to t applied to its position.
   */
  public void transform(AffineTransformation t) {
    _position = t.transform(_position);
  }
}
