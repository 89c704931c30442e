package valvadex.gui2;

import valvadex.core.Parameters;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
   Draws one part of a {@link DrawObject}. A painter is made by a {@link Style} (see
   {@link PropertyStatusReader#getPainterFromStyle}) and reads its properties through the reader
   it was made with. {@link #reshape} calculates its outline and bounds; the DrawObject draws it
   at its level, lower levels first.
 */

public abstract class Painter {

	/**
	   Draws the painter.
	   @param level the level being drawn, the painter's own.
	 */

	protected abstract void draw(Graphics g, RenderContext rc, PropertyStatusReader reader,
		byte level);

	/**
	   Calculates outline and bounds from the properties and the parameters.
	 */

	protected abstract void recalculate(RenderContext rc, PropertyStatusReader reader,
		Parameters params);

	/**
	   @param lastdock a point the result may depend on, or null.
	   @param pos where on the painter, see {@link Alignment}.
	   @param align see {@link Alignment}.
	   @return the point other painters are aligned to, relative to (x(), y()); here the middle of
	   the bounds.
	 */

	protected Point getRelativeAlignmentPoint(Point lastdock, byte pos, byte align) {
		return new Point(_bounds.width / 2, _bounds.height / 2);
	}

	/**
	   Calculates the painter anew, at the place its parameters give.
	 */

	public void reshape(RenderContext rc, Parameters params) {
		_dx = 0;
		_dy = 0;
		recalculate(rc, _reader, params);
	}

	/**
	   Moves the painter so that the point of its own that the alignment names lies on the
	   alignment point of the painter named by the alignment in target.
	 */

	public void alignTo(DrawObject target, PropertyStatusReader reader, Alignment a) {

		Painter p = target.painter(a._element);
		if (p == null) {
			return;
		}
		Point pt = p.getRelativeAlignmentPoint(null, a._position, a._alignment);
		if (pt == null) {
			return;
		}
		int x = p.x() + pt.x + a._x - _bounds.width * Alignment.convertAlignmentToPercent(a._horizontal) / 100;
		int y = p.y() + pt.y + a._y - _bounds.height * Alignment.convertAlignmentToPercent(a._vertical) / 100;
		translate(x - x(), y - y());
	}

	/**
	   Moves the painter by (dx, dy) until the next reshape.
	 */

	public void translate(int dx, int dy) {
		_dx += dx;
		_dy += dy;
	}

	void paint(Graphics g, RenderContext rc, byte level) {
		g.translate(_dx, _dy);
		draw(g, rc, _reader, level);
		g.translate(-_dx, -_dy);
	}

	public Shape outline() {
		return _outline;
	}

	public void setOutline(Shape outline) {
		_outline = outline;
	}

	/**
	   @return the area the painter covers.
	 */

	public Rectangle bounds() {
		return new Rectangle(x(), y(), _bounds.width, _bounds.height);
	}

	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	public void setBounds(int x, int y, int w, int h) {
		_bounds = new Rectangle(x, y, w, h);
	}

	public int x() {
		return _bounds.x + _dx;
	}

	public int y() {
		return _bounds.y + _dy;
	}

	public Style style() {
		return _style;
	}

	public void setLevel(byte level) {
		_level = level;
	}

	private Shape _outline = null;

	private Rectangle _bounds = new Rectangle();

	// the move of translate, applied when drawing
	private int _dx = 0;

	private int _dy = 0;

	byte _level = 0;

	Style _style = null;

	String _name = null;

	PropertyStatusReader _reader = null;
}
