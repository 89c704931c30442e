package valvadex.gui2;

import java.awt.Point;
import java.awt.Rectangle;

/**
   A DrawObject that shows an object of a model, and to whose border lines can be docked.
 */

public abstract class DisplayObject extends DrawObject {

	protected DisplayObject(String id) {
		super(id);
	}

	/**
	   @return the point where the line from the middle of the painters' bounds towards (x, y)
	   leaves them, the middle itself for (x, y) in the middle, or null without painters.
	 */

	public Point calculateDockingPoint(int x, int y) {

		if (_painters.isEmpty()) {
			return null;
		}
		Rectangle b = ((Painter)_painters.elementAt(0)).bounds();
		for (int i = 1; i < _painters.size(); i++) {
			b = b.union(((Painter)_painters.elementAt(i)).bounds());
		}

		double cx = b.x + b.width / 2.0, cy = b.y + b.height / 2.0;
		double dx = x - cx, dy = y - cy;
		if (dx == 0 && dy == 0) {
			return new Point((int)cx, (int)cy);
		}
		double t = Math.min(dx == 0 ? Double.MAX_VALUE : b.width / 2.0 / Math.abs(dx),
			dy == 0 ? Double.MAX_VALUE : b.height / 2.0 / Math.abs(dy));
		return new Point((int)Math.round(cx + dx * t), (int)Math.round(cy + dy * t));
	}
}
