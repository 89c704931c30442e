package valvadex.gui2;

import valvadex.graph.gui.FloatPoint;

import java.awt.Point;

/**
   Maps model coordinates to screen coordinates.
 */

public interface ScreenTransformation {

	public Point transform(FloatPoint p);
}
