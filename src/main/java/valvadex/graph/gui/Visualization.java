package valvadex.graph.gui;

import valvadex.gui2.DrawObject;

import java.io.Serializable;
import java.util.Hashtable;

/**
 How a graph element is shown, stored as a property of the element under a visualization id.
 Every display of the element (one for each DisplayGraph that shows it) is registered under
 its display id. The registrations are not serialized.
*/

public abstract class Visualization implements Serializable {

  transient private Hashtable _registered = null;

  /**
   * @return the display registered under display_id, or null.
   */
  public DrawObject getRegistered(String display_id) {
    return (_registered == null) ? null : (DrawObject) _registered.get(display_id);
  }

  void register(String display_id, DrawObject display) {
    if(_registered == null) _registered = new Hashtable();
    _registered.put(display_id, display);
  }

  /**
   * The registered display ids, for toString.
   */
  protected String toStringMembers() {
    return "displays=" + ((_registered == null) ? "{}" : _registered.keySet().toString());
  }
}
