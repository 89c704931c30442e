package valvadex.graph.gui;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 Visualization of an edge, carrying the edge's order.  The order is not serialized and
 becomes invalid after deserialization.

*/

public class EdgeVisualization extends Visualization {

  //INSTANCE DATA MEMBERS===========================================================

  transient private int _order = Integer.MAX_VALUE;

  //FUNCTIONS=======================================================================

  public String toString() {
    return new StringBuffer().append(getClass().getName()).append("[order=").append(_order).append(",").append(toStringMembers()).append("]").toString();
  }


  EdgeVisualization(int order) {
    super();
    _order = order;
  }

  public int order() { return _order; }
  
  /**
   * _order is transient, so after deserialization it is reset to the MAX_VALUE sentinel.
   */
  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    s.defaultReadObject();
    _order = Integer.MAX_VALUE;
  }

  /**
   * MAX_VALUE marks an invalid order, so an order constructed as MAX_VALUE also reports invalid.
   */
  public boolean validOrder() {
    if(_order == Integer.MAX_VALUE)
      return false;
    return true;
  }
}
