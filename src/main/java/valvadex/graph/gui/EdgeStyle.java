package valvadex.graph.gui;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

/**
 The Style class for edges.  These have very little functionality, as most edges don't have 
 too much of a style.  

 @see Style
*/

public class EdgeStyle extends Style {

  /**
   * Each style gets its own EdgePainter, which holds the edge geometry in its outline.
   */
  protected Painter createNewPainter() {
    return new EdgePainter();
  }

  protected String stylePrefix() {
    return "";
  }

}
