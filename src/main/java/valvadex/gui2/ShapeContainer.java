/*
 * Combines a fixed-size array of shapes into one Shape. Every Shape method here asks path(), which
 * builds a GeneralPath from the non-null slots in index order on first use and keeps it until
 * setShape or invalidateBounds sets it back to null. A shape changed in place after that is not
 * seen until invalidateBounds is called, because the cached path holds the segments copied when it
 * was built. Slots left null add nothing to the outline.
 */
package valvadex.gui2;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
   An outline made of a fixed number of shapes. A shape changed in place is seen after
   {@link #invalidateBounds}.
 */

public class ShapeContainer implements Shape {

	/**
	 * The size never changes, so setShape or shape with an index outside 0 to size-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ShapeContainer(int size) {
		_shapes = new Shape[size];
	}

	public void setShape(int i, Shape s) {
		_shapes[i] = s;
		invalidateBounds();
	}

	public Shape shape(int i) {
		return _shapes[i];
	}

	/**
	   Forgets the outline computed before, so that changed shapes are taken anew.
	 */

	public void invalidateBounds() {
		_path = null;
	}

	private GeneralPath path() {
		if (_path == null) {
			_path = new GeneralPath();
			for (int i = 0; i < _shapes.length; i++) {
				if (_shapes[i] != null) {
					// With connect false each shape starts its own subpath, so no line joins the
					// end of one shape to the start of the next.
					_path.append(_shapes[i], false);
				}
			}
		}
		return _path;
	}

	public Rectangle getBounds() {
		return path().getBounds();
	}

	public Rectangle2D getBounds2D() {
		return path().getBounds2D();
	}

	public boolean contains(double x, double y) {
		return path().contains(x, y);
	}

	public boolean contains(Point2D p) {
		return path().contains(p);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return path().intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return path().intersects(r);
	}

	public boolean contains(double x, double y, double w, double h) {
		return path().contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return path().contains(r);
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return path().getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return path().getPathIterator(at, flatness);
	}

	private Shape[] _shapes;

	private GeneralPath _path = null;
}
