package valvadex.gui2;

import java.awt.Point;
import java.awt.Polygon;

/**
   The outline of a line of some width, straight or curved, with optional arrowheads at its ends.
 */

public class LineShape extends Polygon {

	public LineShape() {
	}

	/**
	   A straight line from p0 to p1.
	 */

	public void setLine(Point p0, Point p1, int width) {
		setArrowLine(p0, p1, width, 0, 0, false, false);
	}

	/**
	   A straight line from p0 to p1 with arrowheads.
	   @param arrow_length the length of an arrowhead along the line.
	   @param arrow_width half the width of an arrowhead across the line.
	   @param start an arrowhead at p0.
	   @param end an arrowhead at p1.
	 */

	public void setArrowLine(Point p0, Point p1, int width, int arrow_length, int arrow_width,
		boolean start, boolean end) {
		setPath(new double[] {p0.x, p1.x}, new double[] {p0.y, p1.y}, width, arrow_length,
			arrow_width, start, end);
	}

	/**
	   A curve from (x0,y0) to (x1,y1): the Bezier curve of the control polygon start, aim point
	   d0, control points c0 and c1, aim point d1, end. It leaves the start towards d0 and
	   reaches the end coming from d1.
	   @param steps the number of straight pieces that approximate the curve.
	 */

	public void setCurveLine(int x0, int y0, int cx0, int cy0, int cx1, int cy1, int x1, int y1,
		int dx0, int dy0, int dx1, int dy1, int width, int steps) {
		setCurveArrowLine(x0, y0, cx0, cy0, cx1, cy1, x1, y1, dx0, dy0, dx1, dy1, width, steps, 0,
			0, false, false);
	}

	/**
	   The curve of {@link #setCurveLine} with the arrowheads of {@link #setArrowLine}.
	 */

	public void setCurveArrowLine(int x0, int y0, int cx0, int cy0, int cx1, int cy1, int x1,
		int y1, int dx0, int dy0, int dx1, int dy1, int width, int steps, int arrow_length,
		int arrow_width, boolean start, boolean end) {

		double[] px = {x0, dx0, cx0, cx1, dx1, x1};
		double[] py = {y0, dy0, cy0, cy1, dy1, y1};
		double[] xs = new double[steps + 1];
		double[] ys = new double[steps + 1];

		for (int i = 0; i <= steps; i++) {
			double t = (double)i / steps;
			double[] bx = (double[])px.clone();
			double[] by = (double[])py.clone();

			// de Casteljau
			for (int n = bx.length - 1; n > 0; n--) {
				for (int k = 0; k < n; k++) {
					bx[k] += t * (bx[k + 1] - bx[k]);
					by[k] += t * (by[k + 1] - by[k]);
				}
			}
			xs[i] = bx[0];
			ys[i] = by[0];
		}
		setPath(xs, ys, width, arrow_length, arrow_width, start, end);
	}

	/**
	   Removes the line; nothing is drawn.
	 */

	public void clear() {
		reset();
		_xs = new double[0];
		_ys = new double[0];
	}

	/**
	   @param lastdock not used.
	   @param percent how far along the line, from 0 (start) to 100 (end).
	   @return the point of the middle of the line that far along it, or (0,0) without a line.
	 */

	public Point calculatePoint(Point lastdock, int percent) {

		if (_xs.length == 0) {
			return new Point();
		}

		double length = 0;
		for (int i = 1; i < _xs.length; i++) {
			length += Math.hypot(_xs[i] - _xs[i - 1], _ys[i] - _ys[i - 1]);
		}

		double rest = length * percent / 100.0;
		for (int i = 1; i < _xs.length; i++) {
			double d = Math.hypot(_xs[i] - _xs[i - 1], _ys[i] - _ys[i - 1]);
			if (rest <= d && d > 0) {
				return point(_xs[i - 1] + (_xs[i] - _xs[i - 1]) * rest / d,
					_ys[i - 1] + (_ys[i] - _ys[i - 1]) * rest / d);
			}
			rest -= d;
		}
		return point(_xs[_xs.length - 1], _ys[_ys.length - 1]);
	}

	private static Point point(double x, double y) {
		return new Point((int)Math.round(x), (int)Math.round(y));
	}

	// the outline around the middle line xs/ys: the left side forward, the right side back
	private void setPath(double[] xs, double[] ys, int width, int arrow_length, int arrow_width,
		boolean start, boolean end) {

		reset();
		_xs = xs;
		_ys = ys;

		int n = xs.length;
		double w = width / 2.0;
		double[] lx = new double[n], ly = new double[n], rx = new double[n], ry = new double[n];
		double[] mx = (double[])xs.clone(), my = (double[])ys.clone();

		// an arrowhead takes the place of the line's last arrow_length
		if (end) {
			shorten(mx, my, n - 1, n - 2, arrow_length);
		}
		if (start) {
			shorten(mx, my, 0, 1, arrow_length);
		}

		for (int i = 0; i < n; i++) {
			double ux = mx[Math.min(i + 1, n - 1)] - mx[Math.max(i - 1, 0)];
			double uy = my[Math.min(i + 1, n - 1)] - my[Math.max(i - 1, 0)];
			double u = Math.hypot(ux, uy);
			if (u == 0) {
				u = 1;
			}
			lx[i] = mx[i] - uy / u * w;
			ly[i] = my[i] + ux / u * w;
			rx[i] = mx[i] + uy / u * w;
			ry[i] = my[i] - ux / u * w;
		}

		if (start) {
			arrowHead(xs[0], ys[0], mx[0], my[0], arrow_width);
		}
		for (int i = 0; i < n; i++) {
			addPoint((int)Math.round(lx[i]), (int)Math.round(ly[i]));
		}
		if (end) {
			arrowHead(xs[n - 1], ys[n - 1], mx[n - 1], my[n - 1], arrow_width);
		}
		for (int i = n - 1; i >= 0; i--) {
			addPoint((int)Math.round(rx[i]), (int)Math.round(ry[i]));
		}
	}

	// moves point i towards point j so that it lies length before its old place
	private static void shorten(double[] x, double[] y, int i, int j, int length) {
		double d = Math.hypot(x[i] - x[j], y[i] - y[j]);
		if (d > 0) {
			double f = Math.min(length, d) / d;
			x[i] -= (x[i] - x[j]) * f;
			y[i] -= (y[i] - y[j]) * f;
		}
	}

	// the wide base corner to the left of the direction base to tip, the tip, the other corner
	private void arrowHead(double tipx, double tipy, double basex, double basey, int width) {
		double ux = tipx - basex, uy = tipy - basey;
		double u = Math.hypot(ux, uy);
		if (u == 0) {
			u = 1;
		}
		double nx = -uy / u * width, ny = ux / u * width;

		addPoint((int)Math.round(basex + nx), (int)Math.round(basey + ny));
		addPoint((int)Math.round(tipx), (int)Math.round(tipy));
		addPoint((int)Math.round(basex - nx), (int)Math.round(basey - ny));
	}

	private double[] _xs = new double[0];

	private double[] _ys = new double[0];
}
