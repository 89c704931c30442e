package valvadex.graph.gui;

import valvadex.core.event.ModifyEvent;
import valvadex.graph.core.GraphElement;
import valvadex.gui2.DisplayObject;
import valvadex.gui2.ScreenTransformation;

/**
 A display of one node or edge in a DisplayGraph, which holds the defaults of its properties.
*/

public abstract class DisplayGraphElement extends DisplayObject {

  protected DisplayGraphElement(String id) {
    super(id);
  }

  /**
   * @return the displayed element.
   */
  public abstract Object source();

  public GraphElement sourceGraphElement() {
    return (GraphElement) source();
  }

  DisplayGraph displayGraph() {
    return (DisplayGraph) parent();
  }

  /**
   * @return the property name under which the element's Visualization is stored.
   */
  public String getVisualizationID() {
    return displayGraph().getVisualizationID();
  }

  /**
   * @return the id of the DisplayGraph, under which the displays are registered.
   */
  public String getDisplayID() {
    return displayGraph().getDisplayID();
  }

  public ScreenTransformation screenTransformation() {
    return displayGraph().screenTransformation();
  }

  /**
   * Hands the event on to the DisplayGraph.
   */
  public void dispatchEvent(ModifyEvent e) {
    displayGraph().dispatchEvent(e);
  }
}
