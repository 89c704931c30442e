package valvadex.graph.gui;

import valvadex.gui2.ScreenTransformation;

import java.awt.Point;

/**
 Maps graph coordinates to screen coordinates with an affine transformation.
*/

public class ScreenGraphTransformation implements ScreenTransformation {

  private AffineTransformation _to_screen;

  public ScreenGraphTransformation(AffineTransformation to_screen) {
    _to_screen = to_screen;
  }

  public Point transform(FloatPoint p) {
    FloatPoint q = _to_screen.transform(p);
    return new Point(Math.round(q.x), Math.round(q.y));
  }

  /**
   * @return the transformation in graph coordinates that does what the matrix
   * (m00 m01 m02 / m10 m11 m12) does in screen coordinates.
   * @throws NoninvertibleTransformationException if the mapping to the screen has no inverse
   */
  public AffineTransformation inverseTransform(double m00, double m01, double m02,
                                               double m10, double m11, double m12) {
    AffineTransformation t = _to_screen.createInverse();
    t.concatenate(new AffineTransformation(m00, m01, m02, m10, m11, m12));
    t.concatenate(_to_screen);
    return t;
  }
}
